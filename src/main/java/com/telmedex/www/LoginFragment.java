/*
 * Shows the sign-in form, which takes an email or phone number plus a password, and on success
 * decodes and stores the login response. onActivityCreated clears every database table, wires the
 * listeners, applies the saved language and requests the phone codes with tag -5. It may also
 * submit the form at once from an argument or from GlobalConstants values. onClick checks the
 * input, builds an email or tel parameter map and calls Master_.HTTP.get_("login", …, this, 0);
 * the answer comes back in JSONObjectOnSuccess. changelan switches the locale, refreshes the
 * texts, saves the choice in the "lan" preferences and realigns the password field.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telmedex.getterssetters.PhoneCods;
import com.telmedex.utilityfunction.AlertDialogFunction;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.Connectivity;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click listener for its buttons, the text watcher on the username field, and
 * the receiver of the HTTP and database callbacks. Each callback arrives with the integer tag
 * given when the request was made.
 */
public class LoginFragment extends Fragment implements OnClickListener, OpenAble,
		OnLine_, DataBaseAble, TextWatcher {

	private View view;
	private EditText username;
	private EditText pass;
	private Button singIN;
	private Button signUPbyTel;
	private Button signUPbyEmail;
	private TextView ForgetPassword;
	private RelativeLayout BackGroundRelativeLayout;
	private LinearLayout LinearLayoutLoading;
	private LinearLayout LinearLayoutMain;
	/**
	 * Set in onClick just before the login request and read again in JSONObjectOnSuccess once the
	 * reply arrives.
	 */
	private int timeBeforeCall; // in Milli second
	private TextView TextViewLoading;
	private ImageView AshabeLogo;
	/**
	 * Filled from the fragment arguments; a non-empty value makes onActivityCreated submit the
	 * form automatically.
	 */
	private String Email = "";
	private TextView lan;
	private LinearLayout wrongLin;
	private TextView wrongText;
	/**
	 * Read once in onActivityCreated and sent as "androidId" with every login request.
	 */
	private String androidId = "";

	private TextView countryKey;
	private LinearLayout phoneLayout, phoneCodesLayout;

	/**
	 * Empty until the tag -5 reply replaces it, so the country dialog shows nothing before then.
	 */
	ArrayList<PhoneCods> phoneCodes = new ArrayList<PhoneCods>();

	/**
	 * Assigned in onAttach; resources, preferences and system services are all reached through it,
	 * so every method depends on onAttach having run first.
	 */
	Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are only looked up and kept in fields here; their listeners and texts are set
		// later in onActivityCreated.
		View view = inflater.inflate(R.layout.fragment_login, null);

		Master_.scrolling.hide(0);
		BackGroundRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.login_BackGroundRelativeLayout);
		username = (EditText) view.findViewById(R.id.login_usename_edittext);
		pass = (EditText) view.findViewById(R.id.login_pass_edittext);
		singIN = (Button) view.findViewById(R.id.login_SignIn_Button);
		signUPbyTel = (Button) view.findViewById(R.id.login_SignUpByTel_Button);
		signUPbyEmail = (Button) view
				.findViewById(R.id.login_SignUpByEmail_Button);
		lan = (TextView) view.findViewById(R.id.lan);
		ForgetPassword = (TextView) view.findViewById(R.id.Forgetpassword);
		LinearLayoutLoading = (LinearLayout) view
				.findViewById(R.id.login_LinearLayoutLoading);
		LinearLayoutMain = (LinearLayout) view
				.findViewById(R.id.login_LinearLayoutMain);
		TextViewLoading = (TextView) view
				.findViewById(R.id.login_TextViewLoading);
		AshabeLogo = (ImageView) view.findViewById(R.id.login_AshabeLogo);

		wrongLin = (LinearLayout) view.findViewById(R.id.wrongUserOrPass);
		wrongText = (TextView) view.findViewById(R.id.wrongUserOrPassTxt);

		countryKey = (TextView) view.findViewById(R.id.phoneCodes);
		phoneLayout = (LinearLayout) view.findViewById(R.id.phoneLayout);
		phoneCodesLayout = (LinearLayout) view
				.findViewById(R.id.phoneCodesLayout);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Master_.scrolling.hide(0);
		// Locking the drawer closed stops it from being opened while the login screen is shown.
		Master_.drawer1
				.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		// The logo starts hidden and appears 1000 ms later with the RollIn animation.
		AshabeLogo.setVisibility(View.INVISIBLE);
		AshabeLogo.postDelayed(new Runnable() {
			@Override
			public void run() {
				AshabeLogo.setVisibility(View.VISIBLE);
				YoYo.with(Techniques.RollIn).playOn(AshabeLogo);
			}
		}, 1000); // with this code we add animation on logo when the logo
					// appears

		androidId = Settings.Secure.getString(mActivity.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		// clear data from all tables
		Master_.db.deleteTable("all", -1, mActivity, this,
				GlobalConstants.USER_ID, GlobalConstants.USER_SECRET);

		// With no arguments set, the NullPointerException is swallowed and Email stays "", so no
		// automatic sign-in happens.
		try {
			Email = getArguments().getString(GlobalConstants.getArguments_Text_);
		} catch (NullPointerException ne) {
		}

		// The watcher (afterTextChanged) shows or hides the phone code picker as the user types.
		username.addTextChangedListener(this);

		// setLayoutDirection exists only from API 17, hence the check. It keeps the country code
		// and number row left to right even under Arabic.
		if (Build.VERSION.SDK_INT > 16) {
			phoneLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		}

		// Aligns the field for the current default locale; the changelan calls below realign it
		// once a saved language is applied.
		alignPass();

		// "mylang" holds "1" to "4", which map to changelan indexes 0 to 3. For example, "2" gives
		// changelan(1), which is Arabic. An empty or other value leaves the device language in
		// place.
		GlobalConstants.prefs = mActivity.getSharedPreferences("lan",
				Context.MODE_PRIVATE);
		GlobalConstants.mylang = GlobalConstants.prefs.getString("mylang", "");
		if (GlobalConstants.mylang.equals("1")) {
			changelan(0);

		} else if (GlobalConstants.mylang.equals("2")) {
			changelan(1);
		}
		if (GlobalConstants.mylang.equals("3")) {
			changelan(2);
		}
		if (GlobalConstants.mylang.equals("4")) {
			changelan(3);
		}

		// The label is read after changelan has updated the configuration, so it appears in the
		// chosen language.
		if (GlobalConstants.mylang.equals("1")) {
			lan.setText(mActivity.getResources().getString(R.string.english));

		} else if (GlobalConstants.mylang.equals("2")) {
			lan.setText(mActivity.getResources().getString(R.string.arabic));
		} else if (GlobalConstants.mylang.equals("3")) {
			lan.setText(mActivity.getResources().getString(R.string.espan));
		} else if (GlobalConstants.mylang.equals("4")) {
			lan.setText(mActivity.getResources().getString(R.string.france));
		} else {
			lan.setText(mActivity.getResources()
					.getString(R.string.devicelanguage));
		}
		BackGroundRelativeLayout.setBackgroundColor(Color.WHITE);
		YoYo.with(Techniques.FadeIn).duration(1000).playOn(LinearLayoutMain);

		// add listener on button
		singIN.setOnClickListener(this);
		signUPbyTel.setOnClickListener(this);
		signUPbyEmail.setOnClickListener(this);
		ForgetPassword.setOnClickListener(this);

		// Sign-in from arguments uses GlobalConstants.conpass as the password and clears it so it
		// is used once. performClick runs onClick right away.
		if (!Email.equals("")) {
			username.setText(Email);
			pass.setText(GlobalConstants.conpass);
			GlobalConstants.conpass = "";
			singIN.performClick();
		}
		// Second auto sign-in path, from EnterTel and EnterPass. All three values are cleared so a
		// later return to this screen does not submit again.
		if (!GlobalConstants.EnterPass.equals("")) {
			username.setText(GlobalConstants.EnterTel);
			pass.setText(GlobalConstants.EnterPass);
			GlobalConstants.EnterPass = "";
			GlobalConstants.EnterTel = "";
			GlobalConstants.EnterRand = "";
			singIN.performClick();
		}

		pass.setImeOptions(EditorInfo.IME_ACTION_DONE);
		pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Either an Enter key-down from a hardware keyboard or the Done action submits the
				// form. Returning false lets the default editor handling continue.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
						|| actionId == EditorInfo.IME_ACTION_DONE) {
					singIN.performClick();
				}
				return false;
			}
		});

		lan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String l1 = mActivity.getResources().getString(
						R.string.english);
				String l2 = mActivity.getResources().getString(R.string.arabic);
				String l3 = mActivity.getResources().getString(R.string.espan);
				String l4 = mActivity.getResources().getString(R.string.france);

				// The order matches the changelan indexes, so the selected position maps straight
				// onto changelan(which).
				final String arr7[]={l1,l2,l3,l4};

				new MaterialDialog.Builder(mActivity)
						.items(arr7)
						.itemsCallback(new MaterialDialog.ListCallback() {
							@Override
							public void onSelection(MaterialDialog dialog,
													View view, int which, CharSequence text) {
								switch (which) {
									case 0: {
										changelan(0);
										lan.setText(arr7[0]);

										break;
									}
									case 1: {
										changelan(1);
										lan.setText(arr7[1]);
										break;
									}
									case 2: {
										changelan(2);
										lan.setText(arr7[2]);
										break;
									}
									case 3: {
										changelan(3);
										lan.setText(arr7[3]);
										break;
									}

								}
							}
						}).widgetColor(Clr.getColor(0)).show();
			}
		});

		// The reply comes back in JSONArrayOnSuccess, which checks for this -5 tag.
		Master_.HTTP.get_("register/getPhoneCodes", null, this, -5);

		countryKey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The dialog helper gets the current list together with countryKey, the view that
				// shows the selected code.
				AlertDialogFunction.phoneListDialog(phoneCodes, mActivity,
						countryKey);
			}
		});

	}

	// when click on a button run this method
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_SignIn_Button:
			// The password must have at least 6 characters after trimming, and the username must
			// not be empty. Otherwise the failing field shakes and no request is sent.
			if (pass.getText().toString().trim().length() > 5
					&& username.getText().toString().trim().length() > 0) {
				LinearLayoutLoading.setVisibility(View.VISIBLE);
				LinearLayoutMain.setVisibility(View.GONE);
				TextViewLoading.setText(mActivity.getResources().getString(R.string.Loading_st));
				hideSoftKeyboard(); // when softkey bord is active when you
									// click on button this method hide key bord
				timeBeforeCall = (int) (new Date().getTime()); 
				// When not connected, no request is made and the form comes back with a message.
				if (Connectivity.isConnected(mActivity)) {
					// "+" is removed from both the username and the country code, so "+44…" and
					// "44…" are treated alike.
					String data = username.getText().toString()
							.replace("+", "");
					String country = countryKey.getText().toString()
							.replace("+", "");

					HashMap<String, String> paramMap = new HashMap<String, String>();

					// An "@" means email login, and input of digits only that fits in a long means
					// phone login. Anything else shows the error state without a request.
					if (data.contains("@")) {
						paramMap.put("email", data);
						paramMap.put("password", pass.getText().toString());
						paramMap.put("androidId", androidId);
						Master_.HTTP.get_("login", paramMap, this, 0);
					} else if (isNumeric(data) && isLong(data)
							&& data.replaceFirst("^00", "").length() > 0) {
						// The condition above rejects input that is only "00". A leading
						// international "00" is then dropped. Trace with country "44" and input
						// "00447700": the "00" goes, giving "447700"; the "44" prefix goes, giving
						// "7700"; the tel sent is "447700".
						if (data.length() >= 2 && data.subSequence(0, 2).equals("00")) {
							data = data.substring(2);
						}
						// Parsing and printing removes leading zeros, so "0770" becomes "770"
						// before the country prefix is compared.
						Long tLong = Long.parseLong(data);
						data = tLong.toString();

						int lingth = country.length();
						// The length check keeps subSequence from going past the end when the
						// number is shorter than the country code.
						if (data.length() >= lingth && data.subSequence(0, lingth).equals(country.trim())) {
							data = data.substring(lingth);
						}

						paramMap.put("tel", country + data);
						paramMap.put("password", pass.getText().toString());
						paramMap.put("androidId", androidId);
						Master_.HTTP.get_("login", paramMap, this, 0);
					} else {
						// The input is neither an email nor a usable number. The form returns with
						// the message and the username is highlighted in red.
						showTryAgain();
						username.setTextColor(Color.RED);
						username.requestFocus();
						YoYo.with(Techniques.Shake).playOn(username);
						YoYo.with(Techniques.Shake).playOn(wrongText);
					}
				} else {
					// Offline: no request is made, and only the "Try again" message is shown.
					showTryAgain();
				}
			} else {
				if (username.getText().toString().trim().length() < 1) {
					YoYo.with(Techniques.Shake).playOn(username);
				}
				if (pass.getText().toString().trim().length() < 6) {
					YoYo.with(Techniques.Shake).playOn(pass);
				}

			}

			break;
		case R.id.login_SignUpByTel_Button:

			// Each navigation stores the host activity in the static Master_.master before calling
			// open_. Sign-up by email differs from sign-up by phone only in its last argument,
			// "email".
			Master_.master = (Master_) getActivity();
			Master_.master.open_(Master_.types.SignUp, 1, 1, null, null);

			break;
		case R.id.login_SignUpByEmail_Button:

			Master_.master = (Master_) getActivity();
			Master_.master.open_(Master_.types.SignUp, 1, 1, null, "email");

			break;
		case R.id.Forgetpassword:

			Master_.master = (Master_) getActivity();
			Master_.master.open_(Master_.types.Forget, 1, 1, null, null);

			break;

		default:
			break;
		}

	}

	private void hideSoftKeyboard() {
		// The keyboard is hidden only while an EditText has focus, and both fields' window tokens
		// are used.
		if (mActivity.getCurrentFocus() != null
				&& mActivity.getCurrentFocus() instanceof EditText) {
			InputMethodManager imm = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(username.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(pass.getWindowToken(), 0);
		}
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		try {
			// A missing "status" stays 0 and is handled as a failure. A failure with an unknown or
			// missing reason still brings the form back, but with no message.
			int status = 0;
			String reason = "";
			JSONObject Jo = response;

			if (Jo.has("status")) {
				status = Jo.getInt("status");
			}
			if (Jo.has("reason")) {
				reason = Jo.getString("reason");
			}

			if (status == 1) {
				int timeAfterCall = (int) (new Date().getTime());
				timeAfterCall = (int) ((timeBeforeCall + timeAfterCall) / 2.0 / 1000.0); 
																							
				// For status 1 the reply must contain "time". A missing entry throws
				// JSONException, which the catch below only logs, so the loading view stays up.
				int serverTime = response.getInt("time");
				int subTime = timeAfterCall - serverTime;
				subTime = 0;
				// The subTime entry is added before decoding and storing, so both JsonDecoding and
				// the stored copy carry it.
				response.put("subTime", subTime);

				JsonDecoding.install_JSON_LogIn(mActivity, response);
				// The whole reply is saved under the key "login" with tag 1. GetApp_db can rebuild
				// the login state from it later.
				Master_.db.SetApp("login", response.toString(), 1, mActivity,
						this);

				// start GCM registration task
				GCMAsyncTask gcmAsyncTask = new GCMAsyncTask(mActivity);
				// Running on the thread pool executor lets the registration task run alongside
				// other AsyncTasks rather than waiting behind them.
				gcmAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

				// The form was already set to GONE in onClick, so hiding the loading view and the
				// background leaves nothing of this screen visible.
				LinearLayoutLoading.setVisibility(View.GONE);
				BackGroundRelativeLayout.setVisibility(View.GONE);

			} else {

				LinearLayoutLoading.setVisibility(View.GONE);
				LinearLayoutMain.setVisibility(View.VISIBLE);

				// Each known reason shows its own message. "email" and "tel" mark the username in
				// red, while "pass" moves the focus to the password field.
				if (reason.equals("email")) {
					wrongLin.setVisibility(View.VISIBLE);
					wrongText.setText(mActivity.getResources().getString(R.string.checkEmaol_st));
					wrongText.setTextColor(Color.RED);
					username.setTextColor(Color.RED);
					username.requestFocus();

					LinearLayoutMain.setVisibility(View.VISIBLE);
					YoYo.with(Techniques.Shake).playOn(username);
					YoYo.with(Techniques.Shake).playOn(wrongText);

				} else if (reason.equals("pass")) {
					wrongLin.setVisibility(View.VISIBLE);
					wrongText.setText(mActivity.getResources().getString(R.string.checkpassowrd_st));
					wrongText.setTextColor(Color.RED);

					pass.requestFocus();

					LinearLayoutMain.setVisibility(View.VISIBLE);
					YoYo.with(Techniques.Shake).playOn(pass);
					YoYo.with(Techniques.Shake).playOn(wrongText);

				} else if (reason.equals("tel")) {
					wrongLin.setVisibility(View.VISIBLE);
					wrongText.setText(mActivity.getResources().getString(R.string.checkPhone_st));
					wrongText.setTextColor(Color.RED);
					username.setTextColor(Color.RED);
					username.requestFocus();

					LinearLayoutMain.setVisibility(View.VISIBLE);
					YoYo.with(Techniques.Shake).playOn(username);
					YoYo.with(Techniques.Shake).playOn(wrongText);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// if return phone codes run this method
	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		// Only the phone code request uses tag -5. The first decoded code becomes the default
		// shown in countryKey.
		if (tag == -5) {
			phoneCodes = JsonDecoding.install_JSON_PhoneCods(mActivity, response);
			countryKey.setText("+" + phoneCodes.get(0).name);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This stores the activity that every later method reaches through mActivity.
		mActivity = activity;
	}

	@Override
	public void StringOnSuccess(String response, int tag) {
	}

	@Override
	public void SetApp_db(String Key, int tag) {
	}

	@Override
	public void SetCache_db(String Key, int tag) {
	}

	// databaseGet method
	@Override
	public void GetApp_db(String Key, String Value, int tag) {

		// A null Value means nothing is stored under the key. Otherwise the stored login JSON is
		// decoded again in the same way as a fresh reply.
		if (Value != null) {

			JSONObject JsonObj = null;
			try {
				JsonObj = new JSONObject(Value);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			JsonDecoding.install_JSON_LogIn(mActivity, JsonObj);

		}
	}

	@Override
	public void GetCache_db(String Key, String Value, int tag) {

	}

	@Override
	public void RemoveApp_db(String Key, int tag) {

	}

	@Override
	public void RemoveCache_db(String Key, int tag) {
	}

	@Override
	public void Failure_db(String Key, int tag) {
	}

	@Override
	public void active(int tag) {
		
		// Called when the fragment becomes active again; it repeats the hide that onCreateView and
		// onActivityCreated perform.
		Master_.scrolling.hide(0);
	}

	@Override
	public void deactivate(int tag) {
	}

	@Override
	public void update(int tag) {
	}

	public static boolean isNumeric(String str) {
		// An empty string passes, since no character fails the check. Character.isDigit also
		// accepts non-ASCII digits, which is why onClick pairs this with isLong.
		for (char c : str.toCharArray()) {
			if (!Character.isDigit(c))
				return false;
		}
		return true;
	}

	public static boolean isLong(String s) {
		boolean result;
		try {
			// Accepts a leading sign and any value within the long range. A number longer than
			// that range throws and gives false.
			Long.parseLong(s);
			result = true;
		} catch (NumberFormatException e) {
			result = false;
		}

		return result;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// The phone code picker shows while the field is empty or parses as a long, and hides
		// otherwise. For example, "0770" and "+44" show it, and "a@b" hides it.
		if (s.toString().length() > 0) {
			if (isLong(s.toString())) {
				phoneCodesLayout.setVisibility(View.VISIBLE);
			} else {
				phoneCodesLayout.setVisibility(View.GONE);
			}
		} else {
			phoneCodesLayout.setVisibility(View.VISIBLE);
		}

	}

	// method for change language
	@SuppressWarnings("static-access")
	public void changelan(int l) {

		// Indexes 0 to 3 select en, ar, es and fr. Any other value changes nothing except the
		// realignment at the end.
		switch (l) {
		case 0:
			String lanEn = "en";
			Locale locen = new Locale(lanEn);

			// setDefault is static, which is why the warning is suppressed. It changes the JVM
			// default locale that alignPass and GlobalConstants.lang read.
			locen.setDefault(locen);
			Configuration configen = new Configuration();
			configen.locale = locen;
			// After the configuration is updated, the getString calls below return strings for the
			// new locale, so the visible texts are refreshed in place.
			mActivity.getResources().updateConfiguration(configen,
					mActivity.getResources().getDisplayMetrics());

			// GlobalConstants.lang keeps the language code, here "en".
			GlobalConstants.lang = locen.getDefault().getLanguage();
			username.setHint(getResources().getString(R.string.EmailOrPhone_st));
			pass.setHint(getResources().getString(R.string.Password_st));
			singIN.setText(getResources().getString(R.string.SignIn_st));
			signUPbyTel.setText(getResources()
					.getString(R.string.SignUpByTel_st));
			signUPbyEmail.setText(getResources().getString(
					R.string.SignUpByemail_st));
			ForgetPassword.setText(getResources().getString(R.string.ForgotPassword_st));

			// The saved value follows the onActivityCreated mapping, so "1" brings back
			// changelan(0) on the next start. commit writes it synchronously.
			GlobalConstants.mylang = "1";
			GlobalConstants.editor = mActivity.getSharedPreferences("lan",
					Context.MODE_PRIVATE).edit();
			GlobalConstants.editor.putString("mylang", "1");
			GlobalConstants.editor.commit();

			break;
		case 1:

			String laar1 = "ar";
			Locale locar1 = new Locale(laar1);

			locar1.setDefault(locar1);
			Configuration configar1 = new Configuration();
			configar1.locale = locar1;
			mActivity.getResources().updateConfiguration(configar1,
					mActivity.getResources().getDisplayMetrics());

			// Same steps as the English case, with "ar" as the code and "2" as the saved value.
			GlobalConstants.lang = locar1.getDefault().getLanguage();

			username.setHint(getResources().getString(R.string.EmailOrPhone_st));
			pass.setHint(getResources().getString(R.string.Password_st));
			singIN.setText(getResources().getString(R.string.SignIn_st));
			ForgetPassword.setText(getResources().getString(R.string.ForgotPassword_st));


			signUPbyTel.setText(getResources()
					.getString(R.string.SignUpByTel_st));
			signUPbyEmail.setText(getResources().getString(
					R.string.SignUpByemail_st));

			GlobalConstants.mylang = "2";
			GlobalConstants.editor = mActivity.getSharedPreferences("lan",
					Context.MODE_PRIVATE).edit();
			GlobalConstants.editor.putString("mylang", "2");
			GlobalConstants.editor.commit();

			break;

		case 2:
			String lan1 = "es";
			Locale loc1 = new Locale(lan1);

			loc1.setDefault(loc1);
			Configuration config1 = new Configuration();
			config1.locale = loc1;
			mActivity.getResources().updateConfiguration(config1,
					mActivity.getResources().getDisplayMetrics());

			// Spanish case: the code is "es" and the saved value is "3".
			GlobalConstants.lang = loc1.getDefault().getLanguage();

			ForgetPassword.setText(getResources().getString(R.string.ForgotPassword_st));
			username.setHint(getResources().getString(R.string.EmailOrPhone_st));
			pass.setHint(getResources().getString(R.string.Password_st));
			singIN.setText(getResources().getString(R.string.SignIn_st));
			signUPbyTel.setText(getResources()
					.getString(R.string.SignUpByTel_st));
			signUPbyEmail.setText(getResources().getString(
					R.string.SignUpByemail_st));

			GlobalConstants.mylang = "3";
			GlobalConstants.editor = mActivity.getSharedPreferences("lan",
					Context.MODE_PRIVATE).edit();
			GlobalConstants.editor.putString("mylang", "3");
			GlobalConstants.editor.commit();

			break;

		case 3:

			String lan2 = "fr";
			Locale loc2 = new Locale(lan2);

			loc2.setDefault(loc2);
			Configuration config2 = new Configuration();
			config2.locale = loc2;
			mActivity.getResources().updateConfiguration(config2,
					mActivity.getResources().getDisplayMetrics());

			// French case: the code is "fr" and the saved value is "4".
			GlobalConstants.lang = loc2.getDefault().getLanguage();

			ForgetPassword.setText(getResources().getString(R.string.ForgotPassword_st));
			username.setHint(getResources().getString(R.string.EmailOrPhone_st));
			pass.setHint(getResources().getString(R.string.Password_st));
			singIN.setText(getResources().getString(R.string.SignIn_st));
			signUPbyTel.setText(getResources()
					.getString(R.string.SignUpByTel_st));
			signUPbyEmail.setText(getResources().getString(
					R.string.SignUpByemail_st));

			GlobalConstants.mylang = "4";
			GlobalConstants.editor = mActivity.getSharedPreferences("lan",
					Context.MODE_PRIVATE).edit();
			GlobalConstants.editor.putString("mylang", "4");
			GlobalConstants.editor.commit();

			break;

		default:
			break;
		}

		// Runs even for an unknown index, so the field always matches the current default locale.
		alignPass();
	}

	/**
	 * Reads the JVM default locale. changelan calls this again after replacing it, so the
	 * alignment follows the last chosen language.
	 */
	private void alignPass() {
		// Only English is left-aligned. Every other language, Spanish and French included, aligns
		// to the right.
		if (Locale.getDefault().getLanguage().equals("en")) {
			pass.setGravity(Gravity.LEFT);
		} else {
			pass.setGravity(Gravity.RIGHT);
		}
	}

	/** Shows the form again with the "Try again" message in red. */
	private void showTryAgain() {
		// The same form reset the failure branches of JSONObjectOnSuccess perform, with the
		// generic "Try again" text.
		LinearLayoutLoading.setVisibility(View.GONE);
		LinearLayoutMain.setVisibility(View.VISIBLE);
		wrongLin.setVisibility(View.VISIBLE);
		wrongText.setText(mActivity.getResources().getString(R.string.Tryagain_st));
		wrongText.setTextColor(Color.RED);
	}

}
