package app.share.contacts

import com.jakewharton.rxbinding3.view.clicks
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShareSearchBinding
import java.util.concurrent.TimeUnit

/**
 * Top contact viewholder for the search button.
 */
class SearchButtonViewHolder private constructor(
    private val binding: ShareSearchBinding,
    private val listener: SearchClickListener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Holds the search button click subscription. It is disposed on rebind and unbind so the
     * button never has two live subscriptions.
     */
    private var searchDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * Handles taps to the search button.
     */
    fun interface SearchClickListener {
        /**
         * Called when the user clicks the search button.
         */
        fun onSearchClick()
    }

    /**
     * Binds the viewholder to the data it will represent.
     */
    fun bind() {
        // Disposing first stops a rebind from stacking a second click handler that would call the
        // listener twice.
        searchDisposable?.dispose()
        val searchButton = binding.searchBtn
        searchDisposable = searchButton.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(::onSearchTick)
    }

    /**
     * Unbinds the viewholder, cleaning up any resources in use.
     */
    fun unbind() {
        searchDisposable?.dispose()
        // Clearing the reference makes a later unbind or bind skip the dispose call.
        searchDisposable = null
    }

    /**
     * Handles a single click of the search button.
     */
    private fun onSearchTick(tick: Unit) {
        listener.onSearchClick()
    }

    /**
     * Creates [SearchButtonViewHolder] instances.
     */
    companion object Factory {
        /**
         * Creates a new [SearchButtonViewHolder] for the specified [parent].
         */
        fun create(parent: ViewGroup, listener: SearchClickListener): SearchButtonViewHolder {
            val binding = ShareSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SearchButtonViewHolder(binding = binding, listener = listener)
        }
    }
}
