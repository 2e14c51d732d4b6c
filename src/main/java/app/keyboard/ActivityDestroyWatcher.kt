/*
 * Watches the lifecycle of one specific activity through application-wide callbacks. When that
 * activity is destroyed, the watcher unregisters itself and then calls onTargetDestroyed. Events
 * for every other activity, and all other lifecycle events, are ignored.
 */
package app.keyboard

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityDestroyWatcher(private val targetActivity: Activity) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityDestroyed(activity: Activity) {
        if (activity == targetActivity) {
            val application = targetActivity.application
            // Unregistering before the hook makes the watcher fire at most once, and the
            // application stops holding a reference to it and to the activity.
            application.unregisterActivityLifecycleCallbacks(this)
            onTargetDestroyed()
        }
    }

    protected abstract fun onTargetDestroyed()
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
