/*
 * Shows a paged list of recent contacts, diffed with diffCallback, and hands the same actions
 * object to every view holder it creates.
 */
package recentcontacts

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import social.tsu.android.data.local.entity.RecentContact

class RecentContactsAdapter(private val actions: RecentContactViewHolder.RecentContactActions):
        PagedListAdapter<RecentContact, RecentContactViewHolder>(diffCallback){

    override fun onBindViewHolder(holder: RecentContactViewHolder, position: Int) {
        // getItem returns null for a placeholder row that has not loaded yet, so that row is left
        // unbound until its data arrives.
        getItem(position)?.run { holder.bind(this) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentContactViewHolder {
        return RecentContactViewHolder.create(parent, actions)
    }

}
