/*
 * Shows the user's balance and tops it up. onCreate asks for the balance. A click on anything but
 * the back button reads the amount and runs BillingStandIn.pay, and the top-up request is sent
 * only when that returns a code. Both requests use ID_GETMYMONEYTOTAL, so one handler shows the
 * balance from either reply.
 */
package com.quareren.weile.ecmobile.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.net.HttpModeBase;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;

import org.json.JSONException;
import org.json.JSONObject;

import billing.BillingStandIn;

/** 我的钱包：余额和充值；只有付款完成的充值才入账。 */
public class D0_PepaidUpAcitivty extends BaseActivity implements View.OnClickListener {

	private static final String URL = "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=";
	private int userID;
	private TextView d0_money_total_tv;
	private EditText d0_money_amount_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d0_prepaid_up);
		findViewById(R.id.tittle_left).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tittle_content)).setText("我的钱包");
		findViewById(R.id.title_left_ly).setOnClickListener(this);
		findViewById(R.id.d0_money_submit_tv).setOnClickListener(this);
		d0_money_total_tv = (TextView) findViewById(R.id.d0_money_total_tv);
		d0_money_amount_et = (EditText) findViewById(R.id.d0_money_amount_et);
		String userid = SharedPreferencesUtil.readUserID(mContext, "UserID");
		userID = TextUtils.isEmpty(userid) ? 0 : Integer.parseInt(userid);
		mHttpModeBase.doPost(HttpModeBase.ID_GETMYMONEYTOTAL, URL, ApiInterface.getMyMoneyTotal_service(userID));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_ly) {
			finish();
			return;
		}
		String text = d0_money_amount_et.getText().toString().trim();
		double amount;
		try {
			// Empty or non-numeric input becomes 0 and gets the same toast as a zero or negative
			// amount; "12.5" passes as 12.5.
			amount = Double.parseDouble(text);
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			ToastFactory.getToast(mContext, "请输入充值金额").show();
			return;
		}
		// The payment reference joins TOPUP and the user id, so user 42 gives TOPUP42. A null
		// return means no payment was made, and no top-up request is sent.
		String payCode = BillingStandIn.pay("TOPUP" + userID, amount);
		if (payCode == null) {
			ToastFactory.getToast(mContext, "支付未完成，未充值").show();
			return;
		}
		// The payment code goes with the amount, and the reply is handled like the balance query.
		mHttpModeBase.doPost(HttpModeBase.ID_GETMYMONEYTOTAL, URL, ApiInterface.addMyMoney_service(userID, payCode, amount, "充值"));
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != HttpModeBase.ID_GETMYMONEYTOTAL) {
			return false;
		}
		String result = (String) msg.obj;
		if (result.startsWith("\ufeff")) {
			result = result.substring(1);
		}
		try {
			JSONObject obj = new JSONObject(result);
			if (obj.getInt("status") == 1) {
				// The balance is read from the Money field of the first element of result.
				d0_money_total_tv.setText("余额：￥" + obj.getJSONArray("result").getJSONObject(0).getDouble("Money"));
			} else {
				ToastFactory.getToast(mContext, obj.getString("message")).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
