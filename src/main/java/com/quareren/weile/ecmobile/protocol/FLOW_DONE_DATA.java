/*
 * Holds the result of a completed purchase: an order number, an order ID and an ORDER_INFO, each
 * declared as an ActiveAndroid column of table FLOW_DONE_DATA. fromJson and toJson move only
 * order_sn and order_id between the object and JSON.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买成功数据
 *
 */
@Table(name = "FLOW_DONE_DATA")
public class FLOW_DONE_DATA extends Model {

    @Column(name = "order_sn")
    public String order_sn;// 订单编号

    @Column(name = "order_id")
    public int order_id;// 订单ID

    // 相关订单信息
    @Column(name = "order_info")
    public ORDER_INFO order_info;

    public void fromJson(JSONObject object) throws JSONException {
        if (object != null) {
            // Every non-null call replaces order_info with a newly built ORDER_INFO and drops
            // whatever it held before. No key of the input is read into it.
            this.order_info = new ORDER_INFO();
            this.order_sn = object.optString("order_sn");
            this.order_id = object.optInt("order_id");


        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject itemObject = new JSONObject();
        JSONArray thumb_urls = new JSONArray();

        itemObject.put("order_sn", this.order_sn);
        itemObject.put("order_id", this.order_id);


        return itemObject;
    }

}
