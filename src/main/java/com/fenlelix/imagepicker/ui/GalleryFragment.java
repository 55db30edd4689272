package com.fenlelix.imagepicker.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.ChatFragment;
import com.telmedex.www.CreatPageGroupEvent;
import com.telmedex.www.HashFragment;
import com.telmedex.www.HomeFragment;
import com.telmedex.www.Master_;
import com.telmedex.www.MediaFragment;
import com.telmedex.www.OpenAble;
import com.telmedex.www.ProfileFragment;
import com.telmedex.www.R;
import com.telmedex.www.ReplyFragment;
import com.telmedex.www.SignUpPhotoChange;
import com.telmedex.www.UploaderFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Grid picker for one device image; the send action hands its path to the screen named by the
 * upload type.
 */
public class GalleryFragment extends  Fragment implements  OpenAble{
	private GridView mGalleryGridView;
	private ImageGalleryAdapter mGalleryAdapter ;
	private RelativeLayout sendRelative,cancelRelative;
	private TextView sendText,cancelText;
	private LayoutInflater inflater;
	private ImageView sendImage,cancelImage;
	private String typeOfUpload = "";
	private int where = 0;
	private  Image mainImage;

	@Override
	public View onCreateView(LayoutInflater inflaters, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflaters.inflate(R.layout.fragment_gallery, container, false);
		// Arguments must be set and carry both keys, since they are read without a null check.
		typeOfUpload = getArguments().getString(GlobalConstants.getArguments_Text_);
		where = getArguments().getInt(GlobalConstants.getArguments_table);
		Master_.scrolling.hide(0);
		mGalleryAdapter = new ImageGalleryAdapter(getActivity());
		mGalleryGridView = (GridView)rootView.findViewById(R.id.gallery_grid);
		sendRelative = (RelativeLayout)rootView.findViewById(R.id.sendRelative);
		cancelRelative = (RelativeLayout)rootView.findViewById(R.id.cancelRelative);
		sendText = (TextView)rootView.findViewById(R.id.sendTextView);
		cancelText = (TextView)rootView.findViewById(R.id.cancelText);
		sendImage = (ImageView)rootView.findViewById(R.id.sendImageView);
		cancelImage = (ImageView)rootView.findViewById(R.id.cancelImage);
		boolean flage = true;
		// On Android 6.0 and later the grid is filled only if the storage permission check returns
		// true; otherwise it stays empty.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
			flage = Master_.master.isStoragePermissionGranted();
		}
		if (flage)
			geturl();
		mGalleryGridView.setAdapter(mGalleryAdapter);
		mGalleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
												@Override
												public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
													// Clearing every flag first keeps at most one image
													// marked as selected.
													for (int i = 0; i < mGalleryAdapter.getCount(); i++){
														mGalleryAdapter.getItem(i).isSend = 0;
													}
													Image image = mGalleryAdapter.getItem(position);
													image.isSend = 1;
													mainImage = image;
													mGalleryAdapter.restart();
												}
											}
		);
		sendImage.setImageBitmap(PublicMethods.getRoundedCornerBitmapWithColor(sendImage,4));
		cancelImage.setImageBitmap(PublicMethods.getRoundedCornerBitmapWithFrame(cancelImage,0
				, 0f,4));
		cancelText.setTextColor(Color.WHITE);

		cancelRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Master_.master.back();
			}
		});
		sendRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Sending with nothing selected does nothing and stays on this screen.
				if (mainImage == null )
					return;

				// Unknown upload types send nothing but still go back.
				if (typeOfUpload.equals("chat")){
					ChatFragment.chatFragment.uploadPhoto(compress(mainImage.mUri.toString()));
				}
				else if (typeOfUpload.equals("uploader")){
					UploaderFragment.uploaderFragment.showPhoto(compress(mainImage.mUri.toString()));
				}
				else if (typeOfUpload.equals("MediaComment")){
					MediaFragment.mediaFragment.uploadImageToComment(compress(mainImage.mUri.toString()));
				}
				else if (typeOfUpload.equals("profile")){
					ProfileFragment.profileFragment.uploadProfileCoverPhoto(compress(mainImage.mUri.toString()),where);
				}
				else if (typeOfUpload.equals("ReplyComment")){
					ReplyFragment.replyFragment.uploadImageToComment(compress(mainImage.mUri.toString()));
				}
				else if (typeOfUpload.equals("HomeAudio")){
					HomeFragment.homeFragment.changeCoverUploader(compress(mainImage.mUri.toString()));
				}
				else if (typeOfUpload.equals("profileAudio")){
					ProfileFragment.profileFragment.changeCoverUploader(compress(mainImage.mUri.toString()));
				}
				else if (typeOfUpload.equals("HashAudio")){
					HashFragment.hashFragment.changeCoverUploader(compress(mainImage.mUri.toString()));
				}
				else if (typeOfUpload.equals("MediaAudio")){
					MediaFragment.mediaFragment.changeCoverUploader(compress(mainImage.mUri.toString()));
				}

				else if (typeOfUpload.equals("SignUp")){
					SignUpPhotoChange.signUpPhotoChange.changePhoto(compress(mainImage.mUri.toString()));
				}
				else if (typeOfUpload.equals("coverpage")){
					// Both page-group targets get the raw Uri, not a compressed copy.
					CreatPageGroupEvent.creatPageGroupEvent.Chane_image_cover(mainImage.mUri);
				}
				else if (typeOfUpload.equals("proFile_group")){
					CreatPageGroupEvent.creatPageGroupEvent.Chane_image_proFile(mainImage.mUri);
				}
				Master_.master.back();
			}
		});

		return rootView;
	}
	@Override
	public void active(int where) {
		Master_.scrolling.hide(0);
	}

	@Override
	public void deactivate(int where) {

	}

	@Override
	public void update(int where) {

	}

	/**
	 * Grid adapter of images
	 */
	public class ImageGalleryAdapter extends ArrayAdapter<Image> {

		Context context;
		Image image;

		public ImageGalleryAdapter(Context context) {
			super(context, 0);
			this.context = context;
		}

		public void restart(){
			this.notifyDataSetChanged();

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The check icon shows whether this item is the selected one.
			image = mGalleryAdapter.getItem(position);
			ViewHolder holder;

			if(convertView == null) {
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.grid_item_gallery_thumbnail, null);

				holder = new ViewHolder();
				holder.mThumbnail = (SimpleDraweeView) convertView.findViewById(R.id.thumbnail_image);
				holder.check = (ImageView) convertView.findViewById(R.id.check);

				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}


			if (image.isSend == 0)
				holder.check.setImageDrawable(context.getResources().getDrawable(R.drawable.enable_gray));
			else
				holder.check.setImageDrawable(context.getResources().getDrawable(R.drawable.enable_green));
			Image.setImageLoader(holder.mThumbnail, image.mUri);

			return convertView;
		}
	}
	class ViewHolder {
		SimpleDraweeView mThumbnail;
		ImageView check;
	}
	/**
	 * Fills the adapter newest first, because rows are ordered by descending _ID. The stored Uri
	 * is built from the DATA column, which is later used as a file path.
	 */
	public void geturl(){
		int indexData = 0;
		int indexOrientation = 1;
		String[] PROJECTION = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION };
		Cursor imageCursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Images.ImageColumns._ID + " DESC");
		while (imageCursor.moveToNext()){
			Uri uri = Uri.parse(imageCursor.getString(imageCursor.getColumnIndex(PROJECTION[indexData])));
			int orientation = imageCursor.getInt(imageCursor.getColumnIndex(PROJECTION[indexOrientation]));
			mGalleryAdapter.add(new Image(uri, orientation, 0));
		}
		imageCursor.close();
	}

	/**
	 * Downscales jpg, jpeg or png images wider than 1080 px to exactly 1080 px wide and returns
	 * the new file's path. Any other image, or one that can't be decoded, returns the input path
	 * unchanged.
	 */
	public String compress(String filePath) {
		try {
			String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap bm = BitmapFactory.decodeFile(filePath, options);
			int width = bm.getWidth();
			int height = bm.getHeight();
			if (width > 1080 && (ext.toLowerCase().equals("jpg") || ext.toLowerCase().equals("jpeg")
					|| ext.toLowerCase().equals("png"))) {
				int new_width = 1080;
				// The aspect ratio is kept. For example, 4000x3000 becomes 1080x810, with both
				// scales at 0.27.
				int new_height = (int) ((1.0 * (height * new_width)) / width);
				float scaleWidth = ((float) new_width) / width;
				float scaleHeight = ((float) new_height) / height;

				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
				bm.recycle();
				String savedPath = SaveImage(resizedBitmap, ext);
				if (savedPath != null)
					filePath = savedPath;
			}
		} catch (NullPointerException e) {

		}

		return filePath;
	}

	/**
	 * Every call writes to the same fixed file name, so each save overwrites the previous one.
	 * Only jpg, jpeg and png reach here.
	 */
	private String SaveImage(Bitmap finalBitmap, String ext) {

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		File f = null;
		if (ext.toLowerCase().equals("jpg") || ext.toLowerCase().equals("jpeg")) {
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
			f = new File(Environment.getExternalStorageDirectory() + File.separator + "uploaderphotoashabe" + ".jpg");
		} else if (ext.toLowerCase().equals("png")) {
			// PNG is lossless, so the quality value has no effect.
			finalBitmap.compress(Bitmap.CompressFormat.PNG, 40, bytes);
			f = new File(Environment.getExternalStorageDirectory() + File.separator + "uploaderphotoashabe" + ".png");
		}

		try {
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			f.delete();
			return null;
		}

		return f.getAbsolutePath();

	}


}
