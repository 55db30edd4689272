/*
 * Composes a question to the ids chosen earlier and sends it to the ask/add endpoint.
 * onActivityCreated reads GlobalConstants.Askfrom to build the ids value from profile_ask_id, and
 * for 2 it also prefills the text from redirctqustion. It then styles the screen, shows the
 * keyboard and hooks up typing, the anonymity checkbox and the send button. Typing feeds the
 * suggestion helper and a remaining-characters counter. Send shows a progress dialog and calls
 * ask; the JSONObject reply closes the dialog and steps back one or two screens depending on
 * Askfrom.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.FHSuggestanswer;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.HorizontalListView;
import com.telmedex.utilityfunction.PublicMethods;
import com.hanks.library.AnimateCheckBox;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskUploader extends Fragment implements OpenAble, OnLine_ {
    SimpleDraweeView simpleDraweeView;
    AnimateCheckBox animateCheckBox;
    LinearLayout linearLayout;
    EditText editText;
    ImageView back, send;
    TextView count;
    private Activity mActivity;
    /**
     * The ids parameter for ask/add; it stays null when Askfrom is none of 0, 1 or 2.
     */
    String id;
    MaterialDialog.Builder materialDialog;
    MaterialDialog dialog;
    private HorizontalListView horizntalList;
    private FHSuggestanswer fhSuggest;
    private RelativeLayout FHSuggestRelative;
    private ListView FHSuggestListView;
    /**
     * Public and static; while it is false, typing does not reach fhSuggest.
     */
    public static boolean flage = true;
    RelativeLayout header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.askuploader, container, false);
        simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.UserImage);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout9);
        editText = (EditText) view.findViewById(R.id.editText);
        animateCheckBox = (AnimateCheckBox) view.findViewById(R.id.view5);
        count = (TextView) view.findViewById(R.id.textView7);
        header = (RelativeLayout) view.findViewById(R.id.header);
        back = (ImageView) view.findViewById(R.id.back);
        send = (ImageView) view.findViewById(R.id.send);
        FHSuggestRelative = (RelativeLayout) view
                .findViewById(R.id.FHSuggestRelative);
        FHSuggestListView = (ListView) view
                .findViewById(R.id.FHSuggestListView);
        horizntalList = (HorizontalListView) view
                .findViewById(R.id.HotrizantelListView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Master_.scrolling.hide(0);
        if (GlobalConstants.Askfrom == 1) {

            // Askfrom 1 adds a "1." prefix, e.g. "42" becomes "1.42"; 0 and 2 pass profile_ask_id
            // unchanged, such as a list already in "1.<id>" form.
            id = "1." + GlobalConstants.profile_ask_id;
        } else if (GlobalConstants.Askfrom == 0) {

            id = GlobalConstants.profile_ask_id;
        } else if (GlobalConstants.Askfrom == 2) {

            id = GlobalConstants.profile_ask_id;
            // The prefill happens before the watcher is attached, so it neither reaches fhSuggest
            // nor updates the counter.
            editText.setText(PublicMethods
                    .readable(GlobalConstants.redirctqustion));
        }
        Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.ask));
        // Path to the user's own picture, shown when the ask is not anonymous.
        final String profile_path = GlobalConstants.server_file + "1/l/"
                + GlobalConstants.USER_ID + "." + GlobalConstants.USER_RAND
                + ".jpg";
        // Anonymous is the default, so the tinted anno icon shows first instead of the user's
        // picture.
        animateCheckBox.setChecked(true);
        editText.requestFocus();
        PublicMethods.ChangeIconColor(simpleDraweeView, Master_.master.getResources().getDrawable(R.drawable.anno), Clr.getColor(0));
        materialDialog = new MaterialDialog.Builder(mActivity);
        back.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(mActivity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        linearLayout.setBackgroundColor(Clr.getColor(9));
        header.setBackgroundColor(Clr.getColor(0));
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int c) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (flage) {
                    fhSuggest.writing();
                }
                // remaining characters out of 300
                count.setText("" + (300 - s.toString().length()) + "");

            }
        });
        // fhSuggest is created right after the watcher that uses it, and nothing changes the text
        // in between, so afterTextChanged finds it set.
        fhSuggest = new FHSuggestanswer(FHSuggestListView, editText, mActivity,
                FHSuggestRelative, horizntalList);
        animateCheckBox.setUnCheckColor(Clr.getColor(5));
        animateCheckBox.setCircleColor(Clr.getColor(0));
        animateCheckBox.setOnCheckedChangeListener(new AnimateCheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(View buttonView, boolean isChecked) {
                // The avatar previews how the asker will appear: checked shows the tinted anno
                // icon, unchecked loads profile_path.
                if (isChecked) {

                    PublicMethods.ChangeIconColor(simpleDraweeView, Master_.master.getResources().getDrawable(R.drawable.anno), Clr.getColor(0));
                } else {
                    PublicMethods.loaduserimage(simpleDraweeView, profile_path);

                }

            }
        });
        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Empty text sends nothing. Non-empty text shows an indeterminate progress dialog
                // that stays until the reply arrives.
                if (editText.getText().toString().length() > 0) {

                    materialDialog
                            .content(
                                    Master_.master.getResources().getString(
                                            R.string.com_facebook_loading))
                            .progress(true, 0);

                    dialog = materialDialog.build();
                    dialog.show();

                    ask();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                materialDialog.autoDismiss(true);
                Master_.master.back();
            }
        });

    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        // Askfrom 0 and 2 step back twice, leaving the screen before this one too; any other value
        // steps back once.
        dialog.dismiss();
        if (GlobalConstants.Askfrom == 0 || GlobalConstants.Askfrom == 2) {
            Master_.master.back();
            Master_.master.back();
        } else {
            Master_.master.back();
        }
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = activity;
    }

    @Override
    public void StringOnSuccess(String response, int tag) {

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

    void ask() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("q", editText.getText().toString());
        paramMap.put("ids", id);
        // The checkbox state at send time decides the askerVisible value.
        if (animateCheckBox.isChecked()) {
            paramMap.put("askerVisible", "0");// 0=anonymous
        } else {
            paramMap.put("askerVisible", "1");// 1=named
        }
        // Tag 1 is passed along, and the reply arrives in JSONObjectOnSuccess.
        Master_.HTTP.get_("ask/add", paramMap, this, 1);
    }
}
