/*
 * Holds one cart line, with numeric IDs, quantity, weight, price and text fields, and converts it
 * to and from a JSON object under keys equal to the field names. toJson writes every field that
 * fromJson reads.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CART extends Model {

	public int cart_id;// 购物车ID
	public int product_id;// 商品ID
	public int itemtype;// 商品类型
	public int num;// 商品数量
	public double weight;// 商品重量
	public String session_id;// SESSION_ID
	public String name;// 名称
	public String addon;// 其他
	public int goods_id;// 商品ID
	public int member_id;// 会员ID
	public double price;// 价格

	public CART() {
		super();
	}

	/**
	 * A null object changes nothing. A missing weight, price or int reads as 0.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// optInt truncates fractional values, so a cart_id of 3.7 is stored as 3; a numeric
			// string such as "3" is also accepted.
			cart_id = jsonObject.optInt("cart_id");
			product_id = jsonObject.optInt("product_id");
			itemtype = jsonObject.optInt("itemtype");
			goods_id = jsonObject.optInt("goods_id");
			member_id = jsonObject.optInt("member_id");
			num = jsonObject.optInt("num");
			weight = jsonObject.optDouble("weight", 0);
			price = jsonObject.optDouble("price", 0);
			session_id = jsonObject.optString("session_id");
			name = jsonObject.optString("name");
			addon = jsonObject.optString("addon");

		}
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Number fields are written as numbers. A string field that is still null has its key
		// removed by put, so it is absent from the result rather than null.
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("cart_id", cart_id);
		localItemObject.put("product_id", product_id);
		localItemObject.put("itemtype", itemtype);

		localItemObject.put("num", num);
		localItemObject.put("weight", weight);
		localItemObject.put("session_id", session_id);

		localItemObject.put("name", name);
		localItemObject.put("addon", addon);
		localItemObject.put("goods_id", goods_id);

		localItemObject.put("price", price);
		localItemObject.put("member_id", member_id);

		return localItemObject;
	}
}
