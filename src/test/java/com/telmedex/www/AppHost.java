package com.telmedex.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.telmedex.database.DataB;
import com.telmedex.utilityfunction.GlobalConstants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * The app's host under Robolectric: starts the server stand-in, points the app's addresses at it, creates
 * Master_ as Android would, and acts on the screen as a person would (tap, type, back, wait, read, screenshot).
 */
public class AppHost {
	public final StandInServer server;
	public ActivityController<Master_> controller;
	public Master_ activity;

	/** seed: a JSON file of users and content for the server stand-in, or null to start it empty. */
	public AppHost(String seed) throws Exception {
		server = new StandInServer(0, 0, seed);
		server.start();
		launch();
	}

	/** Starts the app as a new process would: its stored data stays, its memory does not. */
	public void launch() {
		launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	/** Starts the app as Android does for this intent (the launcher, a tapped push, a link, a share, a crash restart). */
	public void launch(Intent intent) {
		GlobalConstants.server_socket = server.getWsUrl();
		GlobalConstants.Server_Upload = server.getHttpUrl() + "api/upload/uploader/";
		GlobalConstants.server_site = server.getHttpUrl();
		GlobalConstants.server_file = server.getHttpUrl() + "files/";
		// A new app process: no open database handle and nobody logged in.
		DataB.sqlDB = null;
		GlobalConstants.USER_ID = 0;
		GlobalConstants.shareId = 0;
		// Fresco's native loader has no library folder under Robolectric.
		SoLoader.setInTestMode();
		controller = Robolectric.buildActivity(Master_.class, intent).setup();
		activity = controller.get();
		// Nor has its native memory: the pictures the app fetches are kept in Java buffers, so they show.
		Fresco.initialize(activity, ImagePipelineConfig.newBuilder(activity).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
		settle(1);
	}

	/** Logs in from the login screen as a person would; true when the news feed opened. */
	public boolean logIn(String user, String password) {
		if (!waitFor(() -> screen() instanceof LoginFragment, 10))
			return false;
		type("login_usename_edittext", user);
		type("login_pass_edittext", password);
		tap("login_SignIn_Button");
		return waitFor(() -> screen() instanceof HomeFragment, 10);
	}

	/** Opens the drawer with the header's menu button and taps the item with this text. */
	public void drawer(String item) {
		tap("Header_menuLiftButton");
		View menu = need("menuList");
		View row = null;
		for (int pass = 1; pass < 3 && row == null; pass++)
			row = find(menu, item, 0, pass);
		if (row == null)
			throw new IllegalStateException("no drawer item " + item);
		tap(row);
	}

	/** When the app finished its activity to start it again (a language change), starts it as Android would. */
	public void followRestart() {
		Intent next = shadowOf(activity).peekNextStartedActivity();
		if (activity.isFinishing() && next != null && next.getComponent() != null
				&& next.getComponent().getClassName().equals(Master_.class.getName())) {
			shadowOf(activity).getNextStartedActivity();
			close();
			launch(next);
		}
	}

	/** Closes the app; launch() starts it again. */
	public void close() {
		controller.pause().stop().destroy();
		settle(0.5);
	}

	public void stop() throws InterruptedException {
		close();
		server.stop();
	}

	/**
	 * Lets the app run for this long in real time, its main looper's clock going along, and draws a frame each
	 * step, as the screen would: scrollers (the drawer's, a pager's) move on when drawn.
	 */
	public void settle(double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The whole screen is drawn (recorded, not painted), so what shows on it moves on too (a picture fading in).
			View root = activity.getWindow().getDecorView();
			root.draw(new Picture().beginRecording(root.getWidth(), root.getHeight()));
			sleep(50);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the app until the condition holds, for at most this long; tells whether it held. */
	public boolean waitFor(BooleanSupplier condition, double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			settle(0.1);
		}
		return true;
	}

	/** Waits until a view shows this text (or a text containing it). */
	public boolean waitForText(String text, double seconds) {
		return waitFor(() -> find(text) != null, seconds);
	}

	/** The windows on the screen, the topmost last: the activity, then the dialogs that show. */
	public List<View> windows() {
		List<View> roots = new ArrayList<>();
		roots.add(activity.getWindow().getDecorView());
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.getWindow() != null)
				roots.add(d.getWindow().getDecorView());
		return roots;
	}

	/** The shown view with this id name, else the shown text view whose text is (or contains) this text. */
	public View find(String target) {
		int id = activity.getResources().getIdentifier(target, "id", activity.getPackageName());
		List<View> roots = windows();
		for (int pass = 0; pass < 3; pass++)
			for (int i = roots.size() - 1; i >= 0; i--) {
				View v = find(roots.get(i), target, id, pass);
				if (v != null)
					return v;
			}
		return null;
	}

	private View find(View v, String target, int id, int pass) {
		if (!v.isShown())
			return null;
		if (pass == 0 && id != 0 && v.getId() == id)
			return v;
		if (pass > 0 && v instanceof TextView) {
			String t = ((TextView) v).getText().toString().trim();
			if (pass == 1 ? t.equalsIgnoreCase(target) : t.toLowerCase().contains(target.toLowerCase()))
				return v;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), target, id, pass);
				if (f != null)
					return f;
			}
		return null;
	}

	private View need(String target) {
		View v = find(target);
		if (v == null)
			throw new IllegalStateException("no view shows " + target);
		return v;
	}

	/** Taps the view: its own click listener, else the list row it stands in, else its nearest clickable parent. */
	public void tap(String target) {
		tap(need(target));
	}

	private void tap(View v) {
		for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
			if (x.hasOnClickListeners()) {
				x.performClick();
				break;
			}
			if (x.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) x.getParent();
				int pos = list.getPositionForView(x);
				list.performItemClick(x, pos, list.getItemIdAtPosition(pos));
				break;
			}
		}
		settle(0.3);
	}

	public void type(String target, String text) {
		View v = need(target);
		v.requestFocus();
		if (v instanceof SearchView)
			((SearchView) v).setQuery(text, false);
		else
			((EditText) v).setText(text);
		settle(0.2);
	}

	public void back() {
		activity.onBackPressed();
		settle(0.3);
	}

	/** The texts that show, window by window, top to bottom. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		for (View root : windows())
			texts(root, out);
		return out;
	}

	private void texts(View v, List<String> out) {
		if (!v.isShown())
			return;
		if (v instanceof TextView) {
			String t = ((TextView) v).getText().toString().trim();
			if (!t.isEmpty())
				out.add(t);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	/** The fragment that Master_ shows now. */
	public Object screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.RelativeLayout_place);
	}

	public void screenshot(String path) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(path)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
