/*
 * Converts one city record between JSON and fields: fromJson reads id, province_id and city, and
 * toJson writes back the same three keys, so the two methods round-trip.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CITY extends Model {

	/**
	 * @Fields id:主键id
	 */
	public int id;

	/**
	 * @Fields province_id:所属省份id
	 */
	public int province_id;

	/**
	 * @Fields city:城市
	 */
	public String city;

	/**
	 * A null argument leaves every field as it was; a missing key gives 0 for the ids and the
	 * empty string for city.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			id = jsonObject.optInt("id");
			province_id = jsonObject.optInt("province_id");
			city = jsonObject.optString("city");
		}
	}

	/**
	 * A new object is built on each call; if city is null, put with a null value removes that key,
	 * so the output then has only two keys.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("province_id", province_id);
		localItemObject.put("city", city);
		return localItemObject;
	}
}
