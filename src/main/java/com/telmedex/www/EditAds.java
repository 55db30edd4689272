/*
 * Edits one existing ad, taken from GlobalConstants.select_ads: onActivityCreated fills the form
 * from that record, click listeners keep the user's choices in int code fields, and the save
 * button turns those codes and the text fields into a parameter map sent through Master_.HTTP to
 * "ads/change". Replies come back through the OnLine_ callbacks and are told apart by request tag:
 * 2 for change, 3 for remove, 4 for run and 5 for pause. The language, country and city targeting
 * lives in shared GlobalConstants lists. first_time_edit seeds those lists, list screens opened
 * through Master_.master.open_ change them, and active() redraws the labels according to
 * GlobalConstants.Any_list_promot. The static date and time picker fragments write back through
 * static methods and static views, and the static selector flage decides which of the four views
 * receives the value.
 */
package com.telmedex.www;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Through OpenAble the host calls active(int), which is where this screen redraws its targeting
 * labels. Through OnLine_ the HTTP layer delivers JSON or string replies together with the tag
 * given to the request.
 */
public class EditAds extends Fragment  implements OpenAble,OnLine_{
    /**
     * This is the picker target shared with the static callbacks: 1 is the start date, 2 the start
     * time, 3 the end date and 4 the end time. Each picker listener sets it just before it opens a
     * dialog. Any other value makes populateSetDate and setTime do nothing.
     */
    static int flage=0;
    /**
     * This is set in onAttach. SelectDateFragment is static and has no outer instance, so it
     * reaches the activity through this field to build its dialog. The toasts and the delete
     * dialog use it as well.
     */
    public static Activity mActivity ;
    /**
     * These are static so that the static picker callbacks can write into them. They always refer
     * to the views of the most recently created instance.
     */
    public static TextView StartDate,Enddate,StartTime,EndTime;
    public FancyButton save,remove,run,cancel;
    public EditText title,cost,dailyBudget;
    /**
     * These are read-only status lines that onActivityCreated fills once, each with a localized
     * label, " : " and a value from the selected ad.
     */
    public TextView t11,t21,t31,t41,t51,t61,t71,t81;
    public TextView show;
    public TextView all_languges,allcontries,allcities;
    public CheckBox showyounames;
    /**
     * The listeners on these radios only update the int codes below. The checked state of each
     * radio is set in code only when the form is first filled.
     */
    RadioButton cpm,cpc,allsex,female,male,all_con,all_place,wifi,mobile_data,android_,website,ios;
    /**
     * These are the codes sent on save. cost_per is 0 for CPM and 1 for CPC. sex is 0 for female,
     * 1 for male and 2 for all. conction is 0 for all, 1 for wifi and 2 for mobile data. placement
     * is 0 for all, 1 for ios, 2 for android and 3 for website. nmaes_check is 1 while
     * showyounames is checked. The defaults stay in place only when the ad's value matches no
     * case.
     */
    int cost_per =0,sex=2,conction=0,placement=0,nmaes_check=1;
    /**
     * These layouts show both the local empty-field errors and the minimum-value rejections that
     * the server returns for the cost and the daily budget.
     */
    TextInputLayout title_error,cost_eroor,daily_eroor;
    public TextView minPriceByDaytv,suggestedPriceByDaytv,minPayingPerOneCPMtv,suggestedPayingPerOneCPMtv,minPayingPerOneCPCtv,suggestedPayingPerOneCPCtv ;
    /**
     * When true the ad counts as running and the button offers pause. It keeps its initial true
     * unless userStatus is "2".
     */
    boolean run_flag=true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated with no parent. The fragment manager attaches the returned root, so
        // no container layout params are applied here.
        View rootView = inflater.inflate(R.layout.edit_ads, null);

        // All views are bound here. onActivityCreated runs after onCreateView, so every field is
        // set before it is filled or given a listener.
        save =(FancyButton)rootView.findViewById(R.id.save);
        remove =(FancyButton)rootView.findViewById(R.id.remove);
        run =(FancyButton)rootView.findViewById(R.id.run);
        cancel =(FancyButton)rootView.findViewById(R.id.cancel);
        StartDate =(TextView)rootView.findViewById(R.id.startdate);
        Enddate =(TextView)rootView.findViewById(R.id.enddate);
        StartTime =(TextView)rootView.findViewById(R.id.starttime);
        EndTime =(TextView)rootView.findViewById(R.id.endtime);

        t11=(TextView)rootView.findViewById(R.id.t11);
        t21=(TextView)rootView.findViewById(R.id.t21);
        t31=(TextView)rootView.findViewById(R.id.t31);
        t41=(TextView)rootView.findViewById(R.id.t41);
        t51=(TextView)rootView.findViewById(R.id.t51);
        t61=(TextView)rootView.findViewById(R.id.t61);
        t71=(TextView)rootView.findViewById(R.id.t71);
        t81=(TextView)rootView.findViewById(R.id.t81);

