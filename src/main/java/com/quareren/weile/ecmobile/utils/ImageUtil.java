/*
 * Passes the bitmap to Weile_User_EditInfo.getCircleBitmap and returns its result unchanged.
 */
package com.quareren.weile.ecmobile.utils;

import android.graphics.Bitmap;

import com.quareren.weile.ecmobile.activity.Weile_User_EditInfo;

public class ImageUtil {

    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        return Weile_User_EditInfo.getCircleBitmap(bitmap);
    }
}
