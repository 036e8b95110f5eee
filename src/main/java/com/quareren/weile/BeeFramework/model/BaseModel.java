/*
 * Holds a Context and a BeeQuery for subclasses to send requests with. The default callback only
 * reports a missing JSON reply with a toast, and OnMessageResponse does nothing unless a subclass
 * overrides it.
 */
package com.quareren.weile.BeeFramework.model;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.quareren.weile.ecmobile.view.ToastFactory;

import org.json.JSONException;
import org.json.JSONObject;

/** Base of the request models: each reply passes callback first, then OnMessageResponse. */
public class BaseModel {

    protected Context mContext;
    protected AQuery aq;

    public BaseModel(Context context) {
        mContext = context;
        aq = new BeeQuery(context);
    }

    public void callback(String url, JSONObject jo, AjaxStatus status) {
        // A null object means no parseable reply arrived; the toast is shown and the method still
        // returns normally.
        if (jo == null) {
            ToastFactory.getToast(mContext, "网络异常!").show();
        }
    }

    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
    }
}
