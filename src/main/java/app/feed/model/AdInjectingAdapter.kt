package app.feed.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy.ALLOW
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy.PREVENT
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.feed.ads.PostPageSource
import feed.ads.AdViewHolder
import social.tsu.android.R
import social.tsu.android.ui.post_feed.PostFeedLayoutManager

/**
 * This adapter injects ad item in to the modal when it is needed.
 * Modifies positions of items of this and inner adapters to not overlap ads with with items
 */
class AdInjectingAdapter(
    private val adapter: Adapter<out ViewHolder>,
    private var adsProvider: PostPageSource? = null,
    private val fullscreenAds: Boolean,
    private var adsVisible: Boolean = false
) : Adapter<ViewHolder>() {
    companion object {
        /**
         * Represents a special ViewType to recognize ads, so they are not bound with items
         */
        const val AD_ITEM = 0
    }

    private val adObserver = object : AdapterDataObserver() {
        private fun syncRestorationPolicy() {
            val policy = computeRestorationPolicy()
            // The policy is set on this adapter only when it differs, so observers are not
            // notified without a change.
            if (policy != this@AdInjectingAdapter.stateRestorationPolicy) {
                this@AdInjectingAdapter.stateRestorationPolicy = policy
            }
        }

        private fun computeRestorationPolicy(): StateRestorationPolicy {
            return when {
                adapter.stateRestorationPolicy == PREVENT -> PREVENT

                // PREVENT_WHEN_EMPTY is reduced to PREVENT or ALLOW from the current item count.
                adapter.stateRestorationPolicy == PREVENT_WHEN_EMPTY && adapter.itemCount == 0 ->
                    PREVENT

                else -> ALLOW
            }
        }

        override fun onChanged() {
            super.onChanged()
            log("Notify data changed")
            // A full change cannot be mapped item by item, so the whole list is refreshed.
            this@AdInjectingAdapter.notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            val startPost = getPositionByInnerAdapter(positionStart)
            // The end is mapped separately so ad slots inside the range are counted. Inserting 2
            // inner items at 3 maps to start 3, end 6, count 3: two items plus the ad before them.
            val count = getPositionByInnerAdapter(positionStart + itemCount) - startPost
            log(
                "Notify deleted inner item $positionStart count: $itemCount. " +
                        "This adapter: $startPost count: $count"
            )
            this@AdInjectingAdapter.notifyItemRangeRemoved(startPost, count)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            // A move can carry items across ad slots, so the whole list is refreshed.
            this@AdInjectingAdapter.notifyDataSetChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            val startPost = getPositionByInnerAdapter(positionStart)
            val count = getPositionByInnerAdapter(positionStart + itemCount) - startPost
            log(
                "Notify inserted inner item $positionStart count: $itemCount. This adapter: " +
                        "$startPost count: $count"
            )
            this@AdInjectingAdapter.notifyItemRangeInserted(startPost, count)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            val startPost = getPositionByInnerAdapter(positionStart)
            val count = getPositionByInnerAdapter(positionStart + itemCount) - startPost
            log(
                "Notify changed inner item $positionStart count: $itemCount. This adapter: " +
                        "$startPost count: $count"
            )
            this@AdInjectingAdapter.notifyItemRangeChanged(startPost, count)
        }

        override fun onStateRestorationPolicyChanged() {
            super.onStateRestorationPolicyChanged()
            syncRestorationPolicy()
        }
    }

    /**
     * How often ads should appear
     * @return Interval in items between two ads
     */
    private fun getAdInterval() = if (hasAdsProvider()) 5 else 0

    /**
     * Get index of ad based on it's position on layout
     * @return index of ad
     */
    private fun getAdIndex(position: Int): Int {
        // With an interval of 5, positions 4 and 9 give ad indexes 0 and 1; positions 0 to 3 give
        // -1.
        val index = ((position + 1) / getAdInterval()) - 1
        return if (index < 0) -1 else index
    }

    /**
     * Check if current position is representing ad position
     * Ad can be placed only on position with according index to [getAdInterval]
     * @param position Position on list
     * @return True if this position can be an ad
     */
    private fun isAdPosition(position: Int) = getAdInterval() > 0 && (position + 1) % getAdInterval() == 0

    init {
        log("Showing ads enabled: ${hasAdsProvider()}")
        adapter.registerAdapterDataObserver(adObserver)
    }

    private fun hasAdsProvider() = adsProvider != null

    /**
     * Inner adapter needs a correct position. Ads are transforming this position
     * @param pos Position on this adapter
     * @return Position on inner adapter
     */
    fun getInnerAdapterPosition(pos: Int): Int {
        if (!hasAdsProvider()) return pos
        var position = pos
        val adIndex = getAdIndex(pos)
        // Positions before the first ad are the same in both adapters.
        if (adIndex < 0) return position

        // -2 marks an ad slot, which has no inner item. Otherwise each earlier ad is subtracted:
        // position 10 maps to 10 - 2 = 8.
        return if (isAdPosition(pos)) -2
        else position - (adIndex + 1)
    }

    /**
     * We need this method to correctly move ads
     */
    fun getPositionByInnerAdapter(pos: Int): Int {
        if (!hasAdsProvider()) return pos
        var position = pos
        // Each group holds interval - 1 = 4 items followed by one ad, so inner 8 becomes 8 + 8 / 4
        // = 10.
        val adCount = position / (getAdInterval() - 1)
        position += adCount
        return position
    }

    /**
     * Represents item count of this adapter taking in to account ad count
     * @return Item count of this adapter
     */
    override fun getItemCount(): Int {
        // With fewer than 4 inner items no ad is shown.
        if (!hasAdsProvider() || adapter.itemCount < getAdInterval() - 1) return adapter.itemCount
        // No ad follows the last item: 4 inner items give 4, 5 give 6, and 8 give 9.
        val extra = if (adapter.itemCount % (getAdInterval() - 1) == 0) {
            (adapter.itemCount / (getAdInterval() - 1)) - 1
        } else adapter.itemCount / (getAdInterval() - 1)

        return adapter.itemCount + extra
    }

    /**
     * Assign different viewType for ads, so they won't be bound with items.
     */
    override fun getItemViewType(position: Int): Int {
        // Inner view types are shifted by 1000 so an inner type of 0 does not collide with
        // AD_ITEM.
        var itemViewType = AD_ITEM  //View type of ads is always 0
        if (!isAdPosition(position)) {
            //View types from 1000 on are from the adapter
            itemViewType = adapter.getItemViewType(getInnerAdapterPosition(position)) + 1000
        }

        return itemViewType
    }

    fun pauseAds() {
        adsProvider?.pause()
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        adapter.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is PostFeedLayoutManager) {
            // The layout manager converts positions between this adapter and the inner one with
            // these functions.
            layoutManager.setForwardMapper(::getInnerAdapterPosition)
            layoutManager.setReverseMapper(::getPositionByInnerAdapter)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is AdViewHolder) {
            //Bind the ad
            log("Bind ad $position")
            // Ads are requested and recycled by their position in this adapter, not by their ad
            // index.
            adsProvider?.getAd(position)?.let { holder.bind(it) }
        } else {
            //Navigate position to inner adapter and bind it as adapter item
            val adapterPosition = getInnerAdapterPosition(position)
            log("Bind item on $position with adapter position $adapterPosition")

            // Negative means an ad slot, which has no inner item to bind.
            if (adapterPosition >= 0) {
                @Suppress("UNCHECKED_CAST")
                (adapter as Adapter<ViewHolder>).onBindViewHolder(holder, adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        val inflater = LayoutInflater.from(parent.context)

        if (viewType == AD_ITEM) {
            log("Create adapter item")
            val adLayout = if (fullscreenAds) R.layout.post_ad_view_fullscreen else R.layout.sample_ad_screen
            val adView = inflater.inflate(adLayout, parent, false)
            holder = AdViewHolder(adView)
        } else {
            log("Create ad item")
            //Create the holder of inner adapter, ViewType needs to be reverted
            holder = adapter.onCreateViewHolder(parent, viewType - 1000)
        }

        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        adapter.onDetachedFromRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is PostFeedLayoutManager) {
            layoutManager.setForwardMapper(null)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        val adapterPosition = holder.bindingAdapterPosition

        if (holder is AdViewHolder) {
            //Release the ad
            adsProvider?.recycleAd(adapterPosition)
        } else {
            //Call inner adapter
            @Suppress("UNCHECKED_CAST")
            (adapter as Adapter<ViewHolder>).onViewRecycled(holder)
        }
    }

    private fun log(message: String) {

    }
}
