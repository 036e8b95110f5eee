/*
 * Hosts the main screen's fragments and owns the shopping-cart badge. onCreate starts the app's
 * network-state service and an Umeng update check; a detected update opens a dialog to download,
 * install or ignore it. Fragments report cart changes through the ShopCarNumCallback overloads,
 * which add up the item amounts of the main-warehouse, floor and canteen carts stored in
 * SharedPreferences and show or hide the badge. The static dormID is shared state: the address
 * screen writes it, and the three-argument refresh reads it. Back must be pressed twice within 3
 * seconds to leave, and home hint text is forwarded to the attached A_SnacksIndexFragment.
 */
package com.quareren.weile.ecmobile.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.BeeFrameworkApp;
import com.quareren.weile.BeeFramework.model.BeeQuery;
import com.quareren.weile.BeeFramework.view.ToastView;
import com.quareren.weile.ecmobile.EcmobileManager;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.callback.ChancHomeHintTVCallback;
import com.quareren.weile.ecmobile.callback.SetHomeHintTVCallback;
import com.quareren.weile.ecmobile.callback.ShopCarNumCallback;
import com.quareren.weile.ecmobile.fragment.A_SnacksIndexFragment;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.model.EventModel;
import com.quareren.weile.ecmobile.protocol.C_SHOPCAR_PRODUCTS_SHP;
import com.quareren.weile.ecmobile.protocol.NAV_ENTITY;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.List;

