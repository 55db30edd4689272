/*
 * Edits the "about" text of a record chosen through fragment arguments: the current text, a target
 * id and a table number. Pressing the button sends the new text to "update_info/<table>/<id>".
 * Table 3 with id 42 gives "update_info/3/42". Only tables 2 and 3 send anything. Any string reply
 * returns to the previous screen, and JSON replies are ignored.
 */
package com.telmedex.accountsittings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;
import com.telmedex.www.OpenAble;
import com.telmedex.www.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditAbout extends Fragment implements OnLine_, OpenAble {
    private EditText about;
    private Button changebtn;
    Activity mActivity;
    String oldabout;
    private String abouttxt;
    Long id;
    private String response;
    /**
     * Selects the request: 2 and 3 send different blank companion fields, and any other value
     * makes the button do nothing.
     */
    int table;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editabout, null);
        about = (EditText) view.findViewById(R.id.passwordchangeold);
        changebtn = (Button) view.findViewById(R.id.btnchange);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Master_.scrolling.show(0);
        // The arguments must carry all three keys before the activity is created; the text must be
        // non-null, since its length is read next.
        oldabout = getArguments().getString(GlobalConstants.getArguments_Text_);
        id = getArguments().getLong(GlobalConstants.getArguments_target);
        table = getArguments().getInt(GlobalConstants.getArguments_table);
        Master_.scrolling.setTitle(mActivity.getResources().getString(
                R.string.editabout));
        // With no existing text, the placeholder string is shown as a hint in the empty field.
        if (oldabout.length() < 1) {
            about.setHint(mActivity.getResources().getString(R.string.About_st));
        } else {
            // Existing text passes through PublicMethods.readable before the user edits it; the
            // text sent back is whatever the field holds.
            about.setText(PublicMethods.readable(oldabout));
        }
        changebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abouttxt = about.getText().toString();
                HashMap<String, String> paramMap = new HashMap<String, String>();
                if (table == 2) {
                    // Besides the new text, the request sends "id" as "all" and an empty
                    // "information"; table 2 also sends an empty "toFans", and table 3 an empty
                    // "news".
                    paramMap.put("id", "all");
                    paramMap.put("about", about.getText().toString());
                    paramMap.put("toFans", "");
                    paramMap.put("information", "");
                    Master_.HTTP.get_("update_info/2/" + id, paramMap, EditAbout.this,
                            0);
                }else if (table == 3) {
                    paramMap.put("id", "all");
                    paramMap.put("about", about.getText().toString());
                    paramMap.put("news", "");
                    paramMap.put("information", "");
                    Master_.HTTP.get_("update_info/3/" + id, paramMap, EditAbout.this,
                            0);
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
        // The reply content is not checked; every string reply leaves this screen.
        Master_.master.back();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void active(int tag) {
        // Restores this screen's title when it becomes active again.
        Master_.scrolling.setTitle(mActivity.getResources().getString(
                R.string.editabout));
        Master_.scrolling.show(0);
    }

    @Override
    public void deactivate(int tag) {

    }

    @Override
    public void update(int tag) {

    }
}
