/*
 * Converts a district record, made of an ID, a city ID and a name, to and from a JSON object.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区
 */
public class DISTRICT extends Model {
	public int id;// 片区ID
	public int city_id;
	public String district;// 片区名称

	/**
	 * A null object leaves every field as it was. Missing keys read as 0 or an empty string, so
	 * {"id":5} gives id 5, city_id 0 and district "".
	 */
	public void fromJson(JSONObject object) throws JSONException {
		if (object != null) {
			this.id = object.optInt("id");
			this.city_id = object.optInt("city_id");
			this.district = object.optString("district");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();

		itemObject.put("id", this.id);
		itemObject.put("city_id", this.city_id);
		itemObject.put("district", this.district);
		return itemObject;
	}


}
