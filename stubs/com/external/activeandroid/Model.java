package com.external.activeandroid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ActiveAndroid ORM that the app carried repackaged: the base of its stored
 * entities. Nothing in the app saves one; an entity gives its JSON through toJson.
 */
public class Model {

    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}
