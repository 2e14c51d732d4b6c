/*
 * Keeps the filter cards in its own mutable list. A tap first passes the tapped item to
 * clickListener, then makes that item the only selected one and rebinds every row.
 */
package social.tsu.android.ui.user_profile.insights.overview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class OverviewFilterAdapter(
    private val itemsList: MutableList<OverviewFilterItem> = ArrayList(),
    private val clickListener: (OverviewFilterItem) -> Unit
) : RecyclerView.Adapter<FilterItemViewHolder>() {

    fun submitList(newItemsList: List<OverviewFilterItem>) {
        // The list is refilled in place and keeps the caller's item objects, so later selection
        // changes set isSelected on those same objects.
        itemsList.clear()
        itemsList.addAll(newItemsList)
        notifyDataSetChanged()
    }

    private fun setActiveItem(position: Int) {
        itemsList.forEach { it.isSelected = false }
        itemsList[position].isSelected = true
        notifyDataSetChanged()
    }

    override fun getItemCount() = itemsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        return FilterItemViewHolder.create(parent = parent)
    }

    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        val item = itemsList[position]
        holder.apply {
            itemView.setOnClickListener {
                clickListener(item)
                setActiveItem(position)
            }
            bind(item)
        }
    }

}
