package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.telmedex.utilityfunction.Hashids;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TreeMap;

/** B14 edit a post's title and caption, B15 the post menu: delete, privacy, report, copy, promote. */
@RunWith(RobolectricTestRunner.class)
public class PostMenuTest extends WallCase {
	/** Opens the menu of the post showing this text (its arrow icon) and taps the item. */
	void menu(String post, String item) {
		tapIn(post, "CustomWall_PostSettings");
		app.tap(item);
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
