/*
 * Shows and edits the user's privacy settings as a support-library Fragment. When the activity is
 * created it requests the current settings with tag 0, and JsonObjectOnSuccess decodes the reply
 * into one string per setting and writes each onto its label through PublicMethods helpers. Each
 * row or label opens a MaterialDialog list; the chosen index becomes a value sent to
 * "privacy/edit" (or to "privacy/notification" for the mute row) with a numeric tag, while that
 * row's CircularProgressView spins. StringOnSuccess uses the same tag to stop and hide the
 * matching spinner. The shared fields actionid, time1, p and values carry a choice from a dialog's
 * switch to the request built right after it.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.telmedex.getterssetters.Items_Privacy;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnLine_ so the HTTP helper can hand replies to JSONObjectOnSuccess,
 * JSONArrayOnSuccess and StringOnSuccess by tag. Implements OpenAble, whose active and deactivate
 * hooks restore the title and reset the section-hiding flag.
 */
public class Privacy extends Fragment implements OpenAble, OnLine_ {
	
	/**
	 * Settings decoded from the tag-0 reply; only the first element is ever read.
	 */
	private ArrayList<Items_Privacy> Items;
	/**
	 * All of these are found as TextView. The img fields show each setting's current choice: they
	 * are filled after the initial load, and mute and ask also write them directly when an option
	 * is picked. img23 to img26 and img80 are also click targets themselves.
	 */
	private TextView text1,text2,text3, text4, text5,text6,text7,
					 text8, text9, text10,text11,text12,text13, 
					 text14, text15,text16,text17,text18,
					 text19, text20,text21,text22,text23, text24,
					 text30,text80,
					 img1, img2,img3,img4,img5,img6,img7,img8,img9,img10,
					 img11,img12,img13,img14,img15,img16,img17,img18, img19,
					 img20,img21,img22,img23,img24,img25,img26,img30,img80;
	/**
	 * Tappable rows; each listener opens the dialog for one setting.
	 */
	private RelativeLayout rev1,rev2,rev3,rev4,rev5,rev6,
						 rev7,rev8,rev9,rev10,rev11,rev12,
						 rev13,rev14,rev15,rev16,rev17,rev18,
						 rev19,rev20,rev21,rev22,rev30,rev44,rev80;
	/**
	 * One spinner per setting, made visible by a dialog callback while that setting's request is
	 * in flight. StringOnSuccess hides it by tag: tags 1 to 24 match progress1 to progress24, tag
	 * 25 matches progress80 and tag 30 matches progress30.
	 */
	private CircularProgressView	progress1,progress2,
		progress3,progress4,progress5,progress6,progress7,
		progress8,progress9,progress10,progress11,progress12,
		progress13,progress14,progress15,progress16,progress17,
		progress18,progress19,progress20,progress21,progress22,
		progress23,progress24,progress30,progress80;
	/**
	 * Host activity stored in onAttach. Resources, dialogs and JSON decoding all go through it, so
	 * it must be set before onActivityCreated runs; the fragment lifecycle guarantees that order.
	 */
	private Activity mActivity;
	private LinearLayout PrivacyLinear;
	/**
	 * Choice code written by a dialog's switch and read right after it in the same onSelection
	 * call. All dialogs share it, so its value only means something within one callback.
	 */
	private int actionid=0;
	/**
	 * Raw server value for each setting from the tag-0 reply, passed to the label helpers; str30
	 * holds the mute end time and str80 the ask setting.
	 */
	private String str1="",str2="", str3="",str4="",str5="",str6="",str7=""
	,str8="",str9="",str10="",str11="",str12="",str13="",str14="",str15=""
	,str16="",str17="",str18="",str19="",str20="",str21="",str22="",str23="",
	str24="",str25="",str26="",str30,str80;
	/**
	 * Written by every click listener before its dialog opens.
	 */
	private int progressPosition=0;
	private String textToChange="";
	/**
	 * time1 holds the minutes that mute sends. values holds the two-character code that ask sends;
	 * it starts as null, and every case of ask's switch sets it.
	 */
	String time1="",values;
	/**
	 * Index of the last mute choice, used to copy that item's text onto the label.
	 */
	int p=0;
	 /**
	  * Inflates fragment_privacy and caches every row, label and spinner by id. Listeners and data
	  * come later, in onActivityCreated, which runs after this method.
	  */
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
		      Bundle savedInstanceState) {
	        // Inflated with a null parent, so layout params from the fragment's container are not
	        // applied to the root view.
	        View view = inflater.inflate(R.layout.fragment_privacy, null);
	        PrivacyLinear=(LinearLayout)view.findViewById(R.id.PrivacyLinear);
	        rev1=(RelativeLayout)view.findViewById(R.id.rev1);
	        rev2=(RelativeLayout)view.findViewById(R.id.rev2);
	        rev3=(RelativeLayout)view.findViewById(R.id.rev3);
	        rev4=(RelativeLayout)view.findViewById(R.id.rev4);
	        rev5=(RelativeLayout)view.findViewById(R.id.rev5);
	        rev6=(RelativeLayout)view.findViewById(R.id.rev6);
	        rev7=(RelativeLayout)view.findViewById(R.id.rev7);
	        rev8=(RelativeLayout)view.findViewById(R.id.rev8);
	        rev9=(RelativeLayout)view.findViewById(R.id.rev9);
	        rev10=(RelativeLayout)view.findViewById(R.id.rev10);
	        rev11=(RelativeLayout)view.findViewById(R.id.rev11);
	        rev12=(RelativeLayout)view.findViewById(R.id.rev12);
	        rev13=(RelativeLayout)view.findViewById(R.id.rev13);
	        rev14=(RelativeLayout)view.findViewById(R.id.rev14);
	        rev15=(RelativeLayout)view.findViewById(R.id.rev15);
	        rev16=(RelativeLayout)view.findViewById(R.id.rev16);
	        rev17=(RelativeLayout)view.findViewById(R.id.rev17);
	        rev18=(RelativeLayout)view.findViewById(R.id.rev18);
	        rev19=(RelativeLayout)view.findViewById(R.id.rev19);
	        rev20=(RelativeLayout)view.findViewById(R.id.rev20);
	        rev21=(RelativeLayout)view.findViewById(R.id.rev21);
	        rev22=(RelativeLayout)view.findViewById(R.id.rev22);
	        rev30=(RelativeLayout)view.findViewById(R.id.rev30);
	        rev44=(RelativeLayout)view.findViewById(R.id.rev44);
	        rev80=(RelativeLayout)view.findViewById(R.id.rev80);
	        // This card and privcayrel (looked up below) are the two views hidden after loading
	        // when GlobalConstants.privacy1 is 1.
	        cardView=(CardView)view.findViewById(R.id.card1);
	       
	        text1=(TextView)view.findViewById(R.id.ptextView1);
	        text2=(TextView)view.findViewById(R.id.ptextView2);
	        text3=(TextView)view.findViewById(R.id.ptextView3);
	        text4=(TextView)view.findViewById(R.id.ptextView4);
	        text5=(TextView)view.findViewById(R.id.ptextView5);
	        text6=(TextView)view.findViewById(R.id.ptextView6);
	        text7=(TextView)view.findViewById(R.id.ptextView7);
	        text8=(TextView)view.findViewById(R.id.ptextView8);
	        text9=(TextView)view.findViewById(R.id.ptextView9);
	        text10=(TextView)view.findViewById(R.id.ptextView10);
	        text11=(TextView)view.findViewById(R.id.ptextView11);
	        text12=(TextView)view.findViewById(R.id.ptextView12);
	        text13=(TextView)view.findViewById(R.id.ptextView13);
	        text14=(TextView)view.findViewById(R.id.ptextView14);
	        text15=(TextView)view.findViewById(R.id.ptextView15);
	        text16=(TextView)view.findViewById(R.id.ptextView16);
	        text7=(TextView)view.findViewById(R.id.ptextView17);
	        text8=(TextView)view.findViewById(R.id.ptextView18);
	        text19=(TextView)view.findViewById(R.id.ptextView19);
	        text20=(TextView)view.findViewById(R.id.ptextView20);
	        text21=(TextView)view.findViewById(R.id.ptextView21);
	        text22=(TextView)view.findViewById(R.id.ptextView22);
	        text23=(TextView)view.findViewById(R.id.ptextView23);
	        text24=(TextView)view.findViewById(R.id.ptextView24);
	        text30=(TextView)view.findViewById(R.id.ptextView30);
	        text80=(TextView)view.findViewById(R.id.ptextView80);
	        // Despite the img prefix these are TextViews; they carry the text of each setting's
	        // current choice.
	        img1=(TextView)view.findViewById(R.id.pimageView1);
	        img2=(TextView)view.findViewById(R.id.pimageView2);
	        img3=(TextView)view.findViewById(R.id.pimageView3);
	        img4=(TextView)view.findViewById(R.id.pimageView4);
	        img5=(TextView)view.findViewById(R.id.pimageView5);
	        img6=(TextView)view.findViewById(R.id.pimageView6);
	        img7=(TextView)view.findViewById(R.id.pimageView7);
	        img8=(TextView)view.findViewById(R.id.pimageView8);
	        img9=(TextView)view.findViewById(R.id.pimageView9);
	        img10=(TextView)view.findViewById(R.id.pimageView10);
	        img11=(TextView)view.findViewById(R.id.pimageView11);
	        img12=(TextView)view.findViewById(R.id.pimageView12);
	        img13=(TextView)view.findViewById(R.id.pimageView13);
	        img14=(TextView)view.findViewById(R.id.pimageView14);
	        img15=(TextView)view.findViewById(R.id.pimageView15);
	        img16=(TextView)view.findViewById(R.id.pimageView16);
	        img17=(TextView)view.findViewById(R.id.pimageView17);
	        img18=(TextView)view.findViewById(R.id.pimageView18);
	        img19=(TextView)view.findViewById(R.id.pimageView19);
	        img20=(TextView)view.findViewById(R.id.pimageView20);
		    img21=(TextView)view.findViewById(R.id.pimageView21);
	        img22=(TextView)view.findViewById(R.id.pimageView22);
	        img23=(TextView)view.findViewById(R.id.pimageView23);
	        img24=(TextView)view.findViewById(R.id.pimageView24);
	        img25=(TextView)view.findViewById(R.id.pimageView25);
	        img26=(TextView)view.findViewById(R.id.pimageView26);
	        img30=(TextView)view.findViewById(R.id.pimageView30);
	        img80=(TextView)view.findViewById(R.id.pimageView80);
	        // Each spinner belongs to one row and is shown by that row's dialog callback.
	        progress1 =(CircularProgressView)view.findViewById(R.id.progress1);
	        progress2 =(CircularProgressView)view.findViewById(R.id.progress2);
	        progress3 =(CircularProgressView)view.findViewById(R.id.progress3);
	        progress4 =(CircularProgressView)view.findViewById(R.id.progress4);
	        progress5 =(CircularProgressView)view.findViewById(R.id.progress5);
	        progress6 =(CircularProgressView)view.findViewById(R.id.progress6);
	       
	        progress7 =(CircularProgressView)view.findViewById(R.id.progress7);
	        progress8 =(CircularProgressView)view.findViewById(R.id.progress8);
	        progress9 =(CircularProgressView)view.findViewById(R.id.progress9);
	        progress10 =(CircularProgressView)view.findViewById(R.id.progress10);
	        progress11 =(CircularProgressView)view.findViewById(R.id.progress11);
	        progress12 =(CircularProgressView)view.findViewById(R.id.progress12);
	        progress13 =(CircularProgressView)view.findViewById(R.id.progress13);
	        progress14 =(CircularProgressView)view.findViewById(R.id.progress14);
	        progress15 =(CircularProgressView)view.findViewById(R.id.progress15);
	        progress16 =(CircularProgressView)view.findViewById(R.id.progress16);
	        progress17 =(CircularProgressView)view.findViewById(R.id.progress17);
	        progress18 =(CircularProgressView)view.findViewById(R.id.progress18);
	        progress19 =(CircularProgressView)view.findViewById(R.id.progress19);
	        progress20 =(CircularProgressView)view.findViewById(R.id.progress20);
	        progress21 =(CircularProgressView)view.findViewById(R.id.progress21);
	        progress22 =(CircularProgressView)view.findViewById(R.id.progress22);
	        progress23 =(CircularProgressView)view.findViewById(R.id.progress23);
	        progress24 =(CircularProgressView)view.findViewById(R.id.progress24);
	        progress30 =(CircularProgressView)view.findViewById(R.id.progress30);
	        progress80 =(CircularProgressView)view.findViewById(R.id.progress80);
	        privcayrel=(LinearLayout)view.findViewById(R.id.privcayrel);
	        return view;
	     }
	/**
	 * Colors the spinners, sets the title, starts the tag-0 load and wires every listener. The
	 * load is asynchronous, so the labels keep their layout text until JsonObjectOnSuccess runs.
	 */
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
          
          // All spinners use the same Clr.getColor(0) color that the dialogs use for titles and
          // items.
          progress1.setColor(Clr.getColor(0));
          progress1.setColor(Clr.getColor(0));
          progress2.setColor(Clr.getColor(0));
          progress3.setColor(Clr.getColor(0));
          progress4.setColor(Clr.getColor(0));
          progress5.setColor(Clr.getColor(0));
          progress6.setColor(Clr.getColor(0));
         
          progress7.setColor(Clr.getColor(0));
          progress8.setColor(Clr.getColor(0));
          progress9.setColor(Clr.getColor(0));
          progress10.setColor(Clr.getColor(0));
          progress11.setColor(Clr.getColor(0));
          progress12.setColor(Clr.getColor(0));
          progress13.setColor(Clr.getColor(0));
          progress14.setColor(Clr.getColor(0));
          progress15.setColor(Clr.getColor(0));
          progress16.setColor(Clr.getColor(0));
          progress17.setColor(Clr.getColor(0));
          progress18.setColor(Clr.getColor(0));
          progress19.setColor(Clr.getColor(0));
          progress20.setColor(Clr.getColor(0));
          progress21.setColor(Clr.getColor(0));
          progress22.setColor(Clr.getColor(0));
          progress23.setColor(Clr.getColor(0));
          progress24.setColor(Clr.getColor(0));
          progress30.setColor(Clr.getColor(0));
          progress80.setColor(Clr.getColor(0));
          // Master_.scrolling is shared with other screens; active sets the same title again when
          // this screen comes back.
          Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Privacy_st));
          PrivacyLinear.setBackgroundColor(GlobalConstants.color9);
		// The "privacy" request takes an empty parameter map. Tag 0 sends its JSON reply to the
		// decoding branch of JsonObjectOnSuccess rather than to a spinner.
		HashMap<String, String> paramMap=new HashMap<String, String>();
		Master_.HTTP.get_("privacy", paramMap, this, 0);
		//1-4

		rev1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=1;
				String name="relationship";
				Privacy4(mActivity,img1,name,mActivity.getResources().getString(R.string.Relationships_st),1,progress1);	
			}
		});

		rev2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=2;
				String name="interested";
				Privacy4(mActivity,img2,name, mActivity.getResources().getString(R.string.Hobbies_st),2,progress2);	
			}
		});
		rev3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=3;
				String name="quotations";
				Privacy4(mActivity,img3,name, mActivity.getResources().getString(R.string.Bio_and_favorite_quotations_st),3,progress3);	
			}
		});
		rev4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=4;
				String name="website";
				Privacy4(mActivity,img4,name, mActivity.getResources().getString(R.string.website_st),4,progress4);	
			}
		});
		//5-8

		rev5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=5;
				String name="about";
				Privacy4(mActivity,img5,name, mActivity.getResources().getString(R.string.About_st),5,progress5);	
			}
		});
		rev6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=6;
				String name="political";
				Privacy4(mActivity,img6,name, mActivity.getResources().getString(R.string.Religious_and_political_views_st),6,progress6);	
			}
		});
	
		rev7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=7;
				String name="birthday";
				Privacy4(mActivity,img7,name, mActivity.getResources().getString(R.string.Birthday_st),7,progress7);	
			}
		});

		// Birth year uses the two-option enable/disable dialog rather than the four audience
		// levels.
		rev8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=8;
				String name="birthYear";
				Privacy2enabledisable(mActivity,img8,name, mActivity.getResources().getString(R.string.Showedyearofbirth_st),8,progress8);
			}
		});
		//9-12
		rev9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=9;
				String name="school";
				
				Privacy4(mActivity,img9,name,mActivity.getResources().getString(R.string.School_st),9,progress9);	
			}
		});
		rev10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=10;
				String name="college";
				Privacy4(mActivity,img10,name,mActivity.getResources().getString(R.string.College_st),10,progress10);	
			}
		});
		rev11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=11;
				String name="university";
				Privacy4(mActivity,img11,name,mActivity.getResources().getString(R.string.University_st),11,progress11);	
			}
		});
		rev12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=12;
				String name="work";
				
				Privacy4(mActivity,img12,name,mActivity.getResources().getString(R.string.Employer_st),12,progress12);	
			}
		});
		//13-16
		rev13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=13;
				String name="hometown";
				Privacy4(mActivity,img13,name,mActivity.getResources().getString(R.string.Home_town_st),13,progress13);	
			}
		});
		rev14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=14;
				String name="currentcity";
				Privacy4(mActivity,img14,name,mActivity.getResources().getString(R.string.Currentcity_st),14,progress14);	
			}
		});
		rev15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=15;
				String name="friends";
				
				Privacy4(mActivity,img15,name,mActivity.getResources().getString(R.string.Friends_st),15,progress15);	
			}
		});
		// Being tagged in photos, and (below) friends posting on the wall, are also on/off
		// settings.
		rev16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=16;
				String name="tag";
				Privacy2enabledisable(mActivity,img16,name,mActivity.getResources().getString(R.string.Photosandvideosyouaretaggedin_st),16,progress16);
			}
		});
		//17-20
		
		rev17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=17;
				String name="comment";
				
				Privacy4(mActivity,img17,name,mActivity.getResources().getString(R.string.Permissiontocommentonyourposts_st),17,progress17);	
			}
		});
		rev18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=18;
				String name="createPost";
				Privacy2enabledisable(mActivity,img18,name,mActivity.getResources().getString(R.string.Friendscanpostonmywall_st),18,progress18);	
			}
		});
		rev19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=19;
				String name="seeFPost";
				
				Privacy4(mActivity,img19,name,mActivity.getResources().getString(R.string.Canseewallpostsbyfriends_st),19,progress19);	
			}
		});
		
	
		rev20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=20;
				String name="address";
				
				Privacy4(mActivity,img20,name,mActivity.getResources().getString(R.string.Address_st),20,progress20);	
			}
		});
		
		rev21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=21;
				String name="email";
				
				Privacy4(mActivity,img21,name,mActivity.getResources().getString(R.string.Email_st),21,progress21);	
			}
		});
		

		rev22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=22;
				String name="tel";
				Privacy4(mActivity,img22,name,mActivity.getResources().getString(R.string.Tel_st),22,progress22);	
			}
		});
		// The mute row calls mute, which posts only "min" to "privacy/notification"; the name
		// argument is not sent. Tag 30 reaches the progress30 case.
		rev30.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=22;
				String name="tel";
				mute(mActivity,img30,name,mActivity.getResources().getString(R.string.stopnotifcation),30,progress30);	
			}
		});

		// These gender filters are attached to the labels, not to rows. Tags 23 and 24 are shared
		// with img25 and img26 below, so each pair stops the same spinner.
		img23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=24;
				String name="friendshipSex";
				
				Privacy3sex(mActivity,img23,name,mActivity.getResources().getString(R.string.Whocanrequestmyfriendship_st),23,progress23);
			}
		});
		img24.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=23;
				String name="msgSex";
				
				Privacy3sex(mActivity,img24,name,mActivity.getResources().getString(R.string.Whocansendmeamessage_st),24,progress24);
			}
		});
		// The label and the row for the ask setting open the same dialog with tag 25, which
		// StringOnSuccess maps to progress80.
		img80.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=25;
				String name="ask";
			
				ask(mActivity,img24,name,mActivity.getResources().getString(R.string.Whocanaskme_st),25,progress80);
			}
		});
		rev80.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=25;
				String name="ask";
		
				ask(mActivity,img24,name,mActivity.getResources().getString(R.string.Whocanaskme_st),25,progress80);
			}
		});
		// Friendship requests offer two audience levels here and messaging offers three; see
		// Privacy25 and Privacy3.
		img25.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=24;
				String name="friendship";
				
				Privacy25(mActivity,img25,name,mActivity.getResources().getString(R.string.Whocanrequestmyfriendship_st),23,progress23);	
			}
		});
		img26.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressPosition=23;
				String name="msg";
				Privacy3(mActivity,img26,name,mActivity.getResources().getString(R.string.Whocansendmeamessage_st),24,progress24);
			}
		});
		
	}
	/**
	 * Object replies are forwarded with their tag to JsonObjectOnSuccess.
	 */
	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		JsonObjectOnSuccess(response, tag);
	}
	/**
	 * Array replies are ignored.
	 */
	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		
	}
	/**
	 * Four-level audience dialog. Index which maps to actionid which+1, so picking "Friends"
	 * (which 2) gives actionid 3. The string PublicMethods.checkPrivacyEdit returns for that id
	 * and label is sent as value, with the setting key as id.
	 */
	public void Privacy4(final Context context,final TextView img,
			final String name,String Title,final int tag, final CircularProgressView progress){
		// The order of these items fixes the index-to-code mapping in the switch below.
		final CharSequence[] items ={  
				 getString(R.string.Everyone_st),
				 getString(R.string.friendsoffriends_st),
				 getString(R.string.Friends_st),
				 getString(R.string.onlyme_st),};	
		new MaterialDialog.Builder(mActivity)
         .title(Title)
         .titleColor(Clr.getColor(0))
       
         .items(items)
         .itemColor(Clr.getColor(0))
         .itemsCallback(new MaterialDialog.ListCallback() {
             @Override
             public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                 // Reordering the items array changes which code each option sends.
                 switch (which) {
                 case 0:
                	 actionid=1;
                	 break;
                 case 1:
                	 actionid=2;
                	 break;	 
                	
                 case 2:
                	 actionid=3;
                	 break;
                 case 3:
                	 actionid=4;
                	 break;
                 
                	
                 }
                 // The spinner starts before the request and stops only when StringOnSuccess
                 // receives this tag.
                 progress.setVisibility(View.VISIBLE);
                 progress.startAnimation();
           	  	// actionid was just set by the switch above; the helper also receives the label.
           	  	String actions =PublicMethods.checkPrivacyEdit(actionid,img);
           	  	HashMap<String, String> paramMap=new HashMap<String, String>();
           	  	paramMap.put("id", name);
           	  	paramMap.put("value", actions);
           	  	Master_.HTTP.get_("privacy/edit", paramMap, Privacy.this, tag);
             }
         })
         .show();
	
	}
	/**
	 * Seven mute durations. The chosen item text is copied onto the label immediately, before the
	 * server answers.
	 */
	public void mute(final Context context,final TextView img,
			final String name,String Title,final int tag, final CircularProgressView progress){
		// Labels are built from a number plus a unit string; the last two items have no number.
		final CharSequence[] items ={  
				" 15 " +getString(R.string.min),
				" 1 " + getString(R.string.hour),
				" 2 " + getString(R.string.hour),
				" 6 " +getString(R.string.hours)  ,
				" 12 " +getString(R.string.hour)  ,
				getString(R.string.day) ,
				getString(R.string.cancelnotifcation),
			};
		new MaterialDialog.Builder(mActivity)
        .title(Title)
        .titleColor(Clr.getColor(0))
      
        .items(items)
        .itemColor(Clr.getColor(0))
        .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                switch (which) {
                // Minutes per option are 15, 60, 120, 360, 720, 1440, and 0 for cancel. For
                // example, picking "6 hours" (which 3) sets time1 to "360", and the label shows "
                // 6 " plus the hours string.
                case 0:time1="15";p=0;img.setText(items[p]);break;
                case 1:time1="60";p=1;img.setText(items[p]);break;
                case 2:time1="120";p=2;img.setText(items[p]);break;	
                case 3:time1="360";p=3;img.setText(items[p]);break;
                case 4:p=4;time1="720";img.setText(items[p]);	break;
                case 5:p=5;time1="1440";img.setText(items[p]);	break;
                case 6:p=6;img.setText(items[p]);	time1="0";break;
                }
                progress.setVisibility(View.VISIBLE);
           	  	progress.startAnimation();
           	  	// Only "min" is sent; the notification endpoint takes no setting key.
           	  	HashMap<String, String> paramMap=new HashMap<String, String>();
                paramMap.put("min", time1);
                Master_.HTTP.get_("privacy/notification", paramMap,Privacy.this, tag);
            }
        })
        .show();
		
	}
	/**
	 * Three-level version of Privacy4 without the only-me option. Indexes 0 to 2 give actionid 1
	 * to 3, and the same checkPrivacyEdit helper builds the value.
	 */
	public void Privacy3(final Context context,final TextView img, 
			final String name,String Title,final int tag, final CircularProgressView progress){
		final CharSequence[] items ={  

				 getString(R.string.Everyone_st),
				 getString(R.string.friendsoffriends_st),
				 getString(R.string.Friends_st),};
		 
		new MaterialDialog.Builder(mActivity)
      
        .title(Title)
        .titleColor(Clr.getColor(0))
        .items(items)
        .itemColor(Clr.getColor(0))
        .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                switch (which) {
                case 0:actionid=1;break;
                case 1:actionid=2;break;	 
               
                case 2:actionid=3;break;
                
               
                }
                progress.setVisibility(View.VISIBLE);
                progress.startAnimation();
          	  	String actions =PublicMethods.checkPrivacyEdit(actionid,img);
          	  	HashMap<String, String> paramMap=new HashMap<String, String>();
          	  	paramMap.put("id", name);
          	  	paramMap.put("value", actions);
          	  	Master_.HTTP.get_("privacy/edit", paramMap, Privacy.this, tag);
            }
        })
        .show();
	}
	/**
	 * Two options: Enable gives actionid 1 and Disable gives 2.
	 * PublicMethods.checkPrivacyEditenabled turns that id and the label into the value.
	 */
	public void Privacy2enabledisable(final Context context,final TextView img,
			final String name,String Title,final int tag, final CircularProgressView progress){
		final CharSequence[] items ={  
				 getString(R.string.Enable_st),
				 getString(R.string.Disable_st),};
		new MaterialDialog.Builder(mActivity)
        .title(Title)
        .titleColor(Clr.getColor(0))
        .items(items)
        .itemColor(Clr.getColor(0))
        .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                switch (which) {
                case 0:actionid=1;break;
                case 1:actionid=2;break;	 	
                }
                progress.setVisibility(View.VISIBLE);
                progress.startAnimation();
                String actions =PublicMethods.checkPrivacyEditenabled(actionid,img);
                HashMap<String, String> paramMap=new HashMap<String, String>();
                paramMap.put("id", name);
                paramMap.put("value", actions);
                Master_.HTTP.get_("privacy/edit", paramMap, Privacy.this, tag);
            }
        })
        .show();
	
	}
	/**
	 * Both, men and women map to actionid 1, 2 and 3. PublicMethods.checkPrivacyEditsex builds the
	 * value sent under the given key.
	 */
	public void Privacy3sex(final Context context,final TextView img,
			final String name,String Title,final int tag, final CircularProgressView progress){
		final CharSequence[] items ={  
				 getString(R.string.Both_st),
				 getString(R.string.men_st),
				 getString(R.string.women_st),};	
		new MaterialDialog.Builder(mActivity)
        .title(Title)
        .titleColor(Clr.getColor(0))
        .items(items)
        .itemColor(Clr.getColor(0))
        .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                switch (which) {
                case 0:actionid=1;break;
                case 1:actionid=2;break;	
                case 2:actionid=3;break;
                }
                progress.setVisibility(View.VISIBLE);
                progress.startAnimation();
          	  	String actions =PublicMethods.checkPrivacyEditsex(actionid,img);
          	  	HashMap<String, String> paramMap=new HashMap<String, String>();
          	  	paramMap.put("id", name);
          	  	paramMap.put("value", actions);
          	  	Master_.HTTP.get_("privacy/edit", paramMap, Privacy.this, tag);
            }
        })
        .show();
	
	}
	
	
	/**
	 * Unlike the other dialogs, it builds the value itself and always writes to img80 and the
	 * "ask" id, whatever img and name are passed. Its order is Everyone, Friends, friends of
	 * friends, only me, which differs from Privacy4.
	 */
	public void ask(final Context context,final TextView img,
			final String name,String Title,final int tag, final CircularProgressView progress){
		final CharSequence[] items ={  
				 getString(R.string.Everyone_st),
				 getString(R.string.Friends_st),
				 getString(R.string.friendsoffriends_st),
				 getString(R.string.onlyme_st),};	
		new MaterialDialog.Builder(mActivity)
      
        .title(Title)
        .titleColor(Clr.getColor(0))
        .items(items)
        .itemColor(Clr.getColor(0))
        .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                switch (which) {
                // Codes are Everyone "11", Friends "01", friends of friends "10" and only me "00".
                // Picking Friends (which 1) sets the label to the Friends text and sends value
                // "01".
                case 0:img80.setText(getString(R.string.Everyone_st));values="11";break;
                case 1:img80.setText(getString(R.string.Friends_st));values="01";break;	
                case 2:img80.setText(getString(R.string.friendsoffriends_st));values="10";break;	 
                case 3:img80.setText(getString(R.string.onlyme_st));values="00";break;}
                progress.setVisibility(View.VISIBLE);
           	  	progress.startAnimation();
           	    HashMap<String, String> paramMap=new HashMap<String, String>();
          	  	paramMap.put("id", "ask");
          	  	paramMap.put("value", values);
          	  	Master_.HTTP.get_("privacy/edit", paramMap, Privacy.this, tag);
            }
        })
        .show();
	
	}
	/**
	 * Two levels: Everyone is actionid 1 and friends of friends is 2. The value comes from
	 * PublicMethods.checkPrivacyEdit2.
	 */
	public void Privacy25(final Context context,final TextView img,
			final String name,String Title,final int tag, final CircularProgressView progress){
		final CharSequence[] items ={  
				 getString(R.string.Everyone_st),
				 getString(R.string.friendsoffriends_st),};	
		new MaterialDialog.Builder(mActivity)
        .title(Title)
        .titleColor(Clr.getColor(0))
        .items(items)
        .itemColor(Clr.getColor(0))
        .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                switch (which) {
                case 0:actionid=1;break;
                case 1:actionid=2;break;
                }
                progress.setVisibility(View.VISIBLE);
                progress.startAnimation();
          	  	String actions =PublicMethods.checkPrivacyEdit2(actionid,img);
          	  	HashMap<String, String> paramMap=new HashMap<String, String>();
          	  	paramMap.put("id", name);
          	  	paramMap.put("value", actions);
          	  	Master_.HTTP.get_("privacy/edit", paramMap, Privacy.this, tag);
            }
        })
        .show();
	}
	 /**
	  * Only tag 0 is decoded; replies with other tags do nothing here. The decoded list must hold
	  * at least one item, or Items.get(0) throws IndexOutOfBoundsException. Each field is read
	  * with toString, so a null field throws NullPointerException.
	  */
	 private void JsonObjectOnSuccess(JSONObject response,int tag){
	    	if(tag==0){
	    		// Decoding uses mActivity, so the fragment must still be attached when the reply
	    		// arrives.
	    		Items=JsonDecoding.install_JSON_Privacy(mActivity,response);
	    		//1-4
	    		str1=Items.get(0).relationShep.toString();
	    		str2=Items.get(0).intrested.toString();
	    		str3=Items.get(0).qutations.toString();
	    		str4=Items.get(0).website.toString();
	    		//5-8
	    		str5=Items.get(0).about.toString();
	    		str6=Items.get(0).political.toString();
	    		str7=Items.get(0).birthday.toString();
	    		str8=Items.get(0).berthYear.toString();
	    		//9-12
	    		str9=Items.get(0).school.toString();
	    		str10=Items.get(0).college.toString();
	    		str11=Items.get(0).university.toString();
	    		str12=Items.get(0).work.toString();
	    		//13-16
	    		str13=Items.get(0).hometown.toString();
	    		str14=Items.get(0).currentCity.toString();
	    		str15=Items.get(0).friends.toString();
	    		str16=Items.get(0).tag.toString();
	    		//17-20
	    		str17=Items.get(0).comment.toString();
	    		str18=Items.get(0).creatPost.toString();
	    		str19=Items.get(0).seeFPost.toString();
	    		str20=Items.get(0).address.toString();
	    		//21,22
	    		str21=Items.get(0).email.toString();
	    		str22=Items.get(0).tel.toString();
	    		//23,24
	    		str23=Items.get(0).friendShepSex.toString();
	    		str24=Items.get(0).msgSex.toString();
	    		//25,26
	    		str25=Items.get(0).friendShep.toString();
	    		str26=Items.get(0).msg.toString();
	    		str30=Items.get(0).notifcation.toString();
	    		str80=Items.get(0).canask.toString();
	    		// Each label gets the helper paired with the dialog that edits it: checkPrivacy
	    		// with Privacy4, checkPrivacyenable with Privacy2enabledisable, checkPrivacysex
	    		// with Privacy3sex, checkPrivacy2 with Privacy25, checkPrivacy3 with Privacy3 and
	    		// askme with ask.
	    		PublicMethods.checkPrivacy(str1, img1);
	    		PublicMethods.checkPrivacy(str2, img2);
	    		PublicMethods.checkPrivacy(str3, img3);
	    		PublicMethods.checkPrivacy(str4, img4);
	    		PublicMethods.checkPrivacy(str5, img5);
	    		PublicMethods.checkPrivacy(str6, img6);
	    		PublicMethods.checkPrivacy(str7, img7);
	    		PublicMethods.checkPrivacyenable(str8, img8);
	    		PublicMethods.checkPrivacy(str9, img9);
	    		PublicMethods.checkPrivacy(str10, img10);
	    		PublicMethods.checkPrivacy(str11, img11);
	    		PublicMethods.checkPrivacy(str12, img12);
	    		PublicMethods.checkPrivacy(str13, img13);
	    		PublicMethods.checkPrivacy(str14, img14);
	    		PublicMethods.checkPrivacy(str15, img15);
	    		PublicMethods.checkPrivacyenable(str16, img16);
	    		PublicMethods.checkPrivacy(str17, img17);
	    		PublicMethods.checkPrivacyenable(str18, img18);
	    		PublicMethods.checkPrivacy(str19, img19);
	    		PublicMethods.checkPrivacy(str20, img20);
	    		PublicMethods.checkPrivacy(str21, img21);
	    		PublicMethods.checkPrivacy(str22, img22);
	    		PublicMethods.checkPrivacysex(str23, img23);
	    		PublicMethods.checkPrivacysex(str24, img24);
	    		PublicMethods.checkPrivacy2(str25, img25);
	    		PublicMethods.checkPrivacy3(str26, img26);
	    		
	    		PublicMethods.askme(str80, img80);
	    		// notifications muted until the stored time, if it has not passed yet
	    		if(Long.parseLong(str30)<=TimeMethods.getTime(-1)){
	    			img30.setText("");
				}else{
					img30.setText(Master_.master.getResources().getString(R.string.stopnotifcaion)+"  "+TimeMethods.Time2(Long.parseLong(str30), mActivity));
				}
	    		// privacy1 is a shared flag that deactivate resets to 0. When it is 1, the
	    		// privcayrel section and the card are hidden once the data has loaded.
	    		if(GlobalConstants.privacy1==1){
	    			privcayrel.setVisibility(View.GONE);
	    			cardView.setVisibility(View.GONE);
	    		}
	    	
	    	}
	 } 
	/**
	 * Edit and notification replies arrive as strings and are not inspected; only the tag matters,
	 * and it stops and hides one spinner. Tags 1 to 24 map to progress1 to progress24, 25 to
	 * progress80 and 30 to progress30. Any other tag is ignored.
	 */
	@Override
	public void StringOnSuccess(String response, int tag) {
		switch (tag) {
		case 1:
			progress1.resetAnimation();
      	  	progress1.setVisibility(View.GONE);
			break;
		case 2:
			progress2.resetAnimation();
      	  	progress2.setVisibility(View.GONE);
			break;
		case 3:
			progress3.resetAnimation();
      	  	progress3.setVisibility(View.GONE);
			break;
		case 4:
			progress4.resetAnimation();
      	  	progress4.setVisibility(View.GONE);
			break;
		case 5:
			progress5.resetAnimation();
      	  	progress5.setVisibility(View.GONE);
			break;
		case 6:
			progress6.resetAnimation();
      	  	progress6.setVisibility(View.GONE);
			break;
		case 7:
			progress7.resetAnimation();
      	  	progress7.setVisibility(View.GONE);
			break;
		case 8:
			progress8.resetAnimation();
      	  	progress8.setVisibility(View.GONE);
			break;
		case 9:
			progress9.resetAnimation();
      	  	progress9.setVisibility(View.GONE);
			break;
		case 10:
			progress10.resetAnimation();
      	  	progress10.setVisibility(View.GONE);
			break;
		case 11:
			progress11.resetAnimation();
      	  	progress11.setVisibility(View.GONE);
			break;
		case 12:
			progress12.resetAnimation();
      	  	progress12.setVisibility(View.GONE);
			break;
		case 13:
			progress13.resetAnimation();
      	  	progress13.setVisibility(View.GONE);
			break;
		case 14:
			progress14.resetAnimation();
      	  	progress14.setVisibility(View.GONE);
			break;
		case 15:
			progress15.resetAnimation();
      	  	progress15.setVisibility(View.GONE);
			break;
		case 16:
			progress16.resetAnimation();
      	  	progress16.setVisibility(View.GONE);
			break;
		case 17:
			progress17.resetAnimation();
      	  	progress17.setVisibility(View.GONE);
			break;
		case 18:
			progress18.resetAnimation();
      	  	progress18.setVisibility(View.GONE);
			break;
		case 19:
			progress19.resetAnimation();
      	  	progress19.setVisibility(View.GONE);
			break;
		case 20:
			progress20.resetAnimation();
      	  	progress20.setVisibility(View.GONE);
			break;
		case 21:
			progress21.resetAnimation();
      	  	progress21.setVisibility(View.GONE);
			break;
		case 22:
			progress22.resetAnimation();
      	  	progress22.setVisibility(View.GONE);
			break;
		case 23:
			progress23.resetAnimation();
      	  	progress23.setVisibility(View.GONE);
			break;
		case 24:
			progress24.resetAnimation();
      	  	progress24.setVisibility(View.GONE);
			break;
		case 25:
			progress80.resetAnimation();
      	  	progress80.setVisibility(View.GONE);
			break;
		
		case 30:
			progress30.resetAnimation();
      	  	progress30.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}
	/**
	 * Stores the host activity before onCreateView and onActivityCreated run.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}
	
	/**
	 * The OpenAble update hook has no work on this screen.
	 */
	@Override
	public void update(int tag) {
		
	}
	
	/**
	 * Restores this screen's title on the shared Master_.scrolling bar when the screen becomes
	 * active again.
	 */
	@Override
	public void active(int tag) {
		Master_.scrolling.setTitle(mActivity.getResources().getString(R.string.Privacy_st));
	}
	/**
	 * Clears the flag, so the privacy section and card stay visible on the next load unless the
	 * flag is set to 1 again first.
	 */
	@Override
	public void deactivate(int tag) {
		GlobalConstants.privacy1=0;
	}
	/**
	 * Section hidden together with cardView when privacy1 is 1; both are looked up in
	 * onCreateView.
	 */
	LinearLayout privcayrel;
	CardView cardView;
}
