/*
 * Lets paging match two users as the same entry by id and treat them as unchanged only when the
 * whole objects are equal, so an edited user rebinds in place.
 */
package social.tsu.android.ui.user_profile.insights.overview

import androidx.recyclerview.widget.DiffUtil
import social.tsu.android.data.local.models.UserShortInfo

val TREE_ITEM_COMPARATOR = object : DiffUtil.ItemCallback<UserShortInfo>() {
    override fun areContentsTheSame(oldItem: UserShortInfo, newItem: UserShortInfo): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: UserShortInfo, newItem: UserShortInfo): Boolean {
        return oldItem.id == newItem.id
    }

}
