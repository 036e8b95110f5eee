/*
 * Keeps one Toast in a static field that all instances share. Each constructor cancels the
 * previous toast before making a new one, so only the latest can show.
 */
package com.quareren.weile.BeeFramework.view;

import android.content.Context;
import android.widget.Toast;

/** A toast of which one at a time is shown; cancel() removes it. */
public class ToastView {

    /**
     * Shared by every ToastView; the most recent constructor replaces it.
     */
    private static Toast toast;

    public ToastView(Context context, String text) {
        cancel();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
