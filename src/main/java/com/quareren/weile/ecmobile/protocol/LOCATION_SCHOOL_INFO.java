/*
 * Extends LOCATION_SCHOOL with city and area names, and adds setters for the inherited fields so
 * that one can be built by hand; Gson writes inherited fields too, so its JSON holds all five
 * keys.
 */
package com.quareren.weile.ecmobile.protocol;

/** The chosen school with its city and area, kept as JSON in the preferences and passed between screens. */
public class LOCATION_SCHOOL_INFO extends LOCATION_SCHOOL {

	public String CityName;
	public String AreaName;

	public void setCityName(String cityName) {
		this.CityName = cityName;
	}

	public void setAreaName(String areaName) {
		this.AreaName = areaName;
	}

	public void setSchoolID(int schoolID) {
		this.SchoolID = schoolID;
	}

	public void setSchoolName(String schoolName) {
		this.SchoolName = schoolName;
	}

	public void setMinMoney(double minMoney) {
		this.MinMoney = minMoney;
	}
}
