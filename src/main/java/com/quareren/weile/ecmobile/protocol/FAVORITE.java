/*
 * Represents a favorite that links a favorite ID, a member ID and a goods ID. It reads and writes
 * these from JSON under the same three key names.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏
 */
public class FAVORITE extends Model {
	public int favorite_id;
	public int member_id;
	public int goods_id;

	/**
	 * optInt turns an absent or non-numeric key into 0, so an ID of 0 may mean the key was
	 * missing.
	 */
	public void fromJson(JSONObject object) throws JSONException {
		if (object != null) {
			this.favorite_id = object.optInt("favorite_id");
			this.member_id = object.optInt("member_id");
			this.goods_id = object.optInt("goods_id");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();

		itemObject.put("favorite_id", this.favorite_id);
		itemObject.put("member_id", this.member_id);
		itemObject.put("goods_id", this.goods_id);

		return itemObject;
	}

}
