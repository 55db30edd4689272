/*
 * Shows a two-column grid of ranked entries, fetched page by page from statistic/top with type 3,
 * with pull-to-refresh, endless scrolling and a join button on each row. loadmore sends the page
 * number held in counter. JSONArrayOnSuccess appends the reply to items, clearing them first for
 * page 1, and getView calls loadmore as the last rows are drawn. flage keeps one page request
 * outstanding and pageTag drops replies sent before a refresh. Join requests go out with tag -1,
 * so their replies never pass the page-tag check.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Topgroup extends Fragment implements OpenAble ,OnLine_ {
	private static final String KEY_TRANSITION_EFFECT = "transition_effect";
	private Activity mActivity;
	private JazzyGridView mGrid;
	private SwipeRefreshLayout swipeLayout;
	private ListAdapter adapter = null;

	/**
	 * Next page number to request. It starts at 1, grows by one per non-empty reply, and a refresh
	 * resets it to 1.
	 */
	int counter=1;
	/**
	 * True when a page request may be sent; an empty reply leaves it false, so paging stops until
	 * a refresh.
	 */
	boolean flage = true;
	/**
	 * Tag sent with each page request. A refresh raises it, so late replies for earlier pages fail
	 * the check in JSONArrayOnSuccess.
	 */
	int pageTag = 1;
	//Transition effect
	private int mCurrentTransitionEffect = 4;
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


		adapter = new ListAdapter(mActivity, R.layout.itemtop2);
		
		mGrid.setAdapter(adapter);
		// flage starts true, so this sends page 1 as soon as the adapter is attached.
		loadmore();
		// These spacings are the defaults; the SDK switch below overrides them on API 17 and 19.
		mGrid.setNumColumns(2);

		mGrid.setHorizontalSpacing(3);
		mGrid.setVerticalSpacing(4);
		
		setupJazziness(4);

		if (savedInstanceState != null) {
			mCurrentTransitionEffect = savedInstanceState.getInt(KEY_TRANSITION_EFFECT, 4);
			setupJazziness(mCurrentTransitionEffect);
		}


		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			// Passes 3 as the second argument and the item's id, which must parse as an int.
			Master_.master.open_(Master_.types.profile, 3, Integer.parseInt(items.get(position).id), null, null);

			}
		});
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

		swipeLayout.setColorScheme(android.R.color.holo_red_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		swipeLayout.setRefreshing(true);

		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// With 17 or fewer items, a pull only hides the spinner. Otherwise paging restarts
				// at page 1 under a new pageTag, and the first reply replaces the list.
				if(items.size()>17)
				{
					flage=true;
					counter=1;
					pageTag++;
					loadmore();
				}
				else
					swipeLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void active(final int tag) {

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

	private void setupJazziness(final int effect) {
		mCurrentTransitionEffect = effect;
		mGrid.setTransitionEffect(mCurrentTransitionEffect);
	}

	@Override
	public void JSONObjectOnSuccess(final JSONObject response, final int TAG) {
		// Stops the spinner without checking the tag.
		swipeLayout.setRefreshing(false);

	}

	@Override
	public void JSONArrayOnSuccess(final JSONArray response, final int TAG) {
		// Only replies for the current pageTag are used; tag -1 join replies and stale pages fall
		// through.
		if(TAG==pageTag)
		{
		    try {
		    	// On page 1 the old entries are cleared and the view is told before the new ones
		    	// are added.
		    	if(counter==1){
		    	items.clear();
		  	    adapter.notifyDataSetChanged();
		    	}
		    	for(int u=0;u<response.length();u++){
	    			JSONObject object=response.getJSONObject(u);
		    		// Keys id, n, name, rand, url and type are all required. A missing key throws
		    		// JSONException, which stops the loop but keeps the rows already added.
		    		items.add(new Topitems(object.get("id").toString(),object.get("n").toString(), object.get("name").toString(),  object.get("rand").toString(), object.get("url").toString(),object.get("type").toString()));
	    		}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		    // Any non-empty reply advances to the next page and re-enables paging; an empty reply
		    // leaves flage false.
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
	 * rankFlag holds the reply's "n" value: "0" hides the rank badge. A type of "0" shows the join
	 * button.
	 */
	public	class Topitems{
		public Topitems(String id, String rankFlag, String name, String rand,
				String url,String type) {
			super();
			this.id = id;
			this.rankFlag = rankFlag;
			this.name = name;
			this.rand = rand;
			this.url = url;
			this.type=type;
		}
		String id;
		String rankFlag;
		String name;
		String rand;
		String url;
		String type;

	}

	@Override
	public void StringOnSuccess(final String response, final int TAG) {
    	swipeLayout.setRefreshing(false);
    }


	/**
	 * Sends the join request for the row at postion, which must be a valid index into items.
	 */
	public void like(final int postion) {
		final HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("id",String.valueOf(items.get(postion).id));
		// Tag -1 keeps the join reply out of JSONArrayOnSuccess, which handles only the current page tag.
		Master_.HTTP.get_("group/join", paramMap, this, -1);


	}


	class ListAdapter extends ArrayAdapter<Topitems> {
		private final LayoutInflater inflater;
		private final int itemLayoutRes;
		/**
		 * Used to read the join icon and label resources in getView.
		 */
		Context con;
		public ListAdapter(final Context context, final int itemLayoutRes) {
			super(context, itemLayoutRes,R.id.username,items);
			inflater = LayoutInflater.from(context);
			this.itemLayoutRes = itemLayoutRes;
			con=context;

		};
		class ViewHolder {
			final TextView numbertop;
			final TextView username;
			final SimpleDraweeView image;
			final RoundLinearLayout roundtop;
			final RoundLinearLayout likeround;
			final RelativeLayout relativeLayout;
			final ImageView imageView;
			final TextView liketext;


			ViewHolder(final View view) {
				numbertop = (TextView) view.findViewById(R.id.topnumber);
				username = (TextView) view.findViewById(R.id.username);
				image = (SimpleDraweeView) view.findViewById(R.id.image);
				roundtop= (RoundLinearLayout) view.findViewById(R.id.roundliner);
				likeround=(RoundLinearLayout) view.findViewById(R.id.likeround);
				relativeLayout=(RelativeLayout) view.findViewById(R.id.relative);
				imageView=(ImageView)view.findViewById(R.id.like);
				liketext=(TextView)view.findViewById(R.id.liketext);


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

			// The join button shows only when type is "0", with the add icon tinted by Clr colour
			// 9 on a Clr colour 0 background. Other rows hide it, so recycled views don't keep a
			// stale button.
			if(items.get(position).type.equals("0")){
				holder.likeround.setVisibility(View.VISIBLE);
				PublicMethods.ChangeIconColor(holder.imageView,con.getResources().getDrawable(R.drawable.add),Clr.getColor(9));
				holder.liketext.setText(con.getResources().getString(R.string.Join_group));
				RoundViewDelegate delegate = holder.likeround.getDelegate();
                delegate.setBackgroundColor(Clr.getColor(0));
			}
			else
			holder.likeround.setVisibility(View.GONE);
			// The listener is set on every bind, so a recycled view acts on its current position.
			// A click marks the row as type "1" without waiting for the reply, and the redraw
			// hides the button.
			holder.likeround.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					like(position);
					items.get(position).type="1";
					adapter.notifyDataSetChanged();
				}
			});
			// The badge number comes from the grid position, not from the reply: row 0 shows "1".
			if(items.get(position).rankFlag.equals("0")){
				holder.numbertop.setVisibility(View.GONE);
				holder.roundtop.setVisibility(View.GONE);
			}
			else{
				holder.numbertop.setVisibility(View.VISIBLE);
				holder.roundtop.setVisibility(View.VISIBLE);
				holder.numbertop.setText(""+(position+1));
			}
			holder.username.setText(PublicMethods.readable(items.get(position).name));
			// Same pattern as the other grid but under "3/l/"; for example, id 42 and rand 7 give
			// server_file + "3/l/42.7.jpg".
			PublicMethods.setImageLoader(holder.image,GlobalConstants.server_file+"3/l/"+items.get(position).id+"."+items.get(position).rand+".jpg");
			// Drawing any of the last five rows asks for the next page; with 20 items, position 15
			// triggers it.
			if ((position+5) >=getCount()){
				loadmore();
			}
			
			return view;
		}
	}
	/**
	 * When paging is blocked, either by a pending request or after an empty reply, this only stops
	 * the spinner.
	 */
	public void loadmore() {

		if (flage) {
			flage = false;
			final HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("type","3");
			paramMap.put("page",counter+"");
			Master_.HTTP.get_("statistic/top", paramMap, this, pageTag);

		}
		else
			swipeLayout.setRefreshing(false);

	}
	



}
