// Stand-in for Facebook Audience Network: the error a manager reports when it has no ad.

package com.facebook.ads;

public class AdError {

    AdError() {
    }
}
