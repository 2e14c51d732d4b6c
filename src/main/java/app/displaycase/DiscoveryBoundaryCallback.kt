package app.displaycase

import androidx.paging.PagedList
import app.logging.AppLog
import social.tsu.android.data.local.entity.Post

class DiscoveryBoundaryCallback(private val service: DiscoveryGridService) : PagedList.BoundaryCallback<Post>() {

    /**
     * A null value requests the first page. A null returned through onSuccess marks the end of
     * results.
     */
    private var nextPage: Int? = null
    /**
     * Stops a second request while one is running, since boundary events can fire repeatedly.
     */
    private var loading = false
    private var exhausted = false
    /** Advances on reset so replies to requests made before it are ignored. */
    private var generation = 0

    override fun onZeroItemsLoaded() {
        super.onZeroItemsLoaded()
        AppLog.debug(service.tag, "onZeroItemsLoaded nextPage $nextPage")
        loadNextPage()
    }

    override fun onItemAtEndLoaded(itemAtEnd: Post) {
        super.onItemAtEndLoaded(itemAtEnd)
        loadNextPage()
    }

    /** Reset boundary state so a new paging data source can load from the start. */
    fun reset() {
        nextPage = null
        exhausted = false
        loading = false
        generation++
    }

    /** Update the next page info after a manual load. */
    fun updateNextPage(page: Int?) {
        nextPage = page
        exhausted = page == null
    }

    private fun canLoadMore(): Boolean = !exhausted && !loading

    private fun loadNextPage() {
        if (canLoadMore()) {
            loading = true
            val requestGeneration = generation
            // Both callbacks clear loading. Otherwise every later boundary event would be skipped.
            service.getDiscoveryPostsCallback(nextPage, { page ->
                if (requestGeneration == generation) {
                    loading = false
                    updateNextPage(page)
                }
            }, { msg ->
                if (requestGeneration == generation) {
                    loading = false
                    service.errorListener?.onLoadError(msg)
                }
            })
        } else {
            AppLog.debug(service.tag, "Discovery: onItemAtEndLoaded skipped $exhausted $loading")
        }
    }
}
