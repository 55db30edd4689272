/*
 * Lets the user share one item, given by a table code and a target id in the fragment arguments,
 * to their own profile, a friend, a page or a group, or to another app through the system share
 * chooser. Text typed in SearchEditText is debounced by a one-second timer. call() then requests
 * search/share with tag 0. The reply, or a cached copy that arrives before any network reply,
 * fills three lists of JSON row strings, each shown as a horizontal strip inside the list footer.
 * Tapping a strip row sets typepostion and mypostion, which the adapters read to draw the check
 * mark and which the send button reads to pick the destination before share() posts upload/share
 * and leaves the screen. Strips ask for more pages as they near their end, tagged with the odd
 * pageTag so that replies to an older search are dropped.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.FHSuggestanswer;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.HorizontalListView;
import com.telmedex.utilityfunction.PublicMethods;

import github.ankushsachdeva.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment passes itself as the callback to every Master_.HTTP request, so replies come back
 * through JSONArrayOnSuccess and cached values through GetCache_db. It is also the TextWatcher of
 * the search box, so afterTextChanged below drives each new search.
 */
public class Share_Post extends Fragment implements OnLine_, OpenAble, DataBaseAble,
		TextWatcher {
	Activity mActivity;
	/**
	 * This field is static, so its value is shared by every instance. While it is true, each edit
	 * of the description calls fhSuggest.writing().
	 */
	public static boolean flage = true;
	private LinearLayout SearchLinearLayout;
	private RelativeLayout FHSuggestRelative;
	private EditText SearchEditText;
	private EmojiconEditText descrption;
	private LinearLayout sharelen;
	private ListView listView;
	private ListView FHSuggestListView;
	private ArrayList<String> sugeest_list = new ArrayList<String>();
	private sugestdAdpater adp;
	private FHSuggestanswer fhSuggest;
	/**
	 * Frinds is bound to PeopleAdapter and holds the own-profile and share-elsewhere rows. frinds
	 * is bound to FrindsAdapter. Pages and Groups hold the page and group strips. All four are
	 * looked up inside footerView, not in the main layout.
	 */
	private HorizontalListView horizntalList, Frinds, Pages, Groups, frinds;
	private PeopleAdapter peopleAdapter;
	private PageAdapter pageAdapter;
	private GroupAdapter groupAdapter;
	private FrindsAdapter frindsAdapter;
	/**
	 * These are the last page numbers requested for pages (p), friends (f) and groups (g). call()
	 * resets them to 0, and each adapter increments its own counter before sending a load-more
	 * request, so the first extra request after a search asks for page 1.
	 */
	private int p = 0, f = 0, g = 0;
	boolean loading = true;
	int previousTotal = 0;
	int visibleThreshold = 5;
	boolean loading1 = true;
	int previousTotal1 = 0;
	int visibleThreshold1 = 5;
	private TextView send, me, freindtext, pagetxt, grouptxt;
	/**
	 * These are the per-strip load-more gates: done1 for friends, done2 for pages, done3 for
	 * groups. An adapter clears its gate when it sends a request. The gate is set again only when
	 * a tag 1 reply adds rows to that list or call() starts a new search, so a page that comes
	 * back empty stops paging for that strip.
	 */
	boolean done1 = true, done2 = true, done3 = true;
	// Tag sent with scroll page requests; it changes with each new search.
	private int pageTag = 1;
	private View footerView;
	/**
	 * lock is the privacy button. It opens the privacy dialog, and the strip listeners hide it
	 * whenever a friend, page or group is the chosen destination.
	 */
	private ImageView lock;
	boolean loading2 = true;
	int previousTotal2 = 0;
	int visibleThreshold2 = 5;
	/**
	 * These hold the row counts of the latest tag 0 reply. The tag 1 branch counts with locals of
	 * the same names instead.
	 */
	private int friends_ = 0;
	private int people_ = 0;
	private int page_ = 0;
	private int group_ = 0;
	/**
	 * These are the id and table code of the item being shared, read from the fragment arguments.
	 * Both are sent by share(), and both build the link offered to other apps.
	 */
	private long target_ = 0;
	private int table_ = 0;
	private ArrayList<String> Frindslist = new ArrayList<String>();
	private ArrayList<String> peopleList = new ArrayList<String>();
	private ArrayList<String> pageList = new ArrayList<String>();
	private ArrayList<String> groupList = new ArrayList<String>();
	/**
	 * This is the privacy code sent by share(). The default 3 equals what the first dialog item
	 * sets, since the dialog maps items 0 to 4 onto 3, 2, 1, 0 and 4.
	 */
	private int spinnerTypeId = 3;
	/**
	 * This is the index of the chosen row inside the list named by typepostion: 0 is the own
	 * profile in the people strip, 1 friends, 2 pages, 3 groups. Each adapter draws the check mark
	 * on the row whose position and type both match.
	 */
	private int mypostion = 0;
	private int typepostion = 0;
	/**
	 * This is the destination sent by share(): whereToShareId goes out as myTarget and
	 * whereToSharetable as myT. The table is 1 for the own profile, 4 for a friend, 2 for a page
	 * and 3 for a group.
	 */
	private long whereToShareId;
	private long whereToShareRand;
	private int whereToSharetable;
	private String storage;
	/**
	 * This is set once a tag 0 reply has been handled. From then on GetCache_db ignores stored
	 * values, so a cached result cannot overwrite a fresh one.
	 */
	private boolean netFlag = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mActivity must already be set here, because the footer inflation below uses it. The
		// fragment lifecycle calls onAttach before onCreateView.
		View view = inflater.inflate(R.layout.share_post, null);
		SearchLinearLayout = (LinearLayout) view
				.findViewById(R.id.SearchFragment_SearchLinearLayout);
		SearchEditText = (EditText) view
				.findViewById(R.id.SearchFragment_SearchEditText);
		descrption = (EmojiconEditText) view
				.findViewById(R.id.ChatfragmentChatMultiAutoCompleteTextView);
		send = (TextView) view.findViewById(R.id.ChatfragmentSend);
		listView = (ListView) view.findViewById(R.id.sugested);
		lock = (ImageView) view.findViewById(R.id.ChatfragmentEmoticonsImage);
		this.footerView = ((LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.horizntallist_itemshare, null, false);
		// On older platform releases ListView rejects addFooterView once an adapter is set, so the
		// footer is added here, before setAdapter runs in onActivityCreated.
		this.listView.addFooterView(this.footerView);
		sharelen = (LinearLayout) view
				.findViewById(R.id.ChatfragmentSendBarLinearLayout);
		FHSuggestRelative = (RelativeLayout) view
				.findViewById(R.id.FHSuggestRelative);
		FHSuggestListView = (ListView) view
				.findViewById(R.id.FHSuggestListView);
		horizntalList = (HorizontalListView) view
				.findViewById(R.id.HotrizantelListView);
		Frinds = (HorizontalListView) footerView.findViewById(R.id.frindes);
		frinds = (HorizontalListView) footerView.findViewById(R.id.people);
		Pages = (HorizontalListView) footerView.findViewById(R.id.page);
		Groups = (HorizontalListView) footerView.findViewById(R.id.group);
		me = (TextView) footerView.findViewById(R.id.ftxt);
		freindtext = (TextView) footerView.findViewById(R.id.petxt);
		pagetxt = (TextView) footerView.findViewById(R.id.patxt);
		grouptxt = (TextView) footerView.findViewById(R.id.gtxt);
		// Only the own-profile caption starts visible. The friend, page and group captions appear
		// once a search reply has rows for them.
		me.setVisibility(View.VISIBLE);
		freindtext.setVisibility(View.GONE);
		pagetxt.setVisibility(View.GONE);
		grouptxt.setVisibility(View.GONE);
		return view;
	}

	// Delays the search request until typing has paused for a second.
	CountDownTimer timer = new CountDownTimer(1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			call();
		}
	};

	/**
	 * Maps table_ to a path segment and offers the item's link as plain text through the system
	 * chooser. For example, table_ 2 with target_ 42 gives page/42 appended to the site address. A
	 * code with no segment, such as 9, leaves table empty, so no intent is sent.
	 */
	private void shareOnOtherApp() {
		String table = "";
		if (table_ == 1) {
			table = "profile/";
		} else if (table_ == 2) {
			table = "page/";
		} else if (table_ == 3) {
			table = "group/";
		} else if (table_ == 4) {
			table = "event/";
		} else if (table_ == 5) {
			table = "photo/";
		} else if (table_ == 6) {
			table = "video/";
		} else if (table_ == 7) {
			table = "blog/";
		} else if (table_ == 8) {
			table = "status/";
		} else if (table_ == 16) {
			table = "audio/";
		}

		if (table != null && !table.equals("") && !table.equals(" ")) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.social.example/"
					+ table + target_);
			mActivity.startActivity(Intent.createChooser(shareIntent,
					"Sending File..."));
		}
	}

	/**
	 * Reads the share arguments, wires every listener and starts the first search with an empty
	 * query. Until the user taps a strip row, the destination is the user's own profile with table
	 * 1.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Master_.scrolling.hide(0);
		target_ = getArguments().getLong(GlobalConstants.getArguments_target);
		table_ = getArguments().getInt(GlobalConstants.getArguments_table);
		whereToShareId = GlobalConstants.USER_ID;
		whereToSharetable = 1;
		storage = getArguments().getString(GlobalConstants.getArguments_Text_);
		sharelen.setVisibility(View.VISIBLE);
		lock.setVisibility(View.VISIBLE);
		freindtext.setText(Master_.master.getResources().getString(
				R.string.OnYourMsg_st));
		me.setText(Master_.master.getResources().getString(
				R.string.OnYourProfile_st));
		pagetxt.setText(Master_.master.getResources().getString(
				R.string.OnYourPages_st));
		grouptxt.setText(Master_.master.getResources().getString(
				R.string.OnYourGroups_st));
		SearchEditText.setBackgroundColor(Clr.getColor(0));
		SearchLinearLayout.setBackgroundColor(GlobalConstants.ColorPicker_int);
		SearchLinearLayout.setVisibility(View.VISIBLE);
		SearchEditText.addTextChangedListener(this);
		// PeopleAdapter draws from position alone, so these two placeholder entries only give it
		// two rows: the own profile and the share-elsewhere option.
		peopleList.add("");
		peopleList.add("");

		send.setTextColor(Clr.getColor(0));
		PublicMethods.ChangeIconColor(
				lock,
				Master_.master.getResources().getDrawable(
						R.drawable.lock), Clr.getColor(0));
		listView.setVisibility(View.VISIBLE);
		PublicMethods.setKeyboardFocus(SearchEditText);
		adp = new sugestdAdpater(mActivity);
		listView.setAdapter(adp);
		peopleAdapter = new PeopleAdapter(mActivity,
				R.layout.photo_horiznatl_item, peopleList);
		Frinds.setAdapter(peopleAdapter);
		Frinds.setVisibility(View.VISIBLE);
		descrption.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int c) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {
				if (flage) {
					fhSuggest.writing();
				}
			}
		});
		hideSoftKeyboard(mActivity);
		fhSuggest = new FHSuggestanswer(FHSuggestListView, descrption,
				mActivity, FHSuggestRelative, horizntalList);
		lock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CharSequence items[] = PublicMethods
						.loadarray("Privacy_arr2");
				new MaterialDialog.Builder(mActivity)
						.title(R.string.Privacy_st)
						.titleColor(Clr.getColor(0))
						.items(items)
						.itemsCallback(new MaterialDialog.ListCallback() {
							@Override
							public void onSelection(MaterialDialog dialog,
									View view, int which, CharSequence text) {
								// The first four items map in reverse: item 0 sets 3 and item 3
								// sets 0. Item 4 keeps 4, and any other index leaves the previous
								// code in place.
								switch (which) {
								case 0:
									spinnerTypeId = 3;
									break;
								case 1:
									spinnerTypeId = 2;
									break;
								case 2:
									spinnerTypeId = 1;
									break;
								case 3:
									spinnerTypeId = 0;
									break;
								case 4:
									spinnerTypeId = 4;
									break;
								default:
									break;
								}
							}
						}).widgetColor(Clr.getColor(0)).show();
			}
		});

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each branch parses the chosen row, a JSON array of id, rand, name and handle,
				// and copies it into GlobalConstants. When the id is 0 it falls back to the own
				// profile. Otherwise whereToSharetable keeps the value the strip listener stored,
				// and the row's id and rand become the destination.
				if (typepostion == 0 && mypostion == 0) {
					share();
				} else if (typepostion == 1 && mypostion != -1) {
					JSONArray j;
					try {
						j = new JSONArray(Frindslist.get(mypostion).toString());
						GlobalConstants.shareId = Long.parseLong(j.get(0)
								.toString());
						GlobalConstants.shareRand = Long.parseLong(j.get(1)
								.toString());
						GlobalConstants.shareName = j.get(2).toString();
						GlobalConstants.isSharefriend = false;
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (GlobalConstants.shareId != 0) {
						whereToShareId = GlobalConstants.shareId;
						whereToShareRand = GlobalConstants.shareRand;
					} else {
						whereToShareId = GlobalConstants.USER_ID;
						whereToSharetable = 1;
						whereToShareRand = GlobalConstants.USER_RAND;
					}
					share();
				} else if (typepostion == 2 && mypostion != -1) {
					JSONArray j;
					try {
						j = new JSONArray(pageList.get(mypostion).toString());
						GlobalConstants.shareId = Long.parseLong(j.get(0)
								.toString());
						GlobalConstants.shareRand = Long.parseLong(j.get(1)
								.toString());
						GlobalConstants.shareName = j.get(2).toString();
						if (GlobalConstants.shareId != 0) {
							whereToShareId = GlobalConstants.shareId;
							whereToShareRand = GlobalConstants.shareRand;
						} else {
							whereToShareId = GlobalConstants.USER_ID;
							whereToSharetable = 1;
							whereToShareRand = GlobalConstants.USER_RAND;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					share();
				} else if (typepostion == 3 && mypostion != -1) {
					JSONArray j;
					try {
						j = new JSONArray(groupList.get(mypostion).toString());
						GlobalConstants.shareId = Long.parseLong(j.get(0)
								.toString());
						GlobalConstants.shareRand = Long.parseLong(j.get(1)
								.toString());
						GlobalConstants.shareName = j.get(2).toString();
						if (GlobalConstants.shareId != 0) {
							whereToShareId = GlobalConstants.shareId;
							whereToShareRand = GlobalConstants.shareRand;
						} else {
							whereToShareId = GlobalConstants.USER_ID;
							whereToSharetable = 1;
							whereToShareRand = GlobalConstants.USER_RAND;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					share();
				}
			}
		});
		Frinds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 picks the own profile and redraws every strip so that any earlier check
				// mark disappears. Row 1 clears shareId, opens the external chooser and leaves the
				// screen.
				if (position == 0) {
					GlobalConstants.shareId = 0;
					whereToShareId = GlobalConstants.USER_ID;
					whereToSharetable = 1;
					whereToShareRand = GlobalConstants.USER_RAND;
					typepostion = 0;
					mypostion = 0;
					sharelen.setVisibility(View.VISIBLE);
					lock.setVisibility(View.VISIBLE);
					if (Frindslist.size() > 0) {
						frindsAdapter.notifyDataSetChanged();
					}
					if (pageList.size() > 0) {
						pageAdapter.notifyDataSetChanged();
					}
					if (peopleList.size() > 0) {
						peopleAdapter.notifyDataSetChanged();
					}
					if (groupList.size() > 0) {
						groupAdapter.notifyDataSetChanged();
					}
				} else if (position == 1) {
					GlobalConstants.shareId = 0;
					shareOnOtherApp();
					Master_.master.back();
				}
			}
		});
		frinds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a friend hides the privacy button and marks the share as going to a
				// friend. whereToSharetable ends as 4. The friend's own id is filled in from the
				// row only when send is pressed.
				typepostion = 1;
				mypostion = position;
				if (Frindslist.size() > 0) {
					frindsAdapter.notifyDataSetChanged();
				}
				if (pageList.size() > 0) {
					pageAdapter.notifyDataSetChanged();
				}
				if (peopleList.size() > 0) {
					peopleAdapter.notifyDataSetChanged();
				}
				if (groupList.size() > 0) {
					groupAdapter.notifyDataSetChanged();
				}
				sharelen.setVisibility(View.VISIBLE);
				lock.setVisibility(View.GONE);
				GlobalConstants.shareId = 0;
				GlobalConstants.isSharefriend = true;
				whereToShareId = GlobalConstants.USER_ID;
				whereToSharetable = 1;
				whereToShareRand = GlobalConstants.USER_RAND;
				whereToSharetable = 4;
			}
		});
		// Same as the friends strip, except that the table ends as 2 and isSharefriend is left
		// unchanged.
		Pages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				typepostion = 2;
				mypostion = position;
				if (Frindslist.size() > 0) {
					frindsAdapter.notifyDataSetChanged();
				}
				if (pageList.size() > 0) {
					pageAdapter.notifyDataSetChanged();
				}
				if (peopleList.size() > 0) {
					peopleAdapter.notifyDataSetChanged();
				}
				if (groupList.size() > 0) {
					groupAdapter.notifyDataSetChanged();
				}
				sharelen.setVisibility(View.VISIBLE);
				lock.setVisibility(View.GONE);
				GlobalConstants.shareId = 0;
				whereToShareId = GlobalConstants.USER_ID;
				whereToSharetable = 1;
				whereToShareRand = GlobalConstants.USER_RAND;
				whereToSharetable = 2;
			}
		});
		// Group counterpart of the page strip; the destination table ends as 3.
		Groups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				typepostion = 3;
				mypostion = position;
				if (Frindslist.size() > 0) {
					frindsAdapter.notifyDataSetChanged();
				}
				if (pageList.size() > 0) {
					pageAdapter.notifyDataSetChanged();
				}
				if (peopleList.size() > 0) {
					peopleAdapter.notifyDataSetChanged();
				}
				if (groupList.size() > 0) {
					groupAdapter.notifyDataSetChanged();
				}
				sharelen.setVisibility(View.VISIBLE);
				lock.setVisibility(View.GONE);
				GlobalConstants.shareId = 0;
				whereToShareId = GlobalConstants.USER_ID;
				whereToSharetable = 1;
				whereToShareRand = GlobalConstants.USER_RAND;
				whereToSharetable = 3;
			}
		});
		listView.setScrollContainer(false);
		listView.setClickable(false);
		hideSoftKeyboard(mActivity);
		// This is the first search, sent while SearctTxt is still empty.
		call();

	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		// Even tags, such as 0 for the full search, pass through unchanged. Odd tags come from
		// load-more requests: one that differs from the current pageTag belongs to an older search
		// and is dropped, and a current one is renamed 1 so that the append branch handles it.
		// Example: after call() has run twice, pageTag is 5, so a late reply tagged 3 is ignored.
		if (tag % 2 == 1) {
			if (tag != pageTag) {
				return;
			}
			tag = 1;
		}
		JsonArrayOnSuccess(response, tag);
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {

	}

	@Override
	public void StringOnSuccess(String response, int tag) {

	}

	/**
	 * Parses a reply laid out as pages, groups, friends at indexes 0, 1 and 2, each element being
	 * a JSON array string of rows. Tag 1 appends rows to the existing lists. Tag 0 replaces the
	 * lists and rebuilds the adapters. GetCache_db also calls this method directly with its own
	 * tag, bypassing the stale-tag check.
	 */
	public void JsonArrayOnSuccess(JSONArray response, int tag) {
		if (tag == 1) {
			// These locals shadow the fields, so load-more counts leave the tag 0 totals
			// untouched.
			int friends_ = 0;
			int page_ = 0;
			int group_ = 0;
			peopleAdapter.notifyDataSetChanged();
			try {
				JSONArray json_array = response;
				// A reply with fewer than three elements throws at this first read, so nothing is
				// appended for it.
				JSONArray json_friends = new JSONArray(json_array.getString(2));
				if (json_friends.length() > 0) {
					for (short i = 0; i < json_friends.length(); i++) {
						friends_ = friends_ + 1;
						Frindslist.add(json_friends.getString(i));
					}
				}
				JSONArray json_Page = new JSONArray(json_array.getString(0));
				if (json_Page.length() > 0) {
					for (short i = 0; i < json_Page.length(); i++) {
						page_ = page_ + 1;
						pageList.add(json_Page.getString(i));
					}
				}
				JSONArray json_Group = new JSONArray(json_array.getString(1));
				if (json_Group.length() > 0) {
					for (short i = 0; i < json_Group.length(); i++) {
						group_ = group_ + 1;
						groupList.add(json_Group.getString(i));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (friends_ > 0) {
				frindsAdapter.notifyDataSetChanged();
				done1 = true;
			}
			if (page_ > 0) {
				pageAdapter.notifyDataSetChanged();
				done2 = true;
			}
			if (group_ > 0) {
				groupAdapter.notifyDataSetChanged();
				done3 = true;
			}
		} else if (tag == 0) {
			hideSoftKeyboard(mActivity);
			// netFlag is raised before parsing, so any cached value that arrives after this reply
			// is ignored.
			netFlag = true;
			// A pick in a strip stays when its row is in the new result, at the row's new index.
			ArrayList<String> pickedList = typepostion == 1 ? Frindslist : typepostion == 2 ? pageList : typepostion == 3 ? groupList : null;
			// picked is null when no strip row is chosen or the index is out of range.
			// indexOf(null) then finds nothing among the row strings, so the choice resets to the
			// own profile.
			String picked = pickedList != null && mypostion >= 0 && mypostion < pickedList.size() ? pickedList.get(mypostion) : null;
			Frindslist.clear();
			pageList.clear();
			groupList.clear();
			page_ = 0;
			friends_ = 0;
			group_ = 0;
			people_ = 0;
			try {
				JSONArray json_array = response;
				// Each index is read only if the reply has it, so a short reply just leaves the
				// missing categories empty.
				if(json_array.length() > 2){
					JSONArray json_friends = new JSONArray(json_array.getString(2));
					for (short i = 0; i < json_friends.length(); i++) {
						friends_ = friends_ + 1;
						Frindslist.add(json_friends.getString(i));
					}
				}
				if(json_array.length() > 0){
					JSONArray json_Page = new JSONArray(json_array.getString(0));
					for (short i = 0; i < json_Page.length(); i++) {
						page_ = page_ + 1;
						pageList.add(json_Page.getString(i));
					}
				}
				if(json_array.length() > 1){
					JSONArray json_Group = new JSONArray(json_array.getString(1));
					for (short i = 0; i < json_Group.length(); i++) {
						group_ = group_ + 1;
						groupList.add(json_Group.getString(i));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (pickedList != null) {
				// Example: a chosen page at index 4 that comes back at index 1 moves the check
				// mark to index 1. A row that no longer appears resets the destination to the own
				// profile and shows the privacy button again.
				mypostion = pickedList.indexOf(picked);
				if (mypostion < 0) {
					typepostion = 0;
					mypostion = 0;
					whereToShareId = GlobalConstants.USER_ID;
					whereToSharetable = 1;
					whereToShareRand = GlobalConstants.USER_RAND;
					lock.setVisibility(View.VISIBLE);
					peopleAdapter.notifyDataSetChanged();
				}
			}
			// New adapters are built over the same list objects on every full search. A category
			// with no rows hides both its strip and its caption.
			if (friends_ > 0) {
				frinds.setVisibility(View.VISIBLE);
				freindtext.setVisibility(View.VISIBLE);
				frindsAdapter = new FrindsAdapter(mActivity,
						R.layout.photo_horiznatl_item, Frindslist);
				frinds.setAdapter(frindsAdapter);
			} else {
				freindtext.setVisibility(View.GONE);
				frinds.setVisibility(View.GONE);
			}
			if (page_ > 0) {
				Pages.setVisibility(View.VISIBLE);
				pagetxt.setVisibility(View.VISIBLE);
				pageAdapter = new PageAdapter(mActivity,
						R.layout.photo_horiznatl_item, pageList);
				Pages.setAdapter(pageAdapter);
			} else {
				Pages.setVisibility(View.GONE);
				pagetxt.setVisibility(View.GONE);
			}
			if (group_ > 0) {
				Groups.setVisibility(View.VISIBLE);
				grouptxt.setVisibility(View.VISIBLE);
				groupAdapter = new GroupAdapter(mActivity,
						R.layout.photo_horiznatl_item, groupList);
				Groups.setAdapter(groupAdapter);
			} else {
				grouptxt.setVisibility(View.GONE);
				Groups.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Starts a new search. It resets the page counters and load-more gates, and moves pageTag to
	 * the next odd value so that replies to the previous search's page requests are dropped. It
	 * then redraws the strips that have rows and requests search/share through the cached path
	 * with tag 0, passing this fragment as the callback.
	 */
	void call() {
		p = 0;
		f = 0;
		g = 0;
		done1 = true;
		done2 = true;
		done3 = true;
		pageTag = pageTag + 2;
		if (Frindslist.size() > 0) {
			frindsAdapter.notifyDataSetChanged();
		}
		if (pageList.size() > 0) {
			pageAdapter.notifyDataSetChanged();
		}
		if (peopleList.size() > 0) {
			peopleAdapter.notifyDataSetChanged();
		}
		if (groupList.size() > 0) {
			groupAdapter.notifyDataSetChanged();
		}
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("match", SearctTxt);
		Master_.HTTP.get_with_cache("search/share", paramMap, this, 0, mActivity);
	}

	/**
	 * Holds the last trimmed search text. It is the match parameter of the full search and of
	 * every load-more request, so paging always continues the query currently in effect.
	 */
	String SearctTxt = "";

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Because trimmed text is compared, edits that only add or remove outer spaces do not
		// restart the timer.
		if (!SearctTxt.equals(SearchEditText.getText().toString().trim())) {
			SearctTxt = SearchEditText.getText().toString().trim();
			this.timer.cancel();
			this.timer.start();
		}
	}

	/**
	 * Draws friend rows from JSON strings. It passes no items to ArrayAdapter and answers getCount
	 * from its own list reference instead. The holder field is shared and reassigned on every
	 * getView call.
	 */
	public class FrindsAdapter extends ArrayAdapter<String> {
		private ArrayList<String> objects;
		private Context context;
		viewHolder holder = new viewHolder();

		public FrindsAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects) {
			super(context, textViewResourceId);
			this.objects = objects;
			this.context = context;
		}

		public void restart(ArrayList<String> objects1) {
			this.objects = objects1;
			this.notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.grid_itemshare,
						parent, false);
				holder = new viewHolder();
				holder.check = (ImageView) convertView.findViewById(R.id.check);
				holder.image = (SimpleDraweeView) convertView
						.findViewById(R.id.image);
				holder.username = (TextView) convertView
						.findViewById(R.id.username);
				holder.url = (TextView) convertView.findViewById(R.id.url);
				convertView.setTag(holder);
				convertView.setEnabled(false);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			PublicMethods.ChangeIconColor(
					holder.check,
					Master_.master.getResources().getDrawable(
							R.drawable.correct),
					GlobalConstants.ColorPicker_int);
			JSONArray j;
			String imageURL;
			try {
				// Row layout: index 0 is the id, 1 the rand, 2 the display name and 3 the handle,
				// which may be empty.
				j = new JSONArray(Frindslist.get(position).toString());
				holder.username
						.setText(PublicMethods.readable(j.get(2).toString()));
				// matches("") holds only for an empty handle. In that case the text is cleared;
				// otherwise the handle is shown as @handle.
				if (j.get(3).toString().matches("")) {
					holder.url.setText("");
				} else {
					holder.url.setVisibility(View.VISIBLE);
					holder.url.setText("@" + j.get(3).toString());
				}
				// Example: id 7 and rand 99 give server_file followed by 1/l/7.99.jpg. Pages use
				// 2/ and groups use 3/ in place of 1/.
				imageURL = GlobalConstants.server_file + "1/" + "l/" + j.get(0)
						+ "." + j.get(1) + ".jpg";
				PublicMethods.setImageLoader(holder.image, imageURL);
				// The check mark shows only when this row is the chosen one and friends are the
				// chosen type.
				if (mypostion == position && typepostion == 1) {
					holder.check.setVisibility(View.VISIBLE);
				} else {
					holder.check.setVisibility(View.GONE);
				}
				// Load-more fires when a row within five of the end is drawn. With 8 rows, drawing
				// position 3 gives 3 + 5 >= 8. done1 lets only one request out until a reply with
				// rows, or a new search, reopens the gate.
				if ((position + 5) >= getCount()) {
					if (done1) {
						done1 = false;
						f = f + 1;
						HashMap<String, String> paramMap = new HashMap<String, String>();
						paramMap.put("match", SearctTxt);
						paramMap.put("filter", "1");
						paramMap.put("page", String.valueOf(f));
						// The request is tagged with the current pageTag so that
						// JSONArrayOnSuccess can drop its reply if a newer search starts first.
						Master_.HTTP.get_("search/share", paramMap, Share_Post.this, pageTag);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}

		private class viewHolder {
			private SimpleDraweeView image;
			private TextView username;
			private TextView url;
			private ImageView check;
		}
	}

	/**
	 * Works like FrindsAdapter for group rows, but reads rows through its own list reference and
	 * uses the 3/ image folder, filter 3, counter g and gate done3.
	 */
	public class GroupAdapter extends ArrayAdapter<String> {
		private ArrayList<String> objects;
		private Context context;
		viewHolder holder = new viewHolder();

		public GroupAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects) {
			super(context, textViewResourceId);
			this.objects = objects;
			this.context = context;
		}

		public void restart(ArrayList<String> objects1) {
			this.objects = objects1;
			this.notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.grid_itemshare,
						parent, false);
				holder = new viewHolder();
				holder.image = (SimpleDraweeView) convertView
						.findViewById(R.id.image);
				holder.username = (TextView) convertView
						.findViewById(R.id.username);
				holder.url = (TextView) convertView.findViewById(R.id.url);
				holder.check = (ImageView) convertView.findViewById(R.id.check);
				convertView.setTag(holder);
				convertView.setEnabled(false);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			PublicMethods.ChangeIconColor(
					holder.check,
					Master_.master.getResources().getDrawable(
							R.drawable.correct),
					GlobalConstants.ColorPicker_int);
			JSONArray j;
			String imageURL;
			try {
				j = new JSONArray(objects.get(position).toString());
				holder.username
						.setText(PublicMethods.readable(j.get(2).toString()));
				if (j.get(3).toString().matches("")) {
					holder.url.setText("");
				} else {
					holder.url.setVisibility(View.VISIBLE);
					holder.url.setText("@" + j.get(3).toString());
				}
				imageURL = GlobalConstants.server_file + "3/" + "l/" + j.get(0)
						+ "." + j.get(1) + ".jpg";
				PublicMethods.setImageLoader(holder.image, imageURL);
				if (mypostion == position && typepostion == 3) {
					holder.check.setVisibility(View.VISIBLE);
				} else {
					holder.check.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Here the load-more check sits outside the try, so it runs even when a row fails to
			// parse.
			if ((position + 5) >= getCount()) {
				if (done3) {
					done3 = false;
					g = g + 1;
					HashMap<String, String> paramMap = new HashMap<String, String>();
					paramMap.put("match", SearctTxt);
					paramMap.put("filter", "3");
					paramMap.put("page", String.valueOf(g));
					Master_.HTTP.get_("search/share", paramMap, Share_Post.this, pageTag);
				}
			}
			return convertView;
		}

		private class viewHolder {
			private SimpleDraweeView image;
			private TextView username;
			private TextView url;
			private ImageView check;
		}
	}

	/**
	 * Inflates a blank item_textview row for each entry of sugeest_list and binds no data to it.
	 */
	private class sugestdAdpater extends BaseAdapter {
		private LayoutInflater mInflater;

		public sugestdAdpater(Context c) {
			mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return sugeest_list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_textview, parent,
						false);
			}
			return convertView;
		}
	}

	/**
	 * Page strip counterpart, using the 2/ image folder, filter 2, counter p and gate done2.
	 */
	public class PageAdapter extends ArrayAdapter<String> {
		private ArrayList<String> objects;
		private Context context;
		viewHolder holder = new viewHolder();

		public PageAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects) {
			super(context, textViewResourceId);
			this.objects = objects;
			this.context = context;
		}

		public void restart(ArrayList<String> objects1) {
			this.objects = objects1;
			this.notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.grid_itemshare,
						parent, false);
				holder = new viewHolder();
				holder.check = (ImageView) convertView.findViewById(R.id.check);
				holder.image = (SimpleDraweeView) convertView
						.findViewById(R.id.image);
				holder.username = (TextView) convertView
						.findViewById(R.id.username);
				holder.url = (TextView) convertView.findViewById(R.id.url);
				convertView.setTag(holder);
				convertView.setEnabled(false);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			JSONArray j;
			String imageURL;
			try {
				j = new JSONArray(objects.get(position).toString());
				holder.username
						.setText(PublicMethods.readable(j.get(2).toString()));
				if (j.get(3).toString().matches("")) {
					holder.url.setText("");
				} else {
					holder.url.setVisibility(View.VISIBLE);
					holder.url.setText("@" + j.get(3).toString());
				}
				imageURL = GlobalConstants.server_file + "2/" + "l/" + j.get(0)
						+ "." + j.get(1) + ".jpg";
				PublicMethods.setImageLoader(holder.image, imageURL);
				PublicMethods.ChangeIconColor(
						holder.check,
						Master_.master.getResources().getDrawable(
								R.drawable.correct),
						GlobalConstants.ColorPicker_int);
				if (mypostion == position && typepostion == 2) {
					holder.check.setVisibility(View.VISIBLE);
				} else {
					holder.check.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if ((position + 5) >= getCount()) {
				if (done2) {
					done2 = false;
					p = p + 1;
					HashMap<String, String> paramMap = new HashMap<String, String>();
					paramMap.put("match", SearctTxt);
					paramMap.put("filter", "2");
					paramMap.put("page", String.valueOf(p));
					Master_.HTTP.get_("search/share", paramMap, Share_Post.this, pageTag);
				}
			}
			return convertView;
		}

		private class viewHolder {
			private SimpleDraweeView image;
			private ImageView check;
			private TextView username;
			private TextView url;
		}
	}

	/**
	 * Always shows two fixed rows, whatever the list holds. Row 0 shows the logged-in user from
	 * GlobalConstants and gets the check mark when typepostion and mypostion are both 0. Row 1
	 * shows the share-elsewhere label. It uses the grid_itemshare1 layout and never requests more
	 * rows.
	 */
	public class PeopleAdapter extends ArrayAdapter<String> {
		private ArrayList<String> objects;
		private Context context;
		viewHolder holder = new viewHolder();

		public PeopleAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects) {
			super(context, textViewResourceId);
			this.objects = objects;
			this.context = context;
		}

		public void restart(ArrayList<String> objects1) {
			this.objects = objects1;
			this.notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.grid_itemshare1,
						parent, false);
				holder = new viewHolder();
				holder.check = (ImageView) convertView.findViewById(R.id.check);
				holder.image = (SimpleDraweeView) convertView
						.findViewById(R.id.image);
				holder.username = (TextView) convertView
						.findViewById(R.id.username);
				holder.url = (TextView) convertView.findViewById(R.id.url);
				convertView.setTag(holder);
				convertView.setEnabled(false);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			PublicMethods.ChangeIconColor(
					holder.check,
					Master_.master.getResources().getDrawable(
							R.drawable.correct),
					GlobalConstants.ColorPicker_int);
			String imageURL;
			if (position == 0) {
				holder.username.setText(PublicMethods
						.readable(GlobalConstants.USER_NAME));
				if (GlobalConstants.USER_URL.matches("")) {
					holder.url.setText("");
				} else {
					holder.url.setVisibility(View.VISIBLE);
					holder.url.setText("@" + GlobalConstants.USER_URL);
				}
				imageURL = GlobalConstants.server_file + "1/" + "l/"
						+ GlobalConstants.USER_ID + "."
						+ GlobalConstants.USER_RAND + ".jpg";
				if (mypostion == 0 && typepostion == 0) {
					holder.check.setVisibility(View.VISIBLE);
				} else {
					holder.check.setVisibility(View.GONE);
				}
				PublicMethods.setImageLoader(holder.image, imageURL);
			} else {
				holder.username.setText(PublicMethods
						.readable(Master_.master.getResources().getString(
								R.string.ShareotherAshabe)));
				holder.url.setText("");
				// A res: URI makes the drawee view load a packaged resource by its id instead of
				// fetching a network file.
				Uri uri = Uri.parse("res:/2130838715");
				holder.image.setImageURI(uri);
			}

			return convertView;
		}

		private class viewHolder {
			private SimpleDraweeView image;
			private ImageView check;
			private TextView username;
			private TextView url;
		}
	}

	/**
	 * Stores the host activity, which the fragment uses for inflation, system services and the
	 * privacy dialog.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public void SetApp_db(String Key, int tag) {

	}

	@Override
	public void SetCache_db(String Key, int tag) {

	}

	@Override
	public void GetApp_db(String Key, String Value, int tag) {

	}

	/**
	 * Hands a stored JSON string to JsonArrayOnSuccess with the same tag, but only until a network
	 * reply with tag 0 has been handled. A null value or unparsable text is skipped.
	 */
	@Override
	public void GetCache_db(String Key, String Value, int tag) {
		JSONArray ar_;
		if (Value != null && !netFlag) {
			try {
				ar_ = new JSONArray(Value);
				JsonArrayOnSuccess(ar_, tag);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void RemoveApp_db(String Key, int tag) {

	}

	@Override
	public void RemoveCache_db(String Key, int tag) {

	}

	@Override
	public void Failure_db(String Key, int tag) {
		
	}

	/**
	 * Closes the keyboard through the search box's window token and again through whatever view
	 * has focus, then hides Master_.scrolling as onActivityCreated does. SearchEditText is null
	 * until onCreateView has run, hence the check.
	 */
	@Override
	public void active(int tag) {
		if (SearchEditText != null) {
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(SearchEditText.getWindowToken(), 0);
		}
		hideSoftKeyboard(mActivity);
		Master_.scrolling.hide(0);
	}

	/**
	 * Only closes the keyboard tied to the search box, and does nothing before the view exists.
	 */
	@Override
	public void deactivate(int tag) {
		if (SearchEditText != null) {
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(SearchEditText.getWindowToken(), 0);
		}
	}

	@Override
	public void update(int tag) {

	}

	/**
	 * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, which keeps a keyboard the user opened
	 * explicitly. Nothing happens when the activity has no focused view.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);

		if (activity.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 2);
		}
	}

	/**
	 * Sends the privacy code, the item's table and id, the description as title, and the
	 * destination table and id to upload/share with tag 0. It then clears the description and the
	 * shared text, closes the keyboard and leaves the screen without waiting for a reply.
	 */
	void share() {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("privacy", String.valueOf(spinnerTypeId));
		paramMap.put("t", String.valueOf(table_));
		paramMap.put("target", String.valueOf(target_));
		paramMap.put("title", descrption.getText().toString());
		paramMap.put("myT", String.valueOf(whereToSharetable));
		paramMap.put("myTarget", String.valueOf(whereToShareId));
		Master_.HTTP.get_("upload/share", paramMap, this, 0);
		descrption.setText("");
		GlobalConstants.SharedText = "";
		hideSoftKeyboard(mActivity);
		Master_.master.back();
	}
}
