package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** C1 conversation list and deleting one, C2 chat with a user, C3 who is online, C4 lock, C5 chat permission. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends SocialCase {
	/** Index of the last text on the screen that contains this text, -1 if none. */
	int at(String text) {
		List<String> l = app.texts();
		int i = l.size() - 1;
		while (i >= 0 && !l.get(i).contains(text))
			i--;
		return i;
	}

	void longTap(String text) {
		View v = app.find(text);
		while (!(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int pos = list.getPositionForView(v);
		list.getOnItemLongClickListener().onItemLongClick(list, v, pos, pos);
		app.settle(0.3);
	}

	@Test
	public void conversationsListNewestFirstTakeLiveMessagesAndDelete() throws Exception {
		assertTrue(app.waitFor(() -> app.activity.MessagesNumber.getText().toString().equals("3"), 10));
		app.tap("Header_MessageIcon");
		assertTrue(app.waitForText("Hi Ann & co", 10));
		assertTrue(at("Bob Stone") < at("Eve Hart"));
		assertTrue(at("See you at 5") > 0);

		Peer dee = new Peer(app.server.getWsUrl(), 4, 444);
		dee.request("chat/add", new JSONObject().put("to", "1").put("msg", "Dee says hello"));
		assertTrue(app.waitForText("Dee says hello", 10));
		assertTrue(at("Dee Moss") < at("Bob Stone"));
		dee.close();

		longTap("See you at 5");
		app.tap(app.activity.getString(R.string.Yes_st));
		assertTrue(app.waitFor(() -> app.find("Eve Hart") == null, 10));
		assertTrue(app.find("Bob Stone") != null);
		// the conversation is gone on the server too: a new session's list has no Eve
		Peer ann = new Peer(app.server.getWsUrl(), 1, 111);
		assertTrue(app.waitFor(() -> ann.got("chatMsg", "Hi Ann"), 10));
		assertFalse(ann.got("chatMsg", "See you at 5"));
		ann.close();
	}

	@Test
	public void chatShowsHistorySendsTextAndFileAndSeesTheOtherLive() throws Exception {
		app.tap("Header_MessageIcon");
		app.waitForText("Hi Ann & co", 10);
		app.tap("Hi Ann & co");
		assertTrue(app.waitFor(() -> app.screen() instanceof ChatFragment, 5));
		assertTrue(app.waitForText("Bob Stone", 10));
		assertTrue(app.waitForText(app.activity.getString(R.string.online_st), 10));
		assertTrue(app.waitFor(() -> bob.got("sen", "Ann Lee"), 10));
		bob.frames.clear();

		app.type("ChatfragmentChatMultiAutoCompleteTextView", "Hello Bob");
		assertTrue(app.waitFor(() -> bob.got("typing", "Ann Lee"), 10));
		app.tap("ChatfragmentSend");
		assertTrue(app.waitFor(() -> bob.got("chatMsg", "Hello Bob"), 10));
		assertTrue(app.waitForText("Hello Bob", 5));

		// Bob reads it, types and answers: Ann sees each live, and her app tells Bob she has seen his answer
		String id = "";
		for (JSONObject f : bob.frames)
			if (f.optJSONObject("out") != null && f.getJSONObject("out").has("chatMsg"))
				id = f.getJSONObject("out").getJSONArray("chatMsg").getJSONArray(0).getString(0);
		bob.request("msg/read", new JSONObject().put("to", "1").put("id", id));
		assertTrue(app.waitForText(app.activity.getString(R.string.SeenAt_st), 10));
		assertNull(app.find("ChatUserWriting"));
		bob.request("chat/writing", new JSONObject().put("to", "1"));
		assertTrue(app.waitForText(app.activity.getString(R.string.TypingNow_st), 10));
		bob.request("chat/add", new JSONObject().put("to", "1").put("msg", "Fine, and you?"));
		assertTrue(app.waitForText("Fine, and you?", 10));
		assertTrue(app.waitFor(() -> bob.got("sen", "Ann Lee"), 10));

		// a file picked from the device goes up and shows in the chat, for both
		File song = File.createTempFile("song", ".mp3");
		Files.write(song.toPath(), new byte[]{1, 2, 3, 4});
		app.tap("ChatfragmentUpLoader");
		app.tap(app.activity.getString(R.string.audio));
		Intent pick = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(app.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
		String name = song.getName();
		assertTrue(app.waitFor(() -> bob.got("chatMsg", name), 15));
		assertTrue(app.waitForText(name.substring(0, name.length() - 4), 10));
		song.delete();
	}

	@Test
	public void aLongChatReadsOldestToNewestAndBringsTheEarlierPage() throws Exception {
		for (int i = 10; i < 35; i++)
			bob.request("chat/add", new JSONObject().put("to", "1").put("msg", "Line " + i));
		app.tap("Header_MessageIcon");
		app.tap(app.waitForText("Line 34", 10) ? "Line 34" : "-");
		// the page before the newest 20 comes in when the list's top shows
		assertTrue(app.waitForText("Line 10", 10));
		assertTrue(at("Line 10") < at("Line 11") && at("Line 11") < at("Line 33") && at("Line 33") < at("Line 34"));
	}

	@Test
	public void onlineTabShowsWhoIsOnlineAndWhenTheOthersWereLastSeen() {
		app.tap("Header_MessageIcon");
		app.tap(app.activity.getString(R.string.online2_st));
		assertTrue(app.waitForText("Fay Wu", 10));
		int bob = at("Bob Stone"), eve = at("Eve Hart");
		assertTrue(bob > 0 && bob < eve);
		assertTrue(app.texts().get(bob + 1).equals(app.activity.getString(R.string.online_st)));
		assertTrue(app.texts().get(eve + 1).startsWith(app.activity.getString(R.string.lastSeen_st)));
		app.tap("Eve Hart");
		assertTrue(app.waitFor(() -> app.screen() instanceof ChatFragment, 5));
		assertTrue(app.waitForText("See you at 5", 10));
	}

	void password(String p) {
		app.tap("save");
		app.type("password", p);
		app.tap(app.activity.getString(R.string.ok_st));
	}

	@Test
	public void messagesLockAndUnlockWithThePassword() throws Exception {
		app.tap("Header_MessageIcon");
		app.tap(app.activity.getString(R.string.lockst));
		password("secret1");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 10));
		app.tap("Header_MessageIcon");
		assertTrue(app.waitForText(app.activity.getString(R.string.unlock), 5));
		assertTrue(app.find("Hi Ann & co") == null);
		// the server keeps the lock: a new session is told so
		Peer ann = new Peer(app.server.getWsUrl(), 1, 111);
		assertTrue(app.waitFor(() -> ann.got("msgLock", "0"), 10));
		ann.close();

		password("wrong1");
		assertTrue(app.waitFor(() -> app.activity.getString(R.string.checkpassowrd_st).equals(ShadowToast.getTextOfLatestToast()), 10));
		password("secret1");
		assertTrue(app.waitForText("Hi Ann & co", 10));
		assertTrue(app.find(app.activity.getString(R.string.online2_st)) != null);
	}

	@Test
	public void chatPartnerCardShowsTheContactAndSetsWhetherTheyMayWrite() throws Exception {
		app.tap("Header_MessageIcon");
		app.tap("Hi Ann & co");
		assertTrue(app.waitForText("Bob Stone", 10));
		app.tap("chatimagePerson");
		assertTrue(app.waitForText("Plays <jazz> & blues", 10));
		assertTrue(app.find("@bob") != null && app.find(app.activity.getString(R.string.male_st)) != null);
		app.tap("changebtn");
		app.tap(app.activity.getString(R.string.notallowed));
		assertTrue(app.waitFor(() -> app.activity.getString(R.string.changesuccessfully).equals(ShadowToast.getTextOfLatestToast()), 10));
		assertEquals(app.activity.getString(R.string.notallowed), ((TextView) app.find("changebtn")).getText().toString());
		// Bob may no longer write to Ann
		bob.request("chat/add", new JSONObject().put("to", "1").put("msg", "Still there?"));
		assertTrue(app.waitFor(() -> bob.frames.toString().contains("\"out\":\"null\""), 10));

		// Dee does not take messages from Ann: her chat says so
		app.tap("Header_MessageIcon");
		app.tap("Dee was here");
		assertTrue(app.waitForText(app.activity.getString(R.string.cantsend), 10));
	}
}
