/*
 * Sends the app's HTTP requests and turns each outcome into a Message on the Handler given at
 * construction, so screens receive results on that Handler's thread. Requests go through HttpUtils
 * with async callbacks, except doPostParams, which runs ShowServiceImpl.getThis().doRequest on a
 * new thread. GET, POST, upload and multipart calls carry a caller-chosen type id back as
 * msg.what, while doGetTaskList chains two POSTs and returns both reply texts in a Bundle. The
 * progress dialog and that bundle are per-instance state shared by every call made on the object.
 */
package com.quareren.weile.ecmobile.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quareren.weile.ecmobile.impl.ShowServiceImpl;
import com.quareren.weile.ecmobile.utils.LogUtils;
import com.quareren.weile.ecmobile.utils.StringUtils;
import com.quareren.weile.ecmobile.view.MyProgressDialog;
import com.quareren.weile.ecmobile.view.ToastFactory;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

/**
 * Wraps the app's async HTTP calls for one Handler: shows a progress dialog, then reports each
 * result to the Handler with msg.what set to the caller's type id and msg.obj set to the response
 * text. Failures arrive as ID_ERROR. Every response gets a fresh message, since a sent message is
 * recycled after dispatch; the bundle of doGetTaskList is shared by every call made on one instance.
 */
public class HttpModeBase {

    /**
     * Type ids reach the Handler only as their int value, whatever the name; hex and decimal forms
     * mix freely, so 0x44 is 68 and 0x302 is 770, and constants with equal values cannot be told
     * apart once sent.
     */
    public static final int ID_CHANGE_PASSWORD_CODE = 51;
    public static final int ID_CONFIRM_REVIEW = 52;
    public static final int ID_REFUSE_REVIEW = 53;
    public static final int ID_LOGIN = 2;
    public static final int ID_REGISTER = 1;
    public static final int ID_RETRIEVE_PASSWORD = 4;
    public static final int ID_SET_USER = 33;
    public static final int ID_SOCAIL_BUY_SEND = 35; // 社交 发帖
    public static final int ID_THTREELOGIN = 0x302;
    public static final int ID_ISHAVE_USER = 3;
    public static final int ID_CHANGE_PASSWORD = 5;
    public static final int ID_GETPRODUCTLIST = 6;
    public static final int ID_GETSHOPCARLIST = 7;
    public static final int ID_GETPRODUCTTYPELIST = 8;
    public static final int ID_PUBLISHACTIVITY = 9;
    public static final int ID_GETPRODUCTSADDRESS = 9;
    public static final int ID_GETDORMITORYLIST = 16;
    public static final int ID_GETFLOORLISTBYSCHOOL = 17;
    public static final int ID_RenLing = 18;
    public static final int ID_Sign_UP = 19;
    public static final int ID_ADDADDRESS = 20;
    public static final int ID_Volunteer_List = 20;
    public static final int ID_MY_INFO = 21;
    public static final int ID_GETUSERINFO = 22;
    public static final int ID_UPDATEUSERINFO = 23;
    public static final int ID_UPDATEUSERHEADICON = 24;
    public static final int ID_RETRIEVE_PASSWORD_CODE = 50;
    public static final int ID_ORG_DYNAMIC = 23;// 组织动态
    public static final int ID_FRIENDS_DYNAMIC = 24;// 好友动态
    public static final int ID_FRIEND_INFO = 25;// 朋友信息
    public static final int ID_FIND_FRIEND = 54;
    public static final int ID_DELETLEADDRESS = 21;
    public static final int ID_GETFLOORLIST = 18;
    public static final int ID_SETDEFAULTADDRES = 19;
    public static final int ID_ALTERORGANIZATIONDATA = 22;
    public static final int ID_GETSCHOOLLIST = 25;
    public static final int ID_GETCITYLLIST = 33;
    public static final int ID_GETCONFIGINFO = 32;
    public static final int ID_ORGANI_JOIN = 34;// 组织加入
    public static final int ID_FRIENDS_REPLY_COMMENT = 32;// 回复评价
    public static final int ID_FeedBack = 0x44;
    public static final int ID_ORGANI_ZDEATIL = 0x43;
    public static final int ID_ORGANIZ = 0x42;
    public static final int ID_ORGANIZATION = 55;
    public static final int ID_ORGANIZATION_REGISTER = 39;// 组织注册
    public static final int ID_ORGANIZATIONACTIVITYRECRUIT = 83;// 发布招新列表
    public static final int ID_ACTIVITY_RECRUIT = 17;// 招新列表
    public static final int ID_ORGANIZATION_WAIT_LIST = 51;// 待审列表
    public static final int ID_PERSONAL_REGISTER = 40; // 个人注册
    public static final int ID_HX_FRIEND = 36; // 环信 加好友
    public static final int ID_MY_ORGANIZ = 50; // 我的组织
    public static final int ID_GET_BLONG_TO = 41; // 获取所在组织列表
    public static final int ID_ADDMYREGPAG = 71;
    public static final int ID_FRIEND_RANK = 0x48; // 获取好友排名
    public static final int ID_ADDSHOPPINGCARINFO = 0x22;// 增加购物车
    public static final int ID_ADDALLSHOPPINGCARINFO = 0x27;// 结算购物车
    public static final int ID_CANCELORDER = 0x28;// 取消订单
    public static final int ID_CONFIRORDER = 0x29; // 确认订单
    public static final int ID_COUNT = 56;
    /**
     * Every failure path in this class sends this as what with no obj; only the second request of
     * doGetTaskList also attaches the shared bundle.
     */
    public static final int ID_ERROR = 57;
    public static final int ID_GETHAOBAOINFO = 57;
    public static final int ID_GETHUODONGINFO = 56;
    public static final int ID_GETLEKAINFO = 64; /* 获取乐卡信息 */
    public static final int ID_ACTIVITYSHOW = 64;
    public static final int ID_MESSAGE_BOARD = 98; /* 右岸留言板 */
    public static final int ID_PRIVACTYSET = 99; /* 获取私密设置 */
    public static final int ID_GETMYLEKAORDER = 64; /* 获取乐卡订单 */
    public static final int ID_ADDLEKAINFO = 66;
    public static final int ID_ADDLEKAINFOBTN = 67;
    public static final int ID_MONEYGETMYLEKAORDER = 0x44;
    public static final int ID_MYHELP = 0x45;
    public static final int ID_BUY_LIST = 0x41; /* 用户购买列表 */
    public static final int ID_ORGANZ_STYLE = 88;
    public static final int ID_Organz_Style = 0x56;
    public static final int ID_GETLUNBOIMGLIST = 69;// 获取图

