/*
 * Binds a post-detail list: row 0 shows one media post (photo, ask, audio, video, paper page or
 * link card) with its counts and like state, later rows show its comments, and suggestion rows
 * appended by change() fill the end of the list. Callers load data through restart or restart1,
 * which store the comment list, like model and media item, rebuild one placeholder per suggestion
 * and refresh the list; getCount and getView read those fields, so one of them must run before the
 * list is shown. getView keeps a viewHolder per inflated row, hides every optional section, then
 * shows only what the current item needs, and forwards each tap to an OnCustomListClicked listener
 * through one click handler per bound row. Audio posts share one player kept in GlobalConstants:
 * binding row 0 starts or resyncs it, and PlayAudio, PauseAudio and the seek-bar updater work on
 * row 0's views, kept in _View.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.Items_Comments;
import com.telmedex.getterssetters.Items_Media;
import com.telmedex.getterssetters.Likes;
import com.telmedex.getterssetters.asksuggest;
import com.telmedex.utilityfunction.AteSuggest;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.Hashtag;
import com.telmedex.utilityfunction.LineDrawable;
import com.telmedex.utilityfunction.PlusSuggest;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.utilityfunction.URLClicks;
import com.telmedex.www.Master_;
import com.telmedex.www.R;
import com.wang.avi.AVLoadingIndicatorView;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Media Class to Show the Media Post
 */

public class MediaCustom extends ArrayAdapter<Items_Comments> implements View.OnTouchListener{
    /**
     * Handler created anew on each single tap of the media image to deliver the delayed single-tap
     * message; it is static, so every instance of this adapter shares it and each new single tap
     * replaces it.
     */
    private static Handler myHandler  ;
    
    /**
     * Item of the row being bound; getView sets it first and reads it throughout, so it always
     * refers to the last position bound.
     */
    private Items_Comments Comments;
    /**
     * Backing list for getCount and getItem in place of the ArrayAdapter's own storage; entry 0
     * stands for the post, later entries are comments, and entries with Can 10 are suggestion
     * placeholders appended by change().
     */
    public List<Items_Comments> objects;
    /**
     * Holder of the row most recently bound; ChangeAudioviewColor and setEnabled_ work through
     * this field, so they affect only the row getView is binding at the moment they are called.
     */
    private viewHolder holder;
    /*
        To Count Items in Post Comments
     */
    public int size_ = 0;
    /*
        Likes Model of the Post
     */
    private Likes like_;
    /*
        Items of Model getters and Setters
     */
    private Items_Media media;
    /*
        Fragment Position
     */
    private int table_ = 0;
    /**
     * Receives every click and long click this adapter forwards; each call site checks it for
     * null, so taps made before setListener is called are dropped.
     */
    private OnCustomListClicked listener;
    /*
        For Show Spans of Url , Hashtag , Plus "" and Ate @
     */
    private ArrayList<int[]> LinkedSpans;
    /**
     * These span lists and the start and end fields below are scratch storage, refilled each time
     * a text is styled; nothing in them carries over from one row to the next.
     */
    private ArrayList<int[]> hashtagSpans;
    private ArrayList<int[]> AteSpans;
    private ArrayList<int[]> plusSpans;
    private int[] span, Atespan, plusSpan , urlSpan;
    private int hashTagStart, hashTagEnd;
    private int AteStart, AteEnd;
    private int plusStart, plusEnd;
    private int urlStart, urlEnd;
    /**
     * Styled copy of the text being bound; each styling block builds it anew before attaching
     * spans.
     */
    private SpannableString commentsContent;
    /*
        Fragment Context
     */
    private android.content.Context context;
    /**
     * Text whose spans are being computed; it must be the same string the SpannableString wraps,
     * or the offsets from getSpans would land on the wrong characters.
     */
    private String commentsText   = "";
    /**
     * Set to 0 by restart and restart1.
     */
    private int     first = 0;
    /*
        Relativelayout for Layout to Set Margin Top
     */
    private RelativeLayout.LayoutParams relativeParams;
    /*
        To Decide Whether to Show "View Previous Comment"
     */
    private long ViewPreviousComment;
    /*
        To Show Ask & Sugesstion
     */
    public List<asksuggest> asksuggestList = new ArrayList<>();
    /**
     * Suggestion bound to the current placeholder row, looked up by the row's distance from the
     * first placeholder.
     */
    private asksuggest askitem ;
    /**
     * Last image URL built during binding; the photo, share, audio and comment branches all reuse
     * it as scratch.
     */
    private String Url_ = "";
    /**
     * view keeps the media image last tapped, for the delayed single-tap callback; _View is row
     * 0's convertView, in which the audio methods and the double-tap handler find their child
     * views.
     */
    private View view , _View;
    /**
     * Window in which a second tap counts as a double tap; it is also the delay before a single
     * tap is reported.
     */
    private static final long DOUBLE_PRESS_INTERVAL = 250; // in millis
    /**
     * Times from System.currentTimeMillis of the current and the previous tap on the media image.
     */
    private long pressTime , lastPressTime ;
    /**
     * Set when a second tap lands inside the window; the pending single-tap message checks it and
     * then reports nothing.
     */
    private boolean mHasDoubleClicked ;
    /**
     * ListView that shows this adapter, used to map a clicked child view back to its list position
     * for the link, description, install and sponsor callbacks.
     */
    private ListView listview;
    /**
     * Message sent with a delay to myHandler to report a single tap.
     */
    private Message messageHandler;
    //////////////////////////////////////////////////////////////////////////////////////////////
    public MediaCustom(Context context, int resource, int fragment, ListView listview) {
        // The resource id only reaches ArrayAdapter; rows are inflated from R.layout.items_media
        // in getView, and the adapter's own list stays empty because counts and items come from
        // objects.
        super(context, resource);

        this.context = context;
        // The fragment code chooses some branches: 9 adds the share header, the group link and
        // hides the audio back and next arrows, 11 hides the description, and 1 to 4 select the
        // fallback cover image.
        this.table_  = fragment;
        this.listview  = listview;


    }

    /**
     * Loads a post and its comments without touching asksuggestList, so suggestions from an
     * earlier restart1 are appended again by change().
     */
    public void restart (List<Items_Comments> objects, Likes like_, Items_Media media , long ViewPreviousComment) {
        this.objects = objects;
        // Counted before change() appends placeholders, so size_ covers the post and comments
        // passed in and getView uses it to find the last comment row. Example: 4 entries and 2
        // suggestions give size_ 4 but getCount 6.
        this.size_ = objects.size();
        this.like_  = like_;
        this.media = media;
        this.first = 0;
        this.ViewPreviousComment = ViewPreviousComment ;

        // change() edits the caller's list in place, because objects holds the same reference the
        // caller passed.
        change();

        // Makes the ListView ask for getCount and getView again with the new data.
        notifyDataSetChanged();
    }

