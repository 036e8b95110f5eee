/*
 * Collects a star rating and a text review for one order and posts them as a comment. onCreate
 * inflates the layout, wires the title bar and review views, and reads the order and user IDs from
 * the launching intent. A tap on the submit view reads the trimmed text and rating and calls
 * addComments_service, which posts with request code 54. The reply comes back through
 * handleMessage under that same code, where a status of 1 thanks the user and closes the screen,
 * and any other status shows the server's message.
 */
package com.quareren.weile.ecmobile.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quareren.weile.BeeFramework.activity.BaseActivity;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.view.ToastFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价activity
 */
public class D1_Order_Evaluate_Activity extends BaseActivity implements View.OnClickListener{

    private TextView tittle_content;
    private ImageButton tittle_left;
    private LinearLayout title_left_ly;
    private RatingBar rabing;
    /**
     * Time in milliseconds of the last back tap that showed the exit hint. It starts at 0, so the
     * first tap on a root task always shows the hint.
     */
    private long exitTime;
    private EditText products_evaluate_et;
    private TextView products_evaluate_tvbtn;
    /**
     * Both IDs come from intent extras and stay 0 when the extra is absent.
     */
    private int userID ;
    private int orderID;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 54 must match the request code given to doPost in addComments_service.
            case 54://添加评论网络数据请求接收

               String result = (String) msg.obj;
                //如果有BOM字符则去除
                if (result.startsWith("\ufeff")){
                    result =result.substring(1);
                }
                LogUtils.e("wq", "返回结果值：" + "resule" + result+"  ");

                try {
                    // A malformed reply or a missing key lands in the catch below, which only
                    // prints the trace, so the user sees nothing and the screen stays open.
                    JSONObject obj = new JSONObject(result);
                    int  status = obj.getInt("status");
                    if (status == 1){
                        ToastFactory.getToast(mContext, "感谢你的评论").show();
                        finish();
                    }else {
                        String message = obj.getString("message");
                        ToastFactory.getToast(mContext,message).show();

                        LogUtils.e("wq", message + message+"  ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
        // Returns false for every message, including 54, after handling it.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.d1_order_evaluate_layout);
        super.onCreate(savedInstanceState);
        initTitle();//初始化title栏
        initMainView();//初始化评论视图
        //订单ID
         orderID = getIntent().getIntExtra("orderID",0);
        //用户ID
        userID  = getIntent().getIntExtra("userID",0);
    }

    private void initTitle() {
        title_left_ly = ((LinearLayout)findViewById(R.id.title_left_ly));

        tittle_left = ((ImageButton) findViewById(R.id.tittle_left));
        tittle_left.setVisibility(View.VISIBLE);

        tittle_content = ((TextView) findViewById(R.id.tittle_content));
        tittle_content.setText("订单评论");
        tittle_content.setVisibility(View.VISIBLE);
        title_left_ly.setOnClickListener(this);

    }

    private void initMainView() {

        products_evaluate_et = (EditText) findViewById(R.id.products_evaluate_et);
        rabing = (RatingBar) findViewById(R.id.ratingBar);
        products_evaluate_tvbtn = (TextView) findViewById(R.id.products_evaluate_tvbtn);
        products_evaluate_tvbtn.setSelected(true);
        rabing.setOnClickListener(this);
        rabing.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                rabing.setRating(rating);
            }
        });
        products_evaluate_tvbtn.setOnClickListener(this);

    }

    /***
     * 获取添加评论API
     *
     * @param CommentsID :0
     * @param UserID     :用户ID
     * @param ProductID  :0
     * @param OrderID    :订单编号
     * @param Remark     :评论内容
     * @param Level      :星触星最后的point
     */
    private void addComments_service(int CommentsID, int UserID, int ProductID, int OrderID, String Remark, float Level) {
        // The request body is built by ApiInterface.addComments_service from all six arguments,
        // and the reply reaches handleMessage with what = 54.
        mHttpModeBase.doPost(54, "http://203.0.113.75:8002/api/api.mingfa.php?version=v10&vars=", ApiInterface.addComments_service
                (CommentsID,UserID,ProductID,OrderID,Remark,Level));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_ly:
                // When other activities sit below this one, back just closes it; as the task root,
                // a second tap within 2000 ms quits the process. Example: a tap at t shows the
                // hint and sets exitTime to t. A tap at t+1500 gives 1500, not over 2000, so
                // System.exit(0) runs, while a tap at t+2500 shows the hint again.
                if (!isTaskRoot()) {
                    finish();
                } else {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        System.exit(0);
                    }
                }
                break;
            case R.id.products_evaluate_tvbtn:
                String remark = products_evaluate_et.getText().toString().trim();
                float level = rabing.getRating();


                // An empty or whitespace-only review sends nothing and gives no feedback, so a
                // rating alone is never submitted. Comment and product IDs go out as 0, with the
                // rating as the level.
                if (!TextUtils.isEmpty(remark)){
                    addComments_service(0,userID,0 ,orderID,remark,level);
                }
                break;
        }
    }
}
