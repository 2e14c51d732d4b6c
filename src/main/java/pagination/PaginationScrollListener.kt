package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import paging.PagingScrollListener

/**
 * PagingScrollListener for the callers that say whether there are more pages rather than whether
 * the last one has been reached.
 */
abstract class PaginationScrollListener(layoutManager: LinearLayoutManager) : PagingScrollListener(layoutManager) {

    abstract fun hasMore(): Boolean

    override fun isLastPage(): Boolean = !hasMore()
}
