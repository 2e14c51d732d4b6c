/*
 * A process-wide queue that keeps at most one snackbar current. Each show method builds a typed
 * snackbar with the shared duration, hooks its dismissal to showNext and enqueues it, so
 * dismissing one promotes the oldest queued one. Progress snackbars carry a work UUID, so later
 * progress, posted and error updates reach the one on screen instead of stacking a new one. None
 * of this state is synchronized.
 */
package app.json

import android.view.View
import app.snackbar.ActionSnackbar
import app.snackbar.BaseSnackbar
import app.snackbar.ErrorSnackbar
import app.snackbar.InfoSnackbar
import app.snackbar.LiveStreamSnackbar
import app.snackbar.PostProgressSnackbar
import app.snackbar.SupportedSnackbar
import java.util.UUID

/**
 * THe manager will show one Snackbar at a time.
 */
object SnackbarManager {
    /**
     * Handed to each newly built snackbar. It is 0 until setDuration is called, and changing it
     * never affects snackbars already built.
     */
    private var duration: Int = 0
    private val queue = ArrayList<BaseSnackbar>()
    /**
     * Null means nothing is showing, so the next enqueue shows its snackbar immediately.
     */
    private var current: BaseSnackbar? = null

    /**
     * When the queue is empty, current becomes null and the manager is idle again.
     */
    private fun showNext() {
        current = queue.firstOrNull()
        current?.let {
            queue.remove(it)
            it.show()
        }
    }

    private fun setOnDismiss(snack: BaseSnackbar) {
        snack.onDismissed {
            showNext()
        }
    }

    /**
     * A null current or a current of another type yields false.
     */
    private fun isShowingWork(workId: UUID): Boolean {
        val snack = current as? PostProgressSnackbar
        return if (snack?.workUuid == workId) {
            true
        } else {
            false
        }
    }

    private fun enqueue(snack: BaseSnackbar) {
        if (current == null) {
            current = snack
            snack.show()
            // This keeps a snackbar that is already dismissed right after show from staying as
            // current in front of the queue.
            if (snack.isDismissed) {
                showNext()
            }
        } else {
            queue.add(snack)
        }
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setWorkProgress(
        progress: Int,
        workId: UUID,
    ) {
        // Queued progress snackbars for the same work are not updated. Only the one on screen is.
        if (isShowingWork(workId)) {
            (current as PostProgressSnackbar).setProgress(progress)
        }
    }

    fun showWithAction(
        parent: View,
        text: CharSequence?,
        actionText: String,
        onAction: (() -> Unit)?,
    ) {
        // Null or empty text shows nothing, here and in the other text-based show methods. The
        // work methods below have no such check.
        if (!text.isNullOrEmpty()) {
            val newSnack = ActionSnackbar(parent, duration, text, actionText)
            newSnack.actionCallback = onAction
            setOnDismiss(newSnack)
            enqueue(newSnack)
        }
    }

    fun showMessage(
        parent: View,
        text: CharSequence?,
    ) {
        if (!text.isNullOrEmpty()) {
            val newSnack = ErrorSnackbar(parent, duration, text)
            setOnDismiss(newSnack)
            enqueue(newSnack)
        }
    }

    fun showText(
        parent: View,
        text: CharSequence?,
    ) {
        if (!text.isNullOrEmpty()) {
            val newSnack = InfoSnackbar(parent, duration, text)
            setOnDismiss(newSnack)
            enqueue(newSnack)
        }
    }

    fun showActionButton(
        parent: View,
        text: String?,
        userName: String?,
        onClick: () -> Unit,
    ) {
        if (!text.isNullOrEmpty()) {
            val newSnack = LiveStreamSnackbar(parent, duration, text, onClick)
            newSnack.userName = userName
            setOnDismiss(newSnack)
            enqueue(newSnack)
        }
    }

    fun showLink(
        parent: View,
        text: String?,
        userName: String?,
    ) {
        if (!text.isNullOrEmpty()) {
            val newSnack = SupportedSnackbar(parent, duration, text)
            newSnack.userName = userName
            setOnDismiss(newSnack)
            enqueue(newSnack)
        }
    }

    fun showWorkProgress(
        parent: View,
        text: CharSequence?,
        workUuid: UUID,
    ) {
        // If the current snackbar tracks this work, it switches to its posted state. Otherwise a
        // new one is built already in that state and queued.
        if (isShowingWork(workUuid)) {
            (current as PostProgressSnackbar).showPosted(text)
        } else {
            val newSnack = PostProgressSnackbar(parent, duration, text, workUuid)
            newSnack.showPosted(text)
            setOnDismiss(newSnack)
            enqueue(newSnack)
        }
    }

    fun showWorkDone(
        parent: View,
        text: CharSequence?,
        workUuid: UUID,
    ) {
        // Both branches put this work's snackbar into its error state, reusing the current one
        // when it tracks the same work.
        if (isShowingWork(workUuid)) {
            (current as PostProgressSnackbar).showError()
        } else {
            val newSnack = PostProgressSnackbar(parent, duration, text, workUuid)
            newSnack.showError()
            setOnDismiss(newSnack)
            enqueue(newSnack)
        }
    }

    fun showWorkNow(
        parent: View,
        text: CharSequence?,
        workUuid: UUID,
    ) {
        val newSnack = PostProgressSnackbar(parent, duration, text, workUuid)
        setOnDismiss(newSnack)
        // This jumps the line. The new snackbar goes to the head of the queue before the current
        // one is dismissed, so the dismissal's showNext picks it. With nothing showing, or with a
        // progress snackbar already current, it goes through enqueue: shown now or appended at the
        // tail.
        if (current != null && current !is PostProgressSnackbar) {
            queue.add(0, newSnack)
            current?.dismiss()
        } else {
            enqueue(newSnack)
        }
    }
}
