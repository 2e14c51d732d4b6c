/*
 * Pages Post items into a grid, choosing a stream-thumbnail, photo or text holder for each item
 * and giving text holders rotating background tints. The tints come from a counter that advances
 * on each text-holder bind, so a post's color depends on bind order, not on its position.
 */
package app.feed2

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post
import app.ui.PhotoPostViewHolder
import app.ui.PostClickListener
import app.ui.TextPostViewHolder
import app.ui.PostGridViewHolder
import app.ui.StreamThumbnailViewHolder

open class PostAdapter(protected val listener: PostClickListener) : PagedListAdapter<Post, PostGridViewHolder>(PostDiffCallback())  {

    private var colorIndex: Int = 0

    // Cycles through the tint colors, wrapping back to the first one
    protected fun nextTintColor(): Int {
        val color = tintColors[colorIndex]
        colorIndex += 1

        if(colorIndex >= tintColors.size) {
            colorIndex = 0
        }

        return color
    }

    override fun onBindViewHolder(holder: PostGridViewHolder, position: Int) {
        // Null items, such as paging placeholders, are skipped, so the holder is left unbound.
        getItem(position)?.let {
            if(holder is TextPostViewHolder) {
                holder.setItemBackground(nextTintColor())
            }
            holder.bind(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        getItem(position)?.let {
            // A stream with a thumbnail wins over a picture, so a post with both still shows as a
            // stream thumbnail. Null items fall through to TYPE_DEFAULT.
            if(it.has_stream && it.stream?.thumbnail != null) {
                return TYPE_STREAM_THUMNAIL
            } else if(it.has_picture && it.picture_url != "" ) {
                return TYPE_PHOTO
            }
        }
        return TYPE_DEFAULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostGridViewHolder =
            when(viewType) {
                TYPE_PHOTO -> PhotoPostViewHolder.create(parent, listener)
                TYPE_STREAM_THUMNAIL -> StreamThumbnailViewHolder.create(parent, listener)
                else -> TextPostViewHolder.create(parent, listener)
            }

    companion object {
        /**
         * These entries are color resource ids, not resolved color ints.
         */
        private val tintColors = intArrayOf(R.color.tsu_blue, R.color.tsu_green, R.color.tsu_yellow, R.color.tsu_red)

        const val TYPE_DEFAULT = 0
        const val TYPE_PHOTO = 1
        const val TYPE_STREAM_THUMNAIL = 2
    }
}
