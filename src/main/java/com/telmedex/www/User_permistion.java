/*
 * Shows another user's chat info, namely name, about text, handle, last-seen time, sex and photo,
 * and lets the current user change that user's chat privacy. onActivityCreated requests "msg/info"
 * with tag 1 for the target id taken from the arguments. JSONObjectOnSuccess fills the views and
 * keeps the reply's id for later requests. Privacy() offers three levels; picking one updates the
 * button and sends "privacy/chat" with tag 2. The reply to that request raises a toast in
 * StringOnSuccess. The photo and the show-profile button both open the user's profile.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_permistion extends Fragment implements OpenAble, OnLine_ {
    private String about;
    /**
     * Target id as returned by the server. It is only set once the tag 1 reply has been handled,
     * and privacy requests send it instead of userid.
     */
    private String id;
    private String rand;
    /**
     * Privacy code from the server: "0" not allowed, "1" allowed, "2" automatic.
     */
    private String per;
    private String last;
    private String url;
    private String name;
    private String sex;
    private long userid;
    private TextView abouttv;
    private TextView sex1;
    private TextView pertv;
    private TextView lasttv;
    private TextView urltv;
    private TextView nametv;
    private SimpleDraweeView simpleDraweeView;
    RoundTextView change;
    RoundTextView changebtn;
    RoundTextView openprofile;
    LinearLayout admob;
    LinearLayout scroll;
    private Activity mActivity;
    /**
     * Last privacy level picked in the dialog (0 to 2), sent as "s". Its values match the per
     * codes.
     */
    int actionid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_permistion, container, false);
        abouttv = view.findViewById(R.id.about);
        sex1 = view.findViewById(R.id.sex);
        pertv = view.findViewById(R.id.per);
        lasttv = view.findViewById(R.id.last);
        urltv = view.findViewById(R.id.url);
        nametv = view.findViewById(R.id.name);
        simpleDraweeView = view.findViewById(R.id.UserImage);
        change = view.findViewById(R.id.change);
        changebtn = view.findViewById(R.id.changebtn);
        openprofile = view.findViewById(R.id.openprofile);
        admob = view.findViewById(R.id.admob);
        scroll = view.findViewById(R.id.scroll);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userid = getArguments().getLong(GlobalConstants.getArguments_target);
        HashMap<String, String> parems = new HashMap<>();
        parems.put("id", String.valueOf(userid));
        Master_.HTTP.get_("msg/info", parems, this, 1);
        // Ads load only when the flag is exactly "1". active() repeats this so ads reload whenever
        // the fragment is shown again.
        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }
        // All three buttons get the same styling: colour 0 for text, stroke and pressed
        // background, and colour 5 for the pressed stroke.
        RoundViewDelegate delegate = change.getDelegate();
        delegate.setBackgroundPressColor(Clr.getColor(0));
        change.setTextColor(Clr.getColor(0));
        delegate.setStrokeColor(Clr.getColor(0));
        delegate.setStrokePressColor(Clr.getColor(5));

        RoundViewDelegate delegate1 = changebtn.getDelegate();
        delegate1.setBackgroundPressColor(Clr.getColor(0));
        changebtn.setTextColor(Clr.getColor(0));
        delegate1.setStrokeColor(Clr.getColor(0));
        delegate1.setStrokePressColor(Clr.getColor(5));

        RoundViewDelegate delegate2 = openprofile.getDelegate();
        delegate2.setBackgroundPressColor(Clr.getColor(0));
        openprofile.setTextColor(Clr.getColor(0));
        delegate2.setStrokeColor(Clr.getColor(0));
        delegate2.setStrokePressColor(Clr.getColor(5));
        openprofile.setText(Master_.master.getResources().getString(R.string.showprofile));
        changebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Privacy();
            }
        });
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // privacy1 is set to 1 before the privacy screen is opened.
                GlobalConstants.privacy1 = 1;
                Master_.master.open_(Master_.types.Privacy_, 0, 0, null, "");
            }
        });
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_.master.open_(Master_.types.profile, 1, userid, null, null);
            }
        });
        openprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_.master.open_(Master_.types.profile, 1, userid, null, null);
            }
        });
    }

    @Override
    public void active(int table_) {
        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }
    }

    @Override
    public void deactivate(int table_) {

    }

    @Override
    public void update(int table_) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        try {
            if (tag == 1) {
                // get throws JSONException for a missing key. The catch below then stops the
                // update at that key, leaving the later views as they were.
                about = response.get("about").toString();
                id = response.get("id").toString();
                rand = response.get("rand").toString();
                per = response.get("per").toString();
                last = response.get("last").toString();
                url = response.get("url").toString();
                name = response.get("name").toString();
                pertv.setText(Master_.master.getResources().getString(R.string.changeprivacyforthisuser));
                // An empty about text hides its view instead of showing a blank line.
                if (about.length() > 0) {
                    abouttv.setText(PublicMethods.readable(about));
                } else {
                    abouttv.setVisibility(View.GONE);
                }
                changebtn.setVisibility(View.VISIBLE);
                openprofile.setVisibility(View.VISIBLE);
                // The change button is shown only for automatic ("2"). Any other per value leaves
                // the button text and the change visibility untouched.
                switch (per) {
                    case "0":
                        changebtn.setText(Master_.master.getResources().getString(R.string.notallowed));
                        change.setVisibility(View.GONE);
                        break;
                    case "1":
                        changebtn.setText(Master_.master.getResources().getString(R.string.allowed));
                        change.setVisibility(View.GONE);
                        break;
                    case "2":
                        changebtn.setText(Master_.master.getResources().getString(R.string.automtic));
                        change.setVisibility(View.VISIBLE);
                        break;
                }
                // last is parsed as an int and compared with TimeMethods.getTime(-1). At or below
                // that value the last-seen time is shown; above it the user is shown as online.
                if (Integer.parseInt(last) <= TimeMethods.getTime(-1)) {
                    lasttv.setText(mActivity.getResources().getString(R.string.lastSeen_st) + " " + TimeMethods.TimeOfPost(Integer.parseInt(last), mActivity));
                } else {
                    lasttv.setText("" + mActivity.getResources().getString(R.string.online_st));
                }
                if (url.length() > 0) {
                    urltv.setText("@" + PublicMethods.readable(url));
                } else {
                    urltv.setVisibility(View.GONE);
                }
                nametv.setText(PublicMethods.readable(name));
                // Image path is built as server_file + "1/l/" + id + "." + rand + ".jpg"; for
                // example, id 42 and rand 7 give ".../1/l/42.7.jpg".
                PublicMethods.setImageLoader(simpleDraweeView, GlobalConstants.server_file + "1/l/" + id + "." + rand + ".jpg");
                // sex is read after the other views are filled, so a missing key leaves them
                // shown. Values other than "0" and "1" leave the sex text unchanged.
                sex = response.get("sex").toString();
                if (sex.equals("0")) {
                    sex1.setText(Master_.master.getResources().getString(R.string.femal_st));
                } else if (sex.equals("1")) {
                    sex1.setText(Master_.master.getResources().getString(R.string.male_st));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

    }

    @Override
    public void StringOnSuccess(String response, int tag) {
        // Only tag 2, the privacy change, shows a toast, and the response text is not checked.
        if (tag == 2) {
            Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.changesuccessfully), Toast.LENGTH_SHORT);
            toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
            toast.show();
        }
    }

    public void Privacy() {
        // The item order matches dialog positions 0 to 2, which equal the per codes the server
        // uses.
        CharSequence items[] = new CharSequence[]{getString(R.string.notallowed), getString(R.string.allowed), getString(R.string.automtic)};
        new MaterialDialog.Builder(mActivity)
                .titleColor(Clr.getColor(0))
                .items(items)
                .itemColor(Clr.getColor(0))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The button and the change visibility are updated before the request is
                        // sent, so they show the new level whatever the server replies.
                        switch (position) {
                            case 0:
                                actionid = 0;
                                changebtn.setText(Master_.master.getResources().getString(R.string.notallowed));
                                change.setVisibility(View.GONE);
                                break;
                            case 1:
                                actionid = 1;
                                changebtn.setText(Master_.master.getResources().getString(R.string.allowed));
                                change.setVisibility(View.GONE);
                                break;
                            case 2:
                                actionid = 2;
                                changebtn.setText(Master_.master.getResources().getString(R.string.automtic));
                                change.setVisibility(View.VISIBLE);
                                break;

                        }
                        HashMap<String, String> parems = new HashMap<>();
                        parems.put("id", "" + id);
                        parems.put("s", "" + actionid);
                        // Tag 2 routes the reply to StringOnSuccess, which shows the success
                        // toast.
                        Master_.HTTP.get_("privacy/chat", parems, User_permistion.this, 2);
                    }
                })
                .show();
    }
}