    public static final int ID_ImageViwe = 48;
    public static final int ID_PUBLISH_BUY = 49;
    public static final int ID_REGISTERCODE = 49; /* 注册验证码 */
    public static final int ID_GETHOSTSEARCHWORD = 73;
    public static final int ID_HELP = 16; /* 跳蚤市场发布二手 */
    public static final int ID_HELP_TYPE = 37; /* 跳蚤市场物品类型列表 */
    public static final int ID_GETLUNBOIMGDETAILTS = 0x46; // 获取轮播详情
    public static final int ID_MINEMESSAGE = 0x47; // 个人中心评论list

    public static final int ID_MY_FOOTPRINT = 73;
    public static final int ID_MY_FOOTPRINT_REPLY = 80;// 我的足迹回复
    public static final int ID_SENT_COMMENT = 81;// 发送评论
    public static final int ID_GETHOSTSEARCHWORTYPEDADT = 80;// 搜索数据
    public static final int ID_GETHOSTSEARCHWORHOSTTYPEDADT = 81;// 根据搜索ID得到的数据
    public static final int ID_GETHOSTWORDONCLICK = 86;
    public static final int ID_RELEASEFOOT = 82;
    public static final int ID_FOOTPICTURE = 87;

    public static final int ID_CLAIM = 8;
    public static final int ID_PM2_5 = 100;// pm2.5
    public static final int ID_GETORDERLISTINFO = 0x24; /* 获取订单列表 */
    public static final int ID_GETUPDATEORDERLISTINFO = 0x25; /* 刷新获取订单列表 */
    public static final int ID_GETMYMONEYTOTAL = 96;
    public static final int ID_GETORDERBYDEFAULT = 0x52;// 默认
    public static final int ID_GETORDERBYSALES = 83;// 销量
    public static final int ID_GETORDERBYPRICES = 84;// 价格
    public static final int ID_GETORDERPAYZFB = 85;// 支付宝
    public static final int ID_SCANSIGN = 85;
    // 商品详情
    public static final int ID_BUY_DETAILS = 38;
    public static final int ID_GETONLYPRODUCTLIST = 38;
    public static final int ID_ISHAVE_IDCARD = 105;/*检测当期身份证是否存在*/

    public static final int ID_SCHOOLIFOPEN = 100;/* 获取学校是否开启 */

