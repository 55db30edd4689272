package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.telmedex.utilityfunction.Hashids;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TreeMap;

/** B14 edit a post's title and caption, B15 the post menu: delete, privacy, report, copy, promote. */
@RunWith(RobolectricTestRunner.class)
public class PostMenuTest {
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

	/** Opens the menu of the post showing this text (its arrow icon) and taps the item. */
	void menu(String post, String item) {
		int rid = R.id.CustomWall_PostSettings;
		show(post);
		for (View p = app.find(post); p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			View v = p.findViewById(rid);
			if (v != null && v.isShown()) {
				v.performClick();
				app.settle(0.3);
				app.tap(item);
				return;
			}
		}
		throw new IllegalStateException("no menu by " + post);
	}

	/** Scrolls the feed down until a row shows the text, as a person would. */
	void show(String text) {
		for (int i = 0; i < 12 && app.find(text) == null; i++) {
			((android.support.v7.widget.RecyclerView) app.find("cardList")).scrollBy(0, 400);
			app.settle(0.3);
		}
	}

	@SuppressWarnings("unchecked")
	<T> T store(String name) throws Exception {
		Object st = app.server.getStore();
		Field f = st.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(st);
	}

	JSONObject item(long id) throws Exception {
		TreeMap<Long, JSONObject> items = store("items");
		return items.get(id);
	}

	String clip() {
		ClipboardManager c = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		return c.getPrimaryClip().getItemAt(0).getText().toString();
	}

	String s(int id) {
		return app.activity.getString(id);
	}

	@Test
	public void editTitleAndCaption() throws Exception {
		menu("Old title", s(R.string.EditPost_st));
		assertTrue(app.waitFor(() -> app.screen() instanceof EditPosts, 5));
		assertTrue(app.waitForText("Old caption", 10));
		assertTrue(app.find("Old title") != null);
		app.type("EditTitleEditText", "Lake & hills");
		app.type("EditDescEditText", "A new caption");
		app.tap("SaveEditButton");
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment, 10));
		assertTrue(app.waitForText("Lake & hills", 10));
		assertEquals("A new caption", item(31).getString("description"));
	}

	@Test
	public void copyPrivacyReportPromoteAndDelete() throws Exception {
		menu("Ann menu status", s(R.string.CopyText_st));
		assertEquals("Ann menu status", clip());
		assertEquals(s(R.string.CopyTextto_st), ShadowToast.getTextOfLatestToast());
		menu("Ann menu status", s(R.string.CopyLink_st));
		assertTrue(clip().endsWith("/status/32"));
		menu("Ann menu status", s(R.string.CopyShortcutLink_st));
		assertEquals("+S" + Hashids.encode(32) + " ", clip());

		menu("Ann menu status", s(R.string.Edit_privacy_st));
		app.tap("Only me");
		app.tap(s(R.string.ok_st));
		assertTrue(app.waitFor(() -> { try { return item(32).getInt("privacy") == 0; } catch (Exception e) { return false; } }, 10));

		menu("Bob at the lake", s(R.string.Report_st));
		app.tap("Spam");
		app.tap("buttonDefaultPositive");
		assertTrue(app.waitForText(s(R.string.ReportDealMsg_st), 5));
		List<JSONObject> flags = store("flags");
		assertTrue(app.waitFor(() -> flags.size() == 1, 10));
		assertEquals(36, flags.get(0).getLong("target"));
		assertEquals(1, flags.get(0).getInt("reason"));
		app.tap(s(R.string.alright_st));

		menu("Ann menu status", s(R.string.promte_st));
		assertTrue(app.waitForText("1.0$", 10));

		app.back();
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 5));
		menu("Ann menu status", s(R.string.Delete_st));
		app.tap(s(R.string.Yes_st));
		assertTrue(app.waitFor(() -> app.find("Ann menu status") == null, 15));
		assertTrue(item(32).getBoolean("deleted"));
	}
}
