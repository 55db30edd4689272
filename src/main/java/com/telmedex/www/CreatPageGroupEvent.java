/*
 * Builds a creation form for a page, group or event, chosen by the integer table argument (2, 3 or
 * 4), which sets the labels and which extra inputs appear. The user must fill in name and about
 * and must pick both a cover and a profile picture. Chane_image_cover and Chane_image_proFile
 * record the chosen files and set the flags that the OK handler checks. OK sends a create request
 * through Master_.HTTP with the fields as parameters. StringOnSuccess takes the returned string as
 * the new item's id, uploads both pictures against it after a ten-second delay and opens the
 * item's profile. Event dates come from two static date-picker dialogs that write through static
 * setters into static text fields.
 */
package com.telmedex.www;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.clans.fab.FloatingActionButton;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pkmmte.view.CircularImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CreatPageGroupEvent extends Fragment implements OnLine_,OpenAble {

    /**
     * Kind of item being created, read from the fragment arguments: 2 is a page, 3 a group and 4
     * an event; it also goes into the upload URLs and into the profile that opens afterwards.
     */
    private int table;
    private RadioGroup radioGroup;
    private LinearLayout radioGroupLinearLayout;
    private LinearLayout eventLayout;
    private Button uploadPhoto;
    private TextView title;
    private ImageView coverPicture;
    private CircularImageView pagePicture;
    private EditText nameEditText;
    private AutoCompleteTextView aboutEditText;
    private Button okButton;
    private Button cancelButton;
    private String topTitle;
    /**
     * Set to the latest instance in onCreateView, so code holding the class can reach the current
     * form.
     */
    public static CreatPageGroupEvent creatPageGroupEvent;
    Activity mActivity;
    private ProgressDialog dialog;
    FloatingActionButton uploadCover;
    private ImageView change_cover_btn;
    private String type;
    /**
     * Static so that the static populateSetDate and populateSetDateTo can write to them from the
     * nested dialog fragments; they point at the views of the most recently created instance.
     */
    private static EditText eventFrom;
    private static EditText eventTo;
    AsyncHttpClient clientCover;
    AsyncHttpClient clientphoto;
    RequestParams coverParams;
    /**
     * Set by Chane_image_cover and read only when the delayed upload in StringOnSuccess runs;
     * photoFile plays the same role for the profile picture.
     */
    File coverFile;
    RequestParams photoParams;
    File photoFile;
    private RelativeLayout CreateRelatuve;
    private TextView changecover;
    private LinearLayout LinyarCreat;
    private ScrollView scrollCreat;
    /**
     * Empty until a picture is chosen, then "Done"; the OK handler only tests these for emptiness,
     * so they act as flags rather than paths.
     */
    String picturePathcover="";
    String picturePathphoto="";
    String urlCover="";
    String urlPhoto="";
    /**
     * Id string returned by the create request, kept in a field because the delayed upload
     * runnable reads it after StringOnSuccess has returned.
     */
    private String target;
    /**
     * Pushes topTitle to the shared title bar; active calls it again so the title comes back when
     * this fragment is shown again.
     */
    private void setTitle() {
        Master_.scrolling.setTitle(topTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.creatpage_group_event, null);
        uploadPhoto = (Button) view.findViewById(R.id.pagePicturebutton);
        uploadCover=(FloatingActionButton)view.findViewById(R.id.pagecoverbutton);
        creatPageGroupEvent = this;
        Master_.scrolling.hide(0);
        title = (TextView) view.findViewById(R.id.AlertDialog_CreatePageGroup_Title);
        pagePicture = (CircularImageView) view.findViewById(R.id.addPagePhoto);
        coverPicture=(ImageView)view.findViewById(R.id.addPageCover);
        change_cover_btn=(ImageView)view.findViewById(R.id.addpageimage);
        coverPicture.setImageResource(R.drawable.grayback);
        change_cover_btn.setImageDrawable(GlobalConstants.photo24);
        pagePicture.setScaleType(ImageView.ScaleType.CENTER);
        pagePicture.setImageResource(R.drawable.grayback);
        uploadCover.setImageDrawable(GlobalConstants.photo24);
        uploadCover.setColorNormal(Clr.getColor(10));
        uploadCover.setColorRipple(Clr.getColor(9));
        uploadCover.setColorPressed(Clr.getColor(9));
        nameEditText = (EditText) view.findViewById(R.id.AlertDialog_CreatePageGroup_EditText1);
        aboutEditText = (AutoCompleteTextView) view.findViewById(R.id.AlertDialog_CreatePageGroup_EditText2);
        changecover=(TextView)view.findViewById(R.id.textView);
        changecover.setTextColor(Clr.getColor(0));
        okButton = (Button) view.findViewById(R.id.AlertDialog_CreatePageGroup_OkButton);
        cancelButton = (Button) view.findViewById(R.id.AlertDialog_CreatePageGroup_CancelButton);
        radioGroupLinearLayout = (LinearLayout) view.findViewById(R.id.AlertDialog_CreatePageGroup_RadioGroupLinearLayout);
        radioGroup = (RadioGroup) view.findViewById(R.id.AlertDialog_CreatePageGroup_RadioGroup);
        eventLayout = (LinearLayout) view.findViewById(R.id.EventCreat);
        CreateRelatuve=(RelativeLayout)view.findViewById(R.id.CreateRelatuve);
        eventFrom=(EditText)view.findViewById(R.id.EventFrom);
        eventTo=(EditText)view.findViewById(R.id.EventTo);
        scrollCreat=(ScrollView)view.findViewById(R.id.scrollCreat);
        LinyarCreat=(LinearLayout)view.findViewById(R.id.LinyarCreat);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here, and the table value drives every branch below and
        // in the OK handler; mActivity is already set because onAttach runs before
        // onActivityCreated.
        table = getArguments().getInt(GlobalConstants.getArguments_table);
        title.setTextColor(GlobalConstants.ColorPicker_int);
        okButton.setBackgroundColor(GlobalConstants.ColorPicker_int);
        uploadPhoto.setBackgroundColor(GlobalConstants.ColorPicker_int);
        cancelButton.setBackgroundColor(GlobalConstants.ColorPicker_int);
        CreateRelatuve.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
        scrollCreat.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));
        LinyarCreat.setBackgroundColor(mActivity.getResources().getColor(R.color.WhiteColor));

        if (table == 2) {
            title.setText(mActivity.getResources().getString(R.string.CreateNewPage_st));
            uploadPhoto.setText(mActivity.getResources().getString(R.string.PagePicture_st));
            topTitle = mActivity.getResources().getString(R.string.CreateNewPage_st);
            nameEditText.setHint(mActivity.getResources().getString(R.string.AddPageName_st));
            aboutEditText.setHint(mActivity.getResources().getString(R.string.AddPageAbout_st));
            changecover.setText(Master_.master.getResources().getString(R.string.selectpagecover));
        } else if (table == 3) {
            title.setText(mActivity.getResources().getString(R.string.CreateNewGroup_st));
            uploadPhoto.setText(mActivity.getResources().getString(R.string.GroupPicture_st));
            topTitle = mActivity.getResources().getString(R.string.CreateNewGroup_st);
            nameEditText.setHint(mActivity.getResources().getString(R.string.AddGroupName_st));
            aboutEditText.setHint(mActivity.getResources().getString(R.string.AddGroupAbout_st));
            changecover.setText(Master_.master.getResources().getString(R.string.selectgroupcover));
            // Only groups show the radio group, whose checked button later becomes the type
            // parameter.
            radioGroupLinearLayout.setVisibility(View.VISIBLE);

        } else if (table == 4) {
            eventLayout.setVisibility(View.VISIBLE);
            uploadPhoto.setText(mActivity.getResources().getString(R.string.EventPicture_st));
            topTitle = mActivity.getResources().getString(R.string.CreateNewEvent_st);
            title.setText(mActivity.getResources().getString(R.string.CreateNewEvent_st));
            topTitle = mActivity.getResources().getString(R.string.CreateNewEvent_st);
            nameEditText.setHint(getResources().getString(R.string.EventName_st));
            aboutEditText.setHint(getResources().getString(R.string.EventAbout_st));
            // Not focusable, so a tap never brings up the keyboard; the click listener opens the
            // date picker instead, and the text only ever comes from it.
            eventFrom.setFocusable(false);
            eventFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDateFrom(v);
                }
            });
            eventTo.setFocusable(false);
            eventTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDateTo(v);
                }
            });

        }
        setTitle();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and about are checked before the pictures, so a form missing both text and
                // pictures only shakes the text fields.
                if (!aboutEditText.getText().toString().equals("") && !nameEditText.getText().toString().equals("")){
                    // Both picture flags must be set, and only Chane_image_cover and
                    // Chane_image_proFile set them.
                    if (!picturePathcover.equals("") && !picturePathphoto.equals("")) {

                        // Default group type; it stays "0" unless a known radio button is checked,
                        // and "0" means the type parameter is left out.
                        String type = "0";
                        // The progress dialog stays up until the delayed runnable in
                        // StringOnSuccess dismisses it.
                        dialog = ProgressDialog.show(mActivity, "",
                                getResources().getString(R.string.Loading_st), true);
                        dialog.show();
                        if (table == 2) {
                            HashMap<String, String> p = new HashMap<String, String>();
                            p.put("about", aboutEditText.getText().toString());
                            p.put("name", nameEditText.getText().toString());
                            // The last argument is a request tag; each branch passes its own table
                            // number, though StringOnSuccess does not look at it.
                            Master_.HTTP.get_("page/create", p, CreatPageGroupEvent.this, 2);
                        } else if (table == 3) {

                            // With no button checked the id is -1, which matches no case, so type
                            // stays "0"; the second radio button gives type "2".
                            switch (radioGroup.getCheckedRadioButtonId()) {
                                case R.id.AlertDialog_CreatePageGroup_radio0: {
                                    type = "1";
                                    break;
                                }
                                case R.id.AlertDialog_CreatePageGroup_radio1: {
                                    type = "2";
                                    break;
                                }
                                case R.id.AlertDialog_CreatePageGroup_radio2: {
                                    type = "3";
                                    break;
                                }
                            }
                            HashMap<String, String> p = new HashMap<String, String>();
                            p.put("about", aboutEditText.getText().toString());
                            p.put("name", nameEditText.getText().toString());
                            if (!type.equals("0"))
                                p.put("type", type);
                            Master_.HTTP.get_("group/create", p, CreatPageGroupEvent.this, 3);
                        } else if (table == 4) {
                            HashMap<String, String> p = new HashMap<String, String>();
                            p.put("about", aboutEditText.getText().toString());
                            p.put("name", nameEditText.getText().toString());
                            // Dates go out in the year-month-day text the pickers wrote, or as
                            // empty strings if none was picked.
                            p.put("from", eventFrom.getText().toString());
                            p.put("to", eventTo.getText().toString());
                            Master_.HTTP.get_("event/create", p, CreatPageGroupEvent.this, 4);
                        }

                    } else {
                        YoYo.with(Techniques.Shake).playOn(uploadPhoto);
                        YoYo.with(Techniques.Shake).playOn(uploadCover);
                        Toast toast = Toast.makeText(mActivity, "Please insert Picture and Cover", Toast.LENGTH_SHORT);
                        toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                        toast.show();
                    }

                }
                else {
                    YoYo.with(Techniques.Shake).playOn(aboutEditText);
                    YoYo.with(Techniques.Shake).playOn(nameEditText);
                    Toast toast = Toast.makeText(mActivity, "Please insert Name and About", Toast.LENGTH_SHORT);
                    toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                    toast.show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_.newString = 0;
                Master_.master.back();
            }
        });


        // The profile picture and change_cover_btn both open the gallery with the "proFile_group"
        // tag, while the cover button and its label use "coverpage".
        pagePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_.master.open_(Master_.types.GalleryFragment, 0, 0L, null, "proFile_group");
            }
        });
        change_cover_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_.master.open_(Master_.types.GalleryFragment, 0, 0L, null, "proFile_group");
            }
        });

        uploadCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_.master.open_(Master_.types.GalleryFragment, 0, 0L, null, "coverpage");
            }
        });
        changecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Master_.master.open_(Master_.types.GalleryFragment, 0, 0L, null, "coverpage");
            }
        });
    }


    @Override
    public void StringOnSuccess(String response, int tag) {
        // The response string is taken as the new item's id; it must be numeric, or Long.parseLong
        // below throws when the runnable runs.
        target=response;
        // The Handler binds to the calling thread's looper, so the runnable runs on that thread
        // 10000 ms later; the dialog and form stay on screen until then.
        Handler handler = new Handler();
        Runnable r;
        // Upload cover and profile pictures for the newly created item after a delay, then open its profile
        r = new Runnable() {
            public void run() {
                dialog.dismiss();
                // The URL joins the server base, the table, the new id, a cover or profile
                // segment, and the user's id and secret as query parameters; table 3 and id 57
                // give a path starting with 3/57/5/cover.
                urlCover=GlobalConstants.Server_Upload + ""+table+"/"+target+"/5/cover"+"/3"+"/x?user_id="+GlobalConstants.USER_ID+"&secret_id="+GlobalConstants.USER_SECRET;
                coverParams = new RequestParams();
                try {
                    // If the file cannot be opened, only a toast is shown, and the post below
                    // still goes out without an image part.
                    coverParams.put("image", coverFile);
                } catch (FileNotFoundException e) {
                    Toast.makeText(mActivity, "Cover picture could not be uploaded", Toast.LENGTH_LONG).show();
                }
                clientCover = new AsyncHttpClient();
                // The success handler is empty and failures have no handler, so the navigation
                // below does not wait for either upload.
                clientCover.post(urlCover, coverParams, new JsonHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject respond)  {}
                });
                urlPhoto=GlobalConstants.Server_Upload + ""+table+"/"+target+"/5/profile"+"/3"+"/x?user_id="+GlobalConstants.USER_ID+"&secret_id="+GlobalConstants.USER_SECRET;
                photoParams = new RequestParams();
                try {
                    photoParams.put("image", photoFile);
                } catch (FileNotFoundException e) {
                    Toast.makeText(mActivity, "Profile picture could not be uploaded", Toast.LENGTH_LONG).show();
                }
                clientphoto = new AsyncHttpClient();
                clientphoto.post(urlPhoto, photoParams, new JsonHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject respond)  {}
                });
                // Pops this form, then opens the new item's profile using the same table and the
                // parsed id.
                Master_.master.back();
                Master_.master.open_(Master_.types.profile,table,Long.parseLong(target),null,"");
            }



        };
        handler.postDelayed(r, 10000);


    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {

    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int tag) {

    }

    @Override
    public void active(int tag) {
        setTitle();
    }

    @Override
    public void deactivate(int tag) {
        // do nothing
    }

    @Override
    public void update(int tag) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * Shows the start-date picker through Master_.fragmentManager; the dialog writes back through
     * populateSetDate rather than through a reference to this fragment.
     */
    public void selectDateFrom(View v){
        DialogFragment newFragment = new SelectDateFragment();
        newFragment.show(Master_.fragmentManager, "DatePicker");
    }
    public static void populateSetDate(int year, int month, int day) {
        // No zero padding is added, so month 3 and day 7 end the text as "-3-7".
        eventFrom.setText(year + "-" + month + "-" + day);
    }
    /**
     * Static, so it holds no outer instance and reaches the form only through populateSetDate.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens on today's date with no lower limit, unlike the end-date picker.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),R.style.
                    jehadStyle,this, year, month, day);
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color
                    .TRANSPARENT));
            return datePickerDialog;


        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so 1 is added and a picked month index of 0 is
            // written as 1.
            populateSetDate(year, month + 1, day);
        }
    }
    public void selectDateTo(View v){
        DialogFragment newFragment = new SelectDateFragmentTo();
        newFragment.show(Master_.fragmentManager, "DatePicker");
    }
    public static void populateSetDateTo(int year, int month, int day) {
        eventTo.setText(year + "-" + month + "-" + day);
    }
    public static class SelectDateFragmentTo extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),R.style.jehadStyle,this, year, month, day);
            // The minimum is the current moment, so the end date cannot be before today; it is not
            // compared with the start date.
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return datePickerDialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Adds 1 to the zero-based month, as the start-date picker does.
            populateSetDateTo(year, month + 1, day);
        }
    }

    /**
     * Treats the uri's string form as a file path; the preview is decoded only if that path
     * exists, but the cover flag is set and the select-cover label hidden either way.
     */
    public void Chane_image_cover(Uri file){
        coverFile=new File(file.toString());
        if(coverFile.exists()){
            Bitmap myBitmap = BitmapFactory.decodeFile(coverFile.getAbsolutePath());
            coverPicture.setImageBitmap(myBitmap);
        }
        picturePathcover="Done";
        changecover.setVisibility(View.GONE);
    }
    /**
     * Same pattern for the profile picture; it hides change_cover_btn, the other control that
     * opens the gallery with this picture's tag.
     */
    public void Chane_image_proFile(Uri file){
        photoFile=new File(file.toString());
        if(photoFile.exists()){
            Bitmap myBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            pagePicture.setImageBitmap(myBitmap);
        }
        picturePathphoto="Done";
        change_cover_btn.setVisibility(View.GONE);

    }
}
