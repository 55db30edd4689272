/*
 * Shows the wall of one profile, page, group or event in a RecyclerView, or of an entity found
 * from a text path, and answers the taps that the wall adapter reports back. onAttach keeps the
 * activity, onCreateView binds the views, and onActivityCreated reads the target and table
 * arguments, picks the endpoint prefix and starts the load with tag 0. Results come back through
 * the HTTP callbacks keyed by integer tags: 0 and 1 are full loads, 2 is the next page, 10 carries
 * like counts, 15 and 16 are uploads, and 7 and -1 trigger reloads. A cached copy of the tag 0
 * load can arrive first through GetCache_db. postItems and ProfileActivityItems are replaced on
 * every full load, and one bottom sheet of eight text slots is refilled by either the entity
 * settings menu or the per-post menu. While it is active, the fragment also swaps the app-wide
 * theme colour to the entity's colour and restores it on deactivate.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flyco.roundview.RoundViewDelegate;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.telmedex.customlist.ProfileCustomWall;
import com.telmedex.getterssetters.GroupRequestItems;
import com.telmedex.getterssetters.Items_ProFile;
import com.telmedex.getterssetters.Items_WallPost;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.Hashids;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.MyCustomLayoutManager;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.Master_.types;
import com.permissioneverywhere.PermissionEverywhere;
import com.permissioneverywhere.PermissionResponse;
import com.permissioneverywhere.PermissionResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden callbacks below come from these interfaces: HTTP results, cache reads, activation
 * and update calls from the host, list scrolling, the wall adapter's click events, and
 * pull-to-refresh.
 */
