/*
 * Shows the signed-in user's cards in a Gallery, with a detail panel for the selected card, and
 * lets the user buy more or redeem one. onCreate and onResume call udateData, which reads the
 * login state, user ID and school from SharedPreferences and posts a list request. The reply comes
 * back to handleMessage as what 64 and goes through doResult into infiData and setAdapter.
 * Redeeming needs an address first: leCardID, amount and remark are kept in fields while
 * D5_User_Address runs, then submitted as what 66. onActivityResult picks up the chosen address
 * before the submit.
 */
package com.quareren.weile.ecmobile.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.adapter.D2_User_LeKa_Gallery_Adapter;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.D2_USER_LEKA_LIST_ENTITY;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的乐卡界面
 */

public class D2_User_LeKa_Gallery_Activity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Time in milliseconds of the last back press when this activity is the task root; a second
	 * press within 2000 ms of it exits the process.
	 */
	private long exitTime;
	private int isShopcar = 0;
	private int sumbit_order = 0;
	private int pageNum = 1;
	private int pageSize = 10;
	private int what = 0;
	private int refID;
	private int refType = 0;
	private int isLeCard = 0;
	private int userID;
	private int schoolID;
	private String schoolName;
	private int addressID = 0;
	private int leCardID = 0;
	private int amount = 0;
	private double orderTotals;
	private String remark;
	/**
	 * Set to 1 by onCreate and to 2 by onStop, so only the first onResume after onCreate skips the
	 * reload that onCreate already started.
	 */
	private int isFirstDown = 0;// 第一次拉取数据
	/**
	 * Index of the card shown in the detail panel. Set by the gallery's selection callback and
	 * clamped in doResult when a shorter list arrives.
	 */
	private int grall_pos = 0;
	private int getAbout_tv_state = 0;// 为0时领取说明隐藏，为1时显示
	// 控件
	private ScrollView lecard_getAbout_scrollview;
	private ImageButton title_left;
	private LinearLayout title_left_ly;
	private TextView title_content;
	private LinearLayout gallery_lyt;
	private Gallery gallery;
	private TextView d2_user_leka_name_tv, d2_user_leka_needcounts_tv,
			d2_user_leka_havedcounts_tv, d2_user_leka_useabout_tv;
	private EditText d2_user_leka_remark_et;
	private ImageView d2_user_leka_aboutsget_iv;
	private TextView d2_user_leka_aboutsget_tv, d2_user_leka_buyed_tvbtn,
			d2_user_leka_account_tvbtn, alertdialog_content_tv;
	private LinearLayout content_empty;
	private TextView content_empty_tv;

	private D2_User_LeKa_Gallery_Adapter h_listview_adt;

	private LOCATION_SCHOOL_INFO school_info;// 学校信息

	/**
	 * After the first successful response, this field points at that response's list object
	 * itself. The adapter, the selection callback and the click handlers all read it by index.
	 */
	private List<D2_USER_LEKA_LIST_ENTITY> d3_user_hongbaolist_date = new ArrayList<D2_USER_LEKA_LIST_ENTITY>();// 创建一个空的对象，供第一次访问数据时使用

	@Override
	public boolean handleMessage(Message msg) {
		Bundle bundle;
		int position;
		switch (msg.what) {
		// The reply is passed to doResult only after any leading BOM is removed, because a BOM
		// before the opening brace makes JSONObject fail.
		case 64:
			String result = (String) msg.obj;
			if (result.startsWith("\ufeff"))// 去掉BOM头
			{
				result = result.substring(1);
			}
			LogUtils.e("乐卡返回", " result=" + result + "  ");
			doResult(result);
			break;
		case 66:
			String result_add = (String) msg.obj;
			if (result_add.startsWith("\ufeff"))// 去掉BOM头
			{
				result_add = result_add.substring(1);
			}
			LogUtils.e("使用返回", " result_add=" + result_add + "  ");
			try {
				// Only status 1 counts as success and opens the card list screen. Any other status
				// shows a failure toast, and malformed JSON is only printed.
				JSONObject o = new JSONObject(result_add);
				int status = o.getInt("status");
				if (status == 1) {
					// 跳转到乐卡列表界面
					Intent i = new Intent(D2_User_LeKa_Gallery_Activity.this,
							D2_User_LeKa_List.class);
					startActivity(i);
				} else {
					ToastFactory.getToast(mContext, "对不起，兑换失败").show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 67:
			// Copies the card ID, amount and remark from the Bundle into fields, so the same
			// values are still available if the address picker has to run first.
			Bundle result_b = (Bundle) msg.obj;
			if (null != result_b) {
				leCardID = result_b.getInt("LeCardID");
				amount = result_b.getInt("Amount");
				remark = result_b.getString("Remark");
				// A stored address lets the redeem go out at once, with the amount negated and
				// refType 1. Otherwise the address screen opens with request code 256, and
				// onActivityResult finishes the submit.
				if (addressID > 0) {
					addMyLeCard_service(0, addressID, leCardID, userID,
							schoolID, -amount, remark, 1);
				} else {
					isLeCard = 1;
					Intent intent = new Intent(mContext, D5_User_Address.class);
					intent.putExtra("userID", userID);
					intent.putExtra("schoolID", schoolID);
					intent.putExtra("isLeCard", 1);
					startActivityForResult(intent, 256);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_left_in, R.anim.push_right_out);
				}
			}

			LogUtils.e("使用乐卡按钮返回",
					" result_add=" + result_b.toString() + "  ");

			break;
		// The position in arg1 indexes the current card list, whose claim remark fills the dialog.
		// Pos_X and Pos_Y are only logged.
		case 99:
			bundle = (Bundle) msg.obj;
			String pos_X = bundle.getString("Pos_X");
			String pos_Y = bundle.getString("Pos_Y");
			position = msg.arg1;
			LogUtils.e("获取乐卡说明返回", " X_result=" + pos_X + "点击位置：" + position);
			creatAlertDialog_LeCard(d3_user_hongbaolist_date.get(position)
					.getGetLeCardRemark());
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isFirstDown = 2;
	}

	/**
	 * 刷新数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// After onCreate, isFirstDown is 1 and the reload is skipped. Returning from the login or
		// address screen passes through onStop first, which sets it to 2, so the list is reloaded.
		if (isFirstDown != 1) {
			udateData();
		}

	}

	/**
	 * 初始化界面和数据
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The stored school JSON sets schoolID and schoolName. Any parse exception is only printed
		// and leaves schoolID at 0.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d2_leka_index);
		// 获取初始的数据
		String school_info_json = SharedPreferencesUtil
				.readLocationSchoolInfo(mContext);
		if (!TextUtils.isEmpty(school_info_json)) {
			try {
				school_info = JsonUtil.fromJson(school_info_json,
						LOCATION_SCHOOL_INFO.class);
				String intent_schoolID = school_info.getSchoolID() + "";
				String intent_schoolName = school_info.getSchoolName();
				String intent_minMoney = school_info.getMinMoney() + "";
				if (TextUtils.isEmpty(intent_minMoney)) {

				}

				if (!TextUtils.isEmpty(intent_schoolID)) {
					schoolID = Integer.parseInt(intent_schoolID);
					schoolName = intent_schoolName;
					Log.e("search_school", "schoolID==" + schoolID
							+ "schoolName==" + schoolName);
				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		// Must be set before the activity's first onResume so that the data is not requested twice
		// when it starts.
		isFirstDown = 1;
		// refID takes whatever schoolID was parsed above, or 0.
		refID = schoolID;
		initHeadView();
		initContent();
		udateData();// 即时刷新
	}

	/**
	 * 头部布局加载
	 */
	private void initHeadView() {
		// Both the back icon's container and the hardware back key lead to the same close-or-exit
		// logic in onClick and onKeyDown.
		title_left_ly = (LinearLayout) findViewById(R.id.title_left_ly);
		title_left = (ImageButton) findViewById(R.id.tittle_left);
		title_left.setVisibility(View.VISIBLE);
		title_content = (TextView) findViewById(R.id.tittle_content);
		title_content.setText("我的乐卡");
		title_content.setVisibility(View.VISIBLE);
		title_left_ly.setOnClickListener(this);
	}

	/**
	 * Gallery布局加载
	 */
	private void initContent() {
		gallery = (Gallery) findViewById(R.id.lecard_gallery);
		// Each selection records the position and refills the detail panel from the card list,
		// which is the adapter's backing list after the first load.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				/** 记下当前的position **/
				grall_pos = position;
				infiData(d3_user_hongbaolist_date.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		d2_user_leka_name_tv = (TextView) findViewById(R.id.d2_user_leka_name_tv);
		d2_user_leka_needcounts_tv = (TextView) findViewById(R.id.d2_user_leka_needcounts_tv);
		d2_user_leka_havedcounts_tv = (TextView) findViewById(R.id.d2_user_leka_havedcounts_tv);
		d2_user_leka_useabout_tv = (TextView) findViewById(R.id.d2_user_leka_useabout_tv);
		d2_user_leka_remark_et = (EditText) findViewById(R.id.d2_user_leka_remark_et);
		d2_user_leka_remark_et = (EditText) findViewById(R.id.d2_user_leka_remark_et);
		d2_user_leka_aboutsget_iv = (ImageView) findViewById(R.id.d2_user_leka_aboutsget_iv);
		d2_user_leka_aboutsget_iv.setOnClickListener(this);
		d2_user_leka_buyed_tvbtn = (TextView) findViewById(R.id.d2_user_leka_buyed_tvbtn);
		d2_user_leka_account_tvbtn = (TextView) findViewById(R.id.d2_user_leka_account_tvbtn);
		d2_user_leka_aboutsget_tv = (TextView) findViewById(R.id.d2_user_leka_aboutsget_tv);
		d2_user_leka_aboutsget_tv.setOnClickListener(this);
		alertdialog_content_tv = (TextView) findViewById(R.id.alertdialog_content_tv);
		lecard_getAbout_scrollview = (ScrollView) findViewById(R.id.lecard_getAbout_scrollview);
		// 无数据时显示的内容
		content_empty = (LinearLayout) findViewById(R.id.content_empty);
		content_empty_tv = (TextView) findViewById(R.id.content_empty_tv);

	}

	/**
	 * 刷新数据
	 */
	private void udateData() {
		// When logged in, the stored user ID replaces userID only if it is non-empty, and the
		// stored school replaces schoolID. Both are then sent with refType 0.
		boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
		if (isLogin) {// 已经登录，查询乐卡

			String UserID = SharedPreferencesUtil.readUserID(mContext,
					"UserID");
			if (!TextUtils.isEmpty(UserID)) {
				userID = Integer.parseInt(UserID);
			}
			String school_str = SharedPreferencesUtil
					.readLocationSchoolInfo(mContext);
			if (!TextUtils.isEmpty(school_str)) {
				school_info = JsonUtil.fromJson(school_str,
						LOCATION_SCHOOL_INFO.class);
				schoolID = school_info.getSchoolID();
			}
			getMyLeCard_service(userID, schoolID, 0);
		} else {// 未登录，跳转到登录界面
			// Not logged in: the login screen opens with request code 256. Coming back from it
			// triggers onStop and then onResume, which calls this method again.
			Intent intent = new Intent(mContext, Weile_LoginActivity.class);
			startActivityForResult(intent, 256);
		}

	}

	/**
	 * 数据源记载
	 */
	private void infiData(D2_USER_LEKA_LIST_ENTITY lecard_entity) {
		// The usage remark is wrapped by setSringColor in a #000000 font tag after the label, and
		// the claim remark also goes into the inline help text view.
		d2_user_leka_name_tv.setText(lecard_entity.getLeCardName());
		d2_user_leka_needcounts_tv.setText("需要张数："
				+ lecard_entity.getNeedAmount());
		d2_user_leka_havedcounts_tv.setText("拥有张数："
				+ lecard_entity.getLcCardTotal());
		d2_user_leka_useabout_tv.setText(setSringColor("使用说明：",
				lecard_entity.getRemark(), "#000000", ""));
		alertdialog_content_tv.setText(lecard_entity.getGetLeCardRemark());
		// For example, with 3 cards owned and 5 needed, the use button is disabled and unselected,
		// while the buy button stays selected and clickable. With 5 or more, the use button
		// becomes enabled and selected.
		if (lecard_entity.getLcCardTotal() >= lecard_entity.getNeedAmount()) {// 乐卡拥有数不少于需要数
			// 使用按钮 激活
			d2_user_leka_buyed_tvbtn.setSelected(false);
			d2_user_leka_buyed_tvbtn.setOnClickListener(this);
			d2_user_leka_account_tvbtn.setSelected(true);
			d2_user_leka_account_tvbtn.setEnabled(true);
			d2_user_leka_account_tvbtn.setOnClickListener(this);
		} else {
			// 购买按钮
			d2_user_leka_buyed_tvbtn.setSelected(true);
			d2_user_leka_buyed_tvbtn.setOnClickListener(this);
			// 使用按钮 失效
			d2_user_leka_account_tvbtn.setSelected(false);
			d2_user_leka_account_tvbtn.setEnabled(false);
		}
	}

	/**
	 * 我的乐卡列表请求接口
	 */
	private void getMyLeCard_service(int UserID, int SchoolID, int refType) {
		String Url = "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=";
		// The request is tagged with what 64, so its reply reaches handleMessage case 64.
		mHttpModeBase.doPost(64, Url,
				ApiInterface.getMyLeCard_service(UserID, SchoolID, refType));
	}

	/**
	 * 兑换乐卡的接口
	 */
	private void addMyLeCard_service(int MyLeCardID, int AddressID,
			int LeCardID, int UserID, int SchoolID, int Amount, String Remark,
			int refType) {
		String Url = "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=";
		// The request is tagged with what 66, so its reply reaches handleMessage case 66.
		mHttpModeBase.doPost(
				66,
				Url,
				ApiInterface.addMyLeCard_service(MyLeCardID, AddressID,
						LeCardID, UserID, SchoolID, Amount, Remark, refType));
	}

	/**
	 * 乐卡解析
	 */
	private void doResult(String result) {
		try {
			// An empty string is ignored, and any JSONException is only printed, which leaves the
			// screen as it was.
			if (!TextUtils.isEmpty(result)) {
				JSONObject obj = new JSONObject(result);
				int status = obj.getInt("status");
				String result2 = obj.optString("result");
				// Success needs status 1 and a non-empty result. Anything else shows the empty
				// view with the server's message.
				if (status == 1 && !TextUtils.isEmpty(result2)) {

					// 解析json结果为对象
					List<D2_USER_LEKA_LIST_ENTITY> d2_user_leka_json = JsonUtil
							.jsonObject(obj.optJSONArray("result").toString(),
									new TypeToken<List<D2_USER_LEKA_LIST_ENTITY>>() {
									});
					if (d2_user_leka_json != null
							&& d2_user_leka_json.size() > 0) {
						// Keeps the saved index inside the new list. For example, with grall_pos 5
						// and a reply of 3 cards, min(5, 2) gives 2, so infiData shows the last
						// card.
						grall_pos = Math.min(grall_pos, d2_user_leka_json.size() - 1);
						infiData(d2_user_leka_json.get(grall_pos)); // 刷新数据
					}
					// The gallery is made visible even when the parsed list is null or empty,
					// because only a non-success status shows the empty view.
					isEMTPY(false);
					// 显示数据到适配器
					setAdapter(d2_user_leka_json);
				} else {
					// Reads the message with getString, so a failure reply without a message
					// throws. The catch below then skips the text update, but the empty view has
					// already been switched on.
					isEMTPY(true);
					String message = obj.getString("message");
					LogUtils.e("红包返回：", message + message + "  ");
					content_empty_tv.setText(message);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示数据到适配器
	 */
	private void setAdapter(List<D2_USER_LEKA_LIST_ENTITY> d2_user_leka_json) {

		// On first data, the adapter is built over the received list and set on the gallery. Later
		// replies change that same list in place and notify the adapter, so the adapter never
		// holds a stale reference.
		if (h_listview_adt == null) {
			// 当第一次获取到数据时为date产生实例
			d3_user_hongbaolist_date = d2_user_leka_json;
			h_listview_adt = new D2_User_LeKa_Gallery_Adapter(mContext,
					mHandler, d3_user_hongbaolist_date);
			gallery.setAdapter(h_listview_adt);
		} else {
			// pageNum is never changed here, so it is always 1 and each refresh replaces the list
			// instead of appending to it.
			if (pageNum == 1)
				d3_user_hongbaolist_date.clear();
			// 当不是第一次获取到数据时，存在数据时直接在其下方添加获取到的数据
			d3_user_hongbaolist_date.addAll(d2_user_leka_json);
			h_listview_adt.notifyDataSetChanged();
		}
	}

	/**
	 * 控件显示内容情况
	 */
	private void isEMTPY(boolean isemtpy) {
		// Exactly one of the empty view and the gallery is visible at any time.
		if (isemtpy) {
			content_empty.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.GONE);
		} else {
			content_empty.setVisibility(View.GONE);
			gallery.setVisibility(View.VISIBLE);
		}
	}

	private void setTransparency(float f) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = f;
		getWindow().setAttributes(lp);

	}

	@Override
	public void onClick(View v) {
		// The question-mark icon and the claim-instructions text share getAbout_tv_state, so
		// tapping either one toggles the same scroll view between visible and gone.
		switch (v.getId()) {
		case R.id.title_left_ly:
			if (!isTaskRoot()) {
				finish();
			} else {
				// When this is the task root, the first tap only shows a toast and stores the
				// time. A second tap less than 2000 ms later calls System.exit(0); a later tap
				// restarts the window.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					System.exit(0);
				}
			}
			break;
			case R.id.d2_user_leka_aboutsget_iv:// 问号显示
			if (getAbout_tv_state == 0) {
				getAbout_tv_state = 1;
				lecard_getAbout_scrollview.setVisibility(View.VISIBLE);
			} else {
				getAbout_tv_state = 0;
				lecard_getAbout_scrollview.setVisibility(View.GONE);
			}
			break;

			case R.id.d2_user_leka_aboutsget_tv:// 領取说明问号按钮显示
			if (getAbout_tv_state == 0) {
				getAbout_tv_state = 1;
				lecard_getAbout_scrollview.setVisibility(View.VISIBLE);
			} else {
				getAbout_tv_state = 0;
				lecard_getAbout_scrollview.setVisibility(View.GONE);
			}
			break;
		case R.id.d2_user_leka_buyed_tvbtn:// 购买
			// 跳转到乐卡列表界面
			Intent i = new Intent(D2_User_LeKa_Gallery_Activity.this,
					D2_User_LeKa_List.class);
			// The user and school IDs come from the card at grall_pos, not from the fields filled
			// by udateData.
			i.putExtra("userID",
					d3_user_hongbaolist_date.get(grall_pos).getUserID());
			i.putExtra("schoolID", d3_user_hongbaolist_date.get(grall_pos)
					.getSchoolID());
			startActivity(i);
			break;

			case R.id.d2_user_leka_account_tvbtn:// 使用
			// 乐卡提交
			if (null != d3_user_hongbaolist_date.get(grall_pos)) {
				leCardID = d3_user_hongbaolist_date.get(grall_pos)
						.getLeCardID();
				amount = d3_user_hongbaolist_date.get(grall_pos)
						.getNeedAmount();
				remark = d2_user_leka_remark_et.getText().toString();
				// Same address branch as handleMessage case 67: redeem now if an address is
				// stored, otherwise pick an address first.
				if (addressID > 0) {
					addMyLeCard_service(0, addressID, leCardID, userID,
							schoolID, -amount, remark, 1);
				} else {
					isLeCard = 1;
					Intent intent = new Intent(mContext, D5_User_Address.class);
					intent.putExtra("userID", userID);
					intent.putExtra("schoolID", schoolID);
					intent.putExtra("isLeCard", 1);
					startActivityForResult(intent, 256);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_left_in, R.anim.push_right_out);
				}
			}
			break;
		default:
			break;
		}
	}// end of click

	/**
	 * 根据resultCode判断点击位置进行对应处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode. Only 514 with a non-null Intent triggers
		// the submit, using the AddressID extra or 0, plus the card values stored before the
		// address screen opened.
		switch (resultCode) {
		case 514:
			if (null != data) {
				addressID = data.getExtras().getInt("AddressID", 0);
				addMyLeCard_service(0, addressID, leCardID, userID, schoolID,
						-amount, remark, 1);
			}
			break;

		default:
			break;
		}
	}

	@TargetApi(11)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key uses the same double-press exit rule as the title back button. Every key
		// returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isTaskRoot()) {
				finish();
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

	/**
	 * 未登录弹出对话框
	 */
	private void creatAlertDialog() {
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when first shown and would overwrite an earlier replacement.
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.c_login_show_dialog);
		TextView alert_text = (TextView) myDialog.getWindow().findViewById(
				R.id.alertdialog_text);

		String s = "0577-********";
		SpannableStringBuilder style = new SpannableStringBuilder(s);
		style.setSpan(new ForegroundColorSpan(Color.RED), 0, 3,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		alert_text.setText("对不起，请您先登录！");

		// Touches outside the dialog don't close it, so it ends only through its cancel button or
		// its login button. The login button opens the login screen with request code 256.
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.getWindow().findViewById(R.id.alert_btn2)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
		myDialog.getWindow().findViewById(R.id.alert_btn3)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								Weile_LoginActivity.class);
						startActivityForResult(intent, 256);
						myDialog.dismiss();
					}
				});

	}

	/**
	 * 乐卡领取说明
	 */
	private void creatAlertDialog_LeCard(String content) {
		// Same show-then-replace order as creatAlertDialog. The text view looked up here belongs
		// to the dialog's window, not to the activity's field of the same name.
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.d2_lecard_getabout_dialog);
		TextView alertdialog_content_tv = (TextView) myDialog.getWindow()
				.findViewById(R.id.alertdialog_content_tv);
		ImageView view1 = (ImageView) myDialog.getWindow().findViewById(
				R.id.dialog_closed_icon);
		alertdialog_content_tv.setText(content);

		String s = "0577-********";
		SpannableStringBuilder style = new SpannableStringBuilder(s);
		style.setSpan(new ForegroundColorSpan(Color.RED), 0, 3,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		// Unlike the login dialog, this one closes on an outside touch as well as on its close
		// icon.
		myDialog.setCanceledOnTouchOutside(true);

		myDialog.getWindow()
				.findViewById(R.id.dialog_closed_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (myDialog != null) {
							myDialog.dismiss();
						}
					}
				});

	}

	private Spanned setSringColor(String str1, String str2, String color,
			String str3) {
		// Builds label + font tag + text + suffix as HTML. For example, ("使用说明：", "abc",
		// "#000000", "") becomes 使用说明：<font color='#000000'>abc</font>. str2 is inserted as-is, so
		// any markup in it is parsed too.
		Spanned s = Html.fromHtml(str1 + "<font color='" + color + "'>" + str2
				+ "</font>" + str3);
		return s;
	}

}
