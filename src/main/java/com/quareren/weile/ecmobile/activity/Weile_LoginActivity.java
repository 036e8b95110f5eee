/*
 * Logs in with phone, password and the device's ANDROID_ID; the reply reaches handleMessage as
 * ID_LOGIN. On status 1 it stores the login flag and the user object, moves any cart the caller
 * passed into that user's store, returns the user JSON as userInfo with RESULT_OK and closes. On
 * any other status it shows the server's message and stays open.
 */
package com.quareren.weile.ecmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.net.HttpModeBase;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号和密码。成功后保存登录状态和用户信息，把调用方传来的未登录购物车（shopCarType、
 * dormID、shopcarlist）存到该用户名下，并把结果返回给调用方。
 */
public class Weile_LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText login_phone_et;
	private EditText login_password_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weile_login);
		findViewById(R.id.tittle_left).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tittle_content)).setText("登录");
		findViewById(R.id.title_left_ly).setOnClickListener(this);
		login_phone_et = (EditText) findViewById(R.id.login_phone_et);
		login_password_et = (EditText) findViewById(R.id.login_password_et);
		findViewById(R.id.login_submit_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_ly:
			finish();
			break;
		case R.id.login_submit_tv:
			String phone = login_phone_et.getText().toString().trim();
			// The phone is trimmed but the password is not, so spaces count as part of the
			// password.
			String password = login_password_et.getText().toString();
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
				ToastFactory.getToast(mContext, "请输入手机号和密码").show();
				break;
			}
			String driverID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			// Login is posted to api.php, not to the api.mingfa.php endpoint that the other
			// screens use.
			mHttpModeBase.doPost(HttpModeBase.ID_LOGIN, "http://203.0.113.10:8002/api/api.php?version=v10&vars=",
					ApiInterface.user_login_service(phone, password, driverID));
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != HttpModeBase.ID_LOGIN) {
			return false;
		}
		String result = (String) msg.obj;
		if (result.startsWith("\ufeff")) {
			result = result.substring(1);
		}
		try {
			JSONObject obj = new JSONObject(result);
			if (obj.getInt("status") != 1) {
				ToastFactory.getToast(mContext, obj.getString("message")).show();
				return false;
			}
			// The result object is stored as a JSON string and parsed again for its UserID.
			String userInfo = obj.getJSONObject("result").toString();
			SharedPreferencesUtil.writeLoginState(mContext, true);
			SharedPreferencesUtil.writeUserInfo(mContext, userInfo);
			keepShopCar(new JSONObject(userInfo).getInt("UserID"));
			setResult(RESULT_OK, new Intent().putExtra("userInfo", userInfo));
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 未登录时的购物车归到登录的用户名下。 */
	private void keepShopCar(int userID) {
		String shopcarlist = getIntent().getStringExtra("shopcarlist");
		String school = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
		// Nothing is moved without both a cart and a stored school, since every cart store is
		// written with a school id.
		if (TextUtils.isEmpty(shopcarlist) || TextUtils.isEmpty(school)) {
			return;
		}
		int schoolID = JsonUtil.fromJson(school, LOCATION_SCHOOL_INFO.class).getSchoolID();
		// shopCarType defaults to 1. Types 2 and 3 pick their own stores, and any other value goes
		// to the type 1 store; only type 3 also uses dormID, so type 3 with dormID 5 stores the
		// list under the school, the user and 5.
		switch (getIntent().getIntExtra("shopCarType", 1)) {
		case 2:
			SharedPreferencesUtil.writeDishShoppingCarInfo(mContext, shopcarlist, schoolID, userID);
			break;
		case 3:
			SharedPreferencesUtil.writeLouShoppingCarInfo(mContext, shopcarlist, schoolID, userID,
					getIntent().getIntExtra("dormID", 0));
			break;
		default:
			SharedPreferencesUtil.writeZongShoppingCarInfo(mContext, shopcarlist, schoolID, userID);
		}
	}
}
