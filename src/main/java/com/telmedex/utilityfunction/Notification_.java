/*
 * Builds and updates one ongoing audio-control notification with a custom layout showing artwork,
 * a title, a subtitle and play, pause, close and next buttons. Each of the three PlayAudios
 * overloads creates a new Notification, RemoteViews and NotificationManager, stores them in the
 * static fields, and posts under the fixed id 138769872. playNotification and pauseNotification
 * then reuse those fields to swap the play and pause icons and post again under the same id, and
 * PlayAudiosCancel removes the notification. A PlayAudios overload must run first, because until
 * then the manager is null and the other methods do nothing.
 */
package com.telmedex.utilityfunction;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.telmedex.getterssetters.ItemsViewPager;
import com.telmedex.getterssetters.Items_Media;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

public class Notification_ {

	/**
	 * Null until the first PlayAudios call, so the other methods use it as their check that a
	 * notification has been built.
	 */
	public static NotificationManager mNotificationManager ;
	/**
	 * Kept between calls so the play and pause toggles can change and re-post the same
	 * notification without rebuilding it.
	 */
	public static Notification notificationAudio;
	/**
	 * The same RemoteViews object that is attached to notificationAudio, so changing its
	 * visibility here and posting again redraws the buttons.
	 */
	public static RemoteViews contentRemoteViews;

	/**
	 * Cancels by the shared id and does nothing before the first PlayAudios. The static fields are
	 * not cleared, so a later playNotification or pauseNotification posts the notification again.
	 */
	public static void PlayAudiosCancel(){
		if(mNotificationManager!=null){
			mNotificationManager.cancel(138769872);
		}
	}
	
