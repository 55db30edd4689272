/*
 * Shows the incoming asks as a swipe-to-refresh list fed by the "ask/income" endpoint, adding
 * further pages as the user scrolls near the bottom. Each request goes through Master_.HTTP with
 * this fragment as the callback. JSONArrayOnSuccess parses the reply into items, and the inner
 * income adapter binds each row, turning link, #, @ and + ranges of the question into spans. The
 * flage field gates paging: it is set after a non-empty page arrives, and it is cleared while a
 * page is in flight, on refresh, and when a next page comes back empty. A long press on a row
 * offers delete or forward, and the fragment publishes itself in GlobalConstants.inComingAsk while
 * its view exists.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.AteSuggest;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.Hashtag;
import com.telmedex.utilityfunction.PlusSuggest;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.utilityfunction.URLClicks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP replies arrive through OnLine_ with the int tag that was passed to get_: 1 means next page,
 * 2 means first page, and 7 means delete.
 */
public class InComingAsk extends Fragment implements OnLine_,SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener,OpenAble {
private income adapter;
private ListView listview;
private SwipeRefreshLayout swipeLayout;
private Activity mActivity;
/**
 * Rows in server order. The adapter's getItem and its click handlers read this list directly, and
 * paging sends the id of its last entry.
 */
private ArrayList<incoming> items = new ArrayList<incoming>();
/**
 * True only when another page may be requested. getView clears it before it sends a page request,
 * so rows bound while that request is open cannot send a second one.
 */
boolean flage = false;
/**
 * These fields are scratch storage that getView overwrites for every row. No value in them carries
 * over from one row to the next.
 */
private SpannableString askcontents;
private ArrayList<int[]> hashtagSpans;
private int hashTagStart;
private int hashTagEnd;
private ArrayList<int[]>AteSpans;
private int AteStart;
private int AteEnd;
private ArrayList<int[]> LinkedSpans;
private int urlStart;
private int urlEnd;
private String commentsText = "";
private int[] span;
private int[]Atespan;
private int[]urlSpan;
private ArrayList<int[]> plusSpans;
private int plusStart;
private int plusEnd;
private int[]plusSpan;
private int first = 0;
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View rootView = inflater.inflate(R.layout.commercial_message_fragment, container, false); 
	listview = (ListView) rootView.findViewById (R.id.fragmentListView);
	swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);	
	Master_.scrolling.show(0);
	return rootView;
	
}
@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
	
super.onViewCreated(view, savedInstanceState);
// Published in a global so the instance can be reached from outside this fragment. onDestroyView
// removes it only if it is still this instance.
GlobalConstants.inComingAsk = this;
swipeLayout.setColorScheme(android.R.color.holo_red_light, 
		                android.R.color.holo_blue_bright, 
		                android.R.color.holo_green_light, 
		                android.R.color.holo_orange_light);
HashMap<String, String> paramMap = new HashMap<String, String>();
// An empty parameter map asks for the first page, and tag 2 makes the reply replace the list.
Master_.HTTP.get_("ask/income", paramMap, InComingAsk.this, 2);
listview.setDividerHeight(2);
// mActivity was set in onAttach, which the fragment lifecycle runs before this method.
adapter = new income(mActivity, R.layout.items_notification);
listview.setAdapter(adapter);

swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
	@Override
	public void onRefresh() {
	// Clearing flage stops paging until the fresh first page is shown.
	flage = false;
	HashMap<String, String> paramMap = new HashMap<String, String>();
	Master_.HTTP.get_("ask/income", paramMap, InComingAsk.this, 2);	
	}
});

}
@Override
public void JSONObjectOnSuccess(JSONObject response, int tag) {
}
// tag 1 appends the next page, tag 2 replaces the list with a fresh first page
@Override
public void JSONArrayOnSuccess(JSONArray JsonArray, int tag) {
	// The spinner stops for every reply, whatever its tag.
	swipeLayout.setRefreshing(false);
	if(tag == 1){
		// The size before parsing lets the catch block tell whether this page added any rows.
		final int before = items.size();
		try {
			// Cleared first, so an empty page leaves it false and paging stops at the end of the
			// list.
			flage = false;
			if(JsonArray.length() >0){
				for(int i=0; i < JsonArray.length(); i++) {
				    JSONObject jsonObject = JsonArray.getJSONObject(i);
				    incoming items_ = new incoming();
				    items_.id = jsonObject.getString("id");
				    items_.q = jsonObject.getString("q");
				    items_.time = jsonObject.getString("time");
				    items_.uid = jsonObject.getString("uid");
				    items_.uname = jsonObject.getString("uname");
				    items_.urnad = jsonObject.getString("urnad");
				    items_.uurl = jsonObject.getString("uurl");
				    items.add(items_);
				}
				// getCount reads the size captured here, so rows added above stay hidden until
				// this call. If getString throws on a missing key, the catch below shows the
				// rows parsed so far.
				adapter.restart(items);
				flage = true;
		}}catch (JSONException e) {
			e.printStackTrace();
			adapter.restart(items);
			// Example: with 20 rows before the page, a failure after 3 rows leaves 23 rows, so
			// paging stays on. A failure on the first row leaves 20, so paging stays off.
			flage = items.size() > before;
			}
	}else{
		// Any other tag, such as 7 from a delete, does nothing here beyond the spinner stop above.
		try{
			if(tag == 2){
				// The list is cleared before parsing, so an empty reply empties the list on screen.
				items.clear();
				adapter.restart(items);
				if(JsonArray.length() >0){
					for(int i=0; i < JsonArray.length(); i++) {
					    JSONObject jsonObject = JsonArray.getJSONObject(i);
					    incoming items_ = new incoming();
					    items_.id = jsonObject.getString("id");
					    items_.q = jsonObject.getString("q");
					    items_.time = jsonObject.getString("time");
					    items_.uid = jsonObject.getString("uid");
					    items_.uname = jsonObject.getString("uname");
					    items_.urnad = jsonObject.getString("urnad");
					    items_.uurl = jsonObject.getString("uurl");
					    items.add(items_);
							
					}
					swipeLayout.setRefreshing(false);
					adapter.restart(items);
					flage =true;
			}}
			}catch (JSONException e) {
				e.printStackTrace();
				adapter.restart(items);
				}
	}
}
@Override
public void StringOnSuccess(String response, int tag) {
	
}
@Override
public void onRefresh() {
	
}
public class income extends ArrayAdapter<incoming>{
    private List<incoming> objects;
	   private int size_;
	   private Context context;
	   private viewHolder holder;
	public income(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
	}
	   public void restart(List<incoming> objects) {
		   // The count is copied here. Later changes to the list do not show until restart is
		   // called again.
		   size_ = objects.size();
		   this.objects = objects;
		   this.notifyDataSetChanged();
       }
	@Override
	public int getCount() {
		return size_;
	}
    @Override
    public incoming getItem(int position) {
        // This reads the fragment's items rather than objects. Every restart call passes items, so
        // the two are the same list.
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // A recycled row already carries its holder as a tag, so views are looked up only when a
	    // row is first inflated.
	    if (convertView == null) {
	        convertView = inflater.inflate(R.layout.items_notification, null);
	        // The holder is one adapter field that each getView call reassigns. The listeners
	        // below capture position, not the holder.
	        holder = new viewHolder();
	        holder.NotificationContainer = (RelativeLayout) convertView.findViewById(R.id.NotificationContainer);
	        holder.NotTxt = (TextView) convertView.findViewById(R.id.ItemNotificationNotTxt);
	        holder.time = (TextView) convertView.findViewById(R.id.ItemNotificationTime);
	        holder.ask = (TextView) convertView.findViewById(R.id.ask);
	        holder.url = (TextView) convertView.findViewById(R.id.url);
	        holder.UserImge = (SimpleDraweeView) convertView.findViewById(R.id.ItemNotificationUserImge);
			holder.NotImage = (ImageView) convertView.findViewById(R.id.ItemNotificationNotImage);
			holder.icon = (ImageView) convertView.findViewById(R.id.ItemNotificationIcon);
	        convertView.setTag(holder);
	    } else {
	        holder = (viewHolder) convertView.getTag();
	    }
	    holder.NotificationContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The string id is parsed to an int and passed both as an int and as a long. A
				 // non-numeric id throws NumberFormatException.
				 final int ids = Integer.parseInt(items.get(position).id);
				 Master_.master.open_(Master_.types.answeruploader,ids,(long)ids ,null,PublicMethods.readable(items.get(position).q));
			}
		});
	    holder.NotificationContainer.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				String[] menuItems = {Master_.master.getResources().getString(R.string.Delete_st),
								  Master_.master.getResources().getString(R.string.forward)
				};
				new MaterialDialog.Builder(mActivity)
	            .items(menuItems)
	            .itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog,View view,int which,CharSequence text) {
						// which is the index into menuItems: 0 is delete and 1 is forward.
						switch(which){
						case 0:
							new MaterialDialog.Builder(mActivity)
							.title(R.string.Delete_st)
							.contentColor(Clr.getColor(5))
							.titleColor(Clr.getColor(0))
	    	                .positiveColor(Clr.getColor(0)).negativeColor(Clr.getColor(0))
	    	                .negativeText(R.string.No_st).positiveText(R.string.Yes_st)
	    	                .callback(new MaterialDialog.ButtonCallback() {
	    	                    @Override
	    	                    public void onPositive(MaterialDialog dialog) {
	    	                    HashMap<String, String> paramMap = new HashMap<String, String>();
	    	                    paramMap.put("id", String.valueOf(items.get(position).id));
	    	                    Master_.HTTP.get_("ask/deleteFromAsker", paramMap, InComingAsk.this, 7);
	    	                    // The row is removed locally straight away, without waiting for
	    	                    // the tag 7 reply. restart then updates the count.
	    	                    items.remove(position);adapter.restart(items);dialog.dismiss();
	    	                    }
	    	                    @Override
	    	                    public void onNegative(MaterialDialog dialog) {
	    	    	                    dialog.dismiss();
	    	                    }
	    	                }).show();
							break;
						case 1 :
				    		// Forward hands the question over through GlobalConstants, then opens
				    		// the askfriends screen with a zero id.
				    		GlobalConstants.Askfrom = 2;
				    		GlobalConstants.redirctqustion = items.get(position).q;
				    		Master_.master.open_(Master_.types.askfriends,0,0L, null,"");
							break;
						 default:
							 break;
						}
					}
	            })
	    	    .widgetColor(Clr.getColor(0))
	            .show();
				// Returning true consumes the long press.
				return true;
			}
		});
	    holder.ask.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.GONE);
        String commentsText = PublicMethods.readable(items.get(position).q);
        LinkedSpans = PublicMethods.getSpans(commentsText);
        hashtagSpans = PublicMethods.getSpans(commentsText, '#');
        AteSpans = PublicMethods.getSpans(commentsText, '@');
        // The plus sign is passed as a String escaped with a backslash, unlike the char arguments
        // for # and @.
        plusSpans = PublicMethods.getSpans(commentsText, "\\+");
        // Each span array holds a start and an end offset into the readable text. Every span is
        // set with flags 0 on one SpannableString, so the ranges can overlap.
        askcontents = new SpannableString (PublicMethods.readable(items.get(position).q));
        for( int i = 0; i < hashtagSpans.size(); i++ ){
             span = hashtagSpans.get(i);
             hashTagStart = span[0];
             hashTagEnd = span[1];
             askcontents.setSpan(new Hashtag(context , 0), hashTagStart,hashTagEnd,0);
             }
         for( int j = 0; j < LinkedSpans.size(); j++ ){
             urlSpan = LinkedSpans.get(j);
             urlStart = urlSpan[0];
             urlEnd = urlSpan[1];
             askcontents.setSpan(new URLClicks(context , 0), urlStart,urlEnd,0);
             }
         for( int i = 0; i < AteSpans.size(); i++ ){
        	 Atespan = AteSpans.get(i);
        	 AteStart = Atespan[0];
        	 AteEnd = Atespan[1];
             askcontents.setSpan(new AteSuggest(context,0), AteStart, AteEnd, 0);
         }
         for(int i=0;i<plusSpans.size();i++){
        	 plusSpan = plusSpans.get(i);
        	 plusStart = plusSpan[0];
        	 plusEnd = plusSpan[1];
        	 askcontents.setSpan(new PlusSuggest(context,0),plusStart, plusEnd, 0);
         }
        // Without a movement method, clickable spans in a TextView do not respond to taps.
        holder.ask.setMovementMethod(LinkMovementMethod.getInstance());
        holder.ask.setText(askcontents);
	    // A uid of "0" marks an anonymous asker: a tinted placeholder icon and an "Anonymously"
	    // label are shown, and no handle is shown.
	    if(items.get(position).uid.equals("0")){
	    	PublicMethods.ChangeIconColor(holder.UserImge,Master_.master.getResources().getDrawable(R.drawable.anno) , Clr.getColor(0));
	    	holder.NotTxt.setText(Master_.master.getResources().getString(R.string.Anonymously));
	    	holder.url.setVisibility(View.GONE);
	    	}
	    else{
	    	// Example: uid 42 with urnad 7 gives server_file + "1/l/42.7.jpg".
	    	String profile_path = GlobalConstants.server_file+"1/l/"+items.get(position).uid+"."+items.get(position).urnad+".jpg";
	    	PublicMethods.loaduserimage(holder.UserImge, profile_path);
	        holder.NotTxt.setText(PublicMethods.readable(items.get(position).uname));
	        holder.url.setVisibility(View.VISIBLE);
	        // An empty uurl hides the handle line. Otherwise it shows as "@" followed by the
	        // readable handle.
	        if(items.get(position).uurl.length() > 0)
	           holder.url.setText("@"+PublicMethods.readable(items.get(position).uurl));
	        else
	           holder.url.setVisibility(View.GONE);
	    	}
		// time arrives as a string and must parse as an int before TimeOfPost formats it.
		holder.time.setText(TimeMethods.TimeOfPost(Integer.parseInt(items.get(position).time), context));
		 // near the end of the list: request the page after the last loaded id
		 if( position + 5 >= getCount() && flage){
			 swipeLayout.setRefreshing(false);
			 flage = false;
		        HashMap<String, String> paramMap = new HashMap<String, String>();
		        // The last loaded id tells the server where the next page starts, and tag 1 makes
		        // the reply append.
		        paramMap.put("id", items.get(items.size() - 1).id);
		        Master_.HTTP.get_("ask/income", paramMap, InComingAsk.this, 1);
		        }
		return convertView;
}
	private class viewHolder{
		private RelativeLayout NotificationContainer;
		private ImageView NotImage;
		private ImageView icon;
		private TextView  NotTxt;
		private TextView  time;
		private TextView ask;
		private TextView url;
		private SimpleDraweeView UserImge;
	}
 }
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
}

