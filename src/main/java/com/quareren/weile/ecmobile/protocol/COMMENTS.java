/*
 * Represents a comment as a COMMENTS-table model, with an optional array of reply comments, and
 * converts part of it to and from JSON. fromJson and toJson touch the same five keys (content, id,
 * re_content, author, create), so a round trip keeps only those. Every other column, including
 * grade, time and the read statuses, is left alone by both methods.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "COMMENTS")
public class COMMENTS extends Model {

	@Column(name = "commentId")
	public int commentId;

	@Column(name = "disabled")
	public String disabled;

	@Column(name = "objectId")
	public String objectId;

	@Column(name = "forCommentId")
	public int forCommentId;

	@Column(name = "objectType")
	public String objectType;

	/**
	 * Replies are held as objects of this same type, so a reply can carry its own replies; neither
	 * JSON method reads or writes this array.
	 */
	@Column(name = "replyVOList")
	public COMMENTS replyVOList[];

	/**
	 * A boxed Long, so it stays null until assigned, unlike the int fields here, which default to
	 * 0.
	 */
	@Column(name = "time")
	public Long time;

	@Column(name = "img")
	public String img;

	@Column(name = "display")
	public String display;

	@Column(name = "grade")
	public int grade;

	@Column(name = "authorId")
	public String authorId;

	@Column(name = "admReadStatus")
	public String admReadStatus;

	@Column(name = "comment")
	public String comment;

	@Column(name = "commenttype")
	public String commenttype;

	/**
	 * The JSON id is kept as a string under its own column name and declared unique, apart from
	 * the model's own id.
	 */
	@Column(name = "COMMENTS_id", unique = true)
	public String id;

	@Column(name = "title")
	public String title;

	@Column(name = "content")
	public String content;

	@Column(name = "memReadStatus")
	public String memReadStatus;

	@Column(name = "re_content")
	public String re_content;

	@Column(name = "author")
	public String author;

	/**
	 * The column is named created, but both JSON methods use the key create for this field.
	 */
	@Column(name = "created")
	public String create;

	/**
	 * A null argument leaves every field unchanged; an absent key becomes the empty string through
	 * optString.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			content = jsonObject.optString("content");
			id = jsonObject.optString("id");
			re_content = jsonObject.optString("re_content");
			author = jsonObject.optString("author");
			create = jsonObject.optString("create");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray xss = new JSONArray();
		localItemObject.put("content", content);
		localItemObject.put("id", id);
		localItemObject.put("re_content", re_content);
		localItemObject.put("author", author);
		localItemObject.put("create", create);
		return localItemObject;
	}
}
