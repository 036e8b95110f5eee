/*
 * Shows the locally stored shopping cart for one of three cart kinds and sends the chosen items to
 * the server for checkout. Every load goes through initShopCarDate. It reads the cart JSON kept by
 * SharedPreferencesUtil for the current school, user and (for kind 3) dorm, rebuilds the per-row
 * state list and the submit list, hands them to C_ShoppingCarAdapter, and recomputes the footer
 * with initsumbitDate. Row events arrive in handleMessage as SHOPNUM and SHOPNUM_CHB messages on
 * the mHandler given to the adapter; quantity changes are written back to storage by setPriceSum.
 * The checkout button posts the submit list with request code 39, and the reply to that request
 * opens C_ShopCar_Order_Confirm.
 */
package com.quareren.weile.ecmobile.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.fragment.BaseFragment;
import com.quareren.weile.ecmobile.EcmobileManager;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.activity.C_ShopCar_Order_Confirm;
import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.activity.Weile_Location_Search_Activity;
import com.quareren.weile.ecmobile.activity.Weile_LoginActivity;
import com.quareren.weile.ecmobile.adapter.C_ShoppingCarAdapter;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.callback.ShopCarNumCallback;
import com.quareren.weile.ecmobile.json.Json2ObjectUtil;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.C_SHOPCAR_PRODUCTS;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement ShopCarNumCallback, which onAttach enforces, because every
 * non-empty load reports to it.
 */
public class C_ShoppingCartFragment extends BaseFragment implements EcmobileManager.RegisterApp,View.OnClickListener
{
	private int len_car;
	private boolean checkAll = true;
	/**
	 * strRefID is the reference ID sent with checkout; initShopCarDate sets it to dormID for cart
	 * kind 3 and to schoolID for the other kinds.
	 */
	private int schoolID,salerID,strRefID,dormID;
	private String schoolName;
	private int userID = 0;
	private int dateType;

	private static final int VPCHANGES = 0x1000;
	private static final int LOCOTION = 0x2000;
	private static final int LOCATION = 0x4000;  // 定位请求码
	private static final int UPDATE_ShopCar= 0x5003;
	/**
	 * Message code whose obj is an int array {row position, new count, product ID}, handled by
	 * setPriceSum.
	 */
	private static final int SHOPNUM = 0x3000;
	/**
	 * Message code whose obj is an int array {row position, checked state}, where state 0 drops
	 * the row from checkout.
	 */
	private static final int SHOPNUM_CHB = 0x3001;
    /**
     * onCreateView sets 1 and loads the cart itself, so the first onResume or onHiddenChanged that
     * sees 1 only switches it to 2 instead of loading a second time; onStop also sets 2.
     */
    private int fDownloud = 0;// 1:第一次进来 ，2：后面进来需要刷新数据

    /**
     * Static, so it survives this fragment instance; while it is 1 the next load rebuilds the
     * state from storage instead of merging, and that rebuild resets it to 0 when the stored cart
     * is not empty.
     */
    public static int ifAfterSumbit = 0;  //提交之后更新
	/**
	 * The list most recently handed to the adapter; setAdapter replaces it.
	 */
	private List<C_SHOPCAR_PRODUCTS> c_shopcar_products_adt_json = new ArrayList<C_SHOPCAR_PRODUCTS>();
	private List<C_SHOPCAR_PRODUCTS> c_shopcar_products_shk_json = new ArrayList<C_SHOPCAR_PRODUCTS>();  //本地购物车数据
	/**
	 * One entry per displayed row, in the same order as the stored cart; a ProductAmount of 0
	 * means the row is left out of checkout. Entries are often the same objects as those in the
	 * parsed cart list, so an amount set through one list is seen through the other.
	 */
	private List<C_SHOPCAR_PRODUCTS> c_shopcar_products_order_state = new ArrayList<C_SHOPCAR_PRODUCTS>();  // 状态',刷新状态
	/**
	 * Always rebuilt from entries with a non-zero amount; initsumbitDate sums it for the footer
	 * and the checkout button sends it.
	 */
	private List<C_SHOPCAR_PRODUCTS> c_shopcar_products_order_submit = new ArrayList<C_SHOPCAR_PRODUCTS>();   //提交到服务器的数据(只包含有数量的数据)
	private int s = 0;
	private int shopCarNum = 0;
	private int shopCarType;
	
	private double sumprice = 0,sumprice_qb;
	private double sumprice_school_qb;
	private double sumprice_chk;
	
	private String str_json;
	
	private LOCATION_SCHOOL_INFO school_info;
	private State status;

	private ImageButton title_left_btn;
	private TextView tittle_content;
	private TextView tittle_content_right;
	private ImageView tittle_location;
	private LinearLayout title_content_ly;
	private LinearLayout c_shopcar_topbar_zc_ly,c_shopcar_topbar_lz_ly,c_shopcar_topbar_ct_ly,c_shopcar_footer_ly;
	private ListView c_shopcar_goods_pls;
	private FrameLayout c_shopcar_goods_null;
	private TextView c_shopcar_topbar_zc ,c_shopcar_topbar_lz,c_shopcar_topbar_ct;
	private View c_shopcar_topbar_zc_line ,c_shopcar_topbar_lz_line,c_shopcar_topbar_ct_line;
	private TextView c_shopcar_account_count_tv,c_shopcar_account_total_tv,c_shopcar_footer_balance,c_shopcar_footer_delete;
	private C_ShoppingCarAdapter c_ShoppingCarAdapter;
	private View mainView;

