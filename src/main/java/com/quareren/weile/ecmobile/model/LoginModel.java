/*
 * Logs a member in with mobile number and password through the BaseModel AQuery client and stores
 * the returned profile in SharedUtil. login encodes both values into the query, and httpRequest
 * sends a GET with a 5 s timeout and a progress dialog. The callback reads the reply's status. On
 * 0 it parses the body and stores the login flag, sex, name, points, status, id and photo.
 * Otherwise it stores only the status. Listeners are notified afterwards through
 * OnMessageResponse.
 */
package com.quareren.weile.ecmobile.model;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.quareren.weile.BeeFramework.model.BaseModel;
import com.quareren.weile.BeeFramework.model.BeeCallback;
import com.quareren.weile.BeeFramework.view.MyProgressDialog;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.STATUS;
import com.quareren.weile.ecmobile.utils.SharedUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends BaseModel
{
    public LoginModel(Context context)
    {
        super(context);
    }
    
    public STATUS responseStatus;
    
    public void httpRequest(String url, BeeCallback<JSONObject> cb)
    {
        cb.url(url).type(JSONObject.class).method(AQuery.METHOD_GET);
        cb.timeout(5 * 1000);
        MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));

        aq.progress(pd.mDialog).ajax(cb);
    }
    
    public void login(final String mobile, String password)
    {
        // Both values are percent-encoded, so characters such as "+" or "&" arrive literally:
        // "a+b" is sent as "a%2Bb".
        String url = "/member/login.json?mobile=" + android.net.Uri.encode(mobile) + "&password=" + android.net.Uri.encode(password);
        
        httpRequest(url, new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                // A null reply returns here with no SharedUtil change and no OnMessageResponse.
                // Past this check s is never null, so the test below always passes.
                String s = jo == null ? null : new String(jo.toString().getBytes());
                if (s == null)
                    return;
                try
                {
                    if (s != null)
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        // getInt throws if "status" is missing or not a number. The catch then
                        // skips OnMessageResponse.
                        int state = jsonObject.getInt("status");
                        if(state == 0){
                            String content = jsonObject.getString("body");
                            // body is read as a string and parsed again as its own JSON object.
                            JSONObject json = new JSONObject(content);
                            
                            // Every getter here is strict. If any of these seven keys is missing,
                            // including mobile and password, the exception fires before SharedUtil
                            // is touched, so no partial profile is stored and listeners are not
                            // notified.
                            String tel = json.getString("mobile");
                            String name = json.getString("uname");
                            int id = json.getInt("memberId");
                            int sex = json.getInt("sex");
                            String password = json.getString("password");
                            int point = json.getInt("point");
                            String photo = json.getString("photo");
                            // 登录成功，将用户信息存储在本地
                            SharedUtil.setLoginState(true);
                            SharedUtil.setSex(sex);
                            SharedUtil.setName(name);
                            SharedUtil.setPoint(point);
                            // On success this stores 0, so SharedUtil's status always reflects the
                            // outcome of the most recent parsed login reply.
                            SharedUtil.setStatus(state);
                            SharedUtil.setId(id);
                            SharedUtil.setPhoto(photo);
                        }else{
                            // 登录失败，将登录失败的状态记录下来
                            SharedUtil.setStatus(state);
                        }
                        
                    }
                    LoginModel.this.OnMessageResponse(url, jo, status);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    
}
