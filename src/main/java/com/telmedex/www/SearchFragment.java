/*
 * Drives a search screen. Text typed into the search box waits one second, then goes out as the
 * "match" parameter of a cached "search/quick" request. The JSON array that comes back fills a
 * list of suggestions and four horizontal strips of friends, people, pages and groups in that
 * list's footer. Choosing a suggestion or pressing the keyboard's search action copies the text to
 * GlobalConstants.query, hides the list and installs a tabbed ViewPager of six child search
 * fragments; typing again shows the list and hides the pager. The six tab text views are shared
 * fields, recoloured so the current page's tab is white, and tapping a strip item opens a profile
 * through Master_.master.open_.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.HorizontalListView;
import com.telmedex.utilityfunction.PublicMethods;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own TextWatcher, so afterTextChanged below handles every edit of
 * SearchEditText. It is also the callback passed to Master_.HTTP, which brings responses to the
 * OnLine_ methods.
 */
public class SearchFragment extends Fragment implements OnLine_, OpenAble,DataBaseAble,TextWatcher{
	private EditText SearchEditText;
	private LinearLayout SearchLinearLayout;
	  private ListView listView;
	   private View footerView;
	   /**
	    * One horizontal strip per result category, all inside the footer row of listView; each is
	    * shown only when the latest response has items for it.
	    */
	   private HorizontalListView Frinds,Pages,Groups,People;

	private FragmentStatePagerItemAdapter adapter;
	private ViewPager viewPager;
	private sugestdAdpater adp;
	/**
	 * Tab views read from viewPagerTab each time a new pager adapter is installed. onPageSelected
	 * recolours them, so they must be reassigned whenever the tabs are rebuilt.
	 */
	private TextView tabView,tabView1,tabView2,tabView3,tabView4,tabView5;
	private SmartTabLayout viewPagerTab;
	
	/**
	 * Raw suggestion strings taken from index 4 of a response. They may carry <b> markup, which
	 * sugestdAdpater renders and the suggestion click strips.
	 */
	private ArrayList<String> sugeest_list=new ArrayList<String>();
	/**
	 * Plain text of the last chosen or submitted search.
	 */
	private String querey="";
	private int first=0;
	/**
	 * Per-category item counts, zeroed and rebuilt on each tag-0 response. Each ends equal to the
	 * size of its list and decides whether that strip and its label are shown.
	 */
	private int friends_=0;
	private int people_=0;
	private int page_=0;
	private int group_=0;
	ArrayList<String> mHeaderNames = new ArrayList<String>();
	private  int white=Color.WHITE;
	/**
	 * Text colour of every tab except the selected one, which is white.
	 */
	private int unselected_color=Clr.getColor(8);
	private TextView frindtxt,peolpetxt,pagetxt,grouptxt;
	private FrindsAdapter frindsAdapter;
	
	 /**
	  * Each entry is the JSON text of one item array. Element 0 is the id passed to open_,
	  * elements 0 and 1 together form the image file name, element 2 is the display name and
	  * element 3 an optional handle.
	  */
	 private ArrayList<String> Frindslist = new ArrayList<String>();
	 private ArrayList<String> peopleList = new ArrayList<String>();
	 private ArrayList<String> pageList = new ArrayList<String>();
	 private ArrayList<String> groupList = new ArrayList<String>();
	 private PeopleAdapter peopleAdapter;
	 private PageAdapter pageAdapter;
	 private GroupAdapter groupAdapter;
	 /**
	  * Set by the first tag-0 response applied, whether it came from the network or the cache.
	  * While it is true, GetCache_db ignores cached values, and nothing in this class sets it back
	  * to false.
	  */
	 private boolean netFlag=false;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the returned view becomes the fragment's root.
		View view	= inflater.inflate(R.layout.search_fragment,null);
		 SearchLinearLayout=(LinearLayout) view.findViewById(R.id.SearchFragment_SearchLinearLayout);
		SearchEditText=(EditText) view.findViewById(R.id.SearchFragment_SearchEditText);
		listView=(ListView) view.findViewById(R.id.sugested);
		
        // Uses mActivity, which onAttach sets; the fragment lifecycle runs onAttach before
        // onCreateView.
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        footerView = layoutInflater.inflate(R.layout.horizntallist_item, null, false);
        // The footer sits after the last suggestion, so its position equals sugeest_list.size().
        // The suggestion click handler uses that to skip taps on the footer.
        listView.addFooterView(footerView);
        
        
        Frinds=(HorizontalListView) footerView.findViewById(R.id.frindes);
        People=(HorizontalListView) footerView.findViewById(R.id.people);
        Pages=(HorizontalListView) footerView.findViewById(R.id.page);
        Groups=(HorizontalListView) footerView.findViewById(R.id.group);
        
