/*
 * Shows a paged list of display-case items with no footer, binding every row as a user-profile row
 * that is never recommended. setItems supplies the already-added items, and rows that equal one of
 * them are marked. enableSelection and disableSelection switch the isMaxItem flag for every row.
 * setItems and both selection methods rebind all rows at once.
 */
package app.displaycase2

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import social.tsu.android.network.model.DisplayCaseItem

class DisplayCaseListAdapter(
    private val actionCallback: DisplayCaseAddAdapter.ActionCallback
) : PagedListAdapter<DisplayCaseItem, DisplayCaseViewHolder>(DIFF_CALLBACK) {

    private var selectionEnabled: Boolean = false
    private var items: List<DisplayCaseItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisplayCaseViewHolder {
        return DisplayCaseViewHolder.create(parent, actionCallback)
    }

    override fun onBindViewHolder(holder: DisplayCaseViewHolder, position: Int) {
        val item = getItem(position)
        // Until setItems is called, no row is marked added.
        val selected = items?.contains(item) ?: false
        holder.bind(
            item = item,
            isUserProfile = true,
            isRecommended = false,
            isAdded = selected,
            isMaxItem = selectionEnabled
        )
    }

    fun enableSelection() {
        selectionEnabled = true
        notifyDataSetChanged()
    }

    fun disableSelection() {
        selectionEnabled = false
        notifyDataSetChanged()
    }

    fun setItems(data: List<DisplayCaseItem>) {
        items = data
        notifyDataSetChanged()
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DisplayCaseItem>() {
            // Rows match by id, and a row counts as unchanged only when its item equals the new
            // one, so any changed field rebinds that row in place.
            override fun areItemsTheSame(oldItem: DisplayCaseItem, newItem: DisplayCaseItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: DisplayCaseItem, newItem: DisplayCaseItem): Boolean {
                return oldItem == newItem
            }
        }
    }

}
