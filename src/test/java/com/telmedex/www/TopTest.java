package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** I1 - I6: the top, new, country and recently updated lists and the visitor statistics, from the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class TopTest extends AskAdsTopCase {
	@Before
	public void tilesShow() {
		// the feed with the tiles; a first start in a JVM sometimes shows it only after the app is opened again
		if (!app.waitForText("Ann says hi", 15)) {
			app.close();
			app.launch();
		}
		assertTrue(app.waitForText("Ann says hi", 30));
	}

	/** The names and labels on the pager page that shows. */
	List<String> page() {
		ViewPager vp = (ViewPager) app.find("viewpager");
		List<String> out = new ArrayList<>();
		for (int i = 0; i < vp.getChildCount(); i++)
			if (vp.getChildAt(i).getLeft() == vp.getScrollX())
				texts(vp.getChildAt(i), out);
		return out;
	}

	void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().toString().matches(".*[A-Za-z].*"))
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	boolean pageIs(String... texts) {
		return app.waitFor(() -> page().equals(Arrays.asList(texts)), 10);
	}

	@Test
	public void topUsersAllMaleFemaleAndMyCountry() {
		app.tap("topuser");
		assertTrue(pageIs("Bob Hill", "Ann Lee", "Cy Park", "Eve Shaw", "Dee Moss"));
		app.tap("Male");
		assertTrue(pageIs("Bob Hill", "Cy Park"));
		app.tap("Female");
		assertTrue(pageIs("Ann Lee", "Eve Shaw", "Dee Moss"));
		app.tap("Algeria");
		assertTrue(pageIs("Ann Lee", "Cy Park", "Dee Moss"));
	}

	@Test
	public void topAndUpdatedPagesLikeFromTheList() throws Exception {
		// Ann likes the second page already: its cell has no button, and the next row starts below the first's button
		app.server.act(1, "page/like", new JSONObject().put("id", "21"));
		app.tap("toppage");
		assertTrue(pageIs("Hiking Club", "Like page", "Chess Fans", "Book Nook", "Like page"));
		app.tap("Like page");
		assertTrue(pageIs("Hiking Club", "Chess Fans", "Book Nook", "Like page"));
		app.tap("Last updated");
		assertTrue(pageIs("Chess Fans", "Hiking Club", "Like page"));
		app.back();
		app.tap("toppage");
		app.tap("Last updated");
		assertTrue(pageIs("Chess Fans", "Hiking Club"));
	}

	@Test
	public void topAndUpdatedGroupsJoinFromTheList() {
		app.tap("topgroup");
		assertTrue(pageIs("Runners", "Join group", "Cooks", "Join group"));
		app.tap("Join group");
		assertTrue(pageIs("Runners", "Cooks", "Join group"));
		app.back();
		app.tap("topgroup");
		app.tap("Last updated");
		assertTrue(pageIs("Cooks", "Join group", "Runners"));
	}

	@Test
	public void newUsersAllAndMyCountry() {
		app.tap("freshuser");
		assertTrue(pageIs("Eve Shaw", "Dee Moss", "Cy Park", "Bob Hill", "Ann Lee"));
		app.tap("Algeria");
		assertTrue(pageIs("Dee Moss", "Cy Park", "Ann Lee"));
		// another country picked before the first pick's reply: only the last one's users show
		pickFast("Algeria");
		pickFast("Angola");
		assertTrue(pageIs("Eve Shaw", "Bob Hill"));
	}

	/** Picks a country in the header cell's list as a finger does, but before any reply is read. */
	void pickFast(String country) {
		View cell = app.find("Select another country");
		while (!(cell.getParent() instanceof AbsListView))
			cell = (View) cell.getParent();
		((AbsListView) cell.getParent()).performItemClick(cell, 0, 0);
		ListView l = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		for (int i = 0; i < l.getCount(); i++)
			if (country.equals(l.getItemAtPosition(i)))
				l.performItemClick(null, i, 0);
	}

	@Test
	public void usersOfMyCountryAndRecentlyUpdatedUsers() {
		app.tap("countryrel");
		assertTrue(pageIs("Dee Moss", "Cy Park", "Ann Lee"));
		app.tap("Last updated");
		assertTrue(pageIs("Dee Moss", "Ann Lee", "Cy Park"));
		app.tap("Algeria");
		pickFast("Algeria");
		pickFast("Angola");
		assertTrue(pageIs("Eve Shaw", "Bob Hill"));
	}

	@Test
	public void visitorStatisticsShowTodayAndTheWeekInTwoCharts() throws Exception {
		app.tap("numvisitor");
		String visits = "4  " + app.activity.getString(R.string.vistprofile) + "  Ann Lee";
		assertTrue(app.waitForText(visits, 10));
		assertTrue(app.waitForText("2  " + app.activity.getString(R.string.vistprofile1) + "  Ann Lee", 1));
		assertEquals(Arrays.asList(4f, 0f, 2f, 0f, 0f, 0f, 0f), bars("chart2"));
		assertEquals(Arrays.asList(2f, 0f, 1f, 0f, 0f, 0f, 0f), bars("chart1"));
	}

	List<Float> bars(String chart) throws Exception {
		java.lang.reflect.Field f = BarChart.class.getDeclaredField("data");
		f.setAccessible(true);
		BarData data = (BarData) f.get(app.find(chart));
		assertEquals("Today", data.getXVals().get(0));
		List<Float> out = new ArrayList<>();
		for (BarEntry e : data.getDataSets().get(0).getEntries())
			out.add(e.getVal());
		return out;
	}
}
