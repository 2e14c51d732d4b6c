/*
 * Keeps the suggested groups in a list, plus a set of group ids whose join or dismiss is pending.
 * Binding reads that set to enable or disable each row's buttons. A tap marks the id busy before
 * calling the listener, and only setGroups or resetGroupState clear it again.
 */
package app.community.membership

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R
import social.tsu.android.network.model.Group

/**
 * The suggested communities, one row each: its name and description, join and dismiss. A row's
 * buttons are disabled once tapped, until resetGroupState gives the row back.
 */
class SuggestedGroupsAdapter(
    private val context: Context,
    private val listener: GroupActionListener
) : RecyclerView.Adapter<SuggestedGroupsAdapter.GroupViewHolder>() {

    private val groups = ArrayList<Group>()
    /**
     * Keyed by group id, not by position or holder, so the disabled state survives rebinding and
     * holder recycling.
     */
    private val busy = HashSet<Int>()

    fun setGroups(communities: List<Group>) {
        groups.clear()
        groups.addAll(communities)
        busy.clear()
        notifyDataSetChanged()
    }

    fun resetGroupState(group: Group) {
        busy.remove(group.id)
        // A group no longer in the list gives -1, so its busy entry is dropped but no row is
        // refreshed.
        val index = groups.indexOfFirst { it.id == group.id }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GroupViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_suggested_community, parent, false))

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups[position]
        holder.name.text = group.name
        holder.description.text = group.description
        // Set on every bind because holders are recycled; a holder last used by a busy row would
        // otherwise stay disabled.
        val enabled = group.id !in busy
        holder.join.isEnabled = enabled
        holder.dismiss.isEnabled = enabled
        holder.itemView.setOnClickListener { listener.onGroupClick(group) }
        // markBusy runs first, so the id is recorded and both buttons are disabled before the
        // listener acts.
        holder.join.setOnClickListener { markBusy(holder, group); listener.onGroupJoin(group) }
        holder.dismiss.setOnClickListener { markBusy(holder, group); listener.onGroupDismiss(group) }
    }

    /**
     * Besides recording the id, this disables this holder's buttons directly, so the row changes
     * at once without a rebind.
     */
    private fun markBusy(holder: GroupViewHolder, group: Group) {
        busy.add(group.id)
        holder.join.isEnabled = false
        holder.dismiss.isEnabled = false
    }

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.communityName)
        val description: TextView = view.findViewById(R.id.communityDescription)
        val join: Button = view.findViewById(R.id.communityJoin)
        val dismiss: Button = view.findViewById(R.id.communityDismiss)
    }
}
