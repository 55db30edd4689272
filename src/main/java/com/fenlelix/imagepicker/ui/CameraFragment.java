package com.fenlelix.imagepicker.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.www.ChatFragment;
import com.telmedex.www.Master_;
import com.telmedex.www.ProfileFragment;
import com.telmedex.www.SignUpPhotoChange;
import com.telmedex.www.UploaderFragment;

/**
 * Takes one photo with the device's camera app, then hands its path, compressed as
 * GalleryFragment does, to the screen named by the upload type, and goes back. The arguments are
 * GalleryFragment's: the upload type as text and, for "profile", where as the table.
 */
public class CameraFragment extends GalleryFragment {
	private static final int TAKE_PHOTO = 1;
	private String typeOfUpload = "";
	private int where = 0;
	/**
	 * MediaStore row the camera app writes the photo into.
	 */
	private Uri photoUri;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		typeOfUpload = getArguments().getString(GlobalConstants.getArguments_Text_);
		where = getArguments().getInt(GlobalConstants.getArguments_table);
		Master_.scrolling.hide(0);
		if (photoUri == null) {
			photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, TAKE_PHOTO);
		}
		return new View(getActivity());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != TAKE_PHOTO)
			return;
		if (resultCode == Activity.RESULT_OK) {
			String path = compress(getPath(photoUri));
			if (typeOfUpload.equals("chat")) {
				ChatFragment.chatFragment.uploadPhoto(path);
			} else if (typeOfUpload.equals("uploader")) {
				UploaderFragment.uploaderFragment.showPhoto(path);
			} else if (typeOfUpload.equals("profile")) {
				ProfileFragment.profileFragment.uploadProfileCoverPhoto(path, where);
			} else if (typeOfUpload.equals("SignUp")) {
				SignUpPhotoChange.signUpPhotoChange.changePhoto(path);
			}
		} else {
			// No photo taken: the empty row is dropped.
			getActivity().getContentResolver().delete(photoUri, null, null);
		}
		Master_.master.back();
	}

	/**
	 * File path of the MediaStore row, as GalleryFragment reads its images.
	 */
	private String getPath(Uri uri) {
		Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst())
				path = cursor.getString(0);
			cursor.close();
		}
		return path;
	}
}
