/*
 * Runs a product search screen for one school's shop. It shows the saved search history and the
 * server's hot words, posts a LIKE query for the typed or tapped term, and lists the results with
 * quantities merged in from the locally stored cart. Server replies and adapter callbacks all
 * arrive in handleMessage, keyed by message.what: 38 search, 39 cart sync, 73 hot words, 80 and 86
 * taps, and SHOPNUM quantity changes. A quantity change rewrites the cart kept in
 * SharedPreferences and recomputes the totals and the checkout button against the school's minimum
 * order. Checkout posts the cart first and opens order confirmation only when the reply carries a
 * ShopCarID.
 */
package com.quareren.weile.ecmobile.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.adapter.A_Snacks_Goods_Search_Adapter;
import com.quareren.weile.ecmobile.adapter.B_Dish_Goods_Adapter;
import com.quareren.weile.ecmobile.adapter.Search_HotName_Adapter;
import com.quareren.weile.ecmobile.adapter.Search_ProductsName_Adapter;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.json.Json2ObjectUtil;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.C_SHOPCAR_PRODUCTS;
import com.quareren.weile.ecmobile.protocol.GOODS_SEARCH__NAME_LIST;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.protocol.SEARCH_HOSTWORD;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.NoScrollListView;
import com.quareren.weile.ecmobile.view.ToastFactory;
import com.quareren.weile.ecmobile.widget.PullToRefreshLayout;
import com.quareren.weile.ecmobile.widget.PullableListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class A_Snacks_Goods_Search extends BaseActivity implements View.OnClickListener {
    public static final int SETIFDEFAULT_MODE = 4;
    private int schoolID;
    private String schoolName;
    private double minMoney;
    private int userID;
    private LOCATION_SCHOOL_INFO school_info;
    private int isShopcar = 0;// 默认无购物车状态
    /**
     * pageNum is never changed in this class, so every search and hot-word load clears the old
     * rows before adding new ones. pageSize 1000 asks for all matches in a single page.
     */
    private int pageNum = 1;
    private int pageSize = 1000;
    /**
     * Time of the last back tap while this activity is the task root; two taps within 2000 ms exit
     * the process.
     */
    private long exitTime = 0;
    /**
     * Read from the intent in onCreate. Values 1, 2 and 3 pick which cart store and which list
     * adapter are used, and 3 also makes refID the dorm instead of the school.
     */
    private int shopCarType = 0;//默认全部商品类型
    private int productType = 0;
    private PullToRefreshLayout a_snacks_goods_refresh;
    private TextView a_snacks_search_host_tv;
    private ImageView a_snacks_search_host_pic;
    private PullableListView a_snacks_host_nsv;
    private TextView a_snacks_search_del_tvbtn;
    private LinearLayout a_snacks_search_ly;
    private TextView a_snacks_search_count_tv;
    private TextView a_snacks_search_total_tv;
    private TextView a_snacks_search_account_tv;
    private int productID;
    private int dormID;
    private double sumprice_qb = 0;
    /**
     * Minimum order amount copied from the stored school info in initData; initsumbitDate compares
     * the qualifying cart sum against it.
     */
    private double sumprice_school_qb = 0;
    private int sumbitType = 0;
    private int refID;
    private int salerID;
    private int ifDefault;
    /**
     * Message code for quantity changes; its obj is an int array holding the row position, the new
     * count and the product ID.
     */
    private static final int SHOPNUM = 12288;
    private static final int REQUESTCODE = 0x1000;
    private NoScrollListView a_snacks_search_typename_nsv;
    private String products_Json;
    private int productTypeId;
    private int len_car;
    /**
     * 0 means the list is showing search history and setAdapter ignores search results; 1 is a
     * typed or history search; 2 is a hot-word search.
     */
    private int searchState = 0;
    private int posNum = 0;
    /**
     * Latest serialized cart JSON, passed to the login screen as "shopcarlist" so the pending cart
     * goes with it.
     */
    private String shopcarNoLoginDate;//未登录要显示的购物车数据
    private String orderNumberID;
    private C_SHOPCAR_PRODUCTS shopcar_entity;

    private String searchName = null;
    private List<SEARCH_HOSTWORD> hostword_adt = new ArrayList<SEARCH_HOSTWORD>();
    private List<C_SHOPCAR_PRODUCTS> search_products_adt = new ArrayList<C_SHOPCAR_PRODUCTS>();
    /**
     * Cart list last built by setPriceSum; case 39 serializes it into the order confirmation
     * intent.
     */
    private List<C_SHOPCAR_PRODUCTS> search_products_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
    /**
     * Result list from the latest search. setPriceSum indexes it by the adapter's row position, so
     * it must hold the rows the adapter is showing.
     */
    private List<C_SHOPCAR_PRODUCTS> search_products_json = new ArrayList<C_SHOPCAR_PRODUCTS>();
    /**
     * Search history entries, persisted per school and cart type; the newest term is kept at the
     * end.
     */
    private List<GOODS_SEARCH__NAME_LIST> search_products_name_json = new ArrayList<GOODS_SEARCH__NAME_LIST>();//初始化历史搜索词

    private LinearLayout title_left_ly;
    private ImageButton tittle_left;
    private EditText search_products_et;
    private TextView tittle_content_right;
    private LinearLayout tittle_right_ly;

    private Search_ProductsName_Adapter search_productstype_adt;//初始化历史搜索adapter
    private A_Snacks_Goods_Search_Adapter search_snacks_productstype_adt;//初始化商品搜索adapter
    private B_Dish_Goods_Adapter search_dish_productstype_adt;
    private Search_HotName_Adapter search_type_adt;//初始化分类导航adapter


    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            /**
             * 热门关键字搜索
             */
            case 80:
                int arg1 = message.arg1;
                // A hot-word tap overwrites the productID field with arg2.
                productID = message.arg2;
                String productsTypeNum = (String) message.obj;
                searchState = 2;//热门搜索状态
                LogUtils.e("热门关键字点击搜索", "返回结果值：resule" + productsTypeNum + "  ");
                // escapeSqlLiteral doubles single quotes, so the tapped term a'b becomes the
                // condition ProductName LIKE '%a''b%'.
                this.getOnlyProductList_service(pageNum, pageSize, "ProductName LIKE '%" + escapeSqlLiteral(productsTypeNum) + "%'", "", shopCarType, refID, userID);
                break;

            /**
             * 历史搜索词点击
             */
            case 86:
                // Here obj is the tapped history term from the adapter, not a server reply.
                String result_ck = (String) message.obj;
                if (result_ck.startsWith("\ufeff")) {
                    result_ck = result_ck.substring(1);
                }
                searchState = 1;//历史搜索词状态
                LogUtils.e("历史搜索词点击", "返回结果值：resule" + result_ck + "  ");
                this.getOnlyProductList_service(pageNum, pageSize, "ProductName LIKE '%" + escapeSqlLiteral(result_ck) + "%'", "", shopCarType, refID, userID);
                break;

            /**
             * 实时监听数量
             */
            case SHOPNUM:
                int[] sate1 = (int[]) message.obj;
                int pos = sate1[0];
                int num = sate1[1];
                int productID2 = sate1[2];
                int i = sate1[3];
                System.out.println("产品ID：" + productID + "数量：" + num);
                // Always passes search_products_json, so the position from the adapter must index
                // the latest search result list.
                this.setPriceSum(search_products_json, productID2, num, shopCarType, productType, refID, salerID, pos);
                break;

            /**
             * 热门搜索
             */
            case 81:
                int position = message.arg1;
                break;
            /**
             * 热门搜索词汇
             */
            case 73:
                String result_hd = (String) message.obj;
                if (result_hd.startsWith("\ufeff")) {
                    result_hd = result_hd.substring(1);
                }
                LogUtils.e("热门搜索词汇", "返回结果值：resule" + result_hd + "  ");
                this.doResult_hw(result_hd);
                break;
            /**
             * 评论列表
             */
            case 55:
                String result_pl = (String) message.obj;
                if (result_pl.startsWith("\ufeff")) {
                    result_pl = result_pl.substring(1);
                }
                LogUtils.e("评论列表", "返回结果值：resule" + result_pl + "  ");

                break;
            /**
             * 购物车列表修改
             */
            case 39:
                // Re-enables the checkout button that onClick disabled before posting the cart.
                a_snacks_search_account_tv.setEnabled(true);
                String result_AllCar = (String) message.obj;
                if (result_AllCar.startsWith("\ufeff")) {
                    result_AllCar = result_AllCar.substring(1);
                }
                LogUtils.e("wq", "返回结果值：resule" + result_AllCar + "  ");
                try {
                    JSONObject obj_allcar = new JSONObject(result_AllCar);
                    int status = obj_allcar.getInt("status");
                    String shopAllCarId = obj_allcar.optString("ShopCarID");
                    // Confirmation opens only when status is 1 and ShopCarID is non-empty.
                    // ShopCarID must be numeric text, because it goes through Integer.parseInt.
                    if (status == 1 && !TextUtils.isEmpty(shopAllCarId)) {
                        Intent intent = new Intent(mContext, C_ShopCar_Order_Confirm.class);
                        Bundle date = new Bundle();
                        List<Class> ls_sc = new ArrayList<Class>();
                        String shopcar_jsons = null;
                        try {
                            // If serialization throws, shopcar_jsons stays null and null is put
                            // under "shopcarlist".
                            shopcar_jsons = Json2ObjectUtil.simpleListToJsonStr(search_products_shk, ls_sc);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        date.putString("shopcarlist", shopcar_jsons);
                        date.putInt("schoolID", schoolID);
                        date.putInt("shopCarType", shopCarType);
                        date.putInt("refID", refID);
                        date.putInt("shopCarID", Integer.parseInt(shopAllCarId));
                        intent.putExtras(date);
                        startActivity(intent);
                    } else {
                        String message3 = obj_allcar.getString("message");
                        LogUtils.e("wq", message3
                                + message3 + "  ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            /**
             * 搜索请求
             */
            case 38:
                String result = (String) message.obj;
                if (result.startsWith("\ufeff")) {
                    result = result.substring(1);
                }
                LogUtils.e("热门搜索", "返回结果值：resule" + result + "  ");
                this.doResult(result);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_snacks_search_layout);
        // shopCarType has to be read before initData, which uses it to choose refID and the
        // history key.
        shopCarType = this.getIntent().getIntExtra("shopCarType", 0);
        // The intent's schoolID stands only until initData finds stored school info and overwrites
        // it.
        this.schoolID = this.getIntent().getIntExtra("schoolID", 0);
        this.dormID = this.getIntent().getIntExtra("dormID", 0);
        initHeadView();
        initContent();
        initData();
    }

    private void initHeadView() {
        title_left_ly = (LinearLayout) findViewById(R.id.title_left_ly);
        tittle_left = (ImageButton) findViewById(R.id.tittle_left);
        search_products_et = (EditText) findViewById(R.id.search_products_et);
        tittle_content_right = (TextView) findViewById(R.id.tittle_content_right);
        // The search text button starts out selected, which its drawable state can use.
        tittle_content_right.setSelected(true);
        title_left_ly.setOnClickListener(this);
        tittle_content_right.setOnClickListener(this);
    }

    private void initContent() {
        a_snacks_search_typename_nsv = (NoScrollListView) findViewById(R.id.a_snacks_search_typename_nsv);
        a_snacks_search_host_tv = (TextView) findViewById(R.id.a_snacks_search_host_tv);
        a_snacks_search_host_pic = (ImageView) findViewById(R.id.a_snacks_search_host_pic);
        a_snacks_host_nsv = (PullableListView) findViewById(R.id.a_snacks_host_nsv);
        a_snacks_search_del_tvbtn = (TextView) findViewById(R.id.a_snacks_search_del_tvbtn);
        a_snacks_search_del_tvbtn.setOnClickListener(this);
        a_snacks_search_ly = (LinearLayout) findViewById(R.id.a_snacks_search_ly);
        a_snacks_search_count_tv = (TextView) findViewById(R.id.a_snacks_search_count_tv);
        a_snacks_search_total_tv = (TextView) findViewById(R.id.a_snacks_search_total_tv);
        a_snacks_search_account_tv = (TextView) findViewById(R.id.a_snacks_search_account_tv);
        a_snacks_search_account_tv.setOnClickListener(this);
    }

    /**
     * Must run after initContent, because it binds the history adapter to a_snacks_host_nsv.
     */
    private void initData() {
        // 判断是否登录
        boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
        if (isLogin) {
            String UserID = SharedPreferencesUtil.readUserID(mContext, "UserID");
            if (!TextUtils.isEmpty(UserID)) {
                // Integer.parseInt throws if the stored user ID is not numeric.
                userID = Integer.parseInt(UserID);
            }
        } else {
            userID = 0;
        }
        String school_str = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
        if (!TextUtils.isEmpty(school_str)) {
            school_info = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(school_str, LOCATION_SCHOOL_INFO.class);
            schoolID = school_info.SchoolID;
            schoolName = school_info.SchoolName;
            minMoney = school_info.MinMoney;
            // The school's minimum order becomes the checkout threshold used in initsumbitDate.
            sumprice_school_qb = minMoney;
        }
        // 判断送货方式
        if (shopCarType == 3) {
            refID = dormID;
        } else {
            refID = schoolID;
        }
        salerID = 1;
        sumbitType = 4;

        System.out.println("登录ID==" + userID);
        //加载本地存储数据
        String search_ProdName_shk = SharedPreferencesUtil.readSearchAllProducts(mContext, schoolID, shopCarType);
        LogUtils.e("搜索本地数据", "shp_date==" + search_ProdName_shk + "schoolID=" + schoolID);
        if (!TextUtils.isEmpty(search_ProdName_shk)) {
            List<GOODS_SEARCH__NAME_LIST> json_shk = JsonUtil.jsonObject(search_ProdName_shk, new TypeToken<List<GOODS_SEARCH__NAME_LIST>>() {
            });
            this.search_products_name_json = json_shk;
            // searchState is still 0 at this point, so a stored history list is always shown on
            // first open.
            if (searchState == 0) {
                search_productstype_adt = new Search_ProductsName_Adapter(mContext, mHandler, json_shk, shopCarType);
                a_snacks_host_nsv.setAdapter(search_productstype_adt);
            }
        }
        // Asynchronous; the reply arrives as what 73 and is handled by doResult_hw.
        getHotSearchWord_service(schoolID);
    }


    @Override
    protected void onResume() {
        super.onResume();
        String UserID = SharedPreferencesUtil.readUserID(mContext, "UserID");
        // Re-reads login state on every resume, for example after returning from the login screen.
        // 0 stands for a logged-out user.
        userID = SharedPreferencesUtil.readLoginState(mContext) && !TextUtils.isEmpty(UserID) ? Integer.parseInt(UserID) : 0;
    }


    /**
     * 查询商品列表
     */
    private void getOnlyProductList_service(int pageNum, int pageSize, String strWhere, String strOrderBy, int strDataType, int strRefID, int UserID) {
        // strWhere is a raw condition string built by the callers. The reply comes back through
        // handleMessage with what 38.
        mHttpModeBase.doPost(38, "http://203.0.113.10:8002/api/api.example.php?version=v10&vars=", ApiInterface.getOnlyProductList_service(pageNum, pageSize, strWhere, strOrderBy, strDataType, strRefID, UserID));
    }

    /**
     * 单引号转义，用于拼接查询条件
     */
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote, as SQL string literals require, so "O'Neil" becomes
        // "O''Neil". A null value stays null, and string concatenation then inserts the text
        // "null". The LIKE wildcards % and _ pass through unchanged and still match as wildcards.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 修改购物车商品信息
     */
    private void setShopCar_prods_service(int UserID, int ShopCarType, int RefID, String ProductID, String ProductAmount) {
        // ProductID and ProductAmount are parallel comma-separated lists of the same length. The
        // reply arrives as what 39.
        mHttpModeBase.doPost(39, "http://203.0.113.10:8002/api/api.example.php?version=v10&vars=", ApiInterface.setShopCar_prods_service(UserID, ShopCarType, RefID, ProductID, ProductAmount));
    }

    /**
     * 查询搜索热词
     */
    private void getHotSearchWord_service(int SchoolID) {
        // The reply arrives as what 73.
        mHttpModeBase.doPost(73, "http://203.0.113.10:8002/api/api.example.php?version=v10&vars=", ApiInterface.getHotSearchWord_service(SchoolID));
    }


    /**************************************
     * 描述: 搜索结果解析 Json 数据
     **************************************
     */
    private void doResult(String result) {
        // On success, records the edit-text term in the history, persists the history, parses the
        // result array, loads the stored cart for this cart type, merges the cart amounts into the
        // results and hides the history and hot-word headers.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                int status = obj.getInt("status");
                String result2 = obj.optString("result");
                if (status == 1 && !TextUtils.isEmpty(result2)) {
                    List<GOODS_SEARCH__NAME_LIST> search_Nlist = new ArrayList<GOODS_SEARCH__NAME_LIST>();
                    GOODS_SEARCH__NAME_LIST search_Name_entity = new GOODS_SEARCH__NAME_LIST();
                    String name_str = search_products_et.getText().toString();
                    // The term is always read from the edit text, even when the search came from a
                    // history or hot-word tap. An empty field leaves the history list unchanged.
                    if (!TextUtils.isEmpty(name_str) && !"".equals(name_str)) {
                        search_Name_entity.setProductName(name_str);
                        search_Name_entity.setShopCarType(shopCarType);
                        if (shopCarType == 3) {
                            search_Name_entity.setRefID(dormID);
                        } else {
                            search_Name_entity.setRefID(schoolID);
                        }
                        search_Nlist.add(search_Name_entity);
                        // An empty or missing history is replaced by the new single-entry list.
                        if (search_products_name_json == null || search_products_name_json.size() == 0) {
                            search_products_name_json = search_Nlist;
                        } else {
                            int len = search_products_name_json.size();
                            int a = -1;
                            boolean isExit = false;
                            // Keeps the last matching index, removes that one entry and appends
                            // the term again, which moves a repeated term to the end. For example,
                            // [a, b, c] searched for b becomes [a, c, b].
                            for (int i = 0; i < len; i++) {
                                if (search_products_name_json.get(i).getProductName().equals(name_str)) {
                                    isExit = true;
                                    a = i;
                                }
                            }
                            if (isExit) {
                                if (a >= 0) {
                                    search_products_name_json.remove(a);
                                }
                            }
                            search_products_name_json.add(search_Name_entity);
                        }

                    }
                    String products_spk = null;
                    List<Class> lis = null;
                    try {
                        products_spk = Json2ObjectUtil.simpleListToJsonStr(search_products_name_json, lis);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // The history is rewritten on every successful search, even when the term was
                    // empty and nothing was added.
                    SharedPreferencesUtil.writeSearchAllProducts(mContext, schoolID, shopCarType, products_spk);

                    // "result" must be a JSON array here, because optJSONArray's return value is
                    // used directly.
                    List<C_SHOPCAR_PRODUCTS> json = JsonUtil.jsonObject(obj.optJSONArray(
                            "result").toString(), new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
                    });
                    search_products_json = json;
                    // 判断已选购物车中是否存在该产品
                    String shopcarshk = null;
                    // The three cart types keep separate stores keyed by school and user, and type
                    // 3 is also keyed by dormID. Any other type leaves shopcarshk null, so no
                    // amounts are merged.
                    if(shopCarType == 1){
                        shopcarshk = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);
                    }else if(shopCarType == 3){
                        shopcarshk = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID,dormID);
                    }else if(shopCarType == 2){
                        shopcarshk = SharedPreferencesUtil.readDishShoppingCarInfo(mContext, schoolID, userID);
                    }
                    List<C_SHOPCAR_PRODUCTS> json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
                    if (!TextUtils.isEmpty(shopcarshk)) {
                        json_shk = JsonUtil.jsonObject(shopcarshk, new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
                        });
                    }
                    // setAdapter does nothing while searchState is 0, for example after the
                    // history has been cleared.
                    setAdapter(json, json_shk);
                    a_snacks_search_host_tv.setVisibility(View.GONE);
                    a_snacks_search_host_pic.setVisibility(View.GONE);
                    a_snacks_search_del_tvbtn.setVisibility(View.GONE);
                } else {
                    String message = obj.getString("message");
                    LogUtils.e("零食详情：", message + message + "  ");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**************************************
     * 描述: 热门搜索词汇集合
     **************************************
     */
    private void doResult_hw(String result) {
        // A full-width semicolon is converted to an ASCII one before splitting. For example,
        // "a；b;c" yields a, b and c with IDs 0, 1 and 2, while a single word with no separator
        // gets ID 1.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                int status = obj.getInt("status");
                String result2 = obj.optString("result");
                if (status == 1 && !TextUtils.isEmpty(result2)) {
                    List<SEARCH_HOSTWORD> json = new ArrayList<SEARCH_HOSTWORD>();
                    if (result2.indexOf("；") != -1) {
                        result2 = result2.replace("；", ";");
                    }
                    if (result2.indexOf(";") != -1) {
                        String[] hw_list = result2.split(";");
                        int hw_len = hw_list.length;
                        for (int j = 0; j < hw_len; j++) {
                            SEARCH_HOSTWORD hostword = new SEARCH_HOSTWORD();
                            hostword.setHw_ID(j);
                            hostword.setHw_Name(hw_list[j]);
                            json.add(hostword);
                        }
                    } else {
                        SEARCH_HOSTWORD hostword = new SEARCH_HOSTWORD();
                        hostword.setHw_ID(1);
                        hostword.setHw_Name(result2);
                        json.add(hostword);
                    }
                    setAdapter_hw(json, 0);
                } else {
                    // A failed status or an empty result leaves the hot-word list as it was;
                    // isEMTPY has an empty body.
                    isEMTPY(true);
                    String message = obj.getString("message");
                    LogUtils.e("搜索详情：", message + message + "  ");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**************************************
     * 描述:  热门搜索词汇适配器
     **************************************
     */
    private void setAdapter_hw(List<SEARCH_HOSTWORD> hostword_json, int posNum) {

        // The first call builds the adapter over the given list and keeps that same list in
        // hostword_adt. Later calls mutate that list in place, so notifyDataSetChanged can see the
        // new words. The posNum parameter shadows the field of the same name.
        if (search_type_adt == null) {
            this.hostword_adt = hostword_json;
            search_type_adt = new Search_HotName_Adapter(mContext, mHandler, this.hostword_adt, posNum);
            a_snacks_search_typename_nsv.setAdapter(search_type_adt);
        } else {
            if (pageNum == 1) {
                //清空数组数据
                hostword_adt.clear();
            }
            hostword_adt.addAll(hostword_json);
            search_type_adt.notifyDataSetChanged();
        }
    }

    /**************************************
     * 描述:  搜索商品列表适配器
     **************************************
     */
    private void setAdapter(List<C_SHOPCAR_PRODUCTS> search_json, List<C_SHOPCAR_PRODUCTS> search_shk) {
        // Types 1 and 3 use the snacks adapter and type 2 uses the dish adapter; any other type
        // shows nothing. Creating either adapter replaces the one on a_snacks_host_nsv, which may
        // be the history adapter.
        if (searchState == 0) {
            return;
        }
        if (shopCarType == 1 || shopCarType == 3) {
            if (search_snacks_productstype_adt == null) {
                // updateProductsADTDate returns its input list, so on first creation
                // search_products_adt and search_products_json are the same list object. Later
                // searches copy the new elements into search_products_adt, so the row objects are
                // still shared and quantity edits through search_products_json show up in the
                // adapter.
                search_products_adt = updateProductsADTDate(search_json, search_shk);
                search_snacks_productstype_adt = new A_Snacks_Goods_Search_Adapter(mContext, mHandler, search_products_adt, shopCarType);
                a_snacks_host_nsv.setAdapter(search_snacks_productstype_adt);
            } else {
                if (pageNum == 1) {
                    //清空数组数据
                    search_products_adt.clear();
                }
                search_products_adt.addAll(updateProductsADTDate(search_json, search_shk));
                search_snacks_productstype_adt.notifyDataSetChanged();
            }
        } else if (shopCarType == 2) {
            if (search_dish_productstype_adt == null) {
                search_products_adt = updateProductsADTDate(search_json, search_shk);
                search_dish_productstype_adt = new B_Dish_Goods_Adapter(mContext, mHandler, search_products_adt, shopCarType);
                a_snacks_host_nsv.setAdapter(search_dish_productstype_adt);
            } else {
                if (pageNum == 1) {
                    //清空数组数据
                    search_products_adt.clear();
                }
                search_products_adt.addAll(updateProductsADTDate(search_json, search_shk));
                search_dish_productstype_adt.notifyDataSetChanged();
            }
        }
    }


    private void isEMTPY(boolean isemtpy) {

    }

	/*
                         *……………………………………………………………………分割线……………………………………………………………………
						 *
						 *                          运算价格
						 *
						 *……………………………………………………………………分割线……………………………………………………………………
						 */

    private void initsumbitDate(List<C_SHOPCAR_PRODUCTS> initDate) {
        // Counts items and sums amount × NewPrice. Only items with a nonzero amount and a nonzero
        // getQuj() count toward the minimum-order sum. Null and empty lists both reset the labels
        // and disable checkout.
        int shopCarNum_shk = 0;
        double sumprice_shk = 0d;//总金额
        double sumprice_qb_shk = 0d;
        if (initDate == null) {
            a_snacks_search_count_tv.setText("总件数:");
            a_snacks_search_total_tv.setText("总金额:");
            a_snacks_search_account_tv.setText("去结算");
            a_snacks_search_account_tv.setSelected(false);
            a_snacks_search_account_tv.setEnabled(false);
            return;
        } else {
            if (initDate.size() == 0) {
                a_snacks_search_count_tv.setText("总件数:");
                a_snacks_search_total_tv.setText("总金额:");
                a_snacks_search_account_tv.setText("去结算");
                a_snacks_search_account_tv.setSelected(false);
                a_snacks_search_account_tv.setEnabled(false);
            } else {
                int len_init_sum = initDate.size();
                for (int i = 0; i < len_init_sum; i++) {
                    shopCarNum_shk += initDate.get(i).getProductAmount();
                    sumprice_shk += initDate.get(i).getProductAmount() * initDate.get(i).getNewPrice();
                    if ((initDate.get(i).getProductAmount()) != 0 && (initDate.get(i).getQuj()) != 0) {
                        sumprice_qb_shk += initDate.get(i).getNewPrice() * initDate.get(i).getProductAmount();
                    }
                }
                if (shopCarNum_shk > 0) {
                    a_snacks_search_count_tv.setText("总件数:" + shopCarNum_shk);
                    // BigDecimal(double) starts from the exact binary value, then rounds half up
                    // to one decimal. For example, 2 × 3.5 + 1 × 4.25 = 11.25 is shown as "11.3".
                    String tatolSum = new BigDecimal(sumprice_shk).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
                    a_snacks_search_total_tv.setText("总金额:" + tatolSum + "元");
                } else {
                    a_snacks_search_count_tv.setText("总件数:");
                    a_snacks_search_total_tv.setText("总金额:");
                }
                Log.e("sumprice_qb_shk >= sumprice_school_qb", (sumprice_qb_shk - sumprice_school_qb) + "");
                // Checkout is enabled only when the qualifying sum reaches the school minimum. For
                // example, with a minimum of 15 and a qualifying sum of 11.25, the total label
                // becomes "15.0元起送" and the button is disabled.
                if (sumprice_qb_shk >= sumprice_school_qb) {
                    a_snacks_search_account_tv.setText("去结算");
                    a_snacks_search_account_tv.setSelected(true);
                    a_snacks_search_account_tv.setEnabled(true);
                } else {
                    if (shopCarNum_shk > 0) {
                        a_snacks_search_total_tv.setText(sumprice_school_qb + "元起送");
                    } else {
                        a_snacks_search_account_tv.setText("去结算");
                    }
                    a_snacks_search_account_tv.setSelected(false);
                    a_snacks_search_account_tv.setEnabled(false);
                }
            }
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param f
     */
    private void setTransparency(float f) {
        // Sets the window alpha, from 0 (fully transparent) to 1 (opaque), for the whole activity
        // window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        // Back exits the activity normally unless it is the task root. As root, taps at 0 ms and
        // 1500 ms exit the process, while taps at 0 ms and 2500 ms show the toast each time.
        switch (v.getId()) {
            case R.id.title_left_ly:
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
            case R.id.tittle_content_right:

                // Setting searchState to 1 makes setAdapter accept the results. An empty term
                // produces LIKE '%%', which matches every product name.
                searchState = 1;
                searchName = search_products_et.getText().toString();
                this.getOnlyProductList_service(pageNum, pageSize, "ProductName LIKE '%" + escapeSqlLiteral(searchName) + "%'", "", shopCarType, refID, userID);
                break;
            case R.id.a_snacks_search_del_tvbtn:
                // Setting searchState to 0 makes later search results ignored until another search
                // sets it again. The stored history is removed by a key built from schoolID and
                // shopCarType.
                searchState = 0;
                if (search_products_name_json != null && search_products_name_json.size() > 0) {
                    search_products_name_json.clear();
                    SharedPreferencesUtil.delSharedPreferencesDate(mContext, "searchproducts_info_" + schoolID + "_" + shopCarType);
                    search_productstype_adt.notifyDataSetChanged();
                }
                break;
            case R.id.a_snacks_search_account_tv:
                // Disabled first so repeat taps cannot post twice. Every branch that does not post
                // re-enables it, and the what-39 reply re-enables it after a post.
                a_snacks_search_account_tv.setEnabled(false);
                // 判断是否登录
                boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
                if (isLogin) {
                    // 加载购物车数据
                    String shopcar_json = null;
                    // Only types 1 and 3 read a cart here. For any other type shopcar_json stays
                    // null, so the empty-cart toast is shown.
                    if (shopCarType == 1) {
                        shopcar_json = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);
                    } else if (shopCarType == 3) {
                        shopcar_json = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, dormID);
                    }
                    List<C_SHOPCAR_PRODUCTS> shopcar_json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
                    if (!TextUtils.isEmpty(shopcar_json)) {
                        shopcar_json_shk = JsonUtil.jsonObject(shopcar_json, new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
                        });
                    }
                    len_car = shopcar_json_shk.size();
                    if (len_car > 0) {
                        String productId_str = null;
                        String productAmount_str = null;
                        // Builds parallel lists from the cart; for example, the entries (5, 2) and
                        // (9, 1) give "5,9" and "2,1".
                        for (int k = 0; k < len_car; k++) {
                            int productID = shopcar_json_shk.get(k).ProductID;
                            int productAmount = shopcar_json_shk.get(k).ProductAmount;
                            if (k == 0) {
                                productId_str = productID + "";
                                productAmount_str = productAmount + "";
                            } else {
                                productId_str = productId_str + "," + productID;
                                productAmount_str = productAmount_str + "," + productAmount;
                            }
                        }
                        setShopCar_prods_service(userID, shopCarType, refID, productId_str, productAmount_str);
                    } else {
                        a_snacks_search_account_tv.setEnabled(true);
                        ToastFactory.getToast(mContext, "暂无购物车数据！").show();
                    }
                } else {
                    //未登陆
                    a_snacks_search_account_tv.setEnabled(true);
                    this.creatAlertDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**************************************
     * 描述: 将食物查询到的数据填充购物车数据
     * ***********************************
     */
    private List<C_SHOPCAR_PRODUCTS> updateProductsADTDate(List<C_SHOPCAR_PRODUCTS> snacks_products_json, List<C_SHOPCAR_PRODUCTS> snacks_products_shk) {
        // Copies ProductAmount from the first cart entry with the same ProductID into each result;
        // a null ID matches a null ID. The input list is mutated and returned, and a null or empty
        // input comes back untouched. For example, results [7, 8] with cart [(8, 3)] set product 8
        // to 3 and leave 7 as received.
        if (snacks_products_json == null || snacks_products_json.size() <= 0) {
            return snacks_products_json;
        }
        int len_snacks = snacks_products_json.size();
        if (snacks_products_shk == null || snacks_products_shk.size() <= 0) {
            return snacks_products_json;
        }
        int len_snacks_shk = snacks_products_shk.size();
        for (int i = 0; i < len_snacks; i++) {
            for (int j = 0; j < len_snacks_shk; j++) {
                if (snacks_products_json.get(i).ProductID != null
                        ? snacks_products_json.get(i).ProductID.equals(snacks_products_shk.get(j).ProductID)
                        : snacks_products_shk.get(j).ProductID == null) {
                    snacks_products_json.get(i).setProductAmount(snacks_products_shk.get(j).ProductAmount);
                    break;
                }
            }
        }
        return snacks_products_json;
    }

    /**
     * 重新读取学校、用户与购物车数据并刷新商品列表
     */
    private void updateProductsTATOLDate() {
        //获取当前学校
        String school_info_json_r = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
        if (!TextUtils.isEmpty(school_info_json_r)) {
            try {
                //定位到本学校
                school_info = (LOCATION_SCHOOL_INFO) JsonUtil.fromJson(school_info_json_r, LOCATION_SCHOOL_INFO.class);
                String intent_schoolID = school_info.getSchoolID() + "";
                String intent_schoolName = school_info.getSchoolName();
                String intent_minMoney = school_info.getMinMoney() + "";
                if (!TextUtils.isEmpty(intent_schoolID)) {
                    schoolID = Integer.parseInt(intent_schoolID);
                }
                if (!TextUtils.isEmpty(intent_schoolName)) {
                    schoolName = intent_schoolName;
                }
                if (!TextUtils.isEmpty(intent_minMoney)) {
                    minMoney = Double.valueOf(intent_minMoney);
                }
                Log.e("search_school", "schoolID==" + schoolID + "schoolName==" + schoolName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 获取当前用户信息
        boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
        Log.e("登录状态", isLogin + "");
        if (isLogin) {
            String userid = SharedPreferencesUtil.readUserID(mContext, "UserID");
            if (!TextUtils.isEmpty(userid)) {
                userID = Integer.parseInt(userid);
            } else {
                userID = 0;
            }
        } else {
            userID = 0;
        }

        //获取商品列表
        String productsInfo_Shk = null;
        String shopCarshk = null;
        if (shopCarType == 1) {
            productsInfo_Shk = SharedPreferencesUtil.readZongAllProducts(mContext, schoolID);
            shopCarshk = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);
        } else if (shopCarType == 3) {
            productsInfo_Shk = SharedPreferencesUtil.readLouAllProducts(mContext, schoolID);
            shopCarshk = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, dormID);
        }
        List<C_SHOPCAR_PRODUCTS> all_json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
        List<C_SHOPCAR_PRODUCTS> json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();
        if (!TextUtils.isEmpty(productsInfo_Shk)) {
            all_json_shk = JsonUtil.jsonObject(productsInfo_Shk, new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
            });
        }
        if (!TextUtils.isEmpty(shopCarshk)) {
            // When a cart exists, shopcarNoLoginDate takes the stored product list JSON, not the
            // cart JSON.
            this.shopcarNoLoginDate = productsInfo_Shk;
            json_shk = JsonUtil.jsonObject(shopCarshk, new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
            });
        }
        setAdapter(all_json_shk, json_shk);
    }


    /**
     * 更新商品数量，存在则更新购物车中该商品，不存在则新增，并刷新总计
     */
    public void setPriceSum(List<C_SHOPCAR_PRODUCTS> ls, int productID, int count, int shopCarType, int type, int strRefID, int saleId, int pos) {
        // pos must be a valid index into ls. Every entry whose ID equals productID also gets the
        // new count, and the last matching index is kept in ls_pos; it stays 0 when nothing
        // matches.
        if (ls == null) {
            return;
        }
        ls.get(pos).setProductAmount(count);
        //转换保存到SharedPreFences
        int len_json = ls.size();
        int ls_pos = 0;
        for (int i = 0; i < len_json; i++) {
            C_SHOPCAR_PRODUCTS entity = new C_SHOPCAR_PRODUCTS();
            if (ls.get(i).ProductID == productID) {
                ls_pos = i;
                ls.get(i).setProductAmount(count);
            }
        }
        List<C_SHOPCAR_PRODUCTS> snacks_products_json_shk = new ArrayList<C_SHOPCAR_PRODUCTS>();

        //存在更新
        String shp_date = null;
        if (shopCarType == 1) {
            shp_date = SharedPreferencesUtil.readZongShoppingCarInfo(mContext, schoolID, userID);
        } else if (shopCarType == 3) {
            shp_date = SharedPreferencesUtil.readLouShoppingCarInfo(mContext, schoolID, userID, dormID);
        }
        // If the product is already in the stored cart, a positive count updates it and a count of
        // 0 or less removes it. If the product is absent, the list entry itself is appended, even
        // when the count is 0. For example, cart [(3, 1)] with product 5 set to 2 becomes [(3, 1),
        // (5, 2)].
        if (!TextUtils.isEmpty(shp_date)) {
            snacks_products_json_shk = JsonUtil.jsonObject(shp_date, new TypeToken<List<C_SHOPCAR_PRODUCTS>>() {
            });
            int len_json_shk = snacks_products_json_shk.size();
            boolean isExit = false;
            int a = -1;
            for (int j = 0; j < len_json_shk; j++) {
                //如果存在更新该商品信息
                if (snacks_products_json_shk.get(j).ProductID == productID) {
                    isExit = true;
                    if (count > 0) {
                        snacks_products_json_shk.get(j).setProductAmount(count);
                    } else {
                        a = j;
                    }
                }
            }
            if (isExit) {
                if (a != -1) {
                    snacks_products_json_shk.remove(a);
                }
            }

            //不存在添加
            if (!isExit) {
                snacks_products_json_shk.add(ls.get(ls_pos));
            }
        } else {
            snacks_products_json_shk.add(ls.get(ls_pos));
        }
        // Checkout (case 39) serializes this list, so it must hold the latest cart.
        search_products_shk = snacks_products_json_shk;
        String str_json = null;
        List<Class> lis = null;
        try {
            str_json = Json2ObjectUtil.simpleListToJsonStr(snacks_products_json_shk, lis);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        shopcarNoLoginDate = str_json;
        int len_shk = 0;
        if (snacks_products_json_shk != null) {
            len_shk = snacks_products_json_shk.size();
        }
        System.out.println("数组的最新大小:" + len_shk + "userID=" + userID);
        if (shopCarType == 1) {
            SharedPreferencesUtil.writeZongShoppingCarInfo(mContext, str_json, schoolID, userID);
        } else if (shopCarType == 3) {
            SharedPreferencesUtil.writeLouShoppingCarInfo(mContext, str_json, schoolID, userID, dormID);
        }
        // Totals are recomputed from the cart as stored, not from the search list.
        initsumbitDate(snacks_products_json_shk);
    }

    private void creatAlertDialog() {
        // The custom layout is set after show(), so the dialog's own content setup does not
        // replace it.
        final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.c_login_show_dialog);
        TextView alert_text = (TextView) myDialog.getWindow().findViewById(R.id.alertdialog_text);
        String s = "0000-********";
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        alert_text.setText("对不起，请您先登录！");
        myDialog.setCanceledOnTouchOutside(false);

        // The second button only closes the dialog and keeps the user on the search screen.
        myDialog.getWindow().findViewById(R.id.alert_btn2).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
        myDialog.getWindow().findViewById(R.id.alert_btn3).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //登录
                        Intent intent = new Intent(mContext, Weile_LoginActivity.class);
                        Bundle date = new Bundle();
                        date.putInt("shopCarType", shopCarType);
                        date.putString("shopcarlist", shopcarNoLoginDate);
                        intent.putExtras(date);
                        startActivityForResult(intent, 256);
                        myDialog.dismiss();
                    }
                });
    }
}
