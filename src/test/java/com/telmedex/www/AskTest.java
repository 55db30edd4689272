package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StoreRows;

/** G1 - G4: ask friends, the question inbox and outbox, answer a question, view an answer post. */
@RunWith(RobolectricTestRunner.class)
public class AskTest extends AskAdsTopCase {
	/** "to:visible:question" of the questions asked after the seed's. */
	List<String> asked() {
		List<String> out = new ArrayList<>();
		for (JSONObject q : StoreRows.questions(app.server.getStore()))
			if (q.optLong("id") > 100)
				out.add(q.optLong("to") + ":" + q.optInt("visible") + ":" + q.optString("q"));
		return out;
	}

	/** Presses long on the question row showing this text. */
	void longPress(String text) {
		for (View v = app.find(text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
			if (v.getId() == R.id.NotificationContainer) {
				v.performLongClick();
				break;
			}
		app.settle(0.5);
	}

	void askFromHome(String friend, String question, boolean named) {
		app.tap("menu_labels_right");
		app.settle(1);
		app.tap("fab5");
		assertTrue(app.waitForText(friend, 10));
		app.tap(friend);
		app.tap("sendRelative");
		app.type("editText", question);
		if (named)
			app.find("view5").performClick();
		app.tap("send");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 10));
	}

	@Test
	// a phone's screen, where the feed's posts reach down under the '+' menu
	@Config(qualifiers = "w411dp-h891dp")
	public void askFriendsNamedThenAnonymous() {
		askFromHome("Bob Hill", "Lunch at noon?", true);
		askFromHome("Cy Park", "Movie later?", false);
		assertEquals("[2:1:Lunch at noon?, 3:0:Movie later?]", asked().toString());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp")
	public void askFriendsPagesOnInASearch() throws Exception {
		for (int i = 0; i < 22; i++)
			StoreRows.befriend(app.server.getStore(), 1, 200 + i, i % 2 == 0 ? "Kim" : "Lou");
		app.tap("menu_labels_right");
		app.settle(1);
		app.tap("fab5");
		GridView grid = (GridView) app.find("gallery_grid");
		// Ann and her 25 friends, in three pages
		assertTrue(app.waitFor(() -> toEnd(grid) == 26, 15));
		// a search with fewer rows pages on too
		app.type("SearchFragment_SearchEditText", "Lou");
		assertTrue(app.waitFor(() -> toEnd(grid) == 11, 15));
	}

	static int toEnd(GridView grid) {
		grid.setSelection(grid.getCount() - 1);
		return grid.getCount();
	}

	@Test
	public void inboxDeleteAndOutboxForward() {
		app.drawer("Ask");
		assertTrue(app.waitForText("Coffee or tea?", 10));
		assertTrue(app.waitForText("Favourite colour?", 1));
		longPress("Coffee or tea?");
		app.tap("Delete");
		app.tap("Yes");
		assertTrue(app.waitFor(() -> app.find("Coffee or tea?") == null, 5));
		assertTrue(app.waitFor(() -> StoreRows.questions(app.server.getStore()).get(1).optBoolean("delTo"), 5));

		app.tap("Outgoing");
		assertTrue(app.waitForText("Chess tonight?", 5));
		assertTrue(app.waitForText("Where to hike?", 1));
		longPress("Chess tonight?");
		app.tap("Forward");
		assertTrue(app.waitForText("Eve Shaw", 10));
		app.tap("Eve Shaw");
		app.tap("sendRelative");
		assertEquals("Chess tonight?", ((android.widget.EditText) app.find("editText")).getText().toString());
		app.tap("send");
		assertTrue(app.waitFor(() -> app.screen() instanceof AskFragment, 10));
		assertEquals("[5:0:Chess tonight?]", asked().toString());
	}

	@Test
	public void aQuestionsNotificationOpensTheQuestionsToAnswer() throws Exception {
		Peer bob = new Peer(app.server.getWsUrl(), 2, 222);
		bob.request("ask/add", new JSONObject().put("q", "Tea at four?").put("ids", "1.1").put("askerVisible", "1"));
		assertTrue(app.waitFor(() -> app.activity.NotificationNumber.getText().toString().equals("1"), 10));
		app.tap("Header_NotificationHedarIcon");
		String asked = app.activity.getString(R.string.askyou);
		assertTrue(app.waitForText(asked, 10));
		// the bar telling that Bob is online lies over the first row until it slides away
		assertTrue(app.waitFor(() -> app.find("online_offline") == null, 10));
		app.tap(asked);
		assertTrue(app.waitFor(() -> app.screen() instanceof AskFragment, 10));
		assertTrue(app.waitForText("Tea at four?", 10));
		bob.close();
	}

	@Test
	public void answerAQuestionAndSeeItOnTheWall() {
		app.drawer("Ask");
		app.tap(app.waitForText("Favourite colour?", 10) ? "Favourite colour?" : "-");
		assertTrue(app.waitFor(() -> app.screen() instanceof AnswerUploader, 5));
		// the answer is the user's own: its counter shows, the anonymity toggle's label does not
		assertTrue(app.waitForText("300", 5));
		assertFalse(app.texts().contains(app.activity.getString(R.string.askAnonymously)));
		app.tap("send");
		assertTrue(app.screen() instanceof AnswerUploader);
		app.type("editText", "Green");
		app.tap("send");
		assertTrue(app.waitFor(() -> app.screen() instanceof AskFragment, 10));
		JSONObject q = StoreRows.questions(app.server.getStore()).get(0);
		assertEquals("Green", StoreRows.item(app.server.getStore(), q.optLong("answer")).optString("text"));
		app.drawer("Profile");
		assertTrue(app.waitForText("Green", 10));
	}

	@Test
	public void answerPostWithTheAskersOtherAnswers() {
		app.drawer("Ask");
		app.tap("Outgoing");
		app.tap(app.waitForText("Where to hike?", 10) ? "Where to hike?" : "-");
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment, 5));
		assertTrue(app.waitForText("North ridge", 10));
		assertEquals(1, Collections.frequency(app.texts(), "North ridge"));
		assertTrue(app.waitForText("The river loop", 10));
		assertTrue(app.waitForText("Best trail?", 1));
	}
}
