package com.telmedex.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.soloader.SoLoader;
import com.nineoldandroids.animation.ValueAnimator;
import com.telmedex.database.DataB;
import com.telmedex.utilityfunction.GlobalConstants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * The app's host under Robolectric: starts the server stand-in, points the app's addresses at it, creates
 * Master_ as Android would, and acts on the screen as a person would (tap, type, back, wait, read, screenshot).
 * The device's clock shows the real time, its player plays any track and its picture store starts empty.
 */
public class AppHost {
	public final StandInServer server;
	public ActivityController<Master_> controller;
	public Master_ activity;

	/** seed: a JSON file of users and content for the server stand-in, or null to start it empty. */
	public AppHost(String seed) throws Exception {
		keepTime();
		// a view's animation moves on as the screen draws it and ends as on a device, telling its view (a pulled
		// list's spinner then refreshes it), instead of the framework's runner dropping it at the first idle
		ShadowView.setUseRealViewAnimations(true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		DevicePictures.install();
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
		// Nor animations of the last one: the animation library keeps its running ones in statics of the main thread,
		// and one left from a process whose next frame was dropped holds back every later one (a bar never slides away).
		for (String running : new String[] {"sAnimations", "sPendingAnimations", "sDelayedAnims", "sEndingAnims", "sReadyAnims"}) {
			List<?> list = ReflectionHelpers.<ThreadLocal<List<?>>>getStaticField(ValueAnimator.class, running).get();
			if (list != null)
				list.clear();
		}
		// Fresco's native loader has no library folder under Robolectric (nor its native memory: ImagePipelineConfigShadow).
		SoLoader.setInTestMode();
		started.clear();
		// the shown activity's window has the input focus, as on a device (drop-downs show only then)
		controller = Robolectric.buildActivity(Master_.class, intent).setup().windowFocusChanged(true);
		activity = controller.get();
		settle(1);
	}

	/**
	 * Logs in from the login screen as a person would, once the app has connected to its server and settled (a
	 * person reads the screen first); true when the news feed opened.
	 */
	public boolean logIn(String user, String password) {
		if (!waitFor(() -> screen() instanceof LoginFragment && connected(), 10))
			return false;
		settle(1);
		type("login_usename_edittext", user);
		type("login_pass_edittext", password);
		tap("login_SignIn_Button");
		if (!waitFor(() -> screen() instanceof HomeFragment, 15))
			return false;
		// the app sends what it asks on opening the feed one request a second; a person reads the feed meanwhile
		waitFor(AppHost::sent, 10);
		return true;
	}

	/** Whether the app's socket is connected to the server. */
	private static boolean connected() {
		return (boolean) socket("isOpen");
	}

	/** Whether the app's socket has sent every request that the app gave it. */
	private static boolean sent() {
		return !(boolean) socket("waiting") && (int) socket("curSend") > (int) socket("curIndex");
	}

	private static Object socket(String field) {
		try {
			Field f = Socket.class.getDeclaredField(field);
			f.setAccessible(true);
			return f.get(Master_.socket);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Opens the drawer with the header's menu button, or where the header has slid away by a swipe in from the
	 * screen's left edge, and taps the item with this text.
	 */
	public void drawer(String item) {
		View screen = activity.getWindow().getDecorView();
		if (find("Header_menuLiftButton") != null)
			tap("Header_menuLiftButton");
		else
			drag(screen, 1, screen.getHeight() / 2f, screen.getWidth() * 3 / 4f, screen.getHeight() / 2f);
		View menu = need("menuList");
		List<View> rows = new ArrayList<>();
		for (int pass = 1; pass < 3 && rows.isEmpty(); pass++)
			find(menu, item, 0, pass, rows);
		if (rows.isEmpty())
			throw new IllegalStateException("no drawer item " + item);
		tap(rows.get(0));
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
		// the process ends and its connection with it, so no reply of its own reaches the next process
		Master_.socket.close();
		settle(0.5);
	}

	public void stop() throws InterruptedException {
		close();
		server.stop();
	}

	/**
	 * How far the device's clock must go to stand a second ahead of the real one, which the app reads itself: so
	 * the app's reads never come after the framework's, as on a device where both read one clock.
	 */
	private static long behind() {
		return Math.max(0, System.currentTimeMillis() + 1000 - SystemClock.uptimeMillis());
	}

	/** Brings the device's clock that far, the app's tasks that fall due waiting for the next settle. */
	public void keepTime() {
		ShadowSystemClock.advanceBy(Duration.ofMillis(behind()));
	}

	/**
	 * Lets the app run for this long in real time, its main looper's clock keeping step with the real one (a clock
	 * that drawing frames has put ahead goes on slower until the real one is up with it), and draws a frame each
	 * step, as the screen would: scrollers (the drawer's, a pager's) move on when drawn.
	 */
	public void settle(double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(50, behind())));
			// Each window is drawn (recorded, not painted) at the clock's time, so what shows moves on too (a picture
			// fading in, a view's animation).
			for (View root : windows()) {
				ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
				root.draw(new Picture().beginRecording(root.getWidth(), root.getHeight()));
			}
			sleep(50);
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Runs the app until the condition holds, for at most twice this long (a busy machine runs it at half speed);
	 * tells whether it held.
	 */
	public boolean waitFor(BooleanSupplier condition, double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 2000);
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

	/**
	 * The windows on the screen, the topmost last: the activity, the dialogs that show, and the popup windows
	 * (menus, drop-downs) over them.
	 */
	public List<View> windows() {
		List<View> roots = new ArrayList<>();
		List<View> dialogs = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.getWindow() != null)
				dialogs.add(d.getWindow().getDecorView());
		List<IBinder> tokens = new ArrayList<>();
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
			boolean popup = p.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
					&& p.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW && tokens.contains(p.token);
			if (v.isShown() && (v == activity.getWindow().getDecorView() || dialogs.contains(v) || popup)) {
				roots.add(v);
				tokens.add(v.getWindowToken());
			}
		}
		return roots;
	}

