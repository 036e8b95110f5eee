/*
 * Shows one snack product's detail page and keeps a locally stored shopping cart in step with the
 * quantity the user picks. onCreate binds the views, then initData reads the login state, the
 * stored school, the product JSON passed in the intent and the stored cart, fills the footer
 * totals and fires the detail and comment requests. Replies come back through handleMessage by
 * request code: 38 fills the detail view, 55 fills the comment list, and 39 is the add-to-cart
 * reply that opens the order confirmation screen. The plus and minus buttons go through
 * setPriceSum, which rewrites the stored cart JSON for the current cart type and refreshes the
 * footer through initsumbitDate. onResume rereads the same stored data, so cart changes made on
 * other screens show up when this one returns.
 */
package com.quareren.weile.ecmobile.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.adapter.A_Snacks_Goods_Info_Pinglun;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.json.Json2ObjectUtil;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.A_SNACKS_GOODS_INFO_PINGLUN_ENTITY;
import com.quareren.weile.ecmobile.protocol.C_SHOPCAR_PRODUCTS;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.NoScrollListView;
import com.quareren.weile.ecmobile.view.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: A_Snacks_Goods_INFO
 * @Description:零食的详情页
 */
public class A_Snacks_Goods_INFO extends BaseActivity implements View.OnClickListener {

    private static final int REQUESTCODE = 0x1000;

    public static final int SETIFDEFAULT_MODE = 4;

    /**
     * Shared image options from the application object, used only when loading the product's top
     * picture in doResult.
     */
    DisplayImageOptions options_low = EcmobileApp.options_low;

    private LinearLayout title_left_ly;

    private ImageButton tittle_left;

    private TextView tittle_content;

    private ImageView a_snacks_info_iv_pic;

    private TextView a_snacks_info_tv_name;

    private TextView a_snacks_info_activity_title_tv;

    private TextView a_snacks_info_privce;

    private TextView a_snacks_info_salecount;

    private TextView a_snacks_info_activity_content_tv;

    private LinearLayout a_snacks_info_about_ly;

    private TextView a_snacks_info_about_tv;

    private View a_snacks_info_about_line;

    private LinearLayout a_snacks_info_comment_ly;

    private RelativeLayout a_snacks_goods_info_total_rl;

    private TextView a_snacks_info_comment_tv;

    private ImageButton a_snacks_goods_minus_btn_IB;

    private ImageButton a_snacks_goods_add_car_IB;

    private EditText a_snacks_goods_num_input_ET;

    private TextView a_snacks_account_total_tv;

    private TextView a_snacks_account_tvbtn;

    private View a_snacks_info_comment_line;

    private WebView a_snacks_goods_info_wv;

    private NoScrollListView a_snacks_goods_info_pls;

    private LinearLayout content_empty;

    private TextView content_empty_tv;

    /**
     * Read from the intent extra "isShopcar" in onCreate, defaulting to 0.
     */
    private int isShopcar = 0;// 确定标志：是否要购物车功能

    /**
     * Per-order purchase limit taken from the detail reply; 0 means no limit, because the plus
     * button only checks the limit when it is non-zero.
     */
    private int maxBuyAmout = 0;

    /**
     * Stays 1, so every comment reply replaces the list in setAdapter_PL instead of appending to
     * it.
     */
    private int pageNum = 1;

    private int pageSize = 1000;//获取全部评论

    /**
     * Time of the last back press on the root task, used for the two-press exit inside a 2000 ms
     * window.
     */
    private long exitTime = 0;//点击两次退出功能

    /**
     * Product parsed from the intent's "products_Json"; setPriceSum writes the chosen amount into
     * this object and appends it to the cart when the product is not stored yet.
     */
    private C_SHOPCAR_PRODUCTS shopcar_entity;

    private int productID;

    private int dormID;// 宿舍ID

    private String orderNumberID;

    private String schoolName;// 学校名称

    private double minMoney;// 起送费

    private int ifDefault;// 默认试的标志

    private String products_Json;//获取上页隐式传递的数据

    private LOCATION_SCHOOL_INFO school_info;//接受学校的地址信息

    /**
     * Selects which stored cart is read and written: 1 and 2 each have their own school-keyed
     * store, and any other value uses the dorm-keyed store.
     */
    private int shopCarType = 0;

    private int productType = 0;

    private int productTypeId;// 产品分类的ID

    /**
     * Minimum order amount copied from the school's MinMoney; initsumbitDate enables checkout only
     * when the qualifying cart total reaches it.
     */
    private double sumprice_school_qb = 0;

    /**
     * Latest cart JSON, either as read from storage or as written by setPriceSum; the login dialog
     * passes it on to the login screen.
     */
    private String shopcarNoLoginDate;//未登录状态下的存入的购物车数据

    private A_Snacks_Goods_Info_Pinglun a_snacks_goods_info_Pinglun_adt;

    private int sumbitType = 0;

    private int schoolID;// 学校ID

    /**
     * Cart owner sent to the server: the school ID for cart types 1 and 2, the dorm ID otherwise.
     */
    private int refID;// 关联ID

