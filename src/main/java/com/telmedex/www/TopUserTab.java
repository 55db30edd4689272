/*
 * Builds a four-page swipeable tab screen of top-user lists: all users, home country, male and
 * female. onCreateView inflates the layout and finds the pager, tab strip and ad container.
 * onAttach keeps the activity, which onActivityCreated later needs to build the page list.
 * onActivityCreated then binds the tab strip and installs a page listener that recolors the tab
 * titles. When the string resource mylangauge is "2", the pages are added in reverse order and the
 * pager starts on the last one, so the All page is shown first in both orders.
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

import java.util.Arrays;
import java.util.List;

public class TopUserTab extends Fragment implements OpenAble {

    /**
     * Static, like the tab strip, the four tab text views and the four page objects, so each new
     * instance overwrites them with its own.
     */
    public static ViewPager viewPager;
    FragmentStatePagerItemAdapter adapter;
    FragmentPagerItems pages;
    public static SmartTabLayout viewPagerTab;
    private Activity mActivity;
    LinearLayout admob;
    /**
     * Set from GlobalConstants.homecountry in onActivityCreated.
     */
    public static String myhome = "";
    int first = 0;
    public static TextView tabView, tabView1, tabView2, tabview3;
    public static TopAll topall;
    public static TopMale topmale;
    public static TopCountry topCountry;
    public static TopFemale topFemale;
    /**
     * Runs when the fragment is constructed, so Master_.master must already be set by then.
     * onActivityCreated picks the country name at the home country number minus one.
     */
    List<String> country = Arrays.asList(Master_.master.getResources().getStringArray(R.array.countries));
    /**
     * Passed to Clr.getColor for the highlighted tab title; unselected is passed for the other
     * three titles.
     */
    public int selected = -1;
    public int unselected = -4;

    public TopUserTab() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_tabs, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        admob = (LinearLayout) view.findViewById(R.id.admob);

        // Shows the shared header and sets its title each time the view is created; active repeats
        // this when the tab is entered again.
        Master_.scrolling.show(0);
        Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.topuser));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myhome = GlobalConstants.homecountry;
        // Ads load only when the admob flag equals "1"; any other value skips them.
        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        // Only the classes of these four objects are handed to the pager items below; the
        // instances themselves are never added as pages.
        topall = new TopAll();
        topmale = new TopMale();
        topFemale = new TopFemale();
        topCountry = new TopCountry();


        // Language "2" adds the pages as female, male, country, all; otherwise they go all,
        // country, male, female.
        if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
            pages = new FragmentPagerItems(mActivity);

            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.femal_st), topFemale.getClass()));
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.male_st), topmale.getClass()));
            // homecountry must parse as an integer from 1 to the country list's size. For example,
            // "1" picks index 0, the first country name. A non-numeric value throws
            // NumberFormatException, and an out-of-range one throws IndexOutOfBoundsException.
            pages.add(FragmentPagerItem.of(country.get(Integer.parseInt(GlobalConstants.homecountry) - 1), topCountry.getClass()));
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.All_st), topall.getClass()));
            // Uses the child fragment manager because the pages live inside this fragment.
            adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);

        } else {

            pages = new FragmentPagerItems(mActivity);
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.All_st), topall.getClass()));
            pages.add(FragmentPagerItem.of(country.get(Integer.parseInt(GlobalConstants.homecountry) - 1), topCountry.getClass()));
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.male_st), topmale.getClass()));
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.femal_st), topFemale.getClass()));
            adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);

        }


        viewPager.setAdapter(adapter);

        // The strip is bound after setAdapter so that it makes one tab per page; the getTabAt
        // calls below rely on those tabs existing.
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setSelectedIndicatorColors(Clr.getColor(0));
        viewPagerTab.setBackgroundColor(Clr.getColor(9));
        // Both branches add four pages, so tabs 0 to 3 exist; each is cast to TextView so its
        // color can be set.
        tabView = (TextView) viewPagerTab.getTabAt(0);
        tabView1 = (TextView) viewPagerTab.getTabAt(1);
        tabView2 = (TextView) viewPagerTab.getTabAt(2);
        tabview3 = (TextView) viewPagerTab.getTabAt(3);

        // The first highlight matches the starting page: tab 3 together with setCurrentItem(3) in
        // language "2", otherwise tab 0, the pager's default page.
        if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
            tabView.setTextColor(Clr.getColor(unselected));
            tabView1.setTextColor(Clr.getColor(unselected));
            tabView2.setTextColor(Clr.getColor(unselected));
            tabview3.setTextColor(Clr.getColor(selected));
            viewPager.setCurrentItem(3);
        } else {
            tabView.setTextColor(Clr.getColor(selected));
            tabView1.setTextColor(Clr.getColor(unselected));
            tabView2.setTextColor(Clr.getColor(unselected));
            tabview3.setTextColor(Clr.getColor(unselected));

        }

        // Only onPageSelected does any work; the two scroll callbacks are empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch lights exactly one of the four tab views and dims the other three:
                // the tab of the shown page, in either order.
                if (position == 0) {
                    // Both language branches set the same colors for a given position, because the
                    // tab index equals the page index in either order.
                    if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
                        tabView.setTextColor(Clr.getColor(selected));
                        tabView1.setTextColor(Clr.getColor(unselected));
                        tabView2.setTextColor(Clr.getColor(unselected));
                        tabview3.setTextColor(Clr.getColor(unselected));
                    } else {
                        tabView.setTextColor(Clr.getColor(selected));
                        tabView1.setTextColor(Clr.getColor(unselected));
                        tabView2.setTextColor(Clr.getColor(unselected));
                        tabview3.setTextColor(Clr.getColor(unselected));
                    }
                } else if (position == 1) {
                    if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
                        tabView.setTextColor(Clr.getColor(unselected));
                        tabView1.setTextColor(Clr.getColor(selected));
                        tabView2.setTextColor(Clr.getColor(unselected));
                        tabview3.setTextColor(Clr.getColor(unselected));
                    } else {
                        tabView.setTextColor(Clr.getColor(unselected));
                        tabView1.setTextColor(Clr.getColor(selected));
                        tabView2.setTextColor(Clr.getColor(unselected));
                        tabview3.setTextColor(Clr.getColor(unselected));
                    }
                } else if (position == 2) {
                    if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
                        tabView.setTextColor(Clr.getColor(unselected));
                        tabView1.setTextColor(Clr.getColor(unselected));
                        tabView2.setTextColor(Clr.getColor(selected));
                        tabview3.setTextColor(Clr.getColor(unselected));
                    } else {
                        tabView.setTextColor(Clr.getColor(unselected));
                        tabView1.setTextColor(Clr.getColor(unselected));
                        tabView2.setTextColor(Clr.getColor(selected));
                        tabview3.setTextColor(Clr.getColor(unselected));
                    }
                } else if (position == 3) {
                    if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
                        tabView.setTextColor(Clr.getColor(unselected));
                        tabView1.setTextColor(Clr.getColor(unselected));
                        tabView2.setTextColor(Clr.getColor(unselected));
                        tabview3.setTextColor(Clr.getColor(selected));
                    } else {
                        tabView.setTextColor(Clr.getColor(unselected));
                        tabView1.setTextColor(Clr.getColor(unselected));
                        tabView2.setTextColor(Clr.getColor(unselected));
                        tabview3.setTextColor(Clr.getColor(selected));
                    }
                }
            }
        });

    }


    @Override
    public void active(int tag) {
        // Calls show(0) about once a second for four seconds after the tab becomes active, so the
        // header is shown again and again; onFinish does nothing.
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Master_.scrolling.show(0);
            }

            @Override
            public void onFinish() {
            }
        }.start();


        // Reloads ads and sets the header title again on each activation, as onCreateView does on
        // first show.
        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }
        Master_.scrolling.show(0);
        Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.topuser));
    }


    /**
     * Deactivate and update do no work.
     */
    @Override
    public void deactivate(int tag) {

    }

    @Override
    public void update(int tag) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Kept for onActivityCreated, which builds the page list with it; onAttach runs before it
        // in the fragment lifecycle.
        mActivity = activity;
    }
}
