/*
 * Static string store in the "app_profile" SharedPreferences file. It gets its Context from
 * AppManager's current activity.
 */
package com.torlenor.library.storge;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlenor.library.manager.AppManager;

/**
 * String values kept in the app's SharedPreferences.
 */
public class LattePreference {

    /**
     * Needs at least one registered activity; with none, currentActivity() throws.
     */
    private static SharedPreferences prefs() {
        return AppManager.getInstance().currentActivity().getApplicationContext()
                .getSharedPreferences("app_profile", Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when unset. */
    public static String getCustomAppProfile(String key) {
        return prefs().getString(key, "");
    }

    public static void addCustomAppProfile(String key, String value) {
        // apply() updates memory at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }
}
