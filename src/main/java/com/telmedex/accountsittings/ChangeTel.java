/*
 * Shows the user's phone numbers in a list and lets them add or remove one through server calls.
 * Setup asks the server for the number list (tag 1) and the country phone codes (tag -5), and the
 * first code becomes the default prefix. The add button turns the typed digits into one
 * code-prefixed number and posts it under tag 1. A tap on a row asks for confirmation and posts
 * the removal under tag -1. Each successful add or remove reply loads the list again, so the list
 * is filled only from server data.
 */
package com.telmedex.accountsittings;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telmedex.getterssetters.PhoneCods;
import com.telmedex.utilityfunction.AlertDialogFunction;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.LogIn;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;
import com.telmedex.www.OpenAble;
import com.telmedex.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * this class is to change Phone numbers
 */
public class ChangeTel extends Fragment implements OnLine_, OpenAble,
        AdapterView.OnItemClickListener {
    /**
     * Triggers the add request; the digits typed in addTelet are combined with the prefix shown in
     * countryKey.
     */
    private Button addTel;
    private ListView listTels;
    private EditText  codeED,addTelet;
    private RelativeLayout main;
    /**
     * Rows shown by adapter, replaced on each tag-1 list reply; its size decides whether removal
     * is allowed.
     */
    private ArrayList<EmailsItems> Items;
    private Activity mActivity;
    /**
     * emailtodelete holds the tapped number so the dialog callback, which runs later, can send it.
     */
    private String emailsResponse, emailtodelete;
    private EmailsItems items;
    private CustomeListViewEmails adapter;
    private View viewEmailChange;
    private String Rand = "";
    /**
     * Last normalized number from the add button; a tag-2 "true" reply stores this value as the
     * user's phone number.
     */
    private String email;
    private TextView seconds,countryKey;
    private LinearLayout Vari, phoneLayout;
    /**
     * Starts empty, so the code picker has nothing to list until the tag -5 reply replaces it.
     */
    private ArrayList<PhoneCods> phoneCodes = new ArrayList<PhoneCods>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates and looks up views; listeners and requests wait for onActivityCreated,
        // where mActivity is already set.
        View view = inflater.inflate(R.layout.change_tel, null);
        main = (RelativeLayout) view.findViewById(R.id.main);
        Vari = (LinearLayout) view.findViewById(R.id.VarificationLinyar);
        codeED = (EditText) view.findViewById(R.id.editVarification);
        listTels = (ListView) view.findViewById(R.id.emailsListView);
        addTel = (Button) view.findViewById(R.id.add_Tel);
        addTelet = (EditText) view.findViewById(R.id.add_Telet);
        viewEmailChange = (View) view.findViewById(R.id.viewEmailChange);
        countryKey = (TextView) view
                .findViewById(R.id.phoneCodes);
        seconds = (TextView) view.findViewById(R.id.seconds);
        phoneLayout = (LinearLayout) view.findViewById(R.id.phoneLayout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Master_.scrolling.show(0);
        Master_.scrolling.setTitle(mActivity.getResources().getString(
                R.string.AddnewTel_st));

        // setLayoutDirection exists only from API 17, so older devices skip it. Forcing LTR keeps
        // the "+code" label and the digits in reading order in right-to-left locales.
        if (Build.VERSION.SDK_INT > 16) {
            phoneLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        viewEmailChange.setBackgroundColor(GlobalConstants.color9);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // Both requests send the same empty map; the list reply is handled under tag 1 and the
        // code list under tag -5.
        Master_.HTTP.get_("edit", paramMap, ChangeTel.this, 1);

        // get phoneCodes from server
        Master_.HTTP.get_("register/getPhoneCodes", paramMap, ChangeTel.this, -5);

        // Rows do not take focus, so a tap on a row reaches onItemClick.
        listTels.setItemsCanFocus(false);
        listTels.setOnItemClickListener(this);
        addTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = addTelet.getText().toString();
                // Normalizes input to digits after the country code. With key "+44", "00441234567"
                // loses "00", then "44", and "01234567" loses its single "0". Both become
                // "441234567". Input of three characters or fewer skips this step and is only
                // prefixed.
                email = email.replace("+", "");
                if (email.length() > 3) {
                    if (email.subSequence(0, 2).equals("00")) {
                        email = email.substring(2);
                    }
                    if (email.subSequence(0, 1).equals("0")) {
                        email = email.substring(1);
                    }

                    // lingth is the digit count of the selected code; the length check keeps
                    // substring inside the string before a repeated code is cut off.
                    int lingth = countryKey.getText().toString().replace("+", "").trim().length();
                    if (email.length() >= lingth && email.subSequence(0, lingth)
                            .equals(countryKey.getText().toString().replace("+", "").trim())) {
                        email = email.substring(lingth);
                    }
                }
                email = countryKey.getText().toString().replace("+", "") + email;
                // The full number, prefix included, must reach six characters; "123" with key
                // "+44" gives "44123" and only shakes the field.
                if (email.matches("") || email.length() < 6) {
                    YoYo.with(Techniques.Shake).playOn(addTelet);
                } else {
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    // Tag 1 is shared with the list request; the list arrives in
                    // JSONObjectOnSuccess, while this request's status strings arrive in
                    // StringOnSuccess.
                    paramMap.put("tel", email);
                    Master_.HTTP.get_("edit/addTel2", paramMap,
                            ChangeTel.this, 1);
                }
            }
        });
        countryKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given the current phoneCodes and the countryKey label to update,
                // so it opens with whatever the tag -5 reply loaded.
                AlertDialogFunction.phoneListDialog(phoneCodes, mActivity,
                        countryKey);
            }
        });
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        if (tag == 1) {
            // Each list reply builds a new adapter rather than changing the old one, so rows
            // always match the latest server answer.
            Items = JsonDecoding.install_JSON_Tels(mActivity, response);
            adapter = new CustomeListViewEmails(mActivity,
                    R.layout.change_email, Items);
            listTels.setAdapter(adapter);
        }
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
        if (tag == -5) {
            phoneCodes = JsonDecoding.install_JSON_PhoneCods(mActivity,
                    response);
            // The first entry from the server becomes the default prefix, stored with a leading
            // "+" that the add button strips again.
            countryKey.setText("+" + phoneCodes.get(0).name);
        } else {
            // Any array reply with another tag only redraws the current rows and does not reload
            // them.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void StringOnSuccess(String response, int tag) {
        if (tag == 1) {
            // Both "invalid" and "exist" clear the field and put the reason in its hint; "true"
            // clears the field and reloads the list.
            if (response.equals("invalid")) {
                addTelet.setText("");
                YoYo.with(Techniques.Shake).playOn(addTelet);
                addTelet.setHint("invalid number");
                Rand = "";
            } else if (response.equals("exist")) {
                addTelet.setText("");
                YoYo.with(Techniques.Shake).playOn(addTelet);
                addTelet.setHint("exist number");
                Rand = "";
            } else if (response.equals("true")) {
                HashMap<String, String> paramMap = new HashMap<String, String>();
                Master_.HTTP.get_("edit", paramMap, ChangeTel.this, 1);
                addTelet.setText("");
            }
        } else if (tag == 2) {
            if (response.equals("true")) {
                HashMap<String, String> paramMap = new HashMap<String, String>();
                Master_.HTTP.get_("edit", paramMap, ChangeTel.this, 1);
                // The number saved is the last value built by the add button, not a value taken
                // from the reply.
                LogIn.change(mActivity, "tel", String.valueOf(email));
                GlobalConstants.USER_PhoneNum = email;
            }
        } else if (tag == -1) {
            // After a removal the list is reloaded whatever the reply text is.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            Master_.HTTP.get_("edit", paramMap, ChangeTel.this, 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // get the clicked item
        Object o = parent.getItemAtPosition(position);
        EmailsItems selected = (EmailsItems) o;
        // At least one number must remain; with one row left, the toast is shown instead of the
        // dialog.
        if (Items.size() > 1) {
            emailtodelete = selected.emails.toString();
            // autoDismiss is off, so each button callback closes the dialog itself.
            new MaterialDialog.Builder(mActivity)
                    .title("Delete Phone Number")
                    .content("Are you sure You want to delete this Phone number")
                    .contentColor(Clr.getColor(5))
                    .titleColor(Clr.getColor(0))
                    .positiveColor(
                            Clr.getColor(0))
                    .negativeColor(
                            Clr.getColor(0))
                    .negativeText(R.string.No_st)
                    .positiveText(R.string.ok_st)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Yes
                            HashMap<String, String> paramMap = new HashMap<String, String>();
                            paramMap.put("tel", emailtodelete);
                            Master_.HTTP.get_("edit/removeTel", paramMap,
                                    ChangeTel.this, -1);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }).autoDismiss(false).show();
        } else {
            Toast toast = Toast
                    .makeText(
                            mActivity,
                            mActivity.getResources().getString(
                                    R.string.YouCantDeleteThisPhone_st),
                            Toast.LENGTH_SHORT);
            toast.getView().setBackgroundColor(
                    GlobalConstants.ColorPicker_int);
            toast.show();
        }

    }

    private void updateTime() {
    }

    private void stopTime() {
    }

    int time = 30;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Each run decrements time; while time stays above 1 the label shows it (the first run from 30
     * shows 29), and the run that brings it to 1 calls stopTime instead.
     */
    private Runnable secondsRunnable = new Runnable() {
        @Override
        public void run() {
            --time;
            if (time <= 1) {
                stopTime();
            } else {
                seconds.setText(time + "");
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because every later step, from the title to the dialogs and JSON decoding, uses
        // this activity.
        mActivity = activity;
    }

    @Override
    public void active(int tag) {
        // Sets the same title as setup when this screen becomes active again.
        Master_.scrolling.show(0);
        Master_.scrolling.setTitle(mActivity.getResources().getString(
                R.string.AddnewTel_st));
    }

    @Override
    public void deactivate(int tag) {

    }

    @Override
    public void update(int tag) {

    }

}
