/*
 * A fragment holding a form for creating a folder of one media kind (photos, videos, audios or
 * blogs). onActivityCreated reads the target, table and table type from the fragment arguments. It
 * maps the type to a request path and a screen title, then wires the two buttons. OK checks the
 * name, packs the form into string parameters and sends them through Master_.HTTP with this
 * fragment as the callback. A string response, like Cancel, clears Master_.newString and goes
 * back. The views are bound in onCreateView, so it must run before onActivityCreated uses them.
 */
package com.telmedex.www;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telmedex.utilityfunction.GlobalConstants;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreatFolder extends Fragment implements OnLine_,OpenAble {
	
	private EditText locationED;
	private EditText titleED;
	private AutoCompleteTextView descED;
	private Button okButton;
	private Button cancelButton;
	private RelativeLayout creatfolderMain;
	private int table_ = 0;// table id
	private long target_ = 0;// target to create in
	/**
	 * Chooses the request path and title; any value other than 12, 15, 18 or 17 leaves Http_Type
	 * empty and topTitle unset.
	 */
	private int tabletype = 0;
	private String Http_Type = "";
	private String topTitle;
	/**
	 * Pushes topTitle to the shared scrolling header, so callers must assign topTitle first.
	 */
	private void setTitle(){
		Master_.scrolling.setTitle(topTitle);
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
       View v = inflater.inflate(R.layout.creat_folder, null);
       // These fields stay null until the layout is inflated here, and onActivityCreated relies on
       // them.
       creatfolderMain = (RelativeLayout)v.findViewById(R.id.creatfolderMain);
       titleED = (EditText)v.findViewById(R.id.CreatFolderNameED);
       descED = (AutoCompleteTextView)v.findViewById(R.id.CreatFolderDescriptionED);
       locationED = (EditText)v.findViewById(R.id.CreatFolderLocationEDF);
       okButton = (Button)v.findViewById(R.id.CreatFolderOk);
       cancelButton = (Button)v.findViewById(R.id.CreatFolderCancel);
       
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      // Assumes the fragment was created with an arguments bundle holding all three keys.
      target_ = getArguments().getLong(GlobalConstants.getArguments_target);
      table_ = getArguments().getInt(GlobalConstants.getArguments_table);
      Master_.scrolling.show(0);
      tabletype = getArguments().getInt(GlobalConstants.getArguments_tableType);
      // Publishes the type to a static field on FoldersTab, which is state shared outside this
      // fragment.
      FoldersTab.tabltestypes = tabletype;
      // tab types: 12 photos, 15 videos, 18 audios, 17 blogs
      if(tabletype==12){
    	  Http_Type = "photos/create";
    	  topTitle = getResources().getString(R.string.CreatePhotosFolder_st);
      }else if(tabletype==15){
    	  Http_Type = "videos/create";
    	  topTitle = getResources().getString(R.string.CreateVideosFolder_st);
      }else if(tabletype==18){
    	  Http_Type = "audios/create";
    	  topTitle = getResources().getString(R.string.CreateAudiosFolder_st);
      }else if(tabletype==17){
    	  Http_Type = "blogs/create";
    	  topTitle = getResources().getString(R.string.CreateBlogsFolder_st);
      }
      setTitle();
      cancelButton.setBackgroundColor(GlobalConstants.ColorPicker_int);
      creatfolderMain.setBackgroundColor(getResources().getColor(R.color.WhiteColor));
      okButton.setBackgroundColor(GlobalConstants.ColorPicker_int);
     okButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The name needs at least two characters: "A" (length 1) is rejected, while "AB" is
			// sent.
			if(titleED.getText().toString().length()>1){
				HashMap<String, String> map = new  HashMap<String, String>();
		        map.put("name", titleED.getText().toString());
		        map.put("describtion", descED.getText().toString());
		        map.put("location", locationED.getText().toString());
		        // Numbers are sent as text, so a default target of 0 goes out as "0".
		        map.put("table", String.valueOf(table_));
		        map.put("target", String.valueOf(target_));
		        
		        // Tag 1 marks this request; the callbacks receive it, but StringOnSuccess does not
		        // check it.
		        Master_.HTTP.get_(Http_Type,map, CreatFolder.this, 1);
				
				
			}else{
				 // All three fields shake, though only the name is checked.
				 YoYo.with(Techniques.Shake).playOn(titleED);
				 YoYo.with(Techniques.Shake).playOn(descED);
				 YoYo.with(Techniques.Shake).playOn(locationED);
				 Toast toast = Toast.makeText(getActivity(), "Please insert Name", Toast.LENGTH_SHORT);
               	 toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
				 toast.show();
			}
		}
	});
     cancelButton.setOnClickListener(new View.OnClickListener() {
  		
  		@Override
  		public void onClick(View v) {
  			// Cancel leaves the same state as a successful create: newString reset, then one step
  			// back.
  			Master_.newString = 0;
  			Master_.master.back();
  		}
  	});
      
    }
	/**
	 * JSON responses are ignored, so only a string response closes the form.
	 */
	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		
	}
	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		
	}
	@Override
	public void StringOnSuccess(String response, int tag) {
		 Master_.newString = 0;
	     Master_.master.back();
	}
	
	/**
	 * Runs when the fragment becomes current again and restores its title. Http_Type is left alone
	 * because onActivityCreated already set it.
	 */
	@Override
	public void active(int tag) {
		Master_.scrolling.show(0);
		if(tabletype==12){
	    	  topTitle = getResources().getString(R.string.CreatePhotosFolder_st);
	      }else if(tabletype==15){
	    	  topTitle = getResources().getString(R.string.CreateVideosFolder_st);
	      }else if(tabletype==18){
	    	  topTitle = getResources().getString(R.string.CreateAudiosFolder_st);
	      }else if(tabletype==17){
	    	  topTitle = getResources().getString(R.string.CreateBlogsFolder_st);
	      }
	      setTitle();
	}
	/**
	 * Leaving or refreshing the fragment needs no work here.
	 */
	@Override
	public void deactivate(int tag) {
		
	}
	@Override
	public void update(int tag) {
		
	}

}
