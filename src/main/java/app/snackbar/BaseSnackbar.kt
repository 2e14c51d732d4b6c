/*
 * Shows a Material Snackbar whose content is swapped for a subclass layout and pinned to the top
 * of its parent below topMargin. show() builds it, inflates layoutRes, fills the message view with
 * clickable links, lets bindView wire subclass views, then displays it. Only weak references to
 * parent and snackbar are kept, so dismiss() does nothing once either is gone.
 */
package app.snackbar

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.logging.AppLog
import com.appsflyer.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

@SuppressLint("ShowToast")
abstract class BaseSnackbar (
    parent: View,
    private val topMargin: Int,
    private val message: CharSequence?
) {
    /**
     * Weak, so a kept snackbar object does not hold the view alive; show() checks it for null.
     */
    private val parentRef = WeakReference(parent)
    private var onDismissedCallback: (() -> Unit)? = null

    /**
     * Set only by show(); until then dismiss() and subclass click handlers are no-ops.
     */
    protected var snackbarRef: WeakReference<Snackbar>? = null
        private set

    protected abstract val layoutRes: Int
    /**
     * Milliseconds handed to Snackbar.make; a subclass may return a Snackbar LENGTH constant
     * instead.
     */
    protected open val duration = 5000

    /**
     * Becomes true only when show() finds the parent gone; a normal dismissal does not set it.
     */
    var isDismissed: Boolean = false
        private set

    private fun createSnackbar(parentView: View): Snackbar =
        Snackbar.make(parentView, "", duration).apply {
            inflateMessage(this, message)

            addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)

                    onDismissedCallback?.invoke()
                }
            })
        }

    private fun inflateMessage(snackbar: Snackbar, message: CharSequence?) {
        val snackbarView = LayoutInflater
            .from(snackbar.context)
            .inflate(layoutRes, null, false)

        snackbarView?.findViewById<TextView>(R.id.message)?.apply {
            text = message
            movementMethod = LinkMovementMethod.getInstance()
        }

        bindView(snackbarView)

        (snackbar.view as Snackbar.SnackbarLayout).apply {
            setBackgroundColor(Color.TRANSPARENT)
            // Drops the default Material content so only the inflated layout shows; each call
            // replaces what an earlier call added.
            removeAllViews()
            addView(snackbarView)

            // Pin the snackbar to the top, below the given margin
            val layoutParams = layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.gravity = Gravity.TOP
            layoutParams.topMargin = topMargin

            this.layoutParams = layoutParams
        }
    }

    protected abstract fun bindView(view: View?)

    fun show() {
        val parentView = parentRef.get()

        parentView?.let {
            val snackbar = createSnackbar(parentView = it)
            // Inflates again, so layout and bindView run a second time and subclass view
            // references end up on this displayed copy.
            inflateMessage(snackbar, message)
            snackbar.show()

            snackbarRef = WeakReference(snackbar)
        } ?: run {
            AppLog.warning(BaseSnackbar::class.java.simpleName, "Parent view is null, snackbar won't be shown")
            isDismissed = true
        }
    }

    fun dismiss() {
        snackbarRef?.get()?.dismiss()
    }

    /**
     * Only one callback is kept and a later call replaces it; it is read at dismissal, so it may
     * be set after show().
     */
    fun onDismissed(onDismissed: () -> Unit) {
        onDismissedCallback = onDismissed
    }
}
