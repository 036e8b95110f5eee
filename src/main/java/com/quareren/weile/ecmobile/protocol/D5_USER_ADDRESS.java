/*
 * Holds one delivery address: IDs for the user, school, dormitory and building, a room number,
 * phone, receiver, an IfDefault flag, and display names for the dormitory and building. Every
 * field is public and also has a getter and setter, so both paths read and write the same storage.
 * The class is a plain object that does not extend Model, even though it carries a @Table
 * annotation.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.annotation.Table;

/**
 * 地址
 */
@Table(name = "wk_products") 
public class D5_USER_ADDRESS {
	
	public int AddressID;
	public int UserID;
	public int SchoolID;
	public int DormitoryID;
	public int BuildID;
	public String RoomNumber;
	public String Phone;
	public int IfDefault;
	public String Receiver; 
	
	public String getDomitoryName() {
		return DomitoryName;
	}
	public void setDomitoryName(String domitoryName) {
		DomitoryName = domitoryName;
	}
	public String getBuildName() {
		return BuildName;
	}
	public void setBuildName(String buildName) {
		BuildName = buildName;
	}
	/**
	 * These names sit beside DormitoryID and BuildID with nothing keeping them in step. Setting an
	 * ID leaves the matching name unchanged.
	 */
	public String DomitoryName;
	public String BuildName;
	
	public int getAddressID() {
		return AddressID;
	}
	public void setAddressID(int addressID) {
		AddressID = addressID;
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
	public int getDormitoryID() {
		return DormitoryID;
	}
	public void setDormitoryID(int dormitoryID) {
		DormitoryID = dormitoryID;
	}
	public int getBuildID() {
		return BuildID;
	}
	public void setBuildID(int buildID) {
		BuildID = buildID;
	}
	public String getRoomNumber() {
		return RoomNumber;
	}
	public void setRoomNumber(String roomNumber) {
		RoomNumber = roomNumber;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public int getIfDefault() {
		return IfDefault;
	}
	public void setIfDefault(int ifDefault) {
		IfDefault = ifDefault;
	}
	public String getReceiver() {
		return Receiver;
	}
	public void setReceiver(String receiver) {
		Receiver = receiver;
	}
	
	 
	
}
