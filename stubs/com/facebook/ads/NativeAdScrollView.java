// Stand-in for Facebook Audience Network: a strip of native ads; no ad is served, so it stays empty.

package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NativeAdScrollView extends LinearLayout {

    public NativeAdScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
