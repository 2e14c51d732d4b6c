package app.community.membership

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The loading row at the end of a comment thread. */
class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
