package com.telmedex.www;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.customlist.HorizntallMediaList;
import com.telmedex.customlist.MediaCustom;
import com.telmedex.getterssetters.ItemsMediaSuggestion;
import com.telmedex.getterssetters.Items_Comments;
import com.telmedex.getterssetters.Items_Media;
import com.telmedex.getterssetters.Items_WallPost;
import com.telmedex.getterssetters.Likes;
import com.telmedex.getterssetters.ReplyItems;
import com.telmedex.getterssetters.asksuggest;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.FHSuggest;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.Hashids;
import com.telmedex.utilityfunction.HorizontalListView;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.Notification_;
import com.telmedex.utilityfunction.PublicMethods;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for HTTP replies, cache reads, live comment pushes, host activation
 * and every click the MediaCustom adapter reports. Most server requests pass this instance and an
 * integer tag, and the reply handlers branch on that tag.
 */
public class MediaFragment extends Fragment implements OnLine_, MediaCustom.OnCustomListClicked,
        View.OnClickListener, DataBaseAble, OpenAble, View.OnTouchListener, Commentable,
        AbsListView.OnScrollListener,TextWatcher{

    /**
     * Set in onAttach and used for inflation, resources, system services and dialogs. onCreateView
     * already inflates the footer through it, so it depends on onAttach having run first, which
     * the fragment lifecycle provides.
     */
    private Activity   mActivity;
    private TextView ViewPreviousCommenttx;
    private ListView listview;
    private ListView FHSuggestListView;
    private RelativeLayout FHSuggestRelative;
    private HorizontalListView horizntalListFH;
    /**
     * Created once in setAdapter_ and reused. pushComment and the reply handlers write its objects
     * and size_ fields directly before calling notifyDataSetChanged.
     */
    public MediaCustom MediaAdapter;
    private HorizntallMediaList Horizntalladapter;
    private TextView advertisText;
    private TextView activehash;
    private RelativeLayout popUpRelative;
    private TextView popTxt1,popTxt2,popTxt3,popTxt4,popTxt5,popTxt6,popTxt7,popTxt8;
    private TextView popCancel;
    private TextView getnottxt;
    private TextView popTxtpromotion;
    private View popViewpromotion;
    private View popView1,popView2,popView3,popView4,popView5,popView6,popView7,getnotview ;
    private EmojiconEditText UpLoadEditText;
    private SimpleDraweeView UpLoadPhoto;
    private RelativeLayout blockedorDeleted;
    private ImageView CommentEmoticonsImage;
    private TextView NewComment;
    private RelativeLayout testHori;
    private HorizontalListView horizntalList;
    private CardView HorizntalLin; 
    private TextView SendComment;
    private View footerListview;
    private Items_WallPost ObjectOfWall;
    private EmojiconsPopup popup;
    /**
     * The options panel at the foot of the screen. It is static, so each onCreateView replaces it
     * with the newest fragment's panel.
     */
    public static LinearLayout popUpFooter;
    private LinearLayout IncludeFotterLinearLayout;
    private LinearLayout NewCommentLinearLayout;
    private String Type;
    private String topTitle;
    private String reason;
    private ArrayList<asksuggest> asksuggestArrayList= new ArrayList<>();
    /**
     * Kind of the shown post, read from the arguments. NextAudio, onClickBackAudio and a decoded
     * reply opened through FrameText can all replace it, and setHttpType and the menus branch on
     * it.
     */
    private int table_ = 0;
    private String follow_ = "";
    /**
     * Id of the shown post. Like table_, it can be replaced after loading, and every comment,
     * like, follow and copy-link request sends its current value.
     */
    private long target_ = 0;
    private HorizontalListView horihash;
    private ArrayAdapter<String> adapterRelatedHashs ;
    /**
     * setHttpType first fills it with a single-post prefix such as "photo/". JsonObjectOnSuccess
     * then overwrites it with a list prefix such as "photos", which loadMoreRelated later reuses
     * for the showByHash paging.
     */
    private String Http_Type = "";
    private String encodeMediaTable = "";
    private String copyLinkTable = "";
    private String fileUrl = "";
    private String fileName = "";
    private String fileType = "";
    private ArrayList<String> hashtags = new ArrayList<String>();
    private ArrayList<ItemsMediaSuggestion> mediaSuggestion = new ArrayList<ItemsMediaSuggestion>();
    /**
     * True until the first JsonObjectOnSuccess call ends. It decides which of the two 404 branches
     * shows the blocked view.
     */
    private boolean first_time = true;
    /**
     * Set to 1 by uploadImageToCommentpublic when an image that is already stored was picked. The
     * send button then posts its stId instead of uploading a device file.
     */
    private int frompublic = 1;
    private Handler handler;
    /**
     * Unix seconds of the last comment/listener request. listener skips a request while fewer than
     * 60 seconds have passed, and liveComment sets it to 0 to force the next request at once.
     */
    private int lastListener;
    int wi;
    int hi;
    /**
     * Counts delete presses on an empty comment field. The key listener clears the attached image
     * once it passes 4 and then resets it to 0.
     */
    private int counter_back = 1;
    private String listString;
    /**
     * Text argument. When it is not empty, the decoded post's own table and id replace table_ and
     * target_.
     */
    private String FrameText = "";
    /**
     * Set only for link tables 1, 2 and 3 in setHttpType.
     */
    private int tableForView = 0;
    /**
     * Stored image ids for a comment. stRand must be longer than 2 characters before a comment is
     * sent with an image, and stId holds "id.rand" as sent in the "st" parameter.
     */
    private String stRand= "";
    private String stId= "";
    private ArrayList<String> relatedHashs = new ArrayList<String>();
    private FHSuggest fhSuggest;
    /**
     * Set while a related-posts page request is pending. The tag 25 handler clears it only when
     * the page has rows, so an empty page stops any more paging.
     */
    private boolean relatedLoading;
    /**
     * Highest comment id shown. pushComment adds only comments above it, and the poll request
     * sends it as "id". It is raised after every object reply and after the user's own comment is
     * added.
     */
    private long MaxCommentId = 0;

    /**
     * Table and target carried by the last live push. liveComment drops a push whose pair differs
     * from table_ and target_.
     */
    private int table_live = 0;

    /**
     * Total row count at which the last ask page was requested, so reaching the same bottom again
     * does not repeat the request.
     */
    int preLast = 0;

    /**
     * Static handle to the newest instance, set in onCreateView.
     */
    public static MediaFragment mediaFragment;
    private long target_live = 0;

    private Items_Media media = new Items_Media();

    /**
     * Rows given to the adapter. Element 0 is the post's counts row (onActivityCreated builds one
     * with CommentId 0), and comments follow oldest first: older pages go in at index 1 and newer
     * ones are added at the end.
     */
    private ArrayList<Items_Comments> Comments = new ArrayList<>();
    private ArrayList<Items_Comments> itemsCommentUpdate = new ArrayList<>();
    private ArrayList<Likes> like_ = new ArrayList<>();
    /**
     * Value taken from the first decoded comment row and passed to the adapter on each restart.
     */
    private long ViewPreviousComment = 0;
    /**
     * Set by every reply handled in JsonObjectOnSuccess. GetCache_db then ignores the cached copy,
     * so cached data never overwrites data that is already shown.
     */
    private boolean netFlag = false;
    /**
     * Cleared by deactivate and set by active. listener sends and reschedules nothing while it is
     * false, which ends the poll loop.
     */
    private boolean active = true;
    private boolean gitin = false;
    /**
     * Related-posts page number. The first page (0) is requested by the post reply, and
     * loadMoreRelated raises it before each further request.
     */
    private int page = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Asks the host's scrolling helper to show its bar at position 0 when the view is built.
        // active repeats this call each time the fragment returns.
        Master_.scrolling.show(0);
        View v = inflater.inflate(R.layout.test_hori, null);

        listview = (ListView) v.findViewById(R.id.fragmentListView);
        blockedorDeleted = (RelativeLayout) v.findViewById(R.id.blockedorDeleted);
        testHori = (RelativeLayout) v.findViewById(R.id.testHori);
        // The footer is inflated with the list as parent but not attached to it, so it gets list
        // layout params. setAdapter_ adds it as a non-selectable footer view.
        footerListview = mActivity.getLayoutInflater().inflate(R.layout.media_footer, listview, false);

        horihash = (HorizontalListView)footerListview.findViewById(R.id.horihash);
        horizntalList = (HorizontalListView) footerListview.findViewById(R.id.HotrizantelListView);
        HorizntalLin = (CardView) footerListview.findViewById(R.id.FrinedREquestHorizntall);
        advertisText = (TextView) footerListview.findViewById(R.id.AdvertiseText);

        admob = (LinearLayout)v.findViewById(R.id.admob);
        popViewpromotion = v.findViewById(R.id.PopUp_promotion);
        popTxtpromotion = (TextView) v.findViewById(R.id.PopUptext_promotion);

        IncludeFotterLinearLayout = (LinearLayout) v.findViewById(R.id.FragmentIncludeFotterLinearLayout);
        UpLoadPhoto = (SimpleDraweeView) v.findViewById(R.id.FooterComment_UpLoadPhoto);
        UpLoadEditText = (EmojiconEditText) v.findViewById(R.id.FooterComment_UpLoadEditText);
        CommentEmoticonsImage = (ImageView) v.findViewById(R.id.CommentEmoticonsImage);
        SendComment = (TextView) v.findViewById(R.id.FooterComment_SendComment);

        popUpFooter = (LinearLayout) v.findViewById(R.id.PopUpFotterLinearLayout);
        NewCommentLinearLayout = (LinearLayout) v.findViewById(R.id.Fragment_LinearLayout);
        popUpRelative = (RelativeLayout) v.findViewById(R.id.PopUpRelativeLayout);
        popTxt1 = (TextView) v.findViewById(R.id.PopUpTxt1);
        popTxt2 = (TextView) v.findViewById(R.id.PopUpTxt2);
        popTxt3 = (TextView) v.findViewById(R.id.PopUpTxt3);
        popTxt4 = (TextView) v.findViewById(R.id.PopUpTxt4);
        popTxt5 = (TextView) v.findViewById(R.id.PopUpTxt5);
        popTxt6 = (TextView) v.findViewById(R.id.PopUpTxt6);
        popTxt7 = (TextView) v.findViewById(R.id.PopUpTxt7);
        popTxt8 = (TextView) v.findViewById(R.id.PopUpTxt8);
        getnottxt = (TextView) v.findViewById(R.id.txtgetnof);
        NewComment = (TextView)v.findViewById(R.id.Fragment_TextView);
        popCancel = (TextView) v.findViewById(R.id.PopUpCancelTxt);
        popView1 = v.findViewById(R.id.PopUpUploaderDividerView1);
        popView2 = v.findViewById(R.id.PopUpUploaderDividerView2);
        popView3 = v.findViewById(R.id.PopUpUploaderDividerView3);
        popView4 = v.findViewById(R.id.PopUpUploaderDividerView4);
        popView5 = v.findViewById(R.id.PopUpUploaderDividerView5);
        popView6 = v.findViewById(R.id.PopUpUploaderDividerView6);
        popView7 = v.findViewById(R.id.PopUpUploaderDividerView7);
        getnotview = v.findViewById(R.id.viewgetnot);

        FHSuggestListView = (ListView) v.findViewById(R.id.FHSuggestListView);
        FHSuggestRelative = (RelativeLayout) v.findViewById(R.id.FHSuggestRelative);

        // Taken from the main layout rather than the footer, and given to FHSuggest together with
        // the suggestion list and the comment field.
        horizntalListFH = (HorizontalListView) v.findViewById(R.id.HotrizantelListView);

        CustomWall_MediaImageLike = (ImageView) v.findViewById(R.id.CustomWall_MediaImageLike);

        // Publishes this instance through the static handle before the view is returned.
        mediaFragment = this ;

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Ads load only when the global admob flag is exactly "1". active repeats the same check
        // whenever the fragment comes back.
        if (GlobalConstants.admob.equals("1"))
            Master_.master.loadAds(admob);


        // All of the setup below needs the fragment attached, since it reads getArguments() and
        // mActivity. The key listener at the end of this method is set even when it is not.
        if (isAdded()){

            UpLoadEditText.clearFocus();

            mActivity.getWindow().setBackgroundDrawable(null);

            // getArguments() must hold the target, table and text keys. A missing string key gives
            // a null FrameText, and the later FrameText.equals call would then throw.
            target_ = getArguments().getLong(GlobalConstants.getArguments_target);
            table_ = getArguments().getInt(GlobalConstants.getArguments_table);
            FrameText = getArguments().getString(GlobalConstants.getArguments_Text_);

            blockedorDeleted.setVisibility(View.GONE);


            // Each edit reaches afterTextChanged, which calls fhSuggest.writing(). fhSuggest is
            // created further down in this block.
            UpLoadEditText.addTextChangedListener(this);



            CustomWall_MediaImageLike.setImageDrawable(GlobalConstants.like0);


            // The emoji popup is anchored on the root layout and sized to the soft keyboard by
            // setSizeForSoftKeyboard.
            popup = new EmojiconsPopup(testHori, mActivity);
            popup.setSizeForSoftKeyboard();
            popup.setOnEmojiconClickedListener(
                    new EmojiconGridView.OnEmojiconClickedListener() {
                        @Override
                        public void onEmojiconClicked(Emojicon emojicon) {
                            UpLoadEditText.append(emojicon.getEmoji());
                        }
                    });

            popup.setOnEmojiconBackspaceClickedListener(
                    new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
                        @Override
                        public void onEmojiconBackspaceClicked(View view) {
                            // Action 0 is ACTION_DOWN with key code DEL, so the field deletes one
                            // character as if backspace had been pressed. View.dispatchKeyEvent
                            // also runs the field's OnKeyListener, so on an empty field this
                            // counts toward counter_back.
                            KeyEvent event = new KeyEvent(
                                    0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                            UpLoadEditText.dispatchKeyEvent(event);
                        }
                    });

            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    changeEmojiKeyboardIcon(CommentEmoticonsImage, R.drawable.smiley);
                    PublicMethods.ChangeIconColor(CommentEmoticonsImage, mActivity.getResources().getDrawable(R.drawable.smiley), 0);
                }
            });

            // Closing the soft keyboard also dismisses the emoji popup, and the popup's dismiss
            // listener then turns the button icon back into the smiley.
            popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
                @Override
                public void onKeyboardOpen(final int keyBoardHeight) {

                }

                @Override
                public void onKeyboardClose() {
                    if (popup.isShowing())
                        popup.dismiss();
                }
            });

            // Sets the same emoji and backspace handlers again on the same popup. Each setter
            // keeps a single listener, so these take the place of the ones above.
            popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
                @Override
                public void onEmojiconClicked(Emojicon emojicon) {
                    UpLoadEditText.append(emojicon.getEmoji());
                }
            });

            popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
                @Override
                public void onEmojiconBackspaceClicked(View view) {
                    KeyEvent event = new KeyEvent(
                            0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                    UpLoadEditText.dispatchKeyEvent(event);
                }
            });


            PublicMethods.ChangeIconColor(CommentEmoticonsImage, mActivity.getResources().getDrawable(R.drawable.smiley), 0);

            // Toggles the emoji panel. With the keyboard open the panel shows at once. Otherwise
            // the field takes focus, the panel is queued as pending and the soft keyboard is
            // requested. In both cases the icon switches to the keyboard image until the popup is
            // dismissed.
            CommentEmoticonsImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!popup.isShowing())
                    {
                        if (popup.isKeyBoardOpen())
                        {
                            popup.showAtBottom();
                            changeEmojiKeyboardIcon(CommentEmoticonsImage, R.drawable.ic_action_keyboard);
                            PublicMethods.ChangeIconColor(CommentEmoticonsImage, mActivity.getResources().getDrawable(R.drawable.ic_action_keyboard), 0);
                        } else {
                            UpLoadEditText.setFocusableInTouchMode(true);
                            UpLoadEditText.requestFocus();
                            popup.showAtBottomPending();
                            final InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(UpLoadEditText, InputMethodManager.SHOW_IMPLICIT);
                            changeEmojiKeyboardIcon(CommentEmoticonsImage, R.drawable.ic_action_keyboard);
                            PublicMethods.ChangeIconColor(CommentEmoticonsImage, mActivity.getResources().getDrawable(R.drawable.ic_action_keyboard), 0);
                        }
                    }else {
                        popup.dismiss();
                    }
                }
            });

            testHori.setBackgroundColor(Clr.getColor(9));
            try {
                // The notification id is the decimal joining of table and target. For example
                // table 5 and target 123 give "5123", so notification 5123 is cancelled. A joined
                // value past int range, such as table 16 and target 3000000000, throws
                // NumberFormatException, which is caught, and nothing is cancelled.
                int go = Integer.parseInt(table_ + "" + target_);
                NotificationManager mNotificationManager = (NotificationManager) mActivity.getSystemService(mActivity.getApplicationContext().NOTIFICATION_SERVICE);
                mNotificationManager.cancel(go);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Must run before the request below, because it fills Http_Type. A table with no case
            // keeps Http_Type empty, so the path is just the target digits.
            setHttpType();
            popCancel.setOnClickListener(this);
            popUpRelative.setOnClickListener(this);
            // This scroll listener is replaced by the one set in setAdapter_, so the fragment's
            // own onScroll methods matter only until the first adapter is set.
            listview.setOnScrollListener(this);
            SendComment.setOnClickListener(this);
            UpLoadPhoto.setOnClickListener(this);
            SendComment.setTextColor(Clr.getColor(9));
            NewCommentLinearLayout.setVisibility(View.GONE);
            NewComment.setText(mActivity.getResources().getString(R.string.NewComment_st));

            PublicMethods.ChangeIconColor(UpLoadPhoto, mActivity.getResources().getDrawable(R.drawable.photo), 0);

            HashMap<String, String> paramMap = new HashMap<>();

            // Tag 0. The cached copy arrives through GetCache_db and the network reply through
            // JSONObjectOnSuccess. The tag 0 reply also starts the comment poll loop.
            Master_.HTTP.get_with_cache((Http_Type + target_), paramMap, MediaFragment.this, 0, mActivity);

            // Live comment pushes for any post are delivered to liveComment from now on, and it
            // filters them by table and target.
            Master_.live.setCommentable(this);

            ColorChange();

            // Tapping the new-comment banner hides it and scrolls the list to the last adapter
            // position, where pushComment adds new comments.
            NewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewCommentLinearLayout.setVisibility(View.GONE);
                    listview.smoothScrollToPosition(MediaAdapter.getCount());
                }
            });

            // When the post was opened from a wall item, its fields fill media, a counts row and a
            // like row, so setAdapter_ can draw the post before the network reply comes back. The
            // later tag 0 reply replaces all three.
            if (ObjectOfWall != null) {
                media.Table_    =   ObjectOfWall.t;
                media.Id_ =ObjectOfWall.eid ;
                media.ByTable_ =ObjectOfWall.ut ;
                media.ById_ =ObjectOfWall.uid ;
                media.ByRand_ =ObjectOfWall.urand ;
                media.ByName_ =ObjectOfWall.uname ;
                media.can =ObjectOfWall.can ;
                media.Cover_ =ObjectOfWall.cover ;
                media.CoverRand_ =ObjectOfWall.coverRand ;
                // The wall item's text takes priority, and description is used only when text is
                // null. If both are null, Description_ keeps its default.
                if (ObjectOfWall.text != null) {
                    media.Description_ = ObjectOfWall.text;
                } else if (ObjectOfWall.description != null) {
                    media.Description_ = ObjectOfWall.description;
                }
                media.Title_ =ObjectOfWall.title ;
                media.Tube_ =ObjectOfWall.tube ;
                media.Storage_ =ObjectOfWall.storage ;
                media.StorageRand_ =ObjectOfWall.storageRand ;
                media.photoHeight =ObjectOfWall.photoHeight ;
                media.shareTitle =ObjectOfWall.link_title ;
                media.shareId =ObjectOfWall.link_uid ;
                media.shareTable =ObjectOfWall.link_ut ;
                media.shareRand =ObjectOfWall.link_urand ;
                media.shareName =ObjectOfWall.link_uname ;
                media.ByUrl_ =ObjectOfWall.uurl ;
                media.Time_ =ObjectOfWall.time ;
                // Privacy is fixed at 3 and follow at "1" for the prefilled view, until the server
                // reply sets the real values.
                media.Privacy = 3 ;
                media.link_title =ObjectOfWall.link_title ;
                media.mytitle =ObjectOfWall.mytitle ;
                // Copies the wall item's ad fields into the global wall post. The like, share and
                // link handlers read isadd and add_id from there to report ad clicks.
                GlobalConstants.wallPost.isadd = ObjectOfWall.isadd ;
                GlobalConstants.wallPost.add_id = ObjectOfWall.add_id ;
                GlobalConstants.wallPost.add_uid = ObjectOfWall.add_uid ;
                GlobalConstants.wallPost.add_urand = ObjectOfWall.add_urand ;
                GlobalConstants.wallPost.add_uurl = ObjectOfWall.add_uurl ;
                GlobalConstants.wallPost.add_ushow = ObjectOfWall.add_ushow ;
                GlobalConstants.wallPost.add_utype = ObjectOfWall.add_utype ;
                GlobalConstants.wallPost.add_uname = ObjectOfWall.add_uname ;
                media.follow = "1";
                // question
                media.asker_id=ObjectOfWall.asker_id ;
                media.qus=ObjectOfWall.qus ;
                media.answer=ObjectOfWall.answer ;
                media.asker_name=ObjectOfWall.asker_name ;
                media.asker_rand=ObjectOfWall.asker_rand ;
                media.asker_top=ObjectOfWall.asker_top;
                media.asker_url=ObjectOfWall.asker_url ;


                // The counts row has CommentId 0 and holds the comment, view and share numbers,
                // not a comment of its own.
                Items_Comments _com = new Items_Comments();

                _com.CommentId = 0;
                _com.NumberOfComment = ObjectOfWall.commentsNum;

                // n is a comma list "views,shares". For "12,3" views are 12 and shares 3. For "12"
                // only views are set. A first field of "0" or "null" leaves views at the default,
                // and a non-numeric field throws NumberFormatException.
                if (ObjectOfWall.n != null) {
                    String nText = String.valueOf(ObjectOfWall.n);

                    String[] ar = nText.split(",");

                    if (ar.length >= 1) {
                        if (!ar[0].equals("0") && !ar[0].equals("null")) {
                            _com.NumOfView = Integer.parseInt(ar[0].trim());
                        }
                        if (ar.length >= 2) {
                            _com.NumOfShare = Integer.parseInt(ar[1].trim());
                        }
                    }
                }
                Comments.add(_com);
                Likes _like = new Likes();

                _like.ilike = ObjectOfWall.iLike;
                _like.iDLike = ObjectOfWall.iDLike;
                _like.NumOfLikes = ObjectOfWall.likesNum;
                _like.NumOfDisLikes = ObjectOfWall.dislikesNum;
                like_.add(_like);
                // Tag -1 is passed only as a value; setAdapter_ does not read it. like_ has
                // exactly one element here, which setAdapter_ needs for like_.get(0).
                setAdapter_(-1);

            }


            // Watches UpLoadEditText and fills the suggestion list and horizontal list while the
            // user types. It must exist before afterTextChanged runs.
            fhSuggest = new FHSuggest(FHSuggestListView,UpLoadEditText,mActivity,FHSuggestRelative,null,null,null,null,horizntalListFH);

        }


        // Returns false, so the delete key still reaches the field and removes text as usual.
        UpLoadEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // repeated delete on an empty field clears the attached image
                if ((keyCode == KeyEvent.KEYCODE_DEL)
                        ){

                    // matches("") is true only for an empty string. With counter_back starting at
                    // 1, the fourth delete press on an empty field makes it 5 and clears the
                    // image. After the reset to 0, five presses are needed.
                    if (UpLoadEditText.getText().toString().matches("")){
                        counter_back++;
                    }

                    // Clearing puts back the small photo icon (90 px on API 19, 50 px elsewhere)
                    // and empties stRand, stId and FilePath, so the next send posts plain text.
                    if (UpLoadEditText.getText().toString().matches("") && counter_back>4)
                    {
                        PublicMethods.ChangeIconColor(UpLoadPhoto, mActivity.getResources().getDrawable(R.drawable.photo), 0);
                        if (Build.VERSION.SDK_INT == 19) {
                            UpLoadPhoto.getLayoutParams().height = 90;
                            UpLoadPhoto.getLayoutParams().width = 90;
                        } else {
                            UpLoadPhoto.getLayoutParams().height = 50;
                            UpLoadPhoto.getLayoutParams().width = 50;
                        }
                        stRand = "";
                        stId = "";
                        FilePath = "";
                        frompublic = 0;
                        counter_back = 0;
                    }

                }
                return false;
            }
        });
    }

    /**
     * Maps table_ to three values: the path used to fetch one post, the path put after the base
     * address by Copy link, and the one-letter prefix of the shortcut text. Example: table 6 gives
     * "video/", "video/" and "V". A table with no case leaves all three unchanged.
     */
    public void setHttpType() {
        if (table_ == 35) {
            Http_Type = "ask/";
            copyLinkTable = "ask/";
            encodeMediaTable = "Q";
        }else if (table_ == 5) {
            Http_Type = "photo/";
            encodeMediaTable = "P";
            copyLinkTable = "photo/";
        } else if (table_ == 6) {
            Http_Type = "video/";
            encodeMediaTable = "V";
            copyLinkTable = "video/";
        } else if (table_ == 7) {
            Http_Type = "blog/";
            encodeMediaTable = "B";
            copyLinkTable = "blog/";
        } else if (table_ == 16) {
            Http_Type = "audio/";
            encodeMediaTable = "A";
            copyLinkTable = "audio/";
        } else if (table_ == 8) {
            Http_Type = "status/";
            encodeMediaTable = "S";
            copyLinkTable = "status/";
        } else if (table_ == 1 || table_ == 2 || table_ == 3) {
            Http_Type = "link/";
            tableForView = table_;
        } else if (table_ == 9) {
            Http_Type = "link/";
            copyLinkTable = "link/";
        } else if (table_ == 11) {
            Http_Type = "link/ext/";
            copyLinkTable = "link/ext/";
        }
    }

    /**
     * Takes the wall item the post was opened from. It must be called before onActivityCreated for
     * the prefill there, and the tag 7 delete reply uses its position to remove it from the global
     * wall list.
     */
    public void setWallItem(Items_WallPost ObjectOfWall){
        this.ObjectOfWall =ObjectOfWall ;
    }


    /**
     *code for ColorChange
     */


    private void ColorChange() {


        // Tints every divider of the options panel, including the notification and promotion rows,
        // with color9 and every option label with ColorPicker_int. The new-comment banner text is
        // set to white.
        popView1.setBackgroundColor(GlobalConstants.color9);
        popView2.setBackgroundColor(GlobalConstants.color9);
        popView3.setBackgroundColor(GlobalConstants.color9);
        popView4.setBackgroundColor(GlobalConstants.color9);
        popView5.setBackgroundColor(GlobalConstants.color9);
        popView6.setBackgroundColor(GlobalConstants.color9);
        popView7.setBackgroundColor(GlobalConstants.color9);
        getnotview.setBackgroundColor(GlobalConstants.color9);
        popViewpromotion.setBackgroundColor(GlobalConstants.color9);
        popTxtpromotion.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt1.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt2.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt3.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt4.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt5.setTextColor(GlobalConstants.ColorPicker_int);
        getnottxt.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt6.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt7.setTextColor(GlobalConstants.ColorPicker_int);
        popTxt8.setTextColor(GlobalConstants.ColorPicker_int);
        popCancel.setTextColor(GlobalConstants.ColorPicker_int);
        NewComment.setTextColor(Color.WHITE);


    }


    /**
     * Schedules the next listener call five minutes (1000*60*5 ms) from now. Each call makes a new
     * Handler on the calling thread and queues exactly one delayed run.
     */
    private void listenerCallar() {


        handler = new Handler();

        handler.postDelayed(new Runnable() {

            public void run() {

                listener();

            }

        }, 1000*60*5);

    }

    /**
     * One step of the comment poll loop. It sends a comment/listener request or, if one was sent
     * less than a minute ago, reschedules itself. The tag -10 reply schedules the next step, so at
     * most one request is in flight per loop.
     */
    private void listener() {

        if (active) {

            // Seconds since the epoch, cast to int to match lastListener.
            int cuTime = (int)(System.currentTimeMillis()/1000) ;
            // Example: with lastListener at 1000 and now at 1030, 1060 > 1030, so no request is
            // sent and the check repeats in five minutes. At 1100 the request goes out and
            // lastListener becomes 1100.
            if (lastListener + 60 > cuTime) {
                listenerCallar();
            }else {
                lastListener = (int)(System.currentTimeMillis()/1000) ;
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("t", String.valueOf(table_));
                paramMap.put("target", String.valueOf(target_));
                // The server is asked for comments newer than MaxCommentId. The tag 10 reply
                // carries them into pushComment.
                paramMap.put("id", String.valueOf(MaxCommentId));

                Master_.HTTP.get_("comment/listener", paramMap, this, -10);

            }
        }

    }


    /**
     * Handles a live push. Each element of "data" is an array of comment cells by index: 0 id, 1
     * user table, 2 user id, 3 user rand, 4 name, 5 url, 6 body, 7 time, 8 iLike, 9 like count, 10
     * admin, 11 reply count, 12 image and 13 top. The rows become Items_Comments and go to
     * pushComment, and then a poll request is forced.
     */
    @Override
    public void liveComment(JSONObject response, int tag) {

        ArrayList<Items_Comments> Items_ = new ArrayList<>();

        try {
            long target_comment = 0;
            int n_comment = 0;
            int privacy_comment = 0;
            int share_comment = 0;
            int editer_comment = 0;
            int c_comment = 0;
            int id_comment = 0;
            int userTable_comment = 0;
            long userID_comment = 0;
            long userRand_comment = 0;
            String userName_comment = "0";
            String userURL_comment = "0";
            String Body_comment = "0";
            int Time_comment = 0;
            int iLike_comment = 0;
            int numLike_comment = 0;
            int admin_comment = 0;
            int ReplyCount = 0;
            String Commentimage = "0";
            int top = 0;

            // Missing keys keep the previous push's values in table_live and target_live, so a
            // push without them is judged by the last pair seen.
            if (response.has("table")) {
                table_live = response.getInt("table");
            }
            if (response.has("target")) {
                target_live = response.getLong("target");
            }

            // A push for another post is dropped. The return leaves before the forced poll at the
            // end, so the loop keeps its current schedule.
            if (table_ != table_live || target_ != target_live) {
                return;
            }

            if (response.has("data")) {

                JSONArray comment_Array = response.getJSONArray("data");
                // The cell variables are declared outside this loop. A blank or missing cell
                // therefore keeps the value from the row before, or the initial default on the
                // first row.
                for (int u = 0; u < comment_Array.length(); u++) {

                    JSONArray x = comment_Array.getJSONArray(u);

                    // Numeric cells are parsed only when present and not blank after trimming. A
                    // non-numeric value throws NumberFormatException, which is not caught here.
                    if (x.length() > 0 && !(x.get(0).toString().trim().equals("")) && !(x.get(0).toString().trim().equals(" "))) {
                        id_comment = Integer.parseInt(x.get(0).toString());
                    }
                    if (x.length() > 1 && !(x.get(1).toString().trim().equals("")) && !(x.get(1).toString().trim().equals(" "))) {
                        userTable_comment = Integer.parseInt(x.get(1).toString());
                    }
                    if (x.length() > 2 && !(x.get(2).toString().trim().equals("")) && !(x.get(2).toString().trim().equals(" "))) {
                        userID_comment = Long.parseLong(x.get(2).toString());
                    }
                    if (x.length() > 3 && !(x.get(3).toString().trim().equals("")) && !(x.get(3).toString().trim().equals(" "))) {
                        userRand_comment = Long.parseLong(x.get(3).toString());
                    }
                    // Text cells are taken whenever the index exists, so a JSON null becomes the
                    // string "null".
                    if (x.length() > 4) {
                        userName_comment = x.get(4).toString();
                    }
                    if (x.length() > 5) {
                        userURL_comment = x.get(5).toString();
                    }
                    if (x.length() > 6) {
                        // The body goes through PublicMethods.readable before it is stored. The
                        // same is done for bodies copied from the long-press menu.
                        Body_comment = PublicMethods.readable(x.get(6).toString());
                    }
                    if (x.length() > 7 && !(x.get(7).toString().trim().equals("")) && !(x.get(7).toString().trim().equals(" "))) {
                        Time_comment = Integer.parseInt(x.get(7).toString());
                    }
                    if (x.length() > 8 && !(x.get(8).toString().trim().equals("")) && !(x.get(8).toString().trim().equals(" "))) {
                        iLike_comment = Integer.parseInt(x.get(8).toString());
                    }
                    if (x.length() > 9 && !(x.get(9).toString().trim().equals("")) && !(x.get(9).toString().trim().equals(" "))) {
                        numLike_comment = Integer.parseInt(x.get(9).toString());
                    }
                    if (x.length() > 10 && !(x.get(10).toString().trim().equals("")) && !(x.get(10).toString().trim().equals(" "))) {
                        admin_comment = Integer.parseInt(x.get(10).toString());
                    }
                    if (x.length() > 11 && !(x.get(11).toString().trim().equals("")) && !(x.get(11).toString().trim().equals(" "))) {
                        ReplyCount = Integer.parseInt(x.get(11).toString());
                    }
                    if (x.length() > 12) {
                        Commentimage = x.get(12).toString();
                    }
                    // Like the numeric fields above, index 13 skips blank cells, and it also
                    // skips null.
                    if (x.length() > 13 && !x.isNull(13) && !(x.get(13).toString().trim().equals(""))) {
                        top = Integer.parseInt(x.get(13).toString());
                    }


                    Items_Comments CommentsItems = new Items_Comments();
                    CommentsItems.CommentId = target_comment;
                    CommentsItems.NumberOfComment = n_comment;                           //>> عدد التعليقات
                    CommentsItems.Privacy_ = privacy_comment;
                    CommentsItems.ICanShare = share_comment;
                    CommentsItems.Editer_ = editer_comment;
                    CommentsItems.Can = c_comment;

                    // These assignments overwrite the defaults set just above, so the final
                    // CommentId is the row's id cell.
                    CommentsItems.CommentId = id_comment;
                    CommentsItems.UserTable_ = userTable_comment;
                    CommentsItems.UserId = userID_comment;
                    CommentsItems.UserRand_ = userRand_comment;
                    CommentsItems.UserName_ = userName_comment;
                    CommentsItems.url = userURL_comment;
                    CommentsItems.CommentBody = Body_comment;
                    CommentsItems.Time_ = Time_comment;
                    CommentsItems.iLike = iLike_comment;
                    CommentsItems.NumOfLikesOnComment = numLike_comment;
                    CommentsItems.Admin = admin_comment;
                    CommentsItems.ReplyCount = ReplyCount;
                    CommentsItems.CommentBodyImage = Commentimage;
                    CommentsItems.top = top;

                    Items_.add(CommentsItems);

                }
            }

            // Runs only when every row parsed. A JSONException or NullPointerException skips it,
            // and the poll below still runs.
            pushComment(Items_);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Zeroing lastListener makes listener send a request at once, since 0 + 60 is always below
        // the current time.
        lastListener = 0;
        listener();
    }

    /**
     * Adds to Comments every item whose id is above MaxCommentId and raises the mark as it goes,
     * so repeats and older ids are skipped. Example: with the mark at 40 and items 41, 39, 42, the
     * result adds 41 and 42 and leaves the mark at 42. Items in descending order such as 42, 41
     * keep only 42.
     */
    private void pushComment(ArrayList<Items_Comments> Items_) {

        int countNew = 0;

        for (int i = 0; i < Items_.size(); i++) {

            Items_Comments itemComment = Items_.get(i);

            long newCommentId = itemComment.CommentId ;

            if (newCommentId > MaxCommentId) {
                MaxCommentId = newCommentId;

                Comments.add(itemComment) ;

                MediaAdapter.change();
                countNew++;
                // The adapter is pointed at the same Comments list with its new size on each item
                // added.
                MediaAdapter.objects = Comments;
                MediaAdapter.size_ = Comments.size();
                MediaAdapter.notifyDataSetChanged();


            }

        }

        // The banner only zooms in when at least one item was added. Tapping it hides it again.
        if (countNew > 0) {

            NewCommentLinearLayout.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).playOn(NewCommentLinearLayout);
        }
    }

    /**
     * Handles array replies: 56 and 57 for ask suggestions, 109 for older comments, 10 for polled
     * comments, -10 to reschedule polling, and 20 and 25 for related posts.
     */
    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

        // Tag 56 replaces the whole suggestion list for an ask post. Tag 57 below adds a further
        // page. Any missing key throws JSONException, which skips the adapter refresh and keeps
        // the rows parsed so far.
        if (tag==56){
            if (response.length() > 0) {

                try {
                    asksuggestArrayList.clear();
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);

                        asksuggest itemask = new asksuggest();

                        itemask.id = jsonObject.getString("id");
                        itemask.a = jsonObject.getString("a");
                        itemask.q = jsonObject.getString("q");
                        itemask.time = jsonObject.getString("time");
                        itemask.nLike = jsonObject.getString("nLike");
                        itemask.nComment = jsonObject.getString("nComment");
                        itemask.uid = jsonObject.getString("uid");
                        itemask.uname = jsonObject.getString("uname");
                        itemask.urnad = jsonObject.getString("urnad");
                        itemask.uurl = jsonObject.getString("uurl");

                        asksuggestArrayList.add(itemask);
                    }
                    // like_ must hold at least one element, or get(0) throws.
                    MediaAdapter.restart1(Comments, like_.get(0), media, ViewPreviousComment, asksuggestArrayList);
                } catch (JSONException e) {
                }
            }
        }
        if (tag==57){

            if (response.length() > 0) {

                try {

                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);

                        asksuggest itemask = new asksuggest();

                        itemask.id = jsonObject.getString("id");
                        itemask.a = jsonObject.getString("a");
                        itemask.q = jsonObject.getString("q");
                        itemask.time = jsonObject.getString("time");
                        itemask.nLike = jsonObject.getString("nLike");
                        itemask.nComment = jsonObject.getString("nComment");
                        itemask.uid = jsonObject.getString("uid");
                        itemask.uname = jsonObject.getString("uname");
                        itemask.urnad = jsonObject.getString("urnad");
                        itemask.uurl = jsonObject.getString("uurl");

                        asksuggestArrayList.add(itemask);
                    }
                    MediaAdapter.restart1(Comments, like_.get(0), media, ViewPreviousComment, asksuggestArrayList);
                } catch (JSONException e) {
                }

            }
        }
        else if (tag == 109) {
            // Older comments go in at index 1, after the counts row and ahead of the comments
            // already shown. That matches the request, which sends the id of Comments.get(1) as
            // the oldest comment shown.
            itemsCommentUpdate = JsonDecoding.PreviousComment(response);

            Comments.addAll(1, itemsCommentUpdate);

            MediaAdapter.change();
            MediaAdapter.objects = Comments;
            MediaAdapter.size_ = Comments.size();
            MediaAdapter.notifyDataSetChanged();

            // The previous-comments label, disabled while loading, returns to its normal text and
            // is enabled again only in this branch.
            ViewPreviousCommenttx.setText(mActivity.getResources().getString(R.string.ViewPreviousComment_st));
            ViewPreviousCommenttx.setEnabled(true);

        } else if (tag==10){

            // Polled comments share pushComment with live pushes, so the same MaxCommentId rule
            // removes duplicates between the two sources.
            itemsCommentUpdate = JsonDecoding.PreviousComment(response);
            pushComment(itemsCommentUpdate);

        } else if (tag == -10) {
            // The poll reply, even an empty one, only schedules the next poll five minutes later.
            listenerCallar();
        }
        else if (tag == 20) {
            // First page of related posts. The horizontal adapter is built once and then refilled.
            // Each item opens the same kind of post (media.Table_) by its suggestion id. An empty
            // result leaves the card hidden.
            mediaSuggestion = JsonDecoding.install_JSON_Media_Suggestion(mActivity, response);
            if (mediaSuggestion.size() > 0) {
                advertisText.setTextColor(GlobalConstants.color_4);
                advertisText.setText(R.string.Suggested_st);
                HorizntalLin.setVisibility(View.VISIBLE);
                if (Horizntalladapter == null) {
                    Horizntalladapter = new HorizntallMediaList(mActivity, R.layout.items_horizntal_media, media.Table_, MediaFragment.this, listString);
                }
                Horizntalladapter.restart(mediaSuggestion);
                // The list's scroll state is saved before and restored after the footer's
                // horizontal list gets its adapter, so the main list does not jump.
                Parcelable state = listview.onSaveInstanceState();
                horizntalList.setAdapter(Horizntalladapter);
                MediaAdapter.change();
                listview.onRestoreInstanceState(state);
                MediaAdapter.notifyDataSetChanged();
                horizntalList.setOnItemClickListener(
                        new AdapterView.OnItemClickListener() {
                            @SuppressWarnings("rawtypes")
                            @Override
                            public void onItemClick(
                                    AdapterView<?> parent, View view,
                                    int position, long id) {
                                Master_.master.open_(Master_.types.Media, media.Table_, mediaSuggestion.get(position).id, null, "");
                            }
                        }
                );
            }
        } else if (tag == 25) {

            // A further related page is added to mediaSuggestion, which Horizntalladapter is
            // assumed to hold after restart. The horizontal list keeps its scroll position across
            // the refresh.
            if (response.length() > 0) {
                mediaSuggestion.addAll(JsonDecoding.install_JSON_Media_Suggestion(mActivity, response));
                Parcelable state = horizntalList.onSaveInstanceState();
                Horizntalladapter.notifyDataSetChanged();
                horizntalList.onRestoreInstanceState(state);
                relatedLoading = false;
            }
        }
    }

    /**
     * String replies: tag 15 after a comment is removed and tag 7 after the post is deleted.
     */
    @Override
    public void StringOnSuccess(String response, int tag) {

        // The comment was already removed from Comments before the request, so only a redraw is
        // needed here.
        if (tag == 15) {
            MediaAdapter.change();
            MediaAdapter.notifyDataSetChanged();
        }else if (tag == 7) {
            // Removes the deleted post from the global wall list at the position it was opened
            // from. Any failure, such as no wall item or a stale index, is ignored.
            try {
                GlobalConstants.ItemsWallPost.remove(ObjectOfWall.position);
            }catch (Exception e) {

            }

            HashMap<String, String> paramMap = new HashMap<>();

            paramMap.put("fav", "0");
            paramMap.put("dir", "down");
            // Asks the home wall for posts going down from Long.MAX_VALUE, which is the newest end
            // of the wall, with the current filter. The home screen is then refreshed and this
            // screen is closed.
            paramMap.put("id", String.valueOf(Long.MAX_VALUE));
            paramMap.put("filter", String.valueOf(GlobalConstants.filter));
            if (GlobalConstants.homeFragment != null) {
                Master_.HTTP.get_("wall/0/0", paramMap, GlobalConstants.homeFragment, 1);
                GlobalConstants.homeFragment.refrishHome();
            }
            Master_.master.back();

        }

    }

    /**
     * Entry point for object replies. Decoding runs only while the fragment is attached, and a
     * NullPointerException from it is caught and logged. The tag 0 (initial load) reply still
     * starts the poll loop even if decoding failed or was skipped.
     */
    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

        if (isAdded()) {
            try {
                JsonObjectOnSuccess(response, tag);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        if (tag == 0)
            listener();

    }

    /**
     * Handles object replies by tag: 16 cover upload, -5 comment like, 5 post like, 10 new
     * comment, 100 comment image upload, and every other tag (0, -1 cache, 1 next or back audio)
     * as a full post load. Every path ends by raising MaxCommentId over all rows.
     */
    private void JsonObjectOnSuccess(JSONObject response, int tag) {

        // Set before any decoding, so a cached reply read later through GetCache_db is ignored
        // even if this reply fails.
        netFlag = true;
        /** set data*/
        if (tag == 16) {
            // The uploaded audio cover's ids replace the post cover, and the adapter is rebuilt
            // through setAdapter_.
            try {
                media.Cover_ = response.getLong("stId");
                media.CoverRand_ = response.getLong("stRand");

                setAdapter_(0);

            } catch (JSONException e1) {
            }
        }else if (tag == -5) {
            // Comment like reply. The comment is the first row of comment.x. Cells 8, 9, 14 and 13
            // give iLike, like count, dislike count and idLike for the comment at
            // commentLikePosition.
            try {
                JSONObject jsonObject = response.getJSONObject("comment");
                JSONArray comment_Array = jsonObject.getJSONArray("x");

                JSONArray x = comment_Array.getJSONArray(0);

                // commentLikePosition is whatever the last like or dislike click stored, so
                // overlapping replies all update the most recently clicked comment.
                if (Comments.size() > commentLikePosition) {
                    Comments.get(commentLikePosition).iLike = x.getInt(8);
                    Comments.get(commentLikePosition).NumOfLikesOnComment = x.getInt(9);
                    Comments.get(commentLikePosition).NumOfDLikesOnComment = x.getInt(14);
                    Comments.get(commentLikePosition).idLike = x.getInt(13);

                    if (MediaAdapter != null) {
                        MediaAdapter.change();
                        Parcelable state = listview.onSaveInstanceState();
                        MediaAdapter.notifyDataSetChanged();
                        listview.onRestoreInstanceState(state);
                    }
                }
            } catch (JSONException e1) {
            }
        }else if (tag == 5) {
            // Post like reply with the user's like and dislike flags and the counts from whoLike.c
            // and whoLike.d. A missing key stops at that field, and the list is still redrawn.
            try {

                like_.get(0).ilike = response.getInt("iLike");
                like_.get(0).NumOfLikes = response.getJSONObject("whoLike").getInt("c");
                like_.get(0).NumOfDisLikes = response.getJSONObject("whoLike").getInt("d");
                like_.get(0).iDLike = response.getInt("iDLike");

            } catch (JSONException e1) {
            }

            if (MediaAdapter != null) {
                MediaAdapter.change();
                Parcelable state = listview.onSaveInstanceState();
                MediaAdapter.notifyDataSetChanged();
                listview.onRestoreInstanceState(state);
            }
        } else if (tag == 10) {

            // The new comment is added and MaxCommentId raised past its id, so the next poll does
            // not add the same comment again through pushComment.
            itemsCommentUpdate = new ArrayList<>();
            itemsCommentUpdate = JsonDecoding.CommentJSONObject(mActivity, response);

            if (!itemsCommentUpdate.isEmpty()) {
                Comments.add(itemsCommentUpdate.get(0));

                if (MaxCommentId < itemsCommentUpdate.get(0).CommentId)
                    MaxCommentId = itemsCommentUpdate.get(0).CommentId;

                ViewPreviousComment = itemsCommentUpdate.get(0).ViewPreviousComment;

                MediaAdapter.objects = Comments;
                MediaAdapter.size_ = Comments.size();
                MediaAdapter.change();
                MediaAdapter.notifyDataSetChanged();
            }
        }else if (tag==100){

            // Reply to a device image upload. stId becomes "id.rand" with the returned ids, and
            // the comment is sent with it.
            if (response.has("stRand")) {
                try {
                    stRand = response.getString("stRand");
                    stId = response.getString("stId");
                    stId=stId+"."+stRand;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // An stRand of 2 characters or fewer, for example "ab", sends nothing, and the
                // typed text stays in the field.
                if (stRand.trim().length() > 2) {
                    String COMMENT_ = UpLoadEditText.getText().toString().trim();
                    UpLoadEditText.setText("");
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("body", COMMENT_);
                    paramMap.put("st", stId);
                    paramMap.put("t", String.valueOf(table_));
                    paramMap.put("target", String.valueOf(target_));
                    Master_.HTTP.get_("comment/newComment", paramMap, this, 10);
                    PublicMethods.ChangeIconColor(UpLoadPhoto, mActivity.getResources().getDrawable(R.drawable.photo), 0);
                    if (Build.VERSION.SDK_INT == 19) {
                        UpLoadPhoto.getLayoutParams().height = 90;
                        UpLoadPhoto.getLayoutParams().width = 90;
                    } else {
                        UpLoadPhoto.getLayoutParams().height = 50;
                        UpLoadPhoto.getLayoutParams().width = 50;
                    }
                    stRand = "";
                    FilePath = "";
                    frompublic = 0;
                    SendComment.setEnabled(true);
                    media.follow = "1";
                }
            }
            // Turns the send button back on whether or not the comment was sent, so a failed
            // upload does not leave it disabled.
            SendComment.setEnabled(true);
        }
        else {

            /** post blocked or deleted*/

            String tValue = "";
            // The "t" key of the reply marks a blocked or deleted post when it equals "404".
            try {
                if (response.has("t"))
                    tValue = response.getString("t");
            } catch (JSONException e1) {
            }
            // Together with the branch below, a "404" always shows the blocked view. On the first
            // reply the second block's else handles it, and on later replies this block does,
            // leaving the shown post hidden.
            if (!first_time && tValue.equals("404")) {
                blockedorDeleted.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Shake).playOn(blockedorDeleted);
                listview.setVisibility(View.GONE);
                IncludeFotterLinearLayout.setVisibility(View.GONE);
            }

            // Every reply that is not a 404 reloads the post. A first reply that is a 404 also
            // enters, only to reach the blocked view in the inner else.
            if (first_time || !tValue.equals("404")) {

                try {
                    if (response.has("t"))
                        tValue = response.getString("t");
                } catch (JSONException e1) {
                }

                if (!tValue.equals("404")) {

                    // The decoded post replaces media in full. When the screen was opened with
                    // FrameText, the decoded table and id become table_ and target_ for all later
                    // requests.
                    media = JsonDecoding.Media_(response);
                    if (media != null) {
                        if (!FrameText.equals("")) {
                            table_ = media.Table_;
                            target_ = media.Id_;
                        }
                    }
                    follow_ = media.follow;

                    // The comment footer shows only when can is 1.
                    if (media.can==1){
                        IncludeFotterLinearLayout.setVisibility(View.VISIBLE);
                    }else{
                        IncludeFotterLinearLayout.setVisibility(View.GONE);
                    }

                    // The poster's name becomes the host title through setTitle.
                    topTitle = media.ByName_.toString();
                    setTitle();
                    if (media.Table_!=11) {
                        relatedHashs = JsonDecoding.install_JSON_hash_in_wall(getActivity(), response);

                        if (relatedHashs != null && !(relatedHashs.isEmpty())) {
                            if (relatedHashs.size() > 0) {
                                // Hashtags in the description go in front of the server's related
                                // tags, each inserted at index 0 so they end up in reverse order.
                                // The LinkedHashSet then drops repeats and keeps the first one.
                                // Example: description "#a x #b" with server ["#c", "#a"] gives
                                // ["#b", "#a", "#c", "#a"], then ["#b", "#a", "#c"].
                                String str1=PublicMethods.readable(media.Description_);

                                // Captures the run of word characters, or else the run of non-word
                                // characters, right after each '#'. "#cat dog" gives "cat".
                                final Pattern MY_PATTERN1 = Pattern.compile("#(\\w+|\\W+)");
                                Matcher mat1 = MY_PATTERN1.matcher(str1);
                                while (mat1.find()) {
                                    relatedHashs.add(0,"#"+mat1.group(1));
                                }
                                Set setItems = new LinkedHashSet(relatedHashs);
                                relatedHashs.clear();
                                relatedHashs.addAll(setItems);

                                if (relatedHashs.size() > 0) {
                                    // The chip adapter reads relatedHashs itself. A tap opens the
                                    // hashtag screen with the tag minus its '#'.
                                    CustomArrayAdapter customArrayAdapter = new CustomArrayAdapter(mActivity, relatedHashs);
                                    horihash.setVisibility(View.VISIBLE);
                                    horihash.setAdapter(customArrayAdapter);

                                    horihash.setOnItemClickListener(
                                            new AdapterView.OnItemClickListener() {
                                                @SuppressWarnings("rawtypes")
                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent, View view,
                                                        int position, long id) {
                                                    Master_.master.open_(Master_.types.hash, 0, 0, null, relatedHashs.get(position).toString().replace("#", ""));
                                                }
                                            }
                                    );
                                }else {
                                    horihash.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Builds the "h" parameter for the related-posts query. Ask and external-link
                    // posts use other paths below.
                    if (table_!=11&&table_!=35){
                        String str=media.Description_;


                        final Pattern MY_PATTERN = Pattern.compile("#(\\w+|\\W+)");
                        Matcher mat = MY_PATTERN.matcher(str);
                        // hashtags is a field and is cleared first, so only this response's tags
                        // are kept, put in reverse order before the repeats are removed.
                        hashtags.clear();
                        while (mat.find()) {
                            hashtags.add(0,"#"+mat.group(1));
                        }

                        Set setItems1 = new LinkedHashSet(hashtags);
                        hashtags.clear();
                        hashtags.addAll(setItems1);


                        // The tags are joined with no separator, and every '#' is then replaced by
                        // a comma. Example: ["#b", "#a"] gives "#b#a" and then ",b,a".
                        listString = "";

                        for (String s : hashtags) {
                            listString += s + "";
                        }

                        listString =listString.replaceAll("#", ",");
                        HashMap<String, String> paramMap1 = new HashMap<>();

                        // A list of 2 characters or fewer counts as no tags. ",ab" (length 3) is
                        // sent, but a single one-letter tag ",a" falls back to the global top
                        // tags, joined the same way.
                        if (table_ == 8) {
                            Http_Type = "statuss";
                            if (listString.length() > 2) {
                                paramMap1.put("h", listString);
                            } else {
                                listString ="";
                                for (String s : GlobalConstants.hashtop)
                                    listString +=s+ "";
                                listString =listString.replaceAll("#", ",");
                                paramMap1.put("h", listString);
                            }
                        } else if (table_ == 5) {
                            Http_Type = "photos";
                            if (listString.length() > 2) {
                                paramMap1.put("h", listString);
                            } else {
                                listString="";
                                for (String s : GlobalConstants.hashtop)
                                    listString += s + "";
                                listString =listString.replaceAll("#", ",");
                                paramMap1.put("h", listString);
                            }
                        } else if (table_ == 6) {
                            Http_Type = "videos";
                            if (listString.length() > 2) {
                                paramMap1.put("h", listString);
                            } else {
                                // Video, blog and audio posts fall back to the title with spaces
                                // turned into commas, for example "my song" becomes "my,song".
                                paramMap1.put("h", media.Title_.replace(" ", ","));
                            }
                        } else if (table_ == 7) {
                            Http_Type = "blogs";
                            if (listString.length() > 2) {
                                paramMap1.put("h", listString);
                            } else {
                                paramMap1.put("h", media.Title_.replace(" ", ","));
                            }
                        } else if (table_ == 16) {
                            Http_Type = "audios";
                            if (listString.length() > 2) {
                                paramMap1.put("h", listString);
                            } else {
                                paramMap1.put("h", media.Title_.replace(" ", ","));
                            }
                        } else if (media.Table_ == 35) {
                            Http_Type = "ask";


                            if (listString.length() > 2) {
                                paramMap1.put("h", listString);
                            } else {
                                listString ="";
                                for (String s : GlobalConstants.hashtop)
                                    listString +=s+ "";
                                listString =listString.replaceAll("#", ",");
                                paramMap1.put("h", listString);
                            }
                        } else if (table_ == 9) {

                            if (listString.length() > 2) {
                                paramMap1.put("h", listString);
                            } else {
                                listString ="";
                                for (String s : GlobalConstants.hashtop)
                                    listString +=s+ "";
                                listString =listString.replaceAll("#", ",");
                                paramMap1.put("h", listString);
                            }

                            // A link post fetches related posts of the kind its decoded table
                            // names. For a table not listed, Http_Type keeps the value from
                            // setHttpType.
                            if (media.Table_ == 8) {
                                Http_Type = "statuss";
                            } else if (media.Table_ == 5) {
                                Http_Type = "photos";
                            } else if (media.Table_ == 6) {
                                Http_Type = "videos";
                            } else if (media.Table_ == 16) {
                                Http_Type = "audios";
                            } else if (media.Table_ == 7) {
                                Http_Type = "blogs";
                            } else if (media.Table_ == 35) {
                                Http_Type = "ask";
                            }
                        }

                        // Page 0 starts the related list, and loadMoreRelated raises the page from
                        // there. The id sends the current post's id. The tag 20 reply fills the
                        // horizontal list.
                        paramMap1.put("page", "0");
                        paramMap1.put("id", String.valueOf(media.Id_));
                        if (media.Table_!=11)
                            Master_.HTTP.get_(Http_Type + "/showByHash", paramMap1, this, 20);

                    }else {
                        // External-link posts take their texts from the wall item, decoded with
                        // readable, when one was given.
                        if (table_ == 11) {
                            if (ObjectOfWall!= null) {
                                media.Description_ = PublicMethods.readable(ObjectOfWall.description);
                                media.mytitle = PublicMethods.readable(ObjectOfWall.mytitle);
                                media.link_title = PublicMethods.readable(ObjectOfWall.link_title);
                            }
                        }
                    }
                    // Ask posts also load the poster's earlier questions, with the post time as
                    // the cursor. The tag 56 reply replaces the suggestion list.
                    if (table_ == 35) {
                        HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("time", media.Time_ + "");
                        paramMap.put("user", media.ById_ + "");

                        Master_.HTTP.get_("ask/old", paramMap, this, 56);
                    }
                    if (!Comments.isEmpty())
                        Comments.clear();
                    if (!like_.isEmpty())
                        like_.clear();

                    // The comment and like lists are replaced by the decoded ones. setAdapter_
                    // needs the decoded like list to hold at least one element.
                    Comments = JsonDecoding.Comment(response);
                    like_ = JsonDecoding.Likes(response);

                    if (Comments.size() > 0) {
                        ViewPreviousComment = Comments.get(0).ViewPreviousComment;
                    }

                    setAdapter_(tag);
                } else {
                    blockedorDeleted.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake).playOn(blockedorDeleted);
                    listview.setVisibility(View.GONE);
                    IncludeFotterLinearLayout.setVisibility(View.GONE);
                }
            }
        }

        // Runs for every tag, including like and upload replies, so MaxCommentId always ends up at
        // the largest id in Comments.
        first_time=false;
        for (int c=0;c<Comments.size();c++) {
            if (MaxCommentId < Comments.get(c).CommentId)
                MaxCommentId = Comments.get(c).CommentId;
        }
    }

    /**
     * Creates the adapter on first use, refills it from Comments, like_, media and
     * ViewPreviousComment, adds the footer, sets the adapter and installs the scroll listener that
     * pages ask suggestions. The tag argument is not read.
     */
    private void setAdapter_(int tag) {

        if (MediaAdapter == null) {
            MediaAdapter = new MediaCustom(mActivity, R.layout.items_media, table_, listview);
        }

        // like_ must not be empty here, or get(0) throws IndexOutOfBoundsException.
        MediaAdapter.restart(Comments, like_.get(0), media, ViewPreviousComment);

        MediaAdapter.setListener(this);

        listview.setHeaderDividersEnabled(false);
        // Any footer is removed before this one is added again, so repeated calls keep a single
        // footer. It is added as not selectable, with no data object.
        if (listview.getFooterViewsCount() > 0)
            listview.removeFooterView(footerListview);
        listview.addFooterView(footerListview, null, false);

        // The scroll state is saved before and restored after setAdapter, which would otherwise
        // reset the list to the top.
        Parcelable state = listview.onSaveInstanceState();

        listview.setAdapter(MediaAdapter);
        MediaAdapter.notifyDataSetChanged();
        listview.onRestoreInstanceState(state);

        // Posted so it runs after this pass; it then moves the list to the first row after its
        // header views.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listview.setSelectionAfterHeaderView();
            }
        });
        // onTouch returns false, so the list still handles every touch itself.
        listview.setOnTouchListener(this);
        listview.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                Master_.scrolling.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                // The last visible row equals the total when the bottom, footer included, is
                // shown. Example: first 8, visible 4, total 12 gives lastItem 12. Ask posts then
                // load one more page if preLast is not already 12.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) {
                        if (asksuggestArrayList.size()>0&&table_ == 35){
                            loadmore();
                        }
                        // preLast is updated even when nothing is loaded, so the request at a
                        // given total is made at most once. Another load needs the total to grow.
                        preLast = lastItem;

                    }
                }
            }
        });
    }

    /**
     * Loads older ask suggestions, using the time of the last one held as the cursor. The tag 57
     * reply adds them. The list must not be empty, which the scroll listener checks first.
     */
    void loadmore(){
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("time", asksuggestArrayList.get(asksuggestArrayList.size()-1).time +"");
        paramMap.put("user", media.ById_ +"");

        Master_.HTTP.get_("ask/old", paramMap, this, 57);
    }

    /**
     * Handles the photo button, the send button and the panel's background and cancel controls.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the public photo picker with "C". A picked stored image returns through
            // uploadImageToCommentpublic.
            case R.id.FooterComment_UpLoadPhoto:
                Master_.master.open_(Master_.types.PhotosPublic, 0, 0, null, "C");
                break;

            case R.id.FooterComment_SendComment:
                // The button stays disabled while a device image uploads. It is turned back on in
                // the tag 100 handler when the upload reply arrives.
                SendComment.setEnabled(false);

                // First path: an already stored picked image (frompublic 1 and an stRand over 2
                // characters) is sent with the text at once. The field is cleared here, so the
                // plain-text path below then finds empty text and sends nothing more.
                if (frompublic == 1&&stRand.trim().length()>2) {
                    String COMMENT_ = UpLoadEditText.getText().toString().trim();

                    UpLoadEditText.setText("");
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("body", COMMENT_);
                    paramMap.put("st", stId);
                    paramMap.put("t", table_+"");
                    paramMap.put("target", String.valueOf(target_));
                    Master_.HTTP.get_("comment/newComment", paramMap, this, 10);

                    PublicMethods.ChangeIconColor(UpLoadPhoto, mActivity.getResources().getDrawable(R.drawable.photo), 0);
                    if (Build.VERSION.SDK_INT == 19) {
                        UpLoadPhoto.getLayoutParams().height = 90;
                        UpLoadPhoto.getLayoutParams().width = 90;
                    }else {
                        UpLoadPhoto.getLayoutParams().height = 50;
                        UpLoadPhoto.getLayoutParams().width = 50;
                    }
                    stRand = "";
                    FilePath = "";
                    frompublic = 0;
                    SendComment.setEnabled(true);
                    media.follow = "1";


                }
                // Second path: a device file path longer than one character is uploaded first, and
                // the tag 100 reply sends the comment. FilePath starts as a single space, which
                // trims to length 0.
                if (FilePath.trim().length()>1)
                    onActivityResult_Uploader();
                else {

                    String COMMENT_ = UpLoadEditText.getText().toString();

                    UpLoadEditText.setText("");
                    // replace("", " ") puts a space around every character, so after trimming the
                    // length is non-zero only when the text has a non-blank character. Example:
                    // "hi" gives " h i " and trims to "h i" (length 3), while "  " trims to
                    // nothing and is not sent.
                    if (COMMENT_.replace(""," ").trim().length()>0) {
                        HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("body", COMMENT_);
                        paramMap.put("t", String.valueOf(table_));
                        paramMap.put("target", String.valueOf(target_));
                        Master_.HTTP.get_("comment/newComment", paramMap, this, 10);
                    }
                    SendComment.setEnabled(true);
                    // media.follow becomes "1" on every send, so the options panel then offers to
                    // stop notifications.
                    media.follow = "1";

                }
                hideKeyboard();
                break;
            // Tapping outside the options or on Cancel hides the panel.
            case R.id.PopUpRelativeLayout:
            case R.id.PopUpCancelTxt:
                popUpFooter.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A photo opens the pager with a wall item built from media and the first like and counts
     * rows. A video opens the YouTube screen when Tube_ has more than one non-blank character, and
     * otherwise the player with the stored mp4 file's address.
     */
    @Override
    public void onClickDisplayPhoto(View v) {

        if (media.Table_ == 5) {
            Items_WallPost wall_ = new Items_WallPost();
            // like_ and Comments must each hold an element 0 here.
            wall_.iLike = like_.get(0).ilike;
            wall_.eid=media.Id_;
            wall_.storage=media.Storage_;
            wall_.storageRand=media.StorageRand_;
            wall_.description=media.Description_;
            wall_.likesNum=like_.get(0).NumOfLikes;
            wall_.commentsNum = Comments.get(0).NumberOfComment;

            Master_.master.open_(Master_.types.ViewPager, 5, media.Id_, wall_, null);
        } else if (media.Table_ == 6) {

            if (media.Tube_ != null && media.Tube_.trim().length() > 1) {
                Master_.master.open_(Master_.types.youtubefragment, 0, 0, null, media.Tube_);
            } else {
                Master_.master.open_(Master_.types.Videofragment, 0, 0, null, GlobalConstants.server_file + "6" + "/l/" + media.Storage_ + "." + media.StorageRand_ + "" + ".mp4");
            }
        }
    }

    /**
     * Plays the shared media player and switches the icons inside the clicked row. The adapter's
     * seek bar updater is started again to follow the playback.
     */
    @Override
    public void onClickPlayAudio(View v) {
        ImageView PauseICON = (ImageView) v.findViewById(R.id.MediaFragment_PauseICON);
        ImageView PlayICON = (ImageView) v.findViewById(R.id.MediaFragment_PlayICON);
        Notification_.playNotification();
        PauseICON.setVisibility(View.VISIBLE);
        PlayICON.setVisibility(View.GONE);
        GlobalConstants.mediaPlayer.start();
        MediaAdapter.primaryAudioSeekBarUpdater();
    }

    /**
     * Pauses the shared player and shows the play icon again. The same updater call keeps the seek
     * bar in step with the paused position.
     */
    @Override
    public void onClickPauseAudio(View v) {
        ImageView PauseICON = (ImageView) v.findViewById(R.id.MediaFragment_PauseICON);
        ImageView PlayICON = (ImageView) v.findViewById(R.id.MediaFragment_PlayICON);
        Notification_.pauseNotification();
        PauseICON.setVisibility(View.GONE);
        PlayICON.setVisibility(View.VISIBLE);
        GlobalConstants.mediaPlayer.pause();
        MediaAdapter.primaryAudioSeekBarUpdater();
    }

    @Override
    public void onClickNextAudio(View v) {

        NextAudio();
    }

    /**
     * Moves to the next audio post. table_ is forced to 16, so setHttpType gives "audio/". Tag 1
     * falls into the full-load branch of JsonObjectOnSuccess, which redraws this same fragment. A
     * Next_ of -1 means there is none and shows a toast.
     */
    public void NextAudio() {
        target_ = media.Next_;
        table_ = 16;
        setHttpType();
        if (target_ != -1) {
            HashMap<String, String> paramMap = new HashMap<>();
            Master_.HTTP.get_((Http_Type + target_), paramMap, this, 1);

        } else {


            Toast toast = Toast.makeText(mActivity, "Not Found", Toast.LENGTH_SHORT);
            toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
            toast.show();
        }
    }

    /**
     * Same as NextAudio but with media.Back_, where -1 also means there is none.
     */
    @Override
    public void onClickBackAudio(View v) {

        target_ = media.Back_;
        table_ = 16;
        setHttpType();

        if (target_ != -1) {

            HashMap<String, String> paramMap = new HashMap<>();
            Master_.HTTP.get_((Http_Type + target_), paramMap, this, 1);

        } else {

            Toast toast = Toast.makeText(mActivity, "Not Found", Toast.LENGTH_SHORT);
            toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
            toast.show();
        }
    }



    /**
     * Non-status posts are shared with "storage.rand" as text and the description in a global. A
     * status is shared by target_ with its description as text. For an ad post the click is
     * reported with action "3".
     */
    @Override
    public void onClickShare(View v) {

        if (media.Table_ != 8) {
            Master_.master.open_(Master_.types.share_post, media.Table_, media.Id_, null, media.Storage_ + "." + media.StorageRand_);
            GlobalConstants.SharedText = media.Description_;
        } else {
            Master_.master.open_(Master_.types.share_post, media.Table_, target_, null, media.Description_);
        }

        if (GlobalConstants.wallPost.isadd == 1)
        {
            clicked(GlobalConstants.wallPost.add_id+"" , "3");        }

    }

    /**
     * Opens the poster's profile. For an ad post the click is reported with action "7".
     */
    @Override
    public void onClickMideaUser(View v) {

        Master_.master.open_(Master_.types.profile, media.ByTable_, media.ById_, null,null);


        if (GlobalConstants.wallPost.isadd == 1)
        {
            clicked(GlobalConstants.wallPost.add_id+"" , "7");
        }

    }

    @Override
    public void onClickMideaSettings(View v) {
        onClickMideaSettings();
    }

    /**
     * The clicked row's label shows the loading text and is disabled. With only the counts row
     * present (size 1 or less) no request is sent, and the label stays disabled.
     */
    @Override
    public void onClickViewPreviousComment(View v) {
        ViewPreviousCommenttx = (TextView) v.findViewById(R.id.ItemsComment_ViewPreviousComment);
        ViewPreviousCommenttx.setText(mActivity.getResources().getString(R.string.Loading_st));
        ViewPreviousCommenttx.setEnabled(false);
        if (Comments.size() > 1) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(table_));
            paramMap.put("target", String.valueOf(target_));
            // The oldest comment shown sits at index 1, so its id is the cursor for the older
            // page.
            paramMap.put("id", String.valueOf(Comments.get(1).CommentId));
            Master_.HTTP.get_("comment/prev", paramMap, this, 109);
        }
    }

    @Override
    public void onClickCommentImageUser(View v, int position) {
        Master_.master.open_(Master_.types.profile, Comments.get(position).UserTable_, Comments.get(position).UserId, null,null);
    }

    /**
     * Comment likers open with table 10 and the comment id. "disLike" asks for dislikers instead.
     * Nothing opens while the count is 0.
     */
    @Override
    public void onClickCommentsNumOfLikes(View v, int position, String Type) {
        if (Type.equals("disLike")) {
            if (Comments.get(position).NumOfDLikesOnComment > 0) {
                Master_.master.open_(Master_.types.Likes, 10, Comments.get(position).CommentId, null, "disLike");
            }
        }else {
            if (Comments.get(position).NumOfLikesOnComment > 0) {
                Master_.master.open_(Master_.types.Likes, 10, Comments.get(position).CommentId, null, null);
            }
        }
    }

    /**
     * Copies the comment into the global ReplyItem, with user table 1 and the photo height from
     * PublicMethods.getH over its size field, before the reply screen opens for table 1 and the
     * comment id.
     */
    @Override
    public void onClickReply(View v, int position) {
        GlobalConstants.ReplyItem = new ReplyItems();
        GlobalConstants.ReplyItem.ut = 1;
        GlobalConstants.ReplyItem.iLike = Comments.get(position).iLike;
        GlobalConstants.ReplyItem.iDLike = Comments.get(position).idLike;
        GlobalConstants.ReplyItem.uid = Comments.get(position).UserId;
        GlobalConstants.ReplyItem.urand = Comments.get(position).UserRand_;
        GlobalConstants.ReplyItem.uname = Comments.get(position).UserName_;
        GlobalConstants.ReplyItem.time = Comments.get(position).Time_;
        GlobalConstants.ReplyItem.body = Comments.get(position).CommentBody;
        GlobalConstants.ReplyItem.likeNum = Comments.get(position).NumOfLikesOnComment;
        GlobalConstants.ReplyItem.ReplyNum = Comments.get(position).ReplyCount;
        GlobalConstants.ReplyItem.dLikeNum = Comments.get(position).NumOfDLikesOnComment;
        GlobalConstants.ReplyItem.CommentBodyImage = Comments.get(position).CommentBodyImage;
        GlobalConstants.ReplyItem.photoHeight = PublicMethods.getH(Comments.get(position).wh);
        Master_.master.open_(Master_.types.ReplyComment, 1, Comments.get(position).CommentId, null,null);
}

    /**
     * A post that names where it was posted (onName set and a positive id) opens that profile by
     * onTable and onId. Otherwise the post opens again on its own.
     */
    @Override
    public void onClickGoToPost(View  v,int position) {
        if (media.onName!=null && media.Id_ > 0){
            Master_.master.open_(Master_.types.profile, media.onTable, media.onId, null,
                    "");
        }else
            Master_.master.open_(Master_.types.Media, media.Table_, media.Id_, null, "");
    }
    @Override
    public void onClickGoToPostgroup(View v,int position) {


        Master_.master.open_(Master_.types.Media, media.Table_, media.Id_, null, "");
    }


    /**
     * Stores the activity before onCreateView, which uses it.
     */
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

    /**
     * The cached post is used only while no reply has been handled (netFlag false). It goes
     * through the full-load path with tag -1, which then sets netFlag, so a later cache read is
     * ignored too.
     */
    @Override
    public void GetCache_db(String Key, String Value, int tag) {
        if (Value != null) {
            if (netFlag == false) {
                try {
                    JSONObject obj = new JSONObject(Value);
                    JsonObjectOnSuccess(obj,-1);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (JSONException e1) {
                    e1.printStackTrace();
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

    /**set title in main activity*/
    private void setTitle(){
        // Shows topTitle, the poster's name from the last load, in the host's title bar.
        Master_.scrolling.setTitle(topTitle);
    }

    /**
     * Called when the fragment becomes current again: reloads ads under the same flag, shows the
     * title, and sets active before listener, so polling resumes and, if a minute has passed, a
     * poll is sent at once.
     */
    @Override
    public void active(int tag) {

        if (GlobalConstants.admob.equals("1"))
            Master_.master.loadAds(admob);

        Master_.scrolling.show(0);

        setTitle();

        active = true;

        listener();

        if (MediaAdapter != null) {
            MediaAdapter.change();
            MediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called when the fragment stops being current. The global ad flag is cleared and admedia set
     * to 1. With active false the next listener call does nothing, which ends the loop.
     */
    @Override
    public void deactivate(int tag) {

        GlobalConstants.wallPost.isadd = 0 ;


        GlobalConstants.admedia=1;
        active = false;
    }

    @Override
    public void update(int tag) {

    }

    /**
     * Asks for the next related-posts page with the same tag list and Http_Type as the first page.
     * relatedLoading blocks a second request until a page with rows comes back.
     */
    public void loadMoreRelated() {
        if (!relatedLoading) {
            relatedLoading = true;
            HashMap<String, String> paramMap = new HashMap<>();
            // Raised before sending, so the first extra page is 1 after the initial page 0.
            page++;
            paramMap.put("h", listString);
            paramMap.put("page", String.valueOf(page));
            paramMap.put("id", String.valueOf(media.Id_));

            Master_.HTTP.get_((Http_Type + "/showByHash"), paramMap, this, 25);
        }
    }

    /**
     * Opens the comment's image from the file server's "5/s/" folder as a jpg.
     */
    @Override
    public void onClickCommentImage(View v, int position) {
        String Url_ = GlobalConstants.server_file + "5/s/" + Comments.get(position).CommentBodyImage + ".jpg";
        Master_.master.open_(Master_.types.chatOpen, 0, 0, null, Url_);
    }

    /**
     * Returning false lets the list handle every touch as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Left and right margins are used as raw pixels, while top and bottom are converted from dp.
     * Example: t = 8 on a density of 2.0 gives 16 px. Views whose params have no margins are left
     * unchanged.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, t, mActivity.getResources().getDisplayMetrics()), r, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, b, mActivity.getResources().getDisplayMetrics()));
            v.setLayoutParams(p);
        }
    }

    /**
     * These stay empty. After setAdapter_ the list uses its own anonymous scroll listener instead.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId){
        iconToBeChanged.setImageResource(drawableResourceId);
    }


    /**
     * Uploads a new audio cover file for target_ with the user credentials from GlobalConstants as
     * query parameters. The tag 16 reply stores the new cover ids and rebuilds the adapter.
     */
    public void changeCoverUploader(String fileUrl) {

        String url_AudioCover = GlobalConstants.Server_Upload + "16/" + target_ + "/5/audioCover/0/x?user_id=" + GlobalConstants.USER_ID + "&secret_id=" + GlobalConstants.USER_SECRET;

        Master_.HTTP.UpLoader_(url_AudioCover, fileUrl, this, 16, mActivity);
    }

    /**
     * Path of a device image chosen for a comment. It starts as a single space so it trims to
     * empty, and the send button uploads only when the trimmed path is longer than one character.
     */
    private String FilePath = " ";


    /**
     * Likes or unlikes the post depending on like_.get(0).ilike: 0 sends like/add and 1 sends
     * like/remove. Any other value does nothing. Both replies come back with tag 5 and set the
     * real state and counts.
     */
    @Override
    public void onClickLike(View v) {
        TextView LikeText = (TextView) v.findViewById(R.id.LikeBar_LikeString);
        long Target_Like = target_;
        int Table_Like = table_;

        if (like_.get(0).ilike == 0) {

            PublicMethods.redText(v, LikeText);
            LikeText.setTypeface(null, Typeface.BOLD);


            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(Table_Like));
            paramMap.put("target", String.valueOf(Target_Like));
            Master_.HTTP.get_("like/add", paramMap, this, 5);
            // For ad posts the like is reported with action "0", and the unlike below with "8".
            if (GlobalConstants.wallPost.isadd == 1)
            {
                clicked(GlobalConstants.wallPost.add_id+"" , "0");            }
            CustomWall_MediaImageLike.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.ZoomIn).playOn(CustomWall_MediaImageLike);

            // The large like image zooms in now. likeRunnable zooms it out 1.5 seconds later.
            CustomWall_MediaImageLike.postDelayed(likeRunnable, 1500);
        } else if (like_.get(0).ilike == 1) {

            if (GlobalConstants.wallPost.isadd == 1)
            {
                clicked(GlobalConstants.wallPost.add_id+"" , "8");

            }
            LikeText.setTextColor(Color.BLACK);
            LikeText.setTypeface(null, Typeface.NORMAL);

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(Table_Like));
            paramMap.put("target", String.valueOf(Target_Like));
            Master_.HTTP.get_("like/remove", paramMap, this, 5);
        }
    }

    /**
     * Reads CustomWall_MediaImageLike only when it runs, so the field being declared below it is
     * of no concern.
     */
    private Runnable likeRunnable = new Runnable() {
        public void run() {

            YoYo.with(Techniques.ZoomOut).playOn(CustomWall_MediaImageLike);
            PublicMethods.like(CustomWall_MediaImageLike);
        }
    };

    private ImageView CustomWall_MediaImageLike;

    /**
     * Same pattern for dislikes: iDLike 0 sends like/dadd with ad action "1", and 1 sends
     * like/dremove with ad action "9". The tag 5 reply sets the final state.
     */
    @Override
    public void onClickDisLike(View v) {
        TextView LikeText = (TextView) v.findViewById(R.id.LikeBar_DisLikeString);
        long Target_Like = target_;
        int Table_Like = table_;
        if (like_.get(0).iDLike == 0) {


            if (GlobalConstants.wallPost.isadd == 1)
            {
                clicked(GlobalConstants.wallPost.add_id+"" , "1");

            }

            YoYo.with(Techniques.RubberBand).playOn(LikeText);
            LikeText.setTextColor(GlobalConstants.ColorPicker_int);
            LikeText.setTypeface(null, Typeface.BOLD);

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(Table_Like));
            paramMap.put("target", String.valueOf(Target_Like));
            Master_.HTTP.get_("like/dadd", paramMap, this, 5);
        } else if (like_.get(0).iDLike == 1) {


            if (GlobalConstants.wallPost.isadd == 1)
            {
                clicked(GlobalConstants.wallPost.add_id+"" , "9");            }

            LikeText.setTextColor(Color.BLACK);
            LikeText.setTypeface(null, Typeface.NORMAL);

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(Table_Like));
            paramMap.put("target", String.valueOf(Target_Like));
            Master_.HTTP.get_("like/dremove", paramMap, this, 5);
        }
    }


    /**
     * Only external-link posts (table 11) open their href in the browser and report ad action
     * "11".
     */
    @Override
    public void OnClicklinkTitle(View v, int position) {

        if (media.Table_==11) {
            Master_.master.open_broweser(media.href);
            if (GlobalConstants.wallPost.isadd == 1)
            {
                clicked(GlobalConstants.wallPost.add_id+"" , "11");            }
        }


    }

    /**
     * For table 11 the href is handed to the system as an ACTION_VIEW intent, not to the host's
     * browser screen.
     */
    @Override
    public void OnClickinstall(View v, int position) {

        if (media.Table_==11) {


            if (GlobalConstants.wallPost.isadd == 1)
            {
                clicked(GlobalConstants.wallPost.add_id+"" , "11");
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(media.href));
            startActivity(browserIntent);
        }
    }


    @Override
    public void OnClickLinkDescprtion(View v, int position) {
        if (media.Table_==11) {
            Master_.master.open_broweser(media.href);
            if (GlobalConstants.wallPost.isadd == 1)
            {
                clicked(GlobalConstants.wallPost.add_id+"" , "11");            }

        }
    }

    /**
     * Reports ad action "10" for ad posts and opens the sponsor's profile with table 1 and the
     * global add_uid.
     */
    @Override
    public void OnClicksponserby(View v, int position) {


        if (GlobalConstants.wallPost.isadd == 1)
        {
            clicked(GlobalConstants.wallPost.add_id+"" , "10");        }

        Master_.master.open_(Master_.types.profile, 1, GlobalConstants.wallPost.add_uid, null,null);

    }
    /**
     * Opens the likers list only when there is at least one like. Link posts (table 9) use table 9
     * and target_, and other posts use the decoded table and id.
     */
    @Override
    public void onClickNumberOfLikes(View v) {
        if (like_.get(0).NumOfLikes > 0) {
            if (table_ != 9)
                Master_.master.open_(Master_.types.Likes, media.Table_, media.Id_, null, null);
            else
                Master_.master.open_(Master_.types.Likes,9, target_, null, null);

        }
    }

    /**
     * The adapter's position counts the rows shown before the suggestions. Subtracting count minus
     * the list size gives the suggestion index. Example: count 15 with 5 suggestions gives p = 10,
     * so position 12 opens suggestion 2.
     */
    @Override
    public void onclickassuggest(View v, int position,int count) {

        int p=count-asksuggestArrayList.size();
        Master_.master.open_(Master_.types.Media, 35, Long.parseLong(asksuggestArrayList.get(position-p).id), null, "");

    }

    /**
     * An asker id of "0" stands for no known asker, so nothing opens. Any other value must parse
     * as a long.
     */
    @Override
    public void onaskerimageclick(View v, int position) {

        if (!media.asker_id.equals("0"))
            Master_.master.open_(Master_.types.profile, 1,Long.parseLong( media.asker_id), null,null);
    }

    /**
     * Stores the question text and source 2 in globals before the ask-friends screen opens.
     */
    @Override
    public void onforwardclick(View v, int position) {

        GlobalConstants.Askfrom=2;


        GlobalConstants.redirctqustion=media.qus;

        Master_.master.open_(Master_.types.askfriends, 0, 0, null,"");
    }

    @Override
    public void onClickNumberOfDisLikes(View v) {
        if (like_.get(0).NumOfDisLikes > 0) {
            if (table_ != 9)
                Master_.master.open_(Master_.types.Likes, media.Table_, media.Id_, null, "disLike");
            else
                Master_.master.open_(Master_.types.Likes, 9, target_, null, "disLike");
        }
    }


    /**
     * Toggles the like on the comment at position with table 10 and the comment id as target. The
     * position is kept in commentLikePosition, and the tag -5 reply updates that row.
     */
    @Override
    public void onClickLikeComment(View v, int position) {
        TextView tvTextView = (TextView) v.findViewById(R.id.ItemsComment_CommentLike);
        commentLikePosition = position;
        if (Comments.get(position).iLike == 0) {
            YoYo.with(Techniques.RubberBand).playOn(tvTextView);
            tvTextView.setTextColor(GlobalConstants.ColorPicker_int);
            tvTextView.setTypeface(null, Typeface.BOLD);


            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("cid", String.valueOf(Comments.get(position).CommentId));
            paramMap.put("t", "10");
            paramMap.put("target", String.valueOf(Comments.get(position).CommentId));
            Master_.HTTP.get_("like/add", paramMap, this, -5);

        } else if (Comments.get(position).iLike == 1) {
            tvTextView.setTextColor(Color.BLACK);
            tvTextView.setTypeface(null, Typeface.NORMAL);

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("cid", String.valueOf(Comments.get(position).CommentId));
            paramMap.put("t", "10");
            paramMap.put("target", String.valueOf(Comments.get(position).CommentId));
            Master_.HTTP.get_("like/remove", paramMap, this, -5);

        }
    }
    /**
     * Row index of the last comment like or dislike click, read by the tag -5 reply.
     */
    private int commentLikePosition;

    /**
     * Same as onClickLikeComment for dislikes, using idLike and the like/dadd and like/dremove
     * paths.
     */
    @Override
    public void onClickDisLikeComment(View v, int position) {
        TextView tvTextView = (TextView) v.findViewById(R.id.ItemsComment_CommentDisLike);
        commentLikePosition = position;
        if (Comments.get(position).idLike == 0) {
            YoYo.with(Techniques.RubberBand).playOn(tvTextView);
            tvTextView.setTextColor(GlobalConstants.ColorPicker_int);
            tvTextView.setTypeface(null, Typeface.BOLD);

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("cid", String.valueOf(Comments.get(position).CommentId));
            paramMap.put("t", "10");
            paramMap.put("target", String.valueOf(Comments.get(position).CommentId));
            Master_.HTTP.get_("like/dadd", paramMap, this, -5);
        } else if (Comments.get(position).idLike == 1) {
            tvTextView.setTextColor(Color.BLACK);
            tvTextView.setTypeface(null, Typeface.NORMAL);

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("cid", String.valueOf(Comments.get(position).CommentId));
            paramMap.put("t", "10");
            paramMap.put("target", String.valueOf(Comments.get(position).CommentId));
            Master_.HTTP.get_("like/dremove", paramMap, this, -5);
        }
    }

    /**
     * Opens the comment screen for this post with "share", which lists its shares.
     */
    @Override
    public void onNumOfShareClicked(View v) {
        Master_.master.open_(Master_.types.Comment, media.Table_, media.Id_, null, "share");
    }

    @Override
    public void onNameImageShareUser(View v) {
        Master_.master.open_(Master_.types.profile, media.shareTable, media.shareId, null, "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Lets FHSuggest react to every edit of the comment field.
     */
    @Override
    public void afterTextChanged(Editable s) {


        fhSuggest.writing();
    }

    /**
     * A double tap only adds a like. When the post is already liked it does nothing, unlike
     * onClickLike, which toggles. No ad click is reported here.
     */
    @Override
    public void onDuobleClicked(View v) {



        TextView LikeText = (TextView) v.findViewById(R.id.LikeBar_LikeString);
        long Target_Like = target_;
        int Table_Like = table_;

        if (like_.get(0).ilike == 0) {
            YoYo.with(Techniques.RubberBand).playOn(LikeText);
            LikeText.setTextColor(GlobalConstants.ColorPicker_int);
            LikeText.setTypeface(null, Typeface.BOLD);


            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("t", String.valueOf(Table_Like));
            paramMap.put("target", String.valueOf(Target_Like));
            Master_.HTTP.get_("like/add", paramMap, this, 5);
            CustomWall_MediaImageLike.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.ZoomIn).playOn(CustomWall_MediaImageLike);

            CustomWall_MediaImageLike.postDelayed(likeRunnable, 1500);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard of whichever view has focus. With nothing focused it does nothing.
     */
    private void hideKeyboard() {
        View view = mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    ////////////////////////////////////////////////////// Pop up //////////////////////////////////////////////////////////////////////////////////

    /**
     *Code for Pop up
     */
    private void onClickMideaSettings() {

        // Builds the options panel: every row and divider is hidden first, then the notification
        // row, then rows for either the owner or a viewer, each placed into the numbered slot that
        // suits the post's table.
        popTxt1.setVisibility(View.GONE);
        popTxt2.setVisibility(View.GONE);
        popTxt3.setVisibility(View.GONE);
        popTxt4.setVisibility(View.GONE);
        popTxt5.setVisibility(View.GONE);
        popTxt6.setVisibility(View.GONE);
        popTxt7.setVisibility(View.GONE);
        getnotview.setVisibility(View.GONE);
        getnottxt.setVisibility(View.GONE);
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
            // The notification row is shown for every post and both kinds of user.
            getnotifcation(getnottxt, getnotview);
        // Owners get delete, privacy and copy text in slots 1 to 3, so their other options start
        // at slot 4. Viewers get report and copy in slots 1 and 2, so theirs start at slot 3.
        if (media.Admin_ == 1) {
            deleteEditCopy();
            if (table_ == 5 || table_ == 6) {
                saveMedia(popTxt4, popView3);
                if (media.canedit == 1) {
                    editPost(popTxt5, popView4);
                }
                copyLink(popTxt6, popView5);
                copyShortCut(popTxt7, popView6);
                promotion();
            } else if (table_ == 16) {
                saveMedia(popTxt4, popView3);
                if (media.canedit == 1) {
                    editPost(popTxt5, popView4);
                }
                changeCover(popTxt6, popView5);
                copyLink(popTxt7, popView6);
                promotion();
                copyShortCut(popTxt8, popView7);
            } else if (table_ == 7) {
                if (media.canedit == 1) {
                    editPost(popTxt4, popView3);
                }
                changeCover(popTxt5, popView4);
                copyLink(popTxt6, popView5);
                copyShortCut(popTxt7, popView6);
            } else if (table_ == 8) {
                copyLink(popTxt4, popView3);
                copyShortCut(popTxt5, popView4);
                promotion();
            } else if (table_ == 9) {
                copyLink(popTxt4, popView3);

                // The save row for link posts is offered only when both storage values are longer
                // than 2 characters as text.
                if ((media.StorageRand_ + "").length() > 2 && (media.Storage_ + "").length() > 2) {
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
            if (table_ == 5 || table_ == 6) {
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
                if ((media.StorageRand_ + "").length() > 2 && (media.Storage_ + "").length() > 2) {
                    saveMedialink(popTxt5, popView4);
                }
            } else if (table_ == 11) {
                copyLink(popTxt4, popView3);
                promotion();
            } else if (table_ == 35) {

                copyLink(popTxt6, popView5);
                copyShortCut(popTxt7, popView6);

            }

        }

        // The panel shows after its rows are set and stays until an option, the background or
        // Cancel hides it.
        popUpFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Fills owner slots 1 to 3: delete with a confirmation dialog, privacy with a single-choice
     * list, and copy text.
     */
    private void deleteEditCopy() {
        popTxt1.setVisibility(View.VISIBLE);
        popTxt2.setVisibility(View.VISIBLE);
        popTxt3.setVisibility(View.VISIBLE);
        popView1.setVisibility(View.VISIBLE);
        popView2.setVisibility(View.VISIBLE);
        popTxt1.setText(mActivity.getResources().getString(R.string.Delete_st));
        popTxt2.setText(mActivity.getResources().getString(R.string.Edit_privacy_st));
        popTxt3.setText(mActivity.getResources().getString(R.string.CopyText_st));
        // The delete path comes from table_ in the dialog's switch. The panel is hidden as soon as
        // the dialog opens, before any choice is made.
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
                                // Tables without a case here send nothing. The tag 7 reply
                                // removes the post from the wall list and goes back.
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

                                HashMap<String, String> paramMap = new HashMap<>();
                                paramMap.put("id", String.valueOf(media.Id_));
                                Master_.HTTP.get_(Type, paramMap, MediaFragment.this, 7);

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
        popTxt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 popUpFooter.setVisibility(View.GONE);



                // List position maps to the privacy value sent: 0→"3", 1→"1", 2→"2", 3→"0" and
                // 4→"4". The request goes out as soon as an item is picked.
                final CharSequence[] items = PublicMethods.loadarray("Privacy_arr2");

                new MaterialDialog.Builder(mActivity)
                        .title(R.string.Privacy_st)
                        .titleColor(Clr.getColor(0))
                        .items(items)
                        .itemsCallbackSingleChoice(
                                -1,
                                new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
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
                                        paramMap.put("t", String.valueOf(media.Table_));
                                        paramMap.put("target", String.valueOf(media.Id_));
                                        Master_.HTTP.get_("privacyChange", paramMap, MediaFragment.this, 55);

                                        return true; // allow selection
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
                try {
                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                    // Ask posts copy "question ? answer", and other posts copy their description.
                    if (table_!=35) {
                        ClipData clip = ClipData.newPlainText("text label", media.Description_);
                        clipboard.setPrimaryClip(clip);
                    }else if (table_==35){
                        ClipData clip=ClipData.newPlainText("text label",media.qus+" ? "+media.answer);
                        clipboard.setPrimaryClip(clip);
                    }

                    Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
                    toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                    toast.show();
                    popUpFooter.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * For link posts with a stored image: builds the jpg address and file name from the storage
     * ids and downloads on a new thread. The values are set in fields before the thread starts.
     */
    private void saveMedialink(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.SavePhoto_st));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                 fileUrl = GlobalConstants.server_file + "5/s/" + media.Storage_ + "." + media.StorageRand_ + ".jpg";
                 fileName = "socialapp" + media.Storage_ + "." + media.StorageRand_ + ".jpg";
                fileType = "socialapp images";
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            PublicMethods.Download(fileUrl, fileName, fileType, mActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });

    }

    /**
     * Labels and handles Save for photo, video and audio. A tap sets the file address, name and
     * type for the table, then downloads off the main thread.
     */
    private void saveMedia(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        if (table_ == 5) {
            textView.setText(mActivity.getResources().getString(R.string.SavePhoto_st));
        } else if (table_ == 16) {
            textView.setText(mActivity.getResources().getString(R.string.SaveAudio_st));
        } else if (table_ == 6) {
            textView.setText(mActivity.getResources().getString(R.string.SaveVideo_st));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);

                if (table_ == 5) {
                    fileUrl = GlobalConstants.server_file + "5/s/" + media.Storage_ + "." + media.StorageRand_ + ".jpg";
                    fileName = "socialapp" + media.Storage_ + "." + media.StorageRand_ + ".jpg";
                    fileType = "socialapp images";
                } else if (table_ == 6) {

                    // A YouTube video (Tube_ with more than one non-blank character) shows a
                    // cannot-save dialog and returns before any download starts.
                    if (media.Tube_!=null &&media.Tube_.trim().length()>1){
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
                        return;
                    }else {
                        fileUrl = GlobalConstants.server_file + "6/l/" + media.Storage_ + "." + media.StorageRand_ + ".mp4";
                        fileName = "socialapp" + media.Storage_ + "." + media.StorageRand_ + ".mp4";
                        fileType = "socialapp Video";
                    }

                } else if (table_ == 16) {
                    fileUrl = GlobalConstants.server_file + "16/l/" + media.Storage_ + "." + media.StorageRand_ + ".mp3";
                    fileName = "socialapp" + media.Storage_ + "." + media.StorageRand_ + ".mp3";
                    fileType = "socialapp Audio";
                }
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            PublicMethods.Download(fileUrl, fileName, fileType, mActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }


    /**
     * Puts the readable title and description in globals for the edit screen, which opens for
     * table_ and target_.
     */
    private void editPost(TextView textview, View view) {
        textview.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);

        textview.setText(mActivity.getResources().getString((R.string.EditPost_st)));
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobalConstants.editTitle = PublicMethods.readable(media.Title_);
                GlobalConstants.editDescription = PublicMethods.readable(media.Description_);
                Master_.master.open_(Master_.types.EditPosts, table_, target_, null, null);
                popUpFooter.setVisibility(View.GONE);

            }
        });
    }

    /**
     * The label follows media.follow: "0" offers to get notifications and "1" offers to stop them.
     * Any other value leaves the label and the click without effect.
     */
    private void getnotifcation(TextView textview, View view) {
        textview.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);


        if (media.follow.equals("0")) {
            getnottxt.setText(Master_.master.getResources().getString((R.string.getnotifcation)));
        } else if (media.follow.equals("1")) {
            getnottxt.setText(Master_.master.getResources().getString((R.string.stopnotifcation)));
        }
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (media.follow.equals("0"))
                {

                    getnot();

                } else if (media.follow.equals("1")) {

                    stopnot();
                }
                popUpFooter.setVisibility(View.GONE);

            }
        });

    }
    /**
     * Sends comment/follow and sets follow to "1" at once, without waiting for the tag 45 reply.
     */
    void getnot()

    {

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("table",""+ table_);
        paramMap.put("target", ""+target_);

        Master_.HTTP.get_("comment/follow", paramMap,this, 45);
        media.follow ="1";


    }
    /**
     * Sends comment/unfollow and sets follow to "0" at once. The tag 77 reply is not handled by
     * the shown reply code.
     */
    void stopnot()

    {

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("table",""+ table_);
        paramMap.put("target", ""+target_);

        Master_.HTTP.get_("comment/unfollow", paramMap,this, 77);
        media.follow = "0";

    }
    /**
     * Copies the site address followed by copyLinkTable and target_. copyLinkTable comes from
     * setHttpType and stays empty for tables without a value there.
     */
    private void copyLink(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.CopyLink_st));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text label", "https://www.social-app.example/"+copyLinkTable+target_);
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
                    toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                    toast.show();
                    popUpFooter.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * The shortcut text is "+", the one-letter table prefix from setHttpType, the value of
     * Hashids.encode(target_) and a trailing space.
     */
    private void copyShortCut(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.CopyShortcutLink_st));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text label", "+" + encodeMediaTable + Hashids.encode(target_) + " ");
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
                    toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                    toast.show();
                    popUpFooter.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * Hides the panel and opens the gallery with "MediaAudio". The new cover is uploaded through
     * changeCoverUploader.
     */
    private void changeCover(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.changeCover_st));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);

                Master_.master.open_(Master_.types.GalleryFragment, 0, 0, null, "MediaAudio");

            }
        });
    }

    /**
     * Fills viewer slots 1 and 2 with report and copy text. The report list sends the chosen
     * reason and then shows a thank-you dialog.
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
                final CharSequence[] items = PublicMethods.loadarray("report_arr");

                new MaterialDialog.Builder(mActivity)
                        .title(R.string.Report_st)
                        .titleColor(Clr.getColor(0))
                        .items(items)
                        .itemsCallbackSingleChoice(
                                -1,
                                new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        // The chosen item maps to its index plus one as text.
                                        // Example: item 2 sends reason "3".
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
                                        paramMap.put("table", String.valueOf(media.Table_));
                                        paramMap.put("target", String.valueOf(media.Id_));
                                        paramMap.put("reason", reason);
                                        Master_.HTTP.get_("flag/add", paramMap, MediaFragment.this, 77);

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

                                        return true; // allow selection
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
                try {
                    ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text label", media.Description_);
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
                    toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                    toast.show();
                    popUpFooter.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * Long press on a comment row. It opens one of three menus: a moderator of a group post gets
     * delete, copy, shortcut and block; a moderator of a page post gets the same; any other
     * comment owner or moderator gets delete, copy and shortcut; everyone else gets copy, report
     * and shortcut.
     */
    @Override
    public void onLongClick(View v, final int position) {

        if (Comments.size() > 0) {

            // The comment's Admin flag of 1 grants the moderating menus. Then the post's owner
            // table and the place it was posted decide which block request is available.
            if (Comments.get(position).Admin == 1) {

                if (media.ByTable_ == 2 && media.Admin_ == 1) {
                    final CharSequence[] items = {
                            mActivity.getString(R.string.Delete_st),
                            mActivity.getString(R.string.CopyText_st),
                            mActivity.getString(R.string.CopyShortcutLink_st),
                            mActivity.getString(R.string.Block_st)
                    };

                    new MaterialDialog.Builder(mActivity)
                            .items(items)
                            .itemColor(Clr.getColor(0))
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    switch (which) {
                                        case 0:
                                            new MaterialDialog.Builder(mActivity)
                                                    .title(R.string.DelletComment_st)
                                                    .titleColor(Clr.getColor(0))
                                                    .positiveColor(Clr.getColor(0))
                                                    .positiveText(R.string.Yes_st)
                                                    .callback(new MaterialDialog.ButtonCallback() {
                                                        @Override
                                                        public void onPositive(MaterialDialog dialog) {
                                                            HashMap<String, String> paramMap = new HashMap<>();
                                                            paramMap.put("id", String.valueOf(Comments.get(position).CommentId));
                                                            Master_.HTTP.get_("comment/remove", paramMap, MediaFragment.this, 15);
                                                            // The row is removed locally as soon as the request
                                                            // is sent, and the tag 15 reply redraws the list.
                                                            // The comment id is read before the removal.
                                                            Comments.remove(position);
                                                            dialog.dismiss();
                                                        }

                                                    })
                                                    .show();
                                            break;
                                        case 1:
                                            try {
                                                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                                                ClipData clip = ClipData.newPlainText("text label", PublicMethods.readable(Comments.get(position).CommentBody));
                                                clipboard.setPrimaryClip(clip);
                                                Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString((R.string.CopyTextto_st)), Toast.LENGTH_SHORT);
                                                toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                                                toast.show();
                                                popUpFooter.setVisibility(View.GONE);
                                            } catch (NullPointerException e) {
                                            }
                                            break;
                                        case 2:
                                            try {
                                                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                                                ClipData clip = ClipData.newPlainText("text label", "+C" + Hashids.encode(Comments.get(position).CommentId) + " ");
                                                clipboard.setPrimaryClip(clip);
                                                Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
                                                toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                                                toast.show();
                                                popUpFooter.setVisibility(View.GONE);
                                            } catch (NullPointerException e) {
                                            }
                                            break;
                                        case 3:
                                            new MaterialDialog.Builder(mActivity)
                                                    .title(R.string.AddBlocks_st)
                                                    .content(mActivity.getString(R.string.AddBlockARE_st) + " " + Comments.get(position).UserName_.toString() + " " + mActivity.getString(R.string.QuestionMark_st))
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
                                                            // Blocks the commenter by their own table and id on
                                                            // behalf of the post owner's table and id.
                                                            paramMap.put("table", String.valueOf(Comments.get(position).UserTable_));
                                                            paramMap.put("target", String.valueOf(Comments.get(position).UserId));
                                                            paramMap.put("bTable", String.valueOf(media.ByTable_));
                                                            paramMap.put("bTarget", String.valueOf(media.ById_));
                                                            Master_.HTTP.get_("block/add", paramMap, MediaFragment.this, 1000);
                                                            dialog.dismiss();
                                                        }
                                                        @Override
                                                        public void onNegative(MaterialDialog dialog) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .cancelable(false)
                                                    .show();
                                            break;
                                    }
                                }
                            })
                            .show();
                } else if (media.onTable == 3 && media.Admin_ == 1) {
                    // For posts on table 3, the block sends user table "1" and owner table "3"
                    // with onId as the owner.
                    final CharSequence[] items = {
                            mActivity.getString(R.string.Delete_st),
                            mActivity.getString(R.string.CopyText_st),
                            mActivity.getString(R.string.CopyShortcutLink_st),
                            mActivity.getString(R.string.Block_st)
                    };
                    new MaterialDialog.Builder(mActivity)
                            .items(items)
                            .itemColor(Clr.getColor(0))
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    switch (which) {
                                        case 0:

                                            new MaterialDialog.Builder(mActivity)
                                                    .title(R.string.DelletComment_st)
                                                    .titleColor(Clr.getColor(0))
                                                    .positiveColor(Clr.getColor(0))
                                                    .positiveText(R.string.Yes_st)
                                                    .callback(new MaterialDialog.ButtonCallback() {
                                                        @Override
                                                        public void onPositive(MaterialDialog dialog) {
                                                            HashMap<String, String> paramMap = new HashMap<>();
                                                            paramMap.put("id", String.valueOf(Comments.get(position).CommentId));
                                                            Master_.HTTP.get_("comment/remove", paramMap, MediaFragment.this, 15);
                                                            Comments.remove(position);
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .show();

                                            break;
                                        case 1:
                                            try {
                                                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                                                ClipData clip = ClipData.newPlainText("text label", PublicMethods.readable(Comments.get(position).CommentBody));
                                                clipboard.setPrimaryClip(clip);
                                                Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
                                                toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                                                toast.show();
                                                popUpFooter.setVisibility(View.GONE);
                                            } catch (NullPointerException e) {
                                            }
                                            break;
                                        case 2:
                                            try {
                                                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                                                ClipData clip = ClipData.newPlainText("text label", "+C" + Hashids.encode(Comments.get(position).CommentId) + " ");
                                                clipboard.setPrimaryClip(clip);
                                                Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString((R.string.CopyTextto_st)), Toast.LENGTH_SHORT);
                                                toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                                                toast.show();
                                                popUpFooter.setVisibility(View.GONE);
                                            } catch (NullPointerException e) {
                                            }
                                            break;
                                        case 3:

                                            new MaterialDialog.Builder(mActivity)
                                                    .title(R.string.AddBlocks_st)
                                                    .content(mActivity.getString(R.string.AddBlockARE_st) + " " + Comments.get(position).UserName_.toString() + " " + mActivity.getString(R.string.QuestionMark_st))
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
                                                            paramMap.put("target", String.valueOf(Comments.get(position).UserId));
                                                            paramMap.put("bTable", "3");
                                                            paramMap.put("bTarget", String.valueOf(media.onId));
                                                            Master_.HTTP.get_("block/add", paramMap, MediaFragment.this, 1000);
                                                            dialog.dismiss();
                                                        }
                                                        @Override
                                                        public void onNegative(MaterialDialog dialog) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .cancelable(false)
                                                    .show();
                                            break;
                                    }
                                }
                            })
                            .show();
                } else {


                    // No block option here, only delete, copy and shortcut.
                    final CharSequence[] items = {
                            mActivity.getString(R.string.Delete_st),
                            mActivity.getString(R.string.CopyText_st),
                            mActivity.getString(R.string.CopyShortcutLink_st)
                    };
                    new MaterialDialog.Builder(mActivity)
                            .items(items)
                            .itemColor(Clr.getColor(0))
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    switch (which) {
                                        case 0:

                                            new MaterialDialog.Builder(mActivity)
                                                    .title(R.string.DelletComment_st)
                                                    .titleColor(Clr.getColor(0))
                                                    .positiveColor(Clr.getColor(0))
                                                    .positiveText(R.string.Yes_st)
                                                    .callback(new MaterialDialog.ButtonCallback() {
                                                        @Override
                                                        public void onPositive(MaterialDialog dialog) {
                                                            HashMap<String, String> paramMap = new HashMap<>();
                                                            paramMap.put("id", String.valueOf(Comments.get(position).CommentId));
                                                            Master_.HTTP.get_("comment/remove", paramMap, MediaFragment.this, 15);
                                                            Comments.remove(position);
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .show();

                                            break;
                                        case 1:
                                            try {
                                                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                                                ClipData clip = ClipData.newPlainText("text label", PublicMethods.readable(Comments.get(position).CommentBody));
                                                clipboard.setPrimaryClip(clip);
                                                Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString((R.string.CopyTextto_st)), Toast.LENGTH_SHORT);
                                                toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                                                toast.show();
                                                popUpFooter.setVisibility(View.GONE);
                                            } catch (NullPointerException e) {
                                            }
                                            break;
                                        case 2:
                                            try {
                                                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                                                ClipData clip = ClipData.newPlainText("text label", "+C" + Hashids.encode(Comments.get(position).CommentId) + " ");
                                                clipboard.setPrimaryClip(clip);
                                                Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
                                                toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                                                toast.show();
                                                popUpFooter.setVisibility(View.GONE);
                                            } catch (NullPointerException e) {
                                            }
                                            break;
                                    }
                                }
                            })
                            .show();
                }
            } else {
                // Users who cannot moderate the comment can copy it, report it or copy its
                // shortcut.
                final CharSequence[] items = {
                        mActivity.getString(R.string.CopyText_st),
                        mActivity.getString(R.string.Report_st),
                        mActivity.getString(R.string.CopyShortcutLink_st)
                };

                new MaterialDialog.Builder(mActivity)
                        .items(items)
                        .itemColor(Clr.getColor(0))
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                switch (which) {
                                    case 0:
                                        try {
                                            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                                            ClipData clip = ClipData.newPlainText("text label", PublicMethods.readable(Comments.get(position).CommentBody));
                                            clipboard.setPrimaryClip(clip);
                                            Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString((R.string.CopyTextto_st)), Toast.LENGTH_SHORT);
                                            toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                                            toast.show();
                                            popUpFooter.setVisibility(View.GONE);
                                        } catch (NullPointerException e) {
                                        }
                                        break;
                                    case 1:
                                        final CharSequence[] items = PublicMethods.loadarray("report_arr");

                                        new MaterialDialog.Builder(mActivity)
                                                .title(R.string.Report_st)
                                                .titleColor(Clr.getColor(0))
                                                .items(items)
                                                .itemsCallbackSingleChoice(
                                                        -1,
                                                        new MaterialDialog.ListCallbackSingleChoice() {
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
                                                                // A reported comment is sent as table 10 with its
                                                                // comment id. The reason mapping is the same as for
                                                                // reporting a post.
                                                                paramMap.put("table", String.valueOf(10));
                                                                paramMap.put("target", String.valueOf(Comments.get(position).CommentId));
                                                                paramMap.put("reason", reason);
                                                                Master_.HTTP.get_("flag/add", paramMap, MediaFragment.this, 77);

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

                                                                return true; // allow selection
                                                            }
                                                        })
                                                .positiveText(R.string.Report_st)
                                                .positiveColor(Clr.getColor(0))
                                                .widgetColor(Clr.getColor(0))
                                                .show();

                                        break;
                                    case 2:
                                        try {
                                            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                                            // Comment shortcuts use the "+C" prefix with the
                                            // encoded comment id and a trailing space.
                                            ClipData clip = ClipData.newPlainText("text label", "+C" + Hashids.encode(Comments.get(position).CommentId) + " ");
                                            clipboard.setPrimaryClip(clip);
                                            Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
                                            toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                                            toast.show();
                                        } catch (NullPointerException e) {
                                        }
                                        break;
                                }
                            }
                        })
                        .show();
            }
        }
    }


