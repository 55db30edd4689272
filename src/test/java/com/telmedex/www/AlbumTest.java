package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;

import java.io.File;
import java.nio.file.Files;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E1 my albums, E2 someone's albums, E3 open an album, E4 create an album. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends AlbumsCase {
	String s(int id) {
		return app.activity.getString(id);
	}

	@Test
	public void myAlbumsInTheFourTabs() {
		app.drawer(s(R.string.Photos_st));
		assertTrue(app.waitFor(() -> app.screen() instanceof FoldersTab, 5));
		assertTrue(app.waitFor(() -> shows(page(), "Summer trip") && shows(page(), "Sea and sun"), 10));
		String[][] tabs = {{s(R.string.Videio__sts), "Clips"}, {s(R.string.Audio__sts), "Songs"}, {s(R.string.Blogs_st), "Notes"}};
		for (String[] t : tabs) {
			app.tap(t[0]);
			assertTrue(t[1], app.waitFor(() -> shows(page(), t[1]) && !shows(page(), "Summer trip"), 10));
		}
	}

	@Test
	public void someonesPhotoAlbums() {
		app.tap("Header_SearchTextView");
		app.type("SearchFragment_SearchEditText", "bob");
		assertTrue(app.waitForText("Bob Stone", 10));
		app.tap("Bob Stone");
		assertTrue(app.waitFor(() -> app.screen() instanceof ProfileFragment, 5));
		assertTrue(app.waitFor(() -> app.find("CustomWallProfile_TextViewPHOTO") != null, 10));
		app.tap("CustomWallProfile_TextViewPHOTO");
		assertTrue(app.waitFor(() -> app.screen() instanceof FolderFragment, 5));
		assertTrue(app.waitForText("Bob pics", 10));
		assertTrue(app.waitForText("Bob hikes", 10));
		// Only the owner gets the bar to create an album.
		assertTrue(app.find("uploadTofolder") == null);
		// all his albums, from the profile: he has no audio album, and that list stops refreshing
		app.back();
		app.tap("foldertext");
		assertTrue(app.waitFor(() -> app.screen() instanceof FoldersTab, 5));
		app.tap(s(R.string.Audio__sts));
		assertTrue(app.waitFor(() -> !((SwipeRefreshLayout) onPage("swipe_container")).isRefreshing(), 10));
	}

	@Test
	public void openAnAlbumAndPageOn() {
		app.drawer(s(R.string.Photos_st));
		assertTrue(app.waitForText("Summer trip", 10));
		app.tap("Summer trip");
		assertTrue(app.waitFor(() -> app.screen() instanceof FolderShowFragment, 5));
		assertTrue(app.waitForText("Pic 68", 10));
		ListView list = (ListView) app.find("fragmentListView");
		assertEquals(10, list.getCount());
		assertTrue(app.waitFor(() -> {
			list.setSelection(list.getCount() - 1);
			return app.find("Lake view") != null;
		}, 10));
		assertTrue(app.waitForText("Beach day", 1));
		assertEquals(12, list.getCount());
	}

	@Test
	public void uploadAVideoIntoAnAlbum() throws Exception {
		app.drawer(s(R.string.Videio__sts));
		assertTrue(app.waitForText("Clips", 10));
		// the strip lights the tab it opened on
		assertEquals(Clr.getColor(-1), ((TextView) ((SmartTabLayout) app.find("viewpagertab")).getTabAt(1)).getCurrentTextColor());
		app.tap("Clips");
		assertTrue(app.waitForText("Beach dive", 10));
		app.tap("UploadTpFolderimage");
		assertTrue(app.waitFor(() -> app.screen() instanceof UploaderFragment, 5));
		Intent pick = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		File f = File.createTempFile("clip", ".mp4");
		Files.write(f.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		shadowOf(app.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		app.tap("UploaderFragment_PostTxt");
		assertEquals(s(R.string.AddaTitle_st), ShadowToast.getTextOfLatestToast());
		app.type("UploaderFragment_TitleEditText", "Sea clip");
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.waitFor(() -> app.screen() instanceof FolderShowFragment, 5));
		assertTrue(app.waitForText("Sea clip", 15));
		assertTrue(app.waitForText("Beach dive", 1));
	}

	View page() {
		return page("viewpager");
	}

	/** The page the pager with this id name shows now. */
	View page(String pager) {
		ViewPager vp = (ViewPager) app.find(pager);
		for (int i = 0; i < vp.getChildCount(); i++)
			if (vp.getChildAt(i).getLeft() == vp.getScrollX())
				return vp.getChildAt(i);
		return null;
	}

	View onPage(String name) {
		View p = page();
		return p == null ? null : p.findViewById(app.activity.getResources().getIdentifier(name, "id", app.activity.getPackageName()));
	}

	static boolean shows(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text))
			return true;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (shows(((ViewGroup) v).getChildAt(i), text))
				return true;
		return false;
	}

	@Test
	public void createAnAlbumOfEachKind() {
		// Bea has no album yet
		app.drawer(s(R.string.Logout_st));
		assertTrue(app.logIn("bea@example.com", "secret3"));
		app.drawer(s(R.string.Photos_st));
		for (int i = 0; i < 4; i++) {
			// the tab in the strip: the header's title reads "Photos" too
			((SmartTabLayout) app.find("viewpagertab")).getTabAt(i).performClick();
			app.settle(0.3);
			assertTrue(app.waitFor(() -> onPage("UploadTpFolderimage") != null && onPage("UploadTpFolderimage").isShown(), 10));
			onPage("UploadTpFolderimage").performClick();
			assertTrue(app.waitFor(() -> app.screen() instanceof CreatFolder, 5));
			if (i == 0) {
				app.type("CreatFolderNameED", "A");
				app.tap("CreatFolderOk");
				assertEquals("Please insert Name", ShadowToast.getTextOfLatestToast());
			}
			app.type("CreatFolderNameED", "New album " + i);
			app.tap("CreatFolderOk");
			assertTrue(app.waitFor(() -> app.screen() instanceof FoldersTab, 5));
			String name = "New album " + i;
			assertTrue(name, app.waitFor(() -> shows(page(), name), 10));
		}
	}

	@Test
	public void swipeThroughPhotosAndLikeOne() {
		app.drawer(s(R.string.Photos_st));
		assertTrue(app.waitForText("Summer trip", 10));
		app.tap("Summer trip");
		assertTrue(app.waitForText("Pic 66", 10));
		app.tap("Pic 66");
		assertTrue(app.waitFor(() -> app.screen() instanceof ViewPagerJehad, 5));
		ViewPager pager = (ViewPager) app.find("pager");
		assertTrue(app.waitFor(() -> pager.getAdapter().getCount() == 12, 10));
		assertTrue(app.waitFor(() -> shows(page("pager"), "Pic 66"), 5));
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		assertTrue(app.waitFor(() -> shows(page("pager"), "Pic 65"), 5));
		// A long press saves the shown photo from the file server.
		page("pager").findViewById(R.id.Photo_Display_imagePICLarge).performLongClick();
		DownloadManager dm = (DownloadManager) app.activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertTrue(app.waitFor(() -> shadowOf(dm).getRequestCount() == 1, 5));
		assertEquals(GlobalConstants.server_file + "5/l/165.1.jpg", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
		page("pager").findViewById(R.id.Photo_Display_BigLike).performClick();
		app.settle(1.5);
		page("pager").findViewById(R.id.Photo_Display_LIKE).performClick();
		assertTrue(app.waitFor(() -> app.screen() instanceof LikesFragment, 5));
		assertTrue(app.waitForText("Ann Lee", 10));
		app.back();
		assertTrue(app.waitFor(() -> app.screen() instanceof ViewPagerJehad, 5));
		page("pager").findViewById(R.id.Photo_Display_BigLike).performClick();
		app.settle(1.5);
		page("pager").findViewById(R.id.Photo_Display_LIKE).performClick();
		assertTrue(app.waitFor(() -> app.screen() instanceof LikesFragment, 5));
		app.settle(3);
		assertTrue(app.find("Ann Lee") == null);
	}
}
