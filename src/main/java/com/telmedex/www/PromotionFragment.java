/*
 * Builds an ad-promotion form: it fills in default start and end dates and times, asks the server
 * for minimum and suggested prices, and posts the completed form. Radio buttons and the checkbox
 * write small integer codes into fields, and save copies those fields into the request map.
 * Language, country and city choices live in shared lists in GlobalConstants. A separate list
 * screen fills them; it is opened through Master_.master.open_, with
 * GlobalConstants.Any_list_promot naming which list, and active reads the choices back. The date
 * and time pickers are static nested dialogs that reach the form through the static view fields
 * and the static flage, which each click sets before a picker opens. Server replies arrive in
 * JSONObjectOnSuccess, keyed by the tag given to get_: 1 for price hints and 2 for the add result.
 */
package com.telmedex.www;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * active, deactivate and update come from OpenAble; the three ...OnSuccess callbacks come from
 * OnLine_, which receives the replies to the requests sent through Master_.HTTP.get_.
 */
public class PromotionFragment extends Fragment implements OpenAble,OnLine_{
	public EditText title,dailyBudget,cost;
	public CheckBox showyounames;
	/**
	 * These are static so that the static picker dialogs and populateSetDate/setTime can write to
	 * them. Each call to onCreateView overwrites them with the newest inflated views.
	 */
	public static TextView StartDate,Enddate,StartTime,EndTime;
	public TextView all_languges,allcontries,allcities,
	minPriceByDaytv,suggestedPriceByDaytv,minPayingPerOneCPMtv,suggestedPayingPerOneCPMtv,minPayingPerOneCPCtv,suggestedPayingPerOneCPCtv;
	public Button save,cancel;
	/**
	 * Set in onAttach. SelectDateFragment uses it as its dialog context, and the toasts use it as
	 * well.
	 */
	public static Activity mActivity;
	/**
	 * Codes sent by save: cost_per 0=CPM, 1=CPC; sex 2=all, 0=female, 1=male; conction 0=all,
	 * 1=wifi, 2=mobile data; placement 0=all, 1=ios, 2=android, 3=website; nmaes_check 1 when the
	 * name box is ticked. Save reads these fields, never the buttons' checked state.
	 */
	int cost_per=0,sex=2,conction=0,placement=0,nmaes_check=1;
	RadioButton cpm,cpc,allsex,female,male,all_con,wifi,mobile_data,all_place,android_,ios,website;
	/**
	 * Wrappers for the title, daily budget and cost inputs. They show both local empty-field
	 * errors and server rejections.
	 */
	TextInputLayout title_error,daily_eroor,cost_eroor;
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The layout is inflated without a parent, so it is not attached here; the returned view
		// is what the fragment shows.
		View view=inflater.inflate(R.layout.promotion_activity, null);
		save=(Button)view.findViewById(R.id.save);
		cancel=(Button)view.findViewById(R.id.cancel);
		StartDate=(TextView)view.findViewById(R.id.startdate);
		Enddate=(TextView)view.findViewById(R.id.enddate);
		StartTime=(TextView)view.findViewById(R.id.starttime);
		EndTime=(TextView)view.findViewById(R.id.endtime);
		all_languges=(TextView)view.findViewById(R.id.alllangeges);
		allcontries=(TextView)view.findViewById(R.id.allcontries);
		allcities=(TextView)view.findViewById(R.id.AllCities);

		
		
		cpm=(RadioButton)view.findViewById(R.id.CPM);
		showyounames=(CheckBox)view.findViewById(R.id.yourname);
		cpc=(RadioButton)view.findViewById(R.id.CPC);
		
		allsex=(RadioButton)view.findViewById(R.id.all);
		female=(RadioButton)view.findViewById(R.id.female);
		male=(RadioButton)view.findViewById(R.id.male);
		
		all_con=(RadioButton)view.findViewById(R.id.allconction);
		wifi=(RadioButton)view.findViewById(R.id.wifi);
		mobile_data=(RadioButton)view.findViewById(R.id.notwifi);
		
