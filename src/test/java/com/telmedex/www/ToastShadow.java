package com.telmedex.www;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's toasts: a text toast has its view showing its text, as on a device for an app targeting SDK 28, where
 * the app colours it (Robolectric's text toasts have none); shownAt is when the latest toast came up, in real time.
 * Registered for every test in robolectric.properties.
 */
@Implements(Toast.class)
public class ToastShadow extends ShadowToast {
	static long shownAt;

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast t = ShadowToast.makeText(context, text, duration);
		TextView v = new TextView(context);
		v.setText(text);
		t.setView(v);
		return t;
	}

	@Implementation
	protected void show() {
		super.show();
		shownAt = System.currentTimeMillis();
	}
}
