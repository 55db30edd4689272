package com.fenlelix.imagepicker.ui;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * One device image in GalleryFragment's grid: its Uri (a file path), its orientation in degrees as
 * MediaStore gives it, and isSend, 1 while it is the selected image and 0 otherwise.
 */
public class Image {
	public Uri mUri;
	public int orientation;
	public int isSend;

	public Image(Uri uri, int orientation, int isSend) {
		this.mUri = uri;
		this.orientation = orientation;
		this.isSend = isSend;
	}

	/**
	 * Loads the image into a grid cell, decoded at thumbnail size. A bare path is read as a file.
	 */
	public static void setImageLoader(SimpleDraweeView view, Uri uri) {
		if (uri.getScheme() == null)
			uri = Uri.fromFile(new File(uri.getPath()));
		view.setController(Fresco.newDraweeControllerBuilder()
				.setOldController(view.getController())
				.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
						.setResizeOptions(new ResizeOptions(256, 256))
						.build())
				.build());
	}
}
