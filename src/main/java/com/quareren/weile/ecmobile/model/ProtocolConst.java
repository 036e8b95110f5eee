/*
 * Holds the absolute path of the external storage root, read once when the class loads.
 */
package com.quareren.weile.ecmobile.model;

import android.os.Environment;

public class ProtocolConst {

    /** Folder of the files that the models keep. */
    public static String FILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}