        frindtxt=(TextView) footerView.findViewById(R.id.ftxt);
        peolpetxt=(TextView) footerView.findViewById(R.id.petxt);
        pagetxt=(TextView) footerView.findViewById(R.id.patxt);
        grouptxt=(TextView) footerView.findViewById(R.id.gtxt);
        
        // All four labels start hidden. JsonArrayOnSuccess shows a label only when its category
        // has items.
        frindtxt.setVisibility(View.GONE);
        peolpetxt.setVisibility(View.GONE);
        pagetxt.setVisibility(View.GONE);
        grouptxt.setVisibility(View.GONE);
		
		viewPager=(ViewPager) view.findViewById(R.id.viewpager);
        viewPagerTab=(SmartTabLayout) view.findViewById(R.id.viewpagertab);
		return view;
	}
	
	
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Repeated in active(), so the same hide call runs whether the screen is first built
			// or returned to.
			Master_.scrolling.hide(0);
			SearchEditText.setBackgroundColor(Clr.getColor(0));
			SearchLinearLayout.setBackgroundColor(GlobalConstants.ColorPicker_int);
			SearchLinearLayout.setVisibility(View.VISIBLE);
			

			// From this point each edit reaches afterTextChanged, which schedules the delayed
			// request.
			SearchEditText.addTextChangedListener(this);
			
			PublicMethods.setKeyboardFocus(SearchEditText);
			
			 // The adapter reads sugeest_list live, so calling notifyDataSetChanged after the list
			 // changes is enough to refresh the rows.
			 adp=new sugestdAdpater(mActivity);
	            listView.setAdapter(adp);
	            listView.setOnItemClickListener(new OnItemClickListener() {
			
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					
					// the footer row lies past the suggestions and is ignored here
					if(position<sugeest_list.size()){
						querey=PublicMethods.readable(sugeest_list.get(position));
						// Suggestion text goes through readable and then loses its <b> and </b>
						// tags, so only plain words reach the search box.
						querey=querey.replaceAll("<b>", "");
						querey=querey.replaceAll("</b>", "");
						
						// setText fires afterTextChanged at once. When the trimmed text differs
						// from SearctTxt, that shows the list, hides the pager and restarts the
						// timer. The visibility lines below must stay after this call so their
						// state is the one left standing.
						SearchEditText.setText(querey);
						GlobalConstants.query=SearchEditText.getText().toString();
						listView.setVisibility(View.GONE);
				 		viewPagerTab.setVisibility(View.VISIBLE);
				 		viewPager.setVisibility(View.VISIBLE);
				 		
						// When this resource equals "2", the six tabs are added in reverse order
						// and the pager is moved to index 5, which is AllSearch in that order.
						// Otherwise AllSearch is index 0, the page a new adapter starts on.
						if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
							 // Each pick builds a new adapter with fresh child fragments,
							 // replacing whatever pages the pager showed before.
							 adapter = new FragmentStatePagerItemAdapter(
										getChildFragmentManager(),
										FragmentPagerItems.with(mActivity).
										add(R.string.Blogs_st, BlogSearch.class).
										add(R.string.Audio__sts, AudioSearch.class).
										add(R.string.Videio__sts, Videoseach.class).
										add(R.string.Photos_st, PhotoSearch.class).
										add(R.string.Statuss_st, StatusSearch.class).
										add(R.string.All_st, AllSearch.class
										).create());
									viewPager.setAdapter(adapter);
									viewPagerTab.setViewPager(viewPager);
									
									// Tab views exist only after setViewPager has built them from
									// the adapter, so they are read here and not earlier. The
									// casts rely on each tab being a TextView.
									tabView = (TextView) viewPagerTab.getTabAt(0); 
									tabView1 = (TextView) viewPagerTab.getTabAt(1);
									tabView2 = (TextView) viewPagerTab.getTabAt(2);
									tabView3 = (TextView) viewPagerTab.getTabAt(3);
									tabView4 = (TextView) viewPagerTab.getTabAt(4);
									tabView5 = (TextView) viewPagerTab.getTabAt(5);
									viewPagerTab.setSelectedIndicatorColors(Color.WHITE);
									
									
									viewPagerTab.setBackgroundColor(Clr.getColor(0));
									viewPagerTab.setDividerColors(Clr.getColor(0));
									// Shows the AllSearch tab, which is last in this ordering.
									viewPager.setCurrentItem(5);
									
									  if(SearchEditText!=null){
								            InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(
								                    Activity.INPUT_METHOD_SERVICE);
								            // Hides the soft keyboard so the results are not
								            // covered.
								            imm.hideSoftInputFromWindow(SearchEditText.getWindowToken(), 0);
								        
								        }
								
						}else{
							
								 adapter = new FragmentStatePagerItemAdapter(
									getChildFragmentManager(),
									FragmentPagerItems.with(mActivity).
									add(R.string.All_st, AllSearch.class).
									add(R.string.Statuss_st, StatusSearch.class).
									add(R.string.Photos_st, PhotoSearch.class).
									add(R.string.Videio__sts, Videoseach.class).
									add(R.string.Audio__sts, AudioSearch.class).
									add(R.string.Blogs_st, BlogSearch.class
									).create());
								viewPager.setAdapter(adapter);
								
								viewPagerTab.setViewPager(viewPager);
								viewPagerTab.setSelectedIndicatorColors(Clr.getColor(0));
								viewPagerTab.setBackgroundColor(Clr.getColor(9));
								
								tabView = (TextView) viewPagerTab.getTabAt(0); 
								tabView1 = (TextView) viewPagerTab.getTabAt(1);
								tabView2 = (TextView) viewPagerTab.getTabAt(2);
								tabView3 = (TextView) viewPagerTab.getTabAt(3);
								tabView4 = (TextView) viewPagerTab.getTabAt(4);
								tabView5 = (TextView) viewPagerTab.getTabAt(5);
								// first is reset only in this ordering's branch.
								first=0;
								
								viewPagerTab.setSelectedIndicatorColors(Color.WHITE);
								viewPagerTab.setBackgroundColor(Clr.getColor(0));
								viewPagerTab.setDividerColors(Clr.getColor(0));
								
								
								  if(SearchEditText!=null){
							            InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(
							                    Activity.INPUT_METHOD_SERVICE);
							            imm.hideSoftInputFromWindow(SearchEditText.getWindowToken(), 0);
							        
							        }
						
						
						}
						
						
						// Initial colours match the start page: white goes to the AllSearch tab,
						// at index 5 in the reversed order and at 0 otherwise.
						if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
							tabView.setTextColor(unselected_color);
							tabView1.setTextColor(unselected_color);
							tabView2.setTextColor(unselected_color);
							tabView3.setTextColor(unselected_color);
							tabView4.setTextColor(unselected_color);
							tabView5.setTextColor(white);
						}else{
							tabView.setTextColor(white);
							tabView1.setTextColor(unselected_color);
							tabView2.setTextColor(unselected_color);
							tabView3.setTextColor(unselected_color);
							tabView4.setTextColor(unselected_color);
							tabView5.setTextColor(unselected_color);
						}
					}
				}
	            });
	            
	            
	            // Performs the same switch to tabbed results as a suggestion pick. It keeps the
	            // typed text unchanged and labels the status tab with R.string.statuses.
	            SearchEditText.setOnEditorActionListener(new OnEditorActionListener() {
				    @Override
				    public boolean onEditorAction(TextView v, int actionId,
				            KeyEvent event) {
				        boolean handled = false;
				        // Only the keyboard's search action is consumed here; any other action
				        // returns false and keeps the editor's default handling.
				        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// The query is stored before the new adapter creates its child
							// fragments.
							GlobalConstants.query=SearchEditText.getText().toString();
							listView.setVisibility(View.GONE);
				        	viewPagerTab.setVisibility(View.VISIBLE);
							viewPager.setVisibility(View.VISIBLE);
							querey=SearchEditText.getText().toString();
							
							
							if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
								 adapter = new FragmentStatePagerItemAdapter(
										getChildFragmentManager(),
										FragmentPagerItems.with(mActivity).
										add(R.string.Blogs_st, BlogSearch.class).
										add(R.string.Audio__sts, AudioSearch.class).
										add(R.string.Videio__sts, Videoseach.class).
										add(R.string.Photos_st, PhotoSearch.class).
										add(R.string.statuses, StatusSearch.class).
										add(R.string.All_st, AllSearch.class
										).create());
										viewPager.setAdapter(adapter);
										viewPagerTab.setViewPager(viewPager);
										tabView = (TextView) viewPagerTab.getTabAt(0); 
										tabView1 = (TextView) viewPagerTab.getTabAt(1);
										tabView2 = (TextView) viewPagerTab.getTabAt(2);
										tabView3 = (TextView) viewPagerTab.getTabAt(3);
										tabView4 = (TextView) viewPagerTab.getTabAt(4);
										tabView5 = (TextView) viewPagerTab.getTabAt(5);
										
										viewPagerTab.setSelectedIndicatorColors(Color.WHITE);
										
										
										
										viewPagerTab.setBackgroundColor(Clr.getColor(0));
										viewPagerTab.setDividerColors(Clr.getColor(0));
										
										
										
										 if(SearchEditText!=null){
								            InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(
								                    Activity.INPUT_METHOD_SERVICE);
								            imm.hideSoftInputFromWindow(SearchEditText.getWindowToken(), 0);
								        
								        }
									// Here the jump to the last page comes after the keyboard is
									// hidden. The page and colours end up the same as in the
									// suggestion path.
									viewPager.setCurrentItem(5);
								
						}else{
							
							 adapter = new FragmentStatePagerItemAdapter(
								getChildFragmentManager(),
								FragmentPagerItems.with(mActivity).
								add(R.string.All_st, AllSearch.class).
								add(R.string.statuses, StatusSearch.class).
								add(R.string.Photos_st, PhotoSearch.class).
								add(R.string.Videio__sts, Videoseach.class).
								add(R.string.Audio__sts, AudioSearch.class).
								add(R.string.Blogs_st, BlogSearch.class
								).create());
							viewPager.setAdapter(adapter);
							viewPagerTab.setViewPager(viewPager);
							
							
							viewPagerTab.setSelectedIndicatorColors(Color.WHITE);
							
							
							viewPagerTab.setBackgroundColor(Clr.getColor(0));
							viewPagerTab.setDividerColors(Clr.getColor(0));
							
							
							tabView = (TextView) viewPagerTab.getTabAt(0); 
							tabView1 = (TextView) viewPagerTab.getTabAt(1);
							tabView2 = (TextView) viewPagerTab.getTabAt(2);
							tabView3 = (TextView) viewPagerTab.getTabAt(3);
							tabView4 = (TextView) viewPagerTab.getTabAt(4);
							tabView5 = (TextView) viewPagerTab.getTabAt(5);
							first=0;
							
							
							 if(SearchEditText!=null){
						            InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(
						                    Activity.INPUT_METHOD_SERVICE);
						            imm.hideSoftInputFromWindow(SearchEditText.getWindowToken(), 0);
						        
						        }
						}
						
						
						if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
							tabView.setTextColor(unselected_color);
							tabView1.setTextColor(unselected_color);
							tabView2.setTextColor(unselected_color);
							tabView3.setTextColor(unselected_color);
							tabView4.setTextColor(unselected_color);
							tabView5.setTextColor(white);
						}else{
							tabView.setTextColor(white);
							tabView1.setTextColor(unselected_color);
							tabView2.setTextColor(unselected_color);
							tabView3.setTextColor(unselected_color);
							tabView4.setTextColor(unselected_color);
							tabView5.setTextColor(unselected_color);
						}
				        
				        
				        
				        // Returning true tells the editor that the search action was handled.
				        handled = true;
				    }
				    return handled;
				}
    			});
				
				 
				// Keeps exactly one tab white, the one at the selected index. Positions outside 0
				// to 5 change no colours.
				viewPager.setOnPageChangeListener(new OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {
						if(position==0){
							tabView.setTextColor(white);
							tabView1.setTextColor(unselected_color);
							tabView2.setTextColor(unselected_color);
							tabView3.setTextColor(unselected_color);
							tabView4.setTextColor(unselected_color);
							tabView5.setTextColor(unselected_color);
						}else if(position==1){
							tabView1.setTextColor(white);
							tabView.setTextColor(unselected_color);
							tabView2.setTextColor(unselected_color);
							tabView3.setTextColor(unselected_color);
							tabView4.setTextColor(unselected_color);
							tabView5.setTextColor(unselected_color);
						}else if(position==2){
							tabView2.setTextColor(white);
							tabView.setTextColor(unselected_color);
							tabView1.setTextColor(unselected_color);
							tabView3.setTextColor(unselected_color);
							tabView4.setTextColor(unselected_color);
							tabView5.setTextColor(unselected_color);
						}else if(position==3){
							tabView3.setTextColor(white);
							tabView.setTextColor(unselected_color);
							tabView1.setTextColor(unselected_color);
							tabView2.setTextColor(unselected_color);
							tabView4.setTextColor(unselected_color);
							tabView5.setTextColor(unselected_color);
						}else if(position==4){
							tabView4.setTextColor(white);
							tabView.setTextColor(unselected_color);
							tabView1.setTextColor(unselected_color);
							tabView3.setTextColor(unselected_color);
							tabView2.setTextColor(unselected_color);
							tabView5.setTextColor(unselected_color);
						}else if(position==5){
							tabView5.setTextColor(white);
							tabView.setTextColor(unselected_color);
							tabView1.setTextColor(unselected_color);
							tabView3.setTextColor(unselected_color);
							tabView4.setTextColor(unselected_color);
							tabView2.setTextColor(unselected_color);
						}
					}
					
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
						
					}
					
					@Override
					public void onPageScrollStateChanged(int arg0) {
						
					}
				});
				
				
				// A tap opens a profile. Element 0 of the item's JSON is parsed as the long id,
				// and type 1 matches the "1" used in friend image URLs.
				Frinds.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
						JSONArray j;
						try {
							// The position indexes Frindslist directly, the same list the strip's
							// adapter displays.
							j = new JSONArray(Frindslist.get(position).toString());
						
							  Master_.master.open_(Master_.types.profile,Integer.parseInt("1"),Long.parseLong(j.get(0).toString()),null,null);
						}
						
						catch (JSONException e) {
							// When the item JSON cannot be parsed, the error is logged and the tap
							// opens nothing.
							e.printStackTrace();
						}    
					}
					});
				
				
				// People also open with type 1, the digit their image URLs use.
				People.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
						JSONArray j;
						try {
							j = new JSONArray(peopleList.get(position).toString());
							  Master_.master.open_(Master_.types.profile,Integer.parseInt("1"),Long.parseLong(j.get(0).toString()),null,null);
						}
						
						catch (JSONException e) {
							e.printStackTrace();
						}    
					}
					});
				
				
				Pages.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
						JSONArray j;
						try {
							j = new JSONArray(pageList.get(position).toString());
						
							  // Pages open with type 2, matching the digit in their image URLs.
							  Master_.master.open_(Master_.types.profile,Integer.parseInt("2"),Long.parseLong(j.get(0).toString()),null,null);
						}
						
						catch (JSONException e) {
							e.printStackTrace();
						}    
					}
					});
				
				
				Groups.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
						JSONArray j;
						try {
							j = new JSONArray(groupList.get(position).toString());
						
							  // Groups open with type 3, matching the digit in their image URLs.
							  Master_.master.open_(Master_.types.profile,Integer.parseInt("3"),Long.parseLong(j.get(0).toString()),null,null);
						}
						
						catch (JSONException e) {
							e.printStackTrace();
						}    
					}
					});
				
				// The list itself neither scrolls its container nor takes clicks as a whole.
				// Suggestion rows still go through the item click listener set above.
				listView.setScrollContainer(false);
		        listView.setClickable(false);
				
		}

		
			@Override
			public void JSONArrayOnSuccess(JSONArray response, int tag) {
				// Array responses go to JsonArrayOnSuccess, the same method GetCache_db feeds with
				// cached text. Object and string responses are ignored.
				JsonArrayOnSuccess(response,tag);
			}
			@Override
			public void JSONObjectOnSuccess(JSONObject response, int tag) {
			}
			@Override
			public void StringOnSuccess(String response, int tag) {
			}
			
			/**
			 * Turns one tag-0 search response into the suggestion list and four category lists.
			 * The outer array holds up to five JSON-array strings, and each is read only if the
			 * outer array is long enough. A three-element response, for example, fills people,
			 * pages and groups and leaves friends and suggestions empty.
			 */
			public void JsonArrayOnSuccess(JSONArray response, int tag) {
			
			if(tag==0){
				netFlag=true;
				// All lists and counters are cleared first, so each response replaces the previous
				// one instead of adding to it. The category adapters hold these same list objects.
				Frindslist.clear();
				peopleList.clear();
				pageList.clear();
				groupList.clear();
				
				
				 page_=0;
			     friends_=0;
			     group_=0;
			     people_=0;
			     
				
				sugeest_list.clear();
				try{
					JSONArray json_array=response;
					// index 4: suggestions, 3: friends, 0: people, 1: pages, 2: groups
					if(json_array.length()>4){
						
						// Each element is itself the JSON text of an array, so it is parsed a
						// second time.
						JSONArray json_sugested=new JSONArray(json_array.getString(4));
						for (short i = 0; i < json_sugested.length(); i++) {
							
							sugeest_list.add(json_sugested.getString(i));
							
						}
						
						// Suggestions reappear only while the results pager is not visible, so a
						// response that arrives late does not cover the tabs.
						if(sugeest_list.size()>0&&viewPager.getVisibility()!=View.VISIBLE){
							listView.setVisibility(View.VISIBLE);
							adp.notifyDataSetChanged();
							
							}
						
					}
					
					
						// Friends come from index 3, after suggestions but before the lower
						// indexes, so a failure while parsing suggestions leaves every category
						// list empty.
						if(json_array.length()>3){
							JSONArray json_friends=new JSONArray(json_array.getString(3));
							for (short i = 0; i < json_friends.length(); i++) {
								friends_++;
								Frindslist.add(json_friends.getString(i));
								
							}
						}
						if(json_array.length()>0){
							JSONArray json_People=new JSONArray(json_array.getString(0));
							for (short i = 0; i < json_People.length(); i++) {
								people_++;
								peopleList.add(json_People.getString(i));
								
							}
						}
						if(json_array.length()>1){
							JSONArray json_Page=new JSONArray(json_array.getString(1));
							for (short i = 0; i < json_Page.length(); i++) {
								page_++;
								pageList.add(json_Page.getString(i));
							}
						}
						if(json_array.length()>2){
							JSONArray json_Group=new JSONArray(json_array.getString(2));
							for (short i = 0; i < json_Group.length(); i++) {
								group_++;
								groupList.add(json_Group.getString(i));
							}
						}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				// This call runs even when index 4 was missing, so a response without suggestions
				// empties the visible list.
				adp.notifyDataSetChanged();
				if(friends_>0){
					Frinds.setVisibility(View.VISIBLE);
					frindtxt.setVisibility(View.VISIBLE);
					// A fresh adapter is built for every response that has friends. With none, the
					// strip and its label are only hidden and keep their old adapter.
					frindsAdapter=new FrindsAdapter(mActivity,R.layout.photo_horiznatl_item,Frindslist);
					Frinds.setAdapter(frindsAdapter);
					
				}else{
					 frindtxt.setVisibility(View.GONE);
					 Frinds.setVisibility(View.GONE);	
				}
				
				
				if(people_>0){
					 People.setVisibility(View.VISIBLE);
					 peolpetxt.setVisibility(View.VISIBLE);
					 peopleAdapter=new PeopleAdapter(mActivity,R.layout.photo_horiznatl_item,peopleList);
					 People.setAdapter(peopleAdapter);
					
				}else{
					 peolpetxt.setVisibility(View.GONE);
					 People.setVisibility(View.GONE);
					
				}
				
				
				if(page_>0){
					  Pages.setVisibility(View.VISIBLE);
					  pagetxt.setVisibility(View.VISIBLE);
					  pageAdapter=new PageAdapter(mActivity,R.layout.photo_horiznatl_item,pageList);
					  Pages.setAdapter(pageAdapter);
					
				}else{

					  Pages.setVisibility(View.GONE);
					  pagetxt.setVisibility(View.GONE);
					
				}
				
				
				if(group_>0){
					Groups.setVisibility(View.VISIBLE);
					 grouptxt.setVisibility(View.VISIBLE);
					 groupAdapter=new GroupAdapter(mActivity,R.layout.photo_horiznatl_item,groupList);
					 Groups.setAdapter(groupAdapter);
					
				}else{
					 grouptxt.setVisibility(View.GONE);
					 Groups.setVisibility(View.GONE);
					
				}
			
			} //tag=0close		
			}//onSuccess close
			
			
			/**
			 * Sends the last trimmed text with tag 0, the only tag JsonArrayOnSuccess acts on.
			 * This fragment is passed as the callback.
			 */
			void call(){
				
		        HashMap<String, String> paramMap = new HashMap<String, String>();
		        paramMap.put("match", SearctTxt);

		        Master_.HTTP.get_with_cache("search/quick", paramMap, this, 0, mActivity);
		    
			}
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			/**
			 * The last trimmed text searched for. An edit that only adds or removes spaces at the
			 * ends, such as "cat" to "cat ", trims to the same value and starts no new search.
			 */
			String SearctTxt="";
			@Override
			public void afterTextChanged(Editable s){
				
				// Only a change in the trimmed text switches back from the results tabs to the
				// suggestion list.
				if(!SearctTxt.equals(SearchEditText.getText().toString().trim())){
			        listView.setVisibility(View.VISIBLE);
					viewPagerTab.setVisibility(View.GONE);
					viewPager.setVisibility(View.GONE);
				
					 SearctTxt=SearchEditText.getText().toString().trim();
					
					 // restart the delay so the search runs only after typing pauses
					 timer.cancel();
					 timer.start();
					 
		}
				
			}//AfterText Close
			
			/**
			 * One-second countdown with a single tick whose onFinish calls call().
			 * afterTextChanged cancels and restarts it, so typing "c", "ca" and "cat" less than a
			 * second apart sends one request, for "cat".
			 */
			CountDownTimer timer = new CountDownTimer(1000, 1000) { //1 sec
			    public void onTick(long millisUntilFinished) {
			    }
			    public void onFinish() {
			    	
			    	//call search code
			    	
			    	call();
			    	
			    }
			};
			
		
	/**
	 * Set in onAttach and used for inflaters, adapters and the input method service. It must be
	 * assigned before onCreateView runs.
	 */
	Activity mActivity;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}
	
	

	@Override
	public void SetApp_db(String Key, int tag) {
		
	}
	@Override
	public void SetCache_db(String Key, int tag) {
		
	}
	@Override
	public void GetApp_db(String Key, String Value, int tag) {
		
	}
	/**
	 * Applies a cached response only when it is non-null and no tag-0 result has been applied yet.
	 * Applying one sets netFlag, so later cached values are dropped.
	 */
	@Override
	public void GetCache_db(String Key, String Value, int tag) {
		if(Value!=null&&!netFlag){
		            try {
		            	JSONArray ar_=new JSONArray(Value);
		            	JsonArrayOnSuccess(ar_,tag);
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (JSONException e1) {
						e1.printStackTrace();
					} 
		}
	}
	@Override
	public void RemoveApp_db(String Key, int tag) {
		
	}
	@Override
	public void RemoveCache_db(String Key, int tag) {
		
	}
	@Override
	public void Failure_db(String Key, int tag) {
		
	}
	
	
	/**
	 * Runs when this screen becomes current. It hides the keyboard and repeats the scrolling hide
	 * from onActivityCreated.
	 */
	@Override
	public void active(int tag) {
		
		  if(SearchEditText!=null){
	            InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(
	                    Activity.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(SearchEditText.getWindowToken(), 0);
	        
	        }
		  Master_.scrolling.hide(0);
		
		
	}
	/**
	 * Only hides the keyboard; the view state is kept for the next active call.
	 */
	@Override
	public void deactivate(int tag) {
		
		  if(SearchEditText!=null){
	            InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(
	                    Activity.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(SearchEditText.getWindowToken(), 0);
	        }
		
	}
	@Override
	public void update(int tag) {
		
		
	}
	/**
	 * Renders each suggestion string as HTML, so <b> markup shows as bold. The row count comes
	 * straight from sugeest_list, and rows are read by position, not through getItem.
	 */
	private class sugestdAdpater extends BaseAdapter {
        private LayoutInflater mInflater;
        public sugestdAdpater(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return sugeest_list.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // An old row view passed in is reused; a new one is inflated only when none is given.
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.item_textview, parent, false);
            TextView txt = (TextView) convertView.findViewById(R.id.header);
            txt.setText(Html.fromHtml(sugeest_list.get(position)));
            return convertView;
        }
    }
	
	
	/**
	 * Shows people items from the list it is given. The superclass gets no items, so getCount is
	 * overridden to count objects. The list is held by reference, so clearing the fragment's list
	 * changes what this adapter counts.
	 */
	public class PeopleAdapter extends ArrayAdapter<String>{
		private Context context;
		private ArrayList<String> objects;
		/**
		 * Reassigned on every getView, either to a new holder or to the one stored in a recycled
		 * view's tag.
		 */
		viewHolder holder =new  viewHolder();

		public PeopleAdapter(Context context, int textViewResourceId,ArrayList<String> objects) {
			super(context, textViewResourceId);
			this.objects=objects;
			this.context=context;
		}
		/**
		 * Points the adapter at another list and redraws.
		 */
		public void restart(ArrayList<String> o){
			objects=o;
			notifyDataSetChanged();
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getCount() {
			// An empty list gives 0, the same as its size.
			if (objects.size() != 0) {
				return objects.size();
			} else
				return 0;
		}
		public String getItem(int position) {
			return null;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			if (convertView == null) {
				
				convertView = inflater.inflate(R.layout.grid_item1, parent, false);
				holder =new viewHolder();
				holder.image = (SimpleDraweeView)convertView.findViewById(R.id.image);
				holder.username = (TextView) convertView.findViewById(R.id.username);	
				holder.url = (TextView) convertView.findViewById(R.id.url);	
				// The holder goes in the view's tag, so a recycled view can skip the findViewById
				// lookups.
				convertView.setTag(holder);
				convertView.setEnabled(false);
				}
				else {
					holder=(viewHolder) convertView.getTag();
				}
			try {
				
				// Each item's JSON text is parsed again every time its view is bound.
				JSONArray j = new JSONArray(objects.get(position).toString());
				holder.username.setText(PublicMethods.readable(j.get(2).toString()));
				// matches("") holds only for empty text. Then the handle line is cleared;
				// otherwise it is made visible and shows "@" followed by the handle.
				if(j.get(3).toString().matches("")){
					
					holder.url.setText("");
				}else{
					holder.url.setVisibility(View.VISIBLE);
					holder.url.setText("@"+j.get(3).toString());
				}
				
				// The image path is server_file, the type digit, "/l/", then elements 0 and 1
				// joined by a dot. For example, elements 42 and 7 give server_file +
				// "1/l/42.7.jpg".
				String imageURL=GlobalConstants.server_file+"1" + "/l/" + j.get(0) + "." + j.get(1)+".jpg";
				 PublicMethods.setImageLoader(holder.image,imageURL) ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
		private class viewHolder {
			private TextView username;
			private TextView url;
 			private SimpleDraweeView image;
		}
	}
	
	/**
	 * Binds group items in the same way as PeopleAdapter, with type digit 3 in image paths.
	 */
	public class GroupAdapter extends ArrayAdapter<String>{
		private Context context;
		private ArrayList<String> objects;
		viewHolder holder =new  viewHolder();

		public GroupAdapter(Context context, int textViewResourceId,ArrayList<String> objects) {
			super(context, textViewResourceId);
			this.objects=objects;
			this.context=context;
		}
		public void restart(ArrayList<String> o){
			objects=o;
			notifyDataSetChanged();
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getCount() {
			if (objects.size() != 0) {
				return objects.size();
			} else
				return 0;
		}
		public String getItem(int position) {
			return null;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			if (convertView == null) {
				
				convertView = inflater.inflate(R.layout.grid_item1, parent, false);
				holder =new viewHolder();
				holder.image = (SimpleDraweeView)convertView.findViewById(R.id.image);
				holder.username = (TextView) convertView.findViewById(R.id.username);	
				holder.url = (TextView) convertView.findViewById(R.id.url);	
				convertView.setTag(holder);
				convertView.setEnabled(false);
				}
				else {
					holder=(viewHolder) convertView.getTag();
				}
			try {
				
				JSONArray j = new JSONArray(objects.get(position).toString());
				holder.username.setText(PublicMethods.readable(j.get(2).toString()));
				if(j.get(3).toString().matches("")){
					
					holder.url.setText("");
				}else{
					holder.url.setVisibility(View.VISIBLE);
					holder.url.setText("@"+j.get(3).toString());
				}
				
				
				// For example, elements 5 and 2 give server_file + "3/l/5.2.jpg".
				String imageURL=GlobalConstants.server_file+"3" + "/l/" + j.get(0) + "." + j.get(1)+".jpg";
				 PublicMethods.setImageLoader(holder.image,imageURL) ;
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
		private class viewHolder {
			private TextView username;
			private TextView url;
 			private SimpleDraweeView image;
		}
	}
	
	/**
	 * Binds page items in the same way as PeopleAdapter, with type digit 2 in image paths.
	 */
	public class PageAdapter extends ArrayAdapter<String>{
		private Context context;
		private ArrayList<String> objects;
		viewHolder holder =new  viewHolder();

		public PageAdapter(Context context, int textViewResourceId,ArrayList<String> objects) {
			super(context, textViewResourceId);
			this.objects=objects;
			this.context=context;
		}
		public void restart(ArrayList<String> o){
			objects=o;
			notifyDataSetChanged();
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getCount() {
			if (objects.size() != 0) {
				return objects.size();
			} else
				return 0;
		}
		public String getItem(int position) {
			return null;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			if (convertView == null) {
				
				convertView = inflater.inflate(R.layout.grid_item1, parent, false);
				holder =new viewHolder();
				holder.image = (SimpleDraweeView)convertView.findViewById(R.id.image);
				holder.username = (TextView) convertView.findViewById(R.id.username);	
				holder.url = (TextView) convertView.findViewById(R.id.url);	
				convertView.setTag(holder);
				convertView.setEnabled(false);
				}
				else {
					holder=(viewHolder) convertView.getTag();
				}
			try {
				
				JSONArray j = new JSONArray(objects.get(position).toString());
				holder.username.setText(PublicMethods.readable(j.get(2).toString()));
				
				if(j.get(3).toString().matches("")){
					
					holder.url.setText("");
				}else{
					holder.url.setVisibility(View.VISIBLE);
					holder.url.setText("@"+j.get(3).toString());
				}
				
				// For example, elements 9 and 4 give server_file + "2/l/9.4.jpg".
				String imageURL=GlobalConstants.server_file+"2" + "/l/" + j.get(0) + "." + j.get(1)+".jpg";
				 PublicMethods.setImageLoader(holder.image,imageURL) ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
		private class viewHolder {
			private TextView username;
			private TextView url;
 			private SimpleDraweeView image;
		}
	}
	
	
	/**
	 * Counts rows from objects but binds them from the fragment's Frindslist. JsonArrayOnSuccess
	 * passes Frindslist as objects, so both names refer to one list.
	 */
	public class FrindsAdapter extends ArrayAdapter<String>{
		private Context context;
		private ArrayList<String> objects;
		viewHolder holder =new  viewHolder();

		public FrindsAdapter(Context context, int textViewResourceId,ArrayList<String> objects) {
			super(context, textViewResourceId);
			this.objects=objects;
			this.context=context;
		}
		public void restart(ArrayList<String> o){
			objects=o;
			notifyDataSetChanged();
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getCount() {
			if (objects.size() != 0) {
				
				return objects.size();
			} else
				return 0;
		}
		public String getItem(int position) {
			return null;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			if (convertView == null) {
				
				convertView = inflater.inflate(R.layout.grid_item1, parent, false);
				holder =new viewHolder();
				holder.image = (SimpleDraweeView)convertView.findViewById(R.id.image);
				holder.username = (TextView) convertView.findViewById(R.id.username);	
				holder.url = (TextView) convertView.findViewById(R.id.url);	
				convertView.setTag(holder);
				convertView.setEnabled(false);
				}
				else {
					holder=(viewHolder) convertView.getTag();
				}
			try {
				
				// Reads the shared Frindslist by position, which lines up with getCount while
				// objects is that same list.
				JSONArray j = new JSONArray(Frindslist.get(position).toString());
				holder.username.setText(PublicMethods.readable(j.get(2).toString()));
				if(j.get(3).toString().matches("")){
					
					holder.url.setText("");
				}else{
					holder.url.setVisibility(View.VISIBLE);
					holder.url.setText("@"+j.get(3).toString());
				}
				
				
				// Friends use type digit 1, the same as people and as the type passed to open_
				// when a friend is tapped.
				String imageURL=GlobalConstants.server_file+"1" + "/l/" + j.get(0) + "." + j.get(1)+".jpg";
				 PublicMethods.setImageLoader(holder.image,imageURL) ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
		private class viewHolder {
			private TextView username;
			private TextView url;
 			private SimpleDraweeView image;
		}
	}
}
