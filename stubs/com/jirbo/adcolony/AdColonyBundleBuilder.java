// Stand-in for the AdColony AdMob mediation adapter: builds the extras bundle naming the zone.

package com.jirbo.adcolony;

import android.os.Bundle;

public class AdColonyBundleBuilder {

    private static String zoneId;

    public static void setZoneId(String id) {
        zoneId = id;
    }

    public static Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putString("zone_id", zoneId);
        return bundle;
    }
}
