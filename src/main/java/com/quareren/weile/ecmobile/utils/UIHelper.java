/*
 * Shows a short toast through ToastFactory with the app instance, so callers need no Context.
 */
package com.quareren.weile.ecmobile.utils;

import com.quareren.weile.BeeFramework.BeeFrameworkApp;
import com.quareren.weile.ecmobile.view.ToastFactory;

public class UIHelper {

    public static void showToast(String msg) {
        ToastFactory.getToast(BeeFrameworkApp.getInstance(), msg).show();
    }
}
