/*
 * Names a table of the same name and maps aid and atturl to columns; unlike the Model-based
 * classes it has no base class and no constructor of its own.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息
 * 
 * 
 */
@Table(name = "AdvResponse")
public class AdvResponse {

	@Column(name = "aid")
	public int aid;// 广告ID
	@Column(name = "atturl")
	public String atturl;// 广告地址

	public void fromJson(JSONObject jsonObject) throws JSONException {
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray array = new JSONArray();

		return localItemObject;
	}
}