    /**
     * Same as restart, but first replaces the suggestion list, so the placeholders rebuilt by
     * change() match the new suggestions.
     */
    public void restart1 (List<Items_Comments> objects, Likes like_, Items_Media media , long ViewPreviousComment , List<asksuggest> list) {
        this.objects = objects;
        this.size_ = objects.size();
        this.like_  = like_;
        this.media = media;
        this.asksuggestList = list ;
        this.first = 0;
        this.ViewPreviousComment = ViewPreviousComment ;

        change();

        notifyDataSetChanged();
    }
    /*
        Replace the Suggestion Placeholder Items at the End of the List
     */
    public void change ()
    {
        // With no suggestions nothing is removed or added, so Can 10 entries already present in
        // objects then stay in the list.
        if(asksuggestList.size() > 0)
        {
            // Walks from the end so that removing an entry does not shift the indexes still to be
            // visited.
            for (int j = objects.size()-1; j >= 0 ; j--)
                {
                    if(objects.get(j).Can == 10)
                    {
                        objects.remove(objects.get(j));
                    }
                }
                if(asksuggestList.size() > 0)
                {
                    for (int i = 0 ;i < asksuggestList.size() ; i++)
                    {
                        // Each placeholder is an empty Items_Comments marked Can 10; getView maps
                        // it to a suggestion by its distance from the end. Example: 3 entries and
                        // 2 suggestions end as 5 entries, the last two being placeholders.
                        Items_Comments CommentsItems = new Items_Comments();
                        CommentsItems.Can = 10;
                        objects.add(CommentsItems);
                    }
                }

        }
    }
    /*
        Create a Line Drawable
     */
    public static Drawable createDrawable(Context context) {
        // Returns a fresh LineDrawable at level 4000 on every call; nothing is cached and the
        // context argument is not read.
        LineDrawable d = new LineDrawable();
        d.setLevel(4000);
        return d;
    }
    /*
        Get Count Of Post
     */
    @Override
    public int getCount() {
        // Reads objects directly, so restart or restart1 must have run before the list asks for
        // its count.
        return objects.size();
    }
    /*
        Get Item at Position
    */
    @Override
    public Items_Comments getItem(int position) {
        // Returns placeholders as well; the caller tells them apart by Can 10.
        return objects.get(position);
    }
    public asksuggest getAskitem(int position) {
        // Index is into asksuggestList, not into objects; getView converts a list position before
        // calling.
        return asksuggestList.get(position);
    }
    /*
       Get Position of Post
    */

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever restart replaces or reorders the
        // data.
        return position;
    }
    /*
        For Custom Media Interface
     */
    public void setListener(OnCustomListClicked listener) {
        this.listener = listener;
    }
    /*
        To Get Custom Post
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Stores the row's item in the shared field that the rest of getView reads.
        Comments            = getItem(position);
        LayoutInflater vi   = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only when the ListView offers no recycled row; a recycled row brings its holder
        // back from the tag together with everything set during its last bind, which is why the
        // icons and visibility are reset below.
        if (convertView == null) {
            convertView     = vi.inflate(R.layout.items_media, null, false);
            holder          = new viewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        //Initialize Custom Post
        holder.LikeIcon.setImageDrawable(GlobalConstants.like_4);
        holder.dLikeIcon.setImageDrawable(GlobalConstants.dLike_4);
        holder.CommentIcon.setImageDrawable(GlobalConstants.comment_4);
        holder.NumLikesImg.setImageDrawable(GlobalConstants.like_4);
        holder.NumDislikesImg.setImageDrawable(GlobalConstants.dLike_4);
        holder.NumCommentsImg.setImageDrawable(GlobalConstants.comment_4);
        holder.NumShareImg.setImageDrawable(GlobalConstants.share_4);
        holder.Settings.setImageDrawable(GlobalConstants.postSittings_0);
        // The forward bar starts hidden on every row; only the ask-post branch shows it again.
        holder.LikeBar_forwardLinearLayout.setVisibility(View.GONE);
        holder.NumCommentsImg1.setImageDrawable(GlobalConstants.comment_4);
        holder.NumLikesImg1.setImageDrawable(GlobalConstants.like_4);
        // One circular rounding setting is applied to the post author, sharer and commenter
        // avatars on every bind.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
        roundingParams.setRoundAsCircle(true);
        ((GenericDraweeHierarchy)holder.MediaUserImage.getHierarchy()).setRoundingParams(roundingParams);
        ((GenericDraweeHierarchy)holder.MediaPostUserImageShare.getHierarchy()).setRoundingParams(roundingParams);
        ((GenericDraweeHierarchy)holder.iamgeUSER.getHierarchy()).setRoundingParams(roundingParams);
        // Row 0 is the post; binding it records its view in _View and, for audio posts (Table_
        // 16), starts or resyncs the shared player before any other view of the row is set.
        if(position == 0){
            _View = convertView;
            if (media.Table_ == 16) {
                // Stored audio needs both Storage_ and StorageRand_ non-zero; if either is 0 the
                // post is handled by the linked-mp3 branch below.
                if (media.Storage_ != 0 && media.StorageRand_ != 0) {

                    // A new player is started when the stored id or the rand differs from the
                    // track already loaded. When both match, only the play and pause icons and
                    // the seek bar are resynced.
                    if (GlobalConstants.mediaPlayerStorage != media.Storage_
                            || GlobalConstants.mediaPlayerStorageRand != media.StorageRand_) {

                        // Progress runs from 0 to 99 as a percentage of the track; the seek
                        // handlers turn it back into milliseconds.
                        holder.AudioSeekBar.setMax(99);
                        // The old player is paused and the stored length zeroed before release, so
                        // the seek-bar math stops using the old track while the new one prepares.
                        if (GlobalConstants.mediaPlayer.isPlaying()) {
                            GlobalConstants.mediaPlayer.pause();
                            GlobalConstants.MediaFileLengthInMilliseconds = 0;

                        }
                        // A released MediaPlayer cannot be used again, so a new one replaces it
                        // before PlayAudio sets its data source.
                        GlobalConstants.mediaPlayer.release();
                        GlobalConstants.mediaPlayer = new MediaPlayer();
                        // view.VISIBLE and view.GONE are the static View constants read through
                        // the view field, so they resolve even while that field is null.
                        holder.PauseICON.setVisibility(view.VISIBLE);
                        holder.PlayICON.setVisibility(view.GONE);
                        // PlayAudio finds its icons in _View, just set to this row, and records
                        // Storage_ and StorageRand_, so the next bind of the same post takes the
                        // resync branch.
                        PlayAudio();
                        // Master_.master.NotificatonPlayAudios receives the media item right after
                        // playback is requested.
                        Master_.master.NotificatonPlayAudios(media);

                    } else if (GlobalConstants.mediaPlayerStorage == media.Storage_
                            && GlobalConstants.mediaPlayerStorageRand == media.StorageRand_) {
                        holder.PauseICON.setVisibility(view.VISIBLE);
                        holder.PlayICON.setVisibility(view.GONE);
                        // Same track already loaded: only the icons and the once-a-second seek-bar
                        // refresh are restarted, playback is left as it is.
                        primaryAudioSeekBarUpdater();
                    }
                }else{
                    // With no stored file and a null linkMp3, the player is neither started nor
                    // resynced.
                    if (media.linkMp3 != null) {
                        // Linked tracks are matched by their link, not by Storage_ and
                        // StorageRand_.
                        if (media.linkMp3.equals(GlobalConstants.mediaPlayerLinkMp3)) {
                            holder.PauseICON.setVisibility(view.VISIBLE);
                            holder.PlayICON.setVisibility(view.GONE);
                            primaryAudioSeekBarUpdater();
                        } else {
                            // The link is recorded before playback starts, so the next bind of the
                            // same post matches and only resyncs.
                            GlobalConstants.mediaPlayerLinkMp3 = media.linkMp3;
                            holder.AudioSeekBar.setMax(99);
                            if (GlobalConstants.mediaPlayer.isPlaying()) {
                                GlobalConstants.mediaPlayer.pause();
                                GlobalConstants.MediaFileLengthInMilliseconds = 0;

                            }
                            GlobalConstants.mediaPlayer.release();
                            GlobalConstants.mediaPlayer = new MediaPlayer();
                            holder.PauseICON.setVisibility(view.VISIBLE);
                            holder.PlayICON.setVisibility(view.GONE);
                            // PlayAudio streams linkMp3 only when Storage_ and StorageRand_ are
                            // both 0; with only one of them 0 it builds the server path instead.
                            // Example: Storage_ 0 and StorageRand_ 5 reach this branch but play
                            // the 16/l/0.5.mp3 path.
                            PlayAudio();
                            Master_.master.NotificatonPlayAudios(media);
                        }
                    }
                }
            }
        }

        //Initialize ColorOfViwe
        holder.install.setTextColor(Color.WHITE);
        // The install button is colored on every row, though only link-card ads make it visible.
        holder.install.setBackgroundColor(Clr.getColor(0));
        //Call Custom Wall Listener
        MyLovelyOnClickListener click = new MyLovelyOnClickListener(position);
        holder.NumLikesLin.setOnClickListener(click);
        holder.asksugeest.setOnClickListener(click);
        holder.NumDisLikesLin.setOnClickListener(click);
        holder.CommentImageBody.setOnClickListener(click);
        holder.ImageMedia.setOnClickListener(click);
        holder.iamgeUSER.setOnClickListener(click);
        holder.install.setOnClickListener(click);
        holder.avLoadingIndicatorView.setVisibility(view.GONE);
        holder.Name.setOnClickListener(click);
        holder.CommentLike.setOnClickListener(click);
        holder.LikeBar_forwardLinearLayout.setOnClickListener(click);
        holder.CommentDLike.setOnClickListener(click);
        holder.NumShareLin.setOnClickListener(click);
        holder.CommentNumOfLike_LinearLayout.setOnClickListener(click);
        holder.CommentNumOfDLike_LinearLayout.setOnClickListener(click);
        holder.BackICON.setOnClickListener(click);
        holder.askerimage.setOnClickListener(click);
        holder.NextICON.setOnClickListener(click);
        holder.PauseICON.setOnClickListener(click);
        holder.PlayICON.setOnClickListener(click);
        holder.ShareTextView.setOnClickListener(click);
        holder.LikeBar_LikeString.setOnClickListener(click);
        holder.LikeBar_DislikeString.setOnClickListener(click);
        holder.MediaUserImage.setOnClickListener(click);
        holder.MediaUserName.setOnClickListener(click);
        holder.Settings.setOnClickListener(click);
        holder.ViewPreviousComment.setOnClickListener(click);
        holder.MediaPostUserImageShare.setOnClickListener(click);
        holder.MediaPostUserNameShare.setOnClickListener(click);
        holder.Mytitle.setOnClickListener(click);
        holder.sponserdname.setOnClickListener(click);
        holder.link_title.setOnClickListener(click);
        holder.ItemsComment_CommentReplyLinearLayoutFull.setOnClickListener(click);
            // A long press on the comment area is forwarded with this row's position; returning
            // false lets the view go on with its own long-click handling.
            holder.allCommentLinearLayout.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(listener != null) {
                            listener.onLongClick(v, position);
                        }
                        return false;
                    }
                }
        );

        // Hide All Post content and Show Required Content of Post
        holder.IncludeMediaFragmentLinearLayout.setVisibility(View.GONE);
        holder.IncludeCommentLinearLayout.setVisibility(View.GONE);
        holder.asksugeest.setVisibility(View.GONE);
        holder.ViewPreviousComment.setVisibility(View.GONE);
        holder.webView.setVisibility(View.GONE);
        holder.CommentImageBody.setVisibility(View.GONE);
        holder.CommentImageBodyRelative.setVisibility(View.GONE);
        holder.commentLine.setVisibility(View.GONE);
        // The divider color is set on every row, even while the divider is hidden.
        holder.commentLine.setBackgroundColor(GlobalConstants.color9);
        holder.GoToPostLinearLayout.setVisibility(View.GONE);
        holder.GoToPostLinearLayout1.setVisibility(View.GONE);
        holder.MediaVideoIcon.setVisibility(View.GONE);
        holder.MediaVideoView.setVisibility(View.GONE);
        holder.askerlin.setVisibility(View.GONE);
        holder.NumLikesLin1.setVisibility(View.GONE);
        holder.NumCommentLin1.setVisibility(View.GONE);
        ///////////////////////////////////////////////////////////// Media Post ///////////////////////////////////////////
        if (position == 0) {
            // Row 0 shows the post section; the comment section stays hidden for it.
            holder.IncludeMediaFragmentLinearLayout.setVisibility(View.VISIBLE);


            holder.LikeBar_BackGround.setBackgroundColor(GlobalConstants.color9);
            holder.ImageMediaLinearLayout.setBackgroundColor(Color.TRANSPARENT);
            PublicMethods.ChangeIconColor(holder.UpLoadPhoto, context.getResources().getDrawable(R.drawable.photo), Color.TRANSPARENT);

            // Badge for highly ranked authors: media.top above 0 shows the frame, and ByTable_ 1,
            // 2 or 3 picks its label and icon.
            if(media.top > 0)
            {
                holder.imgtop1.setVisibility(View.VISIBLE);
                holder.txttop1.setVisibility(View.VISIBLE);
                holder.roundlinera1.setVisibility(View.VISIBLE);
                RoundViewDelegate delegate = holder.roundlinera1.getDelegate();
                delegate.setBackgroundColor(Color.parseColor("#99ffffff"));

                if (media.ByTable_ == 1)
                {
                    holder.txttop1.setText(  Master_.master.getResources().getString(R.string.popularuser)+"  ");
                    PublicMethods.ChangeIconColor(holder.imgtop1, context.getResources().getDrawable(R.drawable.freshuserblack), Clr.getColor(0));

                } else if (media.ByTable_ == 2) {

                    holder.txttop1.setText( Master_.master.getResources().getString(R.string.Toppage)+"  ");
                    PublicMethods.ChangeIconColor(holder.imgtop1, context.getResources().getDrawable(R.drawable.toppageblack), Clr.getColor(0));

                }if (media.ByTable_ == 3) {

                    holder.txttop1.setText( Master_.master.getResources().getString(R.string.TopGroub)+"  ");
                    PublicMethods.ChangeIconColor(holder.imgtop1, context.getResources().getDrawable(R.drawable.topgroupblack), Clr.getColor(0));

                }

            }else{
                holder.imgtop1.setVisibility(View.GONE);
                holder.txttop1.setVisibility(View.GONE);
                holder.roundlinera1.setVisibility(View.GONE);
            }
            // A post shown on a group (onName set) with a positive Id_ gets the go-to-group link;
            // otherwise the link text reads go to post and stays hidden unless fragment 9 shows it
            // below.
            if(media.onName != null  && media.Id_ > 0 ){
                if (holder.GoToPostLinearLayout != null) {
                    holder.GoToPostLinearLayout.setVisibility(View.VISIBLE);
                    holder.GoToPostLinearLayout.setOnClickListener(click);
                    holder.GoToPostTextView.setText(context.getResources().getString(R.string.GoToGroup_st));
                    if (table_ == 9){
                        holder.GoToPostLinearLayout1.setVisibility(View.VISIBLE);
                        holder.GoToPostLinearLayout1.setOnClickListener(click);
                    }
                }
            }else {

                holder.GoToPostTextView.setText(context.getResources().getString(R.string.GoToPost_st));
            }


            // Fragment 9 shows the post inside a share frame: the sharer's avatar, name, badge and
            // title come from the share fields of media.
            if (table_ == 9) {
                if (holder.GoToPostLinearLayout != null) {
                    holder.GoToPostLinearLayout.setVisibility(View.VISIBLE);
                    holder.GoToPostLinearLayout.setOnClickListener(click);
                    holder.ImageMediaLinearLayout.setBackgroundDrawable(Master_.master.getResources().getDrawable(R.drawable.post_share_container));
                    holder.MediaPostUserImageShareContainer.setVisibility(View.VISIBLE);
                    holder.MediaPostUserShareContainer.setVisibility(View.VISIBLE);
                    // Example: shareTable 1, shareId 42 and shareRand 7 give server_file +
                    // "1/s/42.7.jpg" for the sharer's small avatar.
                    Url_ = GlobalConstants.server_file + media.shareTable + "/s/" + media.shareId + "." + media.shareRand + ".jpg";
                    PublicMethods.setImageLoader(holder.MediaPostUserImageShare , Url_);
                    holder.MediaPostUserImageShare.setVisibility(View.VISIBLE);
                    holder.MediaPostUserNameShare.setText( PublicMethods.readable(media.shareName) );
                    holder.MediaPostUserNameShare.setVisibility(View.VISIBLE);

                    // The sharer's badge follows the same rule as the author's: sharetop above 0
                    // shows it, and shareTable 1, 2 or 3 chooses the label and icon.
                    if(media.sharetop > 0)
                    {
                        RoundViewDelegate delegate = holder.roundlinerashare.getDelegate();
                        delegate.setBackgroundColor(Color.parseColor("#99ffffff"));
                        holder.imgtopshare.setVisibility(View.VISIBLE);
                        holder.txttopshare.setVisibility(View.VISIBLE);
                        holder.roundlinerashare.setVisibility(View.VISIBLE);

                        if (media.shareTable == 1)
                        {
                            holder.txttopshare.setText(  Master_.master.getResources().getString(R.string.popularuser)+"  ");
                            PublicMethods.ChangeIconColor(holder.imgtopshare, context.getResources().getDrawable(R.drawable.freshuserblack), Clr.getColor(0));

                        } else if (media.shareTable == 2) {

                            holder.txttopshare.setText( Master_.master.getResources().getString(R.string.Toppage)+"  ");
                            PublicMethods.ChangeIconColor(holder.imgtopshare, context.getResources().getDrawable(R.drawable.toppageblack), Clr.getColor(0));

                        }
                        if (media.shareTable == 3) {

                            holder.txttopshare.setText( Master_.master.getResources().getString(R.string.TopGroub)+"  ");
                            PublicMethods.ChangeIconColor(holder.imgtopshare, context.getResources().getDrawable(R.drawable.topgroupblack), Clr.getColor(0));

                        }

                    }else{
                        holder.imgtopshare.setVisibility(View.GONE);
                        holder.txttopshare.setVisibility(View.GONE);
                        holder.roundlinerashare.setVisibility(View.GONE);
                    }

                    // A title of only spaces is skipped; otherwise links, # tags, @ mentions and +
                    // marks are located in the raw title and each gets its own span at the same
                    // offsets.
                    if (media.shareTitle != null && media.shareTitle.trim().length() > 0) {
                    commentsText        = media.shareTitle;
                    LinkedSpans         = PublicMethods.getSpans(commentsText);
                    hashtagSpans        = PublicMethods.getSpans(commentsText, '#');
                    AteSpans            = PublicMethods.getSpans(commentsText, '@');
                    plusSpans           = PublicMethods.getSpans(commentsText, "\\+");
                    // Built from the same string as commentsText, so the offsets returned by
                    // getSpans line up.
                    commentsContent     = new SpannableString(media.shareTitle);


                        // Spans go on in the order links, hashtags, mentions, plus marks; a
                        // SpannableString keeps every span set on it, so overlapping ranges carry
                        // both.
                        for (int j=0;j<LinkedSpans.size();j++)
                        {

                            urlSpan         = LinkedSpans.get(j);

                            urlStart        = urlSpan[0];
                            urlEnd          = urlSpan[1];
                            // Each range gets a new URLClicks object; flag 0 is passed as the span
                            // flags.
                            commentsContent.setSpan(new URLClicks(context, 0), urlStart, urlEnd, 0);

                        }

                       for (int i=0;i<hashtagSpans.size();i++)
                       {
                          span            = hashtagSpans.get(i);
                          hashTagStart    = span[0];
                          hashTagEnd      = span[1];
                          commentsContent.setSpan(new Hashtag(context, 0), hashTagStart, hashTagEnd, 0);
                       }

                     for (int i=0;i<AteSpans.size();i++)
                      {

                          Atespan                             = AteSpans.get(i);
                          AteStart = Atespan[0];
                          AteEnd = Atespan[1];

                          commentsContent.setSpan(new AteSuggest(context, 0), AteStart, AteEnd, 0);
                      }

                     for (int i=0;i<plusSpans.size();i++)
                      {

                          plusSpan                             = plusSpans.get(i);
                          plusStart = plusSpan[0];
                          plusEnd = plusSpan[1];

                          commentsContent.setSpan(new PlusSuggest(context, 0), plusStart, plusEnd, 0);
                      }

                        holder.Description.setVisibility(View.VISIBLE);
                        // LinkMovementMethod passes taps inside the text on to any ClickableSpan
                        // among those attached; without it the styled ranges would not react to
                        // taps.
                        holder.Description.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.Description.setText(commentsContent);
                    }

                }
            }


            //Start to Change ColorOfViwe of Playing Audio
           if (media.Table_ == 16) {
                // The audio controls are recolored through the field holder, which at this point
                // is row 0's holder.
                ChangeAudioviewColor();
            }
            //Start to set Values of Post

            setEnabled_(true);
            // Example: ByTable_ 1, ById_ 42 and ByRand_ 7 give server_file + "1/l/42.7.jpg" for
            // the author's large avatar.
            Url_ = GlobalConstants.server_file + media.ByTable_ + "/l/" + media.ById_ + "." + media.ByRand_ + ".jpg";
            PublicMethods.loaduserimage(holder.MediaUserImage, Url_);
            holder.MediaUserName.setText(PublicMethods.readable(media.ByName_));

            // matches("") is true only for an empty string, so a handle of spaces is still shown
            // with its @.
            if (media.ByUrl_ != null && !media.ByUrl_.matches("")){
                holder.MediaUserURL.setText("@" + media.ByUrl_);
            }else{
                holder.MediaUserURL.setVisibility(View.GONE);
            }

            // MediaTime starts hidden and is shown only by a branch that sets its text.
            holder.MediaTime.setVisibility(View.GONE);

            // Group posts use onGType for the audience label, with 2 and 3 both reading as visible
            // to members; any other onGType leaves the blank text from setEnabled_ visible.
            if(media.onName != null) {

                 if (media.onGType == 1) {
                    // Long.valueOf boxes Time_ for TimeOfPost, and the audience label follows
                    // after a dot.
                    holder.MediaTime.setText(TimeMethods.TimeOfPost(Long.valueOf(media.Time_),context) + " . " + context.getResources().getString(R.string.VisibleToEveryOne_st));

                }else if (media.onGType == 2) {
                    holder.MediaTime.setText(TimeMethods.TimeOfPost(Long.valueOf(media.Time_),context) + " . " + context.getResources().getString(R.string.VisibleToMembers_st));
                }else if (media.onGType == 3) {
                    holder.MediaTime.setText(TimeMethods.TimeOfPost(Long.valueOf(media.Time_),context) + " . " + context.getResources().getString(R.string.VisibleToMembers_st));

                }
                holder.MediaTime.setVisibility(View.VISIBLE);

            }else if(media.Time_ > 0){

                if (media.Privacy == 0) {
                    if (media.ByTable_ == 1) {
                        holder.MediaTime.setText(TimeMethods.TimeOfPost(Long.valueOf(media.Time_),context) + " . " + context.getResources().getString(R.string.VisibleToOnlyME_st));
                        holder.MediaTime.setVisibility(View.VISIBLE);
                    } else {
                        holder.MediaTime.setText(TimeMethods.TimeOfPost(Long.valueOf(media.Time_),context) + " . " + context.getResources().getString(R.string.VisibleToEveryOne_st));
                        holder.MediaTime.setVisibility(View.VISIBLE);
                    }

                } else if (media.Privacy == 1) {
                    holder.MediaTime.setText(TimeMethods.TimeOfPost(Long.valueOf(media.Time_),context) + " . " + context.getResources().getString(R.string.VisibleToFriends_st));
                    holder.MediaTime.setVisibility(View.VISIBLE);
                } else if (media.Privacy == 2) {
                    holder.MediaTime.setText(TimeMethods.TimeOfPost(Long.valueOf(media.Time_),context) + " . " + context.getResources().getString(R.string.VisibleToFriendsOfFriends_st));
                    holder.MediaTime.setVisibility(View.VISIBLE);
                } else if (media.Privacy == 3) {
                    holder.MediaTime.setText(TimeMethods.TimeOfPost(Long.valueOf(media.Time_),context) + " . " + context.getResources().getString(R.string.VisibleToEveryOne_st));
                    holder.MediaTime.setVisibility(View.VISIBLE);
                } else if (media.Privacy == 4) {
                    holder.MediaTime.setText(TimeMethods.TimeOfPost(Long.valueOf(media.Time_),context) + " . " + context.getResources().getString(R.string.VisibleToMentiond_st));
                    holder.MediaTime.setVisibility(View.VISIBLE);
                }

            }

            // Margins are reset to 0 and then set again from applyDimension of 0 dp, which also
            // gives 0 px, on both tablet and phone.
            relativeParams = (RelativeLayout.LayoutParams) holder.mediaContainer.getLayoutParams();
            relativeParams.setMargins(0, 0, 0, 0);
            holder.mediaContainer.setLayoutParams(relativeParams);
            if (GlobalConstants.isTablet) {
                // The media container starts at the top of the list: the header stands above the
                // list, not over it, so no offset is left for it.
                relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), 0, 0);
                holder.mediaContainer.setLayoutParams(relativeParams);
            } else {
                relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), 0, 0);
                holder.mediaContainer.setLayoutParams(relativeParams);
            }


            // Sponsored posts are recognised through GlobalConstants.wallPost, not through media,
            // and replace the time text set above with the sponsored label.
            if(GlobalConstants.wallPost.isadd == 1)
            {
                holder.MediaTime.setText(Master_.master.getResources().getString(R.string.sponsored));
                // The sponsor's name and a sponsored-by label are shown only when add_ushow is 1.
                if(GlobalConstants.wallPost.add_ushow == 1)
                {
                    holder.sponserdname.setVisibility(View.VISIBLE);
                    holder.sponserdby.setVisibility(View.VISIBLE);
                    holder.sponserdname.setText( PublicMethods.readable(GlobalConstants.wallPost.add_uname));
                    holder.sponserdby.setText(Master_.master.getResources().getString(R.string.Sponsoredby));
                }else{
                    holder.sponserdname.setVisibility(View.GONE);
                    holder.sponserdby.setVisibility(View.GONE);
                }
            }
            // The title is shown for every media type except 5, 8, 11 and 35, and only when it
            // holds non-space text.
            if (media.Table_ != 8  && media.Table_ !=  5 && media.Table_ != 11 && media.Table_ != 35) {
                if(media.Title_ != null && media.Title_.trim().length() > 0 ) {
                    holder.MediaShareTitle.setText(PublicMethods.readable(media.Title_));
                    holder.MediaShareTitle.setVisibility(View.VISIBLE);
                }

            }
            // Fragment 11 skips the description; Table_ 11 posts show their text through Mytitle
            // and mytitle further down.
            if (table_ != 11 && media.Description_ != null && media.Description_.trim().length() > 0) {

                commentsText        = media.Description_;
                LinkedSpans         = PublicMethods.getSpans(commentsText);
                hashtagSpans        = PublicMethods.getSpans(commentsText, '#');
                AteSpans            = PublicMethods.getSpans(commentsText, '@');
                plusSpans           = PublicMethods.getSpans(commentsText, "\\+");
                commentsContent     = new SpannableString(media.Description_);


                for (int j=0;j<LinkedSpans.size();j++)
                {

                    urlSpan         = LinkedSpans.get(j);

                    urlStart        = urlSpan[0];
                    urlEnd          = urlSpan[1];
                    commentsContent.setSpan(new URLClicks(context, 0), urlStart, urlEnd, 0);

                }

                for (int i = 0; i < hashtagSpans.size(); i++) {

                    span            = hashtagSpans.get(i);
                    hashTagStart    = span[0];
                    hashTagEnd      = span[1];
                    commentsContent.setSpan(new Hashtag(context, 0), hashTagStart, hashTagEnd, 0);

                }
                for (int i = 0; i < AteSpans.size(); i++) {

                    Atespan                             = AteSpans.get(i);
                    AteStart = Atespan[0];
                    AteEnd = Atespan[1];

                    commentsContent.setSpan(new AteSuggest(context, 0), AteStart, AteEnd, 0);
                }

                for (int i = 0; i < plusSpans.size(); i++) {

                    plusSpan                             = plusSpans.get(i);
                    plusStart = plusSpan[0];
                    plusEnd = plusSpan[1];

                    commentsContent.setSpan(new PlusSuggest(context, 0), plusStart, plusEnd, 0);
                }


                holder.MediaShareDescription.setVisibility(View.VISIBLE);
                holder.MediaShareDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.MediaShareDescription.setText(commentsContent);

            }
            // Each counter hides both its number and its icon at 0, so the bar shows only non-zero
            // counts, formatted by coolFormat.
            if (Comments.NumberOfComment > 0) {
                holder.NumComment.setVisibility(View.VISIBLE);
                holder.NumCommentsImg.setVisibility(View.VISIBLE);
                holder.NumComment.setText("" + PublicMethods.coolFormat(Comments.NumberOfComment));
            }else{
                holder.NumComment.setVisibility(View.GONE);
                holder.NumCommentsImg.setVisibility(View.GONE);
            }

            // The view count gets a trailing space before the label that follows it.
            if (Comments.NumOfView > 0) {
                holder.ViewRelativeLayout.setVisibility(View.VISIBLE);
                holder.ViewTextView.setText(PublicMethods.coolFormat(Comments.NumOfView) + " ");
            }else {
                holder.ViewRelativeLayout.setVisibility(View.GONE);
            }

            // The like count is cleared as well as hidden at 0, so a recycled row shows no stale
            // number.
            if (like_.NumOfLikes > 0) {
                holder.NumLikes.setVisibility(View.VISIBLE);
                holder.NumLikesImg.setVisibility(View.VISIBLE);
                holder.NumLikes.setText("" + PublicMethods.coolFormat(like_.NumOfLikes));

            }else{
                holder.NumLikes.setVisibility(View.GONE);
                holder.NumLikesImg.setVisibility(View.GONE);
                holder.NumLikes.setText("");
            }

            if (like_.NumOfDisLikes > 0) {
                holder.NumDisLikes.setVisibility(View.VISIBLE);
                holder.NumDislikesImg.setVisibility(View.VISIBLE);
                holder.NumDisLikes.setText( "" + PublicMethods.coolFormat(like_.NumOfDisLikes));
            }else{
                holder.NumDisLikes.setVisibility(View.GONE);
                holder.NumDislikesImg.setVisibility(View.GONE);
                holder.NumDisLikes.setText("");
            }

            // ilike 1 marks the like label with the accent color in bold and 0 resets it; any
            // other value leaves the styling from the last bind.
            if (like_.ilike == 1 ) {
                holder.LikeBar_LikeString.setTextColor(GlobalConstants.ColorPicker_int);
                holder.LikeBar_LikeString.setTypeface(null, Typeface.BOLD);
            }else if (like_.ilike == 0){
                holder.LikeBar_LikeString.setTextColor(Color.BLACK);
                holder.LikeBar_LikeString.setTypeface(null, Typeface.NORMAL);
            }

            // The dislike action is offered only on posts from ByTable_ 2.
            if(media.ByTable_ == 2){
                holder.LikeBar_DisLikeLinearLayout.setVisibility(View.VISIBLE);
            }else{
                holder.LikeBar_DisLikeLinearLayout.setVisibility(View.GONE);
            }

            // iDLike styles the dislike label the same way ilike styles the like label.
            if (like_.iDLike == 1 ) {
                holder.LikeBar_DislikeString.setTextColor(GlobalConstants.ColorPicker_int);
                holder.LikeBar_DislikeString.setTypeface(null, Typeface.BOLD);

            }else if (like_.iDLike == 0){
                holder.LikeBar_DislikeString.setTextColor(Color.BLACK);
                holder.LikeBar_DislikeString.setTypeface(null, Typeface.NORMAL);
            }

            // Share counts come from the row item, not from the like model.
            if (Comments.NumOfShare > 0) {
                holder.NumShare.setVisibility(View.VISIBLE);
                holder.NumShareImg.setVisibility(View.VISIBLE);
                holder.NumShare.setText( "" + PublicMethods.coolFormat(Comments.NumOfShare));

            }else {
                holder.NumShare.setVisibility(View.GONE);
                holder.NumShareImg.setVisibility(View.GONE);
            }

            //Start to Show Media Type
            if (media.Table_ != 8 && media.Table_ != 35) {
                holder.ImageMedia.getLayoutParams().height = media.photoHeight;
                holder.ImageMedia.getLayoutParams().width = Master_.screenWidth - 5;

                holder.ImageMediaLoader.getLayoutParams().height = media.photoHeight;
                holder.ImageMediaLoader.getLayoutParams().width = Master_.screenWidth - 5;

                holder.MediaMedia.getLayoutParams().height = media.photoHeight - 3;

                holder.ImageMedia.setVisibility(View.VISIBLE);
                holder.MediaMedia.setVisibility(View.VISIBLE);
            }else {
                holder.ImageMedia.setVisibility(View.GONE);
                holder.MediaMedia.setVisibility(View.GONE);
            }

            // The install button is hidden by default; only link-card ads show it again.
            holder.install.setVisibility(View.GONE);

            if (media.Table_ == 5) {  // Photo Media
                holder.ImageMedia.setVisibility(View.VISIBLE);
                // Loads the medium (5/m/) and small (5/s/) versions of the photo through
                // setImageLoader2uri with StorageRand_ as the last argument; Url_ ends as the
                // small URL.
                Url_ = GlobalConstants.server_file + "5/s/" + media.Storage_ + "." + media.StorageRand_ + ".jpg";
                PublicMethods.setImageLoader2uri(holder.ImageMedia, holder.ImageMediaLoader,GlobalConstants.server_file + "5/m/" + media.Storage_ + "." + media.StorageRand_ + ".jpg" ,Url_ , holder.avLoadingIndicatorView , "" + media.StorageRand_);
                Url_ = GlobalConstants.server_file + "5/s/" + media.Storage_ + "." + media.StorageRand_ + ".jpg";


            }else if(media.Table_ == 35) // Ask Post
            {
                // An empty answer navigates back and opens the ask screen, but binding still
                // continues on this row. A null answer is not treated as empty here.
                if("".equals(media.answer))
                {
                    Master_.master.back();
                    Master_.master.open_(Master_.types.askFargment, 0, 0L, null, "");
                }
                // Ask posts show the asker block and the forward action that posts of other types
                // keep hidden.
                holder.askerlin.setVisibility(View.VISIBLE);
                holder.LikeBar_forwardLinearLayout.setVisibility(View.VISIBLE);
                // The answer goes through readable first, and the spans are found on that result,
                // which is also the string the SpannableString wraps.
                if (media.answer != null && media.answer.trim().length() > 0) {
                    commentsText        = PublicMethods.readable(media.answer);
                    LinkedSpans         = PublicMethods.getSpans(commentsText);
                    hashtagSpans        = PublicMethods.getSpans(commentsText, '#');
                    AteSpans            = PublicMethods.getSpans(commentsText, '@');
                    plusSpans           = PublicMethods.getSpans(commentsText, "\\+");
                    commentsContent     = new SpannableString(PublicMethods.readable(media.answer));


                    for (int j=0;j<LinkedSpans.size();j++)
                    {

                        urlSpan         = LinkedSpans.get(j);

                        urlStart        = urlSpan[0];
                        urlEnd          = urlSpan[1];
                        commentsContent.setSpan(new URLClicks(context, 0), urlStart, urlEnd, 0);

                    }

                    for (int i = 0; i < hashtagSpans.size(); i++) {

                        span            = hashtagSpans.get(i);
                        hashTagStart    = span[0];
                        hashTagEnd      = span[1];
                        commentsContent.setSpan(new Hashtag(context, 0), hashTagStart, hashTagEnd, 0);

                    }
                    for (int i = 0; i < AteSpans.size(); i++) {

                        Atespan                             = AteSpans.get(i);
                        AteStart = Atespan[0];
                        AteEnd = Atespan[1];

                        commentsContent.setSpan(new AteSuggest(context, 0), AteStart, AteEnd, 0);
                    }

                    for (int i = 0; i < plusSpans.size(); i++) {

                        plusSpan                             = plusSpans.get(i);
                        plusStart = plusSpan[0];
                        plusEnd = plusSpan[1];

                        commentsContent.setSpan(new PlusSuggest(context, 0), plusStart, plusEnd, 0);
                    }

                    holder.answer.setVisibility(View.VISIBLE);
                    holder.answer.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.answer.setText(commentsContent);
                }

                // asker_id "0" stands for an anonymous asker, shown with the anno drawable instead
                // of a downloaded avatar; equals is called on asker_id, so it must not be null.
                if(media.asker_id.equals("0")){
                    holder.askerimage.setImageDrawable(Master_.master.getResources().getDrawable(R.drawable.anno));
                }else {

                    String profile_path1 = GlobalConstants.server_file + "1/l/" + media.asker_id + "." + media.asker_rand + ".jpg";
                    PublicMethods.loaduserimage(holder.askerimage, profile_path1);
                }

                holder.qustions.setTypeface(null, Typeface.BOLD);
                holder.qustions.setText(PublicMethods.readable(media.qus));

                RoundViewDelegate delegate = holder.askliner.getDelegate();
                delegate.setBackgroundColor(Clr.getColor(8));

                // mylangauge "1" aligns the question bubble to the right, any other value to the
                // left; both branches give all four corners radius 10.
                if (Master_.master.getResources().getString(R.string.mylangauge).equals("1")) {

                    delegate.setCornerRadius_BL(10);
                    delegate.setCornerRadius_BR(10);
                    delegate.setCornerRadius_TL(10);
                    delegate.setCornerRadius_TR(10);
                    holder.buble.setGravity(Gravity.RIGHT);
                    holder.askliner.setGravity(Gravity.RIGHT);

                } else {

                    delegate.setCornerRadius_BL(10);
                    delegate.setCornerRadius_TL(10);
                    delegate.setCornerRadius_TR(10);
                    delegate.setCornerRadius_BR(10);
                    holder.buble.setGravity(Gravity.LEFT);
                    holder.askliner.setGravity(Gravity.LEFT);

                }

                // The avatar and question are bound a second time; on the anonymous path the anno
                // icon is now tinted with Clr.getColor(-1).
                if(media.asker_id.equals("0")){
                    PublicMethods.ChangeIconColor(holder.askerimage, Master_.master.getResources().getDrawable(R.drawable.anno), Clr.getColor(-1));
                }else {
                    String profile_path1 = GlobalConstants.server_file + "1/l/" + media.asker_id + "." + media.asker_rand + ".jpg";
                    PublicMethods.loaduserimage(holder.askerimage, profile_path1);
                }

                holder.qustions.setTypeface(null, Typeface.BOLD);

                holder.qustions.setText(PublicMethods.readable(media.qus));

                // asker_top must be a decimal integer string, since Integer.parseInt throws
                // NumberFormatException on anything else, null included.
                if( Integer.parseInt(media.asker_top) > 0 )
                {
                    RoundViewDelegate delegate1 = holder.roundask.getDelegate();
                    delegate1.setBackgroundColor(Color.parseColor("#99ffffff"));
                    holder.topask.setVisibility(View.VISIBLE);
                    holder.roundask.setVisibility(View.VISIBLE);
                    PublicMethods.ChangeIconColor(holder.topask, context.getResources().getDrawable(R.drawable.freshuserblack), Clr.getColor(0));
                }else{
                    holder.topask.setVisibility(View.GONE);
                    holder.roundask.setVisibility(View.GONE);
                }


                // An asker name of "0" shows the anonymous label instead.
                if (media.asker_name.equals("0")) {
                    holder.askername.setText(Master_.master.getResources().getString(R.string.Anonymously));
                } else {
                    holder.askername.setText(PublicMethods.readable(media.asker_name));
                }

                // A handle is shown only when longer than one character; one character or an empty
                // string clears and hides it.
                if (media.asker_url.length() > 1) {
                    holder.askerurl.setText("@" + media.asker_url);
                } else {

                    holder.askerurl.setText("");
                    holder.askerurl.setVisibility(View.GONE);
                }


            } else if (media.Table_ == 11) {  // photo Media With Description

                // Link card: the photo, Mytitle from the description and link_title are shown;
                // taps on the title, link title and install button report their position through
                // listview.
                holder.ImageMedia.setVisibility(View.VISIBLE);
                Url_ = GlobalConstants.server_file + "5/s/" + media.Storage_ + "." + media.StorageRand_ + ".jpg";
                PublicMethods.setImageLoader2uri(holder.ImageMedia, holder.ImageMediaLoader,GlobalConstants.server_file + "5/m/" + media.Storage_ + "." + media.StorageRand_ + ".jpg" ,Url_ , holder.avLoadingIndicatorView , "" + media.StorageRand_);
                Url_ = GlobalConstants.server_file + "5/s/" + media.Storage_ + "." + media.StorageRand_ + ".jpg";

                holder.Mytitle.setVisibility(View.VISIBLE);
                holder.Mytitle.setText(PublicMethods.readable(media.Description_));

                holder.link_title.setVisibility(View.VISIBLE);
                holder.link_title.setText(PublicMethods.readable(media.link_title));

                // The install button appears for ads whose global href points into the Play Store
                // apps path; the check reads GlobalConstants.wallPost, not media.
                if(media.isadd == 1 )
                {
                    if(GlobalConstants.wallPost.href.contains("play.google.com/store/apps"))
                    {
                        holder.install.setVisibility(View.VISIBLE);
                    }

                }

                // mytitle is styled on its readable form, in the same way as the other texts.
                if (media.mytitle != null && media.mytitle.trim().length() > 0) {
                    commentsText        = PublicMethods.readable(media.mytitle);
                    LinkedSpans         = PublicMethods.getSpans(commentsText);
                    hashtagSpans        = PublicMethods.getSpans(commentsText, '#');
                    AteSpans            = PublicMethods.getSpans(commentsText, '@');
                    plusSpans           = PublicMethods.getSpans(commentsText, "\\+");
                    // The SpannableString wraps commentsText, the readable form of mytitle, so
                    // the offsets found above match it.
                    commentsContent     = new SpannableString(commentsText);


                    for (int j=0;j<LinkedSpans.size();j++)
                    {

                        urlSpan         = LinkedSpans.get(j);

                        urlStart        = urlSpan[0];
                        urlEnd          = urlSpan[1];
                        commentsContent.setSpan(new URLClicks(context, 0), urlStart, urlEnd, 0);

                    }

                    for (int i = 0; i < hashtagSpans.size(); i++) {

                        span            = hashtagSpans.get(i);
                        hashTagStart    = span[0];
                        hashTagEnd      = span[1];
                        commentsContent.setSpan(new Hashtag(context, 0), hashTagStart, hashTagEnd, 0);

                    }
                    for (int i = 0; i < AteSpans.size(); i++) {

                        Atespan                             = AteSpans.get(i);
                        AteStart = Atespan[0];
                        AteEnd = Atespan[1];

                        commentsContent.setSpan(new AteSuggest(context, 0), AteStart, AteEnd, 0);
                    }

                    for (int i = 0; i < plusSpans.size(); i++) {

                        plusSpan                             = plusSpans.get(i);
                        plusStart = plusSpan[0];
                        plusEnd = plusSpan[1];

                        commentsContent.setSpan(new PlusSuggest(context, 0), plusStart, plusEnd, 0);
                    }

                    holder.MediaShareDescription.setVisibility(View.VISIBLE);
                    holder.MediaShareDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.MediaShareDescription.setText(commentsContent);
                }

            } else if (media.Table_ == 16) {   // Audio Media
                holder.ImageMedia.setVisibility(View.VISIBLE);
                holder.AudioOptionsLinearLayout.setVisibility(View.VISIBLE);
                // Touches on the bar also reach this adapter's onTouch, which seeks while the
                // finger moves; the change listener seeks once more when the touch ends.
                holder.AudioSeekBar.setOnTouchListener(MediaCustom.this);
                holder.AudioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    public void onStopTrackingTouch(SeekBar sb) {
                        if (GlobalConstants.mediaPlayer.isPlaying()) {
                            // Integer division runs first, so the length is cut into hundredths
                            // and then multiplied. Example: a 215,990 ms track at progress 50
                            // seeks to 2159 × 50 = 107,950 ms. Nothing happens unless the player
                            // is playing.
                            int playPositionInMillisecconds = (GlobalConstants.MediaFileLengthInMilliseconds / 100) * sb.getProgress();

                            GlobalConstants.mediaPlayer.seekTo(playPositionInMillisecconds);
                        }
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }
                });
                // The audio post shows its cover image; Url_ then switches to the audio storage
                // URL.
                Url_ = GlobalConstants.server_file + "5/s/" + media.Cover_ + "." + media.CoverRand_ + ".jpg";
                PublicMethods.setImageLoader2uri(holder.ImageMedia, holder.ImageMediaLoader,GlobalConstants.server_file + "5/m/" + media.Cover_ + "." + media.CoverRand_ + ".jpg" ,Url_ , holder.avLoadingIndicatorView , "" + media.CoverRand_);
                Url_ = GlobalConstants.server_file + "5/s/" + media.Storage_ + "." + media.StorageRand_ + ".jpg";

                // The back and next arrows are shown unless the post sits in fragment 9.
                if (table_ != 9) {
                    holder.BackICON.setVisibility(View.VISIBLE);
                    holder.NextICON.setVisibility(View.VISIBLE);
                }


            } else if (media.Table_ == 6) { //Video Media
                holder.MediaVideoIcon.setVisibility(View.VISIBLE);
                holder.MediaVideoView.setVisibility(View.VISIBLE);
                holder.MediaVideoIcon.setImageDrawable(Master_.master.getResources().getDrawable(R.drawable.play));
                PublicMethods.ChangeIconColor(holder.MediaVideoIcon, context.getResources().getDrawable(R.drawable.play), Color.TRANSPARENT);
                // A YouTube id longer than one character loads its thumbnail from youTubeImagesURL
                // with a fixed cache tag; otherwise the server cover is used, and a null Tube_
                // shows no thumbnail at all.
                if (media.Tube_ != null) {
                    if (media.Tube_.trim().length() > 1) {
                        Url_ = GlobalConstants.youTubeImagesURL + media.Tube_ + "/0.jpg";
                        holder.ImageMedia.setVisibility(View.VISIBLE);
                        PublicMethods.setImageLoader2uri(holder.ImageMedia, holder.ImageMediaLoader, Url_, Url_, holder.avLoadingIndicatorView, "8888");
                    } else {
                        // StorageRand_ and Cover_ are joined with no separator. Example: Storage_
                        // 10, StorageRand_ 3 and Cover_ 4 on Table_ 6 give server_file +
                        // "6/s/10.34.jpg".
                        Url_ = GlobalConstants.server_file + media.Table_ + "/s/" + String.valueOf(media.Storage_) + "." + String.valueOf(media.StorageRand_) + String.valueOf(media.Cover_) + ".jpg";
                        holder.ImageMedia.getLayoutParams().height = media.photoHeight;
                        holder.ImageMedia.getLayoutParams().width = Master_.screenWidth - 5;
                        holder.ImageMedia.setVisibility(View.VISIBLE);
                        PublicMethods.setImageLoader2uri(holder.ImageMedia, holder.ImageMediaLoader,GlobalConstants.server_file + media.Table_ + "/m/" + String.valueOf(media.Storage_) + "." + String.valueOf(media.StorageRand_) + String.valueOf(media.Cover_) + ".jpg" , Url_ , holder.avLoadingIndicatorView , "" + media.StorageRand_);
                    }
                }


            } else if (media.Table_ == 7) { // Paper Media

                // Paper posts load their HTML page from the 7/l/ path into the web view.
                holder.webView.setVisibility(View.VISIBLE);
                holder.webView.loadUrl(GlobalConstants.server_file + "7/l/" + media.Storage_ + "." + media.StorageRand_ + ".html");
            }else if(table_ == 1||table_ == 2||table_ == 3||table_ == 4){

                holder.ImageMedia.setVisibility(View.VISIBLE);

                Url_ = GlobalConstants.server_file + "2/c/" + media.Id_ + "." + media.StorageRand_ + ".jpg";
                PublicMethods.setImageLoader2uri(holder.ImageMedia, holder.ImageMediaLoader,Url_ , Url_ , holder.avLoadingIndicatorView , "" + media.StorageRand_);
            } else {
                // Any other case hides the link-card title and link title.
                holder.Mytitle.setVisibility(View.GONE);
                holder.link_title.setVisibility(View.GONE);
            }

            if (media != null) {

                // can 1 shows the like and comment actions and 0 hides them; other values leave
                // them as last bound.
                if(media.can == 1){
                    holder.LikeBar_LikeString.setVisibility(View.VISIBLE);
                    holder.LikeBar_CommentString.setVisibility(View.VISIBLE);

                }else if(media.can == 0){
                    holder.LikeBar_LikeString.setVisibility(View.GONE);
                    holder.LikeBar_CommentString.setVisibility(View.GONE);
                }

            }

        } else {  // Comment Posts
         // Placeholder rows show a suggestion from asksuggestList instead of a comment.
         if(Comments.Can == 10)
            {
                // Placeholders fill the last asksuggestList.size() slots, so p is the index of the
                // first one. Example: 5 entries and 2 suggestions give p 3, and positions 3 and 4
                // read suggestions 0 and 1.
                int p =objects.size()-asksuggestList.size();
                askitem = getAskitem(position-p);

                // The section title appears only above the first suggestion.
                if((position-p) == 0)
                {
                    holder.asktitle.setVisibility(View.VISIBLE);
                    holder.asktitle.setText( Master_.master.getResources().getString(R.string.sugesttitile));
                }else
                {
                    holder.asktitle.setVisibility(View.GONE);
                }

                relativeParams = (RelativeLayout.LayoutParams) holder.mediaContainer.getLayoutParams();
                relativeParams.setMargins(0, 0, 0, 0);
                holder.mediaContainer.setLayoutParams(relativeParams);
                if (GlobalConstants.isTablet) {
                    relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), 0, 0);
                    holder.mediaContainer.setLayoutParams(relativeParams);
                } else {
                    relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), 0, 0);
                    holder.mediaContainer.setLayoutParams(relativeParams);
                }




                holder.asksugeest.setVisibility(View.VISIBLE);

                holder.answersug.setText(PublicMethods.readable(askitem.a));

                // The answer text is always set, but the view is made visible only when it has
                // non-space text; calling trim needs a non-null a.
                if (askitem.a.trim().length() > 0) {

                    holder.answersug.setVisibility(View.VISIBLE);
                }

                if(askitem.uid.equals("0")){
                    holder.askerimagesug.setImageDrawable(Master_.master.getResources().getDrawable(R.drawable.anno));
                }else {

                    String profile_path1 = GlobalConstants.server_file + "1/l/" + askitem.uid + "." + askitem.urnad + ".jpg";
                    PublicMethods.loaduserimage(holder.askerimagesug, profile_path1);
                }

                holder.qustionssug.setTypeface(null, Typeface.BOLD);
                holder.qustionssug.setText(PublicMethods.readable(askitem.q));

                RoundViewDelegate delegate = holder.asklinersug.getDelegate();
                delegate.setBackgroundColor(Clr.getColor(8));
                RoundViewDelegate delegate1 = holder.askanswer.getDelegate();
                delegate1.setBackgroundColor(Clr.getColor(8));
                // Language "1" puts the answer bubble on the left and the question bubble on the
                // right, other languages reverse them; both take weight 1 so they share the row.
                if (Master_.master.getResources().getString(R.string.mylangauge).equals("1")) {

                    delegate.setCornerRadius_BL(10);
                    delegate.setCornerRadius_TR(10);
                    delegate.setCornerRadius_BR(10);
                    delegate.setCornerRadius_TL(10);
                    delegate1.setCornerRadius_BL(10);
                    delegate1.setCornerRadius_BR(10);
                    delegate1.setCornerRadius_TL(10);
                    delegate1.setCornerRadius_TR(10);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params1.weight = 1.0f;
                    params1.gravity = Gravity.LEFT;
                    holder.askanswer.setLayoutParams(params1);
                    LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params11.weight = 1.0f;
                    params11.gravity = Gravity.RIGHT;
                    holder.asklinersug.setLayoutParams(params11);

                } else {

                    delegate.setCornerRadius_BL(10);
                    delegate.setCornerRadius_BR(10);
                    delegate.setCornerRadius_TL(10);
                    delegate.setCornerRadius_TR(10);
                    delegate1.setCornerRadius_TL(10);
                    delegate1.setCornerRadius_BL(10);
                    delegate1.setCornerRadius_TR(10);
                    delegate1.setCornerRadius_BR(10);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params1.weight = 1.0f;
                    params1.gravity = Gravity.RIGHT;
                    holder.askanswer.setLayoutParams(params1);
                    LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params11.gravity = Gravity.LEFT;
                    params11.weight = 1.0f;
                    holder.asklinersug.setLayoutParams(params11);
                }


                // nLike and nComment are strings parsed with Integer.parseInt, which throws on
                // non-numeric values; 0 hides each counter.
                if (Integer.parseInt(askitem.nLike) > 0) {
                    holder.NumLikesLin1.setVisibility(View.VISIBLE);
                    holder.NumLikes1.setText(PublicMethods.coolFormat(Integer.parseInt(askitem.nLike)));

                } else {
                    holder.NumLikesLin1.setVisibility(View.GONE);
                }

                if (Integer.parseInt(askitem.nComment) > 0) {
                    holder.NumCommentLin1.setVisibility(View.VISIBLE);
                    holder.NumComment1.setText(PublicMethods.coolFormat(Integer.parseInt(askitem.nComment)));
                } else {
                    holder.NumCommentLin1.setVisibility(View.GONE);
                }
                // The answer, avatar and question are bound again here; on the anonymous path the
                // anno icon is now tinted with Clr.getColor(-1).
                holder.answersug.setText(PublicMethods.readable(askitem.a));

                if(askitem.uid.equals("0")){
                    PublicMethods.ChangeIconColor(holder.askerimagesug, Master_.master.getResources().getDrawable(R.drawable.anno), Clr.getColor(-1));
                }else {
                    String profile_path1 = GlobalConstants.server_file + "1/l/" + askitem.uid + "." + askitem.urnad + ".jpg";
                    PublicMethods.loaduserimage(holder.askerimagesug, profile_path1);
                }

                holder.qustionssug.setTypeface(null, Typeface.BOLD);
                holder.qustionssug.setText( PublicMethods.readable(askitem.q));

                // An asker name of "0" shows the anonymous label.
                if (askitem.uname.equals("0")) {
                    holder.askernamesug.setText(Master_.master.getResources().getString(R.string.Anonymously));
                } else {
                    holder.askernamesug.setText(PublicMethods.readable(askitem.uname));
                }

                // As on ask posts, a handle of one character or less is cleared and hidden.
                if (askitem.uurl.length() > 1) {
                    holder.askerurlsug.setText("@" + askitem.uurl);
                    holder.askerurlsug.setVisibility(View.VISIBLE);
                } else {

                    holder.askerurlsug.setText("");
                    holder.askerurlsug.setVisibility(View.GONE);
                }

            }else{
                relativeParams = (RelativeLayout.LayoutParams) holder.mediaContainer.getLayoutParams();
                relativeParams.setMargins(0, 0, 0, 0);
                holder.mediaContainer.setLayoutParams(relativeParams);
                if (GlobalConstants.isTablet) {
                    relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), 0, 0);
                    holder.mediaContainer.setLayoutParams(relativeParams);
                } else {
                    relativeParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()), 0, 0);
                    holder.mediaContainer.setLayoutParams(relativeParams);
                }

                // Ordinary comment rows show the comment section and a divider above them.
                holder.IncludeCommentLinearLayout.setVisibility(View.VISIBLE);

                holder.ViewPreviousComment.setVisibility(View.GONE);
                holder.commentLine.setVisibility(View.VISIBLE);


                // The first comment drops its divider and, when ViewPreviousComment is positive
                // and below this comment's id, offers older comments. Example: ViewPreviousComment
                // 120 with a first CommentId of 150 shows the link; 0 never does.
                if(position == 1)
                {

                    holder.commentLine.setVisibility(View.GONE);

                    if(ViewPreviousComment > 0 && ViewPreviousComment < Comments.CommentId)
                    {
                        holder.ViewPreviousComment.setVisibility(View.VISIBLE);
                        holder.ViewPreviousComment.setText(context.getResources().getString(R.string.ViewPreviousComment_st));
                        holder.ViewPreviousComment.setTextColor(GlobalConstants.ColorPicker_int);
                    }
                }

                // Example: UserTable_ 1, UserId 42 and UserRand_ 7 give server_file +
                // "1/s/42.7.jpg" for the commenter's avatar.
                Url_ = GlobalConstants.server_file + Comments.UserTable_ + "/s/" + String.valueOf(Comments.UserId) + "." + String.valueOf(Comments.UserRand_) + ".jpg";
                PublicMethods.loaduserimage(holder.iamgeUSER, Url_);
                commentsText        = Comments.CommentBody;
                LinkedSpans         = PublicMethods.getSpans(commentsText);
                hashtagSpans        = PublicMethods.getSpans(commentsText, '#');
                AteSpans            = PublicMethods.getSpans(commentsText, '@');
                plusSpans           = PublicMethods.getSpans(commentsText, "\\+");
                commentsContent     = new SpannableString(Comments.CommentBody);

                // Here hashtags are attached before links; the order does not change any offsets,
                // since every span is placed on the same string.
                for (int i = 0; i < hashtagSpans.size(); i++) {

                    span            = hashtagSpans.get(i);
                    hashTagStart    = span[0];
                    hashTagEnd      = span[1];
                    commentsContent.setSpan(new Hashtag(context, 0), hashTagStart, hashTagEnd, 0);

                }

                for (int j=0;j<LinkedSpans.size();j++)
                {

                    urlSpan         = LinkedSpans.get(j);

                    urlStart        = urlSpan[0];
                    urlEnd          = urlSpan[1];
                    commentsContent.setSpan(new URLClicks(context, 0), urlStart, urlEnd, 0);

                }

                for (int i = 0; i < AteSpans.size(); i++) {

                    Atespan                             = AteSpans.get(i);
                    AteStart = Atespan[0];
                    AteEnd = Atespan[1];

                    commentsContent.setSpan(new AteSuggest(context, 0), AteStart, AteEnd, 0);
                }

                for (int i = 0; i < plusSpans.size(); i++) {

                    plusSpan                             = plusSpans.get(i);
                    plusStart = plusSpan[0];
                    plusEnd = plusSpan[1];

                    commentsContent.setSpan(new PlusSuggest(context, 0), plusStart, plusEnd, 0);
                }


                // An empty body hides the text view, so an image-only comment shows just its
                // picture.
                if (commentsContent.length() > 0) {
                    holder.CommentBody.setVisibility(View.VISIBLE);
                    holder.CommentBody.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.CommentBody.setText(commentsContent);
                } else {
                    holder.CommentBody.setVisibility(View.GONE);
                }
                // Image names longer than two characters load the 5/m/ and 5/s/ versions into a
                // box sized from the comment's photoWidth and photoHeight;
                // setBackgroundResource(0) removes that box's background.
                if (Comments.CommentBodyImage != null && Comments.CommentBodyImage.length() > 2) {

                    Url_ = GlobalConstants.server_file + "5/s/" + Comments.CommentBodyImage + ".jpg";
                    holder.CommentImageBodyRelative.getLayoutParams().height = Comments.photoHeight;
                    holder.CommentImageBodyRelative.getLayoutParams().width = Comments.photoWidth;
                    String Url_1 = GlobalConstants.server_file + "5/m/" + Comments.CommentBodyImage + ".jpg";
                    holder.CommentImageBody.setVisibility(View.VISIBLE);
                    holder.CommentImageBodyRelative.setVisibility(View.VISIBLE);
                    holder.CommentImageBodyRelative.setBackgroundResource(0);
                    PublicMethods.setImageLoadercomment(holder.CommentImageBody, Url_1,Url_, "" + Comments.CommentBodyImage);

                }

                // The commenter's badge uses top and UserTable_ the same way the post uses
                // media.top and ByTable_.
                if(Comments.top > 0){
                    RoundViewDelegate delegate = holder.roundlinera.getDelegate();
                    delegate.setBackgroundColor(Color.parseColor("#99ffffff"));
                    holder.imgtop.setVisibility(View.VISIBLE);
                    holder.txttop.setVisibility(View.VISIBLE);
                    holder.roundlinera.setVisibility(View.VISIBLE);

                    if (Comments.UserTable_ == 1)
                    {
                        holder.txttop.setText(  Master_.master.getResources().getString(R.string.popularuser)+"  ");
                        PublicMethods.ChangeIconColor(holder.imgtop, context.getResources().getDrawable(R.drawable.freshuserblack), Clr.getColor(0));

                    } else if (Comments.UserTable_ == 2) {

                        holder.txttop.setText( Master_.master.getResources().getString(R.string.Toppage)+"  ");
                        PublicMethods.ChangeIconColor(holder.imgtop, context.getResources().getDrawable(R.drawable.toppageblack), Clr.getColor(0));

                    }
                    if (Comments.UserTable_ == 3) {

                        holder.txttop.setText( Master_.master.getResources().getString(R.string.TopGroub)+"  ");
                        PublicMethods.ChangeIconColor(holder.imgtop, context.getResources().getDrawable(R.drawable.topgroupblack), Clr.getColor(0));

                    }
                }else{
                    holder.imgtop.setVisibility(View.GONE);
                    holder.txttop.setVisibility(View.GONE);
                    holder.roundlinera.setVisibility(View.GONE);
                }


                holder.Name.setText(Comments.UserName_);
                // A null or empty handle still shows a lone @.
                if(Comments.url != null && !Comments.url.matches("")) {
                    holder.URL.setText("@" + Comments.url);
                }else{
                    holder.URL.setText("@");
                }

                // Time_ is passed to TimeOfPost as it is, with no boxing.
                holder.Times_.setText(TimeMethods.TimeOfPost(Comments.Time_,context));

                // iLike 1 marks the comment's like label in the accent color and bold, 0 resets
                // it; idLike does the same for dislike.
                if (Comments.iLike == 0) {
                    holder.CommentLike.setTextColor(Color.BLACK);
                    holder.CommentLike.setTypeface(null, Typeface.NORMAL);

                }

                if (Comments.iLike == 1) {
                    holder.CommentLike.setTextColor(GlobalConstants.ColorPicker_int);
                    holder.CommentLike.setTypeface(null, Typeface.BOLD);

                }
                if (Comments.idLike == 0) {

                    holder.CommentDLike.setTextColor(Color.BLACK);
                    holder.CommentDLike.setTypeface(null, Typeface.NORMAL);

                }

                if (Comments.idLike == 1) {

                    holder.CommentDLike.setTextColor(GlobalConstants.ColorPicker_int);
                    holder.CommentDLike.setTypeface(null, Typeface.BOLD);

                }

                // Zero counts clear the text and make the block INVISIBLE, which keeps its space
                // so the row does not shift; the reply count uses GONE instead.
                if (Comments.NumOfLikesOnComment == 0) {
                    holder.CommentNumberOfLike.setText(" ");
                    holder.CommentNumOfLike_LinearLayout.setVisibility(View.INVISIBLE);
                } else {
                    holder.CommentNumOfLike_LinearLayout.setVisibility(View.VISIBLE);
                    holder.CommentNumberOfLike.setText(String.valueOf(PublicMethods.coolFormat(Comments.NumOfLikesOnComment)));
                }
                if (Comments.NumOfDLikesOnComment == 0) {
                    holder.CommentNumberOfDLike.setText(" ");
                    holder.CommentNumOfDLike_LinearLayout.setVisibility(View.INVISIBLE);
                } else {
                    holder.CommentNumOfDLike_LinearLayout.setVisibility(View.VISIBLE);
                    holder.CommentNumberOfDLike.setText(String.valueOf(PublicMethods.coolFormat(Comments.NumOfDLikesOnComment)));
                }

                if (Comments.ReplyCount > 0){
                    holder.CommentNumOfReply_LinearLayout.setVisibility(View.VISIBLE);
                    holder.CommentNumberOfReply.setText(String.valueOf(PublicMethods.coolFormat(Comments.ReplyCount)));
                }else{
                    holder.CommentNumOfReply_LinearLayout.setVisibility(View.GONE);
                }

                // size_ decides the row background: rows before the last get the up_down container
                // and the last gets the down one. Example: size_ 4 gives up_down to rows 1 and 2
                // and down to row 3; rows at or past size_ keep the background of their last bind.
                if (position < size_ -1 ) {
                    holder.ItemsComment_LinearLayout.setBackgroundDrawable(Master_.master.getResources().getDrawable(R.drawable.post_container_up_down));
                }else if (position == size_ -1) {
                    holder.ItemsComment_LinearLayout.setBackgroundDrawable(Master_.master.getResources().getDrawable(R.drawable.post_container_down));
                }
            }
        }
        // includeBar closes with the down container when the post has no comments (size_ 1) and
        // continues with up_down otherwise.
        if(size_ == 1){
            holder.includeBar.setBackgroundDrawable(Master_.master.getResources().getDrawable(R.drawable.post_container_down));
        }else {
            holder.includeBar.setBackgroundDrawable(Master_.master.getResources().getDrawable(R.drawable.post_container_up_down));
        }
        return convertView;
    }

    /*
        Class of Media ViewHolder
     */
    private class viewHolder {
        private RelativeLayout mediaContainer, ViewRelativeLayout;
        private LinearLayout IncludeMediaFragmentLinearLayout, IncludeCommentLinearLayout, asksugeest;
        private View commentLine;
        private WebView webView;
        private SimpleDraweeView MediaUserImage,  ImageMedia , ImageMediaLoader;
        private TextView MediaUserName, MediaTime,MediaUserURL, Mytitle;
        /**
         * EmojiconTextView is used for user text that may hold emoji.
         */
        private EmojiconTextView Title, qustions,
                Description ,answer,answersug,qustionssug;
        private TextView LikeBar_CommentString, ShareTextView,
                NumLikes , NumLikes1,NumDisLikes,
                NumComment , NumComment1;

        private LinearLayout NumLikesLin , NumLikesLin1 , NumDisLikesLin , AudioOptionsLinearLayout,
                NumCommentLin,NumCommentLin1 ,NumShareLin  ,CommentReplyLinearLayout ,  CommentNumOfReply_LinearLayout ,
                buble ,bublesug ,  LikeBar_LikeLinearLayout,LikeBar_forwardLinearLayout, LikeBar_CommentLinearLayout,
                LikeBar_ShareLinearLayout, ItemsComment_LinearLayout, CommentNumOfLike_LinearLayout,
                CommentNumOfDLike_LinearLayout,allCommentLinearLayout, ItemsComment_CommentReplyLinearLayoutFull,
                OptionBarLinearLayout, ImageMediaLinearLayout;

        private ImageView NumLikesImg,NumLikesImg1, NumDislikesImg,
                NumCommentsImg, NumCommentsImg1,imgtop,imgtop1,topask;
        private TextView NumShare;
        private TextView LikeBar_LikeString;
        private TextView SendComment;
        private ImageView NumShareImg;
        private TextView ViewTextView,ViewPreviousComment,AudioTimer1, AudioTimer2, sponserdby, sponserdname,askername , askernamesug,askerurl,askerurlsug;
        private LinearLayout includeBar, LikeBar_BackGround ,askerlin ;
        private RoundLinearLayout asklinersug , askliner ,askanswer;
        RoundLinearLayout roundask;

        private SeekBar AudioSeekBar;
        private ImageView PauseICON, PlayICON, NextICON, BackICON,
                UpLoadPhoto, MediaVideoIcon, Settings;
        private TextView LikeBar_DislikeString,txttop,txttop1;
        RoundLinearLayout roundlinera ,roundlinera1;
        private FancyButton install;
        private LinearLayout LikeBar_DisLikeLinearLayout, GoToPostLinearLayout,GoToPostLinearLayout1;
        private TextView GoToPostTextView,GoToPostTextView1 ,txttopshare,asktitle;
        RoundLinearLayout roundlinerashare;
        private ImageView imgtopshare;
        private RelativeLayout MediaPostUserImageShareContainer ,MediaMedia;
        private SimpleDraweeView MediaPostUserImageShare,CommentImageBody, iamgeUSER, askerimage, askerimagesug;
        private TextView MediaPostUserNameShare;
        private LinearLayout MediaShareFriendShipLinearLayout, MediaPostUserShareContainer;
        private ImageView MediaShareFriendShipIcon;
        private TextView MediaShareFriendShipAction;
        private EmojiconTextView MediaShareTitle,MediaShareDescription  ;
        private View MediaVideoView;
        private AVLoadingIndicatorView avLoadingIndicatorView;
        ///////////////////////////// Comments Items //////////////////////////////////////////////////////////////////////
        private TextView  CommentNumberOfReply,Name, URL, CommentLike,
                CommentNumberOfLike, CommentNumberOfDLike, CommentDLike, CommentReply, Times_;
        private ImageView LikeIcon, dLikeIcon, CommentIcon;
        private EmojiconTextView CommentBody,link_title;
        private RelativeLayout CommentImageBodyRelative;
        /**
         * Looks up every child once per inflated row; getView keeps the holder as the row's tag,
         * so recycled rows skip these lookups. A field whose id is missing from the layout stays
         * null, since findViewById returns null then.
         */
        private viewHolder(View v) {
            this.install = (FancyButton) v.findViewById(R.id.install);

            this.mediaContainer = (RelativeLayout) v.findViewById(R.id.mediaContainer);
            this.IncludeMediaFragmentLinearLayout = (LinearLayout) v.findViewById(R.id.ItemsMedia_IncludeMediaFragmentLinearLayout);
            this.commentLine = v.findViewById(R.id.commentView);
            this.IncludeCommentLinearLayout = (LinearLayout) v.findViewById(R.id.ItemsMedia_IncludeCommentLinearLayout);
            this.asksugeest = (LinearLayout) v.findViewById(R.id.asksugeest);
            this.OptionBarLinearLayout = (LinearLayout) v.findViewById(R.id.MediaFragment_OptionBarLinearLayout);
            this.askliner = (RoundLinearLayout) v.findViewById(R.id.asklinaer);
            this.asklinersug = (RoundLinearLayout) v.findViewById(R.id.asklinaesug);
            this.askanswer = (RoundLinearLayout) v.findViewById(R.id.askasnwer);
            this.webView = (WebView) v.findViewById(R.id.MediaFragment_WebView);
            this.MediaUserImage = (SimpleDraweeView) v.findViewById(R.id.MediaFragment_MediaUserImage);
            this.roundask = (RoundLinearLayout) v.findViewById(R.id.roundask);
            this.askername = (TextView) v.findViewById(R.id.askername1);
            this.askernamesug = (TextView) v.findViewById(R.id.askername1sug);
            this.topask = (ImageView) v.findViewById(R.id.topask);
            this.askerurl  = (TextView) v.findViewById(R.id.askerurl);
            this.askerurlsug  = (TextView) v.findViewById(R.id.askerurlsug);
            this.Settings = (ImageView) v.findViewById(R.id.MediaFragment_Settings);
            this.ImageMedia = (SimpleDraweeView) v.findViewById(R.id.MediaFragment_ImageMedia);
            this.ImageMediaLoader = (SimpleDraweeView) v.findViewById(R.id.MediaFragment_ImageMediaLoader);
            this.UpLoadPhoto =  (ImageView) v.findViewById(R.id.FooterComment_UpLoadPhoto);
            this.BackICON = (ImageView) v.findViewById(R.id.MediaFragment_BackICON);
            this.PauseICON = (ImageView) v.findViewById(R.id.MediaFragment_PauseICON);
            this.PlayICON = (ImageView) v.findViewById(R.id.MediaFragment_PlayICON);
            this.NextICON = (ImageView) v.findViewById(R.id.MediaFragment_NextICON);
            this.MediaVideoIcon = (ImageView) v.findViewById(R.id.MediaFragment_MediaVideo);
            this.MediaVideoView = (View) v.findViewById(R.id.CustomWall_MediaVideoView);
            this.MediaUserName = (TextView) v.findViewById(R.id.MediaFragment_MediaUserName);
            this.MediaUserURL = (TextView) v.findViewById(R.id.MediaFragment_MediaUserURL);
            this.answer = (EmojiconTextView) v.findViewById(R.id.answer);
            this.answersug = (EmojiconTextView) v.findViewById(R.id.answersug);
            this.MediaTime = (TextView) v.findViewById(R.id.MediaFragment_MediaTime);
            this.Title = (EmojiconTextView) v.findViewById(R.id.MediaFragment_Title);
            this.Description = (EmojiconTextView) v.findViewById(R.id.MediaFragment_Description);

            this.SendComment = (TextView) v.findViewById(R.id.FooterComment_SendComment);
            this.LikeBar_LikeString = (TextView) v.findViewById(R.id.LikeBar_LikeString);
            this.LikeBar_DislikeString = (TextView) v.findViewById(R.id.LikeBar_DisLikeString);
            this.LikeBar_DisLikeLinearLayout = (LinearLayout) v.findViewById(R.id.LikeBar_DisLikeLinearLayout);
            this.qustions = (EmojiconTextView) v.findViewById(R.id.qustions);
            this.qustionssug = (EmojiconTextView) v.findViewById(R.id.qustionssug);
            this.LikeBar_CommentString = (TextView) v.findViewById(R.id.LikeBar_CommentString);
            this.ShareTextView = (TextView) v.findViewById(R.id.LikeBar_ShareString);
            this.NumLikes = (TextView) v.findViewById(R.id.MediaFragment_NumLikes);
            this.NumLikes1 = (TextView) v.findViewById(R.id.NumLikes1);
            this.NumDisLikes = (TextView) v.findViewById(R.id.MediaFragment_NumDislikes);
            this.NumComment = (TextView) v.findViewById(R.id.MediaFragment_NumComments);

            this.NumComment1 = (TextView) v.findViewById(R.id.NumComments1);
            this.NumLikesLin = (LinearLayout) v.findViewById(R.id.MediaFragment_NumLikesLin);
            this.NumLikesLin1 = (LinearLayout) v.findViewById(R.id.NumLikesLin1);
            this.NumDisLikesLin = (LinearLayout) v.findViewById(R.id.MediaFragment_NumDislikesLin);
            this.NumCommentLin = (LinearLayout) v.findViewById(R.id.MediaFragment_NumCommentsLin);
            this.NumCommentLin1 = (LinearLayout) v.findViewById(R.id.NumCommentsLin1);

            this.NumLikesImg = (ImageView) v.findViewById(R.id.MediaFragment_NumLikesImg);
            this.NumLikesImg1 = (ImageView) v.findViewById(R.id.NumLikesImg1);
            this.NumDislikesImg = (ImageView) v.findViewById(R.id.MediaFragment_NumDislikesImg);
            this.NumCommentsImg = (ImageView) v.findViewById(R.id.MediaFragment_NumCommentsImg);
            this.NumCommentsImg1 = (ImageView) v.findViewById(R.id.NumCommentsImg1);
            this.imgtop = (ImageView) v.findViewById(R.id.imgtop);
            this.imgtop1 = (ImageView) v.findViewById(R.id.imgtop1);
            this.NumShare = (TextView) v.findViewById(R.id.MediaFragment_NumShare);
            this.NumShareImg = (ImageView) v.findViewById(R.id.MediaFragment_NumShareImg);
            this.NumShareLin = (LinearLayout) v.findViewById(R.id.MediaFragment_NumShareLin);
            this.ViewTextView = (TextView) v.findViewById(R.id.MediaFragment_ViewTextView);
            this.ViewPreviousComment = (TextView) v.findViewById(R.id.ItemsComment_ViewPreviousComment);

            this.AudioTimer1 = (TextView) v.findViewById(R.id.MediaFragment_AudioTimer1);
            this.AudioTimer2 = (TextView) v.findViewById(R.id.MediaFragment_AudioTimer2);
            this.sponserdby = (TextView) v.findViewById(R.id.sponby);
            this.sponserdname = (TextView) v.findViewById(R.id.sponname);
            this.includeBar = (LinearLayout) v.findViewById(R.id.includeBar);
            this.LikeBar_BackGround = (LinearLayout) v.findViewById(R.id.LikeBar_BackGroundLinearLayout);
            this.buble = (LinearLayout) v.findViewById(R.id.buble);
            this.bublesug = (LinearLayout) v.findViewById(R.id.bublesug);
            this.LikeBar_LikeLinearLayout = (LinearLayout) v.findViewById(R.id.LikeBar_LikeLinearLayout);
            this.LikeBar_forwardLinearLayout = (LinearLayout) v.findViewById(R.id.LikeBar_forwardLinearLayout);
            this.LikeBar_CommentLinearLayout = (LinearLayout) v.findViewById(R.id.LikeBar_CommentLinearLayout);
            this.LikeBar_ShareLinearLayout = (LinearLayout) v.findViewById(R.id.LikeBar_ShareLinearLayout);
            this.AudioOptionsLinearLayout = (LinearLayout) v.findViewById(R.id.MediaFragment_AudioOptionsLinearLayout);
            this.ViewRelativeLayout = (RelativeLayout) v.findViewById(R.id.MediaFragment_ViewRelativeLayout);
            this.ImageMediaLinearLayout = (LinearLayout) v.findViewById(R.id.MediaFragment_ImageMediaLinearLayout);
            this.AudioSeekBar = (SeekBar) v.findViewById(R.id.MediaFragment_AudioSeekBar);

            this.roundlinera = (RoundLinearLayout) v.findViewById(R.id.roundlinera);
            this.roundlinera1 = (RoundLinearLayout) v.findViewById(R.id.roundlinera1);
            this.txttopshare = (TextView) v.findViewById(R.id.txttopshare);
            this.roundlinerashare = (RoundLinearLayout) v.findViewById(R.id.roundlinerashare);
            this.imgtopshare= (ImageView) v.findViewById(R.id.imgtopshare);
            this.GoToPostLinearLayout = (LinearLayout) v.findViewById(R.id.ItemsMedia_GoToPostLinearLayout);
            this.GoToPostLinearLayout1 = (LinearLayout) v.findViewById(R.id.ItemsMedia_GoToPostLinearLayout1);
            this.GoToPostTextView = (TextView) v.findViewById(R.id.ItemsMedia_GoToPostTextView);
            this.GoToPostTextView1 = (TextView) v.findViewById(R.id.ItemsMedia_GoToPostTextView1);
            this.MediaPostUserImageShareContainer = (RelativeLayout) v.findViewById(R.id.MediaPostUserImageShareContainer);
            this.MediaPostUserImageShare = (SimpleDraweeView) v.findViewById(R.id.MediaPostUserImageShare);
            this.MediaPostUserNameShare = (TextView) v.findViewById(R.id.MediaPostUserNameShare);
            this.asktitle = (TextView) v.findViewById(R.id.asktitle);
            this.MediaShareFriendShipLinearLayout = (LinearLayout) v.findViewById(R.id.MediaShareFriendShipLinearLayout);
            this.MediaShareFriendShipIcon = (ImageView) v.findViewById(R.id.MediaShareFriendShipIcon);
            this.MediaShareFriendShipAction = (TextView) v.findViewById(R.id.MediaShareFriendShipAction);
            this.MediaShareTitle = (EmojiconTextView) v.findViewById(R.id.MediaPostTitle);
            this.MediaShareDescription = (EmojiconTextView) v.findViewById(R.id.MediaPostDescription);
            this.MediaPostUserShareContainer = (LinearLayout) v.findViewById(R.id.MediaPostUserShareContainer);
            this.MediaMedia = (RelativeLayout) v.findViewById(R.id.MediaMedia);
            this.avLoadingIndicatorView  = (AVLoadingIndicatorView) v.findViewById(R.id.avloadingIndicatorView);

            this.CommentReplyLinearLayout = (LinearLayout) v.findViewById(R.id.ItemsComment_CommentReplyLinearLayout);
            this.allCommentLinearLayout = (LinearLayout) v.findViewById(R.id.allCommentLinearLayout);
            this.CommentNumOfReply_LinearLayout = (LinearLayout) v.findViewById(R.id.ItemsComment_CommentNumOfReply_LinearLayout);
            this.ItemsComment_CommentReplyLinearLayoutFull = (LinearLayout) v.findViewById(R.id.ItemsComment_CommentReplyLinearLayoutFull);
            this.askerlin = (LinearLayout) v.findViewById(R.id.askerlin);
            this.Mytitle = (TextView) v.findViewById(R.id.CustomWall_mytitle);
            this.txttop = (TextView) v.findViewById(R.id.txttop);
            this.txttop1 = (TextView) v.findViewById(R.id.txttop1);
            this.CommentNumberOfReply = (TextView) v.findViewById(R.id.ItemsComment_CommentNumOfReply);
            this.ItemsComment_LinearLayout = (LinearLayout) v.findViewById(R.id.ItemsComment_LinearLayout);
            this.CommentNumOfLike_LinearLayout = (LinearLayout) v.findViewById(R.id.ItemsComment_CommentNumOfLike_LinearLayout);
            this.CommentNumOfDLike_LinearLayout = (LinearLayout) v.findViewById(R.id.ItemsComment_CommentNumOfDisLike_LinearLayout);
            this.iamgeUSER = (SimpleDraweeView) v.findViewById(R.id.ItemsComment_CommentUserIMGE);
            this.LikeIcon = (ImageView) v.findViewById(R.id.ItemsComment_LikeIcon);
            this.dLikeIcon = (ImageView) v.findViewById(R.id.ItemsComment_DisLikeIcon);
            this.CommentIcon = (ImageView) v.findViewById(R.id.ItemsComment_CommentIcon);
            this.Name = (TextView) v.findViewById(R.id.ItemsComment_CommentUserName);
            this.URL = (TextView) v.findViewById(R.id.ItemsComment_CommentUserURL);
            this.CommentBody = (EmojiconTextView) v.findViewById(R.id.ItemsComment_CommentBody);
            this.CommentImageBody = (SimpleDraweeView) v.findViewById(R.id.ItemsComment_CommentBodyImage);
            this.CommentImageBodyRelative = (RelativeLayout) v.findViewById(R.id.ItemsComment_CommentBodyImageRelative);
            this.CommentLike = (TextView) v.findViewById(R.id.ItemsComment_CommentLike);
            this.CommentNumberOfLike = (TextView) v.findViewById(R.id.ItemsComment_CommentNumOfLike);
            this.CommentNumberOfDLike = (TextView) v.findViewById(R.id.ItemsComment_CommentNumOfDisLike);
            this.CommentDLike = (TextView) v.findViewById(R.id.ItemsComment_CommentDisLike);
            this.CommentReply = (TextView) v.findViewById(R.id.ItemsComment_CommentReply);
            this.Times_ = (TextView) v.findViewById(R.id.ItemsComment_CommentTime);
            this.link_title = (EmojiconTextView) v.findViewById(R.id.link_title);
            this.askerimage = (SimpleDraweeView) v.findViewById(R.id.askerimage);
            this.askerimagesug = (SimpleDraweeView) v.findViewById(R.id.askerimagesug);
        }

    }
    ///////////////////////////////////////////////////Custom Wall Listener///////////////////////////////////////////////////////////

    private class MyLovelyOnClickListener implements View.OnClickListener {
        /**
         * Position captured when the row was bound; it stays fixed for this handler, and getView
         * makes a new handler on each bind.
         */
        int position;

        MyLovelyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked child's id; a view whose id has no case here does nothing.
            switch (v.getId()) {

                case R.id.askerimage:
                {
                    if (listener != null)
                    {
                        listener.onaskerimageclick(v,position);

                    }
                    break;
                }

                case R.id.MediaFragment_MediaUserImage:
                    if (listener != null) {
                        listener.onClickMideaUser(v);
                    }
                    break;
                case R.id.MediaFragment_MediaUserName:
                    if (listener != null) {
                        listener.onClickMideaUser(v);
                    }
                    break;
                case R.id.MediaFragment_Settings:
                    if (listener != null) {
                        listener.onClickMideaSettings(v);
                    }
                    break;
                case R.id.MediaPostUserImageShare:
                case R.id.MediaPostUserNameShare:
                    if (listener != null) {
                        listener.onNameImageShareUser(v);
                    }
                    break;
                case R.id.MediaFragment_ImageMedia:
                    if (listener != null) {

                    // The tapped view is kept in a field so the delayed single-tap callback can
                    // report it.
                    view = v;
                    pressTime = System.currentTimeMillis();
                    // A second tap within 250 ms of the last counts as a double tap and sends row
                    // 0's like label to onDuobleClicked. Example: taps at 1000 and 1180 ms are 180
                    // apart, a double; taps at 1000 and 1400 ms are two single taps.
                    if ( pressTime - lastPressTime <= DOUBLE_PRESS_INTERVAL ) {
                        listener.onDuobleClicked(_View.findViewById(R.id.LikeBar_LikeString));
                        mHasDoubleClicked = true;
                    }
                    else {     // If the DOUBLE_PRESS_INTERVAL is over

                        mHasDoubleClicked = false;
                        // Each single tap gets a fresh Handler on the looper of the thread
                        // handling the click; 250 ms later it reports onClickDisplayPhoto unless a
                        // double tap set the flag in the meantime.
                        myHandler = new Handler() {
                            @Override
                            public void handleMessage(Message m) {
                                if ( !mHasDoubleClicked )
                                {
                                    listener.onClickDisplayPhoto(view);
                                }

                            }
                        };
                        // Start counting for double tap, in case one happens
                        messageHandler = new Message();
                        myHandler.sendMessageDelayed(messageHandler, DOUBLE_PRESS_INTERVAL );
                    }
                    // lastPressTime advances on every tap, so a third quick tap pairs with the
                    // second.
                    lastPressTime = pressTime;

                    }
                    break;
                case R.id.MediaFragment_BackICON:     /// Media fragment
                    if (listener != null) {
                        listener.onClickBackAudio(v);
                    }
                    break;
                case R.id.MediaFragment_NextICON:     /// Media fragment
                    if (listener != null) {
                        listener.onClickNextAudio(v);
                    }
                    break;
                case R.id.MediaFragment_PauseICON:
                    if (listener != null) {
                        // Play and pause report _View, the row-0 view, rather than the tapped
                        // icon.
                        listener.onClickPauseAudio(_View);
                    }
                    break;
                case R.id.MediaFragment_PlayICON:
                    if (listener != null) {
                        listener.onClickPlayAudio(_View);
                    }
                    break;
                case R.id.link_title:
                    if (listener != null) {
                        // These positions come from listview.getPositionForView at click time, not
                        // from the captured position.
                        listener.OnClicklinkTitle(v, listview.getPositionForView(v));
                    }
                    break;
                 case R.id.CustomWall_mytitle:
                    if (listener != null) {
                        listener.OnClickLinkDescprtion(v, listview.getPositionForView(v));
                    }
                    break;
                case R.id.install:
                    if (listener != null) {
                        listener.OnClickinstall(v, listview.getPositionForView(v));
                    }
                    break;
                case R.id.sponname:

                    if (listener != null) {


                        listener.OnClicksponserby(v, listview.getPositionForView(v));

                    }
                    break;
                case R.id.MediaFragment_NumLikesLin:
                    if (listener != null) {
                        listener.onClickNumberOfLikes(v);
                    }
                    break;
                case R.id.MediaFragment_NumDislikesLin:
                    if (listener != null) {
                        listener.onClickNumberOfDisLikes(v);
                    }
                    break;
                case R.id.MediaFragment_NumShareLin:
                    if (listener != null) {
                        listener.onNumOfShareClicked(v);
                    }
                    break;
                case R.id.LikeBar_LikeString:
                    if (listener != null) {
                        listener.onClickLike(v);
                    }
                    break;
                case R.id.LikeBar_DisLikeString:
                    if (listener != null) {
                        listener.onClickDisLike(v);
                    }
                    break;
                case R.id.LikeBar_ShareString:
                    if (listener != null) {
                        listener.onClickShare(v);
                    }
                    break;
                case R.id.LikeBar_forwardLinearLayout:
                    if (listener != null) {
                        // The forward action passes the captured position of the ask post.
                        listener.onforwardclick(v,position);
                    }
                    break;
                case R.id.ItemsComment_ViewPreviousComment:
                    if (listener != null) {
                        listener.onClickViewPreviousComment(v);
                    }
                    break;
                case R.id.ItemsComment_CommentUserIMGE:
                    if (listener != null) {

                        listener.onClickCommentImageUser(v, position);
                    }
                    break;
                case R.id.ItemsComment_CommentUserName:
                    if (listener != null) {
                        listener.onClickCommentImageUser(v, position);
                    }
                    break;
                case R.id.ItemsComment_CommentBodyImage:
                    if (listener != null) {
                        listener.onClickCommentImage(v, position);
                    }
                    break;
                case R.id.ItemsComment_CommentLike:
                    if (listener != null) {
                        listener.onClickLikeComment(v, position);
                    }
                    break;
                case R.id.ItemsComment_CommentNumOfLike_LinearLayout:
                    if (listener != null) {
                        // Taps on the like count and on the dislike count share one callback, told
                        // apart by "" or "disLike".
                        listener.onClickCommentsNumOfLikes(v, position, "");
                    }
                    break;
                case R.id.ItemsComment_CommentDisLike:
                    if (listener != null) {
                        listener.onClickDisLikeComment(v, position);
                    }
                    break;
                case R.id.ItemsComment_CommentNumOfDisLike_LinearLayout:
                    if (listener != null) {
                        listener.onClickCommentsNumOfLikes(v, position, "disLike");
                    }
                    break;
                case R.id.ItemsComment_CommentReplyLinearLayoutFull:
                    if (listener != null) {
                        listener.onClickReply(v, position);
                    }
                    break;
                case R.id.ItemsMedia_GoToPostLinearLayout:
                    if (listener != null) {

                      listener.onClickGoToPost(v, position);
                    }
                    break;
                case R.id.ItemsMedia_GoToPostLinearLayout1:
                    if (listener != null) {

                        listener.onClickGoToPostgroup(v, position);
                    }
                    break;
                case R.id.asksugeest:
                    if (listener != null) {

                        // Sends the position together with getCount(), which includes the
                        // placeholders, so the listener can work out which suggestion was tapped.
                        listener.onclickassuggest(v, position,getCount());

                    }
                    break;

            }

        }

    }
    ///////////////////////////////////////////////////On Click Custom Wall//////////////////////////////////////////////////
    public interface OnCustomListClicked {


        /**
         * Called for a tap on a suggestion row with that row's position and the adapter's full
         * count.
         */
        void onclickassuggest(View v, int NumberOfItem,int size);
        //////////////// Media Fragment /////////////////////////
        void onClickMideaUser(View v);

        void onClickMideaSettings(View v);

        void onNameImageShareUser(View v);

        /**
         * Called 250 ms after a single tap on the media image, only if no second tap came within
         * that time.
         */
        void onClickDisplayPhoto(View v);

        void onClickBackAudio(View v);

        void onClickNextAudio(View v);

        /**
         * Pause and play receive row 0's view, in which the listener can reach the player
         * controls.
         */
        void onClickPauseAudio(View v);

        void onClickPlayAudio(View v);

        /**
         * The link-title, description, install and sponsor callbacks receive positions from
         * listview.getPositionForView.
         */
        void OnClicklinkTitle(View v, int position);

        void OnClickLinkDescprtion(View v, int position);

        void OnClickinstall(View v, int position);

        void OnClicksponserby(View v, int position);

        /**
         * Fired on a double tap on the media image, with the post row's like label as the view.
         */
        void onDuobleClicked(View v);
        /**
         * Called from the asker avatar of an ask post with the captured row position.
         */
        void onaskerimageclick(View v,int pos);

        /////////////////// Media Fragment Comments on Description ///////////////////////////////
        void onClickNumberOfLikes(View v);

        void onClickNumberOfDisLikes(View v);

        void onNumOfShareClicked(View v);

        void onClickLike(View v);

        void onClickDisLike(View v);

        void onClickShare(View v);

        void onforwardclick(View v,int pos);

        void onClickGoToPost(View v, int numberOfItem);

        void onClickGoToPostgroup(View v, int numberOfItem);

        /////////////// ViewPreviousComments ///////////////
        void onClickViewPreviousComment(View v);

        ///////////////////// Item Comments  ///////////////////////////////

        void onClickCommentImageUser(View v, int numberOfItem);

        void onClickCommentImage(View v, int numberOfItem);

        void onClickLikeComment(View v, int numberOfItem);

        /**
         * disLikeString is "" for the like count and "disLike" for the dislike count.
         */
        void onClickCommentsNumOfLikes(View v, int numberOfItem, String disLikeString);

        void onClickDisLikeComment(View v, int numberOfItem);


        void onClickReply(View v, int numberOfItem);

        /**
         * Called on a long press of a row's comment area with the captured position.
         */
        void onLongClick(View v , int pos);
    }
    ///////////////////////////////////////////End OnClick Custom Wall//////////////////////////////////////////////////
    ///////////////////////////////////////////////////// Audio Play //////////////////////////////////////////////////////////////

    private void ChangeAudioviewColor (){
        // Acts on the field holder, so it must run while that holder belongs to row 0; it colors
        // the timers with the accent color and shows the audio controls.
        holder.AudioTimer1.setTextColor(GlobalConstants.ColorPicker_int);
        holder.AudioTimer2.setTextColor(GlobalConstants.ColorPicker_int);
        holder.AudioOptionsLinearLayout.setVisibility(View.VISIBLE);
        // English uses the left arrow for back and the right arrow for next; all other languages
        // swap them.
        if (Locale.getDefault().getLanguage().equals("en")) {
            PublicMethods.ChangeIconColor(holder.BackICON, context.getResources().getDrawable(R.drawable.arrow_left), Color.TRANSPARENT);
            PublicMethods.ChangeIconColor(holder.NextICON, context.getResources().getDrawable(R.drawable.arrow_right), Color.TRANSPARENT);
        } else {
            PublicMethods.ChangeIconColor(holder.BackICON, context.getResources().getDrawable(R.drawable.arrow_right), Color.TRANSPARENT);
            PublicMethods.ChangeIconColor(holder.NextICON, context.getResources().getDrawable(R.drawable.arrow_left), Color.TRANSPARENT);
        }
        PublicMethods.ChangeIconColor(holder.PlayICON, context.getResources().getDrawable(R.drawable.play), Color.TRANSPARENT);
        PublicMethods.ChangeIconColor(holder.PauseICON, context.getResources().getDrawable(R.drawable.audio_pause_icon), Color.TRANSPARENT);
    }

    /**
     * Posted on GlobalConstants.HandlerMediaPlayer; each run refreshes the bar and timers, and
     * primaryAudioSeekBarUpdater reposts it only while the player is still playing.
     */
    private Runnable notification = new Runnable() {

        public void run() {
            primaryAudioSeekBarUpdater();
        }
    };

    private void setEnabled_(boolean enabled) {
        // Enables or disables the post's controls, then blanks the text fields that getView fills
        // afterwards.
        holder.PlayICON.setEnabled(enabled);
        holder.PauseICON.setEnabled(enabled);
        holder.NextICON.setEnabled(enabled);
        holder.BackICON.setEnabled(enabled);
        holder.Settings.setEnabled(enabled);
        holder.MediaUserImage.setEnabled(enabled);
        holder.MediaUserName.setEnabled(enabled);
        holder.LikeBar_LikeLinearLayout.setEnabled(enabled);
        holder.LikeBar_CommentLinearLayout.setEnabled(enabled);
        holder.LikeBar_ShareLinearLayout.setEnabled(enabled);
        holder.SendComment.setEnabled(enabled);

        // The texts are set to a space rather than cleared, so the views keep a line's height
        // until real values arrive.
        holder.MediaUserName.setText(" ");
        holder.MediaTime.setText(" ");
        holder.MediaShareTitle.setText(" ");
        holder.MediaShareDescription.setText(" ");

        holder.NumLikes.setText(" ");
        holder.NumComment.setText(" ");
        holder.NumShare.setText(" ");
    }

    public boolean PauseAudio() {

        // PlayICON1 is looked up by the pause icon's id and PauseICON1 by the play icon's id, so
        // the net effect is the play icon shown and the pause icon hidden. _View must already hold
        // row 0.
        ImageView PlayICON1 = (ImageView) _View.findViewById(R.id.MediaFragment_PauseICON);
        ImageView PauseICON1 = (ImageView) _View.findViewById(R.id.MediaFragment_PlayICON);

        PauseICON1.setVisibility(View.VISIBLE);
        PlayICON1.setVisibility(View.GONE);
        // The player is paused only while playing; the method returns true in every case.
        if (GlobalConstants.mediaPlayer.isPlaying())
            GlobalConstants.mediaPlayer.pause();
        return true;
    }

    public void PlayAudio() {

        // Needs a player that has no data source yet, because setDataSource is called once on it;
        // getView creates a new one before calling here.
        ImageView PauseICON = (ImageView) _View.findViewById(R.id.MediaFragment_PauseICON);
        ImageView PlayICON = (ImageView) _View.findViewById(R.id.MediaFragment_PlayICON);

        PauseICON.setVisibility(View.VISIBLE);
        PlayICON.setVisibility(View.GONE);

        String Audio_ = "";
        // Example: Storage_ 0 and StorageRand_ 0 stream linkMp3, or nothing if it is null;
        // Storage_ 12 and StorageRand_ 3 stream server_file + "16/l/12.3.mp3".
        if (media.Storage_ == 0 && media.StorageRand_ == 0) {
            if (media.linkMp3 != null) {
                Audio_ = media.linkMp3;
            }
        } else {
            Audio_ = GlobalConstants.server_file + "16/l/" + media.Storage_ + "." + media.StorageRand_ + ".mp3";
        }
        // The track is recorded before preparing, so the next bind sees it as loaded even while it
        // prepares or after it fails.
        GlobalConstants.mediaPlayerStorage = media.Storage_;
        GlobalConstants.mediaPlayerStorageRand = media.StorageRand_;
        // A failure in setDataSource or prepareAsync puts the play icon back. The prepared
        // callback then never fires and the length stays 0.
        try {
            GlobalConstants.mediaPlayer.setDataSource(Audio_);
            GlobalConstants.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            PauseICON.setVisibility(View.GONE);
            PlayICON.setVisibility(View.VISIBLE);
        }

        // Playback begins only in onPrepared, once the asynchronous preparation has finished.
        GlobalConstants.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The prepared player is stored back as the shared player before it is used.
                GlobalConstants.mediaPlayer = mp;

                // The length is captured only here, so the seek math sees 0 until the track has
                // been prepared.
                GlobalConstants.MediaFileLengthInMilliseconds = GlobalConstants.mediaPlayer.getDuration();
                GlobalConstants.mediaPlayer.start();

                primaryAudioSeekBarUpdater();
            }
        });
    }

    public void primaryAudioSeekBarUpdater() {

        // Finds the views in _View, so it updates row 0 even when run from the posted runnable
        // after the list has scrolled; _View must be set.
        SeekBar AudioSeekBar = (SeekBar) _View.findViewById(R.id.MediaFragment_AudioSeekBar);
        TextView AudioTimer1 = (TextView) _View.findViewById(R.id.MediaFragment_AudioTimer1);
        TextView AudioTimer2 = (TextView) _View.findViewById(R.id.MediaFragment_AudioTimer2);

        // Example: 30,000 ms played of 120,000 ms gives 25. With a length of 0, float division
        // gives infinity or NaN, the int cast turns these into Integer.MAX_VALUE or 0, and
        // setProgress clamps the value to the bar's range.
        AudioSeekBar.setProgress((int) (((float) GlobalConstants.mediaPlayer.getCurrentPosition() / GlobalConstants.MediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
        // mm:ss in UTC prints a millisecond count as minutes and seconds from the epoch. Example:
        // 75,000 ms shows 01:15; past an hour the minutes wrap, so 3,675,000 ms also shows 01:15.
        SimpleDateFormat df = new SimpleDateFormat("mm:ss", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        AudioTimer1.setText(df.format(new Date(GlobalConstants.mediaPlayer.getCurrentPosition())));
        AudioTimer2.setText(getTimeString());
        // The next refresh is scheduled one second later only while playing, so the loop stops by
        // itself after a pause or at the end of the track.
        if (GlobalConstants.mediaPlayer.isPlaying()) {
            GlobalConstants.HandlerMediaPlayer.postDelayed(notification, 1000);
        }
    }

    private String getTimeString() {
        // Remaining time is duration minus current position, formatted like the elapsed timer.
        // Example: 120,000 ms total at 45,000 ms shows 01:15.
        long time = GlobalConstants.mediaPlayer.getDuration() - GlobalConstants.mediaPlayer.getCurrentPosition();
        SimpleDateFormat df1 = new SimpleDateFormat("mm:ss", Locale.getDefault());
        df1.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df1.format(new Date(time));
    }

    public boolean onTouch(View v, MotionEvent event) {
        // The listener runs before the SeekBar handles the event, so the progress read is the one
        // from before this touch moved the thumb; seeking uses the same hundredths formula as
        // onStopTrackingTouch and happens only while playing.
        if (v.getId() == R.id.MediaFragment_AudioSeekBar) {
            if (GlobalConstants.mediaPlayer.isPlaying()) {
                SeekBar sb = (SeekBar) v;
                int playPositionInMillisecconds = (GlobalConstants.MediaFileLengthInMilliseconds / 100) * sb.getProgress();
                GlobalConstants.mediaPlayer.seekTo(playPositionInMillisecconds);
            }
        }
        // Returning false leaves the SeekBar to process the touch and move its thumb.
        return false;
    }

}
