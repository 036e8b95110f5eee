/*
 * Shows the signed-in user's red packets in a list. onCreate reads the stored school ID and the
 * intent extras, sets up the title and list views, and then initData either posts one request
 * (code 57) or opens a login prompt when no one is logged in. The reply reaches handleMessage and
 * then doResult, which parses the JSON and either fills the adapter or shows the empty view with
 * the server's message. Back navigation exits the app only on a second press within two seconds
 * when this activity is the task root; otherwise it simply finishes.
 */
package com.quareren.weile.ecmobile.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.quareren.weile.ecmobile.adapter.D3_User_HaoBao_Adapter;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.D3_HONGBAO_LIST_ENTITY;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;
import com.quareren.weile.ecmobile.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//我的红包列表
public class D3_User_HongBaoList extends BaseActivity implements View.OnClickListener {
    private ImageButton title_left;
    private TextView title_content;
    private LinearLayout tittle_left_ly;
    private PullableListView d3_user_hongbao_pls;
    private LOCATION_SCHOOL_INFO school_info;
    private D3_User_HaoBao_Adapter d3_user_hongbao_adapte;
    private LinearLayout content_empty;
    private TextView content_empty_tv;
    private int schoolID;
    private int userID;
    /**
     * Read from the "sumbit_order" intent extra; it is also copied into what.
     */
    private int sumbit_order = 0;
    /**
     * Read from the "orderTotals" intent extra; defaults to 0.
     */
    private double orderTotals;
    /**
     * Starts at 1 and is not changed in this class, so doResult's failure branch always runs.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int what = 0;
    private int refID;
    private LinearLayout title_left_ly;

    /**
     * Backing list shared with the adapter: the first result replaces it, and later results are
     * copied into it in place.
     */
    private List<D3_HONGBAO_LIST_ENTITY> d3_user_hongbaolist_date = new ArrayList<D3_HONGBAO_LIST_ENTITY>();


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 57 is the request code that getMyRedPag_service passes to doPost.
            case 57:
                //获取红包列表
                String result = (String) msg.obj;
                // Removes a leading U+FEFF byte order mark so that JSONObject starts at the
                // opening brace.
                if (result.startsWith("\uFEFF")) {
                    result = result.substring(1);
                }
                LogUtils.e("红包返回", " result=" + result + "  ");
                doResult(result);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.d3_hongboa_layout_list);
        // If the stored school JSON is missing or fails to parse, the exception is printed and
        // schoolID stays 0.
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
        orderTotals = getIntent().getDoubleExtra("orderTotals", 0);
        what = sumbit_order;

        initHeadView();
        initContent();
        // The views must be looked up before initData posts its request, because doResult writes
        // to them.
        initData();
    }


    private void initHeadView() {
        title_left_ly = (LinearLayout) this.findViewById(R.id.title_left_ly);
        title_left = (ImageButton) this.findViewById(R.id.tittle_left);
        title_left.setVisibility(View.VISIBLE);
        title_content = (TextView) this.findViewById(R.id.tittle_content);
        title_content.setText("我的红包");
        title_content.setVisibility(View.VISIBLE);
        title_left_ly.setOnClickListener(this);
    }

    private void initContent() {
        d3_user_hongbao_pls = (PullableListView) findViewById(R.id.d3_user_hongbao_pls);
        content_empty = (LinearLayout) findViewById(R.id.content_empty);
        content_empty_tv = (TextView) findViewById(R.id.content_empty_tv);
    }

    private void initData() {
        // The login flag decides between the request and the dialog. If the stored user ID is
        // empty, userID stays 0; a non-numeric ID makes parseInt throw, and that is not caught
        // here.
        boolean isLogin = SharedPreferencesUtil.readLoginState(mContext);
        if (isLogin) {
            String UserID = SharedPreferencesUtil.readUserID(mContext, "UserID");
            if (!TextUtils.isEmpty(UserID)) {
                userID = Integer.parseInt(UserID);
            }
            String school_str = SharedPreferencesUtil.readLocationSchoolInfo(mContext);
            if (!TextUtils.isEmpty(school_str)) {
                // Overrides the schoolID from onCreate and is not wrapped in a try block.
                school_info = JsonUtil.fromJson(school_str,
                        LOCATION_SCHOOL_INFO.class);
                schoolID = school_info.getSchoolID();
            }

            getMyRedPag_service(userID, schoolID);
        } else {
            creatAlertDialog();
        }
    }


    /**
     * 方法：getMyRedPag_service
     * 功能描述：获取红包 * @param UserID * @param SchoolID
     */
    private void getMyRedPag_service(int UserID, int SchoolID) {
        // Request code 57 sends the reply back to handleMessage; ApiInterface builds the request
        // body.
        mHttpModeBase.doPost(57, "http://203.0.113.10:8002/api/api.mingfa.php?version=v10&vars=",
                ApiInterface.getMyRedPag_service(UserID, SchoolID));

    }

    /**
     * 方法：doResult
     * 功能描述：解析数据 * @param result
     */
    private void doResult(String result) {
        // A null or empty reply leaves the screen unchanged.
        if (!TextUtils.isEmpty(result)) {
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                // getInt throws when "status" is absent, and the catch below handles it. An empty
                // array's text is "[]", which is not empty, so it takes the success branch and
                // shows an empty list.
                int status = obj.getInt("status");
                String result2 = obj.optString("result");
                if (status == 1 && !TextUtils.isEmpty(result2)) {
                    //2 解析数据
                    List<D3_HONGBAO_LIST_ENTITY> d3_user_haonbao_json = JsonUtil.jsonObject(obj.optJSONArray("result").toString(),
                            new TypeToken<List<D3_HONGBAO_LIST_ENTITY>>() {
                            });
                    isEMTPY(false);
                    setAdapter(d3_user_haonbao_json);
                } else if (pageNum == 1) {
                    isEMTPY(true);
                    String message = obj.getString("message");
                    LogUtils.e("红包返回：", message + message + "  ");
                    content_empty_tv.setText(message);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法：setAdapter
     * 功能描述：设置适配器 * @param d3_user_haonbao_json
     */
    private void setAdapter(List<D3_HONGBAO_LIST_ENTITY> d3_user_haonbao_json) {
        // The first call wraps the parsed list in a new adapter. Later calls refill the same list
        // object so the adapter sees the change after notifyDataSetChanged.
        if (d3_user_hongbao_adapte == null) {
            d3_user_hongbaolist_date = d3_user_haonbao_json;
            d3_user_hongbao_adapte = new D3_User_HaoBao_Adapter(mContext, mHandler, d3_user_hongbaolist_date);
            d3_user_hongbao_pls.setAdapter(d3_user_hongbao_adapte);
        } else {
            d3_user_hongbaolist_date.clear();
            d3_user_hongbaolist_date.addAll(d3_user_haonbao_json);
            d3_user_hongbao_adapte.notifyDataSetChanged();
        }
    }

    /**
     * Only the placeholder is toggled; the list view stays visible either way.
     */
    private void isEMTPY(boolean isemtpy) {
        if (isemtpy) {
            content_empty.setVisibility(View.VISIBLE);
        } else {
            content_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Time of the last first back press. It starts at 0, so the first press always shows the
     * toast.
     */
    private long exitTime;

    /**
     * Sets the whole window's alpha: 1 is opaque and smaller values fade it.
     */
    private void setTransparency(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_ly:
                // As the task root, a press within 2000 ms of the last one exits. For example,
                // presses at 5000 and 6200 are 1200 apart and exit; 5000 and 7500 are 2500 apart
                // and show the toast again.
                if (isTaskRoot()) {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(getApplicationContext(), "再按一次退出程序",
                                Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        System.exit(0);
                    }
                } else {
                    finish();
                }
                break;

            default:
                break;
        }

    }


    /**
     * Only calls through to super, so nothing is reloaded after the login screen returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTaskRoot()) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    System.exit(0);
                }
            } else {
                // Unlike the card list, this back path ignores sumbit_order and just finishes.
                finish();
            }

        }
        return false;
    }

    private void creatAlertDialog() {
        // show() runs before the window's setContentView so that the custom layout replaces the
        // default dialog content.
        final AlertDialog myDialog = new AlertDialog.Builder(mContext).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.c_login_show_dialog);
        TextView alert_text = (TextView) myDialog.getWindow().findViewById(R.id.alertdialog_text);
        String s = "0577-********";
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        style.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        alert_text.setText("对不起，请您先登录！");

        // The dialog closes only through its buttons, not by tapping outside it.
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
                // Starts login with request code 256, then closes the prompt.
                startActivityForResult(intent, 256);
                myDialog.dismiss();
            }
        });

    }

}
