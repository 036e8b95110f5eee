package com.umeng.message;

import android.content.Context;

/** Plain stand-in for the Umeng push service, which is not rebuilt: it sends nothing. */
public class PushAgent {

    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void onAppStart() {
    }
}
