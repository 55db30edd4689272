/*
 * Lists another user's friends or mutual friends page by page, with a search box whose text is
 * sent to the server. onActivityCreated turns the "f" or "m" argument into a profile/friends or
 * profile/mfriends path with the target id and requests page 0. Each text change restarts at page
 * 0, and scrolling near the end requests the next page. Replies arrive in JsonArrayOnSuccess,
 * where tag 0 replaces the rows and tag 2 appends them. Tapping a row hands the friend back
 * through GlobalConstants when a share is pending, and otherwise opens that profile.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.telmedex.customlist.CustomeListOtherFriends;
import com.telmedex.getterssetters.ItemsOtherFriends;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsOfOther extends Fragment implements OnLine_,OpenAble, AdapterView.OnItemClickListener,AbsListView.OnScrollListener {
	private ListView listview;
	private ArrayList<ItemsOtherFriends> items;
	private CustomeListOtherFriends adabter;
	private SearchView searchView;
	private int table_ = 0;
	private long target_ = 0;
	/**
	 * Page number sent as "page"; newText1 is the search text sent as "match" with every request.
	 */
	private int Flag = 0;
	private String newText1 = "";
	private String httpURL = "";
	/**
	 * Holds the request path once onActivityCreated has built it.
	 */
	private String type = "";
	/**
	 * Paging state read and updated by onScroll and reset by each search change.
	 */
	private boolean loading = true;
	private int previousTotal = 0;
	private int visibleThreshold = 5;
	FriendsOfOther friendsOfOther;
	Activity mActivity;
	LinearLayout admob;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_listview, null);
		listview = (ListView) view.findViewById(R.id.fragmentListView);
		searchView = (SearchView) view.findViewById(R.id.searchView);
		admob =(LinearLayout)view.findViewById(R.id.admob);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        Master_.scrolling.hide(0);
		friendsOfOther = this;
		// 0 is View.VISIBLE, so the search box is shown.
		searchView.setVisibility(0);
		if(GlobalConstants.admob.equals("1"))Master_.master.loadAds(admob);
		Master_.scrolling.setTitle(getResources().getString(R.string.Friends_st));
		target_ = getArguments().getLong(
				GlobalConstants.getArguments_target);
		table_ = getArguments().getInt(GlobalConstants.getArguments_table);
		GlobalConstants.other_frinds_id = target_;
		type = this.getArguments().getString(GlobalConstants.getArguments_Text_);
		// Any value other than "f" or "m" is used as the path unchanged.
		if (type.equals("f")) {
			type = "profile/friends/" + target_;

		} else if (type.equals("m")) {
			type = "profile/mfriends/" + target_;

		}

		Flag = 0;

		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
		
		listview.setDividerHeight(3);
		HashMap<String,String> paramMap = new HashMap<String, String>();
		paramMap.put("page",String.valueOf(Flag));
		paramMap.put("match",newText1);
		// Tag 0 marks a first page, which JsonArrayOnSuccess treats as a full replacement.
		Master_.HTTP.get_(type,paramMap,this,0);
		

		searchView.setQueryHint(mActivity.getString(R.string.Search_st));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Every keystroke resets the page and previousTotal to 0 so paging restarts for
				// the new results, then requests page 0 with the new text.
				newText1 = newText;
				HashMap<String,String> paramMap = new HashMap<String, String>();
				Flag = 0;
				previousTotal = 0;
				paramMap.put("page",String.valueOf(Flag));
				paramMap.put("match",newText);
				// friendsOfOther is passed because this here is the anonymous listener, not the
				// fragment.
				Master_.HTTP.get_(type,paramMap,friendsOfOther,0);
				return false;
			}
		});

	}

	@Override
	public void JSONObjectOnSuccess(final JSONObject response, final int type) {
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		JsonArrayOnSuccess(response, tag);

	}

	private void JsonArrayOnSuccess(JSONArray response, int tag) {
        listview.setOnScrollListener(this);
		if (tag == 0) {
			items = JsonDecoding.install_JSON_DisplayFriends(mActivity, response);
			
			if(adabter == null)adabter = new CustomeListOtherFriends(mActivity,R.layout.other_friends,0);
			adabter.restart(items);
			listview.setAdapter(adabter);
			listview.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
		} else if (tag == 2) {
			// An empty page is not appended.
			if (response.length() > 0) {
				items.addAll(JsonDecoding.install_JSON_DisplayFriends(mActivity,response));
				// Scroll state is saved and restored around the refresh so an appended page keeps
				// the visible rows in place.
				Parcelable state = listview.onSaveInstanceState();
				adabter.notifyDataSetChanged();
				listview.onRestoreInstanceState(state);
				
			}

		}

	}

	@Override
	public void StringOnSuccess(String response, int tag) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		ItemsOtherFriends otherItems = (ItemsOtherFriends) parent
				.getItemAtPosition(position);
		// When a share is pending, the tapped friend is stored in GlobalConstants, the flag is
		// cleared and the screen goes back instead of opening a profile.
		if (GlobalConstants.isSharefriend) {
			GlobalConstants.shareId = otherItems.id;
			GlobalConstants.shareRand = otherItems.rand;
			GlobalConstants.shareName = otherItems.name;
			GlobalConstants.isSharefriend = false;
			Master_.master.back();
		} else
			Master_.master.open_(Master_.types.profile, 1, otherItems.id, null, null);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (loading) {
			if (totalItemCount > previousTotal) {
				loading = false;
				previousTotal = totalItemCount;
			}
		}
		// With 40 rows, 8 visible and first visible 28, 40-8=32 <= 28+5, so the next page is
		// requested with tag 2; the items check holds that back until the first page has arrived.
		if (!loading
				&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			loading = true;
			previousTotal = totalItemCount;
			Flag++;
			if (items != null) {
				HashMap<String,String> paramMap = new HashMap<String, String>();
				paramMap.put("page",String.valueOf(Flag));
				paramMap.put("match",newText1);
				Master_.HTTP.get_(type,paramMap,this,2);
			}

		}

	}

	@Override
	public void onAttach(Activity activity) {
	super.onAttach(activity);
	mActivity=activity;
	}
	@Override
	public void active(final int tag) {
		Master_.scrolling.hide(0);
		Master_.scrolling.setTitle(getResources().getString(R.string.Friends_st));
		if(GlobalConstants.admob.equals("1"))Master_.master.loadAds(admob);
	}

	@Override
	public void deactivate(final int tag) {
		// Leaving the screen cancels any pending share, so a later visit opens profiles instead.
		GlobalConstants.isSharefriend = false;
	}

	

	@Override
	public void update(final int tag) {
		
	}

	

}
