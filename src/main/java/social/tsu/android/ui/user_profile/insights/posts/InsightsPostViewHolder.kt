/*
 * Binds one post cell of the insights grid: the post's cover image, an icon for the active metric
 * filter and that metric's count. The adapter creates holders through create and calls bind for
 * each position with the item and the filter it holds. The icon therefore follows the adapter's
 * current filter rather than anything stored in the item.
 */
package social.tsu.android.ui.user_profile.insights.posts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import app.json.UrlUtils
import coil.request.ImageRequest
import social.tsu.android.R
import social.tsu.android.network.model.PostsFilter
import social.tsu.android.ui.user_profile.insights.InsightsPostInfo
import social.tsu.android.utils.extensions.hide

class InsightsPostViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val postImage: ImageView = view.findViewById(R.id.insights_post_image)
    private val postFilterIcon: ImageView = view.findViewById(R.id.insights_filter_icon)
    private val postCount: TextView = view.findViewById(R.id.insights_post_count)

    companion object {
        fun create(parent: ViewGroup): InsightsPostViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_insights_post, parent, false)
            return InsightsPostViewHolder(view)
        }
    }

    /**
     * Maps the selected metric to the icon shown beside the count. A null filter, such as one read
     * before any filter has been observed, falls to the else branch and gets the plain circle.
     */
    @DrawableRes
    private fun getFilterIcon(currentFilter: PostsFilter?): Int? {
        return when (currentFilter) {
            PostsFilter.LIKES -> R.drawable.ic_overview_like
            PostsFilter.VIEWS -> R.drawable.ic_overview_view
            PostsFilter.COMMENTS -> R.drawable.ic_overview_comments
            PostsFilter.SHARES -> R.drawable.ic_overview_share
            PostsFilter.SUPPORTS -> R.drawable.ic_overview_support
            else -> R.drawable.white_circle
        }
    }

    fun bind(info: InsightsPostInfo?, filter: PostsFilter?) {
        // Paging placeholders arrive as null, and the holder then keeps whatever views it already
        // shows.
        if (info == null) return

        // Streamed posts show their video thumbnail passed through UrlUtils.toStreamUrl, with an
        // empty string passed when the stream or thumbnail is missing. Other posts use pictureUrl
        // directly.
        val imageUrl = when {
            info.hasStream -> {
                val videoThumbnailUrl = info.stream?.thumbnail ?: ""
                UrlUtils.toStreamUrl(videoThumbnailUrl)
            }
            else -> info.pictureUrl
        }

        // Loads the post image into postImage, with the no-cover drawable as fallback image
        Coil.imageLoader(postImage.context).enqueue(
            ImageRequest.Builder(postImage.context)
                .data(imageUrl)
                .target(postImage)
                .error(R.drawable.ic_no_cover_small)
                .build()
        )

        val iconResId = getFilterIcon(filter)

        if (iconResId != null) {
            postFilterIcon.setImageResource(iconResId)
        } else {
            postFilterIcon.hide()
        }

        postCount.text = info.count.toString()
    }

}