        show =(TextView)rootView.findViewById(R.id.show);
        all_languges =(TextView)rootView.findViewById(R.id.alllangeges);
        allcontries=(TextView)rootView.findViewById(R.id.allcontries);
        allcities =(TextView)rootView.findViewById(R.id.AllCities);

        cpm= (RadioButton) rootView.findViewById(R.id.CPM);
        showyounames=(CheckBox)rootView.findViewById(R.id.yourname);
        cpc= (RadioButton) rootView.findViewById(R.id.CPC);
        allsex =(RadioButton) rootView.findViewById(R.id.all);
        female= (RadioButton) rootView.findViewById(R.id.female);
        male= (RadioButton) rootView.findViewById(R.id.male);
        all_con=(RadioButton) rootView.findViewById(R.id.allconction);
        wifi =(RadioButton) rootView.findViewById(R.id.wifi);
        mobile_data=(RadioButton) rootView.findViewById(R.id.notwifi);
        all_place=(RadioButton) rootView.findViewById(R.id.allplacment);
        website=(RadioButton) rootView.findViewById(R.id.website);
        ios=(RadioButton) rootView.findViewById(R.id.ios);
        android_=(RadioButton) rootView.findViewById(R.id.android);

        daily_eroor=(TextInputLayout) rootView.findViewById(R.id.dailybudgeteroor);
        title_error=(TextInputLayout) rootView.findViewById(R.id.title_eroor);
        // This layout wraps the cost field bound below and receives the cost errors.
        cost_eroor=(TextInputLayout) rootView.findViewById(R.id.SignUp_PhoneNumbersignUp_vaild);
        title=(EditText) rootView.findViewById(R.id.title);
        cost=(EditText) rootView.findViewById(R.id.SignUp_PhoneNumbersignUp);
        dailyBudget =(EditText) rootView.findViewById(R.id.dailybudget);

        // These six labels show the ad's minimum and suggested values for the daily budget, for
        // CPM and for CPC.
        minPriceByDaytv=(TextView) rootView.findViewById(R.id.t1);
        suggestedPriceByDaytv=(TextView) rootView.findViewById(R.id.t2);
        minPayingPerOneCPMtv=(TextView) rootView.findViewById(R.id.t3);
        suggestedPayingPerOneCPMtv=(TextView) rootView.findViewById(R.id.t4);
        minPayingPerOneCPCtv=(TextView) rootView.findViewById(R.id.t5);
        suggestedPayingPerOneCPCtv=(TextView) rootView.findViewById(R.id.t6);

