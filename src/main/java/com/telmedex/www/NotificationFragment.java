/*
 * Lists the user's notifications grouped by table, target and notification type, and opens the
 * matching screen when a group is tapped. onAttach keeps the activity, onCreateView finds the list
 * and ad container, and onActivityCreated registers this fragment with Master_.live and builds the
 * groups. reFormat turns Master_.live.NotifAr into a map of groups plus an ordered list of group
 * keys, and the adapter receives both through restart. update() repeats that rebuild on demand.
 * onItemClick reads the first notification of the tapped group and picks a screen type and
 * arguments for Master_.master.open_.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telmedex.customlist.NotificationCustom;
import com.telmedex.getterssetters.NotificationItems;
import com.telmedex.utilityfunction.GlobalConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationFragment extends Fragment implements  OpenAble,AdapterView.OnItemClickListener,AbsListView.OnScrollListener {


	/**
	 * Created once on first need and kept in the fragment, so a rebuilt view reuses it; it only
	 * sees new data after restart is called.
	 */
	private NotificationCustom NotificationAdapter;

	private ListView notListView;
	LinearLayout admob;
	/**
	 * Group key to its notifications, newest first; replaced, not cleared, by every reFormat call.
	 */
	private Map<String, ArrayList<NotificationItems>> NotificationArMap = new HashMap<String, ArrayList<NotificationItems>>();
    /**
     * Group keys in display order: list position n maps to the group stored under
     * tttNotiNames.get(n), which is how onItemClick finds the tapped group.
     */
    private ArrayList<String> tttNotiNames =new ArrayList<String>() ;
	Activity mActivity;


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
 
		View view = inflater.inflate(R.layout.commercial_notification_fragment,container,false);
		notListView = (ListView)view.findViewById(R.id.fragmentListView);
		admob= (LinearLayout)view.findViewById(R.id.admob);
		// The same show(0) call is repeated in active, so a restored fragment gets the same state.
		Master_.scrolling.show(0);
        return view;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		// mActivity is safe to use here because onAttach runs before onActivityCreated in the
		// fragment lifecycle.
		Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.notification));
		// Ads are loaded only when the constant is exactly the string "1".
		if(GlobalConstants.admob.equals("1")){
		  Master_.master.loadAds(admob);
		}
		// Opaque white in ARGB form.
		notListView.setBackgroundColor(0xffffffff);
		notListView.setOnItemClickListener(this);
		Master_.live.SetNotificationFragment(this);
		// The groups must be rebuilt before restart, because reFormat swaps in new map and list
		// objects and the adapter would otherwise keep the old ones.
		reFormat();
		if(NotificationAdapter == null){
			NotificationAdapter = new NotificationCustom(mActivity,R.layout.items_notification);
		}

		NotificationAdapter.restart(tttNotiNames,NotificationArMap);

		notListView.setAdapter(NotificationAdapter);
		notListView.setOnScrollListener(this);
	}
	
	/**
	 * Rebuilds the groups and rebinds them the same way onActivityCreated does, then tells the
	 * list its data changed.
	 */
	public void update(){
		reFormat();
		if(NotificationAdapter == null){
			NotificationAdapter = new NotificationCustom(mActivity,R.layout.items_notification);
		}
		NotificationAdapter.restart(tttNotiNames,NotificationArMap);
		notListView.setAdapter(NotificationAdapter);
		NotificationAdapter.notifyDataSetChanged();
	}

	// Groups notifications (newest first) by table, target and notification type.
	public void reFormat() {

		// Fresh objects on each call, so any caller holding the old map or list keeps a stale
		// snapshot until restart is called again.
		NotificationArMap = new HashMap<String, ArrayList<NotificationItems>>();
		tttNotiNames =new ArrayList<String>() ;

		// With no notification list, both collections stay empty and the list view shows nothing.
		if (Master_.live.NotifAr != null) {

			int size = Master_.live.NotifAr.size();
			// Walks from the last element back to the first, so each group's first element and the
			// order of keys follow the highest indices. Example: entries 0:(5,12,1), 1:(1,3,2),
			// 2:(5,12,1) give keys ["5_12_1","1_3_2"], and the first group holds [entry 2, entry
			// 0].
			for (int i = size - 1; i >= 0; i--) {
				String ttt_ = Master_.live.NotifAr.get(i).Table_ + "_"+ Master_.live.NotifAr.get(i).Target_ + "_"+ Master_.live.NotifAr.get(i).typeNotification;
				ArrayList<NotificationItems> NotiArList= new ArrayList<NotificationItems>();
				if(NotificationArMap.get(ttt_ )== null){
					tttNotiNames.add(ttt_);
					NotiArList.add(Master_.live.NotifAr.get(i));
				}else{
					// A new list is built from the old group plus the current item and then stored
					// under the same key, replacing the old list.
					NotiArList.addAll(NotificationArMap.get(ttt_));
					NotiArList.add(Master_.live.NotifAr.get(i));
				}
				NotificationArMap.put(ttt_, NotiArList);
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	// Opens the screen that matches the table of the clicked notification group.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dispatch uses only the group's first notification. Tables 5, 6, 16, 8, 7 and 11 open
		// Media with the table and target. Table values not matched by any branch, and table 35
		// with a type other than 36, 37, 10 or 13, do nothing.
		if (NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 5 ||
			NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 6
	   || 	NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 16
	   || 	NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 8
	   || 	NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 7
	   || 	NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 11
			
			
			) {

		  Master_.master.open_(Master_.types.Media, NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_,
				  NotificationArMap.get(tttNotiNames.get(position)).get(0).Target_, null, "");


		}else if(NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 1){
        
			// Table 1 opens the sender's profile (idFrom and NameFrom) rather than the target.
			Master_.master.open_(  Master_.types.profile,1,	NotificationArMap.get(tttNotiNames.get(position)).get(0).idFrom,null,	NotificationArMap.get(tttNotiNames.get(position)).get(0).NameFrom);
			
			
		}else if(NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 2||
				 NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 3||
				 NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 4
		  
				){
			  
			Master_.master.open_(  Master_.types.profile,NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_
					,NotificationArMap.get(tttNotiNames.get(position)).get(0).Target_,null," ");
        
		  	
			}else if(NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 12||
					  NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 15||
					  NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 18||
					  NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 17
			       
					){
				// Unlike the other branches, this one passes tableFrom where the others pass the
				// table, and passes Table_ as the fourth argument.
				Master_.master.open_(  Master_.types.FolderShow
						,NotificationArMap.get(tttNotiNames.get(position)).get(0).tableFrom,NotificationArMap.get(tttNotiNames.get(position)).get(0).Target_
						,NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_,null,"");
			
				
			}else if(NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 9){
				Master_.master.open_(  Master_.types.Media,9,NotificationArMap.get(tttNotiNames.get(position)).get(0).Target_,null,"");
			}else if(NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 10){
				Master_.master.open_(  Master_.types.ReplyComment,10,NotificationArMap.get(tttNotiNames.get(position)).get(0).Target_,null,"");
			}
			else if(NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 35&&
					  NotificationArMap.get(tttNotiNames.get(position)).get(0).typeNotification==36){
				Master_.master.open_(  Master_.types.Media
						,NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_,NotificationArMap.get(tttNotiNames.get(position)).get(0).Target_,null,"");
			
			}else if(NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 35&&
					 NotificationArMap.get(tttNotiNames.get(position)).get(0).typeNotification==37){
			   Master_.master.open_(Master_.types.Media
						,NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_,NotificationArMap.get(tttNotiNames.get(position)).get(0).Target_,null,"");
			
				
			}else if(NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 35&&
					 NotificationArMap.get(tttNotiNames.get(position)).get(0).typeNotification==10){
				Master_.master.open_(  Master_.types.Media
						,NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_,NotificationArMap.get(tttNotiNames.get(position)).get(0).Target_,null,"");
			
				
			}else if(NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_ == 35&&
					 NotificationArMap.get(tttNotiNames.get(position)).get(0).typeNotification==13){
				Master_.master.open_(  Master_.types.Media
						,NotificationArMap.get(tttNotiNames.get(position)).get(0).Table_,NotificationArMap.get(tttNotiNames.get(position)).get(0).Target_,null,"");
			
			}
		
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}

	@Override
	public void active(int tag) {
		if(GlobalConstants.admob.equals("1")){
			  Master_.master.loadAds(admob);
			}
		Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.notification));
		Master_.scrolling.show(0);
	}

	@Override
	public void deactivate(int tag) {

	}

	@Override
	public void update(int tag) {
		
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

}