	/**
	 * Builds the notification from a media item, with both its title and its author text
	 * shortened.
	 */
	public static void PlayAudios(Context c, Bitmap bitm,Items_Media item){
		String Title_		=	PublicMethods.readable(item.Title_);
		// The test uses the trimmed length but the cut is made on the untrimmed text, so leading
		// spaces count toward the 18 kept characters. For example, a 25-character title becomes
		// its first 18 characters plus "...", which is 21 characters. A trimmed length over 18
		// means the raw text has at least 19 characters, so the substring cannot go out of range.
		if(Title_.trim().length()>18){
			Title_			=	Title_.substring(0, 18)+"...";				// limit title to 18 characters
		}
		String ByName	=	PublicMethods.readable(item.ByName_);
		// Same rule with a limit of 20: a 30-character name becomes 20 characters plus "...".
		if(ByName.trim().length()>20){
			ByName	=	 ByName.substring(0, 20)+"...";				
		}
		
		int icon		=	R.mipmap.ashabe_launcher;
		long when		=	System.currentTimeMillis();
		// The shortened title is also the ticker text, and the timestamp is the current time.
		notificationAudio		=new Notification(icon, Title_, when);
		mNotificationManager	=(NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
		contentRemoteViews		=new RemoteViews(c.getPackageName(), R.layout.custom_notification_audios);
		contentRemoteViews.setImageViewBitmap(R.id.CustomNotificationAudios_imageView, bitm);
		contentRemoteViews.setTextViewText(R.id.CustomNotificationAudios_Title, Title_);
		contentRemoteViews.setTextViewText(R.id.CustomNotificationAudios_ByName, ByName);
		contentRemoteViews.setImageViewResource(R.id.CustomNotificationAudios_Play, R.drawable.audio_play_icon_white);
		contentRemoteViews.setImageViewResource(R.id.CustomNotificationAudios_Pause, R.drawable.audio_pause_icon_white);
		contentRemoteViews.setImageViewResource(R.id.CustomNotificationAudios_Close, R.drawable.close_white);
		contentRemoteViews.setImageViewResource(R.id.CustomNotificationAudios_Next, R.drawable.audio_next_icon_white);
		// The notification starts in the playing state, with pause shown and play hidden, which is
		// the same state playNotification sets.
		contentRemoteViews.setViewVisibility(R.id.CustomNotificationAudios_Play, View.GONE);
		contentRemoteViews.setViewVisibility(R.id.CustomNotificationAudios_Pause, View.VISIBLE);
		
		/*
		 * Clicking Play switch icon
		 */
		// Sends a broadcast to NotificationReceiver when the icon is clicked
		Intent switchIntent	=	new Intent(c, NotificationReceiver.class);
		// The extra tells NotificationReceiver which button was pressed: 1 is play, 2 pause, 3
		// close and 4 next.
		switchIntent.putExtra(GlobalConstants.Extra_NotificationReceiver, 1);
	    // The four broadcast intents differ only in their extras, which Intent.filterEquals
	    // ignores. The distinct request codes 1 to 4 keep them as four separate PendingIntents;
	    // without them, the buttons would collapse into one and share one extra.
	    PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(c, 1, switchIntent, 0);
		contentRemoteViews.setOnClickPendingIntent(R.id.CustomNotificationAudios_Play, pendingSwitchIntent);
		
		/*
		 * Clicking Pause switch icon
		 */
		Intent switchIntent2	=	new Intent(c, NotificationReceiver.class);
		switchIntent2.putExtra(GlobalConstants.Extra_NotificationReceiver, 2);
	    PendingIntent pendingSwitchIntent2	=	PendingIntent.getBroadcast(c, 2, switchIntent2, 2);
	    contentRemoteViews.setOnClickPendingIntent(R.id.CustomNotificationAudios_Pause, pendingSwitchIntent2);
	    
		/*
		 * Clicking Close switch icon
		 */
		Intent switchIntent3	=	new Intent(c, NotificationReceiver.class);
		switchIntent3.putExtra(GlobalConstants.Extra_NotificationReceiver, 3);
	    PendingIntent pendingSwitchIntent3	=	PendingIntent.getBroadcast(c, 3, switchIntent3, 3);
	    contentRemoteViews.setOnClickPendingIntent(R.id.CustomNotificationAudios_Close, pendingSwitchIntent3);
	    
	    /*
		 * Clicking Next switch icon
		 */
		Intent switchIntent4	=	new Intent(c, NotificationReceiver.class);
		switchIntent4.putExtra(GlobalConstants.Extra_NotificationReceiver, 4);
	    PendingIntent pendingSwitchIntent4	=	PendingIntent.getBroadcast(c, 4, switchIntent4, 4);
	    contentRemoteViews.setOnClickPendingIntent(R.id.CustomNotificationAudios_Next, pendingSwitchIntent4);
		
		// Attaches the custom layout, which replaces the standard notification body.
		notificationAudio.contentView		= contentRemoteViews;
		Intent notificationIntent=new Intent(c, Master_.class); // set intent to open another activity through notification
		// FLAG_UPDATE_CURRENT lets repeated calls reuse the same PendingIntent with request code 0
		// instead of creating a new one each time.
		PendingIntent pendingIntent	= PendingIntent.getActivity(c, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notificationAudio.contentIntent = pendingIntent;
		// Plain assignment clears any earlier flags before the following lines OR more flags in.
		notificationAudio.flags		= Notification.FLAG_ONGOING_EVENT;
		notificationAudio.flags 	|= Notification.FLAG_NO_CLEAR;
		notificationAudio.defaults	|= Notification.DEFAULT_LIGHTS;
		notificationAudio.flags 	|= Notification.FLAG_AUTO_CANCEL;
		
		// Posting under the fixed id replaces any notification an earlier call posted, from any of
		// the overloads.
		mNotificationManager.notify(138769872, notificationAudio);
		
	}
	/**
	 * Shows the pause button and hides play, then posts again so the system redraws the
	 * notification from the changed RemoteViews.
	 */
	public static void playNotification() {
		if(mNotificationManager!=null){
			contentRemoteViews.setViewVisibility(R.id.CustomNotificationAudios_Pause, View.VISIBLE);
			contentRemoteViews.setViewVisibility(R.id.CustomNotificationAudios_Play, View.GONE);
			notificationAudio.contentView	=contentRemoteViews;
			mNotificationManager.notify(138769872, notificationAudio);
		}
	}

	/**
	 * The mirror of playNotification: it hides pause and shows play to show the paused state.
	 */
	public static void pauseNotification() {
		if(mNotificationManager!=null){
			contentRemoteViews.setViewVisibility(R.id.CustomNotificationAudios_Pause, View.GONE);
			contentRemoteViews.setViewVisibility(R.id.CustomNotificationAudios_Play, View.VISIBLE);
			notificationAudio.contentView	=contentRemoteViews;
			mNotificationManager.notify(138769872, notificationAudio);
		}
	}
	
	
	/**
	 * Same layout and buttons as the media-item overload, but for a pager item.
	 */
	public static void PlayAudios(Context c, Bitmap bitm,ItemsViewPager item){
		String Title_	=	PublicMethods.readable(item.title);
		if(Title_.trim().length()>18){
			Title_		=	Title_.substring(0, 18)+"...";				// limit title to 18 characters
		}
		// The subtitle is the app name from a library's string resource rather than anything from
		// the item, and it is not shortened.
		String ByName	=	PublicMethods.readable(c.getResources().getString(qiu.niorgai.R.string.app_name));
		
		int icon		=	R.mipmap.ashabe_launcher;
		long when		=	System.currentTimeMillis();
		
		notificationAudio		=new Notification(icon, Title_, when);
		mNotificationManager	=(NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
		contentRemoteViews		=new RemoteViews(c.getPackageName(), R.layout.custom_notification_audios);
		
		contentRemoteViews.setImageViewBitmap(R.id.CustomNotificationAudios_imageView, bitm);
		contentRemoteViews.setTextViewText(R.id.CustomNotificationAudios_Title, Title_);
		contentRemoteViews.setTextViewText(R.id.CustomNotificationAudios_ByName, ByName);
		
		contentRemoteViews.setImageViewResource(R.id.CustomNotificationAudios_Play, R.drawable.audio_play_icon_white);
		contentRemoteViews.setImageViewResource(R.id.CustomNotificationAudios_Pause, R.drawable.audio_pause_icon_white);
		contentRemoteViews.setImageViewResource(R.id.CustomNotificationAudios_Close, R.drawable.close_white);
		contentRemoteViews.setImageViewResource(R.id.CustomNotificationAudios_Next, R.drawable.audio_next_icon_white);
		
		contentRemoteViews.setViewVisibility(R.id.CustomNotificationAudios_Play, View.GONE);
		contentRemoteViews.setViewVisibility(R.id.CustomNotificationAudios_Pause, View.VISIBLE);
		
		/*		 * Clicking Play switch icon		 */
		// Sends a broadcast to NotificationReceiver when the icon is clicked
		Intent switchIntent	=	new Intent(c, NotificationReceiver.class);
		switchIntent.putExtra(GlobalConstants.Extra_NotificationReceiver, 1);
	    PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(c, 1, switchIntent, 0);
		contentRemoteViews.setOnClickPendingIntent(R.id.CustomNotificationAudios_Play, pendingSwitchIntent);
		
		/*		 * Clicking Pause switch icon		 */
		Intent switchIntent2	=	new Intent(c, NotificationReceiver.class);
		switchIntent2.putExtra(GlobalConstants.Extra_NotificationReceiver, 2);
	    PendingIntent pendingSwitchIntent2	=	PendingIntent.getBroadcast(c, 2, switchIntent2, 2);
	    contentRemoteViews.setOnClickPendingIntent(R.id.CustomNotificationAudios_Pause, pendingSwitchIntent2);
	    
		/*		 * Clicking Close switch icon		 */
		Intent switchIntent3	=	new Intent(c, NotificationReceiver.class);
		switchIntent3.putExtra(GlobalConstants.Extra_NotificationReceiver, 3);
	    PendingIntent pendingSwitchIntent3	=	PendingIntent.getBroadcast(c, 3, switchIntent3, 3);
	    contentRemoteViews.setOnClickPendingIntent(R.id.CustomNotificationAudios_Close, pendingSwitchIntent3);
	    
	    /*		 * Clicking Next switch icon		 */
		Intent switchIntent4	=	new Intent(c, NotificationReceiver.class);
		switchIntent4.putExtra(GlobalConstants.Extra_NotificationReceiver, 4);
	    PendingIntent pendingSwitchIntent4	=	PendingIntent.getBroadcast(c, 4, switchIntent4, 4);
	    contentRemoteViews.setOnClickPendingIntent(R.id.CustomNotificationAudios_Next, pendingSwitchIntent4);
		
		notificationAudio.contentView		= contentRemoteViews;
		Intent notificationIntent=new Intent(c, Master_.class); // set intent to open another activity through notification
		PendingIntent pendingIntent	= PendingIntent.getActivity(c, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notificationAudio.contentIntent = pendingIntent;
		notificationAudio.flags		= Notification.FLAG_ONGOING_EVENT;
		notificationAudio.flags 	|= Notification.FLAG_NO_CLEAR;
		notificationAudio.defaults	|= Notification.DEFAULT_LIGHTS;
		notificationAudio.flags 	|= Notification.FLAG_AUTO_CANCEL;
		
		mNotificationManager.notify(138769872, notificationAudio);
		
	}

	/**
	 * Takes the title as given, with no shortening, and shows only play, pause and close.
	 */
	public static void PlayAudios(Context c, Bitmap bitm, String title_) {
		String ByName	=	PublicMethods.readable(c.getResources().getString(qiu.niorgai.R.string.app_name));
		
		int icon		=	R.mipmap.ashabe_launcher;
		long when		=	System.currentTimeMillis();
		
		// The raw title is used as both the ticker text and the visible title.
		notificationAudio		=new Notification(icon, title_, when);
		mNotificationManager	=(NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
		contentRemoteViews		=new RemoteViews(c.getPackageName(), R.layout.custom_notification_audios);
		
		contentRemoteViews.setImageViewBitmap(R.id.CustomNotificationAudios_imageView, bitm);
		contentRemoteViews.setTextViewText(R.id.CustomNotificationAudios_Title, title_);
		contentRemoteViews.setTextViewText(R.id.CustomNotificationAudios_ByName, ByName);
		
		contentRemoteViews.setImageViewResource(R.id.CustomNotificationAudios_Play, R.drawable.audio_play_icon_white);
		contentRemoteViews.setImageViewResource(R.id.CustomNotificationAudios_Pause, R.drawable.audio_pause_icon_white);
		contentRemoteViews.setImageViewResource(R.id.CustomNotificationAudios_Close, R.drawable.close_white);
		
		// Next is hidden, and this overload sets no image or click intent for it.
		contentRemoteViews.setViewVisibility(R.id.CustomNotificationAudios_Next, View.GONE);
		contentRemoteViews.setViewVisibility(R.id.CustomNotificationAudios_Play, View.GONE);
		contentRemoteViews.setViewVisibility(R.id.CustomNotificationAudios_Pause, View.VISIBLE);
		
		/*		 * Clicking Play switch icon		 */
		// Sends a broadcast to NotificationReceiver when the icon is clicked
		Intent switchIntent	=	new Intent(c, NotificationReceiver.class);
		switchIntent.putExtra(GlobalConstants.Extra_NotificationReceiver, 1);
		PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(c, 1, switchIntent, 0);
		contentRemoteViews.setOnClickPendingIntent(R.id.CustomNotificationAudios_Play, pendingSwitchIntent);
		
		/*		 * Clicking Pause switch icon		 */
		Intent switchIntent2	=	new Intent(c, NotificationReceiver.class);
		switchIntent2.putExtra(GlobalConstants.Extra_NotificationReceiver, 2);
		PendingIntent pendingSwitchIntent2	=	PendingIntent.getBroadcast(c, 2, switchIntent2, 2);
		contentRemoteViews.setOnClickPendingIntent(R.id.CustomNotificationAudios_Pause, pendingSwitchIntent2);
		
		/*		 * Clicking Close switch icon		 */
		Intent switchIntent3	=	new Intent(c, NotificationReceiver.class);
		switchIntent3.putExtra(GlobalConstants.Extra_NotificationReceiver, 3);
		PendingIntent pendingSwitchIntent3	=	PendingIntent.getBroadcast(c, 3, switchIntent3, 3);
		contentRemoteViews.setOnClickPendingIntent(R.id.CustomNotificationAudios_Close, pendingSwitchIntent3);
		
		notificationAudio.contentView		= contentRemoteViews;
		Intent notificationIntent=new Intent(c, Master_.class); // set intent to open another activity through notification
		PendingIntent pendingIntent	= PendingIntent.getActivity(c, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notificationAudio.contentIntent = pendingIntent;
		notificationAudio.flags		= Notification.FLAG_ONGOING_EVENT;
		notificationAudio.flags 	|= Notification.FLAG_NO_CLEAR;
		notificationAudio.defaults	|= Notification.DEFAULT_LIGHTS;
		notificationAudio.flags 	|= Notification.FLAG_AUTO_CANCEL;
		
		// Uses the same id as the other overloads, so it replaces whatever notification they
		// posted.
		mNotificationManager.notify(138769872, notificationAudio);
		
	}
	
}
