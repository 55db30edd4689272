/*
 * Shows hashtag content in one screen: either a list of hashtags (trending or search results) or
 * the wall of posts for one hashtag, with filter chips, an upload button menu and a per-post
 * settings popup. Requests go out through Master_.HTTP with an integer tag, and the replies come
 * back into JSONObjectOnSuccess, JSONArrayOnSuccess, StringOnSuccess or, for cached copies,
 * GetCache_db, which branch on that tag. Type_WhereIsHashListNow decides whether a tap on the
 * hashtag list opens a wall or a post. onAttach must run first so mActivity is set, and
 * onCreateView binds the views that onActivityCreated then configures. The settings popup stores
 * position, target_ and table_, and its row handlers read those fields later when they are
 * clicked.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.telmedex.customlist.WallCustomList;
import com.telmedex.customlist.WallCustomList.OnCustomListClicked;
import com.telmedex.getterssetters.FriendsItems;
import com.telmedex.getterssetters.Items_WallPost;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.Hashids;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.LogIn;
import com.telmedex.utilityfunction.MyCustomLayoutManager;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network replies through the *OnSuccess methods, cache reads through GetCache_db, screen
 * lifecycle calls through active/deactivate/update, and per-post taps from WallCustomList through
 * the OnCustomListClicked methods.
 */
public class HashFragment extends Fragment implements OnLine_, DataBaseAble, OpenAble, OnScrollListener, OnCustomListClicked, OnRefreshListener
{
	private TextView alltxt, statustxt, phototext, videotxt, audiotxt, blogtxt;
	private FloatingActionButton fab1, fab2, fab3, fab4;
	private FloatingActionMenu menuLabelsRight;
	Activity mActivity;
	/**
	 * Static so other code can reach the filter bar without an instance; it always holds the view
	 * from the most recently created instance and is passed to every Master_.scrolling hide/show
	 * call.
	 */
	public static FrameLayout smartLinearLayout;
	ArrayList<String> hashItems;
	private RecyclerView listview;
	/**
	 * Set in onCreateView, so it points to the latest instance whose view was created.
	 */
	public static HashFragment hashFragment;
	private TextView popCancel, popTxtpromotion, popTxt1, popTxt2, popTxt3, popTxt4, popTxt5, popTxt6, popTxt7, popTxt8;
	WallCustomList WallPostadapter;
	private RelativeLayout popUpRelative;
	private View popView1, popView2, popView3, popView4, popView5, popView6, popView7, popViewpromotion;
	private SearchView hashSearch;
	/**
	 * After a full load, indexes 0 and 1 hold placeholder items with wid 0 and real posts start at
	 * index 2; every position from the adapter callbacks indexes this list directly.
	 */
	ArrayList<Items_WallPost> postItems = new ArrayList<Items_WallPost>();
	private SwipeRefreshLayout swipeLayout;
	private RoundRelativeLayout allrel, statusrel, photorel, vidorel, audiorel, blogrel;
	private ImageView CustomWall_MediaImageLike;
	/**
	 * Static footer of the per-post settings popup; shown by onClickMideaSettings and hidden by
	 * every row handler and by cancel.
	 */
	public static LinearLayout popUpFooter;
	private final String KEY_RECYCLER_STATE = "recycler_state";
	/**
	 * Reused as a scratch bundle: each refresh writes the layout state into it just before
	 * notifying the adapter and reads it straight back afterwards.
	 */
	private static Bundle mBundleRecyclerViewState;
	/**
	 * Paging cursor: the wid of the last loaded post, sent as "id" by loadMoreWall.
	 */
	long Wall_WID = 0;
	/**
	 * Type_WhereIsHashListNow is 0 while hashList holds hashtags (a tap opens that hashtag's wall)
	 * and 1 while taps open posts. position is the index of the post whose settings popup was
	 * opened last; the popup rows and the tag 16 upload reply read it.
	 */
	private int Type_WhereIsHashListNow = 0, position;
	/**
	 * Index of the post whose like or dislike request is in flight; the tag 10 reply writes counts
	 * back to this index, so a second tap before that reply redirects where the reply lands.
	 */
	int likePosition;
	ArrayAdapter<String> arrayAdapter;
	private ListView hashList;
	/**
	 * HashString is the hashtag placed in the "wall/<tag>/80" path; the value "#" alone selects
	 * trending mode. reason holds the last privacy or report code chosen in a dialog.
	 */
	private String HashString = "", reason;
	private MyCustomLayoutManager mLayoutManager;
	Set<String> uniqueHashItems;
	private String topTitle;
	/**
	 * Hashtags returned alongside a full wall load; handed to the adapter together with postItems.
	 */
	private ArrayList<String> relatedHashs = new ArrayList<>();
	private int white = Color.WHITE;
	/**
	 * Background of the highlighted filter chip; the others use Clr.getColor(0).
	 */
	private int selected_color = Clr.getColor(-3);
	/**
	 * Sent as "filter"; 0 is what the "All" chip sends, and 5, 8, 6, 16 or 7 come from the other
	 * chips. Values 6 and 16 also add a "length" parameter.
	 */
	private int filter_post = 0;
	/**
	 * relatedLoading blocks loadMoreWall while a page is in flight; only a tag 2 reply with a
	 * non-empty data array sets it back to false, and nothing else in this class does.
	 */
	private boolean profgress_flage = false, relatedLoading;
	/**
	 * Delete endpoint chosen in the delete confirmation dialog.
	 */
	private String Type;
	/**
	 * Scratch reference reused for each chip's RoundViewDelegate while colouring them.
	 */
	private RoundViewDelegate delegate = null;
	private List<FloatingActionMenu> menus = new ArrayList<>();
	/**
	 * Becomes true on the first JSONObject reply; from then on GetCache_db ignores cached values
	 * so an older cached copy cannot overwrite data already shown.
	 */
	private boolean netFlag = false;

