/*
 * Registers the device for Google Cloud Messaging on a background thread, stores the returned id
 * in the app database under "registrationId", then reports it to the server. doInBackground tries
 * once and repeats once more when the id is non-null but shorter than three characters.
 * onPostExecute runs on the UI thread and sends the id, ANDROID_ID and the default locale's
 * language to profile/addAndroidDeviceToken. The database and HTTP callbacks do nothing.
 */
package com.telmedex.www;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GCMAsyncTask extends AsyncTask<String,Integer,String> implements DataBaseAble,OnLine_{
	private String registrationId;
	
	private Context context;
	public GCMAsyncTask(final Context context)
	{
		this.context = context;
	}

	@Override
	protected String doInBackground(final String... params) {
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		try {
			
			 // On IOException registrationId stays null, which skips both the retry below and the
			 // upload in onPostExecute.
			 registrationId = gcm.register("YOUR_GCM_SENDER_ID");
			
			Master_.db.SetApp("registrationId",registrationId,0, context,this);
		} catch (IOException e1) {
		   e1.printStackTrace();
		}
		// Retry once when the returned id looks invalid
		if(registrationId != null && registrationId.length() < 3){
			try {
				registrationId = gcm.register("YOUR_GCM_SENDER_ID");
				
				Master_.db.SetApp("registrationId",registrationId,0, context,this);
			} catch (IOException e1) {
				e1.printStackTrace();
			}	
		}
		
	    // onPostExecute reads the registrationId field, not this return value.
	    return null;
	}
	
	@Override
	protected void onPostExecute(final String result) {
		super.onPostExecute(result);
		if (registrationId == null) {
			return;
		}
		String lang = Locale.getDefault().getLanguage(); 
		final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		HashMap<String,String> paramMap = new HashMap<String, String>();
		paramMap.put("androidId",androidId);
		paramMap.put("androidDeviceToken",registrationId);
		paramMap.put("lang",lang);
		Master_.HTTP.get_("profile/addAndroidDeviceToken",paramMap,this,0);
		
	}
	@Override
	public void SetApp_db(final String Key, final int tag) {
		
		
	}

	@Override
	public void SetCache_db(final String Key, final int tag) {
		
		
	}

	@Override
	public void GetApp_db(final String Key, final String Value,	final int tag) {
		
		
	}

	@Override
	public void GetCache_db(final String Key, final String Value, final int tag) {
		
		
	}

	@Override
	public void RemoveApp_db(final String Key, final int tag) {
		
		
	}

	@Override
	public void RemoveCache_db(final String Key, final int tag) {
		
		
	}

	@Override
	public void Failure_db(final String Key,final int tag) {
		
		
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject json,final int tag) {
		
		
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray json, final int tag) {
		
		
	}

	@Override
	public void StringOnSuccess(String json, final int ta) {
		
		
	}

	
	

}
