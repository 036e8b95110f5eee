/*
 * Groups schools under one city and area as the reply lists them, filled by field name, with a
 * getter and a setter for each field.
 */
package com.quareren.weile.ecmobile.protocol;

import java.util.List;

/** One area of one city, with its schools. */
public class LOCATION_SCHOOL_LIST {

	public String CityName;
	public String AreaName;
	/**
	 * Null when the reply leaves Detail out.
	 */
	public List<LOCATION_SCHOOL> Detail;

	public String getCityName() {
		return CityName;
	}

	public String getAreaName() {
		return AreaName;
	}

	public List<LOCATION_SCHOOL> getDetail() {
		return Detail;
	}

	public void setCityName(String cityName) {
		this.CityName = cityName;
	}

	public void setAreaName(String areaName) {
		this.AreaName = areaName;
	}

	public void setDetail(List<LOCATION_SCHOOL> detail) {
		this.Detail = detail;
	}
}
