/*
 * Holds the app's process-wide mutable state as public static fields: flags and counters, server
 * base addresses, cached drawables, the signed-in user's session details, a shared MediaPlayer
 * with its Handler, and list caches shared between screens. Any class can read or overwrite any of
 * these fields directly. clear() is the one method: it resets the session fields, empties the
 * shared lists and replaces the media player. It calls isPlaying() on mediaPlayer, so mediaPlayer
 * must be non-null before clear() runs.
 */
package com.telmedex.utilityfunction;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;

import com.facebook.ads.NativeAd;
import com.telmedex.getterssetters.Items_WallPost;
import com.telmedex.getterssetters.ReplyItems;
import com.telmedex.getterssetters.ads;
import com.telmedex.www.HomeFragment;
import com.telmedex.www.InComingAsk;

import java.util.ArrayList;

//its confusing class contain global constant which will use in all parts of app
public class GlobalConstants {

    public static boolean isTablet = false;
    public static boolean APP_IS_RUNNING = false;

    //ID of ads and ads id
    public static String admob = "0";
    public static int adStart = 0;
    public static int FBADs = 0;
    public static int Askfrom = 0;
    public static int adSleep = 0;
    public static int adLastRun = 0;
    public static int playonline = 1;
    public static int canCountry = 0;
    public static int privacy1 = 0;
    public static String selctedcountry = "0";
    public static String url = "0";
    public static String rand = "0";
    public static String username = "0";
    public static String profile_ask_id = "0";
    public static ads select_ads;
    public static String redirctqustion = "";
    public static String userurl = "";
    public static int tel = 0;
    public static int profilecolor = 0;
    public static int commentads = 0;
    public static int foldertable = 0;
    public static long foldertarget = 0L;
    public static String query = "";
    public static int filtertype = 0;
    public static int admessage = 0;
    public static int admedia = 0;
    public static int lock = 0;


    public static String server_file = "https://files.socialapp.example/";
    public static String youTubeImagesURL = "https://img.youtube.com/vi/";
    public static String Server_Upload = "https://www.socialapp.example/api/upload/uploader/";
    public static String server_site = "https://www.socialapp.example/";
    // The server's addresses are settings: a host (the start, the tests) points them at its own server.
    public static String server_socket = "wss://app.example:443/wss/";
    public static Drawable MediaVideo_0;



    /*All Drawable will use application Environment*/
    public static Drawable dLike_4;
    public static Drawable postSittings_0;
    public static Drawable share_4;
    public static Drawable view_4;
    public static Drawable comment_4;
    public static Drawable like_4;
    public static Drawable play;
    public static Drawable video;
    public static Drawable sound;
    public static Drawable photo24;
    public static Drawable video24;
    public static Drawable sound24;
    public static Drawable ask24;
    public static Drawable status24;
    public static Drawable like_9;
    public static Drawable UploadPhotoICON;
    public static Drawable UploadVideoICON;
    public static Drawable UploadAudioICON;
    public static Drawable UploadStatusICON;
    public static Drawable cam1;
    public static Drawable camer1;
    public static Drawable promote;
    public static Drawable add;
    public static Drawable plus;
    public static Drawable like0;
    public static Drawable like;
    public static Drawable progress;
    public static Drawable friend3;
    public static Drawable postType4;

    /**
     * The only final field here, so unlike everything else in this class it can't be reassigned at
     * runtime.
     */
    public static final int NotificationAudios = 138769872;





    public static String location = "-1";
    public static int isAdminToUpload = 1;
    public static Long numbervisitorid;


    /**
     * languges and languges_id, contries and contries_id, cities and cities_id are separate lists,
     * and nothing here keeps each pair the same length.
     */
    public static ArrayList<String> languges = new ArrayList<>();
    public static String mylang="";

    public static String homecountry = "1";
    public static String homeconstant="1";
    public static HomeFragment homeFragment;
    public static InComingAsk inComingAsk;
    public static ArrayList<String> contries = new ArrayList<>();
    public static ArrayList<String> cities = new ArrayList<>();




    /**
     * clear() resets ItemsWallPost and ReplyItem but not this field, so it survives a session
     * reset.
     */
    public static Items_WallPost wallPost = new Items_WallPost();

    public static ArrayList<String> languges_id = new ArrayList<>();
    public static ArrayList<String> contries_id = new ArrayList<>();
    public static ArrayList<String> cities_id = new ArrayList<>();
    public static ArrayList<String> country_id_city = new ArrayList<>();


    public static boolean isSharefriend = false;
    public static long shareId = 0L;
    public static long shareRand = 0L;
    public static long other_frinds_id = 0L;
    public static String shareName = "";
    public static int filter = 0;
    public static int topOnly = 0;
    public static int lengthFilter = 0;
    public static int PostTypeIsHide = 1;
    public static int isHide = 1;

