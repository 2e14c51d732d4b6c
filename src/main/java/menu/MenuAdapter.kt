/*
 * Shows MenuItem rows in a ListAdapter and picks each row's layout from the item's type.
 * onBindViewHolder sets the text of header and content rows and wires a content row's tap to
 * clickListener. Divider rows get no binding.
 */
package menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import listener.MenuItemClickListener
import social.tsu.android.R

/**
 * The learning center's menu: section headers, the documents of each section (tapping one tells
 * [clickListener]) and a divider after each section, each row drawn by its type.
 */
class MenuAdapter(private val clickListener: MenuItemClickListener) :
    ListAdapter<MenuItem, MenuAdapter.MenuViewHolder>(DIFF) {

    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The view type is the MenuItemType ordinal. onCreateViewHolder turns it back into the type
     * with values() to choose the header, content or divider layout.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val layout = when (MenuItemType.values()[viewType]) {
            MenuItemType.HEADER -> R.layout.item_menu_header
            MenuItemType.CONTENT -> R.layout.item_menu_content
            MenuItemType.DIVIDER -> R.layout.item_menu_divider
        }
        return MenuViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // Rows are bound by their class and fill in the root view as a TextView.
        when (val item = getItem(position)) {
            is MenuItemHeader -> (holder.itemView as TextView).text = item.title
            is MenuItemContent -> {
                (holder.itemView as TextView).text = item.title
                // The listener is set on every bind, so a recycled row reports the item it
                // currently shows.
                holder.itemView.setOnClickListener { clickListener.onMenuItemClicked(item) }
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<MenuItem>() {
            // Items count as the same only when they are equal. A changed item is therefore
            // treated as one removed and another inserted, not as an update.
            override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem) = oldItem == newItem
        }
    }
}
