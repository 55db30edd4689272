package com.telmedex.www;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The host's part of the image library's native JPEG transcoder, which a device has and the host lacks: it scales
 * (by scale/8) and turns a JPEG photo with the platform's bitmaps and writes it again as a JPEG. Registered for the
 * start (Start.Session), where images load and are drawn.
 */
@Implements(className = "com.facebook.imagepipeline.nativecode.NativeJpegTranscoder", isInAndroidSdk = false)
public class JpegTranscoderShadow {
	@Implementation
	protected static void nativeTranscodeJpeg(InputStream in, OutputStream out, int rotation, int scale, int quality) {
		Bitmap b = BitmapFactory.decodeStream(in);
		Matrix m = new Matrix();
		m.postScale(scale / 8f, scale / 8f);
		m.postRotate(rotation);
		Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true).compress(Bitmap.CompressFormat.JPEG, quality, out);
	}

	/** The same for a photo turned by its EXIF orientation (3, 6 and 8: 180, 90 and 270 degrees). */
	@Implementation
	protected static void nativeTranscodeJpegWithExifOrientation(InputStream in, OutputStream out, int orientation, int scale, int quality) {
		nativeTranscodeJpeg(in, out, orientation == 3 ? 180 : orientation == 6 ? 90 : orientation == 8 ? 270 : 0, scale, quality);
	}
}
