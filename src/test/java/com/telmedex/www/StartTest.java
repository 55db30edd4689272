package com.telmedex.www;

import static org.junit.Assert.assertTrue;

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

	private void logIn(String user, String password) {
		assertTrue(app.waitFor(() -> app.screen() instanceof LoginFragment, 10));
		app.type("login_usename_edittext", user);
		app.type("login_pass_edittext", password);
		app.tap("login_SignIn_Button");
	}

	@Test
	public void wrongPasswordShowsTheError() {
		logIn("ann@example.com", "wrongpass");
		assertTrue(app.waitForText(app.activity.getString(R.string.checkpassowrd_st), 10));
	}

	@Test
	public void logInOpensTheFeedAndTheStoredLoginSurvivesARestartUntilLogout() {
		logIn("ann@example.com", "secret1");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 10));
		assertTrue(app.waitForText("First day here", 10));

		app.close();
		app.launch();
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 10));
		assertTrue(app.waitForText("First day here", 10));

		app.tap("Header_menuLiftButton");
		app.tap(app.activity.getString(R.string.Logout_st));
		assertTrue(app.waitFor(() -> app.screen() instanceof LoginFragment, 10));
		app.close();
		app.launch();
		assertTrue(app.waitFor(() -> app.screen() instanceof LoginFragment, 10));
	}
}
