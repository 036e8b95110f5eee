/*
 * Every request goes through one shared AsyncHttpClient after url() has swapped the fixed server
 * prefix for the weile.server property, when that property is set. doGet, doPost and doUpload send
 * query or form data, and doUploadeEntity sends a ready-made body with its content type. Replies
 * come back on the handler the caller passes.
 */
package com.quareren.weile.ecmobile.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Where requests leave the app. The system property weile.server (scheme, host and port, e.g.
 * http://127.0.0.1:8002) replaces the server address that the code names.
 */
public class HttpUtils {

    /**
     * Anchored at the start of the URL: the scheme, the fixed host prefix with any final number,
     * and the port; the path after them is left alone.
     */
    private static final String SERVER = "^http://203\\.0\\.113\\.\\d+:8002";
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        /** Each request its own context over the shared one: requests that run at once keep their own connection. */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
            // A BasicHttpContext with the shared context as its parent still reads the shared
            // attributes, but keeps the ones this request sets to itself.
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), request, contentType,
                    handler, context);
        }
    };

    public static String url(String url) {
        String server = System.getProperty("weile.server");
        // A URL that doesn't match is returned as it is; the property acts as a regex replacement,
        // so a $ or a backslash in it would be read as a group reference.
        return server == null ? url : url.replaceFirst(SERVER, server);
    }

    public static void doGet(String url, AsyncHttpResponseHandler handler) {
        client.get(url(url), handler);
    }

    public static void doPost(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url(url), params, handler);
    }

    public static void doUpload(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url(url), params, handler);
    }

    public static void doUploadeEntity(Context context, String url, HttpEntity entity, String contentType,
                                       AsyncHttpResponseHandler handler) {
        client.post(context, url(url), entity, contentType, handler);
    }
}
