/*
 * View holder for a list footer that shows paging state from a Data value. Loading shows a
 * progress bar, and Failure shows the error text and a retry image that calls back to the owner.
 */
package app.common.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import app.feed.nav.ViewIds
import social.tsu.android.R
import social.tsu.android.ui.model.Data

class LoadStateViewHolder private constructor(
    view: View,
    retryCallback: ViewListener,
) : BaseViewHolder(view) {

    private val imageView: ImageView = view.findViewById(ViewIds.retryImage)
    private val errorText: TextView = view.findViewById(ViewIds.errorMessage)
    private val progressBar: ProgressBar = view.findViewById(ViewIds.progressBar)

    init {
        imageView.setOnClickListener { retryCallback.onAction() }
    }

    override fun <T> bind(data: T) {
        // Anything other than a Data value throws ClassCastException here.
        data as Data<*>
        val isError = data is Data.Failure
        imageView.isVisible = isError
        errorText.isVisible = isError
        when (data) {
            is Data.Failure -> {
                val message = data.throwable.message.orEmpty()
                errorText.text = data.throwable.message
                // Messages containing both "No" and "found" hide the retry image again, which is
                // the same view as imageView, so retry is not offered.
                if ("No" in message && "found" in message) {
                    itemView.findViewById<ImageView>(ViewIds.retryImage).isVisible = false
                }
            }
            else -> Unit
        }
        progressBar.isVisible = data is Data.Loading
    }

    companion object {

        /**
         * Inflates without attaching, because the RecyclerView adds the item view itself.
         */
        fun create(parent: ViewGroup, retryCallback: ViewListener): LoadStateViewHolder =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.load_state_item, parent, false)
                .let { LoadStateViewHolder(it, retryCallback) }
    }
}
