/*
 * Runs a paged goods text search through the BaseModel AQuery client and notifies listeners
 * through OnMessageResponse. It keeps no results of its own. getGoodsSearch builds the query, and
 * httpRequest adds UTF-8 encoding, a 5 s timeout and a progress dialog before sending the request.
 */
package com.quareren.weile.ecmobile.model;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.quareren.weile.BeeFramework.model.BaseModel;
import com.quareren.weile.BeeFramework.model.BeeCallback;
import com.quareren.weile.BeeFramework.view.MyProgressDialog;
import com.quareren.weile.ecmobile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodSearch extends BaseModel
  
{
    public GoodSearch(Context context)
    {
        super(context);
        
    }
    
    public void getGoodsSearch( String text, int page, int pageSize)
    {
        
        // Uri.encode escapes spaces and reserved characters, so "tea & nuts" becomes
        // "tea%20%26%20nuts" and cannot add extra query parameters.
        String url = "/goods/search.json?text=" + android.net.Uri.encode(text) + "&page=" + page + "&pageSize=" + pageSize;
        
        httpRequest(url, new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                GoodSearch.this.callback(url, jo, status);
                try
                {
                    // s only tests for a null reply. On null the method returns before both
                    // OnMessageResponse and the super.callback() call below.
                    String s = jo == null ? null : new String(jo.toString().getBytes());
                    if (s == null)
                        return;
                    
                    GoodSearch.this.OnMessageResponse(url, jo, status);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                super.callback();
            }
        });
    }
    
    public void httpRequest(String url, BeeCallback<JSONObject> cb)
    {
        cb.url(url).type(JSONObject.class).method(AQuery.METHOD_GET).encoding("utf-8");
        cb.timeout(5 * 1000);
        MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
        
        aq.progress(pd.mDialog).ajax(cb);
    }
    
}
