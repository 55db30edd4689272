/*
 * Feeds a RecyclerView of wall posts in which some fixed positions carry special rows instead of
 * posts. Row 0 is a discovery panel on the home wall or a list of related hashtags on the hash
 * wall, and row 1 is a one-pixel spacer. Some positions hold native ads or an ad carousel, and one
 * position holds a strip of suggested people or pages. restart supplies the list, and
 * onBindViewHolder resets each recycled row, copies the post into shared fields, shows the parts
 * its type t needs and asks the owning fragment for more posts near the end. Suggestions arrive
 * from an "Flist" database read in GetApp_db, and each row's clicks go through
 * ContactViewHolder.onClick to the one OnCustomListClicked listener given to setListener.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.cepheuen.progresspageindicator.ProgressPageIndicator;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.FriendsItems;
import com.telmedex.getterssetters.Items_WallPost;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.HorizontalListView;
import com.telmedex.utilityfunction.MyClickableSpan;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.www.DataBaseAble;
import com.telmedex.www.HashFragment;
import com.telmedex.www.HomeFragment;
import com.telmedex.www.Master_;
import com.telmedex.www.R;
import com.wang.avi.AVLoadingIndicatorView;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides adapting posts, this class is the click callback of the horizontal suggestion strip and
 * the database callback that receives the suggestion lists.
 */
public class WallCustomList extends RecyclerView.Adapter<WallCustomList.ContactViewHolder> implements HorizantalCustomeList.OnHorizntalCustomListClicked, DataBaseAble {
    /**
     * Static, so every instance shares it; each bind overwrites it with the row being filled, and
     * the rest of onBindViewHolder reads and writes views through it rather than through the
     * parameter.
     */
    private static ContactViewHolder holder;
    /**
     * Static handler that is replaced on each single tap in a media image; it carries the delayed
     * message that decides between a single tap and a double tap.
     */
    private static Handler myHandler;
    /**
     * Milliseconds within which a second tap on a media image counts as a double tap; it is also
     * the delay before a single tap is reported.
     */
    private static final long DOUBLE_PRESS_INTERVAL = 250;
    private String Tag_;
    private ArrayAdapter<String> adapter;
    private Message messageHandler;
    /**
     * Ad fields copied from the post on each bind; they are public and always hold the values of
     * the most recently bound row, not of any chosen row.
     */
    public int getadd_id = 0;
    public int getadd_uid = 0;
    public long getadd_urand = 0;
    public String getadd_uurl = "";
    public int getadd_ushow = 0;
    public int getadd_utype = 0;
    public String getadd_uname = "";
    /**
     * 1 when the bound post is sponsored; together with add_ushow and add_utype it decides the
     * sponsor label and the Add Friend or Like button.
     */
    public int getisad = 0;
    public int scrollflage = 0;
    /**
     * Time of the previous media tap. It is an adapter field, so the previous tap may have been on
     * any row.
     */
    private long lastPressTime;
    /**
     * Set by a second tap inside the interval so that the pending single-tap message, when it
     * arrives, skips onMedia.
     */
    private boolean mHasDoubleClicked;


    /**
     * The view of the last single tap, handed to onMedia when the delayed message arrives.
     */
    private View view;
    private long pressTime;
    /**
     * The post card's layout params; each bind resets them to zero margins and only home row 0
     * gets a top margin.
     */
    private RelativeLayout.LayoutParams relativeParams;
    /**
     * The posts being shown; null until restart is first called, and getItemCount and getItem
     * dereference it.
     */
    private List<Items_WallPost> objects_;
    private Items_WallPost postItem;
    private SpannableString ss;
    /**
     * Session code in force when the suggestion lists were last delivered. Each strip bind
     * compares it with GlobalConstants.USER_fjscode; on a mismatch a fresh "Flist" read is
     * requested.
     */
    private long fjsCode;
    /**
     * 0 for the home wall and 1 for a hashtag wall; it selects what row 0 shows, whether the extra
     * suggestion strip at position 2 or 3 appears, and which fragment receives loadMoreWall.
     */
    private int HomeOrHash;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receiver of every row action; set through setListener.
     */
    private OnCustomListClicked listener;
    private HashFragment hashFragment;
    private SwipeRefreshLayout swipe;
    private RecyclerView listview;


    /**
     * Native ad per adapter position, so rebinding a position shows the same ad instead of taking
     * the next one from the manager.
     */
    private HashMap<Integer, NativeAd> map = new HashMap<Integer, NativeAd>();
    /**
     * Supplies the single native ads placed in inline ad rows.
     */
    private NativeAdsManager manager;
    /**
     * Supplies the ads for the carousel at position 10.
     */
    private NativeAdsManager manager1;
    private AdChoicesView adChoicesView;
    private RoundViewDelegate delegate = null;
    /**
     * Label for the kind of item being shared, used in the "shared ... of" header.
     */
    private String type = "";
    /**
     * The post's n string split at commas: the view count first and the share count second.
     */
    private String[] ar;
    private String Duration = "";
    private String share = "";
    private String allText = "";
    private String PostOn = "";
    /**
     * Copied into GlobalConstants.filter when the post-type save action is clicked.
     */
    private int filter = 0;


    /**
     * The list the strip is showing. It is assigned, not copied, from PagePMN or initFriendPMN, so
     * removing an entry from it also removes it from that source list.
     */
    private ArrayList<FriendsItems> FriendPMN = new ArrayList<>();
    /**
     * Suggested pages parsed from the spage array, each marked Type 2.
     */
    private ArrayList<FriendsItems> PagePMN = new ArrayList<>();
    /**
     * Suggested people parsed from the pmn array, each marked Type 1.
     */
    private ArrayList<FriendsItems> initFriendPMN = new ArrayList<>();
    /**
     * Hashtags shown in row 0 of the hash wall; set by the two-argument restart.
     */
    private ArrayList<String> relatedHashs = new ArrayList<>();
    private HomeFragment homeFragment;
    /**
     * Created on the first strip bind and then reused; pmnInit and pageInit notify it when new
     * data arrives.
     */
    private HorizantalCustomeList HorizntallPostadapter;

    /**
     * Per-bind copies of the post's fields. They describe only the row being bound and are
     * overwritten by the next bind.
     */
    private int getT = 0;
    private long getTarget = 0;
    private String getText = "";
    private String getDescription = "";
    private long getStorage = 0;
    private long getStorageRand = 0;
    private int getDuration = 0;
    private String getTube = "";
    private long getCover = 0;
    private long getCoverRand = 0;
    private long getCoverId = 0;
    private String getTitle = "";
    private String getName = "";
    private String getLink_about = "";
    private long getEid = 0;
    private long getLink_rand = 0;
    private int getUt = 0;
    private long getUid = 0;
    private int top = 0;
    private int topshare = 0;
    private int topask = 0;
    private long getUrand = 0;
    private String getUname = "";
    private int getAdmin = 0;
    private int getPrivacy = 0;
    private long getTime = 0;
    private long getLink_target = 0;
    private int getTag = 0;
    private long getOnUid = 0;
    private int getOnUt = 0;
    private String getOnUname = "";
    /**
     * Starts at 1, so the like, dislike and comment actions show until a post says otherwise.
     */
    private int getCan = 1;
    private int getCommentsNum = 0;
    private int getLikesNum = 0;
    private int getDislikesNum = 0;
    private String getLink_title = "";
    private String getLink_uname = "";
    private int getiLike = 0;
    private int getiDLike = 0;
    private int getLink_ut = 0;
    private long getLink_uid = 0;
    private long getLink_urand = 0;
    private String getN = "";
    private int getUtype = 0;
    private int getPostUtype = 0;

    /**
     * Hash-wall constructor. Unlike the home constructor it does not request the suggestion lists
     * and leaves fjsCode at 0; homeFragment stays null, so HomeOrHash must be nonzero or the
     * load-more call at the end of each bind has no fragment to call.
     */
    public WallCustomList(Context context, int textViewResourceId, int HomeOrHash, HashFragment hashFragment, SwipeRefreshLayout swipe, RecyclerView list) {
        // Two ad managers start loading as soon as the adapter exists: one asks for 5 ads for
        // inline rows and one for 10 for the carousel. Binds check isLoaded before using either.
        manager = new NativeAdsManager(context, "YOUR_FB_PLACEMENT_ID", 5);
        manager.loadAds();
        manager1 = new NativeAdsManager(context, "YOUR_FB_PLACEMENT_ID", 10);
        manager1.loadAds();
        this.context = context;
        this.HomeOrHash = HomeOrHash;
        this.hashFragment = hashFragment;
        this.swipe = swipe;
        this.listview = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //create inflater object
    }


    /**
     * Home-wall constructor. It first asks the database for the "Flist" entry with tag -3; the
     * result comes back through GetApp_db and fills the people and page lists for the suggestion
     * strip.
     */
    public WallCustomList(Context context, int textViewResourceId, int HomeOrHash, HomeFragment homeFragment, SwipeRefreshLayout swipe, RecyclerView list) {
        Master_.db.GetApp("Flist", -3, context, this);
        // Records the session code the requested lists belong to; GetApp_db sets it again on each
        // delivery.
        this.fjsCode = GlobalConstants.USER_fjscode;
        this.context = context;
        this.HomeOrHash = HomeOrHash;
        this.homeFragment = homeFragment;
        this.swipe = swipe;
        this.listview = list;
        // Same two ad managers as the hash constructor: 5 ads for inline rows and 10 for the
        // carousel.
        manager = new NativeAdsManager(context, "YOUR_FB_PLACEMENT_ID", 5);
        manager.loadAds();
        manager1 = new NativeAdsManager(context, "YOUR_FB_PLACEMENT_ID", 10);
        manager1.loadAds();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //create inflater object
    }

    /**
     * Replaces the whole list and redraws every row. The list is kept by reference, so later
     * changes made by the caller need another notify.
     */
    public void restart(List<Items_WallPost> objects) {
        this.objects_ = objects;
        notifyDataSetChanged();
    }

    /**
     * Same as above, also replacing the hashtags for row 0 of the hash wall; a null or empty list
     * hides that row's hashtag section.
     */
    public void restart(List<Items_WallPost> objects, ArrayList<String> hashs) {
        this.objects_ = objects;
        this.relatedHashs = hashs;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public Items_WallPost getItem(int position) {
        return objects_.get(position);

    }

    /**
     * Every row, whatever its role, inflates the same items_wallcustom layout; the role is chosen
     * in onBindViewHolder by showing and hiding parts of it, so the adapter has a single view
     * type.
     */
    @Override
    public WallCustomList.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(context).
                inflate(R.layout.items_wallcustom, viewGroup, false);

        return new WallCustomList.ContactViewHolder(itemView);
    }

