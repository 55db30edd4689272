/*
 * Callback for a JSON comment object delivered with an integer tag.
 */
package com.telmedex.www;

import org.json.JSONObject;

public interface Commentable {
	public void liveComment(JSONObject response, int tag);
}
