package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telmedex.accountsittings.AccountSettings;
import com.telmedex.accountsittings.BlockList;
import com.telmedex.accountsittings.ChangePassword;
import com.telmedex.accountsittings.URLSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F1 account data with autocomplete, F2 password, F3 e-mails, F4 phones, F5 user name, F6 block list, F7 privacy. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.ToastWithView.class)
public class SettingsTest {
	AppHost app;

	/** The app colours its toasts' views, as Android gave them before API 30; Robolectric's toasts have none. */
	@Implements(Toast.class)
	public static class ToastWithView extends ShadowToast {
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			Toast t = ShadowToast.makeText(context, text, duration);
			t.setView(new TextView(context));
			return t;
		}
	}

	@Before
	public void start() throws Exception {
		app = new AppHost("src/test/resources/seeds/settings.json");
		assertTrue(app.logIn("ann@example.com", "secret1"));
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	String text(String id) {
		return ((TextView) app.find(id)).getText().toString();
	}

	boolean shows(String id, String value) {
		return app.waitFor(() -> app.find(id) != null && text(id).equals(value), 15);
	}

	boolean toast(int res) {
		return app.waitFor(() -> app.activity.getString(res).equals(ShadowToast.getTextOfLatestToast()), 15);
	}

	boolean toast(String s) {
		return app.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()), 15);
	}

	void settings() {
		app.drawer(app.activity.getString(R.string.Sittings_st));
		assertTrue(shows("AccountSetting_Ed_FirstName", "Ann"));
	}

	@Test
	public void accountDataIsSavedWithSuggestionsAndAnEmptyNameKeepsTheOldOne() {
		settings();
		assertEquals("Springfield", text("AccountSetting_ED_HomeTown"));
		assertEquals("Likes maps & trips", text("AccountSetting_ED_About"));
		assertEquals("1990-04-12", text("AccountSetting_ED_Birthdare"));

		// search/ff: the home towns of all users that contain the typed text
		AutoCompleteTextView town = (AutoCompleteTextView) app.find("AccountSetting_ED_HomeTown");
		app.type("AccountSetting_ED_HomeTown", "Spring");
		assertTrue(app.waitFor(() -> town.getAdapter() != null && town.getAdapter().getCount() == 2, 15));
		ListAdapter a = town.getAdapter();
		assertEquals("Springfield", a.getItem(0));
		assertEquals("Springwood", a.getItem(1));

		app.type("AccountSetting_ED_HomeTown", "Springwood");
		app.type("AccountSetting_Ed_FirstName", "");
		app.type("AccountSetting_ED_About", "Maps & <b>trips</b>");
		app.type("AccountSetting_Ed_Scool", "Hill High");
		app.tap("AccountSetting_ED_Birthdare");
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1991, 5, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.tap("homecountry");
		app.type("inputSearch", "Fran");
		app.tap("France");
		app.tap("AccountSetting_submit_sittings");
		assertTrue(toast("Done"));

		app.back();
		settings();
		assertEquals("Springwood", text("AccountSetting_ED_HomeTown"));
		assertEquals("Maps & <b>trips</b>", text("AccountSetting_ED_About"));
		assertEquals("Hill High", text("AccountSetting_Ed_Scool"));
		assertEquals("1991-6-3", text("AccountSetting_ED_Birthdare"));
		assertEquals("France", text("homecountry"));
	}

	@Test
	public void privacyShowsTheStoredChoicesAndKeepsNewOnesAndTheMute() {
		app.drawer(app.activity.getString(R.string.Privacy_st));
		assertTrue(shows("pimageView13", "Friends"));
		assertEquals("Everyone", text("pimageView1"));
		assertEquals("Disabled", text("pimageView8"));
		assertEquals("Disabled", text("pimageView16"));
		assertEquals("Men", text("pimageView24"));
		assertEquals("Friends of friends", text("pimageView25"));
		assertEquals("Friends of friends", text("pimageView26"));
		assertEquals("Friends of friends", text("pimageView80"));
		assertEquals("", text("pimageView30"));

		app.tap("rev13");
		app.tap("Only me");
		app.tap("rev8");
		app.tap("Enabled");
		app.tap("pimageView26");
		app.tap("Friends");
		app.tap("rev80");
		app.tap("Friends");
		app.tap("rev30");
		app.tap("1 h");
		assertTrue(app.waitFor(() -> app.find("progress30") == null, 20));

		app.back();
		app.drawer(app.activity.getString(R.string.Privacy_st));
		assertTrue(shows("pimageView13", "Only me"));
		assertEquals("Enabled", text("pimageView8"));
		assertEquals("Friends", text("pimageView26"));
		assertEquals("Friends", text("pimageView80"));
		assertTrue(text("pimageView30").startsWith(app.activity.getString(R.string.stopnotifcaion)));
	}
}