		all_place=(RadioButton)view.findViewById(R.id.allplacment);
		website=(RadioButton)view.findViewById(R.id.website);
		ios=(RadioButton)view.findViewById(R.id.ios);
		android_=(RadioButton)view.findViewById(R.id.android);
		
		
		daily_eroor=(TextInputLayout)view.findViewById(R.id.dailybudgeteroor);
		title_error=(TextInputLayout)view.findViewById(R.id.title_eroor);
		cost_eroor=(TextInputLayout)view.findViewById(R.id.SignUp_PhoneNumbersignUp_vaild);
		
		
		title=(EditText)view.findViewById(R.id.title);
		cost=(EditText)view.findViewById(R.id.SignUp_PhoneNumbersignUp);
		dailyBudget=(EditText)view.findViewById(R.id.dailybudget);
		
		
		// t1..t6 receive the price hints from the tag 1 reply: daily minimum and suggested, CPM
		// minimum and suggested, CPC minimum and suggested.
		minPriceByDaytv=(TextView)view.findViewById(R.id.t1);
		suggestedPriceByDaytv=(TextView)view.findViewById(R.id.t2);
		
		minPayingPerOneCPMtv=(TextView)view.findViewById(R.id.t3);
		suggestedPayingPerOneCPMtv=(TextView)view.findViewById(R.id.t4);
		
		
		minPayingPerOneCPCtv=(TextView)view.findViewById(R.id.t5);
		suggestedPayingPerOneCPCtv=(TextView)view.findViewById(R.id.t6);
		
		return view;
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment must be opened with an arguments bundle holding target and table. Both
		// values are sent in the hint request and in the add request.
		final long target= getArguments().getLong(GlobalConstants.getArguments_target);
		final int table= getArguments().getInt(GlobalConstants.getArguments_table);
	
		// Both price fields use a numeric keyboard that allows a decimal point. Their text is
		// later sent as typed.
		dailyBudget.setInputType(InputType.TYPE_CLASS_NUMBER | InputType
				.TYPE_NUMBER_FLAG_DECIMAL);
		
		cost.setInputType(InputType.TYPE_CLASS_NUMBER | InputType
				.TYPE_NUMBER_FLAG_DECIMAL);
		
	Calendar c = Calendar.getInstance();
		
		//year, month, day of month
		
		int year= c.get(Calendar.YEAR);
		// Calendar.MONTH is zero based, so +1 gives 1..12; for example, month index 2 is shown as
		// 3.
		int month= c.get(Calendar.MONTH)+1;
		int day= c.get(Calendar.DATE);

		
		//hours, minutes
		int hours24format= c.get(Calendar.HOUR_OF_DAY);
		int minutes= c.get(Calendar.MINUTE);
		
		String min=minutes+"";
		String hour=hours24format+"";
		// Hour and minute are zero-padded to two digits, so 9 and 5 become "09:05". Month and day
		// are not padded: month 3, day 5 gives "year-3-5".
		if ((minutes+"").length()==1) {
			min="0"+minutes;
		}
		if ((hours24format+"").length()==1) {
			hour="0"+hours24format;
		}
		
		
		StartDate.setText(year+"-"+month+"-"+day);
		// The end date defaults to the same month and day one year later. Both times default to
		// the current time.
		Enddate.setText((year+1)+"-"+month+"-"+day);
		StartTime.setText(hour+":"+min);
		EndTime.setText(hour+":"+min);
		
		
		
		// Requests the price hints for this table and target. Tag 1 sends the reply to the first
		// branch of JSONObjectOnSuccess.
		Master_.HTTP.get_("ads/create/"+table+"/"+target, null, PromotionFragment.this, 1);
		
