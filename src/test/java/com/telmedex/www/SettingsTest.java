package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telmedex.accountsittings.BlockList;
import com.telmedex.accountsittings.ChangePassword;
import com.telmedex.accountsittings.URLSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F1 account data with autocomplete, F2 password, F3 e-mails, F4 phones, F5 user name, F6 block list, F7 privacy. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	AppHost app;

	@Before
	public void start() throws Exception {
		app = new AppHost("src/test/resources/seeds/settings.json");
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

	/** Logs Ann in; she has no user name yet, so the app asks her to choose one. */
	void logIn(String password, boolean chooseName) {
		assertTrue(app.logIn("ann@example.com", password));
		assertTrue(app.waitForText(app.activity.getString(R.string.AddUrlDisc_st), 10));
		app.tap(app.activity.getString(chooseName ? R.string.Yes_st : R.string.No_st));
	}

	int rows(String list) {
		return ((ListView) app.find(list)).getCount();
	}

	void settings() {
		app.drawer(app.activity.getString(R.string.Sittings_st));
		assertTrue(shows("AccountSetting_Ed_FirstName", "Ann"));
	}

	@Test
	public void accountDataIsSavedWithSuggestionsAndAnEmptyNameKeepsTheOldOne() {
		logIn("secret1", false);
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
	public void passwordChangeChecksTheOldOneAndTheNewSecretKeepsTheLogin() {
		logIn("secret1", false);
		settings();
		app.tap("AccountSetting_changepassRelative");
		assertTrue(app.waitFor(() -> app.screen() instanceof ChangePassword, 10));
		app.type("passwordchangeold", "secret1");
		app.type("passwordchangenew", "newpass1");
		app.type("passwordchangeconfirm", "newpass2");
		assertFalse(app.find("btnchange").isEnabled());
		app.type("passwordchangeconfirm", "newpass1");
		app.type("passwordchangeold", "wrong1");
		app.tap("btnchange");
		assertTrue(toast("The Old password is Wrong"));
		app.type("passwordchangeold", "secret1");
		app.type("passwordchangenew", "abc");
		app.type("passwordchangeconfirm", "abc");
		app.tap("btnchange");
		assertTrue(toast("Password must be more than 6 characters"));
		app.type("passwordchangenew", "newpass1");
		app.type("passwordchangeconfirm", "newpass1");
		app.tap("btnchange");
		assertTrue(toast("Password changed"));
		assertEquals("", text("passwordchangeold"));

		app.back();
		settings();
		app.close();
		app.launch();
		assertTrue(app.waitForText("Ann's first day", 15));
		settings();
		app.drawer(app.activity.getString(R.string.Logout_st));
		assertFalse(app.logIn("ann@example.com", "secret1"));
		logIn("newpass1", false);
	}

	@Test
	public void emailsAreAddedAndRemovedButNotTheLastOne() {
		logIn("secret1", false);
		settings();
		app.tap("AccountSetting_changeemial");
		assertTrue(app.waitForText("ann@example.com", 10));
		app.tap("ann@example.com");
		assertTrue(toast(R.string.YouCantDeleteThisEmail_st));

		app.type("add_emailet", "Ann.Work@example.com");
		app.tap("add_email");
		assertTrue(app.waitFor(() -> rows("emailsListView") == 2, 10));
		app.tap("ann@example.com");
		app.tap(app.activity.getString(R.string.Yes_st));
		assertTrue(app.waitFor(() -> rows("emailsListView") == 1, 10));
		assertEquals("ann.work@example.com", text("emailtextview"));
	}

	@Test
	public void phonesAreAddedWithTheCountryCodeOnceAndATakenOneIsRefused() {
		logIn("secret1", false);
		settings();
		app.tap("AccountSetting_changeTel");
		assertTrue(app.waitForText("+15550101", 10));
		assertTrue(shows("phoneCodes", "+1"));
		app.tap("+15550101");
		assertTrue(toast(R.string.YouCantDeleteThisPhone_st));

		app.type("add_Telet", "15550102");
		app.tap("add_Tel");
		assertTrue(app.waitFor(() -> "exist number".equals(((TextView) app.find("add_Telet")).getHint().toString()), 10));

		app.type("add_Telet", "0015550199");
		app.tap("add_Tel");
		assertTrue(app.waitForText("+15550199", 10));
		app.tap("+15550101");
		app.tap(app.activity.getString(R.string.ok_st));
		assertTrue(app.waitFor(() -> app.find("+15550101") == null, 10));
		assertTrue(app.find("+15550199") != null);
	}

	@Test
	public void userNameTellsTakenFromFreeAndIsSavedOnce() {
		logIn("secret1", true);
		assertTrue(app.waitFor(() -> app.screen() instanceof URLSettings, 10));
		app.type("userNameEdit", "bobby");
		assertTrue(shows("errorText", app.activity.getString(R.string.alreadyExistUrl_st)));
		assertFalse(app.find("SaveButton").isEnabled());
		app.type("userNameEdit", "9lives");
		assertTrue(shows("errorText", app.activity.getString(R.string.invalidUrl_st)));
		app.type("userNameEdit", "ann.lee");
		assertTrue(shows("errorText", app.activity.getString(R.string.acceptedUrl_st)));
		app.tap("SaveButton");
		assertTrue(app.waitForText("/ann.lee", 10));
		app.tap(app.activity.getString(R.string.No_st));
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 10));

		settings();
		assertEquals("ann.lee", text("AccountSetting_ED_UserName"));
		assertFalse(app.find("AccountSetting_ED_UserName").isEnabled());
	}

	@Test
	public void blockListShowsWhomIBlockedAndUnblocks() {
		logIn("secret1", false);
		settings();
		app.tap("AccountSetting_Block");
		assertTrue(app.waitFor(() -> app.screen() instanceof BlockList && app.find("Cy Park") != null, 10));
		assertTrue(app.find("Bob O'Neil") != null);
		app.tap("Bob O'Neil");
		app.tap(app.activity.getString(R.string.Yes_st));
		assertTrue(app.waitFor(() -> app.find("Bob O'Neil") == null, 10));
		assertTrue(app.find("Cy Park") != null);

		app.back();
		app.tap("AccountSetting_Block");
		assertTrue(app.waitForText("Cy Park", 10));
		assertTrue(app.find("Bob O'Neil") == null);
	}

	@Test
	public void privacyShowsTheStoredChoicesAndKeepsNewOnesAndTheMute() {
		logIn("secret1", false);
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
