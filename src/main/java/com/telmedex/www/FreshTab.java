/*
 * Hosts a two-tab pager: one tab titled with the user's home country shows Freshcountry, and an
 * "All" tab shows Topfresh. The mylangauge resource decides tab order, with country first when it
 * equals "2" and All first otherwise. onActivityCreated builds the pages and adapter and links the
 * tab strip, while a page-change listener recolors the two tab titles so the selected tab stands
 * out. Pager, tab strip and tab views are static, so other classes can reach them through
 * FreshTab.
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

public class FreshTab extends Fragment implements
OpenAble{
   /**
    * Static instances are only used here for getClass(); the adapter builds its page fragments
    * from the class.
    */
   public static Freshcountry freshcountry;
   public static Topfresh topfresh;
   FragmentStatePagerItemAdapter adapter;
   LinearLayout admob;
   public static TextView tabView,tabView1;
   private Activity mActivity;
   public static ViewPager viewPager;
   public static SmartTabLayout viewPagerTab;
   FragmentPagerItems pages;
   List<String> country;
   int first = 0;
    
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.message_tabs, container, false);
        viewPager  = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPagerTab  = (SmartTabLayout) rootView.findViewById(R.id.viewpagertab);
        admob = (LinearLayout) rootView.findViewById(R.id.admob);
        
    
        // Title and toolbar are set as the view is created, and set again in active().
        Master_.scrolling.show(0);
    	Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.freshuser));
    
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    
			
			// Ads load into the container only when the global flag is the string "1".
			if (GlobalConstants.admob.equals("1")) {
				Master_.master.loadAds(admob);
			}
			
    	   // homecountry is a 1-based string index into this list, for example "5" gives
    	   // country.get(4); a non-numeric value throws at parse.
    	   country  = Arrays.asList(Master_.master.getResources().getStringArray(R.array.countries));
    	   freshcountry = new  Freshcountry();
    	   topfresh = new Topfresh();
    	   // For language "2" the country tab is index 0 and All is index 1; otherwise the order
    	   // is reversed.
    	   if (Master_.master.getResources().getString(R.string.mylangauge).equals("2") ) {
 			  pages = new FragmentPagerItems(mActivity);
 	       	  pages.add(FragmentPagerItem.of(country.get(Integer.parseInt(GlobalConstants.homecountry)-1), freshcountry.getClass()));
 		      pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.All_st),topfresh.getClass()));
 		      
 		      // Child fragment manager, since the pages are nested in this fragment.
 		      adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);
 		}else {
 			  pages = new FragmentPagerItems(mActivity);
           	  pages.add(FragmentPagerItem.of(Master_.master.getResources().getString(R.string.All_st),topfresh.getClass()));
 		      pages.add(FragmentPagerItem.of(country.get(Integer.parseInt(GlobalConstants.homecountry)-1), freshcountry.getClass()));
 		      adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);
		}
    	  
 	    viewPager.setAdapter(adapter);
 		viewPagerTab.setViewPager(viewPager);
 	    
        
        viewPagerTab.setSelectedIndicatorColors(Clr.getColor(0));
        viewPagerTab.setBackgroundColor(Clr.getColor(9));
        // The two tab views are cast to TextView so their title colors can be changed; they cover
        // indexes 0 and 1 only.
        tabView = (TextView) viewPagerTab.getTabAt(0);
        tabView1 = (TextView) viewPagerTab.getTabAt(1);
        if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
        	tabView.setTextColor(Clr.getColor(-4));
            tabView1.setTextColor(Clr.getColor(-1));
            // With two pages the ViewPager clamps index 2 to the last page, 1, so language "2"
            // opens on the All tab, matching the colors set just above.
            viewPager.setCurrentItem(2);
		}else {
			tabView.setTextColor(Clr.getColor(-1));
            tabView1.setTextColor(Clr.getColor(-4));
		}
        
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pos) {
				
				// Color index -1 marks the selected tab and -4 the other one; both language
				// branches give the same result, following only the position.
				if (pos == 0) {
					if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
						tabView.setTextColor(Clr.getColor(-1));
					    tabView1.setTextColor(Clr.getColor(-4));
					}else {
						tabView.setTextColor(Clr.getColor(-1));
	                    tabView1.setTextColor(Clr.getColor(-4));
					}
					
				}else if(pos == 1) {
					if (Master_.master.getResources().getString(R.string.mylangauge).equals("2")) {
						tabView.setTextColor(Clr.getColor(-4));
	                    tabView1.setTextColor(Clr.getColor(-1));
					}else {
						tabView.setTextColor(Clr.getColor(-4));
						tabView1.setTextColor(Clr.getColor(-1));
					}
				}
				
			}
			
			@Override
			public void onPageScrolled(int pos, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int pos) {
				
			}
		});
    }

   
 
    @Override
	   public void active(int tag) { 
		 
    	// Calls Master_.scrolling.show(0) on every one-second tick for four seconds, repeating it
    	// after the fragment becomes active.
    	new CountDownTimer(4000, 1000) {
    	     public void onTick(long millisUntilFinished) {
    	    	 Master_.scrolling.show(0);
    	     }

    	     public void onFinish() {
    	    	 
    	     }
    	  }.start();
    	
    	
    	   // Ads are requested again on every activation when the flag is "1".
    	   if (GlobalConstants.admob.equals("1")) {
				Master_.master.loadAds(admob);
			}
    	   Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.freshuser));
	    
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
