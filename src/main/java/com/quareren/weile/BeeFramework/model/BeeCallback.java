/*
 * Passes every URL through BeeQuery.serverUrl before AQuery stores it, so models can give paths
 * that start with a slash.
 */
package com.quareren.weile.BeeFramework.model;

import com.androidquery.callback.AjaxCallback;

/** A model's request callback; its URL may be relative to the shop server. */
public class BeeCallback<T> extends AjaxCallback<T> {

    @Override
    public AjaxCallback<T> url(String url) {
        return super.url(BeeQuery.serverUrl(url));
    }

    /** Ends a reply's handling; the models call it last, after their own work. */
    public void callback() {
    }
}
