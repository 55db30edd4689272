/*
 * Shows the about details of a profile, page or group, fetched by HTTP with caching. onAttach
 * stores the activity, which onActivityCreated then uses to read the target id and table type,
 * pick the request path and style the views that onCreateView looked up. Replies from the network
 * come through JSONObjectOnSuccess and cached replies through GetCache_db, and both render through
 * JsonObjectOnSuccess. netFlag gives network data priority: once a network reply has been
 * rendered, a cached reply that arrives later is ignored. Profiles (table 1) fill up to seven
 * cards, while pages and groups show only the about card.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmedex.accountsittings.EmailsItems;
import com.telmedex.accountsittings.ItemsSettings;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAbout extends Fragment implements  OnLine_, DataBaseAble,OpenAble{

    
	/**
	 * Value views filled from the decoded settings in JsonObjectOnSuccess; a field left unset
	 * keeps whatever text the layout gives it.
	 */
	private TextView
	 Gender,homecountry,HomeTown,Birthdate
    ,CurrentCity,School,College
    ,University,employer,Email,
    Tel,About,
    Hoppies,Bio,Religion
    ;
	
	/**
	 * Heading and label views that are only recolored in onActivityCreated and are never given
	 * text here.
	 */
	private TextView txtview1,txtview2,txtview3,txtview4,txtview5,txtview6,txtview7;
	private TextView textviewsub1,textviewsub2,textviewsub3,textviewsub4,textviewsub5,textviewsub6,textviewsub7
	,textviewsub8,textviewsub9,textviewsub10,textviewsub12;

	
	
    /**
     * Decoded settings for the target; every read uses element 0, so rendering needs at least one
     * item.
     */
    private ArrayList<ItemsSettings> Items;
    
    
    /**
     * Set only for a profile reply that has an "emails" key; it is read only when that key is
     * present, so a stale value from an earlier reply is never used.
     */
    private ArrayList<EmailsItems> emailItems;
	 Activity mActivity;
    private ScrollView scroll1;
    private CardView cardView1,cardView2,cardView3,cardView4,cardView5,cardView6,cardView7;
    /**
     * Table type from the arguments: 1 profile, 2 page, 3 group; it picks both the request path
     * and the rendering branch.
     */
    private int table_= 0;
    private long target_= 0;
    private String HttpType = "",sex;
    /**
     * Built when the fragment is constructed, so Master_.master must already be set by then;
     * country codes are 1-based indexes into this list.
     */
    List<String> country  = Arrays.asList(Master_.master.getResources().getStringArray(R.array.countries));
    /**
     * Becomes true on the first network reply, after which GetCache_db skips cached data.
     */
    private boolean netFlag = false;
  
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about, null);
		
		 cardView1 = (CardView)view.findViewById(R.id.CardView1);
		 cardView2 = (CardView)view.findViewById(R.id.CardView2);
		 cardView3 = (CardView)view.findViewById(R.id.CardView3);
		 cardView4 = (CardView)view.findViewById(R.id.CardView4);
		 cardView5 = (CardView)view.findViewById(R.id.CardView5);
		 cardView6 = (CardView)view.findViewById(R.id.CardView6);
		 cardView7 = (CardView)view.findViewById(R.id.CardView7);
		 
		 
		 scroll1   =  (ScrollView)view.findViewById(R.id.scrollViewAbout);
		   
		 Gender = (TextView)view.findViewById(R.id.Aboutgender);
		 homecountry = (TextView)view.findViewById(R.id.Abouthomecountry);
		 HomeTown = (TextView)view.findViewById(R.id.AboutHometown);
		 CurrentCity = (TextView)view.findViewById(R.id.AboutCurentCity);
		 Birthdate = (TextView)view.findViewById(R.id.AboutBirthday);
		 School = (TextView)view.findViewById(R.id.AboutScool);
		 College = (TextView)view.findViewById(R.id.AboutCollege);
		 University = (TextView)view.findViewById(R.id.AboutUniversity);
		 employer = (TextView)view.findViewById(R.id.AboutEmploye);
		 Email = (TextView)view.findViewById(R.id.AboutEmail);
		 Tel = (TextView)view.findViewById(R.id.AboutTel);
		 About = (TextView)view.findViewById(R.id.AboutAbout);
	     Hoppies = (TextView)view.findViewById(R.id.AboutHoppies);
		 Bio = (TextView)view.findViewById(R.id.AboutBio);
		 Religion = (TextView)view.findViewById(R.id.AboutReligion);
		 
		 txtview1 = (TextView)view.findViewById(R.id.txtview1);
		 txtview2 = (TextView)view.findViewById(R.id.txtview2);
		 txtview3 = (TextView)view.findViewById(R.id.txtview3);
		 txtview4 = (TextView)view.findViewById(R.id.txtview4);
		 txtview5 = (TextView)view.findViewById(R.id.txtview5);
		 txtview6 = (TextView)view.findViewById(R.id.txtview6);
		 txtview7 = (TextView)view.findViewById(R.id.txtview7);
		 
		 textviewsub1 = (TextView)view.findViewById(R.id.textviewsub1);
		 textviewsub2 = (TextView)view.findViewById(R.id.textviewsub2);
		 textviewsub3 = (TextView)view.findViewById(R.id.textviewsub3);
		 textviewsub4 = (TextView)view.findViewById(R.id.textviewsub4);
		 textviewsub5 = (TextView)view.findViewById(R.id.textviewsub5);
		 textviewsub6 = (TextView)view.findViewById(R.id.textviewsub6);
		 textviewsub7 = (TextView)view.findViewById(R.id.textviewsub7);
		 textviewsub8 = (TextView)view.findViewById(R.id.textviewsub8);
		 textviewsub9 = (TextView)view.findViewById(R.id.textviewsub9);
		 textviewsub10 = (TextView)view.findViewById(R.id.textviewsub10);
		 textviewsub12 = (TextView)view.findViewById(R.id.textviewsub12);
		 
		
		 
		return view;
	}
	
	 @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	    	Master_.scrolling.show(0);
			Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Aboutt_st));
	    	// getArguments() must be non-null and hold both keys, or this line throws before any
	    	// request is made.
	    	target_ = this.getArguments().getLong(GlobalConstants.getArguments_target);
	    	table_ = this.getArguments().getInt(GlobalConstants.getArguments_table);
	    	  // A table value other than 1, 2 or 3 leaves HttpType empty, so the request path is
	    	  // just the target id.
	    	  if (table_ == 1) {
	    		 HttpType = "profile/info/";
	    	}else if (table_ == 2) {
	    		HttpType = "page/info/";
			}else if (table_ == 3) {
				HttpType = "group/info/";
			}
	    	HashMap<String, String> paramMap1 = new HashMap<String, String>();
	        // Tag 0 is passed back to the success and cache callbacks; the reply may arrive from
	        // the cache, the network, or both.
	        Master_.HTTP.get_with_cache(HttpType+target_, paramMap1, this, 0, mActivity);
	        
	        scroll1.setBackgroundColor(GlobalConstants.color9);
	       
	        // Clr index 0 colors headings and values, and index 3 colors the sub labels.
	        txtview1.setTextColor(Clr.getColor(0));
	        txtview2.setTextColor(Clr.getColor(0));
	        txtview3.setTextColor(Clr.getColor(0));
	        txtview4.setTextColor(Clr.getColor(0));
	        txtview5.setTextColor(Clr.getColor(0));
	        txtview6.setTextColor(Clr.getColor(0));
	        txtview7.setTextColor(Clr.getColor(0));
	        
	        textviewsub1.setTextColor(Clr.getColor(3));
	        textviewsub2.setTextColor(Clr.getColor(3));
	        textviewsub3.setTextColor(Clr.getColor(3));
	        textviewsub4.setTextColor(Clr.getColor(3));
	        textviewsub5.setTextColor(Clr.getColor(3));
	        textviewsub6.setTextColor(Clr.getColor(3));
	        textviewsub7.setTextColor(Clr.getColor(3));
	        textviewsub8.setTextColor(Clr.getColor(3));
	        textviewsub9.setTextColor(Clr.getColor(3));
	        textviewsub10.setTextColor(Clr.getColor(3));
	        textviewsub12.setTextColor(Clr.getColor(3));
	        
	       
	    	Gender.setTextColor(Clr.getColor(0));
			 homecountry.setTextColor(Clr.getColor(0));
			 HomeTown.setTextColor(Clr.getColor(0));
			 CurrentCity.setTextColor(Clr.getColor(0));
			 Birthdate.setTextColor(Clr.getColor(0));
			 School.setTextColor(Clr.getColor(0));
			 College.setTextColor(Clr.getColor(0));
			 University.setTextColor(Clr.getColor(0));
			 employer.setTextColor(Clr.getColor(0));
			 Tel.setTextColor(Clr.getColor(0));
			 Email.setTextColor(Clr.getColor(0));
			 About.setTextColor(Clr.getColor(0));
	         Hoppies.setTextColor(Clr.getColor(0));
			 Bio.setTextColor(Clr.getColor(0));
			 Religion.setTextColor(Clr.getColor(0));
	 
			  
	        
	    }


	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		// The flag is set before rendering so that any cached reply delivered after this one
		// cannot overwrite network data.
		netFlag = true;
		  JsonObjectOnSuccess(response, tag);
		
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		
	}

	@Override
	public void StringOnSuccess(String response, int tag) {
		
	}



