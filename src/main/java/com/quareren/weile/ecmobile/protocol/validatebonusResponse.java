/*
 * Maps a bonus-validation reply between JSON and an ActiveAndroid table row that holds a STATUS
 * and a VALIDATE_BONUS_DATA. fromJson fills both fields from the nested "status" and "data"
 * objects, and toJson writes back only the fields that are non-null.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "validatebonusResponse")
public class validatebonusResponse extends Model
{	
	@Column(name = "status")
	public STATUS status;
	
	@Column(name = "data")
	public VALIDATE_BONUS_DATA data;
	
	public validatebonusResponse()
	{
		super();
	}
	
	public void fromJson(JSONObject response) throws JSONException
	{
		if(response == null)
		{
			return;
		}
		
		// A non-null input always replaces both fields with fresh objects, filled from whatever
		// optJSONObject returns for each key.
		STATUS the_status = new STATUS();
		the_status.fromJson(response.optJSONObject("status"));		
		status = the_status;
		
		VALIDATE_BONUS_DATA the_data = new VALIDATE_BONUS_DATA();
		the_data.fromJson(response.optJSONObject("data"));	
		data = the_data;		
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		JSONArray itemArray = new JSONArray();
		if(status != null)
		{
			localItemObject.put("status", status.toJson());
		}
		if(data != null)
		{
			localItemObject.put("data", data.toJson());
		}
		return localItemObject;
	}

    
}