public class EcmobileMainActivity extends FragmentActivity implements
        ShopCarNumCallback ,ChancHomeHintTVCallback{

    /**
     * Intent actions compared in handleIntent; only ACTION_PUSHCLICK has a body.
     */
    public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
    public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
    public static final String ACTION_PUSHCLICK = "bccsclient.action.PUSHCLICK";
    public static final String EXTRA_MESSAGE = "message";

    protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";
    public static final String RESPONSE_METHOD = "method";
    public static final String RESPONSE_CONTENT = "content";
    public static final String RESPONSE_ERRCODE = "errcode";

    protected static final String EXTRA_ACCESS_TOKEN = "access_token";

    public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
    public static final String CUSTOM_CONTENT = "CustomContent";

    /**
     * Set in onAttachFragment and null until an A_SnacksIndexFragment attaches, so
     * chanceHomeHintTextView must not run before that.
     */
    private SetHomeHintTVCallback setHomeHintTVCallback;
    private NAV_ENTITY navMenu;

    private TextView shopping_cart_num_tv;
    private TextView a_snacks_tvBtn_zb;//选择总仓，楼层，餐厅
    private TextView a_snacks_tvBtn_lz;
    
    private TextView a_snacks_tvBtn_zb_hint;//总仓,楼长,食品的提示语
    private TextView a_snacks_tvBtn_lz_hint;

    /**
     * Reset to 0 and recomputed on every three-cart refresh.
     */
    private int all_num = 0;
    /**
     * Static so other activities can set it; D5_User_Address writes the default address's building
     * here. It is 0 until then and is the dorm used by the three-argument refreshNumberState.
     */
    public static int dormID = 0;
	/**
	 * Each per-cart count is written only when that cart's stored data is non-empty, so an emptied
	 * cart keeps its previous count here.
	 */
	private int total_num = 0;//总仓物品数目
	private int floor_num = 0;//楼长物品数目
	private int dish_num = 0;//餐厅物品数目

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        PushAgent.getInstance(this).onAppStart();

        // The service is addressed by action and limited to this package by setPackage; the same
        // intent stops it on the second back press and in onDestroy.
        Intent intent = new Intent();
        intent.setAction("com.quareren.weile.BeeFramework.NetworkStateService");
        intent.setPackage(getPackageName());
        startService(intent);
        Update();
        shopping_cart_num_tv = (TextView) findViewById(R.id.shopping_cart_num_tv);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_RESPONSE.equals(action)) {

        } else if (ACTION_LOGIN.equals(action)) {

        } else if (ACTION_MESSAGE.equals(action)) {

        } else if (ACTION_PUSHCLICK.equals(action)) {
            intent.getStringExtra(CUSTOM_CONTENT);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {

        // Any other fragment type throws ClassCastException, which is swallowed, so the field
        // keeps the last A_SnacksIndexFragment.
        try {
            setHomeHintTVCallback = (A_SnacksIndexFragment) fragment;
        } catch (Exception e) {
        }


        super.onAttachFragment(fragment);
    }

    private boolean isExit = false;

    /**
     * The first back press sets isExit, shows a toast, posts an EventModel, schedules isExit to
     * reset after 3000 ms and consumes the key. A second press inside that window stops the
     * service and finishes. For example, presses at 0 and 2000 ms leave, while presses at 0 and
     * 4000 ms only show the toast again.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                ToastView toast = new ToastView(getApplicationContext(), this
                        .getBaseContext().getResources()
                        .getString(R.string.again_exit));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                handler.sendEmptyMessageDelayed(0, 3000);
                // In BeeQuery environment 2 the framework's showBug is also called.
                if (BeeQuery.environment() == 2) {
                    BeeFrameworkApp.getInstance().showBug(this);
                }
                EventBus.getDefault().post(new EventModel());
                return true;
            } else {
                Intent intent = new Intent();
                intent.setAction("com.quareren.weile.BeeFramework.NetworkStateService");
                intent.setPackage(getPackageName());
                stopService(intent);
                this.finish();
                ToastView.cancel();
            }
        }
        return false;
    }

    /**
     * Any message clears isExit; the only one sent is the delayed message 0 from onKeyDown.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause is reported only when an Umeng key is configured.
        if (EcmobileManager.getUmengKey(this) != null) {
            MobclickAgent.onPause(this);
        }
    }

    /**
     * Requests an update check and listens for the result; only status 0 with a non-null response
     * opens the custom dialog, and all other statuses are ignored.
     */
    public void Update() {
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.forceUpdate(this);
        // 监听更新事件
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int statusCode, UpdateResponse updateResponse) {
                switch (statusCode) {
                    case 0: // has update
                        if (updateResponse != null) {
                            showUpdateDialog(updateResponse);
                        }
                        break;
                }

            }

        });
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(final UpdateResponse updateResponse) {
        AlertDialog.Builder updateAlertDialog = new AlertDialog.Builder(this);
        updateAlertDialog.setIcon(R.drawable.icon);
        updateAlertDialog.setTitle("版本更新提示");
        StringBuilder showMessage = new StringBuilder();
        showMessage.append("最新版本：" + updateResponse.version + "\n");
        showMessage.append("更新日志：" + updateResponse.updateLog);

        updateAlertDialog.setMessage(showMessage.toString());
        updateAlertDialog.setNegativeButton("立即升级",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // If the update was already downloaded, it is installed straight away;
                        // otherwise the download is started.
                        File file = UmengUpdateAgent.downloadedFile(
                                EcmobileMainActivity.this, updateResponse);
                        if (file == null) {
                            UmengUpdateAgent.startDownload(
                                    EcmobileMainActivity.this, updateResponse);
                        } else {
                            UmengUpdateAgent.startInstall(
                                    EcmobileMainActivity.this, file);
                        }

                    }
                });
        updateAlertDialog.setPositiveButton("忽略此版本",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        UmengUpdateAgent.ignoreUpdate(
                                EcmobileMainActivity.this, updateResponse);

                    }
                });
        updateAlertDialog.show();
        updateAlertDialog.setPositiveButton("取消", null);

    }

    @Override
    public void refreshNumberState(int typeId, int num) {

    }

    @Override
    public void refreshNumberState(int typeId, int schoolID,int userID) {
        // Fills in the dorm from the shared static dormID.
        refreshNumberState(typeId, schoolID, userID, dormID);
    }

    @Override
    public void refreshNumberState(int typeId,int schoolID, int userID, int dormID) {
        all_num = 0;
        String shp_date_z = SharedPreferencesUtil.readZongShoppingCarInfo(this,schoolID,userID);
        LogUtils.e(schoolID + "总仓数据", "shp_date==" + shp_date_z);
        int count_z = 0;
        if (!TextUtils.isEmpty(shp_date_z)) {
            // The stored text must be a JSON array of cart items; the loop assumes the parse
            // returns a list.
            List<C_SHOPCAR_PRODUCTS_SHP> json = JsonUtil.jsonObject(shp_date_z,
                    new TypeToken<List<C_SHOPCAR_PRODUCTS_SHP>>() {
                    });
            int len=json.size();
            for (int i=0;i<len;i++) {
            	count_z += json.get(i).getProductAmount();
			}
            total_num = count_z;
            all_num += count_z;
        }

        int count_l = 0;
        String shp_date_l = SharedPreferencesUtil.readLouShoppingCarInfo(this,schoolID,userID,dormID);
        LogUtils.e(schoolID + "楼长数据", "shp_date==" + shp_date_l);
        if (!TextUtils.isEmpty(shp_date_l)) {
            List<C_SHOPCAR_PRODUCTS_SHP> json = JsonUtil.jsonObject(shp_date_l,
                    new TypeToken<List<C_SHOPCAR_PRODUCTS_SHP>>() {
                    });
            int len=json.size();
            for (int i=0;i<len;i++) {
            	count_l += json.get(i).getProductAmount();
			}
            floor_num = count_l;
            all_num += count_l;
        }
        int count_d = 0;
        String shp_date_d = SharedPreferencesUtil.readDishShoppingCarInfo(
                this, schoolID, userID);
        LogUtils.e(schoolID + "餐厅数据", "shp_date==" + shp_date_d);
        if (!TextUtils.isEmpty(shp_date_d)) {
            List<C_SHOPCAR_PRODUCTS_SHP> json = JsonUtil.jsonObject(shp_date_d,
                    new TypeToken<List<C_SHOPCAR_PRODUCTS_SHP>>() {
                    });
            int len=json.size();
            for (int i=0;i<len;i++) {
            	count_d += json.get(i).getProductAmount();
			}
            dish_num = count_d;
            all_num += count_d;
            
            System.out.println("更换后"+schoolID+"学校"+"的数据:" + schoolID+"共"+all_num+"条");
        }

        if (all_num > 0&&typeId!=3) {
            shopping_cart_num_tv.setVisibility(View.VISIBLE);
            shopping_cart_num_tv.setText(new StringBuilder(String.valueOf(all_num)).toString());
        } else {
            shopping_cart_num_tv.setText(new StringBuilder(String.valueOf(all_num)).toString());
            shopping_cart_num_tv.setVisibility(View.GONE);
        }


    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.setAction("com.quareren.weile.BeeFramework.NetworkStateService");
        intent.setPackage(getPackageName());
        stopService(intent);
        // Ends the whole process after stopping the service, so static state such as dormID starts
        // again at 0 on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
    }
    
    @Override
    public void refreshHomeHintTVState(String hintTvStr) {
		chanceHomeHintTextView(hintTvStr);
		
	}
	
	/**
	 * Forwards the hint text to the fragment kept by onAttachFragment.
	 */
	public void chanceHomeHintTextView(String homeHintTVStr){
		setHomeHintTVCallback.setHomeHintTVState(homeHintTVStr);
	}

}
