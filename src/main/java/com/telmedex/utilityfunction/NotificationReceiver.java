/*
 * Handles media-notification button broadcasts: it reads an int action code from the intent extras
 * and applies it to the latest Media screen on Master_.stack, or to the shared
 * GlobalConstants.mediaPlayer when that screen has no fragment. Codes 1 to 4 play, pause, pause
 * and cancel the notification, and skip to the next track. Afterwards the screen's adapter is
 * refreshed.
 */
package com.telmedex.utilityfunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telmedex.getterssetters.StackItem;
import com.telmedex.www.Master_;
import com.telmedex.www.MediaFragment;

public class NotificationReceiver
        extends BroadcastReceiver {

    @Override
    public void onReceive(
            Context context,
            Intent intent) {

        // 0 is the "no action" code: with no extras none of the branches run, and only the adapter
        // refresh does.
        int i=0;
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                i = bundle.getInt(GlobalConstants.Extra_NotificationReceiver);
            }

            StackItem stackItem = Master_.stack.getLastBytype(Master_.types.Media);

            if (i == 1) {

                // With no fragment, the shared player is driven directly; the adapter call that
                // follows then ends in the catch block, so the refresh at the end doesn't run.
                if (stackItem.fragment==null) {
                    if (GlobalConstants.mediaPlayer != null && !GlobalConstants.mediaPlayer.isPlaying()) {
                        // Stores the track length in the shared field before playback starts.
                        GlobalConstants.MediaFileLengthInMilliseconds = GlobalConstants.mediaPlayer.getDuration();
                        GlobalConstants.mediaPlayer.start();
                    }
                }
                Notification_.playNotification();
                ((MediaFragment)stackItem.fragment).MediaAdapter.PlayAudio();

            } else if (i == 2) {

                if (stackItem.fragment==null) {
                    if (GlobalConstants.mediaPlayer != null){

                        if (GlobalConstants.mediaPlayer.isPlaying()) { // check if the MediaPlayer is currently playing
                            GlobalConstants.mediaPlayer.pause(); // pause the current MediaPlayer
                        }
                    }
                }
                Notification_.pauseNotification();
                ((MediaFragment)stackItem.fragment).MediaAdapter.PauseAudio();

            }  else if (i == 3) {


                if (stackItem.fragment==null) {
                    if (GlobalConstants.mediaPlayer != null) {
                        if (GlobalConstants.mediaPlayer.isPlaying()) { // check if the MediaPlayer is currently playing
                            GlobalConstants.mediaPlayer.pause(); // pause the current MediaPlayer
                        }
                    }
                }
                Notification_.PlayAudiosCancel();
                ((MediaFragment)stackItem.fragment).MediaAdapter.PauseAudio();

            }  else if (i == 4) {


                ((MediaFragment)stackItem.fragment).NextAudio();

            }
            ((MediaFragment)stackItem.fragment).MediaAdapter.notifyDataSetChanged();


        } catch (NullPointerException ne) {
            // Do Nothing: the media fragment or the player may not be available.
        }

    }
}
