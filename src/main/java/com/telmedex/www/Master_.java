/*
 * Runs the app's single-activity shell. It starts the libraries and shared services, signs the
 * user in, and swaps page fragments inside one container under a common header and side drawer.
 * Each navigation goes through open_: canOpen decides whether to reuse, close or replace pages, a
 * fragment is built for the types value with target, table and text as arguments, the old top is
 * hidden and a StackItem is pushed. back pops that stack and shows the page beneath. Lifecycle
 * callbacks activate or deactivate the top page and pause the live link and ads.
 */
package com.telmedex.www;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.fenlelix.imagepicker.ui.CameraFragment;
import com.fenlelix.imagepicker.ui.GalleryFragment;
import com.telmedex.accountsittings.AccountSettings;
import com.telmedex.accountsittings.BlockList;
import com.telmedex.accountsittings.ChangeEmail;
import com.telmedex.accountsittings.ChangePassword;
import com.telmedex.accountsittings.ChangeTel;
import com.telmedex.accountsittings.EditAbout;
import com.telmedex.accountsittings.URLSettings;
import com.telmedex.customlist.DrawerList;
import com.telmedex.database.DataBaseAdapter;
import com.telmedex.database.app_;
import com.telmedex.database.cache_;
import com.telmedex.getterssetters.ItemsViewPager;
import com.telmedex.getterssetters.Items_Media;
import com.telmedex.getterssetters.Items_WallPost;
import com.telmedex.getterssetters.OnlineItems;
import com.telmedex.getterssetters.StackItem;
import com.telmedex.utilityfunction.AlertDialogFunction;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.Connectivity;
import com.telmedex.utilityfunction.Flist;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.LogIn;
import com.telmedex.utilityfunction.MyLocation;
import com.telmedex.utilityfunction.Notification_;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.Scrolling;
import com.telmedex.utilityfunction.StatusBarCompat1;
import com.telmedex.utilityfunction.UserContacts;
import com.google.ads.mediation.flurry.FlurryAdapterExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.mopub.mobileads.dfp.adapters.MoPubExtras;
import com.nineoldandroids.animation.Animator;
import com.thefinestartist.finestwebview.FinestWebView;
import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubblesManager;
import com.txusballesteros.bubbles.OnInitializedCallback;
import com.wang.avi.AVLoadingIndicatorView;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import hotchemi.android.rate.AppRate;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DataBaseAble and OnLine_ so the database adapter and the HTTP client report results
 * back here, for example login data in GetApp_db and JSONObjectOnSuccess. ColorCallback receives
 * the color picked in the header color chooser. The AdColony availability callback is implemented
 * empty.
 */
public class Master_ extends AppCompatActivity implements DataBaseAble, OnLine_, ColorChooserDialog.ColorCallback , AdColonyAdAvailabilityListener {
    //fragments
    public static Fragment fragment;
    public static FragmentManager fragmentManager;
    /**
     * changeFragment builds and commits this transaction, and open_ then uses the same object to
     * hide the page that was on top. The two calls must stay in that order.
     */
    public static FragmentTransaction fragmentTransaction;
    static RelativeLayout slidingpanel;
    public static DrawerLayout drawer1;
    static android.widget.LinearLayout RelativeLayout_place ;
    public static app_ app;
    public static cache_ cache;
    public static View includeMasterHeader;
    static android.widget.LinearLayout NewsFeedLinearLayout;
    static android.widget.LinearLayout SearchLinearLayout;
    static android.widget.LinearLayout CommentLinearLayout;
    public static DataBaseAdapter db;
    public static Live live;
    public static Flist flist;
    /**
     * Static handle used by the static bubble helpers, loadimage and several listeners to reach
     * resources, the window and navigation.
     */
    public static Master_ master;
    public static ProgressBar progressBar;
    public static TextView progressText;
    public static Socket socket;
    public static Stack stack;
    public static Http_ HTTP ;
    public static Scrolling scrolling ;
    /**
     * Incremented by ChangeColor and reset to 0 in onStop and onDestroy, so it counts recolorings
     * since the activity last stopped.
     */
    public static int first=0;
    /**
     * While this is 0, back adds the enter, exit and pop animations to the transaction that
     * removes the popped page; any other value removes it without them.
     */
    public static int newString=0;
    /**
     * Built once when the class is loaded and shared by all users of the static field.
     */
    public static AdRequest adRequest  = new AdRequest.Builder().build();
    public ImageView searchImageView;
    public ImageView NewsFeedImageView;
    public ImageView CommentImageView;
    public ImageView menuLiftButton;
    public EmojiconTextView SearchTxt;
    public static RelativeLayout HeaderOption;
    public ImageView Msgicon;
    public ImageView fIcon;
    public ImageView NotifIcon;
    public LinearLayout MasterHeader;
    public TextView MessagesNumber ;
    public TextView FriendsReqSugNumber ;
    public TextView NotificationNumber ;
    /**
     * Filled in pixels by screenHeightAndWidth from the default display during onCreate; both
     * values stay 0 until then.
     */
    public static int screenWidth =0;
    public static int screenHeight =0;
    /**
     * Replaced on each call to initializeBubblesManager or initializeBubblesManageryoutube;
     * onDestroy recycles the one current at that time.
     */
    public static BubblesManager bubblesManager;
    public static BubbleLayout bubbleViewyou = null;
    private boolean isTranslucent = false;

    private static boolean changeFragAnimation = false;

    public DrawerList adapter1;
    ListView listviewdrawer;
    //uid
    private long Uid;

