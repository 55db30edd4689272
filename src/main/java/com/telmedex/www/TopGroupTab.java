/*
 * Hosts a two-tab pager over the Topgroup and Lastupdategroup fragments, with a SmartTabLayout
 * strip whose text colors mark the selected tab. The tab order depends on the mylangauge string:
 * when it is "2", Lastupdategroup comes first and the pager opens on the second tab. Ads are
 * loaded when GlobalConstants.admob is "1". The shared Master_.scrolling title is set both on
 * creation and each time active is called.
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

public class TopGroupTab extends Fragment implements OpenAble {


    public static Topgroup topgroup;
    public static Lastupdategroup lastupdategroup;
    FragmentStatePagerItemAdapter adapter;
    LinearLayout admob;


    FragmentPagerItems pages;

    public SmartTabLayout viewPagerTab;


    private Activity mActivity;

    public TextView tabView, tabView1;
    public ViewPager viewPager;
    int first = 0;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment




        View rootView = inflater.inflate(R.layout.message_tabs, container, false);


        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) rootView.findViewById(R.id.viewpagertab);
        admob = (LinearLayout) rootView.findViewById(R.id.admob);
        // Shows Master_.scrolling with 0 and the top-group title as soon as the view is created.
        Master_.scrolling.show(0);
        Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.topgroup));



        return rootView;

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        //  admob
        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }


        topgroup = new Topgroup();
        lastupdategroup = new Lastupdategroup();


        // With mylangauge "2", the last-update page comes first; otherwise the top-group page
        // does. Pages are registered by class with the child fragment manager, so the page
        // fragments are nested under this one.
        if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {

            pages = new FragmentPagerItems(mActivity);
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.lastupdate), lastupdategroup.getClass()));
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.topgroup), topgroup.getClass()));

            adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);

        } else {
            pages = new FragmentPagerItems(mActivity);
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.topgroup), topgroup.getClass()));
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.lastupdate), lastupdategroup.getClass()));
            adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);
        }


        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setSelectedIndicatorColors(Clr.getColor(0));


        viewPagerTab.setBackgroundColor(Clr.getColor(9));


        // The casts rely on the strip's tab views being TextViews. Indexes 0 and 1 match the two
        // pages added above.
        tabView = (TextView) viewPagerTab.getTabAt(0);
        tabView1 = (TextView) viewPagerTab.getTabAt(1);


        if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {


            // Color -1 marks the selected tab and -4 the other. ViewPager clamps setCurrentItem(2)
            // to index 1 when there are two pages, which is the top-group tab in this order. That
            // is why tabView1 gets -1 here.
            tabView.setTextColor(Clr.getColor(-4));
            tabView1.setTextColor(Clr.getColor(-1));

            viewPager.setCurrentItem(2);

        } else {


            tabView.setTextColor(Clr.getColor(-1));
            tabView1.setTextColor(Clr.getColor(-4));
        }


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {

                if (i == 0) {


                    if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {

                        tabView.setTextColor(Clr.getColor(-1));
                        tabView1.setTextColor(Clr.getColor(-4));

                    } else {

                        tabView.setTextColor(Clr.getColor(-1));
                        tabView1.setTextColor(Clr.getColor(-4));

                    }

                } else if (i == 1) {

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
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    public void active(int i) {


        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }

        Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.topgroup));


        // CountDownTimer ticks once on start and then about every second until four seconds pass.
        // Each tick calls Master_.scrolling.show(0) again, so the bar is shown repeatedly after
        // the tab becomes active.
        new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {

                Master_.scrolling.show(0);
            }

            public void onFinish() {

            }
        }.start();


    }

    @Override
    public void deactivate(int i) {

    }

    @Override
    public void update(int i) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = activity;

    }


}
