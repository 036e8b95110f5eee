/*
 * optInt reads a missing or non-numeric succeed as 0, so such a reply counts as not succeeded;
 * toJson builds a fresh object on each call.
 */
package com.quareren.weile.ecmobile.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/** The status block of the old API's replies; succeed is 1 on success. */
public class STATUS {

	public int succeed;

	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			succeed = json.optInt("succeed");
		}
	}

	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("succeed", succeed);
	}
}
