/*
 * Callback interface for server replies by shape; implementers compare tag with the number passed
 * to Master_.HTTP.get_.
 */
package com.telmedex.www;

import org.json.JSONArray;
import org.json.JSONObject;

public interface OnLine_ {
	
	public void JSONObjectOnSuccess(JSONObject response,int tag);
	public void JSONArrayOnSuccess(JSONArray response,int tag);
	public void StringOnSuccess(String response,int tag);

}
