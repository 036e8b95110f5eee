/*
 * Shows the signed-in user's delivery addresses for the current school in a pull-to-refresh list,
 * and lets the user add an address or choose a default one. onCreate reads the isShopcar and
 * isLeCard extras, builds the title bar and list, then initData loads the user and school IDs from
 * SharedPreferences and posts the list request. Replies come back through handleMessage keyed by
 * request code: 9 goes to doResult, which caches the list, updates the shared
 * EcmobileMainActivity.dormID and fills the adapter. A SETIFDEFAULT_MODE message sends the
 * set-default request (code 19), and its success reply reloads the list. The noAdressInfo flag set
 * by doResult decides whether leaving hands result code 515 back to the caller.
 */
package com.quareren.weile.ecmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.external.maxwin.view.XListView;
import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.adapter.D5_User_Address_Adapter;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.D5_USER_ADDRESS;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class D5_User_Address extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {

	/**
	 * The msg.what value that handleMessage treats as a request to make the address in arg1 the
	 * default; 9 and 19 are the codes of the list and set-default replies.
	 */
	public static final int SETIFDEFAULT_MODE = 4;
	private ImageButton tittle_left;
	private LinearLayout title_left_ly;
	private TextView tittle_content;
	private TextView tittle_content_right;
	private XListView d5_address_list;
	private D5_User_Address_Adapter d5_user_address_adapter;
	private LinearLayout content_empty;// 空布局
	private TextView content_empty_tv;

	private int userID;// 用户ID
	private int schoolID;// 学校ID
	/**
	 * List filter sent with every list request; initData sets it to 0 and each reload reuses it.
	 */
	private int ifDefault;
	private LOCATION_SCHOOL_INFO school_info;
	/**
	 * Launch extras: when isShopcar is 1 the shared dormID is left alone, and a nonzero value of
	 * either one becomes the adapter's mode.
	 */
	private int isShopcar = 0;
	private int isLeCard = 0;

	/**
	 * True when the last successful load returned exactly one address.
	 */
	private boolean lastOne = true;
	/**
	 * 0 after a load that returned no addresses or a failure status, 1 otherwise; it starts at 1
	 * so that leaving before any reply does not report an empty list.
	 */
	private int noAdressInfo = 1;
	/**
	 * Time of the last back press while this screen is the task root, used for the
	 * press-twice-to-exit check.
	 */
	private long exitTime = 0L;

	/**
	 * The same list instance is handed to the adapter on the first load; later loads refill it in
	 * place so the adapter's reference stays current.
	 */
	private List<D5_USER_ADDRESS> d5_user_address_ls = new ArrayList<D5_USER_ADDRESS>();

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case SETIFDEFAULT_MODE:
			int addressID = msg.arg1;
			int ifDefault = msg.arg2;
			String result_default = (String) msg.obj;
			// Only a positive address ID triggers the server call and caches msg.obj as the
			// default address; otherwise the message is just logged.
			if (addressID > 0) {
				setDefaultShAddres_service(userID, addressID);
				SharedPreferencesUtil.writeGoodsDefalutAddress(mContext,
						result_default);
			}
			LogUtils.e("default_Address", result_default);
			LogUtils.e("设置默认地址", "返回结果值：addressID" + addressID
					+ "ifDefault===" + ifDefault);

			break;

		case 9:
			String result = (String) msg.obj;
			// Strips a leading byte order mark, which JSONObject would not accept as the start of
			// JSON.
			if (result.startsWith("\uFEFF")) {
				result = result.substring(1);
			}
			LogUtils.e("wq", "返回结果值：resule" + result + "  ");
			doResult(result);
			break;

		case 19:// 设置默认使用地址
			String result_s = (String) msg.obj;
			if (result_s.startsWith("\uFEFF")) {
				result_s = result_s.substring(1);
			}
			LogUtils.e("wq", "返回结果值：resule" + result_s + "  ");
			try {
				JSONObject obj = new JSONObject(result_s);
				int status = obj.getInt("status");
				// getInt throws when buildid is absent, so a status-1 reply without it still ends
				// in the failure toast.
				int buildid = obj.getInt("buildid");
				if (status == 1) {
					// When opened from the cart, the dorm and the list stay as they are; otherwise
					// the new default's building becomes the shared dormID, is persisted per
					// school and user, and the list is reloaded to show the new default.
					if (isShopcar != 1) {
						EcmobileMainActivity.dormID= buildid;
						SharedPreferencesUtil.writeAddressDormID(mContext,schoolID, userID,buildid);
						getShAddresList_service(userID, schoolID, this.ifDefault);
					}
					ToastFactory.getToast(mContext, "设置默认成功").show();
				}
			} catch (JSONException e) {
				ToastFactory.getToast(mContext, "设置失败").show();
				e.printStackTrace();
			}
			break;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d5_address_list);
		isShopcar = getIntent().getIntExtra("isShopcar", 0);
		isLeCard = getIntent().getIntExtra("isLeCard", 0);
		initHeadView();
		initContent();
		initData();
	}

	private void initHeadView() {
		title_left_ly = (LinearLayout) findViewById(R.id.title_left_ly);
		tittle_left = (ImageButton) findViewById(R.id.tittle_left);
		tittle_left.setVisibility(View.VISIBLE);
		tittle_content = (TextView) findViewById(R.id.tittle_content);
		tittle_content.setVisibility(View.VISIBLE);
		tittle_content.setText("收货地址");
		title_left_ly.setOnClickListener(this);

		tittle_content_right = (TextView) findViewById(R.id.tittle_content_right);
		tittle_content_right.setVisibility(View.VISIBLE);
		tittle_content_right.setText("新 增");
		tittle_content_right.setOnClickListener(this);

	}

	private void initContent() {
		d5_address_list = (XListView) findViewById(R.id.d5_address_list);
		d5_address_list.stopRefresh();
		d5_address_list.setPullLoadEnable(false);
		d5_address_list.setPullRefreshEnable(true);
		d5_address_list.setRefreshTime();
		d5_address_list.setXListViewListener(this,1);
		// The adapter is still null here; setAdapter attaches the real one after the first
		// successful load.
		d5_address_list.setAdapter(d5_user_address_adapter);

		content_empty = (LinearLayout) findViewById(R.id.content_empty);
		content_empty_tv = (TextView) findViewById(R.id.content_empty_tv);

	}

	private void initData() {
		// With no stored user ID, userID stays 0, and without saved school info schoolID stays 0;
		// the request is still sent with those zeros.
		String UserID = SharedPreferencesUtil.readUserID(mContext, "UserID");
		if (!TextUtils.isEmpty(UserID)) {
			userID = Integer.parseInt(UserID);
		}
		String school_str = SharedPreferencesUtil
				.readLocationSchoolInfo(mContext);
		if (!TextUtils.isEmpty(school_str)) {
			school_info = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(school_str,
					LOCATION_SCHOOL_INFO.class);
			schoolID = school_info.getSchoolID();
		}
		ifDefault = 0;// 获取所有地址
		getShAddresList_service(userID, schoolID, ifDefault);
	}

	private void getShAddresList_service(int UserID, int SchoolID,
			int IfDefault) {
		// The reply is delivered to handleMessage with what 9.
		mHttpModeBase.doPost(9, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=",
				ApiInterface.getShAddresList_service(UserID, SchoolID,
						IfDefault));
	}

	private void setDefaultShAddres_service(int UserID, int AddressID) {
		// The reply is delivered to handleMessage with what 19.
		mHttpModeBase.doPost(19, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=",
				ApiInterface.setDefaultShAddres_service(UserID, AddressID));
	}

	/**
	 * A status of 1 with a non-empty "result" is parsed as an address array, cached raw and shown;
	 * any other status shows the server's "message" in the empty view. For example, three
	 * addresses give lastOne false and noAdressInfo 1, and the first address's build ID becomes
	 * dormID.
	 */
	private void doResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				int status = obj.getInt("status");
				String result_str = obj.optString("result");
				System.out.println("结果集:" + result_str);

				if (status == 1 && !TextUtils.isEmpty(result_str)) {
					List<D5_USER_ADDRESS> json = JsonUtil.jsonObject(obj
							.optJSONArray("result").toString(),
							new TypeToken<List<D5_USER_ADDRESS>>() {
							});
					SharedPreferencesUtil.writeALLGoodsAddress(mContext,
							result_str);
					if (isShopcar != 1) {
						if (json != null && json.size() > 0) {
							// The first entry in the server's order supplies the dorm.
							EcmobileMainActivity.dormID= json.get(0)
									.getBuildID();
							SharedPreferencesUtil.writeAddressDormID(mContext,
									schoolID, userID, json.get(0).getBuildID());
						}
					}
					isEMTPY(false);
					if (json.size() == 1) {
						lastOne = true;

					} else {
						lastOne = false;
					}
					// The text "[]" passes the non-empty check above, so this branch can still see
					// zero entries; the list then stays visible but empty.
					if (json.size() == 0) {
						noAdressInfo = 0;

					} else {
						noAdressInfo = 1;
					}
					setAdapter(json);
				} else {
					noAdressInfo = 0;

					// getString throws when "message" is absent, which ends in the catch block
					// without changing the views.
					String message = obj.getString("message");
					LogUtils.e(
							"wq",
							new StringBuilder(String.valueOf(message))
									.append(message).append("  ").toString());
					content_empty.setVisibility(View.VISIBLE);
					content_empty_tv.setText(message);
					d5_address_list.setVisibility(View.GONE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The first call creates the adapter bound to the given list, with mode isShopcar if that is
	 * nonzero, else isLeCard if nonzero, else 0. Later calls copy the new entries into that same
	 * list and notify the adapter.
	 */
	private void setAdapter(final List<D5_USER_ADDRESS> d5_user_address) {
		if (d5_user_address_adapter == null) {

			d5_user_address_ls = d5_user_address;

			if (isShopcar != 0) {
				d5_user_address_adapter = new D5_User_Address_Adapter(mContext,
						mHandler, d5_user_address_ls, userID, isShopcar);

			}  else {
				if (isLeCard != 0) {
					d5_user_address_adapter = new D5_User_Address_Adapter(
							mContext, mHandler, d5_user_address_ls, userID,
							isLeCard);

				} else {
					d5_user_address_adapter = new D5_User_Address_Adapter(
							mContext, mHandler, d5_user_address_ls, userID, 0);
				}
			}

			d5_address_list.setAdapter(d5_user_address_adapter);

		} else {

			d5_user_address_ls.clear();
			d5_user_address_ls.addAll(d5_user_address);
			d5_user_address_adapter.notifyDataSetChanged();

		}

	}

	private void isEMTPY(boolean isemtpy) {
		if (isemtpy) {
			content_empty.setVisibility(View.VISIBLE);
			d5_address_list.setVisibility(View.GONE);
		} else {
			content_empty.setVisibility(View.GONE);
			d5_address_list.setVisibility(View.VISIBLE);
		}
	}

	private void setTransparency(float f) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_ly:
			// With no addresses, the caller gets result code 515 and a noAdressInfo extra of 0;
			// otherwise the screen just closes.
			if (noAdressInfo == 0) {
				Intent i = new Intent();
				Bundle b = new Bundle();
				b.putInt("noAdressInfo", this.noAdressInfo);
				i.putExtras(b);
				setResult(515, i);
				this.finish();
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else {
				finish();
			}
			break;

		case R.id.tittle_content_right:// 增加地址
			Intent intent = new Intent(mContext, D5_User_Address_Add.class);
			intent.putExtra("userID", userID);
			intent.putExtra("schoolID", schoolID);
			// onActivityResult reloads the list for this request code whatever the result code is,
			// so a cancelled add still refreshes.
			startActivityForResult(intent, REQUESTCODE);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

			break;

		default:
			break;
		}
	}

	private static final int REQUESTCODE = 4096;

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE) {
			System.out.println("修改后返回刷新==========");
			getShAddresList_service(userID, schoolID, ifDefault);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When another screen is below this one, back behaves like the title back button. At
			// the task root, the first press shows a toast and records the time, and a second
			// press within 2000 ms exits the process: presses at 0 and 1500 ms exit, while presses
			// at 0 and 2500 ms only toast again.
			if (!isTaskRoot()) {
				if (noAdressInfo == 0) {
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putInt("noAdressInfo", this.noAdressInfo);
					i.putExtras(b);
					setResult(515, i);
					this.finish();
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				} else {
					this.finish();
				}
			} else {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					System.exit(0);
				}
			}
		}
		return false;
	}

}
