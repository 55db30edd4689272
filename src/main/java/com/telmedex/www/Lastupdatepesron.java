/*
 * Shows a paged grid of profiles fetched from "statistic/updated" for one selected country, with a
 * country header in cell 0. loadmore sends one page request at a time, guarded by flage, and tags
 * it with requestType. JSONArrayOnSuccess appends the page to items, which ListAdapter uses
 * directly as its backing list, and then advances counter. Picking a country, pulling to refresh
 * and loadmoring all reset counter to 0 and bump requestType, so the next reply rebuilds the list
 * and replies to older requests are dropped. The adapter itself asks for the next page while it
 * renders cells near the end.
 */
package com.telmedex.www;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lastupdatepesron extends Fragment implements OpenAble,OnLine_{
	private Activity mActivity;
	private ListAdapter adapter = null;
	String type = "1";
	ListView lv;
	EditText inputSearch;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * Page number sent as "page"; while it is 0, the next accepted reply replaces the list instead
	 * of appending to it.
	 */
	int counter = 0;
	// tag passed to get_; a new country or a refresh changes it so replies to earlier requests are ignored
	int requestType = 1;
	/**
	 * True when another page may be requested: loadmore clears it, a non-empty reply sets it
	 * again, and an empty reply leaves it false so paging stops.
	 */
	boolean flage = true;
	ArrayAdapter<String> adapter1;
	/**
	 * Kept in resource order, because index lookups turn a name into the 1-based id in myhome and
	 * back; only sortcountry is sorted for the picker.
	 */
	List<String> country = Arrays.asList(Master_.master.getResources().getStringArray(R.array.countries));
	private JazzyGridView mGrid;
	private final static String KEY_TRANSITION_EFFECT = "transition_effect";
	private int mCurrentTransitionEffect = 4;
	ArrayList<HashMap<String , String>> productList;
	String [] sortcountry = Master_.master.getResources().getStringArray(R.array.countries);
	/**
	 * Backing list of ListAdapter; index 0 holds an empty placeholder for the header cell, so grid
	 * position p maps to items.get(p).
	 */
	ArrayList<Topitems> items = new ArrayList<Lastupdatepesron.Topitems>();
	/**
	 * Country id as a string, one more than its index in country; "0" means no country.
	 */
	String myhome;
	String which;

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.topusers, container, false);
		mGrid = (JazzyGridView) v.findViewById(android.R.id.list);
		swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
		return v;
	}
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new ListAdapter(mActivity, R.layout.itemtop);
		mGrid.setAdapter(adapter);
		// Sorted only for display in the country picker dialog.
		Arrays.sort(sortcountry);
		TabPersontTab.SetLastupdatepesron(Lastupdatepesron.this);
		myhome = GlobalConstants.homeconstant;
		// Spacing is changed only on API 17 and 19, with negative horizontal spacing when
		// mylangauge is "2"; other versions keep the layout's values.
		switch (Build.VERSION.SDK_INT) {
		case Build.VERSION_CODES.JELLY_BEAN_MR1:
			if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
				mGrid.setHorizontalSpacing(-4);
				mGrid.setVerticalSpacing(4);
			}else{
				mGrid.setHorizontalSpacing(8);
				
			}
			break;

		case Build.VERSION_CODES.KITKAT:
			if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
				mGrid.setHorizontalSpacing(-4);
				mGrid.setVerticalSpacing(4);

			}else{
				mGrid.setHorizontalSpacing(8);
				mGrid.setVerticalSpacing(4);

			}
			break;

		}
		// First page request; the swipe spinner turned on below stays visible until a reply
		// arrives.
		loadmore();

		// Effect 4 is the default; a saved instance state replaces it with the stored effect.
		setupJazziness(4);
		if (savedInstanceState != null) {
			mCurrentTransitionEffect = savedInstanceState.getInt(KEY_TRANSITION_EFFECT, 4);
			setupJazziness(mCurrentTransitionEffect);
		}
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// the first cell opens the country picker
				if(position == 0){
					final Dialog dialog = new Dialog(mActivity);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // remove
					// Title
					dialog.setContentView(R.layout.serachcountry);
					dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
					lv = (ListView) dialog.findViewById(R.id.list_view);
					inputSearch = (EditText) dialog.findViewById(R.id.inputSearch);
					adapter1 = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, android.R.id.text1 , sortcountry);
					lv.setAdapter(adapter1);
					inputSearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence cs, int start, int before,int count) {
							// When user changed the Text
							adapter1.getFilter().filter(cs);
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							// Example: a name at resource index 4 gives 4+1 = "5"; a name not in
							// country gives -1+1 = "0", which clears the header cell.
							myhome = country.indexOf(parent.getItemAtPosition(position).toString())+1+"";
							GlobalConstants.homeconstant = myhome;
							// Paging restarts at page 0, and the new requestType makes replies
							// still pending for the old country get ignored.
							counter = 0;
							requestType++;
							flage = true;
							loadmore();
							TabPersontTab.load2();
							
							if (inputSearch != null) {
						        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
						        imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
							}
							dialog.dismiss();
						}  
					});
					inputSearch.requestFocus();
					InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					dialog.show();
				}else{
					// The placeholder at index 0 keeps grid positions and items indexes aligned;
					// the id string must parse as an int.
					Master_.master.open_(Master_.types.profile, 1, Integer.parseInt(items.get(position).id), null, null);
				}
			}
		});
		swipeLayout.setColorScheme( android.R.color.holo_red_light,
		        android.R.color.holo_blue_bright,
		        android.R.color.holo_green_light,
		        android.R.color.holo_orange_light);
		swipeLayout.setRefreshing(true);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reloads only when more than 17 entries, header included, are present; otherwise
				// it just stops the spinner.
				if(items.size() > 17){
					flage = true;
					counter = 0;
					requestType++;
					loadmore();
				}else{
					swipeLayout.setRefreshing(false);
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

	private void setupJazziness(int effect) {
		mCurrentTransitionEffect = effect;
		mGrid.setTransitionEffect(mCurrentTransitionEffect);
	}
	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
	}
	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		// A stale tag skips the data but still reaches the spinner reset at the end.
		if(tag == requestType){
			try {
				// First page of a fresh load: the list is cleared and the header placeholder is
				// added back before the new entries.
				if(counter == 0){
					items.clear();
					Topitems one = new Topitems("", "", "", "", "");
					items.add(one);
					adapter.notifyDataSetChanged();
				}
				// Each object needs "id", "name", "rand" and "url"; a missing key throws
				// JSONException, which ends the loop and keeps the entries already added.
				for (int u = 0; u < response.length(); u++) {
					JSONObject objectRss = response.getJSONObject(u);
		            Topitems counterBadge = new Topitems(objectRss.get("id").toString(), "0",objectRss.get("name").toString(),objectRss.get("rand").toString(),objectRss.get("url").toString());
		            items.add(counterBadge);
		        }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Example: after pages 0 and 1 are accepted, counter is 2; an empty page leaves flage
			// false, so loadmore sends nothing more until a reset.
			if(response.length() > 0){
		        adapter.notifyDataSetChanged();
		        ++counter;
		        flage = true;
			}else{
				flage = false;
			}
		}
		swipeLayout.setRefreshing(false);
	}
	@Override
	public void StringOnSuccess(String response, int tag) {
		swipeLayout.setRefreshing(false);

	}



	/**
	 * Wraps items itself rather than a copy, so changes to items appear after
	 * notifyDataSetChanged.
	 */
	class ListAdapter extends ArrayAdapter<Topitems> {
		private final LayoutInflater inflater;
		private final int itemLayoutRes;

		public ListAdapter(Context context, int itemLayoutRes) {
			super(context, itemLayoutRes, R.id.username,
					items);
			inflater = LayoutInflater.from(context);
			this.itemLayoutRes = itemLayoutRes;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			ViewHolder holder;
			if (convertView == null) {
				// inflate a new view and setup the view holder for future use
				view = inflater.inflate(itemLayoutRes, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				// view already defined, retrieve view holder
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			holder.roundtop.setVisibility(View.GONE);
			if(position == 0){
				// "0" means no country, either from the default or from a name not found, so the
				// header cell is cleared.
				if(!myhome.equals("0")){
					PublicMethods.setImageLoader(holder.image, GlobalConstants.server_file + "country/" +  myhome + ".png");
					// Example: myhome "5" shows country.get(4) above the selection prompt, with
					// the flag loaded from server_file + "country/5.png".
					holder.username.setText(country.get(Integer.parseInt(myhome) - 1)+"\n"+Master_.master.getResources().getString(R.string.selectothercountery));
				}else{
					holder.image.setImageURI((Uri) null);
					holder.username.setText("");
				}
			}else{
				holder.username.setText(PublicMethods.readable(items.get(position).name));
				// Example: id "12" and rand "3" load server_file + "1/l/12.3.jpg".
				PublicMethods.setImageLoader(holder.image, (GlobalConstants.server_file+"1/l/"+items.get(position).id+"."+items.get(position).rand+".jpg"));
				
			}
			// load the next page when nearing the end of the list
			if(position + 5 >= getCount()){
				loadmore();
			}

			return view;
		}

		class ViewHolder {
			final TextView numbertop, username;
			final SimpleDraweeView image;
			final RoundLinearLayout roundtop;
			final RelativeLayout relativeLayout;
			ViewHolder(View v) {
				numbertop = (TextView) v.findViewById(R.id.topnumber);
				username = (TextView) v.findViewById(R.id.username);
				image = (SimpleDraweeView) v.findViewById(R.id.image);
				roundtop = (RoundLinearLayout) v.findViewById(R.id.roundliner);
				relativeLayout = (RelativeLayout) v.findViewById(R.id.relative);


			}
		}
	}

	public class Topitems {
		/**
		 * n is always "0" for entries built from a reply.
		 */
		String id, n, name,rand,url;

		public Topitems(String id, String n, String name,String rand,String url) {
			this.id = id;
			this.n = n;
			this.name = name;
			this.rand = rand;
			this.url = url;
		}
	}	
    /**
     * Sends page counter, type "1" and country myhome, with this fragment as the callback and the
     * current requestType as the tag.
     */
    public void loadmore(){
    	if(flage){
        	flage = false;
			HashMap<String,String> paramMap = new HashMap<String,String>();
    		paramMap.put("page", ""+counter);
    		paramMap.put("type", "1");
    		paramMap.put("country", myhome);
    		Master_.HTTP.get_("statistic/updated",paramMap,Lastupdatepesron.this,requestType);

    	}
    }

    /**
     * Reloads from page 0, using the country held in GlobalConstants.homeconstant rather than the
     * one last picked here.
     */
    public void loadmoring(){
    	myhome = GlobalConstants.homeconstant;
		 flage = true;
		 this.counter = 0;
		 requestType++;
		 loadmore();
    }
    
}
