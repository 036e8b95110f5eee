/*
 * Carries an integral-validation request, a SESSION and an integral string, stored as an
 * ActiveAndroid row and converted to and from JSON. fromJson rebuilds the session from the nested
 * "session" object and reads "integral", and toJson writes both back.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "validateintegralRequest")
public class validateintegralRequest extends Model
{
	@Column(name = "session")
	public SESSION session;
	
	@Column(name = "integral")
	public String integral;
	
	public validateintegralRequest()
	{
		super();
	}
	
	public void fromJson(JSONObject response) throws JSONException
	{
		if(response == null)
		{
			return;
		}
		
		SESSION the_session = new SESSION();
		the_session.fromJson(response.optJSONObject("session"));		
		session = the_session;
		
		// optString yields an empty string, not null, when "integral" is missing.
		integral = response.optString("integral");
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		JSONArray itemArray = new JSONArray();
		if(session != null)
		{
			localItemObject.put("session", session.toJson());
		}
		
		localItemObject.put("integral",integral);
		
		return localItemObject;
	}

    
}