	/** The shown view with this id name, else the shown text view whose text is (or contains) this text. */
	public View find(String target) {
		List<View> all = findAll(target);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * The shown views that find(target) chooses from, the topmost window's first, each window's in its order; those
	 * under an open drawer's shade come last, as a finger reaches the drawer's first.
	 */
	public List<View> findAll(String target) {
		int id = activity.getResources().getIdentifier(target, "id", activity.getPackageName());
		List<View> roots = windows();
		List<View> out = new ArrayList<>();
		for (int pass = 0; pass < 3 && out.isEmpty(); pass++)
			for (int i = roots.size() - 1; i >= 0; i--)
				find(roots.get(i), target, id, pass, out);
		out.sort(Comparator.comparing(AppHost::shaded));
		return out;
	}

	/** Whether the view stands in a drawer layout's content while a drawer of it shows over it. */
	private static boolean shaded(View v) {
		for (View c = v, p = parent(v); p != null; c = p, p = parent(p))
			if (p instanceof DrawerLayout && ((DrawerLayout.LayoutParams) c.getLayoutParams()).gravity == Gravity.NO_GRAVITY
					&& (((DrawerLayout) p).isDrawerVisible(GravityCompat.START) || ((DrawerLayout) p).isDrawerVisible(GravityCompat.END)))
				return true;
		return false;
	}

	private void find(View v, String target, int id, int pass, List<View> out) {
		if (!shows(v))
			return;
		if (pass == 0 && id != 0 && v.getId() == id)
			out.add(v);
		if (pass > 0 && v instanceof TextView) {
			String t = ((TextView) v).getText().toString().trim();
			if (pass == 1 ? t.equalsIgnoreCase(target) : t.toLowerCase().contains(target.toLowerCase()))
				out.add(v);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), target, id, pass, out);
	}

