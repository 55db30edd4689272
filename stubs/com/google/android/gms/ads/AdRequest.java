// Stand-in for AdMob (Google Mobile Ads): an ad request. The network extras are taken and dropped, as no network
// is asked.

package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    /** Error code given to listeners: the network had no ad to serve. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public Builder addNetworkExtras(Object extras) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
