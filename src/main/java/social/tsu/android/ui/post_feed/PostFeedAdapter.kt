package social.tsu.android.ui.post_feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.common.ui.BaseViewHolder
import app.common.ui.ViewListener
import app.displaycase.GroupPrivacy
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.ui.post_feed.view_holders.PostViewHolder
import social.tsu.android.utils.VideoPlayerManager

/**
 * The posts of a feed, one PostViewHolder each; the holders' clicks go to [actionCallback].
 * [tag] names the feed in the log; [hasEnd] marks a feed that loads no further pages.
 */
open class PostFeedAdapter(
    private val application: TsuApplication,
    private val videoPlayerManager: VideoPlayerManager,
    private val tag: String,
    private val actionCallback: ActionCallback,
    private val retryCallback: ViewListener,
    private val hasEnd: Boolean = false,
    private val backgroundColor: Int = 0,
    private val isSupportLayout: Boolean = false,
    private val showGroup: Boolean = false,
    private val groupPrivacy: GroupPrivacy = GroupPrivacy.OPEN,
    private val fullscreen: Boolean = false
) : ListAdapter<Post, BaseViewHolder>(DIFF) {

    /** The kinds of rows a feed shows. */
    enum class ViewType { POST, POST_VIDEO_FEED }

    /** What a feed screen does with the clicks of its post rows. */
    interface ActionCallback : PostViewHolder.PostActionListener {
        /** The post's picture was tapped. */
        fun onPictureClick(post: Post)
    }

    override fun getItemViewType(position: Int): Int = ViewType.POST.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.post_feed_item, parent, false)
        return PostViewHolder(application, actionCallback, view, isSupportLayout, showGroup, backgroundColor)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val post = getItem(position)
        holder.bind(post)
        holder.itemView.findViewById<View>(R.id.post_item_image)?.setOnClickListener { actionCallback.onPictureClick(post) }
    }

    /** Binds the row at [position] again, when it still shows the post [id]. */
    fun refreshItem(position: Int, id: Long, payload: Boolean) {
        if (position in 0 until itemCount && getItem(position).id == id) {
            notifyItemChanged(position, if (payload) id else null)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Post>() {
            override fun areItemsTheSame(oldItem: Post, newItem: Post) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Post, newItem: Post) = oldItem == newItem
        }
    }
}
