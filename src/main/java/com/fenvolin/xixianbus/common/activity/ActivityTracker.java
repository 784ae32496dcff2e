/*
 * Keeps one static list for the whole process, and every method locks the class, so callbacks and
 * readers on different threads see the list in one consistent state.
 */
package com.fenvolin.xixianbus.common.activity;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the activities that have been shown and not yet destroyed, the one shown last first.
 * BaseApp reports to it from its lifecycle callbacks and reads it when its own stack is empty.
 */
public class ActivityTracker {
    private static final LinkedList<Activity> activities = new LinkedList<>();

    public static synchronized List<Activity> getAllActivities() {
        // Returns a copy, so callers can walk it while the list changes.
        return new LinkedList<>(activities);
    }

    /** hidden is false when the activity comes to the front and true when it is stopped. */
    public static synchronized void onVisibilityChanged(Activity activity, boolean hidden) {
        // Coming to the front moves the activity to the head. A stop adds it at the head only when
        // it isn't listed yet, and otherwise leaves it in place.
        if (!hidden || !activities.contains(activity)) {
            activities.remove(activity);
            activities.addFirst(activity);
        }
    }

    public static synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
