/*
 * Stores an article's short title, ID and title as a table row and converts them to and from JSON.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章
 * 
 * 
 */
@SuppressWarnings("serial")
@Table(name = "ARTICLE")
public class ARTICLE extends Model {

	@Column(name = "short_title")
	public String short_title;// 简称
	/**
	 * The column name differs from the JSON key "id" used by fromJson and toJson, so renaming
	 * either one does not change the other.
	 */
	@Column(name = "ARTICLE_id")
	public String id;// 文章
	@Column(name = "title")
	public String title;// 标题

	public ARTICLE() {
		super();
	}

	/**
	 * Missing keys read as empty strings; a null object changes nothing.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			short_title = jsonObject.optString("short_title");
			id = jsonObject.optString("id");
			title = jsonObject.optString("title");
		}

	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("short_title", short_title);
		localItemObject.put("id", id);
		localItemObject.put("title", title);
		return localItemObject;
	}
}
