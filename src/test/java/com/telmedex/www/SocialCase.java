package com.telmedex.www;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;

/** Ann logged in on the social seed, with Bob online as a second client. */
public abstract class SocialCase {
	AppHost app;
	Peer bob;

	@Before
	public void start() throws Exception {
		app = new AppHost("src/test/resources/seeds/social.json");
		bob = new Peer(app.server.getWsUrl(), 2, 222);
		assertTrue(app.logIn("ann@example.com", "secret1"));
	}

	@After
	public void stop() throws Exception {
		bob.close();
		app.stop();
	}
}
