/*
 * Paged discovery post list backed by a DiscoveryGridService, with load errors forwarded to the
 * injected ErrorReporter.
 */
package app.feed.ui

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.displaycase.DefaultDiscoveryGridService
import app.displaycase.DiscoveryGridService
import app.displaycase.ErrorListener
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post

class PostListViewModel(
    private val application: TsuApplication,
    private val callback: ErrorReporter,
) : PostListBase(), ErrorListener {
    /**
     * Declared before pagedPosts because that initializer reads it during construction, so the
     * service is built as soon as the view model is.
     */
    private val repository: DiscoveryGridService by lazy { DefaultDiscoveryGridService(application, this) }

    override val pagedPosts: LiveData<PagedList<Post>> = repository.pagingData

    override fun onLoadError(message: String) {
        callback.onError(message)
    }

    override fun refresh() {
        repository.invalidate()
    }
}
