/*
 * Signup step where the user sets a profile photo or skips it. Tapping the image or the button
 * opens a dialog offering the camera, which is opened only after the camera permission is granted,
 * or the gallery; both are opened with the "SignUp" argument. changePhoto uploads a file with this
 * fragment as the callback. Skip calls JSONObjectOnSuccess directly, so skipping and a successful
 * upload end the same way: the screen is cleared and the wall is opened.
 */
package com.telmedex.www;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmedex.utilityfunction.GlobalConstants;
import com.permissioneverywhere.PermissionEverywhere;
import com.permissioneverywhere.PermissionResponse;
import com.permissioneverywhere.PermissionResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUpPhotoChange extends Fragment implements OnLine_,OpenAble, View.OnClickListener {

	
	Activity mActivity;
	public static int RESULT_LOAD_IMAGE_Photo = 2;
	/**
	 * Holds the last instance whose view was created, giving other code a static way to reach this
	 * fragment, for example to call changePhoto.
	 */
	public static SignUpPhotoChange signUpPhotoChange;
	private Button changePhotoButton;
	private AlertDialog levelDialog1;
	/**
	 * Signup Layout
	 */
	private ImageView profileImageView;
	private TextView Skip;
	private RelativeLayout head,Header_signup;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view  = inflater.inflate(R.layout.sign_up_photo_change, null);
		
		
				
		Header_signup = (RelativeLayout) view.findViewById(R.id.Header_signup);
		head = (RelativeLayout) view.findViewById(R.id.signheder);
		
		profileImageView=(ImageView)view.findViewById(R.id.imageViewsign);
		Skip=(TextView)view.findViewById(R.id.skipsign);
		changePhotoButton=(Button)view.findViewById(R.id.btnsign);
		signUpPhotoChange=this;
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Master_.scrolling.hide(0);
		// Add the listener to the component.
		profileImageView.setOnClickListener(this);
		Skip.setOnClickListener(this);
	    changePhotoButton.setOnClickListener(this);
	    head.setBackgroundColor(GlobalConstants.color);
	    
	    Header_signup.setBackgroundColor(GlobalConstants.ColorPicker_int);
	    changePhotoButton.setBackgroundColor(GlobalConstants.ColorPicker_int);
	    
	}
	
	@Override
	public void active(int tag) {
		Master_.scrolling.hide(0);
		
	}

	@Override
	public void deactivate(int tag) {
		
	}

	@Override
	public void update(int tag) {
		
	}
	
	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		// Runs after the upload responds, or on Skip; the tag is not checked.
		if(Master_.master!=null){
		Master_.master.clearScreen();}
		Master_.master.open_(Master_.types.wall,0, 0, null, null);
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		
	}

	@Override
	public void StringOnSuccess(String response, int tag) {
	}
	
	@Override
	public void onClick(View v) {
		// The image and the button both open the same dialog. Skip bypasses the upload and passes
		// a null response and tag 0 to the success handler.
		switch (v.getId()) {
		case R.id.imageViewsign: showCameraGalleryDialog(); break;
		case R.id.btnsign: showCameraGalleryDialog(); break;
		case R.id.skipsign: JSONObjectOnSuccess(null, 0); break;
		default:
			break;
		}
		
	}

	/**
	 * Function to show Camera and Gallery dialog
	 */
	private void showCameraGalleryDialog() {
		// The order of the items sets the dialog indexes: 0 is the camera and 1 is the gallery,
		// matching the switch below.
		final CharSequence items_[] = {
				mActivity.getResources().getString(R.string.takePhoto_st),
				mActivity.getResources().getString(
						R.string.chossefromgallery_st) };
		ContextThemeWrapper wrapper = new ContextThemeWrapper(mActivity,
				android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder builder1 = new AlertDialog.Builder(wrapper);
		builder1.setItems(items_, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					// The camera screen opens from the permission callback, only after the permission
					// is granted.
					PermissionEverywhere.getPermission(Master_.master,new String[]{Manifest.permission.CAMERA},1,"", "This app needs a permission",R.mipmap.friend2).enqueue(new PermissionResultCallback() {
			            @Override
			            public void onComplete(PermissionResponse response) {
			            	if (response.isGranted()) {
			            		Master_.master.open_(Master_.types.Camera, 0, 0, null,"SignUp");
			            	}
			            }
			        });
				
				    break;
				// The gallery is opened straight away, with no permission request.
				case 1:Master_.master.open_(Master_.types.GalleryFragment, 0, 0, null,"SignUp");
				break;
				default:
					break;
				}
				// The dialog closes after any choice. The permission request runs asynchronously,
				// so the dialog is gone before its result arrives.
				levelDialog1.dismiss();
				
			}

		});
		// Kept in a field because the item listener dismisses it; it is assigned before show, so
		// it is set before any item can be tapped.
		levelDialog1 = builder1.create();
		// Apply animations
		levelDialog1.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		levelDialog1.show();
		// Tapping outside closes the dialog without a choice.
		levelDialog1.setCanceledOnTouchOutside(true);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mActivity is set here and used by showCameraGalleryDialog and changePhoto, so both rely
		// on the fragment being attached.
		mActivity  = activity;
	}

	public void changePhoto(String fileUrl){

		// GlobalConstants.USER_ID appears both in the path and in the query string, and the secret
		// is sent only in the query.
		String url_ = GlobalConstants.Server_Upload + "1/"+GlobalConstants.USER_ID+"/"+5
				+"/profile2/3/x?user_id="+GlobalConstants.USER_ID
				+"&secret_id="+GlobalConstants.USER_SECRET;
	
		
		// Passes this fragment as the OnLine_ callback with tag 3. Of its callbacks, only
		// JSONObjectOnSuccess acts, and it moves on to the wall.
		Master_.HTTP.UpLoader_(url_, fileUrl,SignUpPhotoChange.this, 3,mActivity);
	
	}


	
}
