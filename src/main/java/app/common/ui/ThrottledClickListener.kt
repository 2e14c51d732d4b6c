/*
 * Passes a click through at most once every two seconds and drops the rest.
 */
package app.common.ui

import android.view.View
import java.util.Date

abstract class ThrottledClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    private fun currentTime() = Date().time

    /**
     * Example: after a click at 10,000 ms, a click at 11,500 ms is dropped and one at 12,000 ms
     * passes.
     */
    private fun canClick() = currentTime() - lastClickTime >= 2_000L

    private fun updateLastClickTime() {
        lastClickTime = currentTime()
    }

    override fun onClick(v: View?) {
        if (canClick()) {
            updateLastClickTime()
            onThrottledClick(v)
        }
    }

    protected abstract fun onThrottledClick(v: View?)
}
