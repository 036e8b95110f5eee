/*
 * Maps one order item between a JSON object and public fields: fromJson fills the fields from keys
 * of the same names, and toJson writes them back under those keys. A round trip reproduces the
 * numbers, and a string that was read as "" is written back as "".
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品表
 */
public class ORDER_ITEMS extends Model {
	
	public int item_id;	      //商品表id
	public int order_id;      //订单表id
	public int goods_id;      //商品id
	public int spec_id;       //规格值id
	public int num;           //下单数量
	public int ship_num;      //实发数量
	public String name;       //商品名称
	public double price;      //商品售价
	public int gainedpoint;   //下单商品所获得的积分
	public String addon;      //购买物品的属性
	public int state;

	/**
	 * A null json leaves every field as it was. Missing keys give 0 for ints and price, "" for strings.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			item_id = json.optInt("item_id");
			order_id = json.optInt("order_id");
			spec_id = json.optInt("spec_id");
			num = json.optInt("num");
			ship_num = json.optInt("ship_num");
			name = json.optString("name");
			// The library coerces numeric strings, so "12.5" gives 12.5; int reads truncate, so a
			// num of 2.9 becomes 2.
			price = json.optDouble("price", 0);
			gainedpoint = json.optInt("gainedpoint");
			addon = json.optString("addon");
			state = json.optInt("state");
			goods_id = json.optInt("goods_id");
		}
	}

	/**
	 * A null name or addon is left out of the output, because putting a null value removes the
	 * key; put also throws the declared exception for a NaN or infinite price.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("item_id",item_id);
		json.put("order_id",order_id);
		json.put("goods_id", goods_id);
		json.put("spec_id", spec_id);
		json.put("num", num);
		json.put("ship_num", ship_num);
		json.put("name", name);
		json.put("price", price);
		json.put("gainedpoint", gainedpoint);
		json.put("addon", addon);
		json.put("state", state);
		return json;
	}
	
   
}
