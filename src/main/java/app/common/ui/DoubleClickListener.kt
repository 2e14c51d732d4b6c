/*
 * Turns clicks into single- or double-click callbacks: each click adds to a shared counter and
 * schedules a check after delayMillis. The first check that runs reads the count and resets it to
 * zero.
 */
package app.common.ui

import android.os.Handler
import android.os.Looper
import android.view.View

abstract class DoubleClickListener(
    private var delayMillis: Long = 200L,
) : View.OnClickListener {

    private val handler = Handler(Looper.getMainLooper())

    private var clicking = false
    private var clickCount = 0

    private fun handleClick(v: View?) {
        if (clickCount >= 2) onDoubleClick(v)
        if (clickCount == 1) onSingleClick(v)
        clickCount = 0
    }

    /**
     * For two quick clicks, the first check sees 2 and calls onDoubleClick. The second check sees
     * 0 and does nothing.
     */
    override fun onClick(v: View?) {
        if (!clicking) {
            clicking = true
            clickCount++
            handler.postDelayed({ handleClick(v) }, delayMillis)
            clicking = false
        }
    }

    abstract fun onDoubleClick(v: View?)

    abstract fun onSingleClick(v: View?)
}
