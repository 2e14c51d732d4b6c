/*
 * Lets paging diff Post lists: a matching id means the same item, and equals decides whether its
 * row must rebind.
 */
package app.feed2

import androidx.recyclerview.widget.DiffUtil
import social.tsu.android.data.local.entity.Post

class PostDiffCallback: DiffUtil.ItemCallback<Post>() {

    override fun areItemsTheSame(oldItem: Post, newItem: Post) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Post, newItem: Post) = oldItem == newItem

}
