package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1 start with and without a stored login, A2 log in, A6 log out. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	AppHost app;

	@Before
	public void start() throws Exception {
		app = new AppHost("stubs/standin/seed.json");
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	@Test
	public void wrongPasswordShowsTheError() {
		assertFalse(app.logIn("ann@example.com", "wrongpass"));
		assertTrue(app.waitForText(app.activity.getString(R.string.checkpassowrd_st), 1));
	}

	@Test
	public void logInOpensTheFeedAndTheStoredLoginSurvivesARestartUntilLogout() {
		assertTrue(app.logIn("ann@example.com", "secret1"));
		assertTrue(app.waitForText("First day here", 10));

		app.close();
		app.launch();
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 10));
		assertTrue(app.waitForText("First day here", 10));

		app.drawer(app.activity.getString(R.string.Logout_st));
		assertTrue(app.waitFor(() -> app.screen() instanceof LoginFragment, 10));
		// one login screen, and the next user's live state is their own: Bob's talk with Ann
		assertEquals(1, Collections.frequency(app.texts(), app.activity.getString(R.string.SignIn_st)));
		assertTrue(app.logIn("bob@example.com", "secret2"));
		app.tap("Header_MessageIcon");
		assertTrue(app.waitForText("Ann Lee", 10));
		app.drawer(app.activity.getString(R.string.Logout_st));
		assertTrue(app.waitFor(() -> app.screen() instanceof LoginFragment, 10));
		app.close();
		app.launch();
		assertTrue(app.waitFor(() -> app.screen() instanceof LoginFragment, 10));
	}
}
