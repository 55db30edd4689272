/*
 * Shows paged search results in a ListView. On view creation it sends a cached "search" request
 * with GlobalConstants.query and filter "8". The cached answer arrives through GetCache_db and the
 * network answer through JSONArrayOnSuccess, and both append rows through JsonArrayOnSuccess.
 * netFlag marks that network data has arrived: the first network page replaces the cached rows,
 * and later cached answers are ignored. getView calls loadmore when rows near the end are drawn,
 * and tapping a row opens a Media screen using that row's t and id.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusSearch extends Fragment implements OnLine_,OpenAble,DataBaseAble {
	
	private ListView listView;
	/**
	 * Stays null until the first results arrive or active runs.
	 */
	private SearchAdapter adapter = null;
    private AVLoadingIndicatorView avLoadingIndicatorView;
	
	private ArrayList<searchItem> searchItems = new ArrayList<searchItem>();
	Activity mActivity ;
	/**
	 * Kept so that loadmore can repeat the same search.
	 */
	private String querey = "" , filter = "" ;
	/**
	 * Counts non-empty pages appended and is sent as the next page number.
	 */
	private int page = 0 ;
	/**
	 * Set after a non-empty page; cleared while a page request is pending and after an empty page,
	 * which ends paging.
	 */
	boolean flag_loading = false;
	private boolean netFlag = false ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.listviewfragment, container, false);
		listView = (ListView) rootView.findViewById(R.id.listView2);
		listView.setDivider(null);
		listView.setDividerHeight(5);
        avLoadingIndicatorView = (AVLoadingIndicatorView)rootView.findViewById(R.id.avloadingIndicatorView);
		return rootView;
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		

		// Asks for page "0" with filter "8".
		make_Search(GlobalConstants.query,"0","8");
		
		Master_.scrolling.hide(0) ;



		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


		            @Override
		            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		            	// t is parsed as int and id as long; a value that is not numeric throws
		            	// NumberFormatException.
		            	Master_.master.open_(Master_.types.Media,Integer.parseInt(searchItems.get(position).t), Long.parseLong(searchItems.get(position).id), null,"");
		            }
		});
			
		
	}
	
	@Override
	public void active(int tag) {
		// Clears the rows and binds a fresh adapter, so the list shows empty until results come
		// back.
		searchItems.clear() ;
		adapter = new SearchAdapter(mActivity,searchItems);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		
		Master_.scrolling.hide(0) ;
	}


	@Override
	public void deactivate(int tag) {
	}


	/**
	 * Keeps every field as the string taken from the JSON; t picks the row layout and the type
	 * that is opened, while time and duriation are parsed as numbers in getView.
	 */
	public class searchItem{
		String duriation = "" ; 
		String id = "";
		String ncomment = "";
		String ndilike = "" ;
		String nlike = "" ;
		String nshare = "" ;
		String nshow = "" ;
		String st = "" ;
		String strand = "" ;
		String t = "" ;
		String text = "" ;
		String time = "" ;
		String title = "" ;
		String wh = "" ;
		public  searchItem()
		{
			this.duriation = "";
			this.id = "";
			this.ncomment = "";
			this.ndilike = "";
			this.nlike = "";
			this.nshare = "";
			this.nshow = "";
			this.st = "";
			this.strand = "";
			this.t = "";
			this.text = "";
			this.time = "";
			this.title = "";
			this.wh = "";
		}
		public searchItem(String duriation,
				String id, String ncomment, String ndilike, String nlike,
				String nshare, String nshow, String st, String strand, String t,
				String text, String time, String title, String wh){
			this.duriation = duriation;
			this.id = id ;
			this.ncomment = ncomment;
			this.ndilike = ndilike ;
			this.nlike = nlike;
			this.nshare = nshare ;
			this.nshow = nshow ;
			this.st = st;
			this.strand = strand;
			this.t = t;
			this.text = text;
			this.time = time ;
			this.title = title;
			this.wh = wh;
			

		}
	}
	@Override
	public void update(int tag) {
		
		
		
	}
	/**
	 * getCount reads the list passed in, but getView reads searchItems; both are the same list in
	 * every place an adapter is created here.
	 */
	public class SearchAdapter extends BaseAdapter  {
		private Activity activity;
		private LayoutInflater inflater;
		private List<searchItem> items;

		public SearchAdapter(Activity activity, List<searchItem> feedItems) {
			this.activity = activity;
			this.items = feedItems;
		}
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int location) {
			return items.get(location);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = activity.getLayoutInflater().inflate(R.layout.search_item, parent, false);
			}
			RelativeLayout rel = (RelativeLayout) v.findViewById(R.id.thum);
			SimpleDraweeView img = (SimpleDraweeView) v.findViewById(R.id.thumbnail);
			TextView title = (TextView) v.findViewById(R.id.title);
			TextView text2 = (TextView) v.findViewById(R.id.text2);
			TextView text = (TextView) v.findViewById(R.id.text);
			TextView time = (TextView) v.findViewById(R.id.time);
			TextView duration = (TextView) v.findViewById(R.id.duration);
			
			
			if(searchItems.size() > 0){
				
				// t "8" is a text-only row with no thumbnail or duration.
				if(searchItems.get(position).t.equals("8"))
				{
					img.setVisibility(View.GONE);
					rel.setVisibility(View.GONE);
					duration.setVisibility(View.GONE);
				}
				else {
					img.setVisibility(View.VISIBLE);
					rel.setVisibility(View.VISIBLE);
					String ImageURL;
					// Example: st "12" and strand "ab" give server_file + "5/m/12.ab.jpg".
					if (searchItems.get(position).t.equals("5") || searchItems.get(position).t.equals("16") || searchItems.get(position).t.equals("7")){
						
						ImageURL = GlobalConstants.server_file + "5/m/"+searchItems.get(position).st+"."+searchItems.get(position).strand+".jpg";

						PublicMethods.setImageLoader(img, ImageURL);
						duration.setVisibility(View.GONE);
						
					} else if (searchItems.get(position).t.equals("6")) {
						
						// When st is "0" the thumbnail URL is built from strand. Otherwise it is a
						// server GIF with the last character of strand dropped: st "3" and strand
						// "xyz1" give server_file + "6/g/3.xyz.gif".
						if (searchItems.get(position).st.equals("0")) {
							
							ImageURL = "https://img.youtube.com/vi/" + searchItems.get(position).strand + "/0.jpg";

                            PublicMethods.setImageLoader(img, ImageURL);
							
						} else {
							
							ImageURL = GlobalConstants.server_file + searchItems.get(position).t + "/g/" + searchItems.get(position).st + "." + searchItems.get(position).strand.substring(0, searchItems.get(position).strand.length() - 1) + ".gif";
                            PublicMethods.setImageLoader(img, ImageURL);

						}
						
						duration.setVisibility(View.VISIBLE);
						// duriation must be an integer string, or parseInt throws.
						duration.setText(TimeMethods.Duration(Integer.parseInt(searchItems.get(position).duriation)));
						
					}

					}
				title.setText(Html.fromHtml(PublicMethods.readable(searchItems.get(position).title)));
				text2.setText(Html.fromHtml(PublicMethods.readable(searchItems.get(position).text)));
				// time is parsed as long and shown in two formats joined by " | ".
				text.setText(TimeMethods.TimeOfPost(Long.parseLong(searchItems.get(position).time), mActivity) + " | " + TimeMethods.Time2(Long.parseLong(searchItems.get(position).time), mActivity));
				
				// Example: with 20 rows, drawing position 15 or later calls loadmore; the flags
				// there let only one request go out.
				if(position + 5 >= getCount()){
					loadmore();
				}
				
			}
			
			return v;
		}
	}
	
	
	
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity ;
	}

	@Override
	public void GetCache_db(String Key, String Value, int tag) {
			if(Value!=null){
				// cached results are used only until the network answers
				if(!netFlag){
				// Appends directly through JsonArrayOnSuccess, bypassing the clear done in
				// JSONArrayOnSuccess.
				try {
					JSONArray ar_ = new JSONArray(Value);
					JsonArrayOnSuccess(ar_,tag);
				} catch (NullPointerException e) {

					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				}
			}



	}
	@Override
	public void GetApp_db(String Key, String Value, int tag) {}
	@Override
	public void SetCache_db(String Key, int tag) {}
	@Override
	public void SetApp_db(String Key, int tag) {}
	@Override
	public void RemoveApp_db(String Key, int tag) {}
	@Override
	public void RemoveCache_db(String Key, int tag) {}
	@Override
	public void Failure_db(String Key, int tag) {}
	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		
	}
	
	@Override
	public void JSONArrayOnSuccess(JSONArray response ,int tag) {


        // The first network answer wipes any rows filled from cache and resets page, so the
        // network page replaces them; later pages append.
        if(!netFlag){

            searchItems.clear();
            page = 0 ;
        }
        netFlag = true ;

		
		JsonArrayOnSuccess(response,tag);
	
	}
	public void notify1()  { 
        adapter.notifyDataSetChanged();
	 
}
	public void JsonArrayOnSuccess(JSONArray response ,int tag) {
		// Only tag 1 is handled. Each element needs all fourteen keys; a missing key throws
		// JSONException, ends the loop and keeps the rows already added.
		if (tag ==1){

				try{
					for(short i = 0; i< response.length(); i++){

						searchItems.add(new searchItem(response.getJSONObject(i).get("duration").toString(),
								response.getJSONObject(i).get("id").toString(),
								response.getJSONObject(i).get("nComment").toString(),
								response.getJSONObject(i).get("nDLike").toString(),
								response.getJSONObject(i).get("nLike").toString(),
								response.getJSONObject(i).get("nShare").toString(),
								response.getJSONObject(i).get("nShow").toString(),
								response.getJSONObject(i).get("st").toString(),
								response.getJSONObject(i).get("stRand").toString(),
								response.getJSONObject(i).get("t").toString(),
								response.getJSONObject(i).get("text").toString(),
								response.getJSONObject(i).get("time").toString(),
								response.getJSONObject(i).get("title").toString(),
								response.getJSONObject(i).get("wh").toString()
								));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			if(adapter == null)
			{
				adapter = new SearchAdapter(mActivity,searchItems);
				listView.setAdapter(adapter);
			}

			// A non-empty page allows the next request and advances page; an empty one stops
			// paging.
			if (response.length() > 0) {
				flag_loading = true;

			    page++;

				}
				else {
				flag_loading = false ;
				}
			notify1();


            avLoadingIndicatorView.setVisibility(View.GONE);



			}

		}
	
	
	@Override
	public void StringOnSuccess(String response , int tag) {}
	
	
	/**
	 * Resets page and rows; p and f are sent as given, while netFlag is left unchanged.
	 */
	public void make_Search(String q , String p , String f) {



		querey = q ;
		filter = f ;
		page = 0 ;
		searchItems.clear() ; // delete from array


		HashMap<String, String> params = new HashMap<String, String>();

		params.put("q", q);
		params.put("page", p);
		params.put("filter",f );
		

		Master_.HTTP.get_with_cache("search", params,this,1,mActivity);

		

	}
	
	public void loadmore(){
		//show more
		
		
		if(flag_loading && netFlag){

			
			flag_loading = false ;

			
			

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("q", querey);

			params.put("page", ""+page);
			params.put("filter",filter );
			

			Master_.HTTP.get_("search", params,this,1);

		}
	}
}
