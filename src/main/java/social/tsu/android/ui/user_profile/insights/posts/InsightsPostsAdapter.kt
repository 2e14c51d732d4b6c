/*
 * Feeds paged insights posts into InsightsPostViewHolder cells and passes each cell the filter
 * last set. Taps on loaded items are reported to the caller's callback.
 */
package social.tsu.android.ui.user_profile.insights.posts

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import social.tsu.android.network.model.PostsFilter
import social.tsu.android.ui.user_profile.insights.InsightsPostInfo

class InsightsPostsAdapter(private val onItemClick: (InsightsPostInfo) -> Unit) :
    PagedListAdapter<InsightsPostInfo, InsightsPostViewHolder>(POST_ITEM_COMPARATOR) {

    private var currentFilter: PostsFilter? = null

    /**
     * Only stores the filter, so rows already bound keep their old icon until they are bound
     * again; the fragment therefore also clears the list.
     */
    fun setFilter(filterType: PostsFilter) {
        currentFilter = filterType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightsPostViewHolder {
        return InsightsPostViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: InsightsPostViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, currentFilter)
        holder.itemView.setOnClickListener {
            if (item != null) {
                onItemClick.invoke(item)

            }
        }
    }
}
