/*
 * Records which activities have started so that other code can reach an Activity without holding a
 * reference to one. onActivityStarted and onActivityStopped keep three pieces of shared static
 * state: a started count, the most recently recorded activity, and a set of started activities.
 * The count rises on start and falls on stop, and it never goes below zero. getCurrentActivity and
 * findActivity read this state in a fixed order of preference.
 */
package app.support;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;
import java.util.Set;

public final class ActivityTracker {
    private static final WeakHolder<Activity> recordedActivities = new WeakHolder();
    private static final Set<Activity> allActivities = Collections.synchronizedSet(new WeakSet());
    private static final WeakHolder<Activity> foregroundActivity = new WeakHolder();

    private static int activityCount = 0;

    private static Application application;

    /**
     * Uses foregroundActivity when it holds a value, otherwise whatever findActivity picks, so the
     * result may be null.
     */
    public static Activity getCurrentActivity() {
        Activity foreground = foregroundActivity.get();
        return foreground != null ? foreground : findActivity();
    }

    public static void recordActivity(Activity activity) {
        recordedActivities.set(activity);
    }

    public static synchronized void setApplication(Application application) {
        if (ActivityTracker.application != application) {
            ActivityTracker.application = application;
        }
    }

    /**
     * The started activity also becomes the recorded one, so findActivity prefers the latest start
     * until a stop clears it.
     */
    public static void onActivityStarted(Activity activity) {
        activityCount++;

        recordedActivities.set(activity);

        allActivities.add(activity);
    }

    public static boolean hasStartedActivity() {
        return activityCount > 0;
    }

    /**
     * Falls back to the first member the set's iterator yields. A synchronizedSet must be locked
     * by hand while it is iterated, which is why the lookup sits in this block.
     */
    public static Activity findActivity() {
        Activity activity = recordedActivities.get();
        if (activity != null)  return activity;

        synchronized (allActivities) {
            return IteratorUtils.nextOrNull(allActivities.iterator());
        }
    }

    /**
     * Clears the recorded activity even when a different activity is the one stopping. The clamp
     * turns an unmatched stop, such as count 0 going to -1, back into 0, so hasStartedActivity
     * stays false.
     */
    public static void onActivityStopped(Activity activity) {
        activityCount--;

        recordedActivities.value = null;

        allActivities.remove(activity);

        if (activityCount < 0) activityCount = 0;
    }

}
