/*
 * Bottom tab bar that swaps four child fragments in a single container and draws its four icons
 * and labels either from a per-school navigation menu or from bundled drawables. init wires the
 * four click handlers and opens tab one; OnTabSelected hides every created child, adds or shows
 * the chosen one, then restyles the bar through setTab. onResume reloads the saved school info and
 * posts request 102, and handleMessage parses the reply into navMenu, caches or clears it per
 * schoolID, restyles the bar and hands the menu JSON to the host activity through the callback
 * captured in onAttach. updateShopCarNumber totals three stored carts into the badge count.
 */
package com.quareren.weile.ecmobile.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.fragment.BaseFragment;
import com.quareren.weile.ecmobile.EcmobileApp;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.callback.ChancHomeHintTVCallback;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.model.ShoppingCartModel;
import com.quareren.weile.ecmobile.protocol.C_SHOPCAR_PRODUCTS_SHP;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.protocol.NAV_ENTITY;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

import org.json.JSONObject;

/**
 * The host activity must implement ChancHomeHintTVCallback, because onAttach casts to it and
 * chanceHomeHintTextView calls it after every menu reply.
 */
public class TabsFragment extends BaseFragment {
    /**
     * Icons, labels and click areas of the four tabs, indexed 0 to 3 by setTab in this order.
     */
    ImageView tab_one, tab_two, tab_three, tab_four;
    TextView tab_one_tv, tab_two_tv, tab_three_tv, tab_four_tv;
    RelativeLayout toolbar_tabone_rl, toolbar_tabtwo_rl, toolbar_tabthree_rl, toolbar_tabfour_rl;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    private A_SnacksIndexFragment snacksFragment;
    private B_DishFragment distFragment;
    private C_ShoppingCartFragment shoppingCartFragment;
    private D_UserFragment userFragment;
    private TextView shopping_cart_num_tv;
    /**
     * userID stays 0 unless the stored login state is true and a non-empty UserID was saved;
     * schoolID is refreshed from stored school info in onResume and in the tab two handler.
     */
    private int userID = 0, schoolID, dormID;
    private String schoolName;
    private double minMoney;
    private Boolean isLogin = false;
    DisplayImageOptions options_default = EcmobileApp.options_default;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Parsed school navigation menu; null means setTab falls back to the bundled drawables and
     * black unselected labels.
     */
    private NAV_ENTITY navMenu;
    private LOCATION_SCHOOL_INFO school_info;
    private ShoppingCartModel shoppingCartModel;
    private static final int UPDATE_Snack = 0x5001;
    private static final int UPDATE_Dish = 0x5002;
    private static final int UPDATE_ShopCar = 0x5003;
    /**
     * Name of the last tab passed to OnTabSelected, one of "tab_one" to "tab_four".
     */
    private String current_tab = null;
    /**
     * Total product amount across the three stored carts, rebuilt from zero on each
     * updateShopCarNumber call.
     */
    private int counts;

