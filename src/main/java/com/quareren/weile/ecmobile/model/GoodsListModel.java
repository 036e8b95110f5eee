/*
 * Fetches goods lists by type or by search text and keeps the latest successful result in
 * categoryList. Both request methods use httpRequest (GET, UTF-8, 5 s timeout, progress dialog).
 * Their callbacks run the base callback, and on status 0 they pass the body to handleDataCache and
 * then call OnMessageResponse. Because both write the same list, whichever reply arrives last
 * decides its contents. fileSave can also write a result string to categoryData.dat under
 * ProtocolConst.FILEPATH and the package name.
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
import com.quareren.weile.ecmobile.protocol.GOODS;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListModel extends BaseModel
{
    
    /**
     * Shared by every fileSave call; set anew and closed on each successful write.
     */
    private PrintStream ps = null;
    
    /**
     * Instance field initializers run after super(context) returns, so this reads mContext as
     * BaseModel's constructor left it.
     */
    String pkName = mContext.getPackageName();
    
    /**
     * Updated in place rather than reassigned (unless it is null), so code holding a reference to
     * this list sees the new goods.
     */
    public ArrayList<GOODS> categoryList = new ArrayList<GOODS>();  // 分类列表
    
    public GoodsListModel(Context context)
    {
        super(context);
        
    }
    
    /**
     * 数据缓存处理
     * @param result 从服务器获取到的json数据
     */
    public void handleDataCache(String result)
    {
        // Malformed JSON throws inside fromJson before clear, leaving the old contents. An empty
        // body makes Gson return null, and addAll(null) then throws after clear, leaving the list
        // empty. Both exceptions are printed and go no further.
        if(result != null){
           try {                                        
                if (categoryList == null) {
                   // Gson builds an ArrayList for a List type, which is why the cast holds.
                   categoryList = (ArrayList<GOODS>) new Gson().fromJson(result,new TypeToken<List<GOODS>>(){}.getType());
               }else {
                   ArrayList<GOODS> al = (ArrayList<GOODS>) new Gson().fromJson(result,new TypeToken<List<GOODS>>(){}.getType());
                   categoryList.clear();
                   categoryList.addAll(al);
               }
           } catch (Exception e) {
               e.printStackTrace();
           }
        }
       
    }
    
    public void getGoodsList(final int typeId, int page, int pageSize)
    {
        
        String url = "/goods/goodsTypeList.json?typeId=" + typeId + "&page=" + page + "&pageSize=" + pageSize;

        httpRequest(url, new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                GoodsListModel.this.callback(url, jo, status);
                if(jo != null){
                    try
                    {
                        int status_code = jo.optInt("status");                                       
                        // Only status 0 updates the list and notifies listeners. Other statuses
                        // end after the base callback.
                        if (status_code == 0 ) //请求成功
                        {
                            handleDataCache(jo.optString("body"));
                            OnMessageResponse(url, jo, status);
                        } 
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
        
        
    }
    
    /**
     * Uses the same search endpoint and encoding as GoodSearch, but its results replace
     * categoryList.
     */
    public void getGoodsSearch(String text, int page, int pageSize)
    {
        
        String url = "/goods/search.json?text=" + android.net.Uri.encode(text) + "&page=" + page + "&pageSize=" + pageSize;
        httpRequest(url, new BeeCallback<JSONObject>()
        {
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
                GoodsListModel.this.callback(url, jo, status);
                if(jo != null){
                    try
                    {
                        int status_code = jo.optInt("status");     
                        if (status_code == 0 ) //请求成功
                        {                  
                            handleDataCache(jo.optString("body"));
                            GoodsListModel.this.OnMessageResponse(url, jo, status);
                        }
                        
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    
                }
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
    
    /**
     * Writes the text to <FILEPATH>/<package name>/categoryData.dat, creating the folders first.
     * FileOutputStream without append truncates the file, so each call replaces the previous
     * contents.
     */
    public void fileSave(String result)
    {
        final String res = result;
        Thread save =new Thread(){
            public void run()
            {
                String path = ProtocolConst.FILEPATH + "/" + pkName;
                File filePath = new File(path);
                if (filePath.exists() == false)
                {
                    filePath.mkdirs();
                }
                File file = new File(filePath + "/categoryData.dat");
                
                FileOutputStream fos;
                try
                {
                    fos = new FileOutputStream(file);
                    ps = new PrintStream(fos);
                    ps.print(res);
                    ps.close();
                    fos.close();
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        };
        // run() is called directly rather than start(), so the write happens on the calling thread
        // and finishes before fileSave returns.
        save.run();
    }
    
}
