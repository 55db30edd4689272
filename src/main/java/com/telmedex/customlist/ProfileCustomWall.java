/*
 * Binds a profile wall into a RecyclerView. Position 0 becomes a header built from
 * ProfileActivityItems.get(0), with cover, avatar, counters and action buttons chosen by the table
 * code. Every later position renders one Items_WallPost, and its layout is picked by the type code
 * t. All rows inflate one layout and toggle its sections, so onBindViewHolder first resets views,
 * then copies the post into adapter-wide scratch fields, then fills the matching branch. Taps are
 * routed by view id through ContactViewHolder.onClick to the OnCustomListClicked listener, and
 * request rows in the table 3 header are answered through GroupRquestCustome callbacks that send
 * HTTP requests and edit the shared request list.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.GroupRequestItems;
import com.telmedex.getterssetters.Items_ProFile;
import com.telmedex.getterssetters.Items_WallPost;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.LogIn;
import com.telmedex.utilityfunction.MyClickableSpan;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;
import com.telmedex.www.ProfileFragment;
import com.telmedex.www.R;
import com.wang.avi.AVLoadingIndicatorView;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Acts both as the wall adapter and as the click listener of the nested GroupRquestCustome it
 * creates for table 3 headers, so confirm, ignore and confirm-all events from that inner list
 * arrive here and can refresh this adapter too.
 */
public class ProfileCustomWall extends RecyclerView.Adapter<ProfileCustomWall.ContactViewHolder> implements GroupRquestCustome.OnCustomGroupClicked {


    /**
     * Posts behind the rows, one per position. getItemCount reads its size, so restart must have
     * supplied a list before the RecyclerView first asks for a count. Position 0 is drawn as the
     * profile header, yet its element is still read and copied into the scratch fields on that
     * bind.
     */
    private List<Items_WallPost> objects_;
    /**
     * Profile data for the header; only element 0 is read, by the position 0 branch of
     * onBindViewHolder. Several of those reads come before any isEmpty check, so the list must
     * hold at least one item whenever the header row is bound.
     */
    private List<Items_ProFile> ProfileActivityItems;
    private LayoutInflater inflater;
    /**
     * Advertisement fields copied from the post bound most recently. They are public and rewritten
     * on every bind, so code reading them later sees whatever row was bound last, which is not
     * necessarily the row a user tapped.
     */
    public int getadd_id = 0, getadd_uid = 0, getadd_ushow = 0, getadd_utype = 0, getisad = 0;
    public long getadd_urand = 0;
    public String getadd_uurl = "", getadd_uname = "";
    /**
     * The holder currently being bound; it is set first in onBindViewHolder and read by posttype
     * and focusOnView, which take no holder argument, so those two must only run after this
     * assignment within a bind.
     */
    private ContactViewHolder holder;
    public long ProfileId;
    private Context context;
    private int table_;
    public OnCustomListClicked listener;
    private Items_WallPost postItem;
    private ProfileFragment profileFragment;
    /**
     * Country names for the header's home label, indexed with the numeric home code minus one. It
     * is read through the static Master_.master when the adapter is constructed, so that object
     * must already exist at that point.
     */
    List<String> country = Arrays.asList(Master_.master.getResources().getStringArray(R.array.countries));
    /**
     * Requests shown in the table 3 header. The first header bind inserts a blank placeholder at
     * index 0; the response callbacks set the field to null once only the placeholder (or nothing)
     * remains, which makes the next header bind hide the request card.
     */
    private List<GroupRequestItems> groupRequestItems;
    private RecyclerView listview;
    RelativeLayout.LayoutParams relativeParams;

    /**
     * top holds the current post's top value for its ranking badge. f records whether the
     * placeholder has already been inserted into groupRequestItems, so repeated header binds do
     * not add a second one.
     */
    int top = 0, f = 0;
    /**
     * Background posttype gives the chip that matches the active filter; all other chips are
     * painted with Clr.getColor(1) first.
     */
    private int white = Color.WHITE, selected_color = Clr.getColor(-4);


    /**
     * Stores the profile id, the table code that chooses the header controls, the owning fragment
     * (used for loadMoreWall and a relation lookup), the request list and the RecyclerView. Item
     * data is not passed here; it arrives later through restart. textViewResourceId is accepted
     * but not kept.
     */
    public ProfileCustomWall(Context context, int textViewResourceId, long ProfileId, int Table, ProfileFragment profileFragment, List<GroupRequestItems> groupRequestItems, RecyclerView listview) {
        this.context = context;
        this.ProfileId = ProfileId;
        this.table_ = Table;
        this.profileFragment = profileFragment;
        this.groupRequestItems = groupRequestItems;
        this.listview = listview;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sets all four margins only when the view already carries MarginLayoutParams; with any other
     * parameter type it does nothing. requestLayout is needed because editing the params object in
     * place does not by itself schedule a new layout pass.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Replaces both lists together and redraws every row, since the header at position 0 depends
     * on ProfileActivityItems while every other row depends on the post list.
     */
    public void restart(List<Items_WallPost> objects, List<Items_ProFile> ProfileActivityItems) {
        this.objects_ = objects;
        this.ProfileActivityItems = ProfileActivityItems;
        notifyDataSetChanged();
    }

    /**
     * Returns the same value as getItemCount, from the same list.
     */
    public int getCount() {
        return objects_.size();
    }

    public Items_WallPost getItem(int position) {
        return objects_.get(position);

    }

    /**
     * The id is the row position, so it stays with the slot rather than following a particular
     * post when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Header and post rows inflate the same layout; the view type is ignored and onBindViewHolder
     * decides which sections are visible.
     */
    @Override
    public ProfileCustomWall.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.items_profile_wallcustom, viewGroup, false);
        ContactViewHolder contactViewHolder = new ContactViewHolder(itemView);
        return contactViewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(ContactViewHolder hh) {
        super.onViewDetachedFromWindow(holder);
    }


    // callbacks for the clicks inside the wall list
    public static abstract interface OnCustomListClicked {
        // Register all the click listeners you need and then trigger them in the adapter
        void onAddFriendClicked(View v, long ProfileId, int table, int AddFriends_type);

        void SavePostType(View v);

        void HideAndShowPostType(View v);

        void onPostUserImageShare(View v, int position);

        /**
         * Called from the friends label and number with "f" and from the mutual-friends label and
         * number with "m", both with the holder position.
         */
        void onFrindesClicked(View v, int position, String Btn_type);

        void Onvideoview(View v, int position);

        /**
         * This and the next three methods receive the adapter's ProfileId and table code from the
         * header's media labels, not a row position.
         */
        void onTextViewPhotoClicked(View v, long ProfileId, int table);

        void onTextViewVedioClicked(View v, long ProfileId, int table);

        void onTextViewAudioClicked(View v, long ProfileId, int table);

        void onTextViewBlogClicked(View v, long ProfileId, int table);

        void onSuggestFriendClicked(View v, int position);

        void onAboutClicked(View v);

        void onLikeClicked(View v, int position);

        void onMedia(View v, int position);

        void OnClickinstall(View v, int position);

        /**
         * Called when the ThePost container is tapped; unlike most callbacks it gets only the
         * holder position and no view.
         */
        void OnClicklistview(int position);

        void OnClickall(View v, int position);

        void OnClickphoto(View v, int position);


        /**
         * Called after GlobalConstants.filtertype has been set to 20; it receives the profile id
         * and table code rather than a position.
         */
        void OnClickfolder(View v, long ProfileId, int table);

        void OnClickvideo(View v, int position);

        void OnClickblog(View v, int position);

        void OnClickaudio(View v, int position);

        void OnClickstatus(View v, int position);

        void OnClickqustion(View v, int position);

        void OnClicklinkTitle(View v, int position);

        void OnClickLinkDescprtion(View v, int position);

        void OnClicksponserby(View v, int position);

        void onCoverImageClicked(View v);

        void onUserImageClicked(View v);

        void onShareFriendShip(View v, int position);

        void onDislikeClicked(View v, int position);

        void onShareClicked(View v, int position);

        void onSendMesgesClicked(View v, long ProfileId);

        void OnClickSettingArrow(View v, long ProfileId, int position);

        void OnClickPostUser(View v, int postue);

        void onPostSettings_ArrowIcon(View v, int position);

        void onLikeNumberClicked(View v, int position);

        void onDislikeNumberClicked(View v, int position);

        void onNumOfShareClicked(View v, int position);

        void onPostDescriptionReadMore(View v, int position);

        void OnClicklike_add(View v, int position);

        /**
         * Called when two taps on the media image fall within DOUBLE_PRESS_INTERVAL; the view
         * passed is LikeBar_LikeString, not the tapped image.
         */
        void onDuobleClicked(View v, int position);

        void onforwardclick(View v, int position);

        void onaskerimageclick(View v, int position);

        /**
         * Called for taps on the shared cover or the shared image, with only the holder position.
         */
        void Oncoverclick(int position);
    }

