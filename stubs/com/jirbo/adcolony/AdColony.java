// Stand-in for the AdColony 2.x SDK: a network with no ad to serve; each availability listener is told, posted on
// the main looper, that no configured zone has an ad.

package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {

    private static String[] zones = new String[0];

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        zones = zoneIds;
    }

    public static void addAdAvailabilityListener(final AdColonyAdAvailabilityListener listener) {
        final String[] configured = zones;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String zone : configured) {
                    listener.onAdColonyAdAvailabilityChange(false, zone);
                }
            }
        });
    }

    public static void pause() {
    }

    public static void resume(Activity activity) {
    }
}
