/*
 * One shared instance keeps a list of activities. Screens add themselves, and finishActivity or
 * finishAllActivity close them. Every method is synchronized on that instance. The finishing loops
 * walk a copy of the list, so removing entries during the loop cannot throw
 * ConcurrentModificationException.
 */
package com.garnoren.huyingmall.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities that screens register themselves on, so that one screen can close
 * others by class. Application removes an activity from it when it is destroyed.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Null, and an activity already in the list, are ignored, so each activity appears at most
        // once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        // Removing an activity that is not in the list does nothing.
        activityStack.remove(activity);
    }

    /**
     * Finishes every registered activity of this class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // An exact class match, so an instance of a subclass of cls is not finished.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                // Activities already finishing are skipped, so finish is not called on them again.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, because the destroy callbacks come later and would only remove entries
        // that are already gone.
        activityStack.clear();
    }
}
