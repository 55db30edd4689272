// Stand-in for the Flurry AdMob mediation adapter: network extras handed to an ad request, unused.

package com.google.ads.mediation.flurry;

public class FlurryAdapterExtras {

    public void setLogEnabled(boolean enabled) {
    }
}
