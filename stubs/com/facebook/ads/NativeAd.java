// Stand-in for Facebook Audience Network: a native ad. None is ever served, so no instance exists; the members are
// here for the app's ad rows to compile.

package com.facebook.ads;

import android.view.View;

public class NativeAd {

    private NativeAd() {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }

    public static class Image {

        private Image() {
        }

        public String getUrl() {
            return null;
        }

        public int getHeight() {
            return 0;
        }
    }
}
