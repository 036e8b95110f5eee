/*
 * Gives fragments the same message hub as BaseActivity: the Handler exists from construction, but
 * mContext and mHttpModeBase are set only in onAttach, so both are null before the fragment is
 * attached.
 */
package com.quareren.weile.BeeFramework.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.quareren.weile.ecmobile.net.HttpModeBase;

/**
 * Base of the tab fragments: the same message hub as BaseActivity, set up once the fragment is
 * attached to its activity.
 */
public class BaseFragment extends Fragment implements Handler.Callback {

    protected Context mContext;
    protected Handler mHandler = new Handler(Looper.getMainLooper(), this);
    protected HttpModeBase mHttpModeBase;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // Each attach builds a new HttpModeBase bound to the current activity.
        mHttpModeBase = new HttpModeBase(mHandler, activity);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
