/*
 * Shows the loading or failure state of a paged list as one row: a spinner while data loads, and
 * an error message with a retry icon on failure. The factory inflates the row, the constructor
 * looks up its three views once and wires the icon to the retry callback, and bind toggles their
 * visibility from a Data value.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import app.common.ui.BaseViewHolder
import app.common.ui.ViewListener
import app.feed.nav.ViewIds
import social.tsu.android.R
import social.tsu.android.ui.model.Data

class LoadStateViewHolder private constructor(
    view: View,
    retryCallback: ViewListener
) : BaseViewHolder(view) {

    private val iconView: ImageView
    private val messageView: TextView
    private val progressBar: ProgressBar

    init {
        iconView = view.findViewById(ViewIds.retryButton)
        messageView = view.findViewById(ViewIds.errorMessage)
        progressBar = view.findViewById(ViewIds.progressBar)

        iconView.setOnClickListener {
            retry(retryCallback, it)
        }
    }

    private fun retry(retryCallback: ViewListener, view: View?) {
        retryCallback.onAction()
    }

    /**
     * The cast throws ClassCastException for anything that is not a Data, and any state other than
     * Failure or Loading hides all three views.
     */
    override fun <T : Any?> bind(data: T) {
        val state = data as Data<*>
        iconView.isVisible = state is Data.Failure
        messageView.isVisible = state is Data.Failure
        if (state is Data.Failure) {
            // A null message becomes an empty string for the check below, while the text view
            // receives the raw message.
            val error = (state as Data.Failure).throwable.message ?: ""
            messageView.text = (state as Data.Failure).throwable.message
            // no retry button when the error only reports that nothing was found
            if (error.contains("No") && error.contains("found")) {
                itemView.findViewById<ImageView>(ViewIds.retryButton).isVisible = false
            }
        }
        progressBar.isVisible = state is Data.Loading
    }

    /**
     * The row is inflated against the parent for its layout params but not attached, since the
     * list attaches it itself.
     */
    companion object LoadStateFactory {
        fun create(parent: ViewGroup, retryCallback: ViewListener): LoadStateViewHolder {
            return LoadStateViewHolder(
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.load_state_item, parent, false),
                retryCallback = retryCallback
            )
        }
    }
}
