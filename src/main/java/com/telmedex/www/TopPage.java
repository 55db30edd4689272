/*
 * Shows a paged, two-column grid of top pages from the "statistic/top" endpoint, and lets the user
 * like an entry or open its profile. loadmore requests page counter tagged with requestTag.
 * JSONArrayOnSuccess appends the returned rows to items, which is also the list behind
 * ListAdapter, then advances counter and reopens flage. ListAdapter.getView calls loadmore as
 * drawing nears the end of the list. A swipe refresh resets counter, flage and requestTag so that
 * the next reply replaces the list.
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

public class TopPage extends Fragment implements OpenAble, OnLine_ {

	private JazzyGridView mGrid;
	private SwipeRefreshLayout swipeLayout;
	private ListAdapter adapter = null;
	private static final String KEY_TRANSITION_EFFECT = "transition_effect";
	/**
	 * Next page number to request, starting at 1; a reply received while it is 1 clears items
	 * before adding rows.
	 */
	int counter = 1;
	// tag passed to get_; a refresh changes it so replies to earlier requests are ignored
	int requestTag = 1;
	/**
	 * True when a page request may be sent; false while one is pending or after an empty page came
	 * back.
	 */
	boolean flage = true;
	private Activity mActivity;
	/**
	 * Default transition effect, used unless saved state supplies another.
	 */
	private int mCurrentTransitionEffect = 4;
	/**
	 * Shared by reference with ListAdapter, so adding or changing rows here and calling
	 * notifyDataSetChanged updates the grid.
	 */
	ArrayList<Topitems> items = new ArrayList<Topitems>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.topusers, container, false);
		mGrid = (JazzyGridView) view.findViewById(android.R.id.list);
		swipeLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mActivity is assigned in onAttach, which runs before this callback, so the adapter gets
		// the attached activity as context.
		adapter = new ListAdapter(mActivity, R.layout.itemtop2);
		mGrid.setAdapter(adapter);
		// The first call sends page 1, because counter starts at 1 and flage starts true.
		loadmore();
		setupJazziness(4);

		// Saved state may carry another effect under KEY_TRANSITION_EFFECT, falling back to 4,
		// which overrides the one just set.
		if (savedInstanceState != null) {
			mCurrentTransitionEffect = savedInstanceState.getInt(
					KEY_TRANSITION_EFFECT, 4);
			setupJazziness(mCurrentTransitionEffect);
		}
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Opens the tapped entry's profile; its id string must be numeric text or parseInt
				// throws NumberFormatException.
				Master_.master.open_(Master_.types.profile, 2, Integer
						.parseInt(items.get(position).id), null, null);

			}
		});
		mGrid.setNumColumns(2);
		mGrid.setHorizontalSpacing(3);
		mGrid.setVerticalSpacing(4);
		// Only API levels 17 and 19 change the spacing; language "2" gets horizontal spacing -4,
		// any other language 8.
		switch (Build.VERSION.SDK_INT) {
		case 17:
			if (Master_.master.getResources().getString(R.string.mylangauge)
					.equals("2")) {
				mGrid.setHorizontalSpacing(-4);
				mGrid.setVerticalSpacing(4);
			} else
				mGrid.setHorizontalSpacing(8);
			break;
		case 19:
			if (Master_.master.getResources().getString(R.string.mylangauge)
					.equals("2")) {
				mGrid.setHorizontalSpacing(-4);
				mGrid.setVerticalSpacing(4);
			} else {
				mGrid.setHorizontalSpacing(8);
				mGrid.setVerticalSpacing(4);
			}
			break;

		default:
			break;
		}
		swipeLayout.setColorScheme(android.R.color.holo_red_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		// The spinner shows from the start and is turned off when the first page reply arrives.
		swipeLayout.setRefreshing(true);

		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Only reload from the first page once more than one page is shown
				if (items.size() > 17) {
					flage = true;
					counter = 1;
					requestTag++;
					loadmore();
				} else {
					// With 17 or fewer items nothing is reloaded and the spinner is simply
					// stopped.
					swipeLayout.setRefreshing(false);
				}
			}
		});
	}

	@Override
	public void active(int tag) {

	}

	@Override
	public void deactivate(int tag) {

	}

	@Override
	public void update(int tag) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	private void setupJazziness(int effect) {
		mCurrentTransitionEffect = effect;
		mGrid.setTransitionEffect(mCurrentTransitionEffect);
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {

	}

	/**
	 * Only responses with requestTag (the page request from loadmore) are handled. The like request
	 * uses tag -1, so its reply is ignored here.
	 */
	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		if (tag == requestTag) {
			try {
				// A page 1 reply replaces the list, which is how a refresh drops the old entries.
				if (counter == 1) {
					items.clear();
					adapter.notifyDataSetChanged();
				}
				for (int i = 0; i < response.length(); i++) {

					JSONObject object = response.getJSONObject(i);

					// Field "n" fills rank; every key must be present, or a JSONException ends the
					// loop and keeps the rows added so far.
					items.add(new Topitems(object.get("id").toString(), object
							.get("n").toString(),
							object.get("name").toString(), object.get("rand")
									.toString(), object.get("url").toString(),
							object.get("type").toString()));

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// An empty page means there is nothing more to load
			if (response.length() > 0) {
				adapter.notifyDataSetChanged();
				counter++;
				flage = true;
			} else
				flage = false;
			// Runs for empty and non-empty pages alike, so the refresh spinner always stops once a
			// matching reply is handled.
			swipeLayout.setRefreshing(false);
		}
	}

	@Override
	public void StringOnSuccess(String response, int tag) {

	}

	/**
	 * Sends the entry's id to "page/like"; the click handler sets the row's type to "1" first, so
	 * the like button is gone on the next redraw.
	 */
	public void like(final int postion) {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("id", String.valueOf(items.get(postion).id));
		Master_.HTTP.get_("page/like", paramMap, this, -1);

	}

	/**
	 * One grid row: type "0" shows the like button and rank "0" hides the rank badge.
	 */
	public class Topitems {
		String id;
		String name;
		String rand;
		String url;
		String rank;
		String type;

		public Topitems(String id, String n, String name, String rand,
				String url, String type) {
			this.id = id;
			this.rank = n;
			this.name = name;
			this.rand = rand;
			this.url = url;
			this.type = type;
		}

	}

	class ListAdapter extends ArrayAdapter<Topitems> {

		private final int itemLayoutRes;

		private final LayoutInflater inflater;

		Context con;

		public ListAdapter(Context context, int itemLayoutRes) {
			// Passing items makes the adapter read the fragment's own list, so getCount follows
			// items.size().
			super(context, itemLayoutRes, R.id.username, items);

			inflater = LayoutInflater.from(context);
			this.itemLayoutRes = itemLayoutRes;
			con = context;
		};

		/**
		 * Besides binding a row, this drives paging: with 20 items, drawing position 15 gives 15 +
		 * 5 >= 20 and calls loadmore, while flage blocks repeats as long as that page is pending.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			View view = convertView;
			// Recycled views keep their ViewHolder in the tag, so the findViewById lookups happen
			// once per inflated view.
			if (view == null) {
				view = inflater.inflate(itemLayoutRes, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else
				holder = (ViewHolder) view.getTag();

			if (items.get(position).type.equals("0")) {
				holder.likeround.setVisibility(View.VISIBLE);
				PublicMethods.ChangeIconColor(holder.imageView, mActivity
						.getResources().getDrawable(R.drawable.heart4),Clr.getColor(9));
				holder.liketext.setText(Master_.master.getResources()
						.getString(R.string.Like_page));
				RoundViewDelegate delegate = holder.likeround.getDelegate(); 
				delegate.setBackgroundColor(Clr.getColor(0));
			} else
				holder.likeround.setVisibility(View.GONE);
			holder.likeround.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Setting type "1" before notifying hides this row's like button when getView
					// runs again.
					items.get(position).type = "1";
					like(position);
					adapter.notifyDataSetChanged();
				}
			});
			if (items.get(position).rank.equals("0")) {
				holder.numbertop.setVisibility(View.GONE);
				holder.roundtop.setVisibility(View.GONE);
			} else {
				holder.numbertop.setVisibility(View.VISIBLE);
				holder.roundtop.setVisibility(View.VISIBLE);
				// The badge shows position + 1, not the rank string; position 0 reads "1".
				holder.numbertop.setText(position + 1 + "");
			}

			holder.username.setText(PublicMethods.readable(items.get(position).name));
			// Builds the image address from id and rand, e.g. id "15" and rand "7" give
			// server_file + "2/l/15.7.jpg".
			PublicMethods.setImageLoader(
					holder.image,
					GlobalConstants.server_file + "2/l/"
							+ items.get(position).id + "."
							+ items.get(position).rand + ".jpg");
			// Fetch the next page when nearing the end of the list
			if (position + 5 >= getCount())
				loadmore();
			return view;
		}

		/**
		 * Caches the child views of one inflated item layout.
		 */
		class ViewHolder {
			final TextView numbertop;
			final TextView username;
			final SimpleDraweeView image;
			final RoundLinearLayout roundtop;
			final RoundLinearLayout likeround;
			final RelativeLayout relativeLayout;
			final ImageView imageView;
			final TextView liketext;

			ViewHolder(View view) {
				numbertop = (TextView) view.findViewById(R.id.topnumber);
				username = (TextView) view.findViewById(R.id.username);
				image = (SimpleDraweeView) view.findViewById(R.id.image);
				roundtop = (RoundLinearLayout) view
						.findViewById(R.id.roundliner);
				likeround = (RoundLinearLayout) view
						.findViewById(R.id.likeround);
				relativeLayout = (RelativeLayout) view
						.findViewById(R.id.relative);
				imageView = (ImageView) view.findViewById(R.id.like);
				liketext = (TextView) view.findViewById(R.id.liketext);

			}
		}
	}

	public void loadmore() {
		// flage guards against overlapping requests and stops after the last page
		if (flage) {
			// Cleared before sending so that further getView calls do not queue duplicate
			// requests; a non-empty reply sets it true again.
			flage = false;
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("type", "2");
			paramMap.put("page", counter + "");
			Master_.HTTP.get_("statistic/top", paramMap, this, requestTag);
		}
	}

}
