/*
 * Runs a store screen for one school: a banner header, a left category menu, a product list with
 * quantity controls, and a checkout bar that shows count, total and a minimum-order gate. The
 * school comes from the launching intent or from shared preferences. Categories and products come
 * from per-school preference caches or from HTTP posts, and each response returns to handleMessage
 * under the code it was posted with. Quantity changes rewrite the stored cart in setPriceSum.
 * Every list rebuild merges stored cart amounts into the products before initsumbitDate recomputes
 * the totals.
 */
package com.quareren.weile.ecmobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.viewpagerindicator.CirclePageIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.fragment.BaseFragment;
import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.EcmobileManager;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.activity.A_Snacks_Goods_Search;
import com.quareren.weile.ecmobile.activity.C_ShopCar_Order_Confirm;
import com.quareren.weile.ecmobile.activity.D5_User_Address_Add;
import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.activity.Weile_Location_Search_Activity;
import com.quareren.weile.ecmobile.activity.Weile_LoginActivity;
import com.quareren.weile.ecmobile.adapter.A_Snacks_Goods_Adapter;
import com.quareren.weile.ecmobile.adapter.A_Snacks_Menu_Adapter;
import com.quareren.weile.ecmobile.adapter.Bee_PageAdapter;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.callback.SetHomeHintTVCallback;
import com.quareren.weile.ecmobile.callback.ShopCarNumCallback;
import com.quareren.weile.ecmobile.json.Json2ObjectUtil;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.A_SNACKS_PRODUCTSTYPE;
import com.quareren.weile.ecmobile.protocol.Banner_LunBo;
import com.quareren.weile.ecmobile.protocol.C_SHOPCAR_PRODUCTS;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.protocol.NAV_ENTITY;
import com.quareren.weile.ecmobile.utils.LogUtil;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.utils.StringUtils;
import com.quareren.weile.ecmobile.view.MyViewPager;
import com.quareren.weile.ecmobile.view.ToastFactory;
import com.quareren.weile.ecmobile.widget.PullToRefreshLayout;
import com.quareren.weile.ecmobile.widget.PullableListView;
import com.quareren.weile.ecmobile.widget.RefreshListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the store screen; its host activity must implement ShopCarNumCallback, which
 * onAttach enforces. Clicks on the title, search, tab, sort and checkout views all come through
 * onClick. Server replies, banner ticks and adapter events arrive through handleMessage.
 * setHomeHintTVState relabels the two delivery tabs, and onRegisterResponse does nothing.
 */