    private int userID;// 用户ID

    private int salerID;// 商家ID

    private List<C_SHOPCAR_PRODUCTS> a_snacks_goods_info_date = new ArrayList<C_SHOPCAR_PRODUCTS>();

    /**
     * In-memory copy of the stored cart; the checkout reply serializes only the lines whose
     * product ID matches this page's product.
     */
    private List<C_SHOPCAR_PRODUCTS> shopcar_products_Shk = new ArrayList<C_SHOPCAR_PRODUCTS>();

    private List<A_SNACKS_GOODS_INFO_PINGLUN_ENTITY> a_snacks_goods_info_pinglun_adt = new ArrayList<A_SNACKS_GOODS_INFO_PINGLUN_ENTITY>();

    /**
     * Handles server replies by the request code given to the post calls below: 38 for detail, 39
     * for add-to-cart, 55 for comments.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 38:// 商品详情
                String result = (String) msg.obj;
                // Drops a leading byte order mark so that JSONObject can parse the reply text.
                if (result.startsWith("\ufeff")) {
                    result = result.substring(1);
                }
                LogUtils.e("产品详情", "返回结果值：resule" + result + "  ");
                doResult(result);

                break;

            case 39:// 添加购物车

                // Turns the checkout button back on; onClick disabled it before sending the
                // add-to-cart request.
                a_snacks_account_tvbtn.setEnabled(true);

                String result_AllCar = (String) msg.obj;
                if (result_AllCar.startsWith("\ufeff")) {
                    result_AllCar = result_AllCar.substring(1);
                }
                LogUtils.e("添加购物车", "返回结果值：resule" + result_AllCar + "  ");

                try {
                    JSONObject obj_allcar = new JSONObject(result_AllCar);
                    int status = obj_allcar.getInt("status");
                    String shopAllCarId = obj_allcar.optString("ShopCarID");
                    // Moves on only when the server reports success and also returns a cart ID;
                    // otherwise the server's message is shown as a toast.
                    if (status == 1 && !TextUtils.isEmpty(shopAllCarId)) {
                        Intent intent = new Intent(mContext, C_ShopCar_Order_Confirm.class);
                        Bundle date = new Bundle();
                        // An empty class list handed to the list serializer.
                        List<Class> ls_sc = new ArrayList<Class>();
                        String shopcar_jsons = null;
                        try {
                            // Keeps only the cart lines for this page's product, so the
                            // confirmation screen receives just this snack even when the stored
                            // cart holds other products.
                            List<C_SHOPCAR_PRODUCTS> sent = new ArrayList<C_SHOPCAR_PRODUCTS>();
                            for (C_SHOPCAR_PRODUCTS line : shopcar_products_Shk) {
                                if (line.getProductID() == productID) sent.add(line);
                            }
                            shopcar_jsons = Json2ObjectUtil.simpleListToJsonStr(sent, ls_sc);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        date.putString("shopcarlist", shopcar_jsons);
                        date.putInt("schoolID", schoolID);
                        date.putInt("shopCarType", shopCarType);
                        date.putInt("refID", refID);
                        // The returned ShopCarID string is passed on as an int together with the
                        // cart type, school and owner ID.
                        date.putInt("shopCarID", Integer.parseInt(shopAllCarId));
                        intent.putExtras(date);
                        startActivity(intent);
                    } else {
                        // getString throws if the reply has no "message"; the catch below absorbs
                        // that, and the button has already been re-enabled.
                        String message = obj_allcar.getString("message");
                        ToastFactory.getToast(mContext, message).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            case 55://评论列表

                String result_pl = (String) msg.obj;
                if (result_pl.startsWith("\ufeff")) {
                    result_pl = result_pl.substring(1);
                }
                LogUtils.e("评论列表", "返回结果值：resule" + result_pl + "  ");
                doResult_pl(result_pl);

                break;


            default:
                break;
        }
        // Returns false in every case.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_snacks_goods_info);
        this.isShopcar = getIntent().getIntExtra("isShopcar", 0);
        initHeadView();
        initContent();
        initData();

    }

    /**
     * Shows the back button and the title; the click is bound to the surrounding layout, so the
     * whole left area of the header handles it.
     */
    private void initHeadView() {
        title_left_ly = (LinearLayout) findViewById(R.id.title_left_ly);
        tittle_left = (ImageButton) findViewById(R.id.tittle_left);
        tittle_left.setVisibility(View.VISIBLE);
        tittle_content = (TextView) findViewById(R.id.tittle_content);
        tittle_content.setVisibility(View.VISIBLE);
        tittle_content.setText("零食详情");

        title_left_ly.setOnClickListener(this);
    }

