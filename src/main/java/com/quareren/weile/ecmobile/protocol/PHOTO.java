/*
 * Holds three image strings for one photo (small, thumb and url), with fromJson and toJson mapping
 * them to keys of the same names.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相片
 */
@Table(name = "PHOTO")
public class PHOTO extends Model {
	@Column(name = "small")
	public String small;
	@Column(name = "thumb")
	public String thumb;
	@Column(name = "url")
	public String url;
	
	public void fromJson(JSONObject json) throws JSONException {
		if( json != null ) {
			small = json.optString("small");
			thumb = json.optString("thumb");
			url = json.optString("url");
		}
	}
	
	/**
	 * A field that is still null is left out of the output, since putting null removes the key,
	 * while a "" from a missing key is written as an empty string.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray specJa = new JSONArray();
		
		json.put("small", small);
		json.put("thumb", thumb);
		json.put("url", url);
		
		return json;
	}
	
}
