/*
 * Post feed adapter that shows every item as a video feed entry. Each position has the same view
 * type and gets the same layout in a VideoFeedViewHolder. The PostFeedAdapter base gets fixed
 * settings. The adapter also acts as the holders' VideoCallback and passes each event on to the
 * callback it was given. Only the first VideoFeedViewHolder bound in the adapter's lifetime gets
 * auto-play.
 */
package app.feed.video

import android.view.LayoutInflater
import android.view.ViewGroup
import app.common.ui.BaseViewHolder
import app.common.ui.ViewListener
import app.displaycase.GroupPrivacy
import app.logging.AppLog
import feed.ads.VideoFeedViewHolder
import feed.ads.VideoFeedViewHolder.VideoCallback
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.ui.post_feed.PostFeedAdapter
import social.tsu.android.ui.post_feed.PostFeedAdapter.ActionCallback
import social.tsu.android.ui.post_feed.PostFeedAdapter.ViewType
import social.tsu.android.utils.VideoPlayerManager

class VideoFeedAdapter(
    private val application: TsuApplication,
    private val videoPlayerManager: VideoPlayerManager,
    private val actionCallback: ActionCallback,
    retryCallback: ViewListener,
    private val videoCallback: VideoCallback
) : PostFeedAdapter(
    application, videoPlayerManager, "video_feed", actionCallback, retryCallback,
    true, 0, false, false, GroupPrivacy.OPEN, true
), VideoCallback by videoCallback {

    // Only the first bound video holder starts with auto-play enabled
    private var boundOnce = false

    override fun getItemViewType(position: Int): Int {
        // Every position has one view type, so onCreateViewHolder ignores viewType.
        return ViewType.POST_VIDEO_FEED.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is VideoFeedViewHolder) {
            // Only the first bind gets true and sets the flag. Every later bind gets false,
            // rebinds of recycled holders included.
            holder.setAutoPlayEnabled(!boundOnce)
            if (!boundOnce) {
                boundOnce = true
            }
        }
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.post_video_feed_item, parent, false
        )
        // Passing this as the callback sends holder events through the overrides below before they
        // reach videoCallback.
        return VideoFeedViewHolder(application, videoPlayerManager, this, actionCallback, view)
    }

    override fun onAutoPlayChanged(autoPlay: Boolean) {
        videoCallback.onAutoPlayChanged(autoPlay)
    }

    override fun onVideoCallback(id: Long, position: Int) {
        AppLog.debug("VideoHolder", "videoCallback $position id - $id")
        // The item at the reported position is refreshed with the reported id before the event is
        // passed on.
        refreshItem(position, id, false)
        videoCallback.onVideoCallback(id, position)
    }

    override fun onControllerShown(visible: Boolean) {
        videoCallback.onControllerShown(visible)
    }

    override fun onPostOpen(post: Post) {
        videoCallback.onPostOpen(post)
    }

    override fun onPostAction(post: Post, action: String, either: Long) {
        videoCallback.onPostAction(post, action, either)
    }

}
