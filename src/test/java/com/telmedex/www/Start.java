package com.telmedex.www;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The start: the server stand-in and Master_ under Robolectric, driven by actions read from standard input, one
 * a line, until its end:
 *   tap ID-NAME|TEXT · longtap ID-NAME|TEXT · type ID-NAME TEXT · swipe ID-NAME|TEXT up|down|left|right · back ·
 *   picture FILE · answer FILE · allow · deny · wait SECONDS · texts · screenshot FILE.png
 * An ID-NAME|TEXT ending in #N names the n-th of the shown views it matches, the topmost window's first, each
 * window's in the order texts lists them, those under an open drawer's shade last. README.md tells what each action does.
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
	// a phone's screen, where lists page on as they scroll (the tests' screen is taller)
	@Config(qualifiers = "w411dp-h891dp", shadows = {JpegTranscoderShadow.class},
			instrumentedPackages = {"com.facebook.imagepipeline.nativecode"})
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
				String rest = line.trim().substring(a[0].length()).trim();
				try {
					host.keepTime();
					switch (a[0]) {
						case "tap": host.tap(rest); break;
						case "longtap": host.longTap(rest); break;
						case "type": host.type(a[1], a.length > 2 ? a[2] : ""); break;
						case "swipe": host.swipe(rest.substring(0, rest.lastIndexOf(' ')), rest.substring(rest.lastIndexOf(' ') + 1)); break;
						case "picture": DevicePictures.hold(new File(rest).getAbsolutePath()); break;
						case "answer": host.answer(new File(rest).getAbsolutePath()); break;
						case "allow": host.permit(true); break;
						case "deny": host.permit(false); break;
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
