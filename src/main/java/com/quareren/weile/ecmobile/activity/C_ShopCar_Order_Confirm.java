/*
 * Builds the confirmation screen from Intent extras: cart lines arrive as a JSON list in
 * shopcarlist, and price times amount gives the total and the piece count shown. onCreate then
 * fetches the user's addresses and shows the first; D5_User_Address can pick another, which
 * returns in onActivityResult. Submitting needs an addressID and posts the order. A reply with
 * status 1 removes the ordered products from the stored cart of the same type and opens the order
 * list. Both replies reach handleMessage, told apart by msg.what.
 */
package com.quareren.weile.ecmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.fragment.C_ShoppingCartFragment;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.net.HttpModeBase;
import com.quareren.weile.ecmobile.protocol.C_SHOPCAR_PRODUCTS;
import com.quareren.weile.ecmobile.protocol.D5_USER_ADDRESS;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 确认订单：显示要结算的商品、数量和总金额，收货地址（默认地址或选择的地址）和备注；提交后下单，
 * 已下单的商品从本地购物车移除，并打开我的订单。
 */
public class C_ShopCar_Order_Confirm extends BaseActivity implements View.OnClickListener {

	private static final String URL = "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=";
	private List<C_SHOPCAR_PRODUCTS> products = new ArrayList<C_SHOPCAR_PRODUCTS>();
	/**
	 * addressID stays 0 until an address is shown, and submit treats 0 as none chosen. For
	 * shopCarType, 1 and 2 each pick their own cart store, and any other value picks the store
	 * keyed by refID.
	 */
	private int schoolID, shopCarType, refID, shopCarID, userID, addressID, totalAmount;
	/**
	 * Sum of the lines, rounded to cents once all are added; it is passed twice in the order
	 * request.
	 */
	private double total;
	private TextView order_confirm_address_tv;
	private EditText order_confirm_remark_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_shopcar_order_confirm);
		findViewById(R.id.tittle_left).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tittle_content)).setText("确认订单");
		findViewById(R.id.title_left_ly).setOnClickListener(this);
		findViewById(R.id.order_confirm_address_ly).setOnClickListener(this);
		findViewById(R.id.order_confirm_submit_tv).setOnClickListener(this);
		order_confirm_address_tv = (TextView) findViewById(R.id.order_confirm_address_tv);
		order_confirm_remark_et = (EditText) findViewById(R.id.order_confirm_remark_et);

		// The screen needs an Intent with extras; getInt gives 0 for any key that is missing.
		Bundle b = getIntent().getExtras();
		schoolID = b.getInt("schoolID");
		shopCarType = b.getInt("shopCarType");
		refID = b.getInt("refID");
		shopCarID = b.getInt("shopCarID");
		String userid = SharedPreferencesUtil.readUserID(mContext, "UserID");
		// An empty stored id gives 0; a non-numeric one would throw NumberFormatException here.
		userID = TextUtils.isEmpty(userid) ? 0 : Integer.parseInt(userid);
		if (!TextUtils.isEmpty(b.getString("shopcarlist"))) {
			products = JsonUtil.jsonObject(b.getString("shopcarlist"), new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
			});
		}
		List<String> lines = new ArrayList<String>();
		for (C_SHOPCAR_PRODUCTS p : products) {
			// Price 3.5 and amount 3 give a line sum of 10.5; the cent rounding changes only the
			// displayed line, while total adds up the unrounded sums.
			double sum = p.getNewPrice() * p.getProductAmount();
			total += sum;
			totalAmount += p.getProductAmount();
			lines.add(p.getProductName() + "  ×" + p.getProductAmount() + "  ￥" + Math.round(sum * 100) / 100.0);
		}
		// Rounding once at the end absorbs floating-point drift: 0.1 + 0.2 gives
		// 0.30000000000000004, which shows as 0.3.
		total = Math.round(total * 100) / 100.0;
		((ListView) findViewById(R.id.order_confirm_goods_lv))
				.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, lines));
		((TextView) findViewById(R.id.order_confirm_total_tv)).setText("共" + totalAmount + "件 总金额：￥" + total);
		// The reply returns to handleMessage as ID_GETPRODUCTSADDRESS.
		mHttpModeBase.doPost(HttpModeBase.ID_GETPRODUCTSADDRESS, URL,
				ApiInterface.getShAddresList_service(userID, schoolID, 1));
	}

	private void showAddress(int id, String dorm, String build, String room, String receiver, String phone) {
		addressID = id;
		order_confirm_address_tv.setText(dorm + " " + build + " " + room + "\n" + receiver + " " + phone);
	}

	private void pickAddress() {
		Intent intent = new Intent(mContext, D5_User_Address.class);
		intent.putExtra("isShopcar", 1);
		// Request code 256 is not checked on return; onActivityResult looks only at result code
		// 514.
		startActivityForResult(intent, 256);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_ly:
			finish();
			break;
		case R.id.order_confirm_address_ly:
			pickAddress();
			break;
		case R.id.order_confirm_submit_tv:
			// Without an address the user is sent to the picker instead of submitting.
			if (addressID == 0) {
				ToastFactory.getToast(mContext, "请选择收货地址").show();
				pickAddress();
				break;
			}
			// Product ids are joined by commas with none trailing: ids 7, 9 and 12 give "7,9,12".
			String productIDs = "";
			for (C_SHOPCAR_PRODUCTS p : products) {
				productIDs += (productIDs.length() == 0 ? "" : ",") + p.getProductID();
			}
			mHttpModeBase.doPost(HttpModeBase.ID_ADDORDERINFO, URL, ApiInterface.setOrder_service(shopCarID, productIDs,
					userID, "", "", order_confirm_remark_et.getText().toString(), 0, totalAmount, total, total, 0,
					shopCarType, refID, addressID, 0, 0, schoolID));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled picker, leaves the current address as it is.
		if (resultCode == 514 && data != null) {
			Bundle b = data.getExtras();
			showAddress(b.getInt("AddressID"), b.getString("DomitoryName"), b.getString("BuildName"),
					b.getString("RoomNumber"), b.getString("Receiver"), b.getString("Phone"));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != HttpModeBase.ID_GETPRODUCTSADDRESS && msg.what != HttpModeBase.ID_ADDORDERINFO) {
			return false;
		}
		String result = (String) msg.obj;
		// A reply may begin with a byte order mark, which JSONObject would reject, so the mark is
		// dropped first.
		if (result.startsWith("\ufeff")) {
			result = result.substring(1);
		}
		try {
			JSONObject obj = new JSONObject(result);
			boolean ok = obj.getInt("status") == 1;
			if (msg.what == HttpModeBase.ID_GETPRODUCTSADDRESS) {
				if (ok) {
					// Only the first address in result is shown, so the server's order decides
					// which one is preselected.
					D5_USER_ADDRESS a = JsonUtil.jsonObject(obj.getJSONArray("result").toString(),
							new TypeToken<List<D5_USER_ADDRESS>>() {
							}).get(0);
					showAddress(a.AddressID, a.DomitoryName, a.BuildName, a.RoomNumber, a.Receiver, a.Phone);
				} else {
					// addressID stays 0 here, so submitting still sends the user to the picker.
					order_confirm_address_tv.setText(obj.getString("message") + "，点击添加");
				}
			} else if (ok) {
				// The local cart is updated before this screen closes, so the ordered lines are
				// gone from the stored cart.
				removeOrderedLines();
				C_ShoppingCartFragment.ifAfterSumbit = 1;
				startActivity(new Intent(mContext, D5_User_OrderList.class));
				finish();
			} else {
				ToastFactory.getToast(mContext, obj.getString("message")).show();
			}
		} catch (JSONException e) {
			// A malformed reply is only logged, and the screen stays as it is.
			e.printStackTrace();
		}
		return false;
	}

	/** 已下单的商品离开本地购物车。 */
	private void removeOrderedLines() {
		// Reads the same store that the write at the end targets, using the same mapping: 1, 2, or
		// any other value with refID.
		String cart = shopCarType == 1 ? SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID)
				: shopCarType == 2 ? SharedPreferencesUtil.readDishShoppingCarInfo(mContext, schoolID, userID)
				: SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, refID);
		if (TextUtils.isEmpty(cart)) {
			return;
		}
		List<C_SHOPCAR_PRODUCTS> left = JsonUtil.jsonObject(cart, new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
		});
		// Lines are removed through the iterator so the list can shrink while it is walked; every
		// stored line whose id matches an ordered product is dropped.
		for (Iterator<C_SHOPCAR_PRODUCTS> it = left.iterator(); it.hasNext(); ) {
			C_SHOPCAR_PRODUCTS line = it.next();
			for (C_SHOPCAR_PRODUCTS ordered : products) {
				if (ordered.getProductID().equals(line.getProductID())) {
					it.remove();
					break;
				}
			}
		}
		// The filtered list is written back to the same store, even when it is now empty.
		String json = JsonUtil.toJson(left);
		if (shopCarType == 1) {
			SharedPreferencesUtil.writeZongShoppingCarInfo(mContext, json, schoolID, userID);
		} else if (shopCarType == 2) {
			SharedPreferencesUtil.writeDishShoppingCarInfo(mContext, json, schoolID, userID);
		} else {
			SharedPreferencesUtil.writeLouShoppingCarInfo(mContext, json, schoolID, userID, refID);
		}
	}
}