    public static final int ID_GETCITYANDALLSCHOOL = 101;// 获取城市和學校数据
    public static final int ID_HISTORYACTIVITY = 96; /*获取地区的活动*/
    public static final int ID_ADDCOMMENTS = 54;/*评价*/
    public static final int ID_ADDCOMMENTSLIST = 55;/*查看全部评价*/
    public static final int ID_IFHAVEDISHDATAS = 102;/*检测当前是否有菜单*/

    public static final int ID_IFHAVEBLDERINFO = 52;

    public static final int ID_ADDBLDERINFO = 0x35;

    public static final int ID_CONTACTKEFUR = 48;/*联系客服*/
    public static final int ID_SIGNMEMBERLIST = 101;/* 报名组织者列表*/
    public static final int ID_APPLIEDPASSMEMBERLIST = 104;/*报名通过的组织者*/
    public static final int ID_ABOUTLEKAINFOBTN = 0x63;
    public static final int ID_UDATEMYLEKAORDER = 0x41;/*更新乐卡订单*/
    public static final int ID_JOINACTIVITYMEMBER = 102; /*加入活动校验*/
    public static final int ID_ACTIVITYDETAILS = 70; /* 活动详情 */

    public static final int ID_ADDORDERINFO = 0x23;
    public static final int ID_GETORDERYOUHUIINFO = 0x48;/*我的订单优惠*/

    public static final int  ID_RELEASETESTIMONIALSURL=99;  /*发送评价*/
    public static final int  ID_GETLEKAIANDREGBAG=103;  /*获取线下订单*/
    public static final int  ID_ORGANIZATIONMEMBER=84;  /*添加组织者地址*/
    public static final int  ID_MEMBERPERMISSIONSET=88;
    public static final int  ID_MEMBERREMOVE=89;
    public static final int  ID_FIND_MY_MESSAGE=88;/*获取我的消息*/
    public static final int  ID_ACTIVITYMEMBEREXAMINE=103;/*报名是否审核*/
    public static final int  ID_ORGANIZATIONTIMECODE=97;/*获考核时间吗*/
    public static final int  ID_ORGANIZATION_MY_MESSAGE=98;/*组织者获取消息列表*/

    public static final int  ID_GETPREPAIDYHLIST=97;/*获取优惠*/
    public static final int  ID_GETPREPAIDLIST=0x59; /*预订*/
    public static final int  ID_GETORDEREDPAGLIST=88;

    public static final int  ID_GETDORMANDBUILDBYSCHOOL=87; /*获取宿舍请求地址*/

    public static final int  ID_INIFORDERDATE=98; /*获取特定订单的时间段*/
    public static final int  ID_HOMEHELP=112;
    public static final int  ID_HOMERECRUIT=113;
    /**
     * Target of every result and error Message; its Looper decides which thread runs handleMessage
     * for these replies.
     */
    private Handler mHandler;
    private Context mContext;
    /**
     * Created once in the constructor and reused by every call, so overlapping requests share one
     * dialog and the first callback to dismiss it closes it for all of them.
     */
    private MyProgressDialog mDialog;
    /**
     * Written by doGetTaskList and MyHttpResponseHandler across calls; "result" and "result2" are
     * overwritten, never cleared, so a value from an earlier call stays when a later reply is
     * empty or non-200.
     */
    private Bundle bundle = new Bundle();
    private ShowServiceImpl serviceimpl = new ShowServiceImpl();

    public HttpModeBase(Handler mHandler, Context context) {
        this.mHandler = mHandler;
        this.mContext = context;
        // Only builds the dialog; each request method decides whether and when to show it.
        mDialog = new MyProgressDialog(context, "请稍后...");
    }

    // Http get方法
    public void doGet(final int mTypeId, final String URl) {

        // The dialog is dismissed in both callbacks before any status check, so it closes even for
        // a non-200 success.
        mDialog.show();
        // HttpUtils.doGet returns at once; both callbacks run later, so doGet itself never returns
        // or reports a result.
        HttpUtils.doGet(URl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                mDialog.dismiss();
                // Only a 200 with a non-empty body produces a Message; any other success status,
                // or an empty body, sends nothing, so the Handler gets neither a result nor
                // ID_ERROR.
                if (statusCode == 200) {

                    // Bytes are decoded with the platform default charset, and unlike
                    // doGetTaskList and doUploadeEntity no StringUtils.decodeUnicode pass is
                    // applied.
                    String resule = new String(responseBody);
                    if (resule != null && resule.length() != 0) {
                        // obtainMessage takes a Message from the Handler's pool with its target
                        // already set to this Handler.
                        Message msg = mHandler.obtainMessage();
                        msg.what = mTypeId;
                        msg.obj = resule;
                        mHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                mDialog.dismiss();
                Log.i("===>", headers + "");
                LogUtils.e("Http", statusCode + "URl:" + URl + "-----");
                // The error Message has only what set; the status code reaches the log and the
                // toast but not the Handler.
                Message msg = new Message();
                msg.what = ID_ERROR;
                mHandler.sendMessage(msg);
                // The toast text is "请求失败" followed by the status code, for example 请求失败404 when
                // the server answers 404.
                ToastFactory.getToast(mContext, "请求失败" + statusCode).show();

                error.printStackTrace();
            }
        });
    }

