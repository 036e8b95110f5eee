/*
 * fromJson reads the status block and turns each element of the data array into a Credits through
 * that class's own fromJson. A missing status still yields a STATUS, with succeed 0, and a missing
 * data array adds nothing.
 */
package com.quareren.weile.ecmobile.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The old API's credits reply. */
public class creditsResponse {

	public STATUS status;
	/**
	 * Never cleared, so a second call to fromJson appends to the entries of the first.
	 */
	public ArrayList<Credits> data = new ArrayList<Credits>();

	public void fromJson(JSONObject response) throws JSONException {
		if (response == null) {
			return;
		}
		status = new STATUS();
		status.fromJson(response.optJSONObject("status"));
		JSONArray array = response.optJSONArray("data");
		for (int i = 0; array != null && i < array.length(); i++) {
			Credits credits = new Credits();
			credits.fromJson(array.getJSONObject(i));
			data.add(credits);
		}
	}
}
