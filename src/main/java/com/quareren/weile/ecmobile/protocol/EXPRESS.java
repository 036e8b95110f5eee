/*
 * Stores one express entry, a time and a content text, as ActiveAndroid columns of table EXPRESS.
 * It copies both values to and from a JSON object under the same keys.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递信息
 *
 */
@Table(name = "EXPRESS")
public class EXPRESS extends Model {
	@Column(name = "time")
	public String time;// 时间
	@Column(name = "context")
	public String context;// 内容

	public void fromJson(JSONObject object) throws JSONException {
		if (object != null) {
			this.time = object.optString("time");
			this.context = object.optString("context");
		}
	}

	/**
	 * JSONObject.put drops a key whose value is null. A field left null is therefore missing from
	 * the output rather than written as null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();
		JSONArray  thumb_urls = new JSONArray();
		itemObject.put("time", this.time);
		itemObject.put("context", this.context);


		return itemObject;
	}

	

}