    private ShopCarNumCallback shopCarnum_CB;
    
    

    protected ImageLoader imageLoader = ImageLoader.getInstance();   

    /**
     * JSON of the current cart as last read or written, passed to Weile_LoginActivity as
     * "shopcarlist" when the user must log in first.
     */
    private String shopcarNoLoginDate = null;

    @Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
        case 39:
        	String result_AllCar = (String) msg.obj;
         	// A leading byte-order mark would make JSONObject fail to parse, so it is cut off
         	// first.
         	if (result_AllCar.startsWith("\ufeff"))
         	{    
         		result_AllCar = result_AllCar.substring(1);    
         	}
 			LogUtils.e("添加购物车", "返回结果值：resule"+result_AllCar+"  ");
 			int status;
 			JSONObject obj_allcar;
 			try {
 				obj_allcar = new JSONObject(result_AllCar);
 				
 				status = obj_allcar.getInt("status");
 				String shopAllCarId = obj_allcar.optString("ShopCarID");
                // 返回购物车id和状态
				if (status == 1 && !TextUtils.isEmpty(shopAllCarId)) {
					Intent intent = new Intent(mContext,C_ShopCar_Order_Confirm.class);

					Bundle date = new Bundle();
					// An empty class list is passed to the serializer, and on failure the extra is
					// put as null.
					List<Class> ls_sc = new ArrayList<Class>();
					String shopcar_jsons = null;
					try {
						shopcar_jsons = Json2ObjectUtil.simpleListToJsonStr(
								c_shopcar_products_order_submit, ls_sc);
					} catch (Exception e) {
						e.printStackTrace();
					}
					date.putString("shopcarlist", shopcar_jsons);
					date.putInt("schoolID", schoolID);
					date.putInt("shopCarType", shopCarType);
					date.putInt("refID", strRefID);

					// The confirm page receives the cart ID as an int, so ShopCarID must be
					// numeric text.
					date.putInt("shopCarID", Integer.parseInt(shopAllCarId));

					intent.putExtras(date);
					startActivity(intent);
				} else {
					String message = obj_allcar.getString("message");
					ToastFactory.getToast(mContext, message).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

        case SHOPNUM:
        	int[] sate1 = (int[]) msg.obj;
        	int pos_clk = sate1[0];
        	int num = sate1[1];
        	int productID = sate1[2];
        	setPriceSum(c_shopcar_products_shk_json,productID, num, salerID, strRefID, pos_clk);
			break;
        case SHOPNUM_CHB:
        	int[] sate_chk = (int[]) msg.obj;//位置，状态
        	int pos_chk = sate_chk[0];
        	int state_chk = sate_chk[1];
        	String shp_date;
	       	 // The stored cart is chosen by kind: 1 and 2 are keyed by school and user, and any
	       	 // other kind is also keyed by dormID.
	       	 if (shopCarType == 1) {
	 		  	 shp_date = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID,userID);
	 		  } else if (shopCarType == 2) {
	 		  	 shp_date = SharedPreferencesUtil.readDishShoppingCarInfo(mContext, schoolID,userID);
	 		  } else{
	 			  shp_date = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID,userID,dormID); 
	 		  }
	      if (!TextUtils.isEmpty(shp_date)) {

			  List<C_SHOPCAR_PRODUCTS> json = JsonUtil.jsonObject(shp_date,new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
			  });

			  shopcarNoLoginDate =shp_date;
			  // The freshly parsed list replaces shk_json, so the objects in it are new and
			  // distinct from those already held in order_state.
			  c_shopcar_products_shk_json = json;
			  int len_s   = json.size();
			  List<C_SHOPCAR_PRODUCTS> json_state = new ArrayList<C_SHOPCAR_PRODUCTS>();
			  for (int c = 0;c < len_s;c++){
				  C_SHOPCAR_PRODUCTS shopcar_entiy = new C_SHOPCAR_PRODUCTS();
				  shopcar_entiy = json.get(c);
				  json_state.add(shopcar_entiy);
			  }
			 
          // 添加数据后更新数据
         System.out.println("pos_chk==点击位置:"+pos_chk+"位置状态==="+state_chk+"位置数组大小状态==="+c_shopcar_products_order_state.size());
        	// Unchecking sets the row's state amount to 0, and checking restores it from the
        	// stored amount at the same position. For example, a row stored with 3 becomes 0 in
        	// order_state when unchecked and 3 again when rechecked, while storage keeps 3
        	// throughout.
        	if(state_chk == 0){
        		c_shopcar_products_order_state.get(pos_chk).setProductAmount(0);
        	}
        	else{
        		c_shopcar_products_order_state.get(pos_chk).setProductAmount(json.get(pos_chk).getProductAmount());
        	}
        	
