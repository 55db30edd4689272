package com.telmedex.www;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;

/** Ann logged in on the albums seed. */
public abstract class AlbumsCase {
	AppHost app;

	@Before
	public void start() throws Exception {
		app = new AppHost("src/test/resources/seeds/albums.json");
		assertTrue(app.logIn("ann@example.com", "secret1"));
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}
}
