package scroll

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for more items while the list scrolls down and fewer than [visibleThreshold] items are left
 * below the last visible one. It asks once per end of list: the next ask waits until the list has
 * grown.
 */
class InfiniteScrollListener(
    private val layoutManager: GridLayoutManager,
    private val visibleThreshold: Int,
    private val onLoadMore: () -> Unit
) : RecyclerView.OnScrollListener() {

    private var askedAtCount = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val count = layoutManager.itemCount
        if (count == askedAtCount) return
        if (layoutManager.findLastVisibleItemPosition() + visibleThreshold >= count) {
            askedAtCount = count
            onLoadMore()
        }
    }
}
