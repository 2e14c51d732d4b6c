/*
 * Keeps the membership list for a RecyclerView and applies changes by membership id, notifying
 * only the affected row where it can. Expanded flags are kept in a separate map keyed by id, read
 * at bind time with false as the default; that map is not cleared when the list is replaced. Every
 * row is a MembershipViewHolder that gets the same listener.
 */
package app.community.membership

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.Role

open class MembershipAdapter(
        private val application: TsuApplication,
        private val listener: MembershipListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row order follows this list, and the id lookups below act on the first entry with a matching
     * id.
     */
    val memberships: MutableList<Membership> = mutableListOf()
    /**
     * Membership id to expanded flag; removing or replacing memberships leaves their entries here.
     */
    val expanded = HashMap<Int, Boolean>()

    /**
     * A null argument keeps the current list but still triggers a full refresh, while an empty
     * list clears all rows.
     */
    open fun updateMemberships(memberships: List<Membership>?) {
        memberships?.let {
            this.memberships.clear()
            this.memberships.addAll(it)
        }
        notifyDataSetChanged()
    }


    /**
     * An id not in the list is ignored, so no flag is stored and no row is refreshed;
     * setExpandedById does the same given only the id.
     */
    fun setMembershipExpanded(membership: Membership, isExpanded: Boolean) {
        memberships.firstOrNull { membership.id == it.id }?.let {
            expanded[membership.id] = isExpanded
            notifyItemChanged(memberships.indexOf(it))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.membership_list_item, parent, false)

        return MembershipViewHolder(application, listener, view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val context: Context = recyclerView.context
        (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
        }
    }

    override fun getItemCount() = memberships.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val membership = memberships[position]

        when (holder) {
            is MembershipViewHolder -> {
                // Holders of any other type are left unbound, and a missing flag binds as
                // collapsed.
                holder.bind(membership, expanded[membership.id] ?: false)
            }
        }
    }

    /**
     * Only the status changes here; acceptMembership also raises the group's member count.
     */
    fun markAccepted(membershipId: Int) {
        memberships.firstOrNull { it.id == membershipId }?.let { membership ->
            membership.status = Membership.Status.ACCEPTED.string
            notifyItemChanged(memberships.indexOf(membership))
        }
    }

    fun setExpandedById(membershipId: Int, isExpanded: Boolean) {
        memberships.firstOrNull { membershipId == it.id }?.let { membership ->
            expanded[membershipId] = isExpanded
            notifyItemChanged(memberships.indexOf(membership))
        }
    }

    fun removeMembership(membershipId: Int) {
        // With no match, indexOf(null) gives -1 and nothing is removed; otherwise
        // notifyItemRemoved lets the rows after it shift.
        val membership = memberships.firstOrNull { it.id == membershipId }
        val index = memberships.indexOf(membership)
        if (index != -1) {
            memberships.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Promotion also marks the membership accepted, but the group's member count is not touched.
     */
    fun promoteToAdmin(membershipId: Int) {
        memberships.firstOrNull { it.id == membershipId }?.let { membership ->
            membership.role = Role.ADMIN.string
            membership.status = Membership.Status.ACCEPTED.string
            notifyItemChanged(memberships.indexOf(membership))
        }
    }

    fun acceptMembership(membershipId: Int) {
        memberships.firstOrNull { it.id == membershipId }?.let { membership ->
            membership.status = Membership.Status.ACCEPTED.string
            // The count goes up by one on every call, whatever the membership's earlier status,
            // and is skipped when group is null.
            membership.group?.let { group ->
                group.membersCount += 1
            }
            notifyItemChanged(memberships.indexOf(membership))
        }
    }
}
