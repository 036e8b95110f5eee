/*
 * Shows the product list for the current school site, with a banner carousel and a checkout bar,
 * and keeps a locally cached cart in step with it. onCreateView reads the cached site and login
 * state from SharedPreferences, then posts the banner request (code 69) and the first product page
 * (code 6) through mHttpModeBase. The responses come back into handleMessage, keyed by request
 * code; product pages are cached, merged with the cached cart amounts and bound by setAdapter,
 * which also recomputes the totals. Quantity changes arrive as DISHSHOPNUM messages and go through
 * setPriceSum, which rewrites the cart cache; checkout submits the whole cart (code 39) and opens
 * the order confirmation screen. fDownloud is 1 until the first display, so only later onResume or
 * onHiddenChanged calls reload from cache.
 */
package com.quareren.weile.ecmobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.PageIndicator;
import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.fragment.BaseFragment;
import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.EcmobileManager;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.activity.C_ShopCar_Order_Confirm;
import com.quareren.weile.ecmobile.activity.Weile_Location_Search_Activity;
import com.quareren.weile.ecmobile.activity.Weile_LoginActivity;
import com.quareren.weile.ecmobile.adapter.B_Dish_Goods_Adapter;
import com.quareren.weile.ecmobile.adapter.Bee_PageAdapter;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.callback.ShopCarNumCallback;
import com.quareren.weile.ecmobile.json.Json2ObjectUtil;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.Banner_LunBo;
import com.quareren.weile.ecmobile.protocol.C_SHOPCAR_PRODUCTS;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.LogUtil;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;
import com.quareren.weile.ecmobile.widget.PullToRefreshLayout;
import com.quareren.weile.ecmobile.widget.PullableListView;
import com.quareren.weile.ecmobile.widget.RefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * handleMessage overrides the BaseFragment handler, which receives both the network responses
 * (what equals the doPost request code) and the local VPCHANGES and DISHSHOPNUM messages.
 */
