/*
 * Lets the paged adapter diff contact lists: rows count as the same user when ids match, and are
 * rebound only when the whole value differs.
 */
package contacts

import androidx.recyclerview.widget.DiffUtil
import social.tsu.android.data.local.models.UserBaseInfo

class ContactDiffCallback : DiffUtil.ItemCallback<UserBaseInfo>() {
    override fun areItemsTheSame(oldItem: UserBaseInfo, newItem: UserBaseInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: UserBaseInfo, newItem: UserBaseInfo): Boolean {
        return oldItem == newItem
    }
}
