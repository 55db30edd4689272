package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D4 about, D7 page admins, D8 group members, D9 join requests, D10 edit about, D11 block lists. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest extends ProfilesCase {
	String s(int id) {
		return app.activity.getString(id);
	}

	/** Opens a page or group as a push does, and waits for its name. */
	void open(int table, long id, String name) {
		Object was = app.screen();
		app.controller.newIntent(new Intent().putExtra("Profile", "1").putExtra("table", "" + table).putExtra("target", "" + id));
		assertTrue(app.waitFor(() -> app.screen() != was && shows("CustomWallProfileUserName", name), 15));
	}

	boolean shows(String id, String text) {
		View v = app.find(id);
		return v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text);
	}

	void menu(int row) {
		app.tap("CustomWallProfile_ImageViewArrowDown");
		app.tap(s(row));
	}

	/** The list row that shows this name, or null. */
	View row(String name) {
		View v = app.find(name);
		while (v != null && !(v.getParent() instanceof AdapterView))
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		return v;
	}

	/** Taps the view with this id name inside the row that shows this name. */
	void tapIn(String name, String id) {
		View v = row(name).findViewById(app.activity.getResources().getIdentifier(id, "id", app.activity.getPackageName()));
		v.performClick();
		app.settle(0.3);
	}

	@Test
	public void aboutOfAProfileAndAPageAndEditingIt() {
		app.drawer(s(R.string.Profile_st));
		assertTrue(app.waitFor(() -> shows("CustomWallProfileUserName", "Ann Lee"), 10));
		app.tap("CustomWallProfile_LinearLayout_About");
		assertTrue(app.waitFor(() -> app.screen() instanceof FragmentAbout, 5));
		assertTrue(app.waitForText("Likes maps & trips", 10));
		assertTrue(app.waitForText(s(R.string.femal_st), 1));

		open(2, 21, "Ann Bakery");
		menu(R.string.editabout);
		app.type("passwordchangeold", "Cakes <b>too</b>");
		app.tap("btnchange");
		assertTrue(app.waitFor(() -> app.screen() instanceof ProfileFragment, 10));
		app.tap("CustomWallProfile_LinearLayout_About");
		assertTrue(app.waitForText("Cakes <b>too</b>", 10));

		// a page with no about: the about screen has nothing to show and goes back
		open(2, 22, "Quiet Corner");
		app.tap("CustomWallProfile_LinearLayout_About");
		assertTrue(app.waitFor(() -> app.screen() instanceof FragmentAbout, 5));
		assertTrue(app.waitFor(() -> app.screen() instanceof ProfileFragment, 10));
	}

	@Test
	public void pageAdminsAndManagers() {
		open(2, 21, "Ann Bakery");
		menu(R.string.Admins_st);
		assertTrue(app.waitForText("Bob Stone", 10));
		assertTrue(app.waitForText("Ann Lee", 1));
		assertTrue(((CheckBox) row("Ann Lee").findViewById(R.id.CustomPageAdmins_CheckBox)).isChecked());
		assertTrue(!((CheckBox) row("Bob Stone").findViewById(R.id.CustomPageAdmins_CheckBox)).isChecked());

		app.tap("PageAdminsActivityDisplayAddAdmins");
		assertTrue(app.waitForText("Eve Gray", 10));
		tapIn("Eve Gray", "CustomPageAdmins_MakeAdmin");
		assertTrue(app.waitForText(s(R.string.CanAddOrRemoveAdmins_st), 10));
		app.tap(s(R.string.CanAddOrRemoveAdmins_st));
		assertTrue(app.waitFor(() -> row("Eve Gray") != null && row("Eve Gray").findViewById(R.id.CustomPageAdmins_RemoveAdmin).isShown(), 10));

		tapIn("Bob Stone", "CustomPageAdmins_RemoveAdmin");
		assertTrue(app.waitFor(() -> row("Bob Stone") == null, 10));
		app.tap("PageAdminsActivity_BackImageView");
		// the list the server holds now: Ann and Eve, Eve as a manager
		app.back();
		menu(R.string.Admins_st);
		assertTrue(app.waitFor(() -> row("Eve Gray") != null && row("Ann Lee") != null && row("Bob Stone") == null, 10));
		assertTrue(app.waitFor(() -> ((CheckBox) row("Eve Gray").findViewById(R.id.CustomPageAdmins_CheckBox)).isChecked(), 10));
	}

	@Test
	public void groupRequestsMembersAdminsAndBlockList() {
		open(3, 40, "Chess Circle");
		assertTrue(app.waitForText("Cy Park", 10));
		// the words laid over the buttons: the first request's Accept, then the next one's Ignore, then Accept all
		app.tap(s(R.string.accept) + "#1");
		app.tap(s(R.string.Ignore_st) + "#1");
		assertTrue(app.find("Cy Park") == null && app.find("Dee Moss") == null);
		app.tap(s(R.string.acceptall));
		assertTrue(app.find("Fay Hill") == null);

		menu(R.string.Admins_st);
		assertTrue(app.waitForText("Ann Lee", 10));
		app.tap("MemberListButton");
		assertTrue(app.waitForText("Cy Park", 10));
		assertTrue(app.waitForText("Fay Hill", 1));
		assertTrue(app.find("Dee Moss") == null);
		tapIn("Bob Stone", "arrow");
		app.tap(s(R.string.MakeAdmin_st));
		app.tap("AdminsListButton");
		assertTrue(app.waitFor(() -> row("Bob Stone") != null && row("Ann Lee") != null && row("Eve Gray") == null, 20));
		assertTrue(app.find(s(R.string.adder) + " Ann Lee") != null);
		app.tap("MemberListButton");
		assertTrue(app.waitFor(() -> row("Eve Gray") != null, 20));
		tapIn("Eve Gray", "arrow");
		app.tap(s(R.string.deleteMember_st));
		assertTrue(app.waitFor(() -> app.find("Eve Gray") == null, 20));
		tapIn("Cy Park", "arrow");
		app.tap(s(R.string.Block_st));
		assertTrue(app.waitFor(() -> app.find("Cy Park") == null, 20));

		app.back();
		menu(R.string.BlockList_st);
		assertTrue(app.waitForText("Cy Park", 10));
		app.tap("Cy Park");
		app.tap(s(R.string.Yes_st));
		assertTrue(app.waitFor(() -> app.find("Cy Park") == null, 10));
	}

	@Test
	public void pageBlockList() {
		open(2, 21, "Ann Bakery");
		menu(R.string.BlockList_st);
		assertTrue(app.waitForText("Dee Moss", 10));
		assertTrue(app.waitForText("Cy Park", 1));
		app.tap("Dee Moss");
		app.tap(s(R.string.Yes_st));
		assertTrue(app.waitFor(() -> app.find("Dee Moss") == null, 10));
		assertEquals(1, ((AdapterView<?>) app.find("listViewBlock")).getCount());
	}
}
