/*
 * Shows a pull-to-refresh grid of users from a selected country, paged by page number, with the
 * first cell kept for picking the country. onActivityCreated sets up the grid over the shared
 * items list, registers this fragment with TabPersontTab, takes the country from
 * GlobalConstants.homeconstant and calls loadmore for page 0. JSONArrayOnSuccess appends each
 * reply, and getView asks for the next page as the user nears the end. flage allows one request at
 * a time and stops paging after an empty reply, counter is both the next page number and the
 * first-page marker, and requestType tags requests so that stale replies are dropped. Picking a
 * country writes it back to homeconstant and calls TabPersontTab.load1, and loadmoring restarts
 * paging from the global value.
 */
package com.telmedex.www;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Freshmycountry extends Fragment implements OpenAble, OnLine_ {
	private Activity mActivity;
    private final static String KEY_TRANSITION_EFFECT = "transition_effect";
	private ListAdapter adapter = null;
	
	 private JazzyGridView mGrid;
	 private SwipeRefreshLayout swipeLayout;
	
	String type = "1";
	/**
	 * Next page number, sent as page. A value of 0 also tells JSONArrayOnSuccess to clear items
	 * and re-add the placeholder.
	 */
	int counter = 0;
	// tag passed to get_; a new country or a refresh changes it so replies to earlier requests are ignored
	int requestType = 1;
	/**
	 * Gate for loadmore. It is cleared when a request is sent, set again by a non-empty reply, and
	 * left false after an empty reply, so paging stops at the end of the data.
	 */
	boolean flage = true;
	
	ArrayAdapter<String> adapter1;
	/**
	 * Names in resource order. A country's code is its index here plus one, and that code is sent
	 * as the country parameter and used in the flag path.
	 */
	List<String> country = Arrays.asList(Master_.master.getResources().getStringArray(R.array.countries));
	
    private int mCurrentTransitionEffect = 4;
    ArrayList<HashMap<String, String>> productList;
    ArrayList<Topitems> items = new ArrayList<Topitems>();
    /**
     * Country code as a string. It is null until onActivityCreated, and "0" when a picked name was
     * not found in country.
     */
    String myhome;
    ListView lv;
    EditText inputSearch;  
    /**
     * Its own array, sorted in onActivityCreated and shown in the picker. Picked names are mapped
     * back to codes through country.
     */
    String[] sortcountry = Master_.master.getResources().getStringArray(R.array.countries); 
    String which;
    
 
 @Override
public View onCreateView(LayoutInflater inflater, 
                ViewGroup container, Bundle savedInstanceState) {
            
            // Inflate the layout for this fragment
            View v = inflater.inflate(R.layout.topusers, container, false);
            mGrid = (JazzyGridView) v.findViewById(android.R.id.list);
            swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
            
            return v;
        }
 

 @Override  
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            
     	 	// The adapter is built over items itself, so any change to items shows once
     	 	// notifyDataSetChanged is called.
     	 	adapter = new ListAdapter(mActivity,R.layout.itemtop);
            mGrid.setAdapter(adapter);
            
     	    // sort ascending order
            Arrays.sort(sortcountry);
            
            // Hands this fragment to TabPersontTab before the first request is sent.
            TabPersontTab.SetFreshmycountry(this);
            
            // Read after the adapter is set but before loadmore, which sends it as the country
            // parameter.
            myhome = GlobalConstants.homeconstant;

            // Only API 17 and 19 change the grid spacing. Language "2" gets a negative horizontal
            // gap, and on API 17 other languages change only the horizontal gap.
            switch (android.os.Build.VERSION.SDK_INT) {
            case (Build.VERSION_CODES.JELLY_BEAN_MR1):
            	if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
            		mGrid.setHorizontalSpacing(-4);
            		mGrid.setVerticalSpacing(4);
    			}else{
    				mGrid.setHorizontalSpacing(8);
    			}
                break;
            case (Build.VERSION_CODES.KITKAT):
            	if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
            		mGrid.setHorizontalSpacing(-4);
            		mGrid.setVerticalSpacing(4);
    			}else{
    				mGrid.setHorizontalSpacing(8);
                    mGrid.setVerticalSpacing(4);
    			}
                break;
            }
           
         	    
            
     	 	// First request, for page 0. flage starts true, so the request goes out.
     	 	loadmore();
     	 	
            // Applies effect 4, then replaces it with any effect saved under transition_effect.
            setupJazziness(4);
            
            if (savedInstanceState != null) {
                mCurrentTransitionEffect = savedInstanceState.getInt("transition_effect", 4);
                setupJazziness(mCurrentTransitionEffect);
            }
            
            mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {       

					@Override
					public void onItemClick(AdapterView<?> arg0, View v, final int position, long arg3) {
						
						if(position==0){
							// First cell opens the country picker
							final  Dialog dialog = new Dialog(mActivity);
							
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.serachcountry);
							// Full-screen, title-less dialog with a search box over the sorted
							// country list.
							dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				            
							lv = (ListView) dialog.findViewById(R.id.list_view);
					        inputSearch = (EditText) dialog.findViewById(R.id.inputSearch);
					        
				            adapter1 = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, android.R.id.text1, sortcountry);
				            lv.setAdapter(adapter1);

		    	     
					        // Each keystroke filters the sorted list again, so positions in lv
					        // refer to the filtered list.
					        inputSearch.addTextChangedListener(new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence cs, int arg1, int arg2,int arg3) {
									// When user changed the Text
									  adapter1.getFilter().filter(cs);                
								}
				 
								@Override
								public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
								}
				 
								@Override
								public void afterTextChanged(Editable arg0) {
								}
							});
					        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								// getItemAtPosition reads from the filtered adapter, so the tapped
								// name is correct after filtering. indexOf gives -1 for a name it
								// lacks, which makes code "0".
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// Country codes are 1-based positions in the unsorted country list
									myhome = String.valueOf(country.indexOf(parent.getItemAtPosition(position).toString())+1);
									// Also stores the choice globally, so loadmoring and any other
									// reader of homeconstant see the new country.
									GlobalConstants.homeconstant=myhome;
									
				                    // counter 0 makes the next reply replace the grid. The new tag
				                    // drops replies still pending for the old country.
				                    counter = 0;
				                    requestType++;
				                    flage = true;
				                    loadmore();
				                    // After this fragment's own request is sent, TabPersontTab is
				                    // told to reload through load1.
				                    TabPersontTab.load1();
									
									if (inputSearch != null) {
										InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
									}
									dialog.dismiss();
								}
							});
					        
					        // Focuses the search box and forces the keyboard open before the
					        // dialog shows. The keyboard is hidden again when a country is picked.
					        inputSearch.requestFocus();
							InputMethodManager inputMethodManager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				            dialog.show();

						}else{
							// Any other cell opens that user's profile, so the item's id must
							// parse as an integer.
							Master_.master.open_(Master_.types.profile, 1, Integer.parseInt(items.get(position).id), null, null);
						}

					}
				});
	        swipeLayout.setColorScheme(android.R.color.holo_red_light, 
	                android.R.color.holo_blue_bright, 
	                android.R.color.holo_green_light, 
	                android.R.color.holo_orange_light);
	        // The spinner shows until a reply arrives, because both success handlers turn it off.
	        swipeLayout.setRefreshing(true);

	        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
	            @Override
	            public void onRefresh() {
		        	 // A refresh reloads only when more than 17 items are loaded, and with fewer
		        	 // it just stops the spinner. Reloading restarts from page 0 under a new tag.
		        	 if(items.size()>17){
		        		 flage = true;
		        		 counter = 0;
		        		 requestType++;
		        		 loadmore();
		        	 }else{
		        		 swipeLayout.setRefreshing(false);
		        	 }
	            }
	        });
        }
    
	@Override
	public void active(int what) {
	}

	@Override
	public void deactivate(int what) {
		
	}

	@Override
	public void update(int what) {
		
	}
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Stores the effect and applies it to the grid.
     */
    private void setupJazziness(int effect) {
        mCurrentTransitionEffect = effect;
        mGrid.setTransitionEffect(mCurrentTransitionEffect);
    }
    
	public class Topitems {
		/**
		 * Parsed fields of one user. n is always "0" here, and getView builds the image path from
		 * id and rand.
		 */
		String id, n,name,rand,url;
		public Topitems(String id, String n, String name, String rand, String url) {
			this.id = id;
			this.n = n;
			this.name = name; 
			this.rand = rand; 
			this.url = url; 
		}
	}
	
	
	class ListAdapter extends ArrayAdapter<Topitems> {
	    
	    private final LayoutInflater inflater;
	    private final int itemLayoutRes;
		
	    public ListAdapter(Context context, int itemLayoutRes) {	      	 
	        // With items as the backing list, getCount follows items, including the placeholder at
	        // index 0.
	        super(context, itemLayoutRes,R.id.username,items);       
	        inflater = LayoutInflater.from(context);

	        this.itemLayoutRes = itemLayoutRes;
	    }

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {	

	        ViewHolder holder;
	        if (convertView == null) {
	           convertView = inflater.inflate(itemLayoutRes, null);
	           holder = new ViewHolder(convertView);
	           convertView.setTag(holder);
	        } else {
	           holder = (ViewHolder) convertView.getTag();
	        }
            // Hidden on every bind, because a recycled view may come from any position.
            holder.roundtop.setVisibility(View.GONE);
	    // Cell 0 is the placeholder. It shows the country flag and the name with a prompt to pick
	    // another, and writes the country into the tab label. Language "2" uses tabView1 and other
	    // languages use tabView.
	    if(position==0){
	            // Code "0" clears the cell and puts the not-found text in the tab label.
	            if(myhome.equals("0")){
	            	 holder.image.setImageURI((Uri) null);
	            	 holder.username.setText("");
	            	 if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
	            		 TabPersontTab.tabView1.setText(Master_.master.getResources().getString(R.string.notfound));
	            	 }else{
	            		 TabPersontTab.tabView.setText(Master_.master.getResources().getString(R.string.notfound));
	            	 }
	            }else{
	            // The flag path is the code plus .png, so code 3 gives country/3.png under
	            // server_file.
	            PublicMethods.setImageLoader(holder.image, GlobalConstants.server_file + "country/"+myhome+".png");
	            holder.username.setText(country.get(Integer.parseInt(myhome)-1) + "\n" + Master_.master.getResources().getString(R.string.selectothercountery));
	            
	            if(Master_.master.getResources().getString(R.string.mylangauge).equals("2")){
	            	 // The label is the userfrom text, a space, then the name. Code 3 gives the
	            	 // third name of the unsorted list.
	            	 TabPersontTab.tabView1.setText(Master_.master.getResources().getString(R.string.userfrom)+ " " + country.get(Integer.parseInt(myhome)-1));
	            }else{
	            	 TabPersontTab.tabView.setText(Master_.master.getResources().getString(R.string.userfrom)+ " " + country.get(Integer.parseInt(myhome)-1));
	            }
	        }
	    }else{
          
            holder.username.setText(PublicMethods.readable(items.get(position).name));
        	// The user image path is 1/l/<id>.<rand>.jpg, so id 42 and rand 7 give 1/l/42.7.jpg.
        	PublicMethods.setImageLoader(holder.image, GlobalConstants.server_file + "1/l/" + items.get(position).id + "."+ items.get(position).rand + ".jpg");
	    }
	        // Load the next page when nearing the end of the list
	        if(position+5 >= getCount()){
	        	// With 20 items, binding position 15 triggers this call. flage keeps repeated
	        	// binds from sending more than one request.
	        	loadmore();
	        }

	        return convertView;

	    }
	    class ViewHolder {
	       final TextView numbertop, username;
	       final RelativeLayout relativeLayout;

	       final SimpleDraweeView image;
	       final RoundLinearLayout roundtop;

	       /**
	        * Looks up the row's views once per inflated row, so recycled rows skip findViewById.
	        */
	       ViewHolder(View convertView) {
	          numbertop = (TextView) convertView.findViewById(R.id.topnumber);
	          username = (TextView) convertView.findViewById(R.id.username);
	          image = (SimpleDraweeView) convertView.findViewById(R.id.image);
	          roundtop = (RoundLinearLayout) convertView.findViewById(R.id.roundliner);
	          relativeLayout= (RelativeLayout) convertView.findViewById(R.id.relative);    
	       }
	    }
	}
	
	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
	}
	
	/**
	 * Json array on success.
	 *
	 * @param response the response
	 * @param tag the tag
	 */
	@Override
	public void JSONArrayOnSuccess(final JSONArray response, int tag) {

		// Replies tagged with an older requestType change nothing except stopping the spinner.
		if(tag==requestType){

			try {
				if(counter==0){
					// First page: drops the old rows and re-adds the placeholder at index 0 before
					// appending.
					items.clear();
					// Placeholder for the country picker cell
					items.add(new Topitems("", "", "","",""));	
					adapter.notifyDataSetChanged();
				}

				for(int u=0;u<response.length();u++){
					JSONObject object = response.getJSONObject(u);
					// Each object needs id, name, rand and url. A missing key throws
					// JSONException, which ends the loop and keeps the rows parsed so far.
					items.add(new Topitems(object.get("id").toString(), "0", object.get("name").toString(),object.get("rand").toString(),object.get("url").toString()));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A non-empty reply advances counter, so after pages 0 and 1 arrive the next loadmore
			// sends page 2. An empty reply sets flage false and ends paging until a reset.
			if(response.length()>0){
				adapter.notifyDataSetChanged();
				counter++;
				flage = true;
			}else {
				flage = false;
			}
		}
		// Runs for every tag, not only the current one.
		swipeLayout.setRefreshing(false);
	}

	
	/**
	 * String on success.
	 *
	 * @param response the response
	 * @param tag the tag
	 */
	@Override
	public void StringOnSuccess(String response, int tag) {
		// String replies change no data and only end the spinner.
		swipeLayout.setRefreshing(false);
	}
    
    /**
		* Requests the next page of users for the selected country.
		*/
    public void loadmore() {
    	// Does nothing while a request is pending or after an empty reply. Otherwise it sends the
    	// current page number and country, tagged with requestType.
    	if(flage){
    		flage = false;
    		HashMap<String, String> paramMap = new HashMap<String, String>();
    		
    		paramMap.put("page", String.valueOf(counter));
    		paramMap.put("country", myhome);
    		
    		Master_.HTTP.get_("statistic/country", paramMap, this, requestType);
    	}
    }
    
    /**
     * Reads homeconstant again and restarts from page 0 under a new tag, so the next reply
     * replaces the grid and older replies are ignored.
     */
    public void loadmoring(){
    	myhome = GlobalConstants.homeconstant;
	    flage = true;
	    counter = 0;
	    requestType++;
   	    loadmore();
    }
}