    /**
     * Looks up the body views and sets the starting state: the "about" tab selected with a red
     * underline, the comment list hidden, and the activity text hidden until doResult fills it.
     */
    private void initContent() {
        a_snacks_info_iv_pic = (ImageView) findViewById(R.id.a_snacks_info_iv_pic);

        a_snacks_info_tv_name = (TextView) findViewById(R.id.a_snacks_info_tv_name);

        a_snacks_info_activity_title_tv = (TextView) findViewById(R.id.a_snacks_info_activity_title_tv);

        a_snacks_info_privce = (TextView) findViewById(R.id.a_snacks_info_privce);

        a_snacks_info_activity_content_tv = (TextView) findViewById(R.id.a_snacks_info_activity_content_tv);
        a_snacks_info_activity_content_tv.setVisibility(View.INVISIBLE);

        a_snacks_info_salecount = (TextView) findViewById(R.id.a_snacks_info_salecount);

        a_snacks_info_about_ly = (LinearLayout) findViewById(R.id.a_snacks_info_about_ly);
        a_snacks_info_about_ly.setOnClickListener(this);

        a_snacks_info_about_tv = (TextView) findViewById(R.id.a_snacks_info_about_tv);
        a_snacks_info_about_tv.setSelected(true);

        a_snacks_info_about_line = (View) findViewById(R.id.a_snacks_info_about_line);
        a_snacks_info_about_line.setBackgroundColor(Color.RED);

        a_snacks_info_comment_ly = (LinearLayout) findViewById(R.id.a_snacks_info_comment_ly);
        a_snacks_info_comment_ly.setOnClickListener(this);

        a_snacks_goods_info_total_rl = (RelativeLayout) findViewById(R.id.a_snacks_goods_info_total_rl);

        a_snacks_info_comment_tv = (TextView) findViewById(R.id.a_snacks_info_comment_tv);

        a_snacks_goods_minus_btn_IB = (ImageButton) findViewById(R.id.a_snacks_goods_minus_btn_IB);
        a_snacks_goods_minus_btn_IB.setOnClickListener(this);

        a_snacks_goods_add_car_IB = (ImageButton) findViewById(R.id.a_snacks_goods_add_car_IB);
        a_snacks_goods_add_car_IB.setSelected(true);
        a_snacks_goods_add_car_IB.setOnClickListener(this);

        a_snacks_goods_num_input_ET = (EditText) findViewById(R.id.a_snacks_goods_num_input_ET);
        // A single space marks an empty quantity; onClick trims the text and treats both empty and
        // " " as 0.
        a_snacks_goods_num_input_ET.setText(" ");

        a_snacks_account_total_tv = (TextView) findViewById(R.id.a_snacks_account_total_tv);

        a_snacks_account_tvbtn = (TextView) findViewById(R.id.a_snacks_account_tvbtn);
        a_snacks_account_tvbtn.setOnClickListener(this);

        a_snacks_info_comment_line = (View) findViewById(R.id.a_snacks_info_comment_line);

        a_snacks_goods_info_wv = (WebView) findViewById(R.id.a_snacks_goods_info_wv);

        a_snacks_goods_info_pls = (NoScrollListView) findViewById(R.id.a_snacks_goods_info_pls);
        a_snacks_goods_info_pls.setVisibility(View.GONE);

        content_empty = (LinearLayout) findViewById(R.id.content_empty);
        content_empty_tv = (TextView) findViewById(R.id.content_empty_tv);

    }

