/*
 * Represents a gift item with an ID, name, price, description, sales volume and popularity. Each
 * field is copied to and from JSON under a key of the same name.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字段 1.id 2.名称 3.价格 4.商品描述 5.销量 6.流行度
 */
public class GIFT extends Model {
	public String id;
	public String name;

	public double price;
	public String goods_describe;
	public int sales_volume;
	public int popularity;

	public void fromJson(JSONObject object) throws JSONException {
		if (object != null) {
			this.id = object.optString("id");
			this.name = object.optString("name");
			// A missing or unparsable price falls back to 0. The ID is read as a string, so a
			// numeric id such as 12 becomes "12".
			this.price = object.optDouble("price", 0);
			this.goods_describe = object.optString("goods_describe");
			this.sales_volume = object.optInt("sales_volume");
			this.popularity = object.optInt("popularity");

		}
	}

	/**
	 * JSONObject.put throws JSONException when price is NaN or infinite.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();
		itemObject.put("id", this.id);
		itemObject.put("name", this.name);
		itemObject.put("price", this.price);
		itemObject.put("goods_describe", this.goods_describe);
		itemObject.put("sales_volume", this.sales_volume);
		itemObject.put("popularity", this.popularity);

		return itemObject;
	}

}
