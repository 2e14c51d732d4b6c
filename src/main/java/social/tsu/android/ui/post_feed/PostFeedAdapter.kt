package social.tsu.android.ui.post_feed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.common.ui.BaseViewHolder
import app.common.ui.ViewListener
import app.displaycase.GroupPrivacy
import app.displaycase.LimitType
import app.json.LinkDetector
import app.json.UrlUtils
import app.displaycase.DisplayCasePreviewService
import app.resource.LivestreamPost
import app.resource.PostWrapper
import app.resource.Result
import feed.ads.DisplayCasePostViewHolder
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.TsuCustomParameters
import social.tsu.android.network.model.LiveStreamingOnlineCheckResponse
import social.tsu.android.network.model.PendingPost
import social.tsu.android.ui.post_feed.view_holders.CommunityPostHolder
import social.tsu.android.ui.post_feed.view_holders.LinkPostHolder
import social.tsu.android.ui.post_feed.view_holders.LivestreamPostHolder
import social.tsu.android.ui.post_feed.view_holders.PostFeedCallbacks
import social.tsu.android.ui.post_feed.view_holders.PostViewHolder
import social.tsu.android.utils.VideoPlayerManager

/**
 * The posts of a feed, one PostViewHolder each (a PostFeedCallbacks row for a post with a video, a
 * LinkPostHolder for a post with a link, a CommunityPostHolder for a shared community, a
 * DisplayCasePostViewHolder for a shared display case or product);
 * the holders' clicks go to [actionCallback]. [tag] names the feed in the log; [hasEnd] marks a
 * feed that loads no further pages.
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
    private val isFullscreen: Boolean = false
) : ListAdapter<Post, BaseViewHolder>(DIFF), PostFeedCallbacks.VideoCallback {

    /** The kinds of rows a feed shows. */
    enum class ViewType { POST, POST_VIDEO_FEED, POST_VIDEO, POST_LINK, POST_COMMUNITY, LIVESTREAM, POST_DISPLAY_CASE }

    /** What a feed screen does with the clicks of its post rows. */
    interface ActionCallback : PostViewHolder.PostActionListener, LinkPostHolder.LinkPostCallback,
        CommunityPostHolder.CommunityPostCallback {
        /** The post's picture was tapped. */
        fun onPictureClick(post: Post)

        /** Opens the shop (or product) that a display case post shares. */
        fun openDisplayCase(post: Post)

        override fun shouldExpandContent(id: Long): Boolean = expandedPosts.contains(id)

        override fun onTextExpandedChanged(post: Post, expanded: Boolean) {
            if (expanded) expandedPosts.add(post.id) else expandedPosts.remove(post.id)
        }

        override fun onCreateContentClick() {
            (this as Fragment).findNavController().navigate(R.id.createContentFragment)
        }
    }

    /**
     * What a fullscreen feed (BaseFullscreenFeedFragment) does with its rows' clicks; the rows'
     * own clicks ([ActionCallback]) reach these.
     */
    interface Callback : ActionCallback {
        fun onPostCleared()
        fun onPendingPostRetry(post: PendingPost)
        fun onPendingPostCancel(post: PendingPost)
        fun setLikeState(post: Post, isLiked: Boolean)
        fun isLiked(postId: Long): Boolean
        fun onMessageReceived(userTag: String?)
        fun onFollowClicked(id: Long, isFollowed: Boolean, userPicture: String?, name: String, alreadyFollowing: Boolean)
        fun showLink(link: String)
        fun openCommunityById(id: Int?)
        fun showMessage(message: String)
        fun onLimitReached(limitType: LimitType)
        fun supportPost(post: Post)
        fun openLikes(post: Post)
        fun toggleLike(post: Post)
        fun openComments(post: Post)
        fun openShares(post: Post)
        fun openSupports(post: Post)
        fun showExtraOptions(post: Post)
        fun openLivestream(livestreamPost: LivestreamPost)
        fun openUserFeed(id: Long, editable: Boolean)
        fun openUserTag(userTag: String)
        fun handleLoadDrawable(url: String?, withoutPlaceholder: Boolean, l: ((Drawable) -> Unit)?)
        fun handleLikeOrShare(post: Post): LiveData<Result<Boolean>>?
        fun openTagUser(tagUser: String)
        fun openHashtag(hashtag: String)
        fun canShowPost(post: Post): Boolean
        fun showError(message: String?)
        fun openCommunity(id: Int)
        fun getViewLifecycleOwnerValue(): LifecycleOwner

        override fun onLikesClick(post: Post) = openLikes(post)
        override fun onLike(post: Post) = toggleLike(post)
        override fun onSupportPost(post: Post) = supportPost(post)
        override fun onOwnSupportClick(post: Post) = openSupports(post)
        override fun onShareClick(post: Post) = openShares(post)
        override fun onCommentClick(post: Post) = openComments(post)
        override fun onMoreClick(post: Post) = showExtraOptions(post)
        override fun sharePost(post: Post): LiveData<Result<Boolean>> = handleLikeOrShare(post) ?: MutableLiveData()
        override fun loadProfileImage(url: String?, circlePlaseholder: Boolean, listener: (Drawable?) -> Unit) =
            handleLoadDrawable(url, circlePlaseholder) { listener(it) }
        override fun onTagClick(tag: String) = openTagUser(tag)
        override fun onHashtagClick(hashtag: String) = openHashtag(hashtag)
        override fun onUserProfileOpen(userId: Long, isFollowing: Boolean, avatar: String, displayName: String, fullScreen: Boolean) =
            onFollowClicked(userId, !isFollowing, avatar, displayName, isFollowing)
        override fun onFollowUser(userId: Long, isFollowing: Boolean) = openUserFeed(userId, isFollowing)
        override fun onGroupIdClick(groupId: Int) = openCommunityById(groupId)
        override fun canSupportPost(post: Post): Boolean = canShowPost(post)
        override fun getLifecycleOwner(): LifecycleOwner = getViewLifecycleOwnerValue()
        override fun onPictureClick(post: Post) {
            UrlUtils.normalizeUrl(post.picture_url)?.let(::showLink)
        }
        override fun openLink(link: String) = showLink(link)
        override fun onShareableClick(shareableId: Int?) = openCommunityById(shareableId)
    }

    /** Where a tap on a row's video (its full-screen button) goes: the post, its video, the position played. */
    private var onPostClick: ((Post, String?, Long) -> Unit)? = null

    /** The playback to take up again once its row shows: post id and position. */
    private var restoredPlayback: Pair<Long, Long>? = null

    /** The post picked to show first (a fullscreen feed opened at a post), and its index. */
    private var selectedPost: Pair<Long, Int>? = null

    /** The rows on screen, the last attached last. */
    private val attachedRows = ArrayList<BaseViewHolder>()

    /** Loads the link previews of the link rows. */
    private val previewLoader by lazy { DisplayCasePreviewService() }

    override fun getItemViewType(position: Int): Int {
        val post = getItem(position)
        return when {
            liveStreams.containsKey(post.user_id) -> ViewType.LIVESTREAM.ordinal
            post.stream != null -> ViewType.POST_VIDEO.ordinal
            post.shareableType == COMMUNITY_SHAREABLE -> ViewType.POST_COMMUNITY.ordinal
            post.commerce != null -> ViewType.POST_DISPLAY_CASE.ordinal
            post.has_link -> {
                // The links a link row opens and previews are those of the post's text.
                if (post.links == null) post.links = LinkDetector.extractHttpsLinks(post.content)
                ViewType.POST_LINK.ordinal
            }
            else -> ViewType.POST.ordinal
        }
    }

    /** The stream of each user live now, by user id: that user's posts show as live rows. */
    private var liveStreams: Map<Int, LivestreamPost> = emptyMap()

    /** Who is live now (LiveStreamApi.getLiveUsers). */
    fun setLiveStreams(streams: List<LiveStreamingOnlineCheckResponse>) {
        val live = streams.filter { it.broadcasting && it.streamName != null && it.user != null }.associate {
            val user = it.user!!
            user.id to LivestreamPost(it.streamName!!, TsuCustomParameters().apply {
                userId = user.id; username = user.username; fullName = user.fullName; profilePictureUrl = user.profilePicture
            })
        }
        if (live != liveStreams) {
            liveStreams = live
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == ViewType.LIVESTREAM.ordinal) {
            val row = LayoutInflater.from(parent.context).inflate(R.layout.post_livestream_item, parent, false)
            return LivestreamPostHolder(application, LiveListener(actionCallback), null, row, showGroup, backgroundColor)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.post_feed_item, parent, false)
        if (viewType == ViewType.POST_VIDEO.ordinal) {
            // The video sits under the post's text, in place of a picture.
            val body = view.findViewById<LinearLayout>(R.id.post_item_body)
            LayoutInflater.from(parent.context).inflate(R.layout.post_video_player, body, true)
            return PostFeedCallbacks(
                application, videoPlayerManager, tag, this, false,
                actionCallback as? PostFeedCallbacks.VideoPostListener ?: VideoListener(actionCallback),
                view, isSupportLayout, viewType
            )
        }
        if (viewType == ViewType.POST_LINK.ordinal) {
            val body = view.findViewById<LinearLayout>(R.id.post_item_body)
            LayoutInflater.from(parent.context).inflate(R.layout.post_link_preview, body, true)
            return LinkPostHolder(application, actionCallback, previewLoader, view, showGroup, backgroundColor)
        }
        if (viewType == ViewType.POST_DISPLAY_CASE.ordinal) {
            // The button sits under the picture (the shop's or the product's).
            val body = view.findViewById<LinearLayout>(R.id.post_item_body)
            val picture = view.findViewById<View>(R.id.post_item_image).parent as View
            body.addView(LayoutInflater.from(parent.context).inflate(R.layout.post_display_case, body, false), body.indexOfChild(picture) + 1)
            return DisplayCasePostViewHolder(application, DisplayCaseOpener(actionCallback), isSupportLayout, view, showGroup, backgroundColor)
        }
        if (viewType == ViewType.POST_COMMUNITY.ordinal) {
            return CommunityPostHolder(application, actionCallback, isSupportLayout, view, showGroup, backgroundColor)
        }
        return PostViewHolder(application, actionCallback, view, isSupportLayout, showGroup, backgroundColor)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val post = getItem(position)
        holder.bind(liveStreams[post.user_id]?.takeIf { holder is LivestreamPostHolder } ?: post)
        holder.itemView.findViewById<View>(R.id.post_item_image)?.setOnClickListener { actionCallback.onPictureClick(post) }
        val restored = restoredPlayback
        if (holder is PostFeedCallbacks && restored != null && restored.first == post.id) {
            restoredPlayback = null
            holder.prepareVideo(startPosition = restored.second)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        attachedRows.remove(holder)
        attachedRows.add(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedRows.remove(holder)
    }

    /** A video row that leaves the screen for good lets go of the player. */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        (holder as? PostFeedCallbacks)?.resetViews()
    }

    /** Binds the row at [position] again, when it still shows the post [id]. */
    fun refreshItem(position: Int, id: Long, payload: Boolean) {
        if (position in 0 until itemCount && getItem(position).id == id) {
            notifyItemChanged(position, if (payload) id else null)
        }
    }

    /** The feed's posts, each in its wrapper. */
    fun getItems(): List<PostWrapper> = currentList.map(::PostWrapper)

    fun setOnPostClick(listener: ((Post, String?, Long) -> Unit)?) {
        onPostClick = listener
    }

    /** Plays the video of [postId] from [position] once its row is bound. */
    fun restorePlayback(postId: Long, position: Long) {
        restoredPlayback = postId to position
        currentList.indexOfFirst { it.id == postId }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
    }

    /** Shows [post] as the server now has it (its likes changed). */
    fun setLikeUpdate(post: Post?) = replacePost(post)

    /** Shows [post] as the server now has it (its shares changed). */
    fun setShareUpdate(post: Post?) = replacePost(post)

    private fun replacePost(post: Post?) {
        post ?: return
        if (currentList.any { it.id == post.id }) submitList(currentList.map { if (it.id == post.id) post else it })
    }

    /** Marks the post the feed was opened at, at [index] in the list. */
    fun setSelectedPost(postId: Long, index: Int) {
        selectedPost = postId to index
    }

    /** The index of the post on screen (the last row attached), or -1. */
    fun getCurrentPosition(): Int =
        attachedRows.lastOrNull()?.bindingAdapterPosition?.takeIf { it in 0 until itemCount }
            ?: selectedPost?.second?.takeIf { it in 0 until itemCount } ?: -1

    override fun onFullScreenClick(post: Post, url: String?, playerPosition: Long) {
        onPostClick?.invoke(post, url, playerPosition)
    }

    /** The row listener of a screen whose callback does not take the video rows' own callbacks. */
    private class VideoListener(callback: ActionCallback) : PostFeedCallbacks.VideoPostListener,
        PostViewHolder.PostActionListener by callback

    /** A live post's row opens the watch screen of its stream. */
    private class LiveListener(private val callback: ActionCallback) : LivestreamPostHolder.LivestreamCallbacks,
        PostViewHolder.PostActionListener by callback {
        override fun openStream(post: LivestreamPost) = when (callback) {
            is Callback -> callback.openLivestream(post)
            is BaseFeedFragment<*> -> callback.openLivestream(post)
            else -> Unit
        }
    }

    /** A display case post's button opens the shop (or product) that the post shares. */
    private class DisplayCaseOpener(private val callback: ActionCallback) : DisplayCasePostViewHolder.PostOpener,
        PostViewHolder.PostActionListener by callback {
        override fun openPost(post: Post) = callback.openDisplayCase(post)
    }

    companion object {
        /** Post ids whose text the user expanded, in any feed (ActionCallback). */
        private val expandedPosts = HashSet<Long>()

        /** The shareable_type of a post that shares a community. */
        const val COMMUNITY_SHAREABLE = "Group"

        private val DIFF = object : DiffUtil.ItemCallback<Post>() {
            override fun areItemsTheSame(oldItem: Post, newItem: Post) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Post, newItem: Post) = oldItem == newItem
        }
    }
}
