package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.clans.fab.FloatingActionMenu;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.TreeMap;

/** B12 post a status (with @mention and #hashtag) to the own wall, a page or a friend. */
@RunWith(RobolectricTestRunner.class)
public class PostingTest {
	AppHost app;

	@Before
	public void start() throws Exception {
		app = new AppHost("src/test/resources/seeds/posts12.json");
		assertTrue(app.logIn("ann@example.com", "secret1"));
		// The feed's first request can go out before the socket's login frame and get no answer: pull to refresh.
		if (!app.waitForText("Bob at the lake", 15))
			((HomeFragment) app.screen()).onRefresh();
		assertTrue(app.waitForText("Bob at the lake", 30));
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	/** Opens the wall's action button menu and taps the item (fab1 status, 2 photo, 3 audio, 4 video). */
	void fab(String item) {
		((FloatingActionMenu) app.find("menu_labels_right")).open(false);
		app.settle(0.5);
		app.tap(item);
		assertTrue(app.waitFor(() -> app.screen() instanceof UploaderFragment, 5));
	}

	/** A store field of the server stand-in. */
	@SuppressWarnings("unchecked")
	<T> T store(String name) throws Exception {
		Object st = app.server.getStore();
		Field f = st.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(st);
	}

	JSONObject lastItem() throws Exception {
		TreeMap<Long, JSONObject> items = store("items");
		return items.lastEntry().getValue();
	}

	@Test
	public void statusWithMentionAndHashtag() throws Exception {
		fab("fab1");
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.screen() instanceof UploaderFragment);

		app.type("UploaderFragment_AutoCompleteTextView", "Trail day with @bob #walks");
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 5));
		assertTrue(app.waitForText("Trail day with @bob #walks", 15));
		JSONObject it = lastItem();
		assertEquals(8, it.getInt("t"));
		TreeMap<Long, JSONObject> notifs = store("notifs");
		JSONObject n = notifs.lastEntry().getValue();
		assertEquals(2, n.getLong("to"));
		assertEquals(35, n.getInt("type"));
	}

	@Test
	public void statusToAPageAndToAFriend() throws Exception {
		fab("fab1");
		app.tap("onLinearLayout");
		app.tap(app.activity.getString(R.string.OnYourPages_st));
		assertTrue(app.waitForText("Hiking Club", 10));
		app.tap("Hiking Club");
		assertTrue(app.waitFor(() -> app.screen() instanceof UploaderFragment, 5));
		app.type("UploaderFragment_AutoCompleteTextView", "Club walk on Sunday");
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 5));
		assertTrue(app.waitFor(() -> lastItem0().optString("text").equals("Club walk on Sunday"), 10));
		assertEquals("[2,20]", lastItem().getJSONArray("on").toString());

		fab("fab1");
		app.tap("onLinearLayout");
		app.tap(app.activity.getString(R.string.OnYourMsg_st));
		assertTrue(app.waitForText("Bob Stone", 10));
		app.tap("Bob Stone");
		assertTrue(app.waitFor(() -> app.screen() instanceof UploaderFragment, 5));
		app.type("UploaderFragment_AutoCompleteTextView", "See you at the trail");
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 5));
		TreeMap<Long, JSONObject> messages = store("messages");
		assertTrue(app.waitFor(() -> messages.lastEntry() != null && messages.lastEntry().getValue().optString("body").equals("See you at the trail"), 10));
		assertEquals(2, messages.lastEntry().getValue().getLong("to"));
	}

	JSONObject lastItem0() {
		try {
			return lastItem();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
