package com.telmedex.utilityfunction;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.telmedex.www.Master_;
import com.telmedex.www.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.xiaopan.sketch.SketchImageView;

/**
 * Static helpers for the whole UI: server text decoding, span finding, counts, icon tinting,
 * image loading, photo sizes, privacy labels and a few device helpers.
 */
public class PublicMethods {

    /**
     * Server text arrives HTML-escaped (&amp; &lt; &gt; &quot; &#039; and numeric entities).
     * This undoes that in one pass, keeps line breaks and leaves tags alone. Null gives "".
     */
    public static String readable(String s) {
        if (s == null)
            return "";
        if (s.indexOf('&') < 0)
            return s;
        StringBuilder b = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int semi = c == '&' ? s.indexOf(';', i + 1) : -1;
            if (semi > i + 1 && semi - i <= 10) {
                String r = entity(s.substring(i + 1, semi));
                if (r != null) {
                    b.append(r);
                    i = semi + 1;
                    continue;
                }
            }
            b.append(c);
            i++;
        }
        return b.toString();
    }

    private static String entity(String e) {
        if (e.equals("amp")) return "&";
        if (e.equals("lt")) return "<";
        if (e.equals("gt")) return ">";
        if (e.equals("quot")) return "\"";
        if (e.charAt(0) != '#')
            return null;
        try {
            boolean hex = e.length() > 1 && (e.charAt(1) == 'x' || e.charAt(1) == 'X');
            int cp = hex ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1));
            if (cp > 0 && Character.isValidCodePoint(cp))
                return new String(Character.toChars(cp));
        } catch (NumberFormatException ex) {
        }
        return null;
    }

    /**
     * readable() on one line: every line break becomes a space.
     */
    public static String readableLine(String s) {
        return readable(s).replace("\r\n", " ").replace('\r', ' ').replace('\n', ' ');
    }

    /**
     * {start, end} of every web address in s.
     */
    public static ArrayList<int[]> getSpans(String s) {
        return spans(s, Patterns.WEB_URL);
    }

    /**
     * {start, end} of every word that starts with the marker, marker included ("#tag", "@name").
     */
    public static ArrayList<int[]> getSpans(String s, char marker) {
        return getSpans(s, Pattern.quote(String.valueOf(marker)));
    }

    /**
     * Same as the char form, with the marker given as a regular expression ("\\+").
     */
    public static ArrayList<int[]> getSpans(String s, String markerRegex) {
        return spans(s, Pattern.compile("(?<![\\p{L}\\p{N}_])" + markerRegex + "[\\p{L}\\p{N}_]+"));
    }

    private static ArrayList<int[]> spans(String s, Pattern p) {
        ArrayList<int[]> list = new ArrayList<>();
        if (s == null)
            return list;
        Matcher m = p.matcher(s);
        while (m.find())
            list.add(new int[]{m.start(), m.end()});
        return list;
    }

    /**
     * Short count: 999, 1.2k, 3.4M, 5B (one decimal, cut not rounded).
     */
    public static String coolFormat(int n) {
        if (n < 1000)
            return String.valueOf(n);
        String[] units = {"k", "M", "B"};
        double v = n;
        int u = -1;
        while (v >= 1000 && u < units.length - 1) {
            v /= 1000;
            u++;
        }
        v = Math.floor(v * 10) / 10;
        String s = v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
        return s + units[u];
    }

    /**
     * Returns the drawable tinted with color, the way Clr.icon tints. Color 0 (transparent) means
     * no tint. The drawable is mutated first, so copies of one resource keep their own colours.
     */
    public static Drawable ChangeIconColor(Drawable icon, int color) {
        icon = icon.mutate();
        if (color == 0)
            icon.clearColorFilter();
        else
            icon.setColorFilter(new LightingColorFilter(color, color));
        return icon;
    }

    public static void ChangeIconColor(ImageView imageView, Drawable icon, int color) {
        imageView.setImageDrawable(ChangeIconColor(icon, color));
    }

    /**
     * Rebuilds the Clr palette from GlobalConstants.ColorPicker_int and the colour globals taken
     * from it (colorN is palette level N, color_N level -N).
     */
    public static void setThe10Colors() {
        Clr.init();
        GlobalConstants.color = Clr.getColor(0);
        GlobalConstants.color4 = Clr.getColor(4);
        GlobalConstants.color5 = Clr.getColor(5);
        GlobalConstants.color7 = Clr.getColor(7);
        GlobalConstants.color8 = Clr.getColor(8);
        GlobalConstants.color9 = Clr.getColor(9);
        GlobalConstants.color_3 = Clr.getColor(-3);
        GlobalConstants.color_4 = Clr.getColor(-4);
    }

    /**
     * The server keeps the colour as 0xRRGGBB; the local copy is a full ARGB int. Both become
     * an opaque ARGB colour.
     */
    public static int convertColor(int clr) {
        return 0xFF000000 | clr;
    }

    /**
     * A resource string array by its name ("report_arr", "Privacy_arr2", "Media_arr",
     * "shareToSmsWhats").
     */
    public static String[] loadarray(String name) {
        Resources res = Master_.master.getResources();
        return res.getStringArray(res.getIdentifier(name, "array", Master_.master.getPackageName()));
    }

    // Image loading. All views are Fresco views; the pipeline caches by url.

    public static void setImageLoader(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /**
     * Avatars (users, pages, groups, ad icons).
     */
    public static void loaduserimage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /**
     * Media strip thumbnails; gif previews play.
     */
    public static void Glideing(SimpleDraweeView view, String url) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }

    /**
     * Chat pictures: animations play and a failed load can be retried by a tap.
     */
    public static void loadGlidechat(SimpleDraweeView view, String url) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(true)
                .setOldController(view.getController())
                .build());
    }

    /**
     * Comment picture: the small image shows until the medium one arrives.
     */
    public static void setImageLoadercomment(SimpleDraweeView view, String url, String lowUrl, String name) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(ImageRequest.fromUri(lowUrl))
                .setImageRequest(ImageRequest.fromUri(url))
                .setOldController(view.getController())
                .build());
    }

    /**
     * Loads url into main with lowUrl as its preview. low, when given and not main itself, shows
     * lowUrl behind it. The spinner shows until the image is set or fails.
     */
    public static void setImageLoader2uri(SimpleDraweeView main, SimpleDraweeView low, String url, String lowUrl,
                                          final AVLoadingIndicatorView spinner, String rand) {
        if (low != null && low != main)
            low.setImageURI(lowUrl);
        if (spinner != null)
            spinner.setVisibility(View.VISIBLE);
        main.setController(Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(ImageRequest.fromUri(lowUrl))
                .setImageRequest(ImageRequest.fromUri(url))
                .setAutoPlayAnimations(true)
                .setOldController(main.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        if (spinner != null)
                            spinner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (spinner != null)
                            spinner.setVisibility(View.GONE);
                    }
                })
                .build());
    }

    public static void loadsketch(SketchImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /**
     * A rounded button face filled with palette level `level`, sized like the view.
     */
    public static Bitmap getRoundedCornerBitmapWithColor(ImageView view, int level) {
        return roundedFace(view, Clr.getColor(level), 0, 0);
    }

    /**
     * A rounded face filled with palette level fillLevel and framed in frameLevel; frameWidth 0
     * draws a one-pixel frame.
     */
    public static Bitmap getRoundedCornerBitmapWithFrame(ImageView view, int fillLevel, float frameWidth, int frameLevel) {
        return roundedFace(view, Clr.getColor(fillLevel), Math.max(frameWidth, 1f), Clr.getColor(frameLevel));
    }

    private static Bitmap roundedFace(ImageView view, int fill, float frameWidth, int frame) {
        float density = view.getResources().getDisplayMetrics().density;
        int w = view.getWidth() > 0 ? view.getWidth() : (int) (120 * density);
        int h = view.getHeight() > 0 ? view.getHeight() : (int) (40 * density);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = 6 * density;
        RectF rect = new RectF(frameWidth / 2, frameWidth / 2, w - frameWidth / 2, h - frameWidth / 2);
        paint.setColor(fill);
        canvas.drawRoundRect(rect, r, r, paint);
        if (frameWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(frameWidth);
            paint.setColor(frame);
            canvas.drawRoundRect(rect, r, r, paint);
        }
        return bitmap;
    }

    // Privacy labels. Audience codes: "3" everyone, "2" friends of friends, "1" friends,
    // "0" only me; on/off: "1" enabled, "0" disabled; sex: "2" both, "1" men, "0" women.

    private static final String[] AUDIENCE = {"3", "2", "1", "0"};
    private static final int[] AUDIENCE_LABELS = {R.string.Everyone_st, R.string.friendsoffriends_st,
            R.string.Friends_st, R.string.onlyme_st};
    private static final String[] ENABLED = {"1", "0"};
    private static final int[] ENABLED_LABELS = {R.string.Enable_st, R.string.Disable_st};
    private static final String[] SEX = {"2", "1", "0"};
    private static final int[] SEX_LABELS = {R.string.Both_st, R.string.men_st, R.string.women_st};
    private static final String[] ASK = {"11", "10", "01", "00"};

    /**
     * Writes the label of code into tv; an unknown code leaves tv as it is.
     */
    private static void label(String code, TextView tv, String[] codes, int[] labels) {
        for (int i = 0; i < codes.length; i++)
            if (codes[i].equals(code))
                tv.setText(tv.getContext().getString(labels[i]));
    }

    /**
     * choice is the 1-based dialog row: writes its label and returns its code.
     */
    private static String edit(int choice, TextView tv, String[] codes, int[] labels) {
        tv.setText(tv.getContext().getString(labels[choice - 1]));
        return codes[choice - 1];
    }

    public static void checkPrivacy(String code, TextView tv) {
        label(code, tv, AUDIENCE, AUDIENCE_LABELS);
    }

    /** Who can request my friendship: everyone or friends of friends. */
    public static void checkPrivacy2(String code, TextView tv) {
        label(code, tv, AUDIENCE, AUDIENCE_LABELS);
    }

    /** Who can message me: everyone, friends of friends or friends. */
    public static void checkPrivacy3(String code, TextView tv) {
        label(code, tv, AUDIENCE, AUDIENCE_LABELS);
    }

    public static void checkPrivacyenable(String code, TextView tv) {
        label(code, tv, ENABLED, ENABLED_LABELS);
    }

    public static void checkPrivacysex(String code, TextView tv) {
        label(code, tv, SEX, SEX_LABELS);
    }

    /** Who can ask me: "11" everyone, "10" friends of friends, "01" friends, "00" only me. */
    public static void askme(String code, TextView tv) {
        label(code, tv, ASK, AUDIENCE_LABELS);
    }

    /** Rows: 1 everyone, 2 friends of friends, 3 friends, 4 only me. */
    public static String checkPrivacyEdit(int choice, TextView tv) {
        return edit(choice, tv, AUDIENCE, AUDIENCE_LABELS);
    }

    /** Rows: 1 everyone, 2 friends of friends. */
    public static String checkPrivacyEdit2(int choice, TextView tv) {
        return edit(choice, tv, AUDIENCE, AUDIENCE_LABELS);
    }

    /** Rows: 1 enable, 2 disable. */
    public static String checkPrivacyEditenabled(int choice, TextView tv) {
        return edit(choice, tv, ENABLED, ENABLED_LABELS);
    }

    /** Rows: 1 both, 2 men, 3 women. */
    public static String checkPrivacyEditsex(int choice, TextView tv) {
        return edit(choice, tv, SEX, SEX_LABELS);
    }

    // Photo sizes. The server packs a picture's size as wh = width * 10000 + height (pixels).
    // The results are display pixels: the picture scaled to the screen width.

    private static int screenWidth() {
        return Master_.screenWidth > 0 ? Master_.screenWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private static int screenHeight() {
        return Master_.screenHeight > 0 ? Master_.screenHeight : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * {height, width} of a picture shown at width w, at most maxH tall; an unknown size (0)
     * shows as 4:3.
     */
    private static int[] scale(long wh, int w, int maxH) {
        long pw = wh / 10000, ph = wh % 10000;
        int h = pw > 0 && ph > 0 ? (int) (w * ph / pw) : w * 3 / 4;
        return new int[]{Math.max(1, Math.min(h, maxH)), w};
    }

    /** {height, width} for a post picture across the screen. */
    public static int[] getWH(long wh) {
        return scale(wh, screenWidth(), screenHeight());
    }

    public static int getH(long wh) {
        return getWH(wh)[0];
    }

    /** {height, width} for a comment picture, half the screen wide. */
    public static int[] getWHComment(long wh) {
        int w = screenWidth() / 2;
        return scale(wh, w, w * 3 / 2);
    }

    /** Width of a picture shown rowHeight pixels tall; an unknown size gives a square. */
    public static int getWHCommentPhotos(long wh, int rowHeight) {
        long pw = wh / 10000, ph = wh % 10000;
        return pw > 0 && ph > 0 ? (int) (rowHeight * pw / ph) : rowHeight;
    }

    // Like feedback.

    /**
     * Shows a like label as liked.
     */
    public static void redText(View likeView, TextView likeText) {
        likeText.setTextColor(GlobalConstants.ColorPicker_int);
    }

    /**
     * Hides the big heart once its zoom-out (about a second) has played.
     */
    public static void like(final ImageView heart) {
        heart.postDelayed(new Runnable() {
            @Override
            public void run() {
                heart.setVisibility(View.GONE);
            }
        }, 1000);
    }

    // Device helpers.

    /**
     * Saves url under Downloads/type/name through the system download manager.
     */
    public static void Download(String url, String name, String type, Context context) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setDescription(type);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, type + "/" + name);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * Focuses the field and opens the soft keyboard on it.
     */
    public static void setKeyboardFocus(final EditText editText) {
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    /**
     * Sets the launcher icon badge through the launchers' badge broadcast.
     */
    public static void setBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null)
            return;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    /**
     * Lower-case ISO country of the SIM or, failing that, of the network; null when unknown.
     */
    public static String getUserCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iso = tm.getSimCountryIso();
            if (iso == null || iso.length() != 2)
                iso = tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA ? tm.getNetworkCountryIso() : null;
            if (iso != null && iso.length() == 2)
                return iso.toLowerCase(Locale.US);
        } catch (Exception e) {
        }
        return null;
    }

    /** ISO country code followed by its telephone country code, comma separated. */
    private static final String DIAL_CODES = "AF93,AL355,DZ213,AS1,AD376,AO244,AI1,AG1,AR54,AM374,AW297,AU61,AT43,"
            + "AZ994,BS1,BH973,BD880,BB1,BY375,BE32,BZ501,BJ229,BM1,BT975,BO591,BA387,BW267,BR55,BN673,BG359,"
            + "BF226,BI257,KH855,CM237,CA1,CV238,KY1,CF236,TD235,CL56,CN86,CO57,KM269,CG242,CD243,CR506,CI225,"
            + "HR385,CU53,CY357,CZ420,DK45,DJ253,DM1,DO1,EC593,EG20,SV503,GQ240,ER291,EE372,ET251,FJ679,FI358,"
            + "FR33,GF594,PF689,GA241,GM220,GE995,DE49,GH233,GI350,GR30,GL299,GD1,GP590,GU1,GT502,GN224,GW245,"
            + "GY592,HT509,HN504,HK852,HU36,IS354,IN91,ID62,IR98,IQ964,IE353,IL972,IT39,JM1,JP81,JO962,KZ7,"
            + "KE254,KI686,KP850,KR82,KW965,KG996,LA856,LV371,LB961,LS266,LR231,LY218,LI423,LT370,LU352,MO853,"
            + "MK389,MG261,MW265,MY60,MV960,ML223,MT356,MH692,MQ596,MR222,MU230,YT262,MX52,FM691,MD373,MC377,"
            + "MN976,ME382,MS1,MA212,MZ258,MM95,NA264,NR674,NP977,NL31,NC687,NZ64,NI505,NE227,NG234,NO47,OM968,"
            + "PK92,PW680,PS970,PA507,PG675,PY595,PE51,PH63,PL48,PT351,PR1,QA974,RE262,RO40,RU7,RW250,KN1,LC1,"
            + "VC1,WS685,SM378,ST239,SA966,SN221,RS381,SC248,SL232,SG65,SK421,SI386,SB677,SO252,ZA27,SS211,ES34,"
            + "LK94,SD249,SR597,SZ268,SE46,CH41,SY963,TW886,TJ992,TZ255,TH66,TL670,TG228,TO676,TT1,TN216,TR90,"
            + "TM993,TC1,TV688,UG256,UA380,AE971,GB44,US1,UY598,UZ998,VU678,VA39,VE58,VN84,VG1,VI1,YE967,ZM260,"
            + "ZW263,XK383,FO298,AX358,CW599,BQ599,SX1,MF590,BL590,PM508,SH290,NU683,CK682,TK690,WF681,NF672,"
            + "IO246,FK500,EH212,GG44,IM44,JE44";

    /**
     * Telephone country code (digits, no "+") of an ISO country; "" when unknown.
     */
    public static String GetCountryZipCode(Context context, String iso) {
        String key = "," + iso.toUpperCase(Locale.US);
        int i = ("," + DIAL_CODES).indexOf(key);
        if (iso.length() != 2 || i < 0)
            return "";
        int end = DIAL_CODES.indexOf(',', i);
        return DIAL_CODES.substring(i + 2, end < 0 ? DIAL_CODES.length() : end);
    }
}
