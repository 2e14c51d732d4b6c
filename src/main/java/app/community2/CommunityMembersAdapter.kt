/*
 * Shows a community's members in a RecyclerView whose list mixes Int entries, drawn as category
 * titles, with CommunityMember entries, drawn as member rows. submitList must be called from a
 * coroutine: it diffs the old and new lists on Dispatchers.Default, then swaps the contents and
 * dispatches the diff on the main thread. canManageMembers and the listener go to each member row
 * when that row is created.
 */
package app.community2

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import social.tsu.android.network.model.CommunityMember
import social.tsu.android.network.model.diffutil.CommunityMemberDiffCallback

internal class CommunityMembersAdapter(
    private val listener: MemberActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Any>()
    /**
     * Read only in onCreateViewHolder, so a change reaches rows created afterwards but not rows
     * already built.
     */
    var canManageMembers = false

    suspend fun submitList(list: List<Any>) {
        withContext(Dispatchers.Default) {
            val diffResult = DiffUtil.calculateDiff(CommunityMemberDiffCallback(items, list))
            withContext(Dispatchers.Main) {
                // Skips the swap if the coroutine was cancelled meanwhile, so a cancelled
                // submission leaves the shown list untouched.
                if (coroutineContext.isActive) {
                    items.clear()
                    items.addAll(list)
                    diffResult.dispatchUpdatesTo(this@CommunityMembersAdapter)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // An Int entry gets type 0, a title row; any other entry gets type 1, a member row.
        return if (items[position] is Int) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A holder paired with an item of the other kind is left unbound.
        if (holder is CategoryTitleViewHolder && item is Int) {
            holder.setTitle(item)
        } else if (holder is MemberViewHolder && item is CommunityMember) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> CategoryTitleViewHolder.create(parent)
            else -> MemberViewHolder.create(parent, canManageMembers, listener)
        }
    }
}