    /**
     * Builds the starting state from stored data and the intent, then sends the two network
     * requests; school and cart data must be read before refID and the cart key can be chosen.
     */
    private void initData() {
        boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
        shopCarType = getIntent().getIntExtra("shopCarType", 0);
        if (isLogin) {
            //默认收货地址
            if (shopCarType == 3) {
                // For the dorm cart a logged-in user first takes the dorm ID held by
                // EcmobileMainActivity.
                dormID = EcmobileMainActivity.dormID;
            }

            //登录的用户ID
            String UserID = SharedPreferencesUtil.readUserID(mContext, "UserID");
            if (!TextUtils.isEmpty(UserID)) {
                userID = Integer.parseInt(UserID);
            }
        } else {
            // Guests use user ID 0, and that 0 becomes part of the key the stored cart is read
            // under.
            userID = 0;
        }

        //读取本地的学校
        String school_str = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
        if (!TextUtils.isEmpty(school_str)) {
            school_info = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(school_str, LOCATION_SCHOOL_INFO.class);
            schoolID = school_info.SchoolID;
            schoolName = school_info.SchoolName;
            minMoney = school_info.MinMoney;
            // Without stored school data the minimum stays 0, so any cart passes the minimum check
            // in initsumbitDate.
            sumprice_school_qb = minMoney;
        }
        // Falls back to the dorm saved with the address for this school and user when no dorm ID
        // was set before.
        if (shopCarType == 3 && dormID == 0) {
            dormID = SharedPreferencesUtil.readAddressDormID(mContext, schoolID, userID);
        }

        salerID = 1;

        //上页传递 的商品信息

        sumbitType = 4;

        products_Json = getIntent().getStringExtra("products_Json");

        // The product passed in by the previous screen; its ID drives the detail query, the
        // quantity count and the cart updates.
        shopcar_entity = (C_SHOPCAR_PRODUCTS) JsonUtil.fromJson(products_Json, C_SHOPCAR_PRODUCTS.class);

        productTypeId = shopcar_entity.getProductTypeID();

        productID = shopcar_entity.getProductID();

        System.out.println("登录ID==" + userID);

        //读取本地的购物车数据------------------------------
        String shp_date = null;
        // Picks the stored cart and the matching refID by cart type; any type other than 1 or 2 is
        // treated as the dorm cart.
        if (shopCarType == 1) {
            refID = schoolID;
            shp_date = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);

        } else if (shopCarType == 2) {
            refID = schoolID;
            shp_date = SharedPreferencesUtil.readDishShoppingCarInfo(mContext, schoolID, userID);
        } else {
            refID = dormID;
            shp_date = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, dormID);
        }
        tittle_content.setText(schoolName);
        LogUtils.e("本地购物车数据", "shp_date==" + shp_date + "schoolID=" + schoolID);
        List<C_SHOPCAR_PRODUCTS> c_shopcar_products_shp = new ArrayList<C_SHOPCAR_PRODUCTS>();
        if (!TextUtils.isEmpty(shp_date)) {
            // Parses the stored cart JSON into product lines and keeps the raw text for the login
            // screen.
            c_shopcar_products_shp = JsonUtil.jsonObject(shp_date, new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
            });
            shopcarNoLoginDate = shp_date;

        }

        if (c_shopcar_products_shp != null && c_shopcar_products_shp.size() > 0) {
            shopcar_products_Shk = c_shopcar_products_shp;
            int len_shp = c_shopcar_products_shp.size();
            int products_num = 0;
            // Adds up every line for this product, for example two lines with amounts 2 and 3 show
            // 5 in the quantity field.
            for (int j = 0; j < len_shp; j++) {
                if (c_shopcar_products_shp.get(j).getProductID() == productID)
                products_num += c_shopcar_products_shp.get(j).getProductAmount();
            }
            if (products_num != 0) {
                a_snacks_goods_num_input_ET.setText(products_num + "");
            } else {
                a_snacks_goods_num_input_ET.setText(" ");
            }

        }

        // Runs even when the cart is empty, so the footer is reset and the checkout button is
        // disabled.
        initsumbitDate(c_shopcar_products_shp);

        // Asks for one product only, filtered by a where clause on its ID, for the current cart
        // type and owner.
        getOnlyProductList_service(1, 1, "wk_products.ProductID=" + productID, "", shopCarType, refID, userID);

        // A page size of 1000 fetches all comments in one reply.
        getCommentsList_service(pageNum, pageSize, productID);//评论列表

    }

    @Override
    protected void onResume() {

        boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
        if (isLogin) {
            //登录的用户ID
            String UserID = SharedPreferencesUtil.readUserID(mContext, "UserID");
            if (!TextUtils.isEmpty(UserID)) {
                userID = Integer.parseInt(UserID);
            }
        } else {
            userID = 0;
        }

        //读取本地的学校
        String school_str = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
        if (!TextUtils.isEmpty(school_str)) {
            school_info = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(school_str, LOCATION_SCHOOL_INFO.class);
            schoolID = school_info.SchoolID;
            schoolName = school_info.SchoolName;
            minMoney = school_info.MinMoney;
            sumprice_school_qb = minMoney;
        }
        // shopCarType still holds the value initData read from the same intent extra at this
        // point.
        refID = (shopCarType == 3) ? dormID : schoolID;


        salerID = 1;

        //上页传递 的商品信息

        sumbitType = 4;

        products_Json = getIntent().getStringExtra("products_Json");

        shopcar_entity = (C_SHOPCAR_PRODUCTS) JsonUtil.fromJson(products_Json, C_SHOPCAR_PRODUCTS.class);

        productTypeId = shopcar_entity.getProductTypeID();

        productID = shopcar_entity.getProductID();

        shopCarType = getIntent().getIntExtra("shopCarType", 0);

        System.out.println("登录ID==" + userID);
        //读取购物车数据----------------------------------------------
        String shp_date = null;

        // Same cart selection as in initData, but refID is left as set above.
        if (shopCarType == 1) {
            shp_date = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);

        } else if (shopCarType == 2) {
            shp_date = SharedPreferencesUtil.readDishShoppingCarInfo(mContext, schoolID, userID);
        } else {
            shp_date = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, dormID);
        }

        tittle_content.setText(schoolName);

        List<C_SHOPCAR_PRODUCTS> c_shopcar_products_shp = new ArrayList<C_SHOPCAR_PRODUCTS>();
        if (!TextUtils.isEmpty(shp_date)) {
            c_shopcar_products_shp = JsonUtil.jsonObject(shp_date, new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
            });
            shopcarNoLoginDate = shp_date;
        }


        // Same per-product sum as in initData; when the cart is empty the quantity field keeps
        // whatever it showed before.
        if (c_shopcar_products_shp != null && c_shopcar_products_shp.size() > 0) {
            shopcar_products_Shk = c_shopcar_products_shp;
            int len_shp = c_shopcar_products_shp.size();
            int products_num = 0;
            for (int j = 0; j < len_shp; j++) {
                if (c_shopcar_products_shp.get(j).getProductID() == productID)
                products_num += c_shopcar_products_shp.get(j).getProductAmount();
            }
            if (products_num != 0) {
                a_snacks_goods_num_input_ET.setText(products_num + "");
            } else {
                a_snacks_goods_num_input_ET.setText(" ");
            }

        }
        initsumbitDate(c_shopcar_products_shp);

        super.onResume();
    }

    /**
     * 获取商品的详情
     *
     * @param pageNum
     * @param pageSize
     * @param strWhere
     * @param strOrderBy
     * @param strDataType
     * @param strRefID
     * @param UserID
     */

    private void getOnlyProductList_service(int pageNum, int pageSize, String strWhere, String strOrderBy, int strDataType, int strRefID, int UserID) {
        // Detail request with code 38; the reply is handled in handleMessage and parsed by
        // doResult.
        mHttpModeBase.doWebPost(38, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=",
                ApiInterface.getOnlyProductList_service(pageNum, pageSize, strWhere, strOrderBy, strDataType, strRefID, UserID));
    }

    /**
     * 添加购物车
     */
    private void setShopCar_prods_service(int UserID, int ShopCarType, int RefID, String ProductID, String ProductAmount) {
        // Add-to-cart request with code 39; ProductID and ProductAmount are sent as strings.
        mHttpModeBase.doPost(39, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=",
                ApiInterface.setShopCar_prods_service(UserID, ShopCarType, RefID, ProductID, ProductAmount));

    }

    /**
     * 获取活动信息
     *
     * @param SchoolID
     */
    private void getHuodong_service(int SchoolID) {

        // Activity request with code 56, which handleMessage has no case for.
        mHttpModeBase.doPost(56, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=", ApiInterface
                .getHuodong_service(SchoolID));
    }

    /**
     * 获取评论
     *
     * @param pageNum
     * @param pageSize
     * @param ProductID
     */

    private void getCommentsList_service(int pageNum, int pageSize, int ProductID) {
        // Comment request with code 55; the reply goes to doResult_pl.
        mHttpModeBase.doPost(55, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=", ApiInterface.getCommentsList_service(pageNum, pageSize, ProductID));
    }


    /**
     * 解析商品详情的结果
     *
     * @param result
     */
    private void doResult(String result) {
        // Parses the detail reply; an empty reply does nothing, and a JSON error is only printed,
        // leaving the page unchanged.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                int status = obj.getInt("status");
                String result2 = obj.optString("result");
                // The activity text is applied whether or not the status is success; a present but
                // empty value hides the text view again.
                if (obj.has("houdong")) {
                    String houdong = obj.optString("houdong");
                    if (!TextUtils.isEmpty(houdong)) {
                        a_snacks_info_activity_content_tv.setText(houdong);
                        a_snacks_info_activity_content_tv.setVisibility(View.VISIBLE);
                    } else {
                        a_snacks_info_activity_content_tv.setVisibility(View.INVISIBLE);
                    }
                }
                // Success needs status 1 and a non-empty "result"; only the first product in the
                // result array is shown.
                if (status == 1 && !TextUtils.isEmpty(result2)) {

                    List<C_SHOPCAR_PRODUCTS> json = JsonUtil.jsonObject(obj.optJSONArray("result").toString(), new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
                    });

                    ImageLoader.getInstance().displayImage(json.get(0).DetailTopImg, a_snacks_info_iv_pic, options_low);
                    a_snacks_info_tv_name.setText(json.get(0).ProductName);
                    a_snacks_info_privce.setText("价格：" + json.get(0).NewPrice);
                    a_snacks_info_salecount.setText("销量：" + json.get(0).SaledAmount);
                    // Stores the limit that the plus button enforces.
                    maxBuyAmout = json.get(0).getMaxBuyAmout();

                    // Renders the product's HTML description, with the base URL resolving relative
                    // links and images inside it.
                    a_snacks_goods_info_wv.loadDataWithBaseURL("http://203.0.113.10:8002", json.get(0).jianjie, "text/html", "UTF-8", "");
                    a_snacks_goods_info_wv.getSettings().setJavaScriptEnabled(true);
                    // Keeps clicked links inside this WebView instead of handing them to another
                    // app.
                    a_snacks_goods_info_wv.setWebViewClient(new WebViewClientEmb());
                    a_snacks_goods_info_wv.getSettings().setJavaScriptEnabled(true);

                    a_snacks_goods_info_wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    a_snacks_goods_info_wv.setHorizontalScrollBarEnabled(false);
                    //不可以手动缩放
                    a_snacks_goods_info_wv.getSettings().setSupportZoom(false);
                    a_snacks_goods_info_wv.getSettings().setBuiltInZoomControls(false);


                    a_snacks_goods_info_wv.setHorizontalScrollbarOverlay(true);

                    // Hides the empty panel on success; on failure the panel shows the server's
                    // message.
                    isEMTPY(false);
                } else {
                    isEMTPY(true);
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
     * 评论列表
     *
     * @param result
     */

    private void doResult_pl(String result) {
        // Parses the comment reply; on success the tab title shows the count, for example three
        // comments give "用户评论(3)".
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                int status = obj.getInt("status");
                String result2 = obj.optString("result");

                if (status == 1 && !TextUtils.isEmpty(result2)) {

                    List<A_SNACKS_GOODS_INFO_PINGLUN_ENTITY> json = JsonUtil.jsonObject(obj.optJSONArray("result").toString(), new TypeToken<List<A_SNACKS_GOODS_INFO_PINGLUN_ENTITY>>() {
                    });
                    a_snacks_info_comment_tv.setText("用户评论(" + json.size() + ")");
                    setAdapter_PL(json);
                } else {
                    // A failed comment reply uses the same empty panel as the detail reply, so its
                    // message replaces any text shown there.
                    isEMTPY(true);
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
     * 绑定评论列表
     *
     * @param a_snacks_goods_info_pinglun_json
     */

    private void setAdapter_PL(List<A_SNACKS_GOODS_INFO_PINGLUN_ENTITY> a_snacks_goods_info_pinglun_json) {


        // The first call adopts the parsed list as the adapter's backing list; later calls refill
        // that same list in place and notify the adapter.
        if (a_snacks_goods_info_Pinglun_adt == null) {
            a_snacks_goods_info_pinglun_adt = a_snacks_goods_info_pinglun_json;
            a_snacks_goods_info_Pinglun_adt = new A_Snacks_Goods_Info_Pinglun(mContext, mHandler, a_snacks_goods_info_pinglun_adt);
            a_snacks_goods_info_pls.setAdapter(a_snacks_goods_info_Pinglun_adt);
        } else {
            if (pageNum == 1) {
                // pageNum is always 1 here, so the old comments are cleared before the new ones
                // are added.
                a_snacks_goods_info_pinglun_adt.clear();
            }
            a_snacks_goods_info_pinglun_adt.addAll(a_snacks_goods_info_pinglun_json);
            a_snacks_goods_info_Pinglun_adt.notifyDataSetChanged();
        }


    }

    /**
     * @param isemtpy
     * @Title: isEMTPY
     * @Description: 没有数据时显示提示
     */
    private void isEMTPY(boolean isemtpy) {
        // Toggles the shared empty panel, which both reply parsers use.
        if (isemtpy) {
            content_empty.setVisibility(View.VISIBLE);
        } else {
            content_empty.setVisibility(View.GONE);
        }
    }


    /**
     * @param initDate
     * @Modify
     * @Return void
     * @Description: 初始化 的数据
     */

    private void initsumbitDate(List<C_SHOPCAR_PRODUCTS> initDate) {


        // Recomputes the footer from a cart list: the item count, the full total, and a second
        // total counting only lines whose Quj is non-zero, which is compared to the school
        // minimum.
        int shopCarNum_shk = 0;
        double sumprice_shk = 0;
        double sumprice_qb_shk = 0;

        if (initDate != null) {

            // An empty cart resets the footer and disables checkout right away.
            if (initDate.size() == 0) {
                a_snacks_account_total_tv.setText("总金额:");
                a_snacks_account_tvbtn.setText("去结算");
                a_snacks_account_tvbtn.setSelected(false);
                a_snacks_account_tvbtn.setEnabled(false);
                return;
            }

            int len_init_sum = initDate.size();
            for (int i = 0; i < len_init_sum; i++) {
                shopCarNum_shk += initDate.get(i).getProductAmount();
                sumprice_shk += initDate.get(i).getProductAmount() * initDate.get(i).getNewPrice();
                // Only lines with an amount and a non-zero Quj count toward the minimum; for
                // example 2 × 3.5 with Quj set plus 1 × 4.0 without gives a total of 11.0 but a
                // qualifying sum of 7.0.
                if (initDate.get(i).getProductAmount() != 0 && initDate.get(i).getQuj() != 0) {
                    sumprice_qb_shk += initDate.get(i).getNewPrice() * initDate.get(i).getProductAmount();
                }

            }

            if (shopCarNum_shk > 0) {
                //保留两位小数,并且四舍五入
                String tatolSum = new BigDecimal(sumprice_shk).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                a_snacks_account_total_tv.setText("总金额:" + tatolSum + "元");
            } else {
                a_snacks_account_total_tv.setText("总金额:");
            }


            Log.e("sumprice_qb >= sumprice_school_qb", (sumprice_qb_shk - sumprice_school_qb) + "");

            // With a minimum of 10.0 and a qualifying sum of 7.0 the button reads "10.0元起送" and
            // stays disabled; at or above the minimum it becomes an enabled "去结算".
            if (sumprice_qb_shk >= sumprice_school_qb) {
                a_snacks_account_tvbtn.setText("去结算");
                a_snacks_account_tvbtn.setSelected(true);
                a_snacks_account_tvbtn.setEnabled(true);
            } else {

                if (shopCarNum_shk > 0) {
                    // The minimum is a double, so it prints with at least one decimal, for example
                    // "10.0".
                    a_snacks_account_tvbtn.setText(sumprice_school_qb + "元起送");
                } else {
                    a_snacks_account_tvbtn.setText("去结算");
                }

                a_snacks_account_tvbtn.setSelected(false);
                a_snacks_account_tvbtn.setEnabled(false);
            }
        } else {
            // A null list gets the same reset as an empty one.
            a_snacks_account_total_tv.setText("总金额:");
            a_snacks_account_tvbtn.setText("去结算");
            a_snacks_account_tvbtn.setSelected(false);
            a_snacks_account_tvbtn.setEnabled(false);
        }

    }


    /**
     * 设置窗口透明度
     */
    private void setTransparency(float alpha) {
        // Sets the whole window's alpha through its layout attributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Parses the quantity field once for every click; empty or " " counts as 0, and the value
        // is used by the minus and checkout cases.
        int i = 0;
        String num_str = a_snacks_goods_num_input_ET.getText().toString().trim();
        if (!TextUtils.isEmpty(num_str) && !" ".equals(num_str)) {
            i = Integer.parseInt(num_str);
        }

        switch (v.getId()) {

            case R.id.title_left_ly:

                // On a screen that is not the task root, back just closes it; on the root, the
                // first press shows a toast and a second press within 2000 ms ends the process.
                if (!isTaskRoot()) {
                    this.finish();
                } else {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        System.exit(0);
                    }
                }

                break;

            case R.id.a_snacks_info_about_ly:

                // Switches to the description tab: red underline under "about", the WebView shown
                // and the comment list hidden.
                a_snacks_info_about_tv.setSelected(true);
                a_snacks_info_comment_tv.setSelected(false);
                a_snacks_info_about_line.setBackgroundColor(Color.RED);
                a_snacks_info_comment_line.setBackgroundColor(Color.BLACK);

                a_snacks_goods_info_wv.setVisibility(View.VISIBLE);
                a_snacks_goods_info_pls.setVisibility(View.GONE);

                break;


            case R.id.a_snacks_info_comment_ly://用户评论的点击

                // Switches to the comment tab, the mirror of the case above.
                a_snacks_info_about_tv.setSelected(false);
                a_snacks_info_comment_tv.setSelected(true);
                a_snacks_info_about_line.setBackgroundColor(Color.BLACK);
                a_snacks_info_comment_line.setBackgroundColor(Color.RED);

                a_snacks_goods_info_wv.setVisibility(View.GONE);
                a_snacks_goods_info_pls.setVisibility(View.VISIBLE);


                break;

            case R.id.a_snacks_goods_minus_btn_IB://  减少按钮

                // Does nothing at 0; going down to 0 writes " " to the field and passes 0 to
                // setPriceSum, which drops the product's line from the stored cart.
                if (i > 0) {

                    i--;

                    int num = i;

                    if (num == 0) {
                        a_snacks_goods_num_input_ET.setText(" ");
                    } else {
                        a_snacks_goods_num_input_ET.setText(num + "");
                    }
                    setPriceSum(shopcar_entity, productID, num, shopCarType, refID, salerID);

                }
                break;

            case R.id.a_snacks_goods_add_car_IB:// 添加加号按钮

                // Reads the field again for the plus case.
                int j = 0;

                String num_str2 = a_snacks_goods_num_input_ET.getText().toString().trim();
                if (!TextUtils.isEmpty(num_str2) && !" ".equals(num_str2)) {
                    j = Integer.parseInt(num_str2);
                }

                // With no limit (0) or below it the amount goes up by one; for example with a
                // limit of 5 and the field at 5, nothing changes.
                if (maxBuyAmout == 0 || j < maxBuyAmout) {
                    j++;// 每次点击 加号按钮的便利
                    a_snacks_goods_num_input_ET.setText(j + "");
                    // Reads back the value just written, so the stored amount matches what is
                    // shown.
                    int num2 = Integer.parseInt(a_snacks_goods_num_input_ET.getText().toString().trim());
                    setPriceSum(shopcar_entity, productID, num2, shopCarType, refID, salerID);
                }

                break;
            // 去结算的按钮
            case R.id.a_snacks_account_tvbtn:

                // Disabled to block repeat submits; the add-to-cart reply or the dialog's cancel
                // button enables it again.
                a_snacks_account_tvbtn.setEnabled(false);

                final int productId_str = productID;
                // 输入框为空时数量为0
                final int productAmount_str = i;

                // Login is checked again at click time instead of relying on the state read in
                // initData.
                boolean isLogin2 = SharedPreferencesUtil.readLoginState(mContext);
                if (isLogin2) {
                    if (productAmount_str > 0) {
                        setShopCar_prods_service(userID, shopCarType, refID, productId_str + "", productAmount_str + "");
                    } else {
                        ToastFactory.getToast(mContext, "暂无购物车数据！").show();
                    }

                } else {
                    // Guests get the login dialog instead of a request.
                    creatAlertDialog();
                }


                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置总的金额
     *
     * @param shopcar_entity
     * @param productID
     * @param count
     * @param shopCarType
     * @param strRefID
     * @param saleId
     */
    public void setPriceSum(C_SHOPCAR_PRODUCTS shopcar_entity, int productID, int count, int shopCarType, int strRefID, int saleId) {
        // Read, modify and write of the stored cart for this product: the line's amount is
        // replaced, the line is removed at 0, or the product is appended when it is missing; the
        // result is serialized, kept in memory, shown in the footer and saved back. For a cart
        // type other than 1, 2 or 3 nothing is read or saved, and the list holds just this
        // product.
        List<C_SHOPCAR_PRODUCTS> snacks_products_json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();

        String shp_date = null;
        if (shopCarType == 1) {
            shp_date = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);

        } else if (shopCarType == 3) {
            shp_date = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, dormID);
        } else if (shopCarType == 2) {
            shp_date = SharedPreferencesUtil.readDishShoppingCarInfo(mContext, schoolID, userID);
        }

        if (!TextUtils.isEmpty(shp_date)) {

            snacks_products_json_shk = JsonUtil.jsonObject(shp_date, new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
            });
            int len_json_shk = snacks_products_json_shk.size();
            int removeIndex = -1;
            boolean isExit = false;
            for (int j = 0; j < len_json_shk; j++) {

                // ProductID is a boxed value here, so it is unboxed before comparing with the
                // page's product ID.
                if (snacks_products_json_shk.get(j).ProductID.intValue() == productID) {
                    isExit = true;
                    if (count > 0) {
                        snacks_products_json_shk.get(j).setProductAmount(count);
                    } else {
                        // Records only the last matching index, so one line is removed per call.
                        removeIndex = j;
                    }
                }
            }

            if (isExit && removeIndex != -1) {
                snacks_products_json_shk.remove(removeIndex);
            }

            // The passed entity always gets the new amount, but it is only added to the list when
            // the product was not found.
            shopcar_entity.setProductAmount(count);

            if (!isExit) snacks_products_json_shk.add(shopcar_entity);

        } else {
            shopcar_entity.setProductAmount(count);
            snacks_products_json_shk.add(shopcar_entity);
        }

        String str_json = null;
        List<Class> lis = null;
        try {
            // Converts the updated list back into the JSON string that gets stored.
            str_json = Json2ObjectUtil.simpleListToJsonStr(snacks_products_json_shk, lis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int len_shk = 0;

        if (snacks_products_json_shk != null) len_shk = snacks_products_json_shk.size();
        shopcar_products_Shk = snacks_products_json_shk;

        System.out.println("数组的最新大小:" + len_shk + "userID=" + userID);
        System.out.println("产品的购物信息:" + str_json);

        // The footer is refreshed from the list just built, before it is written back to storage.
        initsumbitDate(snacks_products_json_shk);
        shopcarNoLoginDate = str_json;
        System.out.println("购买物品的信息:" + shopcarNoLoginDate);

        // Saves to the same store the cart was read from; shopCarType 3 uses the dorm-keyed store.
        if (shopCarType == 1) {
            SharedPreferencesUtil.writeZongShoppingCarInfo(mContext, str_json, schoolID, userID);
        } else if (shopCarType == 3) {
            SharedPreferencesUtil.writeLouShoppingCarInfo(mContext, str_json, schoolID, userID, dormID);
        } else if (shopCarType == 2) {
            SharedPreferencesUtil.writeDishShoppingCarInfo(mContext, str_json, schoolID, userID);
        }

    }

    /**
     * Builds the "please log in" dialog from a custom layout; setContentView is called after
     * show(), once the dialog's window exists, so that layout replaces the default content.
     */
    private void creatAlertDialog() {
        //实例化
        final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
        //自定义布局的关键
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.c_login_show_dialog);
        TextView alert_text = (TextView) myDialog.getWindow().findViewById(R.id.alertdialog_text);

        String s = "0577-********";
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The dialog's text is set to the login prompt.
        alert_text.setText("对不起，请您先登录！");

        // Touches outside the dialog do not close it, so the user must pick one of the two
        // buttons.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().findViewById(R.id.alert_btn2)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Cancel re-enables the checkout button that onClick disabled.
                        a_snacks_account_tvbtn.setEnabled(true);
                        myDialog.dismiss();
                    }
                });
        myDialog.getWindow().findViewById(R.id.alert_btn3)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Opens the login screen with the cart type and the current cart JSON,
                        // using request code 256.
                        Intent intent = new Intent(mContext,
                                Weile_LoginActivity.class);
                        Bundle date = new Bundle();
                        date.putInt("shopCarType", shopCarType);
                        date.putString("shopcarlist", shopcarNoLoginDate);
                        intent.putExtras(date);
                        startActivityForResult(intent, 256);
                        myDialog.dismiss();
                    }
                });

    }


    /**
     * 动态获取listview的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目

            View listItem = listAdapter.getView(i, null, listView); // 计算子项View 的宽高

            listItem.measure(0, 0); // 测量子项的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 在当前WebView中打开链接
     */
    public class WebViewClientEmb extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the URL in this view, and returning true tells the WebView the navigation was
            // handled here.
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


}
