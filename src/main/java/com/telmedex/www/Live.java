/*
 * Keeps the signed-in user's live state (chat messages, notifications, friend requests and
 * suggestions, and the user, page, group and event name tables they refer to) and drives the badge
 * counters and the alert sound from it. Start first asks the app database for the "live2"
 * snapshot; GetApp_db replays it through the same Fetch path a server payload takes and then calls
 * Load, or falls back to LoadFirst when there is none. Server payloads arrive through newData,
 * JSONObjectOnSuccess or, for tag loadTag only, StringOnSuccess; each stores the payload in
 * JsonObject and runs Fetch, whose Set methods each read their own key and update the lists, the
 * per-stream max ids and any registered fragments. Ids above the lastNotf baseline feed the badge
 * sets, iSee moves that baseline up to the current max ids, and close writes everything back
 * through WriteJson_mnf.
 */
package com.telmedex.www;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telmedex.getterssetters.FriendsItems;
import com.telmedex.getterssetters.NotificationItems;
import com.telmedex.getterssetters.Seen;
import com.telmedex.getterssetters.UserItems;
import com.telmedex.getterssetters.lastNotfItems;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.LogIn;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnLine_ for the HTTP callbacks and DataBaseAble for the app database callbacks; of
 * these, only the JSON object, string and GetApp_db callbacks do any work here.
 */
