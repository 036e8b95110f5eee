/*
 * An AQuery subclass whose static serverUrl turns slash-prefixed paths into full shop-server URLs;
 * environment always reports production.
 */
package com.quareren.weile.BeeFramework.model;

import android.content.Context;

import com.androidquery.AQuery;
import com.quareren.weile.ecmobile.app.ApiInterface;
import com.quareren.weile.ecmobile.net.HttpUtils;

/** The models' AQuery: relative URLs go to the shop server. */
public class BeeQuery extends AQuery {

    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_DEVELOPMENT = 2;

    public BeeQuery(Context context) {
        super(context);
    }

    public static int environment() {
        return ENVIRONMENT_PRODUCTION;
    }

    public static String serverUrl(String url) {
        // Only a leading slash marks a path as relative: "/api" becomes
        // ApiInterface.TRUE_SERVER_PRODUCTION + "/api" before HttpUtils.url, while any other
        // string reaches HttpUtils.url unchanged; a null url throws NullPointerException.
        return HttpUtils.url(url.startsWith("/") ? ApiInterface.TRUE_SERVER_PRODUCTION + url : url);
    }
}
