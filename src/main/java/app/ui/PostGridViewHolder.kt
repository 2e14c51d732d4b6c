package app.ui

import android.view.View
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.di.sharedPrefManager
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post

/**
 * A cell of the posts grid: binds its post, and reports a tap on the cell to the listener with
 * the post its adapter holds at that position.
 */
abstract class PostGridViewHolder(
    view: View,
    private val listener: PostClickListener?
) : RecyclerView.ViewHolder(view) {

    init {
        view.setOnClickListener {
            val position = bindingAdapterPosition
            val post = (bindingAdapter as? PagedListAdapter<*, *>)?.currentList?.getOrNull(position) as? Post
            if (post != null) {
                listener?.onPostAction(post, position)
            }
        }
    }

    abstract fun bind(post: Post)

    /**
     * The ids of the restricted posts the user may see unblurred, as the one comma-separated
     * string the preferences keep ("" when there are none).
     */
    protected fun commaSeparatedPostIds(): String =
        (itemView.context.applicationContext as TsuApplication).appComponent.sharedPrefManager().getAllowedIds() ?: ""
}