public class Live implements
        OnLine_,
        DataBaseAble {

    /**
     * Highest message id seen so far, raised by SetChatMsg and SetMessage and sent as "m" by
     * getParams; the next three fields play the same role for notifications ("n"), friend requests
     * ("r") and suggestions ("s"). WriteJson_mnf saves all four and GetApp_db restores them.
     */
    long MessagesMaxId = 0;
    long NotificationMaxId = 0;
    long FriendsRequestMaxId = 0;
    long FriendsSuggestMaxId = 0;
    /**
     * Baseline ids per stream: an incoming id adds to a badge only if it is above the matching
     * field here. SetLastNotf fills it from the server's or the snapshot's "lastNotf" object, and
     * iSee moves it up to the max ids.
     */
    public lastNotfItems lastNotf = new lastNotfItems();
    /**
     * StringOnSuccess handles only responses whose tag equals this value, which stays 0.
     */
    private int loadTag = 0;

    /**
     * True while the socket run started by LoadFirst is the initial fetch, so getParams sends
     * zeros and newData reads lastNotf from the payload; Load sets it back to false.
     */
    private boolean first;
    /**
     * True from Start, once the user check passes, until endConnection; Fetch and Load do nothing
     * while it is false.
     */
    public boolean active;
    /**
     * fetchFlag records that Fetch has run since the last clear, letting Start skip the rebuild
     * and the database read; Remove_nMessageFlag is reset by peep and set by Remove_nMessage to
     * cancel peep's delayed autoShow.
     */
    boolean fetchFlag, Remove_nMessageFlag;

    AsyncHttpClient client;

    private Handler handler = new Handler();
    private Runnable fetchRunnable = new Runnable() {
        @Override
        public void run() {
            Load();
        }
    };

    ////////////////////////////////////////////////////////////////////
    public ArrayList<FriendsItems> FriendArList;
    //////// UserId, Rand, Name, Url
    private LongSparseArray<UserItems> UserArList, PageArList, GroupArList, EventArList;

    /**
     * Payload currently being read; every Set method and extra read from this field, so it must be
     * assigned before Fetch runs.
     */
    JSONObject JsonObject;
    public ArrayList<NotificationItems> NotifAr;
    public ArrayList<FriendsItems> FriendRequest;
    public ArrayList<FriendsItems> FriendSuggest;
    /**
     * Each JSONArray is a message row whose indexes 0, 1 and 2 hold message id, sender and
     * receiver; index 0 of the list is the newest row.
     */
    public ArrayList<JSONArray> MessageArList;

    private long curChat;       // current chat
    private boolean saveChatFlag;

    /**
     * Registered views that receive updates; each may be null, and every use below checks for null
     * first.
     */
    private ChatFragment chatFragment;
    private MessageTab messageFragment;
    private NotificationFragment notificationFragment;
    private FriendRequestFragment friendRequestFragment;
    private Commentable commentable;
    private String onlineStatus;

    ///////////////////////////////////////
    private ArrayList<Long> UserFrs = new ArrayList<Long>();
    /**
     * Distinct notification keys built by nNotification that are not yet seen; UserFrs and UserMes
     * hold distinct user ids for friend entries and message senders. Their sizes drive the badges
     * and getbadge, and iSee or clear empties them.
     */
    private ArrayList<String> TableTargetTypeAr = new ArrayList<String>();
    private ArrayList<Long> UserMes = new ArrayList<Long>();

    ///////////////////////////////////////
    public void Start() {
        // Does nothing when already active. Without a user id it only asks the socket to reconnect
        // and leaves active false.
        if (!active) {
            if (GlobalConstants.USER_ID == 0) {
                Master_.socket.reconnect();
                return;
            }
            active = true;
            // After an earlier Fetch the in-memory lists are still filled, so only an incremental
            // socket run is needed.
            if (fetchFlag) {
                Load();
            } else {
                lastNotf = new lastNotfItems();
                UserArList = new LongSparseArray<UserItems>();
                PageArList = new LongSparseArray<UserItems>();
                GroupArList = new LongSparseArray<UserItems>();
                EventArList = new LongSparseArray<UserItems>();
                // placeholder entry for id 0
                UserItems User = new UserItems();
                User.UserId = 0;
                User.UserRand = 0;
                User.UserName = "";
                User.Url = "";
                UserArList.put(0, User);
                PageArList.put(0, User);
                GroupArList.put(0, User);
                EventArList.put(0, User);

                MessageArList = new ArrayList<JSONArray>();
                FriendSuggest = new ArrayList<FriendsItems>();
                FriendRequest = new ArrayList<FriendsItems>();
                FriendArList = new ArrayList<FriendsItems>();
                NotifAr = new ArrayList<NotificationItems>();

                // request the saved state from the app database
                Master_.db.GetApp("live2", 0, Master_.master, Live.this);
            }
        }
    }

    /**
     * The socket is closed in every case, but the snapshot is saved only when live updates were
     * running for a signed-in user, after endConnection has already cleared active.
     */
    public void close() {
        Master_.socket.close();
        if (active && GlobalConstants.USER_ID != 0) {
            endConnection();
            WriteJson_mnf();
        }
    }

    /**
     * Marks the state inactive before closing, so a Fetch reached afterwards returns at once.
     */
    private void endConnection() {
        active = false;
        Master_.socket.close();
    }

    /**
     * Returns null when no user is signed in. On the initial run all four resume ids go out as 0
     * with "first" set; later runs send the current max ids, e.g. "m" is "512" once a message with
     * id 512 has been seen. Device details and the user's id and secret are added in both cases.
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> Params = null;
        if (GlobalConstants.USER_ID != 0) {
            Params = new HashMap<String, String>();
            if (first) {
                Params.put("first", "1");
                Params.put("m", "0");
                Params.put("n", "0");
                Params.put("r", "0");
                Params.put("s", "0");
            } else {
                Params.put("m", String.valueOf(MessagesMaxId));
                Params.put("n", String.valueOf(NotificationMaxId));
                Params.put("r", String.valueOf(FriendsRequestMaxId));
                Params.put("s", String.valueOf(FriendsSuggestMaxId));
            }
            // The open chat id, set through setCurChat, is sent on every run.
            Params.put("curChat", "" + curChat);
            // public Info
            Params.put("v", "" + GlobalConstants.v);
            Params.put("wifi", "" + GlobalConstants.wifi);

            Params.put("os", "android");
            Params.put("osv", "" + GlobalConstants.av);
            Params.put("telType", "" + GlobalConstants.telType);
            Params.put("lang", "" + GlobalConstants.lang);

            // Send User_Id & Secret_Id
            Params.put("user_id", String.valueOf(GlobalConstants.USER_ID));
            Params.put("secret_id", String.valueOf(GlobalConstants.USER_SECRET));
        }
        return Params;
    }

    /**
     * Starts the socket with first set, used when there is no usable snapshot; unlike Load it does
     * not check active.
     */
    private void LoadFirst() {
        if (GlobalConstants.USER_ID != 0) {
            first = true;
            Master_.socket.start();
        }
    }

    /**
     * Incremental socket run from the current max ids; ignored when not signed in or not active.
     */
    public void Load() {
        if (GlobalConstants.USER_ID != 0 && active) {
            first = false;
            Master_.socket.start();
        }
    }

    /**
     * On the initial run the lastNotf baseline from the payload must be in place before Fetch,
     * because the Set methods compare each id with it to decide whether to add to a badge.
     */
    public void newData(JSONObject response) {
        JsonObject = response;
        if (!first) {
            Fetch();
        } else {
            SetLastNotf();
            Fetch();
        }
    }

    /**
     * The tag is ignored; any object response is handled as a live payload.
     */
    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        JsonObject = response;
        Fetch();
    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
    }

    @Override
    public void StringOnSuccess(String response, int tag) {
        // The body is wrapped in braces, so it is expected to be the members of a JSON object
        // without the outer braces. When that fails, an empty object is used, which makes every
        // section's key check false but still lets Fetch rebuild FriendArList and set fetchFlag.
        if (tag == loadTag) {
            try {
                JsonObject = new JSONObject("{" + response + "}");
            } catch (JSONException e1) {
                try {
                    JsonObject = new JSONObject("{}");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                e1.printStackTrace();
            }
            Fetch();
        }
    }


    /**
     * Order matters: the name tables are filled before notifications and friend entries so their
     * getUserInfo lookups find names sent in the same payload, and SetLast_Notification raises
     * NotificationMaxId before the notifications are read. Nothing happens while inactive,
     * including after endConnection.
     */
    private void Fetch() {
        if (active) {
            SetLast_Notification();
            SetUser();
            SetPage();
            SetGroup();
            SetEvent();
            SetNotification();
            SetFriendRequest();
            SetFriendSuggest();
            SetWriting();
            SetChatMsg();
            SetSeen();
            SetStatus();
            SetComment();
            extra();

            // FriendArList is rebuilt after each fetch as all requests followed by all
            // suggestions.
            FriendArList.clear();
            FriendArList.addAll(FriendRequest);
            FriendArList.addAll(FriendSuggest);
            fetchFlag = true;
            // Last, as a log out clears all of the above.
            Setlogin();
        }
    }

    /**
     * Runs only when "msgLock" is present; the other keys are then read in order, and a missing
     * one throws, which keeps the values set so far and skips the rest, initad included. Lock,
     * home country and url are also persisted through LogIn.change.
     */
    private void extra() {
        try {
            if (JsonObject.has("msgLock")) {
                GlobalConstants.lock = JsonObject.getInt("msgLock");

                GlobalConstants.homecountry = JsonObject.get
                        ("homeCountry").toString();

                GlobalConstants.tel = JsonObject.getInt("hasTel");
                GlobalConstants.userurl = JsonObject.getString("url");
                GlobalConstants.admob = JsonObject.getString("adEnable");
                GlobalConstants.adStart = JsonObject.getInt("adStart");
                GlobalConstants.adSleep = JsonObject.getInt("adSleep");
                /////////////////////////////////////////
                LogIn.change(Master_.master, "lock", "" + GlobalConstants.lock);
                LogIn.change(Master_.master, "homeCountry", "" + GlobalConstants.homecountry);
                ///////   change Url
                GlobalConstants.FBADs = JsonObject.getInt("adFb");
                LogIn.change(Master_.master, "url", GlobalConstants.userurl);
                ///////////////////////////////////////
                Master_.master.initad();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    ///////////////////// SET IO
    public void SetFriendRequestSuggestFragment(FriendRequestFragment FriFrg) {
        this.friendRequestFragment = FriFrg;
    }

    public void SetNotificationFragment(NotificationFragment NotFrg) {
        this.notificationFragment = NotFrg;
    }

    public void SetMessageFragment(MessageTab MsFrg) {
        this.messageFragment = MsFrg;
    }

    public void SetChatFragment(ChatFragment ChatFrg) {
        this.chatFragment = ChatFrg;
    }

    public void setCurChat(long CurChat) {
        this.curChat = CurChat;
    }

    public void setCommentable(Commentable Comable) {
        this.commentable = Comable;
    }

    /**
     * Linear search for the id; the sound is requested on every call, but the count grows only for
     * an id not already listed. The badge shows the count, and from 100 distinct ids on it shows
     * "99", so adding the 100th id sets the text to "99".
     */
    private void nFriendRequestSuggest(long user) {
        int u = 0;
        while (u < UserFrs.size() && UserFrs.get(u) != user) {
            u++;
        }
        peep(Master_.master.getApplication(), 0);
        if (u == UserFrs.size()) {
            UserFrs.add(user);
            if (UserFrs.size() >= 100) {
                Master_.master.FriendsReqSugNumber.setText("99");
                Master_.master.FriendsReqSugNumber.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.RubberBand).playOn(Master_.master.fIcon);
                YoYo.with(Techniques.RubberBand).playOn(Master_.master.FriendsReqSugNumber);
            } else {
                Master_.master.FriendsReqSugNumber.setText(String.valueOf(UserFrs.size()));
                Master_.master.FriendsReqSugNumber.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.RubberBand).playOn(Master_.master.fIcon);
                YoYo.with(Techniques.RubberBand).playOn(Master_.master.FriendsReqSugNumber);
            }
        }
    }

    /**
     * Same scheme as nFriendRequestSuggest but with string keys; SetNotification builds each key
     * by joining the table, target and type digits, so table 1, target 23, type 4 gives "1234".
     * The text is the new count, or "99" when the list already held 100 or more keys before the
     * add.
     */
    private void nNotification(String TableTargetType) {
        int u = 0;
        while (u < TableTargetTypeAr.size() && !TableTargetTypeAr.get(u).toString().equals(TableTargetType)) {
            u++;
        }
        peep(Master_.master.getApplication(), 0);
        if (u == TableTargetTypeAr.size()) {
            if (TableTargetTypeAr.size() >= 100) {
                TableTargetTypeAr.add(TableTargetType);
                Master_.master.NotificationNumber.setText("99");
                Master_.master.NotificationNumber.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.RubberBand).playOn(Master_.master.NotifIcon);
                YoYo.with(Techniques.RubberBand).playOn(Master_.master.NotificationNumber);
            } else {
                TableTargetTypeAr.add(TableTargetType);
                Master_.master.NotificationNumber.setText(String.valueOf(TableTargetTypeAr.size()));
                Master_.master.NotificationNumber.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.RubberBand).playOn(Master_.master.NotifIcon);
                YoYo.with(Techniques.RubberBand).playOn(Master_.master.NotificationNumber);
            }
        }
    }

    /**
     * Counts distinct senders with unseen messages; unlike the other two counters, the badge text
     * is always the raw count.
     */
    private void nMessage(long OtherUser) {
        int u = 0;
        while (u < UserMes.size() && UserMes.get(u) != OtherUser) {
            u++;
        }
        peep(Master_.master.getApplication(), 0);
        if (u == UserMes.size()) {
            UserMes.add(OtherUser);
            Master_.master.MessagesNumber.setText(String.valueOf(UserMes.size()));
            Master_.master.MessagesNumber.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.RubberBand).playOn(Master_.master.Msgicon);
            YoYo.with(Techniques.RubberBand).playOn(Master_.master.MessagesNumber);
        }
    }

    //////  ///////////////  ///////////////  ***************  ////////////////
    int peepLastCall = 0;

    // plays the notification sound at most once per couple of seconds
    public void peep(Context AppCon, int peepTyp) {
        // Time in whole seconds. The sound plays only when at least two seconds have passed since
        // the last call, and every call, played or not, resets the clock: calls at seconds 10, 11
        // and 12 play only at 10, and a further call at 14 plays again.
        int now = (int) (System.currentTimeMillis() / 1000);
        if (peepLastCall + 1 < now) {
            peepLastCall = now;
            if (AppCon != null) {
                MediaPlayer mPlayer = MediaPlayer.create(AppCon, R.raw.pop);

                if (mPlayer != null) {
                    // The player stops and releases itself when the clip ends, so no reference is
                    // kept here.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                    });
                    mPlayer.start();
                }


                // After 100 ms autoShow is called, unless Remove_nMessage removed a sender in
                // between and set the flag.
                Remove_nMessageFlag = false;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!Remove_nMessageFlag) {
                            Master_.scrolling.autoShow(0);
                        }
                    }
                }, 100);
            }
        } else {
            peepLastCall = now;
        }
    }

    /**
     * Code 1 covers friend requests and suggestions, 2 messages and 3 notifications; any other
     * code does nothing. The matching unseen set is emptied, the lastNotf baseline moves up to the
     * current max ids so only newer ids add to a badge, and the ids are sent to "c/ic" with the
     * result delivered to on under the same code.
     */
    public void iSee(OnLine_ on, int fragmentCode) {
        if (fragmentCode == 1) {
            if (!UserFrs.isEmpty())
                UserFrs.clear();
            UserFrs = new ArrayList<Long>();
            lastNotf.FriendsReq = FriendsRequestMaxId;
            lastNotf.FriendsSuggest = FriendsSuggestMaxId;

            HashMap<String, String> Params = new HashMap<String, String>();
            Params.put("f", "r");
            Params.put("s", String.valueOf(FriendsSuggestMaxId));
            Params.put("r", String.valueOf(FriendsRequestMaxId));

            Master_.HTTP.get_("c/ic", Params, on, fragmentCode);
        } else if (fragmentCode == 2) {
            if (!UserMes.isEmpty())
                UserMes.clear();
            UserMes = new ArrayList<Long>();
            lastNotf.Message = MessagesMaxId;

            HashMap<String, String> Params = new HashMap<String, String>();
            Params.put("f", "m");
            Params.put("v", String.valueOf(MessagesMaxId));

            Master_.HTTP.get_("c/ic", Params, on, fragmentCode);
        } else if (fragmentCode == 3) {
            if (!TableTargetTypeAr.isEmpty())
                TableTargetTypeAr.clear();
            TableTargetTypeAr = new ArrayList<String>();
            lastNotf.Notification = NotificationMaxId;

            HashMap<String, String> Params = new HashMap<String, String>();
            Params.put("f", "n");
            Params.put("v", String.valueOf(NotificationMaxId));

            Master_.HTTP.get_("c/ic", Params, on, fragmentCode);
        }
    }

    /**
     * Removes the first entry for this sender, if any, then redraws the message badge: hidden with
     * text "0" when no senders remain, otherwise the count, shown as "99" from 100 on. Does
     * nothing when no senders are listed.
     */
    public void Remove_nMessage(long otherUser) {
        if (!UserMes.isEmpty()) {
            for (int u = 0; u < UserMes.size(); u++) {
                if (UserMes.get(u) == otherUser) {
                    UserMes.remove(u);
                    Remove_nMessageFlag = true;
                    break;
                }
            }
            if (UserMes.size() == 0) {
                Master_.master.MessagesNumber.setVisibility(View.GONE);
                Master_.master.MessagesNumber.setText("0");
            } else if (UserMes.size() > 0) {
                if (UserMes.size() >= 100) {
                    Master_.master.MessagesNumber.setVisibility(View.VISIBLE);
                    Master_.master.MessagesNumber.setText("99");
                } else {
                    Master_.master.MessagesNumber.setVisibility(View.VISIBLE);
                    Master_.master.MessagesNumber.setText(String.valueOf(UserMes.size()));
                }
            }
        }
    }

    /////////
    private void SetComment() {
        // The comment object is forwarded only while a Commentable is registered; otherwise it is
        // dropped.
        try {
            if (JsonObject.has("comment")) {
                if (commentable != null) {
                    commentable.liveComment(JsonObject.getJSONObject("comment"), -10);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A login value of 0 logs the user out; any other value, or a missing key, leaves the session
     * alone.
     */
    private void Setlogin() {
        try {
            if (JsonObject.has("login")) {
                int login = JsonObject.getInt("login");
                if (login == 0)
                    Master_.master.logout();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries use indexes 0 to 4: sender, message id, time, then two strings passed on to
     * online_offline, the second through PublicMethods.readable. A single Seen instance is
     * refilled for each entry. When the open chat handles an entry, online_offline is skipped;
     * otherwise it gets the "seen at" text with the formatted time.
     */
    private void SetSeen() {
        try {
            if (JsonObject.has("sen")) {
                Seen SeenItem = new Seen();
                JSONArray seenAr = JsonObject.getJSONArray("sen");
                for (int i = 0; i < seenAr.length(); i++) {
                    JSONArray items = seenAr.getJSONArray(i);
                    SeenItem.FromId = Long.parseLong(items.getString(0));
                    SeenItem.MessageId = Long.parseLong(items.getString(1));
                    SeenItem.Time = Integer.parseInt(items.getString(2));
                    boolean flag = false;
                    // check current userChat
                    if (chatFragment != null) {
                        flag = chatFragment.LiveSeen(SeenItem);
                    }
                    if (!flag) {
                        ///////////////////////////////////
                        Master_.master.online_offline(SeenItem.FromId, items.getString(3)
                                , PublicMethods.readable(items.getString(4))
                                , Master_.master.getResources().getString(R.string.SeenAt_st)
                                        + " " + TimeMethods.Time2(Integer.parseInt(items.getString(2)), Master_.master));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries go to setStatus2 with true for "onlines" and false for "offlines"; a JSON error in
     * one entry stops the rest of both lists.
     */
    private void SetStatus() {
        try {
            if (JsonObject.has("onlines")) {
                JSONArray items = JsonObject.getJSONArray("onlines");
                for (int i = 0; i < items.length(); i++) {
                    setStatus2(items.getJSONArray(i), true);
                }
            }
            if (JsonObject.has("offlines")) {
                JSONArray items = JsonObject.getJSONArray("offlines");
                for (int i = 0; i < items.length(); i++) {
                    setStatus2(items.getJSONArray(i), false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry is [userId, int, ...], and chatFragment gets it first. Otherwise only entries
     * longer than three elements, and only while lock is 1, update online_offline.
     */
    private void setStatus2(JSONArray online, boolean status) throws JSONException {
        boolean flag = false;

        if (chatFragment != null) {
            flag = chatFragment.LiveStatus(online.getLong(0), online.getInt(1), status);
        }
        if (!flag && online.length() > 3) {
            if (status) {
                onlineStatus = Master_.master.getResources().getString(R.string.online_st);
            } else {
                onlineStatus = Master_.master.getResources().getString(R.string.offline_st);
            }
            if (GlobalConstants.lock == 1) {
                Master_.master.online_offline(online.getLong(0), online.getString(2)
                        , PublicMethods.readable(online.getString(3)), onlineStatus);
            }
        }
    }

    /**
     * The "typing" value is a single entry, not a list: index 0 is the user id, read through
     * toString so a string or a number both parse, and indexes 1 and 2 go to online_offline. When
     * no open chat takes it, the typing text is shown only while lock is 1.
     */
    private void SetWriting() {
        try {
            if (JsonObject.has("typing")) {
                JSONArray typing = JsonObject.getJSONArray("typing");
                ///////////////////////////////////////////////////////////
                long uid = Long.parseLong(typing.get(0).toString());
                boolean flag = false;
                if (chatFragment != null) {
                    flag = chatFragment.LiveWriting(uid);
                }
                if (!flag && GlobalConstants.lock == 1) {
                    Master_.master.online_offline(typing.getLong(0)
                            , typing.getString(1)
                            , PublicMethods.readable(typing.getString(2))
                            , Master_.master.getResources().getString(R.string.TypingNow_st));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////// Set Chat Msg
    private void SetChatMsg() {
        long MessageId, FromId, ToId, FromIdAr, ToIdAr, OtherUserAr = 0, OtherUser = 0;
        JSONArray ChatObject, msg, msgAr;

        try {
            // A payload with "msg", the key WriteJson_mnf saves messages under, goes through
            // SetMessage instead; "chatMsg" is then not read and messageFragment is not updated
            // here.
            if (JsonObject.has("msg")) {
                SetMessage();
                return;
            }
            //          Chat Message
            if (!JsonObject.has("chatMsg")) {
                return;
            }

            msg = null;
            ChatObject = JsonObject.getJSONArray("chatMsg");
            for (int i = 0; i < ChatObject.length(); i++) {
                msg = ChatObject.getJSONArray(i);
                MessageId = Long.parseLong(msg.get(0).toString());
                FromId = Long.parseLong(msg.get(1).toString());
                ToId = Long.parseLong(msg.get(2).toString());
                // The other party is whichever of sender and receiver is not the signed-in user.
                if (GlobalConstants.USER_ID == FromId)
                    OtherUser = ToId;
                else if (GlobalConstants.USER_ID == ToId)
                    OtherUser = FromId;

                if (MessageId > MessagesMaxId) {
                    MessagesMaxId = MessageId;
                }
                // Only incoming messages above the lastNotf baseline count toward the badge.
                if (GlobalConstants.USER_ID != FromId &&
                        MessageId > lastNotf.Message) {
                    nMessage(OtherUser);
                }


                // drop the older entry of the same conversation
                OtherUserAr = 0;
                for (int mAr = 0; mAr < MessageArList.size(); mAr++) {
                    msgAr = MessageArList.get(mAr);
                    FromIdAr = Long.parseLong(msgAr.get(1).toString());
                    ToIdAr = Long.parseLong(msgAr.get(2).toString());
                    if (GlobalConstants.USER_ID == FromIdAr)
                        OtherUserAr = ToIdAr;
                    else if (GlobalConstants.USER_ID == ToIdAr)
                        OtherUserAr = FromIdAr;
                    if (OtherUserAr == OtherUser) {
                        MessageArList.remove(mAr);
                        mAr--;
                    }
                }
                MessageArList.add(0, msg);
                if (chatFragment != null) {
                    chatFragment.LiveMessage(msg, OtherUser);
                }
            }
        } catch (JSONException e) {
            // On a JSON error the message tab is not refreshed.
            return;
        }
        /////// Io
        if (messageFragment != null) {
            messageFragment.update(Master_.master);
        }
    }

    /**
     * Unlike SetChatMsg, each row is added at the front without removing rows of the same
     * conversation, and the message tab is not refreshed here. The snapshot writes rows in
     * reverse, so these front inserts rebuild its order. JSON errors end the loop silently.
     */
    private void SetMessage() {
        long MessageId, FromId, ToId, OtherUser = 0;
        JSONArray MSG, msg;
        //          Message
        try {
            if (JsonObject.has("msg")) {
                MSG = JsonObject.getJSONArray("msg");
                for (int i = 0; i < MSG.length(); i++) {
                    msg = MSG.getJSONArray(i);
                    MessageId = Long.parseLong(msg.get(0).toString());
                    FromId = Long.parseLong(msg.get(1).toString());
                    ToId = Long.parseLong(msg.get(2).toString());

                    if (GlobalConstants.USER_ID == FromId)
                        OtherUser = ToId;
                    else if (GlobalConstants.USER_ID == ToId)
                        OtherUser = FromId;

                    MessageArList.add(0, msg);
                    if (MessageId > MessagesMaxId) {
                        MessagesMaxId = MessageId;
                    }
                    if (GlobalConstants.USER_ID != FromId &&
                            MessageId > lastNotf.Message) {
                        nMessage(OtherUser);
                    }
                }
            }
        } catch (JSONException ignored) {
        }
    }

    ////////////////////////////Set Last Notification
    private void SetLast_Notification() {
        // The server's "last_notf" is a string holding an id; it only ever raises
        // NotificationMaxId, never lowers it.
        try {
            if (JsonObject.has("last_notf")) {
                long last_notf = Long.parseLong(JsonObject.getString("last_notf"));
                if (NotificationMaxId < last_notf) {
                    NotificationMaxId = last_notf;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /////////////////// Set Notification
    private void SetNotification() {
        // Entries are 12-element arrays: id, source table and id, table, target, two storage
        // values, owner table and id, type, time and extra text.
        int n, tableFrom, tableOwner, Type, Table;
        long IdNotification, idFrom, idOwner, Target;

        new NotificationItems();
        try {
            if (!JsonObject.has("notf")) {
                return;
            }
            JSONArray Notification = JsonObject.getJSONArray("notf");
            JSONArray notf;
            // At most 151 entries are read, from index min(length - 1, 150) down to 0, and they
            // are appended to NotifAr in that reversed order; with 200 entries, indexes 150 to 0
            // are read and 151 to 199 are skipped.
            n = Notification.length() - 1;
            if (n > 150) {
                n = 150;
            }

            for (; n >= 0; n--) {
                NotificationItems NotifList = new NotificationItems();
                notf = Notification.getJSONArray(n);

                IdNotification = Long.parseLong(notf.get(0).toString());
                tableFrom = Integer.parseInt(notf.get(1).toString());
                idFrom = Long.parseLong(notf.get(2).toString());
                Table = Integer.parseInt(notf.get(3).toString());
                Target = Long.parseLong(notf.get(4).toString());
                tableOwner = Integer.parseInt(notf.get(7).toString());
                idOwner = Long.parseLong(notf.get(8).toString());
                Type = Integer.parseInt(notf.get(9).toString());

                if (IdNotification > NotificationMaxId) {
                    NotificationMaxId = IdNotification;
                }
                // Notifications above the baseline are counted by table, target and type, so
                // several notifications for the same target and type add one to the badge.
                if (IdNotification > lastNotf.Notification) {
                    nNotification(
                            "" + Table + Target + Type);
                }

                NotifList.idNotification = IdNotification;
                NotifList.tableFrom = tableFrom;
                NotifList.idFrom = idFrom;
                NotifList.Table_ = Table;
                NotifList.Target_ = Target;
                NotifList.Storge = Long.parseLong(notf.get(5).toString());
                NotifList.StorgeRand = notf.get(6).toString();
                NotifList.TableOwner_ = tableOwner;
                NotifList.idOwner_ = idOwner;
                NotifList.typeNotification = Type;
                NotifList.timeNotification = Integer.parseInt(notf.get(10).toString());
                NotifList.MoreTxt = notf.get(11).toString();


                // Source names come from the user map for table 1 and the page map for table 2;
                // any other source table leaves the name fields unset. The lookups rely on SetUser
                // and SetPage having run earlier in this Fetch or in a previous one.
                switch (tableFrom) {
                    case 1: {
                        UserItems userInfo = Live.this.getUserInfo(1, idFrom);
                        NotifList.RandFrom = userInfo.UserRand;
                        NotifList.NameFrom = userInfo.UserName;
                        break;
                    }
                    case 2: {
                        UserItems userInfo = Live.this.getUserInfo(2, idFrom);
                        NotifList.RandFrom = userInfo.UserRand;
                        NotifList.NameFrom = userInfo.UserName;
                        break;
                    }
                }

                // Owner tables 1 to 4 map to the user, page, group and event maps; any other value
                // leaves the owner name unset.
                switch (tableOwner) {
                    case 1: {
                        UserItems userInfo = Live.this.getUserInfo(1, idOwner);
                        NotifList.RandOwner = userInfo.UserRand;
                        NotifList.NameOwner = userInfo.UserName;
                        break;
                    }
                    case 2: {
                        UserItems userInfo = Live.this.getUserInfo(2, idOwner);
                        NotifList.RandOwner = userInfo.UserRand;
                        NotifList.NameOwner = userInfo.UserName;
                        break;
                    }
                    case 3: {
                        UserItems userInfo = Live.this.getUserInfo(3, idOwner);
                        NotifList.RandOwner = userInfo.UserRand;
                        NotifList.NameOwner = userInfo.UserName;
                        break;
                    }
                    case 4: {
                        UserItems userInfo = Live.this.getUserInfo(4, idOwner);
                        NotifList.RandOwner = userInfo.UserRand;
                        NotifList.NameOwner = userInfo.UserName;
                        break;
                    }
                }

                NotifAr.add(NotifList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        /////// Io
        if (notificationFragment != null) {
            notificationFragment.update();
        }
    }

    ////////////////////////////  Set Friend
    private void SetFriendRequest() {
        // Rows are [id, user id, time, Mfriends]. They are read from last to first and each is
        // inserted at index 0, so they keep the payload's order ahead of older requests: payload
        // [p, q] becomes [p, q, older...].
        FriendsItems friend;
        // Friend Request
        try {
            if (!JsonObject.has("fr")) {
                return;
            }
            JSONArray friends = JsonObject.getJSONArray("fr");
            JSONArray fr;
            int i;
            for (i = friends.length() - 1; i >= 0; i--) {
                fr = friends.getJSONArray(i);
                friend = new FriendsItems();

                long id = Long.parseLong(fr.get(0).toString());

                long idUser = Long.parseLong(fr.get(1).toString());
                friend.idUse = idUser;
                UserItems userInfo = Live.this.getUserInfo(1, idUser);
                friend.Rand = userInfo.UserRand;
                friend.Name = userInfo.UserName;

                friend.Id = id;
                friend.IdOther = idUser;
                friend.Time = Integer.parseInt(fr.get(2).toString());
                friend.Mfriends = Integer.parseInt(fr.get(3).toString());
                friend.Type = 1;
                FriendRequest.add(0, friend);

                if (FriendsRequestMaxId < id) {
                    FriendsRequestMaxId = id;
                }
                // The badge counts the requesting user, so two new requests from one user add one.
                if (id > lastNotf.FriendsReq) {
                    nFriendRequestSuggest(idUser);
                }
                friend.Id = id;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        /////// Io

        if (friendRequestFragment != null) {
            friendRequestFragment.update();
        }
    }

    /**
     * Suggestion rows are [id, other id, user id]; names for both ids come from the user map, Time
     * and Mfriends are 0, and the same last-to-first reading with front inserts as
     * SetFriendRequest keeps the payload's order. The badge counts idUser.
     */
    private void SetFriendSuggest() {
        FriendsItems friend;
        //          Friend Suggest
        try {
            if (!JsonObject.has("fs")) {
                return;
            }
            JSONArray friends = JsonObject.getJSONArray("fs");
            JSONArray fr;
            int i;
            for (i = friends.length() - 1; i >= 0; i--) {
                fr = friends.getJSONArray(i);
                friend = new FriendsItems();

                long id = Long.parseLong(fr.get(0).toString());
                long idOther = Long.parseLong(fr.get(1).toString());
                long idUser = Long.parseLong(fr.get(2).toString());
                friend.idUse = idUser;
                friend.IdOther = idOther;

                UserItems userInfo = Live.this.getUserInfo(1, idUser);
                friend.Rand = userInfo.UserRand;
                friend.Name = userInfo.UserName;

                userInfo = Live.this.getUserInfo(1, idOther);
                friend.RandOther = userInfo.UserRand;
                friend.NameOther = userInfo.UserName;

                friend.Time = 0;
                friend.Mfriends = 0;
                friend.Type = 2;

                FriendSuggest.add(0, friend);

                if (FriendsSuggestMaxId < id) {
                    FriendsSuggestMaxId = id;
                }
                if (id > lastNotf.FriendsSuggest) {
                    nFriendRequestSuggest(idUser);
                }

                friend.Id = id;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        /////// Io
        if (friendRequestFragment != null) {
            friendRequestFragment.update();
        }
    }


    /**
     * Each of "n", "s", "r" and "m" is optional and replaces its baseline only when present;
     * getLong also accepts the string values WriteJson_mnf writes, since org.json coerces numeric
     * strings.
     */
    private void SetLastNotf() {
        try {
            if (JsonObject.has("lastNotf")) {
                JSONObject laNotf = JsonObject.getJSONObject("lastNotf");
                if (laNotf.has("n")) {
                    lastNotf.Notification = laNotf.getLong("n");
                }
                if (laNotf.has("s")) {
                    lastNotf.FriendsSuggest = laNotf.getLong("s");
                }
                if (laNotf.has("r")) {
                    lastNotf.FriendsReq = laNotf.getLong("r");
                }
                if (laNotf.has("m")) {
                    lastNotf.Message = laNotf.getLong("m");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //////////////// ///////////  Set User
    private void SetUser() {
        // Rows are [id, rand, name, url]; a row replaces any entry already stored under its id, so
        // a later payload refreshes names.
        try {
            UserItems User;
            if (JsonObject.has("u")) {
                JSONArray UserAr = JsonObject.getJSONArray("u");
                JSONArray uAr;
                int u;
                for (u = 0; u < UserAr.length(); u++) {
                    uAr = UserAr.getJSONArray(u);
                    User = new UserItems();
                    long UserId = Long.parseLong(uAr.get(0).toString());
                    User.UserId = UserId;
                    User.UserRand = Long.parseLong(uAr.get(1).toString());
                    User.UserName = uAr.get(2).toString();
                    User.Url = uAr.get(3).toString();
                    UserArList.put(UserId, User);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ///////////////////// SetPage
    private void SetPage() {
        // Same row layout as SetUser, read from "p" into the page map.
        try {
            UserItems Page;
            if (JsonObject.has("p")) {
                JSONArray PageAr = JsonObject.getJSONArray("p");
                JSONArray pAr;
                int u;
                for (u = 0; u < PageAr.length(); u++) {
                    pAr = PageAr.getJSONArray(u);
                    Page = new UserItems();
                    long PageId = Long.parseLong(pAr.get(0).toString());
                    Page.UserId = PageId;
                    Page.UserRand = Long.parseLong(pAr.get(1).toString());
                    Page.UserName = pAr.get(2).toString();
                    Page.Url = pAr.get(3).toString();
                    PageArList.put(PageId, Page);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ///////////////////// SetGroup
    private void SetGroup() {
        // Same row layout as SetUser, read from "g" into the group map.
        try {
            UserItems Group;
            if (JsonObject.has("g")) {
                JSONArray GroupAr = JsonObject.getJSONArray("g");
                JSONArray gAr;
                int u;
                for (u = 0; u < GroupAr.length(); u++) {
                    gAr = GroupAr.getJSONArray(u);
                    Group = new UserItems();
                    long GroupId = Long.parseLong(gAr.get(0).toString());
                    Group.UserId = GroupId;
                    Group.UserRand = Long.parseLong(gAr.get(1).toString());
                    Group.UserName = gAr.get(2).toString();
                    Group.Url = gAr.get(3).toString();
                    GroupArList.put(GroupId, Group);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ///////////////////// SetEvent
    private void SetEvent() {
        // Same row layout as SetUser, read from "e" into the event map.
        try {
            UserItems Group;
            if (JsonObject.has("e")) {
                JSONArray EventAr = JsonObject.getJSONArray("e");
                JSONArray eAr;
                int u;
                for (u = 0; u < EventAr.length(); u++) {
                    eAr = EventAr.getJSONArray(u);
                    Group = new UserItems();
                    long EventId = Long.parseLong(eAr.get(0).toString());
                    Group.UserId = EventId;
                    Group.UserRand = Long.parseLong(eAr.get(1).toString());
                    Group.UserName = eAr.get(2).toString();
                    Group.Url = eAr.get(3).toString();
                    EventArList.put(EventId, Group);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /////////////////////// get from cache
    @Override
    public void SetApp_db(String Key, int tag) {
    }

    @Override
    public void SetCache_db(String Key, int tag) {
    }

    /**
     * Callback for the "live2" read in Start. No snapshot means a full fetch through LoadFirst.
     * Otherwise the four max ids are restored, and any one missing sends it to LoadFirst instead;
     * the snapshot is then replayed through SetLastNotf and Fetch as if it were a server payload,
     * before Load asks the server for anything newer.
     */
    @Override
    public void GetApp_db(String Key, String Value, int tag) {
        if (Value == null) {
            LoadFirst();
        } else {
            try {
                JsonObject = new JSONObject(Value);
                MessagesMaxId = JsonObject.getLong("m");
                NotificationMaxId = JsonObject.getLong("n");
                FriendsRequestMaxId = JsonObject.getLong("r");
                FriendsSuggestMaxId = JsonObject.getLong("s");

                SetLastNotf();
                Fetch();
                Load();
            } catch (JSONException e) {
                LoadFirst();
            }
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
     * Builds the snapshot that GetApp_db replays, under the same "live2" key. Messages and
     * notifications are written back to front, and friend entries front to back, so the replay
     * rebuilds the same order. For example, MessageArList [A, B, C] is
     * written as [C, B, A], and SetMessage inserts each at index 0, giving [A, B, C] again. The
     * local JsonObject hides the field, so the last server payload is left as it was.
     */
    private void WriteJson_mnf() {
        JSONObject JsonObject = new JSONObject();
        JSONArray msg = new JSONArray();
        JSONArray fSuggest = new JSONArray();
        JSONArray fRequest = new JSONArray();
        JSONArray Notf = new JSONArray();
        JSONObject objLastNotf = new JSONObject();
        ////
        JSONArray user = new JSONArray();
        JSONArray page = new JSONArray();
        JSONArray group = new JSONArray();
        JSONArray event = new JSONArray();

        int i, size;

        try {
            // Messages go under "msg" so the replay takes SetChatMsg's SetMessage path.
            if (!MessageArList.isEmpty()) {
                for (i = MessageArList.size() - 1; i >= 0; i--) {
                    msg.put(MessageArList.get(i));
                }
                JsonObject.put("msg", msg);
            }
            // LastNotf
            objLastNotf.put("n", String.valueOf(lastNotf.Notification));
            objLastNotf.put("s", String.valueOf(lastNotf.FriendsSuggest));
            objLastNotf.put("r", String.valueOf(lastNotf.FriendsReq));
            objLastNotf.put("m", String.valueOf(lastNotf.Message));
            JsonObject.put("lastNotf", objLastNotf);

            // Last Mnf  ======================================================================
            JsonObject.put("m", MessagesMaxId);
            JsonObject.put("n", NotificationMaxId);
            JsonObject.put("r", FriendsRequestMaxId);
            JsonObject.put("s", FriendsSuggestMaxId);
            /////////////////////////////
            size = UserArList.size();
            if (size > 0) {
                UserItems userInfo;
                JSONArray uAr;
                for (i = 0; i < size; i++) {
                    userInfo = UserArList.get(UserArList.keyAt(i));
                    uAr = new JSONArray();
                    uAr.put(String.valueOf(userInfo.UserId));
                    uAr.put(String.valueOf(userInfo.UserRand));
                    uAr.put(userInfo.UserName);
                    uAr.put(String.valueOf(userInfo.Url));
                    user.put(uAr);
                }
                JsonObject.put("u", user);
            }
            size = PageArList.size();
            if (size > 0) {
                UserItems pageInfo;
                JSONArray uAr;
                for (i = 0; i < size; i++) {
                    pageInfo = PageArList.get(PageArList.keyAt(i));
                    uAr = new JSONArray();
                    uAr.put(String.valueOf(pageInfo.UserId));
                    uAr.put(String.valueOf(pageInfo.UserRand));
                    uAr.put(pageInfo.UserName);
                    uAr.put(String.valueOf(pageInfo.Url));
                    page.put(uAr);
                }
                JsonObject.put("p", page);
            }
            size = GroupArList.size();
            if (size > 0) {
                UserItems userInfo;
                JSONArray uAr;
                for (i = 0; i < size; i++) {
                    userInfo = GroupArList.get(GroupArList.keyAt(i));
                    uAr = new JSONArray();
                    uAr.put(String.valueOf(userInfo.UserId));
                    uAr.put(String.valueOf(userInfo.UserRand));
                    uAr.put(userInfo.UserName);
                    uAr.put(String.valueOf(userInfo.Url));
                    group.put(uAr);
                }
                JsonObject.put("g", group);
            }
            size = EventArList.size();
            if (size > 0) {
                UserItems userInfo;
                JSONArray uAr;
                for (i = 0; i < size; i++) {
                    userInfo = EventArList.get(EventArList.keyAt(i));
                    uAr = new JSONArray();
                    uAr.put(String.valueOf(userInfo.UserId));
                    uAr.put(String.valueOf(userInfo.UserRand));
                    uAr.put(userInfo.UserName);
                    uAr.put(String.valueOf(userInfo.Url));
                    event.put(uAr);
                }
                JsonObject.put("e", event);
            }
            // notification
            if (!NotifAr.isEmpty()) {
                if (NotifAr.size() > 3) {
                }
                for (i = NotifAr.size() - 1; i >= 0; i--) {
                    JSONArray not = new JSONArray();
                    not.put(String.valueOf(NotifAr.get(i).idNotification));
                    not.put(String.valueOf(NotifAr.get(i).tableFrom));
                    not.put(String.valueOf(NotifAr.get(i).idFrom));
                    not.put(String.valueOf(NotifAr.get(i).Table_));
                    not.put(String.valueOf(NotifAr.get(i).Target_));
                    not.put(String.valueOf(NotifAr.get(i).Storge));
                    not.put(String.valueOf(NotifAr.get(i).StorgeRand));
                    not.put(String.valueOf(NotifAr.get(i).TableOwner_));
                    not.put(String.valueOf(NotifAr.get(i).idOwner_));
                    not.put(String.valueOf(NotifAr.get(i).typeNotification));
                    not.put(String.valueOf(NotifAr.get(i).timeNotification));
                    not.put(String.valueOf(NotifAr.get(i).MoreTxt));

                    Notf.put(not);
                }
                JsonObject.put("notf", Notf);
            }
            // FriendRequest
            if (!FriendRequest.isEmpty()) {
                // Field order matches what SetFriendRequest reads, with IdOther in the user-id
                // slot; putting "fr" again on each pass replaces it with the same growing array.
                for (i = 0; i < FriendRequest.size(); i++) {
                    JSONArray fg = new JSONArray();
                    fg.put(String.valueOf(FriendRequest.get(i).Id));
                    fg.put(String.valueOf(FriendRequest.get(i).IdOther));
                    fg.put(String.valueOf(FriendRequest.get(i).Time));
                    fg.put(String.valueOf(FriendRequest.get(i).Mfriends));
                    fRequest.put(fg);
                    JsonObject.put("fr", fRequest);
                }
            }
            // FriendSuggest
            if (!FriendSuggest.isEmpty()) {
                // Written as [Id, IdOther, idUse], the order SetFriendSuggest reads back.
                for (i = 0; i < FriendSuggest.size(); i++) {
                    JSONArray fs = new JSONArray();
                    fs.put(String.valueOf(FriendSuggest.get(i).Id));
                    fs.put(String.valueOf(FriendSuggest.get(i).IdOther));
                    fs.put(String.valueOf(FriendSuggest.get(i).idUse));
                    fSuggest.put(fs);
                    JsonObject.put("fs", fSuggest);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Saved under the key Start reads, with no callback.
        Master_.db.SetApp("live2", JsonObject.toString(), 0, Master_.master, null);
    }

    //////////////////////////////////////////////////////////////////// clear
    public void clear() {
        // Full reset for a new session: lists are emptied and then replaced, so a caller still
        // holding an old list sees it empty; the registered fragments are dropped while the
        // Commentable stays; GlobalConstants is reset and the connection ends. fetchFlag is
        // cleared so the next Start rebuilds the maps with their id-0 placeholders and reads the
        // database again.
        JsonObject = null;
        fetchFlag = false;
        lastNotf = new lastNotfItems();

        if (!MessageArList.isEmpty())
            MessageArList.clear();
        if (!FriendSuggest.isEmpty())
            FriendSuggest.clear();
        if (!FriendRequest.isEmpty())
            FriendRequest.clear();
        if (!FriendArList.isEmpty())
            FriendArList.clear();
        if (!NotifAr.isEmpty())
            NotifAr.clear();

        if (!UserFrs.isEmpty())
            UserFrs.clear();
        if (!TableTargetTypeAr.isEmpty())
            TableTargetTypeAr.clear();
        if (!UserMes.isEmpty())
            UserMes.clear();


        UserArList = new LongSparseArray<UserItems>();
        PageArList = new LongSparseArray<UserItems>();
        GroupArList = new LongSparseArray<UserItems>();
        EventArList = new LongSparseArray<UserItems>();

        MessageArList = new ArrayList<JSONArray>();
        FriendSuggest = new ArrayList<FriendsItems>();
        FriendRequest = new ArrayList<FriendsItems>();
        FriendArList = new ArrayList<FriendsItems>();
        NotifAr = new ArrayList<NotificationItems>();

        ///////////////////
        friendRequestFragment = null;
        notificationFragment = null;
        messageFragment = null;
        chatFragment = null;

        UserFrs = new ArrayList<Long>();
        TableTargetTypeAr = new ArrayList<String>();
        UserMes = new ArrayList<Long>();

        /////////////////////
        GlobalConstants.clear();
        endConnection();
    }

    /**
     * Total unseen count over all three badge sets, each counted without the "99" cap.
     */
    public int getbadge() {
        return UserMes.size() + UserFrs.size() + TableTargetTypeAr.size();
    }

    /**
     * Table 1 reads users, 2 pages, 3 groups and any other value events; an id not in the chosen
     * map gives null.
     */
    public UserItems getUserInfo(int table, long target) {
        switch (table) {
            case 1:
                return UserArList.get(target);
            case 2:
                return PageArList.get(target);
            case 3:
                return GroupArList.get(target);
            default:
                return EventArList.get(target);
        }
    }


}
