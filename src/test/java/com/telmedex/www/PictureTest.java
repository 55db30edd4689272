package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.telmedex.utilityfunction.GlobalConstants;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

/** D3 profile and cover pictures through the upload; D5 my pages and groups; D6 creating a page or group. */
@RunWith(RobolectricTestRunner.class)
public class PictureTest extends ProfilesCase {
	@Before
	public void galleryHoldsAPicture() throws Exception {
		File f = new File(app.activity.getCacheDir(), "pic.png");
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.GREEN);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		DevicePictures.hold(f.getAbsolutePath());
		shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	String s(int id) {
		return app.activity.getString(id);
	}

	JSONObject prof(int t, long id) throws Exception {
		Method m = app.server.getStore().getClass().getDeclaredMethod("prof", int.class, long.class);
		m.setAccessible(true);
		return (JSONObject) m.invoke(app.server.getStore(), t, id);
	}

	/** The profile of this table the server made last. */
	@SuppressWarnings("unchecked")
	JSONObject newest(int t) {
		try {
			Field f = app.server.getStore().getClass().getDeclaredField("prof");
			f.setAccessible(true);
			return ((Map<Integer, TreeMap<Long, JSONObject>>) f.get(app.server.getStore())).get(t).lastEntry().getValue();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Taps the picture, asks to change it, and picks one from the gallery. */
	void change(String picture, int item) {
		app.tap(picture);
		app.tap(s(item));
		app.tap(s(R.string.chossefromgallery_st));
		pick();
	}

	/** Picks the one picture in the gallery and sends it. */
	void pick() {
		assertTrue(app.waitFor(() -> app.find("thumbnail_image") != null, 5));
		app.tap("thumbnail_image");
		app.tap("sendRelative");
	}

	@Test
	public void myPagesAndGroupsAndCreatingAPage() throws Exception {
		app.drawer(s(R.string.Groubs_st));
		assertTrue(app.waitForText("Chess Circle", 10));
		assertTrue(app.find("Book Club") == null && app.find("Night Owls") == null);
		app.drawer(s(R.string.Pages_st));
		assertTrue(app.waitForText("Hiking Club", 10));
		assertTrue(app.waitForText("Ann Bakery", 1));
		assertTrue(app.find("Quiet Corner") == null);
		app.tap("Hiking Club");
		assertTrue(app.waitForText("Walk on Sunday", 10));
		app.back();

		app.tap(s(R.string.CreateNewPage_st));
		app.type("AlertDialog_CreatePageGroup_EditText1", "Tea & Co");
		app.type("AlertDialog_CreatePageGroup_EditText2", "Green and black");
		app.tap("addPagePhoto");
		pick();
		app.tap("pagecoverbutton");
		pick();
		app.tap("AlertDialog_CreatePageGroup_OkButton");
		// the pictures go up 10 s after the page is made, then the new page opens
		assertTrue(app.waitFor(() -> newest(2).optString("name").equals("Tea & Co"), 10));
		assertTrue(app.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return app.screen() instanceof ProfileFragment && app.find("Green and black") != null;
		}, 20));
		assertTrue(app.waitForText("Tea & Co", 1));
		assertEquals(newest(2).getLong("id"), ProfileFragment.profileFragment.ProfileActivityItems.get(0).id);
		assertTrue(app.waitFor(() -> newest(2).optLong("coverWH") == 400030 && newest(2).optLong("profileWH") == 400030, 10));
	}

	@Test
	public void ownProfilePictureAndPageCover() throws Exception {
		app.drawer(s(R.string.Profile_st));
		assertTrue(app.waitFor(() -> app.find("profilewall_ProFileUserImage") != null, 10));
		long rand = prof(1, 1).getLong("rand");
		change("profilewall_ProFileUserImage", R.string.changeProfile_st);
		assertTrue(app.waitFor(() -> GlobalConstants.USER_RAND != rand && app.screen() instanceof ProfileFragment, 10));
		JSONObject ann = prof(1, 1);
		assertEquals(ann.getLong("rand"), GlobalConstants.USER_RAND);
		// the header's picture address is made from the profile's rand
		assertTrue(app.waitFor(() -> ProfileFragment.profileFragment.ProfileActivityItems.get(0).rand == GlobalConstants.USER_RAND, 10));
		assertEquals(400030, ann.getLong("profileWH"));

		app.controller.newIntent(new Intent().putExtra("Profile", "1").putExtra("table", "2").putExtra("target", "21"));
		assertTrue(app.waitForText("Fresh bread daily", 10));
		change("CustomProfile_CoverImage", R.string.changeCover_st);
		assertTrue(app.waitFor(() -> {
			try {
				return prof(2, 21).optLong("coverWH") == 400030;
			} catch (Exception e) {
				return false;
			}
		}, 10));
		assertNotEquals(0, prof(2, 21).optLong("cover"));
	}
}
