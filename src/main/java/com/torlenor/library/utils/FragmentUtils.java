package com.torlenor.library.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {

    public static void add(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).commit();
    }

    /** Shows an added fragment; one not added is left alone. */
    public static void show(Fragment fragment) {
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction().show(fragment).commit();
        }
    }

    /** Hides an added fragment; one not added is left alone. */
    public static void hide(Fragment fragment) {
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }
}
