package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C7 friend requests and suggestions, C8 friends lists, C9 suggesting friends and inviting them. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends SocialCase {
	/** Taps the view with this id name in the list row that shows this text. */
	void tapIn(String row, String id) {
		View v = app.find(row);
		int res = app.activity.getResources().getIdentifier(id, "id", app.activity.getPackageName());
		while (v.findViewById(res) == null)
			v = (View) v.getParent();
		v.findViewById(res).performClick();
		app.settle(0.5);
	}

	/** Whether Bob, asking the server for Ann's friends, gets this name. */
	boolean annsFriend(String name) throws Exception {
		bob.frames.clear();
		bob.request("profile/friends/1", new JSONObject().put("page", "0").put("match", ""));
		app.waitFor(() -> bob.frames.size() > 0, 5);
		return bob.frames.toString().contains(name);
	}

	@Test
	public void requestsAndSuggestionsConfirmNotNowIgnoreAndAdd() throws Exception {
		// Bob suggests Dee to Ann: it arrives live
		bob.request("suggest/submit", new JSONObject().put("table", "1").put("target", "4").put("ids", "1"));
		assertTrue(app.waitFor(() -> app.activity.FriendsReqSugNumber.getText().toString().equals("3"), 10));
		app.tap("Header_FriendsReqSugIcon");
		assertTrue(app.waitForText("Cy Park", 10));
		assertTrue(app.find("Gus Reid") != null && app.find("Dee Moss") != null);

		Peer dee = new Peer(app.server.getWsUrl(), 4, 444);
		tapIn("Cy Park", "FriendItemsButton1BackGround");
		assertTrue(app.waitFor(() -> app.find("Cy Park") == null, 5));
		tapIn("Gus Reid", "FriendItemsButton2BackGround");
		assertTrue(app.waitFor(() -> app.find("Gus Reid") == null, 5));
		tapIn("Dee Moss", "FriendItemsButton2BackGround");
		// Dee is still among the people Ann may know
		tapIn("Dee Moss", "FriendItemsButton1BackGround");
		assertTrue(app.waitFor(() -> app.find("Dee Moss") == null, 5));
		assertTrue(app.waitFor(() -> dee.got("fr", "\"1\"") && dee.got("u", "Ann Lee"), 10));
		dee.close();
		assertTrue(annsFriend("Cy Park"));
	}

	@Test
	public void friendsListsOwnSearchUnfriendAnothersAndMutual() throws Exception {
		app.drawer(app.activity.getString(R.string.Friends_st));
		assertTrue(app.waitForText("Eve Hart", 10));
		assertTrue(app.find("Bob Stone") != null && app.find("Fay Wu") != null);
		assertTrue(app.find("1 " + app.activity.getString(R.string.mutualfriends_st)) != null);
		((SearchView) app.find("searchView")).setQuery("ev", false);
		assertTrue(app.waitFor(() -> app.find("Bob Stone") == null, 10));
		assertTrue(app.find("Eve Hart") != null);
		((SearchView) app.find("searchView")).setQuery("", false);
		assertTrue(app.waitForText("Bob Stone", 10));

		tapIn("Eve Hart", "unfrinds");
		assertTrue(app.waitFor(() -> app.find("Eve Hart") == null, 5));
		// the app sends a request a second, and the list's checks for a next page go first
		for (int i = 0; i < 10 && annsFriend("Eve Hart"); i++)
			app.settle(1);
		assertTrue(!annsFriend("Eve Hart") && annsFriend("Fay Wu"));

		app.tap("Bob Stone");
		assertTrue(app.waitFor(() -> app.screen() instanceof ProfileFragment, 5));
		assertTrue(app.waitFor(() -> app.find("CustomWallProfile_FriendsText") != null, 10));
		app.tap("CustomWallProfile_FriendsText");
		assertTrue(app.waitForText("Dee Moss", 10));
		assertTrue(app.find("Ann Lee") != null && app.find("Fay Wu") != null);
		// her own row counts no friends in common with herself
		List<String> t = app.texts();
		assertFalse(t.get(t.indexOf("Ann Lee") + 1).contains(app.activity.getString(R.string.mutualfriends_st)));
		app.back();
		app.tap("CustomWallProfile_MuFriendText");
		assertTrue(app.waitForText("Fay Wu", 10));
		assertTrue(app.find("Dee Moss") == null && app.find("Ann Lee") == null);
	}

	@Test
	public void suggestFriendsToSomeoneAndInviteThemToAGroup() throws Exception {
		app.drawer(app.activity.getString(R.string.Friends_st));
		assertTrue(app.waitForText("Eve Hart", 10));
		app.tap("Eve Hart");
		assertTrue(app.waitFor(() -> app.find("CustomWallProfile_RelativeLayoutSuggestFriends") != null, 10));
		app.tap("CustomWallProfile_RelativeLayoutSuggestFriends");
		assertTrue(app.waitForText("Fay Wu", 10));
		assertTrue(app.find("Bob Stone") != null && app.find("Eve Hart") == null);
		app.tap("Bob Stone");
		app.tap("SuggestFriendsActivity_submit");
		// Bob is told live that Ann suggests Eve to him
		assertTrue(app.waitFor(() -> bob.got("fs", "1") && bob.got("u", "Eve Hart"), 10));

		app.drawer(app.activity.getString(R.string.Groubs_st));
		assertTrue(app.waitForText("Book Circle", 10));
		app.tap("Book Circle");
		assertTrue(app.waitFor(() -> app.find("CustomWallProfile_RelativeLayoutSuggestFriends") != null, 10));
		app.tap("CustomWallProfile_RelativeLayoutSuggestFriends");
		assertTrue(app.waitForText("Eve Hart", 10));
		app.tap("Bob Stone");
		app.tap("SuggestFriendsActivity_submit");
		assertTrue(app.waitFor(() -> bob.got("notf", "\"31\"") && bob.got("g", "Book Circle"), 10));
	}
}
