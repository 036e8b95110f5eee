/*
 * Lists the user's orders and carries out the actions that the item adapter posts to mHandler.
 * Messages 40 and 41 carry the order id in arg1 and the new status text in obj, 48 carries a phone
 * number and 85 carries a Bundle describing the order to pay. The list fetch and the status
 * updates both return a full order list, which showOrders draws. onResume reloads the list, so it
 * is refreshed whenever the screen comes back.
 */
package com.quareren.weile.ecmobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.adapter.D5_User_OrderItem_Adapter;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.net.HttpModeBase;
import com.quareren.weile.ecmobile.protocol.D5_ORDERLIST_LIST_ENTITY;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import billing.BillingStandIn;

/**
 * 我的订单：订单列表；取消、确认收货、联系客服和付款（付款经由支付服务，付款完成后订单进入待接单）。
 */
public class D5_User_OrderList extends BaseActivity implements View.OnClickListener {

	private static final String URL = "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=";
	private int userID;
	private ListView d5_order_list_lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d5_order_list);
		findViewById(R.id.tittle_left).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tittle_content)).setText("我的订单");
		findViewById(R.id.title_left_ly).setOnClickListener(this);
		d5_order_list_lv = (ListView) findViewById(R.id.d5_order_list_lv);
		String userid = SharedPreferencesUtil.readUserID(mContext, "UserID");
		userID = TextUtils.isEmpty(userid) ? 0 : Integer.parseInt(userid);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the list reloads on every resume, it is current after arriving from the order
		// confirmation screen or after paying.
		mHttpModeBase.doPost(HttpModeBase.ID_GETORDERLISTINFO, URL, ApiInterface.getOrderList_service(1, 100, 0, 0, userID));
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so any click closes the screen.
		finish();
	}

	private void updateStatus(int orderID, String status) {
		mHttpModeBase.doPost(HttpModeBase.ID_GETUPDATEORDERLISTINFO, URL,
				ApiInterface.updateOrderStatus_service(1, 100, orderID, status, 0, 0, userID));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 40:// 取消
		case 41:// 确认收货
			// Both actions send the order id from arg1 with the status text the adapter supplied.
			updateStatus(msg.arg1, (String) msg.obj);
			break;
		case 48:// 客服
			if (!TextUtils.isEmpty((String) msg.obj)) {
				// ACTION_CALL places the call at once rather than opening the dialer.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + msg.obj)));
			} else {
				ToastFactory.getToast(mContext, "客服电话为空！").show();
			}
			break;
		case 85:// 付款
			Bundle order = (Bundle) msg.obj;
			// Payment uses the order code and NowTotalMoney; only a non-null result moves the
			// order to the waiting status, and otherwise it stays unpaid.
			if (BillingStandIn.pay(order.getString("OrderCode"), order.getDouble("NowTotalMoney")) == null) {
				ToastFactory.getToast(mContext, "支付未完成，订单仍待支付").show();
			} else {
				updateStatus(order.getInt("OrderID"), "待接单");
			}
			break;
		case HttpModeBase.ID_GETORDERLISTINFO:
		case HttpModeBase.ID_GETUPDATEORDERLISTINFO:
			// Both replies carry the whole list, so a status change redraws it without a second
			// fetch.
			showOrders((String) msg.obj);
			break;
		}
		return false;
	}

	private void showOrders(String result) {
		if (result.startsWith("\ufeff")) {
			result = result.substring(1);
		}
		try {
			JSONObject obj = new JSONObject(result);
			boolean ok = obj.getInt("status") == 1;
			// A failed status replaces the list with the empty view and shows the server's message
			// there.
			findViewById(R.id.content_empty).setVisibility(ok ? View.GONE : View.VISIBLE);
			d5_order_list_lv.setVisibility(ok ? View.VISIBLE : View.GONE);
			if (ok) {
				List<D5_ORDERLIST_LIST_ENTITY> orders = JsonUtil.jsonObject(obj.getJSONArray("result").toString(),
						new TypeToken<List<D5_ORDERLIST_LIST_ENTITY>>() {
						});
				// The adapter gets mHandler, which is how its buttons reach handleMessage; each
				// reply builds a new adapter.
				d5_order_list_lv.setAdapter(new D5_User_OrderItem_Adapter(mContext, mHandler, orders));
			} else {
				((TextView) findViewById(R.id.content_empty_tv)).setText(obj.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
