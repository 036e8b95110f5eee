/*
 * Logs at error level under the tag LogUtil, so LogUtils.DEBUG silences it too.
 */
package com.quareren.weile.ecmobile.utils;

/** Short form of LogUtils for one-word traces. */
public class LogUtil {

    public static void d(String msg) {
        LogUtils.e("LogUtil", msg);
    }
}
