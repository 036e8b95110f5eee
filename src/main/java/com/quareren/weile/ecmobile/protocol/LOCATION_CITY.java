/*
 * Read and written by field name, so CityID and CityName are the JSON keys; the getters and
 * setters touch only those two fields.
 */
package com.quareren.weile.ecmobile.protocol;

/** A city of the school list. */
public class LOCATION_CITY {

	public int CityID;
	public String CityName;

	public int getCityID() {
		return CityID;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityID(int cityID) {
		this.CityID = cityID;
	}

	public void setCityName(String cityName) {
		this.CityName = cityName;
	}
}
