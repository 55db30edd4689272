package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B12 post a status (with @mention, #hashtag and a link preview) to the own wall, a page or a friend. */
@RunWith(RobolectricTestRunner.class)
public class PostingTest extends WallCase {
	@Test
	public void statusWithMentionHashtagAndLinkPreview() throws Exception {
		fab("fab1");
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.screen() instanceof UploaderFragment);

		app.type("UploaderFragment_AutoCompleteTextView", "Trail day with @bob #walks");
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 5));
		assertTrue(app.waitForText("Trail day with @bob #walks", 15));
		JSONObject it = last("items");
		assertEquals(8, it.getInt("t"));
		JSONObject n = last("notifs");
		assertEquals(2, n.getLong("to"));
		assertEquals(35, n.getInt("type"));

		fab("fab1");
		app.type("UploaderFragment_AutoCompleteTextView", "Map www.example.org/trail");
		// the preview's title is the host that the server read from the link
		assertTrue(app.waitFor(() -> app.find("linktitle") != null, 10));
		assertEquals("www.example.org", ((TextView) app.find("linktitle")).getText().toString());
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 5));
		assertTrue(app.waitFor(() -> last("items").optInt("t") == 11, 20));
		assertEquals("www.example.org/trail", last("items").getString("href"));
		((HomeFragment) app.screen()).onRefresh();
		assertTrue(app.waitForText("Map www.example.org/trail", 15));
	}

	/** Posts a status on what the "on" list offers under this label, picking this entry. */
	void postOn(int label, String pick, String text) {
		fab("fab1");
		app.tap("onLinearLayout");
		app.tap(app.activity.getString(label));
		assertTrue(app.waitForText(pick, 10));
		app.tap(pick);
		assertTrue(app.waitFor(() -> app.screen() instanceof UploaderFragment, 5));
		app.type("UploaderFragment_AutoCompleteTextView", text);
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 5));
	}

	@Test
	public void statusToAPageAndToAFriend() throws Exception {
		postOn(R.string.OnYourPages_st, "Hiking Club", "Club walk on Sunday");
		assertTrue(app.waitFor(() -> last("items").optString("text").equals("Club walk on Sunday"), 10));
		assertEquals("[2,20]", last("items").getJSONArray("on").toString());

		postOn(R.string.OnYourMsg_st, "Bob Stone", "See you at the trail");
		assertTrue(app.waitFor(() -> last("messages").optString("body").equals("See you at the trail"), 10));
		assertEquals(2, last("messages").getLong("to"));
	}
}
