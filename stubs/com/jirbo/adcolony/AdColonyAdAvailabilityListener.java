// Stand-in for the AdColony 2.x SDK: told whether a zone has an ad to show.

package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {

    void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
