/*
 * Vertical linear layout manager for the post feed that can lock scrolling, translates positions
 * through optional mappers, and logs failed layout passes instead of throwing. It keeps the
 * RecyclerView it is attached to so it can ask an ad-injecting adapter for a post's position in
 * the wrapped adapter. Detaching clears that view, so positions then pass through unchanged.
 */
package social.tsu.android.ui.post_feed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.AdInjectingAdapter
import app.logging.AppLog

class PostFeedLayoutManager(ctx: Context) : LinearLayoutManager(ctx) {

    /**
     * Null means positions are left as they are; set through setForwardMapper.
     */
    private var forwardMapper: ((Int) -> Int?)? = null

    private var reverseMapper: ((Int) -> Int?)? = null

    /**
     * Combined with the base check, so false blocks vertical scrolling.
     */
    private var scrollingEnabled = true

    /**
     * Maps the position with the reverse mapper first, and returns null when no view is laid out
     * at the mapped position.
     */
    fun findViewAtAdjusted(position: Int): View? {
        return findViewByPosition(mapReverse(position))
    }

    // Falls back to the given position when no mapper is set or it yields null
    fun mapForward(position: Int): Int {
        return forwardMapper?.invoke(position) ?: position
    }

    /**
     * Example: a reverse mapper that returns 9 for 7 gives 9, and one that returns null for 7
     * gives 7.
     */
    fun mapReverse(position: Int): Int {
        return reverseMapper?.invoke(position) ?: position
    }

    fun setForwardMapper(mapper: ((Int) -> Int?)?) {
        forwardMapper = mapper
    }

    fun setReverseMapper(mapper: ((Int) -> Int?)?) {
        reverseMapper = mapper
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }

    public override fun canScrollVertically(): Boolean {
        return scrollingEnabled && super.canScrollVertically()
    }

    public override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Layout inconsistencies are logged instead of crashing the app
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            AppLog.debug("PostFeedLayoutManager", "Inconsistency detected", e)
        }
    }

    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow.
     */
    private var attachedView: RecyclerView? = null

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        attachedView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        attachedView = null
    }

    /** The position in the feed's own adapter of the list's [position], when ads are between the posts. */
    fun getInnerAdapterPosition(position: Int): Int =
        (attachedView?.adapter as? AdInjectingAdapter)?.getInnerAdapterPosition(position) ?: position
}
