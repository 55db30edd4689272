/*
 * Inflates a tab layout holding a ViewPager, a SmartTabLayout and a LinearLayout, and exposes them
 * through public static fields. Creating the fragment and reactivating it through OpenAble both
 * show the shared Master_.scrolling bar. When the fragment is destroyed, GlobalConstants.admessage
 * is reset to 0.
 */
package com.telmedex.www;

import android.app.Activity;
import android.graphics.Color;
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
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

public class Empty_fragment extends Fragment implements OpenAble {

	/**
	 * These static references are overwritten on each onCreateView, so they point at the most
	 * recently inflated layout and remain set after this fragment's view is gone.
	 */
	public static SmartTabLayout viewPagerTab;
	public static ViewPager viewPager;
	private TextView tabView,tabView1,tabView2,tabView3,tabView4,tabView5;
	private int white=Color.WHITE;
	private int unselected_color=Clr.getColor(8);
	public static LinearLayout smartLinearLayout;
	private Activity mActivity;
	FragmentPagerItems pages;
	FragmentStatePagerItemAdapter adapter;
	public static Empty_fragment empty_fragment;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.samrttab, container,false);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);

		smartLinearLayout=(LinearLayout) view.findViewById(R.id.smartlayout);
		// Stores a fresh Empty_fragment instance, not this one, in the static field, and replaces
		// it each time a view is created.
		empty_fragment=new Empty_fragment();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both the first creation and every later call to active show the shared bar, so coming
		// back to this tab restores it after screens such as EnterCodePassword have hidden it.
		Master_. scrolling.show(0);

	}

	@Override
	public void active(int tag) {
		Master_.scrolling.show(0);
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
		mActivity=activity;
	}

	public void remove() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Resets the global admessage value to 0 before the framework teardown runs.
		GlobalConstants. admessage=0;
		super.onDestroy();
	}
}