    @Override
    public void onViewDetachedFromWindow(ContactViewHolder hh) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Binds one row in five steps: reset the recycled views, copy the post into fields, pick the
     * row's role from its position, fill that role, then ask the fragment for more posts when the
     * row is near the end. Since rows are recycled, any part one role shows must be hidden by the
     * reset or by the next role's own branch, or it stays visible in the next post drawn in that
     * holder.
     */
    @Override
    public void onBindViewHolder(ContactViewHolder h, int position) {
        holder = h;


        postItem = getItem(position);

        // Cancels any Glide load still aimed at the media image, so a slow request for the
        // previous post cannot land in this row.
        Glide.clear(holder.MediaImage);
        holder.scroll.setVisibility(View.GONE);
        // Restores full-width, wrap-content params; row 1 shrinks its item to one pixel, and a
        // holder recycled from it would otherwise keep that height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

        holder.itemView.setLayoutParams(params);
        holder.MediaImage.setImageDrawable(null);
        // Resets icons and colours to the shared drawables, because some branches below change
        // them for particular posts.
        holder.PostTypeImage.setImageDrawable(GlobalConstants.postType4);
        holder.PostSettings.setImageDrawable(GlobalConstants.postSittings_0);
        holder.view_.setImageDrawable(GlobalConstants.view_4);
        holder.shareView.setImageDrawable(GlobalConstants.view_4);
        holder.PostNumLikesImg.setImageDrawable(GlobalConstants.like_4);
        holder.PostNumDislikesimg.setImageDrawable(GlobalConstants.dLike_4);
        holder.PostNumCommentsImg.setImageDrawable(GlobalConstants.comment_4);
        holder.PostShareNumImg.setImageDrawable(GlobalConstants.share_4);
        holder.PostNumShareImg.setImageDrawable(GlobalConstants.share_4);
        holder.ActiveLin.setBackgroundColor(GlobalConstants.color9);
        holder.AdvertiseText.setTextColor(GlobalConstants.color_4);
        holder.HorizntalSittingsArrow.setTextColor(GlobalConstants.color_4);
        holder.LikeBar_BackGround.setBackgroundColor(GlobalConstants.color9);
        holder.MediaVideo.setImageDrawable(GlobalConstants.play);
        holder.install.setTextColor(Color.WHITE);
        holder.install.setBackgroundColor(Clr.getColor(0));


        // Parts that only particular branches turn on start hidden on every bind.
        holder.install.setVisibility(View.GONE);
        holder.LikeBar_forwardLinearLayout.setVisibility(View.GONE);
        holder.scolllayoutad.setVisibility(View.GONE);
        holder.avLoadingIndicatorView.setVisibility(View.GONE);


        // This condition is true for every int position, so the block runs on every bind: all
        // optional parts are hidden, the post body and its background are shown, and each branch
        // below turns on only what it needs.
        if (position != 0 || position != 1) {

            holder.FriendLayout.setVisibility(View.GONE);
            holder.discover.setVisibility(View.GONE);
            holder.MediaTypeImage.setVisibility(View.GONE);
            holder.PostDescription.setVisibility(View.GONE);
            holder.PostDescriptionReadMore.setVisibility(View.GONE);
            holder.PostMyTitle.setVisibility(View.GONE);
            holder.PostMyTitleReadMore.setVisibility(View.GONE);
            holder.ProfilePicture.setVisibility(View.GONE);
            holder.ProfileLinearLayout.setVisibility(View.GONE);
            holder.PostNumLikes.setVisibility(View.GONE);
            holder.PostNumDislikes.setVisibility(View.GONE);
            holder.PostNumComments.setVisibility(View.GONE);
            holder.PostNumShare.setVisibility(View.GONE);
            holder.PostNumLikesImg.setVisibility(View.GONE);
            holder.PostNumDislikesimg.setVisibility(View.GONE);
            holder.PostNumCommentsImg.setVisibility(View.GONE);
            holder.PostNumShareImg.setVisibility(View.GONE);
            holder.PostShareNumImg.setVisibility(View.GONE);
            holder.PostViewRelativeLayout.setVisibility(View.GONE);
            holder.MediaCardView.setVisibility(View.GONE);
            holder.MediaVideo.setVisibility(View.GONE);
            holder.MediaVideoView.setVisibility(View.GONE);
            holder.PostDuration.setVisibility(View.GONE);
            holder.PostTitle.setVisibility(View.GONE);
            holder.PostTypeRelativeLayout.setVisibility(View.GONE);
            holder.TopHash.setVisibility(View.GONE);
            holder.ShareRelative.setVisibility(View.GONE);
            holder.ShareFriendShipLinearLayout.setVisibility(View.GONE);
            holder.ThePost.setVisibility(View.VISIBLE);
            holder.listHash.setVisibility(View.GONE);
            holder.ad_unit.setVisibility(View.GONE);
            holder.uberLinearLayoutBackgroundShare.setVisibility(View.VISIBLE);
            holder.askerlin.setVisibility(View.GONE);
            holder.sharing.setVisibility(View.GONE);
            holder.uberLinearLayoutBackgroundShare.setVisibility(View.VISIBLE);


            // Makes the profile picture and the two author avatars circular.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            roundingParams.setRoundAsCircle(true);
            GenericDraweeHierarchy hierarchy1 = holder.ProfilePicture.getHierarchy();
            hierarchy1.setRoundingParams(roundingParams);
            GenericDraweeHierarchy hierarchy2 = holder.PostUserImage.getHierarchy();
            hierarchy2.setRoundingParams(roundingParams);
            GenericDraweeHierarchy hierarchy3 = holder.PostUserImageShare.getHierarchy();
            hierarchy3.setRoundingParams(roundingParams);


        }

        // Copies the post into fields once so the branches below read plain values.
        getT = postItem.t;
        getTarget = postItem.target;
        getName = postItem.name;
        getTime = postItem.time;
        getText = postItem.text;
        getEid = postItem.eid;
        getUt = postItem.ut;
        getUid = postItem.uid;
        top = postItem.top;
        topshare = postItem.linkTop;
        // asker_top is a string; parseInt throws NumberFormatException unless it holds a decimal
        // integer, and this runs for every post type, not only questions.
        topask = Integer.parseInt(postItem.asker_top);
        getUrand = postItem.urand;
        getUname = postItem.uname;
        getCan = postItem.can;
        getCommentsNum = postItem.commentsNum;
        getLikesNum = postItem.likesNum;
        getDislikesNum = postItem.dislikesNum;
        getAdmin = postItem.admin;
        getPrivacy = postItem.privacy;
        getiLike = postItem.iLike;
        getiDLike = postItem.iDLike;
        // n becomes text here and is later split at commas into view and share counts; a null n
        // becomes the text "null", which the view-count check treats like 0.
        getN = String.valueOf(postItem.n);
        getStorage = postItem.storage;
        getStorageRand = postItem.storageRand;
        getDuration = postItem.duration;
        getTube = postItem.tube;
        getCover = postItem.cover;
        getCoverRand = postItem.coverRand;
        getCoverId = postItem.coverId;
        getTitle = postItem.title;
        getDescription = postItem.description;
        getLink_about = postItem.link_about;
        getLink_rand = postItem.link_rand;
        getTag = postItem.Tag;
        getOnUid = postItem.OnUid;
        getOnUt = postItem.OnUt;
        getOnUname = postItem.OnUname;
        getLink_target = postItem.link_target;
        getLink_title = postItem.link_title;
        getLink_uname = postItem.link_uname;
        getLink_uid = postItem.link_uid;
        getLink_urand = postItem.link_urand;
        getLink_ut = postItem.link_ut;
        getUtype = postItem.utype;
        getPostUtype = postItem.postUtype;


        getadd_id = postItem.add_id;
        getadd_uid = postItem.add_uid;
        getadd_urand = postItem.add_urand;
        getadd_uurl = postItem.add_uurl;
        getadd_ushow = postItem.add_ushow;
        getadd_utype = postItem.add_utype;
        getadd_uname = postItem.add_uname;
        getisad = postItem.isadd;


        // Zero margins first, so a holder that once showed home row 0 loses its top offset when it
        // shows another row.
        relativeParams = (RelativeLayout.LayoutParams) holder.postContainer.getLayoutParams();
        relativeParams.setMargins(0, 0, 0, 0);
        holder.postContainer.setLayoutParams(relativeParams);


        // Row 0 is never a post: the home wall shows the discovery panel and the hash wall shows
        // related hashtags.
        if (position == 0) {
            if (HomeOrHash == 0) {

                if (GlobalConstants.isTablet) {

                    // The first home row clears the 36 dp type strip that lies over the top of the
                    // list. At a density of 2.0 that is 72 px.
                    relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics()), 0, 0);
                    holder.postContainer.setLayoutParams(relativeParams);

                } else {
                    // Same 36 dp top margin for phones.
                    relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics()), 0, 0);
                    holder.postContainer.setLayoutParams(relativeParams);
                }
            }

            // Home wall: the discovery panel replaces the post body, and each of its buttons is
            // tinted with the theme colour.
            if (HomeOrHash == 0) {
                holder.discover.setVisibility(View.VISIBLE);
                holder.ThePost.setVisibility(View.GONE);
                holder.TopHash.setVisibility(View.VISIBLE);
                holder.ActiveTopics.setText(R.string.activeTopics_st);

                delegate = holder.topuser.getDelegate();
                delegate.setBackgroundColor(Clr.getColor(0));
                delegate = holder.shareprofile.getDelegate();
                delegate.setBackgroundColor(Clr.getColor(0));
                delegate = holder.freshuser.getDelegate();
                delegate.setBackgroundColor(Clr.getColor(0));
                delegate = holder.toppage.getDelegate();
                delegate.setBackgroundColor(Clr.getColor(0));
                delegate = holder.topgroup.getDelegate();
                delegate.setBackgroundColor(Clr.getColor(0));
                delegate = holder.numvisitor.getDelegate();
                delegate.setBackgroundColor(Clr.getColor(0));
                delegate = holder.country.getDelegate();
                delegate.setBackgroundColor(Clr.getColor(0));


                // Each discovery button opens a top list through Master_.master.opentop with its
                // own code: topuser 1, toppage 2, topgroup 3, freshuser 4, numvisitor 5 and
                // country 6.
                holder.freshuser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Master_.master.opentop(4);
                    }
                });
                holder.country.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Master_.master.opentop(6);
                    }
                });
                holder.topuser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Master_.master.opentop(1);
                    }
                });
                holder.numvisitor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Master_.master.opentop(5);
                    }
                });
                holder.toppage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Master_.master.opentop(2);
                    }
                });
                holder.topgroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Master_.master.opentop(3);
                    }
                });
                // Shares a text with the user's profile address through the system chooser.
                holder.shareprofile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        // The shareprofile text has its @ replaced by the readable user name; then
                        // the vanity path from USER_URL is appended when it is non-empty, and the
                        // numeric profile path with USER_ID otherwise.
                        String shareurl = Master_.master.getResources().getString(R.string.shareprofile).replace("@", PublicMethods.readable(GlobalConstants.USER_NAME));
                        if (GlobalConstants.USER_URL.length() > 0) {
                            shareurl += "   https://www.social.example/" + GlobalConstants.USER_URL;
                        } else {
                            shareurl += "   https://www.social.example/profile/" + GlobalConstants.USER_ID;
                        }
                        share.putExtra(Intent.EXTRA_TEXT, shareurl);
                        context.startActivity(Intent.createChooser(share, "Sending File..."));
                    }
                });

            } else if (HomeOrHash == 1) {
                // Hash wall: the hashtag list shows only when there is at least one related tag; a
                // null or empty list hides the list, the header and the post body.
                if (relatedHashs != null) {
                    if (!relatedHashs.isEmpty()) {
                        holder.discover.setVisibility(View.GONE);
                        holder.ThePost.setVisibility(View.GONE);
                        holder.TopHash.setVisibility(View.VISIBLE);
                        holder.listHash.setVisibility(View.VISIBLE);
                        holder.ActiveTopics.setText(R.string.relatedTopics_st);
                        // A fresh ArrayAdapter over relatedHashs is built on each bind of row 0.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.hash_items, R.id.textItem, relatedHashs);
                        holder.listHash.setAdapter(adapter);

                        // A tap opens that hashtag's wall with every # removed, so "#news" opens
                        // "news".
                        holder.listHash.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The cast only succeeds when the context passed to the
                                // constructor is a Master_ activity.
                                Master_.master = (Master_) context;
                                Master_.master.open_(Master_.types.hash, 0, 0, null, relatedHashs.get(position).replace("#", ""));
                            }
                        });

                        // Pull-to-refresh stays enabled only while the hashtag list is scrolled to
                        // its very top, so a downward drag inside the list scrolls it instead of
                        // starting a refresh.
                        holder.listHash.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {

                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                boolean enable = false;
                                // With no children on screen the list counts as not at the top,
                                // and refresh is turned off.
                                if (view != null && view.getChildCount() > 0) {
                                    // check if first item is visible
                                    boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
                                    // check if the top of the first item is visible
                                    boolean topOfFirstItemVisible = view.getChildAt(0).getTop() == 0;
                                    // enabling or disabling the `swipeRefreshLayout`
                                    enable = firstItemVisible && topOfFirstItemVisible;

                                }

                                swipe.setEnabled(enable);


                            }
                        });
                        // The list sits inside the RecyclerView, so on touch down the parent is
                        // told not to take over the gesture and the inner list can scroll; on
                        // touch up the parent may intercept again.
                        holder.listHash.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int action = event.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:
                                        // Disallow the parent to intercept touch events.
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        break;

                                    case MotionEvent.ACTION_UP:
                                        // Allow the parent to intercept touch events.
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }
                                // Hands the event to the list itself and reports it handled, so no
                                // other touch handler sees it.
                                v.onTouchEvent(event);
                                return true;
                            }
                        });

                    } else {
                        // No related tags: row 0 shows nothing.
                        holder.ThePost.setVisibility(View.GONE);
                        holder.TopHash.setVisibility(View.GONE);
                        holder.listHash.setVisibility(View.GONE);
                    }
                } else {
                    holder.listHash.setVisibility(View.GONE);
                    holder.ThePost.setVisibility(View.GONE);
                    holder.TopHash.setVisibility(View.GONE);
                }
            }


            // Turns refresh back on each time row 0 is bound, since the hashtag scroll listener
            // may have turned it off.
            swipe.setEnabled(true);
        } else if (position == 1) {
            holder.itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.VISIBLE);

        }


        //********************** initialize Facebook Ad****************
        else if ((position == 6 || (position % 10 == 0 && position != 10)) && GlobalConstants.FBADs == 1 && manager.isLoaded()) {
            holder.ThePost.setVisibility(View.GONE);
            holder.ad_unit.setVisibility(View.VISIBLE);
            NativeAd nativeAd;
            // The first bind of a position takes the next ad from the manager and caches it in
            // map; later binds of that position reuse it.
            if (map.containsKey(position)) {
                nativeAd = map.get(position);
            } else {
                nativeAd = manager.nextNativeAd();
                map.put(position, nativeAd);

            }
            // Any exception while filling the ad is swallowed, so the row keeps whatever was set
            // before it, with the post body already hidden.
            try {
                holder.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                holder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                holder.nativeAdTitle.setText(nativeAd.getAdTitle());
                holder.nativeAdBody.setText(nativeAd.getAdBody());

                delegate = holder.nativeAdCallToAction.getDelegate();
                // The call-to-action button uses the theme colour for its text, stroke and pressed
                // background, and Clr.getColor(5) for its pressed stroke.
                delegate.setBackgroundPressColor(Clr.getColor(0));
                holder.nativeAdCallToAction.setTextColor(Clr.getColor(0));
                delegate.setStrokeColor(Clr.getColor(0));
                delegate.setStrokePressColor(Clr.getColor(5));

                // The icon goes to the circular loader; the cover view takes the cover's pixel
                // height, so a 627-pixel cover gets a view 627 pixels tall.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                PublicMethods.loaduserimage(holder.nativeAdIcon, adIcon.getUrl());
                NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
                holder.nativeAdimage.getLayoutParams().height = adCoverImage.getHeight();
                PublicMethods.setImageLoader(holder.nativeAdimage, adCoverImage.getUrl());
                // Each bound ad gets its own AdChoicesView at index 0 of the row's ad_unit,
                // replacing any view left there from a previous ad.
                if (holder.ad_unit.getChildAt(0) instanceof AdChoicesView) {
                    holder.ad_unit.removeViewAt(0);
                }
                adChoicesView = new AdChoicesView(context, nativeAd, true);
                holder.ad_unit.addView(adChoicesView, 0);
                // Registers the whole ad_unit so taps anywhere in it reach the ad library.
                nativeAd.registerViewForInteraction(holder.ad_unit);
            } catch (Exception ex) {
            }
        } else if (position == 10 && GlobalConstants.FBADs == 1 && manager1.isLoaded()) {
            try {
                holder.ThePost.setVisibility(View.GONE);
                holder.scolllayoutad.setVisibility(View.VISIBLE);
                holder.horizontalInfiniteCycleViewPager.setAdapter(new HorizontalPagerAdapter(context, manager1));
                holder.springIndicator.setFillColor(Clr.getColor(0));
                holder.springIndicator.setViewPager(holder.horizontalInfiniteCycleViewPager);
            } catch (IllegalStateException e) {
            }
        } else if (position == 12) {
            holder.itemView.setVisibility(View.VISIBLE);
            Master_.flist.update();
            if (initFriendPMN.isEmpty() && PagePMN.isEmpty()) {
                holder.FriendLayout.setVisibility(View.GONE);
                holder.ThePost.setVisibility(View.GONE);
            } else {
                holder.FriendLayout.setVisibility(View.VISIBLE);



                float px;
                // GlobalConstants.isHide is shared by every strip and flipped by the header taps
                // in onClick. At 0 the strip collapses to a 20 dp header with a Show label;
                // otherwise it expands to 280 dp on a phone or 400 dp on a tablet, which at
                // density 2.0 are 40, 560 and 800 px.
                if (GlobalConstants.isHide == 0) {
                    holder.FriendList.setVisibility(View.GONE);
                    holder.HorizntalSittingsArrow.setText(R.string.Show_st);
                    px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
                    holder.horiRelativeLayout.getLayoutParams().height = (int) px;

                } else {
                    holder.FriendList.setVisibility(View.VISIBLE);
                    holder.HorizntalSittingsArrow.setText(R.string.Hide_st);
                    if (GlobalConstants.isTablet) {
                        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, context.getResources().getDisplayMetrics());
                    } else {
                        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, context.getResources().getDisplayMetrics());
                    }
                    holder.horiRelativeLayout.getLayoutParams().height = (int) px;
                }
                holder.ThePost.setVisibility(View.GONE);

                // The horizontal adapter is made once and kept; its contents follow FriendPMN
                // through restart.
                if (HorizntallPostadapter == null)
                    HorizntallPostadapter = new HorizantalCustomeList(context, R.layout.items_wall_horizntal);

                // Pages are reshuffled on every bind, so their order changes whenever the row is
                // rebound.
                if (!PagePMN.isEmpty()) Collections.shuffle(PagePMN);
                // While fjsCode still equals the global session code, pages are shown when there
                // are any and people otherwise. On a mismatch a new "Flist" read is requested and
                // only pages are taken for now; with no pages, FriendPMN keeps the list it held
                // before.
                if (fjsCode == GlobalConstants.USER_fjscode) {

                    if (!PagePMN.isEmpty()) {
                        FriendPMN = PagePMN;
                        holder.AdvertiseText.setText(R.string.Suggest_Pages_st);
                    } else if (!initFriendPMN.isEmpty()) {
                        FriendPMN = initFriendPMN;
                        holder.AdvertiseText.setText(R.string.People_you_mayKnow_st);
                    }


                } else {
                    Master_.db.GetApp("Flist", -3, context, this);
                    if (!PagePMN.isEmpty()) {
                        FriendPMN = PagePMN;
                        holder.AdvertiseText.setText(R.string.Suggest_Pages_st);
                    }
                }
                // FriendPMN goes to the strip adapter and this adapter becomes its listener, so
                // add-friend and photo taps return through onAddHorizntalFriendClicked and
                // onPhotoHorizntalClicked.
                HorizntallPostadapter.restart(FriendPMN);
                holder.FriendList.setAdapter(HorizntallPostadapter);
                HorizntallPostadapter.setListener(this);

                // Taps and long presses pass the position inside the strip together with
                // FriendPMN, so the receiver indexes that list, not the posts; the long press
                // returns false, reporting it not consumed.
                holder.FriendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        listener.onHorizntalImageClicked(view, position, FriendPMN);
                    }
                });

                holder.FriendList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View v,
                                                   int position, long id) {
                        listener.onHorizntalLongClicked(v, position, FriendPMN);
                        return false;
                    }
                });


            }
        } else if (HomeOrHash == 0 && (position == 3 && objects_.size() > 4 || objects_.size() <= 4 && position == 2)) {
            // Home mode only: with more than 4 items the strip sits at position 3, with 4 or
            // fewer at position 2, where HomeFragment put a placeholder for it.
            holder.itemView.setVisibility(View.VISIBLE);
            // Same strip as at position 12, with its own rule below for choosing between people
            // and pages.
            Master_.flist.update();
            if (initFriendPMN.isEmpty() && PagePMN.isEmpty()) {
                holder.FriendLayout.setVisibility(View.GONE);
                holder.ThePost.setVisibility(View.GONE);
            } else {
                holder.FriendLayout.setVisibility(View.VISIBLE);



                float px;
                if (GlobalConstants.isHide == 0) {
                    holder.FriendList.setVisibility(View.GONE);
                    holder.HorizntalSittingsArrow.setText(R.string.Show_st);
                    px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
                    holder.horiRelativeLayout.getLayoutParams().height = (int) px;
                } else {
                    holder.FriendList.setVisibility(View.VISIBLE);
                    holder.HorizntalSittingsArrow.setText(R.string.Hide_st);
                    if (GlobalConstants.isTablet) {
                        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, context.getResources().getDisplayMetrics());
                    } else {
                        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, context.getResources().getDisplayMetrics());
                    }
                    holder.horiRelativeLayout.getLayoutParams().height = (int) px;
                }
                holder.ThePost.setVisibility(View.GONE);

                if (HorizntallPostadapter == null)
                    HorizntallPostadapter = new HorizantalCustomeList(context, R.layout.items_wall_horizntal);

                // Both lists are reshuffled on every bind of this row.
                if (!initFriendPMN.isEmpty())
                    Collections.shuffle(initFriendPMN);
                if (!PagePMN.isEmpty()) Collections.shuffle(PagePMN);
                if (fjsCode == GlobalConstants.USER_fjscode) {
                    // With a matching session code a random draw picks the order.
                    // (int)(Math.random() * 1000) % 3 is 0 for about one draw in three: 0.4567
                    // gives 456, and 456 % 3 is 0, so pages come first. Other draws put people
                    // first; either way the other list is used when the first is empty.
                    if (((int) (Math.random() * 1000) % 3 == 0)) {
                        if (!PagePMN.isEmpty()) {
                            FriendPMN = PagePMN;
                            holder.AdvertiseText.setText(R.string.Suggest_Pages_st);
                        } else if (!initFriendPMN.isEmpty()) {
                            FriendPMN = initFriendPMN;
                            holder.AdvertiseText.setText(R.string.People_you_mayKnow_st);
                        }
                    } else if (!initFriendPMN.isEmpty()) {
                        FriendPMN = initFriendPMN;
                        holder.AdvertiseText.setText(R.string.People_you_mayKnow_st);


                    } else if (!PagePMN.isEmpty()) {
                        FriendPMN = PagePMN;
                        holder.AdvertiseText.setText(R.string.Suggest_Pages_st);
                    }

                } else {
                    // With a stale session code a new read is requested, and the lists already
                    // held are shown with people first.
                    Master_.db.GetApp("Flist", -3, context, this);
                    if (!initFriendPMN.isEmpty()) {
                        FriendPMN = initFriendPMN;
                        holder.AdvertiseText.setText(R.string.People_you_mayKnow_st);
                    } else if (!PagePMN.isEmpty()) {
                        FriendPMN = PagePMN;
                        holder.AdvertiseText.setText(R.string.Suggest_Pages_st);
                    }
                }
                // Same hand-off to the strip adapter as at position 12; taps and long presses
                // below pass inner strip positions with FriendPMN.
                HorizntallPostadapter.restart(FriendPMN);
                holder.FriendList.setAdapter(HorizntallPostadapter);
                HorizntallPostadapter.setListener(this);

                holder.FriendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        listener.onHorizntalImageClicked(view, position, FriendPMN);
                    }
                });

                holder.FriendList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View v,
                                                   int position, long id) {
                        listener.onHorizntalLongClicked(v, position, FriendPMN);
                        return false;
                    }
                });


            }
        } else {

            // Every other row is a post. The parts reset here are turned on only by some post
            // types or states, so a recycled holder starts without them.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.Mytitle.setVisibility(View.GONE);
            holder.postLinktitle.setVisibility(View.GONE);
            holder.likelen.setVisibility(View.GONE);
            holder.install.setVisibility(View.GONE);

            holder.imgtopshare.setVisibility(View.GONE);
            holder.txttopshare.setVisibility(View.GONE);
            holder.roundlinerashare.setVisibility(View.GONE);
            holder.relshare.setVisibility(View.GONE);
            holder.PostMyTitle.setVisibility(View.GONE);
            holder.roundask.setVisibility(View.GONE);


            // A top value above 0 marks a top author and shows the badge; ut 1, 2 and 3 choose the
            // popular-user, top-page and top-group label and tinted icon.
            if (top > 0) {
                delegate = holder.roundlinera.getDelegate();
                delegate.setBackgroundColor(Color.parseColor("#99ffffff"));
                holder.imgtop.setVisibility(View.VISIBLE);
                holder.txttop.setVisibility(View.VISIBLE);
                holder.roundlinera.setVisibility(View.VISIBLE);
                if (getUt == 1) {
                    holder.txttop.setText(Master_.master.getResources().getString(R.string.popularuser) + "  ");
                    PublicMethods.ChangeIconColor(holder.imgtop, context.getResources().getDrawable(R.drawable.freshuserblack), Clr.getColor(0));
                } else if (getUt == 2) {
                    holder.txttop.setText(Master_.master.getResources().getString(R.string.Toppage) + "  ");
                    PublicMethods.ChangeIconColor(holder.imgtop, context.getResources().getDrawable(R.drawable.toppageblack), Clr.getColor(0));
                }
                if (getUt == 3) {
                    holder.txttop.setText(Master_.master.getResources().getString(R.string.TopGroub) + "  ");
                    PublicMethods.ChangeIconColor(holder.imgtop, context.getResources().getDrawable(R.drawable.topgroupblack), Clr.getColor(0));
                }

            } else {
                holder.imgtop.setVisibility(View.GONE);
                holder.txttop.setVisibility(View.GONE);
                holder.roundlinera.setVisibility(View.GONE);


            }
            // Sponsor label hidden and settings arrow shown by default; only the sponsored branch
            // below changes them.
            holder.sponsername.setVisibility(View.GONE);
            holder.sponserby.setVisibility(View.GONE);
            holder.PostSettings.setVisibility(View.VISIBLE);
            // Only these post types can show the sponsor label and the sponsor action button.
            if (getT == 5 ||
                    getT == 6 ||
                    getT == 16 ||
                    getT == 8 ||
                    getT == 11
                    ) {
                // For a sponsored post the sponsor name shows only when add_ushow is 1. A user
                // post with add_utype 5 gets an Add Friend button, and a page post with add_utype
                // 0 gets a Like button; each replaces the settings arrow, and any other
                // combination shows the arrow.
                if (getisad == 1) {
                    if (getadd_ushow == 1) {
                        holder.sponsername.setVisibility(View.VISIBLE);
                        holder.sponserby.setVisibility(View.VISIBLE);
                        holder.sponserby.setText(Master_.master.getResources().getString(R.string.Sponsoredby));
                        holder.sponsername.setText(PublicMethods.readable(getadd_uname));

                    } else {
                        holder.sponsername.setVisibility(View.GONE);
                        holder.sponserby.setVisibility(View.GONE);
                    }
                    if (getUt == 1) {

                        if (getadd_utype == 5) {
                            holder.likelen.setVisibility(View.GONE);
                            delegate = holder.likelen.getDelegate();
                            delegate.setBackgroundColor(Clr.getColor(0));

                            holder.likelen.setVisibility(View.VISIBLE);
                            holder.like_text.setText(Master_.master.getResources().getString(R.string.Add_Friend_st));
                            Master_.loadimage(holder.like_img, R.drawable.fab_add);
                            holder.PostSettings.setVisibility(View.GONE);
                        } else {
                            holder.likelen.setVisibility(View.GONE);
                            holder.PostSettings.setVisibility(View.VISIBLE);
                        }
                    } else if (getUt == 2) {
                        if (getadd_utype == 0) {
                            holder.likelen.setVisibility(View.GONE);
                            delegate = holder.likelen.getDelegate();
                            delegate.setBackgroundColor(Clr.getColor(0));
                            holder.likelen.setVisibility(View.VISIBLE);
                            holder.like_text.setText(Master_.master.getResources().getString(R.string.Like_st));
                            holder.PostSettings.setVisibility(View.GONE);
                            holder.like_img.setImageDrawable(GlobalConstants.like_9);

                        } else {
                            holder.likelen.setVisibility(View.GONE);
                            holder.PostSettings.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    holder.sponsername.setVisibility(View.GONE);
                    holder.sponserby.setVisibility(View.GONE);
                    holder.likelen.setVisibility(View.GONE);
                    holder.PostSettings.setVisibility(View.VISIBLE);
                }
            }

            // Case 35 makes the question bold; this resets it for every other post shown in a
            // recycled holder.
            holder.qustions.setTypeface(null, Typeface.NORMAL);

            // The post type t picks the body layout. Values not listed, such as 9 or 10, keep only
            // the reset state plus the shared header and counters below.
            switch (getT) {
                // Types 1 to 4 draw a profile card instead of a post body: the name cut to 30
                // characters, the about text to 150, and cover and avatar loaded from the t folder
                // by eid and link_rand; for t 1, eid 42 and rand 7 the cover path ends in
                // 1/c/42.7.jpg.
                case 1:
                case 2:
                case 3:
                case 4:
                    holder.uberLinearLayoutBackgroundShare.setVisibility(View.GONE);
                    holder.sharing.setVisibility(View.VISIBLE);

                    if (getName.length() > 30)
                        holder.mytext.setText(PublicMethods.readable(getName.substring(0, 30)));
                    else
                        holder.mytext.setText(PublicMethods.readable(getName));

                    if (getLink_about.trim().length() > 150) {
                        holder.shareabout.setText(PublicMethods.readable(getLink_about.substring(0, 150)));
                    } else {
                        holder.shareabout.setText(PublicMethods.readable(getLink_about));
                    }
                    PublicMethods.setImageLoader2uri(holder.shaercover, holder.shaercover, GlobalConstants.server_file + getT + "/c/" + getEid + "." + getLink_rand + ".jpg", GlobalConstants.server_file + getT + "/c/" + getEid + "." + getLink_rand + ".jpg", holder.avLoadingIndicatorView, getLink_rand + "");
                    PublicMethods.loaduserimage(holder.shareimage, GlobalConstants.server_file + getT + "/l/" + getEid + "." + getLink_rand + ".jpg");
                    if (getLink_about.trim().length() > 0)
                        holder.shareabout.setVisibility(View.VISIBLE);
                    // The card is two thirds of the stored photo height: a 600-pixel photo gives a
                    // 400-pixel card.
                    holder.sharerelative.getLayoutParams().height = (int) (postItem.photoHeight / 1.5);

                    break;
                // Photo: the description is cut at 200 characters with a read-more link, the media
                // box takes the stored photo size, and the image loads the medium file along with
                // the small one, both named storage.storageRand.jpg.
                case 5:
                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    if (getDescription.trim().length() > 200) {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription.substring(0, 200)));
                        holder.PostDescriptionReadMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription));
                    }
                    if (getDescription.trim().length() > 0)
                        holder.PostDescription.setVisibility(View.VISIBLE);

                    holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                    holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                    PublicMethods.setImageLoader2uri(holder.MediaImage, null, GlobalConstants.server_file + getT + "/m/" + getStorage + "." + getStorageRand + ".jpg", GlobalConstants.server_file + getT + "/s/" + getStorage + "." + getStorageRand + ".jpg", holder.avLoadingIndicatorView, getStorageRand + "");
                    break;
                // Video: shows the play overlay, the video type icon and the formatted duration,
                // and sizes the box from the stored photo size.
                case 6:
                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    holder.MediaTypeImage.setVisibility(View.VISIBLE);
                    holder.PostTitle.setVisibility(View.VISIBLE);
                    holder.MediaVideo.setVisibility(View.VISIBLE);
                    holder.MediaVideoView.setVisibility(View.VISIBLE);

                    Duration = TimeMethods.Duration(getDuration);
                    holder.PostDuration.setText(Duration);
                    holder.PostDuration.setVisibility(View.VISIBLE);
                    holder.MediaTypeImage.setImageDrawable(GlobalConstants.video);
                    holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                    holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                    // An upload, with tube shorter than 2 characters, loads thumbnails named
                    // storage, a dot, storageRand and then cover written straight after the rand
                    // digits, so storage 10, rand 5 and cover 2 give 10.52.jpg. Otherwise the
                    // YouTube thumbnail for the tube id is used.
                    if (getTube.length() < 2)
                        PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, GlobalConstants.server_file + getT + "/m/" + getStorage + "." + getStorageRand + getCover + ".jpg", GlobalConstants.server_file + getT + "/s/" + getStorage + "." + getStorageRand + getCover + ".jpg", holder.avLoadingIndicatorView, getStorageRand + "");
                    else
                        PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, GlobalConstants.youTubeImagesURL + getTube + "/0.jpg", GlobalConstants.youTubeImagesURL + getTube + "/0.jpg", holder.avLoadingIndicatorView, "88888");

                    // Title cut to 150 characters; the description is cut to 150 with a trailing
                    // ". . ." and the read-more link.
                    if (getTitle.length() > 150) {
                        holder.PostTitle.setText(PublicMethods.readable(getTitle.substring(0, 150)));
                    } else {
                        holder.PostTitle.setText(PublicMethods.readable(getTitle));
                    }

                    if (getDescription.trim().length() > 150) {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription.substring(0, 150) + ". . ."));
                        holder.PostDescriptionReadMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription));
                    }
                    if (getDescription.trim().length() > 0)
                        holder.PostDescription.setVisibility(View.VISIBLE);

                    break;
                // Blog-style post: cover image from folder 5 by cover and coverRand, title cut to
                // 30 characters, description to 150 with ". . .".
                case 7:
                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    holder.PostTitle.setVisibility(View.VISIBLE);
                    holder.PostDescription.setVisibility(View.VISIBLE);

                    holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                    holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;

                    PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, GlobalConstants.server_file + "5/m/" + getCover + "." + getCoverRand + ".jpg", GlobalConstants.server_file + "5/s/" + getCover + "." + getCoverRand + ".jpg", holder.avLoadingIndicatorView, getCoverRand + "");

                    if (getTitle.length() > 30) {
                        holder.PostTitle.setText(PublicMethods.readable(getTitle.substring(0, 30)));
                    } else {
                        holder.PostTitle.setText(PublicMethods.readable(getTitle));
                    }
                    if (getDescription.trim().length() > 150) {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription.substring(0, 150) + ". . ."));
                        holder.PostDescriptionReadMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription));

                    }
                    if (getDescription.trim().length() > 0)
                        holder.PostDescription.setVisibility(View.VISIBLE);

                    break;
                // Status: the text is shortened in the getText field itself to its first 200
                // characters, and the read-more link appears.
                case 8:
                    if (getText.trim().length() > 200) {
                        getText = getText.substring(0, 200);
                        holder.PostDescription.setText(PublicMethods.readable(getText));
                        holder.PostDescriptionReadMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.PostDescription.setText(PublicMethods.readable(getText));
                    }
                    if (getText.trim().length() > 0)
                        holder.PostDescription.setVisibility(View.VISIBLE);
                    break;
                // Link: the image comes from folder 5 by storage, with a trimmed-length cut on
                // each text field below.
                case 11:
                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    holder.Mytitle.setVisibility(View.VISIBLE);
                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    holder.postLinktitle.setVisibility(View.VISIBLE);
                    holder.PostDescription.setVisibility(View.VISIBLE);
                    holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                    holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                    PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, GlobalConstants.server_file + "5/m/" + getStorage + "." + getStorageRand + ".jpg", GlobalConstants.server_file + "5/s/" + getStorage + "." + getStorageRand + ".jpg", holder.avLoadingIndicatorView, getStorageRand + "");
                    // A storage of 0 means the link has no image, so the box is hidden after the
                    // load call.
                    if (getStorage == 0) {
                        holder.MediaCardView.setVisibility(View.GONE);
                    }
                    // The link title is cut to 40 characters, and a null title leaves the previous
                    // text in place.
                    if (getLink_title != null && getLink_title.length() > 40) {
                        holder.postLinktitle.setText(PublicMethods.readable(getLink_title.substring(0, 40)));
                    } else {
                        if (getLink_title != null) {
                            holder.postLinktitle.setText(PublicMethods.readable(getLink_title));   // Link Title
                        }
                    }


                    // PostDescription shows the post's mytitle and Mytitle shows the description,
                    // each cut at 150 characters with ". . ." added after the readable text.
                    if (postItem.mytitle.trim().length() > 150) {
                        holder.PostDescription.setText(PublicMethods.readable(postItem.mytitle.substring(0, 150)) + ". . .");
                        holder.PostDescriptionReadMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.PostDescription.setText(PublicMethods.readable(postItem.mytitle));
                    }
                    if (postItem.mytitle.trim().length() > 0)
                        holder.PostDescription.setVisibility(View.VISIBLE);

                    if (getDescription.trim().length() > 150) {
                        holder.Mytitle.setText(PublicMethods.readable(getDescription.substring(0, 150)) + ". . .");
                    } else {
                        holder.Mytitle.setText(PublicMethods.readable(getDescription));
                    }
                    if (getDescription.trim().length() > 0)
                        holder.Mytitle.setVisibility(View.VISIBLE);

                    // A sponsored link whose href contains the Play Store apps path also shows the
                    // install button.
                    if (postItem.isadd == 1) {
                        if (postItem.href.contains("play.google.com/store/apps")) {
                            holder.install.setVisibility(View.VISIBLE);
                        }

                    }
                    break;
                // Albums: the name becomes the title, cut to 30 characters, and the description is
                // cut to 150 with a read-more link.
                case 12:
                case 15:
                case 17:
                case 18:

                    holder.PostTitle.setVisibility(View.VISIBLE);
                    holder.PostDescription.setVisibility(View.VISIBLE);
                    holder.MediaCardView.setVisibility(View.VISIBLE);

                    if (getName.length() > 30) {
                        holder.PostTitle.setText(PublicMethods.readable(getName.substring(0, 30)));
                    } else {
                        holder.PostTitle.setText(PublicMethods.readable(getName));
                    }
                    if (getDescription.trim().length() > 150) {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription.substring(0, 150)));
                        holder.PostDescriptionReadMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription));
                    }
                    if (getDescription.trim().length() > 0)
                        holder.PostDescription.setVisibility(View.VISIBLE);


                    // The cover folder depends on the album type: 12 uses 5, 15 uses 6 or a
                    // YouTube thumbnail when tube has 3 or more characters, 17 uses 16 and 18 uses
                    // 7, each by coverId and coverRand.
                    switch (getT) {
                        case 12:

                            holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                            holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;

                            PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, GlobalConstants.server_file + "5/m/" + getCoverId + "." + getCoverRand + ".jpg", GlobalConstants.server_file + "5/s/" + getCoverId + "." + getCoverRand + ".jpg", holder.avLoadingIndicatorView, getCoverRand + "");

                            break;
                        case 15:
                            if (getTube != null) {
                                holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                                holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                                if (getTube.length() < 3) {
                                    PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, GlobalConstants.server_file + "6/m/" + getCoverId + "." + getCoverRand + ".jpg", GlobalConstants.server_file + "6/s/" + getCoverId + "." + getCoverRand + ".jpg", holder.avLoadingIndicatorView, getCoverRand + "");
                                } else {
                                    PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, GlobalConstants.youTubeImagesURL + getTube + "/0.jpg", GlobalConstants.youTubeImagesURL + getTube + "/0.jpg", holder.avLoadingIndicatorView, "8888");
                                }
                            }
                            break;
                        case 17:
                            holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                            holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                            PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, GlobalConstants.server_file + "16/m/" + getCoverId + "." + getCoverRand + ".jpg", GlobalConstants.server_file + "16/s/" + getCoverId + "." + getCoverRand + ".jpg", holder.avLoadingIndicatorView, getCoverRand + "");

                            break;
                        case 18:
                            holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                            holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                            PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, GlobalConstants.server_file + "7/m/" + getCoverId + "." + getCoverRand + ".jpg", GlobalConstants.server_file + "7/s/" + getCoverId + "." + getCoverRand + ".jpg", holder.avLoadingIndicatorView, getCoverRand + "");

                            break;
                    }

                    break;
                // Audio: laid out like video, but with the sound type icon and a cover from folder
                // 5; title cut to 30 characters and description to 150 with ". . .".
                case 16:

                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    holder.MediaTypeImage.setVisibility(View.VISIBLE);
                    holder.PostDuration.setVisibility(View.VISIBLE);
                    holder.PostTitle.setVisibility(View.VISIBLE);
                    holder.MediaVideo.setVisibility(View.VISIBLE);
                    holder.MediaVideoView.setVisibility(View.VISIBLE);
                    holder.MediaVideo.setImageDrawable(GlobalConstants.play);


                    holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                    holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                    PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, GlobalConstants.server_file + "5/m/" + getCover + "." + getCoverRand + ".jpg", GlobalConstants.server_file + "5/s/" + getCover + "." + getCoverRand + ".jpg", holder.avLoadingIndicatorView, getCoverRand + "");

                    Duration = TimeMethods.Duration(getDuration);
                    holder.PostDuration.setText(Duration);
                    holder.MediaTypeImage.setImageDrawable(GlobalConstants.sound);


                    if (getTitle.length() > 30) {
                        holder.PostTitle.setText(PublicMethods.readable(getTitle.substring(0, 30)));
                    } else {
                        holder.PostTitle.setText(PublicMethods.readable(getTitle));
                    }
                    if (getDescription.trim().length() > 150) {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription.substring(0, 150) + ". . ."));
                        holder.PostDescriptionReadMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription));
                    }
                    if (getDescription.trim().length() > 0)
                        holder.PostDescription.setVisibility(View.VISIBLE);

                    break;

                // Question and answer: shows the question bubble and the forward action, hides the
                // post body background, and fills in asker, question and answer.
                case 35:
                    holder.askerlin.setVisibility(View.VISIBLE);
                    holder.uberLinearLayoutBackgroundShare.setVisibility(View.GONE);
                    holder.LikeBar_forwardLinearLayout.setVisibility(View.VISIBLE);

                    RoundViewDelegate deleqate = holder.askliner.getDelegate();
                    deleqate.setBackgroundColor(Clr.getColor(8));

                    // When the mylangauge resource equals "1" the bubble aligns right, otherwise
                    // left; all four corners get radius 10 either way.
                    if (Master_.master.getResources().getString(R.string.mylangauge).equals("1")) {

                        deleqate.setCornerRadius_BL(10);
                        deleqate.setCornerRadius_BR(10);
                        deleqate.setCornerRadius_TL(10);
                        deleqate.setCornerRadius_TR(10);
                        holder.buble.setGravity(Gravity.RIGHT);
                        holder.askliner.setGravity(Gravity.RIGHT);

                    } else {

                        deleqate.setCornerRadius_BL(10);
                        deleqate.setCornerRadius_TR(10);
                        deleqate.setCornerRadius_TL(10);
                        deleqate.setCornerRadius_BR(10);
                        holder.buble.setGravity(Gravity.LEFT);
                        holder.askliner.setGravity(Gravity.LEFT);

                    }

                    holder.answer.setText(PublicMethods.readable(postItem.answer));

                    // An asker_id of "0" marks an anonymous asker and shows a tinted placeholder
                    // icon; otherwise the avatar loads from folder 1 by asker_id and asker_rand.
                    if (postItem.asker_id.equals("0")) {
                        PublicMethods.ChangeIconColor(holder.askerimage, Master_.master.getResources().getDrawable(R.drawable.anno), Clr.getColor(-1));
                    } else {
                        String profile_path1 = GlobalConstants.server_file + "1/l/" + postItem.asker_id + "." + postItem.asker_rand + ".jpg";
                        PublicMethods.loaduserimage(holder.askerimage, profile_path1);
                    }

                    holder.qustions.setText(PublicMethods.readable(postItem.qus));
                    holder.qustions.setTypeface(null, Typeface.BOLD);

                    // A topask value above 0 shows the badge next to the asker.
                    if (topask > 0) {
                        deleqate = holder.roundask.getDelegate();
                        deleqate.setBackgroundColor(Color.parseColor("#99ffffff"));
                        holder.topask.setVisibility(View.VISIBLE);
                        holder.roundask.setVisibility(View.VISIBLE);
                        PublicMethods.ChangeIconColor(holder.topask, context.getResources().getDrawable(R.drawable.freshuserblack), Clr.getColor(0));

                    } else {
                        holder.imgtopshare.setVisibility(View.GONE);
                        holder.roundask.setVisibility(View.GONE);

                    }

                    // An asker_name of "0" shows the Anonymously label instead of a name.
                    if (postItem.asker_name.equals("0")) {
                        holder.askername.setText(Master_.master.getResources().getString(R.string.Anonymously));
                    } else {
                        holder.askername.setText(PublicMethods.readable(postItem.asker_name));
                    }
                    // The handle shows only when asker_url has 2 or more characters, written as @
                    // followed by it; otherwise it is cleared and hidden.
                    if (postItem.asker_url.length() > 1) {
                        holder.askerurl.setText("@" + postItem.asker_url);
                        holder.askerurl.setVisibility(View.VISIBLE);
                    } else {
                        holder.askerurl.setText("");
                        holder.askerurl.setVisibility(View.GONE);
                    }
                    break;

            }

            // Header shared by every post type: the original owner's name and avatar start hidden,
            // the container background is cleared, and the author's name and avatar are set from
            // ut, uid and urand.
            holder.PostUserNameShare.setVisibility(View.GONE);
            holder.PostUserImageShare.setVisibility(View.GONE);
            holder.uberLinearLayoutBackgroundShare.setBackgroundColor(0);
            holder.PostUserName.setText(PublicMethods.readable(getUname));
            PublicMethods.loaduserimage(holder.PostUserImage, GlobalConstants.server_file + getUt + "/l/" + getUid + "." + getUrand + ".jpg");
            // A longer header is built when the post was made on another wall (OnUid), is a tag
            // (Tag 19) or is a share (link_target), checked in that order.
            if (getLink_target != 0 || getTag == 19 || getOnUid != 0) {

                if (getOnUid != 0) {
                    // Builds "author label target" with both names bold and clickable; the author
                    // span covers the trimmed name from index 0 and the target span the last
                    // OnUname-length characters. With a label of "posted on", "Ann posted on Bob"
                    // gets spans 0 to 3 and 14 to 17.
                    PostOn = context.getResources().getString(R.string.PostedOn_st);
                    allText = getUname.trim() + " " + PostOn + " " + getOnUname.trim();
                    ss = new SpannableString(allText);
                    ss.setSpan(new MyClickableSpan(getUt, getUid), 0, getUname.trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new MyClickableSpan(getOnUt, getOnUid), ss.length() - getOnUname.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, getUname.trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), ss.length() - getOnUname.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.PostUserName.setText(ss);
                    // LinkMovementMethod lets taps reach the MyClickableSpan ranges; without it
                    // the names would show but not respond.
                    holder.PostUserName.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (getTag == 19) {
                    // A tag uses the same two-name layout with the Taggedin_st label.
                    Tag_ = context.getResources().getString(R.string.Taggedin_st);
                    allText = getUname.trim() + " " + Tag_ + " " + getOnUname.trim();
                    ss = new SpannableString(allText);
                    ss.setSpan(new MyClickableSpan(getUt, getUid), 0, getUname.trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new MyClickableSpan(getOnUt, getOnUid), ss.length() - getOnUname.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, getUname.trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), ss.length() - getOnUname.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.PostUserName.setText(ss);
                    holder.PostUserName.setMovementMethod(LinkMovementMethod.getInstance());
                } else {

                    // For a share, the label for the shared item's kind is picked from t.
                    switch (getT) {
                        case 5:
                            type = context.getResources().getString(R.string.photonoti_st);
                            break;
                        case 6:
                            type = context.getResources().getString(R.string.Videionoti2_st);
                            break;
                        case 7:
                            type = context.getResources().getString(R.string.Blogsnoti2_st);
                            break;
                        case 8:
                            type = context.getResources().getString(R.string.Status_st);
                            break;
                        case 11:
                            type = context.getResources().getString(R.string.Link_st);
                            break;
                        case 12:
                            type = context.getResources().getString(R.string.PhotosAlbum_st);
                            break;
                        case 15:
                            type = context.getResources().getString(R.string.VideosAlbum_st);
                            break;
                        case 16:
                            type = context.getResources().getString(R.string.Audionoti2_st);
                            break;
                        case 17:
                            type = context.getResources().getString(R.string.BlogsAlbum_st);
                            break;
                        case 18:
                            type = context.getResources().getString(R.string.AudiosAlbum_st);
                            break;
                    }

                    share = context.getResources().getString(R.string.Shared_st);
                    // Types 1 to 3 show only the author's name; other shares read author, Shared
                    // label, kind label, Of label and original owner, and the owner's name at the
                    // end is made clickable and bold when it is non-null.
                    if (getT == 1 || getT == 2 || getT == 3)
                        allText = getUname.trim();
                    else
                        allText = getUname.trim() + " " + share + " " + type + " " +
                                context.getResources().getString(R.string.Of_st) + " " +
                                getLink_uname;

                    ss = new SpannableString(allText);
                    ss.setSpan(new MyClickableSpan(getUt, getUid), 0, getUname.trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (getLink_uname != null && !(getT == 1 || getT == 2 || getT == 3)) {
                        ss.setSpan(new MyClickableSpan(getLink_ut, getLink_uid), ss.length() - getLink_uname.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), ss.length() - getLink_uname.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, getUname.trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (ss != null && holder.PostUserName != null) {
                        holder.PostUserName.setText(ss);
                        holder.PostUserName.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    // On a shared item, an Add Friend action appears for a user (link_ut 1) when
                    // utype is 5, and a Like action for a page (link_ut 2) when utype is 0.
                    if (getLink_ut == 1 && getUtype == 5) {  // add Friend
                        holder.ShareFriendShipLinearLayout.setVisibility(View.VISIBLE);
                        holder.ShareFriendShipAction.setText(context.getResources().getString(R.string.Add_Friend_st));
                        holder.ShareFriendShipIcon.setImageDrawable(GlobalConstants.add);
                    } else if (getLink_ut == 2 && getUtype == 0) { // like page
                        holder.ShareFriendShipLinearLayout.setVisibility(View.VISIBLE);
                        holder.ShareFriendShipAction.setText(context.getResources().getString(R.string.Like_st));
                        holder.ShareFriendShipIcon.setImageDrawable(GlobalConstants.like);
                    }
                }
                if (getTag != 19) {
                    // A shared post shows the original owner's avatar and name next to the
                    // sharer's, and the sharer's caption newlink cut to 150 characters with a
                    // read-more link; newlink must not be null here.
                    if (getLink_target != 0) { // shared post
                        holder.relshare.setVisibility(View.VISIBLE);
                        PublicMethods.loaduserimage(holder.PostUserImage, GlobalConstants.server_file + getUt + "/l/" + getUid + "." + getUrand + ".jpg");
                        if (getLink_uname != null)
                            holder.PostUserNameShare.setText(PublicMethods.readable(getLink_uname.trim()));
                        PublicMethods.loaduserimage(holder.PostUserImageShare, GlobalConstants.server_file + getLink_ut + "/l/" + getLink_uid + "." + getLink_urand + ".jpg");


                        if (postItem.newlink.toString().length() > 0) {
                            holder.PostMyTitle.setVisibility(View.VISIBLE);
                            if (postItem.newlink.trim().length() > 150) {
                                holder.PostMyTitle.setText(PublicMethods.readable(postItem.newlink.trim().substring(0, 150)));
                                holder.PostMyTitleReadMore.setVisibility(View.VISIBLE);
                            } else {
                                holder.PostMyTitle.setText(PublicMethods.readable(postItem.newlink.trim()));
                            }
                        } else {
                            holder.PostMyTitle.setText("");
                        }
                        // A topshare value above 0 shows the badge for the original owner, with
                        // label and icon chosen by link_ut 1, 2 or 3.
                        if (topshare > 0) {
                            delegate = holder.roundlinerashare.getDelegate();
                            delegate.setBackgroundColor(Color.parseColor("#99ffffff"));
                            holder.imgtopshare.setVisibility(View.VISIBLE);
                            holder.txttopshare.setVisibility(View.VISIBLE);
                            holder.roundlinerashare.setVisibility(View.VISIBLE);
                            if (getLink_ut == 1) {
                                holder.txttopshare.setText(Master_.master.getResources().getString(R.string.popularuser) + "  ");
                                PublicMethods.ChangeIconColor(holder.imgtopshare, context.getResources().getDrawable(R.drawable.freshuserblack), Clr.getColor(0));
                            } else if (getLink_ut == 2) {
                                holder.txttopshare.setText(Master_.master.getResources().getString(R.string.Toppage) + "  ");
                                PublicMethods.ChangeIconColor(holder.imgtopshare, context.getResources().getDrawable(R.drawable.toppageblack), Clr.getColor(0));
                            }
                            if (getLink_ut == 3) {
                                holder.txttopshare.setText(Master_.master.getResources().getString(R.string.TopGroub) + "  ");
                                PublicMethods.ChangeIconColor(holder.imgtopshare, context.getResources().getDrawable(R.drawable.topgroupblack), Clr.getColor(0));
                            }

                        } else {
                            holder.imgtopshare.setVisibility(View.GONE);
                            holder.txttopshare.setVisibility(View.GONE);
                            holder.roundlinerashare.setVisibility(View.GONE);
                        }

                        // Types 1 to 3 keep the cleared background; other shares get the framed
                        // share container.
                        if (getT == 1 || getT == 2 || getT == 3) {
                        } else {
                            holder.uberLinearLayoutBackgroundShare.setBackgroundDrawable(Master_.master.getResources().getDrawable(R.drawable.post_share_container));
                        }
                        holder.PostMyTitle.setVisibility(View.VISIBLE);
                        holder.PostUserNameShare.setVisibility(View.VISIBLE);
                        holder.PostUserImageShare.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The post's owner (admin 1) sees an only-me note when privacy is 0 on a user post not
            // placed on another wall; for other viewers a sponsored post shows the sponsored label
            // instead of its time.
            if (getAdmin == 1) {
                if (getPrivacy == 0 && getUt == 1 && getOnUt == 0) {
                    holder.PostTime.setText(TimeMethods.TimeOfPost(getTime, context) + " " + context.getResources().getString(R.string.onlyme_st));
                } else {
                    holder.PostTime.setText(TimeMethods.TimeOfPost(getTime, context));
                }
            } else {
                if (postItem.isadd == 1) {
                    holder.PostTime.setText(Master_.master.getResources().getString(R.string.sponsored));

                } else {
                    holder.PostTime.setText(TimeMethods.TimeOfPost(getTime, context));
                }
            }
            // can 1 shows the like, dislike and comment actions and 0 hides them; any other value
            // leaves them as the holder had them.
            if (getCan == 1) {
                holder.LikeBar_LikeString.setVisibility(View.VISIBLE);
                holder.LikeBar_DislikeString.setVisibility(View.VISIBLE);
                holder.LikeBar_CommentString.setVisibility(View.VISIBLE);
            } else if (getCan == 0) {
                holder.LikeBar_LikeString.setVisibility(View.GONE);
                holder.LikeBar_DislikeString.setVisibility(View.GONE);
                holder.LikeBar_CommentString.setVisibility(View.GONE);
            }
            // Comment count shown only above zero, formatted by coolFormat.
            if (getCommentsNum > 0) {
                holder.PostNumComments.setVisibility(View.VISIBLE);
                holder.PostNumCommentsImg.setVisibility(View.VISIBLE);
                holder.PostNumComments.setText(String.valueOf(PublicMethods.coolFormat(getCommentsNum)));
            } else {
                holder.PostNumComments.setVisibility(View.GONE);
                holder.PostNumCommentsImg.setVisibility(View.GONE);
            }

            // The like count was hidden by the reset. When the viewer likes the post the count
            // shows even at zero and the action is highlighted in the picker colour; otherwise the
            // count shows only above zero.
            if (getiLike == 1) {// iLike == 1: the user likes this post
                holder.LikeBar_LikeString.setTextColor(GlobalConstants.ColorPicker_int);
                holder.LikeBar_LikeString.setTypeface(null, Typeface.BOLD);
                holder.PostNumLikes.setText(String.valueOf(PublicMethods.coolFormat(getLikesNum)));
                holder.PostNumLikes.setVisibility(View.VISIBLE);
                holder.PostNumLikesImg.setVisibility(View.VISIBLE);
            } else if (getiLike == 0) {// iLike == 0: the user doesn't like it
                holder.LikeBar_LikeString.setTextColor(context.getResources().getColor(R.color.BlackColor));
                holder.LikeBar_LikeString.setTypeface(null, Typeface.NORMAL);
                if (getLikesNum > 0) {
                    holder.PostNumLikes.setText(String.valueOf(PublicMethods.coolFormat(getLikesNum)));
                    holder.PostNumLikes.setVisibility(View.VISIBLE);
                    holder.PostNumLikesImg.setVisibility(View.VISIBLE);
                }
            }
            // Only page posts (ut 2) offer dislike.
            if (getUt == 2) {
                holder.LikeBar_DisLikeLinearLayout.setVisibility(View.VISIBLE);
            } else {
                holder.LikeBar_DisLikeLinearLayout.setVisibility(View.GONE);
            }
            // Dislike follows the same rule as like: shown at any value when the viewer disliked
            // the post, otherwise only above zero.
            if (getiDLike == 1) {
                holder.PostNumDislikes.setVisibility(View.VISIBLE);
                holder.PostNumDislikesimg.setVisibility(View.VISIBLE);
                holder.LikeBar_DislikeString.setTextColor(GlobalConstants.ColorPicker_int);
                holder.LikeBar_DislikeString.setTypeface(null, Typeface.BOLD);
                holder.PostNumDislikes.setText(String.valueOf(PublicMethods.coolFormat(getDislikesNum)));
            } else if (getiDLike == 0) {
                holder.LikeBar_DislikeString.setTextColor(context.getResources().getColor(R.color.BlackColor));
                holder.LikeBar_DislikeString.setTypeface(null, Typeface.NORMAL);
                if (getDislikesNum > 0) {
                    holder.PostNumDislikes.setVisibility(View.VISIBLE);
                    holder.PostNumDislikesimg.setVisibility(View.VISIBLE);
                    holder.PostNumDislikes.setText(String.valueOf(PublicMethods.coolFormat(getDislikesNum)));
                }
            }
            // Views and shares, only for types above 4. n holds "views,shares", so "120,4" gives
            // 120 views and 4 shares; a first value of "0" or "null" hides the view count. Each
            // value shown must parse as an int after trimming.
            if (getT > 4) {

                ar = getN.split(",");
                if (ar.length >= 1) {
                    if (ar[0].equals("0") || ar[0].equals("null")) {
                        holder.PostViewRelativeLayout.setVisibility(View.GONE);
                        holder.PostViewTextView.setVisibility(View.GONE);

                    } else {

                        // On a plain post the view count goes in the main view area; on a share it
                        // moves to the share area.
                        if (getLink_target == 0) {
                            holder.PostViewTextView.setText(PublicMethods.coolFormat(Integer.parseInt(ar[0].trim())));
                            holder.PostViewRelativeLayout.setVisibility(View.VISIBLE);
                            holder.PostViewTextView.setVisibility(View.VISIBLE);
                        } else {
                            holder.postViewShareNum.setText(PublicMethods.coolFormat(Integer.parseInt(ar[0].trim())));
                            holder.PostViewRelativeLayout.setVisibility(View.GONE);
                            holder.ShareRelative.setVisibility(View.VISIBLE);
                            holder.PostViewTextView.setVisibility(View.GONE);
                        }

                    }
                    // A missing second value or "0" leaves the share count hidden; otherwise it
                    // goes to the main area or, on a share, to the share area.
                    if (ar.length >= 2 && !ar[1].equals("0")) {
                        if (getLink_target == 0) {
                            holder.PostNumShare.setVisibility(View.VISIBLE);
                            holder.PostNumShare.setText("" + PublicMethods.coolFormat(Integer.parseInt(ar[1].trim())));
                            holder.PostNumShareImg.setVisibility(View.VISIBLE);
                        } else {
                            holder.ShareRelative.setVisibility(View.VISIBLE);
                            holder.PostNumShareImg.setVisibility(View.GONE);
                            holder.PostNumShare.setVisibility(View.GONE);
                            holder.PostShareNumImg.setVisibility(View.VISIBLE);
                            holder.postShareNumberText.setVisibility(View.VISIBLE);
                            holder.postShareNumberText.setText("" + PublicMethods.coolFormat(Integer.parseInt(ar[1].trim())));
                        }
                    }
                }
            }
        }
        // Asks the owning fragment for more posts when the bound row is within five of the end:
        // with 40 posts, binding position 35 or later calls loadMoreWall, and it is called again
        // on every bind in that range.
        if (HomeOrHash == 0) {
            if (position + 5 >= getItemCount()) homeFragment.loadMoreWall();
        } else {
            if (position + 5 >= getItemCount()) hashFragment.loadMoreWall();
        }


    }


    /**
     * Ids are positions, so an item's id changes when rows are inserted above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return objects_.size();
    }

    /**
     * The strip taps and onAddHorizntalFriendClicked call the listener without a null check, so it
     * must be set before the strip can be tapped.
     */
    public void setListener(OnCustomListClicked listener) {
        this.listener = listener;
    }

    /**
     * Reports the add first, while position still points at that entry in FriendPMN, then removes
     * the entry and redraws the strip. FriendPMN is the same list as initFriendPMN or PagePMN, so
     * the entry leaves that list too.
     */
    @Override
    public void onAddHorizntalFriendClicked(View v, int position) {
        listener.onHorizntalAddFriend(v, position, FriendPMN);
        FriendPMN.remove(position);
        HorizntallPostadapter.notifyDataSetChanged();
    }

    /**
     * Photo taps in the strip are reported like item taps, with the inner position and FriendPMN.
     */
    @Override
    public void onPhotoHorizntalClicked(View v, int position) {
        listener.onHorizntalImageClicked(v, position, FriendPMN);
    }

    /**
     * Does nothing; of the DataBaseAble callbacks only GetApp_db acts.
     */
    @Override
    public void SetApp_db(String Key, int tag) {
    }

    @Override
    public void SetCache_db(String Key, int tag) {
    }

    /**
     * Receives the "Flist" read. It records the current session code, empties both lists and
     * refills them from the JSON, pages from spage and then people from pmn. A null Value leaves
     * both empty, which hides the strip; a parse error is printed and keeps whatever was added
     * before it.
     */
    @Override
    public void GetApp_db(String Key, String Value, int tag) {
        fjsCode = GlobalConstants.USER_fjscode;
        try {
            initFriendPMN.clear();
            PagePMN.clear();

            if (Value != null) {
                JSONObject JsonObjec = new JSONObject(Value);
                pageInit(JsonObjec);
                pmnInit(JsonObjec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void GetCache_db(String Key, String Value, int tag) {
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
     * Each pmn entry is an array of id, rand, name and mutual-friend count in that order; a blank
     * id, rand or count is skipped and keeps the FriendsItems default. For example
     * ["15","3","A","2"] gives id 15, rand 3, name A and 2 mutual friends.
     */
    private void pmnInit(JSONObject JsonObjec) throws Exception {
        if (JsonObjec.has("pmn")) {
            JSONArray JsonArray = JsonObjec.getJSONArray("pmn");
            for (int i = 0; i < JsonArray.length(); i++) {
                JSONArray JsonArPMN = JsonArray.getJSONArray(i);
                FriendsItems friend = new FriendsItems();
                friend.Type = 1;
                if (!JsonArPMN.get(0).toString().trim().equals("") && !JsonArPMN.get(0).toString().trim().equals(" ")) {
                    friend.idUse = Long.parseLong(JsonArPMN.get(0).toString());
                }
                if (!JsonArPMN.get(1).toString().trim().equals("") && !JsonArPMN.get(1).toString().trim().equals(" ")) {
                    friend.Rand = Long.parseLong(JsonArPMN.get(1).toString());
                }
                friend.Name = JsonArPMN.get(2).toString();
                if (!JsonArPMN.get(3).toString().trim().equals("") && !JsonArPMN.get(3).toString().trim().equals(" ")) {
                    friend.Mfriends = Integer.parseInt(JsonArPMN.get(3).toString());
                }
                initFriendPMN.add(friend);
            }
            // The people are shuffled, and the strip adapter is redrawn if it exists yet.
            if (!initFriendPMN.isEmpty()) Collections.shuffle(initFriendPMN);
            if (HorizntallPostadapter != null) HorizntallPostadapter.notifyDataSetChanged();


        }
    }

    /**
     * Each spage entry holds the id at index 0, the name at 4 and the rand at 5; no other index is
     * read. Items are marked Type 2, then the list is shuffled and the strip adapter redrawn if it
     * exists.
     */
    private void pageInit(JSONObject JsonObjec) throws Exception {
        if (JsonObjec.has("spage")) {
            JSONArray JsonArray = JsonObjec.getJSONArray("spage");
            for (int i = 0; i < JsonArray.length(); i++) {
                JSONArray JsonArPMN = JsonArray.getJSONArray(i);
                FriendsItems friend = new FriendsItems();
                friend.Type = 2;
                if (!JsonArPMN.get(0).toString().trim().equals("") && !JsonArPMN.get(0).toString().trim().equals(" ")) {
                    friend.idUse = Long.parseLong(JsonArPMN.get(0).toString());
                }
                if (!JsonArPMN.get(5).toString().trim().equals("") && !JsonArPMN.get(5).toString().trim().equals(" ")) {
                    friend.Rand = Long.parseLong(JsonArPMN.get(5).toString());
                }
                friend.Name = JsonArPMN.get(4).toString();
                PagePMN.add(friend);
            }
            if (!PagePMN.isEmpty())
                Collections.shuffle(PagePMN);
            if (HorizntallPostadapter != null) HorizntallPostadapter.notifyDataSetChanged();
        }
    }

    /**
     * Callbacks for every row action. Post actions pass the adapter position from getPosition; the
     * horizontal ones pass the position inside the FriendPMN list handed over with them.
     */
    public interface OnCustomListClicked {
        void onDuobleClicked(View v, int position);

        void onPostSettings_ArrowIcon(View v, int position);

        void onPostDescriptionReadMore(View v, int position);

        void onMedia(View v, int position);

        void OnClickPostUser(View v, int position);

        void onShareFriendShip(View v, int position);

        void onPostUserImageShare(View v, int position);

        void onHorizntalAddFriend(View v, int position, ArrayList<FriendsItems> friends);

        void onHorizntalImageClicked(View v, int position, ArrayList<FriendsItems> friends);

        void onHorizntalLongClicked(View v, int position, ArrayList<FriendsItems> friends);

        void HideAndShowHorizntal(View v);

        void HideAndShowPostType(View v);

        void SavePostType(View v);

        void onLikeNumberClicked(View v, int position);

        void onDislikeNumberClicked(View v, int position);

        void onNumOfShareClicked(View v, int position);

        void onLikeClicked(View v, int position);

        void onDislikeClicked(View v, int position);

        void onShareClicked(View v, int position);

        void onvideoview(View view, int position);


        void OnClickLinkDescprtion(View v, int position);

        void OnClicklistview(int position);

        void Oncoverclick(int position);

        void OnClickinstall(View v, int position);

        void OnClicksponserby(View v, int position);

        void OnClicklike_add(View v, int position);

        void OnClicklinkTitle(View v, int position);

        void onaskerimageclick(View v, int position);

        void onforwardclick(View v, int position);
    }


    /**
     * Holds the views of one items_wallcustom row and routes their clicks to the adapter's
     * listener; as an inner class it shares the adapter's listener and double-tap fields.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private VideoView videoView;
        MediaView nativeAdMedia;
        private View MediaVideoView;
        private TextView PostViewTextView;
        private ImageView PostSettings;
        private SimpleDraweeView MediaImage;
        private ImageView MediaVideo;
        private ImageView MediaTypeImage;
        /**
         * Box for a post's image or video thumbnail; sized per post from photoWidth and
         * photoHeight.
         */
        private LinearLayout MediaCardView;
        private SimpleDraweeView ProfilePicture;
        private ImageView view_;
        private ImageView shareView;
        private LinearLayout ProfileLinearLayout;
        // Post's User's Name
        private TextView PostUserName;
        // Time and Date of Post
        private TextView PostTime;
        private EmojiconTextView PostTitle;
        private EmojiconTextView postLinktitle;

        private TextView Mytitle;
        private EmojiconTextView qustions;
        private TextView PostDuration;
        // Post Description
        private EmojiconTextView PostDescription;
        private TextView PostDescriptionReadMore;

        private EmojiconTextView PostMyTitle;
        private TextView PostMyTitleReadMore;
        // Like count and icon
        private TextView PostNumLikes;
        private ImageView PostNumLikesImg;
        // Dislike count and icon
        private TextView PostNumDislikes;
        private ImageView PostNumDislikesimg;
        // Comment count and icon
        private TextView PostNumComments;
        private ImageView PostNumCommentsImg;
        // Share count and icon
        private TextView PostNumShare;
        private ImageView PostNumShareImg;
        private ImageView PostTypeImage;
        private RelativeLayout PostTypeRelativeLayout;
        private LinearLayout ShareFriendShipLinearLayout;
        private ImageView ShareFriendShipIcon;
        // Share count of a shared post
        private LinearLayout PostShareNumLin;
        private ImageView PostShareNumImg;
        private TextView ShareFriendShipAction;
        private RelativeLayout ShareRelative;
        private TextView postViewShareNum;
        private TextView postShareNumberText;
        private LinearLayout likeLinearLayout;
        private LinearLayout disLikeLinearLayout;
        private LinearLayout shareLinearLayout;
        private LinearLayout LikeBar_forwardLinearLayout;
        private HorizontalListView FriendList;
        private RelativeLayout horiRelativeLayout;
        private TextView HorizntalSittingsArrow;
        private ListView listHash;

        private LinearLayout FriendLayout;
        private LinearLayout discover;
        /**
         * Profile card shown for post types 1 to 4.
         */
        RelativeLayout sharing;
        RelativeLayout sharerelative;
        private SimpleDraweeView PostUserImage;
        private TextView PostUserNameShare;
        private SimpleDraweeView PostUserImageShare;
        private SimpleDraweeView askerimage;
        private TextView askername;
        private TextView askerurl;
        private SimpleDraweeView shaercover;
        private SimpleDraweeView shareimage;

        private TextView mytext;
        private TextView shareabout;
        private LinearLayout LikeBar_BackGround;
        private TextView LikeBar_LikeString;
        FancyButton install;
        private TextView LikeBar_DislikeString;
        private LinearLayout LikeBar_DisLikeLinearLayout;

        private LinearLayout askerlin;
        private LinearLayout buble;
        private EmojiconTextView answer;
        /**
         * The post body; hidden for every row that is not a post.
         */
        private LinearLayout ThePost;
        private LinearLayout TopHash;
        private LinearLayout ActiveLin;
        private TextView ActiveTopics;
        private TextView AdvertiseText;
        RoundLinearLayout askliner;
        RoundLinearLayout freshuser;
        RoundLinearLayout country;
        RoundLinearLayout topuser;
        RoundLinearLayout shareprofile;
        RoundLinearLayout numvisitor;
        RoundLinearLayout toppage;
        RoundLinearLayout topgroup;
        /**
         * Sponsor action button that shows Add Friend or Like.
         */
        RoundRelativeLayout likelen;
        SimpleDraweeView nativeAdIcon;
        TextView nativeAdTitle;
        TextView nativeAdBody;
        TextView nativeAdSocialContext;
        SimpleDraweeView nativeAdimage;
        RoundTextView nativeAdCallToAction;
        private LinearLayout uberLinearLayoutBackgroundShare;
        private TextView LikeBar_CommentString;
        private TextView LikeBar_ShareString;
        private RelativeLayout PostViewRelativeLayout;
        private SimpleDraweeView lowimage;
        /**
         * Badge next to the asker of a question post.
         */
        private RoundLinearLayout roundask;
        private ImageView topask;
        /**
         * Top-author badge; roundlinerashare below is the same badge for a shared item's original
         * owner.
         */
        private RoundLinearLayout roundlinera;
        private ImageView imgtop;
        private TextView txttop;
        private RoundLinearLayout roundlinerashare;
        private TextView txttopshare;
        private ImageView imgtopshare;
        private RelativeLayout relshare;
        private TextView sponserby;
        private TextView sponsername;

        /**
         * Container for an inline native ad; index 0 holds its AdChoicesView.
         */
        private LinearLayout ad_unit;
        private ViewPager horizontalInfiniteCycleViewPager;
        private TextView like_text;
        private ImageView like_img;

        private AVLoadingIndicatorView avLoadingIndicatorView;
        private CardView postContainer;
        private ImageView countryimg;
        private TextView countryuser;
        private ProgressPageIndicator springIndicator;
        private LinearLayout scroll;
        /**
         * Container for the ad carousel at position 10.
         */
        private LinearLayout scolllayoutad;
        /**
         * Looks up each view once and registers this holder as the click handler of every tappable
         * view; onClick then dispatches by view id.
         */
        public ContactViewHolder(View convertView) {
            super(convertView);
            nativeAdIcon = (SimpleDraweeView) convertView.findViewById(R.id.native_ad_icon);
            nativeAdTitle = (TextView) convertView.findViewById(R.id.native_ad_title);
            nativeAdBody = (TextView) convertView.findViewById(R.id.native_ad_body);
            nativeAdMedia = (MediaView) convertView.findViewById(R.id.native_ad_media);
            nativeAdSocialContext = (TextView) convertView.findViewById(R.id.native_ad_social_context);
            nativeAdCallToAction = (RoundTextView) convertView.findViewById(R.id.native_ad_call_to_action);
            PostUserNameShare = (TextView) convertView.findViewById(R.id.CustomWall_PostUserNameShare);
            nativeAdimage = (SimpleDraweeView) convertView.findViewById(R.id.native_ad_image);
            roundask = (RoundLinearLayout) convertView.findViewById(R.id.roundask);
            topask = (ImageView) convertView.findViewById(R.id.topask);
            PostUserImageShare = (SimpleDraweeView) convertView.findViewById(R.id.CustomWall_PostUserImageShare);
            uberLinearLayoutBackgroundShare = (LinearLayout) convertView.findViewById(R.id.CustomWall_uberLinearLayoutBackgroundShare);
            ShareRelative = (RelativeLayout) convertView.findViewById(R.id.CustomWall_PostViewRelativeLayoutShare);
            relshare = (RelativeLayout) convertView.findViewById(R.id.relshare);
            horizontalInfiniteCycleViewPager = (ViewPager) convertView.findViewById(R.id.scrollad);
            postViewShareNum = (TextView) convertView.findViewById(R.id.CustomWall_PostViewTextViewShare);
            postShareNumberText = (TextView) convertView.findViewById(R.id.CustomWall_PostNumShareShare);
            sponserby = (TextView) convertView.findViewById(R.id.sponby);
            sponsername = (TextView) convertView.findViewById(R.id.sponname);
            PostShareNumLin = (LinearLayout) convertView.findViewById(R.id.CustomWall_PostNumShareShareLin);
            PostShareNumImg = (ImageView) convertView.findViewById(R.id.CustomWall_PostNumShareShareImg);
            ShareFriendShipIcon = (ImageView) convertView.findViewById(R.id.CustomWall_ShareFriendShipIcon);
            ShareFriendShipAction = (TextView) convertView.findViewById(R.id.CustomWall_ShareFriendShipAction);
            ShareFriendShipLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomWall_ShareFriendShipLinearLayout);
            HorizntalSittingsArrow = (TextView) convertView.findViewById(R.id.HorizntalSittingsArrow);
            horiRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.horiRelativeLayout);
            PostTypeRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.PostTypeRelativeLayout);
            PostTypeImage = (ImageView) convertView.findViewById(R.id.PostTypeImageView);
            FriendLayout = (LinearLayout) convertView.findViewById(R.id.FrinedREquestHorizntall);
            LikeBar_forwardLinearLayout = (LinearLayout) convertView.findViewById(R.id.LikeBar_forwardLinearLayout);
            discover = (LinearLayout) convertView.findViewById(R.id.discover);
            listHash = (ListView) convertView.findViewById(R.id.HashListView);
            FriendList = (HorizontalListView) convertView.findViewById(R.id.HotrizantelListView);
            PostUserImage = (SimpleDraweeView) convertView.findViewById(R.id.CustomWall_PostUserImage);
            PostSettings = (ImageView) convertView.findViewById(R.id.CustomWall_PostSettings);
            MediaImage = (SimpleDraweeView) convertView.findViewById(R.id.CustomWall_MediaImage);
            askerimage = (SimpleDraweeView) convertView.findViewById(R.id.askerimage);
            countryimg = (ImageView) convertView.findViewById(R.id.countryimg);
            MediaVideo = (ImageView) convertView.findViewById(R.id.CustomWall_MediaVideo);
            MediaVideoView = (View) convertView.findViewById(R.id.CustomWall_MediaVideoView);
            txttop = (TextView) convertView.findViewById(R.id.txttop);
            roundlinera = (RoundLinearLayout) convertView.findViewById(R.id.roundlinera);
            imgtop = (ImageView) convertView.findViewById(R.id.imgtop);
            txttopshare = (TextView) convertView.findViewById(R.id.txttopshare);
            roundlinerashare = (RoundLinearLayout) convertView.findViewById(R.id.roundlinerashare);
            imgtopshare = (ImageView) convertView.findViewById(R.id.imgtopshare);
            avLoadingIndicatorView = (AVLoadingIndicatorView) convertView.findViewById(R.id.avloadingIndicatorView);
            lowimage = (SimpleDraweeView) convertView.findViewById(R.id.lowimage);
            like_img = (ImageView) convertView.findViewById(R.id.like_image);
            like_text = (TextView) convertView.findViewById(R.id.like_text);
            MediaTypeImage = (ImageView) convertView.findViewById(R.id.CustomWall_MediaTypeImage);
            MediaCardView = (LinearLayout) convertView.findViewById(R.id.CustomWall_MediaLinearLayout);
            ProfilePicture = (SimpleDraweeView) convertView.findViewById(R.id.CustomWall_ProfilePicture);
            view_ = (ImageView) convertView.findViewById(R.id.CustomWall_View_);
            shareView = (ImageView) convertView.findViewById(R.id.CustomWall_View_Share);
            ProfileLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomWall_ProfileLinearLayout);
            // Post's User's Name
            PostUserName = (TextView) convertView.findViewById(R.id.CustomWall_PostUserName);
            // Time and Date of Post
            PostTime = (TextView) convertView.findViewById(R.id.CustomWall_PostTime);
            PostTitle = (EmojiconTextView) convertView.findViewById(R.id.CustomWall_PostTitle);
            // Post Description
            PostDescription = (EmojiconTextView) convertView.findViewById(R.id.CustomWall_PostDescription);
            postLinktitle = (EmojiconTextView) convertView.findViewById(R.id.link_title);
            PostDescriptionReadMore = (TextView) convertView.findViewById(R.id.CustomWall_PostDescriptionReadMore);
            Mytitle = (TextView) convertView.findViewById(R.id.CustomWall_mytitle);
            qustions = (EmojiconTextView) convertView.findViewById(R.id.qustions);
            PostDuration = (TextView) convertView.findViewById(R.id.CustomWall_PostDuration);
            PostMyTitle = (EmojiconTextView) convertView.findViewById(R.id.CustomWall_PostMyTitle);
            PostMyTitleReadMore = (TextView) convertView.findViewById(R.id.CustomWall_PostMyTitleReadMore);
            // Like count and icon
            PostNumLikes = (TextView) convertView.findViewById(R.id.CustomWall_PostNumLikes);
            PostNumLikesImg = (ImageView) convertView.findViewById(R.id.CustomWall_PostNumLikesImg);
            // Dislike count and icon
            PostNumDislikes = (TextView) convertView.findViewById(R.id.CustomWall_PostNumDislikes);
            PostNumDislikesimg = (ImageView) convertView.findViewById(R.id.CustomWall_PostNumDislikesImg);
            // Comment count and icon
            PostNumComments = (TextView) convertView.findViewById(R.id.CustomWall_PostNumComments);
            PostNumCommentsImg = (ImageView) convertView.findViewById(R.id.CustomWall_PostNumCommentsImg);
            // Share count and icon
            PostNumShare = (TextView) convertView.findViewById(R.id.CustomWall_PostNumShare);
            PostNumShareImg = (ImageView) convertView.findViewById(R.id.CustomWall_PostNumShareImg);

            likeLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomWall_PostNumLikesLin);
            disLikeLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomWall_PostNumDislikesLin);
            shareLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomWall_PostNumShareLin);


            PostViewTextView = (TextView) convertView.findViewById(R.id.CustomWall_PostViewTextView);
            askername = (TextView) convertView.findViewById(R.id.askername1);
            askerurl = (TextView) convertView.findViewById(R.id.askerurl);
            countryuser = (TextView) convertView.findViewById(R.id.countrytxt);
            shaercover = (SimpleDraweeView) convertView.findViewById(R.id.sharecover);
            shareimage = (SimpleDraweeView) convertView.findViewById(R.id.shareimage);
            LikeBar_LikeString = (TextView) convertView.findViewById(R.id.LikeBar_LikeString);
            install = (FancyButton) convertView.findViewById(R.id.install);
            LikeBar_DislikeString = (TextView) convertView.findViewById(R.id.LikeBar_DisLikeString);
            springIndicator = (ProgressPageIndicator) convertView.findViewById(R.id.pageIndicator);

            mytext = (TextView) convertView.findViewById(R.id.mytext);
            shareabout = (TextView) convertView.findViewById(R.id.shareabout);

            LikeBar_DisLikeLinearLayout = (LinearLayout) convertView.findViewById(R.id.LikeBar_DisLikeLinearLayout);

            askliner = (RoundLinearLayout) convertView.findViewById(R.id.asklinaer);
            ad_unit = (LinearLayout) convertView.findViewById(R.id.ad_unit);
            scroll = (LinearLayout) convertView.findViewById(R.id.scroll);
            askerlin = (LinearLayout) convertView.findViewById(R.id.askerlin);
            scolllayoutad = (LinearLayout) convertView.findViewById(R.id.scolllayoutad);
            LikeBar_CommentString = (TextView) convertView.findViewById(R.id.LikeBar_CommentString);
            LikeBar_ShareString = (TextView) convertView.findViewById(R.id.LikeBar_ShareString);
            PostViewRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.CustomWall_PostViewRelativeLayout);
            LikeBar_BackGround = (LinearLayout) convertView.findViewById(R.id.LikeBar_BackGroundLinearLayout);
            likelen = (RoundRelativeLayout) convertView.findViewById(R.id.like_len);
            freshuser = (RoundLinearLayout) convertView.findViewById(R.id.freshuser);
            sharing = (RelativeLayout) convertView.findViewById(R.id.sharing);
            sharerelative = (RelativeLayout) convertView.findViewById(R.id.sharerelative);
            buble = (LinearLayout) convertView.findViewById(R.id.buble);
            country = (RoundLinearLayout) convertView.findViewById(R.id.countryrel);
            topuser = (RoundLinearLayout) convertView.findViewById(R.id.topuser);
            shareprofile = (RoundLinearLayout) convertView.findViewById(R.id.shareprofile);
            numvisitor = (RoundLinearLayout) convertView.findViewById(R.id.numvisitor);
            toppage = (RoundLinearLayout) convertView.findViewById(R.id.toppage);
            topgroup = (RoundLinearLayout) convertView.findViewById(R.id.topgroup);
            postContainer = (CardView) convertView.findViewById(R.id.postContainer);

            ThePost = (LinearLayout) convertView.findViewById(R.id.ThePost);
            TopHash = (LinearLayout) convertView.findViewById(R.id.HashTopLinear);
            ActiveLin = (LinearLayout) convertView.findViewById(R.id.ActiveLin);
            ActiveTopics = (TextView) convertView.findViewById(R.id.activehash);
            AdvertiseText = (TextView) convertView.findViewById(R.id.AdvertiseText);
            answer = (EmojiconTextView) convertView.findViewById(R.id.answer);

            // PostUserName is not registered here; taps on names reach MyClickableSpan through the
            // header spans.
            install.setOnClickListener(this);
            MediaVideo.setOnClickListener(this);
            PostUserImageShare.setOnClickListener(this);
            PostUserNameShare.setOnClickListener(this);
            HorizntalSittingsArrow.setOnClickListener(this);
            horiRelativeLayout.setOnClickListener(this);
            MediaImage.setOnClickListener(this);
            lowimage.setOnClickListener(this);
            ShareFriendShipLinearLayout.setOnClickListener(this);
            postLinktitle.setOnClickListener(this);
            Mytitle.setOnClickListener(this);
            PostShareNumLin.setOnClickListener(this);
            PostUserImage.setOnClickListener(this);
            LikeBar_LikeString.setOnClickListener(this);
            LikeBar_DislikeString.setOnClickListener(this);
            LikeBar_ShareString.setOnClickListener(this);
            PostSettings.setOnClickListener(this);
            PostDescriptionReadMore.setOnClickListener(this);
            PostTypeRelativeLayout.setOnClickListener(this);
            likeLinearLayout.setOnClickListener(this);
            disLikeLinearLayout.setOnClickListener(this);
            sponsername.setOnClickListener(this);
            shareLinearLayout.setOnClickListener(this);
            likelen.setOnClickListener(this);
            ThePost.setOnClickListener(this);

            askerimage.setOnClickListener(this);
            shaercover.setOnClickListener(this);
            shareimage.setOnClickListener(this);
            LikeBar_forwardLinearLayout.setOnClickListener(this);
        }

        /**
         * Dispatches by view id. Most cases forward the adapter position to the listener only when
         * one is set; the toggle cases first flip a global flag.
         */
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.askerimage:
                    if (listener != null) {
                        listener.onaskerimageclick(v, getPosition());
                    }
                    break;
                case R.id.ThePost:
                    if (listener != null) {
                        listener.OnClicklistview(getPosition());
                    }
                    break;
                case R.id.link_title:
                    if (listener != null) {
                        listener.OnClicklinkTitle(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_mytitle:
                    if (listener != null) {
                        listener.OnClickLinkDescprtion(v, getPosition());
                    }
                    break;
                case R.id.install:
                    if (listener != null) {
                        listener.OnClickinstall(v, getPosition());
                    }
                    break;
                case R.id.sponname:
                    if (listener != null) {
                        listener.OnClicksponserby(v, getPosition());
                    }
                    break;
                case R.id.LikeBar_LikeString:
                    if (listener != null) {
                        listener.onLikeClicked(v, getPosition());
                    }
                    break;
                case R.id.LikeBar_DisLikeString:
                    if (listener != null) {
                        listener.onDislikeClicked(v, getPosition());
                    }
                    break;
                case R.id.LikeBar_ShareString:
                    if (listener != null) {
                        listener.onShareClicked(v, getPosition());
                    }
                    break;
                case R.id.LikeBar_forwardLinearLayout:
                    if (listener != null) {
                        listener.onforwardclick(v, getPosition());
                    }
                    break;

                // Flips PostTypeIsHide between 0 and 1 and copies the adapter's filter into
                // GlobalConstants.filter before notifying.
                case R.id.postTypeSave:
                    if (GlobalConstants.PostTypeIsHide == 0)
                        GlobalConstants.PostTypeIsHide = 1;
                    else GlobalConstants.PostTypeIsHide = 0;
                    GlobalConstants.filter = filter;
                    if (listener != null) {
                        listener.SavePostType(v);
                    }
                    break;
                case R.id.postTypeCancel:
                    if (GlobalConstants.PostTypeIsHide == 0)
                        GlobalConstants.PostTypeIsHide = 1;
                    else GlobalConstants.PostTypeIsHide = 0;
                    if (listener != null) {
                        listener.HideAndShowPostType(v);
                    }
                    break;

                case R.id.CustomWall_PostUserImage:
                case R.id.CustomWall_PostUserName:
                    if (listener != null) {
                        listener.OnClickPostUser(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_PostSettings:
                    if (listener != null) {
                        listener.onPostSettings_ArrowIcon(v, getPosition());
                    }
                    break;
                case R.id.like_len:
                    if (listener != null) {
                        listener.OnClicklike_add(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_PostUserImageShare:
                case R.id.CustomWall_PostUserNameShare:
                    if (listener != null) {
                        listener.onPostUserImageShare(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_ShareFriendShipLinearLayout:
                    if (listener != null) {
                        listener.onShareFriendShip(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_PostDescriptionReadMore:
                    if (listener != null) {
                        listener.onPostDescriptionReadMore(v, getPosition());
                    }
                    break;
                // Both the media image and the low-quality image below it use one double-tap
                // check.
                case R.id.CustomWall_MediaImage:
                case R.id.lowimage:
                    if (listener != null) {
                        view = v;
                        pressTime = System.currentTimeMillis();
                        // A second tap within 250 ms is a double tap, reported against the like
                        // action view rather than the image.
                        if (pressTime - lastPressTime <= DOUBLE_PRESS_INTERVAL) {
                            listener.onDuobleClicked(LikeBar_LikeString, getPosition());
                            mHasDoubleClicked = true;
                        } else {     // single click: wait to see whether a second click follows
                            mHasDoubleClicked = false;
                            // A new handler replaces the static one on each single tap; when its
                            // message arrives after the interval it calls onMedia only if no
                            // second tap came in between. For taps at 1000 and 1180 ms the gap of
                            // 180 is within 250, so onDuobleClicked fires and the message
                            // delivered at 1250 finds mHasDoubleClicked true; taps at 1000 and
                            // 1300 ms are two single taps.
                            myHandler = new Handler() {
                                @Override
                                public void handleMessage(Message m) {
                                    if (!mHasDoubleClicked)
                                        listener.onMedia(view, getPosition());
                                }
                            };
                            messageHandler = new Message();
                            myHandler.sendMessageDelayed(messageHandler, DOUBLE_PRESS_INTERVAL);
                        }

                        // Recorded for both kinds of tap, so a third tap soon after a double tap
                        // counts as another double tap.
                        lastPressTime = pressTime;
                    }
                    break;
                case R.id.CustomWall_MediaVideo:
                    if (listener != null) {
                        listener.onvideoview(v, getPosition());
                    }
                    break;

                case R.id.CustomWall_PostNumShareShareLin:
                case R.id.CustomWall_PostNumShareLin:
                    if (listener != null) {
                        listener.onNumOfShareClicked(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_PostNumLikesLin:
                    if (listener != null) {
                        listener.onLikeNumberClicked(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_PostNumDislikesLin:
                    if (listener != null) {
                        listener.onDislikeNumberClicked(v, getPosition());
                    }
                    break;
                // Flips the shared collapsed state of the suggestion strip; the listener redraws,
                // and the next bind reads isHide to choose the strip's height.
                case R.id.horiRelativeLayout:
                    if (GlobalConstants.isHide == 0)
                        GlobalConstants.isHide = 1;
                    else GlobalConstants.isHide = 0;
                    if (listener != null) {
                        listener.HideAndShowHorizntal(v);
                    }
                    break;
                case R.id.HorizntalSittingsArrow:
                    if (GlobalConstants.isHide == 0)
                        GlobalConstants.isHide = 1;
                    else GlobalConstants.isHide = 0;
                    if (listener != null) {
                        listener.HideAndShowHorizntal(v);
                    }
                    break;
                // Flips PostTypeIsHide between 0 and 1 before the listener shows or hides the
                // post-type panel.
                case R.id.PostTypeRelativeLayout:
                    if (GlobalConstants.PostTypeIsHide == 0)
                        GlobalConstants.PostTypeIsHide = 1;
                    else GlobalConstants.PostTypeIsHide = 0;
                    if (listener != null) {
                        listener.HideAndShowPostType(v);
                    }
                    break;
                // Taps on a profile card's cover or avatar report the row position.
                case R.id.sharecover:
                case R.id.shareimage:
                    if (listener != null) {
                        listener.Oncoverclick(getPosition());
                    }
                    break;
            }
        }
    }

}
