package com.quareren.weile.ecmobile.view;

import android.content.Context;
import android.widget.Toast;

/** The app's toast: one Toast, reused for each new text. */
public class ToastFactory {

    private static Toast toast;

    /**
     * Cancels the previous toast and makes a new one with the application context, so a fast run
     * of messages shows only the latest.
     */
    public static Toast getToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        return toast;
    }
}
