/*
 * Wraps a ProgressDialog built at construction, and runs show and dismiss as posts to the main
 * looper, so they run in call order on the UI thread even when called from other threads.
 */
package com.quareren.weile.ecmobile.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A "please wait" dialog that may be shown and dismissed from any thread. */
public class MyProgressDialog {

    public Dialog mDialog;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public MyProgressDialog(Context context, String message) {
        this.context = context;
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        mDialog = dialog;
    }

    public void show() {
        main.post(new Runnable() {
            public void run() {
                // Skips showing when the Activity is finishing, since its window can no longer
                // take a dialog, and when the dialog is already showing.
                if (!(context instanceof Activity && ((Activity) context).isFinishing()) && !mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        });
    }

    public void dismiss() {
        main.post(new Runnable() {
            public void run() {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }
}
