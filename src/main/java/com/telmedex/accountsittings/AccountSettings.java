/*
 * Lets the user edit their profile on an Android settings screen, keeping the text fields in sync
 * with the server through `Master_.HTTP`. `onActivityCreated` styles the views, wires the
 * listeners and requests "edit" with tag 1. Every JSON object reply goes to `JsonObjectOnSuccess`,
 * which stores the decoded profile in `Items`, fills the fields and enables the submit button.
 * Submit sends "edit/update_multi" with tag 2, and any string reply not tagged 500 shows a toast
 * and reloads tag 1. Six autocomplete fields share the `writing` debounce, which sends "search/ff"
 * with tag 500; the array reply becomes the suggestion list of the field stored in `auto`.
 */
package com.telmedex.accountsittings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;
import com.telmedex.www.OpenAble;
import com.telmedex.www.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host calls this fragment through `OnLine_` for network replies, `OnClickListener` for most
 * taps and `OpenAble` for page activation; `onAttach` must run before `onActivityCreated`, which
 * reads `mActivity`.
 */
public class AccountSettings extends Fragment implements OnLine_ , View.OnClickListener , OpenAble {

	/**
	 * Set in `onAttach` and used as the context for dialogs, adapters, toasts, resources and the
	 * input method service; it is null before attach.
	 */
	private Activity mActivity;
	private TextView BasicInfo, Culture , EducationAndWork, ContactInformation;
	private ScrollView SittingsScrollView;
	/**
	 * Static so that the static `populateSetDate`, called from the static date dialog, can write
	 * to it; it holds the view of the most recently created instance.
	 */
	static private EditText ED_Birthdate;
	private MultiAutoCompleteTextView ED_About;
	private MultiAutoCompleteTextView ED_Address;
	private EditText ED_FirstName  ;
	private EditText ED_LastName ;
	private MultiAutoCompleteTextView ED_Hobies;
	private MultiAutoCompleteTextView ED_Bio;
	private MultiAutoCompleteTextView ED_Religion;
	private AutoCompleteTextView ED_HomeTown ;
	private AutoCompleteTextView Ed_School;
	private AutoCompleteTextView ED_Univrsity;
	private AutoCompleteTextView ED_Collage ;
	private AutoCompleteTextView ED_Employer;
	private AutoCompleteTextView ED_CurrentCity ;
	private EditText ED_WebSite;
	private EditText ED_UserName;
	private EditText EDHomecountry;
	//Misc
	private RelativeLayout Block,ChangePass,ChangeEmail,Tel;
	private ImageView submit,img1,img2,img3,img4;
	/**
	 * Decoded profile from the latest "edit" reply, and only index 0 is ever read; it stays null
	 * until that reply arrives, which is why submit starts disabled.
	 */
	private ArrayList<ItemsSettings> Items ;
	private String sittingsResponse;



	// to show homecountry
			ArrayAdapter<String> adapter1;
	// ListView Object
			ListView lv;
	// Search field
			EditText inputSearch;                                                                      

	ArrayList<HashMap<String, String>> productList;
	String which;
	/**
	 * 1-based country id, as a string, picked in the country dialog.
	 */
	String myhome="";
	/**
	 * Ids are computed from this list, while the dialog shows `sortcountry`; both are read through
	 * `Master_.master` when the fragment is constructed, so that object must already exist.
	 */
	List<String> country = Arrays.asList(Master_.master.getResources().getStringArray(R.array.countries));
	/**
	 * Sorted in place in `onActivityCreated` and used only as the dialog's display list.
	 */
	String [] sortcountry=Master_.master.getResources().getStringArray(R.array.countries) ;



	//FF auto suggest 
	private String [] ffSearch;
	/**
	 * Text and server filter key of the latest edit; `run` reads them when it fires, so the
	 * delayed search uses whatever was typed last.
	 */
	private String word="" , filter="";
	/**
	 * Field that changed most recently; the tag 500 reply attaches its suggestions here, not to
	 * the field that started the request.
	 */
	private AutoCompleteTextView auto;
	// Search only once the user has stopped typing for 500 ms
	private final Handler handler = new Handler();
	/**
	 * One shared runnable makes the debounce work: typing "L", "Lo", "Lon" less than 500 ms apart
	 * removes and reposts it each time, so a single request with match "Lon" goes out 500 ms after
	 * the last key.
	 */
	private Runnable run = new Runnable() {  
		@Override
		public void run() {  
			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("filter", filter);
			map1.put("match", word);
			Master_.HTTP.get_("search/ff", map1, AccountSettings.this, 500);
		}
	};



