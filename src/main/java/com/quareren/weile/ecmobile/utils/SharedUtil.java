/*
 * Each setter changes one key of the stored userInfo JSON through put, which reads the whole
 * string, sets the key and writes it all back, so the other keys stay. Every call goes through
 * BeeFrameworkApp.getInstance(), so the app must already be created.
 */
package com.quareren.weile.ecmobile.utils;

import android.text.TextUtils;

import com.quareren.weile.BeeFramework.BeeFrameworkApp;

import org.json.JSONException;
import org.json.JSONObject;

/** SharedPreferencesUtil for callers without a Context: the login state and the stored user's fields. */
public class SharedUtil {

    public static void setLoginState(boolean state) {
        SharedPreferencesUtil.writeLoginState(BeeFrameworkApp.getInstance(), state);
    }

    public static void setSex(int sex) {
        put("Sex", sex);
    }

    public static void setName(String name) {
        put("Name", name);
    }

    public static void setPoint(int point) {
        put("Point", point);
    }

    public static void setStatus(int status) {
        put("Status", status);
    }

    public static void setId(int id) {
        put("UserID", id);
    }

    public static void setPhoto(String photo) {
        put("photo", photo);
    }

    private static void put(String key, Object value) {
        BeeFrameworkApp app = BeeFrameworkApp.getInstance();
        try {
            String info = SharedPreferencesUtil.readUserInfo(app);
            // Empty stored info starts a fresh object; for example, stored Name a followed by
            // setPoint(5) writes both Name a and Point 5. Malformed stored text throws
            // JSONException, which is printed and nothing is written, and a null value removes the
            // key.
            JSONObject user = TextUtils.isEmpty(info) ? new JSONObject() : new JSONObject(info);
            SharedPreferencesUtil.writeUserInfo(app, user.put(key, value).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
