/*
 * Shows a paged grid of top-ranked users fetched from "statistic/top", each cell with its rank,
 * readable name and image. onActivityCreated builds the adapter over items and asks loadmore for
 * page one. loadmore sends a request only while flage is true and clears it, and
 * JSONArrayOnSuccess appends the returned rows, advances counter and sets flage again, or leaves
 * it false when a page is empty. getView calls loadmore as the user nears the end, and a swipe
 * refresh resets counter and requestTag to start again from page one.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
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

public class TopAll extends Fragment implements OpenAble,OnLine_ {

	class ListAdapter extends ArrayAdapter<Topitems> {
		private final LayoutInflater inflater;
		private final int itemLayoutRes;

		public ListAdapter(Context context, int itemLayoutRes) {
			// The fragment's items list is passed as the backing list, so the adapter reads it
			// directly and needs notifyDataSetChanged after every change to items.
			super(context, itemLayoutRes, R.id.username, items);
			inflater = LayoutInflater.from(context);
			this.itemLayoutRes = itemLayoutRes;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			View view = convertView;

			// A recycled cell already holds its ViewHolder in its tag, so the child views are
			// looked up only once per inflated cell.
			if (view == null) {
				view = inflater.inflate(itemLayoutRes, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Ranks are one-based: position 0 shows "1".
			holder.numbertop.setText("" + (position + 1));
			holder.username.setText(PublicMethods.readable(items.get(position).name));
			// The image URL joins id and rand, e.g. id "42" and rand "7" give server_file +
			// "1/l/42.7.jpg".
			PublicMethods.setImageLoader(
					holder.image,
					GlobalConstants.server_file + "1/l/" + items.get(position).id + "."
							+ items.get(position).rand + ".jpg");
			// Prefetch: with 20 items, every cell from position 15 on calls loadmore, and flage
			// keeps those calls to one request at a time.
			if (position + 5 >= getCount()) {
				loadmore();
			}

			return view;
		}

		class ViewHolder {
			final TextView numbertop;
			final TextView username;
			final SimpleDraweeView image;
			final RoundLinearLayout roundtop;
			ViewHolder(View view) {
				this.numbertop = (TextView) view.findViewById(R.id.topnumber);
				this.username = (TextView) view.findViewById(R.id.username);
				this.image = (SimpleDraweeView) view.findViewById(R.id.image);
				this.roundtop=(RoundLinearLayout) view.findViewById(R.id.roundliner);

			}
		}
	}

	public class Topitems {
		String id;
		String n;
		String name;
		String rand;
		String url;
		public Topitems(String id, String n, String name, String rand, String url) {
			this.id = id;
			this.n = n;
			this.name = name;
			this.rand = rand;
			this.url = url;
		}
	}

	private JazzyGridView mGrid;
	private ListAdapter adapter = null;
	/**
	 * Sent unchanged as the "type" parameter of every request.
	 */
	String type = "1";
	/**
	 * Next page to ask for; while it is 1 the next accepted reply replaces the list instead of
	 * extending it.
	 */
	int counter = 1;
	// tag passed to get_; a refresh changes it so replies to earlier requests are ignored
	int requestTag = 1;
	/**
	 * True when loadmore may send a request; false while one is pending or after an empty page
	 * ended the list.
	 */
	boolean flage = true;
	private static final String KEY_TRANSITION_EFFECT = "transition_effect";
	private SwipeRefreshLayout swipeLayout;
	private Activity mActivity;

	@Override
	public void active(int tag) {


	}

	@Override
	public void deactivate(int tag) {


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                        Bundle savedInstanceState) {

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

		// Spacing is changed only on API 17 and 19; on other versions the layout's own spacing
		// stays. A mylangauge value of "2" gets a negative horizontal gap.
		switch (Build.VERSION.SDK_INT){
			case 17:
				if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
					mGrid.setHorizontalSpacing(-4);
					mGrid.setVerticalSpacing(4);
				}
				else {
					mGrid.setHorizontalSpacing(8);
				}
				break;
			case 19:
				if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
					mGrid.setHorizontalSpacing(-4);
					mGrid.setVerticalSpacing(4);
				}
				else {
					mGrid.setHorizontalSpacing(8);
					mGrid.setVerticalSpacing(4);
				}
				break;

		}
		loadmore();
		setupJazziness(4);
		// A saved effect under KEY_TRANSITION_EFFECT replaces the default effect 4 set just above.
		if (savedInstanceState != null) {
			mCurrentTransitionEffect = savedInstanceState.getInt(
					KEY_TRANSITION_EFFECT, 4);
			setupJazziness(mCurrentTransitionEffect);
		}

		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's id is parsed as an int to open that user's profile.
				Master_.master.open_(Master_.types.profile, 1,
						Integer.parseInt(items.get(position).id),null,null);
			}
		});

		swipeLayout.setColorScheme(android.R.color.holo_red_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		// The spinner shows until the first reply reaches JSONArrayOnSuccess or StringOnSuccess.
		swipeLayout.setRefreshing(true);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh restarts only once more than 17 rows are loaded; with fewer, the
				// spinner is stopped and the list kept.
				if (items.size() > 17) {
					flage = true;
					counter = 1;
					requestTag++;
					loadmore();
				} else {
					swipeLayout.setRefreshing(false);
				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		mActivity = activity;
	}

	ArrayList<Topitems> items = new ArrayList<Topitems>();

	private int mCurrentTransitionEffect = 4;

	private void setupJazziness(int effect) {
		mCurrentTransitionEffect = effect;
		mGrid.setTransitionEffect(mCurrentTransitionEffect);
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {

	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {

		// Only requestTag, the tag loadmore sends, fills the list. The spinner stops for every tag.
		if (tag == requestTag) {
			try {
				// counter is 1 only for the first page after start or a refresh, so old rows are
				// dropped before the new ones are added.
				if (counter == 1) {
					items.clear();
					adapter.notifyDataSetChanged();
				}
				for (int u = 0; u < response.length(); u++) {
					JSONObject jobejct;

					jobejct = response.getJSONObject(u);

					items.add(new Topitems(jobejct.get("id").toString(), jobejct
							.get("n").toString(),
							jobejct.get("name").toString(), jobejct
							.get("rand").toString(),
							jobejct.get("url").toString()));

				}

			} catch (JSONException e) {
				// A bad row stops parsing of this page; rows added before it stay in the list.
				e.printStackTrace();
			}

			// An empty page leaves flage false, so loadmore does nothing more until a refresh sets
			// it again.
			if (response.length() > 0) {

				adapter.notifyDataSetChanged();
				counter = counter + 1;
				flage = true;

			} else {

				flage = false;
			}
		}
		swipeLayout.setRefreshing(false);
	}

	@Override
	public void update(int tag) {
	}

	@Override
	public void StringOnSuccess(String response, int tag) {
		swipeLayout.setRefreshing(false);
	}

	public void loadmore() {

		if (flage) {
			flage = false;
			HashMap<String, String> parammis = new HashMap<String, String>();
			parammis.put("type", type);

			parammis.put("page", counter + "");
			parammis.put("sex", "2");

			// The reply returns through JSONArrayOnSuccess with this requestTag, which is how
			// stale replies are told apart.
			Master_.HTTP.get_("statistic/top", parammis, TopAll.this,
					requestTag);

		}

	}

}
