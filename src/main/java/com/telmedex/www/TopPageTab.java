/*
 * Hosts two pager tabs, one for TopPage and one for Lastupdatepage, under a SmartTabLayout, and
 * keeps the tab text colors in step with the selected page. onActivityCreated builds the page
 * list, in reverse order for language "2", attaches it through the child fragment manager and
 * colors the tabs. active reloads the ads and title and keeps the scrolling bar visible. The
 * pager, tab strip, tab text views and fragment instances are held in static fields, so they are
 * shared across instances and replaced each time onActivityCreated runs.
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

public class TopPageTab extends Fragment implements OpenAble {
	private Activity mActivity;
	public static SmartTabLayout viewPagerTab;
	FragmentStatePagerItemAdapter adapter;
	public static TextView tabView, tabView1;
	public static TopPage toppage;
	public static Lastupdatepage lastupdatepage;
	FragmentPagerItems pages;
	public static ViewPager viewPager;
	LinearLayout admob;
	int first = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.message_tabs, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
		admob = (LinearLayout) view.findViewById(R.id.admob);
		// The scrolling bar is shown and titled as soon as the view is built.
		Master_.scrolling.show(0);
		Master_.scrolling.setTitle(Master_.master.getResources().getString(
				R.string.toppage));
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Ads load into the admob container only when GlobalConstants.admob is "1".
		if (GlobalConstants.admob.equals("1"))
			Master_.master.loadAds(admob);
		// Only the classes of these instances go into the pages list below.
		toppage = new TopPage();
		lastupdatepage = new Lastupdatepage();
		// Language "2" shows the tabs in reverse order
		if (Master_.master.getResources().getString(R.string.mylangauge)
				.equals("2")) {
			pages = new FragmentPagerItems(mActivity);
			pages.add(FragmentPagerItem.of(Master_.master.getResources()
					.getString(R.string.lastupdate), lastupdatepage.getClass()));
			pages.add(FragmentPagerItem.of(Master_.master.getResources()
					.getString(R.string.Toppage), toppage.getClass()));
			adapter = new FragmentStatePagerItemAdapter(
					getChildFragmentManager(), pages);
		} else {
			pages = new FragmentPagerItems(mActivity);
			pages.add(FragmentPagerItem.of(Master_.master.getResources()
					.getString(R.string.Toppage), toppage.getClass()));
			pages.add(FragmentPagerItem.of(Master_.master.getResources()
					.getString(R.string.lastupdate), lastupdatepage.getClass()));
			adapter = new FragmentStatePagerItemAdapter(
					getChildFragmentManager(), pages);
		}
		// The tab strip must be bound after the pager has its adapter, because it builds one tab
		// per page.
		viewPager.setAdapter(adapter);
		viewPagerTab.setViewPager(viewPager);
		viewPagerTab.setSelectedIndicatorColors(Clr.getColor(0));
		viewPagerTab.setBackgroundColor(Clr.getColor(9));
		// Index 0 is the first page added, which differs between the two language orders.
		tabView = (TextView) viewPagerTab.getTabAt(0);
		tabView1 = (TextView) viewPagerTab.getTabAt(1);
		if (Master_.master.getResources().getString(R.string.mylangauge)
				.equals("2")) {
			// For language "2" the first tab starts with Clr.getColor(-4) and the second with
			// Clr.getColor(-1), the same pairing onPageSelected gives position 1.
			tabView.setTextColor(Clr.getColor(-4));
			tabView1.setTextColor(Clr.getColor(-1));
			viewPager.setCurrentItem(2);
		} else {
			tabView.setTextColor(Clr.getColor(-1));
			tabView1.setTextColor(Clr.getColor(-4));
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Position 0 gives the first tab Clr.getColor(-1) and the second Clr.getColor(-4);
				// position 1 swaps them, with the same result in both language branches.
				if (position == 0)
					if (Master_.master.getResources()
							.getString(R.string.mylangauge).equals("2")) {
						tabView.setTextColor(Clr.getColor(-1));
						tabView1.setTextColor(Clr.getColor(-4));
					} else {
						tabView.setTextColor(Clr.getColor(-1));
						tabView1.setTextColor(Clr.getColor(-4));
					}
				else if (position == 1)
					if (Master_.master.getResources()
							.getString(R.string.mylangauge).equals("2")) {
						tabView.setTextColor(Clr.getColor(-4));
						tabView1.setTextColor(Clr.getColor(-1));
					} else {
						tabView.setTextColor(Clr.getColor(-4));
						tabView1.setTextColor(Clr.getColor(-1));
					}
			}
		});

	}

	@Override
	public void active(int tag) {
		// Reactivation repeats the ad load and title, since another screen may have replaced them.
		if (GlobalConstants.admob.equals("1"))
			Master_.master.loadAds(admob);

		Master_.scrolling.setTitle(Master_.master.getResources().getString(
				R.string.toppage));
		// Keep the scrolling bar shown for a few seconds after activation
		new CountDownTimer(4000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// onTick runs at the start and then about once a second, so show(0) repeats about
				// four times over the 4000 ms.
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
		// Kept as the context for FragmentPagerItems in onActivityCreated.
		mActivity = activity;
	}

}
