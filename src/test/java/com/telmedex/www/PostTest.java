package com.telmedex.www;

import static com.telmedex.www.FeedTest.reach;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B3 open one post of each kind from the feed, with its comments; a post gone meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class PostTest extends FeedCase {
	/** Taps the feed row showing tap and checks that the post opens showing these texts, its comment last. */
	void open(String tap, String... shows) {
		assertTrue(tap, reach(app, "cardList", tap));
		app.tap(tap);
		assertTrue(tap, app.waitFor(() -> app.screen() instanceof MediaFragment && app.find(shows[shows.length - 1]) != null, 10));
		for (String s : shows)
			assertNotNull(s, app.find(s));
		app.back();
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 5));
	}

	@Test
	public void photoVideoBlogAndAudioOpenWithTheirComments() {
		open("Forest path", "Cy Park", "Forest path", "Nice photo");
		open("Cat video", "Funny cat", "So cute");
		open("Trail notes", "A long walk", "Good trail");
		open("Morning song", "Song of birds", "Lovely song");
	}

	@Test
	public void statusSharedLinkExternalLinkAndQuestionOpenWithTheirComments() {
		open("Cy status text", "Cy status text", "Comment 4", "Comment 5", "Comment 6");
		open("Look at this blog", "Sea notes", "Dee Moss", "Shared well");
		open("Worth a read", "Example news", "Good read");
		open("Do you hike", "Yes every week", "Bob Hill", "Me too");
	}

	@Test
	public void aPostDeletedMeanwhileShowsItIsGone() throws Exception {
		app.server.act(3, "status/delete", new JSONObject().put("id", "43"));
		assertTrue(reach(app, "cardList", "Cy status text"));
		app.tap("Cy status text");
		assertTrue(app.waitForText(app.activity.getString(R.string.PostBlockedOrDeleted_st), 10));
	}
}
