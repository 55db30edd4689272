/*
 * Lets the user set a new password at the end of a recovery flow and then sends them to the login
 * screen. The change button stays disabled until the new password is longer than six characters
 * and equals the confirmation. Pressing it sends the password together with the recovery id and
 * code already held in GlobalConstants. The server's string reply comes back through
 * StringOnSuccess, and only a reply of "1" moves on, passing along the email received in the
 * fragment's arguments.
 */
package com.telmedex.www;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telmedex.utilityfunction.GlobalConstants;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CodeChangePassword extends Fragment implements OnLine_,OpenAble,View.OnClickListener {

	private EditText newpass,confirm;
	private Button changebtn;
	private String newPassword,confirmpassword,Email;
	private RelativeLayout CodeChangeBack;
	Activity mActivity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.code_change_password, null);
		// The email is only carried forward to the login screen; it is not sent with the reset
		// request.
		Email=(String) this.getArguments().getString(GlobalConstants.getArguments_Text_);
		newpass=(EditText)v.findViewById(R.id.codepasswordchangenew);
		confirm=(EditText)v.findViewById(R.id.codepasswordchangeconfirm);
		changebtn=(Button)v.findViewById(R.id.codebtnchange);
		CodeChangeBack=(RelativeLayout)v.findViewById(R.id.CodeChangeBack);		
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Master_.scrolling.hide(0);
		changebtn.setEnabled(false);
		
		CodeChangeBack.setBackgroundColor(Color.WHITE);
		// Both watchers apply the same rule, so editing either field rechecks it: "abcdefg" typed
		// in both fields enables the button, while a six-character password or a mismatch leaves
		// it disabled.
		confirm.addTextChangedListener(new TextWatcher(){
		    public void  afterTextChanged(Editable s){ 
		    	
		    	newPassword = newpass.getText().toString();
		    	confirmpassword = confirm.getText().toString();
				changebtn.setEnabled(false);
		    	if(newPassword.length()>6)
		    		if(newPassword.equals(confirmpassword))
		    			changebtn.setEnabled(true);
		    }

		    public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

		    }
		    public void  onTextChanged(CharSequence s, int start, int before, int count) {
		    }
		});
		
		newpass.addTextChangedListener(new TextWatcher(){
		    public void  afterTextChanged(Editable s){ 
		    	
		    	newPassword = newpass.getText().toString();
		    	confirmpassword = confirm.getText().toString();
				changebtn.setEnabled(false);
	
		    	if(newPassword.length()>6)
		    		if(newPassword.equals(confirmpassword))
		    			changebtn.setEnabled(true);
		    }

		    public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

		    }
		    public void  onTextChanged(CharSequence s, int start, int before, int count) {
		    }
		});
		
		changebtn.setOnClickListener(this);	

	}

	@Override
	public void active(int newstring) {
		Master_.scrolling.hide(0);

	}

	@Override
	public void deactivate(int newstring) {
		
	}

	@Override
	public void update(int newstring) {
		
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int Tag) {
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int Tag) {

		
	}

	@Override
	public void StringOnSuccess(String response, int Tag) {
		if(response.equals("1")){
			// The attached activity must be a Master_, since it is cast here and made the shared
			// Master_.master before Login is opened.
			Master_.master = (Master_) mActivity;
			Master_.master.open_(Master_.types.Login,1,1,null,Email);
	
		}
		
	}
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
        case R.id.codebtnchange:
        	
            // The confirmed password is also stored globally before the request is sent.
            GlobalConstants.conpass=confirmpassword;
        	HashMap<String, String> param=new HashMap<String, String>();
    		param.put("id", GlobalConstants.Forgetuser);
    		param.put("rNum", GlobalConstants.Forgetrand);
    		param.put("pass", confirmpassword);	        	 
    		
    		// The request uses tag 0 and names this fragment as receiver, so the reply arrives in
    		// StringOnSuccess.
    		Master_.HTTP.get_("recover/resetSave", param , this, 0);
 		
                break;
	
           default:
        }
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}

}
