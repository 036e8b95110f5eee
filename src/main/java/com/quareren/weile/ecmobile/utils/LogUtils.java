package com.quareren.weile.ecmobile.utils;

import android.util.Log;

/** The app's log; DEBUG off silences it. */
public class LogUtils {

    public static boolean DEBUG = true;

    /**
     * String.valueOf turns a null message into the text null before Log.e gets it.
     */
    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
