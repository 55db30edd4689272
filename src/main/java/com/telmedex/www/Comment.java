/*
 * Lists either the global comment stream or the users who shared one item, depending on whether
 * the Type argument is "share". Each request goes through Master_.HTTP with a tag that
 * JSONArrayOnSuccess dispatches on: 0 and 1 are the first and next pages of comments, 2 and 3 the
 * first and next pages of shares. Results land in two static lists shared by every instance, and
 * the matching adapter is rebound to them. loadMoreComments pages by the id of the last loaded
 * item, with relatedLoading keeping one page request in flight at a time.
 */
package com.telmedex.www;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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

import com.facebook.ads.NativeAdsManager;
import com.telmedex.customlist.CommentCustomeWall;
import com.telmedex.customlist.ShareCustome;
import com.telmedex.getterssetters.CommentWall;
import com.telmedex.getterssetters.ShareWho;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment extends Fragment implements OnLine_ ,OpenAble,SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	private ListView listview;
	private SwipeRefreshLayout swipeLayout;
	private CommentCustomeWall commentAdapter;
	private ShareCustome shareAdapter;
    private boolean relatedLoading;
	private String Type="";
	private int table=0;
	private long target=0,Wall_WID = 0;
	Activity mActivity;
	LinearLayout admob;
	NativeAdsManager ads;
	/**
	 * Static, so these lists outlive the fragment and are shared by all instances; a first-page
	 * reply replaces the list and a next-page reply appends to it.
	 */
	public static ArrayList<CommentWall> commentWall = new ArrayList<CommentWall>();
	public static ArrayList<ShareWho> shareWho = new ArrayList<ShareWho>();
	
	private void setTitle(){
		if(Type.equals("share")){
			Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.ShareTitle_st));
		}else{
			Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.CommentTitle_st));
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		GlobalConstants.commentads=0;
		View v = inflater.inflate(R.layout.commentsstream, null);
		
		listview= (ListView) v.findViewById(R.id.listView_fragment);
		swipeLayout = (SwipeRefreshLayout)v.findViewById(R.id.swipe_container);
		admob = (LinearLayout)v.findViewById(R.id.admob);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Ad placeholders are inserted only when commentads is 1, so after this reset they appear
		// only if other code sets it before the reply arrives.
		GlobalConstants.commentads=0;
		HashMap<String, String> param= new HashMap<String, String>();
		
		Type =this.getArguments().getString(GlobalConstants.getArguments_Text_);
		table=this.getArguments().getInt(GlobalConstants.getArguments_table);
		target=this.getArguments().getLong(GlobalConstants.getArguments_target);
		
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(
				android.R.color.holo_red_light, android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light);
		// The spinner runs until JSONArrayOnSuccess handles the reply.
		swipeLayout.setRefreshing(true);
		if(Type.equals("share")){
			param.put("table", String.valueOf(table));
			param.put("target",String.valueOf(target));
			Master_.HTTP.get_("share/who", param , this, 2);
			// In share mode ads are loaded into the admob container when GlobalConstants.admob is
			// "1"; active repeats this in either mode.
			if(GlobalConstants.admob.equals("1"))
				Master_.master.loadAds(admob);
		}else{
			Master_.HTTP.get_("comment/stream", param , this, 0);
		}
		setTitle();
		// Three identical colours make the gradient a plain line, drawn one pixel high as the
		// divider.
		int[] colors ={Clr.getColor(9),
                Clr.getColor(9),
                Clr.getColor(9)};
		GradientDrawable Vgd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
		listview.setDivider(Vgd);
		listview.setDividerHeight(1);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener((AdapterView.OnItemClickListener) this);
	}

	@Override
	public void active(int NewString){
		setTitle();
		
		if(GlobalConstants.admob.equals("1"))
			Master_.master.loadAds(admob);
	}
	@Override
	public void deactivate(int NewString){
		
	}
	
	@Override
	public void update(int NewString) {

	}
	
	@Override
	public void JSONObjectOnSuccess(JSONObject response, int Tag) {
		
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int Tag){
		
		if(Tag==0){//comments stream mode
			commentWall= JsonDecoding.install_JSON_CommentWall(mActivity,response);
			for (int z=0;z<commentWall.size();z++){
				// Entries with table 88 are ad placeholders; they are dropped before fresh ones
				// are inserted.
				if(commentWall.get(z).table==88){
					commentWall.remove(z);
				}
			}
			// insert an ad placeholder (table 88) every 10 items
			for (int z=0;z<commentWall.size();z++){
				// A placeholder goes in at each nonzero index divisible by 10 when both ad flags
				// are 1; each insertion shifts later items, so 25 comments become 27 entries with
				// placeholders at 10 and 20.
				if(z%10==0){
					if(GlobalConstants.FBADs==1){
						if( z != 0){
							if(GlobalConstants.commentads==1){
								CommentWall hehe = new CommentWall();
								hehe.table = 88;
								commentWall.add(z,hehe);	
							}
						}
					}
				}
			}
		}else if(Tag == 1){
			ArrayList<CommentWall>comment= JsonDecoding.install_JSON_CommentWall(mActivity,response);
			// An empty page leaves relatedLoading true, which stops loadMoreComments from
			// requesting more.
			if(comment.size()>0)
				relatedLoading = false;
			commentWall.addAll(comment);
			for (int z=0;z<commentWall.size();z++){
				if(commentWall.get(z).table==88){
					commentWall.remove(z);
				}
			}
			for (int z=0;z<commentWall.size();z++){
				if(z%10==0){
					if(GlobalConstants.FBADs==1){
						if( z != 0){
							if(GlobalConstants.commentads==1){
								CommentWall hehe = new CommentWall();
								hehe.table = 88;
								commentWall.add(z,hehe);	
							}
						}
					}
				}
			}
		}
		if(Tag==0||Tag==1){
			if(commentAdapter == null)
				commentAdapter= new CommentCustomeWall(mActivity, R.layout.comment_wall,this);
			commentAdapter.restart(commentWall);
			// Saving and restoring the list state around setAdapter keeps the scroll position when
			// the rows are rebound.
			Parcelable state = listview.onSaveInstanceState();
			listview.setAdapter(commentAdapter);
			listview.onRestoreInstanceState(state);
			swipeLayout.setRefreshing(false);
			// Only a first-page reply shows the scrolling bar again, which onRefresh hides.
			if(Tag==0){
				Master_.scrolling.show(0);
			}
		}
		
		if(Tag==2){
			shareWho= JsonDecoding.install_JSON_ShareWho(mActivity,response);
		}else if (Tag==3){
			ArrayList<ShareWho>comment= JsonDecoding.install_JSON_ShareWho(mActivity,response);
			if(comment.size()>0)
				relatedLoading = false;
			shareWho.addAll(comment);
		}
		if(Tag==2||Tag==3){
			if(shareAdapter == null)
				shareAdapter= new ShareCustome(mActivity, R.layout.comment_wall,this);
			shareAdapter.restart(shareWho);
			Parcelable state = listview.onSaveInstanceState();
			listview.setAdapter(shareAdapter);
			listview.onRestoreInstanceState(state);
			swipeLayout.setRefreshing(false);
			if(Tag==2){
				Master_.scrolling.show(0);
			}
		}

	}
	
	@Override
	public void StringOnSuccess(String response, int Tag) {

		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}

	@Override 
	public void onRefresh() {
		// Refreshing always reloads the first page with tag 0 or 2, so the reply replaces the
		// list.
		Master_.scrolling.hide(0);
		HashMap<String, String> param= new HashMap<String, String>();
		if(Type.equals("share")){
			param.put("table", String.valueOf(table));
			param.put("target",String.valueOf(target));
			Master_.HTTP.get_("share/who", param , this, 2);		
		}else{
			Master_.HTTP.get_("comment/stream", null , this, 0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scroll events are forwarded so the shared scrolling bar can react to them.
		Master_.scrolling.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Which adapter is bound tells the two modes apart.
		if(listview.getAdapter() == commentAdapter){
			CommentWall wall_ = (CommentWall) parent.getItemAtPosition(position);
			Master_.master.open_(Master_.types.Media, wall_.table, wall_.target , null, "");
		}else if(listview.getAdapter() == shareAdapter){
			ShareWho wall_ = (ShareWho)parent.getItemAtPosition(position);
			// A share row opens Media with table 9 and the share entry's id as target.
			Master_.master.open_(Master_.types.Media,9, wall_.id, null, "");
		}
	}
	 /**
	  * The matching list must be non-empty, since its last item's id becomes the paging cursor;
	  * the reply arrives with tag 3 for shares or 1 for comments.
	  */
	 public void loadMoreComments(String Type) {
		 if(!relatedLoading){
			 relatedLoading = true;
			 swipeLayout.setRefreshing(true);
			 if(Type.equals("share")){
				 Wall_WID = shareWho.get(shareWho.size()-1).id;
				 HashMap<String, String> param= new HashMap<String, String>();
				 param.put("table", String.valueOf(table));
				 param.put("target",String.valueOf(target));
				 param.put("id", String.valueOf(Wall_WID));
				 Master_.HTTP.get_("share/who", param , this, 3);
			 }else{
				 Wall_WID = commentWall.get(commentWall.size()-1).id;
				 HashMap<String, String> param= new HashMap<String, String>();
				 param.put("id", String.valueOf(Wall_WID));
				 Master_.HTTP.get_("comment/stream", param , this, 1);
			 }
		 }
	 }
}
