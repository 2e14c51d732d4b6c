/*
 * Top-pinned progress snackbar for posting, carrying a work UUID. bindView keeps weak references
 * to the progress group, indicator, message, progress icon and error icon, which setProgress,
 * showPosted and showError then update from outside. The snackbar stays until showPosted or
 * showError schedule its dismissal, or dismiss() is called directly.
 */
package app.snackbar

import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference
import java.util.UUID
import social.tsu.android.R
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class PostProgressSnackbar(
    view: View,
    topMargin: Int,
    val message: CharSequence?,
    val workUuid: UUID
) : BaseSnackbar(view, topMargin, message) {

    override val layoutRes = R.layout.snackbar_post_progress

    /**
     * Stays up until showPosted or showError posts dismiss() 5000 ms later.
     */
    override val duration: Int
        get() = Snackbar.LENGTH_INDEFINITE

    /**
     * Weak references so this object does not keep the inflated views alive; an update skips any
     * view that is gone or was not found.
     */
    private var progressGroup: WeakReference<Group>? = null

    private var progressIndicator: WeakReference<CircularProgressIndicator>? = null
    private var messageView: WeakReference<TextView>? = null
    private var progressIcon: WeakReference<ImageView>? = null
    private var errorIcon: WeakReference<ImageView>? = null

    override fun bindView(view: View?) {
        view?.findViewById<Group>(R.id.progress_bar_group)?.apply {
            show()
            progressGroup = WeakReference(this)
        }

        view?.findViewById<TextView>(com.appsflyer.R.id.message)?.apply {
            // TextUtils.isEmpty treats null and empty alike: both get the generic posting text,
            // otherwise the message is formatted into the posting-to string.
            text = if (TextUtils.isEmpty(message))
                context.getString(R.string.draft_message_posting)
            else
                context.getString(R.string.draft_message_posting_to, message)

            messageView = WeakReference(this)
        }

        progressIndicator = WeakReference(
            view?.findViewById(R.id.progress_indicator)
        )

        progressIcon = WeakReference(
            view?.findViewById(R.id.progress_icon)
        )

        errorIcon = WeakReference(
            view?.findViewById(R.id.error_icon)
        )
    }

    fun showPosted(messageLabelString: CharSequence?) {
        // Forces the indicator to full even if setProgress never reached 100.
        progressIndicator?.get()?.progress = 100

        messageView?.get()?.apply {
            text = context?.getString(R.string.draft_message_posted_to, messageLabelString)

            // Wait for positioning done and then launch the snackbar dismiss in 5 seconds time
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Dismissal is queued on the message view 5000 ms after the first layout that
                    // follows the text change.
                    postDelayed({ snackbarRef?.get()?.dismiss() }, 5000)

                    // The listener is removed after its first callback, so the delayed dismiss() is
                    // posted only once.
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }

        tintProgressIcon()
    }

    fun showError() {
        // Swaps the progress group for the error icon; no green tint is applied on this path.
        progressGroup?.get()?.hide()
        errorIcon?.get()?.show()

        messageView?.get()?.apply {
            setText(R.string.draft_message_posting_error)
            // The error path posts the delayed dismiss() at once, without waiting for layout.
            postDelayed({ snackbarRef?.get()?.dismiss() }, 5000)
        }
    }

    fun setProgress(progress: Int) {
        progressIndicator?.get()?.progress = progress

        // Values of 100 or more also tint the icon, e.g. setProgress(100) tints while 99 only
        // moves the indicator.
        if (progress >= 100)
            tintProgressIcon()
    }

    private fun tintProgressIcon() {
        // Context comes from the displayed snackbar, so before show() or after it is collected the
        // tint is skipped.
        val context = snackbarRef?.get()?.context
        context?.let {
            progressIcon?.get()?.setColorFilter(context.getColor(R.color.tsu_green))
        }
    }
}
