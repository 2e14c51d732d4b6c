/*
 * Copies plain text to the system clipboard and attaches a gesture detector to a text view's touch
 * events. The text view's touch listener hands each event to the detector and returns whatever the
 * detector reports. The detector's double-tap listener answers false to every callback.
 */
package app.common.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat

object ClipboardHelper {
    fun copyToClipboard(context: Context, text: String, callback: () -> Unit) {
        // The non-null cast throws if no clipboard service is returned for this context.
        val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text))
        // The callback runs synchronously on the caller's thread, only after the clip has been
        // set.
        callback()
    }

    fun installGestureListener(context: Context, textView: TextView?) {
        val gestureDetector = GestureDetectorCompat(context, GestureDetector.SimpleOnGestureListener())
        gestureDetector.setOnDoubleTapListener(NoOpDoubleTapListener())

        // A null view gets nothing installed; otherwise this replaces any touch listener already
        // set on the view.
        textView?.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(
                event
            )
        }
    }

    private class NoOpDoubleTapListener : GestureDetector.OnDoubleTapListener {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return false
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            return false
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return false
        }
    }
}
