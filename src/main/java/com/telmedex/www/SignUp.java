/*
 * Drives a sign-up screen that registers a new account either by phone or by email, chosen by the
 * fragment's text argument. On start it asks the server for a captcha image and a list of country
 * phone codes. The submit button checks the form locally, then either confirms the phone number in
 * a dialog and posts to register/regByTel, or posts straight to register. Each string reply comes
 * back to StringOnSuccess under the tag of its request: a field name marks that field through
 * chek_valid, a numeric reply opens a verification-code panel with a resend countdown, and success
 * sends a login request whose JSON reply is stored and starts a GCM task. Fields such as telValue,
 * passwordValue, emailValue and rand carry values from submit to verification and login, so those
 * steps only work in that order.
 */
package com.telmedex.www;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.PhoneCods;
import com.telmedex.utilityfunction.AlertDialogFunction;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUp extends android.support.v4.app.Fragment implements OnLine_, OpenAble, DataBaseAble, View.OnClickListener {
    /**
     * Set in onAttach and used for every resource lookup, toast and dialog, so it is null until
     * the fragment is attached.
     */
    Activity mActivity;
    // Declare Variable
    private RoundViewDelegate delegate = null;
    private EditText firstname, lastname, tel, email, password, captcha, Birthdate, editVarification;
    private Button register, submit, resend;
    private RadioGroup radioGroup;
    private RadioButton radioSexButton;
    /**
     * telValue and passwordValue start empty and are filled by submit; signupphone, the
     * verification request and the login after verification read them later. After the phone path
     * of submit, telValue holds the country code followed by the local number, with no plus sign.
     */
    private String firstName, lastName, telValue = "", passwordValue = "", birthDateValue, sexValue, captchaValue;
    private TextInputLayout firstname_v, lastname_v, tel_v, email_v, password_v, captcha_v, Birthdate_v, editVarification_v;
    /**
     * Number of digits in the selected country code. Submit sets it and signupphone reuses it to
     * split telValue back into code and local part.
     */
    private int lingth;
    private TextView countryKey, tryOther, terms;
    private SimpleDraweeView capchaImg;
    private LinearLayout SignUpMain, LinearLayoutLoading, phoneLayout, telInstraction, telInstraction2, emailLayout;
    private ProgressBar progressBarSign;
    private ProgressBar progressBarRegestir;
    private ScrollView scrollView;
    private TextView TextViewLoading;
    private String androidId = "";
    /**
     * rand is the numeric string the server returns after a phone registration; it is sent back
     * with the verification code and with each resend. country is the selected code without its
     * plus sign.
     */
    private String rand, country = "";
    /**
     * 0 selects the phone flow and 1 the email flow; onActivityCreated sets it from the argument
     * and submit branches on it.
     */
    private int signUpType = 0;
    private TextView seconds;

    /**
     * Starts empty and is replaced by the decoded reply to register/getPhoneCodes (tag -5); the
     * country code chooser receives whatever list is here when it is tapped.
     */
    ArrayList<PhoneCods> phoneCodes = new ArrayList<PhoneCods>();

    /**
     * Reset to true at the start of each submit; any failed local check sets it to false, and a
     * request is sent only while it is still true.
     */
    private boolean Sucess = true;

    /**
     * Static, so it refers to the verification panel of the view created most recently.
     */
    public static LinearLayout regesterLinearLayout;
    private String emailValue = "";

    /**
     * Wraps the view's background with DrawableCompat so the tint also applies on older API
     * levels, then puts the wrapped drawable back; the view must already have a background.
     */
    public static void tintWidget(View view, int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(view.getBackground());
        DrawableCompat.setTint(wrappedDrawable, color);
        view.setBackgroundDrawable(wrappedDrawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflated without a parent, so the root view does not take layout parameters from the
        // container.
        View rootView = inflater.inflate(R.layout.sign_up, null);

        firstname = (EditText) rootView.findViewById(R.id.SignUp_firstname_EditText);
        lastname = (EditText) rootView.findViewById(R.id.SignUp_lastname_EditText);
        tel = (EditText) rootView.findViewById(R.id.SignUp_PhoneNumbersignUp);
        email = (EditText) rootView.findViewById(R.id.SignUp_email_EditText);
        password = (EditText) rootView.findViewById(R.id.SignUp_passwordforsignup_EditText);
        captcha = (EditText) rootView.findViewById(R.id.SignUp_captcha_EditText);

        firstname_v = (TextInputLayout) rootView.findViewById(R.id.SignUp_firstname_EditText_valid);
        lastname_v = (TextInputLayout) rootView.findViewById(R.id.SignUp_lastname_EditText_valid);
        tel_v = (TextInputLayout) rootView.findViewById(R.id.SignUp_PhoneNumbersignUp_vaild);
        email_v = (TextInputLayout) rootView.findViewById(R.id.SignUp_email_EditText_vaild);
        password_v = (TextInputLayout) rootView.findViewById(R.id.SignUp_passwordforsignup_EditText_valid);
        captcha_v = (TextInputLayout) rootView.findViewById(R.id.SignUp_captcha_EditText_vaild);
        capchaImg = (SimpleDraweeView) rootView.findViewById(R.id.SignUp_captha_img);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.SignUp_radioGroup1);
        submit = (Button) rootView.findViewById(R.id.SignUp_submit_Button);
        scrollView = (ScrollView) rootView.findViewById(R.id.SignUp_ScrollView);
        // The loading layout and SignUpMain are swapped throughout: while a request runs the
        // loading text is shown and the form hidden, and every error path reverses this.
        LinearLayoutLoading = (LinearLayout) rootView.findViewById(R.id.login_LinearLayoutLoading);
        SignUpMain = (LinearLayout) rootView.findViewById(R.id.SignUpMain);
        TextViewLoading = (TextView) rootView.findViewById(R.id.login_TextViewLoading);
        progressBarSign = (ProgressBar) rootView.findViewById(R.id.progressBarSign);
        terms = (TextView) rootView.findViewById(R.id.TermsSignup);

        Birthdate = (EditText) rootView.findViewById(R.id.SignUp_Birtdate_EditText);
        Birthdate_v = (TextInputLayout) rootView.findViewById(R.id.SignUp_Birtdate_EditText_valid);

        //vaerification
        regesterLinearLayout = (LinearLayout) rootView.findViewById(R.id.VarificationLinyar);
        editVarification = (EditText) rootView.findViewById(R.id.editVarification);
        editVarification_v = (TextInputLayout) rootView.findViewById(R.id.editVarification_valid);

        // register sends the code typed into the verification panel; resend asks for a new code
        // and is locked while the countdown runs.
        register = (Button) rootView.findViewById(R.id.SignUp_regestir_Button);

        resend = (Button) rootView.findViewById(R.id.SignUp_regestir_Resend_Button);
        seconds = (TextView) rootView.findViewById(R.id.seconds);

        progressBarRegestir = (ProgressBar) rootView.findViewById(R.id.progressBarRegestir);


        countryKey = (TextView) rootView.findViewById(R.id.phoneCodes);
        tryOther = (TextView) rootView.findViewById(R.id.tryOntherWord);
        phoneLayout = (LinearLayout) rootView.findViewById(R.id.phoneLayout);
        telInstraction = (LinearLayout) rootView.findViewById(R.id.telInstraction);
        telInstraction2 = (LinearLayout) rootView.findViewById(R.id.telInstraction2);

        emailLayout = (LinearLayout) rootView.findViewById(R.id.emailLayout);

        // Only looks up views here; listeners and requests are set up in onActivityCreated, once
        // the activity is available.
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Master_.scrolling.hide(3);
        // Locks the navigation drawer closed so it cannot be opened while the form is shown.
        Master_.master.drawer1.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The fragment must be created with arguments; a value of "email" selects the email flow,
        // and any other value selects the phone flow.
        String Email = getArguments().getString(GlobalConstants.getArguments_Text_);
        // The device's ANDROID_ID is sent as androidId with each registration request.
        androidId = Settings.Secure.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        firstname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Capitalises only the first letter typed. Typing "j" gives "j", which differs from
            // "J" and has length 1, so the text is cleared and "J" appended. Clearing fires this
            // again with "", and appending fires it with "J"; both equal their upper case, so the
            // recursion stops. Later letters, and text pasted in one step such as "john", are left
            // as they are.
            @Override
            public void afterTextChanged(Editable et) {
                String s = et.toString();
                if (!s.equals(s.toUpperCase())) {
                    if (s.length() == 1) {
                        s = s.toUpperCase();
                        firstname.setText("");
                        firstname.append(s);
                    }
                }

            }
        });
        lastname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable et) {
                String s = et.toString();
                if (!s.equals(s.toUpperCase())) {
                    if (s.length() == 1) {
                        s = s.toUpperCase();
                        lastname.setText("");
                        lastname.append(s);
                    }
                }
            }
        });

        // Email mode shows only the email field; phone mode shows the phone field and its two
        // instruction blocks. signUpType records the choice for submit.
        if (Email.equals("email")) {
            signUpType = 1;
            emailLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            telInstraction.setVisibility(View.GONE);
            telInstraction2.setVisibility(View.GONE);
        } else {
            emailLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            telInstraction.setVisibility(View.VISIBLE);
            telInstraction2.setVisibility(View.VISIBLE);
            signUpType = 0;
        }

        // Layout direction 0 is left-to-right, so the country code and number keep their order in
        // right-to-left locales; the call needs API 17 or later.
        if (android.os.Build.VERSION.SDK_INT > 16)
            phoneLayout.setLayoutDirection(0);


        // Multiplying the spinner drawable by opaque green tints the verification progress bar;
        // the same filter is applied to the sign-up spinner below.
        progressBarRegestir.getIndeterminateDrawable().setColorFilter(
                0xFF00FF00, android.graphics.PorterDuff.Mode.MULTIPLY);

        // LinkMovementMethod makes links in the terms text respond to taps.
        terms.setMovementMethod(LinkMovementMethod.getInstance());

        progressBarSign.getIndeterminateDrawable().setColorFilter(
                0xFF00FF00, android.graphics.PorterDuff.Mode.MULTIPLY);

        // The captcha reply (tag 0) is a file name that StringOnSuccess turns into an image URL;
        // the phone code reply (tag -5) is a JSON array handled in JSONArrayOnSuccess.
        Master_.HTTP.get_("captchaimg", null, this, 0);
        Master_.HTTP.get_("register/getPhoneCodes", null, this, -5);

        submit.setOnClickListener(this);
        register.setOnClickListener(this);
        resend.setOnClickListener(this);
        tryOther.setOnClickListener(this);
        Birthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(v);

            }
        });
        // Shows a Done key on the keyboard for the last field of the form.
        captcha.setImeOptions(EditorInfo.IME_ACTION_DONE);
        captcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Either an Enter key press or the Done action submits the form. Returning false
                // leaves the event unconsumed, so the keyboard's default handling still runs.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE)) {

                    submit.performClick();


                }
                return false;
            }
        });

        countryKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the current code list and the countryKey view; submit later reads the
                // selected code back from countryKey's text.
                AlertDialogFunction.phoneListDialog(phoneCodes, mActivity, countryKey);
            }
        });


    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        if (tag == 1) {
            JSONObject Jo = response;
            int status;
            String reason;
            try {
                if (Jo.has("status"))
                    status = Jo.getInt("status");
                else
                    status = 0;
                if (Jo.has("reason"))
                    reason = Jo.getString("reason");
                if (status == 1) {
                    JsonDecoding.install_JSON_SignUp(mActivity,
                            response);

                    Master_.db.SetApp("login", response.toString(), 1,
                            mActivity, this);
                    GCMAsyncTask GCMAsyncTask = new GCMAsyncTask(mActivity);
                    GCMAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

        // Shows the first code as the default, so the reply must hold at least one entry.
        if (tag == -5) {
            phoneCodes = JsonDecoding.install_JSON_PhoneCods(mActivity, response);
            countryKey.setText("+" + phoneCodes.get(0).name);
        }
    }


    @Override
    public void StringOnSuccess(String response, int tag) {
        // Logs every string reply before it is dispatched by tag.
        Log.e("df", response.toString());

        // Tag 66 answers no request now. Apart from "right", each reply names the field
        // the server rejected; the form is shown again and chek_valid marks that field. "block"
        // only shows a dialog that cannot be cancelled.
        if (tag == 66) {
            if (response.equals("right")) {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("email", emailValue);
                paramMap.put("password", passwordValue);
                Master_.HTTP.get_("login", paramMap, this,
                        1);
            } else if (response.equals("fName")) {

                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("fName");
            } else if (response.equals("tel")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("tel");
            } else if (response.equals("lName")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                lastname_v.setError(mActivity.getResources().getString(
                        R.string.pleaseenteryourlastname_st));
                chek_valid("lName");
            } else if (response.equals("email")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("email1");
            } else if (response.equals("email2")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("email2");
            } else if (response.equals("password")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("password1");

            } else if (response.equals("captcha")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("captcha");
                captcha.setText("");
                Master_.HTTP.get_("captchaimg", null, this, 0);

            } else if (response.equals("bDate")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("bDate1");

            } else if (response.equals("block")) {
                MaterialDialog alertDialog = new MaterialDialog.Builder(mActivity)
                        .title(R.string.BlocedDevice_st)
                        .content(R.string.BlocedDeviceDesc_st)
                        .positiveText(R.string.ok_st)

                        .cancelable(false)
                        .show();
            }
        } else if (tag == 0) {
            // The reply is the captcha file name; it is joined to the server address under
            // "captcha/" and loaded into the image view.
            String imageURL = GlobalConstants.server_site + "captcha/" + response;
            PublicMethods.setImageLoader(capchaImg, imageURL);

        } else if ((tag == 1)) {
            // A numeric reply is the rand token of a phone registration. The form and loading view
            // are hidden, the verification panel is shown, and the resend countdown starts; submit
            // stays disabled because the form is no longer visible.
            if (isLong(response)) {
                rand = response;
                regesterLinearLayout.setVisibility(View.VISIBLE);

                LinearLayoutLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.GONE);
                updateTime();

            } else if (response.equals("fName")) {

                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("fName");
            } else if (response.equals("lName")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                lastname_v.setError(String.valueOf(R.string.pleaseenteryourlastname_st));
                chek_valid("lName");
            } else if (response.equals("tel")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("tel");
            } else if (response.equals("tel2")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("tel2");
            } else if (response.equals("password")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("password");
            } else if (response.equals("captcha")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("captcha");
                Master_.HTTP.get_("captchaimg", null, this, 0);
            } else if (response.equals("bDate")) {
                focusOnView(Birthdate);
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("bDate");
            } else if (response.equals("block")) {
                MaterialDialog alertDialog = new MaterialDialog.Builder(mActivity)
                        .title(R.string.BlocedDevice_st)
                        .content(R.string.BlocedDeviceDesc_st)
                        .positiveText(R.string.ok_st)

                        .cancelable(false)
                        .show();
            }
        } else if ((tag == 2)) {

        } else if (tag == 3) {
            if (response.equals("1")) {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("tel", telValue);
                paramMap.put("password", passwordValue);
                Master_.HTTP.get_("login", paramMap, this,
                        1);

            } else {
                // Wraps the activity in the Holo light dialog theme so this AlertDialog uses that
                // style.
                ContextThemeWrapper ctw = new ContextThemeWrapper(mActivity, android.R.style.Theme_Holo_Light_Dialog);
                new AlertDialog.Builder(ctw)
                        .setTitle(mActivity.getResources().getString(R.string.VerificationErrorTitle_st))
                        .setMessage(mActivity.getResources().getString(R.string.VerificationErrorDesc_st))
                        .setPositiveButton(mActivity.getResources().getString(R.string.ok_st), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();


            }
            register.setEnabled(true);
            register.getBackground().setAlpha(255);
            progressBarRegestir.setVisibility(View.INVISIBLE);
        } else if (tag == 11) {
            if (response.equals("1")) {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("email", emailValue);
                paramMap.put("password", passwordValue);
                Master_.HTTP.get_("login", paramMap, this,
                        1);
            } else if (response.equals("fName")) {

                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("fName");
            } else if (response.equals("lName")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                lastname_v.setError(mActivity.getResources().getString(
                        R.string.pleaseenteryourlastname_st));
                chek_valid("lName");
            } else if (response.equals("email")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("email1");
            } else if (response.equals("email2")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("email2");
            } else if (response.equals("password")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("password1");

            } else if (response.equals("captcha")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("captcha1");
                captcha.setText("");
                Master_.HTTP.get_("captchaimg", null, this, 0);

            } else if (response.equals("bDate")) {
                submit.setEnabled(true);
                LinearLayoutLoading.setVisibility(View.GONE);
                TextViewLoading.setVisibility(View.GONE);
                SignUpMain.setVisibility(View.VISIBLE);
                chek_valid("bDate1");

            } else if (response.equals("block")) {
                MaterialDialog alertDialog = new MaterialDialog.Builder(mActivity)
                        .title(R.string.BlocedDevice_st)
                        .content(R.string.BlocedDeviceDesc_st)
                        .positiveText(R.string.ok_st)

                        .cancelable(false)
                        .show();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; the birth date field and the country code have their
        // own listeners.
        switch (v.getId()) {

            // Restarts the countdown before asking the server to send the code again with the same
            // tel and rand. The reply arrives with tag 1000.
            case R.id.SignUp_regestir_Resend_Button: {


                updateTime();
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("tel", telValue.trim());
                paramMap.put("rand", rand);


                Master_.HTTP.get_("register/submitVerification", paramMap, this,
                        1000);


                break;
            }
            // Requests a fresh captcha image with an empty parameter map; the reply comes back
            // with tag 0.
            case R.id.tryOntherWord:
                HashMap<String, String> paramMap2 = new HashMap<>();

                Master_.HTTP.get_("captchaimg", paramMap2, this, 0);

                break;

            case R.id.SignUp_submit_Button:

                // Disabled first so a second tap cannot send a second request; every exit path
                // below enables it again.
                submit.setEnabled(false);
                // Retrieve the value entered in the text field
                Sucess = true;
                sexValue = "";
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // When no radio button is checked, the checked id is -1 and the lookup gives null;
                // reading its text then throws, the catch below swallows it, and sexValue stays
                // empty so the gender check fails.
                radioSexButton = (RadioButton) mActivity.findViewById(selectedId);
                firstName = firstname.getText().toString();
                lastName = lastname.getText().toString();

                // Normalises the phone number. With code "+44", typing "0123456" parses to
                // "123456" (the leading zero is lost), whose first two digits "12" are not "44",
                // so the result is "44123456". Typing "44123456" instead has its "44" stripped to
                // "123456" and comes out as "44123456" too.
                if (signUpType == 0) {
                    telValue = tel.getText().toString();
                    telValue = telValue.replace("+", "");

                    // The plus sign is removed first, so "+44123456" passes; spaces, letters or an
                    // empty field fail and show the enter-phone error.
                    if (!isLong(telValue)) {
                        submit.setEnabled(true);
                        LinearLayoutLoading.setVisibility(View.GONE);
                        TextViewLoading.setVisibility(View.GONE);
                        SignUpMain.setVisibility(View.VISIBLE);
                        chek_valid("tel3");
                        break;
                    }
                    // Parsing and printing back drops leading zeros.
                    Long tLong = Long.parseLong(telValue);
                    telValue = tLong.toString();
                    country = countryKey.getText().toString().replace("+", "");
                    lingth = country.length();
                    // The code is stripped only when the number is longer than the code, so a
                    // number that is just the code is kept whole.
                    if (telValue.length() > lingth &&
                            telValue.subSequence(0, lingth).equals(country.trim())) {
                        telValue = telValue.substring(lingth);
                    }
                    // Fewer than three digits left after removing the code counts as an invalid
                    // number.
                    if (telValue.length() < 3) {
                        submit.setEnabled(true);
                        LinearLayoutLoading.setVisibility(View.GONE);
                        TextViewLoading.setVisibility(View.GONE);
                        SignUpMain.setVisibility(View.VISIBLE);
                        chek_valid("tel4");
                        break;
                    }

                    // Re-adds the code so telValue always begins with the country code;
                    // signupphone relies on this to split it again.
                    telValue = countryKey.getText().toString().replace("+", "") + telValue;
                } else {
                    // The email branch only checks for an empty field and does not leave the
                    // switch, so the checks below still run; if one of them also fails, its branch
                    // turns off the email error and takes focus.
                    emailValue = email.getText().toString();
                    // matches("") is true only for an empty string; text with only spaces passes.
                    if (emailValue.matches("")) {
                        Sucess = false;

                        submit.setEnabled(true);
                        LinearLayoutLoading.setVisibility(View.GONE);
                        TextViewLoading.setVisibility(View.GONE);
                        SignUpMain.setVisibility(View.VISIBLE);
                        email_v.setError(mActivity.getResources().getString(R.string.checkEmaol_st));
                        firstname_v.setErrorEnabled(false);
                        lastname_v.setErrorEnabled(false);
                        password_v.setErrorEnabled(false);
                        captcha_v.setErrorEnabled(false);
                        Birthdate_v.setErrorEnabled(false);
                        editVarification_v.setErrorEnabled(false);
                        tel_v.setErrorEnabled(false);

                        focusOnView(email);
                        YoYo.with(Techniques.Shake).playOn(email);

                    }
                }

                passwordValue = password.getText().toString();
                captchaValue = captcha.getText().toString();
                birthDateValue = Birthdate.getText().toString();
                try {
                    sexValue = radioSexButton.getText().toString();
                } catch (NullPointerException e) {
                }


                // The checks run in a fixed order: first name, last name, password, birth date,
                // sex, captcha, password length. Only the first failure is reported, and each
                // failure turns off the errors of the other fields.
                if (firstName.matches("")) {
                    Sucess = false;

                    submit.setEnabled(true);
                    LinearLayoutLoading.setVisibility(View.GONE);
                    TextViewLoading.setVisibility(View.GONE);
                    SignUpMain.setVisibility(View.VISIBLE);
                    firstname_v
                            .setError(mActivity.getResources().getString(R.string.Pleaseenteryourfirstname_st));
                    lastname_v.setErrorEnabled(false);
                    email_v.setErrorEnabled(false);
                    password_v.setErrorEnabled(false);
                    captcha_v.setErrorEnabled(false);
                    Birthdate_v.setErrorEnabled(false);
                    editVarification_v.setErrorEnabled(false);
                    tel_v.setErrorEnabled(false);

                    focusOnView(firstname);
                    YoYo.with(Techniques.Shake).playOn(firstname);
                } else if (lastName.matches("")) {
                    Sucess = false;

                    submit.setEnabled(true);
                    LinearLayoutLoading.setVisibility(View.GONE);
                    TextViewLoading.setVisibility(View.GONE);
                    SignUpMain.setVisibility(View.VISIBLE);
                    lastname_v.setError(mActivity.getResources().getString(
                            R.string.pleaseenteryourlastname_st));
                    firstname_v.setErrorEnabled(false);
                    email_v.setErrorEnabled(false);
                    password_v.setErrorEnabled(false);
                    captcha_v.setErrorEnabled(false);
                    Birthdate_v.setErrorEnabled(false);
                    editVarification_v.setErrorEnabled(false);
                    tel_v.setErrorEnabled(false);

                    focusOnView(lastname);
                    YoYo.with(Techniques.Shake).playOn(lastname);
                } else if (passwordValue.matches("")) {
                    Sucess = false;

                    submit.setEnabled(true);
                    LinearLayoutLoading.setVisibility(View.GONE);
                    TextViewLoading.setVisibility(View.GONE);
                    SignUpMain.setVisibility(View.VISIBLE);
                    password_v.setError(mActivity.getResources().getString(R.string.enterpassword));
                    firstname_v.setErrorEnabled(false);
                    lastname_v.setErrorEnabled(false);
                    email_v.setErrorEnabled(false);
                    captcha_v.setErrorEnabled(false);
                    Birthdate_v.setErrorEnabled(false);
                    editVarification_v.setErrorEnabled(false);
                    tel_v.setErrorEnabled(false);

                    focusOnView(password);
                    YoYo.with(Techniques.Shake).playOn(password);
                } else if (birthDateValue.matches("")) {
                    Sucess = false;

                    submit.setEnabled(true);
                    LinearLayoutLoading.setVisibility(View.GONE);
                    TextViewLoading.setVisibility(View.GONE);
                    SignUpMain.setVisibility(View.VISIBLE);
                    Birthdate_v.setError(mActivity.getResources().getString(R.string.enterBdate));
                    firstname_v.setErrorEnabled(false);
                    lastname_v.setErrorEnabled(false);
                    email_v.setErrorEnabled(false);
                    password_v.setErrorEnabled(false);
                    captcha_v.setErrorEnabled(false);
                    editVarification_v.setErrorEnabled(false);
                    tel_v.setErrorEnabled(false);

                    focusOnView(Birthdate);
                    YoYo.with(Techniques.Shake).playOn(Birthdate);
                } else if (sexValue.matches("")) {
                    Sucess = false;
                    Toast.makeText(mActivity,
                            mActivity.getResources().getString(R.string.entergender),
                            Toast.LENGTH_SHORT).show();

                    submit.setEnabled(true);
                    LinearLayoutLoading.setVisibility(View.GONE);
                    TextViewLoading.setVisibility(View.GONE);
                    SignUpMain.setVisibility(View.VISIBLE);
                    firstname_v.setErrorEnabled(false);
                    lastname_v.setErrorEnabled(false);
                    email_v.setErrorEnabled(false);
                    password_v.setErrorEnabled(false);
                    captcha_v.setErrorEnabled(false);
                    editVarification_v.setErrorEnabled(false);
                    tel_v.setErrorEnabled(false);
                    Birthdate_v.setErrorEnabled(false);
                    focusOnView(Birthdate);
                    YoYo.with(Techniques.Shake).playOn(radioGroup);

                } else if (captchaValue.matches("")) {
                    Sucess = false;

                    submit.setEnabled(true);
                    LinearLayoutLoading.setVisibility(View.GONE);
                    TextViewLoading.setVisibility(View.GONE);
                    SignUpMain.setVisibility(View.VISIBLE);
                    captcha_v.setError(mActivity.getResources().getString(
                            R.string.PleaseEntertheTextinthePhoto));
                    firstname_v.setErrorEnabled(false);
                    lastname_v.setErrorEnabled(false);
                    email_v.setErrorEnabled(false);
                    password_v.setErrorEnabled(false);
                    Birthdate_v.setErrorEnabled(false);
                    editVarification_v.setErrorEnabled(false);
                    tel_v.setErrorEnabled(false);

                    focusOnView(captcha);
                    captcha.requestFocus();

                    YoYo.with(Techniques.Shake).playOn(captcha);
                } else if (passwordValue.length() <= 4) {
                    Sucess = false;

                    submit.setEnabled(true);
                    LinearLayoutLoading.setVisibility(View.GONE);
                    TextViewLoading.setVisibility(View.GONE);
                    SignUpMain.setVisibility(View.VISIBLE);
                    password_v.setError(mActivity.getResources().getString(
                            R.string.Passwordmustbemorethansixcharacter_st));
                    firstname_v.setErrorEnabled(false);
                    lastname_v.setErrorEnabled(false);
                    email_v.setErrorEnabled(false);
                    captcha_v.setErrorEnabled(false);
                    Birthdate_v.setErrorEnabled(false);
                    editVarification_v.setErrorEnabled(false);
                    tel_v.setErrorEnabled(false);

                    focusOnView(password);

                }

                // Converts the localised button label to "1" for male or "0" for female; a label
                // that matches neither is sent unchanged.
                if (Sucess == true) {
                    if (sexValue.equals(mActivity.getResources().getString(R.string.male_st))) {
                        sexValue = "1";
                    } else if (sexValue.equals(mActivity.getResources().getString(R.string.femal_st))) {
                        sexValue = "0";
                    }
                    HashMap<String, String> paramMap = new HashMap<>();
                    // The phone flow first asks the user to confirm the full number. Yes shows the
                    // loading view and calls signupphone; No only enables submit again. The
                    // callback reads the fields when it is tapped, not when the dialog opens.
                    if (signUpType == 0) {
                        new MaterialDialog.Builder(mActivity)
                                .title(R.string.msgphone)
                                .content(telValue)
                                .negativeText(R.string.No_st)
                                .positiveText(R.string.Yes_st)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        LinearLayoutLoading.setVisibility(View.VISIBLE);
                                        TextViewLoading.setVisibility(View.VISIBLE);
                                        SignUpMain.setVisibility(View.GONE);

                                        signupphone(firstName, lastName, birthDateValue, sexValue, captchaValue);
                                        dialog.dismiss();
                                    }
                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        submit.setEnabled(true);
                                    }
                                })
                                .show();
                    } else {


                        // The email flow sends the form to register at once, with tag 11 for the
                        // reply.
                        LinearLayoutLoading.setVisibility(View.VISIBLE);
                        TextViewLoading.setVisibility(View.VISIBLE);
                        SignUpMain.setVisibility(View.GONE);


                        paramMap.put("fName", firstName.trim());
                        paramMap.put("lName", lastName.trim());
                        paramMap.put("email", emailValue.trim());
                        paramMap.put("password", passwordValue.trim());
                        paramMap.put("bDate", birthDateValue.trim());
                        paramMap.put("sex", sexValue);
                        paramMap.put("captcha", captchaValue);
                        paramMap.put("androidId", androidId);

                        Master_.HTTP.get_("register", paramMap, this,
                                11);
                    }

                }

                break;

            case R.id.SignUp_regestir_Button:
                // Dims the button to about half opacity and shows the spinner while the code is
                // checked; the tag 3 reply undoes both.
                register.setEnabled(false);
                register.getBackground().setAlpha(125);
                progressBarRegestir.setVisibility(View.VISIBLE);
                // An empty or spaces-only code shakes the field and restores the button without
                // any request.
                if (editVarification.getText().toString().trim().matches("")) {
                    YoYo.with(Techniques.Shake).playOn(editVarification);
                    register.getBackground().setAlpha(255);
                    progressBarRegestir.setVisibility(View.INVISIBLE);
                    register.setEnabled(true);
                    break;
                }

                // Sends the full phone number, the rand token from registration and the typed
                // code, with tag 3 for the reply.
                HashMap<String, String> paramMaps = new HashMap<>();
                paramMaps.put("tel", telValue.trim());
                paramMaps.put("rand", rand);
                paramMaps.put("code", editVarification.getText().toString().trim());

                Master_.HTTP.get_("register/submitVerification", paramMaps, this, 3);
                break;


            default:
                break;
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity for later use by the view callbacks, timers and dialogs.
        mActivity = activity;
    }

    @Override
    public void active(int tag) {

        // Makes the same call as onActivityCreated each time the screen becomes active again.
        Master_.scrolling.hide(3);

    }

    @Override
    public void deactivate(int tag) {

    }

    @Override
    public void update(int tag) {

    }

    @Override
    public void SetApp_db(String Key, int tag) {

    }

    @Override
    public void SetCache_db(String Key, int tag) {

    }

    @Override
    public void GetApp_db(String Key, String Value, int tag) {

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

    /**
     * Builds the birth date dialog on the UI thread. The maximum date is the current time, so
     * future dates cannot be picked. Both the OK container and its label write the date, and both
     * the cancel container and its label close the dialog, so a tap on either part works.
     */
    public void selectDate(View view) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(mActivity);
                dialog.setTitle(Master_.master.getResources().getString(R.string.Birthday_st));
                dialog.setContentView(R.layout.datelayout);


                DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);

                RoundRelativeLayout okround = (RoundRelativeLayout) dialog
                        .findViewById(R.id.okround);
                RoundRelativeLayout cancelround = (RoundRelativeLayout) dialog
                        .findViewById(R.id.cancelroundview);
                TextView oktv = (TextView) dialog.findViewById(R.id.oktv);
                TextView canceltv = (TextView) dialog
                        .findViewById(R.id.canceltv);


                Calendar calendar = Calendar.getInstance();

                datePicker.setMaxDate(calendar.getTimeInMillis());

                delegate = cancelround.getDelegate();
                delegate.setBackgroundColor(Color.parseColor("#33297A"));

                delegate = okround.getDelegate();
                delegate.setBackgroundColor(Color.parseColor("#33297A"));
                okround.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DatePicker months count from 0, so 1 is added: March comes back as 2 and
                        // is written as 3.
                        populateSetDate(datePicker.getYear(),
                                datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth());
                        dialog.dismiss();
                    }
                });

                oktv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        populateSetDate(datePicker.getYear(),
                                datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth());
                        dialog.dismiss();
                    }
                });
                cancelround.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                canceltv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                dialog.show();


            }
        });

    }

    /**
     * Writes the date as year-month-day with two-digit month and day: (1990, 3, 7) gives
     * "1990-03-07" and (1990, 12, 25) gives "1990-12-25".
     */
    public void populateSetDate(int year, int month, int day) {
        String m;
        if (month <= 9) {
            m = "0" + month;
        } else {
            m = String.valueOf(month);
        }
        String d;
        if (day <= 9) {
            d = "0" + day;
        } else {
            d = String.valueOf(day);
        }

        Birthdate.setText(year + "-" + m + "-" + d);

    }

    /**
     * True only when Long.parseLong accepts the string: "12345" gives true, while "", "12a", null
     * and numbers beyond the long range give false.
     */
    public static boolean isLong(String s) {
        boolean numeric = true;

        try {
            Long num = Long.parseLong(s);
        } catch (NumberFormatException e) {
            numeric = false;
        }

        return numeric;
    }

    /**
     * Seconds left on the resend countdown; stopTime sets it back to 30 for the next run.
     */
    int time = 30;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Locks resend and starts a timer that ticks at once and then every 1000 ms. Each tick runs on
     * the UI thread and lowers time by one: the first tick shows 29, the display goes down to 2,
     * and the tick that reaches 1 calls stopTime, about 28 seconds after the start.
     */
    private void updateTime() {
        seconds.setVisibility(View.VISIBLE);
        resend.setEnabled(false);
        resend.getBackground().setAlpha(125);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        time--;
                        if (time <= 1) {
                            stopTime();
                        } else
                            seconds.setText(time + "");
                    }
                });
            }
        };
        // A new Timer is made for each countdown, because stopTime cancels the old one and a
        // cancelled Timer cannot schedule again.
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);

    }

    /**
     * Maps a key to one field: sets that field's error text, turns off the error on the other
     * layouts, then scrolls or focuses the field and shakes it. A key with no case does nothing.
     * Local checks in submit and server replies both use it, and suffixed keys such as "email1" or
     * "password1" pick the message for a particular reply.
     */
    private void chek_valid(String tool) {
        switch (tool) {
            case "fName":
                firstname_v
                        .setError(mActivity.getResources().getString(R.string.Pleaseenteryourfirstname_st));
                lastname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);
                tel_v.setErrorEnabled(false);
                firstname.requestFocus();
                YoYo.with(Techniques.Shake).playOn(firstname);

                break;
            case "lName":
                lastname_v.setError(mActivity.getResources().getString(
                        R.string.pleaseenteryourlastname_st));
                firstname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);
                tel_v.setErrorEnabled(false);

                focusOnView(lastname);
                YoYo.with(Techniques.Shake).playOn(lastname);
                break;
            // The phone cases differ only in message: "tel" says the number is already registered,
            // "tel2" and "tel4" ask to check the number, and "tel3" asks for a number. None of
            // them turns off tel_v, since it is the field being marked.
            case "tel":
                tel_v.setError("" + mActivity.getResources().getString(
                        R.string.PhoneNumberAlredyExisit_st));
                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);

                focusOnView(tel);
                YoYo.with(Techniques.Shake).playOn(tel);
                break;
            case "tel2":
                tel_v.setError("" + mActivity.getResources().getString(
                        R.string.checkPhone_st));
                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);

                focusOnView(tel);
                YoYo.with(Techniques.Shake).playOn(tel);
                break;
            case "password":
                password_v.setError(mActivity.getResources().getString(
                        R.string.Passwordmustbemorethansixcharacter_st));
                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);
                tel_v.setErrorEnabled(false);

                focusOnView(password);
                YoYo.with(Techniques.Shake).playOn(password);
                break;
            case "captcha":
                captcha_v.setError(mActivity.getResources().getString(R.string.ThepictureisWrongpleasetryagain_st));
                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);
                tel_v.setErrorEnabled(false);

                // The scroll to the bottom is posted to the handler so it runs after the current
                // layout pass, when the captcha field at the end of the form has its final
                // position.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });

                captcha.requestFocus();

                YoYo.with(Techniques.Shake).playOn(captcha);
                break;

            case "bDate":
                Birthdate_v.setError(mActivity.getResources().getString(R.string.enterBdate));
                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);
                tel_v.setErrorEnabled(false);

                focusOnView(Birthdate);
                YoYo.with(Techniques.Shake).playOn(Birthdate);
                break;

            case "email1":
                email_v.setError(mActivity.getResources().getString(R.string.Thisemailisalreadyin_st));

                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);
                tel_v.setErrorEnabled(false);

                focusOnView(email);
                YoYo.with(Techniques.Shake).playOn(email);

                break;
            case "email2":
                email_v.setError(mActivity.getResources().getString(R.string.Emailisnotcorrect_st));
                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);
                tel_v.setErrorEnabled(false);

                focusOnView(email);
                YoYo.with(Techniques.Shake).playOn(email);
                break;
            case "password1":
                password_v.setError(mActivity.getResources().getString(
                        R.string.Passwordmustbemorethansixcharacter_st));
                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);
                tel_v.setErrorEnabled(false);

                focusOnView(password);
                YoYo.with(Techniques.Shake).playOn(password);
                break;
            case "captcha1":
                captcha_v.setError(mActivity.getResources().getString(R.string.ThepictureisWrongpleasetryagain_st));
                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);
                tel_v.setErrorEnabled(false);

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });

                captcha.requestFocus();

                YoYo.with(Techniques.Shake).playOn(captcha);

                break;

            case "bDate1":
                Birthdate_v.setError(mActivity.getResources().getString(R.string.enterBdate));
                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);
                tel_v.setErrorEnabled(false);

                focusOnView(Birthdate);
                YoYo.with(Techniques.Shake).playOn(Birthdate);
                break;

            case "tel3":
                tel_v.setError(mActivity.getResources().getString(R.string.enterphone));
                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);

                YoYo.with(Techniques.Shake).playOn(tel);
                focusOnView(tel);
                break;
            case "tel4":
                tel_v.setError(mActivity.getResources().getString(R.string.checkPhone_st));
                firstname_v.setErrorEnabled(false);
                lastname_v.setErrorEnabled(false);
                email_v.setErrorEnabled(false);
                password_v.setErrorEnabled(false);
                captcha_v.setErrorEnabled(false);
                Birthdate_v.setErrorEnabled(false);
                editVarification_v.setErrorEnabled(false);

                focusOnView(tel);
                YoYo.with(Techniques.Shake).playOn(tel);
                break;

        }
    }

    /**
     * Ends the countdown: shakes resend and makes it usable again, cancels the timer, hides the
     * seconds text and resets time to 30 so the next updateTime starts from the full count.
     */
    private void stopTime() {
        YoYo.with(Techniques.Shake).playOn(resend);
        resend.setEnabled(true);
        resend.getBackground().setAlpha(255);
        timer.cancel();
        seconds.setText("0");
        seconds.setVisibility(View.INVISIBLE);
        time = 30;
    }

    /**
     * Posts the scroll so it runs after pending layout. smoothScrollTo places the field's bottom
     * edge, measured in its parent, at the top of the scroll view.
     */
    private final void focusOnView(final EditText edit) {
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, edit.getBottom());
            }
        });
    }

    /**
     * Only the name, birth date, sex and captcha come in as arguments. telValue, passwordValue,
     * lingth, country and androidId are read from fields, so the phone branch of submit must have
     * run first. The reply arrives with tag 1.
     */
    public void signupphone(String firstName, String lastName, String birthDateValue, String sexValue, String captcha) {
        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("fName", firstName.trim());
        paramMap.put("lName", lastName.trim());
        paramMap.put("tel", telValue.trim());
        paramMap.put("password", passwordValue.trim());
        paramMap.put("bDate", birthDateValue.trim());
        paramMap.put("sex", sexValue);
        paramMap.put("captcha", captcha);
        paramMap.put("androidId", androidId);

        // Submit rebuilt telValue as code plus local number, so the prefix normally matches. With
        // telValue "44123456" and lingth 2, tel2 is "123456" and country is "44", sent alongside
        // the full number.
        if (telValue.subSequence(0, lingth).equals(country.trim())) {
            paramMap.put("tel2", telValue.substring(lingth));
            paramMap.put("country", countryKey.getText().toString().replace("+", ""));

        }


        Log.e("df","ttryrtyrtyr");
        Master_.HTTP.get_("register/regByTel", paramMap, this,
                1);

    }

}
