/*
 * Shows the main feed as a RecyclerView over the shared list GlobalConstants.ItemsWallPost, with
 * seven filter chips, a floating menu of upload shortcuts and a bottom pop-up of per-post actions.
 * Requests go through Master_.HTTP with this fragment as the callback and an integer tag, and the
 * tag decides what the reply does: 0 and 1 rebuild the list, 2 appends a page, 10 updates like
 * counts, 16 updates an audio cover, 7 reloads after a delete. Cached wall data reaching
 * GetCache_db is used only until the first network reply sets netFlag. Row events from
 * WallCustomList arrive through the listener methods, which look up the tapped entry by index and
 * open screens through Master_.master.open_. WallPostadapter exists only after the first tag 0 or
 * 1 reply, so methods that use it without a check assume a load has finished.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.telmedex.utilityfunction.AlertDialogFunction;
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
 * The JSON and String success methods receive Master_.HTTP replies, the *_db methods receive cache
 * lookups, and active, deactivate and update are called from outside to switch and refresh the
 * screen. The AbsListView onScroll methods stay empty because scrolling is watched through a
 * RecyclerView listener set in onActivityCreated.
 */
public class HomeFragment extends Fragment implements OnLine_, DataBaseAble,
		OpenAble, OnScrollListener, OnCustomListClicked, OnClickListener,
		OnRefreshListener {
	/**
	 * Set in onAttach, which Android calls before onCreateView and onActivityCreated. It is the
	 * Context for requests, dialogs, toasts and resource lookups below.
	 */
	Activity mActivity;
	/**
	 * Static reference set in onCreateView, so it points to whichever instance created its view
	 * last.
	 */
	public static HomeFragment homeFragment;
	private ProgressBar progressBar;
	private int white = -1;
	private View popView1, popView2, popView3, popView4, popView5,
			popView6,popView7, popViewpromotion;
	private TextView alltxt, phototext, videotxt, audiotxt, statustxt,
			blogtxt, qustiontxt;
	private RoundViewDelegate delegate = null;
	/**
	 * Background for the highlighted filter chip. The other chips get Clr.getColor(0), as postType
	 * shows.
	 */
	private int selected_color = Clr.getColor(-3);
	/**
	 * Set by postType when it hides the list behind the progress bar. The next JsonObjectOnSuccess
	 * call clears it and swaps the two back, whatever that reply's tag is.
	 */
	private boolean profgress_flage = false;
	int number;
	/**
	 * Index of the post whose settings pop-up was opened last. The pop-up row listeners and the
	 * tag 16 cover reply read it when they run, so they act on that post.
	 */
	private int position;
	private RoundRelativeLayout allrel, photorel, vidorel, audiorel, statusrel,
			blogrel, qustionrel;
	/**
	 * Created once, on the first tag 0 or 1 reply, and reused after that. Later loads hand it the
	 * new list through restart.
	 */
	private WallCustomList WallPostadapter;
	/**
	 * Index of the post behind the latest like or dislike request. A tag 10 reply writes the
	 * server's counts into the entry at this index.
	 */
	int likePosition;
	private TextView LikeText;
	private SwipeRefreshLayout swipeLayout;
	private FloatingActionMenu menuLabelsRight;
	private FloatingActionButton fab1, fab2, fab3, fab4, fab5;
	private List<FloatingActionMenu> menus = new ArrayList<FloatingActionMenu>();
	/**
	 * Bottom action pop-up, static and set in onCreateView. The row helpers fill it and make it
	 * visible, and their listeners hide it again.
	 */
	public static LinearLayout popUpFooter;
	private RelativeLayout popUpRelative;
	private TextView popTxt1, popTxt2, popTxt3, popTxt4, popTxt5, popCancel,
			popTxt6,popTxtpromotion,popTxt7,popTxt8;
	private RecyclerView listview;
	private MyCustomLayoutManager mLayoutManager;
	public static FrameLayout smartLinearLayout;
	/**
	 * reason holds the code picked in the report and privacy dialogs, and Type holds the delete
	 * endpoint. Both are fields, so a selection index that no switch case handles sends whatever
	 * value the previous choice left.
	 */
	private String reason, Type;
	/**
	 * Scratch bundle for saving the layout manager state before a redraw or setAdapter and
	 * restoring it after. Because it is static, every instance shares it.
	 */
	private static Bundle mBundleRecyclerViewState;
	private Parcelable recyclerViewState;
	/**
	 * Static, so once it is set to 1 the new-version dialog is not shown again while the class
	 * stays loaded, even for a new fragment instance.
	 */
	private static int dialogFlag = 0;
	/**
	 * Becomes true on the first network JSON object reply and never goes back to false. From then
	 * on GetCache_db ignores cached values, so an older cached feed cannot replace the fresh one.
	 */
	private boolean netFlag = false;
	/**
	 * Filter code sent as "filter". The chip wiring in onActivityCreated sets allrel 0, photorel
	 * 5, vidorel 6, blogrel 7, statusrel 8, audiorel 16 and qustionrel 35.
	 */
	private int filter_post = 0;
	private ImageView CustomWall_MediaImageLike;
	/**
	 * Posted with a 1500 ms delay after a like. It zooms the overlay heart out and passes the same
	 * image view to PublicMethods.like.
	 */
	private Runnable likeRunnable = new Runnable() {
		public void run() {
			YoYo.with(Techniques.ZoomOut).playOn(CustomWall_MediaImageLike);
			PublicMethods.like(CustomWall_MediaImageLike);
		}
	};
	long Wall_WID = 0;
	/**
	 * Guard for loadMoreWall. It is set when a page request goes out and cleared only by a tag 2
	 * reply whose data array is non-empty. After an empty or unreadable page, loadMoreWall sends
	 * nothing more for the life of this instance.
	 */
	private boolean relatedLoading;
	/**
	 * target_ and table_ are the server id and table code of the post in the settings pop-up,
	 * filled by onClickMideaSettings. Table 9 is paired with link_target when an entry has a
	 * non-zero link_target and Tag is 0.
	 */
	private long target_ = 0;
	private int table_ = 0;
	/**
	 * encodeMediaTable and copyLinkTable are the letter and path segment that onClickMideaSettings
	 * picks for each table. fileUrl, fileName and fileType are written by the save listeners and
	 * read by the download thread those listeners start.
	 */
	private String encodeMediaTable = "", fileUrl = "", fileName = "",
			fileType = "", copyLinkTable = "";

	/**
	 * Saves nothing of its own. The feed lives in GlobalConstants.ItemsWallPost, not in this
	 * fragment's state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Only looks up views. It resets filter_post to 0, so a recreated view starts unfiltered, and
	 * publishes this instance in homeFragment. Listeners, colors and the first request are set in
	 * onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout_ attributes on the XML root are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.profile, null);
		filter_post = 0;
		listview = (RecyclerView) view.findViewById(R.id.cardList);
		swipeLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		menuLabelsRight = (FloatingActionMenu) view
				.findViewById(R.id.menu_labels_right);
		fab1 = (FloatingActionButton) view.findViewById(R.id.fab1);
		fab2 = (FloatingActionButton) view.findViewById(R.id.fab2);
		fab3 = (FloatingActionButton) view.findViewById(R.id.fab3);
		fab4 = (FloatingActionButton) view.findViewById(R.id.fab4);
		fab5 = (FloatingActionButton) view.findViewById(R.id.fab5);
		smartLinearLayout = (FrameLayout) view.findViewById(R.id.smartlayout);
		alltxt = (TextView) view.findViewById(R.id.alltxt);
		statustxt = (TextView) view.findViewById(R.id.statustxt);
		phototext = (TextView) view.findViewById(R.id.phototxt);
		videotxt = (TextView) view.findViewById(R.id.videotxt);
		audiotxt = (TextView) view.findViewById(R.id.audiotxt);
		blogtxt = (TextView) view.findViewById(R.id.blogtxt);
		qustiontxt = (TextView) view.findViewById(R.id.qustiontxt);
		allrel = (RoundRelativeLayout) view.findViewById(R.id.allrel);
		statusrel = (RoundRelativeLayout) view.findViewById(R.id.stutusrel);
		photorel = (RoundRelativeLayout) view.findViewById(R.id.photorel);
		vidorel = (RoundRelativeLayout) view.findViewById(R.id.videorel);
		audiorel = (RoundRelativeLayout) view.findViewById(R.id.audiorel);
		blogrel = (RoundRelativeLayout) view.findViewById(R.id.bolgrel);
		qustionrel = (RoundRelativeLayout) view.findViewById(R.id.qustionrel);
		menus.add(menuLabelsRight);
		popUpFooter = (LinearLayout) view
				.findViewById(R.id.PopUpFotterLinearLayout);
		popUpRelative = (RelativeLayout) view
				.findViewById(R.id.PopUpRelativeLayout);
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
		popViewpromotion = (View) view.findViewById(R.id.PopUp_promotion);
		popTxtpromotion = (TextView) view.findViewById(R.id.PopUptext_promotion);
		progressBar = (ProgressBar) view
				.findViewById(R.id.FragmentList_progressBar);
		CustomWall_MediaImageLike = (ImageView) view
				.findViewById(R.id.CustomWall_MediaImageLike);
		homeFragment = HomeFragment.this;
		return view;
	}

	/**
	 * Wires the scroll listener, chips, floating buttons and pop-up colors, then sends the first
	 * wall request as tag 0 and shows the swipe spinner. The tag 0/1 branch of JsonObjectOnSuccess
	 * stops the spinner.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Master_.scrolling.show(0);
		Master_.drawer1.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		smartLinearLayout.setVisibility(View.VISIBLE);
		Master_.newString = 0;
		// Converts RecyclerView scroll events into the first-visible, visible-count and total
		// figures that Master_.scrolling.onScroll1 takes, together with the filter bar.
		listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
						.getLayoutManager();
				int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
				// This is the distance between the first and last visible positions, one less than
				// the number of visible rows. With rows 3 to 7 on screen it gives 4, not 5.
				int visibleItemCount = Math.abs(firstVisibleItem
						- layoutManager.findLastVisibleItemPosition());
				int totalItemCount = recyclerView.getAdapter().getItemCount();
				Master_.scrolling.onScroll1(recyclerView, firstVisibleItem,
						visibleItemCount, totalItemCount, smartLinearLayout);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		// The scroll listener above casts the layout manager to LinearLayoutManager, so
		// MyCustomLayoutManager has to be one. Otherwise the cast throws on the first scroll.
		mLayoutManager = new MyCustomLayoutManager(mActivity);
		listview.setLayoutManager(mLayoutManager);
		statustxt.setText(Master_.master.getResources().getString(
				R.string.statuses));
		// Starts with the allrel chip highlighted, matching filter_post 0 from onCreateView.
		// postType repeats this reset-then-highlight on each selection.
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
		delegate = qustionrel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));
		// Each chip and its text label pass the same code to postType, so tapping either one
		// selects the same filter.
		allrel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(0);
			}
		});
		photorel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(5);
			}
		});
		statusrel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(8);
			}
		});
		vidorel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(6);
			}
		});
		audiorel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(16);
			}
		});
		blogrel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(7);
			}
		});
		qustionrel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(35);
			}
		});
		alltxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(0);
			}
		});
		phototext.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(5);
			}
		});
		statustxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(8);
			}
		});
		audiotxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(16);
			}
		});
		videotxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(6);
			}
		});
		blogtxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(7);
			}
		});
		qustiontxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				postType(35);
			}
		});
		menuLabelsRight.setClosedOnTouchOutside(true);
		// Recolors five icons with theme color 0 and stores them in GlobalConstants before the
		// floating buttons below read them back.
		GlobalConstants.photo24 = PublicMethods.ChangeIconColor(
				Master_.master.getResources().getDrawable(R.drawable.photo24),
				Clr.getColor(0));
		GlobalConstants.status24 = PublicMethods.ChangeIconColor(
				Master_.master.getResources().getDrawable(R.drawable.status24),
				Clr.getColor(0));
		GlobalConstants.video24 = PublicMethods.ChangeIconColor(
				Master_.master.getResources().getDrawable(R.drawable.video24),
				Clr.getColor(0));
		GlobalConstants.sound24 = PublicMethods.ChangeIconColor(
				Master_.master.getResources().getDrawable(R.drawable.sound24),
				Clr.getColor(0));
		GlobalConstants.ask24 = PublicMethods.ChangeIconColor(
				Master_.master.getResources().getDrawable(R.drawable.qus24),
				Clr.getColor(0));
		fab1.setImageDrawable(GlobalConstants.status24);
		fab2.setImageDrawable(GlobalConstants.photo24);
		fab3.setImageDrawable(GlobalConstants.sound24);
		fab4.setImageDrawable(GlobalConstants.video24);
		fab5.setImageDrawable(GlobalConstants.ask24);
		fab1.setColorNormal(Clr.getColor(10));
		fab2.setColorNormal(Clr.getColor(10));
		fab3.setColorNormal(Clr.getColor(10));
		fab4.setColorNormal(Clr.getColor(10));
		fab5.setColorNormal(Clr.getColor(10));
		fab1.setColorRipple(Clr.getColor(9));
		fab2.setColorRipple(Clr.getColor(9));
		fab3.setColorRipple(Clr.getColor(9));
		fab4.setColorRipple(Clr.getColor(9));
		fab5.setColorRipple(Clr.getColor(9));
		fab1.setColorPressed(Clr.getColor(9));
		fab2.setColorPressed(Clr.getColor(9));
		fab3.setColorPressed(Clr.getColor(9));
		fab4.setColorPressed(Clr.getColor(9));
		fab5.setColorPressed(Clr.getColor(9));
		popView1.setBackgroundColor(GlobalConstants.color9);
		popView2.setBackgroundColor(GlobalConstants.color9);
		popView3.setBackgroundColor(GlobalConstants.color9);
		popView4.setBackgroundColor(GlobalConstants.color9);
		popView5.setBackgroundColor(GlobalConstants.color9);
		popView6.setBackgroundColor(GlobalConstants.color9);
		popView7.setBackgroundColor(GlobalConstants.color9);
		popViewpromotion.setBackgroundColor(GlobalConstants.color9);
		popTxt1.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt2.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt3.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt4.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt5.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt6.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt7.setTextColor(GlobalConstants.ColorPicker_int);
		popTxt8.setTextColor(GlobalConstants.ColorPicker_int);
		popTxtpromotion.setTextColor(GlobalConstants.ColorPicker_int);
		popCancel.setTextColor(GlobalConstants.ColorPicker_int);
		Master_.scrolling.setFooter(menuLabelsRight);
		// Each upload button closes the menu first, sets isAdminToUpload to 1 and opens its upload
		// screen for GlobalConstants.USER_ID. fab5 instead sets Askfrom to 0 and opens askfriends;
		// onforwardclick opens the same screen with Askfrom 2.
		fab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuLabelsRight.close(true);
				GlobalConstants.isAdminToUpload = 1;
				Master_.master.open_(Master_.types.UploadText, 1,
						GlobalConstants.USER_ID, null, "");
			}
		});
		fab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuLabelsRight.close(true);
				GlobalConstants.isAdminToUpload = 1;
				Master_.master.open_(Master_.types.UploadImages, 1,
						GlobalConstants.USER_ID, null, "");
			}
		});
		fab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuLabelsRight.close(true);
				GlobalConstants.isAdminToUpload = 1;
				Master_.master.open_(Master_.types.UploadAudio, 1,
						GlobalConstants.USER_ID, null, "");
			}
		});
		fab4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuLabelsRight.close(true);
				GlobalConstants.isAdminToUpload = 1;
				Master_.master.open_(Master_.types.UploadVideos, 1,
						GlobalConstants.USER_ID, null, "");
			}
		});
		fab5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuLabelsRight.close(true);
				GlobalConstants.Askfrom = 0;
				Master_.master.open_(Master_.types.askfriends, 0, 0, null, "");
			}
		});
		menuLabelsRight
				.setMenuButtonColorNormal(Clr.getColor(0));
		menuLabelsRight
				.setMenuButtonColorPressed(Clr.getColor(0));
		menuLabelsRight
				.setMenuButtonColorRipple(Clr.getColor(0));
		CustomWall_MediaImageLike
				.setImageDrawable(GlobalConstants.like0);
		// The cancel row and popUpRelative both route to onClick, which hides the pop-up.
		popCancel.setOnClickListener(HomeFragment.this);
		popUpRelative.setOnClickListener(HomeFragment.this);
		listview.setBackgroundColor(GlobalConstants.color9);
		// Tag 0 is the tag GetCache_db accepts, so a cached feed can appear before the network
		// reply arrives.
		WallConnection(0);
		swipeLayout.setOnRefreshListener(HomeFragment.this);
		swipeLayout.setColorScheme(android.R.color.holo_red_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		swipeLayout.setRefreshing(true);
		Master_.scrolling.setTitle(mActivity.getResources().getString(
				R.string.Search_st));
		// Fills GlobalConstants.countryCode only when it is null or empty; matches("") is true
		// only for the empty string. It also needs PublicMethods.getUserCountry to return a
		// country.
		if (GlobalConstants.countryCode == null
				|| GlobalConstants.countryCode.matches("")) {
			String userCountry = PublicMethods.getUserCountry(mActivity);
			if (userCountry != null) {
				GlobalConstants.countryCode = PublicMethods.GetCountryZipCode(
						mActivity, userCountry);
			}
		}
	}

	/**
	 * Requests the first page of the wall with the current filter. The cursor id is
	 * Long.MAX_VALUE, while loadMoreWall sends the last entry's wid. "length" is added only for
	 * filter 6 or 16. The flag becomes the reply tag: 0 at start and on update(0), and 1 on swipe
	 * refresh, filter change and refreshing().
	 */
	private void WallConnection(int flag) {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("fav", "0");
		paramMap.put("dir", "down");
		paramMap.put("id", String.valueOf(Long.MAX_VALUE));
		paramMap.put("filter", String.valueOf(filter_post));
		paramMap.put("topOnly", String.valueOf(GlobalConstants.topOnly));
		if (filter_post == 6 || filter_post == 16) {
			paramMap.put("length",
					String.valueOf(GlobalConstants.lengthFilter));
		}
		// The cached variant of the request. GetCache_db handles values with tag 0, the tag passed
		// at start.
		Master_.HTTP.get_with_cache("wall/0/0", paramMap, this,
				flag, mActivity);
	}

	/**
	 * Entry point for object replies. netFlag is set first, so any cached value that arrives later
	 * is dropped. Tag 16, sent by changeCoverUploader, writes stId and stRand into the cover
	 * fields of the post at position and then redraws. All other tags go to JsonObjectOnSuccess.
	 */
	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		netFlag = true;
		if (tag == 16) {
			try {
				GlobalConstants.ItemsWallPost.get(position).cover = response
						.getLong("stId");
				GlobalConstants.ItemsWallPost.get(position).coverRand = response
						.getLong("stRand");
			} catch (JSONException e) {
			}
			// Saves the layout manager's scroll state, redraws, then restores that state, so the
			// list stays where the user left it. The same save, redraw and restore sequence
			// appears wherever this fragment redraws the list or sets its adapter again.
			mBundleRecyclerViewState = new Bundle();
			recyclerViewState = listview.getLayoutManager().onSaveInstanceState();
			mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE,
					recyclerViewState);
			WallPostadapter.notifyDataSetChanged();
			if (mBundleRecyclerViewState != null) {
				recyclerViewState = mBundleRecyclerViewState
						.getParcelable(KEY_RECYCLER_STATE);
				listview.getLayoutManager().onRestoreInstanceState(recyclerViewState);
			}
		} else {
			JsonObjectOnSuccess(response, tag);
		}
	}

	/**
	 * Serves both network replies and cached tag 0 values from GetCache_db. A null response does
	 * nothing. Tag 10 copies like state, tags 0 and 1 replace the whole list, and tag 2 appends a
	 * page. At the end, tags 0 and 1 attach the adapter again, while every other tag only redraws.
	 */
	private void JsonObjectOnSuccess(JSONObject response, int tag) {
		if (response == null) {
		} else {
			// Reads iLike, the c and d counts under whoLike, and iDLike into the entry at
			// likePosition. A missing key stops the copy at that point, and fields already written
			// keep their new values.
			if (tag == 10) {
				try {
					GlobalConstants.ItemsWallPost.get(likePosition).iLike = response
							.getInt("iLike");
					GlobalConstants.ItemsWallPost.get(likePosition).likesNum = response
							.getJSONObject("whoLike").getInt("c");
					GlobalConstants.ItemsWallPost.get(likePosition).dislikesNum = response
							.getJSONObject("whoLike").getInt("d");
					GlobalConstants.ItemsWallPost.get(likePosition).iDLike = response
							.getInt("iDLike");
				} catch (JSONException e) {
				}
			}
			// Undoes postType's swap on the next reply of any tag, not only tag 1.
			if (profgress_flage) {
				profgress_flage = false;
				progressBar.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}
			if (tag == 0
					|| tag == 1) {
				listview.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				// Assigns a list built from the "data" array, which replaces the shared reference.
				// Code still holding the previous list object no longer sees the feed.
				GlobalConstants.ItemsWallPost = JsonDecoding
						.install_JSON_WallPost(mActivity, response, "data");
				try {
					// Shows the new-version dialog when the reply's av is higher than
					// GlobalConstants.v. A missing av throws before the hash block, so hashtop is
					// then left unchanged as well.
					int av = response.getInt("av");
					if (GlobalConstants.v < av && dialogFlag == 0) {
						dialogFlag = 1;
						AlertDialogFunction.newVersionDialog(mActivity);
					}
					// Decodes "hash" into hashtop, then rebuilds hashtop through a LinkedHashSet
					// to drop repeats while keeping first-seen order, so [a, b, a] becomes [a, b].
					// The set is a separate collection, so clearing hashtop before addAll keeps
					// its contents.
					if (response.has("hash")) {
						JSONArray json = response.getJSONArray("hash");
						if (!GlobalConstants.hashtop.isEmpty()) {
							GlobalConstants.hashtop.clear();
						}
						GlobalConstants.hashtop = JsonDecoding
								.install_JSON_hash_top(mActivity, json);
						Set setItems = new LinkedHashSet(
								GlobalConstants.hashtop);
						if (!GlobalConstants.hashtop.isEmpty()) {
							GlobalConstants.hashtop.clear();
						}
						GlobalConstants.hashtop.addAll(setItems);
					}
				} catch (JSONException e) {
				}
				// Inserts entries with wid 0 at fixed slots. The slots at 0 and 1 and the
				// conditional slots share this one instance, while the slot at 2 or 3 gets its
				// own. Each insert shifts the entries after it, so the order of these steps
				// decides the final slot positions.
				Items_WallPost iteWall = new Items_WallPost();
				iteWall.wid = 0;
				GlobalConstants.ItemsWallPost.add(0, iteWall);
				GlobalConstants.ItemsWallPost.add(1, iteWall);
				// Slot 5 needs more than five entries, FBADs equal to 1 and a non-null nativeAd1.
				if (GlobalConstants.ItemsWallPost.size() > 5
						&& GlobalConstants.FBADs == 1
						&& GlobalConstants.nativeAd1 != null) {
					GlobalConstants.ItemsWallPost.add(5, iteWall);
				}
				// Starting at 15, adds a slot at each index divisible by 9 while the index is
				// below the size, and the size grows with each insert. With 30 entries it inserts
				// at 18 (size 31), then at 27 (size 32), and stops at 36.
				for (int i = 15; i < GlobalConstants.ItemsWallPost.size(); i++) {
					if (i % 9 == 0
							&& GlobalConstants.ItemsWallPost.size() > i
							&& GlobalConstants.FBADs == 1
							&& GlobalConstants.nativeAd1 != null) {
						GlobalConstants.ItemsWallPost.add(i, iteWall);
					}
				}
				// Slot 9 needs FBADs equal to 1 and more than nine entries. Slot 11 needs only
				// more than eleven entries.
				if (GlobalConstants.ItemsWallPost.size() > 9
						&& GlobalConstants.FBADs == 1) {
					GlobalConstants.ItemsWallPost.add(9, iteWall);
				}
				if (GlobalConstants.ItemsWallPost.size() > 11) {
					GlobalConstants.ItemsWallPost.add(11, iteWall);
				}
				// Exactly one of these branches runs. With three decoded posts and FBADs 0, the
				// list [s, s, p0, p1, p2] has five entries and gets a new slot at 3: [s, s, p0, s,
				// p1, p2]. With no posts, [s, s] gets its slot at 2, so a full load always leaves
				// at least three entries.
				if (GlobalConstants.ItemsWallPost.size() > 3) {
					Items_WallPost iteWall1 = new Items_WallPost();
					iteWall1.wid = 0;
					GlobalConstants.ItemsWallPost.add(3, iteWall1);
				} else if (GlobalConstants.ItemsWallPost.size() <= 3) {
					Items_WallPost iteWall1 = new Items_WallPost();
					iteWall1.wid = 0;
					GlobalConstants.ItemsWallPost.add(2, iteWall1);
				}

			} else if (tag == 2) {
				// Appends the decoded page. The raw "data" array is read again only to decide
				// whether loadMoreWall may request another page.
				ArrayList<Items_WallPost> newPosts = JsonDecoding
						.install_JSON_WallPost(mActivity, response, "data");
				JSONArray json = null;
				try {
					json = response.getJSONArray("data");
				} catch (JSONException e) {
				}
				// allow the next page to load only when this one was not empty
				if (json != null && json.length() > 0) {
					relatedLoading = false;
				}
				GlobalConstants.ItemsWallPost.addAll(newPosts);
			}
			if (tag == 0
					|| tag == 1) {
				if (WallPostadapter == null) {
					WallPostadapter = new WallCustomList(mActivity,
							R.layout.items_wallcustom, 0, HomeFragment.this,
							swipeLayout,listview);
				}
				// restart gives the adapter the newly assigned list. setAdapter then rebinds every
				// row, and the scroll state saved just before is restored afterwards, so the
				// rebind keeps the position.
				WallPostadapter.restart(GlobalConstants.ItemsWallPost);
				WallPostadapter.setListener(this);
				mBundleRecyclerViewState = new Bundle();
				recyclerViewState = listview.getLayoutManager().onSaveInstanceState();
				mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE,
						recyclerViewState);
				listview.setAdapter(WallPostadapter);
				if (mBundleRecyclerViewState != null) {
					recyclerViewState = mBundleRecyclerViewState
							.getParcelable(KEY_RECYCLER_STATE);
					listview.getLayoutManager().onRestoreInstanceState(recyclerViewState);
				}
				// Ends the pull-to-refresh spinner started in onActivityCreated or by a swipe, and
				// shows Master_.scrolling with argument 0.
				swipeLayout.setRefreshing(false);
				Master_.scrolling.show(0);
			} else {
				// Tags other than 0 and 1 only redraw. Before the first full load the adapter is
				// null, and nothing is drawn.
				if (WallPostadapter != null) {
					mBundleRecyclerViewState = new Bundle();
					recyclerViewState = listview.getLayoutManager().onSaveInstanceState();
					mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE,
							recyclerViewState);
					WallPostadapter.notifyDataSetChanged();
					if (mBundleRecyclerViewState != null) {
						recyclerViewState = mBundleRecyclerViewState
								.getParcelable(KEY_RECYCLER_STATE);
						listview.getLayoutManager().onRestoreInstanceState(recyclerViewState);
					}
				}
			}
		}
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
	}

	/**
	 * Tag 7 follows a successful delete from the settings pop-up. It fetches the first page again
	 * as tag 1 through get_, not the cached call, with fav, dir, id and filter only. Tag -3
	 * follows suggest/remove and calls Master_.flist.update. Other string tags are ignored here.
	 */
	@Override
	public void StringOnSuccess(String response, int tag) {
		if (tag == 7) {
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("fav", "0");
			paramMap.put("dir", "down");
			paramMap.put("id", String.valueOf(Long.MAX_VALUE));
			paramMap.put("filter", String.valueOf(filter_post));
			Master_.HTTP.get_("wall/0/0", paramMap, this,
					1);
		} else if (tag == -3) {
			Master_.flist.update();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView listView, int page, int mItemCount,
			int layItemCount) {
	}


	@Override
	public void onPostUserImageShare(View v, int position) {
		// Opens the profile of the linked user, using the entry's link_ut and link_uid instead of
		// its poster fields.
		Items_WallPost itemWall = GlobalConstants.ItemsWallPost.get(position);
		Master_.master.open_(Master_.types.profile, itemWall.link_ut,
				itemWall.link_uid, null, null);
	}

	@Override
	public void onShareFriendShip(View v, int position) {
		// Sends a friend request when link_ut is 1 and utype is 5, or a page like when link_ut is
		// 2 and utype is 0. Tag -1 is not handled in StringOnSuccess, so utype is set to 1 locally
		// right away and the rows are redrawn.
		Items_WallPost itemWall = GlobalConstants.ItemsWallPost.get(position);
		String Url = "";
		if (itemWall.link_ut == 1 && itemWall.utype == 5) {
			Url = "profileAddFriend/req";
		} else if (itemWall.link_ut == 2 && itemWall.utype == 0) {
			Url = "page/like";
		}
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("id", String.valueOf(itemWall.link_uid));
		Master_.HTTP.get_(Url, paramMap, this, -1);
		itemWall.utype = 1;
		if (WallPostadapter != null) {
			mBundleRecyclerViewState = new Bundle();
			recyclerViewState = listview.getLayoutManager().onSaveInstanceState();
			mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE,
					recyclerViewState);
			WallPostadapter.notifyDataSetChanged();
			if (mBundleRecyclerViewState != null) {
				recyclerViewState = mBundleRecyclerViewState
						.getParcelable(KEY_RECYCLER_STATE);
				listview.getLayoutManager().onRestoreInstanceState(recyclerViewState);
			}
		}
	}

	@Override
	public void OnClickPostUser(View v, int position) {
		// For entries with isadd equal to 1, reports ads/click with action 7 before opening the
		// poster's profile from ut and uid.
		Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
		if (wall_.isadd == 1) {
			clicked("" + wall_.add_id, "7");
		}
		Master_.master.open_(Master_.types.profile,
				GlobalConstants.ItemsWallPost.get(position).ut,
				GlobalConstants.ItemsWallPost.get(position).uid, null, null);
	}

	@Override
	public void OnClicklinkTitle(View v, int position) {
		Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
		// Only link entries (t 11) react. OnClickLinkDescprtion does the same through
		// Master_.master.open_broweser.
		if (wall_.t == 11) {
			Master_.master.open_broweser(wall_.href);
		}
	}

	@Override
	public void OnClickinstall(View v, int position) {
		Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
		if (wall_.t == 11) {
			// Unlike the title and description handlers, this starts an ACTION_VIEW intent, so the
			// system chooses the app for href. If no app handles the URI, startActivity throws
			// ActivityNotFoundException.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(wall_.href));
			startActivity(browserIntent);
		}
	}

	@Override
	public void OnClickLinkDescprtion(View v, int position) {
		Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
		if (wall_.t == 11) {
			Master_.master.open_broweser(wall_.href);
		}
	}

	@Override
	public void OnClicksponserby(View v, int position) {
		// Reports ads/click with action 10 for isadd entries, then opens profile type 1 for
		// add_uid, not for the poster.
		Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
		if (wall_.isadd == 1) {
			clicked("" + wall_.add_id, "10");
		}
		Master_.master.open_(Master_.types.profile,
				1, GlobalConstants.ItemsWallPost
						.get(position).add_uid, null, null);
	}

	@Override
	public void OnClicklike_add(View v, int position) {
		// Chooses the endpoint from the entry's ut: 1 sends a friend request and reports action 6,
		// 2 sends a page like and reports action 5. The id sent is the entry's uid. add_utype is
		// set to 1 locally and the rows are redrawn without waiting for the tag -1 reply.
		Items_WallPost itemWall = GlobalConstants.ItemsWallPost.get(position);
		String Url = "";
		if (GlobalConstants.ItemsWallPost.get(position).ut == 1) {
			Url = "profileAddFriend/req";
			Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
			if (wall_.isadd == 1) {
				clicked("" + wall_.add_id, "6");
			}
		} else if (GlobalConstants.ItemsWallPost.get(position).ut == 2) {
			Url = "page/like";
			Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
			if (wall_.isadd == 1) {
				clicked("" + wall_.add_id, "5");
			}
		}
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("id",
				String.valueOf(GlobalConstants.ItemsWallPost.get(position).uid));
		Master_.HTTP.get_(Url, paramMap, this, -1);
		itemWall.add_utype = 1;
		if (WallPostadapter != null) {
			mBundleRecyclerViewState = new Bundle();
			recyclerViewState = listview.getLayoutManager().onSaveInstanceState();
			mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE,
					recyclerViewState);
			WallPostadapter.notifyDataSetChanged();
			if (mBundleRecyclerViewState != null) {
				recyclerViewState = mBundleRecyclerViewState
						.getParcelable(KEY_RECYCLER_STATE);
				listview.getLayoutManager().onRestoreInstanceState(recyclerViewState);
			}
		}
	}

	// below start wall listener
	@Override
	public void onLikeClicked(View v, int position) {
		// Toggles a like based on the entry's current iLike. The target is link_target with table
		// 9 when link_target is non-zero and Tag is 0; otherwise it is target with the entry's own
		// t. onDislikeClicked and onDuobleClicked use the same rule. The text style changes at
		// once, and the tag 10 reply later writes the server's counts.
		LikeText = (TextView) v.findViewById(R.id.LikeBar_LikeString);
		long Target_Like = 0;
		int Table_Like = 0;
		if (GlobalConstants.ItemsWallPost.get(position).link_target != 0
				&& GlobalConstants.ItemsWallPost.get(position).Tag == 0) {
			Target_Like = GlobalConstants.ItemsWallPost.get(position).link_target;
			Table_Like = 9;
		} else {
			Target_Like = GlobalConstants.ItemsWallPost.get(position).target;
			Table_Like = GlobalConstants.ItemsWallPost.get(position).t;
		}
		likePosition = position;
		if (GlobalConstants.ItemsWallPost.get(position).iLike == 0) {
			Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
			if (wall_.isadd == 1) {
				clicked("" + wall_.add_id, "0");
			}
			LikeText.setTypeface(null, Typeface.BOLD);
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t", String.valueOf(Table_Like));
			paramMap.put("target", String.valueOf(Target_Like));
			// For isadd entries, the ad id goes along as "add". onDuobleClicked sends it under
			// "id".
			if (GlobalConstants.ItemsWallPost.get(position).isadd == 1) {
				paramMap.put("add",
						"" + GlobalConstants.ItemsWallPost.get(position).add_id);
			}
			Master_.HTTP.get_("like/add", paramMap, this,
					10);
			PublicMethods.redText(v, LikeText);
			// Shows the overlay heart with a zoom-in, and likeRunnable zooms it out 1500 ms later.
			CustomWall_MediaImageLike.setVisibility(View.VISIBLE);
			YoYo.with(Techniques.ZoomIn).playOn(CustomWall_MediaImageLike);
			CustomWall_MediaImageLike.postDelayed(likeRunnable, 1500);
		} else if (GlobalConstants.ItemsWallPost.get(position).iLike == 1) {
			Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
			if (wall_.isadd == 1) {
				clicked("" + wall_.add_id, "1");
			}
			LikeText.setTextColor(Color.BLACK);
			LikeText.setTypeface(null, Typeface.NORMAL);
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t", String.valueOf(Table_Like));
			paramMap.put("target", String.valueOf(Target_Like));
			Master_.HTTP.get_("like/remove", paramMap, this,
					10);
		}
	}

	@Override
	public void onShareClicked(View v, int position) {
		// Link entries (t 11) share target with the entry's text, and statuses (t 8) share eid
		// with the text. Every other type reports ads action 3, passes "storage.storageRand", for
		// example "123.456" for storage 123 and storageRand 456, and stashes the description and
		// photo size in GlobalConstants.
		if (GlobalConstants.ItemsWallPost.get(position).t == 11) {
			Master_.master.open_(Master_.types.share_post,
					GlobalConstants.ItemsWallPost.get(position).t,
					GlobalConstants.ItemsWallPost.get(position).target, null,
					GlobalConstants.ItemsWallPost.get(position).text);
		} else if (GlobalConstants.ItemsWallPost.get(position).t == 8) {
			Master_.master.open_(Master_.types.share_post,
					GlobalConstants.ItemsWallPost.get(position).t,
					GlobalConstants.ItemsWallPost.get(position).eid, null,
					GlobalConstants.ItemsWallPost.get(position).text);
		} else {
			Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
			if (wall_.isadd == 1) {
				clicked("" + wall_.add_id, "3");
			}
			Master_.master.open_(Master_.types.share_post,
					GlobalConstants.ItemsWallPost.get(position).t,
					GlobalConstants.ItemsWallPost.get(position).eid, null,
					GlobalConstants.ItemsWallPost.get(position).storage + "."
							+ GlobalConstants.ItemsWallPost.get(position).storageRand);
			GlobalConstants.SharedText = GlobalConstants.ItemsWallPost.get(position).description;
			GlobalConstants.shareH = GlobalConstants.ItemsWallPost.get(position).photoHeight;
			GlobalConstants.shareW = GlobalConstants.ItemsWallPost.get(position).photoWidth;
		}
	}

	@Override
	public void onPostDescriptionReadMore(View v, int position) {
		// Reports ads action 4, stores the index in the entry and puts this fragment in
		// GlobalConstants.homeFragment before opening the chosen screen.
		Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
		if (wall_.isadd == 1) {
			clicked("" + wall_.add_id, "4");
		}
		wall_.position = position;
		GlobalConstants.homeFragment = HomeFragment.this;
		// An entry with a non-zero link_target and Tag 0 opens as table 9 with link_target, except
		// types 1 to 4, which go to the profile branch below. For example, t 5 with link_target 77
		// opens Media table 9 with id 77.
		if (wall_.link_target != 0 && wall_.Tag == 0
				&& wall_.t != 1
				&& wall_.t != 2
				&& wall_.t != 3
				&& wall_.t != 4) {
			Master_.master.open_(Master_.types.Media,
					9, wall_.link_target, wall_, "");
		} else {
			if (wall_.t == 5
					|| wall_.t == 6
					|| wall_.t == 7
					|| wall_.t == 16
					|| wall_.t == 8) {
				Master_.master.open_(Master_.types.Media, wall_.t, wall_.eid,
						wall_, "");
			} else if (wall_.t == 1
					|| wall_.t == 2
					|| wall_.t == 3
					|| wall_.t == 4) {
				Master_.master.open_(Master_.types.profile, wall_.t, wall_.eid,
						wall_, null);
			} else if (wall_.t == 12
					|| wall_.t == 15
					|| wall_.t == 18
					|| wall_.t == 17) {
				// Folder types 12, 15, 17 and 18 go to FolderShow through the six-argument open_,
				// with the type passed after eid.
				Master_.master.open_(Master_.types.FolderShow, 0, wall_.eid,
						wall_.t, null, null);
			} else if (wall_.t == 11) {
				Master_.master.open_(Master_.types.Media, wall_.t,
						wall_.target, wall_, "");
			}
		}
	}

	// Listen to Like's Number
	@Override
	public void onLikeNumberClicked(View v, int position) {
		// Opens the likers list only when likesNum is above 0. Questions (t 35) use target, link
		// entries use table 9 with link_target, and other entries use t and eid.
		if (GlobalConstants.ItemsWallPost.get(position).likesNum > 0) {
			if (GlobalConstants.ItemsWallPost.get(position).link_target == 0) {
				if (GlobalConstants.ItemsWallPost.get(position).t == 35) {
					Master_.master
							.open_(Master_.types.Likes,
									35,
									GlobalConstants.ItemsWallPost.get(position).target,
									null, null);
				} else {
					Master_.master
							.open_(Master_.types.Likes,
									GlobalConstants.ItemsWallPost.get(position).t,
									GlobalConstants.ItemsWallPost.get(position).eid,
									null, null);
				}
			} else {
				Master_.master.open_(Master_.types.Likes,
						9,
						GlobalConstants.ItemsWallPost.get(position).link_target,
						null, null);
			}
		}
	}

	// Horizntal onClick AddFriend
	@Override
	public void onHorizntalAddFriend(View v, int position,
			ArrayList<FriendsItems> FriendPMN) {
		// The first item's Type decides the action for the whole strip. 1 sends a friend request
		// and 2 a page like for the tapped item, which is then removed from the matching list in
		// Master_.flist. Any other Type does nothing.
		if (FriendPMN.get(0).Type == 1) {
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("id", String.valueOf(FriendPMN.get(position).idUse));
			Master_.HTTP.get_("profileAddFriend/req", paramMap, this,
					-1);
			Master_.flist.removePMN(FriendPMN.get(position).idUse);
		} else if (FriendPMN.get(0).Type == 2) {
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("id", String.valueOf(FriendPMN.get(position).idUse));
			Master_.HTTP.get_("page/like", paramMap, this,
					-1);
			Master_.flist.removePages(FriendPMN.get(position).idUse);
		}
	}

	// Horizntal onClick Image
	@Override
	public void onHorizntalImageClicked(View v, int position,
			ArrayList<FriendsItems> FriendPMN) {
		// Opens the tapped item's profile, with the first item's Type as the profile kind.
		Master_.master
				.open_(Master_.types.profile, FriendPMN.get(0).Type, FriendPMN
						.get(position).idUse, null, null);
	}

	// **********************************new onClick
	// Media*******************************************************************
	@Override
	public void onMedia(View view, int postion) {
		// Ignores indexes at or past the list size. It reports ads action 4 and then routes by
		// type. Unlike OnClicklistview, link entries with t 16 open their own eid, t 11 opens the
		// browser, and t 6 plays the video directly.
		if (postion < GlobalConstants.ItemsWallPost.size()) {
			Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(postion);
			wall_.position = postion;
			GlobalConstants.homeFragment = HomeFragment.this;
			if (wall_.isadd == 1) {
				clicked("" + wall_.add_id, "4");
			}
			if (wall_.link_target != 0 && wall_.Tag == 0
					&& wall_.t != 1
					&& wall_.t != 2
					&& wall_.t != 3
					&& wall_.t != 4) {

				if (wall_.t == 5) {
					Master_.master.open_(Master_.types.Media,
							9, wall_.link_target,
							wall_, "");
				} else if (wall_.t == 16) {
					Master_.master.open_(Master_.types.Media, wall_.t,
							wall_.eid, wall_, "");
				} else {
					Master_.master.open_(Master_.types.Media,
							9, wall_.link_target,
							wall_, "");
				}
			} else {
				if (wall_.t == 5) {
					Master_.master.open_(Master_.types.Media, wall_.t,
							wall_.eid, wall_, "");
				} else if (wall_.t == 16) {
					Master_.master.open_(Master_.types.Media, wall_.t,
							wall_.eid, wall_, "");

				} else if (wall_.t == 7
						|| wall_.t == 8) {
					Master_.master.open_(Master_.types.Media, wall_.t,
							wall_.eid, wall_, null);
				} else if (wall_.t == 1
						|| wall_.t == 2
						|| wall_.t == 3
						|| wall_.t == 4) {
					Master_.master
							.open_(Master_.types.profile, wall_.t, wall_.eid,
									wall_, null);

				} else if (wall_.t == 12
						|| wall_.t == 15
						|| wall_.t == 18
						|| wall_.t == 17) {
					Master_.master.open_(Master_.types.FolderShow, 0,
							wall_.eid, wall_.t, wall_, null);
				} else if (wall_.t == 11) {
					Master_.master.open_broweser(wall_.href);
				} else if (wall_.t == 6) {
					// A tube value counts only when it is longer than one character after
					// trimming. A value of " " or "a" therefore falls through to the stored file.
					if (wall_.tube != null && wall_.tube.trim().length() > 1) {
						Master_.master
								.open_(Master_.types.youtubefragment, 0, 0,
										null, wall_.tube);
					} else {
						// The file URL is server_file + "6/l/" + storage + "." + storageRand +
						// ".mp4". For storage 123 and storageRand 456 it ends in
						// "6/l/123.456.mp4".
						Master_.master
								.open_(Master_.types.Videofragment,
										0,
										0,
										null,
										GlobalConstants.server_file
												+ "6/l/" + wall_.storage + "."
												+ wall_.storageRand + ".mp4");
					}
				}
			}
		}
	}

	@Override
	public void onvideoview(View v, int position) {
		// Plays a video (t 6) in the floating bubble player, recycling any existing bubble first.
		// For a stored file it also keeps the URL in GlobalConstants.videourl. Audio (t 16) opens
		// the Media screen instead, and other types do nothing.
		Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
		if (wall_.t == 6) {
			if (wall_.tube != null && wall_.tube.trim().length() > 1) {
				if (Master_.bubblesManager != null) {
					Master_.bubblesManager.recycle();
				}
				Master_.initializeBubblesManageryoutube(wall_.tube);

			} else {
				if (Master_.bubblesManager != null) {
					Master_.bubblesManager.recycle();
				}
				Master_.initializeBubblesManager(GlobalConstants.server_file
						+ "6/l/" + wall_.storage
						+ "." + wall_.storageRand + ".mp4");
				GlobalConstants.videourl = GlobalConstants.server_file
						+ "6/l/" + wall_.storage
						+ "." + wall_.storageRand + ".mp4";
			}
		} else if (wall_.t == 16) {
			Master_.master.open_(Master_.types.Media, wall_.t, wall_.eid,
					wall_, "");
		}
	}

	// qustion
	@Override
	public void onaskerimageclick(View v, int position) {
		Items_WallPost itemWall = GlobalConstants.ItemsWallPost.get(position);
		// An asker_id of "0" opens nothing. Any other value is parsed with Long.parseLong, which
		// throws if it is not a number.
		if (!itemWall.asker_id.equals("0")) {
			Master_.master.open_(Master_.types.profile, 1,
					Long.parseLong(itemWall.asker_id), null, null);
		}
	}

	@Override
	public void onforwardclick(View v, int position) {
		// Sets Askfrom to 2 and the question text before opening askfriends. fab5 opens the same
		// screen with Askfrom 0.
		GlobalConstants.Askfrom = 2;
		GlobalConstants.redirctqustion = GlobalConstants.ItemsWallPost
				.get(position).qus;
		Master_.master.open_(Master_.types.askfriends, 0, 0, null, "");
	}

	// onClick
	@Override
	public void onClick(View v) {
		// Hides the pop-up together with rows 3 to 6, their dividers 3 to 5, and the promotion
		// row.
		switch (v.getId()) {
		case R.id.PopUpRelativeLayout:
		case R.id.PopUpCancelTxt:
			popUpFooter.setVisibility(View.GONE);
			popTxt3.setVisibility(View.GONE);
			popTxt4.setVisibility(View.GONE);
			popTxt5.setVisibility(View.GONE);
			popTxt6.setVisibility(View.GONE);
			popView3.setVisibility(View.GONE);
			popView4.setVisibility(View.GONE);
			popView5.setVisibility(View.GONE);
			popTxtpromotion.setVisibility(View.GONE);
			popViewpromotion.setVisibility(View.GONE);
			break;
		}
	}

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

	@Override
	public void GetCache_db(String Key, String Value, int tag) {
		// Cached values are used only while netFlag is false, that is, before any network object
		// reply. A tag 0 value is parsed as a JSON object and passed to JsonObjectOnSuccess as tag
		// 0, so it builds the list and adapter like a network reply. A tag 2 value is parsed, but
		// the result is not used. Parse failures are only printed.
		if (Value == null) {
		} else if (netFlag == false) {
			if (tag == 0) {
				try {
					JSONObject obj = null;
					obj = new JSONObject(Value);
					JsonObjectOnSuccess(obj, tag);
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (tag == 2) {
				JSONArray json = null;
				try {
					json = new JSONArray(Value);
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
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
	 * Applies the current theme colors to the pop-up rows, the dividers and the progress bar
	 * again. update calls it with tag -1.
	 */
	private void upDateColor() {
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
		// MULTIPLY combines the picker color with the spinner drawable's own colors rather than
		// painting over them.
		progressBar.getIndeterminateDrawable().setColorFilter(
				GlobalConstants.ColorPicker_int,
				PorterDuff.Mode.MULTIPLY);
	}

	@Override
	public void active(int tag) {
		// Copies ColorPicker_int2 into ColorPicker_int before PublicMethods.setThe10Colors runs.
		// It then sets the title and footer on Master_.scrolling again and shows it.
		GlobalConstants.ColorPicker_int = GlobalConstants.ColorPicker_int2;
		PublicMethods.setThe10Colors();
		Master_.master.ChangeColorprofile(mActivity);
		Master_.scrolling.setTitle(mActivity.getResources().getString(
				R.string.Search_st));
		Master_.scrolling.setFooter(menuLabelsRight);
		Master_.scrolling.show(0);
	}

	@Override
	public void deactivate(int tag) {
	}

	@Override
	public void update(int tag) {
		// Tag 0 reloads the first page through the cached path, -1 recolors the pop-up, and 100
		// scrolls to the top once an adapter exists. Other tags do nothing.
		if (tag == 0) {
			WallConnection(0);
		} else if (tag == -1) {
			upDateColor();
		} else if (tag == 100) {
			if (WallPostadapter != null) {
				listview.smoothScrollToPosition(0);
			}
		}

	}

	@Override
	public void HideAndShowHorizntal(View v) {

		// Saves the current GlobalConstants.isHide under "isHide", then sets the same adapter
		// again, so every row rebinds and reads the new setting. The scroll position is kept.
		LogIn.change(mActivity, "isHide",
				String.valueOf(GlobalConstants.isHide));
		mBundleRecyclerViewState = new Bundle();
		recyclerViewState = listview.getLayoutManager().onSaveInstanceState();
		mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE,
				recyclerViewState);
		listview.setAdapter(WallPostadapter);
		if (mBundleRecyclerViewState != null) {
			recyclerViewState = mBundleRecyclerViewState
					.getParcelable(KEY_RECYCLER_STATE);
			listview.getLayoutManager().onRestoreInstanceState(recyclerViewState);
		}
	}

	@Override
	public void onHorizntalLongClicked(final View v, final int position,
			final ArrayList<FriendsItems> FriendPMN) {
		// Shows the pop-up with Delete and Report for the item at position in the given strip. The
		// listeners capture the list and index, so they act on that item even after other taps.
		popUpFooter.setVisibility(View.VISIBLE);
		popTxt1.setText(getResources().getString(R.string.Delete_st));
		popTxt2.setText(getResources().getString(R.string.Report_st));
		popTxtpromotion.setVisibility(View.GONE);
		popViewpromotion.setVisibility(View.GONE);
		popTxt1.setVisibility(View.VISIBLE);
		popTxt2.setVisibility(View.VISIBLE);
		popView1.setVisibility(View.VISIBLE);
		popTxt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popUpFooter.setVisibility(View.GONE);
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("table",
						String.valueOf(FriendPMN.get(position).Type));
				paramMap.put("target",
						String.valueOf(FriendPMN.get(position).idUse));
				// Tag -3 makes StringOnSuccess refresh Master_.flist. The item is also removed
				// from the strip's list at once, and the adapter is set again to redraw it.
				Master_.HTTP.get_("suggest/remove", paramMap,
						HomeFragment.this, -3);
				FriendPMN.remove(position);
				mBundleRecyclerViewState = new Bundle();
				recyclerViewState = listview.getLayoutManager().onSaveInstanceState();
				mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE,
						recyclerViewState);
				listview.setAdapter(WallPostadapter);
				if (mBundleRecyclerViewState != null) {
					recyclerViewState = mBundleRecyclerViewState
							.getParcelable(KEY_RECYCLER_STATE);
					listview.getLayoutManager().onRestoreInstanceState(recyclerViewState);
				}
			}
		});
		popTxt2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				popUpFooter.setVisibility(View.GONE);
				CharSequence[] items = PublicMethods.loadarray("report_arr");
				new MaterialDialog.Builder(mActivity)
						.title(R.string.Report_st)
						.titleColor(
								Clr
										.getColor(0))
						.items(items)
						.itemsCallbackSingleChoice(-1,
								new MaterialDialog.ListCallbackSingleChoice() {
									@Override
									public boolean onSelection(
											MaterialDialog dialog, View view,
											int which, CharSequence text) {
										// Dialog indexes 0 to 6 map to reason codes "1" to "7".
										// The report is sent to flag/add with tag 77.
										switch (which) {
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
										}
										HashMap<String, String> paramMap = new HashMap<String, String>();
										paramMap
												.put("table",
														String.valueOf(FriendPMN
																.get(position).Type));
										paramMap
												.put("target",
														String.valueOf(FriendPMN
																.get(position).idUse));
										paramMap.put("reason", reason);
										Master_.HTTP.get_("flag/add",
												paramMap, HomeFragment.this,
												77);
										return true;
									}
								}).positiveText(R.string.Report_st)
						.positiveColor(Clr.getColor(0))
						.widgetColor(Clr.getColor(0)).show();
			}
		});
	}

	public void loadMoreWall() {
		// Sends at most one page request at a time. The cursor is the wid of the last list entry,
		// so ItemsWallPost must not be empty; after a tag 0 or 1 load it holds at least three
		// entries. The reply arrives as tag 2.
		if (relatedLoading == false) {
			relatedLoading = true;
			Wall_WID = GlobalConstants.ItemsWallPost.get(
					GlobalConstants.ItemsWallPost.size() - 1).wid;
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("fav", "0");
			paramMap.put("dir", "down");
			paramMap.put("id", String.valueOf(Wall_WID));
			paramMap.put("filter", String.valueOf(filter_post));
			paramMap.put("topOnly",
					String.valueOf(GlobalConstants.topOnly));
			if (filter_post == 6 || filter_post == 16) {
				paramMap.put("length",
						String.valueOf(GlobalConstants.lengthFilter));
			}

			Master_.HTTP.get_("wall/0/0", paramMap, this,
					2);
		}
	}

	@Override
	public void HideAndShowPostType(View v) {
		// Redraws all rows in place with the scroll position kept. It assumes the adapter already
		// exists.
		mBundleRecyclerViewState = new Bundle();
		recyclerViewState = listview.getLayoutManager().onSaveInstanceState();
		mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE,
				recyclerViewState);
		WallPostadapter.notifyDataSetChanged();
		if (mBundleRecyclerViewState != null) {
			recyclerViewState = mBundleRecyclerViewState
					.getParcelable(KEY_RECYCLER_STATE);
			listview.getLayoutManager().onRestoreInstanceState(recyclerViewState);
		}
	}

	void postType(int f) {
		// Records the filter, resets all seven chips to the plain color and highlights the chip
		// for f. A code with no chip leaves none highlighted. The list stays hidden behind the
		// progress bar until the next reply, which clears profgress_flage and swaps them back.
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
		delegate = qustionrel.getDelegate();
		delegate.setBackgroundColor(Clr.getColor(0));
		switch (f) {
		case 0:
			delegate = allrel.getDelegate();
			delegate.setBackgroundColor(selected_color);
			break;

		case 5:
			delegate = photorel.getDelegate();
			delegate.setBackgroundColor(selected_color);
			break;

		case 6:
			delegate = vidorel.getDelegate();
			delegate.setBackgroundColor(selected_color);
			break;
		case 7:
			delegate = blogrel.getDelegate();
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
		case 35:
			delegate = qustionrel.getDelegate();
			delegate.setBackgroundColor(selected_color);
			break;
		}
		progressBar.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
		profgress_flage = true;
		WallConnection(1);
	}

	@Override
	public void SavePostType(View v) {

	}

	@Override
	public void onRefresh() {
		// Hides Master_.scrolling and reloads the first page as tag 1. The spinner stops in the
		// tag 0/1 branch of JsonObjectOnSuccess.
		Master_.scrolling.hide(0);
		WallConnection(1);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDislikeClicked(View v, int position) {
		// Toggles a dislike based on iDLike, using the same target and table rule as
		// onLikeClicked. There is no overlay heart and no ad id parameter. For isadd entries,
		// adding reports action 1 and removing reports action 9. The tag 10 reply writes the
		// counts into likePosition.
		TextView DislikeText = (TextView) v
				.findViewById(R.id.LikeBar_DisLikeString);
		long Target_Like = 0;
		int Table_Like = 0;
		if (GlobalConstants.ItemsWallPost.get(position).link_target != 0
				&& GlobalConstants.ItemsWallPost.get(position).Tag == 0) {
			Target_Like = GlobalConstants.ItemsWallPost.get(position).link_target;
			Table_Like = 9;
		} else {
			Target_Like = GlobalConstants.ItemsWallPost.get(position).target;
			Table_Like = GlobalConstants.ItemsWallPost.get(position).t;
		}
		likePosition = position;
		if (GlobalConstants.ItemsWallPost.get(position).iDLike == 0) {
			Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
			if (wall_.isadd == 1) {
				clicked("" + wall_.add_id, "1");
			}
			YoYo.with(Techniques.RubberBand).playOn(DislikeText);
			DislikeText.setTextColor(GlobalConstants.ColorPicker_int);
			DislikeText.setTypeface(null, Typeface.BOLD);
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t", String.valueOf(Table_Like));
			paramMap.put("target", String.valueOf(Target_Like));
			Master_.HTTP.get_("like/dadd", paramMap, this,
					10);
		} else if (GlobalConstants.ItemsWallPost.get(position).iDLike == 1) {
			Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
			if (wall_.isadd == 1) {
				clicked("" + wall_.add_id, "9");
			}
			DislikeText.setTextColor(Color.BLACK);
			DislikeText.setTypeface(null, Typeface.NORMAL);
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t", String.valueOf(Table_Like));
			paramMap.put("target", String.valueOf(Target_Like));
			Master_.HTTP.get_("like/dremove", paramMap, this,
					10);
		}
	}

	// Listen to DisLike's Number
	@Override
	public void onDislikeNumberClicked(View v, int position) {
		// Opens the Likes screen with "disLike" as the last argument. Unlike onLikeNumberClicked,
		// it does not check a count and always uses t and eid.
		Master_.master.open_(Master_.types.Likes,
				GlobalConstants.ItemsWallPost.get(position).t,
				GlobalConstants.ItemsWallPost.get(position).eid, null, "disLike");
	}

	@Override
	public void onNumOfShareClicked(View v, int position) {
		// Opens the Comment screen with "share" as the last argument, for the entry's t and eid.
		Master_.master.open_(Master_.types.Comment,
				GlobalConstants.ItemsWallPost.get(position).t,
				GlobalConstants.ItemsWallPost.get(position).eid, null, "share");
	}

	@Override
	public void onDuobleClicked(View v, int position) {
		// Only adds a like; a double tap on an entry already liked sends nothing. The ads action 0
		// report still runs before the iLike check for isadd entries.
		LikeText = (TextView) v.findViewById(R.id.LikeBar_LikeString);
		Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
		if (wall_.isadd == 1) {
			clicked("" + wall_.add_id, "0");
		}
		long Target_Like = 0;
		int Table_Like = 0;
		if (GlobalConstants.ItemsWallPost.get(position).link_target != 0
				&& GlobalConstants.ItemsWallPost.get(position).Tag == 0) {
			Target_Like = GlobalConstants.ItemsWallPost.get(position).link_target;
			Table_Like = 9;
		} else {
			Target_Like = GlobalConstants.ItemsWallPost.get(position).target;
			Table_Like = GlobalConstants.ItemsWallPost.get(position).t;
		}
		likePosition = position;
		if (GlobalConstants.ItemsWallPost.get(position).iLike == 0) {
			YoYo.with(Techniques.RubberBand).playOn(LikeText);
			LikeText.setTextColor(GlobalConstants.ColorPicker_int);
			LikeText.setTypeface(null, Typeface.BOLD);
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("t", String.valueOf(Table_Like));
			paramMap.put("target", String.valueOf(Target_Like));
			if (GlobalConstants.ItemsWallPost.get(position).isadd == 1) {
				paramMap.put("id",
						"" + GlobalConstants.ItemsWallPost.get(position).add_id);
			}
			Master_.HTTP.get_("like/add", paramMap, this,
					10);
			CustomWall_MediaImageLike.setVisibility(View.VISIBLE);
			YoYo.with(Techniques.ZoomIn).playOn(CustomWall_MediaImageLike);
			CustomWall_MediaImageLike.postDelayed(likeRunnable, 1500);
		}
	}

	@Override
	public void OnClicklistview(int position) {
		// Routes like onPostDescriptionReadMore and also handles questions: t 35 opens Media table
		// 35 with target.
		Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
		wall_.position = position;
		if (wall_.isadd == 1) {
			clicked("" + wall_.add_id, "4");
		}
		GlobalConstants.homeFragment = HomeFragment.this;
		if (wall_.link_target != 0 && wall_.Tag == 0
				&& wall_.t != 1
				&& wall_.t != 2
				&& wall_.t != 3
				&& wall_.t != 4) {
			Master_.master.open_(Master_.types.Media,
					9, wall_.link_target, wall_, "");
		} else {
			if (wall_.t == 5
					|| wall_.t == 6
					|| wall_.t == 7
					|| wall_.t == 16
					|| wall_.t == 8) {
				Master_.master.open_(Master_.types.Media, wall_.t, wall_.eid,
						wall_, "");
			} else if (wall_.t == 1
					|| wall_.t == 2
					|| wall_.t == 3
					|| wall_.t == 4) {
				Master_.master.open_(Master_.types.profile, wall_.t, wall_.eid,
						wall_, null);
			} else if (wall_.t == 12
					|| wall_.t == 15
					|| wall_.t == 18
					|| wall_.t == 17) {
				Master_.master.open_(Master_.types.FolderShow, 0, wall_.eid,
						wall_.t, null, null);
			} else if (wall_.t == 11) {
				Master_.master.open_(Master_.types.Media, wall_.t,
						wall_.target, wall_, "");
			} else if (wall_.t == 35) {
				Master_.master.open_(Master_.types.Media,
						35, wall_.target, wall_, "");
			}
		}
	}

	@Override
	public void Oncoverclick(int position) {
		// Reacts only for types 1 to 4 and opens the profile for eid.
		Items_WallPost wall_ = GlobalConstants.ItemsWallPost.get(position);
		if (wall_.t == 1
				|| wall_.t == 2
				|| wall_.t == 3
				|| wall_.t == 4) {
			Master_.master.open_(Master_.types.profile, wall_.t, wall_.eid,
					wall_, null);
		}
	}

	/**
	 * Redraws in place with the scroll position kept. It assumes an adapter already exists.
	 */
	public void refrishHome() {
		mBundleRecyclerViewState = new Bundle();
		recyclerViewState = listview.getLayoutManager().onSaveInstanceState();
		mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE,
				recyclerViewState);
		WallPostadapter.notifyDataSetChanged();
		if (mBundleRecyclerViewState != null) {
			recyclerViewState = mBundleRecyclerViewState
					.getParcelable(KEY_RECYCLER_STATE);
			listview.getLayoutManager().onRestoreInstanceState(recyclerViewState);
		}
	}

	// *******************************************onsettings
	@Override
	public void onPostSettings_ArrowIcon(View v, int position) {
		onClickMideaSettings(position);
	}

	/**
	 * Builds the settings pop-up for one post. It first hides every row, then sets target_,
	 * table_, the link letter, the path and position, and finally shows rows by admin flag and
	 * table. Each row helper fills the TextView and divider it is given, so the slot order depends
	 * on the branch.
	 */
	private void onClickMideaSettings(int position) {
		popTxt1.setVisibility(View.GONE);
		popTxt2.setVisibility(View.GONE);
		popTxt3.setVisibility(View.GONE);
		popTxt4.setVisibility(View.GONE);
		popTxt5.setVisibility(View.GONE);
		popTxt6.setVisibility(View.GONE);
		popTxt7.setVisibility(View.GONE);
		popTxt8.setVisibility(View.GONE);
		popTxtpromotion.setVisibility(View.GONE);
		popView1.setVisibility(View.GONE);
		popView2.setVisibility(View.GONE);
		popView3.setVisibility(View.GONE);
		popView4.setVisibility(View.GONE);
		popView5.setVisibility(View.GONE);
		popView6.setVisibility(View.GONE);
		popView7.setVisibility(View.GONE);
		popViewpromotion.setVisibility(View.GONE);

		// Same link rule as likes, except non-link posts use eid here. Tables 11 and 35 then
		// switch to target.
		if (GlobalConstants.ItemsWallPost.get(position).link_target != 0
				&& GlobalConstants.ItemsWallPost.get(position).Tag == 0) {
			target_ = GlobalConstants.ItemsWallPost.get(position).link_target;
			table_ = 9;
		} else {
			target_ = GlobalConstants.ItemsWallPost.get(position).eid;
			table_ = GlobalConstants.ItemsWallPost.get(position).t;
		}
		if (table_ == 11) {
			target_ = GlobalConstants.ItemsWallPost.get(position).target;
		}
		if (table_ == 35) {
			target_ = GlobalConstants.ItemsWallPost.get(position).target;
		}

		// Picks the letter used by copyShortCut and the path used by copyLink. A table not listed
		// keeps the values from the previous pop-up.
		if (table_ == 5) {
			encodeMediaTable = "P";
			copyLinkTable = "photo/";
		} else if (table_ == 6) {
			encodeMediaTable = "V";
			copyLinkTable = "video/";
		} else if (table_ == 7) {
			encodeMediaTable = "B";
			copyLinkTable = "blog/";
		} else if (table_ == 16) {
			encodeMediaTable = "A";
			copyLinkTable = "audio/";
		} else if (table_ == 8) {
			encodeMediaTable = "S";
			copyLinkTable = "status/";
		} else if (table_ == 9) {
			copyLinkTable = "link/";
			encodeMediaTable = "L";
		} else if (table_ == 11) {
			copyLinkTable = "link/ext/";
			encodeMediaTable = "L";
		} else if (table_ == 35) {
			copyLinkTable = "ask/";
			encodeMediaTable = "Q";
		}

		this.position = position;
		// Admins get Delete, Privacy and Copy text in rows 1 to 3, and the options for the table
		// start at row 4. For example, audio (16) fills rows 4 to 8 with save, edit, cover, link
		// and shortcut, plus the promotion row. Other users get Report and Copy text in rows 1 and
		// 2, with options from row 3.
		if (GlobalConstants.ItemsWallPost.get(position).admin == 1) {// if admin
			deleteEditCopy();
			if (table_ == 5
					|| table_ == 6) {
				saveMedia(popTxt4, popView3);
				editPost(popTxt5, popView4);
				copyLink(popTxt6, popView5);
				copyShortCut(popTxt7, popView6);
				promotion();
			} else if (table_ == 16) {
				saveMedia(popTxt4, popView3);
				editPost(popTxt5, popView4);
				changeCover(popTxt6, popView5);
				copyLink(popTxt7, popView6);
				copyShortCut(popTxt8, popView7);
				promotion();
			} else if (table_ == 7) {
				editPost(popTxt4, popView3);
				changeCover(popTxt5, popView4);
				copyLink(popTxt6, popView5);
				copyShortCut(popTxt7, popView6);
			} else if (table_ == 8) {
				copyLink(popTxt4, popView3);
				copyShortCut(popTxt5, popView4);
				promotion();
			} else if (table_ == 9) {
				copyLink(popTxt4, popView3);
				// For a table 9 post, Save is offered only when both storage and storageRand print
				// as more than two characters. A storage of 12 hides it, and 123 with a
				// storageRand of 456 shows it.
				if ((GlobalConstants.ItemsWallPost.get(position).storage + "")
						.length() > 2
						&& (GlobalConstants.ItemsWallPost.get(position).storageRand
								+ "").length() > 2) {
					saveMedialink(popTxt5, popView4);
				}
			} else if (table_ == 11) {
				promotion();
				copyLink(popTxt6, popView5);
			} else if (table_ == 35) {
				copyLink(popTxt6, popView5);
				copyShortCut(popTxt7, popView6);
			}
		} else {
			reportCopy();
			if (table_ == 5
					|| table_ == 6) {
				saveMedia(popTxt3, popView2);
				copyLink(popTxt4, popView3);
				copyShortCut(popTxt5, popView4);
				promotion();
			} else if (table_ == 16) {
				saveMedia(popTxt3, popView2);
				copyLink(popTxt4, popView3);
				copyShortCut(popTxt5, popView4);
				promotion();
			} else if (table_ == 7) {
				copyLink(popTxt3, popView2);
				copyShortCut(popTxt4, popView3);
			} else if (table_ == 8) {
				copyLink(popTxt3, popView2);
				copyShortCut(popTxt4, popView3);
				promotion();
			} else if (table_ == 9) {
				copyLink(popTxt3, popView2);
				if ((GlobalConstants.ItemsWallPost.get(position).storage + "")
						.length() > 2
						&& (GlobalConstants.ItemsWallPost.get(position).storageRand
								+ "").length() > 2) {
					saveMedialink(popTxt5, popView4);
				}
			} else if (table_ == 11) {
				promotion();
				copyLink(popTxt6, popView5);
			} else if (table_ == 35) {
				copyLink(popTxt6, popView5);
				copyShortCut(popTxt7, popView6);
			}
		}
		popUpFooter.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills rows 1 to 3 with Delete, Privacy and Copy text. Their listeners read table_, target_
	 * and position when tapped, so they act on the post whose pop-up was opened last.
	 */
	private void deleteEditCopy() {
		popTxt1.setVisibility(View.VISIBLE);
		popTxt2.setVisibility(View.VISIBLE);
		popTxt3.setVisibility(View.VISIBLE);
		popView1.setVisibility(View.VISIBLE);
		popView2.setVisibility(View.VISIBLE);
		popTxt1.setText(mActivity.getResources().getString(R.string.Delete_st));
		popTxt2.setText(mActivity.getResources().getString(
				R.string.Edit_privacy_st));
		popTxt3.setText(mActivity.getResources().getString(
				R.string.CopyText_st));
		popTxt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new MaterialDialog.Builder(mActivity)
						.title(R.string.Delete_st)
						.content(R.string.DeletePost_st)
						.contentColor(Clr.getColor(5))
						.titleColor(Clr.getColor(0))
						.positiveColor(Clr.getColor(0))
						.negativeColor(Clr.getColor(0))
						.negativeText(R.string.No_st)
						.positiveText(R.string.Yes_st)
						.callback(
								new MaterialDialog.ButtonCallback() {
									@Override
									public void onPositive(MaterialDialog dialog) {
										// Maps table_ to its delete endpoint; an unknown table
										// closes the dialog without a request. A delete reply with
										// tag 7 makes StringOnSuccess reload the first page.
										switch (table_) {
										case 5:
											Type = "photo/delete";
											break;
										case 6:
											Type = "video/delete";
											break;
										case 7:
											Type = "blog/delete";
											break;
										case 8:
											Type = "status/delete";
											break;
										case 9:
											Type = "link/delete";
											break;
										case 16:
											Type = "audio/delete";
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
										paramMap.put("id",String.valueOf(target_));
										Master_.HTTP.get_(Type,paramMap,HomeFragment.this,7);
										dialog.dismiss();
									}

									@Override
									public void onNegative(MaterialDialog dialog) {
										dialog.dismiss();
									}
								}).show();
				popUpFooter.setVisibility(View.GONE);
			}
		});
		popTxt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpFooter.setVisibility(View.GONE);
				CharSequence[] items = PublicMethods.loadarray("Privacy_arr2");
				new MaterialDialog.Builder(mActivity)
						.title(R.string.Privacy_st)
						.titleColor(Clr.getColor(0))
						.items(items)
						.itemsCallbackSingleChoice(-1,
								new MaterialDialog.ListCallbackSingleChoice() {
									@Override
									public boolean onSelection(
											MaterialDialog dialog, View view,
											int which, CharSequence text) {
										// Dialog indexes map to privacy codes: 0 to "3", 1 to "1",
										// 2 to "2", 3 to "0", 4 to "4". The code goes to
										// privacyChange with tag 55.
										switch (which) {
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
										}
										HashMap<String, String> paramMap = new HashMap<String, String>();
										paramMap.put("privacy",reason);
										paramMap.put("t",String.valueOf(table_));
										paramMap.put("target",String.valueOf(target_));
										Master_.HTTP.get_("privacyChange", paramMap, HomeFragment.this, 55);
										return true;
									}
								}).positiveText(R.string.ok_st)
						.positiveColor(Clr.getColor(0))
						.widgetColor(Clr.getColor(0)).show();
			}
		});

		popTxt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ClipboardManager clipboard = (ClipboardManager) mActivity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip;
					// Statuses and links copy the optional link title plus a newline, then text.
					// Questions copy qus + " ? " + answer. Other types copy the link title plus
					// description. A null field throws NullPointerException, which is swallowed,
					// so nothing is copied and the pop-up stays open.
					if (table_ == 8) {
						String linktitle = "";
						if (GlobalConstants.ItemsWallPost.get(position).link_title.length() > 0) {
							linktitle = linktitle
									+ GlobalConstants.ItemsWallPost
											.get(position).link_title + "\n";
						}
						clip = ClipData.newPlainText("text label", linktitle
								+ GlobalConstants.ItemsWallPost.get(position).text);
					} else if (table_ == 9) {
						String linktitle = "";
						if (GlobalConstants.ItemsWallPost.get(position).link_title.length() > 0) {
							linktitle = linktitle
									+ GlobalConstants.ItemsWallPost
											.get(position).link_title + "\n";
						}
						clip = ClipData.newPlainText("text label", linktitle
								+ GlobalConstants.ItemsWallPost.get(position).text);
					} else if (table_ == 35) {
						clip = ClipData.newPlainText("text label",
								GlobalConstants.ItemsWallPost.get(position).qus
										+ " ? "
										+ GlobalConstants.ItemsWallPost.get(
												position).answer);
					} else {
						String linktitle = "";
						if (GlobalConstants.ItemsWallPost.get(position).link_title.length() > 0) {
							linktitle = linktitle
									+ GlobalConstants.ItemsWallPost
											.get(position).link_title + "\n";
						}
						clip = ClipData.newPlainText("text label", linktitle
								+ GlobalConstants.ItemsWallPost.get(position).description);
					}
					clipboard.setPrimaryClip(clip);
					Toast toast = Toast.makeText(mActivity, mActivity
							.getResources().getString(R.string.CopyTextto_st),
							Toast.LENGTH_SHORT);
					toast.getView().setBackgroundColor(
							GlobalConstants.ColorPicker_int);
					toast.show();
					popUpFooter.setVisibility(View.GONE);
				} catch (NullPointerException e) {
				}
			}
		});
	}

	private void saveMedia(TextView textview, View view) {
		textview.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		// The label follows table_: photo (5), audio (16) or video (6).
		if (table_ == 5) {
			textview.setText(mActivity.getResources().getString(
					R.string.SavePhoto_st));
		} else if (table_ == 16) {
			textview.setText(mActivity.getResources().getString(
					R.string.SaveAudio_st));
		} else if (table_ == 6) {
			textview.setText(mActivity.getResources().getString(
					R.string.SaveVideo_st));
		}
		textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpFooter.setVisibility(View.GONE);
				// Builds the download address as server_file + kind path + storage.storageRand +
				// extension: "5/s/" with .jpg for photos, "6/l/" with .mp4 for videos, and "16/l/"
				// with .mp3 for audio. The saved name is "wallapp" followed by the same
				// storage.storageRand and extension.
				if (table_ == 5) {
					fileUrl = GlobalConstants.server_file
							+ "5/s/"
							+ GlobalConstants.ItemsWallPost.get(position).storage
							+ "."
							+ GlobalConstants.ItemsWallPost.get(position).storageRand
							+ ".jpg";
					fileName = "wallapp"
							+ GlobalConstants.ItemsWallPost.get(position).storage
							+ "."
							+ GlobalConstants.ItemsWallPost.get(position).storageRand
							+ ".jpg";
					fileType = "wallapp images";
				} else if (table_ == 6) {

					// A video with a usable tube value is not saved; a dialog explains why, and
					// the method returns before any download starts.
					if (GlobalConstants.ItemsWallPost.get(position).tube != null
							&& GlobalConstants.ItemsWallPost.get(position).tube
									.trim().length() > 1) {
						new MaterialDialog.Builder(mActivity)
								.title(R.string.SaveVideo_st)
								.content(R.string.cantSaveYoutube_st)
								.contentColor(Clr.getColor(5))
								.titleColor(Clr.getColor(0))
								.positiveColor(Clr.getColor(0))
								.positiveText(R.string.ok_st)
								.callback(
										new MaterialDialog.ButtonCallback() {
											@Override
											public void onPositive(MaterialDialog dialog) {
												dialog.dismiss();
											}
										}).show();
						return;
					} else {

						fileUrl = GlobalConstants.server_file
								+ "6/l/"
								+ GlobalConstants.ItemsWallPost.get(position).storage
								+ "."
								+ GlobalConstants.ItemsWallPost.get(position).storageRand
								+ ".mp4";
						fileName = "wallapp"
								+ GlobalConstants.ItemsWallPost.get(position).storage
								+ "."
								+ GlobalConstants.ItemsWallPost.get(position).storageRand
								+ ".mp4";
						fileType = "wallapp Video";
					}

				} else if (table_ == 16) {
					fileUrl = GlobalConstants.server_file
							+ "16/l/"
							+ GlobalConstants.ItemsWallPost.get(position).storage
							+ "."
							+ GlobalConstants.ItemsWallPost.get(position).storageRand
							+ ".mp3";
					fileName = "wallapp"
							+ GlobalConstants.ItemsWallPost.get(position).storage
							+ "."
							+ GlobalConstants.ItemsWallPost.get(position).storageRand
							+ ".mp3";
					fileType = "wallapp Audio";
				}
				// PublicMethods.Download runs on a new background thread, and any exception it
				// throws is only printed.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							PublicMethods.Download(fileUrl, fileName, fileType,
									mActivity);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				thread.start();
			}
		});
	}

	private void saveMedialink(TextView textview, View view) {
		textview.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		// Link posts with stored media always save the photo form, using the same "5/s/" .jpg
		// address as saveMedia.
		textview.setText(mActivity.getResources().getString(
				R.string.SavePhoto_st));
		textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpFooter.setVisibility(View.GONE);
				fileUrl = GlobalConstants.server_file
						+ "5/s/"
						+ GlobalConstants.ItemsWallPost.get(position).storage
						+ "."
						+ GlobalConstants.ItemsWallPost.get(position).storageRand
						+ ".jpg";
				fileName = "wallapp"
						+ GlobalConstants.ItemsWallPost.get(position).storage
						+ "."
						+ GlobalConstants.ItemsWallPost.get(position).storageRand
						+ ".jpg";
				fileType = "wallapp images";
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							PublicMethods.Download(fileUrl, fileName, fileType,
									mActivity);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				thread.start();
			}
		});
	}

	private void editPost(TextView textview, View view) {
		textview.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		textview.setText(mActivity.getResources().getString(
				R.string.EditPost_st));
		textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts PublicMethods.readable versions of the title and description in
				// GlobalConstants before opening EditPosts with table_ and target_.
				GlobalConstants.editTitle = PublicMethods
						.readable(GlobalConstants.ItemsWallPost.get(position).title);
				GlobalConstants.editDescription = PublicMethods
						.readable(GlobalConstants.ItemsWallPost.get(position).description);
				Master_.master
						.open_(Master_.types.EditPosts, table_, target_, null,
								null);
				popUpFooter.setVisibility(View.GONE);
			}
		});
	}

	private void promotion() {
		popTxtpromotion.setVisibility(View.VISIBLE);
		popViewpromotion.setVisibility(View.VISIBLE);
		popTxtpromotion.setText(mActivity.getResources().getString(
				R.string.promte_st));
		popTxtpromotion.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpFooter.setVisibility(View.GONE);
				// Resets Any_list_promot and empties the city, language and country selection
				// lists before opening the promotion screen for table_ and target_.
				GlobalConstants.Any_list_promot = 0;
				// clear ids lists
				GlobalConstants.cities_id.clear();
				GlobalConstants.cities.clear();
				GlobalConstants.languges.clear();
				GlobalConstants.languges_id.clear();
				GlobalConstants.contries.clear();
				GlobalConstants.contries_id.clear();
				GlobalConstants.country_id_city.clear();
				// end clear id lists
				Master_.master.open_(Master_.types.promotion, table_, target_,
						null, null);

			}
		});
	}

	private void copyLink(TextView textview, View view) {
		textview.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		textview.setText(mActivity.getResources().getString(
				R.string.CopyLink_st));
		textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ClipboardManager clipboard = (ClipboardManager) mActivity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip;
					// Copies the site's base address followed by copyLinkTable and target_. For a
					// photo with target_ 42 the text ends in "photo/42".
					if (table_ == 35) {
						clip = ClipData.newPlainText("text label",
								"https://www.wallapp.example/" + copyLinkTable
										+ target_);
					} else {
						clip = ClipData.newPlainText("text label",
								"https://www.wallapp.example/" + copyLinkTable
										+ target_);
					}
					clipboard.setPrimaryClip(clip);
					Toast toast = Toast.makeText(mActivity, mActivity
							.getResources().getString(R.string.CopyTextto_st),
							Toast.LENGTH_SHORT);
					toast.getView().setBackgroundColor(
							GlobalConstants.ColorPicker_int);
					toast.show();
					popUpFooter.setVisibility(View.GONE);
				} catch (NullPointerException e) {
				}
			}
		});
	}

	private void copyShortCut(TextView textview, View view) {
		textview.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		textview.setText(mActivity.getResources().getString(
				R.string.CopyShortcutLink_st));
		textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ClipboardManager clipboard = (ClipboardManager) mActivity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// The copied text is "+", then the table letter, then Hashids.encode(target_),
					// then a trailing space. For a photo it starts with "+P".
					ClipData clip = ClipData
							.newPlainText("text label", "+" + encodeMediaTable
									+ Hashids.encode(target_) + " ");
					clipboard.setPrimaryClip(clip);
					Toast toast = Toast.makeText(mActivity, mActivity
							.getResources().getString(R.string.CopyTextto_st),
							Toast.LENGTH_SHORT);
					toast.getView().setBackgroundColor(
							GlobalConstants.ColorPicker_int);
					toast.show();
					popUpFooter.setVisibility(View.GONE);
				} catch (NullPointerException e) {
				}
			}
		});
	}

	private void changeCover(TextView textview, View view) {
		textview.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);
		textview.setText(mActivity.getResources().getString(
				R.string.changeCover_st));
		textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpFooter.setVisibility(View.GONE);
				// Opens the gallery with "HomeAudio". The cover upload itself goes through
				// changeCoverUploader.
				Master_.master.open_(Master_.types.GalleryFragment, 0, 0, null,
						"HomeAudio");
			}
		});
	}

	/**
	 * Fills rows 1 and 2 with Report and Copy text for users who are not admins of the post.
	 */
	private void reportCopy() {
		popTxt1.setVisibility(View.VISIBLE);
		popTxt2.setVisibility(View.VISIBLE);
		popView1.setVisibility(View.VISIBLE);
		popTxt1.setText(mActivity.getResources().getString(R.string.Report_st));
		popTxt2.setText(mActivity.getResources().getString(
				R.string.CopyText_st));
		popTxt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popUpFooter.setVisibility(View.GONE);
				CharSequence[] items = PublicMethods.loadarray("report_arr");
				new MaterialDialog.Builder(mActivity)
						.title(R.string.Report_st)
						.titleColor(Clr.getColor(0))
						.items(items)
						.itemsCallbackSingleChoice(
								-1,
								new MaterialDialog.ListCallbackSingleChoice() {
									@Override
									public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
										// Same index-to-reason mapping as the strip report. The
										// post report also shows a confirmation dialog after
										// sending flag/add with tag 77.
										switch (which) {
										case 0:reason = "1";break;
										case 1:reason = "2";break;
										case 2:reason = "3";break;
										case 3:reason = "4";break;
										case 4:reason = "5";break;
										case 5:reason = "6";break;
										case 6:reason = "7";break;
										}
										HashMap<String, String> paramMap = new HashMap<String, String>();
										paramMap.put("table",String.valueOf(table_));
										paramMap.put("target",String.valueOf(target_));
										paramMap.put("reason", reason);
										Master_.HTTP.get_("flag/add", paramMap, HomeFragment.this, 77);
										new MaterialDialog.Builder(mActivity)
												.title(R.string.Report_st)
												.content(R.string.ReportDealMsg_st)
												.contentColor(Clr.getColor(5))
												.titleColor(Clr.getColor(0))
												.positiveColor(Clr.getColor(0))
												.positiveText(R.string.alright_st)
												.callback(new MaterialDialog.ButtonCallback() {
													@Override
													public void onPositive(MaterialDialog dialog) {
														dialog.dismiss();
													}
												})
												.show();
										return true;
									}
								}).positiveText(R.string.Report_st)
						.positiveColor(Clr.getColor(0))
						.widgetColor(Clr.getColor(0)).show();
			}
		});

		popTxt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ClipboardManager clipboard = (ClipboardManager) mActivity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip;

					// Copies the status text for table 8 and the description for every other
					// table, without the link title that the admin copy adds.
					if (table_ == 8) {
						clip = ClipData.newPlainText("text label",
								GlobalConstants.ItemsWallPost.get(position).text);
					} else {
						clip = ClipData.newPlainText("text label",
								GlobalConstants.ItemsWallPost.get(position).description);
					}
					clipboard.setPrimaryClip(clip);
					Toast toast = Toast.makeText(mActivity, mActivity
							.getResources().getString(R.string.CopyTextto_st),
							Toast.LENGTH_SHORT);
					toast.getView().setBackgroundColor(
							GlobalConstants.ColorPicker_int);
					toast.show();
					popUpFooter.setVisibility(View.GONE);
				} catch (NullPointerException e) {
				}
			}
		});
	}

	/**
	 * Uploads fileUrl as the cover of the audio post target_ (table 16), with the user id and
	 * secret from GlobalConstants in the query. The reply comes back as tag 16, and
	 * JSONObjectOnSuccess writes it into the post at position, so both fields must still refer to
	 * the post that chose Change cover.
	 */
	public void changeCoverUploader(String fileUrl) {
		String url_AudioCover = GlobalConstants.Server_Upload + "16/"
				+ target_ + "/5/audioCover/0/x?user_id="
				+ GlobalConstants.USER_ID + "&secret_id="
				+ GlobalConstants.USER_SECRET;
		Master_.HTTP.UpLoader_(url_AudioCover, fileUrl, this,
				16, mActivity);
	}

	/**
	 * Reports an ads/click with the given id and action code as tag 20, which no callback here
	 * acts on.
	 */
	private void clicked(String id, String action) {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("id", String.valueOf(id));
		paramMap.put("action", String.valueOf(action));
		Master_.HTTP.get_("ads/click", paramMap, this, 20);
	}

	/**
	 * Key used to hold the layout manager state in mBundleRecyclerViewState between the save and
	 * restore steps.
	 */
	private final String KEY_RECYCLER_STATE = "recycler_state";

	public void refreshing() {
		// Runs once: the tick interval equals the 1500 ms total, onTick does nothing, and onFinish
		// reloads the first page as tag 1 after 1.5 seconds.
		new CountDownTimer(1500, 1500) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				WallConnection(1);
			}
		}.start();
	}
}
