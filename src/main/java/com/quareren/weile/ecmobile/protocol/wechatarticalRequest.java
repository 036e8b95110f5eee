/*
 * Declares string fields named cb, opendId, eqs, ekv, page and t. toJson builds a JSON object with
 * those same keys, each set to a constant literal rather than to the field's value.
 */
package com.quareren.weile.ecmobile.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class wechatarticalRequest {
	
	public String cb;
	public String opendId;
	public String eqs;
	public String ekv;
	public String page;
	public String t;
			
	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("cb","sogou.weixin.gzhcb");
		localItemObject.put("opendId", "OPEN_ID_PLACEHOLDER");
		localItemObject.put("eqs", "wksaoC6g0qwKokDG%2BroCRu7Ej1zb3G6066sp9Of1obv%2FC8qE1lb17M77rhBv6ZRWHgoLF");
		localItemObject.put("ekv", "4");
		localItemObject.put("page", "1");
		localItemObject.put("t", "1433820370484");
		
		return localItemObject;
	}

}
