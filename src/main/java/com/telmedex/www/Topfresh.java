/*
 * Shows a grid of entries fetched page by page from the statistic/fresh2 endpoint, with
 * pull-to-refresh and endless scrolling. onActivityCreated attaches the adapter and sends the
 * first request. JSONArrayOnSuccess appends each reply to items, which the adapter reads directly.
 * getView calls loadmore as the last rows are drawn, sending the last item's id as the point to
 * continue from. flage keeps one request outstanding at a time, counter at 1 makes the next reply
 * replace the list, and requestTag drops replies to requests sent before a refresh.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Topfresh extends Fragment implements OpenAble ,OnLine_ {
	private static final String KEY_TRANSITION_EFFECT = "transition_effect";
	private Activity mActivity;
	private JazzyGridView mGrid;
	private SwipeRefreshLayout swipeLayout;
	private ListAdapter adapter = null;
	String type="1";
	/**
	 * Only the value 1 is tested: it tells JSONArrayOnSuccess to clear items before appending, and
	 * it rises past 1 after each non-empty reply.
	 */
	int counter=1;
	// tag passed to get_; a refresh changes it so replies to earlier requests are ignored
	int requestTag = 1;
	/**
	 * True when a request may be sent; sending clears it, and only a non-empty reply or a refresh
	 * sets it again, so an empty reply stops paging until the next refresh.
	 */
	boolean flage = true;
	//Transition effect
	private int mCurrentTransitionEffect = 4;
	/**
	 * The same list is handed to ListAdapter's super constructor, so changes here appear in the
	 * grid after notifyDataSetChanged.
	 */
	ArrayList<Topitems>items =new ArrayList<Topitems>();

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.topusers, container, false);
		mGrid = (JazzyGridView) view.findViewById(android.R.id.list);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		return view;
	}



	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new ListAdapter(mActivity, R.layout.itemtop);
		mGrid.setAdapter(adapter);
		// Spacing is changed only on API 17 and 19; on other levels the layout's own spacing
		// stays, and a mylangauge value of "2" selects the negative horizontal spacing.
		switch (android.os.Build.VERSION.SDK_INT) {
			case (android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)://17
				if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
					mGrid.setHorizontalSpacing(-4);
					mGrid.setVerticalSpacing(4);
				}
				else
				mGrid.setHorizontalSpacing(8);
				break;
			case (android.os.Build.VERSION_CODES.KITKAT)://19
				if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
					mGrid.setHorizontalSpacing(-4);
					mGrid.setVerticalSpacing(4);
				}
				else
				{
				mGrid.setHorizontalSpacing(8);
				mGrid.setVerticalSpacing(4);
				}
				break;
		}

		// flage is true on first creation, so this sends the first page with no id parameter.
		firstrequset();
		setupJazziness(4);

		// A saved effect replaces the default 4 applied just above.
		if (savedInstanceState != null) {
			mCurrentTransitionEffect = savedInstanceState.getInt(KEY_TRANSITION_EFFECT, 4);
			setupJazziness(mCurrentTransitionEffect);
		}


		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The clicked item's id must be a numeric string, or parseInt throws.
				Master_.master.open_(Master_.types.profile, 1, Integer.parseInt(items.get(position).id), null, null);
			}
		});
		swipeLayout.setColorScheme(android.R.color.holo_red_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		swipeLayout.setRefreshing(true);

		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// With 17 or fewer items, a pull only hides the spinner. Otherwise paging is
				// re-enabled, the next reply replaces the list, and raising requestTag makes any
				// reply still in flight fail the tag check.
				if(items.size()>17)
				{
					flage=true;
					counter=1;
					requestTag++;
					firstrequset();
				}
				else
					swipeLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void active(final int tag) {

		Master_.scrolling.show(0);

	}

	@Override
	public void deactivate(final int tag) {

	}

	@Override
	public void update(final int tag) {

	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	/**
	 * Keeps mCurrentTransitionEffect equal to the effect the grid is actually using.
	 */
	private void setupJazziness(final int effect) {
		mCurrentTransitionEffect = effect;
		mGrid.setTransitionEffect(mCurrentTransitionEffect);
	}

	@Override
	public void JSONObjectOnSuccess(final JSONObject response, final int TAG) {
		
	}

	@Override
	public void JSONArrayOnSuccess(final JSONArray response, final int TAG) {
		// Replies with any other tag belong to a superseded request; they are dropped and the
		// spinner is left as it is.
		if(TAG==requestTag)
		{
		    try {
		    	// counter is 1 for the first reply after creation or a refresh, so the old entries
		    	// are cleared and the view is told before the new ones are added.
		    	if(counter==1){
		    	items.clear();
		  	    adapter.notifyDataSetChanged();
		    	}
		    	for(int u=0;u<response.length();u++){
	    			JSONObject object=response.getJSONObject(u);
		    		// Each object needs id, name, rand and url, and rankFlag is fixed at "0". A
		    		// missing key throws JSONException, which ends the loop but keeps the items
		    		// already added.
		    		items.add(new Topitems(object.get("id").toString(),"0", object.get("name").toString(),  object.get("rand").toString(), object.get("url").toString()));
	    		}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		    // Any non-empty reply re-enables paging, even if parsing stopped partway. An empty
		    // reply leaves flage false, so later loadmore calls do nothing.
		    if(response.length()>0){
		    	adapter.notifyDataSetChanged();
		    	counter++;
		    	flage=true;
		    }
		    else
		    	flage = false;
	    	swipeLayout.setRefreshing(false);
		}
	
	}
	/**
	 * One grid entry. id and rand together form the image file name.
	 */
	public	class Topitems{
		public Topitems(String id, String rankFlag, String name, String rand,
				String url) {
			super();
			this.id = id;
			this.rankFlag = rankFlag;
			this.name = name;
			this.rand = rand;
			this.url = url;
		}
		String id;
		String rankFlag;
		String name;
		String rand;
		String url;

	}

	@Override
	public void StringOnSuccess(final String response, final int TAG) {
    	// String replies only stop the spinner, whatever their tag.
    	swipeLayout.setRefreshing(false);
    }


	/**
	 * Reads the last item's id, so items must be non-empty. getView calls this only while drawing
	 * a row, so at least one item exists then.
	 */
	public void loadmore() {

		if (flage) {
			flage = false;
			final HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("id",""+items.get(items.size()-1).id);

			Master_.HTTP.get_("statistic/fresh2", paramMap, this, requestTag);

		}

	}


	class ListAdapter extends ArrayAdapter<Topitems> {
		private final LayoutInflater inflater;
		private final int itemLayoutRes;
		public ListAdapter(final Context context, final int itemLayoutRes) {
			super(context, itemLayoutRes,R.id.username,items);
			inflater = LayoutInflater.from(context);
			this.itemLayoutRes = itemLayoutRes;

		};
		class ViewHolder {
			final TextView numbertop;
			final TextView username;
			final SimpleDraweeView image;
			final RoundLinearLayout roundtop;


			ViewHolder(final View view) {
				numbertop = (TextView) view.findViewById(R.id.topnumber);
				username = (TextView) view.findViewById(R.id.username);
				image = (SimpleDraweeView) view.findViewById(R.id.image);
				roundtop= (RoundLinearLayout) view.findViewById(R.id.roundliner);


			}
		}

		@Override
		public View getView(final int position, View view, final ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(itemLayoutRes, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// No entry in this grid shows a rank badge.
			holder.numbertop.setVisibility(View.GONE);
			holder.roundtop.setVisibility(View.GONE);
			holder.username.setText(PublicMethods.readable(items.get(position).name));
			// For example, id 42 and rand 7 give server_file + "1/l/42.7.jpg".
			PublicMethods.setImageLoader(holder.image,GlobalConstants.server_file+"1/l/"+items.get(position).id+"."+items.get(position).rand+".jpg");
			// Drawing any of the last five rows asks for more; with 20 items, position 15 gives
			// 15+5 >= 20.
			if ((position+5) >=getCount()){
				loadmore();
			}
			return view;
		}
	}
	/**
	 * Uses the same endpoint and tag as loadmore but sends no id, so it fetches the first page.
	 */
	public void firstrequset(){
		if (flage) {
			flage = false;
			final HashMap<String, String> paramMap = new HashMap<String, String>();
			Master_.HTTP.get_("statistic/fresh2", paramMap, this, requestTag);

		}
	
	}
	



}