    /**
     * Holds the handle of the most recent banner animation; each new YoYo animation overwrites it.
     */
    private YoYo.YoYoString rope;
    /**
     * Created by initad. onPause cancels it so a pending interstitial is not requested while the
     * activity is in the background.
     */
    public CountDownTimer runadsdowntimer = null;
    /**
     * The wall item from the last open_ call that supplied a non-null one; a null argument leaves
     * the earlier item in place.
     */
    public Items_WallPost ObjectOfWall = new Items_WallPost();
    /**
     * target_ and table_ are fields, not locals, so an intent that lacks a "target" or "table"
     * extra reuses the last parsed value, or 0 before any was parsed.
     */
    long target_=0;
    int table_=0 ;
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes.
     */
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB
    /**
     * Set once GetApp_db has handled the stored login, found or not. onResume restarts the live
     * link only after this is true.
     */
    private boolean jsonDecodingReady;
    //ask permission
    private static int READ_CONTACTS_PERMISSIONS_REQUEST = 0;
    /**
     * Runtime.maxMemory is in bytes, so dividing by 1024 gives kilobytes; a 256 MB limit gives
     * 262,144.
     */
    private static final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024L);
    /**
     * One eighth of the kilobyte figure above, e.g. 262,144 / 8 = 32,768.
     */
    private static final int cacheSize = maxMemory / 8;
    /**
     * Last bitmap loaded for an audio notification; both NotificatonPlayAudios overloads write it
     * and then check it.
     */
    Bitmap bigBitmap;
    private FinestWebView.Builder finestWebView;
    ArrayList<OnlineItems> OnlineResideMenuItems = new ArrayList<>();
    // preferences of the old login version
    private String SharedP_name = "ashabeSharedPName";
    private String SharedP_UserId = "user_id";
    private String SharedP_SecretId = "secret_id";
    // types
    public static enum types {
        Login,
        wall,
        profile,
        Search,
        hash,
        Media,
        Message,
        Privacy_,
        Settings,
        ChangePassword,
        ChangeEmail,
        BlockList,
        Folder,
        FolderShow,
        Friend,
        Notification,
        UserPageGroupEvent,
        chat,
        UploadText,
        UploadImages,
        UploadAudio,
        UploadVideos,
        SignUp,
        SignUpPhotoChange,
        Likes,
        DisplayFriends,
        PageAdmin,
        GroupAdmin,
        Suggest,
        About,
        Forget,
        EnterCode,
        ChangeCode,
        EnterTelCode,
        ReplyComment,
        FriendsOfOther,
        creatPage,
        EditPosts,
        CreatFolder,
        chatOpen,
        ViewPager,
        ChangeTel,
        Comment,
        URLSettings,
        GalleryFragment,
        Camera,
        promotion,
        promot_list,
        Prmotionview,
        Editads,
        PhotosPublic,
        youtubefragment,
        Videofragment,
        FolderTab,
        Topusers,
        TopUserTab,
        Numvisitor,
        broswer,
        FreshTab,
        Frshmycountry,
        toppagetab,
        topgroubtab,
        persontab,
        serachcountry,
        User_permistion,
        askFargment,
        askuploader,
        askfriends,
        answeruploader,
        EditAbout,
        share_post
    }

    /**
     * Adds a floating, draggable video bubble for the given path. It needs bubblesManager to be
     * initialized first, which is why initializeBubblesManager calls it from its ready callback.
     */
    public static void addNewBubble(final String path){
        final BubbleLayout bubbleView = (BubbleLayout) LayoutInflater.from(master).inflate(R.layout.dragpanel, null);
        final FullscreenVideoLayout fullscreenVideoLayout = (FullscreenVideoLayout) bubbleView.findViewById(R.id.videoview);

        // The path string is parsed as-is and handed to the video layout, so it must already be a
        // valid URI.
        Uri videoUri = Uri.parse(path);

        // setVideoURI declares IOException. On failure the trace is printed and no bubble is
        // added, because addBubble comes after it inside the try.
        try {
            fullscreenVideoLayout.setvisiblity();
            fullscreenVideoLayout.setVideoURI(videoUri);

            // The video view is hidden right after the URI is set and made visible again by the
            // two-second timer below.
            fullscreenVideoLayout.setVisibility(View.GONE);

            // show the video view again after two seconds
            new CountDownTimer(2000,2000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    fullscreenVideoLayout.setVisibility(View.VISIBLE);
                }
            }.start();

            // The default display size bounds where the bubble can be placed.
            Display mdisp = master.getWindowManager().getDefaultDisplay();
            Point mdispSize = new Point();
            mdisp.getSize(mdispSize);
            int maxY = mdispSize.y;
            int maxX = mdispSize.x;

            // With stick-to-wall on, the bubble settles against a screen edge after it is dragged.
            bubbleView.setShouldStickToWall(true);
            bubblesManager.addBubble(bubbleView, maxX, maxY);

        }catch (IOException ex){

            ex.printStackTrace();

        }
    }

    /**
     * Builds a new BubblesManager on the shared activity with a trash area for dismissing bubbles.
     * The video bubble is added only from the initialization callback.
     */
    public static void initializeBubblesManager(final String path) {
        bubblesManager = new BubblesManager.Builder(master)
                .setTrashLayout(R.layout.bubble_trash_layout)
                .setInitializationCallback(new OnInitializedCallback() {
                    @Override
                    public void onInitialized() {
                        addNewBubble(path);
                    }
                })
                .build();
        // addNewBubble(path) runs only when the manager reports it is initialized, so the bubble
        // is never added to a manager that is not ready.
        bubblesManager.initialize();
    }

    /**
     * Adds a bubble that hosts a YouTube player for the given video id, tinted with the primary
     * theme color. It uses the static fragmentManager and bubblesManager, so a manager must
     * already be initialized and fragmentManager set.
     */
    public static void addNewBubbleyoutube(final String path){
        bubbleViewyou = (BubbleLayout) LayoutInflater.from(master).inflate(R.layout.youtubepanel, null);

        final LinearLayout relyoutube = (LinearLayout)bubbleViewyou.findViewById(R.id.relyoutube);
        relyoutube.setBackgroundColor(Clr.getColor(0));

        // The player fragment is looked up by id in the shared fragmentManager; its video id is
        // set before it is removed below.
        final YouTubeFragment fragmentyou = (YouTubeFragment)fragmentManager.findFragmentById(R.id.fragment_youtube);

        fragmentyou.setVideoId(path);
        // Removes the player fragment from the activity's fragment manager in its own committed
        // transaction.
        FragmentTransaction ft = master.getSupportFragmentManager().beginTransaction();
        ft.remove(fragmentyou);
        ft.commit();

            // The screen size bounds the bubble's placement, as in addNewBubble.
            Display mdisp = master.getWindowManager().getDefaultDisplay();
            Point mdispSize = new Point();
            mdisp.getSize(mdispSize);
            int maxY = mdispSize.y;
            int maxX = mdispSize.x;

            bubbleViewyou.setShouldStickToWall(true);
            bubblesManager.addBubble(bubbleViewyou, maxX, maxY);
    }

    /**
     * Same flow as initializeBubblesManager, but the ready callback adds the YouTube bubble.
     */
    public static void initializeBubblesManageryoutube(final String path) {
        bubblesManager = new BubblesManager.Builder(master)
                .setTrashLayout(R.layout.bubble_trash_layout)
                .setInitializationCallback(new OnInitializedCallback() {
                    @Override
                    public void onInitialized() {
                        addNewBubbleyoutube(path);
                    }
                })
                .build();
        bubblesManager.initialize();
    }

    /**
     * Sets the view's background from a drawable resource id, using the shared activity's
     * resources.
     */
    public static void loadimage(ImageView img , int r){
        img.setBackgroundDrawable(master.getResources().getDrawable(r));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: libraries are configured first, then shared objects are
        // created, then the layout is inflated and wired, and login starts last.
        super.onCreate(savedInstanceState);
        // Fresco image pipeline with request logging
        Set<RequestListener> listeners = new HashSet<>();
        // Each image request made through the Fresco pipeline is logged, and FLog is set to
        // verbose just after.
        listeners.add(new RequestLoggingListener());
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setRequestListeners(listeners)
                .build();
        // Fresco has to be initialized before the layout is inflated, because the layout contains
        // SimpleDraweeView widgets such as imageOnline.
        Fresco.initialize(this, config);
        FLog.setMinimumLoggingLevel(FLog.VERBOSE);

        //start AdColony SDK
        AdColony.configure( this, "version:3.6.5,store:google",
                "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID" );
        // Registers this activity to receive AdColony availability changes in
        // onAdColonyAdAvailabilityChange.
        AdColony.addAdAvailabilityListener( this );

        // The Facebook SDK is initialized with the application context before app events are
        // activated and logged.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logPurchase(BigDecimal.valueOf(4.32), Currency.getInstance("USD"));
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        // rate dialog
        AppRate.with(this)
                .setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.ratemessge)).setTitle(getResources().getString(R.string.new_rate_dialog_title))
                .setTextLater(getResources().getString(R.string.new_rate_dialog_later))
                .setTextNever(getResources().getString(R.string.new_rate_dialog_never))
                .setTextRateNow(getResources().getString(R.string.new_rate_dialog_ok))

                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
        // Asks for contacts access on each launch while it is not granted; the answer arrives in
        // onRequestPermissionsResult with request code 1.
        getPermissionToReadUserContacts();

        // app_ and cache_ are created with this activity before any database read in this method.
        app = new app_(this);
        cache = new cache_(this);
        // clearScreen only clears the page stack while this flag is true; onPause sets it false
        // and onResume sets it true again.
        GlobalConstants.APP_IS_RUNNING = true;
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        // From here on, uncaught exceptions on any thread go to MyExceptionHandler, built with
        // this activity and class.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, Master_.class, "Master"));
        setContentView(R.layout.master_);
        // Shared singletons are replaced on each onCreate, so code holding older instances no
        // longer sees the current ones.
        socket = new Socket(); //new socket instance
        HTTP =new Http_();
        master = new Master_(); //new activity instance
        live = new Live(); //new live instance
        db = new DataBaseAdapter();
        // Any player left from an earlier instance is released before a new one is stored in the
        // same global.
        if (GlobalConstants.mediaPlayer != null) GlobalConstants.mediaPlayer.release();
        GlobalConstants.mediaPlayer = new MediaPlayer(); //new media player instance
        // A fresh, empty page stack; open_ and back rely on it from now on.
        stack = new Stack(); //clear stack
        flist = new Flist(this); // init friend list files (save names and photos)
        Notification_.PlayAudiosCancel(); // cancel play notification by media player instance
        // Preference file "lan" holds the chosen language code under "mylang". An empty value
        // leaves the device locale in place.
        GlobalConstants.prefs =getSharedPreferences("lan", MODE_PRIVATE);
        GlobalConstants.mylang= GlobalConstants.prefs.getString("mylang", "");
        changelanguage();
        String versionName = "";
        int versionCode = 0;
        // Version code and name are read from the package manager. On any failure they stay at 0
        // and empty, and the code is stored as GlobalConstants.v.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
        }
        // Device model, SDK level and app version are kept globally; fromGCM sends them with crash
        // reports.
        GlobalConstants.telType = Build.MODEL;
        GlobalConstants.av = Build.VERSION.SDK_INT;
        GlobalConstants.v = versionCode;

        GlobalConstants.lang = java.util.Locale.getDefault().getLanguage();

        // wifi is set to 1 on Wi-Fi and 0 on mobile data. With no connection it keeps its earlier
        // value.
        if (Connectivity.isConnected(getApplication())){
            if (Connectivity.isConnectedWifi(getApplication())){
                GlobalConstants.wifi = 1;
            }else if(Connectivity.isConnectedMobile(getApplication())){
                GlobalConstants.wifi = 0;
            }
        }
        // View lookups must follow setContentView; each id belongs to the master_ layout.
        includeMasterHeader = findViewById(R.id.includeMasterHeader);
        RelativeLayout_place = (android.widget.LinearLayout) findViewById(R.id.RelativeLayout_place);
        SearchTxt = (EmojiconTextView) findViewById(R.id.Header_SearchTextView);
        NewsFeedImageView = (ImageView) findViewById(R.id.Header_NewsFeedImageView);
        searchImageView = (ImageView) findViewById(R.id.Header_SearchImageView);
        CommentImageView = (ImageView) findViewById(R.id.Header_commnetImageView);
        HeaderOption = (RelativeLayout) findViewById(R.id.Header_HeaderOption);

        MessagesNumber = (TextView) findViewById(R.id.Header_MessagesNumberTXT);
        imageOnline =(SimpleDraweeView)findViewById(R.id.imageView2) ;
        name_online = (TextView) findViewById(R.id.name_online);
        divider = (TextView) findViewById(R.id.divider);
        avLoadingIndicatorView =(AVLoadingIndicatorView)findViewById(R.id.avloadingIndicatorView);
        status_online =(TextView) findViewById(R.id.textview_online);

        NotificationNumber = (TextView) findViewById(R.id.Header_NotificationNumberTXT);
        FriendsReqSugNumber = (TextView) findViewById(R.id.Header_FriendsReqSugNumberTXT);
        NewsFeedLinearLayout =(android.widget.LinearLayout) findViewById(R.id.Header_NewsFeedLinearLayout);
        CommentLinearLayout =(android.widget.LinearLayout) findViewById(R.id.Header_CommentLinearLayout);
        SearchLinearLayout =(android.widget.LinearLayout) findViewById(R.id.Header_SearchLinearLayout);
        drawer1 = (DrawerLayout) findViewById(R.id.drawer_layout);
        listviewdrawer = (ListView)findViewById(R.id.menuList);
        progressBar = (ProgressBar) findViewById(R.id.Header_progressBar);
        progressText = (TextView) findViewById(R.id.progressText);
        Msgicon = (ImageView) findViewById(R.id.Header_MessageIcon);
        fIcon = (ImageView) findViewById(R.id.Header_FriendsReqSugIcon);
        NotifIcon = (ImageView) findViewById(R.id.Header_NotificationHedarIcon);
        menuLiftButton  =(ImageView) findViewById(R.id.Header_menuLiftButton);
        ////////////online/offline

        online_offline =  findViewById(R.id.online_offline);
        // Each header icon resets its badge counter to "0", hides it, and then opens its page.
        Msgicon.setOnClickListener(new View.OnClickListener() { //open messages page
            @Override
            public void onClick(View v) {
                MessagesNumber.setText("0");
                MessagesNumber.setVisibility(View.GONE);
                open_(types.Message, 0, 0, null, "");
            }
        });
        // Tints the indeterminate spinner with the primary color from Clr.getColor(0).
        progressBar.getIndeterminateDrawable().setColorFilter(Clr.getColor(0), PorterDuff.Mode.SRC_IN);

        // Uid is nonzero only after online_offline has shown a user. A tap then opens that user's
        // chat when lock is 1, or the message list otherwise. While Uid is 0 the tap does nothing.
        online_offline.setOnClickListener(new View.OnClickListener() { //open chat or messages page
            @Override
            public void onClick(View v) {
                if (Uid != 0){
                    if (GlobalConstants.lock == 1){
                        master.open_(Master_.types.chat, 0, Uid,null, Name);
                    }else {
                        open_(types.Message, 0, 0, null, "");
                    }
                }
            }
        });
        // A tap on the progress bar recolors the status bar through toggleTranslucent.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTranslucent();
            }
        });

        // Refreshes the friend list store before opening the friends requests and suggestions
        // page.
        fIcon.setOnClickListener(new View.OnClickListener() { //open friends requests and suggestions page
            @Override
            public void onClick(View v) {
                FriendsReqSugNumber.setText("0");
                FriendsReqSugNumber.setVisibility(View.GONE);
                flist.update();
                open_(types.Friend, 0, 0, null, "");
            }
        });

        NotifIcon.setOnClickListener(new View.OnClickListener() { //open Notification page
            @Override
            public void onClick(View v) {
                NotificationNumber.setText("0");
                NotificationNumber.setVisibility(View.GONE);
                open_(types.Notification, 0, 0, null, "");
            }
        });
        // The search text and the search icon both open the Search page with no arguments.
        SearchTxt.setOnClickListener(new View.OnClickListener() { //open Search page
            @Override
            public void onClick(View v) {
                open_(types.Search, 0, 0, null, "");
            }
        });
        searchImageView.setOnClickListener(new View.OnClickListener() { //open Search page
            @Override
            public void onClick(View v) {
                open_(types.Search, 0, 0, null, "");
            }
        });
        CommentImageView.setOnClickListener(new View.OnClickListener() { //open Comment page
            @Override
            public void onClick(View v) {
                open_(types.Comment, 0, 0, null, "");
            }
        });

        // Opens the wall with table 1 and the signed-in user's id as target.
        NewsFeedImageView.setOnClickListener(new View.OnClickListener() { //open wall
            @Override
            public void onClick(View v) {
                open_(types.wall, 1, GlobalConstants.USER_ID, null, null);
            }
        });
        // MasterHeader is recolored by ChangeColor and onColorSelection; slidingpanel takes a
        // translucent shade of the same color.
        MasterHeader = (LinearLayout) findViewById(R.id.LinearLayout_MasterHeader);
        slidingpanel = (RelativeLayout) findViewById(R.id.slidingPanel);
        // Recomputes the shared palette from the current picker color before any icon is tinted.
        PublicMethods.setThe10Colors();

        // A long press opens the color chooser; the chosen color comes back through
        // onColorSelection.
        MasterHeader.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                new ColorChooserDialog.Builder(Master_.this, R.string.header_color)
                        .titleSub(R.string.header_color)
                        .accentMode(false)
                        .doneButton(R.string.md_done_label)
                        .cancelButton(R.string.md_cancel_label)
                        .backButton(R.string.md_back_label)
                        .preselect(0)
                        .show();

                // Returning false lets the long click also reach other listeners.
                return false;
            }
        });
        //check for the old version for login
        int CheckLoginforOld_ = CheckLoginforOld();
        // 0 means the old preferences held no user id, so the stored login is read from the
        // database and handled in GetApp_db. 1 means a login request was already sent with tag -1.
        if (CheckLoginforOld_ == 0) {

            // Asks the database for the "login" value; the result arrives asynchronously in
            // GetApp_db with this activity as callback.
            db.GetApp("login", 0, this, this);

        }
        RelativeLayout_place.setBackgroundResource(R.color.WhiteColor);

        // Stores the display size in the static screenWidth and screenHeight fields.
        screenHeightAndWidth();
        // The header menu button opens the side drawer from the start edge.
        menuLiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start sliding
               drawer1.openDrawer(Gravity.START);
            }
        });

        // scrolling must exist before open_ runs, because open_ calls scrolling.show(0).
        scrolling=new Scrolling();
        // Requests a one-time location and posts it to the server.
        sendLocation(this);

    }

    /**
     * Moves a login saved in old preferences into the globals. The old file is cleared whether or
     * not a user id was found, and 1 is returned only when a nonzero id triggered a login request.
     */
    private int CheckLoginforOld(){
        int i = 0;
        SharedPreferences SharedP = getSharedPreferences(SharedP_name, 0);
        if (SharedP != null) {
            long UserId = SharedP.getLong(SharedP_UserId, 0);
            long s_id = SharedP.getLong(SharedP_SecretId, 0);
            // The clear is committed immediately, so the old keys are gone before the login
            // request is sent.
            SharedPreferences.Editor editor = SharedP.edit();
            if (editor != null) {
                editor.clear();
                editor.commit();
            }
            // A stored id of 0, or a missing key, counts as "no old login".
            if (UserId != 0) {

                GlobalConstants.USER_ID = UserId;
                GlobalConstants.USER_SECRET = s_id;


                HashMap<String, String> paramMap = new HashMap<>();

                // Tag -1 tells JSONObjectOnSuccess that this response is a login to decode and
                // save.
                HTTP.get_("login", paramMap, this, -1);
                i=1;
            }
        }
        return i;
    }

    /**
     * Recolors the header icons and rebuilds every shared themed drawable in GlobalConstants, then
     * rebuilds the side drawer with the user's cover and profile photo paths.
     */
    public void ChangeColor(Context context) {

        Resources res = getResources();
        GlobalConstants.isTablet = res.getBoolean(R.bool.tablet);
        MasterHeader.setBackgroundColor(GlobalConstants.ColorPicker_int);

        // Header icons take the picker color; search and comment icons stay white.
        PublicMethods.ChangeIconColor(Msgicon, res.getDrawable(R.drawable.msg2), GlobalConstants.ColorPicker_int);
        PublicMethods.ChangeIconColor(fIcon, res.getDrawable(R.drawable.friend2), GlobalConstants.ColorPicker_int);
        PublicMethods.ChangeIconColor(NotifIcon, res.getDrawable(R.drawable.earth2), GlobalConstants.ColorPicker_int);
        PublicMethods.ChangeIconColor(menuLiftButton, res.getDrawable(R.drawable.menu), GlobalConstants.ColorPicker_int);
        PublicMethods.ChangeIconColor(NewsFeedImageView, res.getDrawable(R.drawable.newsfeed), GlobalConstants.ColorPicker_int);
        PublicMethods.ChangeIconColor(searchImageView, res.getDrawable(R.drawable.search), getResources().getColor(R.color.WhiteColor));
        PublicMethods.ChangeIconColor(CommentImageView, res.getDrawable(R.drawable.comment), getResources().getColor(R.color.WhiteColor));

        // The three header sections are invalidated so the retinted icons are redrawn.
        SearchLinearLayout.invalidate();
        NewsFeedLinearLayout.invalidate();
        CommentLinearLayout.invalidate();
        // recolor the shared drawables with the current colors
        GlobalConstants.plus = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.plus), Clr.getColor(0));
        GlobalConstants.photo24 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.photo24), Clr.getColor(0));
        GlobalConstants.status24 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.status24), Clr.getColor(0));
        GlobalConstants.video24 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.video24), Clr.getColor(0));
        GlobalConstants.sound24 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.sound24), Clr.getColor(0));
        GlobalConstants.ask24 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.qus24), Clr.getColor(0));

        // Post action icons (like, dislike, comment, share) use color4 from the shared palette;
        // view uses the gray resource color.
        GlobalConstants.like_4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.like), GlobalConstants.color4);
        GlobalConstants.like_9 = res.getDrawable(R.drawable.like9);
        GlobalConstants.dLike_4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.dlike), GlobalConstants.color4);
        GlobalConstants.comment_4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.comment), GlobalConstants.color4);
        GlobalConstants.share_4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.share), GlobalConstants.color4);
        GlobalConstants.view_4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.view), context.getResources().getColor(R.color.GrayColor));
        GlobalConstants.postSittings_0 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.arrow_down),0);
        GlobalConstants.promote = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.promte),0);
        GlobalConstants.MediaVideo_0 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.play),0);
        GlobalConstants.postType4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.controll),GlobalConstants.ColorPicker_int);
        GlobalConstants.UploadStatusICON= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.status), 0);
        GlobalConstants.camer1= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.coverphoto), 0);
        GlobalConstants.cam1= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.cam1), 0);
        GlobalConstants.UploadPhotoICON= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.photo), 0);
        GlobalConstants.UploadAudioICON= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.sound), 0);
        GlobalConstants.UploadVideoICON= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.video), 0);
        GlobalConstants.add= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.add),
                context.getResources().getColor(R.color.WhiteColor));
        GlobalConstants.like= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.like),
                context.getResources().getColor(R.color.WhiteColor));
        GlobalConstants.like0= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.like),0);
        GlobalConstants.video= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.video), 0);
        GlobalConstants.sound= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.sound), 0);
        GlobalConstants.play= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.play),0);
        GlobalConstants.progress= new ColorDrawable(GlobalConstants.color4);
        GlobalConstants.friend3 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.friend3),0);

        // Paths follow server_file + folder + user id + "." + USER_RAND + ".jpg"; for id 42 and
        // rand 7 the file name is 42.7.jpg under 1/c/ or 1/l/.
        String background_path = GlobalConstants.server_file + "1/c/" + GlobalConstants.USER_ID + "." + GlobalConstants.USER_RAND + ".jpg";
        String profile_path = GlobalConstants.server_file + "1/l/" + GlobalConstants.USER_ID + "." + GlobalConstants.USER_RAND + ".jpg";

        // drawerinit receives these two paths as the b and p arguments for the drawer header
        // images.
        drawerinit(background_path,profile_path);
        first++;


    }

    /**
     * Same recoloring as ChangeColor, plus the online banner background, but without rebuilding
     * the drawer or incrementing first. Any exception is swallowed, so a missing view leaves later
     * drawables as they were.
     */
    public void ChangeColorprofile(Context context) {

        try {
            Resources res = master.getResources();
            MasterHeader.setBackgroundColor(GlobalConstants.ColorPicker_int);
            online_offline.setBackgroundColor(Clr.getColor(0));


            PublicMethods.ChangeIconColor(Msgicon, res.getDrawable(R.drawable.msg2), GlobalConstants.ColorPicker_int);
            PublicMethods.ChangeIconColor(fIcon, res.getDrawable(R.drawable.friend2), GlobalConstants.ColorPicker_int);
            PublicMethods.ChangeIconColor(NotifIcon, res.getDrawable(R.drawable.earth2), GlobalConstants.ColorPicker_int);
            PublicMethods.ChangeIconColor(menuLiftButton, res.getDrawable(R.drawable.menu), GlobalConstants.ColorPicker_int);
            PublicMethods.ChangeIconColor(NewsFeedImageView, res.getDrawable(R.drawable.newsfeed), GlobalConstants.ColorPicker_int);
            PublicMethods.ChangeIconColor(searchImageView, res.getDrawable(R.drawable.search), getResources().getColor(R.color.WhiteColor));
            PublicMethods.ChangeIconColor(CommentImageView, res.getDrawable(R.drawable.comment), getResources().getColor(R.color.WhiteColor));

            SearchLinearLayout.invalidate();
            NewsFeedLinearLayout.invalidate();
            CommentLinearLayout.invalidate();
            // recolor the shared drawables with the current colors
            GlobalConstants.plus = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.plus), Clr.getColor(0));
            GlobalConstants.photo24 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.photo24), Clr.getColor(0));
            GlobalConstants.status24 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.status24), Clr.getColor(0));
            GlobalConstants.video24 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.video24), Clr.getColor(0));
            GlobalConstants.sound24 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.sound24), Clr.getColor(0));
            GlobalConstants.ask24 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.qus24), Clr.getColor(0));

            GlobalConstants.like_4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.like), GlobalConstants.color4);
            GlobalConstants.like_9 = res.getDrawable(R.drawable.like9);
            GlobalConstants.dLike_4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.dlike), GlobalConstants.color4);
            GlobalConstants.comment_4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.comment), GlobalConstants.color4);
            GlobalConstants.share_4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.share), GlobalConstants.color4);
            GlobalConstants.view_4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.view), context.getResources().getColor(R.color.GrayColor));
            GlobalConstants.postSittings_0 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.arrow_down),0);
            GlobalConstants.promote = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.promte),0);
            GlobalConstants.MediaVideo_0 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.play),0);
            GlobalConstants.postType4 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.controll),GlobalConstants.ColorPicker_int);
            GlobalConstants.UploadStatusICON= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.status), 0);
            GlobalConstants.camer1= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.coverphoto), 0);
            GlobalConstants.cam1= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.cam1), 0);
            GlobalConstants.UploadPhotoICON= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.photo), 0);
            GlobalConstants.UploadAudioICON= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.sound), 0);
            GlobalConstants.UploadVideoICON= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.video), 0);
            GlobalConstants.add= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.add),
                    context.getResources().getColor(R.color.WhiteColor));
            GlobalConstants.like= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.like),
                    context.getResources().getColor(R.color.WhiteColor));
            GlobalConstants.like0= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.like),0);
            GlobalConstants.video= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.video), 0);
            GlobalConstants.sound= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.sound), 0);
            GlobalConstants.play= PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.play),0);
            GlobalConstants.progress= new ColorDrawable(GlobalConstants.color4);
            GlobalConstants.friend3 = PublicMethods.ChangeIconColor(res.getDrawable(R.drawable.friend3),0);

        }catch (Exception e){

        }

    }
    /**
     * Adds the static fragment to the page container in a new transaction and commits it, keeping
     * that transaction in the static fragmentTransaction for the caller.
     */
    private void changeFragment() {

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (changeFragAnimation){
        }
        // add, not replace: earlier pages stay attached and are only hidden, which is what lets
        // back show them again.
        fragmentTransaction.add(R.id.RelativeLayout_place, fragment);
        // Allows the commit even after state was saved, as when pages are opened from delayed
        // timers or intents.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState ,PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState,outPersistentState);
    }
    /**
     * Removes every stacked page from the fragment manager, but only while the app is marked
     * running.
     */
    public void clearScreen() {

        // main activity showing
        if (GlobalConstants.APP_IS_RUNNING) {
            fragmentManager = master.getSupportFragmentManager();
            stack.removeAll(fragmentManager);
        }
    }

    @Override
    public void onAdColonyAdAvailabilityChange(boolean b, String s) {

    }

    /**
     * Decides whether open_ should build a new page, handling duplicates and singleton pages
     * itself. It returns false when the request is met by reusing, closing or rewinding pages.
     */
    private boolean canOpen (types _type , int table,long target,Items_WallPost ObjectOfWallArray,String Text_){
        boolean doPerform = false;
        // When peek gives null, nothing is open yet and any page may open.
        StackItem cur = stack.peek();
        if (cur == null) {
            doPerform = true;
        }
        else {
            types curType = cur.type;
            long curId = cur.id;
            int curTable = cur.table;
            String curId_str = cur.id_str;
            OpenAble curfrag = (OpenAble) cur.fragment;

            // Reopening the same page updates it in place: any wall over a wall, a hash over a
            // hash with the same text, a profile over the same id and table.
            if ((_type == types.wall && curType == types.wall)  || (_type == types.hash && curType == types.hash && curId_str.equals(Text_)) || (_type == types.profile && curType == types.profile && curId == target && curTable == table)) {
                doPerform = false;
                // update(100) on the current page refreshes it instead of stacking a duplicate.
                curfrag.update(100);
            }
            else if (_type == types.wall && stack.size() > 1 ) {
                // A wall request with more than one page stacked rewinds to the first page: live
                // references to the three badge pages are cleared, all pages above the first are
                // removed, and the first is reactivated and shown.
                live.SetFriendRequestSuggestFragment(null);
                live.SetMessageFragment(null);
                live.SetNotificationFragment(null);
                fragmentManager = getSupportFragmentManager();
                // Removes every stacked page except the bottom one, both from the stack and from
                // the fragment manager.
                stack.removeAllButFirst(fragmentManager);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                StackItem curItem = stack.peek();
                OpenAble Curfragment = (OpenAble) curItem.fragment;
                Curfragment.active(0);
                fragmentTransaction.show(curItem.fragment).commit();
                hideSoftKeyboard(this);
                doPerform = false;
            }
            //closing Friends Requests&Suggestions,Message,Notification fragments in case of open one of current
            else if (((_type == types.Friend && curType == types.Friend) || (_type == types.Message && curType == types.Message) || (_type == types.Notification && curType == types.Notification))) {
                // Tapping the icon of the page already on top closes it, as if Back were pressed.
                back();
                doPerform = false;
            }
            else if ((_type == types.Friend || _type == types.Message || _type == types.Notification)) {
                // Friends, Messages and Notifications exist at most once: an older copy deeper in
                // the stack is removed and its live reference cleared before a new one is opened
                // on top.
                fragmentManager = getSupportFragmentManager();
                stack.removeByType(_type , fragmentManager); //remove one from the back stack and physical
                switch (_type) {
                    case Friend :
                        live.SetFriendRequestSuggestFragment(null);
                        break;
                    case Message :
                        live.SetMessageFragment(null);
                        break;
                    case Notification :
                        live.SetNotificationFragment(null);
                        break;
                }
                doPerform = true;
            }

            else if (_type == types.chat  ) {
                // A chat with the same target as the one on top is left as is. Any other chat
                // replaces the existing chat page, so at most one stays stacked.
                if ((curType == types.chat && curId == target)) {
                    doPerform = false;
                }else {
                    fragmentManager = getSupportFragmentManager();
                    stack.removeByType(_type , fragmentManager); //remove one from the back stack and physical
                    live.SetChatFragment(null);
                    doPerform = true;
                }
            }
            else {
                doPerform = true;
            }
        }
        return doPerform;

    }
    /**
     * Opens a page of the given type. target, table and Text_ reach it through the fragment
     * arguments, and the page is pushed on the stack as a StackItem with the same values.
     */
    public void open_(types _type, int table ,long target,Items_WallPost ObjectOfWallArray ,String Text_) {
        // finding out if we can or not open that next page
        if (canOpen (_type ,  table, target, ObjectOfWallArray, Text_)) {
            // ObjectOfWallArray is the wall item used by the opened page
            if (ObjectOfWallArray != null){
                // Only a non-null wall item replaces ObjectOfWall.
                ObjectOfWall = ObjectOfWallArray;

            }
            // Header options and the scrolling header are shown again for each new page; some
            // pages hide them, and back restores them.
            HeaderOption.setVisibility(View.VISIBLE);
            scrolling.show(0);

            hideSoftKeyboard(this);


            changeFragAnimation = true;

            // Friends, Messages and Notifications call live.iSee with 1, 2 or 3 before their
            // fragment is created.
            switch (_type) {
                case Friend :
                    live.iSee(this, 1);
                    fragment = new FriendRequestFragment();
                    break;
                case Message :
                    live.iSee(this, 2);
                    fragment = new MessageFragment();
                    break;
                case Notification :
                    live.iSee(this, 3);
                    fragment = new NotificationFragment();
                    break;
                case Login :
                    fragment = new LoginFragment();
                    break;

                case wall :

                    // Opening the wall recolors the header and rebuilds the drawer first.
                    ChangeColor(this);
                    fragment = new HomeFragment();
                    break;

                case profile :
                    fragment = new ProfileFragment();
                    break;
                case Search :
                    fragment = new SearchFragment();
                    break;
                case hash :
                    fragment = new HashFragment();
                    break;
                case Media :
                    fragment = new MediaFragment();
                    // Media and ViewPager pages receive the wall item directly as well as through
                    // the shared arguments.
                    MediaFragment temp = ((MediaFragment) fragment);
                    temp.setWallItem(ObjectOfWallArray);
                    break;
                case Privacy_ :
                    fragment = new Privacy();
                    break;
                case Comment:
                    fragment = new Comment();
                    break;
                case Settings:
                    fragment = new AccountSettings();
                    break;
                case ChangePassword:
                    fragment = new ChangePassword();
                    break;
                case ChangeEmail:
                    fragment = new ChangeEmail();
                    break;
                case BlockList:
                    fragment = new BlockList();
                    break;
                case UserPageGroupEvent:
                    fragment = new UserListFragment();
                    break;
                case chat:
                    fragment = new ChatFragment();
                    break;
                case Likes:
                    fragment = new LikesFragment();
                    break;
                case DisplayFriends:
                    fragment = new FriendsOfOther();
                    break;
                case UploadText:
                    // The four upload types set uploader codes 8, 5, 16 and 6, the same numbers
                    // gettableFromString gives for "status", "photo", "audio" and "video".
                    fragment = new UploaderFragment();
                    ((UploaderFragment) fragment).setUploderType(8);
                    break;
                case UploadImages:
                    fragment = new UploaderFragment();
                    ((UploaderFragment) fragment).setUploderType(5);
                    break;
                case UploadAudio:
                    fragment = new UploaderFragment();
                    ((UploaderFragment) fragment).setUploderType(16);
                    break;
                case UploadVideos:
                    fragment = new UploaderFragment();
                    ((UploaderFragment) fragment).setUploderType(6);
                    break;
                case PageAdmin:
                    fragment = new PageAdmin();
                    break;
                case GroupAdmin:
                    fragment = new GroupAdmins();
                    break;
                case Suggest:
                    fragment = new SuggestFriends();
                    break;
                case About:
                    fragment = new FragmentAbout();
                    break;
                case Forget:
                    fragment = new ForgetPassword();
                    break;
                case EnterCode:
                    fragment = new EnterCodePassword();
                    break;
                case ChangeCode:
                    fragment = new CodeChangePassword();
                    break;
                case SignUp:
                    fragment = new SignUp();
                    break;
                case SignUpPhotoChange:
                    fragment = new SignUpPhotoChange();
                    break;
                case ReplyComment:
                    fragment = new ReplyFragment();
                    break;
                case FriendsOfOther:
                    fragment = new FriendsOfOther();
                    break;
                case creatPage:
                    fragment = new CreatPageGroupEvent();
                    break;
                case EditPosts:
                    fragment = new EditPosts();
                    break;
                case chatOpen:
                    fragment = new ChatImage();
                    break;
                case ViewPager:
                    fragment = new ViewPagerJehad();
                    ((ViewPagerJehad)fragment).setWallItem(ObjectOfWallArray);
                    break;
                case EnterTelCode :
                    fragment = new EnterTelCode();
                    break;
                case ChangeTel :
                    fragment = new ChangeTel();
                    break;
                case URLSettings :
                    fragment = new URLSettings();
                    break;
                case GalleryFragment :
                    fragment = new GalleryFragment();
                    break;
                case Camera :
                    fragment = new CameraFragment();
                    break;
                case promotion:
                    fragment = new PromotionFragment();
                    break;
                case promot_list:
                    fragment = new Promot_list();
                    break;
                case Prmotionview:
                    fragment = new PrmotionView();
                    break;
                case Editads:
                    fragment = new EditAds();
                    break;
                case PhotosPublic:
                    fragment = new PhotosPublic();
                    break;
                case youtubefragment:
                    fragment = new YouTubeFragmentActivity();
                    break;
                case Videofragment:
                    fragment = new VideoFragment();
                    break;
                case FolderTab:
                    fragment = new FoldersTab();
                    break;
                case Topusers:
                    fragment = new TopUsers();
                    break;
                case TopUserTab:
                    fragment = new TopUserTab();
                    break;
                case Numvisitor:
                    fragment = new Numvisitor();
                    break;
                case broswer:
                    fragment = new Browser();
                    break;
                case FreshTab:
                    fragment = new FreshTab();
                    break;
                case Frshmycountry:
                    fragment = new Freshmycountry();
                    break;
                case toppagetab:
                    fragment = new TopPageTab();
                    break;
                case topgroubtab:
                    fragment = new TopGroupTab();
                    break;
                case persontab:
                    fragment = new TabPersontTab();
                    break;
                case serachcountry:
                    fragment = new SearchCountry();
                    break;
                case User_permistion:
                    fragment = new User_permistion();
                    break;


                case askFargment:
                    fragment = new AskFragment();
                    break;
                case askuploader:
                    fragment = new AskUploader();
                    break;
                case askfriends:
                    fragment = new AskFriends();
                    break;
                case answeruploader:
                    fragment = new AnswerUploader();
                    break;
                case EditAbout :
                    fragment = new EditAbout();
                    break;
                case share_post:
                    fragment = new Share_Post();
                    break;

            }
            // Null text is stored as "" in both the arguments and the stack entry, so later equals
            // checks in canOpen have a string to compare.
            if (Text_ == null)
                Text_ = "";
            Bundle bundle = new Bundle();
            // Keys come from GlobalConstants, and pages read their arguments back with the same
            // keys.
            bundle.putLong(GlobalConstants.getArguments_target , target);
            bundle.putInt(GlobalConstants.getArguments_table , table);
            bundle.putString(GlobalConstants.getArguments_Text_ , Text_);
            fragment.setArguments(bundle);
            // The new page is committed before the old top is touched, so the container never
            // shows neither page.
            changeFragment();
            // The page that was on top is deactivated and passed to hide on the transaction
            // changeFragment just used.
            if (stack.size() > 0) {
                StackItem peekFrag = stack.peek();
                OpenAble peekOAble = (OpenAble) peekFrag.fragment;
                peekOAble.deactivate(0);
                fragmentTransaction.hide(peekFrag.fragment);
            }
            // Pushed last, so peek still gave the previous page above.
            add2Stack(fragment, _type , target , table , Text_);
        }
    }
    /**
     * Records the page with its type, id, table and text. canOpen compares new requests against
     * these values.
     */
    private void add2Stack(Fragment fr , types type , long id, int table , String id_str) {
        StackItem st = new StackItem();
        st.fragment = fr;
        st.type = type;
        st.id = id;
        st.table = table;
        st.id_str = id_str;
        stack.push(st);
    }

    /**
     * Overload for folder pages that also passes tableType in the arguments. Unlike the other
     * overload it does not show the header, hide the keyboard, or store the wall item in
     * ObjectOfWall.
     */
    public void open_(types _type , int table ,long target , int tableType ,Items_WallPost ObjectOfWallArray ,String Text_){

        if (canOpen (_type , table , target , ObjectOfWallArray, Text_)){
            switch (_type ){

                case FolderTab:
                    fragment = new FoldersTab();
                    break;
                case Folder:
                    fragment = new FolderFragment();
                    break;
                case CreatFolder:
                    fragment = new CreatFolder();
                    break;
                case FolderShow:
                    fragment = new FolderShowFragment();
                    // FolderShow gets the wall item only when one is given.
                    if (ObjectOfWallArray != null) {
                        ((FolderShowFragment) fragment).setFolderHashShow(ObjectOfWallArray);
                    }
                    break;

            }

            Bundle bundle = new Bundle();
            bundle.putLong(GlobalConstants.getArguments_target , target);
            bundle.putInt(GlobalConstants.getArguments_table , table);
            // tableType is passed only by this overload.
            bundle.putInt(GlobalConstants.getArguments_tableType , tableType);
            bundle.putString(GlobalConstants.getArguments_Text_ , Text_);
            fragment.setArguments(bundle);

            changeFragment();
            if (stack.size() > 0) {
                StackItem peekFrag = stack.peek();
                OpenAble peekOAble = (OpenAble) peekFrag.fragment;
                peekOAble.deactivate(0);
                fragmentTransaction.hide(peekFrag.fragment);
            }
            add2Stack(fragment, _type, target, table, Text_);
        }
    }

    /**
     * Clears the pages and badges, sets the launcher badge to 0 and asks the database to delete
     * all tables for the current user id and secret. The live link is then cleared and restarted.
     */
    public void logout () {
        clearScreen();
        MessagesNumber.setVisibility(View.GONE);
        NotificationNumber.setVisibility(View.GONE);
        FriendsReqSugNumber.setVisibility(View.GONE);
        PublicMethods.setBadge(getApplication(), 0);
        // Table "all" with tag -1, with this activity as both callbacks. RemoveCache_db, when it
        // is reported, resets the stack and opens Login.
        db.deleteTable("all" , - 1, this, this, GlobalConstants.USER_ID , GlobalConstants.USER_SECRET );
        live.clear();
        GlobalConstants.userurl = "";
        live.Start();
    }

    @Override
    public void SetApp_db(String Key, int tag) {

    }

    @Override
    public void SetCache_db(String Key, int tag) {

    }

    /**
     * Handles the stored "login" value. If present, it is decoded into the session and
     * launch-intent routing runs one second later. If absent, the live link starts and the Login
     * page opens.
     */
    @Override
    public void GetApp_db(String Key, String Value, int tag) {
        //reading from database
        if (Value != null) {

            // When the value is not valid JSON, JsonObj stays null and is still passed on to
            // install_JSON_LogIn.
            JSONObject JsonObj = null;
            try {
                JsonObj = new JSONObject(Value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonDecoding.install_JSON_LogIn(this, JsonObj);

            // Routing waits a second so the session installed above is in place before any page
            // opens.
            new CountDownTimer(1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    fromGCM();
                }
            }.start();

        } else {
            live.Start();
            open_(types.Login, 0, 0, null, "");
        }
        // Set in both branches; onResume restarts the live link only once this is true.
        jsonDecodingReady = true;
    }

    @Override
    public void GetCache_db(String Key, String Value, int tag) {

    }

    @Override
    public void RemoveApp_db(String Key, int tag) {

    }

    /**
     * After the database removal is reported, the page stack is reset and the Login page is
     * opened.
     */
    @Override
    public void RemoveCache_db(String Key, int tag) {
        stack.reset();
        open_(types.Login, 0, 0, null, "");
    }

    @Override
    public void Failure_db(String Key, int tag) {

    }


    /**
     * Handles Back in a fixed order of priority. An open drawer is closed first. A sign-up step
     * asks before leaving, and an open post footer is closed. Otherwise the top page is popped and
     * the one beneath is shown. Returns the page now on top, or null when nothing was popped or
     * the stack is empty.
     */
    public StackItem back() {
        StackItem cur = null;
        // An open drawer takes the first Back press, and nothing else happens on that press.
        if (drawer1.isDrawerOpen(Gravity.START)){
            drawer1.closeDrawer(Gravity.START);
        }else {
            // With no signed-in user (USER_ID 0), leaving sign-up while its form is visible, or
            // leaving EnterTelCode, shows a confirmation dialog instead of popping.
            if (GlobalConstants.USER_ID == 0
                    && (stack.peek().fragment instanceof SignUp && SignUp.regesterLinearLayout.getVisibility() == View.VISIBLE)) {
                SignUp.regesterLinearLayout.setVisibility(View.VISIBLE);
                AlertDialogFunction.signUpBackDialog(master);
            } else if (GlobalConstants.USER_ID == 0
                    && stack.peek().fragment instanceof EnterTelCode) {
                AlertDialogFunction.signUpBackDialog(master);

            } else if (stack.peek().fragment instanceof HomeFragment
                    && HomeFragment.popUpFooter.getVisibility() == View.VISIBLE) {

                // A visible popup footer on the top Home, Media, Hash or Profile page is hidden
                // first, and the page stays.
                HomeFragment.popUpFooter.setVisibility(View.GONE);
            } else if (stack.peek().fragment instanceof MediaFragment
                    && MediaFragment.popUpFooter.getVisibility() == View.VISIBLE) {
                MediaFragment.popUpFooter.setVisibility(View.GONE);
            } else if (stack.peek().fragment instanceof HashFragment
                    && HashFragment.popUpFooter.getVisibility() == View.VISIBLE) {
                HashFragment.popUpFooter.setVisibility(View.GONE);
            } else if (ProfileFragment.popUpFooter != null && stack.peek().fragment instanceof ProfileFragment
                    && stack.peek().fragment instanceof ProfileFragment
                    && ProfileFragment.popUpFooter.getVisibility() == View.VISIBLE) {
                ProfileFragment.popUpFooter.setVisibility(View.GONE);
            }else {
                // When the stack is empty, pop gives null and the activity's default Back runs,
                // which finishes it.
                StackItem item = stack.pop();
                if (item == null) {
                    super.onBackPressed();
                } else {
                    Fragment last = item.fragment;
                    OpenAble lastFrag = (OpenAble) last;
                    // The page leaving is deactivated before removal, so its activity stops before
                    // its view goes away.
                    lastFrag.deactivate(0);
                    //close key board
                    hideSoftKeyboard(this);
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();

                    // Animations are added only while newString is 0.
                    if (newString == 0) {
                        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    }
                    if (last != null) {
                        fragmentTransaction.remove(last);
                        fragmentTransaction.commitAllowingStateLoss();
                    }

                    // Backing out of the sign-up photo step clears all pages and opens the wall.
                    if (last instanceof SignUpPhotoChange) {

                        master.clearScreen();

                        master.open_(types.wall, 0, 0, null, null);
                    } else {

                        // These pages may hide the header, so leaving them makes the header and
                        // its options visible again.
                        if (last instanceof SearchFragment ||
                                last instanceof UploaderFragment ||
                                last instanceof Share_Post ||
                                last instanceof ViewPagerJehad ||
                                last instanceof ChatFragment){

                            HeaderOption.setVisibility(View.VISIBLE);
                            includeMasterHeader.setVisibility(View.VISIBLE);
                            scrolling.show(0);
                        }


                        // The new top page is reactivated and queued to show in the same removal
                        // transaction.
                        cur = stack.peek();
                        if (cur != null) {
                            OpenAble frag = (OpenAble) cur.fragment;
                            frag.active(0);
                            fragmentTransaction.show(cur.fragment);
                        }
                    }
                }
            }
        }
        return cur;
    }


    /**
     * Routes the system Back key through back.
     */
    @Override
    public void onBackPressed() {
        //preforms back function
        back();
    }

    /**
     * Posts the audio notification at once with the bundled placeholder artwork, then reposts it
     * with the real cover when Glide delivers it.
     */
    public void NotificatonPlayAudios(final Items_Media media) {


        String Url_ ;
        // Cover URL: server_file + "5/l/" + cover id + "." + cover rand + ".jpg".
        Url_ = GlobalConstants.server_file + "5/l/" +media.Cover_+ "." + media.CoverRand_ + ".jpg";
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.audiooo);
        Notification_.PlayAudios(this,  bm, media);

        // Glide needs a target view, so a throwaway ImageView receives the bitmap; setResource
        // reposts the notification before passing the bitmap on.
        Glide.with(this).load(Url_).asBitmap().into(new BitmapImageViewTarget(new ImageView(this)) {
            @Override
            protected void setResource(Bitmap resource) {
                bigBitmap = resource;
                if (bigBitmap != null) {
                    Notification_.PlayAudios(Master_.this,  bigBitmap, media);
                }
                super.setResource(resource);
            }
        });

    }
    /**
     * Fetches the cover with Fresco on a new thread and posts the audio notification only if a
     * bitmap is available.
     */
    public void NotificatonPlayAudios(final ItemsViewPager  wall_item) {
        final String Url_ = GlobalConstants.server_file + "5/l/" +wall_item.cover+ "." + wall_item.coverRand+ ".jpg";
        Thread thread =new Thread() {
            @Override
            public void run() {

                // Fetches the decoded image for the cover URL, with this activity as the caller
                // context.
                DataSource<CloseableReference<CloseableImage>>
                        dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest
                        .fromUri(Uri.parse(Url_)), Master_.this);
                // With CallerThreadExecutor the subscriber runs on whichever thread delivers the
                // result, storing the bitmap in bigBitmap.
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {


                        bigBitmap = bitmap;
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {

                    }
                }, CallerThreadExecutor.getInstance());


                // The notification is posted from this thread only when bigBitmap is non-null once
                // subscribe has returned.
                if (bigBitmap != null) {
                    Notification_.PlayAudios(Master_.this,  bigBitmap, wall_item);
                }
            }
    };
    thread.start();


}
    /**
     * Only tag -1, the login request from CheckLoginforOld, is handled. The response is decoded
     * into the session and saved to the database under "login", so later launches read it in
     * GetApp_db.
     */
    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

        if (tag == -1){
            JsonDecoding.install_JSON_LogIn(this, response);
            db.SetApp("login",response.toString(),1,this,this);
        }
    }


    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

    }


    @Override
    public void StringOnSuccess(String response, int tag) {

    }
    /**
     * Does not call super, so nothing is written into the state bundle here.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Deactivates the app when it goes to the background: it pauses the ad SDK, cancels a pending
     * interstitial timer, stores the badge count, and marks the app not running. It then
     * deactivates the top page, closes the live link, trims old cache entries and pauses the
     * banner.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AdColony.pause();
        if (runadsdowntimer != null) {
            runadsdowntimer.cancel();
        }
        // The launcher badge shows the live badge count while the app is not in the foreground.
        PublicMethods.setBadge(getApplication(), live.getbadge());
        GlobalConstants.APP_IS_RUNNING = false;
        if (stack.size() > 0) {
            OpenAble CurrentFragment = (OpenAble)stack.peek().fragment;
            CurrentFragment.deactivate(0);
        }
        // The live link is closed here and restarted in onResume only after login handling is
        // done.
        live.close();
        db.RemoveOldCache(this);
        if (adView!=null){
            adView.pause();

        }

    }
    /**
     * Resets the ChangeColor counter when the activity stops.
     */
    @Override
    protected void onStop() {


        super.onStop();
        first=0;

    }

    /**
     * Reverses onPause: it resumes ads and marks the app running, reactivates the top page and
     * restarts the live link once login is known. Promotion lists are cleared each time so they
     * are loaded again.
     */
    @Override
    protected void onResume() {

        super.onResume();

        //start AdColony
        AdColony.resume(this);
        // The promotion selection flag and the country, language and city lists are emptied so
        // that later code has to reload them.
        GlobalConstants.Any_list_promot=0;
        GlobalConstants.contries_id.clear();
        GlobalConstants.contries.clear();
        GlobalConstants.languges.clear();
        GlobalConstants.languges_id.clear();
        GlobalConstants.contries.clear();
        GlobalConstants.contries_id.clear();
        GlobalConstants.country_id_city.clear();



        GlobalConstants.APP_IS_RUNNING = true;
        if (stack.size() > 0) {
            OpenAble CurrentFragment = (OpenAble)stack.peek().fragment;
            CurrentFragment.active(0);
        }
        // Before GetApp_db has run, the live link is left off, because login is not known yet.
        if (jsonDecodingReady) {
            live.Start();
        }
        if (adView!=null){
        adView.resume();
        }
    }

    /**
     * Final cleanup: the bubbles manager is recycled, the badge count is stored, a playing media
     * player is paused and its notification is cancelled. The top page is then deactivated and the
     * banner destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        first=0;

        // Recycling errors are swallowed so the rest of the cleanup still runs.
        try {
            if (bubblesManager != null) {
                bubblesManager.recycle();
            }
        }catch (Exception exception){


        }

        PublicMethods.setBadge(getApplication(), live.getbadge());
        // The global player is only paused, not released; the next onCreate releases it.
        if (GlobalConstants.mediaPlayer!=null){
            try {
                if (GlobalConstants.mediaPlayer.isPlaying()) {
                    GlobalConstants.mediaPlayer.pause();
                }
            }
            catch (Exception e){

            }
        }

        Notification_.PlayAudiosCancel();
        if (stack.size() > 0) {
            OpenAble CurrentFragment = (OpenAble)stack.peek().fragment;
            CurrentFragment.deactivate(0);
        }
        if (adView!=null){
            adView.destroy();
        }
    }

    /**
     * Returns the installed version name, or "" when the package cannot be found.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return versionName;
    }

    /**
     * Builds a display name from the maker and model. If the model already starts with the maker,
     * only the model is used. Example: maker "abc", model "X1" gives "Abc X1"; model "abc X1"
     * gives "Abc X1".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character; null or empty input gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Opens the uploader for text shared from another app. The text is prefixed with "text" so the
     * uploader can tell it from an image URI, and the header is hidden first.
     */
    private void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {

            includeMasterHeader.setVisibility(View.GONE);
            open_(types.UploadText, 1, GlobalConstants.USER_ID, null, "text" + sharedText);
        }
    }
    /**
     * Opens the same uploader for a shared image. Its URI string is prefixed with "image"; a
     * missing stream extra does nothing.
     */
    private void handleSendImage(Intent intent) {
        Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {

            String url = imageUri.toString();
            includeMasterHeader.setVisibility(View.GONE);
            open_(types.UploadText, 1, GlobalConstants.USER_ID, null, "image" + url);
        }
    }


    /**
     * Hides the keyboard using the window token of this activity's root view; the context argument
     * is not used.
     */
    public void hideSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }
    /**
     * Reads the default display size in pixels into the static fields.
     */
    public void screenHeightAndWidth() {


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }


    /**
     * Maps a URL segment to a table number: profile 1, page 2, group 3, photo 5, video 6, blog 7,
     * status 8, link 9, audio 16. Any other word gives 0.
     */
    private int gettableFromString(String string) {

        int table = 0;
        if (string.equals("photo")) {
            table = 5;
        } else if (string.equals("video")) {
            table = 6;
        } else if (string.equals("blog")) {
            table = 7;
        } else if (string.equals("audio")) {
            table = 16;
        } else if (string.equals("status")) {
            table = 8;
        } else if (string.equals("link")) {
            table = 9;
        } else if (string.equals("profile")) {
            table = 1;
        } else if (string.equals("page")) {
            table = 2;
        } else if (string.equals("group")) {
            table = 3;
        }
        return table;
    }
    //from GCM
    private void fromGCM() {

        // Routes the launch intent once login is in place. It first reports a crash trace if one
        // came in the extras, then handles, in order: a view link, a share, or a notification with
        // Media, Chat, Profile, Reply or ask.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        String ClassName = intent.getStringExtra("ClassName");
        String StackTrace = intent.getStringExtra("StackTrace");
        // A crash report is sent only when both ClassName and StackTrace extras are present. It
        // includes app version, network type, OS level and device model.
        if (ClassName != null && StackTrace != null) {
            Log.e("error",StackTrace);

            // report the crash to the server
            HashMap<String, String> paramMap = new HashMap<>();

            paramMap.put("body", StackTrace);
            paramMap.put("v", "" + GlobalConstants.v);
            paramMap.put("wifi", "" + GlobalConstants.wifi);
            paramMap.put("os", "android");
            paramMap.put("osv", "" + GlobalConstants.av);
            paramMap.put("telType", "" + GlobalConstants.telType);
            // The reply is ignored: every callback of the anonymous listener is empty.
            HTTP.get_("fn/newCrash", paramMap, new OnLine_() {
                @Override
                public void StringOnSuccess(String response, int tag) {

                }

                @Override
                public void JSONObjectOnSuccess(JSONObject response, int tag) {

                }

                @Override
                public void JSONArrayOnSuccess(JSONArray response, int tag) {

                }
            }, 1);

        }

        // A view link is turned into a page. Links to either site host are split into path parts;
        // any other host opens in the in-app browser.
        if ("android.intent.action.VIEW".equals(action)) {

            Uri uri = intent.getData();

            // The app scheme is replaced by the new site's host, and the first nine characters of
            // the result are then dropped.
            String url = uri.toString().replace("telmedex://", "https://wwww.newsite.example/").substring(9);

            // Matching uses a lower-cased copy; url keeps its original case for the wall, browser
            // and promotion pages.
            String smallUrl = url.toLowerCase();
            if (smallUrl.indexOf("http://") == -1 || smallUrl.indexOf("https://") == -1) {
                url = "http://" + url;
                smallUrl = "http://" + smallUrl;
            }
            // After the host is removed, smallUrl holds only the path.
            if (smallUrl.indexOf("http://oldsite.example") != -1 || smallUrl.indexOf("http://www.oldsite.example") != -1 || smallUrl.indexOf("https://oldsite.example") != -1 || smallUrl.indexOf("https://www.oldsite.example") != -1) {
                smallUrl = smallUrl.replace("http://oldsite.example", "");
                smallUrl = smallUrl.replace("http://www.oldsite.example", "");
                smallUrl = smallUrl.replace("https://oldsite.example", "");
                smallUrl = smallUrl.replace("https://www.oldsite.example", "");

                // Splitting on "/" keeps a leading empty part. "/photo/123" gives ["", "photo",
                // "123"], "/john" gives ["", "john"], and "" gives [""].
                String[] stringArray = smallUrl.split("/");
                // An empty path opens the wall, with the link as text.
                if (stringArray.length == 1) {
                    master.open_(types.wall, 0, 0, null, url);
                } else if (stringArray.length > 2) {
                    //get targe & table from string
                    long targe;
                    try {
                        // The third part must be a numeric id. Otherwise the link opens in the
                        // browser and routing stops.
                        targe = Long.parseLong(stringArray[2]);
                    } catch (NumberFormatException e) {
                        open_broweser(url);
                        return;
                    }
                    // Tables 1 to 3 open a profile, page or group. Anything else, including 0 for
                    // an unknown word, opens the Media page. "/photo/123" opens Media with table 5
                    // and target 123.
                    int _table = gettableFromString(stringArray[1]);
                    //  profile page group
                    if (_table == 1 || _table == 2 || _table == 3) {
                        master.open_(types.profile, _table, targe, null, "");
                    } else {
                        master.open_(types.Media, _table, targe, null, "");
                    }
                } else if (stringArray.length > 0) {
                    // A single path word: home, terms, help and ads are fixed pages. Any other
                    // word is taken as a username and opens that profile through the text
                    // argument.
                    if (stringArray[1].equals("home")) {
                        master.open_(types.wall, 0, 0, null, url);
                    } else if (stringArray[1].equals("terms")) {
                        //terms browser
                        open_broweser(url);
                    } else if (stringArray[1].equals("help")) {
                        //help browser
                        open_broweser(url);
                    } else if (stringArray[1].equals("ads")) {
                        master.open_(types.Prmotionview, 0, 0, null, url);
                    } else {
                        //stringArray[1] = username
                        master.open_(types.profile, 0, 0, null, stringArray[1]);
                    }
                }
            }
            else if (smallUrl.indexOf("http://newsite.example") != -1 || smallUrl.indexOf("http://www.newsite.example") != -1 || smallUrl.indexOf("https://newsite.example") != -1 || smallUrl.indexOf("https://www.newsite.example") != -1) {
                // Links on the new host follow the same path rules as the old host above.
                smallUrl = smallUrl.replace("http://newsite.example", "");
                smallUrl = smallUrl.replace("http://www.newsite.example", "");
                smallUrl = smallUrl.replace("https://newsite.example", "");
                smallUrl = smallUrl.replace("https://www.newsite.example", "");
                String[] stringArray = smallUrl.split("/");
                if (stringArray.length == 1) {
                    master.open_(types.wall, 0, 0, null, url);
                } else if (stringArray.length > 2) {
                    //get targe & table from string
                    long targe;
                    try {
                        targe = Long.parseLong(stringArray[2]);
                    } catch (NumberFormatException e) {
                        open_broweser(url);
                        return;
                    }
                    int _table = gettableFromString(stringArray[1]);
                    //  profile page group
                    if (_table == 1 || _table == 2 || _table == 3) {
                        master.open_(types.profile, _table, targe, null, "");
                    } else {
                        master.open_(types.Media, _table, targe, null, "");
                    }
                } else if (stringArray.length > 0) {

                    if (stringArray[1].equals("home")) {
                        master.open_(types.wall, 0, 0, null, url);

                    } else if (stringArray[1].equals("terms")) {
                        //terms browser
                        open_broweser(url);
                    }
                    else if (stringArray[1].equals("help")) {
                        //help browser
                        open_broweser(url);
                    }else if (stringArray[1].equals("ads")) {
                        master.open_(types.Prmotionview, 0, 0, null, url);
                    }
                    else {
                        //stringArray[1] = username
                        master.open_(types.profile, 0, 0, null, stringArray[1]);
                    }
                }
            }else {
                // Links to any other host open in the in-app browser.
                open_broweser(url);
            }


        } else if (Intent.ACTION_SEND.equals(action) && type != null) {
            // Shares of plain text or any image type go to the uploader; other MIME types are
            // ignored.
            if ("text/plain".equals(type)) {
                handleSendText(intent); // Handle text being sent
            } else if (type.startsWith("image/")) {
                handleSendImage(intent); // Handle single image being sent
            }
        }
        else if (intent.hasExtra("Media")) {
            // Notification extras carry target and table as strings; Long.parseLong and
            // Integer.parseInt throw on a non-numeric value.
            if (intent.hasExtra("target")) {

                target_ = Long.parseLong(intent.getStringExtra("target"));
            }
            if (intent.hasExtra("table")) {
                table_ = Integer.parseInt(intent.getStringExtra("table"));
            }
            open_(types.Media, table_, target_, null, "");
        } else if (intent.hasExtra("Chat")) {

            if (intent.hasExtra("target")) {

                target_ = Long.parseLong(intent.getStringExtra("target"));
            }
            if (intent.hasExtra("table")) {
                table_ = Integer.parseInt(intent.getStringExtra("table"));
            }

            // A chat notification opens the chat only when lock is 1; otherwise it opens the
            // message list.
            if (GlobalConstants.lock == 1) {
                includeMasterHeader.setVisibility(View.GONE);
                open_(types.chat, table_, target_, null, null);
            }
            else {
                open_(types.Message, 0, 0, null, "");
            }
        } else if (intent.hasExtra("Profile")) {
            if (intent.hasExtra("target")) {

                target_ = Long.parseLong(intent.getStringExtra("target"));
            }
            if (intent.hasExtra("table")) {
                table_ = Integer.parseInt(intent.getStringExtra("table"));
            }
            open_(types.profile, table_, target_, null, "");
        }  else if (intent.hasExtra("Reply")) {
            if (intent.hasExtra("target")) {

                target_ = Long.parseLong(intent.getStringExtra("target"));
            }
            if (intent.hasExtra("table")) {
                table_ = Integer.parseInt(intent.getStringExtra("table"));
            }
            open_(types.ReplyComment, table_, target_, null, "");


        } else if (intent.hasExtra("ask")) {
            if (intent.hasExtra("target")) {

                target_ = Long.parseLong(intent.getStringExtra("target"));
            }
            if (intent.hasExtra("table")) {
                table_ = Integer.parseInt(intent.getStringExtra("table"));
            }
            open_(types.Media, table_, target_, null, "");


        }
    }

    /**
     * Handles notifications that arrive while the activity already exists. After a one-second
     * delay, the same extras as in fromGCM are read.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // One-second delay before routing, the same delay GetApp_db uses before fromGCM.
        new CountDownTimer(1000,1000){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (intent.hasExtra("Media")) {
                    if (intent.hasExtra("target")) {

                        target_ = Long.parseLong(intent.getStringExtra("target"));
                    }
                    if (intent.hasExtra("table")) {
                        table_ = Integer.parseInt(intent.getStringExtra("table"));
                    }
                    open_(types.Media, table_, target_, null, "");
                } else if (intent.hasExtra("Chat")) {

                    if (intent.hasExtra("target")) {

                        target_ = Long.parseLong(intent.getStringExtra("target"));
                    }
                    if (intent.hasExtra("table")) {
                        table_ = Integer.parseInt(intent.getStringExtra("table"));
                    }
                    includeMasterHeader.setVisibility(View.GONE);
                    open_(types.chat, table_, target_, null, null);
                }

                else if (intent.hasExtra("Profile")) {

                    if (intent.hasExtra("target")) {
                        target_ = Long.parseLong(intent.getStringExtra("target"));
                    }
                    if (intent.hasExtra("table")) {
                        table_ = Integer.parseInt(intent.getStringExtra("table"));
                    }

                    open_(types.profile, table_, target_, null, "");

                }
                else if (intent.hasExtra("Reply")) {
                    if (intent.hasExtra("target")) {

                        target_ = Long.parseLong(intent.getStringExtra("target"));
                    }
                    if (intent.hasExtra("table")) {
                        table_ = Integer.parseInt(intent.getStringExtra("table"));
                    }
                    open_(types.ReplyComment, table_, target_, null, "");


                } else if (intent.hasExtra("ask")) {
                    if (intent.hasExtra("target")) {

                        target_ = Long.parseLong(intent.getStringExtra("target"));
                    }
                    if (intent.hasExtra("table")) {
                        table_ = Integer.parseInt(intent.getStringExtra("table"));
                    }
                    open_(types.Media, table_, target_, null, "");


                }
            }
        }.start();

    }

	/**
	 * Requests the current location once; when a fix arrives it posts latitude and longitude to
	 * the server with tag 1000, which JSONObjectOnSuccess ignores. A null location sends nothing.
	 */
	public void  sendLocation(Context context){


        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                //Got the location!
                if(location!=null) {
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("lat", "" + location.getLatitude());
                    paramMap.put("lng", "" + location.getLongitude());
                    HTTP.get_("profile/addLocation", paramMap, Master_.this, 1000);
                }

            }
        };

        MyLocation myLocation = new MyLocation();
        myLocation.getLocation(this, locationResult);
    }



    /**
     * Applies a color picked in the chooser. It recolors the header, drawer panel and shared
     * drawables, and updates each stacked page. The color is then sent to the server and saved
     * locally, and the app restarts at the wall. A selection of 0 is ignored.
     */
    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        if (selectedColor != 0) {
            GlobalConstants.ColorPicker_int = selectedColor;

            MasterHeader.setBackgroundColor(selectedColor);
            Clr clr = new Clr(GlobalConstants.ColorPicker_int);
            // The sliding panel uses a variant of the picked color from getClrWithAlpha(9, 255).
            slidingpanel.setBackgroundColor(clr.getClrWithAlpha(9, 255));

            PublicMethods.setThe10Colors();
            ChangeColor(this);

            // update(-1) lets each open page redraw with the new colors before the stack is
            // cleared below.
            for (int i = 0; i < stack.getItems().size(); i++) {
                OpenAble _fr = (OpenAble) stack.getItems().get(i).fragment;
                _fr.update(-1);

            }
            // last six hex digits of the color are sent to the server
            String hex_ = Long.toHexString(selectedColor%0xf000000L);
            // For opaque blue 0xFF2196F3 (int -14575885), the remainder keeps that value, its hex
            // is "ffffffffff2196f3", and the last six digits give "2196f3". A string shorter than
            // six characters makes substring throw, and hex_ is kept unchanged.
            try {
                hex_ = hex_.substring(hex_.length()-6);
            } catch(Exception e) {}

            ChangeColor(this);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("id", String.valueOf(hex_));

            // The color code goes to "lang/clr"; the reply is ignored.
            HTTP.get_("lang/clr", paramMap, new OnLine_() {
                @Override
                public void StringOnSuccess(String response, int tag) {

                }

                @Override
                public void JSONObjectOnSuccess(JSONObject response, int tag) {

                }

                @Override
                public void JSONArrayOnSuccess(JSONArray response, int tag) {

                }
            }, 1);
            // Saves the full int color locally under "clr" and copies it to ColorPicker_int2.
            LogIn.change(this, "clr",
                    String.valueOf(GlobalConstants.ColorPicker_int));
            GlobalConstants.ColorPicker_int2 = GlobalConstants.ColorPicker_int;
            // All pages are rebuilt from the wall so each shows the new color.
            master.clearScreen();
            master.open_(types.wall, 0, 0, null, "");
        }
    }

    /**
     * Views and state of the online/offline banner at the top. Name and Uid hold the user last
     * shown by online_offline.
     */
    private AVLoadingIndicatorView avLoadingIndicatorView;
    public   SimpleDraweeView imageOnline;
    public TextView name_online;
    public TextView status_online;
    private String Name ;
    public  TextView divider;
    /**
     * Banner view, also the tap target that opens the shown user's chat.
     */
    private  View online_offline;
    /**
     * When playonline is 1, shows a "connected" banner with no user. It snaps the banner out of
     * view, slides it in, and lets timer hide it after two seconds.
     */
    public   void Connection(){
        if (GlobalConstants.playonline == 1) {
            avLoadingIndicatorView.setVisibility(View.GONE);
            // Uid 0 makes a tap on the banner do nothing.
            Uid = 0;
            divider.setVisibility(View.GONE);
            online_offline.setVisibility(View.VISIBLE);
            // A one-millisecond slide-out snaps the banner out of view so the slide-in below
            // starts from the top.
            rope = YoYo.with(Techniques.SlideOutUp)
                    .duration(1)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {

                            timer.start();
                        }

                        @Override
                        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                        }
                    })
                    .playOn(online_offline);


            name_online.setText(master.getResources().getString(R.string.Connected_st));
            imageOnline.setVisibility(View.GONE);

            status_online.setVisibility(View.GONE);
            // The 500 ms slide-in starts the hide timer when it ends.
            rope = YoYo.with(Techniques.SlideInDown)
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            timer.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {


                        }

                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                        }
                    })
                    .playOn(online_offline);


        }
    }
    /**
     * Shows a "trying to connect" banner with the loading indicator. Its animation listeners never
     * start timer, so the banner stays until another banner call hides it.
     */
    public void ConnectionStatus(){
        if (GlobalConstants.playonline == 1) {
            Uid = 0;
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            online_offline.setVisibility(View.VISIBLE);
            rope = YoYo.with(Techniques.SlideOutUp)
                    .duration(1)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {


                        }

                        @Override
                        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                        }
                    })
                    .playOn(online_offline);


            name_online.setText(master.getResources().getString(R.string.TryToConnect_st));
            imageOnline.setVisibility(View.GONE);

            status_online.setVisibility(View.GONE);
            rope = YoYo.with(Techniques.SlideInDown)
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {


                        }

                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                        }
                    })
                    .playOn(online_offline);


        }
    }
    /**
     * When playonline is 1, shows a banner for the given user with their small photo, name and
     * underlined status. The user is kept in Uid and Name so a tap opens their chat or messages.
     */
    public void online_offline(long user_id,String user_rand,String user_name,String Status){


        if (GlobalConstants.playonline == 1) {
            divider.setVisibility(View.VISIBLE);
            avLoadingIndicatorView.setVisibility(View.GONE);
            // Saving the id enables the tap handler set up in onCreate.
            Uid = user_id;
            Name = user_name;


            divider.setVisibility(View.VISIBLE);

            imageOnline.setVisibility(View.VISIBLE);
            status_online.setVisibility(View.VISIBLE);

            // Small photo path: server_file + "1/s/" + user id + "." + rand + ".jpg".
            PublicMethods.setImageLoader(imageOnline, GlobalConstants.server_file + "1/s/" + user_id + "." + user_rand + ".jpg");
            online_offline.setVisibility(View.VISIBLE);
            rope = YoYo.with(Techniques.SlideOutUp)
                    .duration(1)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            timer.start();
                        }

                        @Override
                        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                        }
                    })
                    .playOn(online_offline);


            name_online.setText(user_name);
            // The whole status text is underlined, from index 0 to its length.
            SpannableString content = new SpannableString(Status);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            status_online.setText(content);
            rope = YoYo.with(Techniques.SlideInDown)
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            timer.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {


                        }

                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                        }
                    })
                    .playOn(online_offline);


        }


    }
    // hides the online/offline bar two seconds after it was shown
    CountDownTimer timer = new CountDownTimer(2000 , 2000) {
        @Override
        public void onTick(long l) {


        }

        @Override
        public void onFinish() {

            // Two seconds after a banner is shown, it slides out over 500 ms and is then set to
            // GONE so it no longer takes taps.
            rope = YoYo.with(Techniques.SlideOutUp)
                    .duration(500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {

                            online_offline.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                        }
                    })

                    .playOn(online_offline);
        }
    };
    /**
     * Opens the signed-in user's profile and closes the drawer.
     */
    public void photoclick(){
        open_(types.profile, 1, GlobalConstants.USER_ID, null, null);
        drawer1.closeDrawer(Gravity.START);
    }

    /**
     * Rebuilds the side drawer list: labels, icons, user name and handle, and the cover (b) and
     * profile (p) image paths. It also attaches the click handler that maps each row to a page or
     * action.
     */
    public void drawerinit(String b,String p  ) {

        Resources res = getResources();


        // Drawer icons are retinted with color 0 through the same ChangeIconColor helper used for
        // the header.
        Drawable newsfeed  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.newsfeed), 0);
        Drawable profile  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.profiledrawer), 0);
        Drawable friend2  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.friend2), 0);
        Drawable page  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.page), 0);
        Drawable group  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.groupdrawer), 0);
        Drawable photo  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.photo), 0);
        Drawable video  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.video), 0);
        Drawable sound  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.sound), 0);
        Drawable blog  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.blog), 0);
        Drawable color = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.color), 0);
        Drawable setting  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.setting), 0);
        Drawable privacy  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.privacy), 0);
        Drawable lang  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.lan), 0);
        Drawable logout  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.logout), 0);
        Drawable ask  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.qus), 0);
        online_offline.setBackgroundColor(Clr.getColor(0));
        Drawable promote  = PublicMethods.ChangeIconColor(res.getDrawable(R.mipmap.promte), 0);
        GlobalConstants.promote =promote;
        // Removes the drawer's shadow on the start edge.
        drawer1.setDrawerShadow(null, Gravity.START);

        // Position 0 has an empty label and has no case in the click handler below.
        String  Items[]={"",master.getResources().getString(R.string.Home_st),master.getResources().getString(R.string.Profile_st),master.getResources().getString(R.string.ask),master.getResources().getString(R.string.Friends_st),master.getResources().getString(R.string.Pages_st),master.getResources().getString(R.string.Groubs_st),master.getResources().getString(R.string.Photos_st),master.getResources().getString(R.string.Videio__sts),master.getResources().getString(R.string.Audio__sts),master.getResources().getString(R.string.Blogs_st),master.getResources().getString(R.string.header_color),master.getResources().getString(R.string.Sittings_st),master.getResources().getString(R.string.Privacy_st),master.getResources().getString(R.string.my_advertising),master.getResources().getString(R.string.Languages),master.getResources().getString(R.string.Logout_st)};
        // Icons match the labels by index, so both arrays must change together.
        Drawable  imageId[] = {newsfeed,newsfeed,profile,ask,friend2,page,group,photo,video,sound,blog,color,setting,privacy,promote,lang,logout};
        String server_file = GlobalConstants.server_file;
        long user_id = GlobalConstants.USER_ID;
        String user_rand = String.valueOf(GlobalConstants.USER_RAND);
        String backgroudPhoto_url = server_file + "1/c/" + user_id + "." + user_rand + ".jpg";
        String icon_url = server_file + "1/l/" + user_id + "." + user_rand + ".jpg";

        // The adapter receives the user name, "@" + userurl, both image paths and the primary
        // color.
        adapter1 = new DrawerList(this, Items,imageId,GlobalConstants.USER_NAME,"@"+GlobalConstants.userurl,b,p,Clr.getColor(0));

        listviewdrawer = (ListView) findViewById(R.id.menuList);
        listviewdrawer.setDividerHeight(1);
        listviewdrawer.setAdapter(adapter1);
        listviewdrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Positions follow the Items array: 1 wall, 2 profile, 3 ask, 4 friends, 5 pages,
                // 6 groups, 7 to 10 media folders, 11 color, 12 settings, 13 privacy, 14
                // promotions, 15 language, 16 logout.
                switch (position) {
                    case 1:
                        open_(types.wall, 1, GlobalConstants.USER_ID, null, null);

                        break;
                    case 2:
                        open_(types.profile, 1, GlobalConstants.USER_ID, null, null);

                        break;
                    case 3:
                        open_(types.askFargment, 0, 0, null, null);

                        break;
                    case 4:
                        open_(types.DisplayFriends, 1, GlobalConstants.USER_ID, null, "f");

                        break;
                    case 5:
                        open_(types.UserPageGroupEvent, 2, 0, null, "");

                        break;
                    case 6:
                        open_(types.UserPageGroupEvent, 3, 0, null, "");

                        break;
                    case 7:

                        // Folder rows use the overload that takes tableType and record the folder
                        // owner (the signed-in user, table 1) in globals after opening.
                        open_(types.FolderTab, 1, GlobalConstants.USER_ID, 12, null, "");
                        GlobalConstants.foldertarget = GlobalConstants.USER_ID;
                        GlobalConstants.foldertable = 1;
                        break;
                    case 8:
                        open_(types.FolderTab, 1, GlobalConstants.USER_ID, 15, null, "");
                        GlobalConstants.foldertarget = GlobalConstants.USER_ID;
                        GlobalConstants.foldertable = 1;
                        break;
                    case 9:
                        open_(types.FolderTab, 1, GlobalConstants.USER_ID, 18, null, "");
                        GlobalConstants.foldertarget = GlobalConstants.USER_ID;
                        GlobalConstants.foldertable = 1;
                        break;
                    case 10:
                        open_(types.FolderTab, 1, GlobalConstants.USER_ID, 17, null, "");
                        GlobalConstants.foldertarget = GlobalConstants.USER_ID;
                        GlobalConstants.foldertable = 1;
                        break;
                    case 11:
                        // Same color chooser as the header long press, without custom color input;
                        // the result arrives in onColorSelection.
                        new ColorChooserDialog.Builder(Master_.this, R.string.header_color)
                                .titleSub(R.string.header_color)
                                .dynamicButtonColor(true)
                                .accentMode(false)
                                .doneButton(R.string.Done_st)
                                .cancelButton(R.string.Cancel_st)
                                .backButton(R.string.Back_st)
                                .allowUserColorInput(false)
                                .preselect(0)
                                .show();

                        break;
                    case 12:
                        open_(types.Settings, 0, 0, null, "");
                        break;
                    case 13:
                        open_(types.Privacy_, 0, 0, null, "");

                        break;
                    case 14:
                        open_(types.Prmotionview, 0, 0, null, null);
                        break;
                    case 15:
                        changemylanguage();
                        break;
                    case 16:

                        logout();
                        break;

                    default:
                        break;
                }

                // The drawer closes after any row, including row 0, which does nothing else.
                drawer1.closeDrawer(Gravity.START);
            }

        });


    }


    /**
     * Moves the one banner AdView into the given container, creating and loading it on first use.
     * Later calls reuse the loaded banner instead of requesting a new one.
     */
    public void loadAds(LinearLayout adContainer) {
        // Create an ad.

        if (adView == null) {
            // Created once per activity, with the smart banner size and the unit id from
            // resources.
            adView = new AdView(master);
            FlurryAdapterExtras flurryAdapterExtras = new FlurryAdapterExtras();
            flurryAdapterExtras.setLogEnabled(true);
            MoPubExtras moPubExtras = new MoPubExtras();
            adView.setAdUnitId(master.getResources().getString(R.string.banner_ad_unit_id));
            adView.setAdSize(AdSize.SMART_BANNER);
            // AdColony
            AdColonyBundleBuilder.setZoneId("YOUR_ADCOLONY_ZONE_ID");

            // The request carries extras for the MoPub, AdColony and Flurry mediation adapters.
            final AdRequest adRequest = new AdRequest.Builder()

                    .addNetworkExtras( moPubExtras )
                    .addNetworkExtrasBundle( AdColonyAdapter.class, AdColonyBundleBuilder.build() )
                    .addNetworkExtras(flurryAdapterExtras)
                    .build();

            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdClosed(){
                    super.onAdClosed();
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    // visible becomes true once a banner has loaded.
                    visible = true;
                    super.onAdLoaded();
                }
                @Override
                public void onAdOpened() {

                    super.onAdOpened();

                }
            });

        }

        // Remove the ad from its previous parent, if it exists.
        if (prevAdContainer != null) {
            // A view can have only one parent, so the banner is detached from the container that
            // held it before.
            prevAdContainer.removeView(adView);
        }

        // Add the ad to the appropriate container.
        if (adContainer != null) {
            // The banner fills its new container, which is made visible; a null container leaves
            // the banner detached.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            adContainer.addView(adView, params);
            adContainer.setVisibility(View.VISIBLE);
            prevAdContainer = adContainer;
        }
    }
    /**
     * prevAdContainer is the container that holds the banner, visible records that an ad loaded,
     * and adView is the banner created on first use.
     */
    private LinearLayout prevAdContainer;
    private boolean visible = false;
    private AdView adView;


    /**
     * Requests READ_CONTACTS with request code 1, which onRequestPermissionsResult checks. Nothing
     * is requested when the permission is already granted.
     */
    public void getPermissionToReadUserContacts() {

        READ_CONTACTS_PERMISSIONS_REQUEST = 1;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            // The permission is NOT already granted.
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            }

            // This will show the standard permission request dialog UI
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                    READ_CONTACTS_PERMISSIONS_REQUEST);
        }

    }


    /**
     * Handles request codes 1 (contacts), 2 (camera) and 3 (storage), showing a toast for each
     * answer. Contacts are read only when that permission is granted. Other codes go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // read the contacts
                Toast.makeText(this, "Read Contacts permission granted", Toast.LENGTH_SHORT)
                        .show();
                UserContacts.getContactList(this);
            } else {
                Toast.makeText(this, "Read Contacts permission denied", Toast.LENGTH_SHORT).show();
            }
        }
        // for camera
        else if (requestCode == 2) {
            // One grant result equal to PERMISSION_GRANTED counts as granted; an empty result, as
            // when the dialog is dismissed, counts as denied.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, " permission granted", Toast.LENGTH_SHORT)
                        .show();
               } else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == 3) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, " permission granted", Toast.LENGTH_SHORT)
                        .show();


            } else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
            }
        }else {
            // Codes other than 1, 2 and 3 are passed to the superclass, for example to fragments
            // that asked for them.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Returns true when storage write access is held. Otherwise it asks with code 3 and returns
     * false, so the caller must retry after onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }
    /**
     * Same pattern for the camera, asking with code 2 when access is missing.
     */
    public boolean isStoragePermissioncamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    /**
     * Opens the in-app browser page with the link as text.
     */
    public void open_broweser(String url) {
        master.open_(types.broswer, 0, 0, null, url);
    }

    /**
     * Opens a ranking tab by code: 1 top users, 2 top pages, 3 top groups, 4 fresh, 6 person tab,
     * any other value visitors. The code is passed as table, target and text.
     */
    public void opentop(int t){


        if (t == 2){

            open_(types.toppagetab, t, t, null, t + "");
        }else if (t == 3){

            open_(types.topgroubtab, t, t, null, t + "");
        }

        else if (t == 4){

            open_(types.FreshTab, t, t, null, t + "");
        }

        else if (t == 1){

            open_(types.TopUserTab, t, t, null, t + "");
        }else if (t == 6){

            open_(types.persontab, t, t, null, t + "");
        }


        else {

            // The visitor page counts visits to the signed-in user, whose id is stored globally
            // first.
            GlobalConstants.numbervisitorid = GlobalConstants.USER_ID;

            open_(types.Numvisitor, t, t, null, t + "");
        }
    }

    /**
     * Records the current time as the last ad run, then loads an interstitial and shows it as soon
     * as it loads.
     */
    private void showadd() {

        // Seconds since the epoch, stored as an int and saved under "adLastRun" so initad can
        // space out ads.
        int now = (int) (System.currentTimeMillis() / 1000);

        LogIn.change(master, "adLastRun", "" + now);
        GlobalConstants.adLastRun = now;

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        //FlurryAdapterExtras
        FlurryAdapterExtras flurryAdapterExtras = new FlurryAdapterExtras();
        flurryAdapterExtras.setLogEnabled(true);

        //AdColony
        AdColonyBundleBuilder.setZoneId("YOUR_ADCOLONY_ZONE_ID");

        // Request for the Interstitial ad Request
        final AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle( AdColonyAdapter.class, AdColonyBundleBuilder.build() )
                .addNetworkExtras(flurryAdapterExtras)
                .build();
        // The listener shows the ad on load; a failed load shows nothing.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the interstitial only once it has loaded.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    InterstitialAd interstitial;
    /**
     * Schedules an interstitial adStart seconds from now, but only when adStart is positive and
     * adSleep seconds have passed since the last ad. With adStart 30, adLastRun 1000, adSleep 600
     * and now 1700, an ad is requested after 30,000 ms.
     */
    public void initad() {
        int now = (int) (System.currentTimeMillis() / 1000);
        if (GlobalConstants.adStart > 0 && now >
                GlobalConstants.adLastRun + GlobalConstants.adSleep) {

            // Interval equals the whole duration, so the timer only fires onFinish.
            runadsdowntimer = new CountDownTimer(GlobalConstants.adStart * 1000, GlobalConstants.adStart * 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {

                    showadd();
                }
            }.start();
        }
    }

    /**
     * Sends a remove-friend request for the given id and ignores the reply.
     */
    public void unfrind (String id) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        HTTP.get_("profileAddFriend/remove", paramMap, new OnLine_() {
            @Override
            public void StringOnSuccess(String response, int tag) {

            }

            @Override
            public void JSONObjectOnSuccess(JSONObject response, int tag) {

            }

            @Override
            public void JSONArrayOnSuccess(JSONArray response, int tag) {

            }
        }, 1);

    }

    /**
     * Changes the status bar color, except on KITKAT.
     */
    protected void toggleTranslucent() {

        // On every SDK level except KitKat, both default status bar colors are set from
        // Clr.getColor(-1) and applied to this activity.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarCompat1.COLOR_DEFAULT_PINK=Clr.getColor(-1);
            StatusBarCompat1.COLOR_DEFAULT_WHITE=Clr.getColor(-1);
            StatusBarCompat1.setStatusBarColor(this);

        }

    }

    /**
     * Applies the saved language code: "1" English, "2" Arabic, "3" Spanish, "4" French. It sets
     * the default locale and resource configuration and updates GlobalConstants.lang. Any other
     * code, including "", changes nothing.
     */
    public void changelanguage() {
        if (GlobalConstants.mylang.equals("1")) {
            // english
            Locale locale1 = new Locale("en");
            Locale.setDefault(locale1);
            Configuration conf1 = new Configuration();
            conf1.locale = locale1;
            getResources().updateConfiguration(conf1, getResources().getDisplayMetrics());
            GlobalConstants.lang = java.util.Locale.getDefault().getLanguage();
        } else if (GlobalConstants.mylang.equals("2")) {
            // here arabic

            Locale locale1 = new Locale("ar");
            Locale.setDefault(locale1);
            Configuration conf1 = new Configuration();
            conf1.locale = locale1;
            getResources().updateConfiguration(conf1, getResources().getDisplayMetrics());
            GlobalConstants.lang = java.util.Locale.getDefault().getLanguage();

        } else if (GlobalConstants.mylang.equals("3")) {

            // here spanish

            Locale locale1 = new Locale("es");
            Locale.setDefault(locale1);
            Configuration conf1 = new Configuration();
            conf1.locale = locale1;
            getResources().updateConfiguration(conf1, getResources().getDisplayMetrics());
            GlobalConstants.lang = java.util.Locale.getDefault().getLanguage();

        }else if (GlobalConstants.mylang.equals("4")) {


            // here france
            Locale locale1 = new Locale("fr");
            Locale.setDefault(locale1);
            Configuration conf1 = new Configuration();
            conf1.locale = locale1;
            getResources().updateConfiguration(conf1, getResources().getDisplayMetrics());
            GlobalConstants.lang = java.util.Locale.getDefault().getLanguage();
        }

    }

    /**
     * Shows a language picker. The choice is saved as "1" to "4" in the "lan" preferences, and the
     * activity restarts so that onCreate applies it.
     */
    public void changemylanguage(){

        String l1 = getResources().getString(R.string.english);
        String l2 = getResources().getString(R.string.arabic);
        String l3 = getResources().getString(R.string.espan);
        String  l4 = getResources().getString(R.string.france);


        final String[] arr7 = {l1,l2,l3,l4};
        new MaterialDialog.Builder(this)
                .items(arr7)
                .title(getResources().getString(R.string.Languages)).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // The current intent is reused for the restart, so its action and extras are
                // delivered again.
                Intent i = getIntent() ;
                switch (position) {
                    case 0:
                        GlobalConstants.mylang="1";
                        GlobalConstants.editor = getSharedPreferences("lan", MODE_PRIVATE).edit();
                        GlobalConstants.editor.putString("mylang", "1");
                        GlobalConstants.editor.commit();
                        master.clearScreen();
                        // The preference is committed before finish, so the new instance reads the
                        // chosen language; CLEAR_TOP drops activities above this one in the task.
                        finish();
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        break;
                    case 1:
                        GlobalConstants.mylang="2";
                        GlobalConstants.editor = getSharedPreferences("lan", MODE_PRIVATE).edit();
                        GlobalConstants.editor.putString("mylang", "2");
                        GlobalConstants.editor.commit();
                        master.clearScreen();
                        finish();
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        break;
                    case 2:
                        GlobalConstants.mylang="3";
                        GlobalConstants.editor = getSharedPreferences("lan", MODE_PRIVATE).edit();
                        GlobalConstants.editor.putString("mylang", "3");
                        GlobalConstants.editor.commit();
                        master.clearScreen();
                        finish();
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        break;


                    case 3:
                        GlobalConstants.mylang="4";
                        GlobalConstants.editor = getSharedPreferences("lan", MODE_PRIVATE).edit();
                        GlobalConstants.editor.putString("mylang", "4");
                        GlobalConstants.editor.commit();
                        master.clearScreen();
                        finish();
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        break;

                }


            }
        }) .widgetColor(Clr.getColor(0)).show();


    }

}
