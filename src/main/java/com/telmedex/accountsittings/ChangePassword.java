/*
 * Collects the old, new and confirm passwords and sends a password change request. The change
 * button starts disabled. Text watchers on the new and confirm fields enable and recolor it only
 * while those two fields hold the same text. A click sends "edit/changePassword" with the old and
 * new values. StringOnSuccess turns the replies "length" and "old" into error toasts, and treats
 * any other reply as the new numeric user secret, which it stores globally and in preferences
 * before clearing the fields.
 */
package com.telmedex.accountsittings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.LogIn;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;
import com.telmedex.www.OpenAble;
import com.telmedex.www.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangePassword extends Fragment implements OnLine_, OpenAble {

	Activity mActivity;

	private EditText oldpass;
	private EditText newpass;
	private EditText confirm;
	private Button changebtn;

	private String response;
	private String oldPassword;
	private String newPassword;
	/**
	 * Copied from the confirm field by the watchers and compared with newPassword.
	 */
	private String confirmpassword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.change_password, null);
		oldpass = (EditText) view.findViewById(R.id.passwordchangeold);
		newpass = (EditText) view.findViewById(R.id.passwordchangenew);
		confirm = (EditText) view.findViewById(R.id.passwordchangeconfirm);
		changebtn = (Button) view.findViewById(R.id.btnchange);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Disabled until a watcher sees the new and confirm fields match.
		changebtn.setEnabled(false);
		Master_.scrolling.setTitle(mActivity.getResources().getString(
				R.string.Change_Password_st));
		changebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm field is not checked again here; the button's enabled state is the
				// only guard. The old password is read now because edits to that field trigger no
				// watcher.
				oldPassword = oldpass.getText().toString();
				newPassword = newpass.getText().toString();
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("old", oldPassword);
				paramMap.put("pass", newPassword);
				// Tag 0; StringOnSuccess does not look at the tag.
				Master_.HTTP.get_("edit/changePassword", paramMap, ChangePassword.this,
						0);
			}
			
		});
		confirm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				oldPassword = oldpass.getText().toString();
				newPassword = newpass.getText().toString();
				confirmpassword = confirm.getText().toString();
				// The button is reset to its disabled look first, so any mismatch reverts the
				// styling set below.
				changebtn.setEnabled(false);
				changebtn.setTextColor(mActivity.getResources().getColor(R.color.BlackColor));
				changebtn.setBackgroundResource(R.drawable.background_with_shadow);
				// Two empty strings match, so clearing both fields enables the button with nothing
				// entered.
				if(newPassword.equals(confirmpassword)){
					changebtn.setEnabled(true);
					changebtn.setTextColor(mActivity.getResources().getColor(R.color.WhiteColor));
					changebtn.setBackgroundColor(GlobalConstants.ColorPicker_int);
    			}

			}
		});
		// Same check as the confirm watcher, so editing either field rechecks the match: "abc" and
		// "abc" enables the button, and changing new to "abcd" disables it.
		newpass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				oldPassword = oldpass.getText().toString();
				newPassword = newpass.getText().toString();
				confirmpassword = confirm.getText().toString();
				changebtn.setEnabled(false);

				changebtn.setTextColor(mActivity.getResources().getColor(R.color.BlackColor));
				changebtn.setBackgroundResource(R.drawable.background_with_shadow);
				if(newPassword.equals(confirmpassword)){
					changebtn.setEnabled(true);
					changebtn.setTextColor(mActivity.getResources().getColor(R.color.WhiteColor));
					changebtn.setBackgroundColor(GlobalConstants.ColorPicker_int);
    			}

			}
		});

	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {

	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {

	}

	@Override
	public void StringOnSuccess(String response, int tag) {

		// Replies are compared exactly; "length" and "old" are the only error words handled.
		if (response.equals("length")){
			Toast toast = Toast.makeText(mActivity, "Password must be more than 6 characters", Toast.LENGTH_SHORT);
			toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
			toast.show();
		} else if (response.equals("old") ){
			Toast toast = Toast.makeText(mActivity, "The Old password is Wrong", Toast.LENGTH_SHORT);
			toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
			toast.show();			
		} else {
			// Any other reply counts as success, and this toast is shown before the reply is
			// parsed.
			Toast toast = Toast.makeText(mActivity, "Password changed", Toast.LENGTH_SHORT);
			toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
			toast.show();
			// Long.parseLong throws NumberFormatException if the reply is not a decimal number,
			// after the success toast has already appeared.
			GlobalConstants.USER_SECRET = Long.parseLong(response);
			// The secret is saved as a decimal string under "secret_id", so the stored login
			// matches the new value.
			LogIn.change(mActivity,"secret_id",""+GlobalConstants.USER_SECRET);//re set share_prefernces
			// Clearing fires the watchers: confirm is cleared while new still holds text, so the
			// button is disabled; clearing new then makes "" equal "", so the button ends up
			// enabled.
			oldpass.setText("");
			confirm.setText("");
			newpass.setText("");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void active(int tag) {
		Master_.scrolling.setTitle(mActivity.getResources().getString(
				R.string.Change_Password_st));

	}

	@Override
	public void deactivate(int tag) {

	}

	@Override
	public void update(int tag) {

	}
}
