/*
 * Shows pending requests in a RecyclerView, inflating item_pending_member for each row and filling
 * it through PendingRequestViewHolder. The adapter keeps its own list: setRequests replaces it,
 * removeByMembershipId prunes it, and each call then refreshes every row. Row clicks go to the
 * callback given to the constructor, which every created holder receives.
 */
package app.community

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R
import social.tsu.android.network.model.PendingRequest

class PendingRequestAdapter(private val callback : PendingRequestCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val requests = mutableListOf<PendingRequest>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val context: Context = recyclerView.context
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
        }
    }

    /**
     * Sets a list of [PendingRequest].
     */
    fun setRequests(pendingRequests: List<PendingRequest>?) {
        // A null list leaves the current rows unchanged, but the refresh below still runs.
        if (pendingRequests != null) {
            // The entries are copied into the adapter's own list, so a later add or remove on the
            // caller's list does not change the rows.
            requests.clear()
            requests.addAll(pendingRequests)
        }
        notifyDataSetChanged()
    }

    /**
     * Tries to remove the request by its membership identifier.
     */
    fun removeByMembershipId(membershipId: Int) {
        // Removes every entry with that id. When none match, the list stays the same but all rows
        // are still redrawn.
        requests.removeAll { it.membershipId == membershipId }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_pending_member,
            parent, false
        )
        return PendingRequestViewHolder(callback, itemView)
    }

    override fun getItemCount() = requests.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val request = requests[position]
        // onCreateViewHolder only creates PendingRequestViewHolder, so this check passes for every
        // row here.
        if (holder is PendingRequestViewHolder) {
            holder.bind(request)
        }
    }
}
