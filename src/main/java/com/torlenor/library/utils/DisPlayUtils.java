/*
 * Static store of the display's density and pixel size, read once per init call.
 */
package com.torlenor.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display metrics kept once by {@link #init(Context)}.
 */
public class DisPlayUtils {

    /**
     * These fields stay 0 until init runs and keep the values from the last call afterwards.
     */
    public static float density;
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
