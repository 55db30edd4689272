package com.telmedex.utilityfunction;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks GPS and the network for one location fix and reports it once. Without a fix within 20
 * seconds it reports the newest last known location; with no provider or no permission, null.
 */
public class MyLocation {

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }

    private LocationManager manager;
    private LocationResult result;
    private boolean done;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            report(lastKnown());
        }
    };

    public void getLocation(Context context, LocationResult result) {
        this.result = result;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gps && !network) {
                report(null);
                return;
            }
            if (gps)
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, Looper.getMainLooper());
            if (network)
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener, Looper.getMainLooper());
            handler.postDelayed(timeout, 20000);
        } catch (Exception e) {
            // no permission or no location service
            report(null);
        }
    }

    private Location lastKnown() {
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime()))
                    best = l;
            } catch (Exception e) {
            }
        }
        return best;
    }

    private void report(Location location) {
        if (done)
            return;
        done = true;
        handler.removeCallbacks(timeout);
        try {
            manager.removeUpdates(listener);
        } catch (Exception e) {
        }
        result.gotLocation(location);
    }
}
