/*
 * Shows one list of incoming friend requests, suggested friends and a shuffled extra group read
 * from the app database, with two fixed rows on top and a marker row before each non-empty group.
 * onActivityCreated copies the shared Master_.live request and suggestion lists into FriendArList.
 * setAdapter then adds the top rows, binds the Friend adapter and asks Master_.db for the "Flist"
 * entry, whose JSON reply arrives in GetApp_db and appends the extra group. The adapter's button
 * callbacks send a profileAddFriend request and remove the row, by object identity, from both the
 * shared list and FriendArList. They then drop any marker whose group is now empty and refresh the
 * adapter.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.telmedex.customlist.Friend;
import com.telmedex.getterssetters.FriendsItems;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestFragment extends Fragment implements DataBaseAble,OpenAble,AdapterView.OnItemClickListener ,Friend.OnCustomFriendListClicked,OnLine_,AbsListView.OnScrollListener{
	
Activity mActivity;
	
	
LinearLayout admob;
	private Friend FriendAdapter;
	
	/**
	 * Rows decoded from the "pmn" array, kept between update() calls so that group can be rebuilt
	 * without reading the database again.
	 */
	private ArrayList<FriendsItems> FriendPMN = new ArrayList<FriendsItems> ();;
	/**
	 * Rows the adapter shows, in order: the two top rows, then each non-empty group as a marker
	 * row followed by its entries; click and button positions index into this list.
	 */
	private ArrayList<FriendsItems> FriendArList = new ArrayList<FriendsItems>();
	private ListView fListView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    final View view = inflater.inflate(R.layout.commercial_friend_fragment, container,false);
   
	    
	    fListView = (ListView)view.findViewById(R.id.fragmentListView);
	    admob =(LinearLayout)view.findViewById(R.id.admob);
	    
	    Master_.scrolling.show(0);
		return view;
	
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Master_.scrolling.setTitle(getResources().getString(R.string.FriendRequest_st));
		if(GlobalConstants.admob.equals("1"))Master_.master.loadAds(admob);
		
		fListView.setBackgroundColor(Color.WHITE);
		fListView.setOnItemClickListener(this);
		// All three stops use the same colour, so the gradient draws a plain divider one pixel
		// high.
		int [] colors = {Clr.getColor(9),Clr.getColor(9),Clr.getColor(9)};
		fListView.setDivider(new  GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors));
		
		fListView.setDividerHeight(1);
		Master_.live.SetFriendRequestSuggestFragment(this);
		this.FriendArList.clear();
		FriendsItems info = new FriendsItems();
		
		
		// Only FriendRequest is null-checked, and FriendSuggest is read inside this block, so
		// suggestions are added only when FriendRequest exists.
		if(Master_.live.FriendRequest != null){
			
		   if( !Master_.live.FriendRequest.isEmpty() &&  Master_.live.FriendRequest.size() > 0 ){
			info = new FriendsItems();
			// Type 11 marks the start of the request group; 22 and 33 mark the suggestion and
			// database groups, and IsEmpty searches for these same codes.
			info.Type = 11;
			this.FriendArList.add(info);
			this.FriendArList.addAll(Master_.live.FriendRequest);
			fListView.setOnItemClickListener(this);
		   }
		   if(!Master_.live.FriendSuggest.isEmpty() &&  Master_.live.FriendSuggest.size() > 0 ){
			   info = new FriendsItems();
			   info.Type = 22;
			   this.FriendArList.add(info);
			   this.FriendArList.addAll(Master_.live.FriendSuggest); 
			  
		   }
		}
			
	    // true makes setAdapter also start the "Flist" database read that fills the third group.
	    setAdapter(true);
		

	  }
	@Override
	public void GetApp_db(final String Key, final String Value,final int tag) {
		// Every database reply is decoded as the "Flist" payload, whatever its key or tag.
		getAppDataBase(Key,Value,tag);
	
	}
	@Override
	public void SetApp_db(final String Key,final int tag) {
	}
	
	@Override
	public void SetCache_db(final String Key,final int tag) {
	}
	@Override
	public void GetCache_db(final String Key, final String Value,final int tag) {
		
	}
	@Override
	public void RemoveApp_db(final String Key,final int tag) {
	}
	@Override
	public void RemoveCache_db(final String Key,final int tag) {
	}
	@Override
	public void Failure_db(final String Key,final int tag) {
	}
	/**
	 * Expects a JSON object whose "pmn" array holds arrays of [idUse, Rand, Name, Mfriends]; for
	 * example [[42,7,"Ann",3]] gives one Type 3 row with idUse 42, Rand 7, Name Ann and Mfriends
	 * 3. A null value or a missing "pmn" key changes nothing.
	 */
	public void getAppDataBase(final String Key, final String Value,final int tag){
		if(Value == null) return;
		try {
			JSONObject JsonObjec = new JSONObject(Value);
			  if(JsonObjec.has("pmn")){
			JSONArray JsonArray = JsonObjec.getJSONArray("pmn");
			 // scrollPosition is the array length capped at 15: 40 entries give 15, 9 give 9.
			 if(JsonArray.length() > 15){
				scrollPosition = 15;
			}
			else{
				scrollPosition = JsonArray.length();
			}
			
			 JSONArray JsonArPMN = null;
			 FriendsItems infoPMN = null ;
			 // Cleared first so a later reply replaces the decoded group instead of adding to it.
			 FriendPMN.clear();
			 for(int i = 0;i<JsonArray.length();i++){
				 JsonArPMN = JsonArray.getJSONArray(i);
				 infoPMN = new FriendsItems();
				 infoPMN.Type = 3;
				 // Values go through toString, so numbers and numeric strings both parse; a
				 // non-number throws NumberFormatException, caught below, which leaves FriendPMN
				 // holding the rows decoded so far and leaves FriendArList and the adapter
				 // untouched.
				 infoPMN.idUse = Long.parseLong(JsonArPMN.get(0).toString());
				 infoPMN.Rand = Long.parseLong(JsonArPMN.get(1).toString());
				 infoPMN.Name = JsonArPMN.get(2).toString();
				 infoPMN.Mfriends = Integer.parseInt(JsonArPMN.get(3).toString());
				 FriendPMN.add(infoPMN);
			 }
			 // Random order, so the group appears differently on each load.
			 if(!FriendPMN.isEmpty())Collections.shuffle(FriendPMN);
			 
			 if(!FriendPMN.isEmpty() && FriendPMN.size() > 0 ){
				 FriendsItems info = new FriendsItems();
				info = new FriendsItems();
				info.Type = 33;
				this.FriendArList.add(info);
				this.FriendArList.addAll(FriendPMN);
				
			 }
			// setAdapter creates FriendAdapter before it starts the database read that leads here.
			FriendAdapter.notifyDataSetChanged();
		}
			
		}
		catch (JSONException e) {
			e.printStackTrace();
			
		}catch (NumberFormatException e) {
		
		}
		
		
		
	}

	
	
	/**
	 * Rebuilds FriendArList from the current shared lists and the kept FriendPMN without a
	 * database read; clearing first matters because setAdapter always inserts the two top rows at
	 * indices 0 and 1.
	 */
	public void update( ){
		if(!this.FriendArList.isEmpty())this.FriendArList.clear();
		
		FriendsItems info = new FriendsItems();
		if(!Master_.live.FriendRequest.isEmpty() &&  Master_.live.FriendRequest.size() > 0 ){
			
				info = new FriendsItems();
				info.Type = 11;
				this.FriendArList.add(info);
				this.FriendArList.addAll(Master_.live.FriendRequest);
			}
			if(!Master_.live.FriendSuggest.isEmpty() &&  Master_.live.FriendSuggest.size() > 0 ){
				
				info = new FriendsItems();
				info.Type = 22;
				this.FriendArList.add(info);
				this.FriendArList.addAll(Master_.live.FriendSuggest);
			}
			if(!FriendPMN.isEmpty() && FriendPMN.size() > 0 ){
				
				info = new FriendsItems();
				info.Type = 33;
				this.FriendArList.add(info);
				this.FriendArList.addAll(FriendPMN); 
		    }
			
		  setAdapter(false);
		 
	}

	@Override
	public void onItemClick(final AdapterView<?> parent,  final View view, final int position,final long id) {
		final FriendsItems item = (FriendsItems)parent.getItemAtPosition(position);
		// Only rows with a positive idUse open a profile.
		if(item.idUse > 0)Master_.master.open_(Master_.types.profile, 1, item.idUse, null, " ");
	}

	@Override
	public void JSONObjectOnSuccess(final JSONObject response,final int type) {
		
	}
	@Override
	public void JSONArrayOnSuccess(final JSONArray response,final int type) {
		
	}
	@Override
	public void StringOnSuccess(final String response,final int type) {
		
		// Tag 1 comes from onConfirmClicked and onIgnoreClicked, so only those replies refresh
		// Master_.flist; replies tagged 0 and -1 do nothing.
		if(type == 1)Master_.flist.update();
	}

	/**
	 * The request goes out first; the entry is then also removed from Master_.live.FriendRequest
	 * so a later update() does not bring it back.
	 */
	@Override
	public void onConfirmClicked(final View v, final int position) {
		
		HashMap<String,String> paramMap1 = new HashMap<String, String>();
		paramMap1.put("id",String.valueOf(FriendArList.get(position).idUse));
		Master_.HTTP.get_("profileAddFriend/yes",paramMap1,this,1);
		int index;
		
		
		for(index =0 ; index<Master_.live.FriendRequest.size() ; index++){
			// Compared with ==, which finds the entry because FriendArList was filled by addAll
			// with these same objects.
			if(this.FriendArList.get(position) == Master_.live.FriendRequest.get(index)){
				Master_.live.FriendRequest.remove(index);
				break;
			}
		}
		
				
			
		
		this.FriendArList.remove(position);
		// IsEmpty runs after both removals so it sees the shrunken shared list: confirming the
		// only request empties FriendRequest and its Type 11 marker goes too.
		IsEmpty();
	
		FriendAdapter.notifyDataSetChanged();
		
	}
	// Removes the header row of every section that has no entries left.
	private void IsEmpty() {


	
		
		int i;
		
		// Each marker is found by scanning for its Type code, and only the first match is removed.
		if(Master_.live.FriendRequest.isEmpty()){
			for(i=0 ; i< FriendArList.size() ; i++ ){
				if(11 == FriendArList.get(i).Type){
					FriendArList.remove(i);
					break;
				}
			}
		}
		else if(!Master_.live.FriendRequest.isEmpty() && Master_.live.FriendRequest.size() < 1){
			for(i=0 ; i< FriendArList.size() ; i++ ){
				if(11 == FriendArList.get(i).Type){
					FriendArList.remove(i);
					break;
				}
			}	
		}
		
		if(Master_.live.FriendSuggest.isEmpty()){
			for(i=0 ; i< FriendArList.size() ; i++ ){
				if(22 == FriendArList.get(i).Type){
					FriendArList.remove(i);
					break;
				}
			}
		}
		else if(!Master_.live.FriendSuggest.isEmpty() && Master_.live.FriendSuggest.size() < 1){
			for(i=0 ; i< FriendArList.size() ; i++ ){
				if(22 == FriendArList.get(i).Type){
					FriendArList.remove(i);
					break;
				}
			}	
		}
		
		if(FriendPMN.isEmpty()){
			for(i=0 ; i< FriendArList.size() ; i++ ){
				if(33 == FriendArList.get(i).Type){
					FriendArList.remove(i);
					break;
				}
			}
		}
		else if(!FriendPMN.isEmpty() && FriendPMN.size() < 1){
			for(i=0 ; i< FriendArList.size() ; i++ ){
				if(33 == FriendArList.get(i).Type){
					FriendArList.remove(i);
					break;
				}
			}	
		}
		
	}

	/**
	 * Same steps as onConfirmClicked but with the notNow endpoint and tag 0, so the reply does not
	 * refresh Master_.flist.
	 */
	@Override
	public void onNotNowClicked(final View v, final int position) {
		
		HashMap<String,String> paramMap1 = new HashMap<String, String>();
		paramMap1.put("id",String.valueOf(FriendArList.get(position).idUse));
		Master_.HTTP.get_("profileAddFriend/notNow",paramMap1,this,0);
		
		int index;
		for(index =0 ; index<Master_.live.FriendRequest.size() ; index++){
			if(this.FriendArList.get(position) == Master_.live.FriendRequest.get(index)){
				Master_.live.FriendRequest.remove(index);
				break;
			}
		}
		
			
		this.FriendArList.remove(position);
		IsEmpty();
		FriendAdapter.notifyDataSetChanged();
	}

	/**
	 * A suggestion row can belong to Master_.live.FriendSuggest or to FriendPMN;
	 * Master_.flist.removePMN is given its id, and it is removed from whichever list holds it.
	 */
	@Override
	public void onAddFriendClicked(final View v, final int position) {
		HashMap<String,String> paramMap1 = new HashMap<String, String>();
		paramMap1.put("id",String.valueOf(FriendArList.get(position).idUse));
		Master_.HTTP.get_("profileAddFriend/req",paramMap1,this,-1);
		
		Master_.flist.removePMN(FriendArList.get(position).idUse);
		
		int index,i;
		// i keeps the starting size, so index == i afterwards means no match: with 4 suggestions
		// and none matching, index ends at 4 and FriendPMN is searched; a match at 2 breaks with
		// index 2 and skips that search.
		for(index =0,i=Master_.live.FriendSuggest.size() ; index<i ; index++){
			if(this.FriendArList.get(position) == Master_.live.FriendSuggest.get(index)){
				Master_.live.FriendSuggest.remove(index);
				break;
			}
		}
		
			
		if(index == i){
			for(index =0 ; index<FriendPMN.size() ; index++){
				if(this.FriendArList.get(position) == FriendPMN.get(index)){
					FriendPMN.remove(index);
					break;
				}
			}
			
		}
		this.FriendArList.remove(position);
		IsEmpty();
		FriendAdapter.notifyDataSetChanged();
	}

	@Override
	public void onIgnoreClicked(final View v, final int position) {
		// Searches Master_.live.FriendSuggest only; tag 1 makes the reply refresh Master_.flist.
		HashMap<String,String> paramMap1 = new HashMap<String, String>();
		paramMap1.put("id",String.valueOf(FriendArList.get(position).idUse));
		Master_.HTTP.get_("profileAddFriend/no",paramMap1,this,1);
		int index, i;
		for(index =0,i=Master_.live.FriendSuggest.size() ; index<i ; index++){
			if(this.FriendArList.get(position) == Master_.live.FriendSuggest.get(index)){
				Master_.live.FriendSuggest.remove(index);
				break;
			}
		}
		
			
		
		this.FriendArList.remove(position);
		
		IsEmpty();
		
		FriendAdapter.notifyDataSetChanged();
		
	}
	@Override
	public void onAttach(Activity activity) {
	super.onAttach(activity);
	// Kept for resources, the adapter and intents; it is set before onActivityCreated, which
	// reaches it through setAdapter.
	mActivity=activity;
	}
	@Override
	public void active(final int tag) {
		if(GlobalConstants.admob.equals("1"))Master_.master.loadAds(admob);
		if(Master_.scrolling != null) Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.FriendRequest_st));
		Master_.scrolling.show(0);
	
	}
	@Override
	public void deactivate(final int tag) {
		
	}
	@Override
	public void update(final int tag) {
	
		
	}
	/**
	 * Static, so these values are shared by every instance of this fragment and outlive any single
	 * one.
	 */
	private static int scrollPosition = 0;
	private static boolean loading = true;
	private static int previousTotal = 0;
	private static int visibleThreshold = 5;
	
	@Override
	public void onScrollStateChanged(final AbsListView arg0, final int arg1) {

		
	}
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		
				
				// loading turns false once the list grows past previousTotal, and true again when
				// the last row is within visibleThreshold: with 30 rows, 10 visible and first
				// visible 16, 30-10=20 <= 16+5 holds.
				if (loading ) {
					if (totalItemCount > previousTotal) {
				        loading = false;
				        previousTotal = totalItemCount;
				    }
				}
				if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold) ) {
				    loading = true;
				    previousTotal = totalItemCount;
				    
				}
				
	}
	@Override
	public void onResume() {
		super.onResume();
		
	}
	@Override
	public void onPause() {
		super.onPause();
		
	
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		
	}
	
	/**
	 * Creates the adapter only once, then inserts the two top rows at 0 and 1, so callers must
	 * pass a list without them; coach true also reads "Flist" with tag 0, whose reply goes to
	 * GetApp_db.
	 */
	private void setAdapter(final boolean coach){
		if(FriendAdapter == null)FriendAdapter = new Friend(mActivity,R.layout.items_friend);
	    FriendsItems item_ = new FriendsItems();
	    item_.Type = 66;
	    item_.Name = mActivity.getString(R.string.SendByWahtsapp_st);
	    FriendArList.add(0, item_);
	    
	    item_ = new FriendsItems();
	    item_.Type = 6;
	    item_.Name = mActivity.getString(R.string.SendByWahtsapp_st);
	    FriendArList.add(1, item_);
	    
		FriendAdapter.restart(FriendArList);
		
	    fListView.setAdapter(FriendAdapter);
	    // The adapter reports button taps back through this fragment's onConfirmClicked,
	    // onNotNowClicked, onAddFriendClicked and onIgnoreClicked.
	    FriendAdapter.setListener(this);
	    fListView.setOnScrollListener(this);
	    if(coach)Master_.db.GetApp("Flist",0, mActivity,this);
	}

	@Override
	public void onWatsAppClciked() {
		PackageManager pm = mActivity.getPackageManager();
        try {

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String text = mActivity.getResources().getString(R.string.AshabeMsg_st).toString() ;

            // Throws NameNotFoundException when the com.whatsapp package is absent, which jumps
            // straight to the toast; otherwise the chooser is limited to that package and carries
            // the AshabeMsg_st text.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code 
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            mActivity.startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mActivity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
	}

	

	
}
