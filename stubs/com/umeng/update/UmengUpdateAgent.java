package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Stand-in for the Umeng update service, which is not rebuilt. It reports an update only when a
 * version newer than the app's own is set with setLatestVersion, and none that the user ignored.
 * Downloads and installs are not done: nothing is ever downloaded.
 */
public class UmengUpdateAgent {

    private static UmengUpdateListener listener;
    private static UpdateResponse latest;

    public static void setLatestVersion(String version, String updateLog) {
        latest = new UpdateResponse();
        latest.version = version;
        latest.updateLog = updateLog;
    }

    public static void setDefault() {
        listener = null;
    }

    /**
     * Ignored here; in Umeng's agent, false turns off its own update dialog.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Checks after the caller has set its listener, as the real service answers later. */
    public static void forceUpdate(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                UpdateResponse newer = isNewer(context) ? latest : null;
                if (listener != null) {
                    // Only 0 or 1 is ever sent here; Umeng's agent can also report no Wi-Fi or a
                    // timeout.
                    listener.onUpdateReturned(newer != null ? 0 : 1, newer);
                }
            }
        });
    }

    private static boolean isNewer(Context context) {
        if (latest == null || latest.version.equals(prefs(context).getString("ignored", null))) {
            return false;
        }
        try {
            String own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return compare(latest.version, own == null ? "0" : own) > 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_update", Context.MODE_PRIVATE);
    }

    /**
     * Always null, while Umeng's agent answers the package already downloaded, if there is one.
     */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    public static void startDownload(Context context, UpdateResponse response) {
    }

    public static void startInstall(Context context, File file) {
    }

    public static void ignoreUpdate(Context context, UpdateResponse response) {
        prefs(context).edit().putString("ignored", response.version).commit();
    }
}
