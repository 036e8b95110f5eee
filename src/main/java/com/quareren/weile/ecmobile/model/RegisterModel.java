/*
 * Sends member account requests as GET calls with URL-encoded query values and passes each JSON
 * reply to the BaseModel OnMessageResponse hook. Every public method builds a path and goes
 * through httpRequest, which configures the callback and shows a progress dialog while the call
 * runs. The register and password-change replies also have their status number saved in the
 * userInfo preferences before the hook runs. A null reply never reaches the hook.
 */
package com.quareren.weile.ecmobile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.androidquery.callback.AjaxStatus;
import com.quareren.weile.BeeFramework.model.BaseModel;
import com.quareren.weile.BeeFramework.model.BeeCallback;
import com.quareren.weile.BeeFramework.view.MyProgressDialog;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.SIGNUPFILEDS;
import com.quareren.weile.ecmobile.protocol.STATUS;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel extends BaseModel {
	public STATUS responseStatus;
	public ArrayList<SIGNUPFILEDS> signupfiledslist = new ArrayList<SIGNUPFILEDS>();
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	public RegisterModel(Context context) {
		super(context);
		// Mode 0 is MODE_PRIVATE, so only this app can read the userInfo file.
		shared = context.getSharedPreferences("userInfo", 0);
		editor = shared.edit();
	}

	/**
	 * Encodes one query value as UTF-8 so that, for example, "a b&c" becomes "a+b%26c" and cannot
	 * split the query. A null value becomes the text null through String.valueOf. UTF-8 is always
	 * supported, so the checked exception is rethrown unchecked.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void httpRequest(String url, BeeCallback<JSONObject> cb) {
		// 0: GET
		cb.url(url).type(JSONObject.class).method(0);
		cb.timeout(5000);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		// progress() ties the dialog to this request, so AQuery shows it while the call runs and
		// dismisses it when the call ends.
		aq.progress(pd.mDialog).ajax(cb);
	}

	public void register(String mobile, String password, String name) {
		httpRequest("/member/register.json?mobile=" + encodeParam(mobile) + "&password=" + encodeParam(password), new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The reply is turned into text only to test it for null and to parse it again for
				// the status field.
				String mess1 = jo == null ? null : new String(jo.toString().getBytes());
				Log.e("bm", "ssjossjossjoss" + jo);
				Log.e("bm", "ssssssss" + mess1);

				if (mess1 != null) {
					try {
						if(mess1!=null){
							JSONObject jsonobj = new JSONObject(mess1);
							// A missing status is stored as -1, so a reply of {"status":1} saves 1
							// while {} saves -1.
							int status1 = jsonobj.optInt("status", -1);
							editor.putInt("status",status1);
							// commit writes synchronously, so code run by OnMessageResponse
							// already sees the new status.
							editor.commit();
						}
						
						OnMessageResponse(url, jo, status);}
					 catch (JSONException e) {
						e.printStackTrace();
					}
					}
				
			}
		});
	}

	public void changepass(String mobile, String oldPassword, String newPassword) {
		httpRequest("/member/changePassword.json?mobile=" + encodeParam(mobile) + "&oldPassword=" + encodeParam(oldPassword) + "&newPassword=" + encodeParam(newPassword),
				new BeeCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject jo, AjaxStatus status) {
						String mess1 = jo == null ? null : new String(jo.toString().getBytes());

						if (mess1 != null) {
							try {
								
								if(mess1!=null){
									JSONObject jsonobj = new JSONObject(mess1);
									// Overwrites whatever status register last stored under the
									// same key.
									int status1 = jsonobj.optInt("status", -1);
									editor.putInt("status",status1);
									editor.commit();
								}
								
								OnMessageResponse(url, jo, status);}
							 catch (JSONException e) {
								e.printStackTrace();
							}
							}
						
					}
				});
	}

	// 判断是否存在这个用户
	public void isExist(String phone) {
		// Unlike register and changepass, this reply is only forwarded and leaves the saved status
		// unchanged.
		httpRequest("/member/memberIsExist.json?mobile=" + encodeParam(phone), new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				String mess1 = jo == null ? null : new String(jo.toString().getBytes());

				if (mess1 != null) {
					try {OnMessageResponse(url, jo, status);} catch (JSONException e) {
						e.printStackTrace();
					}
					}
				
			}
		});

	}

	// 找回密码
	public void findpass(String phone, String newpassword) {
		httpRequest("/member/findPassword.json?mobile=" + encodeParam(phone) + "&newPassword=" + encodeParam(newpassword), new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				String mess1 = jo == null ? null : new String(jo.toString().getBytes());

				if (mess1 != null) {
					try {
						OnMessageResponse(url, jo, status);
						} catch (JSONException e) {
						e.printStackTrace();
					}
					}
				
			}
		});
	}

}
