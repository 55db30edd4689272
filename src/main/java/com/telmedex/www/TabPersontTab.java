/*
 * Hosts a two-tab pager with a list of users from the home country and a last-update list, putting
 * the last-update tab first when the mylangauge string is "2". onCreateView finds the pager views
 * and shows the scrolling bar. onActivityCreated loads ads when enabled, builds the pages,
 * attaches the tab strip and recolors the tab labels on each page change. Static fields expose the
 * pager, tab labels and fragment references, and load1 and load2 forward load requests to
 * whichever instances were passed to the setters.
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

public class TabPersontTab extends Fragment implements OpenAble {
    private Activity mActivity;
    FragmentStatePagerItemAdapter adapter;
    FragmentPagerItems pages;
    /**
     * Static, so these views stay reachable from other classes; they are replaced each time the
     * view is created.
     */
    public static ViewPager viewPager;
    public static SmartTabLayout viewPagerTab;
    /**
     * freshmycountry and lastupdatepesron are built only to supply a class for the pager items;
     * freshmycountry1 and lastupdatepesron1 are set only through the static setters and are the
     * ones load1 and load2 call.
     */
    public static Freshmycountry freshmycountry, freshmycountry1;
    public static Lastupdatepesron lastupdatepesron, lastupdatepesron1;
    /**
     * Filled when the fragment object is constructed, so Master_.master must already be set by
     * then.
     */
    List<String> country = Arrays.asList(Master_.master.getResources().getStringArray(R.array.countries));
    int first = 0;
    public static TextView tabView, tabView1;
    LinearLayout admob;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout and find the pager views
        View view = inflater.inflate(R.layout.message_tabs, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        admob = (LinearLayout) view.findViewById(R.id.admob);
        Master_.scrolling.show(0);
        Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.userfromCountry));

        return view;
    }

    public static void SetFreshmycountry(Freshmycountry e) {
        freshmycountry1 = e;
    }

    public static void SetLastupdatepesron(Lastupdatepesron e) {
        lastupdatepesron1 = e;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Ads load only when the admob flag is the string "1".
        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }
        GlobalConstants.homeconstant = GlobalConstants.homecountry;
        freshmycountry = new Freshmycountry();
        lastupdatepesron = new Lastupdatepesron();

        if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
            pages = new FragmentPagerItems(mActivity);
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.lastupdate), lastupdatepesron.getClass()));
            // homecountry is a 1-based index, held as text, into the countries array, e.g. "3"
            // picks country.get(2); non-numeric text makes parseInt throw.
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.userfrom) + " " + country.get(Integer.parseInt(GlobalConstants.homecountry) - 1), freshmycountry.getClass()));
            // The adapter creates the page fragments from the classes given, not from the
            // instances built above.
            adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);
        } else {
            pages = new FragmentPagerItems(mActivity);
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.userfrom) + " " + country.get(Integer.parseInt(GlobalConstants.homecountry) - 1), freshmycountry.getClass()));
            pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.lastupdate), lastupdatepesron.getClass()));
            adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);
        }
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setSelectedIndicatorColors(Clr.getColor(0));
        viewPagerTab.setBackgroundColor(Clr.getColor(9));
        // A limit of one keeps both pages alive, since each is the other's only neighbour.
        viewPager.setOffscreenPageLimit(1);

        // The casts need each tab view of the strip to be a TextView.
        tabView = (TextView) viewPagerTab.getTabAt(0);
        tabView1 = (TextView) viewPagerTab.getTabAt(1);


        if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
            tabView.setTextColor(Clr.getColor(-4));
            tabView1.setTextColor(Clr.getColor(-1));
            // Index 2 is past the last page; ViewPager clamps it to page 1, which in this order is
            // the home-country tab, matching the colors set just above.
            viewPager.setCurrentItem(2);
        } else {
            tabView.setTextColor(Clr.getColor(-1));
            tabView1.setTextColor(Clr.getColor(-4));
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // In either language the selected tab's label gets Clr.getColor(-1) and the other
                // gets Clr.getColor(-4).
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
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void active(int tag) {

        if (GlobalConstants.admob.equals("1")) {
            Master_.master.loadAds(admob);
        }
        Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.userfromCountry));
        // Re-shows the scrolling bar on each one-second tick for four seconds after the tab
        // becomes active.
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Master_.scrolling.show(0);
            }

            @Override
            public void onFinish() {
            }
        }.start();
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

    /**
     * Does nothing until an instance has been passed to SetLastupdatepesron.
     */
    public static void load1() {
        if (lastupdatepesron1 != null)
            lastupdatepesron1.loadmoring();
    }

    /**
     * Does nothing until an instance has been passed to SetFreshmycountry.
     */
    public static void load2() {
        if (freshmycountry1 != null)
            freshmycountry1.loadmoring();
    }
}
