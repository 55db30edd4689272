/*
 * Lets the user enter a reset code for the email address passed in the fragment arguments.
 * Pressing submit sends the code as the last segment of "recover/reset/0/" with the email as a
 * parameter. The JSON reply's "rand" and "user" values go into GlobalConstants.Forgetrand and
 * Forgetuser. Once both are non-empty, the ChangeCode screen opens with the same email. The shared
 * scrolling bar is hidden while this screen is created or active.
 */
package com.telmedex.www;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telmedex.utilityfunction.GlobalConstants;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterCodePassword extends Fragment implements OnLine_,OpenAble,View.OnClickListener{

	private EditText EnterCode;
	private Button EnterButton;
	private RelativeLayout CodeEnterBack;  
	Activity mActivity;
	private String Email;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.enter_code, null);  
		// getArguments() must be non-null here, so this fragment has to be opened with an
		// arguments Bundle; the email is read once and reused both for the request and for the
		// next screen.
		Email= getArguments().getString(GlobalConstants.getArguments_Text_);
		EnterCode=(EditText) view.findViewById(R.id.Enter_emailsignUp);
		EnterButton=(Button) view.findViewById(R.id.Enter_submit_Button);
		CodeEnterBack=(RelativeLayout) view.findViewById(R.id.CodeEnterBack); 
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Master_. scrolling.hide(0);
		EnterButton.setOnClickListener(this);
		CodeEnterBack.setBackgroundColor(Color.WHITE);
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		JSONObject jsonObj = response;
		try{
			// Each key is copied only when it is present, so a missing key leaves whatever value
			// the global already held.
			if (jsonObj.has("rand")) {
				GlobalConstants. Forgetrand=jsonObj.getString("rand");
			}if (jsonObj.has("user")) {
				GlobalConstants. Forgetuser=jsonObj.getString("user");
			}

		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		// The test reads the globals rather than this response alone, so values kept from an
		// earlier reply also count toward opening the next screen.
		if(!GlobalConstants. Forgetrand.equals("") && !GlobalConstants. Forgetuser.equals("")){
			// mActivity is cast to Master_, so the hosting activity must be a Master_ or this
			// throws ClassCastException.
			Master_.master = ((Master_)mActivity);
			Master_.master.open_(Master_.types.ChangeCode,1, 1L,null, Email);
		}
	}
	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {

	}


	@Override
	public void StringOnSuccess(String response, int tag) {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Enter_submit_Button:
			HashMap<String,String> param = new HashMap<String,String>();
			param.put("email",Email);
			// The typed code is appended to the path as typed, and the email travels in the
			// parameter map.
			Master_.HTTP.get_("recover/reset/0/"+EnterCode.getText().toString(), param, this, 0);
			break;

		default:
			break;
		}

	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}

	@Override
	public void active(int tag) {
		Master_.scrolling.hide(0);
	}
	@Override
	public void deactivate(int tag) {

	}
	@Override
	public void update(int tag) {

	}

}
