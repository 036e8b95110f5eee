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
			push_time = (Date)json.opt("point");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("id", id);
		json.put("content", content);
		json.put("password", push_time);
		
		return json;
	}
	
	
	
}
