package app.solronix

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for the add row. bind makes the whole row clickable and reports onAddCommunityClicked.
 */
class FavoriteCommunityAddViewHolder(
    itemView: View,
    private val callback: FavoriteCommunityAddCallback
) : RecyclerView.ViewHolder(itemView) {

    fun bind() {
        itemView.setOnClickListener{
            callback.onAddCommunityClicked()
        }
    }
}
