// Stand-in for the MoPub AdMob mediation adapter: network extras handed to an ad request, unused.

package com.mopub.mobileads.dfp.adapters;

public class MoPubExtras {
}
