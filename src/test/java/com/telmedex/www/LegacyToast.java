package com.telmedex.www;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A toast with a view, as the app's Android versions made it (the app colours every toast's view);
 * Robolectric's toast has none. Use with @Config(shadows = LegacyToast.class).
 */
@Implements(Toast.class)
public class LegacyToast extends ShadowToast {
	private View view;

	@Implementation
	protected View getView() {
		if (super.getView() != null)
			return super.getView();
		if (view == null)
			view = new TextView(RuntimeEnvironment.getApplication());
		return view;
	}
}
