/*
 * Gives every screen a main-thread Handler whose callback is the screen itself, and an
 * HttpModeBase built on that Handler in onCreate, so network replies and posted events all end in
 * handleMessage. Subclasses override handleMessage and switch on msg.what.
 */
package com.quareren.weile.BeeFramework.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quareren.weile.ecmobile.net.HttpModeBase;

/**
 * Base of the app's screens: the screen is its own message hub. Replies of mHttpModeBase and the
 * events that adapters and dialogs post to mHandler arrive in handleMessage on the main thread.
 */
public class BaseActivity extends Activity implements Handler.Callback {

    protected Context mContext = this;
    protected Handler mHandler = new Handler(Looper.getMainLooper(), this);
    protected HttpModeBase mHttpModeBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before any doPost, since mHttpModeBase is null until
        // this line.
        mHttpModeBase = new HttpModeBase(mHandler, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
