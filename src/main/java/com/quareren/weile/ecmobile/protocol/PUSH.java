/*
 * Holds one push message (its id, content and time). The time is parsed into a Date when read from
 * JSON and formatted back as text when written.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * push消息
 */
public class PUSH extends Model {

	public String id;        // 消息的id
	public String content;    // 消息的内容
	public Date push_time;   // 消息的时间
	
	public void fromJson(JSONObject json) throws JSONException {
		if( json != null ) {
			id = json.optString("id");
			content = json.optString("content");
			push_time = com.quareren.weile.ecmobile.utils.StringUtils.toDate(json.optString("push_time"));
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("id", id);
		json.put("content", content);
		// The pattern gives a four-digit year and a 24-hour clock in the default time zone; a null
		// time makes the value null, so put drops the key.
		json.put("push_time", push_time == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(push_time));
		
		return json;
	}
	
	
	
}
