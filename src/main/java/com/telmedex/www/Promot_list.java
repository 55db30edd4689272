/*
 * Lets the user pick several languages, countries or cities; which kind is set by
 * GlobalConstants.Any_list_promot (1, 2 or 3). On view creation the matching saved GlobalConstants
 * lists are copied into the selection, which is shown in a grid. Typing in the search view calls
 * get after a pause, and JSONArrayOnSuccess fills the result list, leaving out names already
 * chosen. Tapping a result moves it into the selection and a grid cell's button removes it. Save
 * writes the selection back to GlobalConstants, Cancel leaves the globals as they were, and both
 * return through Master_.master.back().
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Promot_list extends Fragment implements  OnLine_,OpenAble{

	private ArrayAdapter<String> adp;
	private DataAdapter gridadapter;
	private ListView listView;
	private Activity myactivity;
	private SearchView searchView;
	private String query;
	Button save,cancel;
	private GridView grid_chosen;
	/**
	 * Search results: mylist_name, mylist_id, list_id_city and lng_lat_list are parallel lists
	 * with one shared index per result, and only cities fill the last two. mylist_name is also the
	 * list that adp displays.
	 */
	private ArrayList<String> mylist_name=new ArrayList<String>();
	private ArrayList<String> list_id_city=new ArrayList<String>();
	private ArrayList<String> lng_lat_list=new ArrayList<String>();
	/**
	 * The selection: chosen (names), chosen_id and, for cities, chosen_id_city (country ids) are
	 * parallel, so every add or remove touches each of them at the same index and Save can copy
	 * them pairwise.
	 */
	private ArrayList<String> chosen_id=new ArrayList<String>();
	private ArrayList<String> chosen_id_city=new ArrayList<String>();
	private CountDownTimer timer=null;
	private ArrayList<String> mylist_id=new ArrayList<String>();
	private ArrayList<String> chosen=new ArrayList<String>();
	int list_type = GlobalConstants.Any_list_promot;
	@Override
	public void onAttach(Activity activity) {

		myactivity=activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		View v=inflater.inflate(R.layout.promot_list, container,false);
		Master_.scrolling.hide(0);
		
		searchView = (SearchView) v.findViewById(R.id.searchViewSuggest);
		listView = (ListView) v.findViewById(R.id.searchlist);	
		grid_chosen = (GridView) v.findViewById(R.id.searchgrid);
		save = (Button) v.findViewById(R.id.save);
		cancel = (Button) v.findViewById(R.id.cancel);
		// Seeds the selection from the saved global lists, and any other kind leaves it empty. For
		// cities, country_id_city is read at each index of cities, so it must be at least as long.
		// The grid is shown only when something is already chosen.
		switch (GlobalConstants.Any_list_promot) {
		case 1:
			for(int i=0;i<GlobalConstants.languges.size();i++){
				chosen.add(GlobalConstants.languges.get(i));
				chosen_id.add(GlobalConstants.languges_id.get(i));
				}
			if(chosen.size()>0)
				grid_chosen.setVisibility(View.VISIBLE);
			break;
		case 2:
			for(int i=0;i<GlobalConstants.contries.size();i++){
				chosen.add(GlobalConstants.contries.get(i));
				chosen_id.add(GlobalConstants.contries_id.get(i));
				}
			if(chosen.size()>0)
				grid_chosen.setVisibility(View.VISIBLE);
			break;
		case 3:
			for(int i=0;i<GlobalConstants.cities.size();i++){
				chosen.add(GlobalConstants.cities.get(i));
				chosen_id.add(GlobalConstants.cities_id.get(i));
				chosen_id_city.add(GlobalConstants.country_id_city.get(i));
				}
			if(chosen.size()>0)
				grid_chosen.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
		// adp displays mylist_name itself, so changing that list and calling notifyDataSetChanged
		// refreshes the results; the grid adapter reads chosen in the same way.
		adp=new ArrayAdapter<String>(myactivity, android.R.layout.simple_list_item_1, mylist_name);
		gridadapter=new DataAdapter(myactivity,android.R.layout.simple_list_item_1, R.id.gridtext, chosen);
	    listView.setAdapter(adp);
	    grid_chosen.setAdapter(gridadapter);
	    grid_chosen.setBackgroundColor(Clr.getColor(9));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				grid_chosen.setVisibility(View.VISIBLE);
				chosen.add(mylist_name.get(position));
				chosen_id.add(mylist_id.get(position));
				mylist_name.remove(position);
				mylist_id.remove(position);
				// Only city results carry the country id and lng lists; for the other kinds those
				// lists are empty and must not be indexed.
				if(GlobalConstants.Any_list_promot==3){
					chosen_id_city.add(list_id_city.get(position));
					list_id_city.remove(position);
				    lng_lat_list.remove(position);}
				adp.notifyDataSetChanged();
			   // Rebuilds the grid so the new cell appears.
			   chane();
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Master_.scrolling.hide(0);
		cancel.setBackgroundColor(Clr.getColor(0));
		cancel.setTextColor(Color.WHITE);
		save.setBackgroundColor(Clr.getColor(0));
		save.setTextColor(Color.WHITE);
		// Debounce: search one second after the last keystroke
		timer=new CountDownTimer(1000,1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {
				get(query);	
			}
		}; 
			
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {		
			@Override
			public boolean onQueryTextSubmit(String query) {
				get(query);
				return false;
			}
			@Override
			public boolean onQueryTextChange(String newText) {
				query=newText;
				// Cancelling before starting makes each keystroke restart the full second.
				if(timer!=null)
				timer.cancel();
				timer.start();
				return false;
			}
		});
    save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each global list is cleared and then refilled from the selection in order, so
				// the global name and id lists end up aligned and the same length; an empty
				// selection empties them.
				switch (GlobalConstants.Any_list_promot) {
				case 1:
					GlobalConstants.languges.clear();
					GlobalConstants.languges_id.clear();
					for(int i=0;i<chosen.size();i++){
						GlobalConstants.languges.add(chosen.get(i));
						GlobalConstants.languges_id.add(chosen_id.get(i));
					}
					break;
				case 2:
					GlobalConstants.contries.clear();
					GlobalConstants.contries_id.clear();
					for(int i=0;i<chosen.size();i++){
						GlobalConstants.contries.add(chosen.get(i));
						GlobalConstants.contries_id.add(chosen_id.get(i));
					}
					break;
				case 3:
					GlobalConstants.cities.clear();
					GlobalConstants.cities_id.clear();
					GlobalConstants.country_id_city.clear();
					// The lng values are dropped here and are not saved into the globals.
					lng_lat_list.clear();
					for(int i=0;i<chosen.size();i++){
						GlobalConstants.cities.add(chosen.get(i));
						GlobalConstants.cities_id.add(chosen_id.get(i));
						GlobalConstants.country_id_city.add(chosen_id_city.get(i));
					    }
					break;
				default:
					break;
				}
				Master_.master.back();
			}
		});
        
        cancel.setOnClickListener(new View.OnClickListener() {
			
          @Override
          public void onClick(View v) {
				
        	  // Returns without touching GlobalConstants, so additions and removals made on this
        	  // screen are discarded.
        	  Master_.master.back();
           }
	  });


}
	/**
	 * Empty text sends no request. The request tag equals the list kind, and JSONArrayOnSuccess
	 * uses it to choose how to read the reply.
	 */
	void get(String newText){
		switch (GlobalConstants.Any_list_promot) {
		case 1:
			if(newText.length()>0){
			HashMap<String,String> paramMap = new HashMap<String, String>();
		    paramMap.put("match", newText);
			Master_.HTTP.get_("lang/getLangList", paramMap, this, 1);
			}	
				break;
		case 2:
			if(newText.length()>0){
				HashMap<String,String> paramMap = new HashMap<String, String>();
			    paramMap.put("match", newText);
				Master_.HTTP.get_("country/getCountryList", paramMap, this, 2);
				}		
					break;
		case 3:
			if(newText.length()>0){
				HashMap<String,String> paramMap = new HashMap<String, String>();
				String parmater="";
				// Joins the saved country ids with commas for the country parameter: ids [4, 9]
				// give "4,9", and no saved countries give an empty value.
				for(int i=0;i<GlobalConstants.contries_id.size();i++){
					if(i==GlobalConstants.contries_id.size()-1)
						parmater+=GlobalConstants.contries_id.get(i);
					else
					parmater+=GlobalConstants.contries_id.get(i)+",";	
				}
				
			    paramMap.put("match", newText);
			    paramMap.put("country", parmater);
				Master_.HTTP.get_("country/getCityList", paramMap, this, 3);
				}	
				break;
		default:
			break;
		}
		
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
	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		
		
	}
	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		// Each branch clears the results and rebuilds them, keeping only entries whose name equals
		// no chosen name; ids are not compared. Example: with chosen [French], a reply listing
		// French and German shows only German.
		if(tag==1){
		try {
			mylist_name.clear();
			mylist_id.clear();
			for(int i=0;i<response.length();i++){
				JSONObject lang=response.getJSONObject(i);
				int flage=0;
				if(chosen.size()>0){
				for(int j=0;j<chosen.size();j++){	
				     if(lang.get("name").toString().equals(chosen.get(j))){
				    	 flage=1;
				    	 break;
				      }
				}
				if(flage==0){
					mylist_name.add(lang.get("name").toString());
					mylist_id.add(lang.get("id").toString());}
				}
				else{
					mylist_name.add(lang.get("name").toString());
					mylist_id.add(lang.get("id").toString());
				}
			}
			adp.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}else if(tag==2){
			try {
				mylist_name.clear();
				mylist_id.clear();
				for(int i=0;i<response.length();i++){
					JSONObject contry=response.getJSONObject(i);
					int flage=0;
					if(chosen.size()>0){
					for(int j=0;j<chosen.size();j++){	
					     if(contry.get("name").toString().equals(chosen.get(j))){
					    	 flage=1;
					    	 break;
					      }
					}
					if(flage==0){
						mylist_name.add(contry.get("name").toString());
						mylist_id.add(contry.get("id").toString());}
					}
					else {
						mylist_name.add(contry.get("name").toString());
						mylist_id.add(contry.get("id").toString());
					}
				}
				adp.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(tag==3){
			try {
				mylist_name.clear();
				mylist_id.clear();
				// Cities also clear and refill the country id and lng lists so they stay aligned
				// with the names.
				list_id_city.clear();
				lng_lat_list.clear();
				for(int i=0;i<response.length();i++){
					JSONObject city=response.getJSONObject(i);
					int flage=0;
					if(chosen.size()>0){
					for(int j=0;j<chosen.size();j++){	
					     if(city.get("name").toString().equals(chosen.get(j))){
					    	 flage=1;
					    	 break;
					      }
					}
					if(flage==0){
						mylist_name.add(city.get("name").toString());
						mylist_id.add(city.get("id").toString());
						list_id_city.add(city.get("country").toString());
						lng_lat_list.add(city.get("lng").toString());
					}
					}
					else{
						mylist_name.add(city.get("name").toString());
						mylist_id.add(city.get("id").toString());
						list_id_city.add(city.get("country").toString());
						lng_lat_list.add(city.get("lng").toString());
					}
				}
				adp.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
				
	}
	@Override
	public void StringOnSuccess(String response, int tag) {
	}
	
	/**
	 * Builds a new adapter instead of notifying the old one. getView sets the text and the remove
	 * position on every call, and a fresh adapter drops the grid's recycled views, so every cell
	 * is bound anew.
	 */
	void chane(){
		gridadapter=new DataAdapter(myactivity,android.R.layout.simple_list_item_1, R.id.gridtext, chosen);
	    grid_chosen.setAdapter(gridadapter);
	}
	
	
	/**
	 * Grid cells take their text from chosen by position and carry a remove button. A new cell is
	 * inflated, coloured and wired once, while a recycled cell only gets new text and a new tag.
	 */
	public class DataAdapter extends ArrayAdapter<String> {
		public DataAdapter( Context context,int resource,int textViewResourceId,ArrayList<String> objects) {
			super(context, resource, textViewResourceId, objects);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) myactivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View grid;
			if (convertView == null) {
				grid = new View(myactivity);
				grid = inflater.inflate(R.layout.grid_item, null);
				TextView textView = (TextView) grid.findViewById(R.id.gridtext);	
				Button cancel=(Button) grid.findViewById(R.id.gridbtn);
				textView.setText(chosen.get(position));
				textView.setTextColor(Color.WHITE);
				RelativeLayout len=(RelativeLayout) grid.findViewById(R.id.gridlayout);
				Drawable exit= PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.camera_cancel),Clr.getColor(9));
				cancel.setBackground(exit);
				// The position is stored in the tag and read when the button is clicked, so a
				// recycled cell that has been re-tagged removes the item it now shows.
				cancel.setTag(position);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos=(Integer) v.getTag();
						// Removes the same index from each selection list. The removed name does
						// not return to the results until a later search lists it again.
						chosen.remove(pos);
						chosen_id.remove(pos);
						if(GlobalConstants.Any_list_promot==3){
							chosen_id_city.remove(pos);
						}
						chane();
					}
				});
				len.setBackgroundColor(Clr.getColor(0));
			
			}else{
				grid = (View) convertView;
				((TextView) grid.findViewById(R.id.gridtext)).setText(chosen.get(position));
				grid.findViewById(R.id.gridbtn).setTag(position);
				
			}
			return grid;
		}

	}

}
