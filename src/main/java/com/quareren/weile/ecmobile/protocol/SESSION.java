/*
 * Keeps the JSONObject it is given, and toJson hands back that same object rather than a copy;
 * fromJson(null) leaves the held object in place.
 */
package com.quareren.weile.ecmobile.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/** A data block of the old API, kept as it came. */
public class SESSION {

	private JSONObject json = new JSONObject();

	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			this.json = json;
		}
	}

	public JSONObject toJson() throws JSONException {
		return json;
	}
}
