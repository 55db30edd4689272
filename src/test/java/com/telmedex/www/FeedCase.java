package com.telmedex.www;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;

/** Ann logged in on the feed seed, her feed shown. */
public abstract class FeedCase {
	AppHost app;

	@Before
	public void start() throws Exception {
		app = new AppHost("src/test/resources/seeds/feed.json");
		assertTrue(app.logIn("ann@example.com", "secret1"));
		assertTrue(app.waitForText("Walk on Sunday", 10));
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}
}