	/**
	 * Whether the view shows on the screen: it and its parents are visible and a part of it is within them. A view
	 * without size (an empty layout, a squeezed column) counts where it stands within the nearest parent that has one.
	 */
	static boolean shows(View v) {
		View sized = v;
		while (sized != null && (sized.getWidth() == 0 || sized.getHeight() == 0))
			sized = parent(sized);
		Rect r = new Rect();
		if (!v.isShown() || sized == null || !sized.getGlobalVisibleRect(r))
			return false;
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return sized == v || r.left <= at[0] && at[0] <= r.right && r.top <= at[1] && at[1] <= r.bottom;
	}

	/** The view that find(target) gives; "TARGET#N" takes the n-th of the views that findAll(TARGET) gives. */
	private View need(String target) {
		Matcher m = Pattern.compile("(.+)#(\\d+)").matcher(target);
		boolean nth = m.matches();
		List<View> all = findAll(nth ? m.group(1) : target);
		int n = nth ? Integer.parseInt(m.group(2)) : 1;
		if (n < 1 || all.size() < n)
			throw new IllegalStateException("no view shows " + target);
		return all.get(n - 1);
	}

	static View parent(View v) {
		return v.getParent() instanceof View ? (View) v.getParent() : null;
	}

	/**
	 * Taps the view as a finger does, at the middle of the words it was found by (else of its shown part): the
	 * topmost view there that takes a tap takes it (one with a click listener, a check box or radio button, another
	 * clickable view that is no text, a link in a text, else a list row), as a button under a word laid over it; a
	 * disabled one takes the tap and does nothing. A view that takes no tap itself and holds a control (a floating
	 * menu's frame, whose middle lies over the feed) gives it to the topmost control it holds (the menu's '+'), not to
	 * another part of the screen under its middle. Where none does, the first of the view and its parents that takes
	 * the tap, else the topmost control it holds, else the touch goes to the window.
	 */
	public void tap(String target) {
		View v = need(target);
		tap(v, point(v, target.replaceFirst("#\\d+$", "")));
	}

	private void tap(View v) {
		tap(v, point(v, ""));
	}

