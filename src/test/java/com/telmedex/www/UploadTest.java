package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.fenlelix.imagepicker.ui.CameraFragment;
import com.telmedex.getterssetters.SpinnerModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;

import javax.imageio.ImageIO;

/** B13 upload a photo, a video and an audio file (into an album, with privacy; audio with a cover). */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends WallCase {
	/** A small picture file in the app's cache dir, as a camera or download leaves one. */
	File picture(String name) throws Exception {
		File f = new File(app.activity.getCacheDir(), name);
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	File file(String name, long size) throws Exception {
		File f = new File(app.activity.getCacheDir(), name);
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			r.write("data".getBytes());
			r.setLength(size);
		}
		return f;
	}

	/** The phone's gallery holds this picture: the media store lists it. */
	void gallery(File f) {
		shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		DevicePictures.hold(f.getPath());
	}

	/** Picks the gallery's picture: choose from gallery, tap it, send. */
	void pickFromGallery() {
		app.tap(app.activity.getString(R.string.chossefromgallery_st));
		assertTrue(app.waitFor(() -> app.find("thumbnail_image") != null, 5));
		app.tap("thumbnail_image");
		app.tap("sendRelative");
		assertTrue(app.waitFor(() -> app.screen() instanceof UploaderFragment, 5));
	}

	/** The system file picker the uploader started returns this file. */
	void pick(File f) {
		ShadowActivity a = shadowOf(app.activity);
		ShadowActivity.IntentForResult r = a.getNextStartedActivityForResult();
		a.receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		app.settle(0.5);
	}

	@Test
	public void photoIntoAnAlbumWithPrivacyAndCaption() throws Exception {
		gallery(picture("trail.png"));
		tapIn("Lakes", "ThePost");
		assertTrue(app.waitFor(() -> app.screen() instanceof FolderShowFragment, 5));
		assertTrue(app.waitFor(() -> app.find("UploadTpFolderimage") != null, 10));
		app.tap("UploadTpFolderimage");
		assertTrue(app.waitFor(() -> app.screen() instanceof UploaderFragment, 5));
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.screen() instanceof UploaderFragment);
		pickFromGallery();
		Spinner privacy = (Spinner) app.find("UploaderFragment_spinner");
		for (int i = 0; i < privacy.getCount(); i++)
			if (((SpinnerModel) privacy.getItemAtPosition(i)).Title.equals(app.activity.getString(R.string.Friends_st)))
				privacy.setSelection(i);
		app.type("UploaderFragment_AutoCompleteTextView", "Top of the hill");
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.waitFor(() -> app.screen() instanceof FolderShowFragment, 5));
		assertTrue(app.waitFor(() -> last("items").optString("description").equals("Top of the hill"), 20));
		JSONObject it = last("items");
		assertEquals(5, it.getInt("t"));
		assertEquals(34, it.getLong("f"));
		assertEquals(1, it.getInt("privacy"));
		assertEquals(300020, it.getLong("wh"));
		app.back();
		((HomeFragment) app.screen()).onRefresh();
		assertTrue(app.waitForText("Top of the hill", 15));
	}

	@Test
	public void videoAndAudioWithCover() throws Exception {
		fab("fab4");
		pick(file("walk.mp4", 4000));
		app.tap("UploaderFragment_PostTxt");
		assertEquals(app.activity.getString(R.string.AddaTitle_st), ShadowToast.getTextOfLatestToast());
		app.type("UploaderFragment_TitleEditText", "Walk video");
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.waitForText("Walk video", 20));
		assertEquals(6, last("items").getInt("t"));

		gallery(picture("cover.png"));
		fab("fab3");
		pick(file("song.mp3", 3000));
		pickFromGallery();
		app.type("UploaderFragment_TitleEditText", "Trail song");
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.waitForText("Trail song", 20));
		JSONObject it = last("items");
		assertEquals(16, it.getInt("t"));
		assertTrue(app.waitFor(() -> last("items").optLong("cover") != 0, 10));
	}

	@Test
	public void theCameraOpensOnceThePersonAllowsIt() throws Exception {
		app.permit(false);
		fab("fab2");
		app.tap(app.activity.getString(R.string.takePhoto_st));
		app.permit(false);
		assertFalse(app.waitFor(() -> app.screen() instanceof CameraFragment, 2));
		app.tap("UploaderFragment_UploadPhoto");
		app.tap(app.activity.getString(R.string.takePhoto_st));
		assertTrue(app.screen() instanceof UploaderFragment);
		app.permit(true);
		assertTrue(app.waitFor(() -> app.screen() instanceof CameraFragment, 5));
		assertEquals("Read Contacts permission denied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFileOverTheLimitIsRefused() throws Exception {
		fab("fab4");
		pick(file("long.mp4", 101L * 1048576));
		app.type("UploaderFragment_TitleEditText", "Too long");
		app.tap("UploaderFragment_PostTxt");
		assertEquals("You Cant Upload a file bigger than 100 MB", ShadowToast.getTextOfLatestToast());
		assertTrue(app.screen() instanceof UploaderFragment);
	}
}