	/**
	 * Country id sent as `homeCountry` on submit; it is null until the server reply holds a value
	 * other than "0" or the user picks a country.
	 */
	String homeselcted;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every view is looked up here because `onActivityCreated` uses all of them without null
		// checks, so each id must exist in this layout.
		View view = inflater.inflate( R.layout.account_settings, null);


		 BasicInfo =(TextView)view.findViewById(R.id.AccountSetting_basictv);
		 Culture = (TextView)view.findViewById(R.id.AccountSetting_culturetv);
		 EducationAndWork =(TextView)view.findViewById(R.id.AccountSetting_edutv);
		 ContactInformation =(TextView)view.findViewById(R.id.AccountSetting_contacttv);
		 SittingsScrollView =(ScrollView)view.findViewById(R.id.SittingsScrollView);
		 



		 ED_FirstName  = (EditText) view.findViewById(R.id.AccountSetting_Ed_FirstName);
		 ED_LastName   = (EditText) view.findViewById(R.id.AccountSetting_ED_LastName);
		 ED_Birthdate  = (EditText ) view.findViewById(R.id.AccountSetting_ED_Birthdare);
		 ED_HomeTown  = (AutoCompleteTextView) view.findViewById(R.id.AccountSetting_ED_HomeTown);
		 ED_Hobies  = (MultiAutoCompleteTextView) view.findViewById(R.id.AccountSetting_ED_Hobies);
		 ED_Bio  = (MultiAutoCompleteTextView) view.findViewById(R.id.AccountSetting_ED_Bio);
		 ED_Religion  = (MultiAutoCompleteTextView) view.findViewById(R.id.AccountSetting_ED_Religion);
		 ED_About  = (MultiAutoCompleteTextView) view.findViewById(R.id.AccountSetting_ED_About);
		 Ed_School  = (AutoCompleteTextView) view.findViewById(R.id.AccountSetting_Ed_Scool);
		 ED_Univrsity  = (AutoCompleteTextView) view.findViewById(R.id.AccountSetting_ED_Univrsity);
		 ED_Collage  = (AutoCompleteTextView) view.findViewById(R.id.AccountSetting_ED_Collage);
		 ED_Employer  = (AutoCompleteTextView) view.findViewById(R.id.AccountSetting_ED_Employer);
		 ED_WebSite  = (EditText) view.findViewById(R.id.AccountSetting_ED_WebSite);
		 ED_CurrentCity  = (AutoCompleteTextView) view.findViewById(R.id.AccountSetting_ED_CurrentCity);
		 ED_Address  = (MultiAutoCompleteTextView) view.findViewById(R.id.AccountSetting_ED_Address);
		 ED_UserName  = (EditText) view.findViewById(R.id.AccountSetting_ED_UserName);


		 // This field is not typed into: it is made non-focusable later and a tap opens the
		 // searchable country dialog.
		 EDHomecountry = (EditText) view.findViewById(R.id.homecountry);

		 submit = (ImageView) view.findViewById(R.id.AccountSetting_submit_sittings);
		 Block	      = (RelativeLayout) view.findViewById(R.id.AccountSetting_Block);
		 ChangePass   = (RelativeLayout) view.findViewById(R.id.AccountSetting_changepassRelative);
		 ChangeEmail   = (RelativeLayout) view.findViewById(R.id.AccountSetting_changeemial);
		 Tel   = (RelativeLayout) view.findViewById(R.id.AccountSetting_changeTel);
		
		img1=(ImageView) view.findViewById(R.id.img1);
		img2=(ImageView) view.findViewById(R.id.img2);
		img3=(ImageView) view.findViewById(R.id.img3);
		img4=(ImageView) view.findViewById(R.id.img4);