    /**
     * Binds one row in three stages: reset every view a previous row could have changed, copy the
     * post into the scratch fields and repaint the filter chips, then fill either the profile
     * header (position 0) or the post branch chosen by its type code. It ends by asking the
     * fragment for more data when the row lies within five of the end.
     */
    @Override
    public void onBindViewHolder(final ContactViewHolder h, final int position) {
        holder = h;
        postItem = getItem(position);

        // Cancels any Glide request still aimed at the media view from this holder's previous row,
        // so a late image from that row cannot land in the new one.
        Glide.clear(holder.MediaImage);
        // Fresh full-width, wrap-content parameters on each bind, so a height applied while the
        // holder showed another row does not carry over.
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        holder.itemView.setLayoutParams(pp);

        // Icons and colors are reassigned on every bind because the same holder is recycled
        // between header and post rows, and several branches below change them.
        holder.PostSettings.setImageDrawable(GlobalConstants.postSittings_0);
        holder.ImageViewArrowDown.setImageDrawable(PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.arrow_down), Clr.getColor(9)));
        holder.view_.setImageDrawable(GlobalConstants.view_4);
        holder.shareView.setImageDrawable(GlobalConstants.view_4);
        holder.PostNumLikesImg.setImageDrawable(GlobalConstants.like_4);
        holder.PostNumDislikesimg.setImageDrawable(GlobalConstants.dLike_4);
        holder.PostNumCommentsImg.setImageDrawable(GlobalConstants.comment_4);
        holder.PostShareNumImg.setImageDrawable(GlobalConstants.share_4);
        holder.PostNumShareImg.setImageDrawable(GlobalConstants.share_4);
        holder.MediaVideo.setImageDrawable(GlobalConstants.MediaVideo_0);

        holder.View01.setBackgroundColor(GlobalConstants.color9);
        holder.View02.setBackgroundColor(GlobalConstants.color9);
        holder.View03.setBackgroundColor(GlobalConstants.color9);
        holder.TextViewPHOTO.setTextColor(Clr.getColor(9));
        holder.TextViewVIDEO.setTextColor(Clr.getColor(9));
        holder.TextViewAUDIOS.setTextColor(Clr.getColor(9));
        holder.TextViewBLOGS.setTextColor(Clr.getColor(9));

        holder.FriendsText.setTextColor(Clr.getColor(9));
        holder.MuFriendText.setTextColor(Clr.getColor(9));
        holder.FollowersText.setTextColor(Clr.getColor(9));

        holder.FriendsTextNumber.setTextColor(Clr.getColor(9));
        holder.MuFriendTextNumber.setTextColor(Clr.getColor(9));
        holder.FollowersTextNumber.setTextColor(Clr.getColor(9));

        holder.ActiveLin.setBackgroundColor(Color.WHITE);
        holder.GroupRequestText.setTextColor(Color.BLACK);

        holder.avLoadingIndicatorView.setVisibility(View.GONE);

        holder.LikeBar_BackGround.setBackgroundColor(GlobalConstants.color9);


        holder.aboutTextView.setTextColor(Clr.getColor(9));
        holder.UserNameProfile.setTextColor(Clr.getColor(9));
        holder.UserURLProfile.setTextColor(Clr.getColor(9));

        // The install button's colors are reset here; link posts that are ads decide later whether
        // it is visible.
        holder.install.setTextColor(Color.WHITE);
        holder.install.setBackgroundColor(Clr.getColor(0));

        // Hides every optional section; each branch below turns on only what its row needs, so a
        // section left out of this reset would stay visible from the previous row.
        holder.ProfilePicture.setVisibility(View.GONE);
        holder.ProfileLinearLayout.setVisibility(View.GONE);
        holder.MediaTypeImage.setVisibility(View.GONE);
        holder.PostDescriptionReadMore.setVisibility(View.GONE);
        holder.MediaVideo.setVisibility(View.GONE);
        holder.MediaVideoView.setVisibility(View.GONE);
        holder.PostMyTitle.setVisibility(View.GONE);
        holder.PostMyTitleReadMore.setVisibility(View.GONE);
        holder.PostNumLikes.setVisibility(View.GONE);
        holder.PostNumDislikes.setVisibility(View.GONE);
        holder.PostNumComments.setVisibility(View.GONE);
        holder.PostNumLikesImg.setVisibility(View.GONE);
        holder.PostNumDislikesimg.setVisibility(View.GONE);
        holder.PostNumCommentsImg.setVisibility(View.GONE);
        holder.PostShareNumImg.setVisibility(View.GONE);
        holder.PostShareNumImg.setVisibility(View.GONE);
        holder.postShareNumberText.setVisibility(View.GONE);
        holder.PostNumShareImg.setVisibility(View.GONE);
        holder.PostNumShare.setVisibility(View.GONE);
        holder.PostViewRelativeLayout.setVisibility(View.GONE);
        holder.MediaCardView.setVisibility(GONE);

        holder.MediaTypeImage.setVisibility(GONE);
        holder.PostDuration.setVisibility(GONE);
        holder.PostTitle.setVisibility(GONE);
        holder.OptionCardView.setVisibility(GONE);
        holder.RelativeLayoutSuggestFriends.setVisibility(GONE);
        holder.RelativeLayoutAddFriends.setVisibility(GONE);
        holder.RelativeLayoutMessages.setVisibility(GONE);
        holder.ShareFriendShipLinearLayout.setVisibility(GONE);
        holder.ShareRelative.setVisibility(GONE);
        holder.AboutCardView.setVisibility(GONE);
        holder.flage.setVisibility(View.GONE);
        holder.hometxt.setVisibility(View.GONE);
        holder.hometxt.setTextColor(Clr.getColor(9));


        holder.GroupRequest.setVisibility(View.GONE);
        holder.askerlin.setVisibility(GONE);
        // The share container starts visible for every row; types 1 to 4 and 35 hide it again in
        // their own cases.
        holder.uberLinearLayoutBackgroundShare.setVisibility(VISIBLE);
        holder.sharing.setVisibility(View.GONE);
        holder.LikeBar_forwardLinearLayout.setVisibility(View.GONE);

        // setRoundAsCircle makes the shape a circle regardless of the corner radius. One
        // RoundingParams object is shared by all three avatar hierarchies.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setRoundAsCircle(true);
        ((GenericDraweeHierarchy) holder.ProfilePicture.getHierarchy()).setRoundingParams(roundingParams);
        ((GenericDraweeHierarchy) holder.PostUserImage.getHierarchy()).setRoundingParams(roundingParams);
        ((GenericDraweeHierarchy) holder.PostUserImageShare.getHierarchy()).setRoundingParams(roundingParams);

        // Chip strip and status label are restored, then posttype highlights the chip for the
        // current GlobalConstants.filtertype; it runs after holder is assigned because posttype
        // reads that field.
        holder.smartLinearLayout.setVisibility(View.VISIBLE);
        holder.statustxt.setText(Master_.master.getResources().getString(R.string.statuses));
        posttype(GlobalConstants.filtertype);
        // Copies the post into adapter-wide fields. They are valid only for this bind, since the
        // next bind overwrites them, and later code in this method reads them instead of postItem.
        getT = postItem.t;
        getTarget = postItem.target;
        getText = postItem.text;
        getDescription = postItem.description;
        getStorage = postItem.storage;
        getStorageRand = postItem.storageRand;
        getDuration = postItem.duration;
        getTube = postItem.tube;
        getCover = postItem.cover;
        getCoverRand = postItem.coverRand;
        getCoverId = postItem.coverId;
        getTitle = postItem.title;
        getName = postItem.name;
        getLink_about = postItem.link_about;
        getEid = postItem.eid;
        getLink_rand = postItem.link_rand;
        getUt = postItem.ut;
        top = postItem.top;
        getUid = postItem.uid;
        getUrand = postItem.urand;
        getUname = postItem.uname;
        getAdmin = postItem.admin;
        getPrivacy = postItem.privacy;
        getTime = postItem.time;
        getLink_target = postItem.link_target;
        getTag = postItem.Tag;
        getOnUid = postItem.OnUid;
        getOnUt = postItem.OnUt;
        getOnUname = postItem.OnUname;
        getCan = postItem.can;
        getCommentsNum = postItem.commentsNum;
        getLikesNum = postItem.likesNum;
        getDislikesNum = postItem.dislikesNum;
        getLink_title = postItem.link_title;
        getLink_uname = postItem.link_uname;
        getiLike = postItem.iLike;
        getiDLike = postItem.iDLike;
        getLink_ut = postItem.link_ut;
        getLink_uid = postItem.link_uid;
        getLink_urand = postItem.link_urand;
        getN = String.valueOf(postItem.n);
        getUtype = postItem.utype;

        getadd_id = postItem.add_id;
        getadd_uid = postItem.add_uid;
        getadd_urand = postItem.add_urand;
        getadd_uurl = postItem.add_uurl;
        getadd_ushow = postItem.add_ushow;
        getadd_utype = postItem.add_utype;
        getadd_uname = postItem.add_uname;
        getisad = postItem.isadd;
        topshare = postItem.linkTop;
        // Parsed for every row, header included, so asker_top must hold an integer string on every
        // post or parseInt throws NumberFormatException and the bind fails.
        topask = Integer.parseInt(postItem.asker_top);


        // Row 0 is the profile header: the post include is hidden and the header sections are
        // filled from ProfileActivityItems.get(0), with table_ selecting the per-table controls
        // below.
        if (position == 0) {

            holder.ImageViewArrowDown.setVisibility(VISIBLE);
            holder.AboutCardView.setVisibility(View.VISIBLE);
            holder.ProfileInfoLinearLayout.setVisibility(View.VISIBLE);
            holder.IncludeLinearLayout.setVisibility(View.GONE);
            holder.cardviewprofie.setBackgroundColor(Clr.getColor(0));
            holder.OptionCardView.setBackgroundColor(Clr.getColor(0));

            // A positive top value shows the ranking badge. Its text is the table's string, two
            // spaces, then the value; for example top 3 with table 2 gives the Toppage string
            // followed by "  3". Zero or less hides both views.
            if (ProfileActivityItems.get(0).top > 0) {
                holder.popimg.setVisibility(View.VISIBLE);
                holder.poptxt.setVisibility(View.VISIBLE);
                holder.poptxt.setTextColor(Clr.getColor(9));
                if (table_ == 1) {
                    holder.poptxt.setText(Master_.master.getResources().getString(R.string.popularuser) + "  " + ProfileActivityItems.get(0).top);
                    Master_.loadimage(holder.popimg, R.drawable.freshuser);
                } else if (table_ == 2) {
                    holder.poptxt.setText(Master_.master.getResources().getString(R.string.Toppage) + "  " + ProfileActivityItems.get(0).top);
                    Master_.loadimage(holder.popimg, R.drawable.toppage);
                }
                if (table_ == 3) {
                    holder.poptxt.setText(Master_.master.getResources().getString(R.string.TopGroub) + "  " + ProfileActivityItems.get(0).top);
                    Master_.loadimage(holder.popimg, R.drawable.topgroup);
                }

                // The badge image and its text open the same top list, passing the table code 1, 2
                // or 3 through to opentop; any other table code makes the tap do nothing.
                holder.popimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (table_) {
                            case 1:

                                Master_.master.opentop(1);
                                break;

                            case 2:
                                Master_.master.opentop(2);
                                break;

                            case 3:
                                Master_.master.opentop(3);
                                break;

                        }

                    }
                });
                holder.poptxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (table_) {
                            case 1:

                                Master_.master.opentop(1);
                                break;

                            case 2:
                                Master_.master.opentop(2);
                                break;

                            case 3:
                                Master_.master.opentop(3);
                                break;

                        }

                    }
                });

            } else {
                holder.popimg.setVisibility(View.GONE);
                holder.poptxt.setVisibility(View.GONE);

            }
            // Avatar path built from the table code, id and rand: for table 1, id 42 and rand 7 it
            // is server_file followed by 1/l/42.7.jpg.
            ImageUri = GlobalConstants.server_file + table_ + "/l/" + ProfileActivityItems.get(0).id + "."
                    + ProfileActivityItems.get(0).rand + ".jpg";

            PublicMethods.setImageLoader(holder.UserImage, ImageUri);


            // the first time only: remember the profile rand
            if (GlobalConstants.First_time_profile == 0) {
                // Runs only while the flag is 0 and relation is 1: the profile's rand goes into
                // GlobalConstants.USER_RAND and is saved under the "rand" key through
                // LogIn.change, then the flag becomes 1 so later header binds skip this step.
                if (ProfileActivityItems.get(0).relation == 1) {
                    GlobalConstants.First_time_profile = 1;
                    GlobalConstants.USER_RAND = ProfileActivityItems.get(0).rand;
                    LogIn.change(Master_.master, "rand", String.valueOf(ProfileActivityItems.get(0).rand));
                }
            } // set persons name and user name from profile items
            holder.UserNameProfile.setText(PublicMethods.readable(ProfileActivityItems.get(0).name));

            // check url not empty string
            if (ProfileActivityItems.get(0).url != null && !ProfileActivityItems.get(0).url.matches("")) {
                // Shown with an @ prefix only when the url is non-null and non-empty; matches("")
                // is true only for the empty string.
                holder.UserURLProfile.setText("@" + ProfileActivityItems.get(0).url);
                holder.UserURLProfile.setVisibility(View.VISIBLE);
            }

            // Cover images come from directory 5 whatever the table code; the /m/ path is passed
            // as the main URI and the /s/ path alongside lowimage, with coverRand as the last
            // argument.
            ImageUri = GlobalConstants.server_file + 5 + "/m/" + ProfileActivityItems.get(0).coverStorage + "."
                    + ProfileActivityItems.get(0).coverRand + ".jpg";
            String imageuripre = GlobalConstants.server_file + 5 + "/s/" + ProfileActivityItems.get(0).coverStorage + "."
                    + ProfileActivityItems.get(0).coverRand + ".jpg";
            PublicMethods.setImageLoader2uri(holder.CoverImage, holder.lowimage, ImageUri, imageuripre, holder.avLoadingIndicatorView, ProfileActivityItems.get(0).coverRand);
            int height = ProfileActivityItems.get(0).coverHeight;

            holder.CoverImage.getLayoutParams().height = height;
            holder.CoverImage.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // The cover keeps its stored pixel height and the surrounding container adds 75 dp
            // converted to pixels. At a display density of 2.0 and a coverHeight of 400 px, 75 dp
            // is 150 px, so the container becomes 550 px tall.
            holder.ViewPagerRelativeLayout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, context.getResources().getDisplayMetrics()) + height;


            // Per-table header controls; each case sets the counter labels and action buttons from
            // ProfileActivityItems.get(0), and only the options card made visible here stays
            // visible.
            switch (table_) {
                case 1:
                    holder.OptionCardView.setVisibility(View.VISIBLE);
                    holder.RelativeLayoutSuggestFriends.setVisibility(View.VISIBLE);
                    // A home code of "0" hides flag and label; any other code loads the flag from
                    // server_file plus country/ plus the code plus .png.
                    if (ProfileActivityItems.get(0).home.equals("0")) {
                        holder.flage.setVisibility(View.GONE);
                        holder.hometxt.setVisibility(View.GONE);
                    } else {
                        holder.flage.setVisibility(View.VISIBLE);
                        holder.hometxt.setVisibility(View.VISIBLE);
                        PublicMethods.setImageLoader(holder.flage,
                                GlobalConstants.server_file + "country/" + ProfileActivityItems.get(0).home + ".png");
                        if (ProfileActivityItems.get(0).home.length() > 0) {
                            // The home code is one-based: "3" selects country.get(2), the third
                            // entry of the countries array. A code that is not an integer throws
                            // NumberFormatException here.
                            holder.hometxt.setText(country.get(Integer.parseInt(ProfileActivityItems.get(0).home) - 1));
                        }
                    }
                /*the logic of if the view is for me only or for other person */
                    if (ProfileId != GlobalConstants.USER_ID) { // if the ProfileId is not for me
                        // When the profile is someone else's, the messages button is given a third
                        // of the screen width, e.g. 360 px on a 1080 px screen.
                        holder.RelativeLayoutMessages.getLayoutParams().width = Master_.screenWidth / 3;
                        Master_.loadimage(holder.ImageViewSuggestFriends, R.drawable.suggggest);
                        if (!ProfileActivityItems.isEmpty()) {
                            // Friend buttons depend on canBeFriend being 1, and relation then
                            // picks them: 1 hides suggest and add, 2 shows suggest, while 3, 4 and
                            // 5 show the add button with confirm, request-sent or add-friend text.
                            // Only 3 and 5 attach a click listener.
                            int CanAddFriend = ProfileActivityItems.get(0).canBeFriend;
                            if (CanAddFriend == 1) {
                                int relationType = ProfileActivityItems.get(0).relation;
                                if (relationType == 1) {
                                    holder.OptionCardView.setVisibility(View.VISIBLE);
                                    holder.RelativeLayoutSuggestFriends.setVisibility(View.GONE);
                                    holder.RelativeLayoutAddFriends.setVisibility(View.GONE);
                                } else if (relationType == 2) {
                                    holder.OptionCardView.setVisibility(View.VISIBLE);
                                    holder.RelativeLayoutSuggestFriends.setVisibility(View.VISIBLE);
                                } else if (relationType == 3) {
                                    holder.RelativeLayoutSuggestFriends.setVisibility(View.GONE);
                                    holder.OptionCardView.setVisibility(View.VISIBLE);
                                    holder.RelativeLayoutAddFriends.setVisibility(View.VISIBLE);
                                    holder.AddFriendsText.setText(context.getResources().getString(R.string.confirm_st));
                                    holder.imgaddfrinds.setImageDrawable(PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.man), Clr.getColor(9)));
                                /* a request waiting for my confirmation */
                                    holder.RelativeLayoutAddFriends.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (listener != null) {
                                                // Type 3 is passed to the listener for the confirm
                                                // button shown when relation is 3.
                                                listener.onAddFriendClicked(v, ProfileId, table_, 3);
                                            }
                                        }
                                    });
                                } else if (relationType == 4) { // my friend request is already sent
                                    holder.RelativeLayoutSuggestFriends.setVisibility(View.GONE);
                                    holder.OptionCardView.setVisibility(View.VISIBLE);
                                    holder.RelativeLayoutAddFriends.setVisibility(View.VISIBLE);
                                    holder.AddFriendsText.setText(context.getResources().getString(R.string.FriendRequestSent_st));
                                    holder.imgaddfrinds.setImageDrawable(PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.man), Clr.getColor(9)));
                                    holder.AddFriendsText.setTextColor(Clr.getColor(9));
                                } else if (relationType == 5) { // not friends yet
                                    holder.RelativeLayoutSuggestFriends.setVisibility(View.GONE);
                                    holder.OptionCardView.setVisibility(View.VISIBLE);
                                    holder.RelativeLayoutAddFriends.setVisibility(View.VISIBLE);
                                    holder.AddFriendsText.setText(context.getResources().getString(R.string.Add_Friend_st));
                                    holder.imgaddfrinds.setImageDrawable(PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.man), Clr.getColor(9)));
                                    holder.RelativeLayoutAddFriends.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (listener != null) {
                                                // Type 5 is passed for the add-friend button shown
                                                // when relation is 5; table 2 and table 3 buttons
                                                // pass 0 instead.
                                                listener.onAddFriendClicked(v, ProfileId, table_, 5);
                                            }
                                        }
                                    });
                                }

                            }

                            // canSendMsg 0 hides the message button and 1 shows it with the msg2
                            // icon tinted; because the reset step hid it, any other value leaves
                            // it hidden.
                            if (ProfileActivityItems.get(0).canSendMsg == 0) {
                                holder.RelativeLayoutMessages.setVisibility(GONE);
                            } else if (ProfileActivityItems.get(0).canSendMsg == 1) {
                                holder.RelativeLayoutMessages.setVisibility(VISIBLE);
                                holder.ImageViewMessages.setImageDrawable(PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.msg2), Clr.getColor(9)));

                            }
                        }

                    } else { // if the ProfileId is for me
                        holder.OptionCardView.setVisibility(View.VISIBLE);
                        holder.RelativeLayoutSuggestFriends.setVisibility(View.GONE);
                        holder.RelativeLayoutAddFriends.setVisibility(View.GONE);
                    }


                    // The counter block runs only when friends_c is not negative; a zero friend
                    // count still shows the label with the number "0".
                    if (ProfileActivityItems.get(0).friends_c >= 0) {

                        if (ProfileActivityItems.get(0).friends_c > 0) {
                            holder.FriendsText.setVisibility(View.VISIBLE);
                            holder.FriendsText.setText(context.getResources().getString(R.string.Friends_st));
                            holder.FriendsTextNumber.setText(String.valueOf(ProfileActivityItems.get(0).friends_c));
                            holder.FriendsTextNumber.setVisibility(View.VISIBLE);
                        } else {
                            holder.FriendsText.setVisibility(View.VISIBLE);
                            holder.FriendsText.setText(context.getResources().getString(R.string.Friends_st));
                            holder.FriendsTextNumber.setText(String.valueOf("0"));
                            holder.FriendsTextNumber.setVisibility(View.VISIBLE);
                        }
                        // A positive mutual count is shown as is. A zero count is shown as "0"
                        // only when the fragment's own first profile item has a relation other
                        // than 1; with relation 1 these views are left as they were.
                        int x = ProfileActivityItems.get(0).mutual_friends_count;
                        if (x > 0) {
                            holder.MuFriendText.setText(context.getResources().getString(R.string.mutualfriends_st));
                            holder.MuFriendText.setVisibility(View.VISIBLE);
                            holder.MuFriendTextNumber.setText(String.valueOf(x));
                            holder.MuFriendTextNumber.setVisibility(View.VISIBLE);
                        } else {
                            if (profileFragment.ProfileActivityItems.get(0).relation != 1) {
                                holder.MuFriendText.setText(context.getResources().getString(R.string.mutualfriends_st));
                                holder.MuFriendText.setVisibility(View.VISIBLE);
                                holder.MuFriendTextNumber.setText(String.valueOf("0"));
                                holder.MuFriendTextNumber.setVisibility(View.VISIBLE);
                            }
                        }

                        // This local f shadows the field f used for the request placeholder and
                        // only holds the follower count; zero still shows the label with "0".
                        int f = ProfileActivityItems.get(0).followers;
                        if (f > 0) {
                            holder.FollowersText.setText(context.getResources().getString(R.string.followers_st));
                            holder.FollowersText.setVisibility(View.VISIBLE);
                            holder.FollowersTextNumber.setText(String.valueOf(f));
                            holder.FollowersTextNumber.setVisibility(View.VISIBLE);
                        } else {
                            holder.FollowersText.setText(context.getResources().getString(R.string.followers_st));
                            holder.FollowersText.setVisibility(View.VISIBLE);
                            holder.FollowersTextNumber.setText(String.valueOf("0"));
                            holder.FollowersTextNumber.setVisibility(View.VISIBLE);
                        }

                    }
                    break;


                case 2:


                    // For table 2 the add-friend button acts as the like action, and the listener
                    // receives type 0 with table code 2.
                    holder.RelativeLayoutAddFriends.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAddFriendClicked(v, ProfileId, table_, 0);
                            }

                        }
                    });

                    if (!ProfileActivityItems.isEmpty()) {

                        holder.OptionCardView.setVisibility(View.VISIBLE);
                        holder.ImageViewSuggestFriends.setVisibility(View.VISIBLE);
                        Master_.loadimage(holder.ImageViewSuggestFriends, R.drawable.suggggest);


                        // isAdmin and isLike select the buttons: admin and not liked shows suggest
                        // plus a like button, admin and liked shows suggest only, non-admin and
                        // liked shows suggest, and every other combination shows only the like
                        // button.
                        if (ProfileActivityItems.get(0).isAdmin == 1 && ProfileActivityItems.get(0).isLike == 0) {
                            holder.RelativeLayoutSuggestFriends.setVisibility(View.VISIBLE);
                            holder.RelativeLayoutAddFriends.setVisibility(View.VISIBLE);
                            holder.AddFriendsText.setText(context.getResources().getString(R.string.Like_st));
                            holder.imgaddfrinds.setImageDrawable(PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.like), Clr.getColor(9)));
                        } else {
                            if (ProfileActivityItems.get(0).isAdmin == 1 && ProfileActivityItems.get(0).isLike == 1) {
                                holder.RelativeLayoutSuggestFriends.setVisibility(View.VISIBLE);
                                holder.RelativeLayoutAddFriends.setVisibility(View.GONE);
                            } else if (ProfileActivityItems.get(0).isAdmin == 0 && ProfileActivityItems.get(0).isLike == 1) {
                                holder.RelativeLayoutSuggestFriends.setVisibility(View.VISIBLE);
                            } else {
                                holder.RelativeLayoutAddFriends.setVisibility(View.VISIBLE);
                                holder.AddFriendsText.setText(context.getResources().getString(R.string.Like_st));
                                holder.imgaddfrinds.setImageDrawable(PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.like), Clr.getColor(9)));
                            }
                        }


                        // Table 2 counters reuse the friend views: FriendsText shows fans,
                        // FollowersText shows mutual_friends_count under the friendsHowlikeThis
                        // label, and MuFriendText shows talk. All three appear only when fans is
                        // positive.
                        if (ProfileActivityItems.get(0).fans > 0) {
                            holder.FriendsText.setVisibility(View.VISIBLE);
                            holder.FriendsText.setText(context.getResources().getString(R.string.Likes_st));
                            holder.FriendsTextNumber.setVisibility(View.VISIBLE);
                            holder.FriendsTextNumber.setText(String.valueOf(ProfileActivityItems.get(0).fans));

                            holder.FollowersText.setVisibility(View.VISIBLE);
                            holder.FollowersText.setText(context.getResources().getString(R.string.friendsHowlikeThis_st));
                            holder.FollowersTextNumber.setVisibility(View.VISIBLE);
                            holder.FollowersTextNumber.setText(String.valueOf(ProfileActivityItems.get(0).mutual_friends_count));

                            holder.MuFriendText.setText(context.getResources().getString(R.string.Talking_st));
                            holder.MuFriendText.setVisibility(View.VISIBLE);
                            holder.MuFriendTextNumber.setText(String.valueOf(ProfileActivityItems.get(0).talk));
                            holder.MuFriendTextNumber.setVisibility(View.VISIBLE);

                        }
                    }

                    break;
                case 3:


                    // A null request list hides the request card; otherwise the card shows a
                    // GroupRquestCustome built over the same list object, with this adapter
                    // registered as its click listener.
                    if (groupRequestItems != null) {
                        if (f == 0) {
                            // empty placeholder at the top of the request list
                            GroupRequestItems headerItem = new GroupRequestItems();
                            // The placeholder has id 0, storage 0 and an empty name and sits at
                            // index 0, so real requests start at index 1 and a size of 1 means
                            // none remain.
                            headerItem.RequsetStorage = 0;
                            headerItem.RequsetName = "";
                            headerItem.RequsetId = 0;
                            groupRequestItems.add(0, headerItem);

                            f = 1;
                        }


                        holder.GroupRequest.setVisibility(View.VISIBLE);
                        holder.GroupRequest.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        // A new inner adapter is built on every header bind and kept in
                        // groupAdapter, which the confirm and ignore callbacks notify after
                        // removing a row.
                        groupAdapter = new GroupRquestCustome(context, R.layout.group_request, groupRequestItems);
                        groupAdapter.setListener(this);
                        holder.GroupRequestList.setAdapter(groupAdapter);

                        // The ListView lies inside the RecyclerView; without blocking interception
                        // on ACTION_DOWN the outer list would take vertical drags and the request
                        // list could not scroll on its own.
                        holder.GroupRequestList.setOnTouchListener(new View.OnTouchListener() {

                            public boolean onTouch(View v, MotionEvent event) {
                                int action = event.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:
                                        // Disallow recyclerview to intercept touch events.
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        break;

                                    case MotionEvent.ACTION_UP:
                                        // Allow recyclerview to intercept touch events.
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }
                                // handle listview touch events.
                                v.onTouchEvent(event);
                                // The event is handed to the ListView directly and reported as
                                // consumed, so the default dispatch does not call onTouchEvent a
                                // second time for the same event.
                                return true;
                            }
                        });


                    } else {
                        holder.GroupRequest.setVisibility(View.GONE);
                    }


                    holder.OptionCardView.setVisibility(View.VISIBLE);
                    if (!ProfileActivityItems.isEmpty()) {
                        // Table 3 reuses the url line for the group type: type 1, 2 and 3 show the
                        // Open, Close and Secret strings, and any other value hides the line.
                        holder.UserURLProfile.setVisibility(View.VISIBLE);
                        if (ProfileActivityItems.get(0).type == 1) { // open group
                            holder.UserURLProfile.setText(context.getResources().getString(R.string.Open_st));
                        } else if (ProfileActivityItems.get(0).type == 2) {
                            holder.UserURLProfile.setText(context.getResources().getString(R.string.Close_st));
                        } else if (ProfileActivityItems.get(0).type == 3) {
                            holder.UserURLProfile.setText(context.getResources().getString(R.string.Secret_st));
                        } else {
                            holder.UserURLProfile.setVisibility(View.GONE);
                        }
                        holder.ImageViewJoin.setVisibility(View.VISIBLE);
                        holder.ImageViewSuggestFriends.setVisibility(View.VISIBLE);
                        holder.ImageViewJoin.setImageDrawable(PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.add), Clr.getColor(9)));
                        Master_.loadimage(holder.ImageViewSuggestFriends, R.drawable.suggggest);
                        holder.sugessttxt.setText(Master_.master.getResources().getString(R.string.Suggest_Groups_st));
                        // memberType picks the join area: 0 shows a Join button whose tap reports
                        // type 0, 1 shows suggest, 2 hides join and shows suggest, and 3 shows the
                        // request-sent text in the picker color with the join icon hidden. Other
                        // values change nothing here.
                        switch (ProfileActivityItems.get(0).memberType) {
                            case 0: // not a member
                                holder.RelativeLayoutJoin.setVisibility(View.VISIBLE);
                                holder.TextViewJoin.setText(context.getResources().getString(R.string.Join_st));
                                holder.TextViewJoin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.onAddFriendClicked(v, ProfileId, table_, 0);
                                        }
                                    }
                                });
                                break;
                            case 1:
                                holder.RelativeLayoutSuggestFriends.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                holder.RelativeLayoutJoin.setVisibility(View.GONE);
                                holder.RelativeLayoutSuggestFriends.setVisibility(View.VISIBLE);
                                break;
                            case 3: //is request sent
                                holder.ImageViewJoin.setVisibility(View.GONE);
                                holder.ImageViewJoin.setImageDrawable(PublicMethods.ChangeIconColor(Master_.master.getResources().getDrawable(R.drawable.add), Clr.getColor(9)));
                                holder.RelativeLayoutJoin.setVisibility(View.VISIBLE);
                                holder.TextViewJoin.setText(context.getResources().getString(R.string.RequestToJoinSent_st));
                                holder.TextViewJoin.setTextColor(GlobalConstants.ColorPicker_int);
                                break;

                        }


                        // The member count reuses the mutual-friends views and appears only when
                        // it is positive.
                        if (ProfileActivityItems.get(0).MembersCount > 0) {
                            holder.MuFriendText.setVisibility(View.VISIBLE);
                            holder.MuFriendText.setText(context.getResources().getString(R.string.Members_st));
                            holder.MuFriendTextNumber.setVisibility(View.VISIBLE);
                            holder.MuFriendTextNumber.setText(String.valueOf(ProfileActivityItems.get(0).MembersCount));
                        }
                    }
                    break;
            }

            // Every table gets the post type bar and an about text limited to five centered lines;
            // an empty about falls back to the Aboutt_st string. about must be non-null, since
            // matches is called on it.
            holder.PostTypeCardView.setVisibility(View.VISIBLE);
            holder.aboutTextView.setMaxLines(5);
            holder.aboutTextView.setGravity(Gravity.CENTER);
            if (!ProfileActivityItems.get(0).about.matches("")) {
                holder.aboutTextView.setText(ProfileActivityItems.get(0).about);
            } else {
                holder.aboutTextView.setText(context.getResources().getString(R.string.Aboutt_st));

            }


        } else {


            // Rows after the header hide the profile sections and show the post include instead.
            holder.PostTypeCardView.setVisibility(View.GONE);
            holder.ProfileInfoLinearLayout.setVisibility(View.GONE);
            holder.IncludeLinearLayout.setVisibility(View.VISIBLE);


            // API level 19 gets 20 px padding and other levels 13 px; setPadding takes raw pixels,
            // so these values are not scaled by density.
            if (Build.VERSION.SDK_INT == 19) {
                holder.IncludeLinearLayout.setPadding(20, 0, 20, 0);
                holder.MediaCardView.setPadding(20, 20, 20, 20);
            } else {
                holder.IncludeLinearLayout.setPadding(13, 0, 13, 0);
                holder.MediaCardView.setPadding(13, 13, 13, 13);
            }


            holder.ThePost.setVisibility(View.VISIBLE);
            holder.Mytitle.setVisibility(View.GONE);
            holder.postLinktitle.setVisibility(View.GONE);
            holder.install.setVisibility(View.GONE);
            holder.imgtopshare.setVisibility(View.GONE);
            holder.txttopshare.setVisibility(View.GONE);

            holder.roundlinerashare.setVisibility(View.GONE);


            holder.roundask.setVisibility(GONE);
            holder.relshare.setVisibility(GONE);


            // A positive top value shows the author's ranking badge on a rounded background; the
            // label and black icon follow the author's ut code 1, 2 or 3.
            if (top > 0) {
                holder.imgtop.setVisibility(View.VISIBLE);
                holder.txttop.setVisibility(View.VISIBLE);


                holder.roundlinera.setVisibility(VISIBLE);
                RoundViewDelegate delegate = holder.roundlinera.getDelegate();
                delegate.setBackgroundColor(Color.parseColor("#99ffffff"));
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

                holder.roundlinera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.txttop.performClick();
                    }
                });

            } else {
                holder.imgtop.setVisibility(View.GONE);
                holder.txttop.setVisibility(View.GONE);
                holder.roundlinera.setVisibility(View.GONE);

            }


            // Only type codes 5, 6, 16, 8 and 11 can carry sponsorship; for every other type the
            // sponsor views and likelen are hidden and the settings icon is shown.
            if ((getT == 5 || getT == 6 || getT == 16 || getT == 8 || getT == 11)) {

                // isad 1 marks an advertisement; add_ushow 1 then shows the sponsored-by text and
                // the advertiser's name, and any other value hides both.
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

                    // For a ut 1 advertiser with add_utype 5 the likelen button is tinted,
                    // labelled Add Friend and replaces the settings icon; any other add_utype
                    // keeps the settings icon and hides likelen.
                    if (getUt == 1) {
                        if (getadd_utype == 5) {
                            holder.likelen.setVisibility(View.GONE);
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

                        // For a ut 2 advertiser with add_utype 0 the likelen button is labelled
                        // Like with the like_9 icon and replaces the settings icon; any other
                        // add_utype keeps the settings icon.
                        if (getadd_utype == 0) {
                            holder.likelen.setVisibility(View.GONE);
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
                    holder.PostSettings.setVisibility(VISIBLE);


                }
            } else {
                holder.sponsername.setVisibility(View.GONE);
                holder.sponserby.setVisibility(View.GONE);
                holder.likelen.setVisibility(View.GONE);
                holder.PostSettings.setVisibility(VISIBLE);
            }


            // bind the post body by its type
            holder.qustions.setTypeface(null, 0);
            // Fills the post body by type code. Each case turns on its own sections and builds
            // image URIs as server_file, directory, size folder, id, a dot, rand and .jpg. A code
            // with no case keeps only the reset state and the author line.
            switch (getT) {

                case 1:
                case 2:
                case 3:
                case 4:

                    // Types 1 to 4 show a shared-entity card in place of the share container: its
                    // name cut to 30 characters, its about text cut to 150, and cover and image
                    // loaded from the directory equal to the type code.
                    ImageUri = "";

                    holder.uberLinearLayoutBackgroundShare.setVisibility(GONE);
                    holder.sharing.setVisibility(View.VISIBLE);
                    if (getName.length() > 30) {
                        holder.mytext.setText(PublicMethods.readable(getName.substring(0, 30)));
                    } else {
                        holder.mytext.setText(PublicMethods.readable(getName));
                    }

                    if (getLink_about.trim().length() > 150) {
                        holder.shareabout.setText(PublicMethods.readable(getLink_about.substring(0, 150)));
                    } else {
                        holder.shareabout.setText(PublicMethods.readable(getLink_about));
                    }

                    // Cover (/c/) and image (/l/) use the same eid and link_rand; for type 2, eid
                    // 10 and rand 4 the cover path ends in 2/c/10.4.jpg.
                    ImageUri = GlobalConstants.server_file + getT + "/c/" + getEid + "." + getLink_rand + ".jpg";
                    PublicMethods.setImageLoader2uri(holder.shaercover, holder.shaercover, ImageUri, ImageUri, holder.avLoadingIndicatorView, getLink_rand + "");

                    ImageUri = GlobalConstants.server_file + getT + "/l/" + getEid + "." + getLink_rand + ".jpg";
                    PublicMethods.loaduserimage(holder.shareimage, ImageUri);
                    // The about line is made visible only when it has non-blank text.
                    if (getLink_about.trim().length() > 0) {
                        holder.shareabout.setVisibility(View.VISIBLE);
                    }


                    // The card height is two thirds of photoHeight, truncated to an int: 600 gives
                    // 400 and 500 gives 333.
                    holder.sharerelative.getLayoutParams().height = (int) (postItem.photoHeight / 1.5);


                    break;
                case 5:
                    ImageUri = "";

                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    holder.MediaImage.setVisibility(View.VISIBLE);

                    // Descriptions longer than 200 characters are cut to 200 and the cut value is
                    // stored back into getDescription, so the visibility test below sees the
                    // shortened text; read-more appears only in that case.
                    if (getDescription.trim().length() > 200) {
                        getDescription = getDescription.substring(0, 200);
                        holder.PostDescription.setText(PublicMethods.readable(getDescription));
                        holder.PostDescriptionReadMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription));
                    }
                    if (getDescription.trim().length() > 0)
                        holder.PostDescription.setVisibility(View.VISIBLE);


                    // The /m/ URI is passed as the main image and the /s/ URI alongside lowimage;
                    // the card is then sized to the post's photoWidth and photoHeight in pixels.
                    ImageUri = GlobalConstants.server_file + getT + "/s/" + getStorage + "." + getStorageRand + ".jpg";
                    String large = GlobalConstants.server_file + getT + "/m/" + getStorage + "." + getStorageRand + ".jpg";
                    PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, large, ImageUri, holder.avLoadingIndicatorView, getStorageRand + "");
                    holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                    holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                    break;
                case 6:
                    ImageUri = "";

                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    holder.MediaImage.setVisibility(View.VISIBLE);
                    holder.MediaTypeImage.setVisibility(View.VISIBLE);
                    holder.PostDuration.setVisibility(View.VISIBLE);
                    holder.PostTitle.setVisibility(View.VISIBLE);
                    holder.MediaTypeImage.setImageDrawable(GlobalConstants.video);
                    holder.MediaVideo.setVisibility(View.VISIBLE);
                    holder.MediaVideoView.setVisibility(View.VISIBLE);

                    // The duration text comes from TimeMethods.Duration, and the type icon is the
                    // shared GlobalConstants.video drawable.
                    Duration = TimeMethods.Duration(getDuration);
                    holder.PostDuration.setText(Duration);
                    // A tube value shorter than 2 characters means a stored file, and the cover
                    // value is appended straight after the rand: storage 8, rand 3 and cover 1
                    // give 6/m/8.31.jpg. Longer values load a thumbnail under youTubeImagesURL by
                    // tube id.
                    if (getTube.length() < 2) {

                        ImageUri = GlobalConstants.server_file + getT + "/s/" + getStorage + "." + getStorageRand + getCover + ".jpg";
                        String image = GlobalConstants.server_file + getT + "/m/" + getStorage + "." + getStorageRand + getCover + ".jpg";

                        PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, image, ImageUri, holder.avLoadingIndicatorView, getStorageRand + "");

                    } else {
                        ImageUri = GlobalConstants.youTubeImagesURL + getTube + "/0.jpg";


                        // The same thumbnail URI fills both slots, and the fixed string "8888" is
                        // passed where a rand value normally goes.
                        PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, ImageUri, ImageUri, holder.avLoadingIndicatorView, "8888");
                    }
                    if (getTitle.length() > 150) {
                        holder.PostTitle.setText(PublicMethods.readable(getTitle.substring(0, 70)));
                    } else {
                        holder.PostTitle.setText(PublicMethods.readable(getTitle));
                    }
                    // Over 150 trimmed characters the description is cut to its first 150, ". . ."
                    // is appended and read-more is shown.
                    if (getDescription.trim().length() > 150) {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription.substring(0, 150) + ". . ."));
                        holder.PostDescriptionReadMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.PostDescription.setText(PublicMethods.readable(getDescription));
                    }
                    if (getDescription.trim().length() > 0)
                        holder.PostDescription.setVisibility(View.VISIBLE);


                    holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                    holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                    break;
                case 7:
                    ImageUri = "";

                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    holder.MediaImage.setVisibility(View.VISIBLE);
                    holder.PostTitle.setVisibility(View.VISIBLE);
                    holder.PostDescription.setVisibility(View.VISIBLE);

                    // Type 7 covers load from directory 5 with cover and coverRand, not from a
                    // directory named after the type code.
                    ImageUri = GlobalConstants.server_file + 5 + "/s/" + getCover + "." + getCoverRand + ".jpg";
                    String largeblog = GlobalConstants.server_file + 5 + "/m/" + getCover + "." + getCoverRand + ".jpg";
                    PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, largeblog, ImageUri, holder.avLoadingIndicatorView, getCoverRand + "");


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


                    holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                    holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                    break;
                case 8:
                    // Text over 200 characters is cut to 200 and stored back before the visibility
                    // check; this type shows no media card.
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
                case 35:
                    // Type 35 shows the asker block and the forward action and hides the share
                    // container; the bubble is painted with Clr.getColor(8).
                    holder.askerlin.setVisibility(View.VISIBLE);
                    holder.uberLinearLayoutBackgroundShare.setVisibility(GONE);
                    holder.LikeBar_forwardLinearLayout.setVisibility(View.VISIBLE);


                    RoundViewDelegate dd = holder.askliner.getDelegate();
                    dd.setBackgroundColor(Clr.getColor(8));

                    // When the mylangauge resource equals "1" the bubble and its container are
                    // right-aligned, otherwise left-aligned; all four corner radii are 10 in both
                    // branches.
                    if (Master_.master.getResources().getString(R.string.mylangauge).equals("1")) {
                        dd.setCornerRadius_BL(10);
                        dd.setCornerRadius_BR(10);
                        dd.setCornerRadius_TL(10);
                        dd.setCornerRadius_TR(10);
                        holder.buble.setGravity(Gravity.RIGHT);
                        holder.askliner.setGravity(Gravity.RIGHT);

                    } else {
                        dd.setCornerRadius_BL(10);
                        dd.setCornerRadius_TR(10);
                        dd.setCornerRadius_TL(10);
                        dd.setCornerRadius_BR(10);
                        holder.buble.setGravity(Gravity.LEFT);
                        holder.askliner.setGravity(Gravity.LEFT);


                    }
                    holder.answer.setText(PublicMethods.readable(postItem.answer));
                    // An asker_id of "0" shows the tinted anno drawable instead of loading a
                    // profile image from directory 1.
                    if (postItem.asker_id.equals("0")) {
                        PublicMethods.ChangeIconColor(holder.askerimage, Master_.master.getResources().getDrawable(R.drawable.anno), Clr.getColor(-1));
                    } else {
                        String profile_path = GlobalConstants.server_file + "1/l/" + postItem.asker_id + "." + postItem.asker_rand + ".jpg";
                        PublicMethods.loaduserimage(holder.askerimage, profile_path);
                    }

                    holder.qustions.setTypeface(null, Typeface.BOLD);
                    holder.qustions.setText(PublicMethods.readable(postItem.qus));
                    // A positive asker_top shows the asker's badge with the freshuserblack icon on
                    // a rounded background; zero or less hides the badge container.
                    if (topask > 0) {
                        RoundViewDelegate delegate = holder.roundask.getDelegate();
                        delegate.setBackgroundColor(Color.parseColor("#99ffffff"));
                        holder.topask.setVisibility(View.VISIBLE);
                        holder.roundask.setVisibility(VISIBLE);


                        PublicMethods.ChangeIconColor(holder.topask, context.getResources().getDrawable(R.drawable.freshuserblack), Clr.getColor(0));
                    } else {

                        holder.imgtopshare.setVisibility(View.GONE);
                        holder.roundask.setVisibility(View.GONE);
                    }
                    // An asker_name of "0" is replaced by the Anonymously string.
                    if (postItem.asker_name.equals("0")) {
                        holder.askername.setText(Master_.master.getResources().getString(R.string.Anonymously));
                    } else {
                        holder.askername.setText(PublicMethods.readable(postItem.asker_name));
                    }

                    // The @url line shows only for urls longer than one character; shorter ones
                    // clear the text and hide it.
                    if (postItem.asker_url.length() > 1) {
                        holder.askerurl.setText("@" + postItem.asker_url);
                        holder.askerurl.setVisibility(VISIBLE);
                    } else {
                        holder.askerurl.setText("");

                        holder.askerurl.setVisibility(GONE);
                    }

                    break;

                case 11: // link post
                    // Link posts size the card from the post and load the image from directory 5;
                    // mytitle fills PostDescription while description fills Mytitle.
                    holder.MediaCardView.setVisibility(View.VISIBLE);

                    holder.Mytitle.setVisibility(View.VISIBLE);

                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    holder.postLinktitle.setVisibility(View.VISIBLE);
                    holder.PostDescription.setVisibility(View.VISIBLE);
                    holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                    holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;


                    PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, GlobalConstants.server_file + 5 + "/m/" + getStorage + "." + getStorageRand + ".jpg",
                            GlobalConstants.server_file + 5 + "/s/" + getStorage + "." + getStorageRand + ".jpg", holder.avLoadingIndicatorView, getStorageRand + "");
                    // Storage 0 hides the media card again; the loader has already been handed the
                    // path built from that 0 by this point.
                    if (getStorage == 0) {
                        holder.MediaCardView.setVisibility(View.GONE);
                    }


                    // Link titles longer than 40 characters are cut to their first 40.
                    if (getLink_title != null) {
                        if (getLink_title.length() > 40) {
                            holder.postLinktitle.setText(PublicMethods.readable(getLink_title.substring(0, 40)));
                        } else {
                            holder.postLinktitle.setText(PublicMethods.readable(getLink_title));
                        }
                    }
                    if (postItem.mytitle.trim().length() > 150) {
                        holder.PostDescription.setText(PublicMethods.readable(postItem.mytitle.substring(0, 150) + ". . ."));
                        holder.PostDescriptionReadMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.PostDescription.setText(PublicMethods.readable(postItem.mytitle));
                    }
                    if (postItem.mytitle.trim().length() > 0)
                        holder.PostDescription.setVisibility(View.VISIBLE);


                    if (getDescription.trim().length() > 150) {
                        holder.Mytitle.setText(PublicMethods.readable(getDescription.substring(0, 150) + ". . ."));
                    } else {
                        holder.Mytitle.setText(PublicMethods.readable(getDescription));
                    }
                    if (getDescription.trim().length() > 0)
                        holder.Mytitle.setVisibility(View.VISIBLE);


                    // Advertised links whose href contains the store apps path also show the
                    // install button.
                    if (postItem.isadd == 1) {
                        if (postItem.href.contains("play.google.com/store/apps")) {
                            holder.install.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case 12:
                case 15:
                case 17:

                // Types 12, 15, 17 and 18 share the title (cut to 30) and description (cut to 150)
                // handling; the inner switch picks the cover directory: 5, 6 or a tube thumbnail,
                // 16 and 7.
                case 18:
                    ImageUri = "";
                    holder.PostTitle.setVisibility(View.VISIBLE);
                    holder.PostDescription.setVisibility(View.VISIBLE);

                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    holder.MediaImage.setVisibility(View.VISIBLE);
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

                    switch (getT) {

                        case 12:
                            ImageUri = GlobalConstants.server_file + 5 + "/s/" + getCoverId + "." + getCoverRand + ".jpg";
                            String newlarg = GlobalConstants.server_file + 5 + "/m/" + getCoverId + "." + getCoverRand + ".jpg";
                            PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, newlarg, ImageUri, holder.avLoadingIndicatorView, getCoverRand + "");
                            holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                            holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                            break;
                        case 15:

                            // For type 15 a tube value longer than 2 characters loads the
                            // thumbnail by tube id; a shorter one loads the cover from directory
                            // 6.
                            if (getTube == null || getTube.length() > 2) {
                                ImageUri = GlobalConstants.youTubeImagesURL + getTube + "/0.jpg";
                                PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, ImageUri, ImageUri, holder.avLoadingIndicatorView, "8888");

                            } else {
                                ImageUri = GlobalConstants.server_file + 6 + "/s/" + getCoverId + "." + getCoverRand + ".jpg";
                                String videolargthumb = GlobalConstants.server_file + 6 + "/m/" + getCoverId + "." + getCoverRand + ".jpg";
                                PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, videolargthumb, ImageUri, holder.avLoadingIndicatorView, getCoverRand + "");

                            }
                            holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                            holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                            break;
                        case 17:
                            ImageUri = GlobalConstants.server_file + 16 + "/s/" + getCoverId + "." + getCoverRand + ".jpg";
                            String audiolargthumb = GlobalConstants.server_file + 16 + "/m/" + getCoverId + "." + getCoverRand + ".jpg";
                            PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, audiolargthumb, ImageUri, holder.avLoadingIndicatorView, getCoverRand + "");
                            holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                            holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                            break;
                        case 18:
                            ImageUri = GlobalConstants.server_file + 7 + "/s/" + getCoverId + "." + getCoverRand + ".jpg";
                            String bloglarg = GlobalConstants.server_file + 7 + "/m/" + getCoverId + "." + getCoverRand + ".jpg";
                            PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, bloglarg, ImageUri, holder.avLoadingIndicatorView, getCoverRand + "");
                            holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                            holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                            break;
                        default:
                            break;
                    }

                    break;
                // Type 16 reuses the video layout with the sound icon, a duration label and a
                // cover from directory 5.
                case 16:
                    ImageUri = "";

                    holder.MediaCardView.setVisibility(View.VISIBLE);
                    holder.MediaImage.setVisibility(View.VISIBLE);
                    holder.MediaTypeImage.setVisibility(View.VISIBLE);
                    holder.PostDuration.setVisibility(View.VISIBLE);
                    holder.PostTitle.setVisibility(View.VISIBLE);
                    holder.MediaVideo.setVisibility(View.VISIBLE);
                    holder.MediaVideoView.setVisibility(View.VISIBLE);

                    ImageUri = GlobalConstants.server_file + 5 + "/s/" + getCover + "." + getCoverRand + ".jpg";
                    String AudioLarges = GlobalConstants.server_file + 5 + "/m/" + getCover + "." + getCoverRand + ".jpg";

                    PublicMethods.setImageLoader2uri(holder.MediaImage, holder.lowimage, AudioLarges, ImageUri, holder.avLoadingIndicatorView, getCoverRand + "");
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


                    holder.MediaCardView.getLayoutParams().height = postItem.photoHeight;
                    holder.MediaCardView.getLayoutParams().width = postItem.photoWidth;
                    break;
            }

            // Defaults for the author line before the share logic may override them: share name
            // and avatar hidden, transparent share background, plain author name.
            holder.PostUserNameShare.setVisibility(View.GONE);
            holder.PostUserImageShare.setVisibility(View.GONE);
            holder.uberLinearLayoutBackgroundShare.setBackgroundColor(Color.TRANSPARENT);
            holder.PostUserName.setText(PublicMethods.readable(getUname));
            // The author avatar path uses ut as its directory: ut 1, uid 42 and urand 7 end in
            // 1/l/42.7.jpg.
            PublicMethods.loaduserimage(holder.PostUserImage, GlobalConstants.server_file + getUt + "/l/" + getUid + "." + getUrand + ".jpg");


            // Entered when the post points to a linked item, is a tag (Tag 19) or sits on another
            // wall; OnUid is checked first, then Tag, then the link.
            if (getLink_target != 0 || getTag == 19 || getOnUid != 0) {
                // posted on another wall, tagged, or shared
                if (getOnUid != 0) {
                    // On table 3 walls the posted-on sentence is not built and the plain author
                    // name stays.
                    if (table_ != 3) {

                        PostOn = context.getResources().getString(R.string.PostedOn_st);
                        allText = getUname.trim() + " " + PostOn + " " + getOnUname.trim();

                        // Spans are placed by length: uname "Ann", onUname "Bob" and a PostOn of
                        // "posted on" give "Ann posted on Bob" (17 chars); Ann's link and bold
                        // cover 0 to 3, Bob's cover 14 to 17.
                        ss = new SpannableString(allText);
                        ss.setSpan(new MyClickableSpan(getUt, getUid), 0, getUname.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new MyClickableSpan(getOnUt, getOnUid), ss.length() - getOnUname.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, getUname.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), ss.length() - getOnUname.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.PostUserName.setText(ss);
                        holder.PostUserName.setVisibility(View.VISIBLE);
                    }


                } else {
                    // Tag 19 builds the same two-link sentence with the Taggedin_st string between
                    // the two names.
                    if (getTag == 19) {

                        Tag_ = context.getResources().getString(R.string.Taggedin_st);
                        allText = getUname.trim() + " " + Tag_ + " " + getOnUname.trim();
                        ss = new SpannableString(allText);
                        ss.setSpan(new MyClickableSpan(getUt, getUid), 0, getUname.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new MyClickableSpan(getOnUt, getOnUid), ss.length() - getOnUname.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, getUname.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), ss.length() - getOnUname.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.PostUserName.setVisibility(View.VISIBLE);
                        holder.PostUserName.setText(ss);

                    } else {


                        // shared post
                        switch (getT) {
                            // Chooses the label naming what kind of item was shared, by type code,
                            // for the sentence built below.
                            case 5: // photo
                                type = context.getResources().getString(R.string.photonoti_st);
                                break;
                            case 6: // video
                                type = context.getResources().getString(R.string.Videionoti2_st);
                                break;
                            case 7: // blog
                                type = context.getResources().getString(R.string.Blogsnoti2_st);
                                break;
                            case 8: // normal status
                                type = context.getResources().getString(R.string.Status_st);
                                break;
                            case 11: // link
                                type = context.getResources().getString(R.string.Link_st);
                                break;


                            case 12: // photo album
                                type = context.getResources().getString(R.string.PhotosAlbum_st);
                                break;
                            case 15: // video album
                                type = context.getResources().getString(R.string.VideosAlbum_st);
                                break;
                            case 16: // audio
                                type = context.getResources().getString(R.string.Audionoti2_st);
                                break;

                            case 17: // blog album
                                type = context.getResources().getString(R.string.BlogsAlbum_st);
                                break;

                            case 18: // audio album
                                type = context.getResources().getString(R.string.AudiosAlbum_st);
                                break;

                        }

                        share = context.getResources().getString(R.string.Shared_st);
                        // A null owner name becomes a single space so the span arithmetic below
                        // still has a length to work with.
                        if (getLink_uname == null)
                            getLink_uname = " ";

                        // Types 1, 2 and 3 show only the sharer's name; other types read name,
                        // Shared_st, the type label, Of_st and the owner's name, each separated by
                        // one space.
                        if (getT == 1 || getT == 2 || getT == 3) {
                            allText = getUname.trim();
                        } else {
                            allText = getUname.trim() + " " + share + " " + type + " " + context.getResources().getString(R.string.Of_st) + " " + getLink_uname;
                        }


                        ss = new SpannableString(allText);
                        // The owner's link and bold span start at ss.length() minus the owner name
                        // length, so they cover exactly the trailing name; types 1 to 3 have no
                        // owner span.
                        ss.setSpan(new MyClickableSpan(getUt, getUid), 0, getUname.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (getT != 1 && getT != 2 && getT != 3)
                            ss.setSpan(new MyClickableSpan(getLink_ut, getLink_uid), ss.length() - getLink_uname.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, getUname.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (getT != 1 && getT != 2 && getT != 3)
                            ss.setSpan(new StyleSpan(Typeface.BOLD), ss.length() - getLink_uname.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.PostUserName.setText(ss);

                    }
                }
                // Shared, non-tag posts show relshare plus the owner's avatar and name in the
                // share header; the author avatar is loaded again with the same path.
                if (getTag != 19 && getLink_target != 0) {

                    holder.relshare.setVisibility(View.VISIBLE);
                    PublicMethods.loaduserimage(holder.PostUserImage, GlobalConstants.server_file + getUt + "/l/" + getUid + "." + getUrand + ".jpg");


                    if (getLink_uname != null)
                        holder.PostUserNameShare.setText(PublicMethods.readable(getLink_uname.trim()));
                    PublicMethods.loaduserimage(holder.PostUserImageShare, GlobalConstants.server_file + getLink_ut + "/l/" + getLink_uid + "." + getLink_urand + ".jpg");
                    // Types 1 to 3 keep the transparent background; other shared types get the
                    // post_share_container drawable around the shared part.
                    if (getT != 1 && getT != 2 && getT != 3)
                        holder.uberLinearLayoutBackgroundShare.setBackgroundDrawable(Master_.master.getResources().getDrawable(R.drawable.post_share_container));

                    // newlink is the sharer's own text: over 150 trimmed characters it is cut to
                    // 150 with read-more shown, otherwise shown whole, and empty text clears the
                    // field.
                    if (postItem.newlink.toString().length() > 0) {
                        holder.PostMyTitle.setVisibility(View.VISIBLE);

                        if (postItem.newlink.trim().length() > 150) {
                            holder.PostMyTitle.setText(PublicMethods.readable((postItem.newlink.trim()).substring(0, 150)));
                            holder.PostMyTitleReadMore.setVisibility(View.VISIBLE);
                        } else {
                            holder.PostMyTitle.setText(PublicMethods.readable(postItem.newlink.trim()));
                        }


                    } else {

                        holder.PostMyTitle.setText("");
                    }

                    holder.PostMyTitle.setVisibility(View.VISIBLE);

                    holder.PostUserNameShare.setVisibility(View.VISIBLE);
                    holder.PostUserImageShare.setVisibility(View.VISIBLE);
                    // The owner's ranking badge on the shared part uses the same rules as the
                    // author badge but is keyed by link_ut and linkTop.
                    if (topshare > 0) {
                        delegate = holder.roundlinerashare.getDelegate();
                        delegate.setBackgroundColor(Color.parseColor("#99ffffff"));
                        holder.imgtopshare.setVisibility(View.VISIBLE);
                        holder.txttopshare.setVisibility(View.VISIBLE);

                        holder.roundlinerashare.setVisibility(VISIBLE);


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


                }


                // the end of share post
            }

            //  time of post
            if (getAdmin == 1) {
                // For admins, a post with privacy 0 by a ut 1 author that is on no other wall gets
                // the onlyme_st string after its time; ads show the sponsored string instead of
                // any time.
                if (getPrivacy == 0 && getUt == 1 && getOnUt == 0) { // visible to me only
                    holder.PostTime.setText(TimeMethods.TimeOfPost(getTime, context) + " " + context.getResources().getString(R.string.onlyme_st));
                } else
                    holder.PostTime.setText(TimeMethods.TimeOfPost(getTime, context));
            } else if (postItem.isadd == 1) {
                holder.PostTime.setText(Master_.master.getResources().getString(R.string.sponsored));
            } else //not admin
                holder.PostTime.setText(TimeMethods.TimeOfPost(getTime, context));


            // checked if you can like or comment or not
            if (getCan == 1) {
                // can 1 shows the like and comment actions and 0 hides them.
                holder.LikeBar_LikeString.setVisibility(View.VISIBLE);
                holder.LikeBar_CommentString.setVisibility(VISIBLE);
            } else if (getCan == 0) {
                holder.LikeBar_LikeString.setVisibility(View.GONE);
                holder.LikeBar_CommentString.setVisibility(View.GONE);
            }


            // comment count
            if (getCommentsNum > 0) {
                // A positive comment count is shown through PublicMethods.coolFormat; zero hides
                // both the number and its icon.
                holder.PostNumComments.setVisibility(View.VISIBLE);
                holder.PostNumCommentsImg.setVisibility(View.VISIBLE);
                holder.PostNumComments.setText(String.valueOf(PublicMethods.coolFormat(getCommentsNum)));
            } else {
                holder.PostNumComments.setVisibility(View.GONE);
                holder.PostNumCommentsImg.setVisibility(View.GONE);
            }


            // logics if the user is like it or not
            if (getiLike == 1) {

                // When the viewer liked the post the count is shown even at 0 and the like action
                // turns bold in the picker color; otherwise the action is normal black and the
                // count shows only when positive.
                holder.PostNumLikes.setVisibility(View.VISIBLE);
                holder.PostNumLikesImg.setVisibility(View.VISIBLE);
                holder.LikeBar_LikeString.setTextColor(GlobalConstants.ColorPicker_int);
                holder.LikeBar_LikeString.setTypeface(null, Typeface.BOLD);
                holder.PostNumLikes.setText(String.valueOf(PublicMethods.coolFormat(getLikesNum)));
            } else if (getiLike == 0) {
                holder.LikeBar_LikeString.setTextColor(context.getResources().getColor(R.color.BlackColor));
                holder.LikeBar_LikeString.setTypeface(null, Typeface.NORMAL);
                if (getLikesNum > 0) {
                    holder.PostNumLikes.setVisibility(View.VISIBLE);
                    holder.PostNumLikesImg.setVisibility(View.VISIBLE);
                    holder.PostNumLikes.setText(String.valueOf(PublicMethods.coolFormat(getLikesNum)));

                } else {
                    holder.PostNumLikes.setVisibility(View.GONE);
                    holder.PostNumLikesImg.setVisibility(View.GONE);
                }
            }

            // The dislike action appears only for ut 2 authors.
            if (getUt == 2) {
                holder.LikeBar_DisLikeLinearLayout.setVisibility(View.VISIBLE);
            } else {
                holder.LikeBar_DisLikeLinearLayout.setVisibility(View.GONE);
            }

            // logics if the user is dislike it or not
            if (getiDLike == 1) {
                // Same rules as likes: the viewer's own dislike always shows the count and
                // highlights the action, otherwise the count shows only when positive.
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
                } else {
                    holder.PostNumDislikes.setVisibility(View.GONE);
                    holder.PostNumDislikesimg.setVisibility(View.GONE);
                }
            }
            // Post view num
            if (getT > 4) {
                // n is a comma-separated string and is read only for type codes above 4: "120,3"
                // shows 120 in the view counter and 3 in the share counter.
                ar = getN.split(",");

                if (ar.length >= 1) {
                    // A first field of "0" or "null" hides the view counter; "null" is the text
                    // String.valueOf gives for a null reference.
                    if (ar[0].equals("0") || ar[0].equals("null")) {
                        holder.PostViewRelativeLayout.setVisibility(View.GONE);
                        holder.PostViewTextView.setVisibility(View.GONE);
                    } else {

                        // Posts with no link target show the counters in the main row; shared
                        // posts show them in ShareRelative and hide the main row.
                        if (getLink_target == 0) {
                            holder.PostViewRelativeLayout.setVisibility(View.VISIBLE);
                            holder.PostViewTextView.setVisibility(View.VISIBLE);
                            holder.PostViewTextView.setText(PublicMethods.coolFormat(Integer.parseInt(ar[0].trim())));
                        } else {
                            holder.ShareRelative.setVisibility(View.VISIBLE);
                            holder.postViewShareNum.setText(PublicMethods.coolFormat(Integer.parseInt(ar[0].trim())));


                            holder.PostViewRelativeLayout.setVisibility(GONE);
                            holder.PostViewTextView.setVisibility(GONE);
                        }

                    }

                    // The share counter needs a second field that is not "0"; both fields must
                    // parse as integers after trim or parseInt throws.
                    if (ar.length >= 2 && !ar[1].equals("0")) {

                        if (getLink_target == 0) {
                            holder.PostNumShare.setText("" + PublicMethods.coolFormat(Integer.parseInt(ar[1].trim())));
                            holder.PostNumShareImg.setVisibility(View.VISIBLE);
                            holder.PostNumShare.setVisibility(View.VISIBLE);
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
                // Offers an action on the shared item's owner: link_ut 1 with utype 5 gives Add
                // Friend, link_ut 2 with utype 0 gives Like, anything else hides it.
                if (getLink_ut == 1 && getUtype == 5) {
                    holder.ShareFriendShipLinearLayout.setVisibility(View.VISIBLE);
                    holder.ShareFriendShipAction.setText(context.getResources().getString(R.string.Add_Friend_st));
                    holder.ShareFriendShipIcon.setImageDrawable(GlobalConstants.add);

                } else if (getLink_ut == 2 && getUtype == 0) {
                    holder.ShareFriendShipLinearLayout.setVisibility(View.VISIBLE);
                    holder.ShareFriendShipAction.setText(context.getResources().getString(R.string.Like_st));
                    holder.ShareFriendShipIcon.setImageDrawable(GlobalConstants.like);
                } else {
                    holder.ShareFriendShipLinearLayout.setVisibility(View.GONE);
                }


            }
        }

        // Each bind within the last five rows calls loadMoreWall: with 20 items, positions 15
        // through 19 all trigger it. The header bind counts too, so a list of five or fewer asks
        // for more at once.
        if ((position + 5) >= getItemCount()) {

            profileFragment.loadMoreWall();
        }

    }


    /**
     * Scratch copies of the current post, rewritten by each bind; getCan's default of 1 applies
     * only until the first bind.
     */
    private int getT = 0, getDuration = 0, getUt = 0, getAdmin = 0, getPrivacy = 0, getTag = 0, getOnUt = 0, getCan = 1, getCommentsNum = 0, getLikesNum = 0, getDislikesNum = 0;
    private long getTarget = 0, getStorage = 0, getStorageRand = 0, getCover = 0, getCoverRand = 0, getCoverId = 0, getEid = 0, getLink_rand = 0, getUid = 0, getUrand = 0, getOnUid = 0, getLink_target = 0, getLink_uid = 0;
    private String getText = "", getDescription = "", getTitle = "", getName = "", getLink_about = "", getTube = "", getUname = "", getOnUname = "";
    private String Duration = "";
    private long getTime = 0;


    // Post virables
    private int getiLike = 0, getiDLike = 0, getLink_ut = 0, getUtype = 0;
    /**
     * getN holds n as text for the view and share split.
     */
    private String getLink_title = "", getLink_uname = "", getN = "";
    private String type = "", share = "", allText = "", PostOn = "";
    /**
     * Built fresh for each posted-on, tagged or shared sentence.
     */
    private SpannableString ss;
    /**
     * Fields from splitting getN; kept between binds but reassigned before each use.
     */
    private String[] ar;
    private int filter = 0;
    /**
     * URI scratch shared by all branches; each media case resets or overwrites it before use.
     */
    private String ImageUri = "";
    private long getLink_urand = 0;

    /**
     * Counts every element of the post list, but position 0 always takes the header branch, so the
     * element at index 0 is never drawn as a post.
     */
    @Override
    public int getItemCount() {
        return objects_.size();
    }

    /**
     * Scratch RoundViewDelegate reused by posttype and by the badge and sponsor code to recolor
     * rounded views.
     */
    private RoundViewDelegate delegate = null;


    /**
     * Caches every view of the shared row layout and routes taps by view id to the adapter's
     * listener.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView Mytitle, mytext, shareabout;
        private ImageView like_img;
        private TextView like_text, sugessttxt;
        private RoundLinearLayout askliner;
        RoundLinearLayout roundlinerashare;
        RoundLinearLayout roundask;
        private ImageView topask, imgtopshare;
        private LinearLayout askerlin;
        private SimpleDraweeView askerimage, shaercover, shareimage;
        private RoundRelativeLayout allrel, statusrel, photorel, vidorel, audiorel, blogrel, folderrel;
        private HorizontalScrollView horizontalScrollView;
        private TextView alltxt, statustxt, phototext, videotxt, audiotxt, blogtxt, foldertxt, qustiontxt;
        private EmojiconTextView qustions, answer, postLinktitle;
        private TextView sponsername, sponserby;
        FancyButton install;
        RoundLinearLayout roundlinera;
        private TextView txttop, txttopshare, hometxt;
        private ImageView imgtop, popimg;
        private TextView poptxt;
        private RoundRelativeLayout qustionrel;
        public FrameLayout smartLinearLayout;
        private SimpleDraweeView flage;
        private LinearLayout AboutCardView;
        private TextView aboutTextView;
        private CardView GroupRequest;
        private LinearLayout cardviewprofie;
        private TextView UserNameProfile, UserURLProfile;
        private LinearLayout ActiveLin;
        private ListView GroupRequestList;
        private TextView GroupRequestText;
        private TextView PostUserNameShare;
        private SimpleDraweeView PostUserImageShare;
        private LinearLayout uberLinearLayoutBackgroundShare;
        private RelativeLayout ShareRelative, relshare;
        private TextView postViewShareNum, postShareNumberText;
        private LinearLayout PostShareNumLin;
        private ImageView PostShareNumImg, ShareFriendShipIcon;
        private TextView ShareFriendShipAction;
        private LinearLayout ShareFriendShipLinearLayout, ThePost, buble, PostTypeCardView;
        private SimpleDraweeView PostUserImage;
        private ImageView PostSettings, ImageViewArrowDown;
        private SimpleDraweeView MediaImage;
        private ImageView MediaVideo;
        private View MediaVideoView;
        private ImageView MediaTypeImage;
        private SimpleDraweeView ProfilePicture, CoverImage;
        private AVLoadingIndicatorView avLoadingIndicatorView;
        private SimpleDraweeView lowimage;
        private ImageView ImageViewSuggestFriends, ImageViewMessages, ImageViewJoin, view_, shareView;
        private TextView PostUserName, PostTime;
        private EmojiconTextView PostTitle, PostDescription;
        private TextView PostDescriptionReadMore, PostDuration, PostMyTitle, PostMyTitleReadMore;
        private TextView PostNumLikes, PostNumDislikes, PostNumComments, PostNumShare;
        private ImageView PostNumShareImg, PostNumLikesImg, PostNumDislikesimg, imgaddfrinds, PostNumCommentsImg;
        private LinearLayout likeLinearLayout, disLikeLinearLayout, commentLinearLayout, shareLinearLayout;
        RelativeLayout sharing, sharerelative;
        private TextView PostViewTextView, LikeBar_LikeString, LikeBar_DislikeString;
        private LinearLayout LikeBar_DisLikeLinearLayout, LikeBar_forwardLinearLayout;
        private TextView LikeBar_CommentString, LikeBar_ShareString;
        private RoundRelativeLayout likelen;
        private TextView MuFriendText, FriendsText, FollowersText, MuFriendTextNumber, FriendsTextNumber, FollowersTextNumber;
        private TextView askername, askerurl, AddFriendsText, TextViewJoin, TextViewPHOTO, TextViewVIDEO, TextViewAUDIOS, TextViewBLOGS;
        private View View01, View02, View03;
        private RelativeLayout PostViewRelativeLayout, ViewPagerRelativeLayout;
        private LinearLayout RelativeLayoutSuggestFriends, RelativeLayoutAddFriends, RelativeLayoutMessages, RelativeLayoutJoin;
        private LinearLayout MediaCardView, ProfileLinearLayout, LikeBar_BackGround, IncludeLinearLayout, ProfileInfoLinearLayout, OptionCardView;
        private SimpleDraweeView UserImage;


        /**
         * Each view is looked up once here; binds only change state on these cached references.
         */
        public ContactViewHolder(View convertView) {
            super(convertView);
            sponserby = (TextView) convertView.findViewById(R.id.sponby);
            sponsername = (TextView) convertView.findViewById(R.id.sponname);
            Mytitle = (TextView) convertView.findViewById(R.id.CustomWall_mytitle);
            like_img = (ImageView) convertView.findViewById(R.id.like_image);
            like_text = (TextView) convertView.findViewById(R.id.like_text);
            askliner = (RoundLinearLayout) convertView.findViewById(R.id.asklinaer);
            AboutCardView = (LinearLayout) convertView.findViewById(R.id.CustomWallProfile_LinearLayout_About);
            aboutTextView = (TextView) convertView.findViewById(R.id.CustomWallProfile_AboutTxt);
            GroupRequest = (CardView) convertView.findViewById(R.id.GroupRequest);
            cardviewprofie = (LinearLayout) convertView.findViewById(R.id.cardviewprofie);
            UserNameProfile = (TextView) convertView.findViewById(R.id.CustomWallProfileUserName);
            UserURLProfile = (TextView) convertView.findViewById(R.id.CustomWallProfileUserURL);
            poptxt = (TextView) convertView.findViewById(R.id.populartxt);
            popimg = (ImageView) convertView.findViewById(R.id.popularimg);
            ActiveLin = (LinearLayout) convertView.findViewById(R.id.ActiveLin);
            GroupRequestList = (ListView) convertView.findViewById(R.id.GroupRequestList);
            GroupRequestText = (TextView) convertView.findViewById(R.id.GroupRequestText);
            PostUserNameShare = (TextView) convertView.findViewById(R.id.CustomWall_PostUserNameShare);
            PostUserImageShare = (SimpleDraweeView) convertView.findViewById(R.id.CustomWall_PostUserImageShare);
            uberLinearLayoutBackgroundShare = (LinearLayout) convertView.findViewById(R.id.CustomWall_uberLinearLayoutBackgroundShare);
            ShareRelative = (RelativeLayout) convertView.findViewById(R.id.CustomWall_PostViewRelativeLayoutShare);
            relshare = (RelativeLayout) convertView.findViewById(R.id.relshare);
            postViewShareNum = (TextView) convertView.findViewById(R.id.CustomWall_PostViewTextViewShare);
            postShareNumberText = (TextView) convertView.findViewById(R.id.CustomWall_PostNumShareShare);
            txttop = (TextView) convertView.findViewById(R.id.txttop);
            roundlinera = (RoundLinearLayout) convertView.findViewById(R.id.roundlinera);
            imgtop = (ImageView) convertView.findViewById(R.id.imgtop);
            txttopshare = (TextView) convertView.findViewById(R.id.txttopshare);
            hometxt = (TextView) convertView.findViewById(R.id.hometxt);
            roundlinerashare = (RoundLinearLayout) convertView.findViewById(R.id.roundlinerashare);
            roundask = (RoundLinearLayout) convertView.findViewById(R.id.roundask);
            topask = (ImageView) convertView.findViewById(R.id.topask);
            imgtopshare = (ImageView) convertView.findViewById(R.id.imgtopshare);
            PostShareNumLin = (LinearLayout) convertView.findViewById(R.id.CustomWall_PostNumShareShareLin);
            PostShareNumImg = (ImageView) convertView.findViewById(R.id.CustomWall_PostNumShareShareImg);
            ShareFriendShipIcon = (ImageView) convertView.findViewById(R.id.CustomWall_ShareFriendShipIcon);
            ShareFriendShipAction = (TextView) convertView.findViewById(R.id.CustomWall_ShareFriendShipAction);
            ShareFriendShipLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomWall_ShareFriendShipLinearLayout);
            ThePost = (LinearLayout) convertView.findViewById(R.id.ThePost);
            buble = (LinearLayout) convertView.findViewById(R.id.buble);
            PostTypeCardView = (LinearLayout) convertView.findViewById(R.id.PostTypeRelativeLayout_ItemProfile);
            PostUserImage = (SimpleDraweeView) convertView.findViewById(R.id.CustomWall_PostUserImage);
            PostSettings = (ImageView) convertView.findViewById(R.id.CustomWall_PostSettings);
            ImageViewArrowDown = (ImageView) convertView.findViewById(R.id.CustomWallProfile_ImageViewArrowDown);
            MediaImage = (SimpleDraweeView) convertView.findViewById(R.id.CustomWall_MediaImage);
            MediaVideo = (ImageView) convertView.findViewById(R.id.CustomWall_MediaVideo);
            MediaVideoView = convertView.findViewById(R.id.CustomWall_MediaVideoView);
            MediaTypeImage = (ImageView) convertView.findViewById(R.id.CustomWall_MediaTypeImage);
            ProfilePicture = (SimpleDraweeView) convertView.findViewById(R.id.CustomWall_ProfilePicture);
            CoverImage = (SimpleDraweeView) convertView.findViewById(R.id.CustomProfile_CoverImage);
            flage = (SimpleDraweeView) convertView.findViewById(R.id.flage);
            askerimage = (SimpleDraweeView) convertView.findViewById(R.id.askerimage);
            shaercover = (SimpleDraweeView) convertView.findViewById(R.id.sharecover);
            shareimage = (SimpleDraweeView) convertView.findViewById(R.id.shareimage);
            avLoadingIndicatorView = (AVLoadingIndicatorView) convertView.findViewById(R.id.avloadingIndicatorView);
            lowimage = (SimpleDraweeView) convertView.findViewById(R.id.lowimage);
            ImageViewSuggestFriends = (ImageView) convertView.findViewById(R.id.CustomWallProfile_ImageViewSuggestFriends);
            ImageViewMessages = (ImageView) convertView.findViewById(R.id.CustomWallProfile_ImageViewMessages);
            ImageViewJoin = (ImageView) convertView.findViewById(R.id.CustomWallProfile_ImageViewJoin);
            view_ = (ImageView) convertView.findViewById(R.id.CustomWall_View_);
            shareView = (ImageView) convertView.findViewById(R.id.CustomWall_View_Share);
            PostUserName = (TextView) convertView.findViewById(R.id.CustomWall_PostUserName);
            PostTime = (TextView) convertView.findViewById(R.id.CustomWall_PostTime);
            PostTitle = (EmojiconTextView) convertView.findViewById(R.id.CustomWall_PostTitle);
            PostDescription = (EmojiconTextView) convertView.findViewById(R.id.CustomWall_PostDescription);
            postLinktitle = (EmojiconTextView) convertView.findViewById(R.id.link_title);
            install = (FancyButton) convertView.findViewById(R.id.install);
            PostDescriptionReadMore = (TextView) convertView.findViewById(R.id.CustomWall_PostDescriptionReadMore);
            PostDuration = (TextView) convertView.findViewById(R.id.CustomWall_PostDuration);
            PostMyTitle = (EmojiconTextView) convertView.findViewById(R.id.CustomWall_PostMyTitle);
            PostMyTitleReadMore = (TextView) convertView.findViewById(R.id.CustomWall_PostMyTitleReadMore);
            PostNumLikes = (TextView) convertView.findViewById(R.id.CustomWall_PostNumLikes);
            PostNumDislikes = (TextView) convertView.findViewById(R.id.CustomWall_PostNumDislikes);
            PostNumComments = (TextView) convertView.findViewById(R.id.CustomWall_PostNumComments);
            PostNumShare = (TextView) convertView.findViewById(R.id.CustomWall_PostNumShare);
            PostNumShareImg = (ImageView) convertView.findViewById(R.id.CustomWall_PostNumShareImg);
            PostNumLikesImg = (ImageView) convertView.findViewById(R.id.CustomWall_PostNumLikesImg);
            PostNumDislikesimg = (ImageView) convertView.findViewById(R.id.CustomWall_PostNumDislikesImg);
            imgaddfrinds = (ImageView) convertView.findViewById(R.id.imgaddfrinds);
            PostNumCommentsImg = (ImageView) convertView.findViewById(R.id.CustomWall_PostNumCommentsImg);
            likeLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomWall_PostNumLikesLin);
            disLikeLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomWall_PostNumDislikesLin);
            commentLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomWall_PostNumCommentsLin);
            shareLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomWall_PostNumShareLin);
            askerlin = (LinearLayout) convertView.findViewById(R.id.askerlin);
            sharing = (RelativeLayout) convertView.findViewById(R.id.sharing);
            sharerelative = (RelativeLayout) convertView.findViewById(R.id.sharerelative);
            PostViewTextView = (TextView) convertView.findViewById(R.id.CustomWall_PostViewTextView);
            LikeBar_LikeString = (TextView) convertView.findViewById(R.id.LikeBar_LikeString);
            LikeBar_DislikeString = (TextView) convertView.findViewById(R.id.LikeBar_DisLikeString);
            LikeBar_DisLikeLinearLayout = (LinearLayout) convertView.findViewById(R.id.LikeBar_DisLikeLinearLayout);
            LikeBar_forwardLinearLayout = (LinearLayout) convertView.findViewById(R.id.LikeBar_forwardLinearLayout);
            LikeBar_CommentString = (TextView) convertView.findViewById(R.id.LikeBar_CommentString);
            LikeBar_ShareString = (TextView) convertView.findViewById(R.id.LikeBar_ShareString);
            likelen = (RoundRelativeLayout) convertView.findViewById(R.id.like_len);
            MuFriendText = (TextView) convertView.findViewById(R.id.CustomWallProfile_MuFriendText);
            FriendsText = (TextView) convertView.findViewById(R.id.CustomWallProfile_FriendsText);
            FollowersText = (TextView) convertView.findViewById(R.id.CustomWallProfile_FollowersText);
            MuFriendTextNumber = (TextView) convertView.findViewById(R.id.CustomWallProfile_MuFriendTextNumber);
            FriendsTextNumber = (TextView) convertView.findViewById(R.id.CustomWallProfile_FriendsTextNumber);
            FollowersTextNumber = (TextView) convertView.findViewById(R.id.CustomWallProfile_FollowersTextNumber);
            askername = (TextView) convertView.findViewById(R.id.askername1);
            askerurl = (TextView) convertView.findViewById(R.id.askerurl);
            AddFriendsText = (TextView) convertView.findViewById(R.id.CustomWallProfile_AddFriendsText);
            TextViewJoin = (TextView) convertView.findViewById(R.id.CustomWallProfile_TextViewJoin);
            TextViewPHOTO = (TextView) convertView.findViewById(R.id.CustomWallProfile_TextViewPHOTO);
            TextViewVIDEO = (TextView) convertView.findViewById(R.id.CustomWallProfile_TextViewVIDEO);
            TextViewAUDIOS = (TextView) convertView.findViewById(R.id.CustomWallProfile_TextViewAUDIOS);
            TextViewBLOGS = (TextView) convertView.findViewById(R.id.CustomWallProfile_TextViewBLOGS);
            View01 = convertView.findViewById(R.id.CustomWallProfile_View01);
            View02 = convertView.findViewById(R.id.CustomWallProfile_View02);
            View03 = convertView.findViewById(R.id.CustomWallProfile_view03);
            PostViewRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.CustomWall_PostViewRelativeLayout);
            ViewPagerRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.CustomProfile_ViewPagerRelativeLayout);
            RelativeLayoutSuggestFriends = (LinearLayout) convertView.findViewById(R.id.CustomWallProfile_RelativeLayoutSuggestFriends);
            RelativeLayoutAddFriends = (LinearLayout) convertView.findViewById(R.id.CustomWallProfile_RelativeLayoutAddFriends);
            RelativeLayoutMessages = (LinearLayout) convertView.findViewById(R.id.CustomWallProfile_RelativeLayoutMessages);
            RelativeLayoutJoin = (LinearLayout) convertView.findViewById(R.id.CustomWallProfile_RelativeLayoutJoin);
            MediaCardView = (LinearLayout) convertView.findViewById(R.id.CustomWall_MediaLinearLayout);
            ProfileLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomWall_ProfileLinearLayout);
            LikeBar_BackGround = (LinearLayout) convertView.findViewById(R.id.LikeBar_BackGroundLinearLayout);
            IncludeLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomCustomProfile_IncludeLinearLayout);
            ProfileInfoLinearLayout = (LinearLayout) convertView.findViewById(R.id.CustomCustomProfile_ProfileInfoLinearLayout);
            OptionCardView = (LinearLayout) convertView.findViewById(R.id.CustomWallProfile_LinearLayoutOption);
            UserImage = (SimpleDraweeView) convertView.findViewById(R.id.profilewall_ProFileUserImage);
            smartLinearLayout = (FrameLayout) convertView.findViewById(R.id.smartlayout);
            alltxt = (TextView) convertView.findViewById(R.id.alltxt);
            statustxt = (TextView) convertView.findViewById(R.id.statustxt);
            phototext = (TextView) convertView.findViewById(R.id.phototxt);
            videotxt = (TextView) convertView.findViewById(R.id.videotxt);
            audiotxt = (TextView) convertView.findViewById(R.id.audiotxt);
            blogtxt = (TextView) convertView.findViewById(R.id.blogtxt);
            foldertxt = (TextView) convertView.findViewById(R.id.foldertext);
            answer = (EmojiconTextView) convertView.findViewById(R.id.answer);
            qustiontxt = (TextView) convertView.findViewById(R.id.qustiontxt);
            allrel = (RoundRelativeLayout) convertView.findViewById(R.id.allrel);
            statusrel = (RoundRelativeLayout) convertView.findViewById(R.id.stutusrel);
            photorel = (RoundRelativeLayout) convertView.findViewById(R.id.photorel);
            vidorel = (RoundRelativeLayout) convertView.findViewById(R.id.videorel);
            audiorel = (RoundRelativeLayout) convertView.findViewById(R.id.audiorel);
            blogrel = (RoundRelativeLayout) convertView.findViewById(R.id.bolgrel);
            folderrel = (RoundRelativeLayout) convertView.findViewById(R.id.foloderrel);
            horizontalScrollView = (HorizontalScrollView) convertView.findViewById(R.id.horizntal);
            qustions = (EmojiconTextView) convertView.findViewById(R.id.qustions);
            mytext = (TextView) convertView.findViewById(R.id.mytext);
            shareabout = (TextView) convertView.findViewById(R.id.shareabout);
            qustionrel = (RoundRelativeLayout) convertView.findViewById(R.id.qustionrel);
            sugessttxt = (TextView) convertView.findViewById(R.id.CustomWallProfile_SuggestFriendsText);

            // All tappable views share this holder as their OnClickListener, so onClick tells them
            // apart by id; some views appear in more than one case pair.
            UserImage.setOnClickListener(this);
            FriendsText.setOnClickListener(this);
            FriendsTextNumber.setOnClickListener(this);
            MuFriendTextNumber.setOnClickListener(this);
            MuFriendText.setOnClickListener(this);
            CoverImage.setOnClickListener(this);
            PostUserImageShare.setOnClickListener(this);
            PostUserNameShare.setOnClickListener(this);
            askerimage.setOnClickListener(this);
            ShareFriendShipLinearLayout.setOnClickListener(this);
            MediaImage.setOnClickListener(this);
            ImageViewArrowDown.setOnClickListener(this);
            LikeBar_LikeString.setOnClickListener(this);
            PostUserImage.setOnClickListener(this);
            RelativeLayoutSuggestFriends.setOnClickListener(this);
            LikeBar_DislikeString.setOnClickListener(this);
            LikeBar_ShareString.setOnClickListener(this);
            Mytitle.setOnClickListener(this);
            LikeBar_forwardLinearLayout.setOnClickListener(this);
            PostSettings.setOnClickListener(this);
            PostDescriptionReadMore.setOnClickListener(this);
            PostShareNumLin.setOnClickListener(this);
            install.setOnClickListener(this);
            shaercover.setOnClickListener(this);
            shareimage.setOnClickListener(this);
            likeLinearLayout.setOnClickListener(this);
            disLikeLinearLayout.setOnClickListener(this);
            shareLinearLayout.setOnClickListener(this);
            TextViewPHOTO.setOnClickListener(this);
            TextViewVIDEO.setOnClickListener(this);
            TextViewAUDIOS.setOnClickListener(this);
            TextViewBLOGS.setOnClickListener(this);
            PostTypeCardView.setOnClickListener(this);
            AboutCardView.setOnClickListener(this);
            postLinktitle.setOnClickListener(this);
            sponsername.setOnClickListener(this);
            shareLinearLayout.setOnClickListener(this);
            likelen.setOnClickListener(this);
            audiorel.setOnClickListener(this);
            audiotxt.setOnClickListener(this);
            blogrel.setOnClickListener(this);
            blogtxt.setOnClickListener(this);
            foldertxt.setOnClickListener(this);
            folderrel.setOnClickListener(this);
            statusrel.setOnClickListener(this);
            statustxt.setOnClickListener(this);
            photorel.setOnClickListener(this);
            phototext.setOnClickListener(this);
            videotxt.setOnClickListener(this);
            vidorel.setOnClickListener(this);
            allrel.setOnClickListener(this);
            qustionrel.setOnClickListener(this);
            qustiontxt.setOnClickListener(this);
            alltxt.setOnClickListener(this);
            MediaVideo.setOnClickListener(this);
            RelativeLayoutMessages.setOnClickListener(this);
            ThePost.setOnClickListener(this);
        }

        /**
         * Each case checks the listener for null first, so taps before setListener are dropped;
         * positions come from getPosition at tap time.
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
                case R.id.allrel:
                case R.id.alltxt:

                    // Chip taps store a filter code before notifying, and posttype reads it on the
                    // next bind: allrel 0, stutusrel 8, photorel 5, videorel 6, audiorel 16,
                    // bolgrel 7, foloderrel 20, qustionrel 35.
                    GlobalConstants.filtertype = 0;
                    if (listener != null) {
                        listener.OnClickall(v, getPosition());
                    }
                    break;
                case R.id.stutusrel:
                case R.id.statustxt:
                    GlobalConstants.filtertype = 8;
                    if (listener != null) {
                        listener.OnClickstatus(v, getPosition());
                    }
                    break;
                case R.id.photorel:
                case R.id.phototxt:
                    GlobalConstants.filtertype = 5;
                    if (listener != null) {
                        listener.OnClickphoto(v, getPosition());
                    }
                    break;
                case R.id.videorel:
                case R.id.videotxt:
                    GlobalConstants.filtertype = 6;
                    if (listener != null) {
                        listener.OnClickvideo(v, getPosition());
                    }
                    break;
                case R.id.audiorel:
                case R.id.audiotxt:
                    GlobalConstants.filtertype = 16;
                    if (listener != null) {
                        listener.OnClickaudio(v, getPosition());
                    }
                    break;
                case R.id.bolgrel:
                case R.id.blogtxt:
                    GlobalConstants.filtertype = 7;
                    if (listener != null) {
                        listener.OnClickblog(v, getPosition());
                    }
                    break;
                case R.id.CustomProfile_CoverImage: // if user click on cover image
                    if (listener != null) {
                        listener.onCoverImageClicked(v);
                    }
                    break;
                case R.id.profilewall_ProFileUserImage: // if user click on profile image
                    if (listener != null) {
                        listener.onUserImageClicked(v);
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

                case R.id.LikeBar_LikeString: // if user press on like
                    if (listener != null) {
                        listener.onLikeClicked(v, getPosition());
                    }
                    break;
                case R.id.LikeBar_DisLikeString: // if user press on dislike

                    if (listener != null) {
                        listener.onDislikeClicked(v, getPosition());
                    }
                    break;
                case R.id.LikeBar_ShareString: // if user press on share
                    if (listener != null) {
                        listener.onShareClicked(v, getPosition());
                    }
                    break;

                case R.id.LikeBar_forwardLinearLayout: // if user press on forward
                    if (listener != null) {
                        listener.onforwardclick(v, getPosition());
                    }
                    break;

                case R.id.CustomWallProfile_LinearLayout_About: // If the user press on about
                    if (listener != null) {
                        listener.onAboutClicked(v);
                    }
                    break;
                case R.id.CustomWallProfile_MuFriendTextNumber:
                case R.id.CustomWallProfile_MuFriendText: // If user press on mutual friends
                    if (listener != null) {
                        listener.onFrindesClicked(v, getPosition(), "m");
                    }
                    break;
                case R.id.CustomWallProfile_FriendsTextNumber:
                case R.id.CustomWallProfile_FriendsText: // If user press on Friends
                    if (listener != null) {
                        listener.onFrindesClicked(v, getPosition(), "f");
                    }
                    break;
                case R.id.CustomWallProfile_TextViewPHOTO: // if user press on photo
                    if (listener != null) {
                        listener.onTextViewPhotoClicked(v, ProfileId, table_);
                    }
                    break;
                case R.id.CustomWallProfile_TextViewVIDEO: // if user press on vedio
                    if (listener != null) {
                        listener.onTextViewVedioClicked(v, ProfileId, table_);
                    }
                    break;
                case R.id.CustomWallProfile_TextViewAUDIOS: // if user press on audio
                    if (listener != null) {
                        listener.onTextViewAudioClicked(v, ProfileId, table_);
                    }
                    break;
                case R.id.CustomWallProfile_TextViewBLOGS: // if user press on blog
                    if (listener != null) {
                        listener.onTextViewBlogClicked(v, ProfileId, table_);
                    }
                    break;
                case R.id.CustomWallProfile_RelativeLayoutMessages: // if user press on message
                    if (listener != null) {
                        listener.onSendMesgesClicked(v, ProfileId);
                    }
                    break;
                case R.id.CustomWallProfile_RelativeLayoutSuggestFriends: // if user press on suggest friends
                    if (listener != null) {
                        listener.onSuggestFriendClicked(v, getPosition());
                    }
                    break;
                case R.id.CustomWallProfile_ImageViewArrowDown:
                    if (listener != null) {
                        listener.OnClickSettingArrow(v, ProfileId, getPosition());
                    }
                    break;
                // Flips the shared PostTypeIsHide flag between 0 and 1 before telling the
                // listener, so the listener already sees the new state.
                case R.id.PostTypeRelativeLayout_ItemProfile:
                    // toggle the post type bar
                    if (GlobalConstants.PostTypeIsHide == 0) {
                        GlobalConstants.PostTypeIsHide = 1;
                    } else {
                        GlobalConstants.PostTypeIsHide = 0;
                    }

                    if (listener != null) {
                        listener.HideAndShowPostType(v);
                    }


                    break;

                case R.id.foloderrel:
                case R.id.foldertext:
                    GlobalConstants.filtertype = 20;
                    if (listener != null) {
                        listener.OnClickfolder(v, ProfileId, table_);
                    }
                    break;

                case R.id.qustionrel:
                case R.id.qustiontxt:
                    GlobalConstants.filtertype = 35;
                    if (listener != null) {
                        listener.OnClickqustion(v, getPosition());
                    }
                    break;


                case R.id.CustomWall_PostUserImage: // if user press on Post user image
                case R.id.CustomWall_PostUserName: // if user press on Post user name

                    if (listener != null) {
                        listener.OnClickPostUser(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_PostSettings: // if user press on Post setting
                    if (listener != null) {
                        listener.onPostSettings_ArrowIcon(v, getPosition());
                    }
                    break;
                case R.id.like_len: // if user press on the sponsored like / add friend button
                    if (listener != null) {
                        listener.OnClicklike_add(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_PostUserImageShare: // if user press on Post user Share image
                case R.id.CustomWall_PostUserNameShare: // if user press on Post user Share name
                    if (listener != null) {
                        listener.onPostUserImageShare(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_ShareFriendShipLinearLayout: // if user press on the shared owner's add / like action
                    if (listener != null) {
                        listener.onShareFriendShip(v, getPosition());
                    }
                    break;

                case R.id.CustomWall_PostDescriptionReadMore: // if user press on read more
                    if (listener != null) {
                        listener.onPostDescriptionReadMore(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_MediaImage: // if user press on Post Media Image

                    if (listener != null) {
                        // The tapped view is kept in a field so the delayed handler can hand it to
                        // onMedia.
                        view = v;


                        pressTime = System.currentTimeMillis();//To check the time between double tap
                        // Two taps within 250 ms count as a double tap: taps at 1000 and 1180 ms
                        // differ by 180, so the second calls onDuobleClicked and sets the flag,
                        // and the message queued by the first, due near 1250, skips onMedia.
                        if (pressTime - lastPressTime <= DOUBLE_PRESS_INTERVAL) {
                            listener.onDuobleClicked(LikeBar_LikeString, getPosition());
                            mHasDoubleClicked = true;

                        } else { // single tap: wait to see if a second tap follows
                            mHasDoubleClicked = false;
                            // A Handler built without a Looper argument binds to the calling
                            // thread's looper, here the UI thread; the empty message only serves
                            // as a timer.
                            myHandler = new Handler() {
                                public void handleMessage(Message m) {
                                    if (!mHasDoubleClicked) {

                                        listener.onMedia(view, getPosition());
                                    }
                                }
                            };

                            messageHandler = new Message();
                            myHandler.sendMessageDelayed(messageHandler, DOUBLE_PRESS_INTERVAL);
                        }
                        // lastPressTime is updated on both paths, so the next tap is measured from
                        // this one.
                        lastPressTime = pressTime;
                    }


                    break;

                case R.id.CustomWall_MediaVideo: // if user press on Post  Video
                    if (listener != null) {
                        listener.Onvideoview(v, getPosition());
                    }
                    break;

                case R.id.CustomWall_PostNumShareShareLin: // if user press on the share count
                case R.id.CustomWall_PostNumShareLin:
                    if (listener != null) {
                        listener.onNumOfShareClicked(v, getPosition());

                    }
                    break;
                case R.id.CustomWall_PostNumLikesLin: // if user press on Post Number Like view
                    if (listener != null) {
                        listener.onLikeNumberClicked(v, getPosition());
                    }
                    break;
                case R.id.CustomWall_PostNumDislikesLin: // if user press on the dislike count
                    if (listener != null) {
                        listener.onDislikeNumberClicked(v, getPosition());
                    }
                    break;
                case R.id.sharecover:
                case R.id.shareimage: // if user press on the shared cover or image
                    if (listener != null) {
                        listener.Oncoverclick(getPosition());
                    }
                    break;
            }
        }
    }


    /**
     * Sets the single receiver for all row callbacks; a later call replaces the earlier listener.
     */
    public void setListener(OnCustomListClicked listener) {
        this.listener = listener;
    }

    /**
     * Inner request adapter from the latest header bind; the response callbacks refresh it after
     * removing a row.
     */
    private GroupRquestCustome groupAdapter;

    /**
     * Confirms one request: sends s=1 and the request id to group/response/ProfileId, then removes
     * the row locally without waiting for the reply.
     */
    @Override
    public void onConfirmClicked(int position, View v) {
        HashMap<String, String> params_ = new HashMap<String, String>();
        params_.put("s", "1");
        params_.put("user", String.valueOf(groupRequestItems.get(position).RequsetId));
        Master_.HTTP.get_("group/response/" + ProfileId, params_, new OnLine_() {
            @Override
            public void StringOnSuccess(String response, int Table) {

            }

            @Override
            public void JSONObjectOnSuccess(JSONObject response, int Table) {

            }

            @Override
            public void JSONArrayOnSuccess(JSONArray response, int Table) {

            }
        }, 0);
        // position indexes groupRequestItems directly, placeholder at 0 included.
        groupRequestItems.remove(position);
        groupAdapter.notifyDataSetChanged();

        // A list holding only the placeholder is dropped to null, so the next bind of the header
        // takes the branch that hides the request card.
        if (groupRequestItems.size() <= 1) {
            groupRequestItems = null;
            notifyDataSetChanged();

        }
    }

    /**
     * Same steps as confirm, but sends s=0.
     */
    @Override
    public void onIgnoreClicked(int position, View v) {
        HashMap<String, String> params_ = new HashMap<>();
        params_.put("s", "0");
        params_.put("user", String.valueOf(groupRequestItems.get(position).RequsetId));
        Master_.HTTP.get_("group/response/" + ProfileId, params_, new OnLine_() {
            @Override
            public void StringOnSuccess(String response, int Table) {

            }

            @Override
            public void JSONObjectOnSuccess(JSONObject response, int Table) {

            }

            @Override
            public void JSONArrayOnSuccess(JSONArray response, int Table) {

            }
        }, 0);
        groupRequestItems.remove(position);
        groupAdapter.notifyDataSetChanged();
        if (groupRequestItems.size() <= 1) {
            groupRequestItems = null;
            notifyDataSetChanged();

        }

    }

    /**
     * Answers every request at once with s=2 and no user id, then drops the whole list so the card
     * hides on the next header bind.
     */
    @Override
    public void onconfirmallClicked(int position, View v) {
        HashMap<String, String> params_ = new HashMap<>();
        params_.put("s", "2");
        Master_.HTTP.get_("group/response/" + ProfileId, params_, new OnLine_() {
            @Override
            public void StringOnSuccess(String response, int Table) {

            }

            @Override
            public void JSONObjectOnSuccess(JSONObject response, int Table) {

            }

            @Override
            public void JSONArrayOnSuccess(JSONArray response, int Table) {

            }
        }, 0);
        groupRequestItems = null;
        notifyDataSetChanged();

    }

    /**
     * Label text for the tagged sentence.
     */
    private String Tag_;

    /**
     * linkTop of the current post; a positive value shows the owner's badge on shared posts.
     */
    private int topshare = 0;
    private View view;
    /**
     * Set by a double tap so the pending single-tap message skips onMedia.
     */
    private boolean mHasDoubleClicked;
    private long lastPressTime;
    private long pressTime;
    /**
     * Static, so one reference is shared by all adapter instances; each single tap replaces it,
     * and a message already queued still goes to the handler it was sent to.
     */
    private static Handler myHandler;
    /**
     * Milliseconds two taps on the media image may be apart to count as one double tap.
     */
    private static final long DOUBLE_PRESS_INTERVAL = 250;
    private Message messageHandler;
    static int Height_ = 0;
    /**
     * asker_top of the current post, parsed on each bind.
     */
    private int topask = 0;

    /**
     * Repaints the eight filter chips of the current holder: all get Clr.getColor(1), then the
     * chip matching f gets selected_color. An f with no case leaves every chip unselected. For 6,
     * 7, 16 and 35 the chip strip is also scrolled.
     */
    void posttype(int f) {

        delegate = holder.allrel.getDelegate();
        delegate.setBackgroundColor(Clr.getColor(1));
        delegate = holder.photorel.getDelegate();
        delegate.setBackgroundColor(Clr.getColor(1));
        delegate = holder.vidorel.getDelegate();
        delegate.setBackgroundColor(Clr.getColor(1));
        delegate = holder.audiorel.getDelegate();
        delegate.setBackgroundColor(Clr.getColor(1));
        delegate = holder.statusrel.getDelegate();
        delegate.setBackgroundColor(Clr.getColor(1));
        delegate = holder.blogrel.getDelegate();
        delegate.setBackgroundColor(Clr.getColor(1));
        delegate = holder.qustionrel.getDelegate();
        delegate.setBackgroundColor(Clr.getColor(1));
        delegate = holder.folderrel.getDelegate();
        delegate.setBackgroundColor(Clr.getColor(1));


        switch (f) {
            case 0:
                delegate = holder.allrel.getDelegate();
                delegate.setBackgroundColor(selected_color);

                break;
            case 5:
                delegate = holder.photorel.getDelegate();
                delegate.setBackgroundColor(selected_color);
                break;

            case 6:
                delegate = holder.vidorel.getDelegate();
                delegate.setBackgroundColor(selected_color);
                focusOnView(holder.vidorel);
                break;

            case 7:
                delegate = holder.blogrel.getDelegate();
                delegate.setBackgroundColor(selected_color);
                focusOnView(holder.blogrel);
                break;

            case 8:
                delegate = holder.statusrel.getDelegate();
                delegate.setBackgroundColor(selected_color);

                break;
            case 16:
                delegate = holder.audiorel.getDelegate();
                delegate.setBackgroundColor(selected_color);
                focusOnView(holder.audiorel);
                break;
            case 20:
                delegate = holder.folderrel.getDelegate();
                delegate.setBackgroundColor(selected_color);
                break;
            case 35:
                delegate = holder.qustionrel.getDelegate();
                delegate.setBackgroundColor(selected_color);
                focusOnView(holder.qustionrel);
                break;

        }
    }

    /**
     * Scrolls the chip strip of the holder field to its right end. The argument only posts the
     * Runnable, which runs after the current layout pass so the scroll view knows its content
     * width.
     */
    private final void focusOnView(final View v) {
        v.post(new Runnable() {
            @Override
            public void run() {
                holder.horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }



}
