package app.displaycase

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import social.tsu.android.data.local.entity.Post

/**
 * Base class for services loading paged post grids for discovery.
 * Extend this class and implement the abstract methods.
 */
abstract class DiscoveryGridService : BaseService() {

    /** LiveData with paged post results */
    abstract val pagingData: LiveData<PagedList<Post>>

    /** Load a specific page of results. Implementations should call [onSuccess] with the next page number and may call [onError]. */
    abstract fun getDiscoveryPostsCallback(
        page: Int?,
        onSuccess: (Int?) -> Unit,
        onError: (String) -> Unit = {}
    )

    /**
     * Subclasses decide what invalidating discards. The boundary callback's paging state is reset
     * separately through reset().
     */
    abstract fun invalidate()

    /**
     * DiscoveryBoundaryCallback reports failed page loads here. When this is null, those errors
     * are dropped.
     */
    abstract val errorListener: ErrorListener?
}
