/*
 * Feeds a paged list of display-case items into a RecyclerView and adds one extra footer row after
 * them. Paged data arrives through the inherited PagedListAdapter path. setItems supplies a
 * separate list of already-added items, and rows that match an entry in it are marked added.
 * enableSelection and clearInitialState change flags that every later bind passes to
 * DisplayCaseViewHolder. enableSelection, refreshItems and setItems rebind all rows with
 * notifyDataSetChanged, while clearInitialState only takes effect on the next bind.
 */
package app.displaycase2

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class DisplayCaseAddAdapter(
    private val actionCallback: ActionCallback,
    private val showFooter: Boolean
) : PagedListAdapter<DisplayCaseItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    interface ActionCallback : DisplayCaseViewHolder.DisplayCaseItemCallback

    private var selectionEnabled = false
    private var items: List<DisplayCaseItem>? = null
    /**
     * Passed as isRecommended on every bind until clearInitialState sets it to false, and nothing
     * sets it back.
     */
    private var initialState: Boolean = true

    fun clearInitialState() {
        initialState = false
    }

    fun enableSelection() {
        selectionEnabled = true
        notifyDataSetChanged()
    }

    /** Binds every row again, e.g. once the shop is known to be the current case. */
    fun refreshItems() {
        notifyDataSetChanged()
    }

    fun setItems(data: List<DisplayCaseItem>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One more than the paged items, to make room for the footer: with 3 items the count is 4
        // and position 3 is the footer.
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position just past the last paged item is the footer. Every other position
        // keeps the inherited default type 0, which differs from FOOTER_TYPE.
        if (position == super.getItemCount()) {
            return FOOTER_TYPE
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DisplayCaseViewHolder) {
            val item = getItem(position)
            if (showFooter) {
                holder.enterDeleteMode()
            }
            // A row is marked added when its item equals an entry in the setItems list. Before
            // setItems is called, no row is marked.
            val selected = items?.contains(item) ?: false
            holder.bind(
                item = item,
                isUserProfile = selectionEnabled,
                isRecommended = initialState,
                isAdded = selected
            )

        } else if (holder is FooterViewHolder) {
            val view = holder.itemView

            if (showFooter) {
                view.hide()
            } else {
                view.show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FOOTER_TYPE) {
            return FooterViewHolder(parent)
        }

        return DisplayCaseViewHolder.create(parent, actionCallback)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DisplayCaseItem>() {
            override fun areItemsTheSame(oldItem: DisplayCaseItem, newItem: DisplayCaseItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: DisplayCaseItem, newItem: DisplayCaseItem): Boolean {
                return oldItem == newItem
            }
        }

        const val FOOTER_TYPE = 100
    }
}
