/*
 * Edits the title and description of a media item identified by the target id and table from the
 * fragment arguments. On start it picks a URL prefix from the table, fetches the current text with
 * tag 1 and fills the fields in JSONObjectOnSuccess. Save posts both fields to the
 * addTitle_Caption endpoint with tag 0, and a string response pops two screens and reopens the
 * item in the Media view.
 */
package com.telmedex.www;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditPosts extends Fragment implements OpenAble,OnLine_ {

    private RelativeLayout EditRelative;
    private Button saveButton;
    private Button cancelButton;
    private EditText titleED;
    private EditText descED;
    private LinearLayout titleLin;
    private LinearLayout descLin;
    private int table_=0;
    private long target_=0;
    /**
     * Endpoint prefix chosen by setHttpType; it stays empty for tables other than 5, 6, 7 and 16.
     */
    private String Http_Type="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_post_fragment, null);
        EditRelative=(RelativeLayout)view.findViewById(R.id.EditRelative);
        titleED=(EditText)view.findViewById(R.id.EditTitleEditText);
        descED=(EditText)view.findViewById(R.id.EditDescEditText);
        titleLin=(LinearLayout)view.findViewById(R.id.EditTitlelin);
        descLin=(LinearLayout)view.findViewById(R.id.EditDesclin);
        saveButton=(Button)view.findViewById(R.id.SaveEditButton);
        cancelButton=(Button)view.findViewById(R.id.CancelEditButton);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Master_.scrolling.hide(0);
        target_=getArguments().getLong(GlobalConstants.getArguments_target);
        table_=getArguments().getInt(GlobalConstants.getArguments_table);
        EditRelative.setBackgroundColor(GlobalConstants.color9);
        saveButton.setBackgroundColor(GlobalConstants.ColorPicker_int);
        cancelButton.setBackgroundColor(GlobalConstants.ColorPicker_int);
        // Must run before the fetch below so that the prefix is set; table 6 and target 42 request
        // video/getDescription/42.
        setHttpType();
        Master_.HTTP.get_(Http_Type+"getDescription/"+target_, null, EditPosts.this, 1);
        // The title row is shown for every table except 5, the photo prefix.
        if(table_!=5){
            titleLin.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_.master.back();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> p=new HashMap<String, String>();
                // The title is sent even when its row is hidden, carrying whatever the fetch
                // loaded or an empty string.
                p.put("title", titleED.getText().toString());
                p.put("caption", descED.getText().toString());
                Master_.HTTP.get_(Http_Type+"addTitle_Caption/"+target_, p, EditPosts.this, 0);
            }
        });
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        switch (tag){
            case 1:{
                try {
                    // Each key is optional and passes through PublicMethods.readable before
                    // display; a parse error is swallowed and leaves the fields as they were.
                    if(response.has("title")){
                        titleED.setText(PublicMethods.readable(response.getString("title")));
                    }
                    if(response.has("description")){
                        descED.setText(PublicMethods.readable(response.getString("description")));
                    }
                }catch (JSONException e){}
                break;}
        }
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

    }

    @Override
    public void StringOnSuccess(String response, int tag) {
        // The tag is not checked; two back calls leave this editor and the screen beneath it
        // before the Media view opens for the same table and target.
        Master_.master.back();
        Master_.master.back();
        Master_.master.open_(Master_.types.Media,table_,target_,null,"");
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

    /**
     * Maps the table to an endpoint prefix: 5 gives photo/, 6 video/, 7 blog/ and 16 audio/.
     */
    public void setHttpType(){
        if(table_==5){
            Http_Type="photo/";
        }else if(table_==6){
            Http_Type="video/";
        }else if(table_==7){
            Http_Type="blog/";
        }else if(table_==16){
            Http_Type="audio/";
        }
    }
}
