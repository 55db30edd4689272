package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;

/** B9 share a post, B10 who shared it, B11 the recent-comments stream, B16 sponsored-post tracking. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends WallCase {
	/**
	 * Shares Bob's status with this caption to the destination picked in the strips (null: the own wall), with the
	 * privacy picked under the lock (null: as it is).
	 */
	void share(String caption, String destination, String privacy) {
		tapIn("Bob at the lake", "LikeBar_ShareString");
		assertTrue(app.waitFor(() -> app.screen() instanceof Share_Post, 5));
		if (privacy != null) {
			app.tap("ChatfragmentEmoticonsImage");
			app.tap(privacy);
		}
		if (destination != null) {
			assertTrue(app.waitForText(destination, 10));
			app.tap(destination);
		}
		app.type("ChatfragmentChatMultiAutoCompleteTextView", caption);
		app.tap("ChatfragmentSend");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 5));
		assertTrue(app.waitFor(() -> last("items").optString("title").equals(caption)
				|| last("messages").optString("body").equals(caption), 10));
	}

	@Test
	public void shareToTheOwnWallAPageAndAFriendThenWhoShared() throws Exception {
		share("Worth a visit", null, app.activity.getString(R.string.Friends_st));
		assertEquals(36, last("items").getLong("src"));
		assertEquals(1, last("items").getInt("privacy"));
		assertEquals("[1,1]", last("items").getJSONArray("on").toString());
		share("For the club", "Hiking Club", null);
		assertEquals("[2,20]", last("items").getJSONArray("on").toString());
		share("Look Bob", "Bob Stone", null);
		assertEquals(2, last("messages").getLong("to"));

		((HomeFragment) app.screen()).onRefresh();
		assertTrue(app.waitForText("Worth a visit", 15));
		// Bob's shared event is headed by his name alone, as a shared page or group is
		show("Picnic");
		assertTrue(app.find("of null") == null);
		tapIn("Bob at the lake", "CustomWall_PostNumShareLin");
		assertTrue(app.waitFor(() -> app.screen() instanceof Comment, 5));
		assertTrue(app.waitForText("For the club", 10));
		assertTrue(app.find("Worth a visit") != null);
		assertTrue(app.find("Hiking Club") != null);
	}

	@Test
	public void recentCommentsStreamListsFriendsComments() {
		app.tap("Header_commnetImageView");
		assertTrue(app.waitFor(() -> app.screen() instanceof Comment, 5));
		assertTrue(app.waitForText("Nice one Ann", 10));
		assertTrue(app.find("Good video") != null);
		app.tap("Nice one Ann");
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment, 5));
		assertTrue(app.waitForText("Ann menu status", 10));
	}

	@Test
	public void sponsoredPostTapsAreCounted() throws Exception {
		assertTrue(app.waitForText(app.activity.getString(R.string.Sponsoredby), 10));
		TreeMap<Long, JSONObject> ads = store("ads");
		JSONObject ad = ads.get(40L);
		assertEquals(1, ad.getInt("totalView"));
		tapIn("Lake photo", "ThePost");
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment, 5));
		assertTrue(app.waitFor(() -> ad.optInt("totalClick") == 1, 10));
		assertEquals(0.5, ad.getDouble("totalSpend"), 0.001);
	}
}
