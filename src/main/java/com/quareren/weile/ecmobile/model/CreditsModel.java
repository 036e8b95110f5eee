/*
 * Requests one page of goods that can be bought with points and keeps that page in credits.
 * PointsExchange builds the query and passes a callback to httpRequest, which sends a GET with a 5
 * s timeout and a progress dialog. The callback parses the reply into a creditsResponse and
 * replaces the list contents when status.succeed is 0. It then notifies listeners whenever a reply
 * object arrived, whether or not it succeeded.
 */
package com.quareren.weile.ecmobile.model;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.quareren.weile.BeeFramework.model.BaseModel;
import com.quareren.weile.BeeFramework.model.BeeCallback;
import com.quareren.weile.BeeFramework.view.MyProgressDialog;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.Credits;
import com.quareren.weile.ecmobile.protocol.creditsResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类CreditsModel.java的实现描述：用户积分model 
 */

public class CreditsModel extends BaseModel
{
    /**
     * Replaced on every successful reply, not appended to, so it holds only the most recently
     * fetched page.
     */
    private ArrayList<Credits> credits = new ArrayList<Credits>();
    
    public CreditsModel(Context context)
    {
        super(context);
    }
    
    public void PointsExchange(int page, int pageSize)
    {
        String url = "/goods/pointGoodsList.json?page=" + page +"&pageSize=" + pageSize;
        
        httpRequest(url, new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                try
                {
                    CreditsModel.this.callback(url, jo, status);

                    if (jo != null)
                    {
                    	creditsResponse response = new creditsResponse();
                    	response.fromJson(jo);
                    	if(response.status.succeed == 0){
                    		// The list is cleared before the copy. A successful reply with null or
                    		// empty data therefore leaves it empty.
                    		credits.clear();
                    		//获取创建类集合
                    		ArrayList<Credits> list = response.data;
                    		
                    		if (null != list && list.size() > 0) {
                    			credits.addAll(list);
                    		}
                    	}
                    	
                    	// Called for failed statuses as well, so listeners must check the status
                    	// in jo themselves.
                    	CreditsModel.this.OnMessageResponse(url, jo, status);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * The callback object carries the request settings (url, JSONObject result type, GET) and is
     * then handed to the shared AQuery instance.
     */
    public void httpRequest(String url, BeeCallback<JSONObject> cb)
    {
        cb.url(url).type(JSONObject.class).method(AQuery.METHOD_GET);
        // 5 * 1000 = 5000 ms.
        cb.timeout(5 * 1000);
        MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));

        aq.progress(pd.mDialog).ajax(cb);
    }
}
