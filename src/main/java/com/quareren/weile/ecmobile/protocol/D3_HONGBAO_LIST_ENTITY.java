/*
 * Holds one entry with three int IDs, two money amounts as doubles, start and end times kept as
 * strings, and an int Ifyouxiao, all reached through simple getters and setters. It extends the
 * ActiveAndroid Model under table name ADDRESS without @Column annotations.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

@Table(name = "ADDRESS")
public class D3_HONGBAO_LIST_ENTITY extends Model {

	private int MyRedPagID, UserID, SchoolID;
	
	public int getMyRedPagID() {
		return MyRedPagID;
	}
	public void setMyRedPagID(int myRedPagID) {
		MyRedPagID = myRedPagID;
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
	
	
	private double NeedMoney;
	public double getNeedMoney() {
		return NeedMoney;
	}
	public void setNeedMoney(double needMoney) {
		NeedMoney = needMoney;
	}
	
	
	private double SubMoney;
	public double getSubMoney() {
		return SubMoney;
	}
	public void setSubMoney(double subMoney) {
		SubMoney = subMoney;
	}
	/**
	 * StartTime and EndTime are kept exactly as set. Nothing here parses or compares them, so
	 * their format is up to whoever fills them.
	 */
	private String StartTime;
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public int getIfyouxiao() {
		return Ifyouxiao;
	}
	public void setIfyouxiao(int ifyouxiao) {
		Ifyouxiao = ifyouxiao;
	}
	private String EndTime;
	private int Ifyouxiao;
	
}
