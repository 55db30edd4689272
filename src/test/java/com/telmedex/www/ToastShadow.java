package com.telmedex.www;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's toasts: a text toast has its view, as on a device for an app targeting SDK 28, where the app colours
 * it (Robolectric's text toasts have none). Registered for every test in robolectric.properties.
 */
@Implements(Toast.class)
public class ToastShadow extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast t = ShadowToast.makeText(context, text, duration);
		t.setView(new TextView(context));
		return t;
	}
}
