/*
 * Turns an incoming push message into a system notification and an app badge count, running each
 * message on the IntentService worker thread. onHandleIntent reads the name, body, image, "go" and
 * badge extras, splits "go" into a table and a target number and builds the sender's image URL. It
 * then calls showToast, which fetches the icon, chooses a launch extra from the table and posts
 * the notification. The fields carry these parsed values from onHandleIntent to showToast, so
 * showToast only works after that parsing. Nothing is shown when no user id is stored.
 */
package com.telmedex.www;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GcmMessageHandler extends IntentService {



    /**
     * Used both as the notification id and as the PendingIntent request code; it is formed by
     * joining the digits of table and target.
     */
    private int go;
    private int table ;
    private int target ;
    /**
     * Falls back to 1 when the "badge" extra is missing or not an integer.
     */
    private int badge = 0;
    private long id = 0;
    private String Name,Body,userImage,openSt,tableSt,targetSt;
    private Bitmap icon;
    private SharedPreferences prefs;
    /**
     * Time in whole seconds of the last notification; it is static, so it is shared by every
     * message handled in this process.
     */
    static int peepLastCall = 0 ;



    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging.getInstance(this);

        // A name extra that is present but empty drops the message with no notification and no
        // badge update.
        if(extras!=null){
            String name = extras.getString("name");
            if(name!=null) {
                if (name.isEmpty() || name.equals("") || name.length() <= 0) {
                    return;
                }
            }
        }

        Name = PublicMethods.readable(extras.getString("name"));
        Body = PublicMethods.readable(extras.getString("body"));
        userImage = extras.getString("img");
        openSt = extras.getString("go");

        try{
            badge = Integer.parseInt(extras.getString("badge"));
        }catch(NumberFormatException e){
            badge = 1 ;
        }

        // The "go" extra has the form "table.target": "25.7" gives table 25, target 7 and go 257.
        // Without a dot, indexOf returns -1 and substring throws.
        tableSt = openSt.substring(0,openSt.indexOf("."));
        targetSt = openSt.substring(openSt.indexOf(".")+1);
        openSt = tableSt+targetSt ;

        go = Integer.parseInt(openSt);
        table = Integer.parseInt(tableSt);
        target = Integer.parseInt(targetSt);

        // The image extra is split the same way: "12.345" becomes server_file + "12/l/345.jpg".
        int index = userImage.indexOf(".");
        userImage = GlobalConstants.server_file + userImage.substring(0,index) + "/l/" + userImage.substring(index+1) + ".jpg" ;

        prefs =  getSharedPreferences("com.asahbe.www", Context.MODE_PRIVATE);
        id = prefs.getLong("userId", 0);

        // A stored userId of 0 is the default returned when no id is saved, so messages arriving
        // while no id is stored show nothing.
        if(id != 0) {
            showToast();
            PublicMethods.setBadge(getApplication() , badge);
        }

        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Builds and posts the notification from the fields set in onHandleIntent. Any exception while
     * building or posting is caught and dropped, so nothing appears in that case.
     */
    public void showToast(){
        int newPeep = (int) (System.currentTimeMillis()/1000) ;
        long [] vib ;
        // Messages within about one second of the previous one get an all-zero vibration pattern:
        // with the last call at second 1000, a call at 1001 stays silent, while a call at 1002
        // vibrates.
        if(peepLastCall+1 >= newPeep){
            vib = new long[] {0,0,0,0};
        }else{
            vib = new long[] {0 , 100 , 200 , 300};
        }
        peepLastCall = newPeep ;




        // These two exact URLs use the bundled drawable; any other URL is downloaded.
        if(userImage.equals("https://files.app-one.example/1/l/0.0.jpg") || userImage.equals("https://files.app-two.example/1/l/0.0.jpg") ){
            icon = BitmapFactory.decodeResource(getResources(), R.drawable.anno);
        }else {
            // This is a blocking network call on the worker thread, and it may leave icon null.
            icon = getBitmapFromURL(userImage);
        }

        try {

            Intent intent = getApplication().getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());

            // The table number decides which extra the launch activity receives; other tables add
            // none and only pass target and table.
            if(table == 25){
                intent.putExtra("Chat","Chat");
            }
            else if(table == 10){
                intent.putExtra("Reply","Reply");
            }
            else if(table == 1 || table == 2 || table == 3){
                intent.putExtra("Profile","Profile");
            }
            else if(table == 5 || table == 8 || table == 16 || table == 6 || table == 7 || table == 9){
                intent.putExtra("Media","Media");
            }
            else if(table == 35){
                intent.putExtra("ask","ask");
            }

            intent.putExtra("target",String.valueOf(target));
            intent.putExtra("table",String.valueOf(table));
            // With FLAG_UPDATE_CURRENT, a later message with the same go reuses this PendingIntent
            // and replaces its extras.
            PendingIntent pIntent = PendingIntent.getActivity(this, go, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Notification n = new NotificationCompat.Builder(this)
                    .setContentTitle(Name)
                    .setContentText(Body)
                    .setSmallIcon(R.mipmap.ashabe_launcher)
                    .setLargeIcon(icon)
                    .setContentIntent(pIntent)
                    .setVibrate(vib)
                    .setAutoCancel(true).build();

            final NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);

            n.flags |= Notification.FLAG_SHOW_LIGHTS;
            n.ledARGB = Color.GREEN;
            n.ledOnMS = 300;    //Set led blink
            n.ledOffMS = 1000;  //Set led blink
            n.defaults |= Notification.DEFAULT_SOUND;

            // Posting under go means a new message for the same table and target replaces the
            // earlier notification instead of adding another.
            notificationManager.notify(go, n);

        }catch (Exception e){

        }

    }

    /**
     * Downloads and decodes an image. It returns null if the URL cannot be read (the IOException
     * is printed) or if decoding fails. The stream is closed and the connection is disconnected on
     * every path.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);

            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            try {
                myBitmap = BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch ( IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return myBitmap ;
    }


}