////////////////////////////////////////////////////POP UP Uploader ////////////////////////////////////////////////////////////////////


    public void uploadImageToComment(String FilePath) {

        // Takes a device file for the next comment. The 150 px preview is decoded straight from
        // the path, and the send button uploads it because FilePath is now set.
        this.FilePath = FilePath;
        UpLoadPhoto.getLayoutParams().height = 150;
        UpLoadPhoto.getLayoutParams().width = 150;
        UpLoadPhoto.setImageBitmap(BitmapFactory.decodeFile(this.FilePath));
        UpLoadEditText.requestFocus();

    }



    /**
     * Takes an image that is already stored, by id and rand. stId gets "id.rand", frompublic is
     * set to 1 and FilePath is cleared, so the next send uses the first send path with no upload.
     * The preview loads the file server's "5/m/" jpg.
     */
    public void uploadImageToCommentpublic(String st,String strand) {
        frompublic=1;
        stId=st+"."+strand;
        stRand=strand;
        FilePath = "";
        if (Build.VERSION.SDK_INT == 19) {
            UpLoadPhoto.getLayoutParams().height = 150;
            UpLoadPhoto.getLayoutParams().width = 150;
        } else {
            UpLoadPhoto.getLayoutParams().height = 150;
            UpLoadPhoto.getLayoutParams().width = 150;
        }
        String imageUrl=GlobalConstants.server_file + "5/m/"+st+"."+strand+".jpg";
        PublicMethods.setImageLoader(UpLoadPhoto,imageUrl);
        UpLoadEditText.requestFocus();
    }

    ///////////////////////////////////// Code for Uploader ///////////////////////////////////////////////////////////////////////////////////

    private void onActivityResult_Uploader() {
        // Uploads FilePath to the user's upload folder, with user credentials as query parameters.
        // The tag 100 reply carries the stored ids, and the comment is then sent.
        String FileUrl = GlobalConstants.Server_Upload + "1/" + GlobalConstants.USER_ID + "/0/0/3/x" + "" + "?user_id=" + GlobalConstants.USER_ID + "&secret_id=" + GlobalConstants.USER_SECRET;
        Master_.HTTP.UpLoader_(FileUrl, FilePath, this, 100, mActivity);
    }


    /**
     * Clears every global targeting list and the Any_list_promot flag before the promotion screen
     * opens, so no earlier selection carries over.
     */
    private void promotion() {
        popTxtpromotion.setVisibility(View.VISIBLE);
        popViewpromotion.setVisibility(View.VISIBLE);
        popTxtpromotion.setText(mActivity.getResources().getString(R.string.promte_st));
        popTxtpromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);
                GlobalConstants.Any_list_promot=0;
                GlobalConstants.cities_id.clear();
                GlobalConstants.cities.clear();
                GlobalConstants.languges.clear();
                GlobalConstants.languges_id.clear();
                GlobalConstants.contries.clear();
                GlobalConstants.contries_id.clear();
                GlobalConstants.country_id_city.clear();

                Master_.master.open_(Master_.types.promotion, table_, target_, null,null);
            }
        });
    }
    /**
     * counter for Ads
     */
    private void clicked(String id,String action) {
        // Sends the ad id and an action code, from "0" for like through "11" for link opens as
        // used in this fragment, to ads/click with tag 20.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", String.valueOf(id));
        paramMap.put("action", String.valueOf(action));
        Master_.HTTP.get_("ads/click", paramMap, this, 20);
    }
    /**
     * Chip adapter for related hashtags. It always reads the outer relatedHashs list for text, and
     * setAdapter passes that same list to the base ArrayAdapter.
     */
    public class CustomArrayAdapter extends ArrayAdapter<String> {
        private LayoutInflater mInflater;

        public CustomArrayAdapter(
                Context context, ArrayList<String> users) {
            super(context, R.layout.itemhash, users);

            mInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * A new row is inflated only when there is no view to reuse, and its TextView is kept in a
         * Holder tag to avoid repeated lookups.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.itemhash, parent, false);
                holder = new Holder();
                holder.textView = (TextView) convertView.
                        findViewById(R.id.text);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            try{
                // A position past the list's end leaves the recycled row's old text in place.
                if (position<relatedHashs.size())
            holder.textView.setText(relatedHashs.get(position));
            }catch (ArrayIndexOutOfBoundsException e){
            }

            holder.textView.setTextColor(Color.BLACK);

            return convertView;
        }

        private class Holder {
            public TextView textView;
        }
    }
    /**
     * Ad container bound in onCreateView and passed to loadAds in onActivityCreated and active.
     */
    LinearLayout admob;

}
