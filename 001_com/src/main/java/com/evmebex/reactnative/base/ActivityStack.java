package com.evmebex.reactnative.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The React Native screens that are open, newest last.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes the newest screen, if any.
     */
    public synchronized void popActivity() {
        if (!activities.isEmpty()) {
            Activity activity = activities.remove(activities.size() - 1);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
