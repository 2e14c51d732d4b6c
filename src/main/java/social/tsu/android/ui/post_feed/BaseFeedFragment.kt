package social.tsu.android.ui.post_feed

import android.graphics.drawable.Drawable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.common.ui.ViewListener
import app.displaycase.SharedPrefManager
import app.feed.model.BaseFeedViewModel
import app.feed3.PostFeedDao
import app.resource.Result
import coil.imageLoader
import coil.request.ImageRequest
import navgraph.NavGraphDirections
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.utils.VideoPlayerManager
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.openUserProfileByTag

/**
 * A scrolling list of posts (PostFeedAdapter) and what its rows' clicks open: likes, comments,
 * the author's profile, hashtags and communities. Subclasses give the view model, the adapter and
 * the feed they show.
 */
abstract class BaseFeedFragment<T : BaseFeedViewModel> : Fragment(), PostFeedAdapter.ActionCallback,
    ViewListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var postRepository: SharedPrefManager
    @Inject
    lateinit var videoPlayerManager: VideoPlayerManager
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    @Inject
    lateinit var connectivity: PostFeedDao

    abstract val feedViewModelBase: T

    abstract val postAdapterBase: PostFeedAdapter

    abstract val sourceType: FeedSource.Type

    /** Post ids whose text the user expanded, kept while the screen lives. */
    private val expandedPosts = HashSet<Long>()

    override fun onLikesClick(post: Post) {
        findNavController().navigate(
            R.id.likesListFragment,
            bundleOf("postFooterData" to post.toPostFooterData())
        )
    }

    override fun onLike(post: Post) {
        toggleLike(post)
    }

    /** Likes the post, or unlikes it when it is already liked. */
    open fun toggleLike(post: Post) {
        val request = if (post.has_liked == true) feedViewModelBase.unlike(post) else feedViewModelBase.like(post)
        request.observe(viewLifecycleOwner) { result ->
            if (result is Result.Failure) showMessage(this, result.throwable.message)
        }
    }

    override fun onSupportPost(post: Post) {
        findNavController().navigate(R.id.supportsListFragment, bundleOf("postId" to post.originalPostId))
    }

    override fun onOwnSupportClick(post: Post) {
        onSupportPost(post)
    }

    override fun onShareClick(post: Post) {
        findNavController().navigate(
            R.id.sharesListFragment,
            bundleOf("postFooterData" to post.toPostFooterData())
        )
    }

    override fun onCommentClick(post: Post) {
        findNavController().navigate(
            R.id.commentsFragment,
            bundleOf("postId" to post.id, "postFooterData" to post.toPostFooterData())
        )
    }

    override fun onMoreClick(post: Post) {
        sharePost(post)
    }

    /** Opens the share sheet of the post; its outcome comes back as the sheet's navigation result. */
    override fun sharePost(post: Post): LiveData<Result<Boolean>> {
        findNavController().navigate(NavGraphDirections.showShareDialogFragment(post.baseInfo()))
        return MutableLiveData()
    }

    override fun loadProfileImage(url: String?, circlePlaseholder: Boolean, listener: (Drawable?) -> Unit) {
        val context = context ?: return
        context.imageLoader.enqueue(
            ImageRequest.Builder(context).data(url).target(
                onSuccess = { listener(it) },
                onError = { listener(null) }
            ).build()
        )
    }

    override fun onTagClick(tag: String) {
        findNavController().openUserProfileByTag(tag)
    }

    override fun onHashtagClick(hashtag: String) {
        findNavController().navigate(R.id.hashtagGridFragment, bundleOf("hashtag" to hashtag))
    }

    override fun onUserProfileOpen(
        userId: Long,
        isFollowing: Boolean,
        avatar: String,
        displayName: String,
        fullScreen: Boolean
    ) {
        findNavController().openUserProfile(userId.toInt(), fullScreen)
    }

    override fun shouldExpandContent(id: Long): Boolean = expandedPosts.contains(id)

    override fun onTextExpandedChanged(post: Post, expanded: Boolean) {
        if (expanded) expandedPosts.add(post.id) else expandedPosts.remove(post.id)
    }

    override fun onFollowUser(userId: Long, isFollowing: Boolean) {
        mIsFollowingList()[userId.toInt()] = isFollowing
    }

    override fun onGroupIdClick(groupId: Int) {
        findNavController().navigate(R.id.communityFeedFragment, bundleOf("groupId" to groupId))
    }

    override fun canSupportPost(post: Post): Boolean = true

    override fun onCreateContentClick() {
        findNavController().navigate(R.id.createContentFragment)
    }

    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    companion object {
        private val followingList = HashMap<Int?, Boolean>()

        /** The follow states the user changed in the feeds, by user id, for every feed screen. */
        fun mIsFollowingList(): MutableMap<Int?, Boolean> = followingList
    }
}