        	 if(c_shopcar_products_order_state != null && c_shopcar_products_order_state.size() != 0){
        		 int len_state = c_shopcar_products_order_state.size();
        		 List<C_SHOPCAR_PRODUCTS> c_shopcar_products_order_news = new ArrayList<C_SHOPCAR_PRODUCTS>();
        		 if(len_state > 0){
        			 // Submit entries are taken from the parsed list by index wherever the state
        			 // amount is non-zero, so order_state and the stored list must share order and
        			 // length.
        			 for(int n = 0;n < len_state;n++){
        				 C_SHOPCAR_PRODUCTS c_shopcar_products_entity_new = new C_SHOPCAR_PRODUCTS();
	                	 if(c_shopcar_products_order_state.get(n).getProductAmount() != 0){
	                		 c_shopcar_products_entity_new = json.get(n);
	                		 c_shopcar_products_order_news.add(c_shopcar_products_entity_new);
	                	 }
        			 }
        		 }
            	 c_shopcar_products_order_submit = c_shopcar_products_order_news; 
        	 }
              // Recomputes the footer first and then rebuilds the adapter over the freshly parsed
              // list.
              initsumbitDate(c_shopcar_products_order_submit);
              setAdapter(json);
	      }
		break;
		default:
			break;
		}
		return false;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) { 
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		mainView = (View) inflater.inflate(R.layout.c_shopcar_indext,null);
		/*
		 * 初始化商品数据
		 */
		 //获取定位的学校ID
 	    String school_str = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
    	if(!TextUtils.isEmpty(school_str)){
    		school_info   = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(school_str, LOCATION_SCHOOL_INFO.class);
	    	schoolID = school_info.getSchoolID();
	    	schoolName = school_info.getSchoolName();
	    	String intent_minMoney = ""+school_info.getMinMoney();//商家的起送价格
	    	if(!TextUtils.isEmpty(intent_minMoney)){
	        	sumprice_school_qb = Double.valueOf(intent_minMoney);
	    	}
    	}
    	//获取登陆状态  
        boolean login_state = SharedPreferencesUtil.readLoginState(mContext);
    	// userID changes only when logged in, so it keeps its initial 0 otherwise; onResume and
    	// onHiddenChanged also reset it to 0 when logged out.
    	if(login_state){
    		String userid = SharedPreferencesUtil.readUserID(mContext, "UserID");
    		if(!TextUtils.isEmpty(userid)){
    			userID = Integer.parseInt(userid);
    		}
    	}
    	
    	//初始化数据
    	shopCarType = 1;  // 初始化为综超
    	salerID = 1;
    	strRefID = schoolID;
        fDownloud = 1;// 第一次加载
        // Views must be bound before initShopCarDate runs, because it writes straight to the list
        // and footer views.
        initHeader();
		initShopCar();
		initShopCarDate(salerID,shopCarType,strRefID);
		return mainView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        try {
            shopCarnum_CB = (ShopCarNumCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden && fDownloud != 1){
			 //获取定位的学校ID
	 	    String school_str = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
	    	if(!TextUtils.isEmpty(school_str)){
	    		school_info   = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(school_str, LOCATION_SCHOOL_INFO.class);
		    	schoolID = school_info.getSchoolID();
		    	schoolName = school_info.getSchoolName();
		    	String intent_minMoney = ""+school_info.getMinMoney();//商家的起送价格
		    	if(!TextUtils.isEmpty(intent_minMoney)){
		        	sumprice_school_qb = Double.valueOf(intent_minMoney);
		    	}
	    	}
	    	//获取登陆状态  
	        boolean login_state = SharedPreferencesUtil.readLoginState(mContext);
	    	if(login_state){
	    		String userid = SharedPreferencesUtil.readUserID(mContext, "UserID");
	    		if(!TextUtils.isEmpty(userid)){
	    			userID = Integer.parseInt(userid);
	    		}
	    	}else{
	    		userID = 0;
	    	}
	    	// initShopCarDate recomputes strRefID from the cart kind, so the value passed here
	    	// does not decide which reference ID is used.
	    	initShopCarDate(salerID, shopCarType, strRefID);
	    	 System.out.println("c_shopcar_onHiddenChanged加载状态=======fDownloud:"+fDownloud);
		}else{
			fDownloud = 2;
			s = 0;
		}
	}
	@Override
	public void onResume(){
		super.onResume();
		 if(fDownloud != 1){
			 //获取定位的学校ID
	 	    String school_str = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
	    	if(!TextUtils.isEmpty(school_str)){
	    		school_info   = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(school_str, LOCATION_SCHOOL_INFO.class);
		    	schoolID = school_info.getSchoolID();
		    	schoolName = school_info.getSchoolName();
		    	String intent_minMoney = ""+school_info.getMinMoney();//商家的起送价格
		    	if(!TextUtils.isEmpty(intent_minMoney)){
		        	sumprice_school_qb = Double.valueOf(intent_minMoney);
		    	}
	    	}
	    	//获取登陆状态  
	        boolean login_state = SharedPreferencesUtil.readLoginState(mContext);
	    	if(login_state){
	    		String userid = SharedPreferencesUtil.readUserID(mContext, "UserID");
	    		if(!TextUtils.isEmpty(userid)){
	    			userID = Integer.parseInt(userid);
	    		}
	    	}else{
	    		userID = 0;
	    	}
	    	strRefID = schoolID;
	    	initShopCarDate(salerID, shopCarType, strRefID);
	    	 System.out.println("C_shopcar===========onResume");
		}else{
			fDownloud = 2;
			s = 0;
		}
	}
	/*
	 * 初始化头部数据
	 */
	private void initHeader() {
	    title_left_btn = (ImageButton)mainView.findViewById(R.id.tittle_left);
	    
	    title_content_ly = (LinearLayout)mainView.findViewById(R.id.title_content_ly);
	    tittle_content = (TextView)mainView.findViewById(R.id.tittle_content);
	    tittle_content.setVisibility(View.VISIBLE);
	    tittle_content.setText("购物车");
	}

	/**
	 * Binds the list, the empty placeholder, the three kind tabs and the footer, and registers
	 * this fragment as the click listener for the checkout button and the tabs.
	 */
	private void initShopCar() {
		c_shopcar_goods_pls = (ListView)mainView.findViewById(R.id.c_shopcar_goods_pls);
		
		c_shopcar_goods_null = (FrameLayout)mainView.findViewById(R.id.c_shopcar_goods_null);
		
		c_shopcar_footer_ly = (LinearLayout)mainView.findViewById(R.id.c_shopcar_footer_ly);
		
		c_shopcar_topbar_zc_ly = (LinearLayout)mainView.findViewById(R.id.c_shopcar_topbar_zc_ly);
		c_shopcar_topbar_lz_ly = (LinearLayout)mainView.findViewById(R.id.c_shopcar_topbar_lz_ly);
		c_shopcar_topbar_ct_ly = (LinearLayout)mainView.findViewById(R.id.c_shopcar_topbar_ct_ly);
		
		c_shopcar_topbar_zc_line = (View)mainView.findViewById(R.id.c_shopcar_topbar_zc_line);
		c_shopcar_topbar_lz_line = (View)mainView.findViewById(R.id.c_shopcar_topbar_lz_line);
		c_shopcar_topbar_ct_line = (View)mainView.findViewById(R.id.c_shopcar_topbar_ct_line);
		
		c_shopcar_topbar_zc = (TextView)mainView.findViewById(R.id.c_shopcar_topbar_zc);
		c_shopcar_topbar_lz = (TextView)mainView.findViewById(R.id.c_shopcar_topbar_lz);
		c_shopcar_topbar_ct = (TextView)mainView.findViewById(R.id.c_shopcar_topbar_ct);
		
		c_shopcar_account_count_tv = (TextView)mainView.findViewById(R.id.c_shopcar_account_count_tv);//结算总件数
		c_shopcar_account_total_tv = (TextView)mainView.findViewById(R.id.c_shopcar__account_total_tv);//结算总金额
		c_shopcar_footer_balance = (TextView)mainView.findViewById(R.id.c_shopcar_footer_balance);
		c_shopcar_footer_balance.setOnClickListener(this);
		c_shopcar_footer_delete = (TextView)mainView.findViewById(R.id.c_shopcar_footer_delete);
		c_shopcar_topbar_zc.setSelected(true);
		
		c_shopcar_topbar_zc_ly.setOnClickListener(this);
		c_shopcar_topbar_lz_ly.setOnClickListener(this);
		c_shopcar_topbar_ct_ly.setOnClickListener(this);
		
	}
	
	/**
	 * Loads the stored cart for the given kind, reconciles order_state and the submit list with
	 * it, then redraws the list and footer. Only the shopCarType argument is read; the salerID and
	 * strRefID arguments are shadowed, and this.strRefID is recomputed here.
	 */
	private void initShopCarDate(int salerID,int shopCarType,int strRefID){
		boolean login_state = SharedPreferencesUtil.readLoginState(mContext);
		if(login_state){
			SharedPreferencesUtil.readGoodsDefalutAddress(mContext);
			// The dorm ID is taken from EcmobileMainActivity; when that is 0, the dorm saved for
			// this school and user is read instead.
			dormID = EcmobileMainActivity.dormID;
			if(dormID == 0){
				dormID = SharedPreferencesUtil.readAddressDormID(mContext, schoolID, userID); //不存在就读取保存的地址
			}
			System.out.println("dormID=="+dormID);
		}
		int refID;
		// Kind 3 carts are referenced by dorm and the other kinds by school, and the result is
		// kept in strRefID for checkout.
		if(shopCarType == 3){
		   refID = dormID;
		}else{
		   refID = schoolID;
		}
		this.strRefID = refID;
		System.out.println("登录ID=="+userID);
		String shp_date;
	      if (shopCarType == 1) {
         	 shp_date = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID,userID);
          } else if (shopCarType == 2) {
         	 shp_date = SharedPreferencesUtil.readDishShoppingCarInfo(mContext, schoolID,userID);
          } else{
        	  shp_date = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID,userID,dormID); 
          }
	      LogUtils.e("本地购物车数据", "shp_date=="+shp_date+"schoolID="+schoolID);
	      if (!TextUtils.isEmpty(shp_date)) {
			  List<C_SHOPCAR_PRODUCTS> c_shopcar_products_shp = JsonUtil.jsonObject(shp_date,new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {});
			 shopcarNoLoginDate =shp_date;
			 c_shopcar_products_shk_json = c_shopcar_products_shp;
          // 添加数据后更新数据
          if(fDownloud != 1 && ifAfterSumbit != 1){
          	if(c_shopcar_products_order_state == null || c_shopcar_products_order_state.size() == 0){
          		List<C_SHOPCAR_PRODUCTS> c_shopcar_products_state = new ArrayList<C_SHOPCAR_PRODUCTS>();
          		if(c_shopcar_products_shp != null && c_shopcar_products_shp.size()>0){
              	 	  int len_json = c_shopcar_products_shp.size();
              	 	  for(int i = 0;i < len_json; i++){
              	 		  C_SHOPCAR_PRODUCTS c_shopcar_products_state_entity = new C_SHOPCAR_PRODUCTS();
              	 		  // The state list holds the same objects as the parsed list rather than
              	 		  // copies, while the submit list is the parsed list itself.
              	 		  c_shopcar_products_state_entity = c_shopcar_products_shp.get(i);
              	 		  c_shopcar_products_state.add(c_shopcar_products_state_entity);
              	 	  }
                  	 	c_shopcar_products_order_submit = c_shopcar_products_shp;
                  		c_shopcar_products_order_state = c_shopcar_products_state; 
              	 }
          	}else{
          	   if(c_shopcar_products_shp != null && c_shopcar_products_shp.size()>0){
             	 List<C_SHOPCAR_PRODUCTS> c_shopcar_products_state_new = new ArrayList<C_SHOPCAR_PRODUCTS>();
             	 List<C_SHOPCAR_PRODUCTS> c_shopcar_products_subimt_new = new ArrayList<C_SHOPCAR_PRODUCTS>();
             	 int len_shp = c_shopcar_products_shp.size();
             	 for(int i = 0;i < len_shp; i++){
             		 boolean isExit = false;
             		 int s = -1;
             		 C_SHOPCAR_PRODUCTS products_Entity = new C_SHOPCAR_PRODUCTS();
             		 C_SHOPCAR_PRODUCTS products_subimt_Entity = new C_SHOPCAR_PRODUCTS();

	                 int len_state = c_shopcar_products_order_state.size();
	                 for(int j = 0;j < len_state;j++){
	                	 // Compares the unboxed IDs, because comparing two boxed values with ==
	                	 // would compare references.
	                	 if(c_shopcar_products_order_state.get(j).getProductID().intValue() == c_shopcar_products_shp.get(i).getProductID().intValue()){
	                		 c_shopcar_products_order_state.get(j).setProductAmount(c_shopcar_products_shp.get(i).getProductAmount());
	                		 s = j;
	                		 isExit = true;
	                		 break;
	                	 }
	                 }
	                 // A matched row keeps its existing state object, updated to the stored
	                 // amount. An unmatched row takes the stored entry. Either one joins the
	                 // submit list only when its amount is above 0.
	                 if(isExit){
	                	 products_Entity = c_shopcar_products_order_state.get(s);
	                	 if(c_shopcar_products_order_state.get(s) != null && c_shopcar_products_order_state.get(s).ProductAmount >0){
	       	            	  products_subimt_Entity = c_shopcar_products_order_state.get(s);
	       	            	  c_shopcar_products_subimt_new.add(products_subimt_Entity);
	       	            	}
	                	 c_shopcar_products_state_new.add(products_Entity);
	                 }
	                 else{
	                	 products_Entity = c_shopcar_products_shp.get(i);
	                	  c_shopcar_products_state_new.add(products_Entity);
	                	
	                	  if(c_shopcar_products_shp.get(i) != null  && c_shopcar_products_shp.get(i).ProductAmount >0){
	       	            	  products_subimt_Entity = c_shopcar_products_shp.get(i);
	       	            	  c_shopcar_products_subimt_new.add(products_subimt_Entity);
	       	            	}
	                	  
	                 }
	            	  c_shopcar_products_order_state = c_shopcar_products_state_new;
	            	  c_shopcar_products_order_submit = c_shopcar_products_subimt_new;
             	 } 
          	   }
          		
          	}
          }else{
        	  // On the first load, or after a submit, order_state is rebuilt to mirror storage
        	  // exactly and every stored item is submitted.
        	  if(c_shopcar_products_shp != null && c_shopcar_products_shp.size()>0){
        		  c_shopcar_products_order_state = new ArrayList<C_SHOPCAR_PRODUCTS>();
        		  int len = c_shopcar_products_shp.size();
            	 	 for(int i = 0;i < len; i++){
            	 		C_SHOPCAR_PRODUCTS c_shopcar_products_state_entity = new C_SHOPCAR_PRODUCTS();
            	 		c_shopcar_products_state_entity = c_shopcar_products_shp.get(i);
            	 		c_shopcar_products_order_state.add(c_shopcar_products_state_entity);
            	 	 }
            	 	 c_shopcar_products_order_submit = c_shopcar_products_shp;
            	 	 System.out.println("第一次运行====ifAfterSumbit"+ifAfterSumbit);
            	 	 ifAfterSumbit = 0;
        	  }
          }
          // The list shows every stored row, while the footer counts only the submit list; the
          // host is then told to refresh its cart count.
          setAdapter(c_shopcar_products_shp);
		  initsumbitDate(c_shopcar_products_order_submit);
          shopCarnum_CB.refreshNumberState(3,schoolID,userID,dormID);
		}else {

            // With nothing stored, the parsed list is cleared so that setCartBack(false) shows the
            // empty placeholder.
            List<C_SHOPCAR_PRODUCTS> c_shopcar_products_shk_json_null = new ArrayList<>();
            c_shopcar_products_shk_json =  c_shopcar_products_shk_json_null;
           setCartBack(false);
       }
	}
	
	/**
	 * Sums the submit list into the footer's item count and total, and sets the checkout button
	 * from the minimum order value.
	 */
	private void initsumbitDate(List<C_SHOPCAR_PRODUCTS> c_shopcar_products_order_submit){
		  //根据要提交的数据刷新结算栏
        int shopCarNum_shk = 0;
        double sumprice_shk = 0;
       	double sumprice_qb_shk = 0;
       	int len_init_sum = c_shopcar_products_order_submit.size();
       	if(len_init_sum >0){
       		for(int i=0;i< len_init_sum ;i++){
       			
       			shopCarNum_shk += c_shopcar_products_order_submit.get(i).getProductAmount();
       			// The total uses ProductAmount times NewPrice. For example, items 2 × 3.5 and 1 ×
       			// 4.0 give a count of 3 and a total of 11.00.
       			sumprice_shk +=c_shopcar_products_order_submit.get(i).getProductAmount()*c_shopcar_products_order_submit.get(i).getNewPrice();
       			
       		    // Only items with a non-zero Quj count toward the minimum order value. In the
       		    // example above, if only the first item has Quj, that sum is 7.0, which is below a
       		    // minimum of 10.
       		    if(c_shopcar_products_order_submit.get(i).getProductAmount() != 0 && c_shopcar_products_order_submit.get(i).getQuj()!=0){
       		    	sumprice_qb_shk += c_shopcar_products_order_submit.get(i).getNewPrice()*c_shopcar_products_order_submit.get(i).getProductAmount();
       		    }
       		}
       		  if(shopCarNum_shk>0){
      		   	 c_shopcar_account_count_tv.setText("总件数:"+shopCarNum_shk);
      		   	 // The total is rounded half-up to two decimal places for display.
      		   	 String tatolSum = new BigDecimal(sumprice_shk).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
      		     c_shopcar_account_total_tv.setText("总金额:"+tatolSum+"元");
      		}
      		  else{
      			 c_shopcar_account_count_tv.setText("总件数:");
      			 c_shopcar_account_total_tv.setText("总金额:");
      		  }
      		   Log.e("sumprice_qb >= sumprice_school_qb", ""+(sumprice_qb - sumprice_school_qb) );
      		   // The button is enabled when the qualifying sum reaches the minimum. If it falls
      		   // short with items present, the button is disabled and shows the minimum, for
      		   // example "10.0元起送". It is also enabled when every item has an amount of 0.
      		   if(sumprice_qb_shk >= sumprice_school_qb){
      			 c_shopcar_footer_balance.setText("去结算");
      			 c_shopcar_footer_balance.setSelected(true);
      			 c_shopcar_footer_balance.setEnabled(true);
      		   }else{
      			 if(shopCarNum_shk>0){
      				c_shopcar_footer_balance.setText(""+sumprice_school_qb + "元起送");
      				c_shopcar_footer_balance.setSelected(false);
      				c_shopcar_footer_balance.setEnabled(false);
      			 }else{
      				c_shopcar_footer_balance.setText("去结算");
      				c_shopcar_footer_balance.setEnabled(true);
      				c_shopcar_footer_balance.setSelected(true);
      			 }
      		   }
       	}
       	else{
       		// An empty submit list resets the footer the same way as an empty cart.
       		setCartBack(false);
       	}
	} 
	//设置购物车返回界面
	private void setCartBack(boolean isLogin){ 
		if(isLogin){
			c_shopcar_goods_null.setVisibility(View.GONE);
     	    c_shopcar_goods_pls.setVisibility(View.VISIBLE);
		}else{
			c_shopcar_account_count_tv.setText("总件数:");
   	        c_shopcar_account_total_tv.setText("总金额:");
   	        c_shopcar_footer_balance.setText("去结算");
  			c_shopcar_footer_balance.setSelected(false);
  			c_shopcar_footer_balance.setEnabled(false);
  			// The placeholder replaces the list only when the parsed cart itself is empty, so a
  			// cart whose rows are all unchecked stays visible with checkout disabled.
  			if(c_shopcar_products_shk_json == null || c_shopcar_products_shk_json.size() == 0){
         	  c_shopcar_goods_null.setVisibility(View.VISIBLE);
         	  c_shopcar_goods_pls.setVisibility(View.GONE);
           }
		}
	}
	/**
	 * Posts a single product's amount for one cart with request code 34.
	 */
	private void setShopCar_service(int UserID,
			int ShopCarType,
			int RefID,
			int ProductID,
			int ProductAmount
			) {
		mHttpModeBase.doPost(
				34,
				"http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=",
				ApiInterface.setShopCar_service(UserID,
						ShopCarType, 
						RefID, 
						ProductID, 
						ProductAmount
						)
					);
		

	}
	
	
	
	/**
	 * Posts comma-joined product IDs and amounts with request code 39; the reply is handled in
	 * handleMessage.
	 */
	private void setShopCar_prods_service(int UserID,
			int ShopCarType,
			int RefID,
			String ProductID,
			String ProductAmount
			) {
		mHttpModeBase.doPost(
				39,
				"http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=",
				ApiInterface.setShopCar_prods_service(UserID,
						ShopCarType, 
						RefID, 
						ProductID, 
						ProductAmount
						)
					);
		

	}

	/**
	 * Builds a new adapter over the given rows and the shared order_state, so both lists must line
	 * up by position. This method never hides the list; setCartBack does that.
	 */
	private void setAdapter(List<C_SHOPCAR_PRODUCTS> shopcar_products){
		if(shopcar_products != null && shopcar_products.size() > 0){
			setCartBack(true);
		}
		c_shopcar_products_adt_json = shopcar_products;
	    c_ShoppingCarAdapter = new C_ShoppingCarAdapter(getActivity(), mHandler,c_shopcar_products_adt_json,c_shopcar_products_order_state);
	    c_shopcar_goods_pls.setAdapter(c_ShoppingCarAdapter);
	}
	
	@Override
	public void onDestroy() {
 
		super.onDestroy();
		
	}
	
	/**
	 * Returns the shorter screen side, for example 1080 for a 1080 × 1920 display.
	 */
	public int getDisplayMetricsWidth() {
        int i = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int j = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        return Math.min(i, j);
    }

	@Override
	public void onPause() {
		super.onPause();
		// 友盟 统计时长
		MobclickAgent.onPageEnd("Home");
	}
	
	@Override
	public void onStop(){
		super.onStop();
	   // After a stop, the next onResume reloads the cart from storage.
	   fDownloud = 2;// 后面进来刷新数据
	   s = 0;
	}
	
	/**
	 * Returns true only when a running process with this app's package name has foreground
	 * importance, and false when the process list is null.
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getActivity().getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = getActivity().getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tittle_search:// 搜索按钮
		  
			System.out.println("搜索请求：16384");
			Intent intent_location = new Intent(mContext,Weile_Location_Search_Activity.class);
			startActivityForResult(intent_location, LOCATION);
			break;
		case R.id.c_shopcar_footer_balance:// 结算按钮
			boolean login_state = SharedPreferencesUtil.readLoginState(mContext);
	    	if(login_state){
				// Builds parallel comma-separated strings in submit order; for example, products
				// 12 × 2 and 7 × 1 give "12,7" and "2,1".
				len_car = c_shopcar_products_order_submit.size();
				if(len_car > 0){
					 	String productId_str = null,productAmount_str=null;
					 	for(int k = 0;k < len_car ; k++){
					 		int	productID = c_shopcar_products_order_submit.get(k).ProductID;
					 		int	productAmount = c_shopcar_products_order_submit.get(k).ProductAmount;
				            if(k == 0){
				            	productId_str = "" + productID;
				            	productAmount_str = "" + productAmount;
				            }
				            else{
				            	productId_str =productId_str + "," + productID;
				                productAmount_str =productAmount_str + "," + productAmount;
				            }
				        }
						setShopCar_prods_service(userID,shopCarType, strRefID, productId_str, productAmount_str);//更新到服务器端数据并转到结算界面
	    	   }else{
							ToastFactory.getToast(mContext, "暂无购物车数据！").show();
	    	   }
	    	}
	    	else{
	    		// A logged-out user gets the login prompt instead of a request.
	    		creatAlertDialog();
	    	}
			break;
		case R.id.c_shopcar_topbar_zc_ly:
			// Each tab sets the cart kind (this one 1, the dorm tab 3, the third tab 2),
			// highlights its own underline, and reloads that kind's stored cart.
			shopCarType = 1;
			c_shopcar_topbar_zc.setSelected(true);
			c_shopcar_topbar_lz.setSelected(false);
			c_shopcar_topbar_ct.setSelected(false);
			c_shopcar_topbar_zc_line.setBackgroundColor(Color.parseColor("#ffb83c"));
			c_shopcar_topbar_lz_line.setBackgroundColor(Color.parseColor("#ffffff"));
			c_shopcar_topbar_ct_line.setBackgroundColor(Color.parseColor("#ffffff"));
			initShopCarDate(salerID,shopCarType, strRefID);
			break;
		case R.id.c_shopcar_topbar_lz_ly:
			shopCarType = 3;
			c_shopcar_topbar_zc.setSelected(false);
			c_shopcar_topbar_lz.setSelected(true);
			c_shopcar_topbar_ct.setSelected(false);
			c_shopcar_topbar_zc_line.setBackgroundColor(Color.parseColor("#ffffff"));
			c_shopcar_topbar_lz_line.setBackgroundColor(Color.parseColor("#ffb83c"));
			c_shopcar_topbar_ct_line.setBackgroundColor(Color.parseColor("#ffffff"));
			initShopCarDate(salerID,shopCarType, strRefID);
			break;
		case R.id.c_shopcar_topbar_ct_ly:
			shopCarType = 2;
			c_shopcar_topbar_zc.setSelected(false);
			c_shopcar_topbar_lz.setSelected(false);
			c_shopcar_topbar_ct.setSelected(true);
			c_shopcar_topbar_zc_line.setBackgroundColor(Color.parseColor("#ffffff"));
			c_shopcar_topbar_lz_line.setBackgroundColor(Color.parseColor("#ffffff"));
			c_shopcar_topbar_ct_line.setBackgroundColor(Color.parseColor("#ffb83c"));
			initShopCarDate(salerID,shopCarType,strRefID);
			break;
		case R.id.title_content_ly:
			//跳转到定位搜索
			Intent intent_location2 = new Intent(mContext,Weile_Location_Search_Activity.class);
			startActivityForResult(intent_location2, LOCATION);
			break;
		default:
			break;
		}
	}
	@JavascriptInterface
	public void ss(){
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Result code 515 reloads the cart whatever the request was, and the LOCATION request code
		// is only logged.
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (resultCode) 
		{
    	  case 515:
    		  if (data != null)
	    		{
    			  ToastFactory.getToast(mContext, "ACTIVITY_RESULTCODE_3").show();
	    		}
    		  //购物车数据跟新
    		  initShopCarDate(salerID,shopCarType, strRefID); 
			break;

		default:
			break;
		}
		
		
		switch (requestCode) 
		{
		case LOCATION:
			 System.out.println("位置请求：16384");
			break;
		default:
			break;
		}
	}
	public void chooseCity(){
		
	}
	
	
	/**
	 * Applies a row count change. A positive count updates the row in both the shown list and
	 * order_state; zero or less removes position pos from both, so pos must name the same row in
	 * each. The submit list is then rebuilt, the shown list is saved back to storage, and the list
	 * and footer are redrawn.
	 */
	public void setPriceSum(List<C_SHOPCAR_PRODUCTS> ls, int productID, int count ,int saleId, int strRefID,int pos){
		 if(count > 0){
			    ls.get(pos).setProductAmount(count); //每次更新数据
			    c_shopcar_products_order_state.get(pos).setProductAmount(count);
		  }else{
			 if(ls != null && ls.size()>0){
			    ls.remove(pos);
			 }
			  if(c_shopcar_products_order_state != null && c_shopcar_products_order_state.size()>0){
				    c_shopcar_products_order_state.remove(pos);
			 }
		  }
		 
		     // The submit list holds only the state entries whose amount is not 0.
		     List<C_SHOPCAR_PRODUCTS> c_shopcar_products_subimt = new ArrayList<C_SHOPCAR_PRODUCTS>();
	        	if(c_shopcar_products_order_state != null && c_shopcar_products_order_state.size() != 0){
	        		 int len_state = c_shopcar_products_order_state.size();
	             	  for(int i = 0;i < len_state; i++){
	             		  C_SHOPCAR_PRODUCTS products_subimt_Entity = new C_SHOPCAR_PRODUCTS();
	             		  if(c_shopcar_products_order_state.get(i).getProductAmount() != 0){
	            			  products_subimt_Entity = c_shopcar_products_order_state.get(i);
	            			  c_shopcar_products_subimt.add(products_subimt_Entity);
	            			}
	             	  } 
	        	 }
	        	 c_shopcar_products_order_submit = c_shopcar_products_subimt; 
	        	 String str_json = null;
	        	 List<Class> lis = null;
		        try {
		            // The whole shown list is serialized, including unchecked rows, so storage
		            // keeps their real quantities.
		            str_json = Json2ObjectUtil.simpleListToJsonStr(ls,lis);
		        } catch (Exception e) {
		        	 e.printStackTrace();
		        }
		        shopcarNoLoginDate =str_json;
		        //把购物车数据更新到本地
		        if (shopCarType == 1) {
		       	 SharedPreferencesUtil.writeZongShoppingCarInfo(getActivity(), str_json, schoolID,userID);
		        }
		        else if (shopCarType == 2) {
		       	 SharedPreferencesUtil.writeDishShoppingCarInfo(getActivity(), str_json, schoolID,userID);
		        }
		        else{
		       	 SharedPreferencesUtil.writeLouShoppingCarInfo(getActivity(), str_json, schoolID,userID,dormID);
		        }
		        setAdapter(ls);
		        initsumbitDate(c_shopcar_products_order_submit);
	 }
	  /**
	   * Shows a login prompt that cannot be closed by touching outside it. One button dismisses
	   * it; the other opens the login screen.
	   */
	  private void creatAlertDialog(){
		    @SuppressWarnings("deprecation")
		    final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
		    myDialog.show();
		    // The custom layout is set after show() so that it replaces the dialog's default
		    // content.
		    myDialog.getWindow().setContentView(R.layout.c_login_show_dialog);
		    TextView alert_text = (TextView) myDialog.getWindow().findViewById(R.id.alertdialog_text);
		    String s ="0577-********";
		    SpannableStringBuilder style=new SpannableStringBuilder(s);
            style.setSpan(new ForegroundColorSpan(Color.RED),0,3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		    alert_text.setText("对不起，请您先登录！");
		    myDialog.setCanceledOnTouchOutside(false);
			myDialog.getWindow().findViewById(R.id.alert_btn2).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 myDialog.dismiss();
					}
			});
			myDialog.getWindow().findViewById(R.id.alert_btn3).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the current cart kind and cart JSON to the login screen, started with
					// request code 256.
					Intent intent = new Intent(mContext,Weile_LoginActivity.class);
                    Bundle date = new Bundle();
                    date.putInt("shopCarType", shopCarType);
                    date.putString("shopcarlist", shopcarNoLoginDate);
                    intent.putExtras(date);
					startActivityForResult(intent, 256);//登陆注册页面
					myDialog.dismiss();
				}
		  });
		
	}
	//设置请求步骤状态
	private enum State {
		Refresh,
		Reset,
	}
	@Override
	public void onRegisterResponse(boolean success) {
		
	}

}
