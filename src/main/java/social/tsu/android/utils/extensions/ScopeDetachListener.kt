/*
 * Cancels the given coroutine scope once its view detaches from the window; reattaching does
 * nothing, so the scope stays cancelled.
 */
package social.tsu.android.utils.extensions

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ScopeDetachListener(private val scope: CoroutineScope) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit
    override fun onViewDetachedFromWindow(v: View) = scope.cancel()
}
