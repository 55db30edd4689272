/*
 * Hosts the messaging screen as a tab pager whose pages depend on GlobalConstants.lock: with 0 it
 * shows a single untitled lockmeassage page with the tab strip hidden, and with 1 it shows lock,
 * online and messages tabs, in that order when the mylangauge string is "2" and reversed
 * otherwise. onAttach stores the activity that onActivityCreated later hands to the page list, and
 * onCreateView must already have filled the static pager and tab views that onActivityCreated
 * wires together. Page changes recolor the tab labels, set the toolbar title through
 * Master_.scrolling, and ask the MessageOnline registered through SetMessageOnline to refresh. The
 * OpenAble methods reload ads and reset the title.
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

public class MessageFragment extends Fragment implements OpenAble {

	public static SmartTabLayout viewPagerTab;
	public static ViewPager viewPager;
	private TextView tabView, tabView1, tabView2;
	private Activity mActivity;
	public static lockmeassage lockmeassage1;
	public static MessageTab messageTab;
	/**
	 * Set by MessageOnline itself when its view is created; the page listener refreshes this
	 * instance, not messageOnline below, because the pager builds its own pages from the classes.
	 */
	private static MessageOnline messageOnlin;
	public static MessageOnline messageOnline;
	public static MessageFragment messageFragment;
	FragmentStatePagerItemAdapter adapter;
	FragmentPagerItems pages;
	LinearLayout admob;
	/**
	 * Counts scroll callbacks at page 0 so that only the first one can trigger a refresh.
	 */
	int first = 0;

	public MessageFragment() {

	}

	/**
	 * Called from MessageOnline.onViewCreated; a later registration replaces the earlier one.
	 */
	public static void SetMessageOnline(MessageOnline mainFragment) {
		messageOnlin = mainFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.message_tabs, container, false);

		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
		admob = (LinearLayout) view.findViewById(R.id.admob);

		messageFragment = new MessageFragment();
		Master_.scrolling.show(0);
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (GlobalConstants.admob.equals("1"))
			Master_.master.loadAds(admob);

		messageTab = new MessageTab();
		messageOnline = new MessageOnline();
		lockmeassage1 = new lockmeassage();

		if (GlobalConstants.lock == 0) {

			pages = new FragmentPagerItems(mActivity);
			// The pager item gets only the class and creates its own fragment from it, so the
			// lockmeassage1 object is not the page shown.
			pages.add(FragmentPagerItem.of("", lockmeassage1.getClass()));
			adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);
			viewPager.setAdapter(adapter);
			viewPagerTab.setViewPager(viewPager);
			viewPagerTab.setVisibility(View.GONE);
			Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.lock));

		} else if (GlobalConstants.lock == 1) {

			// Under language "2" the tabs run lock, online, messages; otherwise messages, online,
			// lock, so indexes 0 and 2 swap meaning between the branches, and the listener below
			// mirrors this.
			if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){

		   pages = new FragmentPagerItems(mActivity);
		   pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.lockst), lockmeassage1.getClass()));
		   pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.online2_st), messageOnline.getClass()));
		   pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.Messages_st), messageTab.getClass()));
		   adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);

			}else{
		 pages = new FragmentPagerItems(mActivity);
		 pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.Messages_st), messageTab.getClass()));
		 pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.online2_st), messageOnline.getClass()));
		 pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.lockst), lockmeassage1.getClass()));
		  adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);
			}
			// Lock values other than 0 and 1 reach neither branch, so no adapter is set.
			viewPager.setAdapter(adapter);
			viewPagerTab.setViewPager(viewPager);
			viewPagerTab.setSelectedIndicatorColors(Clr.getColor(0));
			viewPagerTab.setBackgroundColor(Clr.getColor(9));

			Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Messages_st));
			// getTabAt returns the label views the strip built in setViewPager, so these lookups
			// must come after that call.
			tabView = (TextView) viewPagerTab.getTabAt(0);
			tabView1 = (TextView) viewPagerTab.getTabAt(1);
			tabView2 = (TextView) viewPagerTab.getTabAt(2);

			if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){

			tabView.setTextColor(Clr.getColor(-4));
			tabView1.setTextColor(Clr.getColor(-4));
			tabView2.setTextColor(Clr.getColor(-1));
				// ViewPager clamps an index past the end, so with three pages this lands on index
				// 2, the messages tab that was just highlighted.
				viewPager.setCurrentItem(3);

			}else{
		 	tabView.setTextColor(Clr.getColor(-1));
			tabView1.setTextColor(Clr.getColor(-4));
			tabView2.setTextColor(Clr.getColor(-4));
			}

			Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Messages_st));

			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int i, float v, int i2) {

					if (i == 0) {

						// first only ever rises, so the refresh can happen on the first scroll
						// callback at page 0 and not again for this fragment instance.
						if (first == 0) {

							// Only under language "2" does this refresh the online list.
							if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){

							   if (messageOnlin != null)
								messageOnlin.update();

							}

						}

						first++;
					}
				}

				@Override
				public void onPageSelected(int i) {

					// Each branch highlights the selected label and titles the toolbar after that
					// page's content, which depends on the tab order.
					if (i == 0) {


						if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){

							tabView.setTextColor(Clr.getColor(-1));
							tabView1.setTextColor(Clr.getColor(-4));
							tabView2.setTextColor(Clr.getColor(-4));

							Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.lock));

						}else{
						tabView.setTextColor(Clr.getColor(-1));
						tabView1.setTextColor(Clr.getColor(-4));
						tabView2.setTextColor(Clr.getColor(-4));

							Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Messages_st));


						}

					} else if (i == 1) {

						tabView.setTextColor(Clr.getColor(-4));
						tabView1.setTextColor(Clr.getColor(-1));
						tabView2.setTextColor(Clr.getColor(-4));

						Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.online_st));


						// A one-second timer with a one-second interval fires onFinish once, so
						// the online refresh runs one second after selection.
						new CountDownTimer(1000, 1000) {

							@Override
							public void onTick(long l) {

							}

							@Override
							public void onFinish() {

								// Null until a MessageOnline view has been created.
								if(messageOnlin!=null)

									messageOnlin.update();
							}
						}.start();

					} else if (i == 2) {

						if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){

							tabView.setTextColor(Clr.getColor(-4));
							tabView1.setTextColor(Clr.getColor(-4));
							tabView2.setTextColor(Clr.getColor(-1));

							Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Messages_st));


						}else{
						tabView.setTextColor(Clr.getColor(-4));
						tabView1.setTextColor(Clr.getColor(-4));
						tabView2.setTextColor(Clr.getColor(-1));

							Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.lock));


						}
					}

				}

				@Override
				public void onPageScrollStateChanged(int i) {
				}
			});
		}
	}

	@Override
	public void active(int type) {
		if (GlobalConstants.admob.equals("1"))
			Master_.master.loadAds(admob);

		Master_.scrolling.show(0);
		Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Messages_st));

	}

	@Override
	public void deactivate(int type) {
		// Sets the shared admessage flag to 1 whenever this screen is deactivated.
		GlobalConstants.admessage = 1;
	}

	@Override
	public void update(int type) {

	}

	@Override
	public void  onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for onActivityCreated, which builds the page list with it.
		mActivity = activity;
	}


}
