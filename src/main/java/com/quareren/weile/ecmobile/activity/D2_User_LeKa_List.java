/*
 * Shows the signed-in user's purchased card orders in a list. onCreate reads the stored school
 * info and the intent extras, builds the header and content views, and then initData either posts
 * a request for the orders (code 64) or, when no one is logged in, opens a login prompt. Replies
 * come back through handleMessage, keyed by msg.what. List replies (64) and status-update replies
 * (65) both go to doResult, which parses the JSON and fills or refreshes the adapter. Codes 40 and
 * 41 carry a card ID in arg1 and a status string in obj, and each posts a status update whose
 * reply returns as 65.
 */
package com.quareren.weile.ecmobile.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.adapter.D2_User_Leka_Adapter;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.D2_LEKA_LIST_ENTITY;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.view.ToastFactory;
import com.quareren.weile.ecmobile.widget.PullToRefreshLayout;
import com.quareren.weile.ecmobile.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//已购乐卡
public class D2_User_LeKa_List extends BaseActivity implements View.OnClickListener {
    private ImageButton title_left;
    private TextView title_content;
    private LinearLayout tittle_left_ly;
    private PullToRefreshLayout d2_user_leka_refresh;
    private PullableListView d2_user_leka_pls;
    private LOCATION_SCHOOL_INFO school_info;
    private D2_User_Leka_Adapter d2_user_leka_adapte;
    private LinearLayout content_empty;
    private TextView content_empty_tv;
    private int schoolID;
    private int userID;
    /**
     * Read from the "isShopcar" intent extra in onCreate; defaults to 0.
     */
    private int isShopcar = 0;
    /**
     * Read from the "sumbit_order" intent extra; when it is 1, the back key opens
     * EcmobileMainActivity with "shopCar_back" = 1 before finishing.
     */
    private int sumbit_order = 0;
    private double orderTotals;
    private int pageNum = 1;
    private int pageSize = 10;
    private int what = 0;
    /**
     * Fixed at 1 and sent with every status-update request.
     */
    private int refType = 1;
    private int refID;
    private LinearLayout title_left_ly;

    /**
     * Backing list shared with the adapter: the first result replaces it outright, and later
     * results are copied into this same object.
     */
    private List<D2_LEKA_LIST_ENTITY> d2_user_lekalist_date = new ArrayList<D2_LEKA_LIST_ENTITY>();


