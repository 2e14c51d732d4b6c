/*
 * Counts the process's started activities and calls q0_2.c().s() when the count reaches one and
 * q0_2.c().t() when it reaches zero. install first finds the Application, either from the
 * application context or by a reflective lookup run through n0_2.l. Then, under the tracker's
 * lock, it seeds the set with the current activity and registers lifecycle callbacks once. The
 * callbacks add a key on each start and remove it on each stop.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

public final class ActivityTracker2 {
    /**
     * Single process-wide instance; install works only on this object.
     */
    private static final ActivityTracker2 INSTANCE = new ActivityTracker2();

    /**
     * Set by install and not changed afterwards; it stays null if neither the cast nor the
     * reflective lookup yields an Application.
     */
    Application application;
    /**
     * Holds activityKey strings for activities that have started and not yet stopped.
     */
    private final HashSet<String> startedActivities = new HashSet<>();
    private Application.ActivityLifecycleCallbacks callbacks;

    public static void install(Context context) {
        if (Build.VERSION.SDK_INT < 14) {
            // activity lifecycle callbacks need API level 14
            return;
        }

        if (context == null) {
            return;
        }

        final ActivityTracker2 tracker = INSTANCE;
        // Reducing to the application context first means an Activity or Service context leads to
        // the same Application.
        context = context.getApplicationContext();
        if (tracker.application == null) {
            try {
                if (context instanceof Application) {
                    tracker.application = (Application) context;
                } else {
                    // The latch makes install wait until the reflective lookup has finished,
                    // whether it succeeded or failed, before application is checked below.
                    final CountDownLatch latch = new CountDownLatch(1);
                    com.tapjoy.n0_2.l(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                                Method method = activityThread.getMethod("currentApplication");
                                tracker.application = (Application) method.invoke(null, (Object[]) null);
                            } catch (Exception e) {
                                com.tapjoy.l0_2.j("Tapjoy.ActivityTracker", Log.getStackTraceString(e));
                            } finally {
                                latch.countDown();
                            }
                        }
                    });
                    latch.await();
                }
            } catch (Exception e) {
                com.tapjoy.l0_2.j("Tapjoy.ActivityTracker", Log.getStackTraceString(e));
            }
            // No callbacks can be registered without an Application, so install returns here; a
            // later call tries the lookup again.
            if (tracker.application == null) {
                return;
            }
        }

        synchronized (tracker) {
            // callbacks is assigned only here and under this lock, so the callbacks are registered
            // at most once however often install runs.
            if (tracker.callbacks == null) {
                Activity activity = ActivityTracker.findActivity();
                if (activity != null) {
                    // An activity already running before registration never gets
                    // onActivityStarted, so it is seeded here; its later onActivityStopped then
                    // finds a matching key.
                    tracker.startedActivities.add(activityKey(activity));
                }

                final HashSet<String> started = tracker.startedActivities;
                tracker.callbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityStarted(Activity activity) {
                        String activityKey = activityKey(activity);
                        started.add(activityKey);
                        // Fires on the step from no started activities to one: if A starts and
                        // then B starts, only A's start calls s(). Re-adding a key that is already
                        // present leaves the size unchanged.
                        if (started.size() == 1) {
                            com.tapjoy.internal.q0_2.c().s();
                        }
                        ActivityTracker.recordActivity(activity);
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        String activityKey = activityKey(activity);
                        started.remove(activityKey);
                        // Uses <= 0 rather than == 0, so a stop that leaves or finds the set empty
                        // calls t(), even when its key was never added.
                        if (started.size() <= 0) {
                            com.tapjoy.internal.q0_2.c().t();
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {}

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {}

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

                    @Override
                    public void onActivityResumed(Activity activity) {}

                    @Override
                    public void onActivityDestroyed(Activity activity) {}
                };

                tracker.application.registerActivityLifecycleCallbacks(tracker.callbacks);
                // s() is called once right after registering, whether or not an activity was
                // seeded.
                com.tapjoy.internal.q0_2.c().s();
            }
        }
    }

    /**
     * Combines the class name with the identity hash, for example a.MainActivity@12345, so two
     * live instances of one class get different keys.
     */
    static String activityKey(Activity activity) {
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }
}
