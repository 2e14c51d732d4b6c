package scrolling

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells [onPageChanged] when a paged list (one item a page) settles on another page than before.
 */
class PageChangeScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val onPageChanged: () -> Unit
) : RecyclerView.OnScrollListener() {

    private var currentPage = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val page = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (page != RecyclerView.NO_POSITION && page != currentPage) {
            currentPage = page
            onPageChanged()
        }
    }
}
