/*
 * Holds one list record with a name, image, remark, date, status, two contact numbers, three IDs
 * and two amounts, each behind a getter and setter that only read or write the field. The class
 * extends the ActiveAndroid Model and is annotated with table name ADDRESS, but none of its fields
 * carries a @Column annotation.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

@Table(name = "ADDRESS")
public class D2_LEKA_LIST_ENTITY extends Model{

	private String LeCardName;
	private String LeCardImg;
	private String DhRemark;
	private String DhDate;
	
	public String getLeCardName() {
		return LeCardName;
	}
	/**
	 * The field starts with a capital letter and the parameter with a small one. Java names are
	 * case-sensitive, so the assignment reaches the field without needing this.
	 */
	public void setLeCardName(String leCardName) {
		LeCardName = leCardName;
	}
	public String getKfTel() {
		return KfTel;
	}
	public void setKfTel(String kfTel) {
		KfTel = kfTel;
	}
	public String getWqTel() {
		return WqTel;
	}
	public void setWqTel(String wqTel) {
		WqTel = wqTel;
	}
	private String KfTel;
	private String WqTel;
	
	private int MyLeCardID;
	private int UserID;
	private int SchoolID;
	
	/**
	 * NeedAmount and DhAmount are stored as separate ints. No method compares them or derives one
	 * from the other.
	 */
	private int NeedAmount;
	private int DhAmount;
	private String DhStatus;
	
	public int getMyLeCardID() {
		return MyLeCardID;
	}
	public void setMyLeCardID(int myRedPagID) {
		MyLeCardID = myRedPagID;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public int getSchoolID() {
		return SchoolID;
	}
	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}
	public int getNeedAmount() {
		return NeedAmount;
	}
	public void setNeedAmount(int needAmount) {
		NeedAmount = needAmount;
	}
	public int getDhAmount() {
		return DhAmount;
	}
	public void setDhAmount(int dhAmount) {
		DhAmount = dhAmount;
	}
	public String getDhRemark() {
		return DhRemark;
	}
	public void setDhRemark(String dhRemark) {
		DhRemark = dhRemark;
	}
	public String getDhStatus() {
		return DhStatus;
	}
	public void setDhStatus(String dhStatus) {
		DhStatus = dhStatus;
	}
	public String getLeCardImg() {
		return LeCardImg;
	}
	public void setLeCardImg(String leCardImg) {
		LeCardImg = leCardImg;
	}
	public String getDhDate() {
		return DhDate;
	}
	public void setDhDate(String dhDate) {
		DhDate = dhDate;
	}
}
