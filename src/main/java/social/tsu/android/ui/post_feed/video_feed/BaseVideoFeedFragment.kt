package social.tsu.android.ui.post_feed.video_feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.ViewListener
import app.databinding.FragmentVideoFeedBinding
import app.feed.FeedViewModel
import app.feed.video.VideoFeedAdapter
import feed.ads.VideoFeedViewHolder
import social.tsu.android.R
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.ui.post_feed.PostFeedAdapter
import social.tsu.android.ui.post_feed.fullscreen.BaseFullscreenFeedFragment
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

/**
 * A video feed: the videos of a feed one a page (VideoFeedAdapter), opened at the video the user
 * tapped and from where it played; swiping up or down plays the next or the previous one, the
 * landscape button opens the video in landscape (VideoFeedLandscapeFragment).
 */
abstract class BaseVideoFeedFragment : BaseFullscreenFeedFragment<FeedViewModel>(), ViewListener,
    VideoFeedViewHolder.VideoCallback {

    override val viewModel: FeedViewModel by viewModels { viewModelFactory }

    private val feedAdapter by lazy { VideoFeedAdapter(tsuApplication, videoPlayerManager, this, this, this) }

    /** The posts of the feed; the ones with a video are shown. */
    protected abstract fun videoPosts(): LiveData<List<Post>>

    /** The post the feed opens at, and where its video goes on from. */
    protected abstract val startPostId: Long
    protected abstract val resumeAt: Long

    private var binding: FragmentVideoFeedBinding? = null

    private var scrolledToStart = false

    private var playingPosition = RecyclerView.NO_POSITION

    override fun getPostAdapterBase(): PostFeedAdapter = feedAdapter

    override fun getFeedSourceType() = FeedSource.Type.VIDEO_FEED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVideoFeedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            feedTitle.setText(R.string.video_feed_title)
            feedBackIcon.setOnClickListener { findNavController().popBackStack() }
        }
        // A page that comes on screen is played once the list has settled.
        recyclerView?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.post { playCurrent() }
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        })
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) playCurrent()
            }
        })
        videoPosts().observe(viewLifecycleOwner) { posts ->
            val videos = posts.filter { it.stream != null }
            feedAdapter.submitList(videos) {
                if (!scrolledToStart && videos.isNotEmpty()) {
                    scrolledToStart = true
                    val index = videos.indexOfFirst { it.id == startPostId }.coerceAtLeast(0)
                    feedAdapter.setSelectedPost(videos[index].id, index)
                    recyclerView?.scrollToPosition(postAdapter.getPositionByInnerAdapter(index))
                    recyclerView?.post { playCurrent() }
                }
            }
        }
    }

    /** Plays the video of the page on screen, from where it was left when it is the one the feed opened at. */
    fun playCurrent() {
        val list = recyclerView ?: return
        val position = postsLayoutManager.findFirstCompletelyVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION || position == playingPosition) return
        val holder = list.findViewHolderForAdapterPosition(position) as? VideoFeedViewHolder ?: return
        (list.findViewHolderForAdapterPosition(playingPosition) as? VideoFeedViewHolder)?.resetPlayer()
        playingPosition = position
        val from = if (!resumed && holder.getPost()?.id == startPostId) resumeAt else 0L
        resumed = true
        holder.preparePlayer(from)
    }

    /** Whether the video the feed opened at has been taken up again. */
    private var resumed = false

    override fun onAutoPlayChanged(autoPlay: Boolean) = Unit

    /** The feed's header shows with the player's controls. */
    override fun onControllerShown(shown: Boolean) {
        binding?.apply {
            if (shown) {
                feedTitle.show()
                feedBackIcon.show()
            } else {
                feedTitle.hide()
                feedBackIcon.hide()
            }
        }
    }

    /** Opens the video in landscape, going on from where it plays. */
    override fun onPostOpen(post: Post) {
        findNavController().navigate(
            R.id.videoFeedLandscapeFragment,
            bundleOf(
                "post_id" to post.id,
                "resume_at" to videoPlayerManager.playerPosition,
                "is_playing" to videoPlayerManager.isPlaying
            )
        )
    }

    override fun onVideoCallback(id: Long, position: Int) = Unit

    override fun onPostAction(post: Post, action: String, either: Long) = Unit

    override fun onAction() {
        playingPosition = RecyclerView.NO_POSITION
        playCurrent()
    }

    override fun onDestroyView() {
        videoPlayerManager.pause()
        playingPosition = RecyclerView.NO_POSITION
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** The video feed screens: leaving the landscape player for one of them keeps the phone's orientation free. */
        val topLevelDestinations = setOf(R.id.videoFeedFragment, R.id.userVideoFeedFragment, R.id.discoveryVideoFeedFragment)
    }
}
