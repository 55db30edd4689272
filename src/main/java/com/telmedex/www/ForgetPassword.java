/*
 * Runs a password-recovery screen that accepts either an email address or a phone number, plus a
 * captcha. Requests go out through Master_.HTTP with an integer tag, and the answers come back to
 * StringOnSuccess or JSONArrayOnSuccess, which branch on that tag. Tag 0 loads a captcha image, -5
 * loads phone codes, 1 is an email recovery and -1 a phone reset. onClick stores the entered value
 * in the data field, and the tag -1 handler later reads it back, so the two share state across the
 * request.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.PhoneCods;
import com.telmedex.utilityfunction.AlertDialogFunction;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgetPassword extends Fragment implements OnLine_, OpenAble,
		View.OnClickListener {
	
	private RelativeLayout BackGroundRelativeLayout;
	private EditText email, captcha;
	private SimpleDraweeView capchaImg;
	private Button submit;
	private TextView tryOntherWord,countryKey;
	Activity mActivity;
	private String redColor = "#FF0000";
	private LinearLayout phoneLayout,phoneCodesLayout;
	/**
	 * Empty until the phone-code response arrives, so the country dialog lists nothing before
	 * then.
	 */
	private ArrayList<PhoneCods> phoneCodes = new ArrayList<PhoneCods>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forget_password, null);
		email = (EditText) view.findViewById(R.id.Forget_emailsignUp);
		captcha = (EditText) view.findViewById(R.id.Forget_captcha_EditText);
		capchaImg = (SimpleDraweeView) view.findViewById(R.id.Forget_captha_img);
		submit = (Button) view.findViewById(R.id.Forget_submit_Button);
		BackGroundRelativeLayout = (RelativeLayout) view.findViewById(R.id.ForgetPassword_BackGroundRelativeLayout);
		tryOntherWord = (TextView) view.findViewById(R.id.tryOntherWord);
		countryKey = (TextView)view.
				findViewById(R.id.phoneCodes);
		phoneLayout = (LinearLayout) view.findViewById(R.id.phoneLayout);
		phoneCodesLayout = (LinearLayout) view.findViewById(R.id.phoneCodesLayout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Master_.scrolling.hide(0);
		BackGroundRelativeLayout.setBackgroundColor(Color.WHITE);
		submit.setOnClickListener(this);
		// setLayoutDirection exists only from API 17; forcing LTR keeps the country code to the
		// left of the number in right-to-left locales.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			phoneLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		}
		captcha.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Both the Done action and an Enter key-down trigger submit; returning false lets the
		// default editor handling run as well.
		captcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					submit.performClick();
				}
				return false;
			}
		});
		HashMap<String, String> paramMap = new HashMap<String, String>();
		// Both requests share the empty parameter map; the tags 0 and -5 route their responses to
		// the captcha and phone-code handlers.
		Master_.HTTP.get_("captchaimg", paramMap, ForgetPassword.this, 0);
		Master_.HTTP.get_("register/getPhoneCodes", paramMap, ForgetPassword.this, -5);
		countryKey.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the phoneCodes field at click time, so it sees the list that replaced the
				// empty one once the response arrives.
				AlertDialogFunction.phoneListDialog(phoneCodes, mActivity, countryKey);
				
			}
		});
		// Fetches a new captcha image on demand through the same tag-0 path.
		tryOntherWord.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				Master_.HTTP.get_("captchaimg", paramMap, ForgetPassword.this, 0);
			}
		});

	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		// Replaces the list and shows its first code; this assumes the decoded list is non-empty.
		if (tag==-5) {
			phoneCodes = JsonDecoding.install_JSON_PhoneCods(mActivity, response);
			countryKey.setText("+"+phoneCodes.get(0).name);
		}
		
	}

	@Override
	public void StringOnSuccess(String response, int tag) {
		// The response is a file name appended to the server's captcha path.
		if (tag == 0) {
			final String imageURL = GlobalConstants.server_site + "captcha/"
					+ response;
			PublicMethods.setImageLoader(capchaImg, imageURL);
		}else if (tag == 1) {
			if (response.equals("1")) {
				Master_.master.open_(Master_.types.EnterCode, 1, 1L, null, email.getText().toString());
			}else if (response.equals("2")) {
				Toast.makeText(mActivity,
						getString(R.string.Thisemailisalreadyin_st), Toast.LENGTH_SHORT)
						.show();
				email.setBackgroundColor(Color.parseColor(redColor));
				YoYo.with(Techniques.Shake).playOn(email);
			}else if (response.equals("3")) {
				captcha.setBackgroundColor(Color.parseColor(redColor));
				YoYo.with(Techniques.Shake).playOn(captcha);
				HashMap<String, String> paramMap = new HashMap<String, String>();
				Master_.HTTP.get_("captchaimg", paramMap, ForgetPassword.this, 0);
			}
		}else if (tag == -1) {
			if (response.equals("3")) {
				captcha.setBackgroundColor(Color.parseColor(redColor));
				YoYo.with(Techniques.Shake).playOn(captcha);
				HashMap<String, String> paramMap = new HashMap<String, String>();
				Master_.HTTP.get_("captchaimg", paramMap, ForgetPassword.this, 0);
			}else if (response.equals("2")) {
				Toast.makeText(mActivity,
						mActivity.getResources().getString(R.string.checkPhone_st), Toast.LENGTH_SHORT)
						.show();
				email.setBackgroundColor(Color.parseColor(redColor));
				YoYo.with(Techniques.Shake).playOn(email);
			}else{
				GlobalConstants.EnterRand = response;
				// data still holds the number built in onClick, so it must not be changed between
				// submit and this response.
				GlobalConstants.EnterTel = data;
				Master_.master.open_(Master_.types.EnterTelCode, 1, 1L, null, "");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Forget_submit_Button:
			hideKeyboard();
			data = email.getText().toString().trim();
			capchaString = captcha.getText().toString();
			// An empty-pattern regex matches only the empty string, so this tests for blank input.
			if (data.matches("")) {
				YoYo.with(Techniques.Shake).playOn(email);
			} else if (capchaString.matches("")) {
				YoYo.with(Techniques.Shake).playOn(captcha);
			} else {
				data = data.replace("+", "");
				String country = countryKey.getText().toString().replace("+", "");
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("captcha", capchaString);
				// Input containing "@" goes the email route; otherwise it must be all digits and
				// longer than 5, or nothing is sent and no feedback is shown.
				if (data.contains("@")) {
					paramMap.put("email", data);
					Master_.HTTP.get_("recover/submit", paramMap, ForgetPassword.this, 1);
				}else if(isNumeric(data) && data.length()>5){
					// Strip the "00" prefix and the country code, then rebuild the number with the selected code
					if (data.length()>2 && data.subSequence(0, 2).equals("00")) {
						data = data.substring(2);
					}
					// Example with the code "+44" shown: "0044123456" loses "00" to become
					// "44123456", then loses "44" to become "123456".
					int lingth = country.length();
					if (data.subSequence(0, lingth).equals(country.trim())) {
						data = data.substring(lingth);
					}
					try {
						// Parsing drops any leading zeros, so "0123456" becomes 123456 before the
						// country code is put back in front.
						num = Long.parseLong(data);
					} catch (NumberFormatException e) {
						YoYo.with(Techniques.Shake).playOn(email);
						break;
					}
					// Produces the country code followed by the bare number, for example
					// "44123456", which is sent as tel and later stored in EnterTel.
					data = country+num;
					paramMap.put("tel", country+num);
					Master_.HTTP.get_("recover/resetTel", paramMap, ForgetPassword.this, -1);
				}
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	@Override
	public void active(int tag) {
		Master_.scrolling.hide(0);
	}

	@Override
	public void deactivate(int tag) {
		
	}
	/**
	 * Fields written in onClick and read in StringOnSuccess, so the reply handler sees the last
	 * submitted value.
	 */
	String capchaString = "";
	String data = "";
	long num;
	@Override
	public void update(int tag) {
		
	}
	/**
	 * Returns true for an empty string; callers rule that case out first. Character.isDigit also
	 * accepts non-ASCII digits.
	 */
	public static boolean isNumeric(String value)
	{
	   for (char c : value.toCharArray())
	   {
	      if (!Character.isDigit(c)) 
	    	  return false;
	   }

	   return true;
	}
	/**
	 * Does nothing when no view has focus, because the window token comes from the focused view.
	 */
	private void hideKeyboard(){
		View view = mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}

}
