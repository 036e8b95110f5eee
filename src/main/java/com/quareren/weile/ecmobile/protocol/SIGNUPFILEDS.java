/*
 * Describes one registration form field (whether it is required, its id and its label) and maps
 * these to the JSON keys need, id and name.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册项信息类
 */
@Table(name = "SIGNUPFILEDS")
public class SIGNUPFILEDS extends Model {

	@Column(name = "need")
	public String need;              //注册时此项是否必填: 1为必填,0为选填
	/**
	 * The stored column is SIGNUPFILEDS_id while the JSON key is id, so renaming either side means
	 * checking the other.
	 */
	@Column(name = "SIGNUPFILEDS_id")
	public String id;

	@Column(name = "name")
	public String name;              //注册时此项的说明文字

	public void fromJson(JSONObject json) throws JSONException {
		if( json != null ) {
			need = json.optString("need");
			id = json.optString("id");
			name = json.optString("name");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray specJa = new JSONArray();

		json.put("need", need);
		json.put("id", id);
		json.put("name", name);

		return json;
	}
	
	
}
