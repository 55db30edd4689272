package com.telmedex.www;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.clans.fab.FloatingActionMenu;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.TreeMap;

/** Ann logged in on the posts12 seed with her feed shown, and the helpers that the wall's tests share. */
public abstract class WallCase {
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

	/** Taps the view with this id name in the list row that shows the text, once that row is on the screen. */
	void tapIn(String text, String id) {
		int rid = app.activity.getResources().getIdentifier(id, "id", app.activity.getPackageName());
		View[] hit = new View[1];
		if (!app.waitFor(() -> (hit[0] = in(text, rid)) != null, 10))
			throw new IllegalStateException("no " + id + " by " + text);
		hit[0].performClick();
		app.settle(0.3);
	}

	/** The first shown view of this id around a view that shows the text, scrolled to. */
	private View in(String text, int rid) {
		show(text);
		for (View t : app.findAll(text))
			for (View p = t; p != null; p = AppHost.parent(p)) {
				View v = p.findViewById(rid);
				if (v != null && v.isShown())
					return v;
			}
		return null;
	}

	/** Scrolls the feed down, then up, until a row shows the text, as a person would. */
	void show(String text) {
		RecyclerView list = (RecyclerView) app.find("cardList");
		for (int way : new int[] { 1, -1 })
			for (int i = 0; i < 12 && app.find(text) == null && list.canScrollVertically(way); i++) {
				list.scrollBy(0, 400 * way);
				app.settle(0.3);
			}
	}

	/** A store field of the server stand-in. */
	@SuppressWarnings("unchecked")
	<T> T store(String name) throws Exception {
		Object st = app.server.getStore();
		Field f = st.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(st);
	}

	/** The newest row of a store map (items, messages, ads...), or an empty object. */
	JSONObject last(String name) {
		try {
			TreeMap<Long, JSONObject> m = store(name);
			return m.isEmpty() ? new JSONObject() : m.lastEntry().getValue();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
