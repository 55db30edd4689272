package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C6 notifications arrive live, list grouped, open what they point to. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends SocialCase {
	@Test
	public void notificationsArriveLiveAndOpenThePostOrTheGroup() throws Exception {
		bob.request("like/add", new JSONObject().put("t", "8").put("target", "30"));
		bob.request("suggest/submit", new JSONObject().put("table", "3").put("target", "21").put("ids", "1"));
		assertTrue(app.waitFor(() -> app.activity.NotificationNumber.getText().toString().equals("2"), 10));
		app.tap("Header_NotificationHedarIcon");
		String liked = app.activity.getString(R.string.Likenoti_st), invited = app.activity.getString(R.string.InvitedYouToLikeTheGroup_st);
		assertTrue(app.waitForText(invited, 10));
		assertTrue(app.find(liked) != null && app.find("Bob Stone") != null);
		app.tap(liked);
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment, 5));
		assertTrue(app.waitForText("First day here", 10));
		app.back();
		app.tap(invited);
		assertTrue(app.waitFor(() -> app.screen() instanceof ProfileFragment, 5));
		assertTrue(app.waitForText("Book Circle", 10));
		// Ann's group has no join requests: no request card
		assertTrue(app.find(app.activity.getString(R.string.JoinRequests_st)) == null);
	}
}
