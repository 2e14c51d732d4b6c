/*
 * Shows the blocked-user list with one extra leading row for adding a user, so each adapter
 * position is one past its index in blockedUsers. submitList replaces the whole list and redraws
 * it, and removeUser drops one entry and animates only its row. Both view types use
 * BlockedUserViewHolder and share the same callback.
 */
package app.block.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R
import social.tsu.android.data.local.models.UserShortInfo

class BlockListAdapter(private val callback: UserBlockCallback) : RecyclerView.Adapter<BlockedUserViewHolder>() {
    companion object {
        private const val TYPE_ADD = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * Holds its own copy of the users, so later changes to a list passed to submitList do not
     * reach it.
     */
    private val blockedUsers = ArrayList<UserShortInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUserViewHolder {
        return if (viewType == TYPE_ADD) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_add_block_button, parent, false)
            BlockedUserViewHolder(view, callback)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_unblock, parent, false)
            BlockedUserViewHolder(view, callback)
        }
    }

    // Position 0 is the "add" button row, users follow it
    override fun onBindViewHolder(holder: BlockedUserViewHolder, position: Int) {
        if (position == 0) {
            holder.bind(null)
        } else {
            holder.bind(blockedUsers[position - 1])
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(position == 0) {
            TYPE_ADD
        } else {
            TYPE_ITEM
        }
    }

    /**
     * The extra row means an empty list still yields one item: the add row.
     */
    override fun getItemCount(): Int = blockedUsers.size + 1

    fun submitList(list: List<UserShortInfo>) {
        blockedUsers.clear()
        blockedUsers.addAll(list)
        notifyDataSetChanged()
    }

    fun removeUser(id: Int) {
        val userToRemove = blockedUsers.firstOrNull { it.id == id } ?: return
        val index = blockedUsers.indexOf(userToRemove)
        blockedUsers.remove(userToRemove)
        // Shift by one for the add row. Removing B from [A, B, C] finds index 1 and notifies
        // adapter position 2.
        notifyItemRemoved(index + 1)
    }
}
