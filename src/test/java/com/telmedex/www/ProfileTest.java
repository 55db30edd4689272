package com.telmedex.www;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D1 profiles, pages, groups and events with their walls; D2 relationship actions. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ProfilesCase {
	/** A push that opens a profile, page, group or event by its table and id. */
	void push(int table, long id) {
		Object was = app.screen();
		app.controller.newIntent(new Intent().putExtra("Profile", "1").putExtra("table", "" + table).putExtra("target", "" + id));
		assertTrue(app.waitFor(() -> app.screen() != was, 10));
	}

	String s(int id) {
		return app.activity.getString(id);
	}

	/** Waits until the view with this id name shows this text. */
	boolean shows(String id, String text) {
		return app.waitFor(() -> {
			View v = app.find(id);
			return v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text);
		}, 20);
	}

	/** Opens the header's menu and taps this row. */
	void menu(int row) {
		app.tap("CustomWallProfile_ImageViewArrowDown");
		app.tap(s(row));
	}

	@Test
	public void profilesPagesGroupsAndEventsShowWithTheirWalls() {
		app.drawer(s(R.string.Profile_st));
		assertTrue(shows("CustomWallProfileUserName", "Ann Lee"));
		assertTrue(app.waitForText("Ann's own news", 10));
		push(2, 20);
		assertTrue(app.waitForText("Walk on Sunday", 10));
		assertTrue(shows("CustomWallProfileUserName", "Hiking Club"));
		push(3, 40);
		assertTrue(app.waitForText("Opening move talk", 10));
		assertTrue(shows("CustomWallProfileUserName", "Chess Circle"));
		push(4, 60);
		assertTrue(app.waitForText("Weather looks fine", 10));
		assertTrue(shows("CustomWallProfileUserName", "Picnic"));
		// by user name: a link to Dee's profile opens the app there
		app.close();
		app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("telmedex://dee")));
		assertTrue(app.waitForText("Dee says hello", 10));
		assertTrue(shows("CustomWallProfileUserName", "Dee Moss"));
	}

	@Test
	public void acceptAndUnfriend() {
		push(1, 3);
		assertTrue(shows("CustomWallProfileUserName", "Cy Park"));
		assertTrue(shows("CustomWallProfile_AddFriendsText", s(R.string.confirm_st)));
		app.tap("CustomWallProfile_RelativeLayoutAddFriends");
		assertTrue(shows("CustomWallProfile_FriendsTextNumber", "1"));
		menu(R.string.Unfriend_st);
		assertTrue(shows("CustomWallProfile_AddFriendsText", s(R.string.Add_Friend_st)));
		assertTrue(shows("CustomWallProfile_FriendsTextNumber", "0"));
	}

	@Test
	public void requestCancelAndBlock() {
		push(1, 4);
		assertTrue(shows("CustomWallProfileUserName", "Dee Moss"));
		assertTrue(shows("CustomWallProfile_AddFriendsText", s(R.string.Add_Friend_st)));
		app.tap("CustomWallProfile_RelativeLayoutAddFriends");
		assertTrue(shows("CustomWallProfile_AddFriendsText", s(R.string.FriendRequestSent_st)));
		menu(R.string.addCancel_st);
		assertTrue(shows("CustomWallProfile_AddFriendsText", s(R.string.Add_Friend_st)));
		menu(R.string.Block_st);
		app.tap(s(R.string.Yes_st));
		push(1, 4);
		assertTrue(app.waitFor(() -> app.find("blockedorDeleted") != null, 10));
	}

	@Test
	public void pageUnlikeAndLike() {
		push(2, 20);
		assertTrue(shows("CustomWallProfileUserName", "Hiking Club"));
		assertTrue(shows("CustomWallProfile_FriendsTextNumber", "2"));
		menu(R.string.Unlike_st);
		assertTrue(shows("CustomWallProfile_FriendsTextNumber", "1"));
		app.tap("CustomWallProfile_RelativeLayoutAddFriends");
		assertTrue(shows("CustomWallProfile_FriendsTextNumber", "2"));
	}

	@Test
	public void groupJoinLeaveAndCancel() {
		push(3, 41);
		assertTrue(shows("CustomWallProfileUserName", "Book Club"));
		assertTrue(shows("CustomWallProfile_TextViewJoin", s(R.string.Join_st)));
		app.tap("CustomWallProfile_TextViewJoin");
		assertTrue(shows("CustomWallProfile_MuFriendTextNumber", "2"));
		menu(R.string.Leave_st);
		assertTrue(shows("CustomWallProfile_MuFriendTextNumber", "1"));

		push(3, 42);
		assertTrue(shows("CustomWallProfileUserName", "Night Owls"));
		assertTrue(shows("CustomWallProfile_TextViewJoin", s(R.string.Join_st)));
		app.tap("CustomWallProfile_TextViewJoin");
		assertTrue(shows("CustomWallProfile_TextViewJoin", s(R.string.RequestToJoinSent_st)));
		menu(R.string.cancelRequest_st);
		assertTrue(shows("CustomWallProfile_TextViewJoin", s(R.string.Join_st)));
	}
}
