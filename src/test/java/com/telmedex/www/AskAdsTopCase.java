package com.telmedex.www;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;

/** Ann logged in on the seed of questions, ads and top lists. */
public abstract class AskAdsTopCase {
	AppHost app;

	@Before
	public void start() throws Exception {
		app = new AppHost("src/test/resources/seeds/ask_ads_top.json");
		// the first start in a JVM may take longer than logIn waits
		assertTrue(app.logIn("ann@example.com", "secret1") || app.waitFor(() -> app.screen() instanceof HomeFragment, 20));
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}
}
