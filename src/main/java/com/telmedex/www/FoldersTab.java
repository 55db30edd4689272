/*
 * Builds a four-page tabbed pager of photo, video, audio and blog folder fragments, ordered by the
 * mylangauge resource string. onCreateView stores the pager and tab strip in static fields, and
 * onActivityCreated then fills them. onActivityCreated builds the pages, opens the page picked by
 * the tableType argument and attaches a listener that recolors the tabs and sets the screen title.
 * Folder fragments register themselves through the static Set*Folder setters so that active() can
 * call update(0) on the one chosen by tabltestypes.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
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

public class FoldersTab extends Fragment implements OpenAble {
	private Activity mActivity;
	/**
	 * Static, so any code can reach the pager and tab strip; onCreateView must assign them before
	 * onActivityCreated uses them.
	 */
	public static SmartTabLayout viewPagerTab;
	public static ViewPager viewPager;
	FragmentPagerItems pages;
	int first = 0;
	/**
	 * Color codes passed to Clr.getColor: one for the highlighted tab and one for all other tabs.
	 */
	public int selected = -1, unselected = -4;
	private TextView tabView1, tabView2, tabView, tabView3;
	private int tabletype;
	/**
	 * Chooses which registered folder active() refreshes; this class only reads it and never
	 * assigns it past its initial 0, which matches no case.
	 */
	public static int tabltestypes = 0;
	private static MessageOnline messageOnlin;
	/**
	 * Filled only by the Set*Folder setters below and null until then, so active() checks each one
	 * before calling update.
	 */
	public static videoFolder videofolder1;
	public static photoFolder photofolder1;
	public static audioFolder audiofolder1;
	public static blogFolder blogfolder1;
	/**
	 * Replaced with new instances on every onActivityCreated; only their classes are passed to the
	 * page list.
	 */
	public static videoFolder videofolder;
	public static photoFolder photofolder;
	public static audioFolder audiofolder;
	public static blogFolder blogfolder;
	FragmentStatePagerItemAdapter adapter;
	LinearLayout admob;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.message_tabs, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
		Master_.scrolling.show(0);
		return view;
	}

	public static void SetphotoFolder(photoFolder photofolde) {
		photofolder1 = photofolde;
	}
	
	public static void SetvideoFolder(videoFolder videofolde) {
		videofolder1 = videofolde;
	}
	
	public static void SetaudioFolder(audioFolder audiofolde) {
		audiofolder1 = audiofolde;
	}
	
	public static void SetblogFolder(blogFolder blogfolde) {
		blogfolder1 = blogfolde;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Throws if the fragment was created without an arguments bundle; a missing key yields 0,
		// which skips the page-selection switch below.
		tabletype = getArguments().getInt(GlobalConstants.getArguments_tableType);
		videofolder = new videoFolder();
		audiofolder = new audioFolder();
		blogfolder = new blogFolder();
		photofolder = new photoFolder();
		// Language "2" shows the tabs in reverse order
		if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
			// Reversed order: index 0 blogs, 1 audio, 2 video, 3 photos.
			pages = new FragmentPagerItems(mActivity);
			

		
		pages.add(FragmentPagerItem.of(
				Master_.master.getResources().getString(R.string.Blogs_st),
				blogfolder.getClass()));
		pages.add(FragmentPagerItem.of(Master_.master.getResources()
				.getString(R.string.Audio__sts), audiofolder.getClass()));
		pages.add(FragmentPagerItem.of(Master_.master.getResources()
				.getString(R.string.Videio__sts), videofolder.getClass()));
		pages.add(FragmentPagerItem.of(Master_.master.getResources()
				.getString(R.string.Photo__st), photofolder.getClass()));

		adapter = new FragmentStatePagerItemAdapter(
				getChildFragmentManager(), pages);

		viewPager.setAdapter(adapter);
		}else{
			// Normal order: index 0 photos, 1 video, 2 audio, 3 blogs.
			pages = new FragmentPagerItems(mActivity);
			

			
			pages.add(FragmentPagerItem.of(Master_.master.getResources()
					.getString(R.string.Photo__st), photofolder.getClass()));
			pages.add(FragmentPagerItem.of(Master_.master.getResources()
					.getString(R.string.Videio__sts), videofolder.getClass()));
			pages.add(FragmentPagerItem.of(Master_.master.getResources()
					.getString(R.string.Audio__sts), audiofolder.getClass()));
			pages.add(FragmentPagerItem.of(
					Master_.master.getResources().getString(R.string.Blogs_st),
					blogfolder.getClass()));
			adapter = new FragmentStatePagerItemAdapter(
					getChildFragmentManager(), pages);
			viewPager.setAdapter(adapter);
		}
		// Must come after setAdapter so the strip builds one tab per page; getTabAt(0..3) below
		// depends on there being exactly four pages.
		viewPagerTab.setViewPager(viewPager);
	    viewPagerTab.setSelectedIndicatorColors(Clr.getColor(0));
	    viewPagerTab.setBackgroundColor(Clr.getColor(9));
		// Each tab view is cast to TextView so its text color can be set directly.
		tabView = (TextView) viewPagerTab.getTabAt(0);
		tabView1 = (TextView) viewPagerTab.getTabAt(1);
		tabView2 = (TextView) viewPagerTab.getTabAt(2);
		tabView3 = (TextView) viewPagerTab.getTabAt(3);
		// Highlights the photos tab, which is index 3 in the reversed order and index 0 otherwise;
		// the reversed order also moves the pager to page 3.
		if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
			tabView.setTextColor(Clr.getColor(unselected));
			tabView1.setTextColor(Clr.getColor(unselected));
			tabView2.setTextColor(Clr.getColor(unselected));
			tabView3.setTextColor(Clr.getColor(selected));
			viewPager.setCurrentItem(3);
			Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Photos_st));
		}else{
			tabView.setTextColor(Clr.getColor(selected));
			tabView1.setTextColor(Clr.getColor(unselected));
			tabView2.setTextColor(Clr.getColor(unselected));
			tabView3.setTextColor(Clr.getColor(unselected));
			Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Photos_st));
		}
		// Maps the requested type to the page holding that folder in the current order. For
		// example, 18 (audio) gives page 2 in normal order and page 1 in reversed order; unknown
		// values leave the photos page selected.
		if(tabletype != 0){
		switch (tabletype) {
		case 12:
			Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Photos_st));
			if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
				viewPager.setCurrentItem(3);
			}else{
				viewPager.setCurrentItem(0);
			}
			break;
		case 18:
			Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Audio__sts));
			if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
				viewPager.setCurrentItem(1);
			}else{
				viewPager.setCurrentItem(2);
			}
			break;
		case 15:
			Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Videio__sts));
			if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
				viewPager.setCurrentItem(2);
			}else{
				viewPager.setCurrentItem(1);
			}
			break;
		case 17:
			Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Blogs_st));
			if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
				viewPager.setCurrentItem(0);
			}else{
				viewPager.setCurrentItem(3);
			}
			break;

		default:
			break;
		}
		}
		
		// This listener is added after the setCurrentItem calls above, so those calls do not reach
		// it; it is run once by hand for the page they chose. Later page changes update the tab
		// colors and the title.
		ViewPager.OnPageChangeListener colorTabs = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each position highlights its tab and sets the title of the folder at that index,
				// so the title differs by language order. For example, position 0 shows Blogs in
				// reversed order and Photos otherwise; positions outside 0 to 3 change nothing.
				if (position == 0) {
					if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
						tabView.setTextColor(Clr.getColor(selected));
						tabView1.setTextColor(Clr.getColor(unselected));
						tabView2.setTextColor(Clr.getColor(unselected));
						tabView3.setTextColor(Clr.getColor(unselected));
						Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Blogs_st));
					}else{
						tabView.setTextColor(Clr.getColor(selected));
						tabView1.setTextColor(Clr.getColor(unselected));
						tabView2.setTextColor(Clr.getColor(unselected));
						tabView3.setTextColor(Clr.getColor(unselected));
						Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Photos_st));
					}
				} else if (position == 1) {
					if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
						tabView.setTextColor(Clr.getColor(unselected));
						tabView1.setTextColor(Clr.getColor(selected));
						tabView2.setTextColor(Clr.getColor(unselected));
						tabView3.setTextColor(Clr.getColor(unselected));
						Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Audio__sts));
					}else{
						tabView.setTextColor(Clr.getColor(unselected));
						tabView1.setTextColor(Clr.getColor(selected));
						tabView2.setTextColor(Clr.getColor(unselected));
						tabView3.setTextColor(Clr.getColor(unselected));
						Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Videio__sts));
					}
				} else if (position == 2) {
					if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
						tabView.setTextColor(Clr.getColor(unselected));
						tabView1.setTextColor(Clr.getColor(unselected));
						tabView2.setTextColor(Clr.getColor(selected));
						tabView3.setTextColor(Clr.getColor(unselected));
						Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Videio__sts));
					}else{
						tabView.setTextColor(Clr.getColor(unselected));
						tabView1.setTextColor(Clr.getColor(unselected));
						tabView2.setTextColor(Clr.getColor(selected));
						tabView3.setTextColor(Clr.getColor(unselected));
						Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Audio__sts));
					}
				}else if (position == 3) {
					if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
						tabView.setTextColor(Clr.getColor(unselected));
						tabView1.setTextColor(Clr.getColor(unselected));
						tabView2.setTextColor(Clr.getColor(unselected));
						tabView3.setTextColor(Clr.getColor(selected));
						Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Photos_st));
					}else{
						tabView.setTextColor(Clr.getColor(unselected));
						tabView1.setTextColor(Clr.getColor(unselected));
						tabView2.setTextColor(Clr.getColor(unselected));
						tabView3.setTextColor(Clr.getColor(selected));
						Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.Blogs_st));
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};
		viewPager.setOnPageChangeListener(colorTabs);
		// Syncs the colors and title with whatever page the switch above chose, overriding the
		// initial coloring.
		colorTabs.onPageSelected(viewPager.getCurrentItem());

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		
	}

	@Override
	public void active(int tag) {
		switch (tabltestypes) {
		case 12:
			if (photofolder1!=null) {
				photofolder1.update(0);
			}
			break;
		case 18:
			if (audiofolder1!=null) {
				audiofolder1.update(0);
			}
			break;
		case 15:
			if (videofolder1!=null) {
				videofolder1.update(0);
			}
			break;
		case 17:
			if (blogfolder1!=null) {
				blogfolder1.update(0);
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void deactivate(int tag) {
		
	}

	@Override
	public void update(int tag) {
		
	}
	

}