public class ProfileFragment extends Fragment implements OnLine_, DataBaseAble,
        OpenAble, AbsListView.OnScrollListener,
        ProfileCustomWall.OnCustomListClicked,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set to the newest instance in onCreateView, so the public methods uploadProfileCoverPhoto,
     * changeCoverUploader, loadMoreWall and refrishing can be reached from outside through this
     * field.
     */
    public static ProfileFragment profileFragment;
    /**
     * Created only once, on the first load whose 't' is not "404", and then reused; later loads
     * hand it the new lists through restart instead of building a new adapter.
     */
    ProfileCustomWall AdapterProfile;
    /**
     * Group join requests decoded from the 'requests' array of a load response. It is reset to
     * null only when a response carries a 'requests' key, and stays null if that array's first
     * entry is null.
     */
    public List<GroupRequestItems> groupRequestItems = null;
    /**
     * Host activity stored in onAttach and used as the Context for decoding, dialogs, the
     * clipboard, resources and HTTP calls. onAttach runs before onCreateView and
     * onActivityCreated, so it is set for all of them.
     */
    Activity mActivity;
    /**
     * Posts of the last full load plus any appended pages. Index 0 is the placeholder added by
     * Add_0ToList, and the adapter's positions are used directly as indices into this list by
     * every click handler.
     */
    public List<Items_WallPost> postItems;
    /**
     * Bundle key under which the layout manager's scroll state is stored for the short moment
     * around each adapter refresh.
     */
    private final String KEY_RECYCLER_STATE = "recycler_state";
    /**
     * wid of the last post in postItems, sent as the 'id' paging cursor by loadMoreWall.
     */
    long Wall_WID = 0;
    /**
     * Holds the scroll state captured just before each notifyDataSetChanged or setAdapter, so it
     * can be applied again right after and the list does not jump.
     */
    private static Bundle mBundleRecyclerViewState;
    /**
     * Post index of the last like, dislike or double tap. A tag 10 reply writes its counts back to
     * this index, so when two clicks overlap, both replies land on the post that was clicked last.
     */
    int likePosition;

    /**
     * ProfileActivityItems is rebuilt on each full load, and index 0 holds the entity being shown;
     * most handlers read only that entry.
     */
    public List<Items_ProFile> ProfileActivityItems, ProfileFriends;

    /**
     * Entity kind as used throughout: 1 profile, 2 page, 3 group, 4 event. It is 0 while a
     * text-path lookup is still pending, and the response's 't' field then replaces it.
     */
    private int table_ = 0;
    /**
     * Id of the entity, taken from the arguments, or from the response's 'id' field when table_
     * starts as 0.
     */
    private long target_ = 0;
    /**
     * Entity name from the last load, pushed to the shared title bar by setTitle.
     */
    private String topTitle;
    /**
     * Endpoint prefix for full loads, such as "group/". When table_ is 0 it holds the complete
     * text path from the arguments, and target_ is not appended to it.
     */
    private String Http_Type = "";
    private int white = -1;
    /**
     * my_color is the entity's colour code from the load, where -1 means none. filter_post is the
     * post-type filter sent with loads: 0 for all, and 5, 6, 7, 8, 16 or 35 as set by the filter
     * click handlers below. IsAdmin_, IsLike_ and MemberType_ keep values read when the settings
     * menu opens.
     */
    private int my_color, selected_color = Clr.getColor(-3),
            filter_post = 0, IsAdmin_, IsLike_,
            MemberType_;
    private String Type;
    private RoundViewDelegate delegate = null;
    /**
     * Bottom action sheet shared by the entity menu and the post menu. The field is static, so it
     * always points at the sheet of the newest instance.
     */
    public static LinearLayout popUpFooter;
    /**
     * Eight reusable action slots of the sheet. Each builder method fills one slot: it sets the
     * label, shows the slot and its divider, and replaces the slot's click listener, so a slot
     * does whatever the last menu assigned to it.
     */
    private TextView popTxt1, popTxt2, popTxt3, popTxt4, popTxt5, popTxt6,
            popTxt7, popTxt8, popCancel, popTxtpromotion;
    /**
     * Dividers paired with the slots; popView1 sits under popTxt1 and so on, and the builders show
     * them together with their slot.
     */
    private View popView1, popView2, popView3, popView4, popView5, popView6,
            popView7, popViewpromotion;
    private RelativeLayout popUpRelative, blockedorDeleted;
    private SwipeRefreshLayout swipeLayout;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private FloatingActionMenu menuLabelsRight;
    private FloatingActionButton fab1, fab2, fab3, fab4, fab5;
    private TextView textviewblock;
    private View viewblock;
    private RecyclerView listview;
    /**
     * Friendship code of the shown profile, read when the settings menu opens. Codes 2 and 4 add a
     * removeOrCancel row: 2 is unfriend and 4 is cancel request.
     */
    private int Relation_;
    /**
     * Code sent with report and privacy requests. It is set from the row chosen in the dialog just
     * before the request is built.
     */
    private String reason;
    /**
     * activeStatus decides whether a load may apply the entity colour. relatedLoading blocks
     * overlapping page requests. netFlag turns true on the first network response, so a cache read
     * that arrives later is ignored.
     */
    private boolean activeStatus = true, relatedLoading,
            netFlag = false;
    private MyCustomLayoutManager mLayoutManager;
    /**
     * Post index of the last opened post menu. It is read at click time by that menu's handlers,
     * by the tag 16 cover-upload reply and by update(100).
     */
    private int position;
    /**
     * Large heart overlay that a like or double tap zooms in and likeRunnable zooms out.
     */
    private ImageView CustomWall_MediaImageLike;

    /**
     * Posted with a 1500 ms delay after each like, so the overlay stays visible for that long
     * before it zooms out.
     */
    private Runnable likeRunnable = new Runnable() {
        @Override
        public void run() {
            YoYo.with(Techniques.ZoomOut).playOn(CustomWall_MediaImageLike);
            PublicMethods.like(CustomWall_MediaImageLike);
        }
    };

    /**
     * Fragments need a public no-argument constructor; the target and table must be passed as
     * arguments instead.
     */
    public ProfileFragment() {

    }

    /**
     * Pushes topTitle to the shared scrolling helper. It is called after each full load and again
     * in active, so returning to this screen restores its title.
     */
    private void setTitle() {
        Master_.scrolling.setTitle(topTitle);
    }

    /**
     * Inflates the profile layout without attaching it and binds the views used later. Listeners
     * are wired in onActivityCreated, after the arguments have been read.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.profile, null);
        // A new view always starts with the unfiltered wall, whatever filter an earlier view of
        // this fragment had used.
        filter_post = 0;
        listview = (RecyclerView) view.findViewById(R.id.cardList);

        swipeLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_container);
        blockedorDeleted = (RelativeLayout) view
                .findViewById(R.id.blockedorDeleted);
        popUpFooter = (LinearLayout) view
                .findViewById(R.id.PopUpFotterLinearLayout);
        popUpRelative = (RelativeLayout) view
                .findViewById(R.id.PopUpRelativeLayout);
        popTxt1 = (TextView) view
                .findViewById(R.id.PopUpTxt1);
        popTxt2 = (TextView) view
                .findViewById(R.id.PopUpTxt2);
        popTxt3 = (TextView) view
                .findViewById(R.id.PopUpTxt3);
        popTxt4 = (TextView) view
                .findViewById(R.id.PopUpTxt4);
        popTxt5 = (TextView) view
                .findViewById(R.id.PopUpTxt5);
        popTxt6 = (TextView) view
                .findViewById(R.id.PopUpTxt6);
        popTxt7 = (TextView) view
                .findViewById(R.id.PopUpTxt7);
        popTxt8 = (TextView) view
                .findViewById(R.id.PopUpTxt8);
        popCancel = (TextView) view
                .findViewById(R.id.PopUpCancelTxt);
        popView1 = view
                .findViewById(R.id.PopUpUploaderDividerView1);
        popView2 = view
                .findViewById(R.id.PopUpUploaderDividerView2);
        popView3 = view
                .findViewById(R.id.PopUpUploaderDividerView3);
        popView4 = view
                .findViewById(R.id.PopUpUploaderDividerView4);
        popView5 = view
                .findViewById(R.id.PopUpUploaderDividerView5);
        popView6 = view
                .findViewById(R.id.PopUpUploaderDividerView6);
        popView7 = view
                .findViewById(R.id.PopUpUploaderDividerView7);
        /*EditPromotion*/
        popTxtpromotion = (TextView) view
                .findViewById(R.id.PopUptext_promotion);
        popViewpromotion = view
                .findViewById(R.id.PopUp_promotion);
        /*Block*/
        textviewblock = (TextView) view
                .findViewById(R.id.textviewblock);
        viewblock = view
                .findViewById(R.id.viewblock);

        // This overlay is the only view a like animates outside the list rows; likeRunnable and
        // the colour code switch its drawable.
        CustomWall_MediaImageLike = (ImageView) view.findViewById(R.id.CustomWall_MediaImageLike);

        /*menu*/
        menuLabelsRight = (FloatingActionMenu) view.findViewById(R.id.menu_labels_right);
        fab1 = (FloatingActionButton) view.findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) view.findViewById(R.id.fab2);
        fab3 = (FloatingActionButton) view.findViewById(R.id.fab3);
        fab4 = (FloatingActionButton) view.findViewById(R.id.fab4);
        fab5 = (FloatingActionButton) view.findViewById(R.id.fab5);

        // The right-hand fab menu is the only entry added to the menus list.
        menus.add(menuLabelsRight);

        // The static field is published here, once the views it leads to exist.
        profileFragment = this;

        return view;
    }

    /**
     * Reads the target and table arguments, wires the scroll, sheet, refresh and fab listeners,
     * and starts the first load. getArguments() must be non-null, and it must hold the target and
     * table keys.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shared header is hidden at once, and again after the listeners are set, so the
        // profile opens with it collapsed.
        Master_.scrolling.hide(0);
        target_ = getArguments().getLong(
                GlobalConstants.getArguments_target);
        table_ = getArguments().getInt(GlobalConstants.getArguments_table);
        // Passes each scroll on to the shared scrolling helper, then hides the helper when the
        // list is back at its top edge.
        listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // The visible count is the distance between the first and last visible positions;
                // for example, first 3 and last 7 give 4.
                int visibleItemCount = Math.abs(firstVisibleItem - layoutManager.findLastVisibleItemPosition());
                int totalItemCount = recyclerView.getAdapter().getItemCount();

                Master_.scrolling.onScroll1(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);

                // At the top, the helper is hidden only when the first child's top is exactly 0,
                // that is, fully scrolled up. A missing child counts as an offset of 0.
                if (firstVisibleItem == 0) {
                    View v = listview.getChildAt(0);
                    int offset = (v == null) ? 0 : v.getTop();
                    if (offset == 0) {
                        Master_.scrolling.hide(0);
                    }
                } else if (totalItemCount - visibleItemCount == firstVisibleItem) {
                    View v = listview.getChildAt(totalItemCount - 1);
                    int offset = (v == null) ? 0 : v.getTop();
                    if (offset == 0) {
                        Master_.scrolling.hide(0);
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // mActivity is already set here because onAttach runs first. The layout manager must exist
        // before any adapter, because the save and restore steps read its state.
        mLayoutManager = new MyCustomLayoutManager(mActivity);
        listview.setLayoutManager(mLayoutManager);

        // Maps the table code to the endpoint prefix. Table 0 uses the raw path from the Text
        // argument; the load response then supplies the real table and id, and this mapping is
        // repeated in JsonObjectOnSuccess.
        if (table_ == 1) {
            Http_Type = "profile/";
        } else if (table_ == 3) {
            Http_Type = "group/";
        } else if (table_ == 2) {
            Http_Type = "page/";
        } else if (table_ == 4) {
            Http_Type = "event/";
        } else if (table_ == 0) {
            Http_Type = getArguments().getString(
                    GlobalConstants.getArguments_Text_);
        }
        // Cancel hides the sheet and clears the optional rows 3 to 6, their dividers, and the
        // promotion and block rows, so the next menu starts from fewer visible rows.
        popCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                textviewblock.setVisibility(View.GONE);
                viewblock.setVisibility(View.GONE);
            }
        });
        // Tapping the dimmed area hides the sheet the same way, but does not touch the promotion
        // row; both menus hide every row again when they open.
        popUpRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                popTxt3.setVisibility(View.GONE);
                popTxt4.setVisibility(View.GONE);
                popTxt5.setVisibility(View.GONE);
                popTxt6.setVisibility(View.GONE);
                popView3.setVisibility(View.GONE);
                popView4.setVisibility(View.GONE);
                popView5.setVisibility(View.GONE);
                textviewblock.setVisibility(View.GONE);
                viewblock.setVisibility(View.GONE);
            }
        });

        // The fab menu and the blocked-or-deleted panel stay hidden until a load decides what to
        // show, which also keeps the fabs from reading ProfileActivityItems before it exists.
        menuLabelsRight.setVisibility(View.GONE);
        blockedorDeleted.setVisibility(View.GONE);
        Master_.scrolling.hide(0);
        // Tag 0 asks for a cache-enabled load. Its cached copy may reach GetCache_db before the
        // network reply arrives.
        ProfileConnection(0);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(
                android.R.color.holo_red_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // The spinner keeps running until JsonObjectOnSuccess handles tag 0 or 1, whether the
        // entity is found or is the 404 case.
        swipeLayout.setRefreshing(true);

        // Each upload fab copies the entity's admin flag, rand and name into GlobalConstants for
        // the upload screen, then opens it for this table and target. ProfileActivityItems must
        // already hold index 0, which is the case because the menu is shown only after a load.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuLabelsRight.close(true);
                GlobalConstants.isAdminToUpload = ProfileActivityItems.get(0).isAdmin;
                GlobalConstants.uploadRand = ProfileActivityItems.get(0).rand;
                GlobalConstants.shareName = ProfileActivityItems.get(0).name;
                Master_.master.open_(types.UploadText, table_, target_, null, "");
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuLabelsRight.close(true);
                GlobalConstants.isAdminToUpload = ProfileActivityItems.get(0).isAdmin;
                GlobalConstants.uploadRand = ProfileActivityItems.get(0).rand;
                GlobalConstants.shareName = ProfileActivityItems.get(0).name;
                Master_.master.open_(types.UploadImages, table_, target_, null, "");
            }
        });

        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuLabelsRight.close(true);
                GlobalConstants.isAdminToUpload = ProfileActivityItems.get(0).isAdmin;
                GlobalConstants.uploadRand = ProfileActivityItems.get(0).rand;
                GlobalConstants.shareName = ProfileActivityItems.get(0).name;
                Master_.master.open_(types.UploadAudio, table_, target_, null, "");
            }
        });

        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuLabelsRight.close(true);
                GlobalConstants.isAdminToUpload = ProfileActivityItems.get(0).isAdmin;
                GlobalConstants.uploadRand = ProfileActivityItems.get(0).rand;
                GlobalConstants.shareName = ProfileActivityItems.get(0).name;
                Master_.master.open_(types.UploadVideos, table_, target_, null, "");
            }
        });

        // The question fab sets Askfrom to 1 and records the entity id as a string before it opens
        // the ask screen, which takes no table or target of its own.
        fab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuLabelsRight.close(true);
                GlobalConstants.Askfrom = 1;
                GlobalConstants.profile_ask_id = ProfileActivityItems.get(0).id + "";
                Master_.master.open_(types.askuploader, 0, 0, null, "");
            }
        });
    }

    /**
     * Builds the full-load request. filter and topOnly are always sent, and length only for
     * filters 6 and 16; filter_post 6, for example, sends filter=6, topOnly and length. Tag 0 is
     * the initial or reload request and tag 1 a refresh, and both end in JsonObjectOnSuccess.
     */
    private void ProfileConnection(int tag) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("filter", String.valueOf(filter_post));
        paramMap.put("topOnly", String.valueOf(GlobalConstants.topOnly));
        if (filter_post == 6 || filter_post == 16) {
            paramMap.put("length", String.valueOf(GlobalConstants.lengthFilter));
        }
        // For table 0 the prefix is already a complete path, so target_ would corrupt it; once a
        // response resolves table_, later loads take the else branch.
        if (table_ == 0) {
            Master_.HTTP.get_with_cache(Http_Type, paramMap, this, tag, mActivity);
        } else {
            Master_.HTTP.get_with_cache(Http_Type + target_, paramMap, this, tag, mActivity);
        }
    }

    /**
     * Recolours the sheet: dividers get color9 and text gets the current ColorPicker_int. It must
     * run after the theme colours are switched, so the sheet matches the entity's colour.
     */
    private void upDateColor() {
        popView1.setBackgroundColor(GlobalConstants.color9);
        popView2.setBackgroundColor(GlobalConstants.color9);
        popView3.setBackgroundColor(GlobalConstants.color9);
        popView4.setBackgroundColor(GlobalConstants.color9);
        popView5.setBackgroundColor(GlobalConstants.color9);
        popView6.setBackgroundColor(GlobalConstants.color9);
        popView7.setBackgroundColor(GlobalConstants.color9);

        popTxtpromotion.setTextColor(GlobalConstants.ColorPicker_int);
        popViewpromotion.setBackgroundColor(GlobalConstants.color9);

        textviewblock.setTextColor(GlobalConstants.ColorPicker_int);
        viewblock.setBackgroundColor(GlobalConstants.color9);

        popTxt1.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt2.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt3.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt4.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt5.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt6.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt7.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt8.setTextColor(GlobalConstants.ColorPicker_int);
        popCancel.setTextColor(GlobalConstants.ColorPicker_int);
    }

    /**
     * Entry point for JSON replies. Every reply sets netFlag, so a cache copy that arrives later
     * is ignored. Tags 16 and 15 are upload results, and all other tags are handed to
     * JsonObjectOnSuccess.
     */
    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        netFlag = true;

        // Audio cover upload. The new storage id and rand go into the post at position, which
        // onClickMideaSettings set when that post's menu was opened. A missing key leaves the
        // cover fields partly or fully unchanged.
        if (tag == 16) {
            try {
                postItems.get(position).cover = response.getLong("stId");
                postItems.get(position).coverRand = response.getLong("stRand");
            } catch (JSONException e2) {
            }
            // The scroll state is captured before notifyDataSetChanged and applied again
            // afterwards, so the redraw keeps the user's place. The same pattern repeats after
            // every adapter refresh in this class.
            mBundleRecyclerViewState = new Bundle();
            Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
            mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);
            AdapterProfile.notifyDataSetChanged();
            if (mBundleRecyclerViewState != null) {
                Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
                listview.getLayoutManager().onRestoreInstanceState(listState1);
            }
        } else if (tag == 15) {
            // Profile or cover photo upload. The wall is refreshed with tag 1 so the new image
            // shows, and the returned rand replaces USER_RAND.
            Master_.scrolling.hide(0);
            ProfileConnection(1);
            try {
                GlobalConstants.USER_RAND = response.getLong("stRand");
            } catch (JSONException e) {
            }
        } else {
            JsonObjectOnSuccess(response, tag);
        }
    }

    /**
     * Handles tag 10 (like counts), tags 0 and 1 (full loads) and tag 2 (the next page).
     * GetCache_db also calls it with tag 0 for cached data. Any other tag passes through with no
     * effect.
     */
    private void JsonObjectOnSuccess(JSONObject response, int tag) {
        if (tag == 10) {
            try {
                // whoLike.c becomes the like count and whoLike.d the dislike count. A missing key
                // stops the remaining assignments at that point, but the list is still redrawn.
                postItems.get(likePosition).iLike = response.getInt("iLike");
                postItems.get(likePosition).likesNum = response.getJSONObject("whoLike").getInt("c");
                postItems.get(likePosition).dislikesNum = response.getJSONObject("whoLike").getInt("d");
                postItems.get(likePosition).iDLike = response.getInt("iDLike");
            } catch (JSONException e1) {
            }
            if (AdapterProfile != null) {
                mBundleRecyclerViewState = new Bundle();
                Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
                mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);
                AdapterProfile.notifyDataSetChanged();
                if (mBundleRecyclerViewState != null) {
                    Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
                    listview.getLayoutManager().onRestoreInstanceState(listState1);
                }
            }
        }

        // 't' and 'id' are read first. A 't' of "404" means the entity is blocked or deleted, and
        // for table 0 these two fields give the real table and id. A missing key leaves an empty
        // string.
        if (tag == 0 || tag == 1) {
            String tableType = "", targetId = "";
            try {
                if (response.has("t")) {
                    tableType = response.getString("t");
                }
                if (response.has("id")) {
                    targetId = response.getString("id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!tableType.equals("404")) {
                blockedorDeleted.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                // ProfileActivityItems is rebuilt from this response, and index 0 is then read
                // right away for the colour, the name and the permissions.
                ProfileActivityItems = JsonDecoding
                        .install_JSON_Profile(mActivity, response);
                // A colour other than -1 replaces the app theme only while this fragment is
                // active. The previous ColorPicker_int is kept in profilecolor, and the ten-colour
                // palette and the host's colours are rebuilt from the new one.
                my_color = ProfileActivityItems.get(0).clr;
                if (my_color != -1 && activeStatus) {
                    GlobalConstants.profilecolor = GlobalConstants.ColorPicker_int;
                    GlobalConstants.ColorPicker_int = PublicMethods.convertColor(my_color);
                    PublicMethods.setThe10Colors();
                    Master_.master.ChangeColorprofile(mActivity);
                    CustomWall_MediaImageLike.setImageDrawable(GlobalConstants.like0);
                } else {
                    CustomWall_MediaImageLike.setImageDrawable(GlobalConstants.like0);
                }

                // This must come after the palette switch above, so the sheet uses the entity's
                // colours.
                upDateColor();
                menuLabelsRight.setClosedOnTouchOutside(true);

                popViewpromotion.setBackgroundColor(GlobalConstants.color9);
                popTxtpromotion.setTextColor(GlobalConstants.ColorPicker_int);

                // The fab icons are tinted again with palette colour 0, because the palette may
                // have just changed. The results are stored in GlobalConstants for later reuse.
                GlobalConstants.photo24 = PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.photo24), Clr.getColor(0));
                GlobalConstants.status24 = PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.status24), Clr.getColor(0));
                GlobalConstants.video24 = PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.video24), Clr.getColor(0));
                GlobalConstants.sound24 = PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.sound24), Clr.getColor(0));
                GlobalConstants.ask24 = PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.qus24), Clr.getColor(0));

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

                // Hands the fab menu to the shared scrolling helper, which shows and hides it
                // together with the header.
                Master_.scrolling.setFooter(menuLabelsRight);

                menuLabelsRight.setMenuButtonColorNormal(Clr.getColor(0));
                menuLabelsRight.setMenuButtonColorPressed(Clr.getColor(0));
                menuLabelsRight.setMenuButtonColorRipple(Clr.getColor(0));

                listview.setBackgroundColor(Clr.getColor(0));

                // The title changes only on a successful load; the 404 branch keeps the previous
                // title.
                topTitle = ProfileActivityItems.get(0).name;
                setTitle();

                // Posts come from the response's 'wall' array. This replaces the whole list, so
                // pages appended earlier are dropped on each full load.
                postItems = JsonDecoding.install_JSON_WallPost(mActivity,
                        response, "wall");

                // Resolving table 0: after this step table_ and target_ hold the real entity, so
                // paging, the menus and later loads use the typed prefix. Integer.parseInt throws
                // when 't' was missing and tableType is still empty.
                if (table_ == 0) {
                    table_ = Integer.parseInt(tableType);
                    target_ = Long.parseLong(targetId);
                    if (table_ == 1) {
                        Http_Type = "profile/";
                    } else if (table_ == 3) {
                        Http_Type = "group/";
                    } else if (table_ == 2) {
                        Http_Type = "page/";
                    } else if (table_ == 4) {
                        Http_Type = "event/";
                    }
                }

                // Must come after postItems is replaced, so the placeholder is always at index 0
                // of the new list.
                Add_0ToList();

                // Profile: the user's own profile keeps all five fabs. canPost 0 leaves only the
                // question fab, and any other canPost leaves status and question.
                if (table_ == 1) {// Personl
                    if (ProfileActivityItems.get(0).id == GlobalConstants.USER_ID) {
                        menuLabelsRight.setVisibility(View.VISIBLE);
                        menuLabelsRight.close(true);

                    } else if (ProfileActivityItems.get(0).canPost == 0) {
                        fab1.setVisibility(View.GONE);
                        fab2.setVisibility(View.GONE);
                        fab3.setVisibility(View.GONE);
                        fab4.setVisibility(View.GONE);
                        menuLabelsRight.setVisibility(View.VISIBLE);
                        menuLabelsRight.close(true);
                    } else {
                        fab2.setVisibility(View.GONE);
                        fab3.setVisibility(View.GONE);
                        fab4.setVisibility(View.GONE);
                        menuLabelsRight.setVisibility(View.VISIBLE);
                        menuLabelsRight.close(true);
                    }

                } else if (table_ == 2) {// Page
                    if (ProfileActivityItems.get(0).isAdmin == 1) {
                        fab5.setVisibility(View.GONE);
                        menuLabelsRight.setVisibility(View.VISIBLE);
                        menuLabelsRight.close(true);
                    } else {
                        fab1.setVisibility(View.GONE);
                        fab2.setVisibility(View.GONE);
                        fab3.setVisibility(View.GONE);
                        fab4.setVisibility(View.GONE);
                        fab5.setVisibility(View.GONE);
                        menuLabelsRight.setVisibility(View.GONE);
                        menuLabelsRight.close(true);
                    }
                } else if (table_ == 3) {// Group
                    if (ProfileActivityItems.get(0).memberType == 0) {
                        fab1.setVisibility(View.GONE);
                        fab2.setVisibility(View.GONE);
                        fab3.setVisibility(View.GONE);
                        fab4.setVisibility(View.GONE);
                        fab5.setVisibility(View.GONE);
                        menuLabelsRight.setVisibility(View.GONE);
                        menuLabelsRight.close(true);

                    } else if (ProfileActivityItems.get(0).memberType == 1) {
                        fab5.setVisibility(View.GONE);
                        menuLabelsRight.setVisibility(View.VISIBLE);
                        menuLabelsRight.close(true);
                    } else if (ProfileActivityItems.get(0).memberType == 2) {
                        fab5.setVisibility(View.GONE);
                        menuLabelsRight.setVisibility(View.VISIBLE);
                        menuLabelsRight.close(true);

                    } else if (ProfileActivityItems.get(0).memberType == 3) {
                        fab1.setVisibility(View.GONE);
                        fab2.setVisibility(View.GONE);
                        fab3.setVisibility(View.GONE);
                        fab4.setVisibility(View.GONE);
                        fab5.setVisibility(View.GONE);
                        menuLabelsRight.setVisibility(View.GONE);
                        menuLabelsRight.close(true);
                    }
                }

                // A canask of "0" removes the question fab whatever the table, and the field must
                // be non-null here.
                if (ProfileActivityItems.get(0).canask.equals("0")) {
                    fab5.setVisibility(View.GONE);
                }

                // incase of group requests
                if (response.has("requests")) {
                    groupRequestItems = null;
                    try {
                        JSONArray jsonArray = response
                                .getJSONArray("requests");
                        if (jsonArray.get(0) != null) {
                            groupRequestItems = JsonDecoding
                                    .installJSONGroupRequests(mActivity,
                                            jsonArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                menuLabelsRight.close(true);

                // The adapter is built with the table and target that hold at this point, which
                // for table 0 are the resolved values.
                if (AdapterProfile == null) {
                    AdapterProfile = new ProfileCustomWall(mActivity,
                            R.layout.items_profile_wallcustom, target_, table_,
                            this, groupRequestItems, listview);
                }

                // restart gives the adapter the fresh lists on each load, and the listener is set
                // again every time.
                AdapterProfile.restart(postItems, ProfileActivityItems);
                AdapterProfile.setListener(this);

                // setAdapter resets the scroll position, so the saved state is applied again right
                // after and a refresh does not jump back to the top.
                mBundleRecyclerViewState = new Bundle();
                Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
                mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);
                listview.setAdapter(AdapterProfile);
                if (mBundleRecyclerViewState != null) {
                    Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
                    listview.getLayoutManager().onRestoreInstanceState(listState1);
                }

                // Stops the spinner started in onActivityCreated or by pull-to-refresh. The 404
                // branch below stops it as well.
                swipeLayout.setRefreshing(false);

            } else {
                // Blocked or deleted: the list is swapped for the error panel, which shakes to
                // draw attention. The fab menu stays as it was.
                blockedorDeleted.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                YoYo.with(Techniques.Shake).playOn(blockedorDeleted);
            }
        }

        // Next page: posts from 'data' are appended to the current list. The paging lock is
        // released only when the page is non-empty, so after an empty page loadMoreWall does
        // nothing until relatedLoading is cleared again.
        if (tag == 2) {
            List<Items_WallPost> PostItemsUpDateSecondWallList = JsonDecoding
                    .install_JSON_WallPost(mActivity, response, "data");
            postItems.addAll(PostItemsUpDateSecondWallList);

            JSONArray json = null;
            try {
                json = response.getJSONArray("data");
            } catch (JSONException e) {
            }
            if (json.length() > 0) {
                relatedLoading = false;
            }
            mBundleRecyclerViewState = new Bundle();
            Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
            mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);
            AdapterProfile.notifyDataSetChanged();
            if (mBundleRecyclerViewState != null) {
                Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
                listview.getLayoutManager().onRestoreInstanceState(listState1);
            }
        }
    }

    /**
     * Array replies are not used by this screen.
     */
    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
    }

    /**
     * String replies. Tag -1 follows friend, like, join, block and similar actions: it refreshes
     * the shared list and fetches the entity again, without the cache, under tag 0. Tag 7 follows
     * a post delete and reloads through ProfileConnection with the current filter.
     */
    @Override
    public void StringOnSuccess(String response, int tag) {
        if (tag == -1) {
            Master_.flist.update();
            HashMap<String, String> paramMap = new HashMap<>();
            Master_.HTTP.get_(Http_Type + target_, paramMap, this, 0);
        }
        if (tag == 7) {// delet post
            ProfileConnection(0);
        }
    }

    /**
     * Inserts a blank post with eid 0 at index 0, so the real posts start at index 1.
     */
    private void Add_0ToList() {
        Items_WallPost items_ = new Items_WallPost();
        items_.eid = 0;
        postItems.add(0, items_);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Same logic as the RecyclerView listener set in onActivityCreated, for AbsListView callbacks;
     * it reports through onScroll instead of onScroll1.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        Master_.scrolling.onScroll(view, firstVisibleItem,
                visibleItemCount, totalItemCount);

        if (firstVisibleItem == 0) {
            View v = listview.getChildAt(0);
            int offset = (v == null) ? 0 : v.getTop();
            if (offset == 0) {
                Master_.scrolling.hide(0);
            }

        } else if (totalItemCount - visibleItemCount == firstVisibleItem) {
            View v = listview.getChildAt(totalItemCount - 1);
            int offset = (v == null) ? 0 : v.getTop();
            if (offset == 0) {
                Master_.scrolling.hide(0);
            }
        }
    }

    // customwall
    @Override
    public void onPostUserImageShare(View v, int position) {
        // Opens the profile of the user linked in the post, using link_ut as the table and
        // link_uid as the id.
        Items_WallPost itemWall = postItems.get(position);
        Master_.master.open_(types.profile, itemWall.link_ut,
                itemWall.link_uid, null, null);
    }

    /**
     * Acts on the entity linked inside a post. A linked profile (link_ut 1) with utype 5 gets a
     * friend request, and a linked page (link_ut 2) with utype 0 gets a like. utype is set to 1 at
     * once so the button changes before the tag -1 reply triggers a fresh load.
     */
    @Override
    public void onShareFriendShip(View v, int position) {
        Items_WallPost itemWall = postItems.get(position);
        String Url = "";
        if (itemWall.link_ut == 1 && itemWall.utype == 5) { // profile//people
            Url = "profileAddFriend/req";
        } else if (itemWall.link_ut == 2 && itemWall.utype == 0) {
            Url = "page/like";
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", String.valueOf(itemWall.link_uid));
        Master_.HTTP.get_(Url, paramMap, this, -1);
        itemWall.utype = 1;
        if (AdapterProfile != null) {
            mBundleRecyclerViewState = new Bundle();
            Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
            mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);
            AdapterProfile.notifyDataSetChanged();
            if (mBundleRecyclerViewState != null) {
                Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
                listview.getLayoutManager().onRestoreInstanceState(listState1);
            }
        }
    }

    @Override
    public void OnClickPostUser(View v, int position) {

        // For ad posts (isadd 1), the click is first reported as action "7" to ads/click, and then
        // the author's profile opens from ut and uid.
        Items_WallPost wall_ = postItems.get(position);
        if (wall_.isadd == 1) {
            clicked("" + wall_.add_id, "7");
        }
        Master_.master.open_(types.profile, postItems.get(position).ut,
                postItems.get(position).uid, null, null);
    }

    /**
     * A like targets the linked item when the post shares one (link_target set and Tag 0), sent as
     * table 9; otherwise it uses the post's own target and type. For example, link_target 42 with
     * Tag 0 sends t=9 and target=42.
     */
    @Override
    public void onLikeClicked(View v, int position) {
        TextView LikeText = (TextView) v.findViewById(R.id.LikeBar_LikeString);
        long Target_Like;
        int Table_Like;
        if (postItems.get(position).link_target != 0
                && postItems.get(position).Tag == 0) {
            Target_Like = postItems.get(position).link_target;
            Table_Like = 9;
        } else {
            Target_Like = postItems.get(position).target;
            Table_Like = postItems.get(position).t;
        }
        // Recorded before the request, so the tag 10 reply knows which post to update.
        likePosition = position;
        // Not liked yet: the label is highlighted, an ad reports action "0", like/add is sent with
        // tag 10, and the large overlay plays. likeRunnable zooms the overlay out 1500 ms later.
        if (postItems.get(position).iLike == 0) {
            PublicMethods.redText(v, LikeText);
            LikeText.setTypeface(null, Typeface.BOLD);
            Items_WallPost wall_ = postItems.get(position);
            if (wall_.isadd == 1) {
                clicked("" + wall_.add_id, "0");
            }
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(Table_Like));
            paramMap.put("target", String.valueOf(Target_Like));
            Master_.HTTP.get_("like/add", paramMap, this, 10);

            //Big Like
            CustomWall_MediaImageLike.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).playOn(CustomWall_MediaImageLike);
            CustomWall_MediaImageLike.postDelayed(likeRunnable, 1500);

        } else if (postItems.get(position).iLike == 1) {
            LikeText.setTextColor(Color.BLACK);
            LikeText.setTypeface(null, Typeface.NORMAL);
            Items_WallPost wall_ = postItems.get(position);
            if (wall_.isadd == 1) {
                clicked("" + wall_.add_id, "1");
            }
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(Table_Like));
            paramMap.put("target", String.valueOf(Target_Like));
            Master_.HTTP.get_("like/remove", paramMap, this, 10);
        }

        // The counts change only when the tag 10 reply updates the item; this refresh only redraws
        // the label styles while keeping the scroll position.
        mBundleRecyclerViewState = new Bundle();
        Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
        mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);
        AdapterProfile.notifyDataSetChanged();
        if (mBundleRecyclerViewState != null) {
            Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
            listview.getLayoutManager().onRestoreInstanceState(listState1);
        }
    }

    @Override
    public void onShareClicked(View v, int position) {

        // Sharing depends on the type. Type 11 shares target and text. Any type but 8 shares eid
        // plus "storage.storageRand", also putting the description in SharedText. Type 8 shares
        // eid and text.
        if (postItems.get(position).t == 11) {
            Master_.master.open_(types.share_post, postItems.get(position).t,
                    postItems.get(position).target, null,
                    postItems.get(position).text);

        } else if (postItems.get(position).t != 8) {
            // Only this middle branch reports the ad action "3".
            Items_WallPost wall_ = postItems.get(position);
            if (wall_.isadd == 1) {
                clicked("" + wall_.add_id, "3");
            }
            Master_.master.open_(types.share_post, postItems.get(position).t,
                    postItems.get(position).eid, null,
                    postItems.get(position).storage + "."
                            + postItems.get(position).storageRand);
            GlobalConstants.SharedText = postItems.get(position).description;
        } else {
            Master_.master.open_(types.share_post, postItems.get(position).t,
                    postItems.get(position).eid, null,
                    postItems.get(position).text);

        }
    }

    @Override
    public void onPostDescriptionReadMore(View v, int position) {
        // For ads, the tap is reported as action "4" before the post opens.
        Items_WallPost wall_ = postItems.get(position);
        if (wall_.isadd == 1) {
            clicked("" + wall_.add_id, "4");
        }
        // A linked item (link_target set, Tag 0) that is not itself a profile, page, group or
        // event opens as media of table 9 through its link_target; every other post is routed by
        // its own type.
        if (!(wall_.link_target != 0 && wall_.Tag == 0
                && wall_.t != 1 && wall_.t != 2 && wall_.t != 3 && wall_.t != 4)) {
            // Types 5, 6, 7, 16 and 8 open the media viewer by eid, and types 1 to 4 open a
            // profile-type screen.
            if (wall_.t == 5
                    || wall_.t == 6
                    || wall_.t == 7
                    || wall_.t == 16
                    || wall_.t == 8) {
                Master_.master.open_(types.Media, wall_.t, wall_.eid, wall_, "");
            } else if (wall_.t == 1
                    || wall_.t == 2
                    || wall_.t == 3
                    || wall_.t == 4) {
                Master_.master.open_(types.profile, wall_.t, wall_.eid, wall_, null);
            } else if (wall_.t == 12
                    || wall_.t == 15
                    || wall_.t == 18
                    || wall_.t == 17) {
                // Types 12, 15, 18 and 17 open a folder view by eid, and type 11 opens as media by
                // target. Any other type does nothing.
                Master_.master.open_(types.FolderShow, 0, wall_.eid, wall_.t, null, null);
            } else if (wall_.t == 11) {
                Master_.master.open_(types.Media, wall_.t, wall_.target, wall_, "");
            }

        } else {
            Master_.master.open_(types.Media, 9, wall_.link_target, wall_, "");
        }
    }

    @Override
    public void onLikeNumberClicked(View v, int position) {
        // The likers list opens only when there is at least one like. Linked items use table 9
        // with link_target, questions (type 35) use target, and all other posts use their type and
        // eid.
        if (postItems.get(position).likesNum > 0)
            if (postItems.get(position).link_target == 0) {
                if (postItems.get(position).t == 35) {
                    Master_.master.open_(types.Likes, 35,
                            postItems.get(position).target, null, null);
                } else {
                    Master_.master.open_(types.Likes,
                            postItems.get(position).t,
                            postItems.get(position).eid, null, null);
                }
            } else {
                Master_.master.open_(types.Likes, 9,
                        postItems.get(position).link_target, null, null);
            }
    }

    @Override
    public void onTextViewPhotoClicked(View v, long ProfileId, int position) {
        // Opens the folder view of the shown entity with folder code 12; the three taps below pass
        // 18, 15 and 17.
        Master_.master.open_(types.Folder, table_, ProfileId,
                12, null, "");

    }

    @Override
    public void onTextViewAudioClicked(View v, long ProfileId, int position) {
        Master_.master.open_(types.Folder, table_, ProfileId,
                18, null, "");

    }

    @Override
    public void onTextViewVedioClicked(View v, long ProfileId, int position) {
        Master_.master.open_(types.Folder, table_, ProfileId,
                15, null, "");

    }

    @Override
    public void onTextViewBlogClicked(View v, long ProfileId, int table) {
        Master_.master.open_(types.Folder, table_, ProfileId, 17, null, "");

    }

    @Override
    public void onSendMesgesClicked(View v, long ProfileId) {
        // When lock is 1, this opens a chat with the given id, titled with the entity's name;
        // otherwise it opens the general message screen.
        if (GlobalConstants.lock == 1) {
            Master_.master.open_(types.chat, 0, ProfileId, null,
                    ProfileActivityItems.get(0).name);
        } else {
            Master_.master.open_(types.Message, 0, 0, null, "");
        }
    }

    /**
     * Chooses the endpoint by table and relation. Profile: relation 5 sends a request and 3
     * accepts one. Page: like. Group: join. Event: relation 0, 1 or 2 sends response 1, 2 or 3.
     * The reply comes back as tag -1, which reloads the entity.
     */
    @Override
    public void onAddFriendClicked(View v, long ProfileId, int table,
                                   int Relation) {
        String Url = "";
        if (table == 1) {
            if (Relation == 5) {// stanger
                Url = "profileAddFriend/req";
            } else if (Relation == 3) {// frind ship waitin you to accept//
                Url = "profileAddFriend/yes";
            }
        } else if (table == 2) {
            Url = "page/like";
        } else if (table == 3) {
            Url = "group/join";
        } else if (table == 4) {
            if (Relation == 0) {// inInvite
                Url = "event/response/1";
            } else if (Relation == 1) {
                Url = "event/response/2";
            } else if (Relation == 2) {
                Url = "event/response/3";
            }
        }
        // A page is marked as liked locally right away, so the button changes before the reload.
        if (table == 2) {
            ProfileActivityItems.get(0).isLike = 1;
            if (AdapterProfile != null) {
                mBundleRecyclerViewState = new Bundle();
                Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
                mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);
                AdapterProfile.notifyDataSetChanged();
                if (mBundleRecyclerViewState != null) {
                    Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
                    listview.getLayoutManager().onRestoreInstanceState(listState1);
                }
            }
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", String.valueOf(ProfileId));
        Master_.HTTP.get_(Url, paramMap, this, -1);
    }

    @Override
    public void onMedia(View v, int postion) {

        // The index comes from the adapter, like every other handler here.
        Items_WallPost wall_ = null;
        try {
            wall_ = postItems.get(postion);
        } catch (Exception e) {

        }

        // For ads, opening the media is reported as action "4".
        if (wall_.isadd == 1) {
            clicked("" + wall_.add_id, "4");
        }

        // Linked items that are not profile-type open as media of table 9, except type 16, which
        // opens by its own eid. Other posts are routed by their type to media, profile or folder
        // screens.
        if (wall_.link_target != 0 && wall_.Tag == 0
                && wall_.t != 1 && wall_.t != 2 && wall_.t != 3 && wall_.t != 4) {
            if (wall_.t == 5) {
                Master_.master.open_(types.Media,
                        9, wall_.link_target, wall_, "");

            } else if (wall_.t == 16) {
                Master_.master.open_(types.Media,
                        wall_.t, wall_.eid, wall_, "");

            } else {
                Master_.master.open_(types.Media,
                        9, wall_.link_target, wall_, "");
            }

        } else {
            if (wall_.t == 5) {
                Master_.master.open_(types.Media,
                        wall_.t, wall_.eid, wall_, "");

            } else if (wall_.t == 16) {
                Master_.master.open_(types.Media,
                        wall_.t, wall_.eid, wall_, "");

            } else if (wall_.t == 8
                    || wall_.t == 7) {
                Master_.master.open_(types.Media,
                        wall_.t, wall_.eid, wall_, "");
            } else if (wall_.t == 1
                    || wall_.t == 2
                    || wall_.t == 3
                    || wall_.t == 4) {
                Master_.master.open_(types.profile, wall_.t, wall_.eid, wall_, null);
            } else if (wall_.t == 12
                    || wall_.t == 15
                    || wall_.t == 18
                    || wall_.t == 17) {
                Master_.master.open_(types.FolderShow, 0, wall_.eid, wall_.t, wall_, null);
            }
        }
        // These checks run after the routing above, so a type 6 post also reaches this block. Type
        // 11 opens href in the browser. Type 6 plays a trimmed tube value longer than one
        // character in the youtube fragment, and otherwise plays the mp4 built from storage and
        // rand; for example, storage 12 and rand 34 give server_file + "6/l/12.34.mp4".
        if (wall_.t == 11) {//href
            Master_.master.open_broweser(wall_.href);
        } else if (wall_.t == 6) {

            if (wall_.tube != null && wall_.tube.trim().length() > 1) {
                Master_.master.open_(types.youtubefragment, 0, 0, null,
                        wall_.tube);
            } else {
                Master_.master.open_(types.Videofragment, 0, 0, null,
                        GlobalConstants.server_file + "6/l/" + wall_.storage + "."
                                + wall_.storageRand + ".mp4");
            }
        }
    }

    @Override
    public void onSuggestFriendClicked(View v, int position) {
        // Opens suggestions for the shown entity.
        Master_.master.open_(types.Suggest, table_, target_, null, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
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
        // Cached copy of the tag 0 load. It is applied only when no network reply has arrived yet,
        // so it never overwrites fresh data. Bad JSON is logged and ignored.
        if (!netFlag && tag == 0) {
            if (Value != null) {
                try {
                    JSONObject obj = new JSONObject(Value);
                    JsonObjectOnSuccess(obj, tag);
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

    @Override
    public void OnClicklinkTitle(View v, int position) {
        // Only type 11 link posts react, opening href in the in-app browser.
        if (postItems.get(position).t == 11) {
            Items_WallPost wall_ = postItems.get(position);
            Master_.master.open_broweser(wall_.href);
        }
    }

    @Override
    public void OnClickinstall(View v, int position) {
        // Unlike the title and description taps, this passes href to the system through an
        // ACTION_VIEW intent.
        if (postItems.get(position).t == 11) {
            Items_WallPost wall_ = postItems.get(position);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(wall_.href));
            startActivity(browserIntent);
        }

    }

    @Override
    public void Onvideoview(View v, int position) {
        // Floating bubble player. Any bubble already showing is recycled first, so only one plays
        // at a time. A tube value uses the youtube bubble; otherwise the mp4 URL is played and
        // also kept in videourl. Audio posts (type 16) open the media viewer instead.
        Items_WallPost wall_ = postItems.get(position);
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
                        + "6/l/" + wall_.storage + "."
                        + wall_.storageRand + ".mp4");
                GlobalConstants.videourl = GlobalConstants.server_file
                        + "6/l/" + wall_.storage + "."
                        + wall_.storageRand + ".mp4";
            }
        }else if(wall_.t == 16){
            Master_.master.open_(types.Media,wall_.t,wall_.eid,wall_, "");
        }

    }

    @Override
    public void OnClickLinkDescprtion(View v, int position) {
        if (postItems.get(position).t == 11) {
            Items_WallPost wall_ = postItems.get(position);
            Master_.master.open_broweser(wall_.href);
        }
    }

    @Override
    public void OnClicksponserby(View v, int position) {
        // Sponsor tap: an ad reports action "10", then the advertiser's profile opens as table 1
        // with add_uid.
        Items_WallPost wall_ = postItems.get(position);
        if (wall_.isadd == 1) {
            clicked("" + wall_.add_id, "10");
        }
        Master_.master.open_(types.profile, 1, wall_.add_uid, null, null);
    }

    @Override
    public void OnClicklike_add(View v, int position) {


        // Ad follow button. An author with ut 1 gets a friend request (ad action "6"), and ut 2
        // gets a page like (ad action "5"). add_utype is set to 1 so the button changes before the
        // tag -1 reload.
        Items_WallPost itemWall = postItems.get(position);
        String Url = "";
        if (postItems.get(position).ut == 1) {
            // profile
            Url = "profileAddFriend/req";
            Items_WallPost wall_ = postItems.get(position);
            if (wall_.isadd == 1) {
                clicked("" + wall_.add_id, "6");

            }

        } else if (postItems.get(position).ut == 2) {

            Items_WallPost wall_ = postItems.get(position);
            if (wall_.isadd == 1) {
                clicked("" + wall_.add_id, "5");
            }
            Url = "page/like";
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", String.valueOf(postItems.get(position).uid));
        Master_.HTTP.get_(Url, paramMap, this, -1);
        itemWall.add_utype = 1;
        if (AdapterProfile != null) {

            mBundleRecyclerViewState = new Bundle();
            Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
            mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);
            AdapterProfile.notifyDataSetChanged();
            if (mBundleRecyclerViewState != null) {
                Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
                listview.getLayoutManager().onRestoreInstanceState(listState1);
            }
        }
    }

    @Override
    public void onFrindesClicked(View v, @SuppressWarnings("UnusedParameters") int position, String type) {
        // Profile: opens the other user's friends list with the given type. Group: admins
        // (memberType 1) see the admin list "a" and others the member list "m". MemberType_ is
        // passed as the table and holds whatever the last settings menu stored, 0 before one was
        // opened.
        if (table_ == 1) {// profile
            Master_.master.open_(types.FriendsOfOther, table_, target_, null,
                    type);
        } else if (table_ == 3) {// group
            if (ProfileActivityItems.get(0).memberType == 1) {
                Master_.master.open_(types.GroupAdmin, MemberType_, target_, null, "a");
            } else {
                Master_.master.open_(types.GroupAdmin, MemberType_, target_, null, "m");
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void active(int tag) {
        setTitle();
        activeStatus = true;
        Master_.scrolling.hide(0);
        // my_color starts at 0 in a new fragment, so active before the first load takes this
        // branch with colour code 0 and then redraws through AdapterProfile.
        if (my_color != -1) {
            GlobalConstants.ColorPicker_int = PublicMethods.convertColor(my_color);
            PublicMethods.setThe10Colors();
            Master_.master.ChangeColorprofile(mActivity);
            CustomWall_MediaImageLike.setImageDrawable(GlobalConstants.like0);
            mBundleRecyclerViewState = new Bundle();
            Parcelable listState = listview.getLayoutManager().onSaveInstanceState();
            mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);
            AdapterProfile.notifyDataSetChanged();
            if (mBundleRecyclerViewState != null) {
                Parcelable listState1 = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
                listview.getLayoutManager().onRestoreInstanceState(listState1);
            }
        } else {
            CustomWall_MediaImageLike.setImageDrawable(GlobalConstants.like0);
        }
    }

    @Override
    public void deactivate(int tag) {
        activeStatus = false;
        if (GlobalConstants.ColorPicker_int != GlobalConstants.ColorPicker_int2) {
            GlobalConstants.ColorPicker_int = GlobalConstants.ColorPicker_int2;
            PublicMethods.setThe10Colors();
            Master_.master.ChangeColorprofile(mActivity);
            if (CustomWall_MediaImageLike != null)
                CustomWall_MediaImageLike.setImageDrawable(GlobalConstants.like0);
        } else {
            if (CustomWall_MediaImageLike != null)
                CustomWall_MediaImageLike.setImageDrawable(GlobalConstants.like0);
        }

        GlobalConstants.filtertype = 0;
    }

    @Override
    public void update(int tag) {
        if (tag == 0) {
            ProfileConnection(0);
        } else if (tag == 100) {
            if (AdapterProfile != null) {
                listview.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Requests the page after the last loaded post, with tag 2. For example, with 11 entries it
     * sends the wid at index 10 as 'id', with dir=down and the current filter. relatedLoading
     * keeps a second call from sending again until the reply brings posts.
     */
    public void loadMoreWall() {
        if (!relatedLoading) {
            relatedLoading = true;
            Wall_WID = postItems.get(postItems.size() - 1).wid;
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("fav", "0");
            paramMap.put("dir", "down");
            paramMap.put("id", String.valueOf(Wall_WID));
            paramMap.put("filter", String.valueOf(filter_post));
            paramMap.put("topOnly", String.valueOf(GlobalConstants.topOnly));
            if (filter_post == 6 || filter_post == 16) {
                paramMap.put("length", String.valueOf(GlobalConstants.lengthFilter));
            }
            // Pages use a wall path with the resolved target and table, not the Http_Type prefix.
            Master_.HTTP.get_("wall/" + target_ + "/" + table_, paramMap, this, 2);
        }
    }

    @Override
    public void HideAndShowPostType(View v) {

    }

    @Override
    public void SavePostType(View v) {

    }

    @Override
    public void onRefresh() {
        Master_.scrolling.hide(0);
        ProfileConnection(1);
    }

    @Override
    public void onUserImageClicked(View v) {
        // Admins, the user's own profile and group admins (memberType 1) get a choice between
        // viewing the photo and changing it. Everyone else goes straight to the viewer, which
        // shows index 0's profile image as media type 5.
        CharSequence[] items = {mActivity.getResources().getString(R.string.viewPhoto_st), mActivity.getResources().getString(R.string.changeProfile_st)};

        if (ProfileActivityItems.get(0).isAdmin == 1 || GlobalConstants.USER_ID == target_ || ProfileActivityItems.get(0).memberType == 1) {

            new MaterialDialog.Builder(mActivity)
                    .items(items)
                    .itemColor(Clr.getColor(0))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {

                            switch (i) {

                                case 0:
                                    Master_.master.open_(types.Media, 5, ProfileActivityItems.get(0).profile, null, "profile");
                                    break;
                                case 1:
                                    // Opens the camera-or-gallery picker with where 0, which marks
                                    // a profile photo for uploadProfileCoverPhoto.
                                    showCameraGalleryDialog(0);
                                    break;

                            }
                        }
                    })
                    .show();
        } else {
            Master_.master.open_(types.Media, 5, ProfileActivityItems.get(0).profile, null, "profile");
        }
    }

    @Override
    public void onCoverImageClicked(View v) {

        // Same permission rule as the profile image, but for the cover. Changing it opens the
        // picker with where 1.
        CharSequence[] items = {mActivity.getResources().getString(R.string.viewPhoto_st),
                mActivity.getResources().getString(R.string.changeCover_st)};

        if (ProfileActivityItems.get(0).isAdmin == 1 || GlobalConstants.USER_ID == target_
                || ProfileActivityItems.get(0).memberType == 1) {
            new MaterialDialog.Builder(mActivity)
                    .items(items)
                    .itemColor(Clr.getColor(0))
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {

                            switch (i) {

                                case 0:
                                    Master_.master.open_(types.Media, 5, ProfileActivityItems.get(0).cover, null, "cover");
                                    break;
                                case 1:

                                    showCameraGalleryDialog(1);
                                    break;

                            }
                        }
                    })
                    .show();
        } else {

            Master_.master.open_(types.Media, 5, ProfileActivityItems.get(0).cover, null, "cover");
        }
    }

    @Override
    public void onAboutClicked(View v) {
        Master_.master.open_(types.About, table_, target_, null, "");
    }

    @Override
    public void onDislikeClicked(View v, int position) {
        // Same target rule as onLikeClicked, using like/dadd and like/dremove. Ad actions are "1"
        // to dislike and "9" to undo, and replies update likePosition through tag 10. No redraw
        // happens here; the label is styled directly.
        TextView DislikeText = (TextView) v.findViewById(R.id.LikeBar_DisLikeString);
        long Target_Like;
        int Table_Like;
        if (postItems.get(position).link_target != 0
                && postItems.get(position).Tag == 0) {
            Target_Like = postItems.get(position).link_target;
            Table_Like = 9;
        } else {
            Target_Like = postItems.get(position).target;
            Table_Like = postItems.get(position).t;
        }
        likePosition = position;
        if (postItems.get(position).iDLike == 0) {
            Items_WallPost wall_ = postItems.get(position);
            if (wall_.isadd == 1) {
                clicked("" + wall_.add_id, "1");
            }
            YoYo.with(Techniques.RubberBand).playOn(DislikeText);
            DislikeText.setTextColor(GlobalConstants.ColorPicker_int);
            DislikeText.setTypeface(null, Typeface.BOLD);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(Table_Like));
            paramMap.put("target", String.valueOf(Target_Like));
            Master_.HTTP.get_("like/dadd", paramMap, this, 10);

        } else if (postItems.get(position).iDLike == 1) {
            Items_WallPost wall_ = postItems.get(position);
            if (wall_.isadd == 1) {
                clicked("" + wall_.add_id, "9");
            }
            DislikeText.setTextColor(Color.BLACK);
            DislikeText.setTypeface(null, Typeface.NORMAL);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(Table_Like));
            paramMap.put("target", String.valueOf(Target_Like));
            Master_.HTTP.get_("like/dremove", paramMap, this, 10);

        }
    }

    @Override
    public void onDislikeNumberClicked(View v, int position) {
        // Opens the dislikers list by type and eid, with no check of the count.
        Master_.master.open_(types.Likes, postItems.get(position).t,
                postItems.get(position).eid, null, "disLike");

    }

    @Override
    public void onaskerimageclick(View v, int position) {
        // A question's asker_id of "0" means there is no asker profile to open; any other value is
        // parsed as a profile id.
        Items_WallPost itemWall = postItems.get(position);
        if (!itemWall.asker_id.equals("0")) {
            Master_.master.open_(types.profile, 1,
                    Long.parseLong(itemWall.asker_id), null, null);
        }
    }

    @Override
    public void Oncoverclick(int position) {

        // Only posts that are themselves a profile, page, group or event open from their cover.
        Items_WallPost wall_ = postItems.get(position);
        if (wall_.t == 1
                || wall_.t == 2
                || wall_.t == 3
                || wall_.t == 4) {
            Master_.master.open_(types.profile, wall_.t, wall_.eid, wall_, null);
        }
    }

    @Override
    public void onforwardclick(View v, int position) {
        // Askfrom 2 marks a forwarded question, and the question text goes into redirctqustion
        // before the friend picker opens.
        GlobalConstants.Askfrom = 2;

        GlobalConstants.redirctqustion = postItems.get(position).qus;
        Master_.master.open_(types.askfriends, 0, 0, null, "");

    }

    @Override
    public void onNumOfShareClicked(View v, int position) {

        // The share count opens the comment screen in "share" mode for the post's type and eid.
        Master_.master.open_(types.Comment, postItems.get(position).t,
                postItems.get(position).eid, null, "share");

    }

    @Override
    public void onDuobleClicked(View v, int position) {
        // A double tap only adds a like: it does nothing when the post is already liked, and it
        // animates the label instead of turning it red.
        TextView LikeText = (TextView) v.findViewById(R.id.LikeBar_LikeString);
        long Target_Like;
        int Table_Like;
        if (postItems.get(position).link_target != 0
                && postItems.get(position).Tag == 0) {
            Target_Like = postItems.get(position).link_target;
            Table_Like = 9;
        } else {
            Target_Like = postItems.get(position).target;
            Table_Like = postItems.get(position).t;
        }
        likePosition = position;
        if (postItems.get(position).iLike == 0) {
            Items_WallPost wall_ = postItems.get(position);
            if (wall_.isadd == 1) {
                clicked("" + wall_.add_id, "0");
            }
            YoYo.with(Techniques.RubberBand).playOn(LikeText);
            LikeText.setTextColor(GlobalConstants.ColorPicker_int);
            LikeText.setTypeface(null, Typeface.BOLD);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(Table_Like));
            paramMap.put("target", String.valueOf(Target_Like));
            Master_.HTTP.get_("like/add", paramMap, this, 10);
            //Big Like
            CustomWall_MediaImageLike.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).playOn(CustomWall_MediaImageLike);
            CustomWall_MediaImageLike.postDelayed(likeRunnable, 1500);

        }
    }

    @Override
    public void OnClickall(View v, int position) {
        // Each filter button sets filter_post and reloads through postType; this one clears the
        // filter with 0.
        postType(0);
    }

    @Override
    public void OnClickqustion(View v, int position) {
        postType(35);
    }

    @Override
    public void OnClicklistview(int position) {

        // Same routing as onPostDescriptionReadMore, except that questions (type 35) open by
        // target and folder types are not handled.
        Items_WallPost wall_ = postItems.get(position);
        if (wall_.isadd == 1) {
            clicked("" + wall_.add_id, "4");
        }

        if (!(wall_.link_target != 0 && wall_.Tag == 0
                && wall_.t != 1 && wall_.t != 2 && wall_.t != 3 && wall_.t != 4)) {
            if (wall_.t == 5
                    || wall_.t == 6
                    || wall_.t == 7
                    || wall_.t == 16
                    || wall_.t == 8) {
                Master_.master.open_(types.Media, wall_.t, wall_.eid, wall_, "");
            } else if (wall_.t == 1
                    || wall_.t == 2
                    || wall_.t == 3
                    || wall_.t == 4) {
                Master_.master.open_(types.profile, wall_.t, wall_.eid, wall_, null);
            }else if(wall_.t == 11){
                    Master_.master.open_(types.Media, wall_.t, wall_.target, wall_, "");
            }else if(wall_.t==35){
                Master_.master.open_(types.Media, 35, wall_.target, wall_, "");

            }
        } else {
            Master_.master.open_(types.Media, 9, wall_.link_target, wall_, "");
        }
    }


    @Override
    public void OnClickstatus(View v, int position) {
        postType(8);
    }

    @Override
    public void OnClickphoto(View v, int position) {
        postType(5);
    }

    @Override
    public void OnClickvideo(View v, int position) {
        postType(6);
    }

    @Override
    public void OnClickaudio(View v, int position) {
        postType(16);
    }

    @Override
    public void OnClickblog(View v, int position) {
        postType(7);
    }

    @Override
    public void OnClickfolder(View v, long ProfileId, int table) {
        Master_.master.open_(types.FolderTab, 0, 0, null, null);
        GlobalConstants.foldertarget = ProfileId;
        GlobalConstants.foldertable = table_;
    }

    @Override
    public void OnClickSettingArrow(View v, long ProfileId, int position) {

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
        textviewblock.setVisibility(View.GONE);
        viewblock.setVisibility(View.GONE);
        if (table_ == 1) {//persnl
            // The relation is read at the adapter position, while the other reads in this menu use
            // index 0.
            Relation_ = ProfileActivityItems.get(position).relation;
            // Someone else's profile gets share, report, block, copy link, copy username and
            // visitor statistics. Relations 2 and 4 also get the remove or cancel row, which
            // pushes the later rows one slot down. The user's own profile gets only link, username
            // and statistics.
            if (GlobalConstants.USER_ID != target_) {
                if (Relation_ != 4 && Relation_ != 2) {
                    shareReport();
                    block(popTxt3, popView2);
                    copyLink(popTxt4, popView3, Http_Type, target_);
                    copyUserName(popTxt5, popView4);
                    numbervistour(popTxt8, popView7, target_, target_);

                } else {
                    shareReport();
                    block(popTxt3, popView2);
                    removeOrCancel(popTxt4, popView3, Relation_);
                    copyLink(popTxt5, popView4, Http_Type, target_);
                    copyUserName(popTxt6, popView5);
                    numbervistour(popTxt8, popView7, target_, target_);

                }

            } else if (GlobalConstants.USER_ID == target_) {
                copyLink(popTxt5, popView4, Http_Type, target_);
                copyUserName(popTxt6, popView5);
                numbervistour(popTxt8, popView7, target_, target_);

            }
        } else if (table_ == 2) {// page
            // Page admins get unlike, admins, block list, link, about and a username row.
            // Non-admins get share, report and link, plus unlike when they already like the page
            // (IsLike_ 1).
            IsAdmin_ = ProfileActivityItems.get(position).isAdmin;
            IsLike_ = ProfileActivityItems.get(position).isLike;
            if (IsAdmin_ == 1) {
                shareReport();
                unlikePage(popTxt3, popView2);
                pageAdmins(popTxt4, popView3);
                pageBlockList(popTxt5, popView4);
                copyLink(popTxt6, popView5, Http_Type, target_);
                EditAbout(popTxt8, popView7, ProfileActivityItems.get(0).about, ProfileActivityItems.get(0).about);

                // A url that is non-null but empty offers to add one. A null url goes to
                // copyUserName, which then hides its slot.
                if (ProfileActivityItems.get(0).url != null && ProfileActivityItems.get(0).url.matches("")) {
                    selectUserName(popTxt7, popView6);
                } else {
                    copyUserName(popTxt7, popView6);
                }
            } else {
                if (IsLike_ == 0) {
                    shareReport();
                    copyLink(popTxt3, popView2, Http_Type, target_);
                    copyUserName(popTxt4, popView3);
                } else if (IsLike_ == 1) {
                    shareReport();
                    unlikePage(popTxt3, popView2);
                    copyLink(popTxt4, popView3, Http_Type, target_);
                    copyUserName(popTxt5, popView4);
                }
            }
        } else if (table_ == 3) {// group
            // Group by member type. 1 is admin, with block list, about, admins and link. 2 is
            // member and 3 is waiting for approval; both get leave or cancel. 0 is not a member.
            // Every type except 1 also gets share, report and block.
            MemberType_ = ProfileActivityItems.get(position).memberType;
            if (MemberType_ == 1) {// admen
                pageBlockList(popTxt5, popView4);
                EditAbout(popTxt8, popView7, ProfileActivityItems.get(0).about, ProfileActivityItems.get(0).about);
                groupAdminsOrMember(popTxt3, popView2, "a");
                copyLink(popTxt4, popView3, Http_Type, target_);
            } else if (MemberType_ == 2) {// member
                shareReport();
                block(popTxt3, popView2);
                groupAdminsOrMember(popTxt4, popView3, "m");
                groupLeaveOrCancel(popTxt5, popView4);
                copyLink(popTxt6, popView5, Http_Type, target_);

            } else if (MemberType_ == 3) {// wait admen aporval
                shareReport();
                block(popTxt3, popView2);
                groupAdminsOrMember(popTxt4, popView3, "m");
                groupLeaveOrCancel(popTxt5, popView4);
                copyLink(popTxt6, popView5, Http_Type, target_);
            } else if (MemberType_ == 0) {// not memeber
                shareReport();
                block(popTxt3, popView2);
                groupAdminsOrMember(popTxt4, popView3, "m");
                copyLink(popTxt5, popView4, Http_Type, target_);
            }
        } else if (table_ == 4) {
            // Events get only share, report, link and username.
            shareReport();
            copyLink(popTxt3, popView2, Http_Type, target_);
            copyUserName(popTxt4, popView3);
        }

        popUpFooter.setVisibility(View.VISIBLE);

    }

    /**
     * Fills slots 1 and 2 with Share and Report for the whole entity and shows the sheet. Share
     * opens the share screen for table_ and target_.
     */
    private void shareReport() {
        popTxt1.setText(R.string.Share_st);
        popTxt2.setText(R.string.Report_st);
        popTxt1.setVisibility(View.VISIBLE);
        popTxt2.setVisibility(View.VISIBLE);
        popView1.setVisibility(View.VISIBLE);
        popUpFooter.setVisibility(View.VISIBLE);
        popTxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                Master_.master.open_(types.share_post, table_, target_, null, null);

            }
        });
        popTxt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                popUpFooter.setVisibility(View.GONE);
                CharSequence[] items = PublicMethods.loadarray("report_arr");
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.Report_st)
                        .titleColor(Clr.getColor(0))
                        .items(items)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The chosen row is sent as its number plus one; for example, row
                                // 2 sends reason "3". Rows outside 0 to 6 leave the previous
                                // reason in place.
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
                                HashMap<String, String> paramMap = new HashMap<>();
                                paramMap.put("table", String.valueOf(table_));
                                paramMap.put("target", String.valueOf(target_));
                                paramMap.put("reason", reason);

                                // The report goes out with tag 77, which no reply branch acts on.
                                Master_.HTTP.get_("flag/add", paramMap, ProfileFragment.this, 77);
                                return true;
                            }
                        })
                        .positiveText(R.string.Report_st)
                        .positiveColor(Clr.getColor(0))
                        .widgetColor(Clr.getColor(0))
                        .show();
            }
        });
    }

    /**
     * Offers to block the shown entity, with a confirmation dialog that names it.
     */
    private void block(TextView textView, View view) {
        textView.setText(R.string.Block_st);
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.AddBlocks_st)
                        .content(mActivity.getString(R.string.AddBlockARE_st) + " "
                                + ProfileActivityItems.get(0).name.toString() + " "
                                + mActivity.getString(R.string.QuestionMark_st)
                        )
                        .contentColor(Clr.getColor(5))
                        .titleColor(Clr.getColor(0))
                        .positiveColor(Clr.getColor(0))
                        .negativeColor(Clr.getColor(0))
                        .positiveText(R.string.Yes_st)
                        .negativeText(R.string.No_st)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The block is recorded for table_ and target_ by the current user
                                // (bTable 1). The shared list is refreshed and the screen is left
                                // at once, without waiting for the tag -1 reply.
                                HashMap<String, String> paramMap = new HashMap<>();
                                paramMap.put("table", String.valueOf(table_));
                                paramMap.put("target", String.valueOf(target_));
                                paramMap.put("bTable", "1");
                                paramMap.put("bTarget", String.valueOf(GlobalConstants.USER_ID));
                                Master_.HTTP.get_("block/add", paramMap, ProfileFragment.this, -1);
                                dialog.dismiss();
                                Master_.flist.update();
                                Master_.master.back();

                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * The label follows the relation: 4 cancels a sent friend request and 2 unfriends. Other
     * relations keep the slot's old label and send nothing on click.
     */
    private void removeOrCancel(TextView textView, View view, int relation) {

        if (relation == 4) {
            textView.setText(R.string.addCancel_st);
        } else if (relation == 2) {
            textView.setText(R.string.Unfriend_st);
        }
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                if (relation == 2) {
                    HashMap<String, String> paramMap1 = new HashMap<>();
                    paramMap1.put("id", String.valueOf(target_));
                    Master_.HTTP.get_("profileAddFriend/remove", paramMap1, ProfileFragment.this, -1);
                } else if (relation == 4) {
                    HashMap<String, String> paramMap1 = new HashMap<>();
                    paramMap1.put("id", String.valueOf(target_));
                    Master_.HTTP.get_("profileAddFriend/cancel", paramMap1, ProfileFragment.this, -1);
                }

            }
        });
    }

    /**
     * Sends page/unLike for the shown page; the tag -1 reply reloads it.
     */
    private void unlikePage(TextView textView, View view) {
        textView.setText(R.string.Unlike_st);
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                HashMap<String, String> paramMap1 = new HashMap<>();
                paramMap1.put("id", String.valueOf(target_));
                Master_.HTTP.get_("page/unLike", paramMap1, ProfileFragment.this, -1);
            }
        });
    }

    /**
     * Opens the page admin screen for this table and target.
     */
    private void pageAdmins(TextView textView, View view) {
        textView.setText(R.string.Admins_st);
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                Master_.master.open_(types.PageAdmin, table_, target_, null, null);
            }
        });
    }

    /**
     * Opens the block list for table_, so it serves both page admins and group admins.
     */
    private void pageBlockList(TextView textView, View view) {
        textView.setText(R.string.BlockList_st);
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                Master_.master.open_(types.BlockList, table_, target_, null, null);
            }
        });
    }

    /**
     * type "a" labels the row Admins and "m" labels it Members, and the same type is passed to the
     * GroupAdmin screen.
     */
    private void groupAdminsOrMember(TextView textView, View view, String type) {

        if (type.equals("a")) {
            textView.setText(R.string.Admins_st);
        } else {
            textView.setText(R.string.Members_st);
        }

        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                // MemberType_ is passed in the table position, so the GroupAdmin screen receives
                // the member type instead of a table code.
                Master_.master.open_(types.GroupAdmin, MemberType_, target_, null, type);
            }
        });
    }

    /**
     * Types 1 and 2 leave the group. Other types show Cancel request, but only type 3 sends a
     * request on click.
     */
    private void groupLeaveOrCancel(TextView textView, View view) {

        if (MemberType_ == 1 || MemberType_ == 2) {
            textView.setText(R.string.Leave_st);
        } else {
            textView.setText(R.string.cancelRequest_st);
        }

        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                HashMap<String, String> paramMap1 = new HashMap<>();
                paramMap1.put("id", String.valueOf(target_));
                if (MemberType_ == 1 || MemberType_ == 2) {
                    Master_.HTTP.get_("group/leave", paramMap1, ProfileFragment.this, -1);
                } else if (MemberType_ == 3) {
                    Master_.HTTP.get_("group/cancelJoin", paramMap1, ProfileFragment.this, -1);
                }
            }
        });
    }

    private void copyUserName(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.CopyUserName_st));
        if (ProfileActivityItems.get(0).url == null
                || ProfileActivityItems.get(0).url.matches("")) {
            textView.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) mActivity
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData
                                .newPlainText("text label", "@" + ProfileActivityItems.get(0).url + " ");
                        clipboard.setPrimaryClip(clip);
                        Toast toast = Toast.makeText(mActivity,
                                mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
                        toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                        toast.show();
                        popUpFooter.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                    }
                }
            });
        }
    }

    /**
     * Lets a page admin set a url, through the URL settings screen opened with table 2.
     */
    private void selectUserName(TextView textView, View view) {
        textView.setText(R.string.AddUrl_st);
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                Master_.master.open_(types.URLSettings, 2, target_, null, "");
            }
        });
    }


    //Media Settings
    @Override
    public void onPostSettings_ArrowIcon(View v, int position) {
        // Post settings arrow on a wall row; all the work is in onClickMideaSettings.
        onClickMideaSettings(position);
    }

    /**
     * Post menu. It hides every slot, works out the table and target the actions apply to, stores
     * them with position in fields for the click handlers, then fills the slots by ownership and
     * type.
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
        popView1.setVisibility(View.GONE);
        popView2.setVisibility(View.GONE);
        popView3.setVisibility(View.GONE);
        popView4.setVisibility(View.GONE);
        popView5.setVisibility(View.GONE);
        popView6.setVisibility(View.GONE);
        popView7.setVisibility(View.GONE);
        popTxtpromotion.setVisibility(View.GONE);
        popViewpromotion.setVisibility(View.GONE);
        popView7.setVisibility(View.GONE);
        textviewblock.setVisibility(View.GONE);
        viewblock.setVisibility(View.GONE);

        // A post sharing a linked item acts on that item as table 9; otherwise it acts on its own
        // type and eid. For example, link_target 42 with Tag 0 gives table_1 9 and target_1 42.
        if (postItems.get(position).link_target != 0
                && postItems.get(position).Tag == 0) {
            target_1 = postItems.get(position).link_target;
            table_1 = 9;
        } else {
            target_1 = postItems.get(position).eid;
            table_1 = postItems.get(position).t;
        }
        // Link posts (11) and questions (35) act on target instead of eid.
        if (table_1 == 11) {
            target_1 = postItems.get(position).target;
        }
        if (table_1 == 35) {
            target_1 = postItems.get(position).target;
            table_1 = 35;
        }
        // Chooses the shortcut letter and the link path per table. The letter is set only for 5,
        // 6, 7, 8, 16 and 35; for other tables it keeps its previous value.
        if (table_1 == 5) {
            encodeMediaTable = "P";
            copyLinkTable = "photo/";
        } else if (table_1 == 6) {
            encodeMediaTable = "V";
            copyLinkTable = "video/";
        }
        else if (table_1 == 7) {
            encodeMediaTable = "B";
            copyLinkTable = "blog/";
        } else if (table_1 == 16) {
            encodeMediaTable = "A";
            copyLinkTable = "audio/";
        } else if (table_1 == 8) {
            encodeMediaTable = "S";
            copyLinkTable = "status/";
        } else if (table_1 == 1) {
            copyLinkTable = "profile/";
        } else if (table_1 == 2) {
            copyLinkTable = "page/";
        } else if (table_1 == 3) {
            copyLinkTable = "group/";
        } else if (table_1 == 9) {
            copyLinkTable = "link/";
        } else if (table_1 == 11) {
            copyLinkTable = "link/ext/";
        } else if (table_1==35){
            copyLinkTable = "ask/";
            encodeMediaTable = "Q";
        }

        this.position = position;

        // Own posts (admin 1) get delete, privacy and copy text in slots 1 to 3, and group admins
        // also get a row to block the author. The remaining rows depend on the type, and several
        // types add the promotion row.
        if (postItems.get(position).admin == 1) {
            deleteEditCopy();
            if (table_ == 3) {
                Blocking(textviewblock, viewblock);
            }
            if (table_1 == 5
                    || table_1 == 6) {
                saveMedia(popTxt4, popView3);
                editPost(popTxt5, popView4);
                copyLink(popTxt6, popView5, copyLinkTable, target_1);
                copyShortCut(popTxt7, popView6);
                promotion();
            } else if (table_1 == 7) {
                editPost(popTxt4, popView3);
                changeCover(popTxt5, popView4);
                copyLink(popTxt6, popView5, copyLinkTable, target_1);
                copyShortCut(popTxt7, popView6);
            } else if (table_1 == 8) {
                copyLink(popTxt4, popView3, copyLinkTable, target_1);
                copyShortCut(popTxt5, popView4);
                promotion();
            } else if (table_1 == 16) {
                saveMedia(popTxt4, popView3);
                editPost(popTxt5, popView4);
                changeCover(popTxt6, popView5);
                copyLink(popTxt7, popView6, copyLinkTable, target_1);
                copyShortCut(popTxt8, popView7);
                promotion();
            } else if (table_1 == 9) {
                copyLink(popTxt4, popView3, copyLinkTable, target_1);
                // Save is offered only when both storage and storageRand print as more than two
                // characters; for example, storage 0 gives "0", so no save row appears.
                if ((postItems.get(position).storageRand + "").length() > 2L
                        && (postItems.get(position).storage + "").length() > 2L) {
                    saveMedialink(popTxt5, popView4);
                }
            } else if (table_1 == 11) {
                promotion();
                copyLink(popTxt6, popView5, copyLinkTable, target_1);
            } else if (table_1==35) {
                copyLink(popTxt6, popView5, copyLinkTable, target_1);
                copyShortCut(popTxt7, popView6);
            }
        } else {
            // deal with others peple post
            reportCopy();
            if (table_1 == 5
                    || table_1 == 6) {
                saveMedia(popTxt3, popView2);
                copyLink(popTxt4, popView3, copyLinkTable, target_1);
                copyShortCut(popTxt5, popView4);
                promotion();
            } else if (table_1 == 7) {
                copyLink(popTxt3, popView2, copyLinkTable, target_1);
                copyShortCut(popTxt4, popView3);

            } else if (table_1 == 8) {
                copyLink(popTxt3, popView2, copyLinkTable, target_1);
                copyShortCut(popTxt4, popView3);
                promotion();
            } else if (table_1 == 16) {
                saveMedia(popTxt3, popView2);
                copyLink(popTxt4, popView3, copyLinkTable, target_1);
                copyShortCut(popTxt5, popView4);
                promotion();
            } else if (table_1 == 9) {
                copyLink(popTxt3, popView2, copyLinkTable, target_1);
                if ((postItems.get(position).storageRand + "").length() > 2L
                        && (postItems.get(position).storage + "").length() > 2L) {
                    saveMedialink(popTxt5, popView4);
                }
            } else if (table_1 == 11) {
                promotion();
                copyLink(popTxt6, popView5, copyLinkTable, target_1);
            } else if (table_1==35) {
                copyLink(popTxt6, popView5, copyLinkTable, target_1);
                copyShortCut(popTxt7, popView6);
            }
        }
        popUpFooter.setVisibility(View.VISIBLE);
    }

    private void deleteEditCopy() {
        // Fills slots 1 to 3 with Delete, Edit privacy and Copy text for the post menu's current
        // table_1 and target_1.
        popTxt1.setVisibility(View.VISIBLE);
        popTxt2.setVisibility(View.VISIBLE);
        popTxt3.setVisibility(View.VISIBLE);
        popView1.setVisibility(View.VISIBLE);
        popView2.setVisibility(View.VISIBLE);
        popTxt1.setText(mActivity.getResources().getString(R.string.Delete_st));
        popTxt2.setText(mActivity.getResources().getString(R.string.Edit_privacy_st));
        popTxt3.setText(mActivity.getResources().getString(R.string.CopyText_st));
        popTxt1.setOnClickListener(new View.OnClickListener() {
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
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {

                                // Chooses the delete endpoint by table_1. The reply arrives as tag
                                // 7, which reloads the wall. A table without an entry here reuses
                                // the endpoint stored in Type by an earlier delete.
                                if (table_1 == 5) {
                                    Type = "photo/delete";
                                } else if (table_1 == 6) {
                                    Type = "video/delete";
                                } else if (table_1 == 7) {
                                    Type = "blog/delete";
                                } else if (table_1 == 8) {
                                    Type = "status/delete";
                                } else if (table_1 == 9) {
                                    Type = "link/delete";
                                } else if (table_1 == 11) {
                                    Type = "link/ext/delete";
                                } else if (table_1 == 16) {
                                    Type = "audio/delete";
                                } else if (table_1==35){
                                    Type="ask/delete";
                                }
                                HashMap<String, String> paramMap = new HashMap<>();
                                paramMap.put("id", String.valueOf(target_1));
                                Master_.HTTP.get_(Type, paramMap, ProfileFragment.this, 7);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                popUpFooter.setVisibility(View.GONE);

            }
        });
        popTxt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                CharSequence[] items = PublicMethods.loadarray("Privacy_arr2");
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.Privacy_st)
                        .titleColor(Clr.getColor(0))
                        .items(items)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Privacy rows map to codes: row 0 to "3", 1 to "1", 2 to "2", 3
                                // to "0" and 4 to "4". The code is sent with table_1 and target_1
                                // under tag 55.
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
                                HashMap<String, String> paramMap = new HashMap<>();
                                paramMap.put("privacy", reason);
                                paramMap.put("t", String.valueOf(table_1));
                                paramMap.put("target", String.valueOf(target_1));

                                Master_.HTTP.get_("privacyChange", paramMap, ProfileFragment.this, 55);
                                return true;
                            }
                        })
                        .positiveText(R.string.ok_st)
                        .positiveColor(Clr.getColor(0))
                        .widgetColor(Clr.getColor(0))
                        .show();
            }
        });

        popTxt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is looked up by the position field at click time, not when the menu was
                // built.
                Items_WallPost itemWall = postItems.get(position);
                try {
                    ClipboardManager clipboard = (ClipboardManager) mActivity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = null;

                    // Statuses and links copy the link title, followed by a newline when it is not
                    // empty, and then the text. Questions copy "question ? answer". Other posts
                    // copy the description.
                    if (table_1 == 8) {
                        String linktitle = "";
                        if (!itemWall.link_title.matches("")) {
                            linktitle += itemWall.link_title + "\n";
                        }

                        clip = android.content.ClipData
                                .newPlainText("text label", linktitle
                                        + itemWall.text);
                    } else if (table_1 == 9) {

                        String linktitle = "";
                        if (!itemWall.link_title.matches("")) {
                            linktitle += itemWall.link_title + "\n";
                        }

                        clip = android.content.ClipData
                                .newPlainText("text label", linktitle
                                        + itemWall.text);

                    }else if (table_1 == 35) {
                        clip = android.content.ClipData
                                .newPlainText("text label", itemWall.qus+" ? "+itemWall.answer);

                    }else {
                        clip = android.content.ClipData
                                .newPlainText("text label", itemWall.description);

                    }

                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(mActivity,
                            mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
                    toast.getView().setBackgroundColor(
                            GlobalConstants.ColorPicker_int);
                    toast.show();
                    popUpFooter.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                }

            }
        });

    }

    private void saveMedia(TextView textView, View view) {
        // The label follows table_1, which must be 5, 6 or 16 for the row to make sense.
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);

        if (table_1 == 5) {
            textView.setText(mActivity.getResources().getString(R.string.SavePhoto_st));
        } else if (table_1 == 16) {
            textView.setText(mActivity.getResources().getString(R.string.SaveAudio_st));
        } else if (table_1 == 6) {
            textView.setText(mActivity.getResources().getString(R.string.SaveVideo_st));
        }

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);

                // Builds the download from storage and rand. For example, storage 12 and rand 34
                // give server_file + "5/s/12.34.jpg", and the file name is a fixed prefix plus
                // "12.34.jpg".
                if (table_1 == 5) {
                    fileUrl = GlobalConstants.server_file
                            + "5/s/"
                            + postItems.get(position).storage + "."
                            + postItems.get(position).storageRand + ".jpg";
                    fileName = "mediahub"
                            + postItems.get(position).storage + "."
                            + postItems.get(position).storageRand + ".jpg";
                    fileType = "mediahub images";
                } else if (table_1 == 6) {

                    // A video with a tube value only shows a notice dialog.
                    if (postItems.get(position).tube != null
                            && postItems.get(position).tube.trim().length() > 1) {
                        new MaterialDialog.Builder(mActivity)
                                .title(R.string.SaveVideo_st)
                                .content(R.string.cantSaveYoutube_st)
                                .contentColor(Clr.getColor(5))
                                .titleColor(Clr.getColor(0))
                                .positiveColor(Clr.getColor(0))
                                .positiveText(R.string.ok_st)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        // YouTube videos cannot be saved, so no download is started
                        return;
                    } else {
                        fileUrl = GlobalConstants.server_file
                                + "6/l/"
                                + postItems.get(position).storage + "."
                                + postItems.get(position).storageRand + ".mp4";
                        fileName = "mediahub"
                                + postItems.get(position).storage + "."
                                + postItems.get(position).storageRand + ".mp4";
                        fileType = "mediahub Video";
                    }
                } else if (table_1 == 16) {
                    fileUrl = GlobalConstants.server_file
                            + "16/l/"
                            + postItems.get(position).storage + "."
                            + postItems.get(position).storageRand + ".mp3";
                    fileName = "mediahub"
                            + postItems.get(position).storage + "."
                            + postItems.get(position).storageRand + ".mp3";
                    fileType = "mediahub Audio";
                }
                // The download runs on a new thread so the UI thread is not blocked. It reads the
                // fileUrl, fileName and fileType fields that were set just above.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            PublicMethods.Download(fileUrl, fileName, fileType, mActivity);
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
        textview.setText(mActivity.getResources().getString(R.string.EditPost_st));
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts readable versions of the title and description in GlobalConstants before
                // opening the edit screen for table_1 and target_1.
                GlobalConstants.editTitle = PublicMethods.readable(postItems.get(position).title);
                GlobalConstants.editDescription = PublicMethods.readable(postItems.get(position).description);
                Master_.master.open_(types.EditPosts, table_1, target_1, null,
                        null);
                popUpFooter.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Copies the site base address followed by Text and target; for example, Text "photo/" and
     * target 99 end the link in "photo/99". Entity menus pass Http_Type and target_, and post
     * menus pass copyLinkTable and target_1.
     */
    private void copyLink(TextView textView, View view, String Text, long target) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.CopyLink_st));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ClipboardManager clipboard = (ClipboardManager) mActivity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = null;
                    if (table_ == 35) {
                            clip = android.content.ClipData
                                    .newPlainText("text label", "https://www.mediahub.example/" + Text + target);

                    } else {
                        clip = android.content.ClipData
                                .newPlainText("text label", "https://www.mediahub.example/" + Text + target);
                    }

                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(mActivity,
                            mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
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
     * Opens the edit screen for the entity's about text. Only the last argument is passed on, and
     * callers pass the about text in both.
     */
    private void EditAbout(TextView textView, View view, String Text, String t) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.editabout));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Master_.master.open_(types.EditAbout, table_, target_, null,
                            t
                    );
                    popUpFooter.setVisibility(View.GONE);

                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * Opens the visitor statistics screen and stores the given id in numbervisitorid.
     */
    private void numbervistour(TextView textView, View view, long t, Long id) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.vistorstatitscs));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Master_.master.open_(types.Numvisitor, 1, 1, null,
                            ""
                    );
                    GlobalConstants.numbervisitorid = id;
                    popUpFooter.setVisibility(View.GONE);

                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * Copies a shortcut made of "+", the type letter, Hashids.encode(target_1) and a trailing
     * space; for a photo, for example, the text starts with "+P".
     */
    private void copyShortCut(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.CopyShortcutLink_st));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    ClipboardManager clipboard = (ClipboardManager) mActivity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData
                            .newPlainText("text label", "+" + encodeMediaTable
                                    + Hashids.encode(target_1) + " ");
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(mActivity,
                            mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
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
     * Lets a group admin block a post's author from the group. The author (table 1, uid) is
     * blocked by the group (bTable 3, target_), under tag 1000.
     */
    private void Blocking(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.Block_st));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.AddBlocks_st)
                        .content(mActivity.getString(R.string.AddBlockARE_st) + " "
                                + postItems.get(position).uname.toString() + " "
                                + mActivity.getString(R.string.QuestionMark_st)
                        )
                        .contentColor(Clr.getColor(5))
                        .titleColor(Clr.getColor(0))
                        .positiveColor(Clr.getColor(0))
                        .negativeColor(Clr.getColor(0))
                        .negativeText(R.string.No_st)
                        .positiveText(R.string.Yes_st)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                HashMap<String, String> paramMap = new HashMap<>();
                                paramMap.put("table", "1");
                                paramMap.put("target", String.valueOf(postItems.get(position).uid));
                                paramMap.put("bTable", "3");
                                paramMap.put("bTarget", String.valueOf(target_));

                                Master_.HTTP.get_("block/add", paramMap, ProfileFragment.this, 1000);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .cancelable(false)
                        .show();
            }
        });

    }

    /**
     * Opens the gallery in "profileAudio" mode. changeCoverUploader then uploads for target_1 with
     * tag 16, and the reply updates the post at position.
     */
    private void changeCover(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.changeCover_st));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                Master_.master.open_(types.GalleryFragment, 0, 0, null, "profileAudio");
            }
        });
    }

    /**
     * Report and copy text for other people's posts. Reasons use the same row-plus-one mapping,
     * the report targets table_1 and target_1, and a confirmation dialog follows the request.
     */
    private void reportCopy() {
        popTxt1.setVisibility(View.VISIBLE);
        popTxt2.setVisibility(View.VISIBLE);
        popView1.setVisibility(View.VISIBLE);
        popTxt1.setText(mActivity.getResources().getString(R.string.Report_st));
        popTxt2.setText(mActivity.getResources().getString(R.string.CopyText_st));
        popTxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                CharSequence[] items = PublicMethods.loadarray("report_arr");
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.Report_st)
                        .titleColor(Clr.getColor(0))
                        .items(items)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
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
                                HashMap<String, String> paramMap = new HashMap<>();
                                paramMap.put("table", String.valueOf(table_1));
                                paramMap.put("target", String.valueOf(target_1));
                                paramMap.put("reason", reason);

                                Master_.HTTP.get_("flag/add", paramMap, ProfileFragment.this, 77);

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
                        })
                        .positiveText(R.string.Report_st)
                        .positiveColor(Clr.getColor(0))
                        .widgetColor(Clr.getColor(0))
                        .show();
            }
        });
        popTxt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Items_WallPost itemWall = postItems.get(position);
                try {
                    ClipboardManager clipboard = (ClipboardManager) mActivity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = null;

                    // Statuses copy their text, and all other posts copy their description.
                    if (table_1 == 8) {
                        clip = android.content.ClipData
                                .newPlainText("text label", itemWall.text);
                    } else {
                        clip = android.content.ClipData
                                .newPlainText("text label", itemWall.description);
                    }

                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(mActivity,
                            mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);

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
     * where 0 is the profile photo and 1 the cover. It is passed to the camera or gallery screen,
     * and later to uploadProfileCoverPhoto.
     */
    private void showCameraGalleryDialog(int where) {

        CharSequence[] items = {mActivity.getResources().getString(R.string.takePhoto_st),
                mActivity.getResources().getString(R.string.chossefromgallery_st)};

        new MaterialDialog.Builder(mActivity)
                .items(items)
                .itemColor(Clr.getColor(0))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {

                        switch (i) {

                            case 0:
                                // The camera needs the CAMERA permission, which is asked for
                                // first; the camera opens only when it is granted.
                                PermissionEverywhere.getPermission(Master_.master, new String[]{"android.permission.CAMERA"}, 1,
                                        "", "This app needs a permission", R.mipmap.friend2)
                                        .enqueue(new PermissionResultCallback() {
                                            @Override
                                            public void onComplete(PermissionResponse permissionResponse) {
                                                if (permissionResponse.isGranted())
                                                    Master_.master.open_(types.Camera, where, 0, null, "profile");
                                            }
                                        });
                                break;
                            case 1:
                                Master_.master.open_(types.GalleryFragment, where, 0, null, "profile");
                                break;

                        }
                    }
                })
                .show();
    }

    /**
     * Builds the upload URL from the upload server, table, target, profile or cover, and the user
     * id and secret id query parameters. The reply arrives as tag 15, which refreshes the wall.
     */
    public void uploadProfileCoverPhoto(String fileUrl, int where) {
        if (where == 0) {
            String url_ = GlobalConstants.Server_Upload + "" + table_ + "/" + target_
                    + "/5/profile/3/x?user_id=" + GlobalConstants.USER_ID + "&secret_id=" + GlobalConstants.USER_SECRET;

            Master_.HTTP.UpLoader_(url_, fileUrl, this, 15, mActivity);
        } else if (where == 1) {
            String url_ = GlobalConstants.Server_Upload + "" + table_ + "/" + target_
                    + "/5/cover/3/x?user_id=" + GlobalConstants.USER_ID + "&secret_id=" + GlobalConstants.USER_SECRET;

            Master_.HTTP.UpLoader_(url_, fileUrl, this, 15, mActivity);
        }
    }

    /**
     * Uploads an audio post's cover under table 16 for target_1. The tag 16 reply writes the new
     * cover into the post at position, so both must still point at the same post.
     */
    public void changeCoverUploader(String fileUrl) {
        String url_AudioCover = GlobalConstants.Server_Upload + "16/"
                + target_1 + "/5/audioCover/0/x?user_id="
                + GlobalConstants.USER_ID + "&secret_id=" + GlobalConstants.USER_SECRET;

        Master_.HTTP.UpLoader_(url_AudioCover, fileUrl, this, 16, mActivity);
    }

    private void promotion() {
        // Shows the promotion row for the post menu. The click clears every shared targeting list
        // before the promotion screen opens for table_1 and target_1.
        popTxtpromotion.setVisibility(View.VISIBLE);
        popViewpromotion.setVisibility(View.VISIBLE);
        popTxtpromotion.setText(mActivity.getResources().getString(R.string.promte_st));
        popTxtpromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                GlobalConstants.Any_list_promot = 0;
                GlobalConstants.cities_id.clear();
                GlobalConstants.cities.clear();
                GlobalConstants.languges.clear();
                GlobalConstants.languges_id.clear();
                GlobalConstants.contries.clear();
                GlobalConstants.contries_id.clear();
                GlobalConstants.country_id_city.clear();
                Master_.master.open_(types.promotion, table_1, target_1, null, null);
            }
        });
    }

    /**
     * Saves a link post's image with the same photo URL scheme as saveMedia, again on a background
     * thread.
     */
    private void saveMedialink(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.SavePhoto_st));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                fileUrl = GlobalConstants.server_file
                        + "5/s/"
                        + postItems.get(position).storage + "."
                        + postItems.get(position).storageRand + ".jpg";
                fileName = "mediahub"
                        + postItems.get(position).storage + "."
                        + postItems.get(position).storageRand + ".jpg";
                fileType = "mediahub images";
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            PublicMethods.Download(fileUrl, fileName, fileType, mActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        });
    }


    /**
     * Reports an ad interaction with its id and action code under tag 20; the reply is not acted
     * on.
     */
    private void clicked(String id, String action) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", String.valueOf(id));
        paramMap.put("action", String.valueOf(action));
        Master_.HTTP.get_("ads/click", paramMap, this, 20);
    }

    /**
     * Table and target that the post menu acts on, as set by onClickMideaSettings.
     */
    private long target_1 = 0;
    private int table_1 = 0;
    /**
     * Download fields shared between the save click and its background thread. encodeMediaTable
     * and copyLinkTable hold the letter and path for the current post menu.
     */
    private String fileUrl = "", fileName = "", fileType = "", encodeMediaTable = "", copyLinkTable = "";

    /**
     * Sets the post-type filter and reloads with tag 1; for example, the video button passes 6,
     * which also adds the length parameter.
     */
    void postType(int f) {
        filter_post = f;
        ProfileConnection(1);
    }

    /**
     * Waits 1500 ms, then refreshes with tag 1; the tick callback does nothing because the
     * interval equals the total time.
     */
    public void refrishing() {
        new CountDownTimer(1500, 1500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                ProfileConnection(1);
            }
        }.start();
    }
}