		return view;                                              
	}




	/**
	 * Wrapping the background with `DrawableCompat` lets the tint apply on older API levels; the
	 * view must already have a background, and it is replaced by the wrapped drawable.
	 */
	public static void tintWidget(View view, int color) {
		Drawable wrappedDrawable = DrawableCompat.wrap(view.getBackground());
		DrawableCompat.setTint(wrappedDrawable, color);
		view.setBackgroundDrawable(wrappedDrawable);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The same title and scroll setup is repeated in `active`, so the header is right both on
		// first display and when the page is shown again.
		Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Sittings_st));
		Master_.scrolling.show(0);


		// Sorted once here, before the dialog's adapter is built from it on tap; sorting again
		// when the activity is recreated leaves the order unchanged.
		Arrays.sort(sortcountry);






		// Disable saved to prevent another click before response.
		submit.setEnabled(false);

		// Without focus the tap goes to the click listener below instead of opening the keyboard.
		EDHomecountry.setFocusable(false);



		// Change arrows color, direction depends on the language
		if(Locale.getDefault().getLanguage().equals("en")){
			// English gets right-pointing arrows and every other language gets left-pointing ones,
			// all tinted the same gray.
			PublicMethods.ChangeIconColor(img1,getResources().getDrawable(R.drawable.arrow_right), getResources().getColor(R.color.GrayDarkColor)  );
			PublicMethods.ChangeIconColor(img2,getResources().getDrawable(R.drawable.arrow_right), getResources().getColor(R.color.GrayDarkColor)  );
			PublicMethods.ChangeIconColor(img3,getResources().getDrawable(R.drawable.arrow_right), getResources().getColor(R.color.GrayDarkColor)  );
			PublicMethods.ChangeIconColor(img4,getResources().getDrawable(R.drawable.arrow_right), getResources().getColor(R.color.GrayDarkColor)  );
		}else{
			PublicMethods.ChangeIconColor(img1,getResources().getDrawable(R.drawable.arrow_left), getResources().getColor(R.color.GrayDarkColor)  );
			PublicMethods.ChangeIconColor(img2,getResources().getDrawable(R.drawable.arrow_left), getResources().getColor(R.color.GrayDarkColor)  );
			PublicMethods.ChangeIconColor(img3,getResources().getDrawable(R.drawable.arrow_left), getResources().getColor(R.color.GrayDarkColor)  );
			PublicMethods.ChangeIconColor(img4,getResources().getDrawable(R.drawable.arrow_left), getResources().getColor(R.color.GrayDarkColor)  );

		}
		// Below API 17 always use the right arrow
		if(Build.VERSION.SDK_INT < 17){
			// This runs after the locale branch and overwrites it, so below API 17 the language
			// makes no difference.
			PublicMethods.ChangeIconColor(img1,getResources().getDrawable(R.drawable.arrow_right), getResources().getColor(R.color.GrayDarkColor)  );
			PublicMethods.ChangeIconColor(img2,getResources().getDrawable(R.drawable.arrow_right), getResources().getColor(R.color.GrayDarkColor)  );
			PublicMethods.ChangeIconColor(img3,getResources().getDrawable(R.drawable.arrow_right), getResources().getColor(R.color.GrayDarkColor)  );
			PublicMethods.ChangeIconColor(img4,getResources().getDrawable(R.drawable.arrow_right), getResources().getColor(R.color.GrayDarkColor)  );
		}

		// Colors come from app-wide settings: index 0 of `Clr` for the section headers and index 4
		// for the input backgrounds.
		SittingsScrollView.setBackgroundColor(GlobalConstants.color9);
		BasicInfo.setTextColor(Clr.getColor(0));
		Culture.setTextColor(Clr.getColor(0));
		EducationAndWork.setTextColor(Clr.getColor(0));
		ContactInformation.setTextColor(Clr.getColor(0));
		tintWidget(ED_FirstName, Clr.getColor(4));
		tintWidget(ED_LastName, Clr.getColor(4));
		tintWidget(ED_Birthdate, Clr.getColor(4));
		tintWidget(ED_HomeTown, Clr.getColor(4));
		tintWidget(ED_Hobies, Clr.getColor(4));
		tintWidget(ED_Bio, Clr.getColor(4));
		tintWidget(ED_Religion, Clr.getColor(4));
		tintWidget(ED_About, Clr.getColor(4));
		tintWidget(Ed_School, Clr.getColor(4));
		tintWidget(ED_Univrsity, Clr.getColor(4));
		tintWidget(ED_Collage, Clr.getColor(4));
		tintWidget(ED_Employer, Clr.getColor(4));
		tintWidget(ED_WebSite, Clr.getColor(4));
		tintWidget(ED_CurrentCity, Clr.getColor(4));
		tintWidget(ED_Address, Clr.getColor(4));
		tintWidget(ED_UserName, Clr.getColor(4));
		tintWidget(EDHomecountry, Clr.getColor(4));
		Block.setOnClickListener(this);





		// Replaces the submit image with a rounded-corner bitmap built from the view itself,
		// passing color index 4.
		submit.setImageBitmap(PublicMethods.getRoundedCornerBitmapWithColor(submit, 4));

		//httpget 1 is Basic info
		HashMap<String, String> map = new HashMap<String, String>();
		// Tag 1 marks the profile load; the reply enables submit and fills every field.
		Master_.HTTP.get_("edit", map, this, 1);




		// These listeners all route to `onClick`, which switches on the view id; the `Block`
		// listener set earlier is simply set again.
		submit.setOnClickListener(this);
		Block.setOnClickListener(this) ;
		ChangePass.setOnClickListener(this);
		Tel.setOnClickListener(this);
		ChangeEmail.setOnClickListener(this);
		ED_Birthdate.setOnClickListener(this);

		// The user-name field does not edit text in place; a tap opens the URL settings screen for
		// the current user id, until `JsonObjectOnSuccess` disables the field.
		ED_UserName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Master_.master.open_(Master_.types.URLSettings, 1, GlobalConstants.USER_ID, null, "");

			}
		});

		// Full screen dialog with a searchable country list
		EDHomecountry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on every tap, so `lv`, `inputSearch` and `adapter1` are
				// overwritten each time and point to the latest dialog.
				final Dialog dialog = new Dialog(mActivity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.serachcountry);
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

				lv = (ListView) dialog.findViewById(R.id.list_view);
				inputSearch = (EditText) dialog.findViewById(R.id.inputSearch);
				// The adapter shows the sorted names, while ids come from the order of `country`.
				adapter1 = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, android.R.id.text1, sortcountry);
				lv.setAdapter(adapter1);

				inputSearch.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence cs, int start, int before, int count) {
						// Each change refilters the list, so a row's position no longer matches
						// `sortcountry`; the click handler therefore reads the item text instead
						// of using the position.
						adapter1.getFilter().filter(cs);
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
					@Override
					public void afterTextChanged(Editable s) {}
				});

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// country ids are 1-based positions in the unsorted list
						myhome = "" + (country.indexOf(parent.getItemAtPosition(position).toString()) + 1);
						EDHomecountry.setText(country.get(Integer.parseInt(myhome) - 1));
						homeselcted = myhome;
						if (inputSearch != null) {
							InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
						}
						dialog.dismiss();
					}
				});

				// Focus and a forced keyboard let the user filter right away; the item click hides
				// the keyboard before dismissing.
				inputSearch.requestFocus();
				((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				dialog.show();
			}
		});

		AutoComplete();
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int which) {
		// Every JSON object reply goes to the profile handler whatever its tag, so it always
		// refills the fields and enables submit.
		JsonObjectOnSuccess(response, which);
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int which) {
		// Only tag 500, the autocomplete search, is handled; array replies with other tags are
		// ignored.
		switch(which){
		case 500:
			ffSearch = JsonDecoding.install_JSON_ffSearch(mActivity, response);
			ArrayAdapter<String> action = new ArrayAdapter<String>(mActivity ,android.R.layout.simple_list_item_1 ,ffSearch);
			auto.setAdapter(action);
			// With a threshold of 1 the suggestions can drop down after a single character.
			auto.setThreshold(1);
			break;
		}



	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.AccountSetting_submit_sittings:

			// Disabled so it cannot be tapped again before a reply; it is enabled again in
			// `JsonObjectOnSuccess`, which runs after `StringOnSuccess` requests a reload.
			submit.setEnabled(false);

			String FName = ED_FirstName.getText().toString();
			// Text that is empty or a single space falls back to the value loaded in `Items`, so
			// this screen cannot clear a field; `Items` is set here because submit is enabled only
			// after the load.
			if (FName == null || FName.equals("") || FName.equals(" ") ) {
				FName = com.telmedex.utilityfunction.PublicMethods.readable(Items.get(0).getfName().toString());
			}

			String LName = ED_LastName.getText().toString();
			if (LName == null || LName.equals("") || LName.equals(" ") ) {
				LName = com.telmedex.utilityfunction.PublicMethods.readable(Items.get(0).getlName().toString());
			}
			String Bdate = ED_Birthdate.getText().toString();
			if (Bdate == null || Bdate.equals("") || Bdate.equals(" ") ) {
				Bdate = PublicMethods.readable(Items.get(0).getbDate().toString());
			}
			String HTown = ED_HomeTown.getText().toString();
			if (HTown == null || HTown.equals("") || HTown.equals(" ") ) {
				HTown = PublicMethods.readable(Items.get(0).getHometown().toString());
			}
			String Hob = ED_Hobies.getText().toString();
			if (Hob == null || Hob.equals("") || Hob.equals(" ") ) {
				Hob = PublicMethods.readable(Items.get(0).getIntrested().toString());
			}
			String Bio = ED_Bio.getText().toString();
			if (Bio == null || Bio.equals("") || Bio.equals(" ") ) {
				Bio = PublicMethods.readable(Items.get(0).getQutations().toString());
			}
			String Religion = ED_Religion.getText().toString();
			if (Religion == null || Religion.equals("") || Religion.equals(" ") ) {
				Religion = PublicMethods.readable(Items.get(0).getPoltical().toString());
			}
			String About = ED_About.getText().toString();
			if (About == null || About.equals("") || About.equals(" ") ) {
				About = PublicMethods.readable(Items.get(0).getAbout().toString());
			}
			String School = Ed_School.getText().toString();
			if (School == null || School.equals("") || School.equals(" ") ) {
				School = PublicMethods.readable(Items.get(0).getSchool().toString());
			}
			String Univrsity = ED_Univrsity.getText().toString();
			if (Univrsity == null || Univrsity.equals("") || Univrsity.equals(" ") ) {
				Univrsity = PublicMethods.readable(Items.get(0).getUniverscity().toString());
			}
			String Collage = ED_Collage.getText().toString();
			if (Collage == null || Collage.equals("") || Collage.equals(" ") ) {
				Collage = PublicMethods.readable(Items.get(0).getCollege().toString());
			}
			String Employer = ED_Employer.getText().toString();
			if (Employer == null || Employer.equals("") || Employer.equals(" ") ) {
				Employer = PublicMethods.readable(Items.get(0).getWork().toString());
			}
			String WebSite = ED_WebSite.getText().toString();
			if (WebSite == null || WebSite.equals("") || WebSite.equals(" ") ) {
				WebSite = PublicMethods.readable(Items.get(0).getWebsite().toString());
			}
			String CurrentCity = ED_CurrentCity.getText().toString();
			if (CurrentCity == null || CurrentCity.equals("") || CurrentCity.equals(" ") ) {
				CurrentCity = PublicMethods.readable(Items.get(0).getCurrentCity().toString());
			}
			String Address = ED_Address.getText().toString();
			if (Address == null || Address.equals("") || Address.equals(" ") ) {
				Address = PublicMethods.readable(Items.get(0).getAddress().toString());
			}
			String UserName = Items.get(0).getUrl().toString();



			// Each value then goes through `readable` and `trim`, so fallback values go through
			// `readable` twice.
			FName		 =    PublicMethods.readable(FName).toString().trim();
			LName		 =   PublicMethods.readable(LName).toString().trim();
			Bdate		 =   PublicMethods.readable(Bdate).toString().trim();
			HTown		 =   PublicMethods.readable(HTown).toString().trim();
			Hob			 =   PublicMethods.readable(Hob).toString().trim();
			Bio			 =    PublicMethods.readable(Bio).toString().trim();
			Religion	 =   PublicMethods.readable(Religion).toString().trim();
			About		 =   PublicMethods.readable(About).toString().trim();
			School		 =   PublicMethods.readable(School).toString().trim();
			Univrsity	 =   PublicMethods.readable(Univrsity).toString().trim();
			Collage		 =   PublicMethods.readable(Collage).toString().trim();
			Employer	 =    PublicMethods.readable(Employer).toString().trim();
			WebSite		 =    PublicMethods.readable(WebSite).toString().trim();
			CurrentCity	 =   PublicMethods.readable(CurrentCity).toString().trim();
			Address		 =   PublicMethods.readable(Address).toString().trim();

			// Put in hash map to pass in the http.
			HashMap<String, String> SaveSittings = new HashMap<String, String>();
			SaveSittings.put("fName", FName);
			SaveSittings.put("lName", LName);
			SaveSittings.put("bDate", Bdate);
			SaveSittings.put("hometown",HTown );
			SaveSittings.put("interested", Hob);
			SaveSittings.put("quotations",Bio );
			SaveSittings.put("political", Religion);
			SaveSittings.put("about", About);
			SaveSittings.put("school", School);
			SaveSittings.put("university", Univrsity);
			SaveSittings.put("college", Collage);
			SaveSittings.put("work", Employer);
			SaveSittings.put("website", WebSite);
			SaveSittings.put("currentcity", CurrentCity);
			SaveSittings.put("address", Address);
			// This may be null if no country was ever loaded or picked.
			SaveSittings.put("homeCountry", homeselcted);



			// Tag 2 marks the save; a string reply reaches `StringOnSuccess`, which shows "Done"
			// and reloads.
			Master_.HTTP.get_("edit/update_multi", SaveSittings, this, 2);

			// The global is updated as soon as the request is sent, before any reply.
			GlobalConstants.homecountry=homeselcted;
			break;


		case R.id.AccountSetting_changepassRelative:
			// The navigation rows open other screens through `Master_.master.open_`; only the
			// block list passes the user id.
			Master_.master.open_(Master_.types.ChangePassword, 0, 0, null,null);

			break;

		case R.id.AccountSetting_changeemial:
			Master_.master.open_(Master_.types.ChangeEmail, 0, 0, null,null);

			break;

		case R.id.AccountSetting_changeTel:
			Master_.master.open_(Master_.types.ChangeTel, 0, 0, null,null);

			break;

		case R.id.AccountSetting_Block:
			Master_.master.open_(Master_.types.BlockList, 1, GlobalConstants.USER_ID, null,null);
			break;

		case R.id.AccountSetting_ED_Birthdare:

			// The birth date comes only from the picker, whose result is written back through
			// `populateSetDate`.
			selectDate(v);

			break;
		}
	}

	/**
	 * Submit is enabled before decoding, so it becomes usable even if filling the fields below
	 * stops early.
	 */
	private void JsonObjectOnSuccess(JSONObject response,int which) {
		submit.setEnabled(true);
		Items = JsonDecoding.install_JSON_Sittings(mActivity,response);

		// If `Items` is empty or a getter returns null, filling stops at that field, later fields
		// keep their previous text and the exception is dropped.
		try{
			ED_FirstName.setText(PublicMethods.readable(Items.get(0).getfName()).toString());
			ED_LastName.setText(PublicMethods.readable(Items.get(0).getlName()).toString());
			ED_Birthdate.setText(PublicMethods.readable(Items.get(0).getbDate()).toString());
			ED_HomeTown.setText(PublicMethods.readable(Items.get(0).getHometown()).toString());
			ED_Hobies.setText(PublicMethods.readable(Items.get(0).getIntrested()).toString());
			ED_Bio.setText(PublicMethods.readable(Items.get(0).getQutations()).toString());
			ED_Religion.setText(PublicMethods.readable(Items.get(0).getPoltical()).toString());
			ED_About.setText(PublicMethods.readable(Items.get(0).getAbout()).toString());
			Ed_School.setText(PublicMethods.readable(Items.get(0).getSchool()).toString());
			ED_Univrsity.setText(PublicMethods.readable(Items.get(0).getUniverscity()).toString());
			ED_Collage.setText(PublicMethods.readable(Items.get(0).getCollege()).toString());
			ED_Employer.setText(PublicMethods.readable(Items.get(0).getWork()).toString());
			ED_WebSite.setText(PublicMethods.readable(Items.get(0).getWebsite()).toString());
			ED_CurrentCity.setText(PublicMethods.readable(Items.get(0).getCurrentCity()).toString());
			ED_Address.setText(PublicMethods.readable(Items.get(0).getAddress()).toString());
			ED_UserName.setText(PublicMethods.readable(Items.get(0).getUrl()).toString());




			// A value of "0" leaves the country field untouched; any other id maps back to a list
			// index, so "3" shows `country.get(2)`.
			if(!Items.get(0).homecountry.equals("0"))
			{
				EDHomecountry.setText(country.get((Integer.parseInt(Items.get(0).homecountry)) - 1));
				homeselcted=Items.get(0).homecountry;}




			// The user name can only be set once
			if(!Items.get(0).getUrl().toString().matches("")){
				ED_UserName.setEnabled(false);;
			}
		}catch (NullPointerException  | IndexOutOfBoundsException e) {



		}


	}

	@Override
	public void StringOnSuccess(String text, int which) {

		// Search replies (tag 500) are skipped; any other string reply, such as the save with tag
		// 2, shows a toast in the picker color and reloads tag 1 so the fields show the stored
		// values.
		if(which!=500){
			Toast toast = Toast.makeText(mActivity, "Done", Toast.LENGTH_SHORT);
			View view = toast.getView();
			view.setBackgroundColor(GlobalConstants.ColorPicker_int);
			toast.show();
			//httpget 1 is Basic info
			HashMap<String, String> map = new HashMap<String, String>();
			Master_.HTTP.get_("edit", map, this, 1);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Stored here because `onActivityCreated` and every listener read it, and attach runs
		// before them.
		this.mActivity=activity;
	}

	public void selectDate(View view) {
		// The dialog is shown with `Master_.fragmentManager`, not this fragment's own manager.
		DialogFragment newFragment = new SelectDateFragment();
		newFragment.show(Master_.fragmentManager, "DatePicker");
	}

	/**
	 * A static nested class, as the framework needs in order to recreate a dialog fragment; it has
	 * no reference to the outer instance and writes through the static `populateSetDate`.
	 */
	static public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The picker opens on today's date.
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			

			DatePickerDialog DPD = new DatePickerDialog(getContext(),R.style.jehadStyle,this, year, month, day);

			// `setMaxDate` caps the choice at today, so a future birth date cannot be picked;
			// older API levels skip the cap.
			if (Build.VERSION.SDK_INT > 11) 
			DPD.getDatePicker().setMaxDate(c.getTimeInMillis());
			// A transparent window background lets the style's own background show.
			DPD.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			return  DPD;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			// `DatePicker` months are 0-based, so March 5, 2000 arrives as (2000, 2, 5) and is
			// passed as (2000, 3, 5).
			populateSetDate(year, month+1, day);
		}
	}


	static public void populateSetDate(int year, int month, int day) {

		// Parts are joined without zero padding, so (2000, 3, 5) becomes "2000-3-5".
		ED_Birthdate.setText(year+"-"+month+"-"+day);

	}

	@Override
	public void active(int page_) {
		// Called when this page becomes active again, so the shared header shows this screen's
		// title.
		Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Sittings_st));
		Master_.scrolling.show(0);
	}

	@Override
	public void deactivate(int page) {

	}




	@Override
	public void update(int page) {

	}

	/**
	 * Each of the six watchers passes its own field and server filter key ("hometown", "school",
	 * "college", "university", "work" or "cCity") to `writing`.
	 */
	private void AutoComplete(){

		ED_HomeTown.addTextChangedListener(new TextWatcher() {         
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// `afterTextChanged` also fires when `JsonObjectOnSuccess` calls `setText`, so
				// loading the profile queues a search; because the fields are filled in sequence,
				// only the last non-empty one survives the debounce.
				writing(ED_HomeTown,"hometown");
			}
		});;

		Ed_School.addTextChangedListener(new TextWatcher() {         
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				writing(Ed_School,"school");
			}
		});;
		ED_Collage.addTextChangedListener(new TextWatcher() {         
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				writing(ED_Collage,"college");
			}
		});;
		ED_Univrsity.addTextChangedListener(new TextWatcher() {         
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				writing(ED_Univrsity,"university");
			}
		});;
		ED_Employer.addTextChangedListener(new TextWatcher() {         
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				writing(ED_Employer,"work");
			}
		});;
		ED_CurrentCity.addTextChangedListener(new TextWatcher() {         
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				writing(ED_CurrentCity,"cCity");
			}
		});;

	}



	/**
	 * Records the field, key and text that `run` will read, then restarts the 500 ms timer.
	 */
	public void writing(AutoCompleteTextView AutoComplete  , String Filter){
		auto = AutoComplete;
		this.filter = Filter;

		word = auto.getText().toString();

		// Only non-empty text schedules a search.
		if(!(word == null || word.length() < 1 || word.matches(""))){
			// Removing the pending post first means a new keystroke within 500 ms replaces the
			// earlier search instead of adding a second one.
			if(run!= null)
				handler.removeCallbacks(run);

			handler.postDelayed(run, 500);
		}
	}

}
