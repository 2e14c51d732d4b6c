package social.tsu.android.ui.post_feed.video_feed

import androidx.lifecycle.LiveData
import androidx.navigation.fragment.navArgs
import app.feed.video.DiscoveryVideoFeedFragmentArgs
import social.tsu.android.data.local.entity.Post

/**
 * The video feed of the discovery feed (R.id.discoveryVideoFeedFragment): the videos of the user
 * whose posts the discovery feed pages.
 */
class DiscoveryVideoFeedFragment : BaseVideoFeedFragment() {

    private val args by navArgs<DiscoveryVideoFeedFragmentArgs>()

    override val startPostId: Long get() = args.postId

    override val resumeAt: Long get() = args.resumeAt

    override fun videoPosts(): LiveData<List<Post>> = postFeedDao.getUserPosts(args.userId)
}
