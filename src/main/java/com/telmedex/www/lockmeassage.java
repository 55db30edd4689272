/*
 * Shows one button that turns a server-side message lock on or off after asking for a password.
 * onViewCreated picks the button label and help text from GlobalConstants.lock and wires a click
 * that opens a password dialog. Its OK button calls unlock when the flag is 0 and lock otherwise.
 * Both send "privacy/msgLock" with this fragment as callback and a tag. JSONObjectOnSuccess
 * branches on that tag to set GlobalConstants.lock, store it through LogIn.change and move to
 * another screen.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.LogIn;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.HashMap;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mActivity is set only in onAttach and is used by every dialog, toast and keyboard call, so those
 * paths assume the fragment is attached.
 */
public class lockmeassage extends Fragment implements OpenAble, OnLine_ {
    private Activity mActivity;
    private FancyButton save;
    private ImageView imageView;
    private TextView help;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lockmessage, container, false);
        Master_.scrolling.show(0);
        save = (FancyButton) view.findViewById(R.id.save);
        imageView = (ImageView) view.findViewById(R.id.imagelock);
        help = (TextView) view.findViewById(R.id.help);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        save.setTextColor(Color.WHITE);
        // The same Clr.getColor(0) tints the button background and the lock icon below, so both
        // share one colour.
        save.setBackgroundColor(Clr.getColor(0));

        PublicMethods.ChangeIconColor(imageView, Master_.master.getResources().getDrawable(R.drawable.lock), Clr.getColor(0));
        // Only the value 0 selects the unlock label and text; any other value, not just 1, shows
        // the lock label.
        if (GlobalConstants.lock == 0) {
            save.setText(Master_.master.getResources().getString(R.string.unlock));
            help.setText(Master_.master.getResources().getString(R.string.unlockdesc));
        } else {
            save.setText(Master_.master.getResources().getString(R.string.lock));
            help.setText(Master_.master.getResources().getString(R.string.lockdesc));
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time, so the dialog follows the current value
                // even if it changed after the label was set.
                if (GlobalConstants.lock == 0) {

                    AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(mActivity);
                    LayoutInflater li = LayoutInflater.from(mActivity);
                    // Inflated with a null parent because the dialog builder takes the view; the
                    // layout's root parameters are not applied.
                    View promptView = li.inflate(R.layout.custometab, null);
                    builder.setView(promptView);
                    builder.setTitle(Master_.master.getResources().getString(R.string.enterpassword));
                    final EditText pass = (EditText) promptView.findViewById(R.id.password);
                    pass.requestFocus();
                    builder.setPositiveButton(Master_.master.getResources().getString(R.string.ok_st), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // An empty field sends no request and only shows the enter-password
                            // toast.
                            if (pass.getText().toString().length() > 0) {
                                if (pass != null) {
                                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(pass.getWindowToken(), 0);
                                }
                                // Sends status "1" under tag 0, which JSONObjectOnSuccess answers
                                // by setting the lock flag to 1.
                                unlock(pass.getText().toString());
                            } else {
                                Toast.makeText(mActivity, Master_.master.getResources().getString(R.string.enterpassword), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    builder.setNegativeButton(Master_.master.getResources().getString(R.string.Cancel_st), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (pass != null) {
                                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(pass.getWindowToken(), 0);
                            }
                        }
                    });
                    // The keyboard is forced open before the dialog shows so the user can type at
                    // once; both the OK and Cancel handlers hide it again through the field's
                    // window token.
                    pass.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    // Removes any colour filter on the field's background drawable so it is drawn
                    // untinted.
                    pass.getBackground().clearColorFilter();

                    builder.show();
                } else {
                    // Same dialog as the branch above, but a non-empty password goes to lock
                    // instead of unlock.
                    AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(mActivity);
                    LayoutInflater li = LayoutInflater.from(mActivity);
                    View promptView = li.inflate(R.layout.custometab, null);
                    builder.setView(promptView);
                    builder.setTitle(Master_.master.getResources().getString(R.string.enterpassword));
                    final EditText pass = (EditText) promptView.findViewById(R.id.password);
                    pass.requestFocus();
                    builder.setPositiveButton(Master_.master.getResources().getString(R.string.ok_st), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (pass.getText().toString().length() > 0) {
                                if (pass != null) {
                                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(pass.getWindowToken(), 0);
                                }
                                lock(pass.getText().toString());
                            } else {
                                Toast.makeText(mActivity, Master_.master.getResources().getString(R.string.enterpassword), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    builder.setNegativeButton(Master_.master.getResources().getString(R.string.Cancel_st), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (pass != null) {
                                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(pass.getWindowToken(), 0);
                            }
                        }
                    });
                    pass.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    pass.getBackground().clearColorFilter();
                    builder.show();
                }


            }
        });
    }

    @Override
    public void active(int tag) {

    }

    @Override
    public void deactivate(int tag) {

    }

    @Override
    public void update(int tag) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Tag 0 is the reply to unlock and tag 1 the reply to lock. A reply without a "status" key
     * does nothing. Any status other than 1 shows the check-password toast and leaves the flag
     * unchanged.
     */
    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        if (tag == 0) {
            if (response.has("status")) {
                try {
                    if (response.getInt("status") == 1) {
                        // Example: status 1 under tag 0 sets the flag to 1, and LogIn.change then
                        // stores "1" under "lock".
                        GlobalConstants.lock = 1;
                        // newString is 1 only while back() runs and is reset to 0 before the
                        // Message screen is opened.
                        Master_.newString = 1;
                        Master_.master.back();
                        Master_.newString = 0;
                        // The int is joined to "" so the stored value is the text "0" or "1".
                        LogIn.change(Master_.master, "lock", GlobalConstants.lock + "");
                        // After leaving this screen, the Message screen is opened with zero ids
                        // and an empty string.
                        Master_.master.open_(Master_.types.Message, 0, 0L, null, "");

                    } else
                        Toast.makeText(mActivity, Master_.master.getResources().getString(R.string.checkpassowrd_st), Toast.LENGTH_LONG).show();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (tag == 1) {
            if (response.has("status")) {
                try {
                    if (response.getInt("status") == 1) {
                        // A confirmed lock clears the flag to 0, stores it and only goes back,
                        // without reopening Message.
                        GlobalConstants.lock = 0;
                        LogIn.change(Master_.master, "lock", GlobalConstants.lock + "");
                        Master_.master.back();
                    } else
                        Toast.makeText(mActivity, Master_.master.getResources().getString(R.string.checkpassowrd_st), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

    }

    @Override
    public void StringOnSuccess(String response, int tag) {

    }

    /**
     * Sends status "2" under tag 1, so the reply is handled by the tag 1 branch, which sets the
     * flag to 0.
     */
    void lock(String password) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("status", "2");
        paramMap.put("password", password);
        Master_.HTTP.get_("privacy/msgLock", paramMap, this, 1);
    }

    /**
     * Sends status "1" under tag 0; the password is passed as typed, and empty input never reaches
     * here.
     */
    void unlock(String password) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("status", "1");
        paramMap.put("password", password);
        Master_.HTTP.get_("privacy/msgLock", paramMap, this, 0);
    }
}
