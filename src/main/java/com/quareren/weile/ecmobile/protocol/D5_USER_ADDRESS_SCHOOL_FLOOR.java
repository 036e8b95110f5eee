/*
 * Filled by field name from JSON; only DormitoryID has a getter, and the other fields are read
 * directly.
 */
package com.quareren.weile.ecmobile.protocol;

/** A building of a school, with its dormitory area. */
public class D5_USER_ADDRESS_SCHOOL_FLOOR {

	public int DormitoryID;
	public int BuildID;
	public String BuildName;

	public int getDormitoryID() {
		return DormitoryID;
	}
}
