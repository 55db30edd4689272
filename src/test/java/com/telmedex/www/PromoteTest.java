package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StoreRows;

/** H1 promote a post with budget, targeting and dates; H2 my ads with their figures. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest extends AskAdsTopCase {
	/** Picks one entry of a targeting list: opens it, searches, taps the match, saves. */
	void pick(String list, String search, String name) {
		app.tap(list);
		assertTrue(app.waitFor(() -> app.screen() instanceof Promot_list, 5));
		((SearchView) app.find("searchViewSuggest")).setQuery(search, true);
		assertTrue(app.waitForText(name, 10));
		app.tap(name);
		app.tap("save");
		assertTrue(app.waitFor(() -> app.screen() instanceof PromotionFragment, 5));
		assertTrue(app.waitForText(name, 1));
	}

	@Test
	public void promoteAPostWithTargetingAndAFieldError() {
		if (!app.waitForText("Ann says hi", 15)) {
			app.close();
			app.launch();
		}
		assertTrue(app.waitForText("Ann says hi", 30));
		View row = app.find("Ann says hi");
		while (row.findViewById(R.id.CustomWall_PostSettings) == null)
			row = (View) row.getParent();
		row.findViewById(R.id.CustomWall_PostSettings).performClick();
		app.settle(0.5);
		app.tap(app.activity.getString(R.string.promte_st));
		assertTrue(app.waitFor(() -> app.screen() instanceof PromotionFragment, 5));
		assertTrue(app.waitForText("0.5$  " + app.activity.getString(R.string.minPayingPerOneCPM), 10));

		app.tap("AllCities");
		assertEquals(app.activity.getString(R.string.please_select_at_least_one_country), ShadowToast.getTextOfLatestToast());
		pick("alllangeges", "fre", "French");
		pick("allcontries", "egy", "Egypt");
		pick("AllCities", "a", "Cairo");
		app.type("title", "Spring sale");
		app.type("dailybudget", "3");
		app.type("SignUp_PhoneNumbersignUp", "0.1");
		app.tap("save");
		TextInputLayout cost = (TextInputLayout) app.find("SignUp_PhoneNumbersignUp_vaild");
		assertTrue(app.waitFor(() -> app.activity.getString(R.string.minPayingPerOneCPM).equals("" + cost.getError()), 10));

		app.type("SignUp_PhoneNumbersignUp", "0.8");
		app.tap("save");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 10));
		List<JSONObject> ads = StoreRows.ads(app.server.getStore());
		JSONObject ad = ads.get(ads.size() - 1);
		assertEquals("8 32 Spring sale 3.0 0.8 3 20 1", ad.optInt("table") + " " + ad.optLong("target") + " " + ad.optString("title") + " "
				+ ad.optDouble("priceByDay") + " " + ad.optDouble("payingPerOne") + " " + ad.optString("lang") + " " + ad.optString("country")
				+ " " + ad.optString("city"));
	}

	@Test
	public void myAdsWithFiguresEditPauseAndDelete() {
		app.drawer(app.activity.getString(R.string.my_advertising));
		assertTrue(app.waitForText("Old promo", 10));
		// The feed shown after logging in counted a view of this running ad.
		JSONObject seen = StoreRows.ads(app.server.getStore()).stream().filter(a -> a.optLong("id") == 70).findFirst().get();
		for (String t : new String[]{"Delivery : Ready", "Ad status : Running", "Spent today : 1.5", "Total spent : 12", "Clicks today : 2",
				"Total clicks : 40", "Views today : " + seen.optInt("todayView"), "Total views : " + seen.optInt("totalView")})
			assertTrue(t, app.find(t) != null);
		assertTrue(app.find("Bob promo") == null);

		app.tap("Old promo");
		assertTrue(app.waitFor(() -> app.screen() instanceof EditAds, 5));
		// the end, 21:00 GMT, in the ads' zone (GMT+3)
		assertEquals("2028-01-01 0:00", ((TextView) app.find("enddate")).getText() + " " + ((TextView) app.find("endtime")).getText());
		// Cairo goes with Egypt
		app.tap("allcontries");
		app.tap("gridbtn");
		((SearchView) app.find("searchViewSuggest")).setQuery("alg", true);
		assertTrue(app.waitForText("Algeria", 10));
		app.tap("Algeria");
		app.tap("save");
		assertEquals(app.activity.getString(R.string.AllCities), ((TextView) app.find("AllCities")).getText().toString());
		app.type("title", "New promo");
		app.type("dailybudget", "0.5");
		app.tap("save");
		TextInputLayout daily = (TextInputLayout) app.find("dailybudgeteroor");
		assertTrue(app.waitFor(() -> app.activity.getString(R.string.minPriceByDay).equals("" + daily.getError()), 10));
		app.type("dailybudget", "5");
		app.tap("save");
		assertTrue(app.waitFor(() -> app.screen() instanceof PrmotionView, 10));
		assertTrue(app.waitForText("New promo", 10));
		assertEquals(1830286800L, StoreRows.ads(app.server.getStore()).get(0).optLong("end"));

		app.tap("New promo");
		app.tap("run");
		assertTrue(app.waitForText("Ad status : Pause", 1));
		assertTrue(app.waitFor(() -> StoreRows.ads(app.server.getStore()).get(0).optInt("userStatus") == 2, 5));
		app.tap("remove");
		app.tap("Yes");
		assertTrue(app.waitFor(() -> app.screen() instanceof PrmotionView, 10));
		assertTrue(app.waitFor(() -> app.find("New promo") == null, 10));
		assertEquals("Bob promo", StoreRows.ads(app.server.getStore()).get(0).optString("title"));
		assertEquals(1, StoreRows.ads(app.server.getStore()).size());
	}
}