    // 第二个请求的结果，与第一个请求的结果一起放在同一个 bundle 中发送
    public class MyHttpResponseHandler extends AsyncHttpResponseHandler {

        /**
         * Passed in by doGetTaskList so the second reply is reported under the same what as the
         * first.
         */
        private final int mTypeId;

        public MyHttpResponseHandler(int mTypeId) {
            this.mTypeId = mTypeId;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // On a 200 with text, the decoded second reply joins the first in the shared bundle
            // under "result2", and the Handler reads both keys from msg.getData().
            if (statusCode == 200) {
                String resule = new String(responseBody);
                resule = StringUtils.decodeUnicode(resule);
                if (resule != null && resule.length() != 0) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = mTypeId;
                    bundle.putString("result2", resule);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            // The message carries the bundle with "result", now under what = ID_ERROR.
            mDialog.dismiss();
            Message msg = mHandler.obtainMessage();
            msg.setData(bundle);
            msg.what = ID_ERROR;
            mHandler.sendMessage(msg);
            error.printStackTrace();
        }
    }

    public void doPost(final int TypeId, final String URl, JSONObject json) {
        // For type ids 8, 0x66 (102) and 52 the dialog is not shown; the callbacks still call
        // dismiss on it.
        if (TypeId != 8 && TypeId != 0x66 && TypeId != 52) {
            mDialog.show();
        }
        // Every POST body built here has two fields: version fixed at "v10" and vars holding the
        // caller's JSON object.
        RequestParams params = new RequestParams();
        String version = "v10";
        JSONObject vars_json = json;
        params.put("version", version);
        params.put("vars", vars_json);
        HttpUtils.doPost(URl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Any success status reaches this point, so a non-200 reply with a body is still
                // forwarded under TypeId like a normal result.
                String resule = new String(responseBody);
                if (TypeId != 70 || TypeId != 32) {
                    if (resule != null && resule.length() != 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = TypeId;
                        msg.obj = resule;
                        mHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                Log.i("===>", headers + "");
                LogUtils.e("Http", statusCode + "URl:" + URl + "-----");
                // Same error path as doGet: ID_ERROR without obj, the status and URL written to
                // the log, and a toast with the status code.
                Message msg = new Message();
                msg.what = ID_ERROR;
                mHandler.sendMessage(msg);
                ToastFactory.getToast(mContext, "请求失败" + statusCode).show();

                error.printStackTrace();
            }
        });
    }


