/*
 * Pairs a dormitory ID with its name in public fields that also have matching getters and setters.
 * It is a plain class, not a Model, despite its @Table annotation.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.annotation.Table;

/**
 * 宿舍
 */
@Table(name = "wk_products") 
public class D5_USER_ADDRESS_DORM {
	
	public int DormitoryID;
	public String DomitoryName;
	public int getDormitoryID() {
		return DormitoryID;
	}
	public void setDormitoryID(int dormitoryID) {
		DormitoryID = dormitoryID;
	}
	

	public String getDomitoryName() {
		return DomitoryName;
	}
	public void setDomitoryName(String dormitoryName) {
		DomitoryName = dormitoryName;
	}

	
}
