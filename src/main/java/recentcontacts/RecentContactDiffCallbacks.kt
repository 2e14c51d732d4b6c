/*
 * Tells the paging adapter how to diff recent contacts: rows match by conversation id, and a
 * matched row redraws only when the contact is no longer equal.
 */
package recentcontacts

import androidx.recyclerview.widget.DiffUtil
import social.tsu.android.data.local.entity.RecentContact

val diffCallback = object : DiffUtil.ItemCallback<RecentContact>(){

    override fun areItemsTheSame(oldItem: RecentContact, newItem: RecentContact): Boolean {
        return oldItem.conversationId == newItem.conversationId
    }

    override fun areContentsTheSame(oldItem: RecentContact, newItem: RecentContact): Boolean {
        return oldItem == newItem
    }

}
