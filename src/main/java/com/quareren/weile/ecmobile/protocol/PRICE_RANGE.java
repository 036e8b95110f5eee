/*
 * Holds a price range as two ints and maps them to the keys price_min and price_max in JSON.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格区间
 */
public class PRICE_RANGE extends Model {
	
	@Column(name = "price_min")
	public int price_min;
	@Column(name = "price_max")
	public int price_max;
	
	/**
	 * Both bounds are ints, so a JSON value of 9.5 is truncated to 9, and a missing bound reads as
	 * 0.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if( json != null ) {
			price_min = json.optInt("price_min");
			price_max = json.optInt("price_max");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray specJa = new JSONArray();
		
		json.put("price_min", price_min);
		json.put("price_max", price_max);
		
		return json;
	}

}
