package social.tsu.android.ui.post_feed.video_feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.navigation.fragment.navArgs
import app.feed.video.UserVideoFeedFragmentArgs
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post

/**
 * The videos of a user (R.id.userVideoFeedFragment), opened from the user's fullscreen feed,
 * which put them in the USER_VIDEOS feed.
 */
class UserVideoFeedFragment : BaseVideoFeedFragment() {

    private val args by navArgs<UserVideoFeedFragmentArgs>()

    override val startPostId: Long get() = args.postId

    override val resumeAt: Long get() = args.resumeAt

    override fun getFeedSourceType() = FeedSource.Type.USER_VIDEOS

    override fun videoPosts(): LiveData<List<Post>> =
        Transformations.map(postFeedDao.observeFeedSource(FeedSource.Type.USER_VIDEOS)) { posts ->
            posts.filter { it.user_id == args.userId }
        }
}
