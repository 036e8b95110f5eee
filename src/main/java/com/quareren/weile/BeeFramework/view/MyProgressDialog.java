/*
 * Passes its context and message straight to the ecmobile progress dialog and adds nothing else.
 */
package com.quareren.weile.BeeFramework.view;

import android.content.Context;

/** The models' name for the app's progress dialog. */
public class MyProgressDialog extends com.quareren.weile.ecmobile.view.MyProgressDialog {

    public MyProgressDialog(Context context, String message) {
        super(context, message);
    }
}
