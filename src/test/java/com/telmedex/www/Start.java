package com.telmedex.www;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start: the server stand-in and Master_ under Robolectric, driven by actions read from standard input, one
 * a line, until its end:
 *   tap ID-NAME|TEXT · type ID-NAME TEXT · back · wait SECONDS · texts · screenshot FILE.png
 * The seed file of the server stand-in is the system property "seed" (none: it starts empty).
 */
public class Start {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result r = new JUnitCore().run(Session.class);
		for (Failure f : r.getFailures())
			System.err.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Session {
		@Test
		public void run() throws Exception {
			if (System.getProperty("log") != null)
			org.robolectric.shadows.ShadowLog.stream = System.out;
		AppHost host = new AppHost(System.getProperty("seed"));
			System.out.println("ready");
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null; ) {
				String[] a = line.trim().split(" ", 3);
				try {
					switch (a[0]) {
						case "tap": host.tap(line.trim().substring(4)); break;
						case "type": host.type(a[1], a.length > 2 ? a[2] : ""); break;
						case "back": host.back(); break;
						case "wait": host.settle(Double.parseDouble(a[1])); break;
						case "texts": for (String t : host.texts()) System.out.println(t); break;
						case "screenshot": host.screenshot(a[1]); break;
						case "": break;
						default: System.out.println("? " + line); continue;
					}
					host.followRestart();
					System.out.println("ok " + line);
				} catch (RuntimeException e) {
					System.out.println("failed " + line + ": " + e);
				}
			}
			host.stop();
		}
	}
}
