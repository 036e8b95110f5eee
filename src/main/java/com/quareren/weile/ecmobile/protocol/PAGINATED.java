/*
 * Carries paging figures (a total, a more value and a count) as ints that fromJson reads and
 * toJson writes under the same keys.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页信息
 */
@Table(name = "PAGINATED")
public class PAGINATED extends Model {
	@Column(name = "total")
	public int total;

	@Column(name = "more")
	public int more;

	@Column(name = "count")
	public int count;

	/**
	 * A missing key reads as 0, so a reply without more looks the same as one with more set to 0;
	 * a null json changes nothing.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if( json != null ) {
			total = json.optInt("total");
			more = json.optInt("more");
			count = json.optInt("count");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("total", total);
		json.put("more", more);
		json.put("count", count);

		return json;
	}
	
	
}
