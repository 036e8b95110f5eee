/*
 * Thin wrappers over one shared Gson instance and org.json; Gson matches JSON keys to fields by
 * exact name, so an entity's fields must keep the server's key spellings.
 */
package com.quareren.weile.ecmobile.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON to and from the app's entities, by field name. */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * The TypeToken carries a generic type, such as a List of some entity, that a plain Class
     * would lose.
     */
    public static <T> T jsonObject(String json, TypeToken<T> token) {
        return gson.fromJson(json, token.getType());
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static JSONObject toJSONObject(String json) throws JSONException {
        return new JSONObject(json);
    }
}
