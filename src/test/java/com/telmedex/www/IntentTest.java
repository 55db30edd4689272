package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;

/** A7 push registration, A8 push messages, A10 deep links and shares, A12 the crash report: intents handed to Master_. */
@RunWith(RobolectricTestRunner.class)
public class IntentTest {
	AppHost app;
	JSONObject ann;

	@Before
	public void start() throws Exception {
		app = new AppHost("stubs/standin/seed.json");
		assertTrue(app.logIn("ann@example.com", "secret1"));
		ann = app.server.getStore().findUser("emails", "ann@example.com");
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	NotificationManager notifications() {
		return (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** A GCM message arrives: the receiver hands it to GcmMessageHandler. */
	void deliver(String name, String body, String go) {
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.telmedex.www")
				.putExtra("name", name).putExtra("body", body).putExtra("img", "1.0").putExtra("go", go).putExtra("badge", "3");
		app.activity.sendBroadcast(gcm);
		Intent[] started = new Intent[1];
		assertTrue(app.waitFor(() -> {
			// the services the app's libraries started before are passed over
			for (Intent i; (i = shadowOf(app.activity.getApplication()).getNextStartedService()) != null; )
				if (i.hasExtra("go"))
					started[0] = i;
			return started[0] != null;
		}, 10));
		Robolectric.buildIntentService(GcmMessageHandler.class, started[0]).create().handleIntent();
	}

	/** A push delivered; the intent its notification starts when tapped. */
	Intent push(String name, String body, String go) {
		deliver(name, body, go);
		Notification n = shadowOf(notifications()).getNotification(Integer.parseInt(go.replace(".", "")));
		assertEquals(name, shadowOf(n).getContentTitle().toString());
		assertEquals(body, shadowOf(n).getContentText().toString());
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void pushTokenSentAndAChatPushOpensTheChat() throws Exception {
		// A7: the GCM token and the phone's language reached the server after the login.
		assertTrue(app.waitFor(() -> ann.optString("deviceToken").length() == 64, 20));
		assertEquals("en", ann.getString("lang"));

		// A chat push tapped while the app is closed opens the chat with Bob.
		Intent chat = push("Bob", "Hi Ann", "25.2");
		app.close();
		app.launch(chat);
		assertTrue(app.waitFor(() -> app.screen() instanceof ChatFragment, 20));
		assertTrue(app.waitForText("Hi Ann", 20));
	}

	@Test
	public void pushesTappedWhileTheAppRunsOpenAProfileAPostAndAReplyThread() throws Exception {
		app.controller.newIntent(push("Cy", "sent you a request", "1.3"));
		assertTrue(app.waitFor(() -> app.screen() instanceof ProfileFragment, 20));
		assertTrue(app.waitForText("Cy Park", 20));
		app.controller.newIntent(push("Bob", "posted", "8.31"));
		assertTrue(app.waitFor(() -> app.screen() instanceof MediaFragment, 20));
		assertTrue(app.waitForText("two lines", 20));
		Object c = app.server.act(2, "comment/newComment", new JSONObject().put("t", "8").put("target", "30").put("body", "Nice trip"));
		long id = ((JSONObject) c).getJSONObject("comment").getJSONArray("x").getJSONArray(0).getLong(0);
		app.controller.newIntent(push("Bob", "commented", "10." + id));
		assertTrue(app.waitFor(() -> app.screen() instanceof ReplyFragment, 20));
		assertTrue(app.waitForText("Nice trip", 20));

		// A push with an empty name is dropped: no notification.
		int shown = shadowOf(notifications()).size();
		deliver("", "nothing", "1.2");
		assertEquals(shown, shadowOf(notifications()).size());
	}

	@Test
	public void deepLinksAndSharesOpenTheirScreens() {
		app.close();
		app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("telmedex://profile/3")));
		assertTrue(app.waitFor(() -> app.screen() instanceof ProfileFragment, 20));
		assertTrue(app.waitForText("Cy Park", 20));

		app.close();
		app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("telmedex://bob")));
		assertTrue(app.waitFor(() -> app.screen() instanceof ProfileFragment, 20));
		assertTrue(app.waitForText("O'Neil", 20));

		app.close();
		app.launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Shared from elsewhere"));
		assertTrue(app.waitFor(() -> app.screen() instanceof UploaderFragment, 20));
		assertTrue(app.waitForText("Shared from elsewhere", 10));
		// the "Connected" bar laid over the top of the screen at the start slides away before Post can be tapped
		assertTrue(app.waitFor(() -> app.find("online_offline") == null, 10));
		app.tap("UploaderFragment_PostTxt");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 20));
		assertTrue(app.waitForText("Shared from elsewhere", 20));
	}

	@Test
	public void aCrashIsReportedAfterTheRestart() {
		// The restart intent MyExceptionHandler starts after an uncaught exception (it then ends the process).
		StringWriter trace = new StringWriter();
		new IllegalStateException("broken screen").printStackTrace(new PrintWriter(trace));
		Intent restart = new Intent(app.activity, Master_.class).putExtra("ClassName", "Master").putExtra("StackTrace", trace.toString());
		app.close();
		app.launch(restart);
		assertTrue(app.waitFor(() -> ann.optJSONArray("crashes") != null, 20));
		assertTrue(ann.optJSONArray("crashes").optJSONObject(0).optString("body").contains("IllegalStateException: broken screen"));
		assertTrue(app.screen() instanceof HomeFragment);
	}
}
