/*
 * Shows a paged list of users as family-tree rows and, while a load state other than LOADED is
 * set, adds one status row after them. setNetworkState is the only place that state changes. It
 * checks whether the extra row exists before and after the change, then sends an insert, remove or
 * change notification for that last slot so RecyclerView matches getItemCount. The row at position
 * 0 is bound as the owner and every other user row as a child. Paged updates are diffed with
 * TREE_ITEM_COMPARATOR.
 */
package social.tsu.android.ui.user_profile.insights.overview

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R
import social.tsu.android.data.local.models.NetworkState
import social.tsu.android.data.local.models.UserShortInfo

class FamilyTreeAdapter(private val clickListener: FamilyTreeViewHolder.FamilyTreeClickListener) :
    PagedListAdapter<UserShortInfo, RecyclerView.ViewHolder>(TREE_ITEM_COMPARATOR) {
    /**
     * Null until a state is first set, and null counts as having no extra row.
     */
    private var familyTreeLoadState: NetworkState? = null

    private fun hasExtraRow(): Boolean {
        // Any non-null state other than LOADED, such as a running or failed load, adds the status
        // row.
        return familyTreeLoadState != null && familyTreeLoadState != NetworkState.LOADED
    }

    override fun getItemCount(): Int {
        // Show loading icon while fetching data
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Show loading icon while fetching data
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.item_family_tree_network_state
        } else {
            R.layout.item_family_tree
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // View types are layout ids, so onCreateViewHolder switches on the same values.
        when (getItemViewType(position)) {
            R.layout.item_family_tree -> {
                (holder as FamilyTreeViewHolder).bind(
                    getItem(position),
                    clickListener,
                    position == 0
                )
            }
            R.layout.item_family_tree_network_state -> (holder as FamilyTreeLoadingHolder).bind(
                familyTreeLoadState
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_family_tree -> FamilyTreeViewHolder.create(parent)
            R.layout.item_family_tree_network_state -> FamilyTreeLoadingHolder.create(parent)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    fun setNetworkState(familyTreeLoadState: NetworkState?) {
        val previousState = this.familyTreeLoadState
        // This must be read before the field is assigned, because hasExtraRow reads that field.
        val hadExtraRow = hasExtraRow()
        this.familyTreeLoadState = familyTreeLoadState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // super.getItemCount() counts only paged users, which is also the index of the
                // status row. For example, with 20 users, position 20 is removed or inserted.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != familyTreeLoadState) {
            notifyItemChanged(itemCount - 1)
        }
    }
}
