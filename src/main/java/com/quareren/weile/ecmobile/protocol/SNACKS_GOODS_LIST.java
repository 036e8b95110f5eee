/*
 * Holds one snack goods entry with its prices, sales, cart and goods ids, quantity, image and
 * member id. It maps them to and from JSON under the same key names. setNum returns the object
 * itself, so a quantity change can be chained, as in list.add(item.setNum(2)).
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零食实体类
 */
@Table(name = "GOODS_LIST")
public class SNACKS_GOODS_LIST extends Model {

	@Column(name = "name")
	public String name;          //名称
	@Column(name = "nprice")
	public double nprice;   //零售价
	@Column(name = "oprice")
	public double oprice; //原价
	@Column(name = "sales")
	public double sales;    //销量
	@Column(name = "cartId")
	public int cartId;     //购物车id
	@Column(name = "goodsId")
	public int  goodsId;     //商品id
	@Column(name = "num")
	public int  num;          //数量
	@Column(name = "imageDefault")
	public String imageDefault;   //默认图片	
	@Column(name = "memberId")
	public int  memberId;        //会员id
	
	/**
	 * Stores the quantity without checks, so 0 or a negative value is kept as given.
	 */
	public SNACKS_GOODS_LIST setNum(int num) {
		this.num = num;
		return this;
	}
	
	/**
	 * Missing doubles and ints read as 0 and missing strings as "".
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if( json != null ) {
			name = json.optString("name");
			nprice = json.optDouble("nprice", 0);
			oprice = json.optDouble("oprice", 0);
			sales = json.optDouble("sales", 0);
			cartId = json.optInt("cartId");
			goodsId = json.optInt("goodsId");
			num = json.optInt("num");
			imageDefault =  json.optString("imageDefault");
			memberId = json.optInt("memberId");
		}
	}
	
	/**
	 * Numbers are always written, even as 0; put throws JSONException if nprice, oprice or sales
	 * is NaN or infinite, and a null name or image is left out.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		
		json.put("name", name);
		json.put("nprice", nprice);
		json.put("oprice", oprice);
		json.put("sales", sales);
		json.put("cartId", cartId);
		json.put("goodsId", goodsId);
		json.put("num", num);
		json.put("imageDefault", imageDefault);
		json.put("memberId", memberId);
		
		
		return json;
	}
	
	
}
