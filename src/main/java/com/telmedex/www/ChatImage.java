/*
 * Displays a single image, fetched from a URL in the fragment's arguments, in a zoomable view, and
 * saves it to storage when the user long-presses it. onAttach keeps the activity, which
 * onActivityCreated later uses for the fade animation and the download, so attachment must come
 * first. onActivityCreated then starts an asynchronous Glide load with full disk caching. The
 * network callbacks and the update and deactivate hooks do nothing here.
 */
package com.telmedex.www;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatImage extends Fragment implements OnLine_,OpenAble {

	private ProgressBar progress;
	private TouchImageView image;
	private String url,fileName = "",fileType = "";
	private RelativeLayout rel;
	private Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.chat_image, null,false);

		rel=(RelativeLayout)v.findViewById(R.id.photo_chat_relative);
		image = (TouchImageView)v.findViewById(R.id.Photo_Display_imagePICLarge);
		progress = (ProgressBar)v.findViewById(R.id.Photo_Chat_progress);

		return v;
	}


	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Master_.scrolling.hide(0);
		

		// The spinner starts hidden and nothing in this class shows it; only its tint is set
		// below.
		progress.setVisibility(View.GONE);
		url=getArguments().getString(GlobalConstants.getArguments_Text_);
		
		rel.setBackgroundColor(getResources().getColor(R.color.WhiteColor));
		progress.getIndeterminateDrawable().setColorFilter(GlobalConstants.ColorPicker_int, PorterDuff.Mode.MULTIPLY);

		image.setMaxZoom(3f);
		Animation anim = AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in);
		Glide.with(Master_.master)
				.load(url).animate(anim)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.crossFade(0)
				.listener(
						new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(
							Exception e,
							String model,
							Target<GlideDrawable> target,
							boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(
							GlideDrawable resource,
							String model,
							Target<GlideDrawable> target,
							boolean isFromMemoryCache, boolean isFirstResource) {
						return false;
					}
				}).into(image);
		image.reiniciarZoom();
		
		// long press saves the image in the background
		image.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Whole seconds since the epoch form the file name, so two long presses within the
				// same second produce the same name.
				int time = (int) (System.currentTimeMillis()/1000);
				fileName="ashabe"+time+".jpg";
				fileType="ashabe images";
				// The download runs on its own thread to keep the UI thread free; a failure is
				// logged and reported by a toast, which must be posted back to the UI thread and
				// is skipped if the activity reference is null.
				Thread t=new Thread(new Runnable() {
					
					@Override
					public void run() {
						try{
							PublicMethods.Download(url,fileName,fileType,mActivity);	
						}catch(Exception ex){
							Log.e("ChatImage", "Image download failed", ex);
							final Activity a = mActivity;
							if (a != null) {
								a.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(a, "Image could not be saved", Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
						
					}
				});
				t.start();
				// Returning false reports the long press as not consumed.
				return false;
			}
		});

	}





	@Override
	public void active(int newstring) {
		Master_.scrolling.hide(0);

	}



	@Override
	public void deactivate(int newstring) {
		
		
	}

	@Override
	public void update(int newstring) {
		
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int Tag) {

	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int Tag) {

		
	}

	@Override
	public void StringOnSuccess(String response, int Tag) {

	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}



}
