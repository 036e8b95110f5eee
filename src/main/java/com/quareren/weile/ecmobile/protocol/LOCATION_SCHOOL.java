/*
 * Filled by field name; MinMoney is a double and reads as 0 when the reply leaves it out.
 */
package com.quareren.weile.ecmobile.protocol;

/** A school and its minimum order. */
public class LOCATION_SCHOOL {

	public int SchoolID;
	public String SchoolName;
	public double MinMoney;

	public int getSchoolID() {
		return SchoolID;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public double getMinMoney() {
		return MinMoney;
	}
}
