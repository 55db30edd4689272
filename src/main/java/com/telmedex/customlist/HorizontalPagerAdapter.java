/*
 * Fills a ViewPager with ten pages, each showing one Facebook native ad taken from the
 * NativeAdsManager passed in. Pages take 90% of the pager's width, and the ad assigned to a
 * position is cached so a page rebuilt there shows the same ad instead of taking a new one from
 * the manager. Each instantiateItem inflates item_scoll_ads, copies the ad's text and images into
 * it, adds an AdChoicesView and registers the ad unit for interaction. destroyItem only removes
 * the page view.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.R;

import java.util.HashMap;

public class HorizontalPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private NativeAdsManager manager;
    /**
     * Position to ad; entries are never removed, so over the adapter's life at most ten ads are
     * drawn from the manager, one per position.
     */
    private HashMap<Integer, NativeAd> map = new HashMap<>();
    /**
     * Holds only the most recently created AdChoicesView; each filled page creates a new one.
     */
    AdChoicesView adChoicesView;

    public HorizontalPagerAdapter(Context context, NativeAdsManager m) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        manager = m;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, while the map keeps each position's ad the same across that.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public float getPageWidth(int position) {
        // At 0.9 the remaining tenth of the pager shows part of the neighbouring page.
        return 0.9f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.item_scoll_ads, container, false);

        SimpleDraweeView nativeAdIcon = (SimpleDraweeView) view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) view.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
        RoundTextView nativeAdCallToAction = (RoundTextView) view.findViewById(R.id.native_ad_call_to_action);
        SimpleDraweeView nativeAdimage = (SimpleDraweeView) view.findViewById(R.id.native_ad_image);
        LinearLayout ad_unit = (LinearLayout) view.findViewById(R.id.ad_unit);
        NativeAd nativeAd;
        if (map.containsKey(position)) {
            nativeAd = map.get(position);
        } else {
            nativeAd = manager.nextNativeAd();
            map.put(position, nativeAd);
        }
        // Any exception while filling stops the remaining steps for this page, leaving later
        // fields unset and the ad unregistered, but the page is still added and returned.
        try {
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdBody.setText(nativeAd.getAdBody());

            RoundViewDelegate delegate = nativeAdCallToAction.getDelegate();

            delegate.setBackgroundPressColor(Clr.getColor(0));
            nativeAdCallToAction.setTextColor(Clr.getColor(0));
            delegate.setStrokeColor(Clr.getColor(0));
            delegate.setStrokePressColor(Clr.getColor(5));

            NativeAd.Image image = nativeAd.getAdIcon();
            PublicMethods.loaduserimage(nativeAdIcon, image.getUrl());
            NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
            // The cover image's reported height is used directly as the view's height in pixels.
            nativeAdimage.getLayoutParams().height = adCoverImage.getHeight();
            PublicMethods.setImageLoader(nativeAdimage, adCoverImage.getUrl());

            // Each page filled gets its own AdChoicesView at the front of its ad_unit.
            adChoicesView = new AdChoicesView(mContext, nativeAd, true);
            ad_unit.addView(adChoicesView, 0);

            nativeAd.registerViewForInteraction(ad_unit);


        } catch (Exception e) {
        }

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so equality with the view
        // identifies the page.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
