/*
 * The activity and the listener are reached only through weak references, so this remover does not
 * keep either of them alive. On release, the listener is removed from the first child of the
 * content view, but only when both referents still exist. Both references are then cleared, so any
 * later release call does nothing.
 */
package app.keyboard

import android.app.Activity
import android.os.Build
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

/**
 * Removes the global layout listener from the weakly-referenced activity's content view on release.
 */
class WeakListenerRemover(
    activity: Activity,
    globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
) : Releasable {
    private val activityRef = WeakReference(activity)
    private val listenerRef = WeakReference(globalLayoutListener)
    override fun release() {
        val activity = activityRef.get()
        val listener = listenerRef.get()
        if (null != activity && null != listener) {
            val content = (activity.findViewById<android.view.ViewGroup>(android.R.id.content)).getChildAt(0)
            // removeOnGlobalLayoutListener is only available from Jelly Bean onward. Older
            // versions use the deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                content.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            } else {
                content.viewTreeObserver.removeGlobalOnLayoutListener(listener)
            }
        }
        activityRef.clear()
        listenerRef.clear()
    }

}
