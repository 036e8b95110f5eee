/*
 * Holds one value of a specification (its id, price, label and formatted price, all as strings)
 * and maps them to and from the JSON keys id, price, label and format_price.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规格值
 */
@Table(name = "SPECIFICATION_VALUE")
public class SPECIFICATION_VALUE extends Model {

	@Column(name = "price")
	public String price;
	@Column(name = "label")
	public String label;
	@Column(name = "format_price")
	public String format_price;
	/**
	 * Has no column annotation, and neither fromJson nor toJson reads or writes it.
	 */
	public SPECIFICATION specification;
	@Column(name = "SPECIFICATION_VALUE_id")
	public String id;          //规格值id
	

	/**
	 * A missing key gives "" and a null json keeps the old values; price stays text, so "12.00"
	 * and "12" remain distinct.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if( json != null ) {
			id = json.optString("id");
			price = json.optString("price");
			label = json.optString("label");
			format_price = json.optString("format_price");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray specJa = new JSONArray();
		
		json.put("id", id);
		json.put("price", price);
		json.put("label", label);
		json.put("format_price", format_price);
		
		return json;
	}
	
	
	
}
