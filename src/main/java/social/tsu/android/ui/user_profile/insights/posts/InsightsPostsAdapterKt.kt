/*
 * Declares the DiffUtil callback that the posts adapter uses to diff pages: two rows are the same
 * post when their ids match, and a matched row is rebound only when equals reports a change.
 */
@file:JvmName("InsightsPostsAdapterKt")

package social.tsu.android.ui.user_profile.insights.posts

import androidx.recyclerview.widget.DiffUtil
import social.tsu.android.ui.user_profile.insights.InsightsPostInfo

val POST_ITEM_COMPARATOR = object : DiffUtil.ItemCallback<InsightsPostInfo>() {

    override fun areItemsTheSame(
        oldItem: InsightsPostInfo,
        newItem: InsightsPostInfo
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: InsightsPostInfo,
        newItem: InsightsPostInfo
    ): Boolean {
        return oldItem == newItem
    }
}
