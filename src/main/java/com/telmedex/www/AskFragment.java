/*
 * Shows the ask screen as a two-tab pager of incoming and outgoing asks, with an ad strip and the
 * shared scrolling bar showing the ask title. onCreateView finds the pager, the tab strip and the
 * ad container. onActivityCreated then builds the pages, wires the tab strip and keeps the two tab
 * labels coloured by which page is selected. When the mylangauge string resource equals "2", the
 * page order is reversed and the pager opens on the second page. The pager, tab labels and tab
 * fragments sit in static fields, so they hold the views of the latest onCreateView and
 * onActivityCreated.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import java.util.List;

public class AskFragment extends Fragment implements OpenAble {
    public static ViewPager viewPager;
    public static TextView tabView, tabView1;
    public static SmartTabLayout viewPagerTab;
    LinearLayout admob;
    List<String> country;
    public static OutComingAsk outcoming;
    public static InComingAsk incoming;
    FragmentPagerItems pages;
    FragmentStatePagerItemAdapter adapter;
    /**
     * Set in onAttach, which runs before onActivityCreated, where it serves as the context for the
     * page list.
     */
    private Activity mActivity;

    public AskFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_tabs, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        admob = (LinearLayout) view.findViewById(R.id.admob);
        // show(0) and setTitle run on every view creation, and active repeats them when the screen
        // is brought back.
        Master_.scrolling.show(0);
        Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.ask));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Ads load only when the admob flag string is exactly "1"; any other value leaves the
        // container empty.
        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }
        // Pages are registered by class through FragmentPagerItem.of, so the adapter instantiates
        // the fragments it shows; these two instances supply those classes.
        outcoming = new OutComingAsk();
        incoming = new InComingAsk();
        // Any value other than "2" puts incoming first; with "2" outcoming comes first, so tab 0
        // and tab 1 swap meaning between the two branches.
        if (!Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
            pages = new FragmentPagerItems(mActivity);
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.incoming), incoming.getClass()));
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.outcoming), outcoming.getClass()));
            adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);
        } else {
            pages = new FragmentPagerItems(mActivity);
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.outcoming), outcoming.getClass()));
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.incoming), incoming.getClass()));
            adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);
        }
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setSelectedIndicatorColors(Clr.getColor(0));
        viewPagerTab.setBackgroundColor(Clr.getColor(9));
        // getTabAt returns the views the strip built from the page titles; they are cast to
        // TextView so their text colour can be set directly.
        tabView = (TextView) viewPagerTab.getTabAt(0);
        tabView1 = (TextView) viewPagerTab.getTabAt(1);
        if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
            tabView.setTextColor(Clr.getColor(-4));
            tabView1.setTextColor(Clr.getColor(-1));
            // Index 2 is past the last of the two pages, and ViewPager clamps it to the last page.
            // This opens on position 1, which matches the colours just set.
            viewPager.setCurrentItem(2);
        } else {
            tabView.setTextColor(Clr.getColor(-1));
            tabView1.setTextColor(Clr.getColor(-4));
        }
        // Colours follow position only: both language branches set the same values. For position
        // 0, tabView takes getColor(-1) and tabView1 takes getColor(-4), and position 1 is the
        // reverse, so the selected tab always gets -1.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {

                        tabView.setTextColor(Clr.getColor(-1));
                        tabView1.setTextColor(Clr.getColor(-4));
                    } else {
                        tabView.setTextColor(Clr.getColor(-1));
                        tabView1.setTextColor(Clr.getColor(-4));
                    }
                } else if (position == 1) {
                    if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
                        tabView.setTextColor(Clr.getColor(-4));
                        tabView1.setTextColor(Clr.getColor(-1));
                    } else {
                        tabView.setTextColor(Clr.getColor(-4));
                        tabView1.setTextColor(Clr.getColor(-1));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void active(int tag) {
        // A 4000 ms timer with 1000 ms ticks calls show(0) about once a second for four seconds
        // rather than once; onFinish does nothing.
        new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Master_.scrolling.show(0);
            }

            @Override
            public void onFinish() {
            }
        }.start();
        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }
        Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.ask));
        // inComingAsk is set outside this class; while it is null, no refresh happens.
        if (GlobalConstants.inComingAsk != null) {
            GlobalConstants.inComingAsk.new_refresh();
        }
    }

    @Override
    public void deactivate(int tag) {

    }

    @Override
    public void update(int tag) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }


}