    /**
     * Same request shape and callbacks as doPost, but the dialog is shown for every type id.
     */
    public void doWebPost(final int TypeId, final String URl, JSONObject json) {
        mDialog.show();
        RequestParams params = new RequestParams();
        String version = "v10";
        JSONObject vars_json = json;
        params.put("version", version);
        params.put("vars", vars_json);
        HttpUtils.doPost(URl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                String resule = new String(responseBody);

                if (resule != null && resule.length() != 0) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = TypeId;
                    msg.obj = resule;
                    mHandler.sendMessage(msg);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                Log.i("===>", headers + "");
                LogUtils.e("Http", statusCode + "URl:" + URl + "-----");
                Message msg = new Message();
                msg.what = ID_ERROR;
                mHandler.sendMessage(msg);
                ToastFactory.getToast(mContext, "请求失败" + statusCode).show();

                error.printStackTrace();
            }
        });
    }

    /**
     * preParams goes unchanged to ShowServiceImpl.getThis().doRequest, whose abstract form in
     * ShowService takes it as a url string; no HttpUtils client is involved.
     */
    public void doPostParams(final int mTypeId, final String preParams) {

        mDialog.show();
        final String Params = preParams;
        new Thread() {

            @Override
            public void run() {

                try {
                    // The dialog is dismissed before the request starts, so it is visible only
                    // until this thread begins running.
                    mDialog.dismiss();
                    // Blocks this worker thread until the reply arrives; any exception thrown
                    // here, including one from doRequest, lands in the catch and becomes ID_ERROR.
                    String resule = ShowServiceImpl.getThis().doRequest(Params);

                    // A null or empty reply sends nothing, so the Handler hears neither a result
                    // nor an error.
                    if (resule != null && resule.length() != 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = mTypeId;
                        msg.obj = resule;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    mDialog.dismiss();
                    Message msg = new Message();
                    msg.what = ID_ERROR;
                    mHandler.sendMessage(msg);
                    // The toast is posted through the Handler so it is built on the Handler's
                    // thread rather than on this worker thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastFactory.getToast(mContext, "请求失败").show();
                        }
                    });

                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Precondition: jsonList holds at least two objects; index 0 feeds the first POST and index 1
     * the second, both to the same URL. With fewer, get throws IndexOutOfBoundsException after the
     * dialog is shown but before any request is sent.
     */
    public void doGetTaskList(final int mTypeId, final String URl,
                              List<JSONObject> jsonList) {

        if (mDialog != null) {
            mDialog.show();
        }
        // Both parameter sets carry the same v10 version field; only vars differs between the two
        // requests.
        RequestParams params_1 = new RequestParams();
        String version_1 = "v10";
        JSONObject vars_json = jsonList.get(0);
        params_1.put("version", version_1);
        params_1.put("vars", vars_json);

        // Declared final because the first request's success callback builds the second request
        // from it.
        final RequestParams params_2 = new RequestParams();
        String version_2 = "v10";
        JSONObject vars_json_2 = jsonList.get(1);
        params_2.put("version", version_2);
        params_2.put("vars", vars_json_2);

        HttpUtils.doPost(URl, params_1, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A 200 with text dismisses the dialog and stores the decoded reply as "result";
                // the Handler hears of this reply only through the message the second request
                // sends.
                if (statusCode == 200) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    String resule = new String(responseBody);
                    resule = StringUtils.decodeUnicode(resule);
                    if (resule != null && resule.length() != 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = mTypeId;
                        bundle.putString("result", resule);
                        msg.setData(bundle);

                    }
                }
                // Runs after every success callback, whatever the status, so the second request is
                // sent even when the first reply was non-200 or empty; only onFailure stops the
                // chain.
                HttpUtils.doPost(URl, params_2, new MyHttpResponseHandler(mTypeId));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // A failed first request ends the chain: ID_ERROR is sent without the bundle and
                // without a toast, and the second request never starts.
                Message msg = mHandler.obtainMessage();
                msg.what = ID_ERROR;
                mHandler.sendMessage(msg);
            }
        });
    }

    // 文件上传
    public void doUpload(final int mTypeID, RequestParams params, String URl) {
        mDialog.show();
        // Writes to the verbose log whether params contains an idNumber entry, then the full
        // params text.
        Log.v("TAG", new StringBuilder(String.valueOf(params.has("idNumber"))).toString());
        Log.v("TAG", params.toString());

        HttpUtils.doUpload(URl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                mDialog.dismiss();
                Message msg = mHandler.obtainMessage();
                msg.what = ID_ERROR;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Dismissal happens only inside this 200 branch and in onFailure; the reply is
                // forwarded undecoded, even when its body is empty.
                if (statusCode == 200) {
                    Message msg = mHandler.obtainMessage();
                    String resule = new String(responseBody);
                    msg.what = mTypeID;
                    msg.obj = resule;
                    mHandler.sendMessage(msg);
                    mDialog.dismiss();
                }
            }
        });
    }


    /**
     * Sends the file as one multipart part named "image" and passes text/plain;charset=UTF-8 as
     * the content type argument of HttpUtils.doUploadeEntity; no dialog is shown here, though both
     * callbacks dismiss it.
     */
    public void doUploadeEntity(final int mTypeID, String url, File file) {
        MultipartEntity entity = new MultipartEntity();

        entity.addPart("image", new FileBody(file));
        HttpUtils.doUploadeEntity(mContext, url, entity, "text/plain;charset=UTF-8", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    Message msg = mHandler.obtainMessage();
                    String resule = new String(responseBody);
                    // Only this upload path and the doGetTaskList pair run replies through
                    // StringUtils.decodeUnicode before they reach the Handler.
                    resule = StringUtils.decodeUnicode(resule);
                    msg.what = mTypeID;
                    msg.obj = resule;
                    mHandler.sendMessage(msg);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                Message msg = mHandler.obtainMessage();
                msg.what = ID_ERROR;
                mHandler.sendMessage(msg);
                // The toast text is error.getMessage(), not the status code used by doGet and
                // doPost.
                ToastFactory.getToast(mContext, error.getMessage()).show();

            }
        });
    }
}
