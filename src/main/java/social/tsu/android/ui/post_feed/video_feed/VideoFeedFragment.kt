package social.tsu.android.ui.post_feed.video_feed

import androidx.lifecycle.LiveData
import androidx.navigation.fragment.navArgs
import app.feed.video.VideoFeedFragmentArgs
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post

/**
 * The video feed of a feed (R.id.videoFeedFragment): the videos its feed screen put in the
 * VIDEO_FEED feed before opening it.
 */
class VideoFeedFragment : BaseVideoFeedFragment() {

    private val args by navArgs<VideoFeedFragmentArgs>()

    override val startPostId: Long get() = args.postId

    override val resumeAt: Long get() = args.resumeAt

    override fun videoPosts(): LiveData<List<Post>> = postFeedDao.observeFeedSource(FeedSource.Type.VIDEO_FEED)
}
