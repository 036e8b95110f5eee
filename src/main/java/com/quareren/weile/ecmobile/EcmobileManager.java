/*
 * Reads the analytics key from the manifest and reports registration to a listener. registerApp
 * calls the listener at once, on the caller's thread, with true, and makes no request.
 */
package com.quareren.weile.ecmobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The app's registration with the analytics and push services. */
public class EcmobileManager {

    public interface RegisterApp {
        void onRegisterResponse(boolean success);
    }

    /** The analytics key from the manifest's meta-data UMENG_APPKEY, or null when none is set. */
    public static String getUmengKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A manifest without any meta-data block gives a null bundle, which is treated like a
            // missing key.
            return info.metaData == null ? null : info.metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void registerApp(RegisterApp listener) {
        listener.onRegisterResponse(true);
    }
}
