/*
 * Builds the user profile tab: a list whose single header holds the account summary and a set of
 * entry rows, each opening another screen. Login state, user ID and phone are read from shared
 * preferences when the view is created and again in every onResume, and most taps are gated on
 * that state, sending logged-out users to the login screen. At creation the fragment posts a
 * request under message id 32; handleMessage receives the response, stores the returned
 * configuration list in preferences and shows its first entry's phone number. The service-phone
 * tap later reads that stored list back, and logout goes through a confirm dialog that clears the
 * login flag and reruns onResume.
 */
package com.quareren.weile.ecmobile.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.activeandroid.query.Select;
import com.external.maxwin.view.XListView;
import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.fragment.BaseFragment;
import com.quareren.weile.BeeFramework.view.RoundedWebImageView;
import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.activity.D0_PepaidUpAcitivty;
import com.quareren.weile.ecmobile.activity.D2_User_LeKa_Gallery_Activity;
import com.quareren.weile.ecmobile.activity.D3_User_HongBaoList;
import com.quareren.weile.ecmobile.activity.D5_User_Address;
import com.quareren.weile.ecmobile.activity.D5_User_OrderList;
import com.quareren.weile.ecmobile.activity.Weile_LoginActivity;
import com.quareren.weile.ecmobile.activity.Weile_User_EditInfo;
import com.quareren.weile.ecmobile.activity.Weile_WebViewClient;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.json.Json2ObjectUtil;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.POINTS;
import com.quareren.weile.ecmobile.protocol.TEXTINFO_ENTITY;
import com.quareren.weile.ecmobile.protocol.USER;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class D_UserFragment extends BaseFragment implements XListView.IXListViewListener,
		View.OnClickListener {
	private TextView tittle_content;
	private ImageButton tittle_search_btn, title_left_btn, title_right_btn;
	private ImageView tittle_location, iv_home_location, iv_home_wechat,
			iv_home_credits;
	private Intent intent;
	private XListView xlistView;
	private View headView;
	/**
	 * Image display options taken from the application class, used when loading the logged-in
	 * user's head photo.
	 */
	DisplayImageOptions options_head = EcmobileApp.options_head;
	private RelativeLayout d_user_info, d_user_info_order,
			d_user_info_address, d_weile_address_rl, d_user_info_hongbao,
			d_weile_kefu_rl, d_weile_join_us_rl, d_weile_out_rl;
	private LinearLayout d_user_login_ly, d_user_login_phone_ly,
			d_weile_lecard_ly, d_weile_regpad_ly, d_weile_moneybag_ly;
	private USER user;
	private RoundedWebImageView d_user_info_head_photo;
	private TextView d_user_info_head_name, d_user_login_phone_tv,
			d_weile_kefu_phone_tv;
	/**
	 * Cached copy of the stored login flag, refreshed in onCreateView and onResume and consulted
	 * by onClick and onHiddenChanged.
	 */
	private boolean isLogin_state = false;
	private String userID = null;
	private String Phone = null;
	private String iconPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/personal.png";
	private ArrayList<POINTS> points = new ArrayList<POINTS>();
	/**
	 * Static, so every instance and any other class share it; set to true here just before leaving
	 * for the login screen or placing a service call.
	 */
	public static boolean isRefresh = false;
	private String joins_us_str;
	/**
	 * Set to 1 when the view is built and to 2 once the fragment is hidden; in this class it is
	 * read only by a log print.
	 */
	private int fDownloud = 0;

	@Override
	public boolean handleMessage(Message msg) {
		// Message ids match the id passed to mHttpModeBase.doPost, so case 32 is the response to
		// getInfoTypeList_service.
		switch (msg.what) {
		case 32:
			String result = (String) msg.obj;
			// A leading byte-order mark would make the JSONObject constructor reject the text, so
			// it is removed before parsing.
			if (result.startsWith("\uFEFF")) {
				result = result.substring(1);
			}
			LogUtils.e("系統配置信息", "返回结果值：resule" + result + "  ");
			try {
				JSONObject obj = new JSONObject(result);
				int status = obj.getInt("status");
				obj.optString("result");
				// Only status 1 counts as success; any other status leaves the stored
				// configuration and the phone label as they were.
				if (status == 1) {
					List<TEXTINFO_ENTITY> json = JsonUtil.jsonObject(
							obj.optJSONArray("result").toString(),
							new TypeToken<List<TEXTINFO_ENTITY>>() {
							});
					// The parsed list is serialized back to a string and saved so the
					// service-phone tap can rebuild it later without a new request.
					String str_json = Json2ObjectUtil.simpleListToJsonStr(json,
							null);
					SharedPreferencesUtil.writeConfigInfo(mContext, str_json);// 存储系統配置信息
					// Only the first entry is used here. An empty array makes get(0) throw, which
					// the catch below absorbs, leaving joins_us_str null and the label unchanged.
					joins_us_str = json.get(0).txtDetail;
					String photoNumber = json.get(0).Photo;
					d_weile_kefu_phone_tv.setText(photoNumber);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Returning false leaves the message unmarked as handled, for whatever the base class does
		// with that result.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so root layout params from the XML are not
		// applied against the container.
		View mainView = inflater.inflate(R.layout.d_user_indext, null);
		boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
		isLogin_state = isLogin;
		if (isLogin_state) {
			userID = SharedPreferencesUtil.readUserID(mContext, "UserID");
			Phone = SharedPreferencesUtil.readUserID(mContext, "Phone");
		}
		fDownloud = 1;
		headView = LayoutInflater.from(mContext).inflate(
				R.layout.d_user_main_content, null);
		xlistView = (XListView) mainView.findViewById(R.id.profile_list);
		xlistView.stopRefresh();
		// All visible content lives in this header; with pull refresh and load more switched off
		// and a null adapter, the list shows only the header and never fires onRefresh or
		// onLoadMore.
		xlistView.addHeaderView(headView);
		xlistView.setPullLoadEnable(false);
		xlistView.setPullRefreshEnable(false);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this, 1);
		xlistView.setAdapter(null);
		d_user_info_head_photo = (RoundedWebImageView) headView
				.findViewById(R.id.d_user_info_head_photo);
		d_user_login_ly = (LinearLayout) headView
				.findViewById(R.id.d_user_login_ly);
		d_user_login_phone_ly = (LinearLayout) headView
				.findViewById(R.id.d_user_login_phone_ly);
		d_user_login_phone_tv = (TextView) headView
				.findViewById(R.id.d_user_login_phone_tv);
		d_weile_lecard_ly = (LinearLayout) headView
				.findViewById(R.id.d_weile_lecard_ly);
		d_weile_lecard_ly.setOnClickListener(this);
		d_weile_regpad_ly = (LinearLayout) headView
				.findViewById(R.id.d_weile_regpad_ly);
		d_weile_regpad_ly.setOnClickListener(this);
		d_weile_moneybag_ly = (LinearLayout) headView
				.findViewById(R.id.d_weile_moneybag_ly);
		d_weile_moneybag_ly.setOnClickListener(this);
		d_user_info_order = (RelativeLayout) headView
				.findViewById(R.id.d_user_info_order);

		d_weile_address_rl = (RelativeLayout) headView
				.findViewById(R.id.d_weile_address_rl);

		d_user_info_hongbao = (RelativeLayout) headView
				.findViewById(R.id.d_user_info_hongbao);
		d_user_info_address = (RelativeLayout) headView
				.findViewById(R.id.d_user_info_address);
		d_weile_kefu_rl = (RelativeLayout) headView
				.findViewById(R.id.d_weile_kefu_rl);
		d_weile_join_us_rl = (RelativeLayout) headView
				.findViewById(R.id.d_weile_join_us_rl);
		d_weile_out_rl = (RelativeLayout) headView
				.findViewById(R.id.d_weile_out_rl);

		d_user_info_head_name = (TextView) headView
				.findViewById(R.id.d_user_info_head_name);
		d_weile_kefu_phone_tv = (TextView) headView
				.findViewById(R.id.d_weile_kefu_phone_tv);

		d_user_login_ly.setOnClickListener(this);
		d_user_info_head_photo.setOnClickListener(this);

		d_user_info_order.setOnClickListener(this);
		d_weile_address_rl.setOnClickListener(this);
		d_weile_kefu_rl.setOnClickListener(this);
		d_weile_join_us_rl.setOnClickListener(this);
		d_weile_out_rl.setOnClickListener(this);

		// Sent last because the response writes into d_weile_kefu_phone_tv, which must already be
		// bound when handleMessage runs.
		getInfoTypeList_service(1);
		return mainView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		System.out.println("加载状态===========fDownloud:" + fDownloud);
		// On becoming visible again, only the logout row is updated from the cached flag; the
		// header name, photo and phone are redrawn by onResume.
		if (!hidden) {

			if (isLogin_state) {
				d_weile_out_rl.setVisibility(View.VISIBLE);
			} else {
				d_weile_out_rl.setVisibility(View.GONE);
			}
			System.out.println("加载新数据===========onHiddenChanged:UserId:"
					+ userID);

		} else {
			fDownloud = 2;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Login and logout happen in other screens or the exit dialog, so the state is read again
		// from preferences each time the fragment resumes.
		boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
		isLogin_state = isLogin;
		if (isLogin_state) {
			userID = SharedPreferencesUtil.readUserID(mContext, "UserID");
			Phone = SharedPreferencesUtil.readUserID(mContext, "Phone");
		}
		// The logged-in layout needs both the flag and a non-empty stored user ID; a set flag with
		// an empty ID shows the logged-out header.
		if (isLogin && !TextUtils.isEmpty(userID)) {// 已登陆
			d_user_info_head_name.setText("我的容米");
			String head_str = SharedPreferencesUtil.readUserID(mContext,
					"photo");
			ImageLoader.getInstance().displayImage(head_str,
					d_user_info_head_photo, options_head); // 加载頭像
			d_user_login_phone_ly.setVisibility(View.VISIBLE);
			d_user_login_phone_tv.setText(Phone);
			d_user_login_ly.setVisibility(View.GONE);
		} else {// 未登陆
			d_user_info_head_photo.setImageResource(R.drawable.user_head_icon);// 加载頭像
			d_user_info_head_name.setText("亲，你还没有登录哦！");// 加载頭像名字
			d_user_login_ly.setVisibility(View.VISIBLE);
			d_user_login_phone_ly.setVisibility(View.GONE);
		}
		if (isLogin_state) {
			d_weile_out_rl.setVisibility(View.VISIBLE);
		} else {
			d_weile_out_rl.setVisibility(View.GONE);
		}

		System.out.println("D_UserFragment加载新数据====" + isLogin + "UserId:" + userID);

	}

	@Override
	public void onClick(View v) {
		// Since && binds tighter than ||, this reads as (logged in with a user ID) or the service
		// row or the join-us row. For example, a logged-out tap on the order row goes to the else
		// branch and opens login, while a logged-out tap on the join-us row still opens the web
		// page.
		if (isLogin_state && !TextUtils.isEmpty(userID)
				|| v.getId() == R.id.d_weile_kefu_rl
				|| v.getId() == R.id.d_weile_join_us_rl) {
			switch (v.getId()) {
			case R.id.d_user_login_ly:// 登录
				Intent intent = new Intent(getActivity(),
						Weile_LoginActivity.class);
				startActivity(intent);
				break;
			case R.id.d_weile_lecard_ly:
				intent = new Intent(getActivity(),
						D2_User_LeKa_Gallery_Activity.class);
				startActivityForResult(intent, 2);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			case R.id.d_weile_regpad_ly:
				intent = new Intent(getActivity(), D3_User_HongBaoList.class);
				startActivityForResult(intent, 2);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			case R.id.d_weile_moneybag_ly:
				intent = new Intent(getActivity(), D0_PepaidUpAcitivty.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);

				break;
			case R.id.d_user_info_head_photo:
				intent = new Intent(getActivity(), Weile_User_EditInfo.class);
				// userID must hold a decimal integer; any other text makes Integer.parseInt throw
				// NumberFormatException before the edit screen opens.
				int userid = Integer.parseInt(userID);
				intent.putExtra("userID", userid);
				startActivityForResult(intent, 256);
				getActivity().overridePendingTransition(R.anim.push_up_in,
						R.anim.push_bottom_out);
				break;
			case R.id.d_user_info_order:// 订单
				intent = new Intent(getActivity(), D5_User_OrderList.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;

			case R.id.d_weile_address_rl:
				intent = new Intent(getActivity(), D5_User_Address.class);
				intent.putExtra("type", "mine");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;

			case R.id.d_weile_kefu_rl:// 客服电话
				// A logged-out tap reaches this case through the gate above; with an empty userID
				// nothing happens.
				if (!TextUtils.isEmpty(userID)) {
					isRefresh = true;
					// Rebuilds the list saved by handleMessage. If no successful config response
					// has been stored yet, whatever readConfigInfo returns is parsed here instead.
					List<TEXTINFO_ENTITY> json_info = JsonUtil.jsonObject(
							SharedPreferencesUtil.readConfigInfo(mContext),
							new TypeToken<List<TEXTINFO_ENTITY>>() {
							});
					System.out.println("json_size=====" + json_info.size());
					String phone_num;
					if (json_info.size() > 0) {
						phone_num = json_info.get(0).Photo;
						System.out.println("phone_num=====" + phone_num);
						// ACTION_CALL places the call directly instead of opening the dialer,
						// which Android allows only with the call-phone permission.
						Intent intent_s = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + phone_num));
						startActivity(intent_s);
					}

				}
				break;
			case R.id.d_weile_join_us_rl:
				intent = new Intent(getActivity(), Weile_WebViewClient.class);
				intent.putExtra("lunbo_sate", 5);
				// joins_us_str stays null until a successful config response has been handled, so
				// an early tap passes a null extra.
				intent.putExtra("contents", joins_us_str);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
				break;
			case R.id.d_weile_out_rl:
				// Checks the stored flag rather than isLogin_state, so a logout done elsewhere
				// since the last resume is noticed here.
				if (!SharedPreferencesUtil.readLoginState(mContext)) {
					ToastFactory.getToast(mContext, "您还未登录，请先登录").show();
					return;
				} else {
					// After exitApp returns, control falls through to default, which only breaks.
					exitApp();
				}
			default:
				break;
			}
		} else {
			// Any gated tap from a logged-out user lands here and opens login, whichever row was
			// touched.
			isRefresh = true;
			intent = new Intent(getActivity(), Weile_LoginActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_buttom_in,
					R.anim.push_buttom_out);
		}
	}

	/**
	 * 获取系统信息
	 */
	private void getInfoTypeList_service(int infoType) {

		// Response arrives asynchronously in handleMessage under the same id 32.
		mHttpModeBase.doPost(32,
				"http://203.0.113.75:8002/api/api.php?version=v10&vars=",
				ApiInterface.getInfoTypeList_service(infoType));
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 根据id得到用户的信息
	 * */
	public static USER userInfo(String userID) {
		// ActiveAndroid query returning the first locally stored USER row whose USER_id column
		// equals the given id, or null when there is none.
		return new Select().from(USER.class).where("USER_id = ?", userID)
				.executeSingle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the "Profile" page in Umeng analytics each time the fragment pauses.
		MobclickAgent.onPageEnd("Profile");
	}

	private void exitApp() {
		AlertDialog.Builder exit = new AlertDialog.Builder(mContext);
		exit.setTitle("提醒");
		exit.setMessage("你确定要退出吗？");
		// The positive button carries the cancel label and only closes the dialog; logout is wired
		// to the negative button.
		exit.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialog.cancel();
					}
				});
		exit.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						SharedPreferencesUtil.readLoginCategory(mContext);
						// Clears the stored login flag and records an explicit sign-out; the user
						// ID and phone entries are not removed by the shown code.
						SharedPreferencesUtil.writeLoginState(mContext, false);
						SharedPreferencesUtil.writeIsUseOUT(mContext, true);

						// Calling onResume directly redraws the header and hides the logout row
						// from the now-false login flag without waiting for a real lifecycle
						// resume.
						onResume();
					}
				});
		exit.show();
	}

	/**
	 * Restart the application.
	 */
	protected void restartApplication() {
		// Builds the launcher intent for this app's own package; CLEAR_TOP then removes the
		// activities above that launcher activity when it is already in the task.
		Intent intent = mContext.getPackageManager()
				.getLaunchIntentForPackage(mContext.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

}
