/*
 * Shows a paged grid of top users for one country, fetched from "statistic/top" with that
 * country's number. Row 0 is a placeholder header that shows the chosen country's flag and name,
 * and tapping it opens a searchable picker; other rows open a user's profile. myhome holds the
 * country number as a one-based index into the countries array, read from TopUserTab.myhome and
 * written back there when the user picks a country. Paging works through counter, flage and
 * requestTag: loadmore sends one request at a time, and JSONArrayOnSuccess rebuilds or extends
 * items. Picking a country or refreshing resets them so the list reloads.
 */
package com.telmedex.www;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopCountry extends Fragment implements OpenAble,OnLine_ {

	class ListAdapter extends ArrayAdapter<Topitems> {
		private final LayoutInflater inflater;
		private final int itemLayoutRes;

		public ListAdapter(Context context, int itemLayoutRes) {
			// The adapter reads the fragment's items list directly, header row included.
			super(context, itemLayoutRes, R.id.username, items);
			inflater = LayoutInflater.from(context);
			this.itemLayoutRes = itemLayoutRes;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			View view = convertView;

			if (view == null) {
				view = inflater.inflate(itemLayoutRes, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Row 0 is the empty Topitems placeholder added on the first page, so it is drawn as
			// the country header with the rank badge hidden.
			if(position==0){
				holder.roundtop.setVisibility(View.GONE);
				// A myhome of "0" means no country is set; the tab label then reads notfound, on
				// tabView2 when mylangauge is "2" and on tabView1 otherwise.
				if(myhome.equals("0")){
					if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
						TopUserTab.tabView2.setText(Master_.master.getResources().getString(R.string.notfound));}
					else {TopUserTab.tabView1.setText(Master_.master.getResources().getString(R.string.notfound));
					}
				}
				else {PublicMethods.setImageLoader(holder.image, GlobalConstants.server_file + "country/"
						+ myhome + ".png");

				// myhome is one-based, so "3" reads country.get(2), and the flag comes from
				// server_file + "country/3.png"; myhome must be a number in 1..country.size()
				// here.
				holder.username.setText(country.get(Integer.parseInt(myhome) - 1) +"\n"+ Master_.master.getResources().getString(R.string.selectothercountery));
				if (Master_.master.getResources().getString(R.string.mylangauge)
						.equals("2")) {
					TopUserTab.tabView2.setText(country.get(Integer
							.parseInt(myhome) - 1));
				} else {
					TopUserTab.tabView1.setText(country.get(Integer
							.parseInt(myhome) - 1));
				}}}
			else {holder.roundtop.setVisibility(View.VISIBLE);
				// Because row 0 is the header, the rank equals the position: position 1 shows "1".
				holder.numbertop.setText("" + (position));
				holder.username.setText(PublicMethods.readable(items.get(position).name));
				PublicMethods.setImageLoader(
						holder.image,
						GlobalConstants.server_file + "1/l/" + items.get(position).id + "."
								+ items.get(position).rand + ".jpg");}
			// Prefetch as the user nears the end; flage lets only one request be in flight.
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

	/**
	 * Country names for the picker, loaded in the instance initializer and sorted alphabetically
	 * in onActivityCreated.
	 */
	String[] sortcountry;
	private JazzyGridView mGrid;
	private ListAdapter adapter = null;
	ArrayAdapter<String> adapter1;
	String type = "1";
	int counter = 1;
	int requestTag = 1;
	boolean flage = true;
	private static final String KEY_TRANSITION_EFFECT = "transition_effect";
	/**
	 * Country names in resource order; the one-based index into this list is the country number
	 * sent to the server and used for flags.
	 */
	List<String> country = Arrays.asList(Master_.master.getResources().getStringArray(
			R.array.countries));
	EditText inputSearch;
	ArrayList<HashMap<String, String>> productList;
	String which;
	ListView lv;
	/**
	 * Selected country number as a string, sent as the "country" parameter.
	 */
	String myhome = "";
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
		Arrays.sort(sortcountry);
		// Read before the first loadmore below, so the first request already uses the tab's
		// country.
		myhome = TopUserTab.myhome;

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
		if (savedInstanceState != null) {
			mCurrentTransitionEffect = savedInstanceState.getInt(
					KEY_TRANSITION_EFFECT, 4);
			setupJazziness(mCurrentTransitionEffect);
		}

		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the header opens a full-screen country picker instead of a profile.
				if (position == 0) {
					final Dialog dialog = new Dialog(mActivity);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.serachcountry);
					dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					lv = (ListView) dialog.findViewById(R.id.list_view);
					inputSearch = (EditText) dialog.findViewById(R.id.inputSearch);
					adapter1 = new ArrayAdapter<String>(mActivity,
							android.R.layout.simple_list_item_1,
							android.R.id.text1, sortcountry);

					lv.setAdapter(adapter1);
					inputSearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence cs, int arg1,
						                          int arg2, int arg3) {
							// When user changed the Text
							TopCountry.this.adapter1.getFilter().filter(cs);


						}

						@Override
						public void beforeTextChanged(CharSequence arg0,
						                              int arg1, int arg2, int arg3) {

						}

						@Override
						public void afterTextChanged(Editable arg0) {

						}
					});

					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> a, View v,
						                        int position, long id) {

							// The picked name is mapped back through country's resource order: the
							// third name there gives "3". A name missing from country gives
							// indexOf -1, so "0".
							myhome = (country.indexOf(a
									.getItemAtPosition(position).toString()) + 1)
									+ "";


							// Written back so TopUserTab keeps the choice.
							TopUserTab.myhome = myhome;
							// Resetting counter makes the next reply rebuild the list with its
							// header.
							counter = 1;
							// Raising requestTag makes a reply still pending for the old country
							// get ignored.
							requestTag++;

							// flage may still be false from a pending request or an empty last
							// page, so it is set here to let loadmore send the new country's
							// request.
							flage = true;

							loadmore();
							// The keyboard is hidden before the dialog closes, since it was forced
							// open when the picker appeared.
							if (inputSearch != null) {
								InputMethodManager imm = (InputMethodManager) mActivity
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										inputSearch.getWindowToken(), 0);
							}
							dialog.dismiss();

						}
					});

					inputSearch.requestFocus();

					InputMethodManager imm = (InputMethodManager) mActivity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is forced open so the user can type in the search box at once.
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					dialog.show();
				} else {
					Master_.master.open_(Master_.types.profile, 1,
							Integer.parseInt(items.get(position).id),null,null);
				}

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
				// The 17-row threshold counts the header row, so at least 17 server rows must be
				// loaded before a refresh restarts paging.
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

	{
		sortcountry = Master_.master.getResources().getStringArray(R.array.countries);

	}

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

		// Only the tag of the current country rebuilds the list. The spinner stops for every tag.
		if (tag == requestTag) {
			try {
				// The placeholder is put back at index 0 on every first page, so server rows
				// always start at position 1 and getView's header logic stays aligned.
				if (counter == 1) {
					items.clear();
					items.add(new Topitems("", "",  "", "", ""));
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
				// A bad row stops parsing of this page; the header and rows added before it stay.
				e.printStackTrace();
			}

			// An empty page leaves flage false, ending paging until a refresh or a new country
			// sets it again.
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
			parammis.put("page", counter + "");
			// myhome is sent as it stands; it is set before the first loadmore in
			// onActivityCreated.
			parammis.put("country", myhome);

			Master_.HTTP.get_("statistic/top", parammis, this, requestTag);

		}

	}

}
