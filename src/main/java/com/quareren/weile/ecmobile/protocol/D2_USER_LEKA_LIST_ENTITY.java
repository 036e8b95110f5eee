/*
 * Carries one list entry with user and school IDs, a card total, a name, an image, two remarks, a
 * needed amount and an ID, each exposed through a getter and setter that only read or write the
 * field. It extends the ActiveAndroid Model under table name ADDRESS, with no @Column annotation
 * on any field.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

@Table(name = "ADDRESS")
public class D2_USER_LEKA_LIST_ENTITY extends Model {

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

	/**
	 * No constructor or initializer sets the fields, so each starts at 0 or null until its setter
	 * is called.
	 */
	private int UserID;
	private int SchoolID;
	
	// 可领乐卡总数
	private int LcCardTotal;
	// 乐卡名
	private String LeCardName;
	private String LeCardImg;
	private String Remark;

	public int getLcCardTotal() {
		return LcCardTotal;
	}

	public void setLcCardTotal(int lcCardTotal) {
		LcCardTotal = lcCardTotal;
	}

	
	
	public String getLeCardName() {
		return LeCardName;
	}

	public void setLeCardName(String leCardName) {
		LeCardName = leCardName;
	}

	public String getLeCardImg() {
		return LeCardImg;
	}

	public void setLeCardImg(String leCardImg) {
		LeCardImg = leCardImg;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	
	private int NeedAmount;
	private int LeCardID;
	private String GetLeCardRemark;

	
	
	public int getNeedAmount() {
		return NeedAmount;
	}

	public void setNeedAmount(int needAmount) {
		NeedAmount = needAmount;
	}

	public int getLeCardID() {
		return LeCardID;
	}

	public void setLeCardID(int leCardID) {
		LeCardID = leCardID;
	}

	/**
	 * The getter name is made by putting get in front of the field name GetLeCardRemark, which
	 * already begins with Get.
	 */
	public String getGetLeCardRemark() {
		return GetLeCardRemark;
	}

	public void setGetLeCardRemark(String getLeCardRemark) {
		GetLeCardRemark = getLeCardRemark;
	}

	
}
