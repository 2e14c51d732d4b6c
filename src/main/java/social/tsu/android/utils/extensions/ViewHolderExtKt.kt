package social.tsu.android.utils.extensions

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * The context of the row this holder shows.
 */
fun RecyclerView.ViewHolder.getHolderContext(): Context = itemView.context