@SuppressLint("JavascriptInterface")
public class B_DishFragment extends BaseFragment implements
		EcmobileManager.RegisterApp, View.OnClickListener {

	private static final int UPDATE_Snack = 0x5001;
	/**
	 * Message sent by ScrollTask from the scheduler thread so that the banner page change runs on
	 * the handler's thread.
	 */
	private static final int VPCHANGES = 0x1000;
	/**
	 * Message whose obj is an int array laid out as position, new amount, productID and one more
	 * int, in that order; it triggers setPriceSum.
	 */
	private static final int DISHSHOPNUM = 0x3000;
	/**
	 * Request code passed to startActivityForResult when opening the location search screen.
	 */
	private static final int LOCATION = 0x4000;
	private static final int LOCOTION = 0x2000;
	// 设置变量
	private View mainView;
	private ImageView iv_home_location, iv_home_wechat, iv_home_credits;
	private TextView content_empty_tv;
	private LinearLayout b_dist_dish_ly, content_empty;
	private PullToRefreshLayout b_dist_dish_refresh;
	private ViewPager b_dish_banner_viewpager;
	private Bee_PageAdapter advAdapter;
	private ArrayList<View> bannerListView;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Bound to the banner ViewPager only after a banner adapter has been set in handleMessage case
	 * 69.
	 */
	private PageIndicator b_dish_vp_indicator; // 顶部页面滑动条
	private B_Dish_Goods_Adapter d_dish_goods_adapter;
	// 顶部标题
	private ImageView tittle_location;
	private TextView tittle_content;
	private LinearLayout title_content_ly;
	/**
	 * Static, so the value is shared by every instance of this fragment.
	 */
	public static boolean isDishRefresh = false;
	/**
	 * pageNum starts at 1 and pageSize is 4 items per request; pageNum == 1 tells setAdapter to
	 * replace the rows rather than append.
	 */
	private int salerID, productType, shopCarType, pageNum = 1, pageSize = 4,
			fDownloud, strRefID, userID, shopCarNum, schoolID, productID,
			dormID, s, len_car;
	private String schoolName;

	private PullableListView b_dist_dish_pls;
	/**
	 * Backing list handed to B_Dish_Goods_Adapter when it is created; after that it is only
	 * cleared and refilled in place, so the adapter keeps seeing the same instance.
	 */
	private List<C_SHOPCAR_PRODUCTS> d_dish_goods_adt = new ArrayList<C_SHOPCAR_PRODUCTS>();
	/**
	 * Cart snapshot taken when checkout is pressed; it is serialized into the confirmation
	 * screen's "shopcarlist" extra.
	 */
	private List<C_SHOPCAR_PRODUCTS> c_shopcar_products_shp = new ArrayList<C_SHOPCAR_PRODUCTS>();

	/**
	 * Last cart list loaded in doResult or written in setPriceSum.
	 */
	private List<C_SHOPCAR_PRODUCTS> shopcar_products_Shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
	/**
	 * Product page most recently parsed from the server in doResult.
	 */
	private List<C_SHOPCAR_PRODUCTS> d_dish_products_Json = new ArrayList<C_SHOPCAR_PRODUCTS>();
	DisplayImageOptions options_default = EcmobileApp.options_default;
	// 结算部分
	private TextView b_dish_account_count_tv, b_dish_account_total_tv,
			b_dish_account_tvbtn;
	private ImageButton title_left_btn, tittle_search_btn, title_right_btn;
	// 私有标识
	private double minMoney;
	/**
	 * Banner index advanced by ScrollTask and applied in the VPCHANGES case.
	 */
	private int currentItem = 0; // 用来记录顶部滑柱当前的页码
	private float startx, endx;
	/**
	 * rightLength is set in initListener as -30 density-independent pixels converted to pixels.
	 */
	private int scrollWith, rightLength;
	private View headView;
	private PopupWindow popupWindow;
	/**
	 * sumprice_school_qb is the site's minimum order amount; initsumbitDate compares the
	 * qualifying cart subtotal against it.
	 */
	private double sumprice = 0, sumprice_qb = 0, sumprice_school_qb = 0;
	/**
	 * Host activity, cast in onAttach and used to refresh the cart count badge.
	 */
	private ShopCarNumCallback shopCarnum_CB;

	// 私有变量
	private LOCATION_SCHOOL_INFO school_info;

	/**
	 * Every response branch receives the raw response body as a String in msg.obj; the method
	 * returns false in every case.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 商品列表接口返回
		case 6:
			// 访问接口返回值
			String reslut = (String) msg.obj;
			// A leading byte-order mark would make the JSONObject constructor reject the text, so
			// it is stripped before parsing.
			if (reslut.startsWith("\uFEFF")) {
				reslut = reslut.substring(1);
			}

			LogUtils.e("wq", "返回结果值：" + "resule" + reslut + "  ");
			// 解析数据
			doResult(reslut);
			break;
		//
		case 34:
			String reslut_car = (String) msg.obj;
			if (reslut_car.startsWith("\uFEFF")) {
				reslut_car = reslut_car.substring(1);
			}

			// Only the response whose count reaches len_car decides what happens. For example,
			// with len_car = 3, the first two responses are only logged and the third one is
			// parsed.
			s++;
			LogUtils.e("添加购物车", s + "返回结果值：" + reslut_car + "  ");
			if (s == len_car) {
				LogUtils.e("循环结束", "返回结果值：" + reslut_car + "  ");
				try {
					JSONObject obj_car = new JSONObject(reslut_car);
					int status = obj_car.getInt("status");
					String shopCarId = obj_car.optString("ShopCarID");
					// A status other than 1, or a missing ShopCarID, counts as failure and the
					// server's message is shown.
					if (status != 1 || TextUtils.isEmpty(shopCarId)) {
						String message = obj_car.getString("message");
						ToastFactory.getToast(mContext, message);
						LogUtils.e("wq", message + message + "  ");

					} else {
						// On success the cart snapshot is serialized as JSON and passed with the
						// site, cart type, reference id and the new cart id to the order
						// confirmation screen.
						Intent intent = new Intent(mContext,
								C_ShopCar_Order_Confirm.class);
						Bundle date = new Bundle();
						String shopcar_jsons = null;
						List<Class> ls_sc = new ArrayList<Class>();
						try {
							shopcar_jsons = Json2ObjectUtil
									.simpleListToJsonStr(
											c_shopcar_products_shp, ls_sc);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						date.putString("shopcarlist", shopcar_jsons);
						date.putInt("schoolID", schoolID);
						date.putInt("shopCarType", shopCarType);
						date.putInt("refID", strRefID);
						date.putInt("shopCarID", Integer.parseInt(shopCarId));
						intent.putExtras(date);
						startActivity(intent);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			break;
		// Response to the single bulk cart submission made by the checkout button; unlike case 34
		// it needs no response counting.
		case 39:
			String result_AllCar = (String) msg.obj;
			if (result_AllCar.startsWith("\uFEFF")) {
				result_AllCar = result_AllCar.substring(1);
			}

			LogUtils.e("添加购物车", "返回结果值：" + "resule" + result_AllCar + "  ");
			try {
				JSONObject obj_allcar = new JSONObject(result_AllCar);
				int status = obj_allcar.getInt("status");
				String shopAllCarId = obj_allcar.optString("ShopCarID");
				if (status != 1 || TextUtils.isEmpty(shopAllCarId)) {
					String message = obj_allcar.getString("message");

					ToastFactory.getToast(mContext, message).show();
				} else {
					Intent intent = new Intent(mContext,
							C_ShopCar_Order_Confirm.class);
					Bundle date = new Bundle();
					String shopcar_jsons = null;
					List<Class> ls_sc = new ArrayList<Class>();
					try {
						shopcar_jsons = Json2ObjectUtil.simpleListToJsonStr(
								c_shopcar_products_shp, ls_sc);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					date.putString("shopcarlist", shopcar_jsons);
					date.putInt("schoolID", schoolID);
					date.putInt("shopCarType", shopCarType);
					date.putInt("refID", strRefID);
					date.putInt("shopCarID", Integer.parseInt(shopAllCarId));
					intent.putExtras(date);
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 69:
			String result_lb = (String) msg.obj;
			if (result_lb.startsWith("\uFEFF")) {
				result_lb = result_lb.substring(1);
			}

			LogUtils.e("轮播图片列表", result_lb + "  ");
			try {
				JSONObject obj_lb = new JSONObject(result_lb);
				int status_lb = obj_lb.getInt("status");
				String banner_lb = obj_lb.optString("result");
				// A failed or empty banner response leaves the current banner adapter and pages
				// unchanged.
				if (status_lb != 1 || TextUtils.isEmpty(banner_lb)) {

				} else {
					String products_All_str = obj_lb.optJSONArray("result")
							.toString();
					List<Banner_LunBo> banner_json = JsonUtil
							.jsonObject(products_All_str,
									new TypeToken<List<Banner_LunBo>>() {
									});
					if (banner_json != null && banner_json.size() > 0) {
						int len_lb = banner_json.size();
						// One full-bleed ImageView per banner entry; ImageLoader fills each image
						// asynchronously using the shared default options.
						bannerListView = new ArrayList<View>();
						for (int l = 0; l < len_lb; l++) {
							ImageView v = new ImageView(getActivity());
							ImageLoader.getInstance().displayImage(
									banner_json.get(l).getGuangGaoBarImg(), v,
									options_default);
							v.setScaleType(ImageView.ScaleType.FIT_XY);
							bannerListView.add(v);
						}
						// The adapter gets both the views and the parsed entries; the indicator is
						// bound only after the adapter is set, so it reads the new page count.
						advAdapter = new Bee_PageAdapter(getActivity(),
								bannerListView, banner_json);
						b_dish_banner_viewpager.setAdapter(advAdapter);
						b_dish_banner_viewpager.setCurrentItem(0);
						b_dish_vp_indicator.setViewPager(b_dish_banner_viewpager);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// 轮播图的设置
		case VPCHANGES:
			// Runs on the handler thread, so the ViewPager is changed from the thread that
			// delivers these messages rather than from the scheduler thread.
			b_dish_banner_viewpager.setCurrentItem(currentItem);
			break;
		// 获取购物车的商铺数量
		case DISHSHOPNUM:
			// The local productID shadows the field of the same name; setPriceSum uses the id and
			// position from the message.
			int[] stateArr = (int[]) msg.obj;
			final int pos = stateArr[0];
			int num = stateArr[1];
			int productID = stateArr[2];
			int i = stateArr[3];
			setPriceSum(d_dish_goods_adt, productID, num, shopCarType,
					productType, strRefID, salerID, pos);
			// After the cart cache is rewritten, the host activity recounts the cart for the
			// badge.
			shopCarnum_CB.refreshNumberState(1, schoolID, userID);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * The order of steps matters: the site and user ids must be known before the views are set up
	 * and before the banner and product requests are sent, because those requests and later
	 * responses read these fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.b_dish_index, null);
		// 第一步，获取本地缓存的定位数据（学校数据），无数据则返回空字符串
		String school_info_json = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
		// 判断是否有数据，有数据则绑定学校数据，否则读取Intent中的站点数据
		if (!TextUtils.isEmpty(school_info_json)) {
			try {
				school_info = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(
						school_info_json, LOCATION_SCHOOL_INFO.class);
				// 读取缓存中的站点信息
				String intent_schoolID = school_info.getSchoolID() + "";
				String intent_schoolName = school_info.getSchoolName();
				// The minimum order amount becomes the checkout threshold sumprice_school_qb.
				String intent_minMoney = school_info.getMinMoney() + "";
				if (!TextUtils.isEmpty(intent_minMoney))
					sumprice_school_qb = Double.valueOf(intent_minMoney);

				if (!TextUtils.isEmpty(intent_schoolID)) {
					schoolID = Integer.parseInt(intent_schoolID);
					schoolName = intent_schoolName;
					Log.e("search_school", "schoolID==" + schoolID
							+ "schoolName==" + schoolName);
				}

				if (!TextUtils.isEmpty(intent_schoolID))
					minMoney = Integer.parseInt(intent_schoolID);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Fallback path: the site id arrives as a string extra and is parsed only when it is
			// non-empty.
			String intent_schoolID = getActivity().getIntent().getStringExtra(
					"school_id");
			String intent_schoolName = getActivity().getIntent().getStringExtra(
					"school_name");
			String intent_minMoney = getActivity().getIntent().getStringExtra(
					"school_minMoney");
			if (!TextUtils.isEmpty(intent_schoolID)) {
				schoolID = Integer.parseInt(intent_schoolID);
				schoolName = intent_schoolName;
				Log.e("search_school", "schoolID==" + schoolID + "schoolName=="
						+ schoolName);
			}

			if (!TextUtils.isEmpty(intent_minMoney))
				sumprice_school_qb = Double.valueOf(intent_minMoney);
		}

		// 第二步，获取登录状态，
		boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
		Log.e("登录状态", isLogin + "");
		// userID stays 0 when the user is logged out or when no stored id exists.
		if (isLogin) {
			String userid = SharedPreferencesUtil.readUserID(mContext,
					"UserID");
			if (!TextUtils.isEmpty(userid))
				userID = Integer.parseInt(userid);
			else
				userID = 0;
		} else
			userID = 0;

		// Fixed request parameters: productType is sent as strWhere, and shopCarType 2 is sent
		// both as the list data type and as the cart type at checkout.
		salerID = 1;
		productType = 0;
		shopCarType = 2;
		fDownloud = 1;

		// The school id doubles as the reference id for the product list and for cart submissions.
		strRefID = schoolID;
		setTitileView();
		// 初始化控件信息
		setInitView();
		// 设置监听器
		initListener();
		// 设置轮播图
		setAdv();

		// The first page is requested with an empty sort string; its response is handled in case
		// 6.
		getProductList_service(pageNum, pageSize, productType, "", shopCarType,
				strRefID, userID);
		return mainView;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must implement ShopCarNumCallback; otherwise attaching fails at once with a
		// ClassCastException.
		super.onAttach(activity);
		try {
			shopCarnum_CB = (ShopCarNumCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * 判断切换到本界面不改重启Activity
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// When the fragment is shown after the first load, the list is rebuilt from cache. In
		// every other call, including the first one and any hide, fDownloud becomes 2 and the
		// checkout response counter is reset.
		super.onHiddenChanged(hidden);

		System.out.println("加载状态===========fDownloud:" + fDownloud);
		if (!hidden && fDownloud != 1)
			updateProductsTATOLDate();
		else {
			fDownloud = 2;
			s = 0;
		}
	}

	private void setTitileView() {
		title_left_btn = (ImageButton) mainView.findViewById(R.id.tittle_left);
		tittle_location = (ImageView) mainView
				.findViewById(R.id.tittle_location);
		title_content_ly = (LinearLayout) mainView
				.findViewById(R.id.title_content_ly);
		tittle_content = (TextView) mainView.findViewById(R.id.tittle_content);
		// Must run after schoolName is set in onCreateView, because the title is filled from it
		// here.
		tittle_content.setText(schoolName);
		tittle_search_btn = (ImageButton) mainView
				.findViewById(R.id.tittle_search);
		title_right_btn = (ImageButton) mainView
				.findViewById(R.id.tittle_right);

		tittle_location.setVisibility(View.VISIBLE);
		tittle_content.setVisibility(View.VISIBLE);
	}

	/**
	 * 方法描述：初始化id方法
	 */
	private void setInitView() {
		// 结算部分
		b_dish_account_count_tv = (TextView) mainView
				.findViewById(R.id.b_dish_account_count_tv);
		b_dish_account_total_tv = (TextView) mainView
				.findViewById(R.id.b_dish_account_total_tv);
		b_dish_account_tvbtn = (TextView) mainView
				.findViewById(R.id.b_dish_account_tvbtn);
		b_dish_account_tvbtn.setOnClickListener(this);

		content_empty = (LinearLayout) mainView
				.findViewById(R.id.content_empty);
		content_empty_tv = (TextView) mainView
				.findViewById(R.id.content_empty_tv);
		b_dish_banner_viewpager = (ViewPager) mainView
				.findViewById(R.id.b_dish_banner_viewpager);

		b_dist_dish_ly = (LinearLayout) mainView
				.findViewById(R.id.b_dist_dish_ly);

		b_dist_dish_refresh = (PullToRefreshLayout) mainView
				.findViewById(R.id.b_dist_dish_refresh);
		// A pull-to-refresh resets to page 1, so setAdapter replaces the rows; load-more
		// increments the page, so the next response is appended.
		b_dist_dish_refresh.setOnRefreshListener(new RefreshListener() {

			// 刷新
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				super.onRefresh(pullToRefreshLayout);
				pageNum = 1;
				getProductList_service(pageNum, pageSize, productType, "",
						shopCarType, strRefID, userID);
			}

			// 加载更多
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				super.onLoadMore(pullToRefreshLayout);
				pageNum++;
				getProductList_service(pageNum, pageSize, productType, "",
						shopCarType, strRefID, userID);
			}
		});

		b_dist_dish_pls = (PullableListView) mainView
				.findViewById(R.id.b_dist_dish_pls);

		// The list starts visible with the empty view hidden; doResult only ever sets them to this
		// same state.
		b_dist_dish_refresh.setVisibility(View.VISIBLE);
		content_empty.setVisibility(View.GONE);

		content_empty_tv.setText("暂时餐厅的数据");
	}

	/**
	 * 方法描述：根据屏幕密度计算右侧偏移距离
	 */
	@SuppressLint("NewApi")
	private void initListener() {
		// getRealMetrics needs API 17, hence the NewApi suppression. For example, density 2.0
		// gives rightLength = -60.
		DisplayMetrics display = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getRealMetrics(display);
		rightLength = (int) (-30 * display.density);
	}

	/**
	 * 方法描述：轮播图
	 */
	public void setAdv() {
		// Sends the banner request (answered in case 69), then sizes the ViewPager; each call adds
		// another request and another layout listener.
		getLunboImgList_service(schoolID, 2);
		final ViewGroup.LayoutParams params1 = b_dish_banner_viewpager
				.getLayoutParams();
		ViewTreeObserver vto2 = b_dist_dish_ly.getViewTreeObserver();
		// The listener removes itself on its first call, so the size is taken once from the first
		// measured layout of b_dist_dish_ly.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				b_dist_dish_ly.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				params1.width = b_dist_dish_ly.getWidth();
				// 高度为布局高度的七分之三
				params1.height = (b_dist_dish_ly.getHeight() / 7) * 3;
				System.out.println("b_dish_content_ls的高度：" + params1.height);
			}
		});
		// params1 is the ViewPager's own LayoutParams object, which the listener later changes in
		// place.
		b_dish_banner_viewpager.setLayoutParams(params1);
		b_dish_vp_indicator = (PageIndicator) mainView
				.findViewById(R.id.b_dish_vp_indicator);
	}

	/**
	 * Copies cart amounts onto the matching products by ProductID, changing the given list in
	 * place and returning that same list (null stays null). For example, if the cart holds id 7
	 * with amount 2 and the list has id 7 at index 3, list[3] gets amount 2.
	 */
	private List<C_SHOPCAR_PRODUCTS> updateProductsADTDate(
			List<C_SHOPCAR_PRODUCTS> dish_json,
			List<C_SHOPCAR_PRODUCTS> dish_shk) {
		if (dish_json != null) {
			int len_snacks = dish_json.size();
			if (dish_shk != null) {
				int len_snacks_shk = dish_shk.size();
				if (len_snacks_shk > 0) {
					for (int i = 0; i < len_snacks_shk; i++) {
						for (int j = 0; j < len_snacks; j++) {
							if (dish_shk.get(i).ProductID.intValue() == dish_json.get(j).ProductID.intValue()) {
								dish_json.get(j).setProductAmount(
										dish_shk.get(i).ProductAmount);
								// Stops at the first product with that id; products absent from
								// the cart keep the amount the server sent.
								break;
							}
						}
					}

					return dish_json;
				} else {
					return dish_json;
				}
			} else {
				return dish_json;
			}
		} else {
			return dish_json;
		}
	}

	/**
	 * 更新界面一道菜的数据
	 */
	private void updateProductsTATOLDate() {
		String school_info_json_r = SharedPreferencesUtil
				.readLocationSchoolInfo(mContext);
		if (!TextUtils.isEmpty(school_info_json_r))
			try {
				school_info = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(
						school_info_json_r, LOCATION_SCHOOL_INFO.class);

				String intent_schoolID = school_info.getSchoolID() + "";
				String intent_schoolName = school_info.getSchoolName();
				String intent_minMoney = school_info.getMinMoney() + "";

				if (!TextUtils.isEmpty(intent_schoolID)) {
					schoolID = Integer.parseInt(intent_schoolID);
				}
				if (!TextUtils.isEmpty(intent_schoolName)) {
					schoolName = intent_schoolName;
					tittle_content.setText(schoolName);
				}

				if (!TextUtils.isEmpty(intent_minMoney))
					sumprice_school_qb = Double.valueOf(intent_minMoney);

				Log.e("search_school", "schoolID==" + schoolID + "schoolName=="
						+ schoolName);
			} catch (Exception e) {
				e.printStackTrace();
			}

		// 第二步，获取登录状态，
		boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
		Log.e("登录状态", isLogin + "");
		if (isLogin) {
			String userid = SharedPreferencesUtil.readUserID(mContext,
					"UserID");
			if (!TextUtils.isEmpty(userid))
				userID = Integer.parseInt(userid);
			else
				userID = 0;
		} else
			userID = 0;

		setAdv();

		// The product cache is keyed by school and holds the page last written by doResult.
		String productsInfo_Shk = SharedPreferencesUtil
				.readDishAllProducts(mContext, schoolID);
		Log.e("一道菜的数据==", productsInfo_Shk);

		// 读取购物车数目
		String shopCarshk = SharedPreferencesUtil.readDishShoppingCarInfo(
				mContext, schoolID, userID);
		List<C_SHOPCAR_PRODUCTS> all_json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
		List<C_SHOPCAR_PRODUCTS> json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();

		if (!TextUtils.isEmpty(productsInfo_Shk)) {
			all_json_shk = JsonUtil.jsonObject(productsInfo_Shk,
					new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
					});
		}

		if (!TextUtils.isEmpty(shopCarshk)) {
			// The raw cart JSON is kept so that it can be passed to the login screen if checkout
			// happens while logged out.
			this.shopcarNoLoginDate = shopCarshk;
			json_shk = JsonUtil.jsonObject(shopCarshk,
					new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
					});
		}

		// 设置界面
		setAdapter(all_json_shk, json_shk);
		shopCarnum_CB.refreshNumberState(1, schoolID, userID);
		System.out.println("Dish_onHiddenChanged加载状态===========fDownloud:"
				+ fDownloud);

	}

	/**
	 * Activity可见时候
	 */
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("index");

		// 首页轮播
		if (scheduledExecutorService == null) {
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// 每隔5秒钟切换一张图片
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1,
					5, TimeUnit.SECONDS);
		}
		// 判断第一次启动需要验证登陆状态和加载当前的商铺状态
		if (fDownloud != 1) {
			updateProductsTATOLDate();
		} else {
			fDownloud = 2;
			s = 0;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 方法描述：getDisplayMetricsWidth方法
	 */
	public int getDisplayMetricsWidth() {
		int width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		// Returns the shorter side of the screen, which is the width in portrait.
		return Math.min(width, height);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (scheduledExecutorService != null) {
			// shutdown stops further scroll ticks; setting the field to null lets onResume start a
			// new scheduler.
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}
		// Ensures the next onResume or reshow reloads from cache.
		fDownloud = 2;
	}

	/**
	 * 方法描述：getProductList_service方法 商品列表
	 */
	private void getProductList_service(int pageNum, int pageSize,
			int strWhere, String strOrderBy, int strDataType, int strRefID,
			int UserID) {
		String url = "http://203.0.113.75:8002/api/api.mingfa.php?version=v10&vars=";
		mHttpModeBase.doPost(
				6,
				url,
				ApiInterface.getProductList_service(pageNum, pageSize,
						strWhere, strOrderBy, strDataType, strRefID, UserID));
	}

	/**
	 * 方法描述：添加商品到购物车
	 */
	private void setShopCar_service(int UserID, int ShopCarType, int RefID,
			int ProductID, int ProductAmount) {
		String url = "http://203.0.113.75:8002/api/api.mingfa.php?version=v10&vars=";
		mHttpModeBase
				.doPost(34, url,
						ApiInterface.setShopCar_service(UserID, ShopCarType,
								RefID, ProductID, ProductAmount));
	}

	// 提交购物车中一道菜的商品信息
	private void setShopCar_prods_service(int UserID, int ShopCarType,
			int RefID, String ProductID, String ProductAmount) {
		String url = "http://203.0.113.75:8002/api/api.mingfa.php?version=v10&vars=";
		mHttpModeBase.doPost(
				39,
				url,
				ApiInterface.setShopCar_prods_service(UserID, ShopCarType,
						RefID, ProductID, ProductAmount));
	}

	/**
	 * 方法描述：获取轮播图片列表
	 */
	private void getLunboImgList_service(int SchoolID, double GgSalerType) {
		String url = "http://203.0.113.75:8002/api/api.mingfa.php?version=v10&vars=";
		mHttpModeBase.doPost(69, url,
				ApiInterface.getLunboImgList_service(SchoolID, GgSalerType));
	}

	/**
	 * 解析商品列表结果
	 * 
	 * @param result
	 */
	private void doResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				int status = obj.getInt("status");
				String result2 = obj.optString("result");
				if (status != 1 || TextUtils.isEmpty(result2)) {
					String message = obj.getString("message");
				} else {
					String products_All_str = obj.optJSONArray("result")
							.toString();
					List<C_SHOPCAR_PRODUCTS> json = JsonUtil
							.jsonObject(products_All_str,
									new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
									});

					// 将获取的数据写入到SharedPreferences
					SharedPreferencesUtil.writeDishAllProducts(mContext,
							schoolID, products_All_str);

					d_dish_products_Json = json;
					// 显示界面
					content_empty.setVisibility(View.GONE);
					b_dist_dish_pls.setVisibility(View.VISIBLE);

					String shopcarshk = SharedPreferencesUtil
							.readDishShoppingCarInfo(mContext, schoolID, userID);

					List<C_SHOPCAR_PRODUCTS> json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
					// With no cached cart, an empty list is merged, so the server amounts stand.
					if (!TextUtils.isEmpty(shopcarshk)) {
						json_shk = JsonUtil.jsonObject(shopcarshk,
								new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
								});

						shopcar_products_Shk = json_shk;
					}

					// 设置界面
					setAdapter(json, json_shk);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 设置adapter和刷新
	 * 
	 * @param products_json
	 * @param products_shk
	 */
	private void setAdapter(List<C_SHOPCAR_PRODUCTS> products_json,
			List<C_SHOPCAR_PRODUCTS> products_shk) {
		if (d_dish_goods_adapter == null) {
			d_dish_goods_adt = updateProductsADTDate(products_json, products_shk);
			d_dish_goods_adapter = new B_Dish_Goods_Adapter(getActivity(),
					mHandler, d_dish_goods_adt, shopCarType);
			b_dist_dish_pls.setAdapter(d_dish_goods_adapter);
		} else {
			if (pageNum == 1) {
				if (d_dish_goods_adt.size() > 0)
					d_dish_goods_adt.clear();
			}
			d_dish_goods_adt.addAll(updateProductsADTDate(products_json,
					products_shk));
			d_dish_goods_adapter.notifyDataSetChanged();
		}
		initsumbitDate(products_shk);
	}

	/**
	 * Scans the running processes for this package with foreground importance; a null process list
	 * returns false.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) getActivity()
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = getActivity().getApplicationContext()
				.getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 标题处的基本设置
		case R.id.tittle_left:
			if (!getActivity().isTaskRoot()) {
				getActivity().finish();
			} else {
				if (System.currentTimeMillis() - exitTime > 2000) {
					Toast.makeText(getActivity().getApplicationContext(),
							"再按一次退出程序", Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					System.exit(0);
				}
			}
			break;
		case R.id.title_content_ly:
			Intent intent_location2 = new Intent(mContext,
					Weile_Location_Search_Activity.class);
			startActivityForResult(intent_location2, LOCATION);
			break;
		// 结算代码
		case R.id.b_dish_account_tvbtn:
			// Disabled at once so repeated taps do not submit twice; only initsumbitDate turns it
			// back on, so with an empty cart it stays off until the totals are recomputed.
			b_dish_account_tvbtn.setEnabled(false);
			if (SharedPreferencesUtil.readLoginState(mContext)) {
				String shopcar_json = SharedPreferencesUtil
						.readDishShoppingCarInfo(mContext, schoolID, userID);
				List<C_SHOPCAR_PRODUCTS> shopcar_json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
				if (!TextUtils.isEmpty(shopcar_json)) {
					shopcar_json_shk = JsonUtil.jsonObject(shopcar_json,
							new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
							});
					c_shopcar_products_shp = shopcar_json_shk;
				}
				len_car = shopcar_json_shk.size();
				if (len_car > 0) {
					String productId_str = null, productAmount_str = null;
					// Builds parallel comma lists. For example, the items (id 5, amount 2) and (id
					// 9, amount 1) give "5,9" and "2,1".
					for (int k = 0; k < len_car; k++) {
						int productID = shopcar_json_shk.get(k).ProductID;
						int productAmount = shopcar_json_shk.get(k).ProductAmount;
						if (k == 0) {
							productId_str = productID + "";
							productAmount_str = productAmount + "";
						} else {
							productId_str = productId_str + "," + productID;
							productAmount_str = productAmount_str + ","
									+ productAmount;
						}
					}
					setShopCar_prods_service(userID, shopCarType, strRefID,
							productId_str, productAmount_str);
				} else {
					ToastFactory.getToast(mContext, "暂无购物车数据！").show();
				}
			} else {
				// 启动登陆界面
				Intent intent = new Intent(mContext, Weile_LoginActivity.class);
				Bundle date = new Bundle();
				date.putInt("shopCarType", shopCarType);
				date.putString("shopcarlist", shopcarNoLoginDate);
				intent.putExtras(date);
				startActivityForResult(intent, 256);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Overrite onActivityResult to get the result Intent of the triggered
	 * Activity
	 */
	@Override
	@SuppressLint("ShowToast")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for LOCATION and 256 are passed to the superclass only; nothing here reacts to
		// them.
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 方法描述：initsumbitDate 计算购物车的价格 -->b_dish_account_count_tv
	 */
	private void initsumbitDate(List<C_SHOPCAR_PRODUCTS> initDate) {
		int shopCarNum_shk = 0;
		double sumprice_shk = 0, sumprice_qb_shk = 0;
		if (initDate != null) {
			if (initDate.size() != 0) {
				int len_init_sum = initDate.size();
				for (int i = 0; i < len_init_sum; i++) {
					shopCarNum_shk = shopCarNum_shk
							+ initDate.get(i).getProductAmount();
					sumprice_shk = sumprice_shk
							+ initDate.get(i).getProductAmount()
							* initDate.get(i).getNewPrice();
					if (initDate.get(i).getProductAmount() != 0
							&& initDate.get(i).getQuj() != 0) {
						sumprice_qb_shk = sumprice_qb_shk
								+ initDate.get(i).getNewPrice()
								* initDate.get(i).getProductAmount();
					}
				}
				// 设置界面显示
				if (shopCarNum_shk > 0) {
					b_dish_account_count_tv.setText("总件数:" + shopCarNum_shk);
					// new BigDecimal(double) then HALF_UP to two places. For example, 3 × 4.5 + 1
					// × 10 = 23.5 is shown as "23.50".
					String tatolSum = new BigDecimal(sumprice_shk).setScale(2,
							BigDecimal.ROUND_HALF_UP).toString();
					b_dish_account_total_tv.setText("总金额:" + tatolSum + "元");
				} else {
					b_dish_account_count_tv.setText("总件数:");
					b_dish_account_total_tv.setText("总金额:");
				}
				Log.e("sumprice_qb >= sumprice_school_qb", sumprice_qb
						- sumprice_school_qb + "");
				// For example, with a qualifying subtotal of 23.5: a minimum of 20 enables "去结算",
				// while a minimum of 30 shows "30.0元起送" and stays disabled. A non-empty cart whose
				// amounts are all zero passes when the minimum is 0.
				if (sumprice_qb_shk >= sumprice_school_qb) {
					b_dish_account_tvbtn.setText("去结算");
					b_dish_account_tvbtn.setSelected(true);
					b_dish_account_tvbtn.setEnabled(true);
				} else {
					if (shopCarNum_shk > 0) {
						b_dish_account_tvbtn.setText(sumprice_school_qb
								+ "元起送");
					} else {
						b_dish_account_tvbtn.setText("去结算");
					}

					b_dish_account_tvbtn.setSelected(false);
					b_dish_account_tvbtn.setEnabled(false);
				}
			} else {
				b_dish_account_count_tv.setText("总件数:");
				b_dish_account_total_tv.setText("总金额:");
				b_dish_account_tvbtn.setText("去结算");
				b_dish_account_tvbtn.setSelected(false);
				b_dish_account_tvbtn.setEnabled(false);
			}
		} else {
			b_dish_account_count_tv.setText("总件数:");
			b_dish_account_total_tv.setText("总金额:");
			b_dish_account_tvbtn.setText("去结算");
			b_dish_account_tvbtn.setSelected(false);
			b_dish_account_tvbtn.setEnabled(false);
		}
	}

	/**
	 * 更新商品数量并写入本地购物车缓存
	 * 
	 * @param count
	 */
	public void setPriceSum(List<C_SHOPCAR_PRODUCTS> ls, int productID,
			int count, int shopCarType, int type, int strRefID, int saleId,
			int pos) {
		if (ls != null) {
			ls.get(pos).setProductAmount(count);
			int len_json = ls.size();
			C_SHOPCAR_PRODUCTS dish_products_json_entiy = new C_SHOPCAR_PRODUCTS();
			List<C_SHOPCAR_PRODUCTS> dish_products_json_new = new ArrayList<C_SHOPCAR_PRODUCTS>();

			int ls_pos = 0;
			for (int i = 0; i < len_json; i++) {
				dish_products_json_entiy = new C_SHOPCAR_PRODUCTS();
				if (ls.get(i).ProductID == productID) {
					ls_pos = i;
					ls.get(i).setProductAmount(count);
				}
				// The copy holds the same element objects, so the amounts just set are carried
				// over; the new instance made at the top of the loop is discarded.
				dish_products_json_entiy = ls.get(i);
				dish_products_json_new.add(dish_products_json_entiy);
			}

			List<C_SHOPCAR_PRODUCTS> dish_products_json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
			String shp_date = SharedPreferencesUtil.readDishShoppingCarInfo(
					mContext, schoolID, userID);
			if (!TextUtils.isEmpty(shp_date)) {
				dish_products_json_shk = JsonUtil.jsonObject(shp_date,
						new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
						});

				int len_json_shk = dish_products_json_shk.size();
				boolean isExit = false;

				int removeIndex = -1;
				for (int j = 0; j < len_json_shk; j++) {

					// An existing cart entry takes the new count, or is marked for removal when
					// the count is zero or less.
					if (dish_products_json_shk.get(j).ProductID == productID) {
						isExit = true;
						if (count > 0) {
							dish_products_json_shk.get(j).setProductAmount(
									count);
						} else {
							removeIndex = j;
						}
					}
				}
				// Removal is done after the loop so that indices do not shift while scanning; only
				// the last matching index is removed.
				if (isExit && removeIndex != -1)
					dish_products_json_shk.remove(removeIndex);

				if (!isExit) {
					dish_products_json_shk.add(ls.get(ls_pos));
				}
			} else {
				// With no cached cart, the cart starts with just the changed row.
				dish_products_json_shk.add(ls.get(ls_pos));
			}

			// 刷新到本地缓存当中
			shopcar_products_Shk = dish_products_json_shk;
			String str_json = null;
			List<Class> lis = null;
			try {
				str_json = Json2ObjectUtil.simpleListToJsonStr(
						dish_products_json_shk, lis);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			this.shopcarNoLoginDate = str_json;
			int len_shk = 0;
			if (dish_products_json_shk != null)
				len_shk = dish_products_json_shk.size();
			System.out.println("数组的最新大小:" + len_shk + "userID=" + userID);
			// The cart is cached per school and user; this rewrite is what updateProductsTATOLDate
			// and checkout read back.
			SharedPreferencesUtil.writeDishShoppingCarInfo(getActivity(),
					str_json, schoolID, userID);

			// 刷新到界面上：新列表是整个列表，先清空界面列表
			d_dish_goods_adt.clear();
			setAdapter(dish_products_json_new, dish_products_json_shk);
		}
	}

	/**
	 * Runs on the scheduler thread. currentItem cycles 0, 1, 2 with a fixed modulus of 3 (for
	 * example 2 becomes 0), and the page change itself is posted to the handler.
	 */
	public class ScrollTask implements Runnable {

		public void run() {
			synchronized (b_dish_banner_viewpager) {
				currentItem = (currentItem + 1) % 3;
				mHandler.sendEmptyMessage(VPCHANGES);
			}
		}
	}

	/**
	 * Time of the last first back press, compared against the 2000 ms window in onClick.
	 */
	private long exitTime = 0;

	/**
	 * Latest cart JSON, set from the cache or by setPriceSum, and handed to the login screen.
	 */
	private String shopcarNoLoginDate = null;

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onRegisterResponse(boolean success) {
	}

	/**
	 * Builds a login prompt on a custom layout that cannot be dismissed by an outside touch: the
	 * second button just closes it, and the third opens login with the cart data under request
	 * code 256 before closing.
	 */
	private void creatAlertDialog() {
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
		myDialog.setCanceledOnTouchOutside(false);
		// 取消按钮
		myDialog.getWindow().findViewById(R.id.alert_btn2)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
		// 确认按钮
		myDialog.getWindow().findViewById(R.id.alert_btn3)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 启动登陆界面
						Intent intent = new Intent(mContext,
								Weile_LoginActivity.class);
						Bundle date = new Bundle();
						date.putInt("shopCarType", shopCarType);
						date.putString("shopcarlist", shopcarNoLoginDate);
						intent.putExtras(date);
						startActivityForResult(intent, 256);
						if (myDialog != null)
							myDialog.dismiss();
					}
				});
	}

}
