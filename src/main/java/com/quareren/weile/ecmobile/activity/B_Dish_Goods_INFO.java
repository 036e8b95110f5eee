/*
 * Shows the detail screen for one snack product. On creation it sets up the title bar and views,
 * reads the stored user ID and location school from shared preferences, and posts a single-product
 * query tagged with message code 38. The HTTP layer answers through handleMessage, which strips a
 * leading byte order mark and passes the JSON text to doResult. doResult fills the picture, name,
 * price, sales count and an HTML description WebView from the first returned item, or shows the
 * empty view with the server message. The views found in initContent must exist before any
 * response arrives, because doResult writes to them directly.
 */
package com.quareren.weile.ecmobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.adapter.B_Dish_Goods_Info_Pinglun;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.A_SNACKS_PRODUCTS;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.widget.PullToRefreshLayout;
import com.quareren.weile.ecmobile.widget.PullableListView;
import com.quareren.weile.ecmobile.widget.RefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零食详情
 */
public class B_Dish_Goods_INFO extends BaseActivity implements
		View.OnClickListener {
	private ImageButton tittle_left;
	private TextView tittle_content;
	private static final int REQUESTCODE = 4096;
	private TextView b_dish_info_tv_name;
	private TextView b_dish_info_privce;
	private TextView b_dish_info_activity_title_tv;
	private TextView b_dish_info_activity_content_tv;
	private TextView b_dish_info_salecount;
	private LinearLayout b_dish_info_about_ly;
	private TextView b_dish_info_about_tv;
	private LinearLayout b_dish_info_comment_ly;
	private TextView b_dish_info_comment_tv;
	private View b_dish_info_about_line;
	private View b_dish_info_comment_line;
	private ImageView b_dish_info_iv_pic;
	/**
	 * Sent as the request's strRefID and always copied from schoolID, so it is 0 when no school
	 * info is stored.
	 */
	private int refID;
	private int schoolID;
	private WebView b_dish_goods_info_wv;
	private PullableListView b_dish_goods_info_pls;
	private LinearLayout content_empty;
	private TextView content_empty_tv;
	private int ifDefault;
	public static final int SETIFDEFAULT_MODE = 4;
	private LOCATION_SCHOOL_INFO school_info;
	/**
	 * Stays 0 when no UserID is stored; filled in initData.
	 */
	private int userID;
	private String orderNumberID;
	private B_Dish_Goods_Info_Pinglun b_dish_goods_info_Pinglun_adt;
	private int productTypeId;
	private int productID;

	DisplayImageOptions options_low = EcmobileApp.options_low;
	private PullToRefreshLayout b_dish_goods_info_refresh;
	/**
	 * Read from the launching Intent's "isShopcar" extra, defaulting to 0.
	 */
	private int isShopcar = 0;
	private int pageNum = 1;
	private int pageSize = 10;
	private List<A_SNACKS_PRODUCTS> b_dish_goods_info_date = new ArrayList<A_SNACKS_PRODUCTS>();

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 38 is the code passed to doPost in getOnlyProductList_service, so this case receives
		// that request's response body as a String.
		case 38:
			String result = (String) msg.obj;
			// A leading U+FEFF byte order mark would make the JSONObject parse in doResult fail,
			// so one such character is dropped before parsing.
			if (result.startsWith("\ufeff"))
				result = result.substring(1);
			LogUtils.e("log", "返回结果值：resule" + result + "  ");
			doResult(result);
			break;

		default:
			break;
		}
		return false;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_dish_goods_info);
		// schoolID is still 0 at this point; initData sets refID again after loading the stored
		// school.
		refID = schoolID;
		isShopcar = getIntent().getIntExtra("isShopcar", 0);
		initHeadView();
		initContent();
		// initData must run after initContent because the response handling writes into the views
		// looked up there.
		initData();
	}

	private void initHeadView() {
		tittle_left = (ImageButton) findViewById(R.id.tittle_left);
		tittle_left.setVisibility(View.VISIBLE);// 显示左上角图片
		tittle_content = (TextView) findViewById(R.id.tittle_content);
		tittle_content.setVisibility(View.VISIBLE);// 显示头名称
		tittle_content.setText("零食详情");
		tittle_left.setOnClickListener(this);
	}

	/**
	 *  / description： 初始化控件数据
	 *   / @return void 
	 */
	private void initContent() {
		b_dish_info_iv_pic = (ImageView) findViewById(R.id.b_dish_info_iv_pic);
		b_dish_info_tv_name = (TextView) findViewById(R.id.b_dish_info_tv_name);
		b_dish_info_activity_title_tv = (TextView) findViewById(R.id.b_dish_info_activity_title_tv);
		b_dish_info_privce = (TextView) findViewById(R.id.b_dish_info_privce);
		b_dish_info_activity_content_tv = (TextView) findViewById(R.id.b_dish_info_activity_content_tv);
		b_dish_info_activity_content_tv = (TextView) findViewById(R.id.b_dish_info_activity_content_tv);
		b_dish_info_salecount = (TextView) findViewById(R.id.b_dish_info_salecount);
		b_dish_info_about_ly = (LinearLayout) findViewById(R.id.b_dish_info_about_ly);
		b_dish_info_about_tv = (TextView) findViewById(R.id.b_dish_info_about_tv);
		// The about tab starts selected, with a red underline under it.
		b_dish_info_about_tv.setSelected(true);
		b_dish_info_about_line = (View) findViewById(R.id.b_dish_info_about_line);
		b_dish_info_about_line.setBackgroundColor(Color.RED);
		b_dish_info_comment_ly = (LinearLayout) findViewById(R.id.b_dish_info_comment_ly);
		b_dish_info_comment_tv = (TextView) findViewById(R.id.b_dish_info_comment_tv);
		b_dish_goods_info_wv = (WebView) findViewById(R.id.b_dish_goods_info_wv);
		b_dish_goods_info_refresh = (PullToRefreshLayout) findViewById(R.id.b_dish_goods_info_refresh);
		b_dish_goods_info_pls = (PullableListView) findViewById(R.id.b_dish_goods_info_pls);
		// Both callbacks only delegate to RefreshListener, so pull and load-more gestures send no
		// request from this screen.
		b_dish_goods_info_refresh.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				super.onRefresh(pullToRefreshLayout);

			}

			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);

			}

		});
		content_empty = (LinearLayout) findViewById(R.id.content_empty);
		content_empty_tv = (TextView) findViewById(R.id.content_empty_tv);
	}

	/**
	 *  / description：initData初始化数据
	 *   / @return void 
	 */
	private void initData() {
		String UserID = SharedPreferencesUtil.readUserID(mContext, "UserID");
		if (!TextUtils.isEmpty(UserID)) {
			// Integer.parseInt throws NumberFormatException on a non-numeric stored value; an
			// empty or missing value leaves userID at 0.
			userID = Integer.parseInt(UserID);
		}
		String school_str = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
		if (!TextUtils.isEmpty(school_str)) {
			// Only getSchoolID is used from the stored school JSON; without that JSON, schoolID
			// and refID stay 0.
			school_info = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(school_str, LOCATION_SCHOOL_INFO.class);
			schoolID = school_info.getSchoolID();
		}
		refID = schoolID;
		// 获取产品ID WHERE
		productTypeId = getIntent().getIntExtra("productTypeId", 0);
		productID = getIntent().getIntExtra("productID", 0);
		// Requests page 1 with page size 1 and a filter built from the product ID, e.g. productID
		// 57 gives "wk_products.ProductID==57"; the order-by is empty and productTypeId goes in as
		// the data type.
		getOnlyProductList_service(1, 1, "wk_products.ProductID==" + productID, "", productTypeId,
				refID, userID);
	}

	/**
	 * 请求单个产品详情
	 */
	private void getOnlyProductList_service(int pageNum, int pageSize, String strWhere,
			String strOrderBy, int strDataType, int strRefID, int UserID) {
		// The first argument tags the response so handleMessage can route it back to doResult; the
		// body comes from ApiInterface with the parameters in the same order.
		mHttpModeBase.doPost(
				38,
				"http://203.0.113.10:8002/api/api.shop.php?version=v10&vars=",
				ApiInterface.getOnlyProductList_service(pageNum, pageSize, strWhere, strOrderBy,
						strDataType, strRefID, UserID));
	}

	/**
	 *  / description：doResult,解析产品详情并显示
	 * 
	 * @param result
	 */
	private void doResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				// getInt throws JSONException when status is missing or not numeric; the catch
				// below then prints it and the screen is left unchanged.
				int status = obj.getInt("status");
				String resultData = obj.optString("result");

				// Data is shown only when status is 1 and result is a non-empty JSON array; a
				// result that is a plain string or an object falls to the empty branch.
				if (status == 1 && !TextUtils.isEmpty(resultData) && obj.optJSONArray("result") != null && obj.optJSONArray("result").length() > 0) {
					JSONArray resultArray = obj.optJSONArray("result");
					TypeToken<List<A_SNACKS_PRODUCTS>> token = new TypeToken<List<A_SNACKS_PRODUCTS>>() {
					};
					List<A_SNACKS_PRODUCTS> json = JsonUtil.jsonObject(
							resultArray.toString(), token);
					// Only the first product is displayed, matching the page size of 1 in the
					// request.
					ImageLoader.getInstance().displayImage(json.get(0).CoverImg,
							b_dish_info_iv_pic, options_low);
					b_dish_info_tv_name.setText(json.get(0).ProductName);
					b_dish_info_privce.setText("价格：" + json.get(0).NewPrice);
					b_dish_info_salecount.setText("销量：" + json.get(0).SaledAmount);
					// The description field is HTML text, loaded with an empty base URL and UTF-8
					// encoding.
					b_dish_goods_info_wv.loadDataWithBaseURL("", json.get(0).jianjie, "text/html",
							"UTF-8", "");
					b_dish_goods_info_wv.getSettings().setJavaScriptEnabled(true); // 设置WebView属性,启用JS脚本
					// WebViewClientEmb keeps link navigation inside this WebView.
					b_dish_goods_info_wv.setWebViewClient(new WebViewClientEmb());

					b_dish_goods_info_wv.getSettings().setJavaScriptEnabled(true);
					b_dish_goods_info_wv
							.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条风格，滚动条覆盖在WEBVIEW外侧
					b_dish_goods_info_wv.setHorizontalScrollBarEnabled(false);
					b_dish_goods_info_wv.getSettings().setSupportZoom(true);
					b_dish_goods_info_wv.getSettings().setBuiltInZoomControls(true);
					b_dish_goods_info_wv.setHorizontalScrollbarOverlay(true);
					isEMTPY(false);
				} else {
					isEMTPY(true);
					// getString throws when message is absent; the empty view is then already
					// visible but keeps its previous text, and the exception is caught below.
					String message = obj.getString("message");

					LogUtils.e("零食详情：", message + message + "  ");
					content_empty_tv.setText(message);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returning true after loadUrl makes clicked links open in this same WebView instead of being
	 * handed to another app; the page start and finish callbacks only delegate to WebViewClient.
	 */
	public class WebViewClientEmb extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	/**
	 * true shows the empty-content layout; both branches set the refresh layout to GONE, so the
	 * pullable list stays hidden either way.
	 */
	private void isEMTPY(boolean isemtpy) {
		if (isemtpy) {
			content_empty.setVisibility(View.VISIBLE);
			b_dish_goods_info_refresh.setVisibility(View.GONE);

		} else {
			content_empty.setVisibility(View.GONE);
			b_dish_goods_info_refresh.setVisibility(View.GONE);

		}
	}

	/**
	 * Applies to the whole window: an alpha of 1.0 is opaque and 0.0 is fully transparent, and
	 * setAttributes is needed for the change to take effect.
	 */
	private void setTransparency(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title-bar back button closes this screen.
		case R.id.tittle_left:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from started activities get no handling beyond the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