    //Media player Controllers to control play pause and seek
    public static int mediaFileLengthInMilliseconds;

    //mediaplayer control
    public static Handler HandlerMediaPlayer = new Handler();
    /**
     * Starts null and is assigned elsewhere; NotificationReceiver checks it for null, but clear()
     * uses it without a check.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Differs from mediaFileLengthInMilliseconds only in letter case; clear() zeroes this one and
     * NotificationReceiver stores the player's duration here.
     */
    public static int MediaFileLengthInMilliseconds = 0;
    public static long mediaPlayerStorage = 0L;
    public static long mediaPlayerStorageRand = 0L;
    public static String mediaPlayerLinkMp3 = "";
    public static String videourl;
    public static String EnterTel="";
    public static String EnterRand="";
    public static String EnterPass="";

    public static long uploadRand = 0L;
    public static long isFromFolderId = 0L;
    public static int v = 0;
    public static int wifi=0;

    /**
     * Both stay null until some caller assigns them; nothing in this class initialises them.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static String lang= "";
    public static int av=0;


    // Share Tags
    public static String telType = "";
    public static String SharedText="";
    public static int shareH=0;
    public static int shareW=0;
    public static boolean NetworkChange=false;
    public static NativeAd nativeAd1;

    //user details
    public static long USER_ID = 0;
    public static int Any_list_promot = 0;
    public static long USER_SECRET = 0;
    public static long USER_RAND = 0;
    /**
     * Defaults to a single space rather than an empty string, and clear() restores that space.
     */
    public static String USER_NAME = " ";
    public static String USER_URL = "";
    public static long USER_fjscode = 0;
    public static int USER_fjscode_done = 0;
    public static int ServerTime=0; // server time
    /**
     * -1 is the unset value, and clear() puts it back.
     */
    public static int USER_sex = -1;
    public static int USER_age = 0;
    public static String USER_PhoneNum = "";
    public static String countryCode = "";
    public static String contactMd5;

    //ColorPicker
    public static int color_4 = 0;
    public static int color_3 = 0;
    public static int ColorPicker_int = 0;
    public static int ColorPicker_int2 = 0;
    public static int ColorPicker_basic = 0;
    public static int color = 0;
    public static int color4=0;
    public static int color5=0;
    public static int color7=0;
    public static int color8=0;
    public static int color9=0;



    public static String IdUserItemChecked = "";

    //static arraylists

    public static ArrayList<String> hashtop = new ArrayList<>();


    public static int First_time_profile = 0;

    public static String Forgetuser = "";
    public static String Forgetrand = "";
    public static String conpass = "";


    /**
     * Key names for fragment arguments and intent extras; NotificationReceiver reads its int
     * action code under Extra_NotificationReceiver.
     */
    public static String getArguments_target = "target_", getArguments_table = "table_", getArguments_Text_ = "text_", getArguments_tableType = "table_Type", Extra_NotificationReceiver = "Extra_NotificationReceiver";

    public static String editTitle = "";
    public static String editDescription = "";


    /**
     * clear() empties this list and then assigns a new one, so code still holding the old
     * reference sees an empty list that later additions never reach.
     */
    public static ArrayList<Items_WallPost> ItemsWallPost = new ArrayList<>();
    public static ReplyItems ReplyItem = new ReplyItems();



    //Resets the user session state and the media player
    public static void clear() {



        // The pause and the zeroed length apply only while playing; release() below runs either
        // way.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            MediaFileLengthInMilliseconds = 0;
        }
        // After release() the old player can't be reused, so a new MediaPlayer and Handler are
        // created; the new Handler binds to the looper of the thread calling clear().
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        HandlerMediaPlayer = new Handler();


        // Only these session and colour fields are reset; others such as USER_URL, USER_PhoneNum,
        // color_3, color4 and ColorPicker_int2 keep their values.
        USER_ID = 0;
        USER_SECRET = 0;
        USER_RAND = 0;
        USER_NAME = " ";
        USER_fjscode = 0;
        ServerTime = 0;
        USER_sex = -1;
        USER_age = 0;
        color_4 = 0;
        ColorPicker_int = 0;
        color = 0;
        color5 = 0;
        color7 = 0;
        color8 = 0;
        color9 = 0;

        IdUserItemChecked = "";

        Forgetuser = "";
        Forgetrand = "";
        conpass = "";

        // Clearing before reassigning also empties the old list instances that other code may
        // still reference; the isEmpty checks only skip clear() on lists that are already empty.
        if (!hashtop.isEmpty()) {
            hashtop.clear();
        }
        if (!ItemsWallPost.isEmpty()) {
            ItemsWallPost.clear();
        }

        hashtop = new ArrayList<>();
        ItemsWallPost = new ArrayList<>();
        ReplyItem = new ReplyItems();

    }
}
