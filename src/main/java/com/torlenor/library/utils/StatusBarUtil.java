/*
 * Status bar helpers for an activity's window: toggling the light-status-bar flag and setting the
 * bar colour.
 */
package com.torlenor.library.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    /** Light status bar: dark icons. */
    public static void statusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR-ing keeps every other system UI flag as it was.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** White mode: light icons. */
    public static void statusBarWhiteMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Clears only the light flag and leaves the other flags set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and bar-background drawing enabled so the window draws
        // the colour set next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a colour resource id that is resolved here, not a colour value.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
