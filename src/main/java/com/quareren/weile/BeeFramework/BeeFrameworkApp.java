/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it through getInstance; showBug pops a fixed dialog on the Context it is given.
 */
package com.quareren.weile.BeeFramework;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

/** The application object; getInstance() gives the running one. */
public class BeeFrameworkApp extends Application {

    private static BeeFrameworkApp instance;

    public static BeeFrameworkApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
    }

    /** Development aid: shows which environment the app runs against. */
    public void showBug(Context context) {
        new AlertDialog.Builder(context).setMessage("development environment").show();
    }
}