	private void tap(View v, float[] p) {
		View at = p == null ? null : under(v.getRootView(), p[0], p[1]);
		// a view that takes no tap itself, over another part of the screen: the finger goes to the control it holds
		View held = at == null || within(at, v) || within(v, at) || takes(v) ? null : control(v);
		if (held != null)
			at = held;
		// a link: the text's own touch handling opens it
		boolean link = at != null && !takes(at) && !row(at);
		if (link)
			drag(v.getRootView(), p[0], p[1], p[0], p[1]);
		boolean taken = link || press(at != null ? at : v);
		if (!taken && v instanceof ViewGroup)
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0 && !taken; i--) {
				View c = ((ViewGroup) v).getChildAt(i);
				taken = shows(c) && press(c);
			}
		if (!taken && p != null)
			drag(v.getRootView(), p[0], p[1], p[0], p[1]);
		settle(0.3);
	}

	/** Whether the view is this one or stands within it. */
	private static boolean within(View v, View group) {
		for (View x = v; x != null; x = parent(x))
			if (x == group)
				return true;
		return false;
	}

	/** The topmost shown view within this one that takes a tap (the '+' of a floating menu), or null. */
	private static View control(View v) {
		for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
			View c = ((ViewGroup) v).getChildAt(i), t = !shows(c) ? null : takes(c) ? c : control(c);
			if (t != null)
				return t;
		}
		return null;
	}

	/** Where a finger taps the view in its window: the middle of these words in its text, else of its shown part. */
	private static float[] point(View v, String words) {
		Rect r = new Rect();
		if (!v.getGlobalVisibleRect(r))
			return null;
		float[] p = {r.exactCenterX(), r.exactCenterY()};
		int i = v instanceof TextView ? ((TextView) v).getText().toString().toLowerCase().indexOf(words.toLowerCase()) : -1;
		Layout l = i < 0 || words.isEmpty() ? null : ((TextView) v).getLayout();
		if (l != null) {
			TextView t = (TextView) v;
			int[] at = new int[2];
			t.getLocationInWindow(at);
			int mid = i + words.length() / 2, line = l.getLineForOffset(mid);
			float x = at[0] + t.getTotalPaddingLeft() - t.getScrollX() + l.getPrimaryHorizontal(mid);
			float y = at[1] + t.getTotalPaddingTop() - t.getScrollY() + (l.getLineTop(line) + l.getLineBottom(line)) / 2f;
			if (r.contains((int) x, (int) y))
				p = new float[] {x, y};
		}
		return p;
	}

	/**
	 * The topmost view at this point of the window that takes a tap, as the touch goes on a device: the children
	 * drawn last (highest) first, each before the group that holds it; null where none does.
	 */
	private static View under(View v, float x, float y) {
		Rect r = new Rect();
		if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains((int) x, (int) y))
			return null;
		if (v instanceof ViewGroup) {
			List<View> children = new ArrayList<>();
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				children.add(((ViewGroup) v).getChildAt(i));
			children.sort(Comparator.comparing(View::getZ));
			for (int i = children.size() - 1; i >= 0; i--) {
				View t = under(children.get(i), x, y);
				if (t != null)
					return t;
			}
		}
		return takes(v) || row(v) || link(v, x, y) ? v : null;
	}

	/** Whether the view takes a tap itself: one with a click listener, a check box or radio button, or another clickable view that is no text. */
	private static boolean takes(View x) {
		return x.hasOnClickListeners() || x.isClickable() && (x instanceof Checkable || !(x instanceof TextView));
	}

	/** Whether the view is a row of a list, which takes its tap (a spinner's shown choice is no row: the spinner takes it). */
	private static boolean row(View x) {
		return x.getParent() instanceof AdapterView && !(x.getParent() instanceof AbsSpinner);
	}

	/** Whether a link of the text (one that its movement method opens) lies at this point of the window. */
	private static boolean link(View v, float x, float y) {
		if (!(v instanceof TextView) || ((TextView) v).getMovementMethod() == null || !(((TextView) v).getText() instanceof Spanned))
			return false;
		TextView t = (TextView) v;
		Layout l = t.getLayout();
		if (l == null)
			return false;
		int[] at = new int[2];
		t.getLocationInWindow(at);
		int line = l.getLineForVertical((int) (y - at[1] - t.getTotalPaddingTop() + t.getScrollY()));
		int off = l.getOffsetForHorizontal(line, x - at[0] - t.getTotalPaddingLeft() + t.getScrollX());
		return ((Spanned) t.getText()).getSpans(off, off, ClickableSpan.class).length > 0;
	}

	private boolean press(View v) {
		for (View x = v; x != null; x = parent(x)) {
			if (takes(x)) {
				if (x.isEnabled())
					x.performClick();
				return true;
			}
			if (row(x)) {
				AdapterView<?> list = (AdapterView<?>) x.getParent();
				int pos = list.getPositionForView(x);
				list.performItemClick(x, pos, list.getItemIdAtPosition(pos));
				return true;
			}
		}
		return false;
	}

	/** Presses long on the view: its long-press listener, else the list row it stands in. */
	public void longTap(String target) {
		for (View x = need(target); x != null; x = parent(x)) {
			if (shadowOf(x).getOnLongClickListener() != null) {
				if (x.isEnabled())
					x.performLongClick();
				break;
			}
			if (x.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) x.getParent();
				int pos = list.getPositionForView(x);
				if (list.getOnItemLongClickListener() != null)
					list.getOnItemLongClickListener().onItemLongClick(list, x, pos, list.getItemIdAtPosition(pos));
				break;
			}
		}
		settle(0.3);
	}

	/** Types the text into the edit text in place of its text, leaving the cursor at its end. */
	public void type(String target, String text) {
		View v = need(target);
		v.requestFocus();
		if (v instanceof SearchView)
			((SearchView) v).setQuery(text, false);
		else {
			((EditText) v).setText(text);
			((EditText) v).setSelection(((EditText) v).length());
		}
		settle(0.2);
	}

	/**
	 * Drags a finger across the view (or the list or pager that holds it and scrolls that way) from its middle in
	 * this direction (up, down, left, right), by most of its shown size, and lifts it after a stop, as a person
	 * scrolls a list (up shows what is below) or turns a pager's page (left shows the next).
	 */
	public void swipe(String target, String direction) {
		View v = need(target);
		boolean across = direction.equals("left") || direction.equals("right");
		for (View x = v; x != null; x = parent(x))
			if (across ? x.canScrollHorizontally(1) || x.canScrollHorizontally(-1) : x.canScrollVertically(1) || x.canScrollVertically(-1)) {
				v = x;
				break;
			}
		Rect r = new Rect();
		v.getGlobalVisibleRect(r);
		float x = r.exactCenterX(), y = r.exactCenterY();
		int dx = r.width() * 3 / 8, dy = r.height() * 3 / 8;
		float[] to = {direction.equals("left") ? -dx : direction.equals("right") ? dx : 0,
				direction.equals("up") ? -dy : direction.equals("down") ? dy : 0};
		if (to[0] == 0 && to[1] == 0)
			throw new IllegalArgumentException("no direction " + direction);
		drag(v.getRootView(), x - to[0], y - to[1], x + to[0], y + to[1]);
	}

	/** Drags a finger over the window from one point to another, and lifts it after a stop (so it flings nothing). */
	private void drag(View window, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++)
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x1, y1, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x1, y1, 0));
		settle(1);
	}

	/** Answers the picker or camera that the app started last with this file, as a person picks or takes it. */
	public void answer(String file) {
		Intent q = started(false);
		Uri photo = q.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
		if (photo != null) {
			// the camera saves its photo where the app asked
			ContentValues v = new ContentValues();
			v.put(MediaStore.MediaColumns.DATA, file);
			activity.getContentResolver().update(photo, v, null, null);
		}
		shadowOf(activity).receiveResult(q, Activity.RESULT_OK, photo != null ? new Intent() : new Intent().setData(Uri.fromFile(new File(file))));
		settle(0.5);
	}

	/** The back key, taken by the topmost window: a dialog or popup window closes, else the activity goes back. */
	public void back() {
		List<View> w = windows();
		View top = w.isEmpty() ? null : w.get(w.size() - 1);
		if (top == null || top == activity.getWindow().getDecorView())
			activity.onBackPressed();
		else
			for (int a : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
				top.dispatchKeyEvent(new KeyEvent(a, KeyEvent.KEYCODE_BACK));
		settle(0.3);
	}

	/** Answers the system's question for permissions as a person does: allow, or deny. */
	public void permit(boolean allow) {
		Intent q = started(true);
		String[] names = q.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		int[] results = new int[names.length];
		Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		if (allow)
			shadowOf(activity.getApplication()).grantPermissions(names);
		shadowOf(activity).receiveResult(q, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
		settle(0.3);
	}

	private final List<Intent> started = new ArrayList<>();

	/** The newest unanswered activity that the app started for a result: the system's permission question, or a picker or camera. */
	private Intent started(boolean permission) {
		for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; )
			started.add(r.intent);
		for (int i = started.size() - 1; i >= 0; i--)
			if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.get(i).getAction()) == permission)
				return started.remove(i);
		throw new IllegalStateException(permission ? "no permission asked" : "no picker waits");
	}

	/** The texts that show, window by window, top to bottom, then the toast that shows. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		for (View root : windows())
			texts(root, out);
		Toast t = ShadowToast.getLatestToast();
		if (t != null && System.currentTimeMillis() - ToastShadow.shownAt < (t.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000))
			out.add(ShadowToast.getTextOfLatestToast());
		return out;
	}

	private void texts(View v, List<String> out) {
		if (!shows(v))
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

	/** Saves the screen, its windows drawn where they stand, as a PNG file. */
	public void screenshot(String path) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		for (View w : windows()) {
			int[] at = new int[2];
			w.getLocationOnScreen(at);
			c.save();
			c.translate(at[0], at[1]);
			w.draw(c);
			c.restore();
		}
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
