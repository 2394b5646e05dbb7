/*
 * Process-wide registry of open activities in the order they were created. BaseActivity adds
 * itself in onCreate and removes itself in onDestroy, so the last element is the most recently
 * created activity still alive. Other helpers read currentActivity() to get a Context.
 */
package com.torlenor.library.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> mActivities = new Stack<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry; an unregistered activity leaves the stack unchanged.
        mActivities.remove(activity);
    }

    /** The activity opened last. */
    public Activity currentActivity() {
        // lastElement throws NoSuchElementException when no activity is registered.
        return mActivities.lastElement();
    }

    public void finishAllActivity() {
        // The loop runs over a copy, so removals made while activities finish cannot disturb it.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
