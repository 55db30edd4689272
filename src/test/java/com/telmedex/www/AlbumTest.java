package com.telmedex.www;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E1 my albums, E2 someone's albums, E3 open an album, E4 create an album. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
	AppHost app;

	@Before
	public void start() throws Exception {
		app = new AppHost("src/test/resources/seeds/albums.json");
		assertTrue(app.logIn("ann@example.com", "secret1"));
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	String s(int id) {
		return app.activity.getString(id);
	}

	@Test
	public void myAlbumsInTheFourTabs() {
		app.drawer(s(R.string.Photos_st));
		assertTrue(app.waitFor(() -> app.screen() instanceof FoldersTab, 5));
		assertTrue(app.waitForText("Summer trip", 10));
		app.tap(s(R.string.Videio__sts));
		assertTrue(app.waitForText("Clips", 10));
		app.tap(s(R.string.Audio__sts));
		assertTrue(app.waitForText("Songs", 10));
		app.tap(s(R.string.Blogs_st));
		assertTrue(app.waitForText("Notes", 10));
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
	}
}
