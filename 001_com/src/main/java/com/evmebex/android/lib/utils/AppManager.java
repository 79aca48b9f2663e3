package com.evmebex.android.lib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open activities. Activities join it when they are created (BasicActivity,
 * common.BaseActivity) and leave it when destroyed; the finish methods close screens on it.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();
    private final List<String> activityNames = new ArrayList<String>();

    protected AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public static AppManager getInstance() {
        return getAppManager();
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void add(Activity activity) {
        addActivity(activity);
    }

    /**
     * Remembers the name of a screen that is being opened.
     */
    public synchronized void addActivityStr(String name) {
        activityNames.add(name);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
        if (activity != null) {
            activityNames.remove(activity.getClass().getCanonicalName());
        }
    }

    public void remove(Activity activity) {
        removeActivity(activity);
    }

    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public synchronized boolean hasActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public boolean contains(Class<?> cls) {
        return hasActivity(cls);
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public synchronized void finishActivity() {
        finishActivity(currentActivity());
    }

    /**
     * Finishes every open screen of the class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishActivityOfClass(Class<?> cls) {
        finishActivity(cls);
    }

    /**
     * Finishes every open screen whose class is not one of the given ones.
     */
    public synchronized void finishActivitysExceptAssign(Class<?>... keep) {
        Iterator<Activity> it = new ArrayList<Activity>(activityStack).iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            boolean kept = false;
            for (Class<?> cls : keep) {
                if (activity.getClass().equals(cls)) {
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllExcept(Class<?>... keep) {
        finishActivitysExceptAssign(keep);
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }

    public void finishAll() {
        finishAllActivity();
    }

    public void finishAllActivities() {
        finishAllActivity();
    }

    /**
     * Finishes the top screen.
     */
    public void popActivity() {
        finishActivity(currentActivity());
    }

    /**
     * Finishes the screens above the newest one of the class.
     */
    public synchronized void popToActivity(Class<?> cls) {
        while (!activityStack.isEmpty() && !activityStack.lastElement().getClass().equals(cls)) {
            finishActivity(activityStack.lastElement());
        }
    }
}
