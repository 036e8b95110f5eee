/*
 * Loads one page of reviews for a product (five per page) through the BaseModel AQuery client and
 * appends them to comment_list. A progress dialog is shown while the request runs. The response
 * callback passes the result to the base callback first. Only when the reply's status is 0 does it
 * parse the body with Gson, append the items, and notify listeners through OnMessageResponse.
 */
package com.quareren.weile.ecmobile.model;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quareren.weile.BeeFramework.model.BaseModel;
import com.quareren.weile.BeeFramework.model.BeeCallback;
import com.quareren.weile.BeeFramework.view.MyProgressDialog;
import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.protocol.COMMENTS;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentModel extends BaseModel
{
    
    public CommentModel(Context context)
    {
        super(context);
        
    }
    
    /**
     * Each successful page is appended and nothing here clears the list. Requesting page 1 again
     * therefore adds the same comments a second time.
     */
    public ArrayList<COMMENTS> comment_list = new ArrayList<COMMENTS>();
    
    public void getCommentList(int goods_id, int page)
    {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
        {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                // The base callback runs before any parsing and for every reply, including null or
                // failed ones.
                CommentModel.this.callback(url, jo, status);
                
                if (jo != null)
                {
                    try
                    {
                        int status_code = jo.optInt("status");
                        // A non-zero status skips both the append and OnMessageResponse, so
                        // listeners hear nothing for that reply.
                        if (status_code == 0 ) //请求成功
                        {
                        	Gson gson = new Gson();
                        	// The body holds a JSON array as text. If it is absent, optString
                        	// gives "", Gson returns null for that, and the check below keeps the
                        	// list unchanged.
                        	ArrayList<COMMENTS> commentsList = gson.fromJson(jo.optString("body"), 
                        			new TypeToken<List<COMMENTS>>(){}.getType());
                        	
                            if (commentsList != null && commentsList.size() > 0)
                            {
                                comment_list.addAll(commentsList);
                            }
                            CommentModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    
                }
                
            }
        };
        MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
        // Example: goods_id 12 and page 2 give
        // "/goods/commentList.json?pageSize=5&goodsId=12&page=2".
        String s = "/goods/commentList.json?pageSize=5&goodsId=" + goods_id +"&page=" + page;
        cb.url(s).type(JSONObject.class).method(AQuery.METHOD_GET);
        aq.progress(pd.mDialog).ajax(cb);
    }
}
