/*
 * Holds one search result for a goods item, with name, stock, images, prices, id and intro all
 * kept as strings. It maps them to and from JSON keys of the same names.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品搜索
 */
public class SEAECH extends Model {
	
    @Column(name = "name")
	public String name;    //名称
	@Column(name = "store")
	public String store;    //库存
	@Column(name = "imageFile")
	public String imageFile; //图片
	@Column(name = "mktprice")
	public String mktprice;
	@Column(name = "price")
	public String price;   //价格
	@Column(name = "goodsId")
	public String goodsId; //商品id
	@Column(name = "imageDefault")
	public String imageDefault;  //默认图片
	@Column(name = "intro")
	public String intro;       //简介


	/**
	 * Every field uses optString, so a numeric price of 12.5 in the reply arrives as the text
	 * "12.5" and a missing key gives ""; callers must parse prices and stock themselves.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if( json != null ) {
			name = json.optString("name");
			store = json.optString("store");
			imageFile = json.optString("imageFile");
			mktprice = json.optString("mktprice");
			price = json.optString("price");
			goodsId = json.optString("goodsId");
			imageDefault = json.optString("imageDefault");
			intro = json.optString("intro");
		}
	}
	
	/**
	 * Because the fields are strings, prices go out as JSON strings rather than numbers, and any
	 * field still null is left out of the object.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("name", name);
		json.put("store", store);
		json.put("imageFile", imageFile);
		json.put("mktprice", mktprice);
		json.put("price", price);
		json.put("goodsId", goodsId);
		json.put("imageDefault", imageDefault);
		json.put("intro", intro);
		
		return json;
	}
	
   
}