        return rootView;
    }
    /**
     * Only the superclass state is saved. When the fragment is recreated, the form is filled again
     * from GlobalConstants.select_ads rather than from this bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArguments().getLong(GlobalConstants.getArguments_target);
        getArguments().getInt(GlobalConstants.getArguments_table);
        // The class flag together with the decimal flag lets the keyboard accept digits and a
        // decimal point. The cost field below gets the same setting.
        dailyBudget.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL| InputType.TYPE_CLASS_NUMBER);
        cost.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL| InputType.TYPE_CLASS_NUMBER);
        show.setTextColor(Clr.getColor(0));
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the Media screen for the ad's table and target, which are stored as
                // strings and parsed here. A non-numeric value throws NumberFormatException before
                // open_ runs.
                Master_.master.open_(Master_.types.Media,Integer.parseInt(GlobalConstants.select_ads.table),Long.parseLong(GlobalConstants.select_ads.target),null,"");

            }
        });
        // The ad's fields are strings, so they are set into the text fields as they are. Saving
        // unchanged fields sends these same strings back.
        title.setText(GlobalConstants.select_ads.title);
        dailyBudget.setText(GlobalConstants.select_ads.priceByDay);
        cost.setText(GlobalConstants.select_ads.payingPerOne) ;
        // Each case sets both the code and the radios, so a save made without touching the radios
        // still sends the ad's current paying method. Any value other than "0" or "1" leaves
        // cost_per at 0 and neither radio is checked here.
        switch (GlobalConstants.select_ads.payingMethod){
            case "0":
                cost_per=0;
                cpm.setChecked(true);
                cpc.setChecked(false);
                break;
            case "1":
                cost_per=1;
                cpc.setChecked(true);
                cpm.setChecked(false);
                break;
        }
        // Only the end can be changed on this screen. A disabled view delivers no clicks, so the
        // start listeners attached below never fire, and the save map carries no start value.
        StartDate.setEnabled(false);
        StartTime.setEnabled(false);
        // adminStatus and status turn the ad's numeric status strings into localized text. An
        // unknown code yields an empty string, which leaves a line such as "label : ".
        t11.setText(getstring(R.string.delivery)+" : "+adminStatus(GlobalConstants.select_ads.adminStatus));
        t21.setText(getstring(R.string.adStatus)+" : "+status(GlobalConstants.select_ads.userStatus));
        t31.setText(getstring(R.string.todaySpend)+" : "+GlobalConstants.select_ads.todaySpend);
        t41.setText(getstring(R.string.totalSpend)+" : "+GlobalConstants.select_ads.totalSpend);
        t51.setText(getString(R.string.todayClick)+" : "+GlobalConstants.select_ads.todayClick);
        t61.setText(getstring(R.string.totalClick)+" : "+GlobalConstants.select_ads.totalClick);
        t71.setText(getstring(R.string.todayView)+" : "+GlobalConstants.select_ads.todayView);
        t81.setText(getstring(R.string.totalView)+" : "+GlobalConstants.select_ads.totalView);
        // The sex code follows the radio names: "0" checks female, "1" checks male and "2" checks
        // all. The other two radios are cleared each time.
        switch (GlobalConstants.select_ads.sex){
            case "0":
                sex=0;
                female.setChecked(true);
                allsex.setChecked(false);
                male.setChecked(false);
                break;
            case "1":
                sex=1;
                male.setChecked(true);
                allsex.setChecked(false);
                female.setChecked(false);
                break;
            case "2":
                sex=2;
                allsex.setChecked(true);
                female.setChecked(false);
                male.setChecked(false);
                break;
        }
        // For connection, "0" means all, "1" means wifi and "2" means mobile data.
        switch(GlobalConstants.select_ads.connection){
            case "0":
                conction=0;
                all_con.setChecked(true);
                wifi.setChecked(false);
                mobile_data.setChecked(false);
                break;
            case "1":
                conction=1;
                wifi.setChecked(true);
                all_con.setChecked(false);
                mobile_data.setChecked(false);
                break;
            case "2":
                conction=2;
                mobile_data.setChecked(true);
                wifi.setChecked(false);
                all_con.setChecked(false);
                break;
        }
        // The os string fills placement: "0" is all, "1" ios, "2" android and "3" website.
        switch(GlobalConstants.select_ads.os){
            case "0":
                placement=0;
                all_place.setChecked(true);
                android_.setChecked(false);
                ios.setChecked(false);
                website.setChecked(false);
                break;
            case "1":
                placement=1;
                ios.setChecked(true);
                website.setChecked(false);
                android_.setChecked(false);
                all_place.setChecked(false);
                break;
            case "2":
                placement=2;
                android_.setChecked(true);
                ios.setChecked(false);
                website.setChecked(false);
                all_place.setChecked(false);
                break;
            case "3":
                placement=3;
                website.setChecked(true);
                ios.setChecked(false);
                android_.setChecked(false);
                all_place.setChecked(false);
                break;
        }
        // Only the exact string "0" unchecks the box. Any other value, including an empty string,
        // checks it.
        if(GlobalConstants.select_ads.userIsShow.equals("0")){
            nmaes_check=0;
            showyounames.setChecked(false);
        }else{
            nmaes_check=1;
            showyounames.setChecked(true);
        }
        // Each label is the value, a dollar sign and the localized caption. For example, a value
        // "5" gives "5$   " followed by the minPriceByDay text.
        String minPriceByDay = GlobalConstants.select_ads.minPriceByDay +"$   "+ Master_.master.getResources().getString(R.string.minPriceByDay);
        String suggestedPriceByDay = GlobalConstants.select_ads.suggestedPriceByDay +"$  "+ Master_.master.getResources().getString(R.string.suggestedPriceByDay);
        String minPayingPerOneCPM = GlobalConstants.select_ads.minPayingPerOneCPM +"$  "+ Master_.master.getResources().getString(R.string.minPayingPerOneCPM);
        String suggestedPayingPerOneCPM = GlobalConstants.select_ads.suggestedPayingPerOneCPM +"$  "+ Master_.master.getResources().getString(R.string.suggestedPayingPerOneCPM);
        String minPayingPerOneCPC = GlobalConstants.select_ads.minPayingPerOneCPC +"$  "+ Master_.master.getResources().getString(R.string.minPayingPerOneCPC);
        String suggestedPayingPerOneCPC = GlobalConstants.select_ads.suggestedPayingPerOneCPC +"$  "+ Master_.master.getResources().getString(R.string.suggestedPayingPerOneCPC);
        minPriceByDaytv.setText(minPriceByDay);
        suggestedPriceByDaytv.setText(suggestedPriceByDay);
        minPayingPerOneCPMtv.setText(minPayingPerOneCPM);
        suggestedPayingPerOneCPMtv.setText(suggestedPayingPerOneCPM);
        minPayingPerOneCPCtv.setText(minPayingPerOneCPC);
        suggestedPayingPerOneCPCtv.setText(suggestedPayingPerOneCPC);
        // The first argument picks the target view: 1 is the start time, 2 the start date, 3 the
        // end time and 4 the end date. The second argument picks select_ads.start (1) or
        // select_ads.end (2). Together these four calls fill all four fields.
        getdate(1,1);
        getdate(2,1);
        getdate(3,2);
        getdate(4,2);
        // This adds the ad's entries to the shared lists without clearing them first. Cancel and a
        // successful save are the places in this class that empty those lists.
        first_time_edit();

        save.setBackgroundColor(Clr.getColor(0));
        remove.setBackgroundColor(Clr.getColor(0));
        run.setBackgroundColor(Clr.getColor(0));
        cancel.setBackgroundColor(Clr.getColor(0));

        save.setFocusBackgroundColor(Clr.getColor(4));
        save.setFocusBackgroundColor(Clr.getColor(4));
        save.setFocusBackgroundColor(Clr.getColor(4));
        save.setFocusBackgroundColor(Clr.getColor(4));
        // Confirming in the dialog calls remove(), which sends tag 3. StringOnSuccess then leaves
        // the screen, while the negative button only closes the dialog.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mActivity)
                        .title(R.string.Delete_st)
                        .content(R.string.doyouwantdeletads)
                        .contentColor(Clr.getColor(5))
                        .titleColor(Clr.getColor(0))
                        .positiveColor(Clr.getColor(0))
                        .negativeColor(Clr.getColor(0))
                        .negativeText(R.string.No_st)
                        .positiveText(R.string.Yes_st)

                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                EditAds.this.remove();
                                dialog.dismiss();
                            }
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        // Status "2" means paused, so the button offers run. Status "1" means running, so it
        // offers pause. Any other status keeps run_flag true and leaves the button text from the
        // layout.
        if(GlobalConstants.select_ads.userStatus.equals("2")){
            run.setText(getString(R.string.run));
            run_flag=false;
        }else if(GlobalConstants.select_ads.userStatus.equals("1")){
            run.setText(getString(R.string.pause));
            run_flag=true;
        }
        // The label and the flag flip at once, before any reply arrives. makeRun also rewrites the
        // status line straight away.
        run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(run_flag){
                    run.setText(getString(R.string.run));
                    run_flag=false;
                    makeRun("pause");
                }else{
                    run.setText(getString(R.string.pause));
                    run_flag=true;
                    makeRun("run");

                }

            }
        });
        // flage must be set before the dialog opens, because the static date and time callbacks
        // read it to choose the view they write to.
        StartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flage=1;
                selectDate(view);
            }
        });
        StartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flage=2;
                showTimePickerDialog(view);
            }
        });
        Enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flage=3;
                selectDate(view);
            }
        });
        EndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flage=4;
                showTimePickerDialog(view);
            }
        });
        // Resetting the selector to 0 makes active() skip every case until a list button is
        // pressed. The buttons set it to 1 for languages, 2 for countries and 3 for cities.
        GlobalConstants.Any_list_promot=0;
        all_languges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalConstants.Any_list_promot=1;
                // The selector is set before open_, so the next active() call redraws the language
                // label.
                Master_.master.open_(Master_.types.promot_list, 0, 0L, null, null);
            }
        });
        allcontries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalConstants.Any_list_promot=2;
                Master_.master.open_(Master_.types.promot_list,0, 0L, null, null);
            }
        });
        allcities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cities can only be picked once at least one country is selected. Otherwise a
                // toast asks the user to choose a country first.
                if(GlobalConstants.contries_id.size()>0){
                    GlobalConstants.Any_list_promot=3;
                    Master_.master.open_(Master_.types.promot_list,0, 0L, null, null);
                }else{
                    Toast.makeText(mActivity,Master_.master.getResources().getString(R.string.please_select_at_least_one_country) , Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Radio clicks only record codes. The values go into the map only when save is pressed.
        cpm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cost_per=0;}
        });
        cpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cost_per=1;
            }
        });
        allsex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex=2;
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex=0;
            }
        });
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex=1;
            }
        });
        all_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conction=0;
            }
        });
        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conction=1;
            }
        });
        mobile_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conction=2;
            }
        });
        all_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placement=0;
            }
        });
        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placement=3;
            }
        });
        android_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placement=2;
            }
        });
        ios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placement=1;
            }
        });
        // This listener is attached after the initial setChecked calls above, so filling the form
        // does not trigger it. nmaes_check is set directly there instead.
        showyounames.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    nmaes_check=1;
                }else{
                    nmaes_check=0;
                }
            }
        });
        // Every field is checked instead of stopping at the first gap, so every empty field shows
        // its error. The title is checked last, so it keeps the focus. For example, if cost and
        // title are both empty, both show errors and the title is focused.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local boolean hides the static picker selector inside this handler, so
                // validating the form never changes the picker target.
                boolean flage=true ;
                if(cost.getText().toString().isEmpty()){
                    flage=false;
                    cost_eroor.setErrorEnabled(true);
                    cost_eroor.setError(Master_.master.getResources().getString(R.string.enetrcost));
                    cost_eroor.requestFocus();
                }else{
                    cost_eroor.setErrorEnabled(false);
                }
                if(dailyBudget.getText().toString().isEmpty()){
                    flage=false;
                    daily_eroor.setErrorEnabled(true);
                    daily_eroor.setError(Master_.master.getResources().getString(R.string.enterdaily));
                    daily_eroor.requestFocus();
                }else{
                    daily_eroor.setErrorEnabled(false);
                }
                if(title.getText().toString().isEmpty()){
                    flage=false;
                    title_error.setErrorEnabled(true);
                    title_error.setError(Master_.master.getResources().getString(R.string.entertitle));
                    title_error.requestFocus();
                }else{
                    title_error.setErrorEnabled(false);
                }
                if(flage){
                    // The end value is the date text, a space and the time text. Its shape depends
                    // on where the text came from. getdate writes a zero-padded date with an
                    // unpadded hour, while the pickers write an unpadded month and day with a
                    // zero-padded hour.
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("userIsShow",""+nmaes_check);
                    paramMap.put("id",GlobalConstants.select_ads.id);
                    paramMap.put("end",Enddate.getText().toString()+" "+EndTime.getText().toString());
                    paramMap.put("sex",""+sex);
                    paramMap.put("os",""+placement);
                    paramMap.put("priceByDay",""+dailyBudget.getText().toString());
                    paramMap.put("payingMethod",""+cost_per);
                    paramMap.put("connection",""+conction);
                    paramMap.put("title",""+title.getText().toString());
                    paramMap.put("payingPerOne",""+cost.getText().toString());
                    // The ids are joined with commas and no trailing comma, so [3, 8, 12] becomes
                    // "3,8,12". An empty list leaves the "lang" key out of the map entirely. The
                    // country and city blocks below follow the same rule.
                    if(GlobalConstants.languges_id.size()>0){
                        String parmater="";
                        for(int i=0;i<GlobalConstants.languges_id.size();i++){
                            if(i==GlobalConstants.languges_id.size()-1){
                                parmater+=GlobalConstants.languges_id.get(i);
                            }else{
                                parmater+=GlobalConstants.languges_id.get(i)+",";
                            }
                        }
                        paramMap.put("lang",parmater);
                    }
                    if(GlobalConstants.contries_id.size()>0){
                        String parmater="";
                        for(int i=0;i<GlobalConstants.contries_id.size();i++){
                            if(i==GlobalConstants.contries_id.size()-1){
                                parmater+=GlobalConstants.contries_id.get(i);
                            }else{
                                parmater+=GlobalConstants.contries_id.get(i)+",";
                            }
                        }
                        paramMap.put("country",parmater);
                    }
                    if(GlobalConstants.cities_id.size()>0){
                        String parmater="";
                        for(int i=0;i<GlobalConstants.cities_id.size();i++){
                            if(i==GlobalConstants.cities_id.size()-1){
                                parmater+=GlobalConstants.cities_id.get(i);
                            }else{
                                parmater+=GlobalConstants.cities_id.get(i)+",";
                            }
                        }
                        paramMap.put("city",parmater);
                    }
                    // This sends the request with tag 2, so JSONObjectOnSuccess handles the reply.
                    EditAds.this.edit_adss(paramMap);
                }


            }
        });
        // After going back, the shared selections are emptied so that the next first_time_edit
        // starts from empty lists.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    /**
     * active() is called with a tag it does not use. It shows scrolling item 0 first, then redraws
     * the label named by Any_list_promot. For example, languages ["A", "B"] give the label
     * "A\nB\n", while an empty list shows the "all languages" text.
     */
    @Override
    public void active(int tag) {
        Master_.scrolling.show(0);
        switch(GlobalConstants.Any_list_promot){
            case 1:
                String lan="";
                for(int i=0;i<GlobalConstants.languges.size();i++){
                    lan+=GlobalConstants.languges.get(i)+"\n";
                }

                if(GlobalConstants.languges.size()>0){
                    all_languges.setText(lan);
                }else{
                    all_languges.setText(Master_.master.getResources().getString(R.string.AllLanguages));
                }
                break;
            // Countries are joined with a newline and a space. When no country is left, the city
            // lists and the city label are reset too, since cities can only be chosen under a
            // country.
            case 2:
                String con="";
                for(int i=0;i<GlobalConstants.contries.size();i++){
                    con+=GlobalConstants.contries.get(i)+"\n ";
                }

                if(GlobalConstants.contries.size()>0){
                    allcontries.setText(con);
                }else{
                    allcontries.setText(Master_.master.getResources().getString(R.string.AllCountries));
                    GlobalConstants.country_id_city.clear();
                    GlobalConstants.cities.clear();
                    GlobalConstants.cities_id.clear();
                    allcities.setText(Master_.master.getResources().getString(R.string.AllCities));
                }
                // These three lists hold the filtered city names, city ids and owning country ids,
                // index by index.
                ArrayList<String> array1=new ArrayList<>();
                ArrayList<String> array2=new ArrayList<>();
                ArrayList<String> array3=new ArrayList<>();

                // keep only the cities that belong to one of the selected countries
                if(GlobalConstants.contries_id.size()>0){
                    // The kept cities are grouped by the order of the selected countries. For
                    // example, countries [A, B] and cities tagged [B, A, B] give A's city first
                    // and then B's two cities.
                    for(int i=0;i<GlobalConstants.contries_id.size();i++){
                        for(int j=0;j<GlobalConstants.country_id_city.size();j++){
                            if(GlobalConstants.contries_id.get(i).equals(GlobalConstants.country_id_city.get(j))){
                                array1.add(GlobalConstants.cities.get(j));
                                array2.add(GlobalConstants.cities_id.get(j));
                                array3.add(GlobalConstants.country_id_city.get(j));
                            }
                        }
                    }
                    // The three parallel city lists are rebuilt together so their indices stay
                    // aligned. They are replaced when a city of a country no longer selected was
                    // dropped.
                    if(array1.size()!=GlobalConstants.cities.size()){
                        GlobalConstants.cities.clear();
                        GlobalConstants.cities_id.clear();
                        GlobalConstants.country_id_city.clear();
                        for(int i2=0;i2<array1.size();i2++){
                            GlobalConstants.country_id_city.add(array3.get(i2));
                            GlobalConstants.cities_id.add(array2.get(i2));
                            GlobalConstants.cities.add(array1.get(i2));
                        }
                    }
                }
                // This redraws the city label from the lists, which may just have been filtered.
                // An empty result falls back to the "all cities" text.
                String city="";
                for(int i=0;i<GlobalConstants.cities.size();i++){
                    city+=GlobalConstants.cities.get(i)+"\n ";
                }
                if(city.length()>0){
                    allcities.setText(city);
                }else{
                    allcities.setText(Master_.master.getResources().getString(R.string.AllCities));
                }
                break;

            // After the city list screen, only the city label needs redrawing, with names joined
            // by a newline and a space.
            case 3:
                String cit="";
                for(int i=0;i<GlobalConstants.cities.size();i++){
                    cit+=GlobalConstants.cities.get(i)+"\n ";
                }
                if(cit.length()>0){
                    allcities.setText(cit);
                }else{
                    allcities.setText(Master_.master.getResources().getString(R.string.AllCities));
                }
                break;

        }
    }
    /**
     * This screen does nothing when it is deactivated.
     */
    @Override
    public void deactivate(int tag) {
    }
    /**
     * No update work is done for any tag.
     */
    @Override
    public void update(int tag) {
    }
    /**
     * This stores the activity in the static field before any dialog, toast or picker needs it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
    /**
     * The class is static and has no link to the fragment, so it works through mActivity, the
     * static views and flage. The dialog opens on today's date.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog x = new DatePickerDialog(mActivity,
                    R.style.jehadStyle,this, yy, mm, dd);
            // setMinDate exists only on newer API levels, so it is called behind a version check.
            // With it, days before today cannot be picked.
            if(Build.VERSION.SDK_INT>11){
                x.getDatePicker().setMinDate(calendar.getTimeInMillis() );
            }
            // A ColorDrawable with color 0 is fully transparent, so the window behind the styled
            // dialog draws no background.
            x.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            return x;
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePicker months count from 0, so 1 is added. For example, a picked month of 4 is
            // written as 5.
            populateSetDate(yy, mm+1, dd);
        }
    }
    /**
     * The dialog is shown on the UI thread. If showing it throws, today's date is written to the
     * field selected by flage instead.
     */
    public void selectDate(View view) {

        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    DialogFragment newFragment = new SelectDateFragment();
                    newFragment.show(Master_.master.getFragmentManager(), "DatePicker");
                }
                catch (Exception e) {
                    final Calendar calendar = Calendar.getInstance();
                    int yy = calendar.get(Calendar.YEAR);
                    int mm = calendar.get(Calendar.MONTH);
                    int dd = calendar.get(Calendar.DAY_OF_MONTH);
                    populateSetDate(yy, mm + 1, dd);
                }
            }
        });
    }

    /**
     * The date is written as year-month-day with no padding, so month 5 and day 7 appear as
     * "-5-7". Only selectors 1 and 3 have a target.
     */
    public static void populateSetDate(int year, int month, int day) {

        switch(flage){
            case 1:
                StartDate.setText(year+"-"+month+"-"+day);
                break;
            case 3:
                Enddate.setText(year+"-"+month+"-"+day);
                break;
        }

    }
    /**
     * Only tag 2, the reply to "ads/change", is handled. Status 0 puts the server's reason on the
     * matching field. Status 1 confirms the save, clears the shared lists and leaves the screen. A
     * JSONException is printed and the screen stays as it is.
     */
    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        if(tag==2){
            try {
                if(response.getInt("status")==0){
                    if(response.getString("reason").equals("payingPerOne")){
                        cost_eroor.setErrorEnabled(true);
                        // The minimum message matches the paying method: CPM when cost_per is 0,
                        // CPC otherwise.
                        cost_eroor.setError(Master_.master.getResources().getString(cost_per==0 ? R.string.minPayingPerOneCPM : R.string.minPayingPerOneCPC) );
                        cost_eroor.requestFocus();
                    }else if(response.getString("reason").equals("priceByDay")){
                        daily_eroor.setErrorEnabled(true);
                        daily_eroor.setError(Master_.master.getResources().getString(R.string.minPriceByDay));
                        daily_eroor.requestFocus();
                    }
                } else if(response.getInt("status")==1){
                    Toast.makeText(mActivity,"done",Toast.LENGTH_LONG).show();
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
    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {
    }
    /**
     * Tag 3, the reply to removal, leaves the screen. The run and pause tags 4 and 5 get no
     * handling here.
     */
    @Override
    public void StringOnSuccess(String response, int tag) {
        if(tag==3){
            Master_.master.back();
        }
    }
    /**
     * The time picker opens on the current hour and minute and follows the device's 12- or 24-hour
     * setting.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(Master_.master, this, hour, minute,
                    DateFormat.is24HourFormat(Master_.master));
        }
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            setTime(hourOfDay,minute);
        }
    }
    /**
     * The dialog is shown through the host's framework fragment manager. flage has already been
     * set by the caller.
     */
    public void showTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(Master_.master.getFragmentManager(), "timePicker");
    }

    /**
     * Both parts are padded to two digits. For example, 9 and 5 become "09:05", while 14 and 30
     * stay "14:30". Only selectors 2 and 4 have a target.
     */
    static void setTime(int hour, int minute){
        String min=""+minute;
        String h=""+hour;
        switch(flage){
            case 2:
                // For the non-negative values a picker returns, a string length of 1 means the
                // value is below 10.
                if((minute+"").length()==1){
                    min="0"+minute;
                }
                if((hour+"").length()==1){
                    h="0"+hour;
                }
                StartTime.setText(h+":"+min);
                break;
            case 4:
                if((minute+"").length()==1){
                    min="0"+minute;
                }
                if((hour+"").length()==1){
                    h="0"+hour;
                }
                EndTime.setText(h+":"+min);
                break;

        }
    }
    /**
     * The start and end values are second counts stored as strings, and multiplying by 1000 turns
     * them into milliseconds. This class calls it only with StartEnd 1 or 2.
     */
    void  getdate(int how,int StartEnd){
        Timestamp stamp = null;
        if(StartEnd==1){
            stamp = new Timestamp(Long.parseLong(GlobalConstants.select_ads.start)*1000);
        }else if(StartEnd==2){
            stamp = new Timestamp(Long.parseLong(GlobalConstants.select_ads.end)*1000);
        }

        Date date = new Date(stamp.getTime());
        // Dates and times are formatted in GMT+3, not the device zone, the date as zero-padded
        // "yyyy-MM-dd". For example, a start value of 0 gives "1970-01-01" and "3:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sd1 = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        String mydate=sdf.format(date);
        sd1.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        String mytime="";
        // The 24-hour text is split at the colon. For example, "09:05" becomes ["09", "05"], and
        // parseInt then drops the leading zero to give "9:05".
        String pluse[]=sd1.format(date).split(":");
        // the hour is shown unpadded
        mytime=Integer.parseInt(pluse[0])+":"+pluse[1];
        // The selector picks which static view receives the time or the date. Any value other than
        // 1 to 4 writes nothing.
        switch(how){
            case 1:
                StartTime.setText(mytime);
                break;
            case 2:
                StartDate.setText(mydate);
                break;
            case 3:
                EndTime.setText(mytime);
                break;
            case 4:
                Enddate.setText(mydate);
                break;

        }
    }
    /**
     * Copies the ad's languages, cities and countries into the shared name and id lists that save,
     * active() and the list screens use. Each city also carries its country id, which active()
     * needs to drop cities whose country is no longer selected. The labels are then drawn with the
     * same joins that active() uses.
     */
    void first_time_edit(){

        for(int i=0;i<GlobalConstants.select_ads.lang.size();i++){
            GlobalConstants.languges.add(GlobalConstants.select_ads.lang.get(i).name);
            GlobalConstants.languges_id.add(GlobalConstants.select_ads.lang.get(i).id);
        }

        for(int i=0;i<GlobalConstants.select_ads.city.size();i++){
            GlobalConstants.cities.add(GlobalConstants.select_ads.city.get(i).name);
            GlobalConstants.cities_id.add(GlobalConstants.select_ads.city.get(i).id);
            GlobalConstants.country_id_city.add(GlobalConstants.select_ads.city.get(i).country);
        }
        for(int i=0;i<GlobalConstants.select_ads.country.size();i++){
            GlobalConstants.contries.add(GlobalConstants.select_ads.country.get(i).name);
            GlobalConstants.contries_id.add(GlobalConstants.select_ads.country.get(i).id);
        }
        String lan="";
        for(int i=0;i<GlobalConstants.languges.size();i++){
            lan+=GlobalConstants.languges.get(i)+"\n";
        }
        if(GlobalConstants.languges.size()>0){
            all_languges.setText(lan);
        }else{
            all_languges.setText(Master_.master.getResources().getString(R.string.AllLanguages));
        }
        String con="";
        for(int i=0;i<GlobalConstants.contries.size();i++){
            con+=GlobalConstants.contries.get(i)+"\n ";
        }
        if(GlobalConstants.contries.size()>0){
            allcontries.setText(con);
        }else{
            allcontries.setText(Master_.master.getResources().getString(R.string.AllCountries));
        }
        String city="";
        for(int i=0;i<GlobalConstants.cities.size();i++){
            city+=GlobalConstants.cities.get(i)+"\n ";
        }
        if(city.length()>0){
            allcities.setText(city);
        }else{
            allcities.setText(Master_.master.getResources().getString(R.string.AllCities));
        }

    }

    /**
     * Codes 1 and 2 map to the ready and pending texts. Codes 3 to 7 join the reject text and the
     * rejected part with a colon. Any other code returns an empty string.
     */
    String adminStatus(String s){
        String str="";
        switch(s){
            case "1":
                str=getString(R.string.ready);
                break;
            case "2":
                str=getString(R.string.pendding);
                break;
            case "3":
                str=getString(R.string.reject)+":"+getString(R.string.title);
                break;
            case "4":
                str=getString(R.string.reject)+":"+getString(R.string.description);
                break;
            case "5":
                str=getString(R.string.reject)+":"+getString(R.string.aphoto_st);
                break;
            case "6":
                str=getString(R.string.reject)+":"+getString(R.string.video);
                break;
            case "7":
                str=getString(R.string.reject)+":"+getString(R.string.audio);
                break;


        }
        return str;
    }
    /**
     * "1" gives the running text, "2" the pause text, and any other value an empty string.
     */
    String status(String s){
        return s.equals("1")?Master_.master.getResources().getString(R.string.running):s.equals("2")?Master_.master.getResources().getString(R.string.pause):"";
    }
    /**
     * This resolves the text through Master_.master's resources rather than the fragment's. It is
     * used for most of the status line captions.
     */
    public String getstring(int s){
        return Master_.master.getResources().getString(s);
    }
    /**
     * Sends only the ad id, with tag 3, so the reply goes to StringOnSuccess.
     */
    void remove(){
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", GlobalConstants.select_ads.id);
        Master_.HTTP.get_("ads/remove", paramMap, this, 3);
    }
    /**
     * "run" sends tag 4 and "pause" sends tag 5, and in either case the status line changes
     * without waiting for the reply. Any other argument sends nothing and changes nothing.
     */
    void makeRun(String r){
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", GlobalConstants.select_ads.id);
        if(r.equals("run")){
            Master_.HTTP.get_("ads/run", paramMap, this, 4);
            t21.setText(getstring(R.string.adStatus)+" : "+getString(R.string.run));
        }else if(r.equals("pause")){
            Master_.HTTP.get_("ads/pause", paramMap, this, 5);
            t21.setText(getstring(R.string.adStatus)+" : "+getString(R.string.pause));
        }


    }
    /**
     * Sends the prepared map with tag 2, so JSONObjectOnSuccess receives the reply.
     */
    void edit_adss(HashMap<String, String> map){
        Master_.HTTP.get_("ads/change", map, this, 2);
    }
}
