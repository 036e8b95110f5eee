package com.umeng.analytics;

import android.content.Context;

/** Plain stand-in for the Umeng analytics service, which is not rebuilt: it records nothing. */
public class MobclickAgent {

    public static void onPause(Context context) {
    }

    public static void onPageEnd(String page) {
    }
}
