/*
 * Holds the number of orders in four states (shipped, awaiting shipment, awaiting payment and
 * finished), all as strings. It converts them to and from JSON under the same key names.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单数量
 */
@Table(name = "ORDER_NUM")
public class ORDER_NUM extends Model {

	@Column(name = "shipped")
	public String shipped;    //已发货

	@Column(name = "await_ship")
	public String await_ship; //待发货

	@Column(name = "await_pay")
	public String await_pay;  //待支付

	@Column(name = "finished")
	public String finished;   //已完成

	/**
	 * A missing key gives "", so an absent count appears as an empty string rather than 0; a null
	 * json keeps the previous values.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if( json != null ) {
			shipped = json.optString("shipped");
			await_ship = json.optString("await_ship");
			await_pay = json.optString("await_pay");
			finished = json.optString("finished");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray specJa = new JSONArray();

		json.put("shipped", shipped);
		json.put("await_ship", await_ship);
		json.put("await_pay", await_pay);
		json.put("finished", finished);

		return json;
	}
	
	
}