/**
 * Renders one reply, from either the network or the cache, by decoding it and toggling card
 * visibility; calling it again overwrites the earlier text.
 */
private void JsonObjectOnSuccess(JSONObject response, int tag){


	  Items = JsonDecoding.install_JSON_Sittings(mActivity, response);
	  if (table_ == 1) {
		  if (response.has("emails")) {
			  emailItems = JsonDecoding.install_JSON_Emails(mActivity, response);
			   	if (emailItems.size() > 0 ) {
					 // The emails card is shown only when both the first email and the phone
					 // number are readable, that is, neither comes back as a single space.
					 if (!PublicMethods.readable(emailItems.get(0).emails).equals(" ") && !PublicMethods.readable(Items.get(0).getTel()).equals(" ")) {
						 cardView3.setVisibility(View.VISIBLE); 
					 }else {
						 cardView3.setVisibility(View.GONE); 
					 }

					 Email.setText(emailItems.get(0).emails);
					 
				 }
		} 
		String Sex;
		// Any sex code other than "1" is shown as female, including an empty or unknown value.
		if (Items.get(0).getSex().equals("1")) {
			 Sex = mActivity.getResources().getString(R.string.male_st);
		}else {
			Sex = mActivity.getResources().getString(R.string.femal_st);
		}
		  Gender.setText(Sex);
		  
		  // Code "0" or an empty value means unset. Otherwise the 1-based code is mapped to the
		  // list, for example "3" gives country.get(2); a non-numeric or out-of-range code throws.
		  if (!Items.get(0).getHomecountry().equals("0") 
			&& 
			!PublicMethods.readable(Items.get(0).getHomecountry()).matches("")	
				  
				  )  {
		  homecountry.setText(country.get(Integer.parseInt(Items.get(0).getHomecountry())-1).toString());
		  }
		  // A phone value of "0" counts as unset and leaves the layout text.
		  if (!Items.get(0).getTel().equals("0")) {
		       Tel.setText(PublicMethods.readable(Items.get(0).getTel()));
		}
			 
		  if (!PublicMethods.readable(Items.get(0).getHometown()).equals(" ")) {
			  HomeTown.setText(PublicMethods.readable(Items.get(0).getHometown()));
		}
		  if (!PublicMethods.readable(Items.get(0).getCurrentCity()).equals(" ")) {
			  CurrentCity.setText(PublicMethods.readable(Items.get(0).getCurrentCity()));
		}
		
		  // Birthdate is shown only when the key exists and the value is not the placeholder
		  // "00-00".
		  if (response.has("bDate")) {	 
		  if (!Items.get(0).getbDate().equals("00-00")) {
			   Birthdate.setText(PublicMethods.readable(Items.get(0).getbDate()));
		  }
		  }
					 
		  
		
			// The education and work card is visible only when all four of school, college,
			// university and work are non-empty; matches("") is true only for the empty string.
			if (!PublicMethods.readable(Items.get(0).getSchool()).matches("")
				&&
				!PublicMethods.readable(Items.get(0).getCollege()).matches("")
				&&
				!PublicMethods.readable(Items.get(0).getUniverscity()).matches("")
				&&
				!PublicMethods.readable(Items.get(0).getWork()).matches("")
				
				) {
				cardView2.setVisibility(View.VISIBLE); 
				
			}else {
				
				cardView2.setVisibility(View.GONE); 
			}
			
		    // The four values are set even when the card is hidden.
		    School.setText(PublicMethods.readable(Items.get(0).getSchool()));
			College.setText(PublicMethods.readable(Items.get(0).getCollege()));
			University.setText(PublicMethods.readable(Items.get(0).getUniverscity()));
			employer.setText(PublicMethods.readable(Items.get(0).getWork()));
			 
			// This reruns the email check, so a missing key or an empty email list hides the card
			// regardless of what was decided above; short-circuiting keeps emailItems from being
			// read when the key is absent.
			if (!response.has("emails") || emailItems.size() == 0) {
				cardView3.setVisibility(View.GONE);
			}
			
			if (!PublicMethods.readable(Items.get(0).getAbout()).matches("")) {
				 cardView4.setVisibility(View.VISIBLE); 
				 About.setText(PublicMethods.readable(Items.get(0).getAbout()));
			}else {
				 cardView4.setVisibility(View.GONE);
			}
			
			if (!PublicMethods.readable(Items.get(0).getIntrested()).matches("")) {
				 cardView5.setVisibility(View.VISIBLE); 
				 Hoppies.setText(PublicMethods.readable(Items.get(0).getIntrested()));
			}else {
				 cardView5.setVisibility(View.GONE);
			}
			
			if (!PublicMethods.readable(Items.get(0).getQutations()).matches("")) {
				 cardView6.setVisibility(View.VISIBLE); 
				 Bio.setText(PublicMethods.readable(Items.get(0).getQutations()));
			}else {
				 cardView6.setVisibility(View.GONE);
			}
			
			if (!PublicMethods.readable(Items.get(0).getPoltical()).matches("")) {
				 cardView7.setVisibility(View.VISIBLE); 
				 Religion.setText(PublicMethods.readable(Items.get(0).getPoltical()));
			}else {
				 cardView7.setVisibility(View.GONE);
			}
		  
	  }else {
		  
		  // Pages and groups keep only the about card; every other card is hidden.
		  cardView1.setVisibility(View.GONE);
		  cardView2.setVisibility(View.GONE);
		  cardView3.setVisibility(View.GONE);
		  cardView5.setVisibility(View.GONE);
		  cardView6.setVisibility(View.GONE);
		  cardView7.setVisibility(View.GONE);
		  
		  if (!PublicMethods.readable(Items.get(0).getAbout()).matches("")) {
			  cardView4.setVisibility(View.VISIBLE); 
		      About.setText(PublicMethods.readable(Items.get(0).getAbout()));
		}else {
		   // Nothing remains to show when the about text is empty, so Master_.master.back() is
		   // called instead.
		   Master_.master.back();
		}
			
	  }  
}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for resources and decoding calls, which need it from onActivityCreated onward.
		mActivity = activity;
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

@Override
public void GetCache_db(String Key, String Value, int tag) {
	 // Cached data is rendered only when no network reply has arrived yet; a null value means no
	 // cache entry and is ignored.
	 if(Value!=null) {
		   if (!netFlag) {
		        // A cached string that fails to parse is logged and dropped, leaving the views as
		        // they were.
		        try {
		        	 JSONObject obj = new JSONObject(Value);
		        	 JsonObjectOnSuccess(obj, tag);
		 		
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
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

@Override
public void active(int tag) {
	// The title is restored each time this fragment becomes active again.
	Master_.scrolling.setTitle(getResources().getString(R.string.Aboutt_st));

}

@Override
public void deactivate(int tag) {
	
}

@Override
public void update(int tag) {
	
}

}
