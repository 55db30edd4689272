package com.telmedex.www;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;

/** Ann logged in on the profiles seed, her feed's first page shown. */
public abstract class ProfilesCase {
	AppHost app;

	@Before
	public void start() throws Exception {
		app = new AppHost("src/test/resources/seeds/profiles.json");
		app.waitFor(() -> app.screen() instanceof LoginFragment, 30);
		assertTrue(app.logIn("ann@example.com", "secret1") || app.waitFor(() -> app.screen() instanceof HomeFragment, 30));
		// the feed's first page: the log-in's own steps are done
		app.waitForText("Ann's own news", 15);
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}
}