@Override
public void onAttach(Activity activity) {
    super.onAttach(activity);
    mActivity = activity;
}

@Override
public void onDestroyView() {
    super.onDestroyView();
    // The check keeps a newer instance that has already registered from being cleared by this
    // older one.
    if (GlobalConstants.inComingAsk == this) {
        GlobalConstants.inComingAsk = null;
    }
}
/**
 * One row as received from the server, with every field kept as a string; id and time are parsed
 * to ints only when they are used.
 */
class incoming{
	String id;
	String q;
	String time;
	String uid;
	String uname;
    String urnad;
    String uurl;
}
@Override
public void active(int tag) {
	// Reloads the first page. Clearing flage blocks paging until that page arrives.
	flage = false;
	HashMap<String, String> paramMap = new HashMap<String, String>();
	Master_.HTTP.get_("ask/income", paramMap, InComingAsk.this, 2);
return;}
/**
 * Does the same reload as active, but from a call that has no tag.
 */
public void new_refresh() {
	flage = false;
	HashMap<String, String> paramMap = new HashMap<String, String>();
	Master_.HTTP.get_("ask/income", paramMap, InComingAsk.this, 2);
}
@Override
public void deactivate(int tag) {
	return;}
@Override
public void update(int tag) {
	return;}
public void update(){
	return ;
}
}
