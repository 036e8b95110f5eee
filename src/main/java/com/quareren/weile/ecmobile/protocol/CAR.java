/*
 * Holds one cart row, with its IDs as strings and a count, and converts it to and from JSON under
 * keys equal to the field names.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CAR extends Model {

	public String id;// 购物车ID
	public String goods_id;// 商品ID
	public String member_id;// 会员ID
	public int count;// 商品数量

	public CAR() {
		super();
	}

	/**
	 * A null object changes nothing. Missing IDs become empty strings, and a missing or
	 * non-numeric count becomes 0.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			goods_id = jsonObject.optString("goods_id");
			member_id = jsonObject.optString("member_id");
			count = jsonObject.optInt("count");
			
		}
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("member_id", member_id);
		localItemObject.put("count", count);
		return localItemObject;
	}
}
