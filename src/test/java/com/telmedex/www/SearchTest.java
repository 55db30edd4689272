package com.telmedex.www;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E6 quick search, E7 content search by type, E8 hashtags. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AlbumsCase {
	@Test
	public void quickSearch() {
		app.tap("Header_SearchTextView");
		assertTrue(app.waitFor(() -> app.screen() instanceof SearchFragment, 5));
		app.type("SearchFragment_SearchEditText", "b");
		assertTrue(app.waitForText("Bea Hill", 10));
		assertTrue(app.waitForText("Bob Stone", 1));
		assertTrue(app.waitForText("Beach Fans", 1));
		assertTrue(app.waitForText("Beach Walkers", 1));
	}

	/** The texts on the page the pager shows now. */
	String page() {
		ViewPager vp = (ViewPager) app.find("viewpager");
		for (int i = 0; i < vp.getChildCount(); i++)
			if (vp.getChildAt(i).getLeft() == vp.getScrollX())
				return texts(vp.getChildAt(i), new StringBuilder()).toString();
		return "";
	}

	static StringBuilder texts(View v, StringBuilder b) {
		if (v instanceof TextView)
			b.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), b);
		return b;
	}

	@Test
	public void contentSearchByType() {
		app.tap("Header_SearchTextView");
		app.type("SearchFragment_SearchEditText", "bea");
		assertTrue(app.waitForText("beach", 10));
		app.tap("beach");
		assertTrue(app.waitFor(() -> page().contains("Beach dive"), 10));
		// the suggestions stay shut over the results
		assertFalse(app.waitFor(() -> app.find("sugested") != null, 2));
		String[][] tabs = {{s(R.string.Statuss_st), "Cold again"}, {s(R.string.Photos_st), "Bob beach"}, {s(R.string.Videio__sts), "Beach dive"},
				{s(R.string.Audio__sts), "Beach song"}, {s(R.string.Blogs_st), "Note A"}};
		for (String[] t : tabs) {
			app.tap(t[0]);
			assertTrue(t[0], app.waitFor(() -> page().contains(t[1]), 10));
		}
	}

	String s(int id) {
		return app.activity.getString(id);
	}

	/** Taps the hashtag in the shown text the way a finger on it would. */
	void tapHashtag(String text, String tag) {
		TextView v = (TextView) app.find(text);
		Spanned sp = (Spanned) v.getText();
		for (ClickableSpan c : sp.getSpans(0, sp.length(), ClickableSpan.class))
			if (sp.subSequence(sp.getSpanStart(c), sp.getSpanEnd(c)).toString().equals(tag))
				c.onClick(v);
		app.settle(0.3);
	}

	@Test
	public void hashtagWall() {
		app.tap("Header_SearchTextView");
		app.type("SearchFragment_SearchEditText", "sun");
		assertTrue(app.waitForText("sunny", 10));
		app.tap("sunny");
		assertTrue(app.waitForText("Beach morning", 10));
		app.tap("Beach morning");
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment && app.find("Beach morning") != null
				&& ((TextView) app.find("Beach morning")).getText() instanceof Spanned, 10));
		tapHashtag("Beach morning", "#beach");
		assertTrue(app.waitFor(() -> app.screen() instanceof HashFragment, 5));
		assertTrue(app.waitForText("Cold again", 10));
		assertTrue(app.waitForText("Sand castle", 1));
		assertTrue(app.waitForText("Beach morning", 1));
		app.tap("#sunny");
		assertTrue(app.waitFor(() -> app.find("Cold again") == null && app.find("Beach morning") != null, 10));
		app.type("HashsearchView", "sun");
		assertTrue(app.waitFor(() -> listed(2), 10));
		app.tap("#sunset");
		assertTrue(app.waitFor(() -> app.find("Sunset walk") != null && app.find("Beach morning") == null, 10));
		app.type("HashsearchView", "xyz");
		assertTrue(app.waitFor(() -> listed(0), 10));
	}

	/** Whether the hashtag search list shows n tags. */
	boolean listed(int n) {
		ListView l = (ListView) app.find("HashsearchList");
		return l != null && l.getCount() == n;
	}
}
