package com.telmedex.utilityfunction;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar (Lollipop and later; older systems keep theirs). The caller sets both
 * colours before asking; the bar takes COLOR_DEFAULT_PINK.
 */
public class StatusBarCompat1 {

    public static int COLOR_DEFAULT_WHITE = Color.WHITE;
    public static int COLOR_DEFAULT_PINK = Color.rgb(233, 30, 99);

    public static void setStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(COLOR_DEFAULT_PINK);
    }
}