public class A_SnacksIndexFragment extends BaseFragment implements EcmobileManager.RegisterApp,
                View.OnClickListener,SetHomeHintTVCallback
{

	private int onclick_state = 0;
	private int pageNum = 1;
	/**
	 * Every product request asks for page 1 with up to 1000 rows, so one response is treated as
	 * the whole list. Because pageNum stays 1, setAdapter clears the old rows before adding new
	 * ones instead of appending.
	 */
	private int pageSize = 1000;
	private PullToRefreshLayout a_snacks_goods_refresh;
	private LinearLayout  a_snacks_banner_ly,title_content_ly;
	private PullableListView a_snacks_content_ls;
	private LinearLayout a_snacks_content_ly, content_empty;
	private ListView  a_snacks_menu_ls;
	private MyViewPager a_snacks_banner_viewpager;
	private CirclePageIndicator a_snacks_vp_indicator;
	private TextView a_snacks_account_tvbtn, content_empty_tv,
					 a_snacks_account_count_tv, a_snacks_account_total_tv,
					 a_snacks_order_price_hint_tv, a_snacks_order_default_hint_tv, a_snacks_order_sales_hint_tv;
	private TextView a_snacks_order_default_tv, a_snacks_order_price_tv, a_snacks_order_sales_tv;
	
	private ImageButton tittle_search_btn,a_snacks_order_price_up_imb, a_snacks_order_price_down_imb,
					a_snacks_order_price_up_imb_hint,a_snacks_order_price_down_imb_hint;
	
	private LinearLayout a_snacks_order_hint_ly, a_snacks_order_ly;
	private LinearLayout a_snacks_order_price_hint_ly, a_snacks_order_price_ly;
	/**
	 * shopCarType picks which storage and request scope are used: 1 reads and writes the Zong
	 * product and cart keys with strRefID equal to schoolID, and 3 uses the Lou keys with strRefID
	 * and the cart key tied to dormID. Other values make every cache read return null.
	 */
	private int userID = 0, productType = 0, schoolID, salerID, dormID, shopCarType,
				strRefID, strOrderByPos = 0;
	
	private double  minMoney;
	private String strOrderBy = null;
	private TextView headUnreadTextView, a_snacks_tvBtn_zb, a_snacks_tvBtn_zb_hint,
	a_snacks_tvBtn_lz, a_snacks_tvBtn_lz_hint,tittle_content;	
	private int currentItem = 0;
	private LinearLayout headView;
	
	private ImageView iv_home_wechat, iv_home_credits, iv_home_location, tittle_location; 
	private LinearLayout top_view,mainView;
	private LinearLayout banner_menu;
	private EditText search_input;
	double latitude;
	double longitude;
	BDLocation location;
	/***********轮播图*************/
	private ScheduledExecutorService scheduledExecutorService;
	private ArrayList<View> bannerListView;
	
	private static final int LOCOTION = 8192;
	private static final int LOCATION = 16384; // 设置地区
	private static final int VPCHANGES = 4096;
	private static final int SHOPNUM = 12288;
	
	private static final int PRODUCTTYPECLICK = 48;
	private static final int UPDATE_Snack = 20481;
	private static final String LOG_TAG = "MainActivity";
	private int len_car;
	private String applyWTM_Dorm = null;
	private String applyWTM_Build = null;
	private String applyWTM_UserName = null;
	private String applyWTM_UserPhone = null;
	private int rightLength = 0;
	private String schoolName;
	
	private long exitTime = 0;

	private LOCATION_SCHOOL_INFO school_info;
	private List<String[]> a_snacks_left_menuArray = new ArrayList<String[]>();
	private List<A_SNACKS_PRODUCTSTYPE> a_snacks_goodsTypeList = new ArrayList<A_SNACKS_PRODUCTSTYPE>();
	private List<C_SHOPCAR_PRODUCTS> a_snacks_productsAdt = new ArrayList<C_SHOPCAR_PRODUCTS>();
	private List<C_SHOPCAR_PRODUCTS> a_snacks_products_Json = new ArrayList<C_SHOPCAR_PRODUCTS>();
	private List<C_SHOPCAR_PRODUCTS> shopcar_products_Shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
	private List<C_SHOPCAR_PRODUCTS> a_snacks_products_Http = new ArrayList<C_SHOPCAR_PRODUCTS>();
	
	private A_Snacks_Goods_Adapter a_snacks_goods_adapter;
	private A_Snacks_Menu_Adapter a_snacks_menu_adt;
	private PopupWindow popupWindow;
	private String product_Item_Name;
	private Bee_PageAdapter advAdapter;
	private int shopCarNum = 0;
	private double sumprice = 0;
	private double sumprice_qb = 0;
	/**
	 * Minimum qualifying amount the cart must reach before checkout is enabled. It is set from the
	 * school's MinMoney and replaced when a product response carries a different minMoney.
	 */
	private double sumprice_school_qb = 0;
	/**
	 * Set to 1 by onCreateView so the first setGoodsTypeAdapter call always fetches from the
	 * network and the first onResume or onHiddenChanged skips the cache reload. Those callbacks
	 * and onStop then set it to 2, after which resumes rebuild the list from cached data.
	 */
	private int fDownloud = 0;
	/**
	 * Stays null until a category is tapped. Once set, setGoodsTypeAdapter only re-highlights the
	 * menu and no longer rebuilds the product list from cache.
	 */
	private String productClickItem = null;
	/**
	 * Latest cart JSON for the current type. It is handed to the login screen so a cart built
	 * before login can travel with it.
	 */
	private String shopcarNoLoginDate = null;
	private int isDormBuidBack = 0;
	private NAV_ENTITY navMenu;
	
	/**
	 * Guards EcmobileManager.registerApp so it runs on the first onResume only.
	 */
	public boolean isActive = false;
	private WindowManager mWindowManager;
	/**
	 * Static, so the overlay view and its layout params survive across fragment instances;
	 * showSuspend builds them once.
	 */
	private static WindowManager.LayoutParams suspendLayoutParams;
	private static View suspendView;
	/**
	 * Banner and list geometry, filled by the one-shot layout listener in setAdv and read by
	 * showSuspend when positioning the overlay.
	 */
	private int screenWidth,myScrollViewHeight,order_Width,buyLayoutHeight,buyLayoutTop,myScrollViewTop;
	private int scrollWith;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private int productID;
	private int s;
	public static boolean isZhongCRefresh = false;
	public static boolean isLouZRefresh = false;
	
	public String TabLeftName = null;
	public String TabLeftTime = null;
	public String TabRightName = null;
	public String TabRightTime = null;
	
	private LinearLayout title_left_ly;
	private ImageButton title_left_btn;
	private ShopCarNumCallback shopCarnum_CB;
	/********************是否默认订单************/
	private int isDefaultOrder = 0;
	private int isSaleOrder = 0;
	private int isPriceOrder = 0;
	private int isOrderPos = 0 ;
	/**
	 * Only row 0 is read, in onCreateView, to set strOrderByPos and strOrderBy. The order strings
	 * actually sent to the server are written out in onClick and handleMessage.
	 */
	private String[][] orderBYList = new String[][]{{"0", "null"}, {"1", "ProdAmout desc"}, 
														{"2", "NewPrice ase"},{"3", "NewPrice desc"}};

	
	//添加图片图片下载器的参数
	DisplayImageOptions options_default = EcmobileApp.options_default;
	
	private Gson gson = new Gson();
	
	/**
	 * Keeps the host as the cart-badge callback. A host that does not implement ShopCarNumCallback
	 * makes the cast fail, and attach aborts with a ClassCastException that carries the host's
	 * description.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			shopCarnum_CB = (ShopCarNumCallback) activity;
			
		} catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
	
	/**
	 * Works out the school, user and default cart scope, builds the views, and starts the banner
	 * and category loads. initTitle must run after the school lookup because it prints schoolName.
	 * initListener needs the views found by initView. setAdv needs the banner and container views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mainView = (LinearLayout) inflater.inflate(R.layout.a_snacks_indext, null);
		headView = (LinearLayout) inflater.inflate(R.layout.a_snacks_indext_head, null);
		//接收选择的学校数据。
		String school_info_json_g = getActivity().getIntent().getStringExtra("school_info_json");
		if (!TextUtils.isEmpty(school_info_json_g))
		{
			school_info = JsonUtil.fromJson(school_info_json_g, LOCATION_SCHOOL_INFO.class);
			schoolID = school_info.SchoolID;
			schoolName = school_info.SchoolName;
			minMoney = school_info.MinMoney;
			sumprice_school_qb = minMoney;
			SharedPreferencesUtil.writeLocationSchoolInfo(mContext,school_info_json_g);
		} else
		{
			String school_info_json_r = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
			if (!TextUtils.isEmpty(school_info_json_r))
			{
				try
				{
					school_info = JsonUtil.fromJson(school_info_json_r, LOCATION_SCHOOL_INFO.class);
					// Fields are turned into strings and checked for emptiness before use, so a
					// school read from preferences only overwrites the defaults where it yields
					// text.
					String intent_schoolID = school_info.getSchoolID() + "";
					String intent_schoolName = school_info.getSchoolName();
					String intent_minMoney = school_info.getMinMoney() + "";
					if (!TextUtils.isEmpty(intent_schoolID))
					{
						schoolID = Integer.parseInt(intent_schoolID);
					}
					if (!TextUtils.isEmpty(intent_schoolName))
					{
						schoolName = intent_schoolName;
					}
					if (!TextUtils.isEmpty(intent_minMoney))
					{
						minMoney = Double.valueOf(intent_minMoney);
					}
					Log.e("search_school", "schoolID==" + schoolID
										 + "schoolName==" +schoolName);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
		Log.e("登录状态", isLogin +"");
		// The count callback runs only when logged in. Logged out, userID keeps its field value,
		// which is 0 on first creation.
		if(isLogin)
		{
			
			String userid = SharedPreferencesUtil.readUserID(mContext,"UserID");
			if(!TextUtils.isEmpty(userid))
			{
				userID = Integer.parseInt(userid);
			}else {
				userID = 0;
			}
			shopCarnum_CB.refreshNumberState(4, schoolID,userID,dormID);
		}
		// Repeated here so the fallback path through preferences also gets its minimum-order
		// threshold from minMoney.
		sumprice_school_qb = minMoney;
		salerID = 1;
		
		if(!TextUtils.isEmpty(orderBYList[0][0])){
			strOrderByPos = Integer.parseInt(orderBYList[0][0]);
			strOrderBy = orderBYList[0][1];
		}
		// Starting scope is delivery type 1 against the school itself. fDownloud 1 forces the
		// first product load to come from the network.
		shopCarType = 1;
		fDownloud = 1;
		strRefID = schoolID;
		isDefaultOrder = 1;
		
		initTitle();
		initView();
		initListener();
		setAdv();
		// Categories cached for this school are used directly. Without a cache they are fetched
		// and arrive in handleMessage case 8. Without a school nothing loads and the user is asked
		// to choose one.
		if (schoolID > 0)
		{
			//学校分类读取SharedPreferencesUtil
			String productTypeList_Shk = SharedPreferencesUtil.readProductType(mContext,schoolID);
			if (!TextUtils.isEmpty(productTypeList_Shk))
			{
				List<A_SNACKS_PRODUCTSTYPE> json = JsonUtil.jsonObject(productTypeList_Shk,new TypeToken<List<A_SNACKS_PRODUCTSTYPE>>(){});
				//左边分类按钮默认点击状态
				if (!TextUtils.isEmpty(product_Item_Name))
				{
					setGoodsTypeAdapter(json, product_Item_Name);
				} else
				{
					setGoodsTypeAdapter(json, json.get(0).getProductTypeName());
				}
			} else
			{
				if (schoolID != 0)
				{
					getProductTypeList_service(schoolID);
				}

			}
		} else
		{
			ToastFactory.getToast(mContext, "请定位到相应的学校").show();
		}

		return mainView;
	}

	/**
	 * On becoming visible after the first pass, the list and totals are rebuilt from cached data
	 * in case the school, login or cart changed elsewhere. Hiding, or the first visibility change,
	 * only resets the flags, so the next show reloads. The checkout button is re-enabled because a
	 * checkout tap disables it.
	 */
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		a_snacks_account_tvbtn.setEnabled(true);
		setChanceOrderBy(isDefaultOrder,isSaleOrder,isPriceOrder);
		if (!hidden && fDownloud != 1)
		{
			updateProductsTATOLDate();
		} else
		{
			onclick_state = 0;
			fDownloud = 2;
			s = 0;
		}
		
	}

	/**
	 * Finds the title views, makes the location, title and search views visible, and prints the
	 * current schoolName.
	 */
	private void initTitle()
	{
		title_left_ly = (LinearLayout) mainView.findViewById(R.id.title_left_ly);
		title_left_btn = (ImageButton) mainView
				.findViewById(R.id.tittle_left);
		tittle_location = (ImageView) mainView
				.findViewById(R.id.tittle_location);
		tittle_location.setVisibility(View.VISIBLE);
		title_content_ly = (LinearLayout) mainView
				.findViewById(R.id.title_content_ly);
		tittle_content = (TextView) mainView
				.findViewById(R.id.tittle_content);
		tittle_content.setVisibility(View.VISIBLE);
		tittle_content.setText(schoolName);
		tittle_search_btn = (ImageButton) mainView
				.findViewById(R.id.tittle_search);
		tittle_search_btn.setVisibility(View.VISIBLE);
	}
	
	/**
	 * getRealMetrics needs a newer API, hence the NewApi suppression. rightLength is -30 dp in
	 * pixels; at density 3.0 that is -90.
	 */
	@SuppressLint("NewApi")
	private void initView()
	{
		DisplayMetrics display = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(display);
		rightLength = (int) (-30 * display.density);
		
		a_snacks_content_ly = (LinearLayout) mainView.findViewById(R.id.a_snacks_content_ly);
		
		/**********下拉刷新**************/
		
		a_snacks_goods_refresh = (PullToRefreshLayout) mainView.findViewById(R.id.a_snacks_goods_refresh);
		
		a_snacks_tvBtn_zb = (TextView) mainView.findViewById(R.id.a_snacks_tvBtn_zb);
		a_snacks_tvBtn_zb.setSelected(true);
		a_snacks_tvBtn_zb.setBackgroundResource(R.drawable.tvbtn_bg_selected_focused);
		a_snacks_tvBtn_zb_hint = (TextView) mainView.findViewById(R.id.a_snacks_tvBtn_zb_hint);
		a_snacks_tvBtn_lz = (TextView) mainView.findViewById(R.id.a_snacks_tvBtn_lz);
		a_snacks_tvBtn_lz_hint = (TextView) mainView.findViewById(R.id.a_snacks_tvBtn_lz_hint);
		
		a_snacks_account_tvbtn = (TextView) mainView.findViewById(R.id.a_snacks_account_tvbtn);
		a_snacks_account_tvbtn.setText("去结算");
		a_snacks_account_tvbtn.setSelected(false);
		a_snacks_account_tvbtn.setEnabled(false);
        a_snacks_account_count_tv = (TextView) mainView.findViewById(R.id.a_snacks_account_count_tv);
        a_snacks_account_total_tv = (TextView) mainView.findViewById(R.id.a_snacks_account_total_tv);
		content_empty = (LinearLayout) mainView.findViewById(R.id.content_empty);
		content_empty_tv = (TextView) mainView.findViewById(R.id.content_empty_tv);
		
		a_snacks_banner_ly = (LinearLayout) headView.findViewById(R.id.a_snacks_banner_ly);
		a_snacks_banner_viewpager = (MyViewPager) headView.findViewById(R.id.a_snacks_banner_viewpager); 
		a_snacks_vp_indicator = (CirclePageIndicator) headView.findViewById(R.id.a_snacks_vp_indicator);
		
		a_snacks_order_hint_ly = (LinearLayout) mainView.findViewById(R.id.a_snacks_order_hint_ly);
		a_snacks_order_ly = (LinearLayout) mainView.findViewById(R.id.a_snacks_order_ly);
		a_snacks_order_price_hint_ly = (LinearLayout) mainView.findViewById(R.id.a_snacks_order_price_hint_ly);
		a_snacks_order_default_hint_tv = (TextView) mainView.findViewById(R.id.a_snacks_order_default_hint_tv);
		a_snacks_order_sales_hint_tv = (TextView) mainView.findViewById(R.id.a_snacks_order_sales_hint_tv);
		a_snacks_order_price_hint_tv = (TextView) mainView.findViewById(R.id.a_snacks_order_price_hint_tv);
		a_snacks_order_price_up_imb_hint = (ImageButton) mainView.findViewById(R.id.a_snacks_order_price_up_imb_hint);
		a_snacks_order_price_down_imb_hint = (ImageButton) mainView.findViewById(R.id.a_snacks_order_price_down_imb_hint);
		
		a_snacks_menu_ls = (ListView) mainView.findViewById(R.id.a_snacks_menu_ls);
		a_snacks_menu_ls.setCacheColorHint(Color.TRANSPARENT);
		
		a_snacks_content_ls = (PullableListView) mainView.findViewById(R.id.a_snacks_content_ls);
		// The banner head becomes list position 0, so product index i sits at list position i + 1.
		// The scroll and category-click code depend on this offset.
		a_snacks_content_ls.addHeaderView(headView);
		a_snacks_content_ls.setCacheColorHint(Color.TRANSPARENT);
        a_snacks_content_ls.setAlwaysDrawnWithCacheEnabled(true);
        a_snacks_content_ls.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		
		a_snacks_content_ls.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Scroll state 0 is AbsListView.SCROLL_STATE_IDLE. When scrolling stops, the first
				// visible product, with the header subtracted, decides which category is
				// highlighted. For example, first visible position 3 with one header gives product
				// 2. Position 0 is clamped to product 0.
				if(scrollState == 0)
				{
					if (a_snacks_productsAdt != null && a_snacks_productsAdt.size() > 0)
					{
						int pos = Math.max(0, a_snacks_content_ls.getFirstVisiblePosition() - a_snacks_content_ls.getHeaderViewsCount());
						int pType = a_snacks_productsAdt.get(pos).getProductTypeID();
						String productTypeName = a_snacks_productsAdt.get(pos).getProductTypeName();
						setGoodsTypeAdapter(a_snacks_goodsTypeList, productTypeName);
					}
					
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Position 0 is the banner head, so once it scrolls away the sort bars are shown
				// in place of the header's own sort row.
				if(firstVisibleItem >= 1)
				{
					a_snacks_order_hint_ly.setVisibility(View.VISIBLE);
					a_snacks_order_ly.setVisibility(View.VISIBLE); 
				}else {
					
					a_snacks_order_hint_ly.setVisibility(View.GONE);
					a_snacks_order_ly.setVisibility(View.GONE);					
					
				}
			
			}//end onScroll
			
		});
		
		a_snacks_tvBtn_zb_hint.setSelected(true);

	}

	/**
	 * Pull-to-refresh reloads the banner, the default-order product list and the categories
	 * together. Load-more only shows a toast because one page already holds every product.
	 */
	@SuppressLint("NewApi")
	private void initListener()
	{
		
		title_content_ly.setOnClickListener(this);
		tittle_search_btn.setOnClickListener(this);
		a_snacks_account_tvbtn.setOnClickListener(this);
		a_snacks_tvBtn_lz.setOnClickListener(this);
		a_snacks_tvBtn_zb.setOnClickListener(this);
		a_snacks_goods_refresh.setOnRefreshListener(new RefreshListener(){
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
			{
				super.onRefresh(pullToRefreshLayout);
				setAdv();
				getProductList_service(pageNum, pageSize, 0, "ProductTypeID", shopCarType, strRefID, userID);
				getProductTypeList_service(schoolID);
			}
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout){
				super.onLoadMore(pullToRefreshLayout);
				ToastFactory.getToast(mContext, "对不起，暂时没有更多的数据").show();
			}
		});
		/**********排序列表操作**************/
		a_snacks_order_price_hint_ly.setOnClickListener(this);
		a_snacks_order_default_hint_tv.setOnClickListener(this);
		a_snacks_order_sales_hint_tv.setOnClickListener(this);
	}
	/**
	 * Stores the three sort states and mirrors them on the header. Sales values 1 and 2 both just
	 * select the label. Price values 1 and 2 swap which arrow drawable is the highlighted variant,
	 * and 0 resets the label and both arrows.
	 */
	public void setChanceOrderBy(int isDefault,int isSales,int isPrices){
		
		isDefaultOrder = isDefault;
		if(isDefault != 0){
			a_snacks_order_default_hint_tv.setSelected(true);
		}else{
			a_snacks_order_default_hint_tv.setSelected(false);
		}
		
		isSaleOrder = isSales;
		if(isSales == 1){
			a_snacks_order_sales_hint_tv.setSelected(true);
			
		}else if(isSales == 2){
			a_snacks_order_sales_hint_tv.setSelected(true);
		}else{
			a_snacks_order_sales_hint_tv.setSelected(false);
		}
		
		isPriceOrder = isPrices;
		if(isPrices == 1){
			a_snacks_order_price_hint_tv.setSelected(true);
			a_snacks_order_price_up_imb_hint.setImageResource(R.drawable.order_up);
			a_snacks_order_price_down_imb_hint.setImageResource(R.drawable.order_down_b);
		}else if(isPrices == 2){
			a_snacks_order_price_hint_tv.setSelected(true);
			a_snacks_order_price_up_imb_hint.setImageResource(R.drawable.order_up_b);
			a_snacks_order_price_down_imb_hint.setImageResource(R.drawable.order_down);
		}else{
			a_snacks_order_price_hint_tv.setSelected(false);
			a_snacks_order_price_up_imb_hint.setImageResource(R.drawable.order_up);
			a_snacks_order_price_down_imb_hint.setImageResource(R.drawable.order_down);
		}
	}
	
	/**
	 * Sizes the banner from the content container once it has been laid out, then requests the
	 * banner images, which arrive as case 69. The listener removes itself on its first call. The
	 * height uses integer division before multiplying: a container of 905 px gives 905/9 = 100,
	 * then 400.
	 */
	public void setAdv(){
		a_snacks_banner_viewpager.setVisibility(View.VISIBLE); 
		final ViewGroup.LayoutParams params1 = a_snacks_banner_viewpager.getLayoutParams();
		ViewTreeObserver vto2 = a_snacks_content_ly.getViewTreeObserver(); 
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			public void onGlobalLayout()
			{
				a_snacks_content_ly.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
				params1.width=a_snacks_content_ly.getWidth();
				myScrollViewHeight = a_snacks_content_ly.getHeight();
				order_Width  = params1.width;
				params1.height = a_snacks_content_ly.getHeight()/9*4;
				myScrollViewTop = params1.height;
				buyLayoutTop = params1.height;
				System.out.println("a_snacks_content_ly的高度："+params1.height);
			}
		});
		
		a_snacks_banner_viewpager.setLayoutParams(params1);         
		getLunboImgList_service(schoolID,1.0);
	}
	
	/**
	 * Turns categories into menu rows of {id, name, "true"/"false"} and also keeps the list as
	 * a_snacks_goodsTypeList. With a name, every row whose name matches is marked selected and
	 * productType takes the matching ID. Without a name, row 0 is marked selected but productType
	 * is set to 0 rather than that row's ID. An empty list yields one row of three nulls, so the
	 * menu adapter always gets at least one row.
	 */
	private List<String[]> construcMenuDate(List<A_SNACKS_PRODUCTSTYPE> goodsTypeList,String type_ItemName)
	{
		a_snacks_goodsTypeList = goodsTypeList;
		List<String[]> goodsTypeList_str = new ArrayList<String[]>();
		int list_len = goodsTypeList.size();
		String[] typeInfo_Entity;
		if (list_len > 0)
		{
			for (int i = 0; i < list_len; i++)
			{
				if(!TextUtils.isEmpty(type_ItemName))
				{
					typeInfo_Entity = new String[3];
					if(goodsTypeList.get(i).getProductTypeName().equals(type_ItemName))
					{
						productType = goodsTypeList.get(i).getProductTypeID();
						typeInfo_Entity[0] = goodsTypeList.get(i).getProductTypeID() + "";
						typeInfo_Entity[1] = goodsTypeList.get(i).getProductTypeName();
						typeInfo_Entity[2] = "true";
					}else{
						typeInfo_Entity[0] = goodsTypeList.get(i).getProductTypeID() + "";
						typeInfo_Entity[1] = goodsTypeList.get(i).getProductTypeName();
						typeInfo_Entity[2] = "false";
					}
					goodsTypeList_str.add(typeInfo_Entity);		
				}else{
					typeInfo_Entity = new String[3];
					if (i == 0)
					{
						productType = 0;
						typeInfo_Entity[0] = goodsTypeList.get(0).getProductTypeID() + "";
						typeInfo_Entity[1] = goodsTypeList.get(0).getProductTypeName();
						typeInfo_Entity[2] = "true";
					} else
					{
						typeInfo_Entity[0] = goodsTypeList.get(i).getProductTypeID() + "";
						typeInfo_Entity[1] = goodsTypeList.get(i).getProductTypeName();
						typeInfo_Entity[2] = "false";
					}					
					goodsTypeList_str.add(typeInfo_Entity);
				}
			}
		} else
		{
			typeInfo_Entity = new String[3];
			goodsTypeList_str.add(typeInfo_Entity);
		}
		return goodsTypeList_str;
	}

	/**
	 * Copies quantities from the stored cart into the server product list by matching ProductID,
	 * for example cart {ID 5, amount 2} sets product 5's amount to 2. Each cart entry stops at its
	 * first match. Products not in the cart keep whatever amount the JSON carried. The input list
	 * is changed in place and returned, and a null or empty list comes back unchanged.
	 */
	private List<C_SHOPCAR_PRODUCTS> updateProductsADTDate(List<C_SHOPCAR_PRODUCTS> snacks_products_json,List<C_SHOPCAR_PRODUCTS> snacks_products_shk)
	{
		if (snacks_products_json != null && snacks_products_json.size() > 0)
		{
			int len_snacks = snacks_products_json.size();
			if (snacks_products_shk != null && snacks_products_shk.size() > 0)
			{
				int len_snacks_shk = snacks_products_shk.size();
				if (len_snacks_shk > 0)
				{
					for (int i = 0; i < len_snacks_shk; i++)
					{
						for (int j = 0; j < len_snacks; j++)
						{
							if (snacks_products_shk.get(i).getProductID().intValue() == snacks_products_json.get(j).getProductID().intValue())
							{
								snacks_products_json.get(j).setProductAmount(snacks_products_shk.get(i).ProductAmount);
								break;
							}
						}
					}
					return snacks_products_json;
				}
			}
		}
		return snacks_products_json;
	}

	/**
	 * Handles server replies by request code, banner ticks and events from the list and menu
	 * adapters. It always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			
			case LOCOTION:
				tittle_content.setText((CharSequence) msg.obj);
				popupWindow.dismiss();
				break;
			case VPCHANGES:
				a_snacks_banner_viewpager.setCurrentItem(currentItem);
				break;
			// The adapter sends {position, amount, productID, extra}. The cart is rewritten for
			// that row, then the host refreshes its cart badge.
			case SHOPNUM:
				int[] sate1 = (int[]) msg.obj;
				int pos = sate1[0];
				int num = sate1[1];
				int productID = sate1[2];
				int i = sate1[3];
				System.out.println("产品ID："+productID+"数量："+num);
				
				setPriceSum(a_snacks_productsAdt, productID, num, shopCarType, productType, strRefID, salerID, pos);
				shopCarnum_CB.refreshNumberState(1, schoolID,userID,dormID);
				break;
			case 6:
				String result = (String) msg.obj;
				// A reply that starts with the U+FEFF byte-order mark would not parse as JSON, so
				// that first character is removed; every reply case below does the same.
				if(result .startsWith("\uFEFF"))//Unicode编码今回码与utf-8默认生成的不一致所作的处理。
				{
					result = result.substring(1);
				}
				LogUtils.e("零食馆返回的数据", result+"  ");
				doResult(result);
				break;
			case 8:
				String result2 = (String) msg.obj;
				if(result2 .startsWith("\uFEFF"))
				{
					result2 = result2.substring(1);
				}
				LogUtils.e("产品分类", "返回结果值：" + "resule" + result2 + "  ");
				doResult2(result2);
				break;
			// Checkout reply to the product/amount lists posted from onClick. On status 1 with a
			// ShopCarID, the confirm screen gets shopcar_products_Shk as last loaded or edited,
			// not a fresh read of preferences. Any other status shows the server's message.
			case 39 : //将商品数据添加到购物车完成后，返回值
				a_snacks_account_tvbtn.setEnabled(true);
				String result_AllCar = (String) msg.obj;
				if(result_AllCar .startsWith("\uFEFF"))
				{
					result_AllCar = result_AllCar.substring(1);
				}
				LogUtils.e("添加购物车返回", result_AllCar+"  ");
				try
				{
					JSONObject obj_allcar = new JSONObject(result_AllCar);
					final int status = obj_allcar.getInt("status");
					String shopAllCarId = obj_allcar.optString("ShopCarID");
					if(status == 1 && !TextUtils.isEmpty(shopAllCarId))
					{
						Intent intent = new Intent(mContext,C_ShopCar_Order_Confirm.class);
		  		        Bundle date = new Bundle();
		  		        List<Class> ls_sc = new ArrayList<Class>();
		  		        String shopcar_jsons = null;
		  		        try {
		  		        	shopcar_jsons = Json2ObjectUtil.simpleListToJsonStr(shopcar_products_Shk, ls_sc);
							} 
		  		        catch (Exception e1) 
		  		        {
							e1.printStackTrace();
		  		        }
		    			date.putString("shopcarlist", shopcar_jsons);
		  		    	date.putInt("schoolID", schoolID);
		  		    	date.putInt("shopCarType", shopCarType);
		  		    	date.putInt("refID", strRefID);
		  		    	date.putInt("shopCarID", Integer.parseInt(shopAllCarId));
		  		        intent.putExtras(date);
		  		        startActivity(intent);
					}else 
					{
						String message = obj_allcar.getString("message");
						ToastFactory.getToast(mContext, message).show();
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				
				break;
			// Building check, posted by ifHaveBlder_service. With haveDz and bldID both nonzero,
			// the screen switches to type 3 scoped to that building and reloads. With both zero,
			// the user is sent to add an address, request code 256. With haveDz 0 but a building,
			// an application dialog is offered. haveDz nonzero with bldID 0 matches no branch, and
			// a missing key throws JSONException, which is caught.
			case 52 : //判断用户楼栋是否有楼长--返回值
				String result_hb = (String) msg.obj;
				if(result_hb .startsWith("\uFEFF"))
				{
					result_hb = result_hb.substring(1);
				}
				LogUtils.e("楼长有卖", "返回结果值：" + "result_hb" + result_hb + "  ");
				try
				{
					JSONObject obj_hb = new JSONObject(result_hb);
					int status = obj_hb.getInt("status");
					int isExit = obj_hb.getInt("haveDz");
					int isExit_bId = obj_hb.getInt("bldID");
					if(obj_hb.has("DomitoryName")){
						applyWTM_Dorm = obj_hb.getString("DomitoryName");
					}
					if(obj_hb.has("BuildName")){
						applyWTM_Build = obj_hb.getString("BuildName");
					}
					if(isExit != 0&&isExit_bId !=0){
						shopCarType = 3;
						dormID = isExit_bId;
						strRefID = dormID;
						// The static dormID on the main activity is what updateProductsTATOLDate
						// reads first on later reloads, and the preference copy backs it up per
						// school and user.
						EcmobileMainActivity.dormID = dormID;
						SharedPreferencesUtil.writeAddressDormID(mContext, schoolID, userID, dormID);
						a_snacks_tvBtn_zb.setBackgroundResource(R.drawable.tvbtn_bg_selector);
						a_snacks_tvBtn_zb_hint.setSelected(false);
						a_snacks_tvBtn_zb.setSelected(false);
						a_snacks_tvBtn_lz.setBackgroundColor(Color.parseColor("#E54B4B"));
						a_snacks_tvBtn_lz_hint.setSelected(true);
						a_snacks_tvBtn_lz.setSelected(true);
						
						getProductList_service(pageNum, pageSize, 0,"ProductTypeID", shopCarType, strRefID, userID);
					}else if(isExit == 0 && isExit_bId == 0){
						ToastFactory.getToast(mContext, "请添加默认地址的楼栋号").show();
						Intent intent = new Intent(mContext,D5_User_Address_Add.class);
						Bundle date = new Bundle();
						date.putInt("shopCarType",shopCarType);
						date.putInt("isDormBuid", 1);
						intent.putExtras(date);
						startActivityForResult(intent, 256);
					}else if(isExit == 0 && isExit_bId != 0){
						int buidId = obj_hb.getInt("haveDz");
						creatAlertDialog_AddWTM();//提示申请楼长
						
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
			// The server's message is shown whether or not the application succeeded.
			case 53 : //申请楼长--返回值
				String result_dz = (String) msg.obj;
				if(result_dz .startsWith("\uFEFF"))
				{
					result_dz = result_dz.substring(1);
				}
				LogUtils.e("申请楼长", "返回结果值：" + "resule" + result_dz + "  ");
				try
				{
					JSONObject obj_dz = new JSONObject(result_dz);
					final int status = obj_dz.getInt("status");
					String message = obj_dz.getString("message");
					if(status == 1){
						ToastFactory.getToast(mContext, message).show();
					}else{
						ToastFactory.getToast(mContext, message).show();
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
			// Builds one FIT_XY ImageView per banner, restarts the pager at page 0 and binds the
			// indicator. With no banners, a bad status or bad JSON, the head is hidden and given a
			// negative top padding equal to its height so it takes no space. Its height is 0 if it
			// has not been laid out yet.
			case 69 : //获取轮播图
				String result_lb = (String) msg.obj;
				if(result_lb .startsWith("\uFEFF"))
				{
					result_lb = result_lb.substring(1);
				}
				LogUtils.e("轮播图片列表", result_lb+"  ");
				try
				{
					JSONObject obj_lb = new JSONObject(result_lb);
					final int status_lb = obj_lb.getInt("status");
					
					String banner_lb = obj_lb.optString("result");
					if(status_lb== 1 && !TextUtils.isEmpty(banner_lb))
					{
						String products_All_str = obj_lb.optJSONArray("result").toString();
						List<Banner_LunBo> banner_json = JsonUtil.jsonObject(products_All_str,new TypeToken<List<Banner_LunBo>>(){});
						if(banner_json != null && banner_json.size() >0)
						{
							int len_lb = banner_json.size();
							bannerListView = new ArrayList<View>();
							ImageView v;
							for(int l = 0 ;l < len_lb ; l++)
							{
								v = new ImageView(getActivity()); 
								ImageLoader.getInstance().displayImage(banner_json.get(l).getGuangGaoBarImg(), v, options_default);
								
								v.setScaleType(ImageView.ScaleType.FIT_XY);
								bannerListView.add(v);
							}
							advAdapter =new Bee_PageAdapter(getActivity(), bannerListView, banner_json);
							a_snacks_banner_viewpager.setAdapter(advAdapter);
							a_snacks_banner_viewpager.setCurrentItem(0);
							a_snacks_vp_indicator.setViewPager(a_snacks_banner_viewpager);
							if(banner_json != null && banner_json.size() > 0){
								System.out.println("banner_json.size()===="+banner_json.size());
								headView.setVisibility(View.VISIBLE); 
								headView.setPadding(0, 0, 0, 0);
							}
							
						}else {
							
							headView.setVisibility(View.GONE); 
							headView.setPadding(0, -headView.getHeight(), 0, 0);
						}
					} else {
						headView.setVisibility(View.GONE); 
						headView.setPadding(0, -headView.getHeight(), 0, 0);
						
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
					headView.setVisibility(View.GONE); 
					headView.setPadding(0, -headView.getHeight(), 0, 0);
				}
				
				break;
			// Category tap: obj holds the category name and arg2 its ID. The menu is rebuilt from
			// the cached categories with that name highlighted, then the list jumps to the
			// category's first product. The name is recorded before the BOM check.
			case PRODUCTTYPECLICK: //点击分类，分类个数大于5个就移动listView，判断listView第一个显示的position
				String result_click = (String) msg.obj;
				productClickItem = result_click;
				productType = msg.arg2;
				if(result_click .startsWith("\uFEFF"))
				{
					result_click = result_click.substring(1);
				}
				LogUtils.e("产品分类", "返回结果值：" + "resule" + result_click + "productTypeID=="+productType);
				List<A_SNACKS_PRODUCTSTYPE> type_json_click = new ArrayList<A_SNACKS_PRODUCTSTYPE>();
				String type_json = SharedPreferencesUtil.readProductType(mContext, schoolID);
				if(!TextUtils.isEmpty(type_json))
				{
					type_json_click = JsonUtil.jsonObject(type_json,new TypeToken<List<A_SNACKS_PRODUCTSTYPE>>(){});
					String productTypeName = result_click;
					product_Item_Name = result_click;
					setGoodsTypeAdapter(type_json_click, productTypeName);
					
					//点击每个分类item的时候，计算出item在listView中显示的位置
					if (!TextUtils.isEmpty(productTypeName) && a_snacks_productsAdt != null && a_snacks_productsAdt.size() > 0)
					{
						int len_adt = a_snacks_productsAdt.size();
						// adt_pos is product index + 1 because of the head row, and the jump is
						// capped so five rows stay on screen. With 20 products, a match at index 3
						// gives position 4 (4 + 5 ≤ 20). A match at index 17 gives 18, which
						// exceeds the cap, so 20 − 5 + 1 = 16. With no match, the list goes to
						// position 1.
						int adt_pos = 1;
						int sum = 5;
						int visiblePos = a_snacks_content_ls.getFirstVisiblePosition();
						int visiableLastId = a_snacks_content_ls.getLastVisiblePosition();
						for (int j = 0; j < len_adt; j++)
						{
							if (a_snacks_productsAdt.get(j).getProductTypeID() == productType)
							{
								adt_pos = j + 1;
								break;
							}
						}
						
						
						//item在listView可见位置，可向上移动的位置，超过向上的可见位置则跳入else.
						int scroll_post = 0;
						if (adt_pos + sum <= len_adt)
						{
							scroll_post = adt_pos;
						} else
						{
							scroll_post = len_adt - sum + 1;
						}

						a_snacks_content_ls.setSelection(scroll_post);
						Log.e("指定滚动的位置==", scroll_post+"");
						
					}
				}
				break;
			// Sort events from the adapter carry the state in arg1 and send the same queries as
			// the header sort taps in onClick. For sales and price, state 0 sends no request but
			// still clears the other sort states.
			case 82 : //默认排序
				String obj = (String)msg.obj;
				int state_d = msg.arg1;
				System.out.println("isDefaultOrder=="+state_d);
				isDefaultOrder = state_d;
				getProductList_service(pageNum, pageSize, 0,"ProductTypeID", shopCarType, strRefID, userID);
				isSaleOrder = 0;
				isPriceOrder = 0;
				setChanceOrderBy(isDefaultOrder,isSaleOrder, isPriceOrder);
				break;
			case 83 : //月销量排序
				String obj_s = (String)msg.obj;
				int state_s = msg.arg1;//规定，0 ：无；1：降序；2：升序
				System.out.println("isSaleOrder=="+state_s);
				isSaleOrder = state_s;
				if(isSaleOrder == 1)
				{
					getProductList_service(pageNum, pageSize, 0,"ProductTypeID,ProdAmount DESC", shopCarType, strRefID, userID);
				}
				else if(isSaleOrder ==2)
				{
					getProductList_service(pageNum, pageSize, 0,"ProductTypeID,ProdAmount ASC", shopCarType, strRefID, userID);
				}
				isDefaultOrder = 0;
				isPriceOrder = 0;
				
				setChanceOrderBy(isDefaultOrder,isSaleOrder, isPriceOrder);
				break;
			case 84 : //金额排序
				String obj_p = (String)msg.obj;
				int state_p = msg.arg1;//规定，0 ：无；1：降序；2：升序
				System.out.println("isPriceOrder=="+state_p);
				isPriceOrder = state_p;
				if(isPriceOrder == 1)
				{
					getProductList_service(pageNum, pageSize, 0,"ProductTypeID,NewPrice DESC", shopCarType, strRefID, userID);
				}
				else if(isPriceOrder == 2)
				{
					getProductList_service(pageNum, pageSize, 0,"ProductTypeID,NewPrice ASC", shopCarType, strRefID, userID);
				}
				isDefaultOrder = 0;
				isSaleOrder = 0;
				setChanceOrderBy(isDefaultOrder,isSaleOrder, isPriceOrder);
				break;
		}
		
		return false;
	}
	/**
	 * Rebuilds the list and totals from preferences only, with no network call. It re-reads the
	 * school, login and building, then loads the cached products and cart for the current type.
	 * Unlike onCreateView, a logged-out user resets userID to 0. The static dormID wins, and the
	 * per-school preference copy is used only when it is 0.
	 */
	private void updateProductsTATOLDate(){
		//由于重新选择了地区，列表需要重新加载，更新地区ID和默认地址ID

		String school_info_json_r = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
		if (!TextUtils.isEmpty(school_info_json_r))
		{
			try
			{
				school_info = JsonUtil.fromJson(school_info_json_r, LOCATION_SCHOOL_INFO.class);
				String intent_schoolID = school_info.getSchoolID() + "";
				String intent_schoolName = school_info.getSchoolName();
				String intent_minMoney = school_info.getMinMoney() + "";
				
				if (!TextUtils.isEmpty(intent_schoolID))
				{
					schoolID = Integer.parseInt(intent_schoolID);
				}
				if (!TextUtils.isEmpty(intent_schoolName))
				{
					schoolName = intent_schoolName;
				}
				if (!TextUtils.isEmpty(intent_minMoney))
				{
					minMoney = Double.valueOf(intent_minMoney);
				}
				Log.e("search_school", "schoolID==" + schoolID
									 + "schoolName==" +schoolName);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
		Log.e("登录状态", isLogin +"");
		if(isLogin)
		{
			
			String userid = SharedPreferencesUtil.readUserID(mContext,"UserID");
			if(!TextUtils.isEmpty(userid))
			{
				userID = Integer.parseInt(userid);
			}else
			{
				userID = 0;
			}
		}else
		{
			userID = 0;
		}
		dormID = EcmobileMainActivity.dormID;
		if (dormID == 0)
		{
			dormID = SharedPreferencesUtil.readAddressDormID(mContext, schoolID, userID);
		}
		System.out.println("dormID=="+dormID);
		String productsInfo_Shk = null;
		String shopCarshk = null;
		//就近用餐
		if (shopCarType == 1)
		{
			productsInfo_Shk = SharedPreferencesUtil.readZongAllProducts(mContext, schoolID);
			shopCarshk = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);
		} else if (shopCarType == 3)
		{
			productsInfo_Shk = SharedPreferencesUtil.readLouAllProducts(mContext, schoolID);
			shopCarshk = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, dormID);
		}
		
		List<C_SHOPCAR_PRODUCTS> all_json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
		List<C_SHOPCAR_PRODUCTS> json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
		if (!TextUtils.isEmpty(productsInfo_Shk))
		{
			all_json_shk = JsonUtil.jsonObject(productsInfo_Shk, new TypeToken<List<C_SHOPCAR_PRODUCTS>>(){});
		}
		// Kept so a later checkout by a logged-out user can carry this cart into the login screen.
		if (!TextUtils.isEmpty(shopCarshk))
		{
			shopcarNoLoginDate = shopCarshk;
			json_shk = JsonUtil.jsonObject(shopCarshk, new TypeToken<List<C_SHOPCAR_PRODUCTS>>(){});
		}
		setAdapter(all_json_shk, json_shk);
		shopCarnum_CB.refreshNumberState(1, schoolID,userID,dormID);
		System.out.println("Snack_onHiddenChanged加载状态===========fDownloud:"+fDownloud);
	}
	/**
	 * Re-enables checkout and the sort highlight, registers once, and starts the banner timer if
	 * onStop stopped it: first tick after 1 s, then every 5 s. After the first pass it reloads
	 * list and totals from cache; on the first pass it only moves fDownloud to 2.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		a_snacks_account_tvbtn.setEnabled(true);
		LogUtil.d("index");
		setChanceOrderBy(isDefaultOrder, isSaleOrder, isPriceOrder);
		if (!isActive)
		{
			isActive = true;
			EcmobileManager.registerApp(this);
		}
		if (scheduledExecutorService == null)
		{
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
		}
		
		if (fDownloud != 1)
		{
			updateProductsTATOLDate();
		} else
		{
			fDownloud = 2;
			onclick_state = 0;
			s = 0;
		}
		
	}

	/**
	 * Each service helper posts to the same endpoint with its own request code, and handleMessage
	 * branches on that code: categories 8, products 6, checkout 39, building check 52, building
	 * application 53, banners 69.
	 */
	private void getProductTypeList_service(int schoolID)
	{
		mHttpModeBase.doPost(8, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=", ApiInterface.getProductTypeList_service(schoolID));
	}

	/**
	 * strDataType carries shopCarType and strRefID carries the school or building ID. Callers pass
	 * strWhere 0 and order strings such as "ProductTypeID,NewPrice DESC"; the tab switch sends an
	 * empty order string.
	 */
	private void getProductList_service(int pageNum, int pageSize, int strWhere, String strOrderBy, int strDataType, int strRefID, int UserID)
	{
		mHttpModeBase.doPost(6, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=", ApiInterface.getProductList_service(pageNum, pageSize, strWhere, strOrderBy, strDataType, strRefID, UserID));
	}

	private void setShopCar_service(int UserID, int ShopCarType, int RefID, int ProductID, int ProductAmount)
	{
		mHttpModeBase.doPost(34, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=", ApiInterface.setShopCar_service(UserID, ShopCarType, RefID, ProductID, ProductAmount));
	}
	
	private void setShopCar_prods_service(int UserID, int ShopCarType, int RefID, String ProductID, String ProductAmount)
	{
		mHttpModeBase.doPost(39, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=", ApiInterface.setShopCar_prods_service(UserID, ShopCarType, RefID, ProductID, ProductAmount));
	}
	
	private void ifHaveBlder_service(int UserID){
		mHttpModeBase.doPost(52, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=", ApiInterface.ifHaveBlder_service(UserID));
	}
	private void addBlder_service(int UserID,String UserName,String UserPhone){
		mHttpModeBase.doPost(53, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=", ApiInterface.addBlder_service(UserID, UserName, UserPhone));
	}
	private void getLunboImgList_service(int SchoolID,double GgSalerType){
		mHttpModeBase.doPost(69, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=", ApiInterface.getLunboImgList_service(SchoolID, GgSalerType));
	}
	
	/**
	 * Product reply. On status 1 with a non-empty result, the array is cached under the current
	 * type's key, merged with the stored cart and shown. Any other status rebuilds with empty
	 * lists, which clears the rows and totals. Unparseable JSON leaves the screen as it was.
	 */
	private void doResult(String result)
	{
		if (!TextUtils.isEmpty(result))
		{
			try
			{
				
				JSONObject obj = new JSONObject(result);
				final int status = obj.getInt("status");
				String result2 = obj.optString("result");
				if(status == 1 && !TextUtils.isEmpty(result2))
				{
					String products_All_str = obj.optJSONArray("result").toString();
					List<C_SHOPCAR_PRODUCTS> a_snacks_json = JsonUtil.jsonObject(products_All_str,new TypeToken<List<C_SHOPCAR_PRODUCTS>>(){});
					a_snacks_products_Json = a_snacks_json;
					if (shopCarType == 1)
					{
						SharedPreferencesUtil.writeZongAllProducts(mContext, schoolID, products_All_str);
					} else if (shopCarType == 3)
					{
						SharedPreferencesUtil.writeLouAllProducts(mContext, schoolID, products_All_str);
					}
					content_empty.setVisibility(View.GONE);
					a_snacks_content_ls.setVisibility(View.VISIBLE);
					
					String shopcarshk = null;
					if (shopCarType == 1)
					{
						shopcarshk = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);
					} else if (shopCarType == 3)
					{
						shopcarshk = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, dormID);
					}
					List<C_SHOPCAR_PRODUCTS> json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
					if (!TextUtils.isEmpty(shopcarshk))
					{
						json_shk = JsonUtil.jsonObject(shopcarshk, new TypeToken<List<C_SHOPCAR_PRODUCTS>>(){});
						shopcar_products_Shk = json_shk;
					}
					//返回的数据是否有变化，更新购物车起送价格
					if (sumprice_school_qb != obj.optDouble("minMoney"))
					{
						if (school_info != null)
						{
							school_info.setMinMoney(obj.optDouble("minMoney"));
		    				String location_new = JsonUtil.toJson(school_info);
		        			SharedPreferencesUtil.writeLocationSchoolInfo(mContext,location_new);
						}
						
						sumprice_school_qb = obj.optDouble("minMoney");
					}
					setAdapter(a_snacks_json, json_shk);
				} else
				{
					List<C_SHOPCAR_PRODUCTS> jsonNo = new ArrayList<C_SHOPCAR_PRODUCTS>();
					List<C_SHOPCAR_PRODUCTS> json_shkNo = new ArrayList<C_SHOPCAR_PRODUCTS>();
					setAdapter(jsonNo, json_shkNo);
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Recomputes the checkout bar from the cart. The piece count sums amounts, the total sums
	 * amount × NewPrice rounded half-up to 2 places, and only items with nonzero getQuj() add to
	 * the qualifying sum compared with the threshold. Example: 2 × 3.5 with quj 1 and 1 × 5.0 with
	 * quj 0 against a threshold of 10 gives count 3, total 12.00 and qualifying 7.0, so the button
	 * reads "10.0元起送" and stays disabled.
	 */
	private void initsumbitDate(List<C_SHOPCAR_PRODUCTS> initDate)
	{
		int shopCarNum_shk = 0;
		double sumprice_shk = 0;
		double sumprice_qb_shk = 0;
		int len_init_sum;
		if(initDate != null)
		{
			if(initDate.size() != 0)
			{
				len_init_sum = initDate.size();
				for (int i = 0; i < len_init_sum; i++)
				{
					shopCarNum_shk += initDate.get(i).getProductAmount();
					sumprice_shk += initDate.get(i).getProductAmount() * initDate.get(i).getNewPrice();
					if (initDate.get(i).getProductAmount() != 0 && initDate.get(i).getQuj() != 0)
					{
						sumprice_qb_shk += initDate.get(i).getNewPrice() * initDate.get(i).getProductAmount();
					}
				}
				if(shopCarNum_shk >0)
				{
					a_snacks_account_count_tv.setText("总件数:" + shopCarNum_shk);
					String tatolSum = new BigDecimal(sumprice_shk).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
					a_snacks_account_total_tv.setText("总金额:" + tatolSum+"元");
				}else{
					a_snacks_account_count_tv.setText("总件数:");
					a_snacks_account_total_tv.setText("总金额:");
				}
				Log.e("sumprice_qb_shk >= sumprice_school_qb", (sumprice_qb_shk - sumprice_school_qb)+"");
				
				
				// With a threshold of 0, a cart whose amounts are all 0 still passes this test and
				// enables checkout. A null or empty list always disables it in the branches below.
				if (sumprice_qb_shk >= sumprice_school_qb)
				{
					a_snacks_account_tvbtn.setText("去结算");
					a_snacks_account_tvbtn.setSelected(true);
					a_snacks_account_tvbtn.setEnabled(true);
				
				} else
				{
					if(shopCarNum_shk >0)
					{
						a_snacks_account_tvbtn.setText(sumprice_school_qb + "元起送");
					}else{
						a_snacks_account_tvbtn.setText("去结算");
					}				
					a_snacks_account_tvbtn.setSelected(false);
					a_snacks_account_tvbtn.setEnabled(false);
				}
			}else{
				a_snacks_account_count_tv.setText("总件数:");
				a_snacks_account_total_tv.setText("总金额:");
				a_snacks_account_tvbtn.setText("去结算");
				a_snacks_account_tvbtn.setSelected(false);
				a_snacks_account_tvbtn.setEnabled(false);
			}
		}else{
			a_snacks_account_count_tv.setText("总件数:");
			a_snacks_account_total_tv.setText("总金额:");
			a_snacks_account_tvbtn.setText("去结算");
			a_snacks_account_tvbtn.setSelected(false);
			a_snacks_account_tvbtn.setEnabled(false);
		}
		
	}

	/**
	 * The first call creates the goods adapter around the merged list, handing it mHandler so its
	 * events come back to handleMessage. Later calls reuse the adapter: they clear its rows,
	 * because pageNum is always 1, append the newly merged rows and notify. Totals are always
	 * taken from the cart list, not the product list.
	 */
	private void setAdapter(List<C_SHOPCAR_PRODUCTS> snacks_products, List<C_SHOPCAR_PRODUCTS> snacks_products_shk)
	{

		if (a_snacks_goods_adapter == null)
		{
			a_snacks_productsAdt = updateProductsADTDate(snacks_products,snacks_products_shk);
			a_snacks_goods_adapter = new A_Snacks_Goods_Adapter(getActivity(),mHandler,a_snacks_productsAdt,shopCarType);
			a_snacks_content_ls.setAdapter(a_snacks_goods_adapter);
		} else
		{
			if(pageNum == 1)
			{
				if(a_snacks_productsAdt.size() >0)
				{
					a_snacks_productsAdt.clear();
				}
			}
			a_snacks_productsAdt.addAll(updateProductsADTDate(snacks_products,snacks_products_shk));
			a_snacks_goods_adapter.notifyDataSetChanged();	
		}
		initsumbitDate(snacks_products_shk);
	}

	/**
	 * Category reply. A non-empty list is cached per school, the menu is shown and the first
	 * category is selected; setGoodsTypeAdapter then loads the products. A failed status removes
	 * the menu adapter and loads the products directly. A successful but empty list changes
	 * nothing.
	 */
	private void doResult2(String result)
	{
		if (!TextUtils.isEmpty(result))
		{
			try
			{
				JSONObject obj = new JSONObject(result);
				final int status = obj.getInt("status");
				String result2 = obj.optString("result");
				if (status == 1&& !TextUtils.isEmpty(result2))
				{
					String array_json = obj.optJSONArray("result").toString();
					List<A_SNACKS_PRODUCTSTYPE> json = JsonUtil.jsonObject(array_json,new TypeToken<List<A_SNACKS_PRODUCTSTYPE>>(){});
					int len = json.size();
					if (len > 0)
					{
						a_snacks_menu_ls.setVisibility(View.VISIBLE);
						
						//按schoolID保存产品分类
						SharedPreferencesUtil.writeProductType(getActivity(), schoolID, array_json);
						setGoodsTypeAdapter(json,json.get(0).getProductTypeName());
					}

				} else
				{
					String message = obj.getString("message");
					LogUtils.e("wq", message + message + " ");
					a_snacks_menu_ls.setAdapter(null);
					getProductList_service(pageNum, pageSize, 0,"ProductTypeID", shopCarType, strRefID, userID);//分类在没有数据就加载产品信息
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Rebuilds the menu highlight, then decides where the products come from. On the first load
	 * the network is always used. Later, an empty product cache also means a network request;
	 * otherwise, until a category has been tapped, the list is rebuilt from the cache and the
	 * stored cart. Because the idle-scroll listener calls this too, each scroll stop before any
	 * category tap also reloads the list from cache.
	 */
	private void setGoodsTypeAdapter(List<A_SNACKS_PRODUCTSTYPE> productstype_json,String product)
	{
		if (a_snacks_menu_adt == null)
		{
			a_snacks_left_menuArray = construcMenuDate(productstype_json,product);
			a_snacks_menu_adt = new A_Snacks_Menu_Adapter(mContext, mHandler, a_snacks_left_menuArray);
			a_snacks_menu_ls.setAdapter(a_snacks_menu_adt);
		} else
		{
			a_snacks_left_menuArray.clear();
			a_snacks_left_menuArray.addAll(construcMenuDate(productstype_json,product));
			a_snacks_menu_adt.notifyDataSetChanged();
		}
		String products_AllInfo_str = null;
		//就近用餐
		if (shopCarType == 1)
		{
			products_AllInfo_str = SharedPreferencesUtil.readZongAllProducts(mContext, schoolID);
		} else if (shopCarType == 3)
		{
			products_AllInfo_str = SharedPreferencesUtil.readLouAllProducts(mContext, schoolID);
		}
		if(fDownloud ==1)
		{
			getProductList_service(pageNum, pageSize, 0,"ProductTypeID", shopCarType, strRefID, userID);
		}else {
			if (TextUtils.isEmpty(products_AllInfo_str))
			{
				//商品是否有数据
				getProductList_service(pageNum, pageSize, 0,"ProductTypeID", shopCarType, strRefID, userID);
			} else
			{
				if(TextUtils.isEmpty(productClickItem))
				{
					List<C_SHOPCAR_PRODUCTS> produstsList_Json = JsonUtil.jsonObject(products_AllInfo_str,new TypeToken<List<C_SHOPCAR_PRODUCTS>>(){});
					String shopcarshk = null;
					if (shopCarType == 1)
					{
						shopcarshk = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);
					} else if (shopCarType == 3)
					{
						shopcarshk = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, dormID);
					}
					List<C_SHOPCAR_PRODUCTS> json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
					if (!TextUtils.isEmpty(shopcarshk))
					{
						json_shk = JsonUtil.jsonObject(shopcarshk, new TypeToken<List<C_SHOPCAR_PRODUCTS>>(){});
						shopcar_products_Shk = json_shk;
					}
					setAdapter(produstsList_Json, json_shk);

				}
				
				
			}
		}
		

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Returns the shorter screen side regardless of orientation, for example 1080 on a 1080 × 1920
	 * display.
	 */
	public int getDisplayMetricsWidth()
	{
		int i = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int j = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		return Math.min(i, j);
	}

	@Override
	public void onRegisterResponse(boolean success)
	{
	}

	/**
	 * Stops the banner timer and nulls it so onResume starts a fresh one, and sets fDownloud to 2
	 * so the next resume reloads from cache.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		if (scheduledExecutorService != null)
		{
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}
		fDownloud = 2;
		onclick_state = 0;
	}

	/**
	 * True only when a running process named like this package has foreground importance. A null
	 * process list gives false.
	 */
	public boolean isAppOnForeground()
	{
		// Returns a list of application processes that are running on the device
		ActivityManager activityManager = (ActivityManager) getActivity().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getActivity().getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
		{
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				return true;
			}
		}
		return false;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			//接收全部，月销量，价格的点击事件
			/***************************/
			case R.id.a_snacks_order_default_hint_tv:

				isDefaultOrder = 1;
				isSaleOrder = 0;
				isPriceOrder = 0;
				a_snacks_goods_adapter.isOrderPos = 0;
				getProductList_service(pageNum, pageSize, 0,"ProductTypeID", shopCarType, strRefID, userID);
				setChanceOrderBy(isDefaultOrder,isSaleOrder,isPriceOrder);
				break;
			case R.id.a_snacks_order_sales_hint_tv:
				a_snacks_goods_adapter.isOrderPos = 1;
				// Tapping cycles the order: from none or ascending it goes to descending (1), and
				// from descending to ascending (2). For example, three taps give descending,
				// ascending, descending.
				if (isSaleOrder == 0 || isSaleOrder == 2)
				{
					isSaleOrder = 1;//数量降序
					getProductList_service(pageNum, pageSize, 0,"ProductTypeID,ProdAmount DESC", shopCarType, strRefID, userID);
			        
				} else if(isSaleOrder == 1)
				{
					isSaleOrder = 2;//数量升序
					getProductList_service(pageNum, pageSize, 0,"ProductTypeID,ProdAmount ASC", shopCarType, strRefID, userID);
				}

				isDefaultOrder = 0;
				isPriceOrder = 0;
				
				setChanceOrderBy(isDefaultOrder,isSaleOrder, isPriceOrder);
				break;
			// Same cycle as sales, but the adapter's isOrderPos is set to 2 for descending price
			// and 3 for ascending.
			case R.id.a_snacks_order_price_hint_ly:
				if (isPriceOrder == 0 || isPriceOrder == 2)
				{
					isPriceOrder = 1;
					a_snacks_goods_adapter.isOrderPos = 2;
					getProductList_service(pageNum, pageSize, 0,"ProductTypeID,NewPrice DESC", shopCarType, strRefID, userID);
			        
				} else if(isPriceOrder == 1)
				{
					isPriceOrder = 2;
					a_snacks_goods_adapter.isOrderPos = 3;
					getProductList_service(pageNum, pageSize, 0,"ProductTypeID,NewPrice ASC", shopCarType, strRefID, userID);
				}
				isDefaultOrder = 0;
				isSaleOrder = 0;
				
				setChanceOrderBy(isDefaultOrder,isSaleOrder, isPriceOrder);
				break;
			case R.id.a_snacks_account_tvbtn: //去结算按钮
				
				// Disabled at once so repeated taps cannot post twice. It is enabled again by the
				// checkout reply in case 39, by onResume, onHiddenChanged or creatAlertDialog's
				// cancel button, or by initsumbitDate when the threshold is met.
				a_snacks_account_tvbtn.setEnabled(false);
				boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
				if (isLogin)
				{
					//如果用户登录，就获取本地存的产品信息
					String shopcar_json = null;
					if(shopCarType == 1){
						//就近用餐
						shopcar_json = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);
					}else if(shopCarType == 3){
						shopcar_json = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, dormID);
					}
					
					List<C_SHOPCAR_PRODUCTS> shopcar_json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
					if (!TextUtils.isEmpty(shopcar_json))
					{
						shopcar_json_shk =JsonUtil.jsonObject(shopcar_json, new TypeToken<List<C_SHOPCAR_PRODUCTS>>(){});
					}
					
					len_car = shopcar_json_shk.size();
					if (len_car > 0)
					{
						String productId_str = null;
						String productAmount_str = null;
						// Builds two parallel comma lists in cart order. For example, cart {7, 2}
						// and {9, 1} gives "7,9" and "2,1", which are posted together as request
						// 39.
						for(int k = 0 ; k < len_car ;k++)
						{
							int productID = shopcar_json_shk.get(k).ProductID;
							int productAmount = shopcar_json_shk.get(k).ProductAmount;
							
							if(k==0)
							{
								productId_str = productID +"";
								productAmount_str = productAmount+"";
							}else 
							{
								productId_str += "," +productID ;
								productAmount_str += "," +productAmount ;
								
							}
						}
						setShopCar_prods_service(userID, shopCarType, strRefID, productId_str, productAmount_str);
					} else
					{
						ToastFactory.getToast(mContext, "暂无购物车数据！").show();
					}
				} else
				{
					// Logged-out users go to login with the cart JSON and scope, under request
					// code 256, which onActivityResult uses for the building check.
					Intent intent = new Intent(mContext,Weile_LoginActivity.class);
					Bundle date = new Bundle();
					date.putInt("shopCarType",shopCarType);
					date.putInt("dormID", dormID);
					date.putString("shopcarlist", shopcarNoLoginDate);
					intent.putExtras(date);
					startActivityForResult(intent,256);
				}
				
				break;
			// Switches back to type 1 against the school, moves the highlight to this tab and
			// reloads with an empty order string.
			case R.id.a_snacks_tvBtn_zb:
				shopCarType = 1;
				strRefID = schoolID;
				
				a_snacks_tvBtn_zb_hint.setSelected(true);
				a_snacks_tvBtn_zb.setBackgroundColor(Color.parseColor("#E54B4B"));
				a_snacks_tvBtn_zb.setSelected(true);
				
				a_snacks_tvBtn_lz.setBackgroundResource(R.drawable.tvbtn_bg_selector);
				a_snacks_tvBtn_lz.setSelected(false);
				a_snacks_tvBtn_lz_hint.setSelected(false);
				getProductList_service(pageNum, pageSize, 0,"", shopCarType, strRefID, userID);
				
				break;
			// The building tab does not switch by itself. A logged-in user with a stored ID
			// triggers the building check, whose reply in case 52 decides whether type 3 applies.
			// Without login, the login screen opens under code 256.
			case R.id.a_snacks_tvBtn_lz:
				
				String refID_state = a_snacks_tvBtn_lz.getText().toString().trim();
				boolean isLogin_lz =SharedPreferencesUtil.readLoginState(mContext);
				if(isLogin_lz)
				{
					String userid = SharedPreferencesUtil.readUserID(mContext,"UserID");
					if(!TextUtils.isEmpty(userid))
					{
						userID = Integer.parseInt(userid);
						ifHaveBlder_service(userID);
					}
				}else
				{
					Intent intent = new Intent(mContext,Weile_LoginActivity.class);
					startActivityForResult(intent,256);
				}
				break;
			case R.id.title_left_ly:
				if (!getActivity().isTaskRoot())
				{
					getActivity().finish();
				} else
				{
					// Outside the task root this just finishes the activity. At the root, the
					// first tap shows a toast and records the time, and a second tap within 2000
					// ms exits the process.
					if ((System.currentTimeMillis() - exitTime) > 2000)
					{
						Toast.makeText(getActivity().getApplicationContext(),"再按一次退出程序", Toast.LENGTH_SHORT).show();
						exitTime = System.currentTimeMillis();
					} else
					{
						System.exit(0);
					}
				}

				break;	
			case R.id.title_content_ly:
				// Disabled until onActivityResult sees request code LOCATION or result code 2, so
				// the picker cannot be opened twice.
				title_content_ly.setEnabled(false);
				//地区查询界面跳转
				Intent intent_location2 = new Intent(mContext,Weile_Location_Search_Activity.class);
				intent_location2.putExtra("search", 1);
				startActivityForResult(intent_location2, LOCATION);

				break;
			case R.id.tittle_search: //点击搜索按钮
				System.out.println("搜索请求："+LOCATION);
				Intent intent_location = new Intent(mContext,A_Snacks_Goods_Search.class);
				intent_location.putExtra("schoolID", schoolID);
				intent_location.putExtra("shopCarType",shopCarType);
				if(shopCarType ==3)
				{
					intent_location.putExtra("dormID", dormID);
				}
				startActivityForResult(intent_location, LOCATION);
				
				break;
		}
	}
	//设置选择的产品数量
	public void setPriceSum(List<C_SHOPCAR_PRODUCTS> ls,int productID,int count ,int shopCarType,int type,int strRefID,int saleId,int pos)
	{
		int len_ls;
		if (ls != null && ls.size() > 0)
		{
			if (schoolID != 0)
			{
				
				ls.get(pos).setProductAmount(count);
				
				len_ls = ls.size();
				
				List<C_SHOPCAR_PRODUCTS> snacks_products_json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
				String shp_date = null;
				//就近用餐
				if (shopCarType == 1)
				{
					shp_date = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);
				} else if (shopCarType == 3)
				{
					shp_date = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, dormID);
				}
				if (!TextUtils.isEmpty(shp_date))
				{
					snacks_products_json_shk = JsonUtil.jsonObject(shp_date,new TypeToken<List<C_SHOPCAR_PRODUCTS>>(){});
					int len_json_shk = snacks_products_json_shk.size();
					int a = -1;
					boolean isExit = false;
					for (int j = 0; j < len_json_shk; j++)
					{
						if (snacks_products_json_shk.get(j).ProductID == productID)
						{
							isExit = true;
							if(count > 0)
							{
								snacks_products_json_shk.get(j).setProductAmount(count);
							}else{
								a = j;
							}
						}
					}
					if(isExit)
					{
						if(a != -1)
						{
							snacks_products_json_shk.remove(a);
						}
					}
					
					if (!isExit)
					{
						snacks_products_json_shk.add(ls.get(pos));
					}
				} else
				{
					snacks_products_json_shk.add(ls.get(pos));
				}
				// Kept as the list the checkout reply later passes to the confirm screen.
				shopcar_products_Shk = snacks_products_json_shk;
				List<Class> lis = null;
				String str_json = null;
				try {
					str_json = Json2ObjectUtil.simpleListToJsonStr(snacks_products_json_shk, lis);
				} 
  		        catch (Exception e) 
  		        {
					e.printStackTrace();
  		        }
				
  		        shopcarNoLoginDate = str_json;
  		        
				int len_shk = 0;
				if (snacks_products_json_shk != null)
				{
					len_shk = snacks_products_json_shk.size();
				}
				System.out.println("数组的最新大小:" + len_shk+"userID="+userID+"schoolID="+schoolID);
				
				//就近用餐
				if (shopCarType == 1)
				{
					SharedPreferencesUtil.writeZongShoppingCarInfo(getActivity(), str_json,schoolID,userID);
				} else if (shopCarType == 3)
				{
					SharedPreferencesUtil.writeLouShoppingCarInfo(getActivity(), str_json, schoolID, userID, dormID);
				}
				initsumbitDate(snacks_products_json_shk);
			} else
			{
				ToastFactory.getToast(mContext, "学校ID数据有误,请重新选择校区").show();
			}
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
	}
	/**
	 * Builds the overlay once and positions it from the geometry recorded in setAdv: full
	 * container width, top-aligned at myScrollViewTop. The flags let touches outside it reach the
	 * window beneath and keep it from taking input focus. The params are static, so the first
	 * values computed are kept.
	 */
	private void showSuspend()
	{
		if (suspendView == null)
		{
			suspendView = LayoutInflater.from(getActivity()).inflate(R.layout.a_snack_goods_order_item, null);
			if (suspendLayoutParams == null)
			{
				suspendLayoutParams = new WindowManager.LayoutParams();
				suspendLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT ;
				suspendLayoutParams.format = PixelFormat.RGBA_8888;
				suspendLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				suspendLayoutParams.gravity = Gravity.TOP;
				suspendLayoutParams.width = order_Width;
				suspendLayoutParams.height = buyLayoutHeight;
				suspendLayoutParams.x = screenWidth - order_Width;
				suspendLayoutParams.y = myScrollViewTop;
			}
		}
		mWindowManager.addView(suspendView, suspendLayoutParams);
	}

	/**
	 * Removes the overlay and nulls it so showSuspend builds a fresh one next time.
	 */
	private void removeSuspend()
	{
		if (suspendView != null)
		{
			mWindowManager.removeView(suspendView);
			suspendView = null;
		}
	}
	/**
	 * Asks the user to log in. One button dismisses and re-enables checkout; the other opens login
	 * with the cart under code 256. The layout is set after show(), so the dialog's own content,
	 * installed when it is first shown, does not replace it.
	 */
	private void creatAlertDialog()
	{
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.c_login_show_dialog);
		TextView alert_text = (TextView) myDialog.getWindow().findViewById(R.id.alertdialog_text);
		String s = "0123-********";
		SpannableStringBuilder style = new SpannableStringBuilder(s);
		style.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置指定位置文字的颜色
		alert_text.setText("对不起，请您先登录！");
		myDialog.setCanceledOnTouchOutside(false);
		
		myDialog.getWindow().findViewById(R.id.alert_btn2).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				a_snacks_account_tvbtn.setEnabled(true);
				if (myDialog != null)
				{
					myDialog.dismiss();
				}
			}
		});
		
		myDialog.getWindow().findViewById(R.id.alert_btn3).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext,Weile_LoginActivity.class);
				Bundle date = new Bundle();
				date.putInt("shopCarType",shopCarType);
				date.putInt("dormID", dormID);
				date.putString("shopcarlist", shopcarNoLoginDate);
				intent.putExtras(date);
				startActivityForResult(intent,256);
				
				if(myDialog != null)
				{
					myDialog.dismiss();
				}
			}
		});


	}
	/**
	 * Offers the building application. Submit opens the details form before dismissing this
	 * dialog, and the close icon only dismisses.
	 */
	private void creatAlertDialog_AddWTM(){
		final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.a_snacks_wtm_show_dialog);
		TextView dialog_btn_submit = (TextView) myDialog.getWindow().findViewById(R.id.dialog_btn_submit);
		ImageView view1 = (ImageView) myDialog.getWindow().findViewById(R.id.dialog_closed_icon);
		String s = "0123-********";
		SpannableStringBuilder style = new SpannableStringBuilder(s);
		style.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置指定位置文字的颜色
		dialog_btn_submit.setSelected(true);
		myDialog.setCanceledOnTouchOutside(false);
		
		myDialog.getWindow().findViewById(R.id.dialog_closed_icon).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(myDialog != null)
				{
					myDialog.dismiss();
				}
			}
		});
		
		myDialog.getWindow().findViewById(R.id.dialog_btn_submit).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				creatAlertDialog_AddWTMInfo();
				
				if(myDialog != null)
				{
					myDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Form prefilled with the dorm and building names from the last building check. It posts the
	 * application, code 53, only when the name is non-empty and the phone number has 11 characters
	 * and passes StringUtils.isPhoneNumber. The dialog closes either way, so invalid input has to
	 * be entered again from the start.
	 */
	private void creatAlertDialog_AddWTMInfo()
	{
		final Dialog myDialog = new Dialog(mContext, R.style.dialog);

		myDialog.getWindow().setContentView(R.layout.a_snacks_wtminfo_show_dialog);
		TextView alertdialog_dorm_et = (TextView) myDialog.getWindow().findViewById(R.id.alertdialog_dorm_et);
		TextView alertdialog_duild_et = (TextView) myDialog.getWindow().findViewById(R.id.alertdialog_duild_et);
		final EditText alertdialog_name_et = (EditText) myDialog.getWindow().findViewById(R.id.alertdialog_name_et);
		final EditText alertdialog_phone_et = (EditText) myDialog.getWindow().findViewById(R.id.alertdialog_phone_et);
		TextView dialog_btn_submit = (TextView) myDialog.getWindow().findViewById(R.id.dialog_btn_submit);
		ImageView view1 = (ImageView) myDialog.getWindow().findViewById(R.id.dialog_closed_icon);
		alertdialog_dorm_et.setText(applyWTM_Dorm);
		alertdialog_duild_et.setText(applyWTM_Build);
		dialog_btn_submit.setSelected(true);
		myDialog.setCanceledOnTouchOutside(false);

		myDialog.show();
		myDialog.getWindow().findViewById(R.id.dialog_closed_icon).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(myDialog != null)
				{
					myDialog.dismiss();
				}
			}
		});
		
		myDialog.getWindow().findViewById(R.id.dialog_btn_submit).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String u_Name = alertdialog_name_et.getText().toString();
				String u_Phone = alertdialog_phone_et.getText().toString();
				if (!TextUtils.isEmpty(u_Name) && !"".equals(u_Name) 
					&& !TextUtils.isEmpty(u_Phone) && u_Phone.length() == 11 && StringUtils.isPhoneNumber(u_Phone))
				{
					addBlder_service(userID, u_Name, u_Phone);
				} else 
				{
					ToastFactory.getToast(mContext, "请输入正确的申请信息").show();
				}
				
				if(myDialog != null)
				{
					myDialog.dismiss();
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both switches run for every result: the request code handles building rechecks and
		// re-enables the title, then the result code handles a new school or a changed address.
		switch (requestCode)
		{
			case 256://修改地址后返回的数据
				Log.e("订单状态", shopCarType+"");
				// After login or address editing, the building is rechecked only when the screen
				// is already in building mode and the child returned data.
				if (data !=null && shopCarType == 3)
				{
					boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
					if(isLogin)
					{
						String userid = SharedPreferencesUtil.readUserID(mContext,"UserID");
						if(!TextUtils.isEmpty(userid))
						{
							userID = Integer.parseInt(userid);
							ifHaveBlder_service(userID);
						}
					}
				}
				break;
			case LOCATION://学校选择返回，无论是否选了学校
				title_content_ly.setEnabled(true);
				break;
			default:
				break;
		}
		
		switch (resultCode)
		{
			// A new school resets the title, reference ID and threshold, persists the choice and
			// refetches categories. The products follow through doResult2 and setGoodsTypeAdapter.
			case 2:
				title_content_ly.setEnabled(true);
				if(data!=null)
				{
					String school_info_json_g = data.getStringExtra("school_info_json");
					System.out.println("请求码："+requestCode+"school_info_json_g="+school_info_json_g);
					if (!TextUtils.isEmpty(school_info_json_g))
					{
						school_info = JsonUtil.fromJson(school_info_json_g, LOCATION_SCHOOL_INFO.class);
						int selectedSchoolID = school_info.SchoolID;
						schoolID = school_info.SchoolID;
						strRefID = schoolID;
						schoolName = school_info.SchoolName;
						tittle_content.setText(schoolName);
						minMoney = school_info.MinMoney;
						sumprice_school_qb = minMoney;
						SharedPreferencesUtil.writeLocationSchoolInfo(mContext,school_info_json_g);
						getProductTypeList_service(schoolID);	
					}
				}				
				break;
			case 514:	//修改用户地址的返回
				if (data != null)
				{
					int isDormBuidBack = data.getIntExtra("isDormBuidBack", 0);
					if (isDormBuidBack == 1)
					{
						ifHaveBlder_service(userID);
					}
				}
				break;
			default:
				break;

		}
	}
	
	/**
	 * Runs on the scheduler's thread. It only advances the index and posts VPCHANGES, so the pager
	 * itself is moved in handleMessage. With 3 banners the index goes 0, 1, 2, 0; with none it
	 * stays 0.
	 */
	private class ScrollTask implements Runnable
	{
		public void run()
		{
			synchronized (a_snacks_banner_viewpager)
			{
				int count = bannerListView == null ? 0 : bannerListView.size();
				currentItem = count == 0 ? 0 : (currentItem + 1) % count;
				Message msg = mHandler.obtainMessage();
				msg.what = VPCHANGES;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Estimates the scroll offset from list child 1, assuming every row has its height. For
	 * example, top −40, first visible position 3 and height 200 give 40 + 600 = 640. It returns 0
	 * when fewer than two children exist.
	 */
	public int getScrollY()
	{
		View c = a_snacks_content_ls.getChildAt(1);
		if (c == null)
		{
			return 0;
		}
		int firstVisiblePosition = a_snacks_content_ls.getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight();
	}

	/**
	 * Relabels both tabs from the navigation JSON. Each of the four texts falls back to its fixed
	 * default when the field is empty, and an empty input sets all four defaults.
	 */
	@Override
	public void setHomeHintTVState(String homeHintStr)
	{
		if(!StringUtils.isEmpty(homeHintStr))
		{
			NAV_ENTITY navEntity = JsonUtil.fromJson(homeHintStr, NAV_ENTITY.class);
			navMenu = navEntity;
			if(!StringUtils.isEmpty(navMenu.getTabLeftName()))
			{
				a_snacks_tvBtn_zb.setText(navMenu.getTabLeftName());
			}else{
				a_snacks_tvBtn_zb.setText("容米");
			}
			
			if(!StringUtils.isEmpty(navMenu.getTabLeftTime()))
			{
				a_snacks_tvBtn_zb_hint.setText(navMenu.getTabLeftTime());
			}else{
				a_snacks_tvBtn_zb_hint.setText("29分钟必达");
			}
			
			if(!StringUtils.isEmpty(navMenu.getTabRightName()))
			{
				a_snacks_tvBtn_lz.setText(navMenu.getTabRightName());
			}else{
				a_snacks_tvBtn_lz.setText("容米");
			}
			
			if(!StringUtils.isEmpty(navMenu.getTabRightTime()))
			{
				a_snacks_tvBtn_lz_hint.setText(navMenu.getTabRightTime());
			}else{
				a_snacks_tvBtn_lz_hint.setText("8分钟入手");
			}
			
		} else
		{
			a_snacks_tvBtn_zb.setText("容米");
			a_snacks_tvBtn_zb_hint.setText("29分钟必达");
			
			a_snacks_tvBtn_lz.setText("容米");
			a_snacks_tvBtn_lz_hint.setText("8分钟入手");
		}
	}
	private enum State 
	{  
	    Refresh, Reset  
	};
}
