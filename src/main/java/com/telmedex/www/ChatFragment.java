/*
 * Shows a one-to-one chat with the user whose id arrives in the fragment arguments. It loads the
 * conversation from the cache and the server, parses each message row into a MessagseItems, sends
 * typed text through a queue that allows one request at a time, and updates the screen from live
 * events for new messages, typing, seen receipts and presence. ChatArList holds messages the
 * server knows about, and pendingChatArList holds locally sent ones still waiting for a server id;
 * the Chat adapter shows both lists. Network and cache replies come back through callbacks told
 * apart by an int tag: -1 is the whole conversation, 2 is a page of older messages, a positive tag
 * is the temporary id of a sent message, and -3 is the saved draft. onAttach must run before
 * onActivityCreated because mActivity is used throughout, and active/deactivate save state and
 * switch the current chat.
 */
package com.telmedex.www;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.fenlelix.imagepicker.ui.Image;
import com.telmedex.customlist.Chat;
import com.telmedex.getterssetters.MessagseItems;
import com.telmedex.getterssetters.Seen;
import com.telmedex.getterssetters.UserItems;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.FHSuggest;
import com.telmedex.utilityfunction.FileUtils;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.HorizontalListView;
import com.telmedex.utilityfunction.Notification_;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.permissioneverywhere.PermissionEverywhere;
import com.permissioneverywhere.PermissionResponse;
import com.permissioneverywhere.PermissionResultCallback;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconTextView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends Fragment implements OnLine_, DataBaseAble, OpenAble,
        AdapterView.OnItemClickListener, View.OnClickListener, Chat.OnCustomListClicked,
        AbsListView.OnScrollListener, TextWatcher {

    /**
     * Set from the image pipeline subscriber in onTitleClicked with the other user's avatar
     * bitmap; an audio notification is built from it only once it is non-null.
     */
    Bitmap bigbitmap;
    private ListView chListView;
    /**
     * Server-known messages, with the newest at the end: live messages are appended and older
     * pages are inserted at index 0. When the list holds ten or more, index 0 is a placeholder row
     * with MessageId 0 that stands for the load-earlier control.
     */
    public ArrayList<MessagseItems> ChatArList = new ArrayList<MessagseItems>();
    /**
     * Messages typed here that the adapter shows after ChatArList. Each starts with MessageId 0
     * and a tempId, gets its server id in setNewId, and is removed once the same id turns up in
     * ChatArList.
     */
    public ArrayList<MessagseItems> pendingChatArList = new ArrayList<MessagseItems>();
    private View DividerView2;
    private RelativeLayout RelativeLayoutUploader;
    private View RelativeLayoutBackGround;
    private View UploaderDividerView1, UploaderDividerView2, UploaderDividerView3;
    private EmojiconEditText ChatMultiAutoCompleteTextView;
    private TextView Send, UploadImageTxt, TakePhoto, UploadAudioTxt, UploadVideoTxt, UploadCancelTxt, SeenTxt;
    private ImageView  EmoticonsImage;
    private  LinearLayout SeenLinearLayout, SendBarLinearLayout;
    /**
     * Values from the conversation reply. can 1 shows the full send bar, can 0 shrinks it and
     * shows chatBlock, and canReply 0 shows the tooltip; lastSeen is the other user's last
     * activity in epoch seconds.
     */
    int can = 0, canReply = 0, lastSeen = 0;
    /**
     * Message id from the "seen" pair of the conversation reply; read() sends no read notice while
     * the newest message id is below it. WriteJson_chat stores it with TimeSeen as the cached
     * "seen" pair.
     */
    long lastRead = 0;
    /**
     * Second element of the "seen" pair, saved back to the cache next to lastRead.
     */
    int TimeSeen = 0;
    private LinearLayout chatHeader;
    private ImageView chatBackImage;
    private SimpleDraweeView chatimagePerson;
    private TextView chatUserName, ChatUserStatus, chatUserWriting;
    private EmojiconTextView ChatEmojie;
    /**
     * Static handle to the instance whose view was created most recently, set at the end of
     * onCreateView.
     */
    public static ChatFragment chatFragment;
    private ListView FHSuggestListView;
    private RelativeLayout FHSuggestRelative, loadingrel, chatBlock;
    private HorizontalListView horizntalListFH;
    private ToolTipRelativeLayout mToolTipFrameLayout;
    private FHSuggest fhSuggest;
    /**
     * lastWriting is the epoch second of the last "chat/writing" notice; SendMessage sets it to 0
     * so the next keystroke notifies at once. loadingflag is 1 after a reply that may have more
     * history behind it, and loadmoring consumes it.
     */
    private int lastWriting, loadingflag = 0;
    /**
     * Runs only the typing timeout; LiveWriting clears every pending callback on it before posting
     * a new one.
     */
    private Handler handler = new Handler();
    /**
     * Becomes true on the first network reply, so a cached conversation that arrives later with
     * tag -1 does not replace the fresher server data.
     */
    private boolean netFlag = false;
    private String isEmojie = "";
    String t, name, url;
    long id, rand;
    Activity mActivity;
    /**
     * First-in, first-out queue of typed messages waiting for their chat/add request.
     */
    private ArrayList<MessagseItems> readyToSend = new ArrayList<>();
    /**
     * doSendWaiting is true while one chat/add request is in flight, and doSend does nothing until
     * a reply clears it. onBottomFlag is cleared on every scroll event.
     */
    private boolean doSendWaiting, onBottomFlag;
    /**
     * Counter for temporary ids. SendMessage pre-increments it, so the first message gets 2; the
     * ids must stay positive because only tags above zero are handled as send replies.
     */
    private int doSendTempId = 1;
    /**
     * Posted 1500 ms after a live emoji is shown, to play the zoom-out animation on it.
     */
    private Runnable emojieRunnable = new Runnable() {
        @Override
        public void run() {
            YoYo.with(Techniques.ZoomOutDown).playOn(ChatEmojie);
        }
    };

    /**
     * Posted 30 seconds after the last typing event, to bring the status line back in place of the
     * typing label.
     */
    private Runnable showWritingRunnable = new Runnable() {
        @Override
        public void run() {
            showWriting(false);
        }
    };

    /**
     * Shared by all instances and replaced with a new empty set in each onCreateView.
     */
    public static Set<Image> mSelectedImages;
    /**
     * Request codes for the pickers started with startActivityForResult; onActivityResult also
     * stores the code as FileType on the message it builds.
     */
    public static int RESULT_LOAD_IMAGE = 5000, RESULT_LOAD_Video = 6000, RESULT_LOAD_Audio = 1600;
    /**
     * MessageType given to the local file message built in onActivityResult.
     */
    public static int RESULT_AudioImageVideo = 1656;
    private String FilePath = " ", FileName = " ";
    /**
     * Id of the other user. It filters live events, keys the conversation cache and the draft, and
     * is the "to" field of every request.
     */
    private long target_;
    private Chat ChatAdapter;
    private boolean loading = true;
    private int previousTotal = 0, visibleThreshold = 5;
    /**
     * True while this chat is the active screen. The live handlers return it, and LiveMessage
     * sends a read notice only while it is true.
     */
    private boolean activeStatus = true;
    /**
     * Prefix of the draft cache key; for target 813 the key is "MessageDraft/813".
     */
    private String draftKey = "MessageDraft/";
    private EmojiconsPopup popup;
    LinearLayout loadMore;
    /**
     * Non-null once the can't-reply tooltip has been shown, which keeps addBlueToolTipView from
     * showing it a second time on this instance.
     */
    ToolTip toolTip = null;

    public ChatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_chat, null);
        // Clears the shared selection set each time a new chat view is built.
        mSelectedImages = new HashSet<>();
        RelativeLayoutUploader = (RelativeLayout) mView.findViewById(R.id.ChatfragmentRelativeLayoutUploader);
        RelativeLayoutBackGround = mView.findViewById(R.id.ChatfragmentRelativeLayoutBackGround);
        mToolTipFrameLayout = (ToolTipRelativeLayout) mView.findViewById(R.id.activity_main_tooltipframelayout);
        chatBlock = (RelativeLayout) mView.findViewById(R.id.chatBlock);
        chListView = (ListView) mView.findViewById(R.id.ChatfragmentListView);
        DividerView2 = mView.findViewById(R.id.ChatfragmentDividerView2);
        UploaderDividerView1 = mView.findViewById(R.id.ChatfragmentUploaderDividerView1);
        UploaderDividerView2 = mView.findViewById(R.id.ChatfragmentUploaderDividerView2);
        UploaderDividerView3 = mView.findViewById(R.id.ChatfragmentUploaderDividerView3);
        ChatMultiAutoCompleteTextView = (EmojiconEditText) mView.findViewById(R.id.ChatfragmentChatMultiAutoCompleteTextView);
        Send = (TextView) mView.findViewById(R.id.ChatfragmentSend);
        UploadImageTxt = (TextView) mView.findViewById(R.id.ChatfragmentUploadImageTxt);
        TakePhoto = (TextView) mView.findViewById(R.id.ChatfragmentTakePhotoTxt);
        UploadAudioTxt = (TextView) mView.findViewById(R.id.ChatfragmentUploadAudioTxt);
        UploadVideoTxt = (TextView) mView.findViewById(R.id.ChatfragmentUploadVideoTxt);
        UploadCancelTxt = (TextView) mView.findViewById(R.id.ChatfragmentUploadCancelTxt);
        SeenTxt = (TextView) mView.findViewById(R.id.ChatfragmentSeenTxt);
        UpLoaderImge = (ImageView) mView.findViewById(R.id.ChatfragmentUpLoader);
        EmoticonsImage = (ImageView) mView.findViewById(R.id.ChatfragmentEmoticonsImage);
        SeenLinearLayout = (LinearLayout) mView.findViewById(R.id.ChatfragmentSeenLinearLayout);
        SendBarLinearLayout = (LinearLayout) mView.findViewById(R.id.ChatfragmentSendBarLinearLayout);
        chatHeader = (LinearLayout) mView.findViewById(R.id.chatHeader);
        chatBackImage = (ImageView) mView.findViewById(R.id.chatBackImage);
        chatimagePerson = (SimpleDraweeView) mView.findViewById(R.id.chatimagePerson);
        chatUserName = (TextView) mView.findViewById(R.id.chatUserName);
        ChatUserStatus = (TextView) mView.findViewById(R.id.ChatUserStatus);
        chatUserWriting = (TextView) mView.findViewById(R.id.ChatUserWriting);
        FHSuggestListView = (ListView) mView.findViewById(R.id.FHSuggestListView);
        FHSuggestRelative = (RelativeLayout) mView.findViewById(R.id.FHSuggestRelative);
        horizntalListFH = (HorizontalListView) mView.findViewById(R.id.HotrizantelListView);
        loadingrel = (RelativeLayout) mView.findViewById(R.id.relativeLayout);
        ChatEmojie = (EmojiconTextView) mView.findViewById(R.id.ChatEmojie);
        // Publishes this instance through the static field only after every view reference is
        // bound.
        chatFragment = this;
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Master_.scrolling.hide(3);
        String lang = Locale.getDefault().getLanguage();
        loadingrel.setVisibility(View.GONE);
        // The emoji popup is anchored on the background view and uses mActivity, so onAttach must
        // already have stored the activity.
        popup = new EmojiconsPopup(RelativeLayoutBackGround, mActivity);
        popup.setSizeForSoftKeyboard();
        // The fragment itself is the text watcher; afterTextChanged forwards every edit to the
        // suggestion helper built on the next line.
        ChatMultiAutoCompleteTextView.addTextChangedListener(this);
        fhSuggest = new FHSuggest(FHSuggestListView, ChatMultiAutoCompleteTextView, mActivity,
                FHSuggestRelative, null, null, null, null, horizntalListFH);
        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {

            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                ChatMultiAutoCompleteTextView.append(emojicon.getEmoji());
            }
        });
        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {

            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // Backspace in the emoji grid sends a synthetic DEL key event to the input, so it
                // deletes text the same way the soft keyboard's key does.
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                ChatMultiAutoCompleteTextView.dispatchKeyEvent(event);
            }
        });
        chListView.setOnScrollListener(this);
        // When the popup goes away for any reason, the button goes back to the smiley icon so it
        // again means "open emoji".
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                changeEmojiKeyboardIcon(EmoticonsImage, R.drawable.smiley);
                PublicMethods.ChangeIconColor(EmoticonsImage, mActivity.getResources().getDrawable(R.drawable.smiley), 0);
            }
        });
        popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

            @Override
            public void onKeyboardOpen(int keyBoardHeight) {
            }

            @Override
            public void onKeyboardClose() {
                // Closing the soft keyboard also dismisses the emoji popup, so the popup is never
                // left open with no keyboard under it.
                if (popup.isShowing())
                    popup.dismiss();
            }
        });
        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {

            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                ChatMultiAutoCompleteTextView.append(emojicon.getEmoji());
            }
        });
        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {

            @Override
            public void onEmojiconBackspaceClicked(View v) {
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                ChatMultiAutoCompleteTextView.dispatchKeyEvent(event);
            }
        });
        PublicMethods.ChangeIconColor(EmoticonsImage, mActivity.getResources().getDrawable(R.drawable.smiley), 0);
        // The back arrow uses the "next" drawable for English and the "back" drawable for other
        // languages; below API 17 the next line switches it to "next" whatever the language is.
        if (lang.equals("en")) {
            PublicMethods.ChangeIconColor(chatBackImage, getResources().getDrawable(R.drawable.next), getResources().getColor(R.color.WhiteColor));
        } else {
            PublicMethods.ChangeIconColor(chatBackImage, getResources().getDrawable(R.drawable.back), getResources().getColor(R.color.WhiteColor));
        }
        if (Build.VERSION.SDK_INT < 17) {
            PublicMethods.ChangeIconColor(chatBackImage, getResources().getDrawable(R.drawable.next), getResources().getColor(R.color.WhiteColor));
        }
        chatHeader.setBackgroundColor(Clr.getColor(0));
        chListView.setBackgroundColor(Color.WHITE);
        RelativeLayoutBackGround.setBackgroundColor(Color.WHITE);
        // The arguments must hold the target id; getArguments returns null when none were set, and
        // the call then throws.
        target_ = getArguments().getLong(GlobalConstants.getArguments_target);
        // The notification id is "25" joined with the target id. For example, target 813 gives
        // 25813. A longer target id doesn't fit an int, and then no notification is cleared.
        try {
            int go = Integer.parseInt("25" + target_);
            NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(go);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // One click listener, onClick, serves the send, uploader and emoji controls and tells them
        // apart by view id.
        Send.setOnClickListener(this);
        UpLoaderImge.setOnClickListener(this);
        RelativeLayoutUploader.setOnClickListener(this);
        UploadCancelTxt.setOnClickListener(this);
        UploadImageTxt.setOnClickListener(this);
        TakePhoto.setOnClickListener(this);
        UploadAudioTxt.setOnClickListener(this);
        UploadVideoTxt.setOnClickListener(this);
        chListView.setOnScrollListener(this);
        EmoticonsImage.setOnClickListener(this);
        SeenLinearLayout.setVisibility(View.GONE);
        ChatMultiAutoCompleteTextView.setOnClickListener(this);
        // Losing focus on the input hides the soft keyboard.
        ChatMultiAutoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                    hideKeyboard(v);
            }
        });
        DividerView2.setBackgroundColor(GlobalConstants.color9);
        UploaderDividerView1.setBackgroundColor(GlobalConstants.color9);
        UploaderDividerView2.setBackgroundColor(GlobalConstants.color9);
        UploaderDividerView3.setBackgroundColor(GlobalConstants.color9);
        Send.setTextColor(Clr.getColor(0));
        UploadImageTxt.setTextColor(GlobalConstants.ColorPicker_int);
        TakePhoto.setTextColor(GlobalConstants.ColorPicker_int);
        UploadAudioTxt.setTextColor(GlobalConstants.ColorPicker_int);
        UploadVideoTxt.setTextColor(GlobalConstants.ColorPicker_int);
        UploadCancelTxt.setTextColor(GlobalConstants.ColorPicker_int);
        PublicMethods.ChangeIconColor(UpLoaderImge, mActivity.getResources().getDrawable(R.drawable.up), 0);
        chListView.setOnItemClickListener(this);
        // Registers with the live connection so LiveMessage, LiveStatus, LiveSeen and LiveWriting
        // are called, and marks this target as the open chat; deactivate sets it back to 0.
        Master_.live.SetChatFragment(this);
        Master_.live.setCurChat(target_);
        HashMap<String, String> paramMap = new HashMap<>();
        // Tag -1 asks for the whole conversation. The cached copy may come through GetCache_db and
        // the server copy through JSONObjectOnSuccess, and netFlag lets the server copy win when
        // it comes first.
        Master_.HTTP.get_with_cache("msg/" + target_, paramMap, this, -1, mActivity);
        // The draft read comes back through GetCache_db with tag -3; the typing watcher is added
        // only there, after the draft text is set, so restoring a draft sends no typing notice.
        restoreDraft();
        PublicMethods.setKeyboardFocus(ChatMultiAutoCompleteTextView);
        // The back control resets Master_.newString and steps back through the host activity.
        chatBackImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Master_.newString = 0;
                Master_.master.back();
            }
        });
        // Tapping the avatar opens the User_permistion screen for id, the user id parsed from the
        // conversation reply.
        chatimagePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_.master.open_(Master_.types.User_permistion, 0, id, null, null);
            }
        });
    }

    /**
     * Refreshes the list after a page of older messages is inserted without calling setAdapter,
     * which would jump to the start. It saves the last visible position, an offset taken from the
     * child at the adapter's last index (0 when that child is not on screen), and the ListView
     * state, then reapplies them after notifyDataSetChanged.
     */
    private void updateWithOutScroll() {
        int index = chListView.getLastVisiblePosition();
        View v = chListView.getChildAt(ChatAdapter.getCount() - 1);
        int i = (v == null) ? 0 : (v.getBottom() - chListView.getBottom());
        Parcelable state = chListView.onSaveInstanceState();
        ChatAdapter.notifyDataSetChanged();
        chListView.onRestoreInstanceState(state);
        chListView.setSelectionFromTop(index, i);
    }

    /**
     * Builds the adapter on first use and hands it both lists. setAdapter runs on every call, so
     * the list is rebuilt from scratch; it is used after whole-conversation loads, not for single
     * new messages.
     */
    private void update(Context context) {

        if (ChatArList != null) {
            if (ChatAdapter == null) {
                ChatAdapter = new Chat(context, R.layout.items_chat);
            }
            ChatAdapter.restart(ChatArList, pendingChatArList);
            ChatAdapter.setListener(this);
            chListView.setAdapter(ChatAdapter);
        }
    }

    /**
     * Removes the first pending message with this server id and returns true, or returns false
     * when none matches. Returning right after the removal keeps the loop from reading past the
     * shortened list.
     */
    private boolean removePendding(long msgId) {
        int size = pendingChatArList.size();
        for (int i = 0; i < size; i++) {
            if (msgId == pendingChatArList.get(i).MessageId) {
                pendingChatArList.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the pending copy only when a message with the same id is already in ChatArList,
     * meaning the live echo arrived first. Otherwise the pending copy stays, and LiveMessage
     * removes it when the echo arrives.
     */
    private void removePendding2(long msgId) {
        int size = ChatArList.size();
        for (int i = 0; i < size; i++)
            if (msgId == ChatArList.get(i).MessageId) {
                removePendding(msgId);
            }
    }

    /**
     * Redraws both lists and scrolls to the last row; it does nothing before the first
     * conversation load has created the adapter.
     */
    public void UpDateNotifyDataSetChanged() {
        if (ChatAdapter != null) {
            ChatAdapter.notifyDataSetChanged();
            chListView.smoothScrollToPosition(chListView.getCount() - 1);
        }
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        Master_.live.Remove_nMessage(target_);
        netFlag = true;
        // Tag -1 is the whole conversation. The list is cleared first so rows already loaded from
        // the cache are not doubled, then parsed, shown and written back to the cache.
        if (tag == -1) {
            if (!ChatArList.isEmpty()) {
                ChatArList.clear();
            }
            JsonObjectOnSuccess(response, tag);
            update(mActivity);
            WriteJson_chat();
            return;
        }
        // Other tags are replies to chat/add in the form {"success": ..., "id": ...}. When success
        // is false or the id is missing, the send lock is released and the next queued message
        // goes out; the refused message keeps MessageId 0 and is not queued again.
        boolean success = false;
        String id = null;
        try {
            if (response.has("success")) {
                success = response.getBoolean("success");
            }
            if (success) {
                if (response.has("id")) {
                    id = response.getString("id");
                }
            } else {
                // Only positive tags are send replies; other tags return without touching the send
                // queue.
                if (tag > 0) {
                    doSendWaiting = false;
                    doSend();
                }
                return;
            }
            // A reply that reports success with no id is handled like a refusal for the queue.
            if (id == null) {
                if (tag > 0) {
                    doSendWaiting = false;
                    doSend();
                }
                return;
            }
        } catch (JSONException e) {
            return;
        }
        StringOnSuccess_(id, tag);
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
        if (tag == 2) {
            loadingrel.setVisibility(View.GONE);
            JsonArrayOnSuccess(response, tag);
            if (response.length() > 0) {
                loadingflag = 1;
            } else {
                loadingflag = 0;
            }
            updateWithOutScroll();
        }
    }

    @Override
    public void StringOnSuccess(final String response, final int tag) {
        if (tag > 0) {
            StringOnSuccess_(response, tag);
        }
    }

    private void StringOnSuccess_(String response, int tag) {
        // A blank or "null" reply refuses the message and releases the send lock. Anything else
        // must parse as a long, or parseLong throws.
        if (response.toString().trim().equals("") || response.toString().trim().equals("null")) {
            doSendWaiting = false;
            doSend();
            return;
        }
        // For example, temp id 2 with reply "5501": the pending message with tempId 2 gets
        // MessageId 5501, and it is dropped at once when a live message 5501 is already in
        // ChatArList.
        long idMessage = Long.parseLong(response);
        // The tag passed to the request is the message's tempId, which is how the reply finds its
        // pending message.
        setNewId(tag, idMessage);
        removePendding2(idMessage);
        UpDateNotifyDataSetChanged();
        // The lock is released only after the id is stored, so replies are matched in the order
        // the messages were sent.
        doSendWaiting = false;
        doSend();
    }

    /**
     * Stops at the first match; temp ids come from an increasing counter, so each pending message
     * has its own.
     */
    private void setNewId(int tempId, long newId) {
        int size = pendingChatArList.size();
        int i = 0;
        while (i < size) {
            if (tempId == pendingChatArList.get(i).tempId) {
                pendingChatArList.get(i).MessageId = newId;
                break;
            }
            i++;
        }
    }

    /**
     * Parses a whole conversation object, from the cache or the server, into ChatArList. The
     * top-level id, rand and name describe the other user and are copied onto every row. Each row
     * is an array [messageId, fromId, toId, body, sendTime, chatType]. Because each row is
     * inserted at index 0, the list ends up in reverse array order; WriteJson_chat writes from the
     * end back, so a cached copy reloads in the same order.
     */
    private void JsonObjectOnSuccess(JSONObject response, int tag) {
        Log.e("JSONObject", String.valueOf(response));
        try {
            loadingflag = 1;
            JSONArray TypeJsonArray, ChatObject, msg, JsonAr;
            String ChatType, ExtensionTYPE, FileName;
            JSONObject AttachShareJSONObject;
            MessagseItems message;
            long Fid, Eid = 0, Frand, storage, cover, MessageId;
            long OtherUser, OtherRand;
            String StorageRand, OtherName, TypeJson;
            // These three keys are required; when any is missing, getLong or getString throws
            // JSONException and the catch at the end leaves the list and header fields as they
            // are.
            OtherUser = response.getLong("id");
            OtherRand = response.getLong("rand");
            OtherName = PublicMethods.readable(response.getString("name"));
            if (response.has("items")) {
                ChatObject = response.getJSONArray("items");
                for (int i = 0; i < ChatObject.length(); i++) {
                    msg = ChatObject.getJSONArray(i);
                    long FromId_ = Long.parseLong(msg.get(1).toString());
                    long ToId_ = Long.parseLong(msg.get(2).toString());
                    message = new MessagseItems();
                    MessageId = Long.parseLong(msg.get(0).toString());
                    message.MessageId = MessageId;
                    message.FromId = Long.parseLong(msg.get(1).toString());
                    message.ToId = Long.parseLong(msg.get(2).toString());
                    message.MessageBody = PublicMethods.readable(msg.get(3).toString());
                    message.TimeSend = Integer.parseInt(msg.get(4).toString());
                    message.IsRead = 0;
                    message.OtherUser = OtherUser;
                    ChatType = msg.get(5).toString();
                    message.ChatType_ = ChatType;
                    message.UserId = OtherUser;
                    message.UserRand = OtherRand;
                    message.UserName = OtherName;
                    message.MessageType = 0;
                    // chatType "0" marks a plain text row. Anything else must be a JSON array
                    // [type, eid, payload]; the row then gets TimePosition 1, which the TimeOther
                    // and TimeUser handlers never reset.
                    if (!ChatType.equals("0")) {
                        message.TimePosition = 1;
                        // Eid is declared outside the loop, so a row whose second element is blank
                        // keeps the Eid of the row before it.
                        TypeJsonArray = new JSONArray(ChatType);
                        int type = 0;
                        if (!TypeJsonArray.get(0).toString().trim().equals("") && !TypeJsonArray.get(0).toString().trim().equals(" ")) {
                            type = Integer.parseInt(TypeJsonArray.get(0).toString());
                        }
                        if (!TypeJsonArray.get(1).toString().trim().equals("") && !TypeJsonArray.get(1).toString().trim().equals(" ")) {
                            Eid = Long.parseLong(TypeJsonArray.get(1).toString());
                        }
                        TypeJson = TypeJsonArray.get(2).toString();
                        message.MessageType = type;
                        message.Eid = Eid;
                        // Type 25 is an uploaded file, with payload [fileId, fileRand, fileName].
                        if (type == 25) {
                            JsonAr = new JSONArray(TypeJson);
                            if (!JsonAr.get(0).toString().trim().equals("") && !JsonAr.get(0).toString().trim().equals(" ")) {
                                Fid = Long.parseLong(JsonAr.get(0).toString());
                                message.FileId = Fid;
                            }
                            if (!JsonAr.get(1).toString().trim().equals("") && !JsonAr.get(1).toString().trim().equals(" ")) {
                                Frand = Long.parseLong(JsonAr.get(1).toString());
                                message.FileRand = Frand;
                            }
                            FileName = PublicMethods.readable(JsonAr.get(2).toString());
                            // The name is split on dots: the last part is the extension and the
                            // part before it becomes FileName. For example, "report.final.pdf"
                            // gives FileName "final" and extension "PDF", and FileType stays unset
                            // because pdf is in none of the lists.
                            String[] ArrayTYPE = FileName.split("\\.");
                            if (ArrayTYPE.length >= 2) {
                                ExtensionTYPE = ArrayTYPE[ArrayTYPE.length - 1].toLowerCase(Locale.ENGLISH);
                                message.FileName = ArrayTYPE[ArrayTYPE.length - 2];
                                message.FileExtension = ExtensionTYPE.toUpperCase(Locale.ENGLISH);
                                // Extensions are compared in lower case, so "PNG" also counts as
                                // an image (FileType 1).
                                if (ExtensionTYPE.equals("gif") || ExtensionTYPE.equals("png")
                                        || ExtensionTYPE.equals("jpg") || ExtensionTYPE.equals("jpeg")
                                        || ExtensionTYPE.equals("tif") || ExtensionTYPE.equals("raw")
                                        || ExtensionTYPE.equals("bmp") || ExtensionTYPE.equals("ppm")
                                        || ExtensionTYPE.equals("pgm") || ExtensionTYPE.equals("pbm")
                                        || ExtensionTYPE.equals("pnm") || ExtensionTYPE.equals("pfm")
                                        || ExtensionTYPE.equals("pam") || ExtensionTYPE.equals("webp")) {
                                    message.FileType = 1;
                                } else {
                                    // This check comes first, so "avi", "mkv" and "wmp", which
                                    // appear in both this list and the video list, get FileType 2;
                                    // "clip.mp4" reaches the next branch and gets 3.
                                    if (ExtensionTYPE.equals("wav") || ExtensionTYPE.equals("mp3")
                                            || ExtensionTYPE.equals("rm") || ExtensionTYPE.equals("ram")
                                            || ExtensionTYPE.equals("wmp") || ExtensionTYPE.equals("avi")
                                            || ExtensionTYPE.equals("mkv")) {
                                        message.FileType = 2;
                                    } else {
                                        if (ExtensionTYPE.equals("3gp") || ExtensionTYPE.equals("flv")
                                                || ExtensionTYPE.equals("webm") || ExtensionTYPE.equals("mkv")
                                                || ExtensionTYPE.equals("mp4") || ExtensionTYPE.equals("wmp")
                                                || ExtensionTYPE.equals("avi") || ExtensionTYPE.equals("wmv")) {
                                            message.FileType = 3;
                                        }
                                    }
                                }
                            }
                        } else if (type == 5 || type == 6 || type == 16 || type == 7 || type == 1 || type == 2
                                || type == 3 || type == 4 || type == 8) {
                            AttachShareJSONObject = new JSONObject(TypeJson);
                            switch (type) {
                                // Type 5 stores storage, storageRand, description and the "fName"
                                // key as Title.
                                case 5:
                                    if (AttachShareJSONObject.has("storage")) {
                                        storage = Long.parseLong(AttachShareJSONObject.getString("storage"));
                                        message.Storage = storage;
                                    }
                                    if (AttachShareJSONObject.has("storageRand")) {
                                        StorageRand = AttachShareJSONObject.getString("storageRand");
                                        message.StorageRand = StorageRand;
                                    }
                                    if (AttachShareJSONObject.has("description")) {
                                        String description = PublicMethods.readable(AttachShareJSONObject.getString("description"));
                                        message.Description = description;
                                    }
                                    if (AttachShareJSONObject.has("fName")) {
                                        String fName = PublicMethods.readable(AttachShareJSONObject.getString("fName"));
                                        message.Title = fName;
                                    }
                                    break;
                                // Types 1 to 4 put "rand" into Storage and "name" into Title;
                                // types 2 and 3 read the description from "about", and type 4
                                // reads it from "info".
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    if (AttachShareJSONObject.has("rand")) {
                                        long rand = Long.parseLong(AttachShareJSONObject.getString("rand"));
                                        message.Storage = rand;
                                    }
                                    if (AttachShareJSONObject.has("name")) {
                                        String name = PublicMethods.readable(AttachShareJSONObject.getString("name"));
                                        message.Title = name;
                                    }
                                    if (type == 2 || type == 3) {
                                        if (AttachShareJSONObject.has("about")) {
                                            String about = PublicMethods.readable(AttachShareJSONObject.getString("about"));
                                            message.Description = about;
                                        }
                                    } else if (type == 4) {
                                        if (AttachShareJSONObject.has("info")) {
                                            String info = PublicMethods.readable(AttachShareJSONObject.getString("info"));
                                            message.Description = info;
                                        }
                                    }
                                    break;
                                // Types 6 and 7 choose the StorageRand source from storage. When
                                // storage is absent or below 1, the "tube" string is used; for
                                // example {"storage":"0","tube":"x"} gives StorageRand "x".
                                // Otherwise storageRand is used.
                                case 6:
                                case 7:
                                    storage = 0;
                                    if (AttachShareJSONObject.has("storage")) {
                                        storage = Long.parseLong(AttachShareJSONObject.getString("storage"));
                                        message.Storage = storage;
                                    }
                                    if (storage < 1) {
                                        if (AttachShareJSONObject.has("tube")) {
                                            String tube = AttachShareJSONObject.getString("tube");
                                            message.StorageRand = tube;
                                        }
                                    } else {
                                        if (storage > 0 && AttachShareJSONObject.has("storageRand")) {
                                            StorageRand = AttachShareJSONObject.getString("storageRand");
                                            message.StorageRand = StorageRand;
                                        }
                                    }

                                    if (AttachShareJSONObject.has("cover")) {

                                        cover = Long.parseLong(AttachShareJSONObject.getString("cover"));
                                        message.Cover = cover;
                                    }

                                    if (AttachShareJSONObject.has("coverRand")) {
                                        long coverRand = Long.parseLong(AttachShareJSONObject.getString("coverRand"));
                                        message.CoverRand = coverRand;
                                    }

                                    if (AttachShareJSONObject.has("description")) {
                                        String description = PublicMethods.readable(AttachShareJSONObject.getString("description"));
                                        message.Description = description;
                                    }

                                    if (AttachShareJSONObject.has("title")) {
                                        String title = PublicMethods.readable(AttachShareJSONObject.getString("title"));
                                        message.Title = title;
                                    }
                                    break;
                                // Type 8 keeps only its "text" key, as Description.
                                case 8:
                                    if (AttachShareJSONObject.has("text")) {

                                        String text = PublicMethods.readable(AttachShareJSONObject.getString("text"));
                                        message.Description = text;
                                    }
                                    break;
                                // Type 16 reads the same keys as 6 and 7 but has no "tube"
                                // fallback.
                                case 16:
                                    if (AttachShareJSONObject.has("storage")) {
                                        storage = Long.parseLong(AttachShareJSONObject.getString("storage"));
                                        message.Storage = storage;
                                    }
                                    if (AttachShareJSONObject.has("storageRand")) {
                                        StorageRand = AttachShareJSONObject.getString("storageRand");
                                        message.StorageRand = StorageRand;
                                    }
                                    if (AttachShareJSONObject.has("cover")) {

                                        cover = Long.parseLong(AttachShareJSONObject.getString("cover"));
                                        message.Cover = cover;
                                    }
                                    if (AttachShareJSONObject.has("coverRand")) {
                                        long coverRand = Long.parseLong(AttachShareJSONObject.getString("coverRand"));
                                        message.CoverRand = coverRand;
                                    }
                                    if (AttachShareJSONObject.has("description")) {
                                        String description = PublicMethods.readable(AttachShareJSONObject.getString("description"));
                                        message.Description = description;
                                    }
                                    if (AttachShareJSONObject.has("title")) {
                                        String title = PublicMethods.readable(AttachShareJSONObject.getString("title"));
                                        message.Title = title;
                                    }
                                    break;
                            }
                        }
                    }
                    // Each parsed row goes to the front, so the last array element becomes the
                    // first list entry.
                    ChatArList.add(0, message);
                }
                // "seen" is either a bare integer, which is skipped, or a [messageId, time] pair
                // that updates the seen label.
                if (response.has("seen")) {
                    Object obj = response.get("seen");
                    if (!(obj instanceof Integer)) {
                        JSONArray seenArray = response.getJSONArray("seen");
                        setSeen(Long.parseLong(seenArray.getString(0)), Integer.parseInt(seenArray.getString(1)));
                    }
                }
                UpdateLoadFirstButton_ChatArList();
            }
            // Header values are parsed only when present and non-blank; a missing key keeps the
            // value from an earlier load.
            if (response.has("can") && !response.getString("can").trim().equals("") && !response.getString("can").trim().equals(" ")) {
                can = Integer.parseInt(response.getString("can"));
            }
            if (response.has("canReply") && !response.getString("canReply").trim().equals("") && !response.getString("canReply").trim().equals(" ")) {
                canReply = Integer.parseInt(response.getString("canReply"));

            }
            if (response.has("last") && !response.getString("last").trim().equals("") && !response.getString("last").trim().equals(" ")) {
                lastSeen = Integer.parseInt(response.getString("last"));
            }
            if (response.has("t")) {
                t = response.getString("t");
            }
            if (response.has("id") && !response.getString("id").trim().equals("") && !response.getString("id").trim().equals(" ")) {
                id = Long.parseLong(response.getString("id"));
            }
            if (response.has("name")) {
                name = response.getString("name");
            }
            if (response.has("rand") && !response.getString("rand").trim().equals("") && !response.getString("rand").trim().equals(" ")) {
                rand = Long.parseLong(response.getString("rand"));
            }
            if (response.has("url")) {
                url = response.getString("url");
            }
            // can 1 shows the normal send bar; can 0 sets the bar to 30 dp (60 pixels at density
            // 2), shows the block notice and hides the keyboard. Any other value leaves the layout
            // alone.
            if (can == 1) {
                SendBarLinearLayout.setVisibility(View.VISIBLE);
                chatBlock.setVisibility(View.GONE);
            } else if (can == 0) {

                SendBarLinearLayout.setVisibility(View.VISIBLE);
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        30, Master_.master.getResources().getDisplayMetrics());

                SendBarLinearLayout.getLayoutParams().height = (int) px;
                chatBlock.setVisibility(View.VISIBLE);
                hideKeyboard(ChatMultiAutoCompleteTextView);
            }

            // Shows the can't-reply tooltip; toolTip makes that happen at most once per instance.
            if (canReply == 0) {
                addBlueToolTipView();
            }

            // Avatar address: server_file + "1/s/" + id + "." + rand + ".jpg"; for example, id 813
            // and rand 42 give "1/s/813.42.jpg" under the file server.
            PublicMethods.setImageLoader(chatimagePerson, GlobalConstants.server_file + "1/s/"
                    + id + "." + rand + ".jpg");
            // lastSeen 0 shows the app name. A time at or before TimeMethods.getTime(-1) shows
            // "last seen" with the formatted time, and a later time shows "online".
            if (lastSeen != 0) {
                if (lastSeen <= TimeMethods.getTime(-1)) {
                    ChatUserStatus.setText(mActivity.getResources().getString(R.string.lastSeen_st) + " " + TimeMethods.TimeOfPost(lastSeen, mActivity));
                } else {
                    ChatUserStatus.setText("" + mActivity.getResources().getString(R.string.online_st));
                }
            } else {
                ChatUserStatus.setText("" + mActivity.getResources().getString(R.string.app_name));
            }

            chatUserName.setText(PublicMethods.readable(name));
            // A "seen" pair with at least two entries sets lastRead and TimeSeen, so read() and
            // WriteJson_chat use them.
            if (response.has("seen")) {
                Object obj = response.get("seen");
                if (!(obj instanceof Integer)) {
                    JSONArray items = response.getJSONArray("seen");
                    if (items.length() > 1 && !items.getString(0).trim().equals("") && !items.getString(0).trim().equals(" ")) {
                        lastRead = Long.parseLong(items.getString(0));
                    }
                    if (items.length() > 1 && !items.getString(1).trim().equals("") && !items.getString(1).trim().equals(" ")) {
                        TimeSeen = Integer.parseInt(items.getString(1));
                    }
                }
            }

        } catch (JSONException e) {
        }
    }


    /**
     * Shows the can't-reply tooltip on the status line. Tapping it opens the User_permistion
     * screen for the other user.
     */
    private void addBlueToolTipView() {
        if (toolTip==null) {
            toolTip = new ToolTip()
                    .withText(Master_.master.getResources().getString(R.string.cantreply))
                    .withColor(Clr.getColor(2))
                    .withTextColor(Clr.getColor(9))
                    .withShadow();
            final ToolTipView mOrangeToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip, ChatUserStatus);
            mOrangeToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
                @Override
                public void onToolTipViewClicked(ToolTipView toolTipView) {
                    Master_.master.open_(Master_.types.User_permistion, 0, id, null, null);
                }
            });

        }

    }

    /**
     * Parses a page of older rows returned for tag 2 and inserts them above the current messages.
     * Unlike the conversation parser, it skips blank fields, works out the other user from the
     * from/to ids, and takes name and avatar from Master_.live.getUserInfo.
     */
    private void JsonArrayOnSuccess(JSONArray ChatObject, int tag) {
        JSONArray msg, JsonAr, TypeJsonArray;
        String ChatType, FileName, TypeJson, ExtensionTYPE;
        long FromId = 0, ToId = 0, FileId, fileRand, storage, cover, OtherUser = 0, MessageId = 0, Eid = 0;
        MessagseItems message;
        JSONObject AttachShareJSONObject;
        // Index 0 holds the load-earlier placeholder when a page is requested from it; it is
        // removed so the older rows go in above the real messages, and it is added back at the
        // end.
        ChatArList.remove(0);
        try {
            for (int i = 0; i < ChatObject.length(); i++) {
                msg = ChatObject.getJSONArray(i);
                if (!msg.get(1).toString().trim().equals("") && !msg.get(1).toString().trim().equals(" ")) {
                    FromId = Long.parseLong(msg.get(1).toString());
                }
                if (!msg.get(2).toString().trim().equals("") && !msg.get(2).toString().trim().equals(" ")) {
                    ToId = Long.parseLong(msg.get(2).toString());
                }
                // The other user is whichever side is not the signed-in user. For example, from
                // 813 to USER_ID 20 gives OtherUser 813. When neither side matches, the value from
                // the previous row is kept.
                if (GlobalConstants.USER_ID == FromId) {
                    OtherUser = ToId;
                } else if (GlobalConstants.USER_ID == ToId) {
                    OtherUser = FromId;
                }
                message = new MessagseItems();
                if (!msg.get(0).toString().trim().equals("") && !msg.get(0).toString().trim().equals(" ")) {
                    MessageId = Long.parseLong(msg.get(0).toString());
                }
                message.MessageId = MessageId;
                if (!msg.get(1).toString().trim().equals("") && !msg.get(1).toString().trim().equals(" ")) {
                    message.FromId = Long.parseLong(msg.get(1).toString());
                }
                if (!msg.get(2).toString().trim().equals("") && !msg.get(2).toString().trim().equals(" ")) {
                    message.ToId = Long.parseLong(msg.get(2).toString());
                }
                message.MessageBody = PublicMethods.readable(msg.get(3).toString());
                if (!msg.get(4).toString().trim().equals("") && !msg.get(4).toString().trim().equals(" ")) {
                    message.TimeSend = Integer.parseInt(msg.get(4).toString());
                }
                message.IsRead = 0;
                message.OtherUser = OtherUser;
                ChatType = msg.get(5).toString();
                message.ChatType_ = ChatType;
                // When the live cache has no entry for the other user, the row keeps default user
                // fields.
                UserItems userItems = Master_.live.getUserInfo(1, OtherUser);
                if (userItems != null) {
                    message.UserId = userItems.UserId;
                    message.UserRand = userItems.UserRand;
                    message.UserName = userItems.UserName;
                }
                message.MessageType = 0;
                if (!ChatType.equals("0")) {
                    message.TimePosition = 1;
                    TypeJsonArray = new JSONArray(ChatType);
                    int type = 0;
                    if (!TypeJsonArray.get(0).toString().trim().equals("") && !TypeJsonArray.get(0).toString().trim().equals(" ")) {
                        type = Integer.parseInt(TypeJsonArray.get(0).toString());
                    }
                    if (!TypeJsonArray.get(1).toString().trim().equals("") && !TypeJsonArray.get(1).toString().trim().equals(" ")) {
                        Eid = Long.parseLong(TypeJsonArray.get(1).toString());
                    }
                    // A blank payload leaves TypeJson empty; parsing it as an array or object then
                    // throws, and the catch ends the page.
                    TypeJson = "";
                    if (!TypeJsonArray.get(2).toString().trim().equals("") && !TypeJsonArray.get(2).toString().trim().equals(" ")) {
                        TypeJson = TypeJsonArray.get(2).toString();
                    }
                    message.MessageType = type;
                    message.Eid = Eid;
                    // File and attachment parsing matches JsonObjectOnSuccess, except that numeric
                    // keys here are skipped when blank instead of being parsed.
                    if (type == 25) {
                        JsonAr = new JSONArray(TypeJson);
                        if (!JsonAr.get(0).toString().trim().equals("") && !JsonAr.get(0).toString().trim().equals(" ")) {
                            FileId = Long.parseLong(JsonAr.get(0).toString());
                            message.FileId = FileId;
                        }
                        if (!JsonAr.get(1).toString().trim().equals("") && !JsonAr.get(1).toString().trim().equals(" ")) {
                            fileRand = Long.parseLong(JsonAr.get(1).toString());
                            message.FileRand = fileRand;
                        }
                        FileName = PublicMethods.readable(JsonAr.get(2).toString());
                        String[] ArrayTYPE = FileName.split("\\.");
                        if (ArrayTYPE.length >= 2) {
                            ExtensionTYPE = ArrayTYPE[ArrayTYPE.length - 1].toLowerCase(Locale.ENGLISH);
                            message.FileName = ArrayTYPE[ArrayTYPE.length - 2];
                            message.FileExtension = ExtensionTYPE.toUpperCase(Locale.ENGLISH);
                            if (ExtensionTYPE.equals("gif") || ExtensionTYPE.equals("png")
                                    || ExtensionTYPE.equals("jpg") || ExtensionTYPE.equals("jpeg")
                                    || ExtensionTYPE.equals("tif") || ExtensionTYPE.equals("raw")
                                    || ExtensionTYPE.equals("bmp") || ExtensionTYPE.equals("ppm")
                                    || ExtensionTYPE.equals("pgm") || ExtensionTYPE.equals("pbm")
                                    || ExtensionTYPE.equals("pnm") || ExtensionTYPE.equals("pfm")
                                    || ExtensionTYPE.equals("pam") || ExtensionTYPE.equals("webp")) {
                                message.FileType = 1;
                            } else if (ExtensionTYPE.equals("wav") || ExtensionTYPE.equals("mp3")
                                    || ExtensionTYPE.equals("rm") || ExtensionTYPE.equals("ram")
                                    || ExtensionTYPE.equals("wmp") || ExtensionTYPE.equals("avi")
                                    || ExtensionTYPE.equals("mkv")) {
                                message.FileType = 2;
                            } else if (ExtensionTYPE.equals("3gp") || ExtensionTYPE.equals("flv")
                                    || ExtensionTYPE.equals("webm") || ExtensionTYPE.equals("mkv")
                                    || ExtensionTYPE.equals("mp4") || ExtensionTYPE.equals("wmp")
                                    || ExtensionTYPE.equals("avi") || ExtensionTYPE.equals("wmv")) {
                                message.FileType = 3;
                            }
                        }
                    } else if (type == 5 || type == 6 || type == 16 || type == 7 || type == 1 || type == 2
                            || type == 3 || type == 4 || type == 8) {
                        AttachShareJSONObject = new JSONObject(TypeJson);
                        switch (type) {
                            case 5:
                                if (AttachShareJSONObject.has("storage")&&
                                        !AttachShareJSONObject.getString("storage").trim().equals("")
                                        && !AttachShareJSONObject.getString("storage").trim().equals(" ")) {
                                    storage = Long.parseLong(AttachShareJSONObject.getString("storage"));
                                    message.Storage = storage;
                                }
                                if (AttachShareJSONObject.has("storageRand")) {
                                    String StorageRand = AttachShareJSONObject.getString("storageRand");
                                    message.StorageRand = StorageRand;
                                }
                                if (AttachShareJSONObject.has("description")) {
                                    String description = PublicMethods.readable(AttachShareJSONObject.getString("description"));
                                    message.Description = description;
                                }
                                if (AttachShareJSONObject.has("fName")) {
                                    String fName = PublicMethods.readable(AttachShareJSONObject.getString("fName"));
                                    message.Title = fName;
                                }
                                break;
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                if (AttachShareJSONObject.has("rand")&&
                                        !AttachShareJSONObject.getString("rand").trim().equals("") &&
                                        !AttachShareJSONObject.getString("rand").trim().equals(" ")) {
                                    long rand = Long.parseLong(AttachShareJSONObject.getString("rand"));
                                    message.Storage = rand;
                                }
                                if (AttachShareJSONObject.has("name")) {
                                    String name = PublicMethods.readable(AttachShareJSONObject.getString("name"));
                                    message.Title = name;
                                }
                                if (type == 2 || type == 3) {
                                    if (AttachShareJSONObject.has("about")) {
                                        String about = PublicMethods.readable(AttachShareJSONObject.getString("about"));
                                        message.Description = about;
                                    }
                                } else if (type == 4) {
                                    if (AttachShareJSONObject.has("info")) {
                                        String info = PublicMethods.readable(AttachShareJSONObject.getString("info"));
                                        message.Description = info;
                                    }
                                }
                                break;
                            case 6:
                            case 7:
                                storage = 0;
                                if (AttachShareJSONObject.has("storage") &&
                                        !AttachShareJSONObject.getString("storage").trim().equals("")
                                        && !AttachShareJSONObject.getString("storage").trim().equals(" ")) {
                                    storage = Long.parseLong(AttachShareJSONObject.getString("storage"));
                                    message.Storage = storage;
                                }
                                // Same choice as for the full conversation: storage below 1 uses
                                // the "tube" string, and anything else uses storageRand.
                                if (storage < 1) {
                                    if (AttachShareJSONObject.has("tube")) {
                                        String tube = AttachShareJSONObject.getString("tube");
                                        message.StorageRand = tube;
                                    }
                                } else {
                                    if (storage > 0 && AttachShareJSONObject.has("storageRand")) {
                                        String StorageRand = AttachShareJSONObject.getString("storageRand");
                                        message.StorageRand = StorageRand;
                                    }
                                }

                                if (AttachShareJSONObject.has("cover")&&
                                        !AttachShareJSONObject.getString("cover").trim().equals("")
                                        && !AttachShareJSONObject.getString("cover").trim().equals(" ")) {

                                    cover = Long.parseLong(AttachShareJSONObject.getString("cover"));
                                    message.Cover = cover;
                                }

                                if (AttachShareJSONObject.has("coverRand")  &&
                                        !AttachShareJSONObject.getString("coverRand").trim().equals("")
                                        && !AttachShareJSONObject.getString("coverRand").trim().equals(" ")){
                                    long coverRand = Long.parseLong(AttachShareJSONObject.getString("coverRand"));
                                    message.CoverRand = coverRand;
                                }

                                if (AttachShareJSONObject.has("description")) {
                                    String description = PublicMethods.readable(AttachShareJSONObject.getString("description"));
                                    message.Description = description;
                                }

                                if (AttachShareJSONObject.has("title")) {
                                    String title = PublicMethods.readable(AttachShareJSONObject.getString("title"));
                                    message.Title = title;
                                }
                                break;
                            case 8:
                                if (AttachShareJSONObject.has("text")) {
                                    String text = PublicMethods.readable(AttachShareJSONObject.getString("text"));
                                    message.Description = text;
                                }
                                break;
                            case 16:
                                if (AttachShareJSONObject.has("storage")&&
                                        !AttachShareJSONObject.getString("storage").trim().equals("")
                                        && !AttachShareJSONObject.getString("storage").trim().equals(" ")) {
                                    storage = Long.parseLong(AttachShareJSONObject.getString("storage"));
                                    message.Storage = storage;
                                }
                                if (AttachShareJSONObject.has("storageRand")) {
                                    String StorageRand = AttachShareJSONObject.getString("storageRand");
                                    message.StorageRand = StorageRand;
                                }
                                if (AttachShareJSONObject.has("cover")  &&
                                        !AttachShareJSONObject.getString("cover").trim().equals("")
                                        && !AttachShareJSONObject.getString("cover").trim().equals(" ")) {

                                    cover = Long.parseLong(AttachShareJSONObject.getString("cover"));
                                    message.Cover = cover;
                                }
                                if (AttachShareJSONObject.has("coverRand") &&
                                        !AttachShareJSONObject.getString("coverRand").trim().equals("")
                                        && !AttachShareJSONObject.getString("coverRand").trim().equals(" ")) {
                                    long coverRand = Long.parseLong(AttachShareJSONObject.getString("coverRand"));
                                    message.CoverRand = coverRand;
                                }
                                if (AttachShareJSONObject.has("description")) {
                                    String description = PublicMethods.readable(AttachShareJSONObject.getString("description"));
                                    message.Description = description;
                                }
                                if (AttachShareJSONObject.has("title")) {
                                    String title = PublicMethods.readable(AttachShareJSONObject.getString("title"));
                                    message.Title = title;
                                }
                                break;
                        }
                    }
                }
                // Rows go to the front one by one, in the same reversed order as the conversation
                // parser.
                ChatArList.add(0, message);
            }
            // Puts the load-earlier placeholder back when the list is long enough. When a
            // JSONException ends the loop early, this step is skipped and the rows already
            // inserted stay.
            UpdateLoadFirstButton_ChatArList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the load-earlier placeholder row once the list holds ten or more messages (size > 9).
     * Page requests read index 1 as the oldest real message because of this row.
     */
    private void UpdateLoadFirstButton_ChatArList() {
        if (ChatArList.size() > 9) {
            MessagseItems message = new MessagseItems();
            message.MessageId = 0;
            message.MessageBody = " ";
            message.FromId = GlobalConstants.USER_ID;
            message.ToId = target_;
            ChatArList.add(0, message);
        }
    }

    /**
     * Queues the typed text for sending. Whitespace-only input does nothing; otherwise the message
     * shows at once from the pending list and goes out through doSend.
     */
    private void SendMessage() {
        MessagseItems message = new MessagseItems();
        String ChatText = ChatMultiAutoCompleteTextView.getText().toString().trim();
        if (ChatText.trim().length() > 0) {
            // Resetting lastWriting lets the next keystroke send a typing notice without the
            // 30-second wait.
            lastWriting = 0;
            // Hides the seen label because the new message has not been seen yet.
            showSeen(false);
            ChatMultiAutoCompleteTextView.setText("");
            message.MessageBody = ChatText;
            message.MessageType = 0;
            message.MessageId = 0;
            message.FromId = GlobalConstants.USER_ID;
            message.ToId = target_;
            // Send time in whole epoch seconds, for example 5999 ms gives 5, the same unit the
            // server rows use.
            int TimeNow = (int) (System.currentTimeMillis() / 1000);
            message.TimeSend = TimeNow;
            message.IsRead = 0;
            message.OtherUser = target_;
            // The temp id travels as the request tag and links the server reply to this pending
            // entry.
            message.tempId = ++doSendTempId;
            pendingChatArList.add(message);
            UpDateNotifyDataSetChanged();
            // The same object is in both lists, so the id that setNewId writes is visible to the
            // adapter.
            readyToSend.add(message);
            doSend();
        }
    }

    // Sends queued messages one at a time; the next is sent once the server confirms the previous one.
    private void doSend() {
        // Returns while a request is in flight or the queue is empty; each reply handler clears
        // the lock and calls this again.
        if (doSendWaiting || readyToSend.size() == 0) return;
        doSendWaiting = true;
        // Only the body and temp id are read; the pending entry stays in pendingChatArList for
        // display.
        int tag = readyToSend.get(0).tempId;
        String body = readyToSend.get(0).MessageBody;
        // The message leaves the queue before the request, so a refused or failed send is not
        // retried.
        readyToSend.remove(0);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("msg", body);
        paramMap.put("to", String.valueOf(target_));
        // Posts chat/add with "msg" and "to"; the reply comes back with this tag to
        // StringOnSuccess or JSONObjectOnSuccess.
        Master_.HTTP.get_("chat/add", paramMap, this, tag);
    }

    /**
     * Handles a message row pushed by the live connection for any chat. Rows for other users are
     * dropped, and a JSONException while parsing drops the whole message. Only the body goes
     * through PublicMethods.readable; attachment strings are stored as received.
     */
    public void LiveMessage(JSONArray msg, long OtherUser) {
        // Only messages whose other side is the open chat's target are handled.
        if (OtherUser != target_) {
            return;
        }
        JSONArray TypeJsonArray, JsonAr;
        String ChatType, FileName, TypeJson, ExtensionTYPE;
        long FileId, fileRand, storage, cover, MessageId;
        String name, description, StorageRand;
        MessagseItems message;
        JSONObject AttachShareJSONObject;
        try {
            MessageId = Long.parseLong(msg.get(0).toString());
            message = new MessagseItems();
            message.MessageId = MessageId;
            message.FromId = Long.parseLong(msg.get(1).toString());
            message.ToId = Long.parseLong(msg.get(2).toString());
            message.MessageBody = PublicMethods.readable(msg.get(3).toString());
            message.TimeSend = Integer.parseInt(msg.get(4).toString());
            message.IsRead = 0;
            message.OtherUser = OtherUser;
            ChatType = msg.get(5).toString();
            message.ChatType_ = ChatType;
            // The live cache supplies the name and avatar keys; when it has no entry, those fields
            // keep their defaults.
            UserItems userInfo = Master_.live.getUserInfo(1, OtherUser);
            if (userInfo != null) {
                message.UserId = userInfo.UserId;
                message.UserRand = userInfo.UserRand;
                message.UserName = userInfo.UserName;
            }
            // The same [type, eid, payload] layout as the loaders, but type and Eid are parsed
            // without blank checks, so a blank value throws NumberFormatException instead of
            // falling back to 0.
            if (!ChatType.equals("0")) {
                message.TimePosition = 1;
                TypeJsonArray = new JSONArray(ChatType);
                int type = Integer.parseInt(TypeJsonArray.get(0).toString());
                long Eid = Long.parseLong(TypeJsonArray.get(1).toString());
                TypeJson = TypeJsonArray.get(2).toString();
                message.Eid = Eid;
                message.MessageType = type;
                if (type == 25) {
                    JsonAr = new JSONArray(TypeJson);
                    FileId = Long.parseLong(JsonAr.get(0).toString());
                    message.FileId = FileId;
                    fileRand = Long.parseLong(JsonAr.get(1).toString());
                    message.FileRand = fileRand;
                    FileName = JsonAr.get(2).toString();
                    String[] ArrayTYPE = FileName.split("\\.");
                    if (ArrayTYPE.length >= 2) {
                        ExtensionTYPE = ArrayTYPE[ArrayTYPE.length - 1].toLowerCase(Locale.ENGLISH);
                        message.FileName = ArrayTYPE[ArrayTYPE.length - 2];
                        message.FileExtension = ExtensionTYPE.toUpperCase(Locale.ENGLISH);
                        if (ExtensionTYPE.equals("gif") || ExtensionTYPE.equals("png")
                                || ExtensionTYPE.equals("jpg") || ExtensionTYPE.equals("jpeg")
                                || ExtensionTYPE.equals("tif") || ExtensionTYPE.equals("raw")
                                || ExtensionTYPE.equals("bmp") || ExtensionTYPE.equals("ppm")
                                || ExtensionTYPE.equals("pgm") || ExtensionTYPE.equals("pbm")
                                || ExtensionTYPE.equals("pnm") || ExtensionTYPE.equals("pfm")
                                || ExtensionTYPE.equals("pam") || ExtensionTYPE.equals("webp")) {
                            message.FileType = 1;
                        } else if (ExtensionTYPE.equals("wav") || ExtensionTYPE.equals("mp3")
                                || ExtensionTYPE.equals("rm") || ExtensionTYPE.equals("ram")
                                || ExtensionTYPE.equals("wmp") || ExtensionTYPE.equals("avi")
                                || ExtensionTYPE.equals("mkv")) {
                            message.FileType = 2;
                        } else if (ExtensionTYPE.equals("3gp") || ExtensionTYPE.equals("flv")
                                || ExtensionTYPE.equals("webm") || ExtensionTYPE.equals("mkv")
                                || ExtensionTYPE.equals("mp4") || ExtensionTYPE.equals("wmp")
                                || ExtensionTYPE.equals("avi") || ExtensionTYPE.equals("wmv")) {
                            message.FileType = 3;
                        }
                    }
                } else if (type == 5 || type == 6 || type == 16 || type == 7 || type == 1 || type == 2
                        || type == 3 || type == 4 || type == 8) {
                    AttachShareJSONObject = new JSONObject(TypeJson);
                    switch (type) {
                        case 5:
                            if (AttachShareJSONObject.has("storage")) {
                                storage = Long.parseLong(AttachShareJSONObject.getString("storage"));
                                message.Storage = storage;
                            }
                            if (AttachShareJSONObject.has("storageRand")) {
                                StorageRand = AttachShareJSONObject.getString("storageRand");
                                message.StorageRand = StorageRand;
                            }
                            if (AttachShareJSONObject.has("description")) {
                                description = AttachShareJSONObject.getString("description");
                                message.Description = description;
                            }
                            if (AttachShareJSONObject.has("fName")) {
                                name = AttachShareJSONObject.getString("fName");
                                message.Title = name;
                            }
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            if (AttachShareJSONObject.has("rand")) {
                                long rand = Long.parseLong(AttachShareJSONObject.getString("rand"));
                                message.Storage = rand;
                            }
                            if (AttachShareJSONObject.has("name")) {
                                name = AttachShareJSONObject.getString("name");
                                message.Title = name;
                            }
                            if (type == 2 || type == 3) {
                                if (AttachShareJSONObject.has("about")) {
                                    description = AttachShareJSONObject.getString("about");
                                    message.Description = description;
                                }
                            } else if (type == 4) {
                                if (AttachShareJSONObject.has("info")) {
                                    description = AttachShareJSONObject.getString("info");
                                    message.Description = description;
                                }
                            }
                            break;
                        case 6:
                        case 7:
                            storage = 0;
                            if (AttachShareJSONObject.has("storage")) {
                                storage = Long.parseLong(AttachShareJSONObject.getString("storage"));
                                message.Storage = storage;
                            }
                            if (storage < 1) {
                                if (AttachShareJSONObject.has("tube")) {
                                    String tube = AttachShareJSONObject.getString("tube");
                                    message.StorageRand = tube;
                                }
                            } else {
                                if (storage > 0 && AttachShareJSONObject.has("storageRand")) {
                                    StorageRand = AttachShareJSONObject.getString("storageRand");
                                    message.StorageRand = StorageRand;
                                }
                            }
                            if (AttachShareJSONObject.has("cover")) {

                                cover = Long.parseLong(AttachShareJSONObject.getString("cover"));
                                message.Cover = cover;
                            }
                            if (AttachShareJSONObject.has("coverRand")) {
                                long coverRand = Long.parseLong(AttachShareJSONObject.getString("coverRand"));
                                message.CoverRand = coverRand;
                            }
                            if (AttachShareJSONObject.has("description")) {
                                description = AttachShareJSONObject.getString("description");
                                message.Description = description;
                            }
                            if (AttachShareJSONObject.has("title")) {
                                name = AttachShareJSONObject.getString("title");
                                message.Title = name;
                            }
                            break;
                        case 8:
                            if (AttachShareJSONObject.has("text")) {
                                description = AttachShareJSONObject.getString("text");
                                message.Description = description;
                            }
                            break;
                        case 16:
                            if (AttachShareJSONObject.has("storage")) {
                                storage = Long.parseLong(AttachShareJSONObject.getString("storage"));
                                message.Storage = storage;
                            }
                            if (AttachShareJSONObject.has("storageRand")) {
                                StorageRand = AttachShareJSONObject.getString("storageRand");
                                message.StorageRand = StorageRand;
                            }
                            if (AttachShareJSONObject.has("cover")) {

                                cover = Long.parseLong(AttachShareJSONObject.getString("cover"));
                                message.Cover = cover;
                            }
                            if (AttachShareJSONObject.has("coverRand")) {
                                long coverRand = Long.parseLong(AttachShareJSONObject.getString("coverRand"));
                                message.CoverRand = coverRand;
                            }
                            if (AttachShareJSONObject.has("description")) {
                                description = AttachShareJSONObject.getString("description");
                                message.Description = description;
                            }
                            if (AttachShareJSONObject.has("title")) {
                                name = AttachShareJSONObject.getString("title");
                                message.Title = name;
                            }
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            return;
        }
        // A message from the other user ends their typing indicator and hides the seen label.
        if (message.FromId == target_) {
            showWriting(false);
            showSeen(false);
        }
        // Live messages go at the end, after the newest loaded message.
        ChatArList.add(message);
        // A read notice is sent only while this chat is the active screen; otherwise the message
        // stays unread until active() calls read().
        if (activeStatus)
            read();
        // When this is the echo of a message sent from here, its pending copy, which by now has
        // the same server id, is removed so it does not show twice.
        removePendding(message.MessageId);
        UpDateNotifyDataSetChanged();
        // When the body contains a character in the pattern's ranges, the first one is shown large
        // with a zoom-in, and emojieRunnable zooms it out 1500 ms later; otherwise the emoji view
        // is cleared and hidden.
        isEmojie = extractOneEmoji(message.MessageBody);
        if (isEmojie != null && !isEmojie.matches("")) {
            ChatEmojie.setText(isEmojie);
            ChatEmojie.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomInUp).playOn(ChatEmojie);
            ChatEmojie.postDelayed(emojieRunnable, 1500);
        } else {
            ChatEmojie.setText("");
            ChatEmojie.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the presence line for the target and returns whether this chat is active; events for
     * other users return false.
     */
    public boolean LiveStatus(long uid, int lastSeen, boolean isOnline) {
        if (uid != target_)
            return false;
        // Online shows the online text; otherwise "last seen" is shown with the time formatted by
        // TimeMethods.Time2.
        if (isOnline) {
            ChatUserStatus.setText("" + mActivity.getResources().getString(R.string.online_st));
        } else {
            ChatUserStatus.setText(mActivity.getResources().getString(R.string.lastSeen_st) + " " +
                    TimeMethods.Time2(lastSeen, mActivity));
        }
        return activeStatus;
    }

    /**
     * Applies a seen receipt only when it comes from the target, and returns activeStatus; for
     * other senders it returns false.
     */
    public boolean LiveSeen(Seen SeenItem) {
        if (SeenItem.FromId == target_) {
            setSeen(SeenItem.MessageId, SeenItem.Time);
            return activeStatus;
        }
        return false;
    }

    /**
     * Hides the seen label, then shows "Seen at" only when the receipt covers the newest message
     * in ChatArList. For example, with last id 900, a receipt for 900 or above shows the label,
     * and 899 leaves it hidden. Pending messages are not checked, and an empty list leaves the
     * label hidden.
     */
    private void setSeen(long msgId, int time) {
        SeenLinearLayout.setVisibility(View.GONE);
        int size = ChatArList.size();
        if (size == 0)
            return;
        MessagseItems item = ChatArList.get(size - 1);
        long lastId = item.MessageId;
        // Message ids from the server are compared as increasing numbers, so any receipt at or
        // past the last id counts.
        if (msgId >= lastId) {
            SeenTxt.setText(mActivity.getResources().getString(R.string.SeenAt_st) + " "
                    + TimeMethods.Time2(time, mActivity));
            showSeen(true);
        }
    }

    private void showSeen(boolean flag) {
        if (flag) {
            SeenLinearLayout.setVisibility(View.VISIBLE);
        } else {
            SeenLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the typing label for the target and restarts the 30-second timeout. For example,
     * events at 0 s and 20 s hide the label at 50 s.
     */
    public boolean LiveWriting(long uid) {
        if (uid == target_) {
            showWriting(true);
            // Clearing every callback first keeps an older timeout from hiding the label early.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(showWritingRunnable, 30000);
            return activeStatus;
        }
        return false;
    }

    private void showWriting(boolean flag) {
        if (flag) {
            chatUserWriting.setVisibility(View.VISIBLE);
            ChatUserStatus.setVisibility(View.GONE);
        } else {
            chatUserWriting.setVisibility(View.GONE);
            ChatUserStatus.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends msg/read for the newest message in ChatArList and clears the new-message count. It
     * sends nothing when the list is empty, when that message is the signed-in user's own, or when
     * its id is below lastRead.
     */
    public void read() {
        int size = ChatArList.size();
        if (size == 0) {
            return;
        }
        MessagseItems item = ChatArList.get(size - 1);
        // Only the other user's messages are reported as read.
        if (item.FromId == GlobalConstants.USER_ID) {
            return;
        }
        // For example, lastRead 500 and newest id 499 sends nothing; newest id 500 still sends.
        if (item.MessageId < lastRead) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", String.valueOf(item.MessageId));
        paramMap.put("to", String.valueOf(target_));
        // Tag -2 is neither -1 nor positive, so the reply does not reload the conversation or
        // touch the send queue.
        Master_.HTTP.get_("msg/read", paramMap, this, -2);
        Master_.live.Remove_nMessage(target_);
    }

    private ImageView UpLoaderImge;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
    }

    /**
     * Handles every control registered with setOnClickListener(this), told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ChatfragmentEmoticonsImage:
                if (!popup.isShowing()) {
                    // When the keyboard is open, the emoji popup is shown at once and the button
                    // turns into a keyboard icon; a second tap while it shows dismisses it.
                    if (popup.isKeyBoardOpen()) {
                        popup.showAtBottom();
                        changeEmojiKeyboardIcon(EmoticonsImage, R.drawable.ic_action_keyboard);
                        PublicMethods.ChangeIconColor(EmoticonsImage, mActivity.getResources().getDrawable(R.drawable.ic_action_keyboard), 0);
                    } else {
                        // When the keyboard is closed, the input is focused, the popup is set to
                        // show at the bottom pending the keyboard, and the keyboard is requested.
                        ChatMultiAutoCompleteTextView.setFocusableInTouchMode(true);
                        ChatMultiAutoCompleteTextView.requestFocus();
                        popup.showAtBottomPending();
                        final InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(ChatMultiAutoCompleteTextView, InputMethodManager.SHOW_IMPLICIT);
                        changeEmojiKeyboardIcon(EmoticonsImage, R.drawable.ic_action_keyboard);
                        PublicMethods.ChangeIconColor(EmoticonsImage, mActivity.getResources().getDrawable(R.drawable.ic_action_keyboard), 0);
                    }
                } else {
                    popup.dismiss();
                }
                break;
            case R.id.ChatfragmentUpLoader:
                RelativeLayoutUploader.setVisibility(View.VISIBLE);
                break;
            case R.id.ChatfragmentSend:
                SendMessage();
                break;
            case R.id.ChatfragmentRelativeLayoutUploader:
                RelativeLayoutUploader.setVisibility(View.GONE);
                break;
            case R.id.ChatfragmentTakePhotoTxt:
                // The camera needs the runtime CAMERA permission. The camera screen opens only
                // when it is granted, and the uploader panel closes either way.
                PermissionEverywhere.getPermission(Master_.master,
                        new String[]{Manifest.permission.CAMERA},
                        1,
                        "",
                        "This app needs a permission",
                        R.mipmap.friend2)
                        .enqueue(new PermissionResultCallback() {
                            @Override
                            public void onComplete(PermissionResponse permissionResponse) {
                                // The "chat" argument passed to open_ names this chat as the
                                // caller for the camera and gallery screens.
                                if (permissionResponse.isGranted())
                                    Master_.master.open_(Master_.types.Camera, 0, 0, null, "chat");
                                RelativeLayoutUploader.setVisibility(View.GONE);
                            }
                        });
                break;
            case R.id.ChatfragmentUploadImageTxt:
                Master_.master.open_(Master_.types.GalleryFragment, 0, 0, null, "chat");
                RelativeLayoutUploader.setVisibility(View.GONE);
                break;
            case R.id.ChatfragmentUploadAudioTxt:
                // Audio and video use the system content picker; the result comes back to
                // onActivityResult with the request code.
                Intent MediaAudioChooser = new Intent(Intent.ACTION_GET_CONTENT);
                MediaAudioChooser.setType("audio/*");
                startActivityForResult(MediaAudioChooser, RESULT_LOAD_Audio);
                RelativeLayoutUploader.setVisibility(View.GONE);
                break;
            case R.id.ChatfragmentUploadVideoTxt:
                Intent MediaVideoChooser = new Intent(Intent.ACTION_GET_CONTENT);
                MediaVideoChooser.setType("video/*");
                startActivityForResult(MediaVideoChooser, RESULT_LOAD_Video);
                RelativeLayoutUploader.setVisibility(View.GONE);
                break;
            case R.id.ChatfragmentUploadCancelTxt:
                RelativeLayoutUploader.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles picker results. For an accepted file it resolves the path, builds a local message
     * with type RESULT_AudioImageVideo and starts the upload. The uploader panel is hidden in
     * every case, including cancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // RESULT_LOAD_IMAGE is accepted here as well as the audio and video codes started in
            // onClick.
            if (requestCode == RESULT_LOAD_IMAGE || requestCode == RESULT_LOAD_Audio
                    || requestCode == RESULT_LOAD_Video) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    FilePath = FileUtils.getPath(mActivity, selectedImage);
                    MessagseItems message = new MessagseItems();
                    message.FileName = FileName;
                    message.MessageType = RESULT_AudioImageVideo;
                    message.FileType = requestCode;
                    message.MessageBody = FilePath;
                    message.MessageId = 0;
                    message.FromId = GlobalConstants.USER_ID;
                    message.ToId = target_;
                    int TimeNow = (int) (System.currentTimeMillis() / 1000);
                    message.TimeSend = TimeNow;
                    message.IsRead = 0;
                    message.OtherUser = target_;
                    // Upload address: Server_Upload + "25/" + target + "/25/0/x" with the user_id
                    // and secret_id query values; for target 813 the path is "25/813/25/0/x".
                    String FileUrl = GlobalConstants.Server_Upload + "25/" + target_ + "/25/0/x?user_id="
                            + GlobalConstants.USER_ID + "&secret_id=" + GlobalConstants.USER_SECRET;
                    // The tag is the pending list's current size, so its reply reaches the same
                    // handlers as a sent message with that number.
                    Master_.HTTP.UpLoader_(FileUrl, FilePath, this, pendingChatArList.size(), mActivity);
                }
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError while handling the result is caught here, followed by a call to
            // System.gc.
            System.gc();
        }
        RelativeLayoutUploader.setVisibility(View.GONE);
    }

    /**
     * Clears onBottomFlag on each scroll event; the top and bottom position checks below have no
     * effect.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onBottomFlag = false;
        if (firstVisibleItem == 0) {
            View v = (chListView.getChildAt(0));
            int scrollY = (v == null) ? 0 : v.getTop();
            if (scrollY == 0) {
            }
        } else if (totalItemCount - visibleItemCount == firstVisibleItem) {
            View v = (chListView.getChildAt(totalItemCount - 1));
            int scrollY = (v == null) ? 0 : v.getTop();
            if (scrollY == 0) {
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    /**
     * Uploads a file by path to the same chat upload address; a null path does nothing.
     */
    public void uploadPhoto(String uri) {
        if (uri != null) {
            FilePath = uri;
            String FileUrl = GlobalConstants.Server_Upload + "25/" + target_ + "/25/0/x?user_id="
                    + GlobalConstants.USER_ID + "&secret_id=" + GlobalConstants.USER_SECRET;
            Master_.HTTP.UpLoader_(FileUrl, FilePath, this, pendingChatArList.size(), mActivity);
        }
    }

    /**
     * Stores the activity for all later calls. onActivityCreated and the callbacks use mActivity,
     * so this must run first.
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
     * Handles cache reads. A null value means nothing was stored: for the draft (-3) the typing
     * watcher is still installed, and for the conversation nothing happens.
     */
    @Override
    public void GetCache_db(String Key, String Value, int tag) {
        if (Value == null) {
            if (tag == -3) {
                textChangedListener();
            }
            return;
        }
        // Once the network reply has arrived, a late cached conversation is ignored.
        if (netFlag && tag == -1)
            return;
        // The cached conversation is parsed and shown but not written back, because it came from
        // the cache.
        if (tag == -1) {
            try {
                JSONObject obj = new JSONObject(Value);
                JsonObjectOnSuccess(obj, tag);
                update(mActivity);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return;
        }
        // The draft text is set before the watcher is added, so restoring it sends no typing
        // notice.
        if (tag == -3) {
            ChatMultiAutoCompleteTextView.setText(Value.toString());
            textChangedListener();
        }
    }

    /**
     * Adds a second watcher that sends chat/writing at most once every 30 seconds while the input
     * holds non-blank text. It is called only from GetCache_db on the draft read, once per read.
     */
    private void textChangedListener() {
        ChatMultiAutoCompleteTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ChatMultiAutoCompleteTextView.getText().toString().trim().length() > 0) {
                    int now = (int) (System.currentTimeMillis() / 1000);
                    // For example, lastWriting 100 and now 125 sends nothing; at 131 it sends and
                    // lastWriting becomes 131.
                    if (lastWriting + 30 < now) {
                        lastWriting = now;
                        HashMap<String, String> paramMap = new HashMap<>();
                        paramMap.put("to", String.valueOf(target_));
                        Master_.HTTP.get_("chat/writing", paramMap, ChatFragment.this, -2);
                    }
                }
            }
        });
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
     * Called when the chat becomes the active screen: it clears the unread count, sends a read
     * notice for the newest message, focuses the input and marks this target as the open chat.
     */
    @Override
    public void active(int tag) {
        activeStatus = true;
        Master_.live.Remove_nMessage(target_);
        read();
        PublicMethods.setKeyboardFocus(ChatMultiAutoCompleteTextView);
        Master_.scrolling.hide(3);
        Master_.live.setCurChat(target_);
    }

    /**
     * Called when the chat leaves the screen: it saves the conversation and draft to the cache and
     * sets the open chat to 0 so live messages count as unread again.
     */
    @Override
    public void deactivate(int tag) {
        activeStatus = false;
        WriteJson_chat();
        saveDraft();
        Master_.live.setCurChat(0);
    }

    @Override
    public void update(int tag) {

    }

    /**
     * Writes the conversation in the shape JsonObjectOnSuccess reads: header values as strings,
     * "items" as rows of six strings, and "seen" as [lastRead, TimeSeen]. Rows go from the end of
     * the list back so a reload, which inserts at index 0, keeps the order. Pending messages are
     * not saved.
     */
    private void WriteJson_chat() {
        JSONArray ChatJsonAr;
        JSONArray chJsAr, SeenJsonAr;
        JSONObject JsonObject = new JSONObject();

        try {
            ChatJsonAr = new JSONArray();
            // Header values are stored as strings; the reader accepts them because it parses them
            // with Integer.parseInt and Long.parseLong.
            JsonObject.put("canReply", String.valueOf(canReply));
            JsonObject.put("can", String.valueOf(can));
            JsonObject.put("t", t);
            JsonObject.put("id", String.valueOf(id));
            JsonObject.put("rand", String.valueOf(rand));
            JsonObject.put("name", name);
            JsonObject.put("url", url);

            // With an empty list, "items" is left out, so the reader skips the row loop and the
            // seen handling inside it.
            if (!ChatArList.isEmpty()) {
                // The newest message is written first, matching the order the reader reverses.
                for (int i = ChatArList.size() - 1; i >= 0; i--) {
                    chJsAr = new JSONArray();
                    chJsAr.put(String.valueOf(ChatArList.get(i).MessageId));
                    chJsAr.put(String.valueOf(ChatArList.get(i).FromId));
                    chJsAr.put(String.valueOf(ChatArList.get(i).ToId));
                    chJsAr.put(String.valueOf(ChatArList.get(i).MessageBody));
                    chJsAr.put(String.valueOf(ChatArList.get(i).TimeSend));
                    chJsAr.put(String.valueOf(ChatArList.get(i).ChatType_));
                    ChatJsonAr.put(chJsAr);
                }
                JsonObject.put("items", ChatJsonAr);
            }
            // "seen" is written only after a positive lastRead is known.
            if (lastRead > 0) {
                SeenJsonAr = new JSONArray();
                SeenJsonAr.put(lastRead);
                SeenJsonAr.put(TimeSeen);
                JsonObject.put("seen", SeenJsonAr);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key comes from the same "msg/" + target path used for the conversation request.
        String key_ = Master_.HTTP.getCacheKey("msg/" + target_, null);
        Master_.db.SetCache(key_, JsonObject.toString(), 0, mActivity, this);
    }

    /**
     * Opens the other user's profile. It also stores mActivity as Master_.master, so the host
     * activity must be a Master_.
     */
    @Override
    public void OtherUserImage(View v, int position) {
        Master_.master = (Master_) mActivity;
        Master_.master.open_(Master_.types.profile, 1, target_, null, null);
    }

    /**
     * Copies the long-pressed body to the clipboard. Positions past ChatArList index the pending
     * list, matching the adapter's order; for example, with 12 confirmed messages, position 13 is
     * pending index 1.
     */
    @Override
    public void OnMessegeBodyLongClicked(View v, int position) {
        String body;
        // The body is copied in the form PublicMethods.readable returns, the same form used for
        // display.
        if (position >= ChatArList.size())
            body = pendingChatArList.get(position - ChatArList.size()).MessageBody;
        else
            body = ChatArList.get(position).MessageBody;
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text label", PublicMethods.readable(body));
        clipboard.setPrimaryClip(clip);
        Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.CopyTextto_st), Toast.LENGTH_SHORT);
        View view = toast.getView();
        view.setBackgroundColor(GlobalConstants.ColorPicker_int);
        toast.show();
    }

    /**
     * Saves the current input text, including an empty string, under the per-target draft key; the
     * null listener means no callback follows.
     */
    private void saveDraft() {
        if (!(ChatMultiAutoCompleteTextView == null)) {
            String ResponseDraft = ChatMultiAutoCompleteTextView.getText().toString();
            Master_.db.SetCache(draftKey + target_, ResponseDraft.toString(), 0, mActivity, null);
        }
    }

    /**
     * Reads the draft asynchronously; GetCache_db receives it with tag -3.
     */
    private void restoreDraft() {
        Master_.db.GetCache(draftKey + target_, -3, mActivity, this);
    }

    /**
     * Opens the chat image viewer only for image files (FileType 1); the position indexes
     * ChatArList only.
     */
    @Override
    public void onImageClicked(View v, int position) {
        if (ChatArList.get(position).FileType == 1) {
            // Image address: server_file + MessageType + "/" + FileId + "." + FileRand; for
            // example, type 25, file 77, rand 9 gives "25/77.9".
            String ImageURL = GlobalConstants.server_file + ChatArList.get(position).MessageType + "/" + ChatArList.get(position).FileId + "." + ChatArList.get(position).FileRand;
            Master_.master.open_(Master_.types.chatOpen, 0, 0, null, ImageURL);
        }
    }

    /**
     * Opens the shared item in the Media screen using the message's type and Eid.
     */
    @Override
    public void onshareClicked(View v, int position) {
        Master_.master.open_(Master_.types.Media, ChatArList.get(position).MessageType, ChatArList.get(position).Eid, null, "");
    }

    /**
     * Requests the page of messages older than the oldest real one, with tag 2 so
     * JSONArrayOnSuccess handles the reply.
     */
    @Override
    public void OnClicked_LoadEarlierMessages(View v, int position) {
        if (ChatArList.size() >= 1) {
            loadMore = (LinearLayout) v.findViewById(R.id.ChatItemsLinearLayoutLoadEarlierMessages);
            // The button is disabled so repeated taps send no duplicate page requests.
            loadMore.setEnabled(false);
            HashMap<String, String> paramMap = new HashMap<>();
            // Index 1 is the oldest real message, because index 0 holds the load-earlier
            // placeholder; "method" "arr" asks for a bare array, the only form the tag-2 handler
            // accepts.
            paramMap.put("id", String.valueOf(ChatArList.get(1).MessageId));
            paramMap.put("method", "arr");
            Master_.HTTP.get_("msg/" + target_, paramMap, this, 2);
        }
    }

    /**
     * On a text message, leaves TimePosition 1 only on the tapped row: every text row is reset to
     * 0 first, while attachment rows keep their 1. Taps on attachment rows change nothing.
     */
    @Override
    public void TimeOther(View v, int position) {
        if (ChatArList.get(position).MessageType == 0) {
            for (int i = ChatArList.size() - 1; i >= 0; i--) {
                MessagseItems message = ChatArList.get(i);
                if (message.MessageType == 0)
                    ChatArList.get(i).TimePosition = 0;
            }
            ChatArList.get(position).TimePosition = 1;
            ChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same single-row TimePosition switch as TimeOther, for rows sent by the signed-in user.
     */
    @Override
    public void TimeUser(View v, int position) {
        if (ChatArList.get(position).MessageType == 0) {
            for (int i = ChatArList.size() - 1; i >= 0; i--) {
                MessagseItems message = ChatArList.get(i);
                if (message.MessageType == 0)
                    ChatArList.get(i).TimePosition = 0;
            }
            ChatArList.get(position).TimePosition = 1;
            ChatAdapter.notifyDataSetChanged();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every edit is passed on to the suggestion helper built in onActivityCreated.
     */
    public void afterTextChanged(Editable s) {
        fhSuggest.writing();
    }

    private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId) {
        iconToBeChanged.setImageResource(drawableResourceId);
    }

    /**
     * Plays or opens a file message when its title is tapped. Rows with FileType 0 are ignored;
     * other rows show "Loading" in whichever title view the row layout has (user side or other
     * side) before type 2 plays as audio and type 3 opens in the video activity.
     */
    @Override
    public void onTitleClicked(View v, int position) {
        int type;

        TextView text = (TextView) v.findViewById(R.id.ChatItemsTitleFileUser);
        TextView text1 = (TextView) v.findViewById(R.id.ChatItemsTitleFileOther);
        type = ChatArList.get(position).FileType;
        // Only file rows have a FileType other than 0; text and share rows return here.
        if (type != 0) {
            if (text != null) {
                text.setText(mActivity.getResources().getString(R.string.Loading_st));
            } else {
                text1.setText(mActivity.getResources().getString(R.string.Loading_st));
            }
        } else {
            return;
        }
        Log.e("gf", type + "");
        // Audio address: server_file + "25/" + FileId + "." + FileRand, the same form as the video
        // path below.
        if (type == 2) {
            final String Audio_ = GlobalConstants.server_file + "25/"
                    + ChatArList.get(position).FileId + "."
                    + ChatArList.get(position).FileRand;
            // A background thread is used because prepare() on a stream blocks until enough audio
            // is buffered.
            Thread t = new Thread() {
                public void run() {
                    try {
                        // A second tap while the shared player is playing stops it and replaces it
                        // with a fresh player instead of starting a new clip.
                        if (GlobalConstants.mediaPlayer.isPlaying()) {
                            GlobalConstants.mediaPlayer.pause();
                            GlobalConstants.mediaPlayer.reset();
                            GlobalConstants.mediaPlayer.release();
                            GlobalConstants.mediaPlayer = new MediaPlayer();
                            return;
                        } else {
                            // The old player is released before a new one is made, so at most one
                            // shared player holds resources.
                            GlobalConstants.mediaPlayer.release();
                            GlobalConstants.mediaPlayer = new MediaPlayer();
                            GlobalConstants.mediaPlayer.setDataSource(Audio_);
                            GlobalConstants.mediaPlayer.prepare();
                            GlobalConstants.mediaPlayer.start();
                            // Fetches the other user's avatar through the image pipeline; with
                            // CallerThreadExecutor the subscriber runs on the thread that delivers
                            // the result.
                            DataSource<CloseableReference<CloseableImage>>
                                    dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(GlobalConstants.server_file + "1/s/" + id + "." + rand + ".jpg")), mActivity);
                            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                @Override
                                public void onNewResultImpl(Bitmap bitmap) {
                                    bigbitmap = bitmap;
                                }

                                @Override
                                public void onFailureImpl(DataSource dataSource) {
                                }
                            }, CallerThreadExecutor.getInstance());

                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // bigbitmap holds whatever avatar has arrived so far, possibly from an earlier
                    // play; while it is still null, no playback notification is posted.
                    if (bigbitmap != null)
                        Notification_.PlayAudios(mActivity, bigbitmap, ChatFragment.this.name);
                }
            };
            t.start();
        } else if (type == 3) {
            // The instance is used only to read the extra's key; the intent carries the file
            // address and "table" 1 to YouTubeActivity.
            YouTubeActivity youtube = new YouTubeActivity();
            Intent intent = new Intent(mActivity, YouTubeActivity.class);
            intent.putExtra(youtube.ExtraYouTubePath,
                    GlobalConstants.server_file + "25/"
                            + ChatArList.get(position).FileId + "."
                            + ChatArList.get(position).FileRand);
            intent.putExtra("table", 1);
            startActivity(intent);
        }
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager
                .HIDE_NOT_ALWAYS);
    }

    /**
     * Returns the first substring matched by the pattern's character ranges, or null when nothing
     * matches; LiveMessage uses it to pick the emoji to animate.
     */
    private String extractOneEmoji(String str) {
        String regexPattern = "([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])";

        String decoded = "";
        try {
            // A UTF-8 round trip returns the same text for a well-formed string; the encoding name
            // is built in, so the catch does not run in practice.
            byte ptext[] = str.getBytes("UTF-8");
            decoded = new String(ptext, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Pattern pattern = Pattern.compile(regexPattern);
        Matcher matcher = pattern.matcher(decoded);
        List<String> matchList = new ArrayList<String>();
        while (matcher.find()) {
            matchList.add(matcher.group());
        }
        // Later matches are collected but only the first is returned.
        return matchList.size() > 0 ? matchList.get(0) : null;
    }

    /**
     * Ignores its argument and returns the live list itself, so changes made by the caller change
     * the chat.
     */
    private ArrayList<MessagseItems> getChatJson(JSONArray json) {
        return ChatArList;
    }

    /**
     * Same older-page request as the load-earlier button, with the loading spinner shown;
     * JSONArrayOnSuccess hides it again.
     */
    public void loadsmore() {
        if (ChatArList.size() >= 1) {
            loadingrel.setVisibility(View.VISIBLE);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("id", String.valueOf(ChatArList.get(1).MessageId));
            paramMap.put("method", "arr");
            Master_.HTTP.get_("msg/" + target_, paramMap, this, 2);
        }
    }

    /**
     * Fetches one more page only when the last reply set loadingflag, then clears it. For example,
     * a 20-row page sets the flag and this call fetches; an empty reply leaves it 0, so later
     * calls do nothing.
     */
    public void loadmoring() {
        if (loadingflag == 1) {
            loadsmore();
        }
        loadingflag = 0;
    }
}