    @Override
    public boolean handleMessage(Message msg) {
        // msg.what is the request code that was passed to doPost, so each case handles the reply
        // to one request type.
        switch (msg.what) {
            case 64:
                //获取乐卡订单
                String result = (String) msg.obj;
                // Drops a leading U+FEFF byte order mark, because JSONObject would otherwise see
                // it as the first character instead of the opening brace.
                if (result.startsWith("\uFEFF"))
                {
                    result = result.substring(1);
                }
                LogUtils.e("乐卡兑换记录"," result=" + result +"  ");
                doResult(result);
                break;

            // arg1 holds the card ID and obj the new status text; the update uses the current
            // userID, schoolID and refType.
            case 41:
                //更新乐卡状态
                int result_orderID = msg.arg1;
                String result_context = (String) msg.obj;
                updateLeCardStatus_service(userID, schoolID, refType, result_orderID, result_context);

                break;

            // Handled exactly like 41: it posts the same status update, whose reply arrives as
            // case 65.
            case 40:
                //更新乐卡状态
                int result_orderID_c = msg.arg1;
                String result_context_c = (String) msg.obj;
                updateLeCardStatus_service(userID, schoolID, refType, result_orderID_c, result_context_c);
                break;

            // The update reply is parsed by the same doResult as the list reply, so its JSON
            // drives the list shown after the change.
            case 65:
                //更新乐卡列表
                String result_up = (String) msg.obj;
                if (result_up.startsWith("\uFEFF"))
                {
                    result_up = result_up.substring(1);
                }
                LogUtils.e("更新订单列表","返回结果值：resule"+ result_up +"  ");
                doResult(result_up);
                break;

            case 48:
                //客服电话
                String result_t = (String) msg.obj;
                if (!TextUtils.isEmpty(result_t)) {
                    // ACTION_CALL dials straight away instead of opening the dialer, which needs
                    // the CALL_PHONE permission.
                    Intent intent_s = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + result_t));
                    startActivity(intent_s);
                } else {
                    ToastFactory.getToast(mContext, "客服电话为空！").show();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.d2_user_leka_layout_list);
        // School info is stored as JSON in preferences. If it is missing or fails to parse, the
        // exception is printed and schoolID stays 0.
        String school_info_json = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
        if (!TextUtils.isEmpty(school_info_json)) {
            try {
                school_info = JsonUtil.fromJson(school_info_json, LOCATION_SCHOOL_INFO.class);
                String intent_schoolID = school_info.getSchoolID() + "";//学校编号
                String intent_schoolName = school_info.getSchoolName();//学校名称
                String intent_MinMoney = school_info.getMinMoney() + "";//起送价格
                if (!TextUtils.isEmpty(intent_schoolID)) {
                    schoolID = Integer.parseInt(intent_schoolID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Copies schoolID at this point, so it is 0 when no school info was stored.
        refID = schoolID;
        sumbit_order = getIntent().getIntExtra("sumbit_order", 0);
        isShopcar = getIntent().getIntExtra("isShopcar", 0);
        // initContent must run before any reply reaches doResult, because doResult touches the
        // empty view and the list views found there.
        initHeadView();
        initContent();
        initData();
    }



    private void initHeadView() {
        title_left_ly = (LinearLayout) this.findViewById(R.id.title_left_ly);
        title_left = (ImageButton) this.findViewById(R.id.tittle_left);
        title_left.setVisibility(View.VISIBLE);
        title_content = (TextView) this.findViewById(R.id.tittle_content);
        title_content.setText("已购乐卡");
        title_content.setVisibility(View.VISIBLE);
        // Clicks on the whole title area, not just the image button, reach onClick.
        title_left_ly.setOnClickListener(this);
    }

    private void initContent() {
        d2_user_leka_refresh = (PullToRefreshLayout) findViewById(R.id.d2_user_leka_refresh);
        d2_user_leka_pls = (PullableListView) findViewById(R.id.d2_user_leka_pls);
        content_empty = (LinearLayout) findViewById(R.id.content_empty);
        content_empty_tv = (TextView) findViewById(R.id.content_empty_tv);
    }


    private void initData() {
        // The stored login flag decides between loading orders and showing the login dialog. If
        // the stored user ID is empty, userID stays 0; a non-numeric ID makes parseInt throw, and
        // that is not caught here.
        boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
        if (isLogin) {
            String UserID = SharedPreferencesUtil.readUserID(mContext, "UserID");
            if (!TextUtils.isEmpty(UserID)) {
                userID = Integer.parseInt(UserID);
            }
            String school_str = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
            if (!TextUtils.isEmpty(school_str)) {
                // Reads schoolID again, overriding the value from onCreate. Unlike onCreate, this
                // parse is not inside a try block.
                school_info = JsonUtil.fromJson(school_str,
                        LOCATION_SCHOOL_INFO.class);
                schoolID = school_info.getSchoolID();
            }
            // The list request always uses type 1.
            getMyLeCardOrder_service(userID, schoolID, 1);
        } else
        {
            creatAlertDialog();
        }
    }


    /**
     * 方法：getMyLeCardOrder_service
     * 功能描述：获取乐卡订单 * @param UserID 用户ID * @param SchoolID 学校ID
     * * @param refType 类型
     */
    private void getMyLeCardOrder_service(int UserID, int SchoolID,
                                          int refType) {
        // Request code 64 routes the reply to the first case of handleMessage; ApiInterface builds
        // the request body.
        mHttpModeBase
                .doPost(64, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=", ApiInterface
                        .getMyLeCardOrder_service(UserID, SchoolID, refType));
    }


    /**
     * 方法：updateLeCardStatus_service
     * 功能描述：更新乐卡状态
     * * @param UserID 用户ID * @param SchoolID 学校ID * @param refType 类型
     * * @param MyLeCardID 乐卡ID
     * @param Status 状态
     */
    private void updateLeCardStatus_service(int UserID, int SchoolID,
                                            int refType, int MyLeCardID, String Status) {
        // Request code 65 brings the reply back to handleMessage, which reloads the list from it.
        mHttpModeBase.doPost(65, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=",
                ApiInterface.updateLeCardStatus_service(UserID, SchoolID,
                        refType, MyLeCardID, Status));

    }


    /**
     * 方法：doResult
     * 功能描述：解析数据 * @param result
     */
    private void doResult(String result) {
        // A null or empty reply is ignored, so the screen keeps whatever it showed before.
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                // getInt throws if "status" is absent, and the catch below handles it. optString
                // returns an array's text, so an empty array gives "[]", which counts as success
                // and shows an empty list rather than the empty view.
                int status = obj.getInt("status");
                String result2 = obj.optString("result");
                if (status == 1 && !TextUtils.isEmpty(result2)) {
                    //2 解析数据
                    List<D2_LEKA_LIST_ENTITY> d2_user_leka_json = JsonUtil.jsonObject(obj.optJSONArray("result").toString(),
                            new TypeToken<List<D2_LEKA_LIST_ENTITY>>() {
                            });
                    isEMTPY(false);
                    setAdapter(d2_user_leka_json);
                } else {
                    isEMTPY(true);
                    // getString throws when "message" is absent; the empty view is already visible
                    // by then.
                    String message = obj.getString("message");
                    LogUtils.e("已购乐卡返回：", message + message + "  ");
                    content_empty_tv.setText(message);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法：setAdapter
     * 功能描述：设置适配器 * @param d2_user_leka_json
     */
    private void setAdapter(List<D2_LEKA_LIST_ENTITY> d2_user_leka_json) {
        // The first call hands the parsed list to a new adapter. Later calls clear and refill that
        // same list, so the adapter's reference stays valid and notifyDataSetChanged redraws it.
        if (d2_user_leka_adapte == null) {
            d2_user_lekalist_date = d2_user_leka_json;
            d2_user_leka_adapte = new D2_User_Leka_Adapter(mContext, mHandler, d2_user_lekalist_date);
            d2_user_leka_pls.setAdapter(d2_user_leka_adapte);
        } else {
            d2_user_lekalist_date.clear();
            d2_user_lekalist_date.addAll(d2_user_leka_json);
            d2_user_leka_adapte.notifyDataSetChanged();
        }
    }

    /**
     * Shows either the empty placeholder or the pull-to-refresh container, never both.
     */
    private void isEMTPY(boolean isemtpy) {
        if (isemtpy) {
            content_empty.setVisibility(View.VISIBLE);
            d2_user_leka_refresh.setVisibility(View.GONE);
        } else {
            content_empty.setVisibility(View.GONE);
            d2_user_leka_refresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Time of the last first back press. It starts at 0, so the first press always exceeds the
     * 2000 ms window.
     */
    private long exitTime;

    /**
     * Sets the whole window's alpha: 1 is opaque and smaller values fade the window.
     */
    private void setTransparency(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.title_left_ly:
                // As the task root, a second press within 2000 ms exits. For example, a press at
                // 10000 sets exitTime; 11500 is 1500 later and exits, while 12500 would show the
                // toast again and reset exitTime.
                if (isTaskRoot())
                {
                    if ((System.currentTimeMillis() - exitTime) > 2000)
                    {
                        Toast.makeText(getApplicationContext(), "再按一次退出程序",
                                Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else
                    {
                        System.exit(0);
                    }
                } else
                {
                    finish();
                }
                break;

            default:
                break;
        }

    }


    /**
     * Only calls through to super, so returning from the login screen does not repeat the order
     * request here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys fall through with no handling in this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTaskRoot()) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    System.exit(0);
                }
            } else {
                if (sumbit_order == 1) {
                    Intent i = new Intent(this,
                            EcmobileMainActivity.class);
                    i.putExtra("shopCar_back", 1);
                    ((Activity) mContext).startActivity(i);
                    finish();
                } else {
                    finish();
                }
            }

        }
        return false;
    }

    private void creatAlertDialog() {
        // show() comes before the window's setContentView, so the custom layout replaces what
        // AlertDialog installed when it was shown.
        final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.c_login_show_dialog);
        TextView alert_text = (TextView) myDialog.getWindow().findViewById(R.id.alertdialog_text);
        String s = "0577-********";
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        alert_text.setText("对不起，请您先登录！");

        // Only the two buttons close the dialog; tapping outside does nothing.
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
                Intent intent = new Intent(mContext, Weile_LoginActivity.class);
                // Request code 256 comes back to onActivityResult; the dialog is dismissed after
                // the login screen is started.
                startActivityForResult(intent, 256);
                myDialog.dismiss();
            }
        });

    }

}
