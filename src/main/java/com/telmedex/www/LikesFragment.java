/*
 * Lists who liked or disliked a target, depending on whether the Text_ argument is "disLike". The
 * list is requested through get_with_cache with tag 0 on start and tag 1 on pull-to-refresh.
 * Network replies come in through JSONObjectOnSuccess and cached values through GetCache_db, and
 * both go through JsonObjectOnSuccess, which builds a new ImageTextCustomeList. netFlag lets the
 * network reply win: once it is set, cached values are ignored. Tapping a row opens that person's
 * profile.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telmedex.customlist.ImageTextCustomeList;
import com.telmedex.getterssetters.ListHowLikes;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikesFragment extends Fragment implements OnLine_, DataBaseAble,OpenAble,
AdapterView.OnItemClickListener, AbsListView.OnScrollListener ,SwipeRefreshLayout.OnRefreshListener {
	Activity mActivity;
	private ListView listview;
	private ImageTextCustomeList adapterLikes;
	private List<ListHowLikes> itemsLikes;
	LinearLayout admob;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * table_ and target_ are sent as "t" and "target" on every request.
	 */
	private int table_ = 0;
	private long target_ = 0;
	private String type="";
	private String Title = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.likes_ad_fragment, null);
		listview = (ListView) view.findViewById(R.id.fragmentListView);
		admob = (LinearLayout) view.findViewById(R.id.admob);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (GlobalConstants.admob.equals("1")) Master_.master.loadAds(admob);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme( android.R.color.holo_red_light,
		        android.R.color.holo_blue_bright,
		        android.R.color.holo_green_light,
		        android.R.color.holo_orange_light);
		swipeLayout.setRefreshing(true);
		
		// retrieve table_ id
		target_ =  getArguments().getLong(GlobalConstants.getArguments_target);
		table_ = getArguments().getInt(GlobalConstants.getArguments_table);
		type = getArguments().getString(GlobalConstants.getArguments_Text_);

		listview.setOnItemClickListener(this);
		listview.setBackgroundColor(getResources().getColor(R.color.WhiteColor));
		HashMap<String,String> paramMap1 = new HashMap<String,String>();
		paramMap1.put("t", String.valueOf(table_));
		paramMap1.put("target", String.valueOf(target_));
		if(type.equals("disLike")){
			// display in List view Dis likes of specific post.
			Master_.HTTP.get_with_cache("like/whoDLikeList",paramMap1,LikesFragment.this,0,mActivity);
			Title = mActivity.getResources().getString(R.string.How_Dis_Like_st);

		}else{
			// display in List view likes of specific post.
			Master_.HTTP.get_with_cache("like/whoLikeList",paramMap1,LikesFragment.this,0,mActivity);			
			Title = mActivity.getResources().getString(R.string.How_Like_st);
		}

	    // The same title is set again in active() each time the fragment becomes active.
	    Master_.scrolling.setTitle(Title);

	}
	/**
	 * Set by the first network reply and never cleared, so later cached data cannot overwrite
	 * fresher network data.
	 */
	private boolean netFlag = false;

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		netFlag = true;
		JsonObjectOnSuccess(response, tag);
	}
	
	/**
	 * Tags 0 and 1 both rebuild the adapter and keep the scroll position by saving the ListView
	 * state before setAdapter and restoring it after; any other tag only decodes the reply and
	 * stops the spinner.
	 */
	private void JsonObjectOnSuccess(JSONObject response, int tag) {		
		itemsLikes = JsonDecoding.install_JSON_Howlike(mActivity, response);
		if (tag == 0) {
			adapterLikes = new ImageTextCustomeList(mActivity, R.layout.items_image_txt, itemsLikes);
			if (adapterLikes != null) {

				Parcelable state = listview.onSaveInstanceState();		
				listview.setAdapter(adapterLikes);
				listview.onRestoreInstanceState(state);

			}
		} else if (tag == 1) {		
			// Get Scroll Position in the List view
			Parcelable state = listview.onSaveInstanceState();
			adapterLikes = new ImageTextCustomeList(mActivity, R.layout.items_image_txt, itemsLikes);
			listview.setAdapter(adapterLikes);
			// Set scroll position when change content in List view
			listview.onRestoreInstanceState(state);
		}
		swipeLayout.setRefreshing(false);
		Master_.scrolling.show(0);
	}
	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		
	}

	@Override
	public void StringOnSuccess(String response, int tag) {
		
	}

    // method in list view for get item click
	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position,long id) {
		// Rows hold ListHowLikes items; their T_WhoLikes and Id_WhoLikes pick the profile to open.
		final ListHowLikes Profile = (ListHowLikes) listView.getItemAtPosition(position);

		Master_.master.open_(Master_.types.profile, Profile.T_WhoLikes,Profile.Id_WhoLikes, null, null);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void SetApp_db(String Key,int tag) {
	}

	@Override
	public void SetCache_db(String Key,int tag) {
	}

	@Override
	public void GetApp_db(String Key, String Value,int tag) {

	}

	@Override
	public void GetCache_db(String Key, String Value,int tag) {
		// show cached data only until the network answer has arrived
		if(Value != null && !netFlag){
			try {
				JSONObject obj = new JSONObject(Value);
				JsonObjectOnSuccess(obj, tag);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void RemoveApp_db(String Key,int tag) {
	}

	@Override
	public void RemoveCache_db(String Key,int tag) {
	}

	@Override
	public void Failure_db(String Key,int tag) {
		
	}


	@Override
	public void active(int tag) {
		// Calls Master_.scrolling.show(0) on each tick, once a second over three seconds.
		new CountDownTimer(3000, 1000) {

			public void onTick(long millisUntilFinished) {
				Master_.scrolling.show(0);
			}

			public void onFinish() {
			}
		}.start();
		if (GlobalConstants.admob.equals("1")) Master_.master.loadAds(admob);
		
	    Master_.scrolling.setTitle(Title);

	}


	@Override
	public void deactivate(int tag) {
		
	}
	@Override
	public void update(int tag) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	
	@Override
	public void onRefresh() {
		// Same parameters as the first load, but tag 1, so the reply keeps the current scroll
		// position.
		HashMap<String,String> paramMap1 = new HashMap<String,String>();
		paramMap1.put("t", String.valueOf(table_));
		paramMap1.put("target", String.valueOf(target_));
		// reload the same list (likes or dislikes) that was opened
		if("disLike".equals(type)){
			Master_.HTTP.get_with_cache("like/whoDLikeList",paramMap1,LikesFragment.this,1,mActivity);
		}else{
			Master_.HTTP.get_with_cache("like/whoLikeList",paramMap1,LikesFragment.this,1,mActivity);
		}
		Master_.scrolling.hide(0);

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

}