    /**
     * Handles two message codes: 57 rebuilds the menu from the per-school cache, 102 parses the
     * server reply to the request sent by getNav_service. Both paths end in setTab(0), so tab one
     * is drawn as selected whichever tab is showing. Returns false for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 57:
                // 读取缓存的导航数据
                String navJson = SharedPreferencesUtil.readSchoolMenuData(getActivity(), schoolID);
                // An empty cache is also written back as null, so the stored entry and navMenu
                // both end up cleared.
                if (!StringUtils.isEmpty(navJson)) {
                    NAV_ENTITY navEntity_ = JsonUtil.fromJson(navJson, NAV_ENTITY.class);
                    navMenu = navEntity_;
                    setTab(0);
                    chanceHomeHintTextView(navJson);
                } else {
                    SharedPreferencesUtil.writeSchoolMenuData(getActivity(), schoolID, null);
                    navMenu = null;
                    setTab(0);
                    chanceHomeHintTextView(null);
                }
                break;
            case 102:
                String result = (String) msg.obj;
                // A leading byte-order mark would make JSONObject fail on the first character, so
                // it is dropped before parsing.
                if (result.startsWith("\ufeff")) {
                    result = result.substring(1);
                }
                LogUtils.e("学校的功能导航数据返回：", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    int status = obj.getInt("status");
                    // The value is discarded, but getInt throws when CT is missing or not a
                    // number, which sends the reply to the catch block and leaves navMenu as it
                    // was.
                    obj.getInt("CT");
                    int menuType = obj.getInt("menuType");
                    navJson = obj.getString("Nav");
                    // Only status 1 with menuType 1 and a non-empty Nav string is cached and
                    // applied; for example status 1 with menuType 0 clears the cache and restores
                    // the bundled icons.
                    if (status == 1 && menuType == 1 && !StringUtils.isEmpty(navJson)) {
                        SharedPreferencesUtil.writeSchoolMenuData(getActivity(), schoolID, navJson);
                        NAV_ENTITY navEntity = JsonUtil.fromJson(navJson, NAV_ENTITY.class);
                        navMenu = navEntity;
                        setTab(0);
                        chanceHomeHintTextView(navJson);
                    } else {
                        SharedPreferencesUtil.writeSchoolMenuData(getActivity(), schoolID, null);
                        navMenu = null;
                        setTab(0);
                        chanceHomeHintTextView(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    /**
     * Inflates the toolbar layout and builds the tabs before the badge view is looked up; the tab
     * three handler only touches the badge on click, by which time it is assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.toolbar, container, false);
        init(mainView);
        // Mode 0 is MODE_PRIVATE.
        shared = getActivity().getSharedPreferences("userInfo", 0);
        editor = shared.edit();

        shopping_cart_num_tv = (TextView) mainView.findViewById(R.id.shopping_cart_num_tv);
        // 判断是否登录
        isLogin = SharedPreferencesUtil.readLoginState(mContext);
        if (isLogin) {
            String userid = SharedPreferencesUtil.readUserID(mContext, "UserID");
            if (!TextUtils.isEmpty(userid)) {
                // parseInt throws NumberFormatException if the stored ID is not a plain integer.
                userID = Integer.parseInt(userid);
            }
        }
        return mainView;
    }

    /**
     * Retaining the instance keeps the four child fragment fields and navMenu across configuration
     * changes instead of rebuilding them.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // retain this fragment
        setRetainInstance(true);
    }


    ChancHomeHintTVCallback chancHomehinttvcallback;

    /**
     * Fails fast when the host does not implement the callback, since chanceHomeHintTextView would
     * otherwise fail later on a null field.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            chancHomehinttvcallback = (ChancHomeHintTVCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implementOnArticleSelectedListener");
        }
    }

    /**
     * Finds each tab's views and attaches a click handler that calls OnTabSelected with that tab's
     * name, then opens tab one so a child fragment is added as soon as the view is built.
     */
    void init(View mainView) {
        // 精选管家
        toolbar_tabone_rl = (RelativeLayout) mainView.findViewById(R.id.toolbar_tabone_rl);
        tab_one = (ImageView) mainView.findViewById(R.id.toolbar_tabone);
        tab_one_tv = (TextView) mainView.findViewById(R.id.toolbar_tabone_tv);
        toolbar_tabone_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OnTabSelected("tab_one");
            }
        });
        // 餐厅
        toolbar_tabtwo_rl = (RelativeLayout) mainView.findViewById(R.id.toolbar_tabtwo_rl);
        tab_two = (ImageView) mainView.findViewById(R.id.toolbar_tabtwo);
        tab_two_tv = (TextView) mainView.findViewById(R.id.toolbar_tabtwo_tv);
        toolbar_tabtwo_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before opening tab two the saved school info is re-read, so schoolID, schoolName
                // and minMoney reflect the latest stored selection; unreadable JSON keeps the old
                // values.
                String school_info_json_r = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
                if (!TextUtils.isEmpty(school_info_json_r)) {
                    try {
                        school_info = JsonUtil.fromJson(school_info_json_r, LOCATION_SCHOOL_INFO.class);
                        schoolID = school_info.getSchoolID();
                        schoolName = school_info.getSchoolName();
                        minMoney = school_info.getMinMoney();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                OnTabSelected("tab_two");
            }
        });
        // 购物车
        toolbar_tabthree_rl = (RelativeLayout) mainView.findViewById(R.id.toolbar_tabthree_rl);
        tab_three = (ImageView) mainView.findViewById(R.id.toolbar_tabthree);
        tab_three_tv = (TextView) mainView.findViewById(R.id.toolbar_tabthree_tv);
        toolbar_tabthree_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The badge is hidden before the cart tab opens. updateShopCarNumber, or the host's
                // refreshNumberState when a count changes, makes it visible again.
                shopping_cart_num_tv.setVisibility(View.GONE);
                OnTabSelected("tab_three");
            }
        });
        // 微乐
        toolbar_tabfour_rl = (RelativeLayout) mainView.findViewById(R.id.toolbar_tabfour_rl);
        tab_four = (ImageView) mainView.findViewById(R.id.toolbar_tabfour);
        tab_four_tv = (TextView) mainView.findViewById(R.id.toolbar_tabfour_tv);
        toolbar_tabfour_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OnTabSelected("tab_four");
            }
        });
        OnTabSelected("tab_one");
    }

    /**
     * Each child fragment is created on first selection, added under its tab name as tag, and only
     * shown afterwards, so its state survives switching tabs. An unknown name hides every child,
     * shows none and leaves the icons unchanged. This uses getFragmentManager, so the children
     * share the manager this fragment itself belongs to.
     */
    public void OnTabSelected(String tabName) {
        current_tab = tabName;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        hideFragments(ft);
        if ("tab_one".equals(tabName)) {
            if (snacksFragment == null) {
                snacksFragment = new A_SnacksIndexFragment();
                ft.add(R.id.fragment_container, snacksFragment, "tab_one");
            } else {
                ft.show(snacksFragment);
            }
            setTab(0);
        } else if ("tab_two".equals(tabName)) {
            if (distFragment == null) {
                distFragment = new B_DishFragment();
                ft.add(R.id.fragment_container, distFragment, "tab_two");
            } else {
                ft.show(distFragment);
            }
            setTab(1);

        } else if ("tab_three".equals(tabName)) {
            if (shoppingCartFragment == null) {
                shoppingCartFragment = new C_ShoppingCartFragment();
                ft.add(R.id.fragment_container, shoppingCartFragment, "tab_three");
            } else {
                ft.show(shoppingCartFragment);
            }
            setTab(2);

        } else if ("tab_four".equals(tabName)) {
            if (userFragment == null) {
                userFragment = new D_UserFragment();
                ft.add(R.id.fragment_container, userFragment, "tab_four");
            } else {
                ft.show(userFragment);
            }
            setTab(3);

        }
        // commit schedules the transaction; the fragments are hidden or shown on a later pass of
        // the main thread, not before this method returns.
        ft.commit();
    }

    /**
     * Each return to the foreground reloads the saved school and asks the server for that school's
     * menu; the reply comes back as message 102.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("TabsFragment===显示");
        //刷新底部工具导航栏
        String school_info_json_r = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
        if (!TextUtils.isEmpty(school_info_json_r)) {
            try {
                school_info = JsonUtil.fromJson(school_info_json_r, LOCATION_SCHOOL_INFO.class);
                schoolID = school_info.getSchoolID();
                schoolName = school_info.getSchoolName();
                minMoney = school_info.getMinMoney();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //刷新底部导航栏的文本颜色，字体
        getNav_service(schoolID);
    }

    /**
     * Posts the navigation request with code 102, the same code handleMessage matches to read the
     * reply.
     */
    private void getNav_service(int SchoolID) {
        mHttpModeBase.doPost(102, "http://203.0.113.10:8002/api/api.example.php?version=v10&vars=", ApiInterface.getNav_service(SchoolID));
    }

    /**
     * Restyles all four tabs: the index equal to tab uses the NavNImging selected image or the
     * "_a" drawable, every other index uses the NavNImg image or the "_b" drawable. For example
     * setTab(2) draws the cart tab from Nav3Imging or shopcar_menu_a and the other three from
     * their unselected images. With a menu, every label is red and takes its NavNName text; the
     * fallback branch only changes colour and keeps whatever text the label already had.
     */
    private void setTab(int tab) {
        ImageView[] ivs = {tab_one, tab_two, tab_three, tab_four};
        TextView[] ivs_tv = {tab_one_tv, tab_two_tv, tab_three_tv, tab_four_tv};
        for (int i = 0; i < 4; i++) {
            if (i == tab) {
                switch (i) {
                    case 0:
                        if (navMenu != null && !StringUtils.isEmpty(navMenu.getNav1Imging())) {
                            //navMenu.getNav1Imging() 选中数据
                            ImageAware imageAware = new ImageViewAware(ivs[i], false);
                            imageLoader.displayImage(navMenu.getNav1Imging(), imageAware,
                                    options_default);
                            ivs_tv[i].setText(navMenu.getNav1Name());
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        } else {
                            ivs[i].setImageResource(R.drawable.snacks_menu_a);
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        }
                        break;
                    case 1:
                        if (navMenu != null && !StringUtils.isEmpty(navMenu.getNav2Imging())) {
                            //navMenu.getNav2Imging() 选中数据
                            ImageAware imageAware = new ImageViewAware(ivs[i], false);
                            imageLoader.displayImage(navMenu.getNav2Imging(), imageAware,
                                    options_default);
                            ivs_tv[i].setText(navMenu.getNav2Name());
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        } else {
                            ivs[i].setImageResource(R.drawable.dish_menu_a);
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        }
                        break;
                    case 2:
                        if (navMenu != null && !StringUtils.isEmpty(navMenu.getNav3Imging())) {
                            //navMenu.getNav3Imging() 选中数据
                            ImageAware imageAware = new ImageViewAware(ivs[i], false);
                            imageLoader.displayImage(navMenu.getNav3Imging(), imageAware,
                                    options_default);
                            ivs_tv[i].setText(navMenu.getNav3Name());
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        } else {
                            ivs[i].setImageResource(R.drawable.shopcar_menu_a);
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        }
                        break;
                    case 3:
                        if (navMenu != null && !StringUtils.isEmpty(navMenu.getNav4Imging())) {
                            //navMenu.getNav4Imging() 选中数据
                            ImageAware imageAware = new ImageViewAware(ivs[i], false);
                            imageLoader.displayImage(navMenu.getNav4Imging(), imageAware,
                                    options_default);
                            ivs_tv[i].setText(navMenu.getNav4Name());
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        } else {
                            ivs[i].setImageResource(R.drawable.weile_menu_a);
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        }
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        // A menu entry needs only a non-empty unselected image URL to be used
                        // here; the selected URL is checked separately, so one tab may mix server
                        // and bundled images.
                        if (navMenu != null && !StringUtils.isEmpty(navMenu.getNav1Img())) {
                            //navMenu.getNav1Img() 未选中数据
                            ImageAware imageAware = new ImageViewAware(ivs[i], false);
                            imageLoader.displayImage(navMenu.getNav1Img(), imageAware,
                                    options_default);
                            ivs_tv[i].setText(navMenu.getNav1Name());
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        } else {
                            ivs[i].setImageResource(R.drawable.snacks_menu_b);
                            ivs_tv[i].setTextColor(Color.parseColor("#000000"));
                        }
                        break;
                    case 1:
                        if (navMenu != null && !StringUtils.isEmpty(navMenu.getNav2Img())) {
                            //navMenu.getNav2Img() 未选中数据
                            ImageAware imageAware = new ImageViewAware(ivs[i], false);
                            imageLoader.displayImage(navMenu.getNav2Img(), imageAware,
                                    options_default);
                            ivs_tv[i].setText(navMenu.getNav2Name());
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        } else {
                            ivs[i].setImageResource(R.drawable.dish_menu_b);
                            ivs_tv[i].setTextColor(Color.parseColor("#000000"));
                        }
                        break;
                    case 2:
                        if (navMenu != null && !StringUtils.isEmpty(navMenu.getNav3Img())) {
                            //navMenu.getNav3Img() 未选中数据
                            ImageAware imageAware = new ImageViewAware(ivs[i], false);
                            imageLoader.displayImage(navMenu.getNav3Img(), imageAware,
                                    options_default);
                            ivs_tv[i].setText(navMenu.getNav3Name());
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        } else {
                            ivs[i].setImageResource(R.drawable.shopcar_menu_b);
                            ivs_tv[i].setTextColor(Color.parseColor("#000000"));
                        }
                        break;
                    case 3:
                        if (navMenu != null && !StringUtils.isEmpty(navMenu.getNav4Img())) {
                            //navMenu.getNav4Img() 未选中数据
                            ImageAware imageAware = new ImageViewAware(ivs[i], false);
                            imageLoader.displayImage(navMenu.getNav4Img(), imageAware,
                                    options_default);
                            ivs_tv[i].setText(navMenu.getNav4Name());
                            ivs_tv[i].setTextColor(Color.parseColor("#E54B4B"));
                        } else {
                            ivs[i].setImageResource(R.drawable.weile_menu_b);
                            ivs_tv[i].setTextColor(Color.parseColor("#000000"));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Hides every child created so far, so that after the single show or add in OnTabSelected
     * exactly one child is visible.
     */
    private void hideFragments(android.support.v4.app.FragmentTransaction transaction) {
        if (snacksFragment != null) {
            transaction.hide(snacksFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
        if (distFragment != null) {
            transaction.hide(distFragment);
        }
        if (shoppingCartFragment != null) {
            transaction.hide(shoppingCartFragment);
        }
    }

    /**
     * Adds up getProductAmount over three stored cart lists, the main store, the building store
     * and the restaurant, all keyed by schoolID and userID, the building list also by dormID. For
     * example amounts [2, 1] in the first, none in the second and [3] in the third give counts 6
     * and the badge reads "6".
     */
    private void updateShopCarNumber() {
        counts = 0;
        // 读取总仓的数据
        String shp_date_z = SharedPreferencesUtil.readZongShoppingCarInfo(getActivity(), schoolID, userID);
        LogUtils.e(schoolID + "总仓数据", "shp_date==" + shp_date_z);
        List<C_SHOPCAR_PRODUCTS_SHP> json;
        int i, len;
        // An empty or missing stored list adds nothing to the total.
        if (!TextUtils.isEmpty(shp_date_z)) {
            json = JsonUtil.jsonObject(shp_date_z,
                    new TypeToken<List<C_SHOPCAR_PRODUCTS_SHP>>() {
                    });
            len = json.size();
            int count_z = 0;
            for (i = 0; i < len; i++) {
                count_z += json.get(i).getProductAmount();
            }
            counts += count_z;
        }
        //读取楼长的数据
        String shp_date_l = SharedPreferencesUtil.readLouShoppingCarInfo(getActivity(), schoolID,
                userID, dormID);
        LogUtils.e(schoolID + "楼长数据", "shp_date==" + shp_date_l);
        if (!TextUtils.isEmpty(shp_date_l)) {
            json = JsonUtil.jsonObject(shp_date_l,
                    new TypeToken<List<C_SHOPCAR_PRODUCTS_SHP>>() {
                    });
            len = json.size();
            int count_l = 0;
            for (i = 0; i < len; i++) {
                count_l += json.get(i).getProductAmount();
            }
            counts += count_l;
        }
        //读取餐厅的数据
        String shp_date_d = SharedPreferencesUtil.readDishShoppingCarInfo(getActivity(), schoolID, userID);
        LogUtils.e(schoolID + "餐厅数据", "shp_date==" + shp_date_d);
        if (!TextUtils.isEmpty(shp_date_d)) {
            json = JsonUtil.jsonObject(shp_date_d,
                    new TypeToken<List<C_SHOPCAR_PRODUCTS_SHP>>() {
                    });
            len = json.size();
            int count_d = 0;
            for (i = 0; i < len; i++) {
                count_d += json.get(i).getProductAmount();
            }
            counts += count_d;
        }
        // A total of zero leaves the badge's visibility and text as they were; it is not hidden
        // here.
        if (counts > 0) {
            shopping_cart_num_tv.setVisibility(View.VISIBLE);
            shopping_cart_num_tv.setText(counts + "");
        }
    }

    /**
     * 调用activity的回调接口，更新HomeFragment中的提示TextView
     *
     * @param hintTVStr 导航数据的json字符串，可为null
     */
    public void chanceHomeHintTextView(String hintTVStr) {
        // Forwards the menu JSON, or null when the default icons are in use, to the host activity
        // so it can update the hint on the home screen.
        chancHomehinttvcallback.refreshHomeHintTVState(hintTVStr);
    }
}
