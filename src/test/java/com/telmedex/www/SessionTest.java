package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.GlobalConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.util.Locale;

/** A9 live badges, A11 location, A13 header colour, A14 language, H3 ads with no ad to serve, J5 the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	AppHost app;

	@Before
	public void start() throws Exception {
		// A new process: no rate-dialog monitor left from an earlier test.
		Field rate = AppRate.class.getDeclaredField("singleton");
		rate.setAccessible(true);
		rate.set(null, null);
		app = new AppHost("src/test/resources/seeds/session.json");
	}

	/** Logs in; the user's record on the server. */
	JSONObject logIn(String email, String password) {
		assertTrue(app.logIn(email, password));
		return app.server.getStore().findUser("emails", email);
	}

	@After
	public void stop() throws Exception {
		app.stop();
		Locale.setDefault(Locale.US);
	}

	String s(int id) {
		return app.activity.getString(id);
	}

	/** The badge's number, or "" while it is hidden. */
	String badge(String id) {
		View v = app.find(id);
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	@Test
	public void liveBadgesCountNewThingsUntilTheTabIsSeen() throws Exception {
		JSONObject ann = logIn("ann@example.com", "secret1");
		assertTrue(app.waitFor(() -> badge("Header_FriendsReqSugNumberTXT").equals("1"), 20));
		assertTrue(app.waitFor(() -> badge("Header_MessagesNumberTXT").equals("1"), 20));
		assertEquals("", badge("Header_NotificationNumberTXT"));
		// Bob comments on Ann's post and writes to her: the live channel brings both.
		app.server.act(2, "comment/newComment", new JSONObject().put("t", "8").put("target", "30").put("body", "Nice walk"));
		app.server.act(3, "chat/add", new JSONObject().put("to", "1").put("msg", "Hello from Cy"));
		assertTrue(app.waitFor(() -> badge("Header_NotificationNumberTXT").equals("1"), 20));
		assertTrue(app.waitFor(() -> badge("Header_MessagesNumberTXT").equals("2"), 20));

		app.tap("Header_NotificationHedarIcon");
		assertTrue(app.waitFor(() -> app.screen() instanceof NotificationFragment, 20));
		assertTrue(app.waitForText("Bob Ray", 20));
		app.tap("Header_MessageIcon");
		assertTrue(app.waitForText("Hello from Cy", 20));
		assertTrue(app.waitFor(() -> ann.optJSONObject("seenMarks") != null && ann.optJSONObject("seenMarks").optLong("m") > 0, 20));

		// Seen tabs stay seen after a restart; the unseen friend request still counts.
		app.close();
		app.launch();
		assertTrue(app.waitFor(() -> badge("Header_FriendsReqSugNumberTXT").equals("1"), 20));
		assertEquals("", badge("Header_NotificationNumberTXT"));
		assertEquals("", badge("Header_MessagesNumberTXT"));
	}

	@Test
	public void theLocationIsReportedAtStart() {
		JSONObject ann = logIn("ann@example.com", "secret1");
		shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) app.activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		app.close();
		app.launch();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(48.85);
		here.setLongitude(2.35);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(here);
		assertTrue(app.waitFor(() -> ann.optString("lat").equals("48.85") && ann.optString("lng").equals("2.35"), 20));
	}

	/** The first shown view of this class, topmost window first. */
	View shown(String simpleName) {
		for (int i = app.windows().size() - 1; i >= 0; i--) {
			View v = byClass(app.windows().get(i), simpleName);
			if (v != null)
				return v;
		}
		return null;
	}

	static View byClass(View v, String simpleName) {
		if (v.isShown() && v.getClass().getSimpleName().equals(simpleName))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = byClass(((ViewGroup) v).getChildAt(i), simpleName);
				if (f != null)
					return f;
			}
		return null;
	}

	@Test
	public void theHeaderColourIsChosenAndKept() {
		JSONObject ann = logIn("ann@example.com", "secret1");
		int before = ((ColorDrawable) app.activity.MasterHeader.getBackground()).getColor();
		app.drawer(s(R.string.header_color));
		assertTrue(app.waitFor(() -> shown("CircleView") != null, 20));
		shown("CircleView").performClick();
		app.settle(0.5);
		app.tap(s(R.string.Done_st));
		app.settle(1);
		int colour = ((ColorDrawable) app.activity.MasterHeader.getBackground()).getColor();
		assertNotEquals(before, colour);
		assertTrue(app.waitFor(() -> ann.optInt("clr") == (colour & 0xFFFFFF), 20));
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 20));

		app.close();
		app.launch();
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 20));
		assertEquals(colour, ((ColorDrawable) app.activity.MasterHeader.getBackground()).getColor());
	}

	@Test
	// pictures decoded as on a device (as the start shows them)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theAppRestartsInTheChosenLanguage() {
		logIn("ann@example.com", "secret1");
		// the feed's pictures show, and so are in the picture cache that the restarted app reads them back from
		assertTrue(app.waitFor(() -> pictures() > 0, 20));
		app.drawer(s(R.string.Languages));
		app.tap(s(R.string.espan));
		assertTrue(app.activity.isFinishing());
		app.followRestart();
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 20));
		assertEquals("es", app.activity.getResources().getConfiguration().locale.getLanguage());
		assertEquals("es", GlobalConstants.lang);
		assertTrue(app.waitForText("Temas activos", 10));
		assertTrue(app.waitFor(() -> pictures() > 0, 20));
	}

	/** How many of the screen's picture views show their picture. */
	int pictures() {
		return pictures(app.activity.getWindow().getDecorView());
	}

	int pictures(View v) {
		int n = v instanceof SimpleDraweeView && AppHost.shows(v) && ((SimpleDraweeView) v).getHierarchy().hasImage() ? 1 : 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			n += pictures(((ViewGroup) v).getChildAt(i));
		return n;
	}

	@Test
	public void withAdsOnTheAppRunsOnWithNoAdToShow() {
		// Cy has ads on.
		logIn("cy@example.com", "secret3");
		// The full-screen ad is asked for adStart seconds after the live channel answered; none comes.
		assertTrue(app.waitFor(() -> GlobalConstants.adLastRun != 0, 20));
		app.settle(1);
		assertEquals(1, app.windows().size());
		assertTrue(app.waitForText("Evening run", 20));
		app.tap("Evening run");
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment, 20));
		assertTrue(app.waitForText("Evening run", 20));
		// The banner's place holds an ad view that got no ad.
		app.settle(1);
		View banner = shown("AdView");
		assertEquals(0, ((ViewGroup) banner).getChildCount());
		assertEquals(1, app.windows().size());
	}

	@Test
	public void theRateDialogComesOnTheThirdStartTwoDaysAfterTheInstall() {
		logIn("ann@example.com", "secret1");
		app.activity.getSharedPreferences("android_rate_pref_file", 0).edit()
				.putLong("android_rate_install_date", System.currentTimeMillis() - 3 * 86400000L).commit();
		app.close();
		app.launch();
		assertTrue(app.find(s(R.string.new_rate_dialog_title)) == null);
		app.close();
		app.launch();
		assertTrue(app.waitForText(s(R.string.new_rate_dialog_title), 10));
		app.tap(s(R.string.new_rate_dialog_ok));
		Intent market = shadowOf(app.activity).getNextStartedActivity();
		// No store app on this phone: the store's page opens.
		assertEquals("https://play.google.com/store/apps/details?id=" + app.activity.getPackageName(), market.getData().toString());
	}
}
