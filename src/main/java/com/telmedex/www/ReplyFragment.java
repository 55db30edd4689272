/*
 * Shows one reply with its comment thread, posts new comments and keeps the thread current.
 * onActivityCreated reads the target id and table, then sends a cached request. Each answer from
 * the network, the cache or a live push is routed by its integer tag into JsonObjectOnSuccess,
 * JsonArrayOnSuccess or liveComment. These rebuild or extend the shared Comments list, whose index
 * 0 is a placeholder for the reply header, and then refresh the ReplyComment adapter. MaxCommentId
 * tracks the newest id, so polls and pushes only append newer rows. FilePath, stRand, stId and
 * frompublic carry an attachment from selection through upload to send.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.telmedex.customlist.ReplyComment;
import com.telmedex.getterssetters.Items_Comments;
import com.telmedex.getterssetters.Likes;
import com.telmedex.getterssetters.ReplyItems;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.FHSuggest;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.Hashids;
import com.telmedex.utilityfunction.HorizontalListView;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.PublicMethods;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the ReplyComment row callback, the HTTP and cache result sink, the live-comment
 * receiver registered with Master_.live, and the listener for send, photo, long-click, touch and
 * text events. Nearly every response and user event on this screen ends up in one of its methods.
 */
public class ReplyFragment extends Fragment implements
        ReplyComment.OnCustomListClicked, OnLine_, OpenAble,
        DataBaseAble, AdapterView.OnItemLongClickListener, View.OnClickListener, View.OnTouchListener, Commentable,
        TextWatcher {
    /**
     * Banner that liveComment shows when new comments arrive; touching the list or tapping
     * NewComment hides it again.
     */
    private LinearLayout NewCommentLinearLayout;
    private TextView NewComment;
    /**
     * Bottom action sheet for the reply's menu; it is static, so it refers to the view from the
     * most recent onCreateView.
     */
    public static LinearLayout popUpFooter;
    private RelativeLayout popUpRelative, testHori;
    private TextView popTxt1, popTxt2, popTxt3, popTxt4, popTxt5, popTxt6, popTxt7, popTxt8, getnottxt, popCancel, popTxtpromotion;
    private View popView1, popView2, popView3, popView4, popView5, popView6, popView7, getnotview, popViewpromotion;
    private ListView reListView, FHSuggestListView;
    private LinearLayout IncludeFotterLinearLayout;
    private View footerListview;
    private HorizontalListView horizntalListFH;
    private RelativeLayout FHSuggestRelative;
    /**
     * Set to the current instance in onCreateView; being static, it points to the last fragment
     * whose view was created.
     */
    public static ReplyFragment replyFragment;
    /**
     * Assigned in onClickViewPreviousComment; the tag 3 response reads it, so it must be set
     * before that response arrives.
     */
    TextView ViewPreviousCommenttx;// for refresh ViewPreviousComment text
    private Handler handler;
    /**
     * Cleared by deactivate and set by active; while it is false, listener sends nothing and
     * schedules nothing, which stops the poll loop.
     */
    private boolean active = true;
    private SimpleDraweeView UpLoadPhoto;
    private EmojiconEditText UpLoadEditText;
    private TextView SendComment;
    private EmojiconsPopup popup;
    private ImageView CommentEmoticonsImage;
    private FHSuggest fhSuggest;
    /**
     * Starts as a single space and is only overwritten when a tag 1 or 2 response has a "t" key,
     * so a response without that key keeps the previous value.
     */
    String responseStatus = " ";// 404
    /**
     * Largest comment id seen so far; it is sent as "id" in each listener poll, and liveComment
     * uses it to append only newer comments.
     */
    long MaxCommentId = 0;
    LinearLayout admob;
    /**
     * Set by the first JsonObjectOnSuccess call; once true, GetCache_db ignores cached data, so a
     * cache answer cannot overwrite a network result.
     */
    private boolean netFlag = false;
    ReplyComment AdapterReply;
    private String reason;
    /**
     * Local path of an image picked for upload. The initial single space trims to length 0, so
     * Send treats it as no file until uploadImageToComment sets it.
     */
    private String FilePath = " ";
    private String Http_Type = "";
    /**
     * An attachment is only sent when stRand has more than 2 characters after trimming; stId then
     * holds "<id>.<stRand>" as posted in the "st" parameter.
     */
    private String stRand = "";
    private String stId = "";
    /**
     * Holds 1 while an attachment chosen through uploadImageToCommentpublic is pending; Send only
     * posts stId directly in that case.
     */
    private int frompublic = 1;
    /**
     * Table number from the arguments; 10 and 1 choose the request tag in onActivityCreated, and
     * the value is passed on to ReplyComment.
     */
    private int table_;
    /**
     * Counts delete key events on an empty input; after enough of them, the key listener drops the
     * attachment.
     */
    private int counter_back = 1;
    /**
     * Request tag for the initial load: 2 for table 10, 1 for table 1, otherwise 0, which no
     * JsonObjectOnSuccess branch handles.
     */
    int tag = 0;
    /**
     * Row of the last comment like or dislike click; the tag -5 response writes its counts into
     * this row.
     */
    int commentLikePosition;
    int likePosition;
    Activity mActivity;
    /**
     * Time in whole seconds of the last listener request; 0 makes the next listener call send at
     * once.
     */
    int lastListener;
    /**
     * Id of the reply being shown, taken from the arguments. It is sent as "id" in the first load
     * and as "target" in posts, polls and previous-comment requests.
     */
    private long target_ = 0;
    ReplyItems replyItem = new ReplyItems();
    /**
     * Rows for the adapter. Whenever the adapter is set, index 0 holds an empty Items_Comments
     * placeholder for the reply header, so real comments start at index 1. New comments are
     * appended at the end.
     */
    ArrayList<Items_Comments> Comments = new ArrayList<>();
    /**
     * Holds the comments decoded from the latest tag 3 or tag 10 response before they are merged
     * into Comments.
     */
    ArrayList<Items_Comments> CommentUpDate = new ArrayList<>();
    /**
     * The first element holds the viewer's like and dislike state for the reply. onClickLike and
     * onClickDisLike read get(0) and do nothing while the list is empty.
     */
    ArrayList<Likes> like_ = new ArrayList<Likes>();

    public ReplyFragment() {

    }

    /**
     * Shows the Reply title through Master_.scrolling; it is called on creation and again from
     * active.
     */
    private void setTitle() {
        Master_.scrolling.setTitle(mActivity.getResources().getString(
                R.string.Reply_st));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout params of the root in the XML are not
        // applied.
        View view = inflater.inflate(R.layout.test_hori, null);
        reListView = (ListView) view.findViewById(R.id.fragmentListView);
        popUpFooter = (LinearLayout) view.findViewById(R.id.PopUpFotterLinearLayout);
        testHori = (RelativeLayout) view.findViewById(R.id.testHori);
        IncludeFotterLinearLayout = (LinearLayout) view.findViewById(R.id.FragmentIncludeFotterLinearLayout);
        // The list footer is inflated against reListView without being attached; onActivityCreated
        // adds it as a non-selectable footer.
        footerListview = mActivity.getLayoutInflater().inflate(
                R.layout.media_footer, reListView, false);
        UpLoadPhoto = (SimpleDraweeView) view.findViewById(R.id.FooterComment_UpLoadPhoto);
        UpLoadEditText = (EmojiconEditText) view.findViewById(R.id.FooterComment_UpLoadEditText);
        CommentEmoticonsImage = (ImageView) view.findViewById(R.id.CommentEmoticonsImage);
        SendComment = (TextView) view.findViewById(R.id.FooterComment_SendComment);
        admob = (LinearLayout) view.findViewById(R.id.admob);
        NewCommentLinearLayout = (LinearLayout) view.findViewById(R.id.Fragment_LinearLayout);
        NewComment = (TextView) view.findViewById(R.id.Fragment_TextView);
        FHSuggestListView = (ListView) view.findViewById(R.id.FHSuggestListView);
        FHSuggestRelative = (RelativeLayout) view
                .findViewById(R.id.FHSuggestRelative);
        popViewpromotion = view.findViewById(R.id.PopUp_promotion);
        popTxtpromotion = (TextView) view.findViewById(R.id.PopUptext_promotion);
        horizntalListFH = (HorizontalListView) view
                .findViewById(R.id.HotrizantelListView);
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
        getnottxt = (TextView) view.findViewById(R.id.txtgetnof);
        popCancel = (TextView) view.findViewById(R.id.PopUpCancelTxt);
        popView1 = (View) view.findViewById(R.id.PopUpUploaderDividerView1);
        popView2 = (View) view.findViewById(R.id.PopUpUploaderDividerView2);
        popView3 = (View) view.findViewById(R.id.PopUpUploaderDividerView3);
        popView4 = (View) view.findViewById(R.id.PopUpUploaderDividerView4);
        popView5 = (View) view.findViewById(R.id.PopUpUploaderDividerView5);
        popView6 = (View) view.findViewById(R.id.PopUpUploaderDividerView6);
        popView7 = (View) view.findViewById(R.id.PopUpUploaderDividerView7);
        getnotview = (View) view.findViewById(R.id.viewgetnot);
        replyFragment = this;

        return view;
    }

    /**
     * Wires up the screen once the view exists: reads the arguments, sets up the emoji popup,
     * listeners and suggestions, then starts the cached load. onAttach must already have set
     * mActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Master_.scrolling.show(0);
        setTitle();
        UpLoadPhoto.setVisibility(View.VISIBLE);
        PublicMethods.ChangeIconColor(UpLoadPhoto, mActivity.getResources().getDrawable(
                R.drawable.photo), 0);
        UpLoadEditText.setHint(mActivity.getResources().getString(
                R.string.WriteReply_st));
        SendComment.setText(mActivity.getResources().getString(R.string.Reply_st));

        // Ads load only when the flag string is exactly "1".
        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }
        // getArguments() returns null when no Bundle was set, so the fragment must be created with
        // the target and table arguments.
        target_ = getArguments().getLong(GlobalConstants.getArguments_target);//arguments
        table_ = getArguments().getInt(GlobalConstants.getArguments_table);

        // On older ListView versions a footer must be added before setAdapter; passing false makes
        // it unselectable.
        reListView.addFooterView(footerListview, null, false);

        Master_.scrolling.show(0);
        reListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Forwards every scroll, with its raw position counts, to Master_.scrolling.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                Master_.scrolling.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        });
        UpLoadEditText.addTextChangedListener(this);
        testHori.setBackgroundColor(Clr.getColor(9));

        // Both known tables use the same endpoint and differ only in tag. Tag 1 shows
        // GlobalConstants.ReplyItem right away and later clears Comments; tag 2 waits for the
        // response. Any other table leaves Http_Type empty and tag at 0.
        if (table_ == 10) {
            Http_Type = "comment/getWithReply";
            tag = 2;
        } else if (table_ == 1) {
            Http_Type = "comment/getWithReply";
            tag = 1;
        }
        //--------- For Smile Lib
        popup = new EmojiconsPopup(testHori, mActivity);

        popup.setSizeForSoftKeyboard();

        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                UpLoadEditText.append(emojicon.getEmoji());
            }
        });
        // On backspace clicked, emulate the KEYCODE_DEL key event
        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // Action 0 is ACTION_DOWN, so a single down event for KEYCODE_DEL is dispatched,
                // deleting one character as the keyboard would.
                KeyEvent event = new KeyEvent(0, 0, 0,
                        KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.KEYCODE_ENDCALL);
                UpLoadEditText.dispatchKeyEvent(event);
            }
        });

        // If the emoji popup is dismissed, change emojiButton to smiley icon
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the icon to the smiley each time the popup closes, whether it was closed
                // by the button, by the keyboard closing or otherwise.
                changeEmojiKeyboardIcon(CommentEmoticonsImage,
                        R.drawable.smiley);
                PublicMethods.ChangeIconColor(
                        CommentEmoticonsImage,
                        mActivity.getResources().getDrawable(
                                R.drawable.smiley), 0);
            }
        });

        // If the text keyboard closes, also dismiss the emoji popup
        popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
            @Override
            public void onKeyboardOpen(int keyBoardHeight) {
            }

            @Override
            public void onKeyboardClose() {
                // Dismissing here also fires the dismiss listener, which restores the smiley icon.
                if (popup.isShowing())
                    popup.dismiss();
            }
        });

        // On emoji clicked, add it to edittext
        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                UpLoadEditText.append(emojicon.getEmoji());
            }
        });

        // On backspace clicked, emulate the KEYCODE_DEL key event
        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                KeyEvent event = new KeyEvent(0, 0, 0,
                        KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.KEYCODE_ENDCALL);
                UpLoadEditText.dispatchKeyEvent(event);
            }
        });

        // Set icons colors

        PublicMethods.ChangeIconColor(CommentEmoticonsImage, mActivity.getResources()
                .getDrawable(R.drawable.smiley), 0);
        CommentEmoticonsImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If popup is not showing => emoji keyboard is not visible, we can show it
                if (!popup.isShowing()) {
                    // If keyboard is visible, simply show the emoji popup
                    if (popup.isKeyBoardOpen()) {
                        popup.showAtBottom();
                        changeEmojiKeyboardIcon(CommentEmoticonsImage,
                                R.drawable.ic_action_keyboard);
                        PublicMethods.ChangeIconColor(
                                CommentEmoticonsImage,
                                mActivity.getResources().getDrawable(
                                        R.drawable.ic_action_keyboard), 0);
                    }
                    // else, open the text keyboard first and immediately after that show the emoji popup
                    else {
                        // Focus must move to the input before showSoftInput, because the keyboard
                        // is requested for that view; the popup is queued to appear once the
                        // keyboard is up.
                        UpLoadEditText.setFocusableInTouchMode(true);
                        UpLoadEditText.requestFocus();
                        popup.showAtBottomPending();
                        final InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(UpLoadEditText, InputMethodManager.SHOW_IMPLICIT);
                        changeEmojiKeyboardIcon(CommentEmoticonsImage,
                                R.drawable.ic_action_keyboard);
                        PublicMethods.ChangeIconColor(
                                CommentEmoticonsImage,
                                mActivity.getResources().getDrawable(
                                        R.drawable.ic_action_keyboard), 0);
                    }
                }
                // If popup is showing, visible, we can close it
                else {
                    popup.dismiss();
                }
            }
        });

        //---------
        reListView.setBackgroundColor(GlobalConstants.color9);
        NewComment.setText(getResources().getString(R.string.NewComment_st));
        NewComment.setTextColor(Color.WHITE);
        // Any touch on the list hides the new-comment banner; onTouch returns false, so scrolling
        // still works.
        reListView.setOnTouchListener(this);

        reListView.setOnItemLongClickListener(this);

        IncludeFotterLinearLayout.setVisibility(View.VISIBLE);

        SendComment.setOnClickListener(this);

        UpLoadPhoto.setOnClickListener(this);

        // Registers this fragment so live pushes reach liveComment.
        Master_.live.setCommentable(this);
        NewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewCommentLinearLayout.setVisibility(LinearLayout.GONE);
                // Scrolls to the last row, where new comments are appended; with only the
                // placeholder loaded, the index is 0.
                reListView.smoothScrollToPosition(Comments.size() - 1);

            }

        });

        // afterTextChanged calls this suggester's writing() after every edit of the input.
        fhSuggest = new FHSuggest(FHSuggestListView, UpLoadEditText, mActivity,
                FHSuggestRelative, null, null, null, null, horizntalListFH);

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("id", String.valueOf(target_));
        // The result comes back through the OnLine_ callbacks or, from cache, through GetCache_db,
        // in both cases with this tag.
        Master_.HTTP.get_with_cache(Http_Type, paramMap,
                this, tag, mActivity);
        // For tag 1, the reply header is shown at once from GlobalConstants.ReplyItem with only
        // the placeholder row; the response later replaces both.
        if (tag == 1) {

            replyItem = GlobalConstants.ReplyItem;
            Items_Comments item_ = new Items_Comments();
            // The placeholder at index 0 stands for the reply header row in ReplyComment.
            Comments.add(0, item_);

            AdapterReply = new ReplyComment(mActivity, R.layout.items_reply,
                    Comments, replyItem, 0, table_);
            AdapterReply.setListener(this);

            reListView.setAdapter(AdapterReply);

        }
        UpLoadEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // onKey runs for every KEYCODE_DEL event, down and up alike, and each one on an
                // empty field increments counter_back. From the initial 1, the fourth such event
                // reaches 5 and passes the > 4 test. That clears the attachment fields, resets the
                // icon and sets counter_back to 0, so later clears need five events.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (UpLoadEditText.getText().toString().matches("")) {
                        counter_back++;
                    }

                    if (UpLoadEditText.getText().toString().matches("") && counter_back > 4) {
                        PublicMethods.ChangeIconColor(
                                UpLoadPhoto,
                                mActivity.getResources().getDrawable(
                                        R.drawable.photo), 0);
                        UpLoadPhoto.getLayoutParams().height = 50;
                        UpLoadPhoto.getLayoutParams().width = 50;
                        stRand = "";
                        stId = "";
                        FilePath = "";
                        frompublic = 0;
                        counter_back = 0;
                    }
                }

                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
    }



    /**
     * The raw string is wrapped in braces before parsing, as the body of a JSON object. A parse
     * error drops the response after printing the trace.
     */
    @Override
    public void StringOnSuccess(String response, int tag) {
        JSONObject JsonObject = null;
        try {
            JsonObject = new JSONObject("{" + response + "}");
        } catch (JSONException e) {

            e.printStackTrace();
            return;
        }

        JsonObjectOnSuccess(JsonObject, tag);

    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        JsonObjectOnSuccess(response, tag);

    }

    /**
     * Tag -10 is the listener poll's answer; its content is not read here, and only the next poll
     * is scheduled five minutes out.
     */
    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
        if (tag == -10) {

            listenerCallar();

        } else {
            JsonArrayOnSuccess(response, tag);
        }

    }

    /**
     * Handles the tag 3 answer to onClickViewPreviousComment. The older comments go in at index 1,
     * after the placeholder and before the loaded ones. For example, [placeholder, 30, 31] plus
     * decoded [20, 25] gives [placeholder, 20, 25, 30, 31]. AdapterReply and ViewPreviousCommenttx
     * must already be set.
     */
    public void JsonArrayOnSuccess(JSONArray response, int tag) {

        if (tag == 3) {
            CommentUpDate = JsonDecoding.PreviousComment(response);
            Comments.addAll(1, CommentUpDate);

            // size_ is kept equal to Comments.size() each time rows are added.
            AdapterReply.size_ = Comments.size();
            AdapterReply.notifyDataSetChanged();


            ViewPreviousCommenttx.setText(mActivity.getResources().getString(
                    R.string.ViewPreviousComment_st));
            ViewPreviousCommenttx.setEnabled(true);

        }
    }

    /**
     * Central handler for object responses from the network, the cache and string answers, chosen
     * by tag. Tags 1 and 2 load the reply, 10 is a posted comment, 100 an image upload, -5 a
     * comment like change and 5 a reply like change. Any other tag has no effect here.
     */
    private void JsonObjectOnSuccess(JSONObject response, int tag) {
        // Marks that a response has arrived, so GetCache_db ignores cached data from now on.
        netFlag = true;

        if (tag == 1) {
            replyItem = JsonDecoding.Reply(response);
            // like_ supplies the viewer's like state, and its counts overwrite replyItem's below.
            like_ = JsonDecoding.LikeJSONObject(response);
            if (!Comments.isEmpty()) {
                Comments.clear();
            }
        } else if (tag == 2) {
            replyItem = JsonDecoding.Reply(response);
            like_ = JsonDecoding.LikeJSONObject(response);

        }
        if (tag == 1 || tag == 2) {

            // a "t" value of 404 means the reply was not found
            try {
                if (response.has("t")) {
                    responseStatus = response.getString("t");
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }

            // Any status other than "404" rebuilds the list; "404" shows a toast and leaves the
            // screen.
            if (!responseStatus.equals("404")) {
                // Comments is replaced with a freshly decoded list and then reversed. After
                // reversal, the last element supplies ViewPreviousComment, and later comments are
                // appended after it.
                Comments = JsonDecoding.CommentJSONObject(mActivity, response);
                Collections.reverse(Comments);
                if (!like_.isEmpty()) {
                    replyItem.likeNum = like_.get(0).NumOfLikes;
                    replyItem.dLikeNum = like_.get(0).NumOfDisLikes;
                }
                long ViewPreviousComment = 0;
                if (!Comments.isEmpty()) {
                    ViewPreviousComment = Comments.get(Comments.size() - 1).ViewPreviousComment;
                }

                // A reply with postTable 10 hides the composer footer; any other value shows it.
                if (replyItem.postTable == 10) {
                    IncludeFotterLinearLayout.setVisibility(View.GONE);
                } else {
                    IncludeFotterLinearLayout.setVisibility(View.VISIBLE);
                }

                // The placeholder is inserted after reversal, so it stays at index 0 as the header
                // row.
                Items_Comments item_ = new Items_Comments();
                Comments.add(0, item_);
                AdapterReply = new ReplyComment(mActivity,
                        R.layout.items_reply, Comments, replyItem,
                        ViewPreviousComment, table_);
                AdapterReply.setListener(this);
                reListView.setAdapter(AdapterReply);
            } else {
                Toast toast = Toast.makeText(mActivity, "This may have been deleted", Toast.LENGTH_SHORT);
                toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                toast.show();
                Master_.master.back();
            }
            // MaxCommentId only grows: with ids 12, 40 and 31 in the list it becomes 40 unless it
            // was already higher. This runs before listener() so the first poll asks only for
            // newer comments.
            for (int c = 0; c < Comments.size(); c++) {
                if (MaxCommentId < Comments.get(c).CommentId)
                    MaxCommentId = Comments.get(c).CommentId;
            }
            // Starts the poll loop; the throttle in listener defers the request by five minutes if
            // one was sent in the last 60 seconds.
            listener();
        }

        if (tag == 10) {

            // Send was disabled in onClick. The upload path re-enables it here, when the posted
            // comment comes back, or in the tag 100 branch when no usable id arrives.
            SendComment.setEnabled(true);
            // Posting a comment sets follow to "1" locally, so the menu then offers to stop
            // notifications.
            replyItem.follow = "1";
            // Only the first decoded comment is appended; raising MaxCommentId keeps the poll and
            // live pushes from adding it a second time.
            CommentUpDate = JsonDecoding.CommentJSONObject(mActivity, response);
            if (!CommentUpDate.isEmpty()) {

                Comments.add(CommentUpDate.get(0));
                if (MaxCommentId < CommentUpDate.get(0).CommentId) {
                    MaxCommentId = CommentUpDate.get(0).CommentId;
                }

                AdapterReply.size_ = Comments.size();
                AdapterReply.notifyDataSetChanged();
                // setSelection is posted so it runs after the list has laid out the new row;
                // getCount includes the footer.
                reListView.post(new Runnable() {
                    @Override
                    public void run() {
                        reListView.setSelection(reListView.getCount() - 1);
                    }
                });
            }

        } else if (tag == 100) {
            // Upload answer: stId becomes "<stId>.<stRand>", so "77" and "k3f9" give "77.k3f9".
            // Since "k3f9" is longer than 2 characters, the typed text is posted with it as "st",
            // and the attachment state is reset.
            if (response.has("stRand")) {

                try {
                    stRand = response.getString("stRand");
                    stId = response.getString("stId");
                    stId = stId + "." + stRand;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If stRand is two characters or fewer, nothing is sent, the text stays in the
                // field and Send is enabled again.
                if (stRand.trim().length() > 2) {

                    String COMMENT_ = UpLoadEditText.getText().toString();
                    UpLoadEditText.setText("");
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("body", COMMENT_);
                    paramMap.put("st", stId);
                    paramMap.put("t", String.valueOf(10));
                    paramMap.put("target", String.valueOf(target_));
                    Master_.HTTP.get_("comment/newComment", paramMap, this, 10);

                    PublicMethods.ChangeIconColor(
                            UpLoadPhoto,
                            mActivity.getResources().getDrawable(
                                    R.drawable.photo24), 0);
                    UpLoadPhoto.getLayoutParams().height = 50;
                    UpLoadPhoto.getLayoutParams().width = 50;
                    stRand = "";
                    FilePath = "";
                    stId = "";
                } else {
                    SendComment.setEnabled(true);
                }
            } else {
                SendComment.setEnabled(true);
            }

        } else if (tag == -5) {
            try {

                // Reads row 0 of comment.x: cells 8, 9, 14 and 13 go into iLike,
                // NumOfLikesOnComment, NumOfDLikesOnComment and idLike. A missing key or cell ends
                // the update silently.
                JSONArray comment_Array = response.getJSONObject("comment").getJSONArray("x");
                JSONArray x = comment_Array.getJSONArray(0);
                Comments.get(commentLikePosition).iLike = x.getInt(8);
                Comments.get(commentLikePosition).NumOfLikesOnComment = x.getInt(9);
                Comments.get(commentLikePosition).NumOfDLikesOnComment = x.getInt(14);
                Comments.get(commentLikePosition).idLike = x.getInt(13);
                if (AdapterReply != null) {
                    // The list state is saved and restored around notifyDataSetChanged so the
                    // scroll position is kept.
                    Parcelable state = reListView.onSaveInstanceState();
                    AdapterReply.notifyDataSetChanged();
                    reListView.onRestoreInstanceState(state);

                }

            } catch (JSONException e) {
            }

        } else if (tag == 5) {
            try {

                // The reply's iLike, iDLike and whoLike counts go into replyItem. like_[0]'s flags
                // are synced so the next onClickLike or onClickDisLike chooses add or remove
                // correctly.
                replyItem.iLike = response.getInt("iLike");
                replyItem.likeNum = response.getJSONObject("whoLike").getInt("c");
                replyItem.dLikeNum = response.getJSONObject("whoLike").getInt("d");
                replyItem.iDLike = response.getInt("iDLike");
                if (!like_.isEmpty()) {
                    like_.get(0).ilike = response.getInt("iLike");
                    like_.get(0).iDLike = response.getInt("iDLike");
                }
            } catch (JSONException e) {
            }
            if (AdapterReply != null) {
                Parcelable state = reListView.onSaveInstanceState();
                AdapterReply.notifyDataSetChanged();
                reListView.onRestoreInstanceState(state);

            }
        }

    }

    /**
     * mActivity is used in place of getActivity() throughout; onAttach runs before onCreateView,
     * so it is set in time.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The attachment fields that Send reads are set by uploadImageToCommentpublic and
            // uploadImageToComment.
            case R.id.FooterComment_UpLoadPhoto:
                Master_.master.open_(Master_.types.PhotosPublic, 0, 0, null, "R");
                break;

            case R.id.FooterComment_SendComment:
                // Send stays disabled until one of the paths below re-enables it. For the upload
                // path that happens in the tag 10 response, or in the tag 100 response without a
                // usable id.
                SendComment.setEnabled(false);
                // A public image attachment is posted directly with its stId when stRand has more
                // than 2 characters. Here the body is trimmed, unlike on the plain text path
                // below.
                if (frompublic == 1) {
                    if (stRand.trim().length() > 2) {
                        String COMMENT_ = UpLoadEditText.getText().toString().trim();
                        UpLoadEditText.setText("");
                        HashMap<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("body", COMMENT_);
                        paramMap.put("st", stId);
                        paramMap.put("t", String.valueOf(10));
                        paramMap.put("target", String.valueOf(target_));
                        Master_.HTTP.get_("comment/newComment", paramMap, this, 10);
                        PublicMethods.ChangeIconColor(
                                UpLoadPhoto,
                                mActivity.getResources().getDrawable(
                                        R.drawable.photo), 0);
                        UpLoadPhoto.getLayoutParams().height = 75;
                        UpLoadPhoto.getLayoutParams().width = 75;
                        stRand = "";
                        FilePath = "";
                        // frompublic drops to 0 and stRand to empty, so the attachment is sent
                        // once. FilePath is empty, so the code below takes the text branch with
                        // the now empty field and sends nothing more.
                        frompublic = 0;
                        SendComment.setEnabled(true);
                        replyItem.follow = "1";
                    }
                }
                // A local file is uploaded first, and the comment is posted later from the tag 100
                // response; Send stays disabled until then.
                if (FilePath.trim().length() > 1) {
                    onActivityResult_Uploader();
                } else {
                    String COMMENT_ = UpLoadEditText.getText().toString();
                    UpLoadEditText.setText("");
                    // Inserting spaces and then trimming leaves length 0 only for blank text: ""
                    // becomes " " and trims to "", while "ab" becomes " a b " and trims to "a b".
                    if (COMMENT_.replace("", " ").trim().length() > 0) {

                        HashMap<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("body", COMMENT_);
                        paramMap.put("t", String.valueOf(10));
                        paramMap.put("target", String.valueOf(target_));
                        Master_.HTTP.get_("comment/newComment", paramMap, this, 10);
                    }
                    // Send is re-enabled right away for text comments, without waiting for the tag
                    // 10 response.
                    SendComment.setEnabled(true);
                    replyItem.follow = "1";
                }
                break;
        }

    }

    /**
     * A long press shows delete and copy for rows whose Admin is 1, and report and copy for all
     * others. Each dialog acts on the row object captured here.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v,
                                   int position, long id) {
        final Items_Comments ItemsComment = (Items_Comments) parent
                .getItemAtPosition(position);
        // admin

        if (ItemsComment.Admin == 1) {
            CharSequence[] items = {
                    mActivity.getString(R.string.Delete_st),
                    mActivity.getString(R.string.CopyText_st)
            };
            new MaterialDialog.Builder(mActivity)
                    .itemColor(Clr.getColor(0))
                    .items(items)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog,
                                                View itemView, int which, CharSequence text) {

                            switch (which) {


                                case 0:
                                    new MaterialDialog.Builder(mActivity)
                                            .title(R.string.Delete_st)
                                            .titleColor(Clr.getColor(0))
                                            .positiveColor(Clr.getColor(0))
                                            .positiveText(R.string.Yes_st)
                                            .callback(new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    HashMap<String, String> paramMap = new HashMap<String, String>();
                                                    paramMap.put("id", String.valueOf(ItemsComment.CommentId));
                                                    Master_.HTTP.get_("comment/remove", paramMap, ReplyFragment.this, 15);


                                                }
                                            })
                                            .show();
                                    break;
                                case 1:

                                    try {
                                        ClipboardManager clipboard = (ClipboardManager) mActivity
                                                .getSystemService(Context.CLIPBOARD_SERVICE);

                                        ClipData clip = ClipData
                                                .newPlainText("text label",
                                                        ItemsComment.CommentBody);

                                        clipboard.setPrimaryClip(clip);
                                        Toast toast = Toast
                                                .makeText(
                                                        mActivity,
                                                        mActivity
                                                                .getResources()
                                                                .getString(
                                                                        R.string.CopyTextto_st),
                                                        Toast.LENGTH_SHORT);
                                        toast.getView()
                                                .setBackgroundColor(
                                                        GlobalConstants.ColorPicker_int);
                                        toast.show();
                                    } catch (NullPointerException e) {
                                    }

                                    break;
                            }

                        }
                    }).show();
        } else {
            // report
            CharSequence[] items = {
                    mActivity.getString(R.string.Report_st),
                    mActivity.getString(R.string.CopyText_st)

            };
            new MaterialDialog.Builder(mActivity)
                    .itemColor(Clr.getColor(0))
                    .items(items)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog,
                                                View itemView, int which, CharSequence text) {
                            switch (which) {

                                case 0:
                                    CharSequence[] items = PublicMethods
                                            .loadarray("report_arr");
                                    new MaterialDialog.Builder(mActivity)
                                            .title(R.string.Report_st)
                                            .titleColor(Clr.getColor(0))
                                            .items(items)
                                            .itemsCallbackSingleChoice(
                                                    -1,
                                                    new MaterialDialog.ListCallbackSingleChoice() {

                                                        @Override
                                                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                                            // Report choices map index 0 to 6 onto "1" to "7",
                                                            // so the third entry sends "3"; any other index
                                                            // keeps the previous value of reason.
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
                                                            // Comments are reported with table 10 and the
                                                            // comment id as target.
                                                            paramMap.put("table", String.valueOf(10));
                                                            paramMap.put("target", String.valueOf(ItemsComment.CommentId));
                                                            paramMap.put("reason", reason);
                                                            Master_.HTTP.get_("flag/add", paramMap, ReplyFragment.this, 77);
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
                                            .widgetColor(Clr.getColor(0))
                                            .show();

                                    break;
                                case 1:
                                    try {
                                        ClipboardManager clipboard = (ClipboardManager) mActivity
                                                .getSystemService(Context.CLIPBOARD_SERVICE);

                                        ClipData clip = ClipData
                                                .newPlainText("text label",
                                                        ItemsComment.CommentBody);

                                        clipboard.setPrimaryClip(clip);
                                        Toast toast = Toast
                                                .makeText(
                                                        mActivity,
                                                        mActivity
                                                                .getResources()
                                                                .getString(
                                                                        R.string.CopyTextto_st),
                                                        Toast.LENGTH_SHORT);
                                        toast.getView()
                                                .setBackgroundColor(
                                                        GlobalConstants.ColorPicker_int);
                                        toast.show();
                                    } catch (NullPointerException e) {
                                    }
                                    break;
                            }

                        }
                    }).show();

        }


        return false;
    }

    @Override
    public void update(int status) {

    }

    /**
     * Called when the screen is shown again: it restores the title and ads, sets active, restarts
     * the poll and redraws the rows without losing the scroll position.
     */
    @Override
    public void active(int status) {
        setTitle();
        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }
        Master_.scrolling.show(0);
        active = true;
        listener();
        if (AdapterReply != null) {
            Parcelable state = reListView.onSaveInstanceState();
            AdapterReply.notifyDataSetChanged();
            reListView.onRestoreInstanceState(state);

        }
    }

    /**
     * Stops polling: a pending delayed call still runs, but listener returns without sending or
     * rescheduling while active is false.
     */
    @Override
    public void deactivate(int status) {
        active = false;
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
     * Cached data is parsed the same way as a string response, but only if no network response has
     * arrived yet.
     */
    @Override
    public void GetCache_db(String Key, String Value, int tag) {

        if (Value != null) {
            if (!netFlag) {

                JSONObject obj;
                try {
                    obj = new JSONObject("{" + Value + "}");
                    JsonObjectOnSuccess(obj, tag);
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

    /**
     * Schedules one more listener() call after 300000 ms, replacing any call still pending. The
     * Handler is created once on the first calling thread, which needs a Looper.
     */
    private void listenerCallar() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {

                listener();
            }
        }, 300000); // 300000 = 5min
    }

    /**
     * Removes any pending delayed poll, so it does not run after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Polls at most once per 60 seconds. With lastListener 1000 and now 1030, 1060 > 1030, so the
     * call only schedules another try in five minutes. At 1060 or later it sends comment/listener
     * with MaxCommentId and tag -10. It does nothing while inactive.
     */
    private void listener() {
        if (active) {
            // Seconds since the epoch, cast to int.
            int cuTime = (int) (System.currentTimeMillis() / 1000L);
            if (lastListener + 60 > cuTime) {
                listenerCallar();
            } else {

                lastListener = (int) (System.currentTimeMillis() / 1000L);

                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("t", "10");
                paramMap.put("target", String.valueOf(target_));
                paramMap.put("id", String.valueOf(MaxCommentId));
                Master_.HTTP.get_("comment/listener", paramMap, this, -10);
            }
        }
    }

    /**
     * Last table and target from a push; a push without these keys is judged by the previous
     * values.
     */
    int table_live = 0;
    long target_live = 0;

    /**
     * Handles a live push. If it is for table 10 and this reply's target, each row of "data" is
     * decoded cell by cell, and rows with ids above MaxCommentId are appended. A JSON or null
     * error ends parsing, but the poll reset at the end still runs.
     */
    @Override
    public void liveComment(JSONObject response, int tag) {
        ArrayList<Items_Comments> Items_ = new ArrayList<Items_Comments>();

        try {
            if (response.has("table")) {
                table_live = response.getInt("table");
            }
            if (response.has("target")) {
                target_live = response.getLong("target");
            }
            if (10 == table_live && target_ == target_live) {
                if (response.has("data")) {
                    // Cell values live outside the row loop, so a blank or missing cell keeps the
                    // previous row's value; if row 2 has an empty cell 9, it reuses row 1's like
                    // count.
                    long  target_comment = 0;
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
                    JSONArray comment_Array = response
                            .getJSONArray("data");
                    for (int u = 0; u < comment_Array
                            .length(); u++) {
                        JSONArray x = comment_Array
                                .getJSONArray(u);
                        if (x.length() > 0) {

                            // Numeric cells are parsed only when they are non-blank after
                            // trimming; otherwise the earlier value stays.
                            if (!x.get(0).toString()
                                    .trim()
                                    .equals("")
                                    && !x.get(0)
                                    .toString()
                                    .trim()
                                    .equals(" ")) {
                                id_comment = Integer
                                        .parseInt(x
                                                .get(0)
                                                .toString());
                            }
                        }
                        if (x.length() > 1) {

                            if (!x.get(1).toString()
                                    .trim()
                                    .equals("")
                                    && !x.get(1)
                                    .toString()
                                    .trim()
                                    .equals(" ")) {
                                userTable_comment = Integer
                                        .parseInt(x
                                                .get(1)
                                                .toString());
                            }
                        }
                        if (x.length() > 2) {

                            if (!x.get(2).toString()
                                    .trim()
                                    .equals("")
                                    && !x.get(2)
                                    .toString()
                                    .trim()
                                    .equals(" ")) {
                                userID_comment = Long
                                        .parseLong(x
                                                .get(2)
                                                .toString());
                            }
                        }
                        if (x.length() > 3) {

                            if (!x.get(3).toString()
                                    .trim()
                                    .equals("")
                                    && !x.get(3)
                                    .toString()
                                    .trim()
                                    .equals(" ")) {
                                userRand_comment = Long
                                        .parseLong(x
                                                .get(3)
                                                .toString());
                            }
                        }
                        // Text cells 4, 5, 6 and 12 are copied as strings without a blank check.
                        if (x.length() > 4) {

                            userName_comment = x.get(4)
                                    .toString();
                        }
                        if (x.length() > 5) {
                            userURL_comment = x.get(5)
                                    .toString();
                        }
                        if (x.length() > 6) {
                            Body_comment = x.get(6)
                                    .toString();
                        }
                        if (x.length() > 7) {

                            if (!x.get(7).toString()
                                    .trim()
                                    .equals("")
                                    && !x.get(7)
                                    .toString()
                                    .trim()
                                    .equals(" ")) {
                                Time_comment = Integer
                                        .parseInt(x
                                                .get(7)
                                                .toString());
                            }
                        }
                        if (x.length() > 8) {
                            if (!x.get(8).toString()
                                    .trim()
                                    .equals("")
                                    && !x.get(8)
                                    .toString()
                                    .trim()
                                    .equals(" ")) {
                                iLike_comment = Integer
                                        .parseInt(x
                                                .get(8)
                                                .toString());
                            }
                        }
                        if (x.length() > 9) {

                            if (!x.get(9).toString()
                                    .trim()
                                    .equals("")
                                    && !x.get(9)
                                    .toString()
                                    .trim()
                                    .equals(" ")) {
                                numLike_comment = Integer
                                        .parseInt(x
                                                .get(9)
                                                .toString());
                            }
                        }
                        if (x.length() > 10) {

                            if (!x.get(10).toString()
                                    .trim()
                                    .equals("")
                                    && !x.get(10)
                                    .toString()
                                    .trim()
                                    .equals(" ")) {
                                admin_comment = Integer
                                        .parseInt(x
                                                .get(10)
                                                .toString());
                            }
                        }
                        if (x.length() > 11) {

                            if (!x.get(11).toString()
                                    .trim()
                                    .equals("")
                                    && !x.get(11)
                                    .toString()
                                    .trim()
                                    .equals(" ")) {
                                ReplyCount = Integer
                                        .parseInt(x
                                                .get(11)
                                                .toString());
                            }
                        }

                        if (x.length() > 12) {

                            Commentimage = x.get(12)
                                    .toString();
                        }

                        // Cell 13 keeps the previous value when it is blank or not numeric.
                        if (x.length() > 13) {

                            try {
                                top = Integer.parseInt(x
                                        .get(13)
                                        .toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Each row gets its own Items_Comments object, even though cell values
                        // carry over from earlier rows.
                        Items_Comments CommentsItems = new Items_Comments();
                        CommentsItems.CommentId = target_comment;
                        CommentsItems.NumberOfComment = n_comment;
                        CommentsItems.Privacy_ = privacy_comment;
                        CommentsItems.ICanShare = share_comment;
                        CommentsItems.Editer_ = editer_comment;
                        CommentsItems.Can = c_comment;
                        // This assignment replaces the target_comment value set above, so
                        // CommentId comes from cell 0.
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
            } else {
                // A push for another table or target returns here, before the poll reset below.
                return;
            }
            int countNew = 0;
            for (int i = 0; i < Items_.size(); i++) {
                Items_Comments itemComment = Items_.get(i);

                long newCommentId = itemComment.CommentId;
                // Only ids above the running MaxCommentId are added, which skips comments already
                // loaded, posted or polled. Rows must arrive in ascending id order: with
                // MaxCommentId 40, rows 50 then 45 add 50 and drop 45.
                if (newCommentId > MaxCommentId) {
                    MaxCommentId = newCommentId;
                    Comments.add(itemComment);
                    countNew++;
                    // The adapter is refreshed after each added row, with the scroll position
                    // preserved.
                    if (AdapterReply != null) {
                        Parcelable state = reListView.onSaveInstanceState();
                        AdapterReply.size_ = Comments.size();
                        AdapterReply.notifyDataSetChanged();
                        reListView.onRestoreInstanceState(state);

                    }
                }

            }
            // The banner animates in only when at least one row was added.
            if (countNew > 0) {
                NewCommentLinearLayout.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.ZoomIn).playOn(NewCommentLinearLayout);
            }

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (NullPointerException e) {

            e.printStackTrace();
        }

        // Zeroing lastListener lets the throttle pass, so a poll is sent right after each push for
        // this reply.
        lastListener = 0;
        listener();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NewCommentLinearLayout.setVisibility(LinearLayout.GONE);
        return false;
    }

    private void changeEmojiKeyboardIcon(ImageView iconToBeChanged,
                                         int drawableResourceId) {
        iconToBeChanged.setImageResource(drawableResourceId);
    }


    /**
     * Shows a loading label and disables the link, then asks for comments older than
     * Comments.get(1), the oldest loaded comment after the placeholder. With no real comment
     * loaded, no request is sent and the label stays disabled. The tag 3 response restores it.
     */
    @Override
    public void onClickViewPreviousComment(View v, int position) {

        ViewPreviousCommenttx = (TextView) v
                .findViewById(R.id.ItemsComment_ViewPreviousComment);
        ViewPreviousCommenttx.setText(mActivity.getResources().getString(
                R.string.Loading_st));
        ViewPreviousCommenttx.setEnabled(false);
        if (Comments.size() > 1) {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", "10");
            paramMap.put("target", String.valueOf(target_));
            paramMap.put("id", String.valueOf(Comments.get(1).CommentId));
            Master_.HTTP.get_("comment/prev", paramMap, this, 3);
        }
    }

    @Override
    public void onClickLikeComment(View v, int position) {

        TextView tvTextView = (TextView) v.findViewById(R.id.ItemsComment_CommentLike);
        commentLikePosition = position;
        // The label changes at once: iLike 0 sends like/add, 1 sends like/remove, and any other
        // value does nothing. The same comment id goes as both cid and target, and the tag -5
        // response writes the server counts back.
        if (Comments.get(position).iLike == 0) {
            YoYo.with(Techniques.RubberBand).playOn(tvTextView);
            tvTextView.setTextColor(GlobalConstants.ColorPicker_int);
            tvTextView.setTypeface(null, Typeface.BOLD);

            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("cid", String.valueOf(Comments.get(position).CommentId));
            paramMap.put("t", "10");
            paramMap.put("target", String.valueOf(Comments.get(position).CommentId));
            Master_.HTTP.get_("like/add", paramMap, this, -5);
        } else if (Comments.get(position).iLike == 1) {
            tvTextView.setTextColor(Color.BLACK);
            tvTextView.setTypeface(null, Typeface.NORMAL);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("cid", String.valueOf(Comments.get(position).CommentId));
            paramMap.put("t", "10");
            paramMap.put("target", String.valueOf(Comments.get(position).CommentId));
            Master_.HTTP.get_("like/remove", paramMap, this, -5);
        }

    }

    @Override
    public void onClickDisLikeComment(View v, int position) {
        TextView tvTextView = (TextView) v.findViewById(R.id.ItemsComment_CommentDisLike);
        commentLikePosition = position;
        // Works like onClickLikeComment but reads idLike and uses the dadd and dremove endpoints.
        if (Comments.get(position).idLike == 0) {
            YoYo.with(Techniques.RubberBand).playOn(tvTextView);
            tvTextView.setTextColor(GlobalConstants.ColorPicker_int);
            tvTextView.setTypeface(null, Typeface.BOLD);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("cid", String.valueOf(Comments.get(position).CommentId));
            paramMap.put("t", "10");
            paramMap.put("target", String.valueOf(Comments.get(position).CommentId));
            Master_.HTTP.get_("like/dadd", paramMap, this, -5);
        } else if (Comments.get(position).idLike == 1) {
            tvTextView.setTextColor(Color.BLACK);
            tvTextView.setTypeface(null, Typeface.NORMAL);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("cid", String.valueOf(Comments.get(position).CommentId));
            paramMap.put("t", "10");
            paramMap.put("target", String.valueOf(Comments.get(position).CommentId));
            Master_.HTTP.get_("like/dremove", paramMap, this, -5);
        }
    }

    @Override
    public void onClickLike(View v, int position) {
        TextView LikeText = (TextView) v.findViewById(R.id.LikeBar_LikeString);
        likePosition = position;
        // like_ is filled by the tag 1 or 2 response; before that, the tap is ignored.
        if (like_.isEmpty()) {
            return;
        }
        // A reply like uses tag 5, whose handler also updates like_[0], so repeated taps alternate
        // between add and remove.
        if (like_.get(0).ilike == 0) {
            YoYo.with(Techniques.RubberBand).playOn(LikeText);
            LikeText.setTextColor(GlobalConstants.ColorPicker_int);
            LikeText.setTypeface(null, Typeface.BOLD);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", String.valueOf(10));
            paramMap.put("target", String.valueOf(replyItem.id));
            Master_.HTTP.get_("like/add", paramMap, this, 5);
        } else if (like_.get(0).ilike == 1) {
            LikeText.setTextColor(Color.BLACK);
            LikeText.setTypeface(null, Typeface.NORMAL);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", String.valueOf(10));
            paramMap.put("target", String.valueOf(replyItem.id));
            Master_.HTTP.get_("like/remove", paramMap, this, 5);
        }
    }

    @Override
    public void onClickDisLike(View v, int position) {
        TextView LikeText = (TextView) v.findViewById(R.id.LikeBar_DisLikeString);
        likePosition = position;
        if (like_.isEmpty()) {
            return;
        }
        // The dislike toggle mirrors onClickLike, using iDLike and the dadd and dremove endpoints.
        if (like_.get(0).iDLike == 0) {
            YoYo.with(Techniques.RubberBand).playOn(LikeText);
            LikeText.setTextColor(GlobalConstants.ColorPicker_int);
            LikeText.setTypeface(null, Typeface.BOLD);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", String.valueOf(10));
            paramMap.put("target", String.valueOf(replyItem.id));
            Master_.HTTP.get_("like/dadd", paramMap, this, 5);

        } else if (like_.get(0).iDLike == 1) {
            LikeText.setTextColor(Color.BLACK);
            LikeText.setTypeface(null, Typeface.NORMAL);
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("t", String.valueOf(10));
            paramMap.put("target", String.valueOf(replyItem.id));
            Master_.HTTP.get_("like/dremove", paramMap, this, 5);
        }
    }

    /**
     * Opens the likers list for this reply; onClickNumberOfDisLikes passes "disLike" to open the
     * other list.
     */
    @Override
    public void onClickNumberOfLikes(View v, int position) {
        Master_.master.open_(Master_.types.Likes, 10, replyItem.id, null, null);
    }

    @Override
    public void onClickNumberOfDisLikes(View v, int position) {
        Master_.master.open_(Master_.types.Likes, 10, replyItem.id, null, "disLike");
    }

    @Override
    public void onClickMideaUser(View v, int position) {
        Master_.master.open_(Master_.types.profile, replyItem.ut, replyItem.uid, null,
                null);
    }

    @Override
    public void onClickCommentImageUser(View v, int position) {
        Master_.master.open_(Master_.types.profile,
                Comments.get(position).UserTable_,
                Comments.get(position).UserId,
                null, null);
    }

    @Override
    public void onClickCommentsNumOfLikes(View v, int position, String Type) {
        if (Type.equals("disLike")) {

            // Either list opens only when its count is above 0.
            if (Comments.get(position).NumOfDLikesOnComment > 0) {
                Master_.master.open_(Master_.types.Likes, 10,
                        Comments.get(position).CommentId, null,
                        "disLike");
            }
        } else {

            if (Comments.get(position).NumOfLikesOnComment > 0) {
                Master_.master.open_(Master_.types.Likes, 10,
                        Comments.get(position).CommentId, null,
                        null);
            }
        }
    }

    @Override
    public void onClickGoToPost(View v, int position) {
        // postTable 10 opens the ReplyComment view for postTarget; any other table opens the Media
        // view.
        if (replyItem.postTable != 10) {
            Master_.master.open_(Master_.types.Media, replyItem.postTable,
                    replyItem.postTarget, null, "");
        } else {
            Master_.master.open_(Master_.types.ReplyComment, replyItem.postTable,
                    replyItem.postTarget, null, "");
        }
    }

    @Override
    public void onClickCommentImage(View v, int position) {
        String Url_ = GlobalConstants.server_file + "5/s/"
                + Comments.get(position).CommentBodyImage + ".jpg";
        Master_.master.open_(Master_.types.chatOpen, 0, 0, null, Url_);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs the suggestion check after every edit, including the clears done by the send path.
     */
    @Override
    public void afterTextChanged(Editable s) {

        fhSuggest.writing();

    }

    @Override
    public void onClickImage(View v, String url) {
        Master_.master.open_(Master_.types.chatOpen, 0, 0, null, url);

    }

    @Override
    public void onClickMideaSettings(View v) {
        onClickMideaSettings();

    }

    /**
     * Attaches a local image: a non-blank FilePath makes Send upload it first. decodeFile reads
     * the whole file into a bitmap for the preview.
     */
    public void uploadImageToComment(String fileUrl) {
        FilePath = fileUrl;
        UpLoadPhoto.getLayoutParams().height = 150;
        UpLoadPhoto.getLayoutParams().width = 150;
        UpLoadPhoto.setImageBitmap(BitmapFactory.decodeFile(FilePath));
        UpLoadEditText.requestFocus();

    }

    /**
     * Builds the reply menu. Every entry and divider is hidden first; then notification, copy
     * text, copy shortcut and copy link are shown. Save photo appears only when replyItem.img is
     * longer than 2 characters. Slot 5 becomes delete when admin is "1", and report otherwise.
     * Each call rebinds the click listeners.
     */
    private void onClickMideaSettings() {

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
        popCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(LinearLayout.GONE);
            }
        });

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
        getnotifcation(getnottxt, getnotview);
        copyPop(popTxt2, popView1);
        copycutPop(popTxt7, popView6);
        copyLink(popTxt6, popView5);
        if (replyItem.img.length() > 2) {
            saveMedia(popTxt4, popView3);
        }
        if (replyItem.admin.equals("1")) {
            deletePop(popTxt5, popView4);
        } else {
            reportCopy();
        }

        popUpFooter.setVisibility(LinearLayout.VISIBLE);

    }

    /**
     * The download runs on a new thread, which keeps network and file work off the UI thread;
     * errors are only printed.
     */
    private void saveMedia(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);

        textView.setText(mActivity.getResources().getString(R.string.SavePhoto_st));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpFooter.setVisibility(View.GONE);

                final String fileUrl = GlobalConstants.server_file + "5/s/" + replyItem.img + ".jpg";
                final String fileName = "socialapp" + replyItem.img + ".jpg";

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PublicMethods.Download(fileUrl, fileName, "socialapp images", mActivity);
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
     * Copies a web link ending with replyItem.id, then closes the sheet.
     */
    private void copyLink(TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textView.setText(mActivity.getResources().getString(R.string.CopyLink_st));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) mActivity
                            .getSystemService(Context.CLIPBOARD_SERVICE);

                    ClipData clip = ClipData.newPlainText("text label", "https://www.socialapp.example/comment/" + replyItem.id);
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st),
                            Toast.LENGTH_SHORT);
                    toast.getView()
                            .setBackgroundColor(
                                    GlobalConstants.ColorPicker_int);
                    toast.show();
                    popUpFooter.setVisibility(View.GONE);
                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * The label follows replyItem.follow: "0" offers notifications, "1" offers to stop them, and
     * any other value leaves the text unchanged. The click reads follow again, so it acts on the
     * state at tap time.
     */
    private void getnotifcation(TextView textview, View view) {
        textview.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);

        if (replyItem.follow.equals("0")) {
            getnottxt.setText(Master_.master.getResources().getString(R.string.getnotifcation));
        } else if (replyItem.follow.equals("1")) {
            getnottxt.setText(Master_.master.getResources().getString(R.string.stopnotifcation));
        }

        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (replyItem.follow.equals("0")) {
                    getnot();
                } else if (replyItem.follow.equals("1")) {
                    stopnot();
                }


                popUpFooter.setVisibility(View.GONE);
            }
        });
    }

    void copyPop(TextView textview, View view) {
        textview.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textview.setText(Master_.master.getResources().getString(R.string.CopyText_st));
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy();
            }
        });

    }

    void deletePop(TextView textview, View view) {
        textview.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textview.setText(Master_.master.getResources().getString(R.string.Delete_st));
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                delete();

            }
        });
    }

    void copycutPop(TextView textview, View view) {
        textview.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        textview.setText(Master_.master.getResources().getString(R.string.CopyShortcutLink_st));
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyshortcut();
            }
        });
    }

    /**
     * Reports the reply itself with replyItem.t as the table, whereas the long-press report always
     * sends table 10.
     */
    private void reportCopy() {

        popTxt5.setVisibility(View.VISIBLE);
        popView4.setVisibility(View.VISIBLE);
        popTxt5.setText(mActivity.getResources().getString(
                R.string.Report_st));
        popTxt5.setOnClickListener(new View.OnClickListener() {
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
                                    public boolean onSelection(
                                            MaterialDialog dialog,
                                            View view, int which, CharSequence text) {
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
                                        paramMap.put("table", String.valueOf(replyItem.t));
                                        paramMap.put("target", String.valueOf(replyItem.id));
                                        paramMap.put("reason", reason);
                                        Master_.HTTP.get_("flag/add", paramMap, ReplyFragment.this, 77);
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
    }

    /**
     * follow changes locally right after the request is sent, without waiting for the tag 45
     * answer; stopnot does the same for "0".
     */
    void getnot() {

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("table", "10");
        paramMap.put("target", "" + replyItem.id);
        Master_.HTTP.get_("comment/follow", paramMap, ReplyFragment.this, 45);
        replyItem.follow = "1";
    }

    void stopnot() {

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("table", "10");
        paramMap.put("target", "" + replyItem.id);
        Master_.HTTP.get_("comment/unfollow", paramMap, ReplyFragment.this, 77);
        replyItem.follow = "0";
    }


    /**
     * Leaves the screen right after sending the removal request, without waiting for its tag 78
     * answer.
     */
    void delete() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("id", String.valueOf(replyItem.id));
        Master_.HTTP.get_("comment/remove", paramMap, this, 78);
        Master_.master.back();
    }

    void copy() {
        try {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("text label", PublicMethods.readable(replyItem.body));
            clipboard.setPrimaryClip(clip);
            Toast toast = Toast.makeText(mActivity,
                    mActivity.getResources().getString(R.string.CopyTextto_st),
                    Toast.LENGTH_SHORT);
            toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
            toast.show();
            popUpFooter.setVisibility(View.GONE);
        } catch (NullPointerException e) {

        }
    }

    void copyshortcut() {
        try {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("text label", "+C" + Hashids.encode(replyItem.id) + " ");
            clipboard.setPrimaryClip(clip);
            Toast toast = Toast.makeText(mActivity,
                    mActivity.getResources().getString(R.string.CopyTextto_st),
                    Toast.LENGTH_SHORT);
            toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
            toast.show();
            popUpFooter.setVisibility(View.GONE);
        } catch (NullPointerException e) {

        }

    }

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
     * Attaches an image that is already stored: frompublic 1 and stId "<st>.<strand>" make Send
     * post it directly, and the emptied FilePath means no upload happens. For example, st "77" and
     * strand "k3f9" give stId "77.k3f9", and the preview loads the matching "5/m/" jpg.
     */
    public void uploadImageToCommentpublic(String st, String strand) {
        frompublic = 1;
        stId = st + "." + strand;
        stRand = strand;
        FilePath = "";

        UpLoadPhoto.getLayoutParams().height = 150;
        UpLoadPhoto.getLayoutParams().width = 150;
        String imageUrl = GlobalConstants.server_file + "5/m/" + st + "." + strand + ".jpg";
        PublicMethods.setImageLoader(UpLoadPhoto, imageUrl);
        UpLoadEditText.requestFocus();
    }

    /**
     * Uploads FilePath with tag 100, with the user id and secret from GlobalConstants in the URL
     * query. The comment itself is posted once the tag 100 response supplies stRand and stId.
     */
    private void onActivityResult_Uploader() {

        String FileUrl = GlobalConstants.Server_Upload + "1" + "/" + GlobalConstants.USER_ID + "/" + "0" + "/" + "0" + "/" + "3" + "/" + "x" + "?user_id=" + GlobalConstants.USER_ID + "&secret_id=" + GlobalConstants.USER_SECRET;
        Master_.HTTP.UpLoader_(FileUrl, FilePath, this, 100, mActivity);

    }

}