	private void setTitle()
	{
		Master_.scrolling.setTitle(topTitle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without a parent, so the layout root's own layout params are not taken from the
		// container.
		View view = inflater.inflate(R.layout.hashlist, null);
		listview = (RecyclerView) view.findViewById(R.id.cardList);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		hashSearch = (SearchView) view.findViewById(R.id.HashsearchView);
		hashList = (ListView) view.findViewById(R.id.HashsearchList);
		// A tap on a hashtag or search result hides the list before OnClicklistview decides from
		// Type_WhereIsHashListNow what the row index means.
		hashList.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				hashList.setVisibility(View.GONE);
				OnClicklistview(position);
			}
		});
		// Every new view starts with the "All" filter, matching the chip highlighted in
		// onActivityCreated.
		filter_post = 0;
		smartLinearLayout = (FrameLayout) view.findViewById(R.id.smartlayout);

		alltxt = (TextView) view.findViewById(R.id.alltxt);
		statustxt = (TextView) view.findViewById(R.id.statustxt);
		phototext = (TextView) view.findViewById(R.id.phototxt);
		videotxt = (TextView) view.findViewById(R.id.videotxt);
		audiotxt = (TextView) view.findViewById(R.id.audiotxt);
		blogtxt = (TextView) view.findViewById(R.id.blogtxt);

		allrel = (RoundRelativeLayout) view.findViewById(R.id.allrel);
		statusrel = (RoundRelativeLayout) view.findViewById(R.id.stutusrel);
		photorel = (RoundRelativeLayout) view.findViewById(R.id.photorel);
		vidorel = (RoundRelativeLayout) view.findViewById(R.id.videorel);
		audiorel = (RoundRelativeLayout) view.findViewById(R.id.audiorel);
		blogrel = (RoundRelativeLayout) view.findViewById(R.id.bolgrel);

		popUpFooter = (LinearLayout) view.findViewById(R.id.PopUpFotterLinearLayout);
		popUpRelative = (RelativeLayout) view.findViewById(R.id.PopUpRelativeLayout);
		popTxt1 = (TextView) view.findViewById(R.id.PopUpTxt1);
		popTxt2 = (TextView) view.findViewById(R.id.PopUpTxt2);
		popTxt3 = (TextView) view.findViewById(R.id.PopUpTxt3);
		popTxt4 = (TextView) view.findViewById(R.id.PopUpTxt4);
		popTxt5 = (TextView) view.findViewById(R.id.PopUpTxt5);
		popTxt6 = (TextView) view.findViewById(R.id.PopUpTxt6);
		popTxt7 = (TextView) view.findViewById(R.id.PopUpTxt7);
		popTxt8 = (TextView) view.findViewById(R.id.PopUpTxt8);
		popCancel = (TextView) view.findViewById(R.id.PopUpCancelTxt);
		popView1 = (View) view.findViewById(R.id.PopUpUploaderDividerView1);
		popView2 = (View) view.findViewById(R.id.PopUpUploaderDividerView2);
		popView3 = (View) view.findViewById(R.id.PopUpUploaderDividerView3);
		popView4 = (View) view.findViewById(R.id.PopUpUploaderDividerView4);
		popView5 = (View) view.findViewById(R.id.PopUpUploaderDividerView5);
		popView6 = (View) view.findViewById(R.id.PopUpUploaderDividerView6);
		popView7 = (View) view.findViewById(R.id.PopUpUploaderDividerView7);
		popTxtpromotion = (TextView) view.findViewById(R.id.PopUptext_promotion);
		popViewpromotion = view.findViewById(R.id.PopUp_promotion);

		CustomWall_MediaImageLike = (ImageView) view.findViewById(R.id.CustomWall_MediaImageLike);

		menuLabelsRight = (FloatingActionMenu) view.findViewById(R.id.menu_labels_right);
		fab1 = (FloatingActionButton) view.findViewById(R.id.fab1);
		fab2 = (FloatingActionButton) view.findViewById(R.id.fab2);
		fab3 = (FloatingActionButton) view.findViewById(R.id.fab3);
		fab4 = (FloatingActionButton) view.findViewById(R.id.fab4);
		// Collects the floating menus; this class adds only the right-hand menu.
		menus.add(menuLabelsRight);

		hashFragment = this;
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Bars start hidden; they are shown again when a hashtag list arrives or by the scroll
		// helper once the wall adapter is attached.
		Master_.scrolling.hide(0);
		Master_.scrolling.hidetab(0, smartLinearLayout);
		smartLinearLayout.setVisibility(View.VISIBLE);
		hashSearch.setBackgroundColor(Clr.getColor(5));

		// The fragment must be created with arguments containing this key; a null HashString would
		// throw at the equals check below.
		HashString = (String) getArguments().getString(GlobalConstants.getArguments_Text_);

		CustomWall_MediaImageLike.setImageDrawable(GlobalConstants.like0);

		// Recomputes the visible range on every scroll. visibleItemCount is last minus first, so
		// rows 3 to 7 on screen give 4.
		listview.setOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
				int visibleItemCount = Math.abs(firstVisibleItem - (layoutManager).findLastVisibleItemPosition());
				int totalItemCount = recyclerView.getAdapter().getItemCount();

				// Only the wall adapter drives the scroll-linked bars; while the hashtag list is
				// showing they stay hidden.
				if (listview.getAdapter() == WallPostadapter)
					Master_.scrolling.onScroll1(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount, smartLinearLayout);
				else
				{
					Master_.scrolling.hide(0);
					Master_.scrolling.hidetab(0, smartLinearLayout);
				}

				// When the first row sits flush at the top, the tabs and bars are hidden.
				if (firstVisibleItem == 0)
				{
					View firstChild = listview.getChildAt(0);
					int topRowVerticalPosition = (firstChild == null) ? 0 : firstChild.getTop();
					if (topRowVerticalPosition == 0)
					{
						Master_.scrolling.hidetab(0, smartLinearLayout);
						Master_.scrolling.hide(0);
					}
				}
				else if (totalItemCount - visibleItemCount == firstVisibleItem)
				{
					View lastChild = listview.getChildAt(totalItemCount - 1);
					int topRowVerticalPosition = (lastChild == null) ? 0 : lastChild.getTop();
					if (topRowVerticalPosition == 0)
					{
						Master_.scrolling.hidetab(0, smartLinearLayout);
						Master_.scrolling.hide(0);
					}
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		// The layout manager must be in place before any reply arrives, because each reply handler
		// calls listview.getLayoutManager() to save and restore scroll state.
		mLayoutManager = new MyCustomLayoutManager(mActivity);
		listview.setLayoutManager(mLayoutManager);
		topTitle = HashString;
		setTitle();

		// A bare "#" opens trending mode (0); any other value opens that hashtag's wall (1).
		if (HashString.equals("#"))
			Type_WhereIsHashListNow = 0;
		else
			Type_WhereIsHashListNow = 1;
		menuLabelsRight.setClosedOnTouchOutside(true);
		// Recolours the upload icons into shared GlobalConstants fields, which the buttons below
		// then use.
		GlobalConstants.photo24 = PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.photo24), Clr.getColor(0));
		GlobalConstants.status24 = PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.status24), Clr.getColor(0));
		GlobalConstants.video24 = PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.video24), Clr.getColor(0));
		GlobalConstants.sound24 = PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.sound24), Clr.getColor(0));

		fab1.setImageDrawable(GlobalConstants.status24);
		fab2.setImageDrawable(GlobalConstants.photo24);
		fab3.setImageDrawable(GlobalConstants.sound24);
		fab4.setImageDrawable(GlobalConstants.video24);

		fab1.setColorNormal(Clr.getColor(10));
		fab2.setColorNormal(Clr.getColor(10));
		fab3.setColorNormal(Clr.getColor(10));
		fab4.setColorNormal(Clr.getColor(10));

		fab1.setColorRipple(Clr.getColor(9));
		fab2.setColorRipple(Clr.getColor(9));
		fab3.setColorRipple(Clr.getColor(9));
		fab4.setColorRipple(Clr.getColor(9));

		fab1.setColorPressed(Clr.getColor(9));
		fab2.setColorPressed(Clr.getColor(9));
		fab3.setColorPressed(Clr.getColor(9));
		fab4.setColorPressed(Clr.getColor(9));

		// Hands the menu to the scroll helper so it hides and shows with scrolling; active()
		// repeats this when the screen returns.
		Master_.scrolling.setFooter(menuLabelsRight);

		// Each upload button closes the menu, sets isAdminToUpload to 1 and opens its upload
		// screen with the current hashtag as the last argument; only the screen type differs
		// between the four.
		fab1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				menuLabelsRight.close(true);

				GlobalConstants.isAdminToUpload = 1;
				Master_.master.open_(Master_.types.UploadText, 1, GlobalConstants.USER_ID, null, HashString);
			}
		});

		fab2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				menuLabelsRight.close(true);

				GlobalConstants.isAdminToUpload = 1;
				Master_.master.open_(Master_.types.UploadImages, 1, GlobalConstants.USER_ID, null, HashString);
			}
		});

		fab3.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				menuLabelsRight.close(true);

				GlobalConstants.isAdminToUpload = 1;
				Master_.master.open_(Master_.types.UploadAudio, 1, GlobalConstants.USER_ID, null, HashString);
			}
		});

		fab4.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				menuLabelsRight.close(true);

				GlobalConstants.isAdminToUpload = 1;
				Master_.master.open_(Master_.types.UploadVideos, 1, GlobalConstants.USER_ID, null, HashString);
			}
		});


		//====POSTTYPE===//

		statustxt.setText(Master_.master.getResources().getString(R.string.statuses));

		// Initial chip colours: "All" is highlighted, matching filter_post 0.
		delegate = allrel.getDelegate();
		delegate.setBackgroundColor(selected_color);

		delegate = photorel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));

		delegate = vidorel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));

		delegate = audiorel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));

		delegate = statusrel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));

		delegate = blogrel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));

		// Each chip and its label call postType with the same code, so tapping either part applies
		// the filter.
		allrel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(0);

			}
		});

		photorel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(5);

			}
		});

		statusrel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(8);

			}
		});
		vidorel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(6);

			}
		});

		audiorel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(16);

			}
		});
		blogrel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(7);

			}
		});

		alltxt.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(0);

			}
		});

		phototext.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(5);

			}
		});

		statustxt.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(8);

			}
		});

		audiotxt.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(16);

			}
		});

		videotxt.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(6);

			}
		});

		blogtxt.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				postType(7);

			}
		});


		menuLabelsRight.setMenuButtonColorNormal(Clr.getColor(0));
		menuLabelsRight.setMenuButtonColorPressed(Clr.getColor(0));
		menuLabelsRight.setMenuButtonColorRipple(Clr.getColor(0));
		
		popView1.setBackgroundColor(GlobalConstants.color9);
		popView2.setBackgroundColor(GlobalConstants.color9);
		popView3.setBackgroundColor(GlobalConstants.color9);
		popView4.setBackgroundColor(GlobalConstants.color9);
		popView5.setBackgroundColor(GlobalConstants.color9);
		popView6.setBackgroundColor(GlobalConstants.color9);
		popView7.setBackgroundColor(GlobalConstants.color9);

		popViewpromotion.setBackgroundColor(GlobalConstants.color9);
		popTxtpromotion.setTextColor(GlobalConstants.ColorPicker_int);
		

		popTxt1.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt2.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt3.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt4.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt5.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt6.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt7.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt8.setTextColor(GlobalConstants.ColorPicker_int);

		popCancel.setTextColor(GlobalConstants.ColorPicker_int);

		// Cancel hides the footer and rows 3 to 6, dividers 3 to 5 and the promotion row;
		// onClickMideaSettings hides every row again anyway before building the next popup.
		popCancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				popUpFooter.setVisibility(View.GONE);

				popTxt3.setVisibility(View.GONE);
				popTxt4.setVisibility(View.GONE);
				popTxt5.setVisibility(View.GONE);
				popTxt6.setVisibility(View.GONE);

				popView3.setVisibility(View.GONE);
				popView4.setVisibility(View.GONE);
				popView5.setVisibility(View.GONE);

				// promotion
				popTxtpromotion.setVisibility(View.GONE);
				popViewpromotion.setVisibility(View.GONE);


			}
		});

		// Tapping the dimmed area closes the popup the same way as cancel but leaves the promotion
		// row's visibility as it was.
		popUpRelative.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				popUpFooter.setVisibility(View.GONE);

				popTxt3.setVisibility(View.GONE);
				popTxt4.setVisibility(View.GONE);
				popTxt5.setVisibility(View.GONE);
				popTxt6.setVisibility(View.GONE);

				popView3.setVisibility(View.GONE);
				popView4.setVisibility(View.GONE);
				popView5.setVisibility(View.GONE);

			}
		});


		listview.setBackgroundColor(GlobalConstants.color9);

		// First load: trending hashtags with tag 11 or the wall with tag 0, both through the
		// cached request so a stored copy can appear before the network reply.
		if (Type_WhereIsHashListNow == 0)
			TopHashConnection(11);
		else
			if (Type_WhereIsHashListNow == 1)
				HashWallConnection(0);

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_blue_bright, android.R.color.holo_green_light,
								   android.R.color.holo_orange_light);
		// The spinner stays on until the first reply; JsonArrayOnSuccess and the tag 0/1 branch of
		// JsonObjectOnSuccess turn it off.
		swipeLayout.setRefreshing(true);
		hashSearch.setQueryHint(mActivity.getString(R.string.SearchUsingHashtag_st));
		hashSearch.setOnQueryTextListener(new OnQueryTextListener()
		{
			@Override
			public boolean onQueryTextSubmit(String query)
			{
				// Returning false leaves submit handling to the SearchView itself.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText)
			{
				// Each text change sends its own search request with tag 22 and switches to mode
				// 0, so a tap on a result opens that hashtag's wall instead of a post.
				Master_.scrolling.hide(0);
				Type_WhereIsHashListNow = 0;
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("word", newText);
				Master_.HTTP.get_("hash/search", paramMap, HashFragment.this, 22);
				return false;
			}
		});
	}

	/**
	 * Requests trending hashtags with no parameters; a cached copy returns through GetCache_db,
	 * where only tag 11 is parsed as an array.
	 */
	private void TopHashConnection(int tag)
	{
		HashMap<String, String> paramMap = new HashMap<String, String>();
		Master_.HTTP.get_with_cache("hash/trend", paramMap, HashFragment.this, tag, mActivity);
	}

	private void HashWallConnection(int tag)
	{
		// Tag 0 hides the list until the tag 0/1 branch of JsonObjectOnSuccess shows it again; tag
		// 1 refreshes keep the current list visible.
		if (tag == 0)
			listview.setVisibility(View.INVISIBLE);

		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("dir", "down");
		paramMap.put("fav", "0");
		// Long.MAX_VALUE as the cursor asks for the first page; loadMoreWall later sends the last
		// post's wid instead.
		paramMap.put("id", String.valueOf(Long.MAX_VALUE));
		paramMap.put("filter", String.valueOf(filter_post));
		paramMap.put("topOnly", String.valueOf(GlobalConstants.topOnly));
		// Only filters 6 and 16 carry the length setting.
		if (filter_post == 6 || filter_post == 16)
			paramMap.put("length", String.valueOf(GlobalConstants.lengthFilter));

		// Cached request; a cached copy for tag 0 is rendered by GetCache_db, while cached copies
		// for tag 1 are ignored there.
		Master_.HTTP.get_with_cache("wall/" + HashString + "/80", paramMap, HashFragment.this, tag, mActivity);

	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag)
	{
		// Set before any branching so that every later cached value is dropped.
		netFlag = true;

		// Tag 16 is the cover upload reply: stId and stRand become the cover of the post at the
		// popup position. A JSONException leaves whatever was already assigned.
		if (tag == 16)
		{
			try
			{
				postItems.get(position).cover = response.getLong("stId");
				postItems.get(position).coverRand = response.getLong("stRand");

			}
			catch (JSONException e)
			{
			}

			// Snapshot the layout state, refresh, then restore it, so the list keeps its scroll
			// position while rows are rebound.
			mBundleRecyclerViewState = new Bundle();
			Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
			mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);

			WallPostadapter.notifyDataSetChanged();

			if (mBundleRecyclerViewState != null)
			{
				Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
				listview.getLayoutManager().onRestoreInstanceState(listState1);
			}
		}
		else
			JsonObjectOnSuccess(response, tag);


	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag)
	{


		// Arrays are handed straight on; unlike object replies, they do not set netFlag.
		JsonArrayOnSuccess(response, tag);

	}

	@Override
	public void StringOnSuccess(String response, int tag)
	{
		// Only tag 7, the reply to a delete request, is acted on: the wall is fetched again
		// without cache as tag 0, which replaces the list and scrolls to the top. This request
		// sends no filter, topOnly or length parameters.
		if (tag == 7)
		{
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("fav", "0");
			paramMap.put("dir", "down");
			paramMap.put("id", String.valueOf(Long.MAX_VALUE));
			Master_.HTTP.get_("wall/" + HashString + "/80", paramMap, HashFragment.this, 0);
		}
	}

	private void JsonArrayOnSuccess(JSONArray response, int tag)
	{
		// Tag 22 search results are shown as decoded; any other tag (trending, 11) is
		// de-duplicated through a LinkedHashSet, which keeps first-seen order, e.g.
		// ["#a","#b","#a"] becomes ["#a","#b"].
		if (tag == 22)
		{
			hashItems = JsonDecoding.install_JSON_hash_list(mActivity, response);
		}
		else
		{
			hashItems = JsonDecoding.TopHash_(mActivity, response);
			uniqueHashItems = new LinkedHashSet<String>(hashItems);
			hashItems = new ArrayList<String>(uniqueHashItems);
		}

		// A new adapter is built on each reply, replacing whatever list was shown before.
		arrayAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, hashItems);
		hashList.setAdapter(arrayAdapter);
		hashList.setVisibility(View.VISIBLE);

		swipeLayout.setRefreshing(false);
		Master_.scrolling.show(0);
	}

	private void JsonObjectOnSuccess(JSONObject response, int tag)
	{
		// Tag 10 is the reply to any like, unlike, dislike or undislike; iLike, iDLike and the c/d
		// counts from whoLike overwrite the item at likePosition.
		if (tag == 10)
		{
			try
			{
				postItems.get(likePosition).iLike = response.getInt("iLike");
				postItems.get(likePosition).likesNum = response.getJSONObject("whoLike").getInt("c");
				postItems.get(likePosition).dislikesNum = response.getJSONObject("whoLike").getInt("d");
				postItems.get(likePosition).iDLike = response.getInt("iDLike");
			}
			catch (JSONException e)
			{
			}

			// Skipped when no wall has been loaded yet, since there is no adapter to refresh.
			if (WallPostadapter != null)
			{
				mBundleRecyclerViewState = new Bundle();
				Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
				mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);

				WallPostadapter.notifyDataSetChanged();

				if (mBundleRecyclerViewState != null)
				{
					Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
					listview.getLayoutManager().onRestoreInstanceState(listState1);
				}
			}

		}

		// Tags 0 and 1 replace the whole wall: the old list is emptied in place and the field then
		// points at the newly decoded list.
		if (tag == 0 || tag == 1)
		{
			listview.setVisibility(View.VISIBLE);

			if (!postItems.isEmpty())
			{
				
				postItems.clear();
			}

			postItems = JsonDecoding.install_JSON_WallPost(mActivity, response, "data");
			relatedHashs = JsonDecoding.install_JSON_hash_in_wall(mActivity, response);

			// The same placeholder object fills indexes 0 and 1, so real posts start at index 2;
			// 10 decoded posts give a list of 12.
			Items_WallPost HashWallItems = new Items_WallPost();
			HashWallItems.wid = 0;
			postItems.add(0, HashWallItems);
			postItems.add(1, HashWallItems);


			// The adapter is created once and reused; restart swaps in the new posts and related
			// hashtags.
			if (WallPostadapter == null)
				WallPostadapter = new WallCustomList(mActivity, R.layout.items_wallcustom, 1, this, swipeLayout, listview);

			WallPostadapter.restart(postItems, relatedHashs);
			WallPostadapter.setListener(this);

			mBundleRecyclerViewState = new Bundle();
			Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
			mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);

			// Setting the adapter is wrapped in the same save/restore pair so the scroll position
			// survives; tag 0 still scrolls to the top at the end of this method.
			listview.setAdapter(WallPostadapter);

			if (mBundleRecyclerViewState != null)
			{
				Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
				listview.getLayoutManager().onRestoreInstanceState(listState1);
			}

			swipeLayout.setRefreshing(false);
		}

		// Tag 2 appends the next page. A non-empty data array re-enables loadMoreWall; an empty
		// one leaves relatedLoading true, so paging stops.
		if (tag == 2)
		{
			ArrayList<Items_WallPost> ItemsHashWall_UpDate = JsonDecoding.install_JSON_WallPost(mActivity, response, "data");
			JSONArray json = null;
			try
			{
				json = response.getJSONArray("data");
			}
			catch (JSONException e)
			{
			}
			if (json.length() > 0)
				relatedLoading = false;

			// Appended pages get no placeholders; they go straight after the existing items.
			postItems.addAll(ItemsHashWall_UpDate);


			mBundleRecyclerViewState = new Bundle();
			Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
			mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);

			WallPostadapter.notifyDataSetChanged();

			if (mBundleRecyclerViewState != null)
			{
				Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
				listview.getLayoutManager().onRestoreInstanceState(listState1);
			}
		}

		// Only a first load scrolls to the top; tag 1 keeps the restored position.
		if (tag == 0)
		{
			ScrollToTop();
		}

	}

	public void ScrollToTop()
	{

		listview.smoothScrollToPosition(0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	/**
	 * Mirrors the RecyclerView scroll listener in onActivityCreated for an AbsListView, with the
	 * same top and bottom checks.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (listview.getAdapter() == WallPostadapter)
			Master_.scrolling.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, smartLinearLayout);
		else
		{
			Master_.scrolling.hide(0);
			Master_.scrolling.hidetab(0, smartLinearLayout);
		}

		if (firstVisibleItem == 0)
		{
			View firstChild = listview.getChildAt(0);
			int topRowVerticalPosition = (firstChild == null) ? 0 : firstChild.getTop();
			if (topRowVerticalPosition == 0)
			{
				Master_.scrolling.hidetab(0, smartLinearLayout);
				Master_.scrolling.hide(0);
			}
		}
		else if (totalItemCount - visibleItemCount == firstVisibleItem)
		{
			View lastChild = listview.getChildAt(totalItemCount - 1);
			int topRowVerticalPosition = (lastChild == null) ? 0 : lastChild.getTop();
			if (topRowVerticalPosition == 0)
			{
				Master_.scrolling.hidetab(0, smartLinearLayout);
				Master_.scrolling.hide(0);
			}
		}
	}

	@Override
	public void onPostUserImageShare(View v, final
		int position)
	{
		Items_WallPost itemWall;
		itemWall = postItems.get(position);

		// Opens the profile of the linked owner (link_ut, link_uid) rather than the poster.
		Master_.master.open_(Master_.types.profile, itemWall.link_ut, itemWall.link_uid, null, null);
	}

	@Override
	public void onShareFriendShip(final
		View v, int position)
	{

		Items_WallPost itemWall = postItems.get(position);
		String Url = "";

		// Chooses the endpoint from link_ut and utype: 1 with 5 sends a friend request, 2 with 0
		// likes a page, and any other pair leaves Url empty.
		if (itemWall.link_ut == 1 && itemWall.utype == 5)
			Url = "profileAddFriend/req";
		else
			if (itemWall.link_ut == 2 && itemWall.utype == 0)
				Url = "page/like";

		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("id", String.valueOf(itemWall.link_uid));

		// Tag -1 matches no branch in JsonObjectOnSuccess, so the reply changes nothing; utype is
		// set to 1 right away so the row updates before any reply.
		Master_.HTTP.get_(Url, paramMap, this, -1);
		itemWall.utype = 1;

		if (WallPostadapter != null)
		{
			mBundleRecyclerViewState = new Bundle();
			Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
			mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);

			WallPostadapter.notifyDataSetChanged();

			if (mBundleRecyclerViewState != null)
			{
				Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
				listview.getLayoutManager().onRestoreInstanceState(listState1);
			}
		}
	}

	@Override
	public void OnClickPostUser(View v, int position)
	{
		// Casts the attached activity, so this fragment only works inside a Master_ activity.
		Master_.master = (Master_) mActivity;
		Master_.master.open_(Master_.types.profile, postItems.get(position).ut, postItems.get(position).uid, null, null);

	}

	@Override
	public void OnClicklinkTitle(View v, int position)
	{

	}

	@Override
	public void OnClickinstall(View v, int position)
	{

	}

	@Override
	public void OnClickLinkDescprtion(View v, int position)
	{

	}

	@Override
	public void OnClicksponserby(View v, int position)
	{

	}

	@Override
	public void OnClicklike_add(View v, int position)
	{

	}

	@Override
	public void onLikeClicked(View v, final
		int position)
	{
		TextView LikeText = (TextView) v.findViewById(R.id.LikeBar_LikeString);
		long Target_Like;
		int Table_Like;

		// A linked post (link_target non-zero and Tag 0) is liked through table 9 with
		// link_target; any other post uses its own target and t.
		if (postItems.get(position).link_target != 0 && postItems.get(position).Tag == 0)
		{
			Target_Like = postItems.get(position).link_target;
			Table_Like = 9;
		}
		else
		{
			Target_Like = postItems.get(position).target;
			Table_Like = postItems.get(position).t;
		}
		likePosition = position;

		// iLike 0 sends like/add and gives immediate feedback (red bold text, overlay zoom-in, and
		// likeRunnable after 1500 ms); iLike 1 sends like/remove. The tag 10 reply then sets the
		// real counts; other iLike values do nothing.
		if (postItems.get(position).iLike == 0)
		{
			PublicMethods.redText(v, LikeText);
			LikeText.setTypeface(null, Typeface.BOLD);
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t", String.valueOf(Table_Like));
			paramMap.put("target", String.valueOf(Target_Like));
			Master_.HTTP.get_("like/add", paramMap, HashFragment.this, 10);

			CustomWall_MediaImageLike.setVisibility(View.VISIBLE);
			YoYo.with(Techniques.ZoomIn).playOn(CustomWall_MediaImageLike);

			CustomWall_MediaImageLike.postDelayed(likeRunnable, 1500);
		}
		else
			if (postItems.get(position).iLike == 1)
			{
				LikeText.setTextColor(Color.BLACK);
				LikeText.setTypeface(null, Typeface.NORMAL);
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("t", String.valueOf(Table_Like));
				paramMap.put("target", String.valueOf(Target_Like));

				Master_.HTTP.get_("like/remove", paramMap, HashFragment.this, 10);

			}

	}

	@Override
	public void onShareClicked(View v, int position)
	{
		// Non-status posts pass storage and storageRand joined by a dot (storage 42, storageRand 7
		// gives "42.7") and put the description in GlobalConstants.SharedText; t 8 passes the post
		// text instead.
		if (postItems.get(position).t != 8)
		{
			Master_.master.open_(Master_.types.share_post, postItems.get(position).t, postItems.get(position).eid, null, postItems.get(position).storage + "."
				+ postItems.get(position).storageRand);
			GlobalConstants.SharedText = postItems.get(position).description;
		}
		else
		{
			Master_.master.open_(Master_.types.share_post, postItems.get(position).t, postItems.get(position).eid, null, postItems.get(position).text);

		}

	}

	@Override
	public void onPostDescriptionReadMore(View v, int position)
	{
		Items_WallPost wall_ = postItems.get(position);
		// Order matters: the linked-post check comes first, so a linked post of a media type opens
		// its link target as table 9. Types 12, 15, 17 and 18 open a folder view; other types do
		// nothing.
		if (wall_.link_target != 0 && wall_.Tag == 0 && wall_.t != 1 && wall_.t != 2 && wall_.t != 3 && wall_.t != 4)
			Master_.master.open_(Master_.types.Media, 9, wall_.link_target, wall_, "");
		else
			if (wall_.t == 5 || wall_.t == 6 || wall_.t == 7 || wall_.t == 16 || wall_.t == 8)
				Master_.master.open_(Master_.types.Media, wall_.t, wall_.eid, wall_, "");
			else
				if (wall_.t == 1 || wall_.t == 2 || wall_.t == 3 || wall_.t == 4)
				{
					Master_.master.open_(Master_.types.profile, wall_.t, wall_.eid, wall_, null);
				}
				else
					if (wall_.t == 12 || wall_.t == 15 || wall_.t == 18 || wall_.t == 17)
					{

						Master_.master.open_(Master_.types.FolderShow, 0, wall_.eid, wall_.t, null, null);
					}

	}

	@Override
	public void onLikeNumberClicked(View v, int position)
	{
		// The likers list opens only when there is at least one like; the dislike list in
		// onDislikeNumberClicked opens whatever the count.
		if (postItems.get(position).likesNum > 0)
			Master_.master.open_(Master_.types.Likes, postItems.get(position).t, postItems.get(position).eid, null, null);
	}

	@Override
	public void onMedia(View v, int postion)
	{
		Items_WallPost wall_ = postItems.get(postion);
		Master_.master = (Master_) mActivity;

		// Inside the linked branch only t 16 opens the post's own eid; every other type opens the
		// link target.
		if (wall_.link_target != 0 && wall_.Tag == 0 && wall_.t != 1 && wall_.t != 2 && wall_.t != 3 && wall_.t != 4)
		{
			if (wall_.t == 5)
				Master_.master.open_(Master_.types.Media, 9, wall_.link_target, wall_, "");
			else
				if (wall_.t == 16)
					Master_.master.open_(Master_.types.Media, wall_.t, wall_.eid, wall_, "");
				else
					Master_.master.open_(Master_.types.Media, 9, wall_.link_target, wall_, "");
		}
		else
			if (wall_.t == 5)
				Master_.master.open_(Master_.types.Media, wall_.t, wall_.eid, wall_, "");
			else
				if (wall_.t == 16)
					Master_.master.open_(Master_.types.Media, wall_.t, wall_.eid, wall_, "");
				else
					if (wall_.t == 7 || wall_.t == 8)
						Master_.master.open_(Master_.types.Media, wall_.t, wall_.eid, wall_, "");
					else
						if (wall_.t == 1 || wall_.t == 2 || wall_.t == 3 || wall_.t == 4)
						{
							Master_.master.open_(Master_.types.profile, wall_.t, wall_.eid, wall_, null);
						}
						else
							if (wall_.t == 12 || wall_.t == 15 || wall_.t == 18 || wall_.t == 17)
							{

								Master_.master.open_(Master_.types.FolderShow, 0, wall_.eid, wall_.t, wall_, null);
							}
							else
								if (wall_.t == 6)
								{
									// A tube value longer than one character after trimming opens
									// the in-app tube player; otherwise the file URL is built from
									// the table, storage and storageRand, so t 6, storage 42 and
									// storageRand 7 give server_file + "6/l/42.7.mp4".
									if (wall_.tube != null && wall_.tube.trim().length() > 1)
									{

										Master_.master.open_(Master_.types.youtubefragment, 0, 0, null, wall_.tube);
									}
									else
									{
										Master_.master.open_(Master_.types.Videofragment, 0, 0, null, GlobalConstants.server_file + wall_.t + "/l/" + wall_.storage + "."
											+ wall_.storageRand + ".mp4");

									}
								}

	}

	@Override
	public void onvideoview(View v, int position)
	{
		Items_WallPost wall_ = postItems.get(position);

		if (wall_.t == 6)
		{
			if (wall_.tube != null && wall_.tube.trim().length() > 1)
			{
				// Any existing bubble is recycled before a new one starts, so only one floating
				// player exists at a time; the file URL is also stored in
				// GlobalConstants.videourl.
				if (Master_.bubblesManager != null)
					Master_.bubblesManager.recycle();
				Master_.initializeBubblesManageryoutube(wall_.tube);
			}
			else
			{
				if (Master_.bubblesManager != null)
					Master_.bubblesManager.recycle();
				Master_.initializeBubblesManager(GlobalConstants.server_file + wall_.t + "/l/" + wall_.storage + "." + wall_.storageRand + ".mp4");
				GlobalConstants.videourl = GlobalConstants.server_file + wall_.t + "/l/" + wall_.storage + "." + wall_.storageRand + ".mp4";
			}
		}
		else
			if (wall_.t == 16)
				Master_.master.open_(Master_.types.Media, wall_.t, wall_.eid, wall_, "");

	}

	@Override
	public void onaskerimageclick(View v, int position)
	{
		Items_WallPost itemWall;
		itemWall = postItems.get(position);
		// "0" means the post has no asker; any other value must parse as a long or Long.parseLong
		// throws.
		if (!itemWall.asker_id.equals("0"))
			Master_.master.open_(Master_.types.profile, 1, Long.parseLong(itemWall.asker_id), null, null);
	}

	@Override
	public void onforwardclick(View v, int position)
	{

		// Passes the question through GlobalConstants, with Askfrom set to 2, before opening the
		// ask screen.
		GlobalConstants.Askfrom = 2;
		GlobalConstants.redirctqustion = postItems.get(position).qus;
		Master_.master.open_(Master_.types.askfriends, 0, 0, null, "");
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Every request, dialog and toast in this class uses mActivity, so nothing here works
		// before attach.
		mActivity = activity;
	}

	@Override
	public void SetApp_db(String Key, int tag)
	{

	}

	@Override
	public void SetCache_db(String Key, int tag)
	{

	}

	@Override
	public void GetApp_db(String Key, String Value, int tag)
	{

	}

	@Override
	public void GetCache_db(String Key, String Value, int tag)
	{
		// Cached values are used only while no network object reply has arrived. Tag 0 is parsed
		// as the wall object and tag 11 as the trending array; other tags, including tag 1, are
		// ignored, and parse errors are only printed.
		if (Value != null && !netFlag)
		{
			if (tag == 0)
			{
				try
				{
					JSONObject obj = new JSONObject(Value);
					JsonObjectOnSuccess(obj, tag);
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			else
				if (tag == 11)
				{
					try
					{
						JSONArray ar_ = new JSONArray(Value);
						JsonArrayOnSuccess(ar_, tag);

					}
					catch (NullPointerException e)
					{
						e.printStackTrace();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
		}

	}

	@Override
	public void RemoveApp_db(String Key, int tag)
	{

	}

	@Override
	public void RemoveCache_db(String Key, int tag)
	{

	}

	@Override
	public void Failure_db(String Key, int tag)
	{

	}

	@Override
	public void active(int tag)
	{
		// Re-applies the title and the footer menu, which another screen may have replaced while
		// this one was inactive.
		setTitle();
		Master_.scrolling.setFooter(menuLabelsRight);

	}

	@Override
	public void deactivate(int tag)
	{

	}

	@Override
	public void update(int tag)
	{
		// Tag 0 reloads the wall from scratch (list hidden, cache allowed); tag 100 scrolls to the
		// top only once a wall adapter exists; tag -1 does nothing.
		if (tag == 0)
			HashWallConnection(0);
		else
			if (tag == -1)
			{

			}
			else
				if (tag == 100)
				{
					if (WallPostadapter != null)
						ScrollToTop();
				}
	}

	@Override
	public void onHorizntalAddFriend(View v, int position, ArrayList<FriendsItems> FriendPMN)
	{

	}

	@Override
	public void onHorizntalImageClicked(View v, int position, ArrayList<FriendsItems> FriendPMN)
	{

	}

	@Override
	public void HideAndShowHorizntal(View v)
	{

	}

	@Override
	public void onHorizntalLongClicked(View v, int position, ArrayList<FriendsItems> FriendPMN)
	{

	}

	public void loadMoreWall()
	{
		// Runs only when no page is in flight. The last item's wid becomes the cursor, so a last
		// wid of 1234 sends id=1234. The request is uncached with tag 2.
		if (relatedLoading == false)
		{
			relatedLoading = true;

			Wall_WID = postItems.get(postItems.size() - 1).wid;
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("fav", "0");
			paramMap.put("dir", "down");
			paramMap.put("id", String.valueOf(Wall_WID));
			paramMap.put("filter", String.valueOf(filter_post));
			paramMap.put("topOnly", String.valueOf(GlobalConstants.topOnly));
			if (filter_post == 6 || filter_post == 16)
				paramMap.put("length", String.valueOf(GlobalConstants.lengthFilter));

			Master_.HTTP.get_("wall/" + HashString + "/80", paramMap, HashFragment.this, 2);
		}
	}

	@Override
	public void HideAndShowPostType(View v)
	{
		// Needs a loaded wall: WallPostadapter must be non-null. Refreshes the rows while keeping
		// the scroll position.
		mBundleRecyclerViewState = new Bundle();
		Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
		mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);

		WallPostadapter.notifyDataSetChanged();

		if (mBundleRecyclerViewState != null)
		{
			Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
			listview.getLayoutManager().onRestoreInstanceState(listState1);
		}
		

	}

	@Override
	public void SavePostType(View v)
	{
		// Persists the filter settings through LogIn.change, then refreshes with tag 1.
		// onCreateView still resets filter_post to 0, and this class never reads the saved value
		// back.
		LogIn.change(mActivity,"filter", String.valueOf(filter_post));
		LogIn.change(mActivity,"topOnly", String.valueOf(GlobalConstants.topOnly));
		LogIn.change(mActivity,"lengthFilter", String.valueOf(GlobalConstants.lengthFilter));

		HashWallConnection(1);
	}

	@Override
	public void onRefresh()
	{
		Master_.scrolling.hide(0);

		// Pull-to-refresh uses tag 1, so the list stays visible and a cached copy is not applied.
		HashWallConnection(1);
	}

	@Override
	public void onDislikeClicked(View v, final
		int position)
	{
		TextView DislikeText = (TextView) v.findViewById(R.id.LikeBar_DisLikeString);
		long Target_Like;
		int Table_Like;

		// Same target choice as onLikeClicked. Dislikes share likePosition and tag 10 with likes,
		// so one reply updates both the like and dislike fields.
		if (postItems.get(position).link_target != 0 && postItems.get(position).Tag == 0)
		{
			Target_Like = postItems.get(position).link_target;
			Table_Like = 9;
		}
		else
		{
			Target_Like = postItems.get(position).target;
			Table_Like = postItems.get(position).t;
		}

		likePosition = position;

		// iDLike 0 sends like/dadd with a rubber-band animation and accent bold text; iDLike 1
		// sends like/dremove and restores black normal text.
		if (postItems.get(position).iDLike == 0)
		{
			YoYo.with(Techniques.RubberBand).playOn(DislikeText);
			DislikeText.setTextColor(GlobalConstants.ColorPicker_int);
			DislikeText.setTypeface(null, Typeface.BOLD);

			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t", String.valueOf(Table_Like));
			paramMap.put("target", String.valueOf(Target_Like));

			Master_.HTTP.get_("like/dadd", paramMap, HashFragment.this, 10);
		}
		else
			if (postItems.get(position).iDLike == 1)
			{
				DislikeText.setTextColor(Color.BLACK);
				DislikeText.setTypeface(null, Typeface.NORMAL);

				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("t", String.valueOf(Table_Like));
				paramMap.put("target", String.valueOf(Target_Like));

				Master_.HTTP.get_("like/dremove", paramMap, HashFragment.this, 10);

			}

	}

	@Override
	public void onDislikeNumberClicked(View v, int position)
	{
		Master_.master.open_(Master_.types.Likes, postItems.get(position).t, postItems.get(position).eid, null, "disLike");
	}

	@Override
	public void onNumOfShareClicked(View v, int position)
	{

	}

	@Override
	public void onDuobleClicked(View v, int position)
	{

		// Double tap only adds a like: when iLike is already 1 nothing happens, unlike
		// onLikeClicked, which toggles.
		TextView LikeText = (TextView) v.findViewById(R.id.LikeBar_LikeString);
		long Target_Like;
		int Table_Like;

		if (postItems.get(position).link_target != 0 && postItems.get(position).Tag == 0)
		{
			Target_Like = postItems.get(position).link_target;
			Table_Like = 9;
		}
		else
		{
			Target_Like = postItems.get(position).target;
			Table_Like = postItems.get(position).t;
		}
		likePosition = position;

		if (postItems.get(position).iLike == 0)
		{
			YoYo.with(Techniques.RubberBand).playOn(LikeText);
			LikeText.setTextColor(GlobalConstants.ColorPicker_int);
			LikeText.setTypeface(null, Typeface.BOLD);
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t", String.valueOf(Table_Like));
			paramMap.put("target", String.valueOf(Target_Like));
			Master_.HTTP.get_("like/add", paramMap, HashFragment.this, 10);

			CustomWall_MediaImageLike.setVisibility(View.VISIBLE);
			YoYo.with(Techniques.ZoomIn).playOn(CustomWall_MediaImageLike);

			CustomWall_MediaImageLike.postDelayed(likeRunnable, 1500);
		}

	}

	/**
	 * Posted 1500 ms after a like to zoom the overlay back out; each like tap posts another run.
	 */
	private Runnable likeRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			YoYo.with(Techniques.ZoomOut).playOn(CustomWall_MediaImageLike);
			PublicMethods.like(CustomWall_MediaImageLike);
		}
	};

	@Override
	public void OnClicklistview(int position)
	{
		// In mode 0 the tapped entry has every "#" removed ("#cats" becomes "cats"), the mode
		// switches to 1 and the wall is fetched uncached as tag 0, without filter parameters.
		if (Type_WhereIsHashListNow == 0)
		{
			Type_WhereIsHashListNow = 1;
			HashString = hashItems.get(position).toString().replace("#", "");

			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("fav", "0");
			paramMap.put("dir", "down");
			paramMap.put("id", String.valueOf(Long.MAX_VALUE));
			Master_.HTTP.get_("wall/" + HashString + "/80", paramMap, HashFragment.this, 0);

		}
		else
			if (Type_WhereIsHashListNow == 1)
			{
				// In mode 1 the row opens its post with the same routing as
				// onPostDescriptionReadMore, but without the folder case.
				Items_WallPost wall_ = postItems.get(position);
				Master_.master = (Master_) mActivity;
				if (wall_.link_target != 0 && wall_.Tag == 0 && wall_.t != 1 && wall_.t != 2 && wall_.t != 3 && wall_.t != 4)
					Master_.master.open_(Master_.types.Media, 9, wall_.link_target, wall_, "");
				else
					if (wall_.t == 5 || wall_.t == 6 || wall_.t == 7 || wall_.t == 16 || wall_.t == 8)
						Master_.master.open_(Master_.types.Media, wall_.t, wall_.eid, wall_, "");
					else
						if (wall_.t == 1 || wall_.t == 2 || wall_.t == 3 || wall_.t == 4)
						{
							Master_.master.open_(Master_.types.profile, wall_.t, wall_.eid, wall_, null);
						}
			}

	}

	@Override
	public void Oncoverclick(int position)
	{

		Items_WallPost wall_ = postItems.get(position);
		Master_.master = (Master_) mActivity;
		// Only types 1 to 4 open a profile; a cover tap on any other type is ignored.
		if (wall_.t == 1 || wall_.t == 2 || wall_.t == 3 || wall_.t == 4)
			Master_.master.open_(Master_.types.profile, wall_.t, wall_.eid, wall_, null);

	}

	@Override
	public void onPostSettings_ArrowIcon(View v, int position)
	{

		onClickMideaSettings(position);
	}

	// State of the post whose settings popup is open
	private long target_;
	private int table_;
	/**
	 * fileUrl, fileName and fileType are set in the save handler and read by its download thread;
	 * encodeMediaTable and copyLinkTable are chosen per table by onClickMideaSettings for the copy
	 * rows.
	 */
	private String fileUrl = "", fileName = "", fileType = "", encodeMediaTable = "", copyLinkTable = "";

	private void onClickMideaSettings(int position)
	{

		// Every row and divider is hidden first, so only the rows added below for this post are
		// shown.
		popTxt1.setVisibility(View.GONE);
		popTxt2.setVisibility(View.GONE);
		popTxt3.setVisibility(View.GONE);
		popTxt4.setVisibility(View.GONE);
		popTxt5.setVisibility(View.GONE);
		popTxt6.setVisibility(View.GONE);
		popTxt7.setVisibility(View.GONE);
		popTxt8.setVisibility(View.GONE);

		popView1.setVisibility(View.GONE);
		popView2.setVisibility(View.GONE);
		popView3.setVisibility(View.GONE);
		popView4.setVisibility(View.GONE);
		popView5.setVisibility(View.GONE);
		popView6.setVisibility(View.GONE);
		popView7.setVisibility(View.GONE);

		popTxtpromotion.setVisibility(View.GONE);
		popViewpromotion.setVisibility(View.GONE);

		// Linked posts act on link_target as table 9, other posts on eid and t; table 11 then
		// takes target instead of eid.
		if (postItems.get(position).link_target != 0 && postItems.get(position).Tag == 0)
		{
			target_ = postItems.get(position).link_target;
			table_ = 9;
		}
		else
		{
			target_ = postItems.get(position).eid;
			table_ = postItems.get(position).t;
		}

		if (table_ == 11)
			target_ = postItems.get(position).target;

		// Picks the link path and shortcut letter for the table. Tables 9 and 11 set only a path,
		// and unmatched tables keep the values from the previous popup; no shortcut row is added
		// for tables without a letter.
		if (table_ == 5)
		{
			encodeMediaTable = "P";
			copyLinkTable = "photo/";

		}
		else
			if (table_ == 6)
			{
				encodeMediaTable = "V";
				copyLinkTable = "video/";
			}
			else
				if (table_ == 7)
				{
					encodeMediaTable = "B";
					copyLinkTable = "blog/";
				}
				else
					if (table_ == 16)
					{
						encodeMediaTable = "A";
						copyLinkTable = "audio/";

					}
					else
						if (table_ == 8)
						{
							encodeMediaTable = "S";
							copyLinkTable = "status/";

						}
						else
							if (table_ == 9)
							{
								copyLinkTable = "link/";
							}
							else
								if (table_ == 11)
								{
									copyLinkTable = "link/ext/";
								}
								else
									if (table_ == 35)
									{
										copyLinkTable = "ask/";
										encodeMediaTable = "Q";
									}
		// Stored so that the row handlers, which run later, know which post the popup belongs to.
		this.position = position;

		// admin 1 gives owner rows (delete, privacy, copy text, then edit and the others); any
		// other value gives report and copy text. E.g. an owner's table 5 post fills rows 1 to 7
		// plus promotion.
		if (postItems.get(position).admin == 1)
		{
			deleteEditCopy();

			if (table_ == 5 || table_ == 6)
			{
				saveMedia(popTxt4, popView3);
				editPost(popTxt5, popView4);
				copyLink(popTxt6, popView5);
				copyShortCut(popTxt7, popView6);
				promotion();

			}
			else
				if (table_ == 16)
				{

					saveMedia(popTxt4, popView3);
					editPost(popTxt5, popView4);
					changeCover(popTxt6, popView5);
					copyLink(popTxt7, popView6);
					copyShortCut(popTxt8, popView7);
					promotion();

				}
				else
					if (table_ == 7)
					{

						editPost(popTxt4, popView3);
						changeCover(popTxt5, popView4);
						copyLink(popTxt6, popView5);
						copyShortCut(popTxt7, popView6);

					}
					else
						if (table_ == 8)
						{

							copyLink(popTxt4, popView3);
							copyShortCut(popTxt5, popView4);
							promotion();
						}
						else
							if (table_ == 9)
							{

								copyLink(popTxt4, popView3);
							}
							else
								if (table_ == 11)
								{

									// Table 11 places copy link in row 7 and leaves rows 3 to 6
									// hidden.
									promotion();
									copyLink(popTxt7, popView6);
								}

								else
									if (table_ == 35)
									{

										copyLink(popTxt6, popView5);
										copyShortCut(popTxt7, popView6);
									}

		}
		else
		{

			reportCopy();

			if (table_ == 5 || table_ == 6)
			{
				saveMedia(popTxt3, popView2);
				copyLink(popTxt4, popView3);
				copyShortCut(popTxt5, popView4);
				promotion();

			}
			else
				if (table_ == 16)
				{

					saveMedia(popTxt3, popView2);
					copyLink(popTxt4, popView3);
					copyShortCut(popTxt5, popView4);
					promotion();
				}
				else
					if (table_ == 7)
					{

						copyLink(popTxt3, popView2);
						copyShortCut(popTxt4, popView3);
					}
					else
						if (table_ == 8)
						{

							copyLink(popTxt3, popView2);
							copyShortCut(popTxt4, popView3);
							promotion();
						}
						else
							if (table_ == 9)
							{

								copyLink(popTxt3, popView2);
							}
							else
								if (table_ == 11)
								{

									promotion();
									copyLink(popTxt7, popView6);
								}
								else
									if (table_ == 35)
									{

										copyLink(popTxt6, popView5);
										copyShortCut(popTxt7, popView6);
									}
		}

		// Shown only after all rows are set, so the footer never appears half built.
		popUpFooter.setVisibility(View.VISIBLE);

	}

	/**
	 * Owner rows: row 1 delete, row 2 privacy, row 3 copy text, with dividers 1 and 2 visible.
	 */
	private void deleteEditCopy()
	{

		// /////// DELETE //////

		popTxt1.setVisibility(View.VISIBLE);
		popTxt2.setVisibility(View.VISIBLE);
		popTxt3.setVisibility(View.VISIBLE);

		popView1.setVisibility(View.VISIBLE);
		popView2.setVisibility(View.VISIBLE);

		popTxt1.setText(mActivity.getResources().getString(R.string.Delete_st));
		popTxt2.setText(mActivity.getResources().getString(R.string.Edit_privacy_st));
		popTxt3.setText(mActivity.getResources().getString(R.string.CopyText_st));

		popTxt1.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				MaterialDialog dialog3 = new MaterialDialog.Builder(mActivity).title(R.string.Delete_st).content(R.string.DeletePost_st)
					.contentColor(Clr.getColor(5)).titleColor(Clr.getColor(0)).positiveColor(Clr.getColor(0)).negativeColor(Clr.getColor(0))
					.negativeText(R.string.No_st).positiveText(R.string.Yes_st)
					.callback(new ButtonCallback()
					{

						@Override
						public void onPositive(MaterialDialog dialog)
						{

							// Maps the stored table to its delete endpoint; the request id is
							// target_ from the popup.
							switch (table_)
							{
								case 5:
									Type = "photo/delete";
									break;
								case 6:
									Type = "video/delete";
									break;
								case 7:
									Type = "blog/delete";
									break;
								case 16:
									Type = "audio/delete";
									break;
								case 8:
									Type = "status/delete";
									break;
								case 9:
									Type = "link/delete";
									break;
								case 11:
									Type = "link/ext/delete";
									break;
								case 35:
									Type = "ask/delete";
									break;
								default:
									dialog.dismiss();
									return;
							}
							HashMap<String, String> paramMap = new HashMap<String, String>();
							paramMap.put("id", String.valueOf(target_));
							// Tables outside the switch close the dialog without a request. A tag
							// 7 reply reloads the wall.
							Master_.HTTP.get_(Type, paramMap, HashFragment.this, 7);

							dialog.dismiss();

						}

						@Override
						public void onNegative(MaterialDialog dialog)
						{

							dialog.dismiss();
						}

					}).show();

				// The footer closes at once, while the confirmation dialog stays open.
				popUpFooter.setVisibility(View.GONE);
			}
		});

		popTxt2.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				popUpFooter.setVisibility(View.GONE);
				CharSequence[] items = PublicMethods.loadarray("Privacy_arr2");
				new MaterialDialog.Builder(mActivity).title(R.string.Privacy_st).titleColor(Clr.getColor(0)).items(items)
					.itemsCallbackSingleChoice(-1, new ListCallbackSingleChoice()
					{
						@Override
						public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text)
						{
							// Maps the list index to the privacy code sent: 0→"3", 1→"1", 2→"2",
							// 3→"0", 4→"4". Any other index leaves reason at its last value. Tag
							// 55 matches no reply branch.
							switch (which)
							{
								case 0:
									reason = "3";
									break;
								case 1:
									reason = "1";
									break;
								case 2:
									reason = "2";
									break;
								case 3:
									reason = "0";
									break;
								case 4:
									reason = "4";
									break;
								default:
									break;
							}
							HashMap<String, String> paramMap = new HashMap<String, String>();
							paramMap.put("privacy", reason);
							paramMap.put("t", String.valueOf(table_));
							paramMap.put("target", String.valueOf(target_));

							Master_.HTTP.get_("privacyChange", paramMap, HashFragment.this, 55);

							return true; // allow selection
						}

					}).positiveText(R.string.ok_st).positiveColor(Clr.getColor(0)).widgetColor(Clr.getColor(0)).show();

			}
		});

		popTxt3.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
					ClipData clip = null;
					// Statuses (8) and links (9) copy an optional link title line followed by the
					// text, so title "News" and text "hello" give "News\nhello"; other tables copy
					// the description. Items are read from GlobalConstants.ItemsWallPost at the
					// popup position.
					if (table_ == 8)
					{
						String linktitle = "";
						if (!GlobalConstants.ItemsWallPost.get(position).link_title.matches(""))
							linktitle = linktitle + GlobalConstants.ItemsWallPost.get(position).link_title + "\n";
						clip = ClipData.newPlainText("text label", linktitle + GlobalConstants.ItemsWallPost.get(position).text);
					}
					else
						if (table_ == 9)
						{
							String linktitle = "";
							if (!GlobalConstants.ItemsWallPost.get(position).link_title.matches(""))
								linktitle = linktitle + GlobalConstants.ItemsWallPost.get(position).link_title + "\n";
							clip = ClipData.newPlainText("text label", linktitle + GlobalConstants.ItemsWallPost.get(position).text);
						}
						else
							clip = ClipData.newPlainText("text label", GlobalConstants.ItemsWallPost.get(position).description);

					// A NullPointerException anywhere above skips the toast and leaves the footer
					// open.
					clipboard.setPrimaryClip(clip);
					Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
					View view = toast.getView();
					view.setBackgroundColor(GlobalConstants.ColorPicker_int);
					toast.show();

					popUpFooter.setVisibility(View.GONE);
				}
				catch (NullPointerException e)
				{

				}

			}
		});
	}

	/**
	 * Adds the save row; the label depends on the table, and table 5, 16 or 6 each get their own
	 * text.
	 */
	private void saveMedia(TextView textView, View view)
	{

		textView.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);

		if (table_ == 5)
		{
			textView.setText(mActivity.getResources().getString(R.string.SavePhoto_st));

		}
		else
			if (table_ == 16)
				textView.setText(mActivity.getResources().getString(R.string.SaveAudio_st));
			else
				if (table_ == 6)
					textView.setText(mActivity.getResources().getString(R.string.SaveVideo_st));

		textView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				popUpFooter.setVisibility(View.GONE);

				// Photos download the "/s/" .jpg file and videos and audio the "/l/" .mp4 or .mp3
				// file; storage 42 and storageRand 7 on a photo give server_file + "5/s/42.7.jpg".
				if (table_ == 5)
				{
					fileUrl = GlobalConstants.server_file + table_ + "/s/" + postItems.get(position).storage + "." + postItems.get(position).storageRand + ".jpg";
					fileName = "mediaapp" + postItems.get(position).storage + "." + postItems.get(position).storageRand + ".jpg";
					fileType = "mediaapp images";

				}
				else
					if (table_ == 6)
					{
						// Videos with a tube value cannot be saved: a dialog says so and the
						// handler returns before any download.
						if (postItems.get(position).tube != null && postItems.get(position).tube.trim().length() > 1)
						{
							MaterialDialog dialog3 = new MaterialDialog.Builder(mActivity).title(R.string.SaveVideo_st).content(R.string.cantSaveYoutube_st)
								.contentColor(Clr.getColor(5)).titleColor(Clr.getColor(0)).positiveColor(Clr.getColor(0)).positiveText(R.string.ok_st)
								.callback(new ButtonCallback()
								{
									@Override
									public void onPositive(MaterialDialog dialog)
									{
										dialog.dismiss();
									}
								}).show();
							return;

						}
						else
						{
							fileUrl = GlobalConstants.server_file + table_ + "/l/" + postItems.get(position).storage + "." + postItems.get(position).storageRand + ".mp4";
							fileName = "mediaapp" + postItems.get(position).storage + "." + postItems.get(position).storageRand + ".mp4";
							fileType = "mediaapp Video";

						}
					}
					else
						if (table_ == 16)
						{
							fileUrl = GlobalConstants.server_file + table_ + "/l/" + postItems.get(position).storage + "." + postItems.get(position).storageRand + ".mp3";
							fileName = "mediaapp" + postItems.get(position).storage + "." + postItems.get(position).storageRand + ".mp3";
							fileType = "mediaapp Audio";

						}

				// The download runs on a new thread so the UI thread does not wait for it; any
				// failure is only printed.
				Thread thread = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							PublicMethods.Download(fileUrl, fileName, fileType, mActivity);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});

				thread.start();

			}
		});
	}

	private void editPost(TextView textview, View view)
	{

		textview.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);

		textview.setText(mActivity.getResources().getString(R.string.EditPost_st));
		textview.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Title and description go through PublicMethods.readable into GlobalConstants for
				// the edit screen, which is opened with the stored table and target.
				GlobalConstants.editTitle = PublicMethods.readable(postItems.get(position).title);
				GlobalConstants.editDescription = PublicMethods.readable(postItems.get(position).description);
				Master_.master.open_(Master_.types.EditPosts, table_, target_, null, null);
				popUpFooter.setVisibility(View.GONE);
			}
		});

	}

	private void copyLink(TextView textView, View view)
	{

		textView.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);

		textView.setText(mActivity.getResources().getString(R.string.CopyLink_st));
		textView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
					ClipData clip = null;
					// Both branches build the same text: the site address followed by
					// copyLinkTable and target_, e.g. "photo/" and 42 give a path ending
					// "photo/42".
					if (table_ == 35)
					{
						clip = ClipData.newPlainText("text label", "https://www.mediaapp.example/" + copyLinkTable + target_);
					}
					else
						clip = ClipData.newPlainText("text label", "https://www.mediaapp.example/" + copyLinkTable + target_);

					clipboard.setPrimaryClip(clip);
					Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
					View view = toast.getView();
					view.setBackgroundColor(GlobalConstants.ColorPicker_int);
					toast.show();

					popUpFooter.setVisibility(View.GONE);
				}
				catch (NullPointerException e)
				{

				}

			}
		});
	}

	private void copyShortCut(TextView textView, View view)
	{

		textView.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);

		textView.setText(mActivity.getResources().getString(R.string.CopyShortcutLink_st));
		textView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
					// The shortcut text is "+", the table letter, the Hashids encoding of target_
					// and a trailing space.
					ClipData clip = ClipData.newPlainText("text label", "+" + encodeMediaTable + Hashids.encode(target_) + " ");
					clipboard.setPrimaryClip(clip);
					Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
					View view = toast.getView();
					view.setBackgroundColor(GlobalConstants.ColorPicker_int);
					toast.show();

					popUpFooter.setVisibility(View.GONE);
				}
				catch (NullPointerException e)
				{

				}

			}
		});
	}

	private void changeCover(TextView textView, View view)
	{

		textView.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);

		textView.setText(mActivity.getResources().getString(R.string.changeCover_st));
		textView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popUpFooter.setVisibility(View.GONE);

				// Opens the gallery with "HashAudio"; the cover upload itself is sent by
				// changeCoverUploader.
				Master_.master.open_(Master_.types.GalleryFragment, 0, 0, null, "HashAudio");

			}
		});
	}

	/**
	 * Non-owner rows: row 1 report and row 2 copy text, with only divider 1 shown.
	 */
	private void reportCopy()
	{

		popTxt1.setVisibility(View.VISIBLE);
		popTxt2.setVisibility(View.VISIBLE);

		popView1.setVisibility(View.VISIBLE);

		popTxt1.setText(mActivity.getResources().getString(R.string.Report_st));
		popTxt2.setText(mActivity.getResources().getString(R.string.CopyText_st));

		popTxt1.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				popUpFooter.setVisibility(View.GONE);

				CharSequence sel_item[] = PublicMethods.loadarray("report_arr");

				new MaterialDialog.Builder(mActivity).title(R.string.Report_st).titleColor(Clr.getColor(0)).items(sel_item)
					.itemsCallbackSingleChoice(-1, new ListCallbackSingleChoice()
					{
						@Override
						public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text)
						{
							// Report index i sends reason i+1 for indexes 0 to 6; any other index
							// keeps the last reason.
							switch (which)
							{
								case 0:
									reason = "1";
									break;
								case 1:
									reason = "2";
									break;
								case 2:
									reason = "3";
									break;
								case 3:
									reason = "4";
									break;
								case 4:
									reason = "5";
									break;
								case 5:
									reason = "6";
									break;
								case 6:
									reason = "7";
									break;
								default:
									break;
							}

							HashMap<String, String> paramMap = new HashMap<String, String>();
							paramMap.put("table", String.valueOf(table_));
							paramMap.put("target", String.valueOf(target_));
							paramMap.put("reason", reason);
							
							// Tag 77 matches no reply branch; the confirmation dialog is shown
							// straight away without waiting for the reply.
							Master_.HTTP.get_("flag/add", paramMap, HashFragment.this, 77);

							MaterialDialog dialog1 = new MaterialDialog.Builder(mActivity).title(R.string.Report_st).content(R.string.ReportDealMsg_st)
								.contentColor(Clr.getColor(5)).titleColor(Clr.getColor(0)).positiveColor(Clr.getColor(0)).positiveText(R.string.alright_st)
								.callback(new ButtonCallback()
								{
									@Override
									public void onPositive(MaterialDialog dialog)
									{
										dialog.dismiss();
									}

								}).show();
							return true; // allow selection
						}

					}).positiveText(R.string.Report_st).positiveColor(Clr.getColor(0)).widgetColor(Clr.getColor(0)).show();

			}
		});

		popTxt2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
					ClipData clip = null;
					// Unlike the owner's copy row, no link title is added: status posts copy their
					// text and everything else copies the description.
					if (table_ == 8)
						clip = ClipData.newPlainText("text label", GlobalConstants.ItemsWallPost.get(position).text);
					else
						clip = ClipData.newPlainText("text label", GlobalConstants.ItemsWallPost.get(position).description);

					clipboard.setPrimaryClip(clip);
					Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
					View view = toast.getView();
					view.setBackgroundColor(GlobalConstants.ColorPicker_int);
					toast.show();

					popUpFooter.setVisibility(View.GONE);
				}
				catch (NullPointerException e)
				{

				}

			}
		});
	}

	public void changeCoverUploader(String fileUrl)
	{

		// Uploads to the audio cover endpoint for the popup's target_, with the user id and secret
		// from GlobalConstants as query parameters.
		String url_AudioCover = GlobalConstants.Server_Upload + "16/" + target_ + "/5/audioCover/0/x?user_id=" + GlobalConstants.USER_ID + "&secret_id=" + GlobalConstants.USER_SECRET;

		// The tag 16 reply is handled in JSONObjectOnSuccess, which stores the new cover on the
		// post at position.
		Master_.HTTP.UpLoader_(url_AudioCover, fileUrl, this, 16, mActivity);

	}

	private void promotion()
	{
		// ///////promotion ///////
		popTxtpromotion.setVisibility(View.VISIBLE);
		popViewpromotion.setVisibility(View.VISIBLE);

		popTxtpromotion.setText(mActivity.getResources().getString(R.string.promte_st));
		popTxtpromotion.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// The shared promotion lists are cleared and Any_list_promot set to 0 before
				// opening, so the promotion screen starts from empty selections.
				popUpFooter.setVisibility(View.GONE);
				GlobalConstants.Any_list_promot = 0;
				GlobalConstants.cities.clear();
				GlobalConstants.cities_id.clear();
				GlobalConstants.languges.clear();
				GlobalConstants.languges_id.clear();
				GlobalConstants.contries.clear();
				GlobalConstants.contries_id.clear();
				GlobalConstants.country_id_city.clear();
				Master_.master.open_(Master_.types.promotion, table_, target_, null, null);
			}
		});

	}

	//POST TYPE
	void postType(int f)
	{
		// Resets every chip to the plain colour, then highlights the one matching f; an unknown
		// value leaves none highlighted. The filter is not persisted here; SavePostType does that.
		filter_post = f;
		delegate = allrel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));

		delegate = photorel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));

		delegate = vidorel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));

		delegate = audiorel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));

		delegate = statusrel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));

		delegate = blogrel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));
		
		switch (f)
		{
			case 0:
				delegate = allrel.getDelegate();
				delegate.setBackgroundColor(selected_color);
				break;
			case 8:
				delegate = statusrel.getDelegate();
				delegate.setBackgroundColor(selected_color);
				break;
			case 16:
				delegate = audiorel.getDelegate();
				delegate.setBackgroundColor(selected_color);
				break;

			case 6:
				delegate = vidorel.getDelegate();
				delegate.setBackgroundColor(selected_color);
				break;
			case 5:
				delegate = photorel.getDelegate();
				delegate.setBackgroundColor(selected_color);
				break;

			case 7:
				delegate = blogrel.getDelegate();
				delegate.setBackgroundColor(selected_color);
				break;

			default:
				break;

		}
		// Scrolls before requesting because the tag 1 reply restores the current scroll position
		// instead of jumping to the top.
		ScrollToTop();
		HashWallConnection(1);
		
	}

}