		// Checked before the listener is attached, so no change callback fires here; nmaes_check
		// already starts at 1.
		showyounames.setChecked(true);
		save.setBackgroundColor(Clr.getColor(0));
		cancel.setBackgroundColor(Clr.getColor(0));
		StartDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// flage tells the shared picker callbacks which field to write: 1 start date, 2
				// start time, 3 end date, 4 end time.
				flage=1;
				selectDate(v);
				
			}
		});
		
	
		
		StartTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				flage=2;
				showTimePickerDialog(v);
			}
		});
		
		Enddate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				flage=3;
				selectDate(v);
			}
		});
		
	
		
		EndTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				flage=4;
				showTimePickerDialog(v);
			}
		});
		
		
		
		// Reset to 0 so that active leaves every list label alone until a list is opened from this
		// form.
		GlobalConstants.Any_list_promot=0;
		all_languges.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 1 selects the language list, 2 the country list and 3 the city list; active uses
				// the same values when this screen shows again.
				GlobalConstants.Any_list_promot=1;
				Master_.master.open_( Master_.types.promot_list, 0,0, null, null);
			}
		});
		
		allcontries.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GlobalConstants.Any_list_promot=2;
				Master_.master.open_( Master_.types.promot_list, 0,0, null, null);
			}
		});
		
		allcities.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The city list opens only after at least one country is chosen; otherwise a toast
				// asks for a country.
				if (GlobalConstants.contries_id.size()>0) {
					GlobalConstants.Any_list_promot=3;
					Master_.master.open_( Master_.types.promot_list, 0,0, null, null);
				} else {
					Toast.makeText(mActivity, Master_.master.getResources().getString(R.string.please_select_at_least_one_country), Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		// Each radio click stores its code in a field, so the last button clicked decides the
		// value that save sends.
		cpm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cost_per=0;
				
			}
		});
		
		cpc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cost_per=1;
				
			}
		});
		
		allsex.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sex=2;
				
			}
		});
		female.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sex=0;
				
			}
		});
		male.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sex=1;
				
			}
		});
		all_con.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				conction=0;
				
			}
		});
		
		
		
		wifi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				conction=1;
				
			}
		});
		
		
		mobile_data.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				conction=2;
				
			}
		});
		
		
		all_place.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placement=0;
				
			}
		});
		
		
		website.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placement=3;
				
			}
		});
		
		
		android_.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placement=2;
				
			}
		});
		
		ios.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				placement=1;
				
			}
		});
		
		
		// The ticked state becomes userIsShow in the add request, 1 or 0.
		showyounames.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					nmaes_check=1;
				} else {
					nmaes_check=0;
				}
				
			}
		});
		
		
		
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The three checks run one after another, so every empty field shows its error at
				// once; because each one requests focus, focus ends on the last failing field in
				// the order cost, budget, title. matches("") is true only for an empty string, so
				// spaces pass.
				if (cost.getText().toString().matches("")) {
					cost_eroor.setErrorEnabled(true);
					cost_eroor.setError(Master_.master.getResources().getString(R.string.enetrcost));
					cost_eroor.requestFocus();
				} else {
					cost_eroor.setErrorEnabled(false);
				}
				
				
				if (dailyBudget.getText().toString().matches("")) {
					daily_eroor.setErrorEnabled(true);
					daily_eroor.setError(Master_.master.getResources().getString(R.string.enterdaily));
					daily_eroor.requestFocus();
				} else {
					daily_eroor.setErrorEnabled(false);
				}
				
				if (title.getText().toString().matches("")) {
					title_error.setErrorEnabled(true);
					title_error.setError(Master_.master.getResources().getString(R.string.entertitle));
					title_error.requestFocus();
				} else {
					title_error.setErrorEnabled(false);
				}
				
				// The same checks run again so that no request is built while any field is empty.
				if (cost.getText().toString().matches("") || dailyBudget.getText().toString().matches("") || title.getText().toString().matches("")) {
					return;
				}
				HashMap<String, String> param = new HashMap<String, String>();
				
				param.put("table", ""+table);
				param.put("target", ""+target);
				param.put("userIsShow", ""+nmaes_check);
				// Date and time text are joined with a space, for example "year-3-5 09:05".
				param.put("start",StartDate.getText().toString()+" "+StartTime.getText().toString());
				param.put("end",Enddate.getText().toString()+" "+EndTime.getText().toString());
				param.put("sex", ""+sex);
				param.put("os", ""+placement);
				// Both prices go out as typed text. A too-low value comes back as a status 0
				// reply, which the tag 2 branch shows as an error.
				param.put("priceByDay", ""+dailyBudget.getText().toString());
				param.put("payingMethod", ""+cost_per);
				param.put("connection", ""+conction);
				param.put("title", ""+title.getText().toString());
				param.put("payingPerOne", ""+cost.getText().toString());
				
				// The ids are joined with commas and no trailing comma, so ids 4, 7 and 9 give
				// "4,7,9". The key is omitted when nothing was chosen.
				if (GlobalConstants.languges_id.size()>0) {
				String parmater="";
				for (int i = 0; i <GlobalConstants.languges_id.size(); i++) {
					if (i==GlobalConstants.languges_id.size()-1) {
						parmater= parmater+ GlobalConstants.languges_id.get(i);
					} else {
						parmater= parmater+ GlobalConstants.languges_id.get(i)+",";
					}
				
				}
				param.put("lang", parmater);
				}
				
				if (GlobalConstants.contries_id.size()>0) {
					String parmater="";
					for (int i = 0; i <GlobalConstants.contries_id.size(); i++) {
						if (i==GlobalConstants.contries_id.size()-1) {
							parmater= parmater+ GlobalConstants.contries_id.get(i);
						} else {
							parmater= parmater+ GlobalConstants.contries_id.get(i)+",";
						}
					
					}
					param.put("country", parmater);
					}
				
				if (GlobalConstants.cities_id.size()>0) {
					String parmater="";
					for (int i = 0; i <GlobalConstants.cities_id.size(); i++) {
						if (i==GlobalConstants.cities_id.size()-1) {
							parmater= parmater+ GlobalConstants.cities_id.get(i);
						} else {
							parmater= parmater+ GlobalConstants.cities_id.get(i)+",";
						}
					
					}
					param.put("city", parmater);
					}
				
					// Tag 2 sends the add result to the second branch of JSONObjectOnSuccess.
					Master_.HTTP.get_("ads/add", param, PromotionFragment.this, 2);
				
				
			}
		});
		
		
	cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Cancel navigates back, then empties the shared selection lists so the next form
				// starts blank; a successful add does the same.
				Master_.master.back();
				GlobalConstants.Any_list_promot=0;
				GlobalConstants.cities_id.clear();
				GlobalConstants.cities.clear();
				GlobalConstants.languges.clear();
				GlobalConstants.languges_id.clear();
				
				GlobalConstants.contries.clear();
				GlobalConstants.contries_id.clear();
				
				
				GlobalConstants.country_id_city.clear();
				
				
			}
		});
		
	}



	@Override
	public void active(int tag) {
		
		Master_.scrolling.show(0);
			// Refreshes the label for whichever list was last opened from this form; 0 matches no
			// case and changes nothing.
			switch (GlobalConstants.Any_list_promot) {
			case 1:
				String lan="";
				for (int i = 0; i < GlobalConstants.languges.size(); i++) {
					// Each chosen language ends with a newline; an empty list shows the "all
					// languages" text instead.
					lan=lan+GlobalConstants.languges.get(i)+"\n";
					
				}
				
				if (GlobalConstants.languges.size()>0) {
					all_languges.setText(lan);
				} else {
					all_languges.setText(Master_.master.getResources().getString(R.string.AllLanguages));
				}
			
				
				break;
			case 2:
				String con="";
				for (int i = 0; i < GlobalConstants.contries.size(); i++) {
					con=con+GlobalConstants.contries.get(i)+"\n ";
						
				}
				
				if (GlobalConstants.contries.size()>0) {
					allcontries.setText(con);
				} else {
					allcontries.setText(Master_.master.getResources().getString(R.string.AllCountries));
					
					// With no country chosen, the cities are dropped too, since a city choice
					// needs a country.
					GlobalConstants.country_id_city.clear();
					GlobalConstants.cities.clear();
					GlobalConstants.cities_id.clear();
					allcities.setText(Master_.master.getResources().getString(R.string.AllCities));
				}
				
				// cities, cities_id and country_id_city are parallel lists aligned by index. This
				// block keeps only the cities whose country is still selected and rebuilds all
				// three lists together to keep them aligned. When every stored city still matches,
				// the three lists keep their previous contents.
				ArrayList<String> array_cities_name=new ArrayList<String>();
				ArrayList<String> array_cities_id=new ArrayList<String>();
				
				ArrayList<String> array_country=new ArrayList<String>();
				
				if (GlobalConstants.contries_id.size()>0) {
					
					// Example: countries ["A"] and country_id_city ["A","B","A"] keep the cities
					// at indexes 0 and 2. The count 2 differs from 3, so the lists are rebuilt.
					// Kept cities are ordered by country first, then by their old position.
					for (int i = 0; i < GlobalConstants.contries_id.size(); i++) {
						for (int j = 0; j < GlobalConstants.country_id_city.size(); j++) {
							if (GlobalConstants.contries_id.get(i).equals(GlobalConstants.country_id_city.get(j))) {
								
								array_cities_name.add(GlobalConstants.cities.get(j));
								array_cities_id.add(GlobalConstants.cities_id.get(j));
								
								array_country.add(GlobalConstants.country_id_city.get(j));
							}
							
						}
					}
					
					if (array_cities_name.size()!=GlobalConstants.cities.size()) {
						GlobalConstants.country_id_city.clear();
						GlobalConstants.cities.clear();
						GlobalConstants.cities_id.clear();
						
						for (int i = 0; i < array_cities_name.size(); i++) {
							
							GlobalConstants.country_id_city.add(array_country.get(i));
							GlobalConstants.cities_id.add(array_cities_id.get(i));
						
							GlobalConstants.cities.add(array_cities_name.get(i));
						}
						
						
					}
					
				}
				
				
				String city="";
				// The city label is built from the lists as left after filtering.
				for (int i = 0; i < GlobalConstants.cities.size(); i++) {
						city=city+GlobalConstants.cities.get(i)+"\n ";
					
				}
				
				if (city.length()>0) {
					allcities.setText(city);
				} else {
					allcities.setText(Master_.master.getResources().getString(R.string.AllCities));
				}
				
				
				
				break;
				
case 3:
	
	
	// Only the city label is refreshed here; the city lists themselves are not filtered.
	String cit="";
	for (int i = 0; i < GlobalConstants.cities.size(); i++) {
			cit=cit+GlobalConstants.cities.get(i)+"\n ";
	
	}
	
	if (cit.length()>0) {
		allcities.setText(cit);
	} else {
		allcities.setText(Master_.master.getResources().getString(R.string.AllCities));
	}
	
	break;
				
				
			}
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
		// Kept in a static field so the static nested dialogs can use it.
		mActivity=activity;
	}
	
	
	public void selectDate(View v){
			// The date dialog is shown on the UI thread. If showing it throws, today's date is
			// written straight to the field chosen by flage.
			mActivity.runOnUiThread(new Runnable()
			{
			public void run()
			{
				try {
					DialogFragment newFragment = new SelectDateFragment();
					newFragment.show(Master_.master.getFragmentManager(), "DatePicker");
				}catch(Exception e){
					  Calendar c = Calendar.getInstance();
					  int year= c.get(Calendar.YEAR);
					  int month= c.get(Calendar.MONTH);
					  int day= c.get(Calendar.DAY_OF_MONTH);
					  // The fallback adds 1 to the zero-based month, as the picker path does.
					  populateSetDate(year, month+1, day);	
					  
				}
				
			} 
			});
		
	}
	
	
	/**
	 * Sends the given map as an add request with tag 2, the same call and tag that save uses.
	 */
	void add_ads(HashMap<String, String> param){
		
		Master_.HTTP.get_("ads/add", param, PromotionFragment.this, 2);
	}
	
	
	
    /**
     * Static nested dialog. It uses the static mActivity as its context and reports through the
     * static populateSetDate.
     */
    public static  class SelectDateFragment extends DialogFragment implements
    DatePickerDialog.OnDateSetListener {

@Override
public Dialog onCreateDialog(Bundle savedInstanceState) {
  Calendar c = Calendar.getInstance();
  int year = c.get(Calendar.YEAR);
  int month = c.get(Calendar.MONTH);
  int day = c.get(Calendar.DAY_OF_MONTH);
  DatePickerDialog dpd = new DatePickerDialog(mActivity,R.style.jehadStyle, this, year,
		  month, day);
  // The minimum date is set only above API 11; where set, days before today cannot be picked.
  if (Build.VERSION.SDK_INT > 11) {
	  dpd.getDatePicker().setMinDate(c.getTimeInMillis());	  
  }
 
  // Makes the dialog window's own background transparent, so only the picker's styled content
  // shows.
  dpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  return dpd;
}

@Override
public void onDateSet(DatePicker view, int year, int month, int day) {
  // DatePicker months are zero based, so +1 matches the 1..12 form used in onActivityCreated.
  populateSetDate(year, month + 1, day);	
}
}
    /**
     * Shared between the click handlers and the static picker callbacks. It holds the code of the
     * field that opened the last picker.
     */
    static int flage=0;
	/**
	 * Only flags 1 and 3 write a date; the time flags 2 and 4 fall to default and change nothing.
	 */
	public static void populateSetDate(int year, int month13, int day) {
		switch (flage) {
		case 1:
			
			StartDate.setText(year+"-"+month13+"-"+day);
			break;
case 3:
			
			Enddate.setText(year+"-"+month13+"-"+day);
			break;

		default:
			break;
		}
		
	}
	
	

	
	
	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		if (tag==1) {
			try {
				// Each hint is the value as a double, then "$  ", then a label; 2.5 gives "2.5$  "
				// plus the label. All six strings are built before any setText, so a missing key
				// throws into the empty catch and leaves every label unchanged.
				String minPriceByDay=response.getDouble("minPriceByDay")+"$  "+Master_.master.getResources().getString(R.string.minPriceByDay);
				String suggestedPriceByDay=response.getDouble("suggestedPriceByDay")+"$  "+Master_.master.getResources().getString(R.string.suggestedPriceByDay);
				String minPayingPerOneCPM=response.getDouble("minPayingPerOneCPM")+"$  "	+Master_.master.getResources().getString(R.string.minPayingPerOneCPM);
				String suggestedPayingPerOneCPM=response.getDouble("suggestedPayingPerOneCPM")+"$  "+Master_.master.getResources().getString(R.string.suggestedPayingPerOneCPM);
				String minPayingPerOneCPC=response.getDouble("minPayingPerOneCPC")+"$  "+Master_.master.getResources().getString(R.string.minPayingPerOneCPC);
				String suggestedPayingPerOneCPC=response.getDouble("suggestedPayingPerOneCPC")+"$  "+Master_.master.getResources().getString(R.string.suggestedPayingPerOneCPC);
				
				minPriceByDaytv.setText(minPriceByDay);
				suggestedPriceByDaytv.setText(suggestedPriceByDay);
				minPayingPerOneCPMtv.setText(minPayingPerOneCPM);
				suggestedPayingPerOneCPMtv.setText(suggestedPayingPerOneCPM);
				minPayingPerOneCPCtv.setText(minPayingPerOneCPC);
				suggestedPayingPerOneCPCtv.setText(suggestedPayingPerOneCPC);
				
				
				
			} catch (Exception e) {
			}
			
		
		}else if (tag==2) {
		
			try {
				// Status 0 means a rejection. reason names the field: payingPerOne shows the CPM
				// or CPC minimum label to match cost_per, and priceByDay shows the daily minimum
				// label. Any other reason shows nothing.
				if (response.getInt("status")==0) {
					if (response.getString("reason").equals("payingPerOne")) {
						
						cost_eroor.setErrorEnabled(true);
						cost_eroor.setError(Master_.master.getResources().getString(cost_per==0 ? R.string.minPayingPerOneCPM : R.string.minPayingPerOneCPC));
						cost_eroor.requestFocus();
						
					} else	if (response.getString("reason").equals("priceByDay")) {
						daily_eroor.setErrorEnabled(true);
						daily_eroor.setError(Master_.master.getResources().getString(R.string.minPriceByDay));
						daily_eroor.requestFocus();
					}
					
			
				} else 	if (response.getInt("status")==1) {
					
					// On success, the shared selection lists are cleared the same way cancel
					// clears them, then the screen goes back. Statuses other than 0 and 1 are
					// ignored.
					Toast.makeText(mActivity, "done", Toast.LENGTH_LONG).show();
					
					GlobalConstants.Any_list_promot=0;
					GlobalConstants.cities_id.clear();
					GlobalConstants.cities.clear();
					GlobalConstants.languges.clear();
					GlobalConstants.languges_id.clear();
					
					GlobalConstants.contries.clear();
					GlobalConstants.contries_id.clear();
					
					
					GlobalConstants.country_id_city.clear();
					
					
					Master_.master.back();
					
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
	}



	/**
	 * Array replies are not used by this form.
	 */
	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		
	}



	/**
	 * String replies are not used by this form.
	 */
	@Override
	public void StringOnSuccess(String response, int tag) {
		
	}
	
	
	
	
	
	
	//////////TIME/////////////
	public void showTimePickerDialog(View v) {
		// The chosen time arrives in setTime through TimePickerFragment.onTimeSet; flage decides
		// which field it writes.
		DialogFragment newFragment = new TimePickerFragment();
		newFragment.show(Master_.master.getFragmentManager(), "timePicker");
	}
	
	  public static class TimePickerFragment extends DialogFragment
      implements TimePickerDialog.OnTimeSetListener {

	  @Override
	  public Dialog onCreateDialog(Bundle savedInstanceState) {
	      // Use the current time as the default values for the picker
	      final Calendar c = Calendar.getInstance();
	      // The picker starts at the current time and follows the device's 12- or 24-hour setting
	      // for display.
	      int hour = c.get(Calendar.HOUR_OF_DAY);
	      int minute = c.get(Calendar.MINUTE);
	      // Create a new instance of TimePickerDialog and return it
	      return new TimePickerDialog(Master_.master, this, hour, minute,
	          DateFormat.is24HourFormat(Master_.master));
	  }

	  /**
	   * The picker reports hourOfDay as 0..23 even in 12-hour display, so the field text stays in
	   * 24-hour form.
	   */
	  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	      setTime(hourOfDay, minute);
	  }
	  }

	/**
	 * Pads both parts to two digits, so 7 and 5 give "07:05". Only flags 2 and 4 write; other
	 * values leave both time fields unchanged.
	 */
	static void setTime(int hourOfDay, int minute) {
		String min=minute+"";
		String hour=hourOfDay+"";
		switch (flage) {
		case 2:
			  
			if ((minute+"").length()==1) {
				min="0"+minute;
			}
			
			if ((hourOfDay+"").length()==1) {
				hour="0"+hourOfDay;
			}
			
			StartTime.setText(hour+":"+min);
			
			
			break;
		case 4:
			  
			if ((minute+"").length()==1) {
				min="0"+minute;
			}
			
			if ((hourOfDay+"").length()==1) {
				hour="0"+hourOfDay;
			}
			
			EndTime.setText(hour+":"+min);
			
			
			break;
		
		default:
			break;
		}
	}

	

}
