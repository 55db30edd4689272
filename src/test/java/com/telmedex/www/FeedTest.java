package com.telmedex.www;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B1 news feed with its type filter and next page, B2 the people / pages suggestion strip. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends FeedCase {
	@Test
	public void feedShowsEveryKindOfPostFiltersByTypeAndLoadsTheNextPage() throws Exception {
		// a post made meanwhile shows once the feed is pulled down at its top
		app.server.act(2, "upload/text", new JSONObject().put("text", "Fresh from Bob"));
		app.settle(2);
		assertNull(app.find("Fresh from Bob"));
		app.swipe("cardList", "down");
		assertTrue(app.waitForText("Fresh from Bob", 10));

		for (String t : new String[]{"Forest path", "Do you hike", "Example news", "Look at this blog"})
			assertTrue(t, reach(app, "cardList", t));
		assertTrue(reach(app, "cardList", "Bob note 5"));
		assertTrue(reach(app, "cardList", "Bob note 1"));

		// the type strip slid away as the feed scrolled down; scrolling back up brings it again
		app.swipe("cardList", "down");
		app.tap("phototxt");
		assertTrue(app.waitFor(() -> app.find("Walk on Sunday") == null && app.find("Lake at dawn") != null, 10));
		assertTrue(reach(app, "cardList", "Forest path"));
		assertNull(app.find("Cy status text"));

		app.tap("statustxt");
		assertTrue(app.waitFor(() -> app.find("Forest path") == null && app.find("Walk on Sunday") != null, 10));
		assertTrue(reach(app, "cardList", "Cy status text"));
		assertNull(app.find("Trail notes"));
	}

	@Test
	public void suggestionStripShowsPeopleOrPagesAndDropsOneAddedAndOneHidden() throws Exception {
		// the suggestions stored after login reach the strip when the feed is drawn again (the "All" chip reloads it)
		app.tap("alltxt");
		// the folded strip shows its title with its "Show" whole beside it, which unfolds it
		assertTrue(app.waitFor(() -> app.find("AdvertiseText") != null, 10));
		View show = app.find("HorizntalSittingsArrow");
		assertTrue(show.getHeight() > 0 && show.getBottom() <= ((View) show.getParent()).getHeight());
		app.tap("HorizntalSittingsArrow");
		// the strip shows people or pages, as chance picks
		boolean people = app.find(app.activity.getString(R.string.People_you_mayKnow_st)) != null;
		String gone = people ? "Dee Moss" : "Chess Club", added = people ? "Eve Stone" : "Book Club";
		assertTrue(app.waitForText(gone, 5));
		assertNotNull(app.find(added));

		CommentTest.click(app, CommentTest.inRow(app, added, "liketext"));
		assertTrue(app.waitFor(() -> app.find(added) == null, 5));
		assertNotNull(app.find(gone));
		app.longTap(gone);
		// Delete and Report, then Cancel: none of the menu's other rows shows
		assertNull(app.find("PopUpTxt3"));
		app.tap(app.activity.getString(R.string.Delete_st));
		assertTrue(app.waitFor(() -> app.find(gone) == null, 5));

		// the server suggests neither any more, and the app's stored list follows it
		assertTrue(app.waitFor(() -> {
			String s = server().contains(gone) || server().contains(added) ? "" : Master_.app.SelectApp("Flist");
			return s != null && s.contains(people ? "Chess Club" : "Dee Moss") && !s.contains(gone) && !s.contains(added);
		}, 15));
	}

	String server() {
		try {
			return app.server.act(1, "profile/flist", new JSONObject()).toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Scrolls the list with this id name (a RecyclerView or a list view) row by row until a view shows the text. */
	static boolean reach(AppHost app, String list, String text) {
		int[] row = {0};
		return app.waitFor(() -> {
			View v = app.find(list);
			if (findIn(v, text) != null)
				return true;
			if (v instanceof RecyclerView && row[0] < ((RecyclerView) v).getAdapter().getItemCount())
				((RecyclerView) v).scrollToPosition(row[0]++);
			else if (v instanceof AbsListView && row[0] < ((AbsListView) v).getCount())
				((AbsListView) v).setSelection(row[0]++);
			return false;
		}, 20);
	}

	/** The shown text view under root whose text contains this text. */
	static View findIn(View root, String text) {
		if (root instanceof TextView && AppHost.shows(root) && ((TextView) root).getText().toString().contains(text))
			return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View f = findIn(((ViewGroup) root).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}
}
