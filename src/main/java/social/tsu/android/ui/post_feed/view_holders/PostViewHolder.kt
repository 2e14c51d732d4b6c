/*
 * Binds one feed post into a list row and sends the row's taps back out through
 * PostActionListener. bind(item) saves the post, works out whether it is blurred, and then runs a
 * fixed series of bind steps: header, like, comment, share and support counts, date, content, blur
 * state and picture. Most taps go through one shared OnClickListener, a double-tap listener or two
 * RxJava streams throttled to 5 seconds; these look up the bound post with getPost() and call the
 * listener. isSupportLayout chooses between a compact layout, which has separate username, group
 * and verified views and an expandable text overlay, and a default layout, which has a single
 * spannable header. Pictures load through Coil and are tracked by lastImageUrl, and every holder
 * shares the companion's followedPosts list.
 */
package social.tsu.android.ui.post_feed.view_holders

import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.plusAssign
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import coil.load
import coil.request.Disposable
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.target.ImageViewTarget
import com.ablanco.zoomy.Zoomy
import com.google.android.material.button.MaterialButton
import de.hdodenhof.circleimageview.CircleImageView
import app.common.ui.BaseViewHolder
import app.common.ui.DoubleClickListener
import app.displaycase.GroupPrivacy
import app.displaycase.SharedPrefManager
import feed.ads.DisplayCasePostViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.json.UrlUtils
import app.logging.AppLog
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.helper.SpannableHelper
import social.tsu.android.network.model.User
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.post_feed.BaseFeedFragment
import social.tsu.android.ui.view.ExpandableClickableTextView
import social.tsu.android.utils.extensions.dpToPx
import social.tsu.android.utils.extensions.fadeIn
import social.tsu.android.utils.extensions.fadeOut
import social.tsu.android.utils.extensions.formatStringFromHolder
import social.tsu.android.utils.extensions.getColorFromHolder
import social.tsu.android.utils.extensions.getDimensionPixelOffsetFromHolder
import social.tsu.android.utils.extensions.getStringFromHolder
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.loadBlurredDefaults
import social.tsu.android.utils.extensions.setOnClickListeners
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.show
import app.resource.Result
import app.chat.DateFormatter
import app.chat.NetworkHelper
import app.chat.UserSession
import app.chat.DisplayCaseUtils as VerificationUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.math.floor

/**
 * The same holder serves several layouts, so every view below is nullable and is used null-safely.
 * listener may be null, and then taps do nothing. backgroundColor 0 leaves the divider as it is in
 * the layout.
 */
@SuppressLint("ClickableViewAccessibility")
open class PostViewHolder(
    protected val application: TsuApplication,
    private val listener: PostActionListener?,
    itemView: View,
    protected val isSupportLayout: Boolean = false,
    private val showGroup: Boolean = false,
    backgroundColor: Int = 0
) : BaseViewHolder(itemView), CoroutineScope {

    /**
     * Backs the CoroutineScope implementation on the main dispatcher, so the coroutine that
     * onLikeClick launches turns the like button back on from the UI thread.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * findViewById returns null when the inflated layout has no view with that id, which is why
     * every lookup here has a nullable type.
     */
    protected val likeButton: ImageButton? = itemView.findViewById(R.id.like_button)
    private val shareButton: ImageButton? = itemView.findViewById(R.id.share_button)
    private val shareProgressbar: ProgressBar? = itemView.findViewById(R.id.share_progress)
    private val commentButton: ImageButton? = itemView.findViewById(R.id.comment_button)
    private val moreButton: ImageView? = itemView.findViewById(R.id.post_more_icon)

    protected val pictureView: AppCompatImageView? = itemView.findViewById(R.id.post_item_image)
    protected val userIconView: ImageView? = itemView.findViewById(R.id.post_item_user_icon)
    protected val userName: TextView? = itemView.findViewById(R.id.post_item_username)
    protected val userVerified: ImageView? = itemView.findViewById(R.id.post_item_user_verified)
    protected val groupName: TextView? = itemView.findViewById(R.id.post_item_additional)
    protected val postDate: TextView? = itemView.findViewById(R.id.post_item_date)
    protected val content: ExpandableClickableTextView? =
        itemView.findViewById(R.id.post_item_content)

    private val supportedContentGroup: Group? =
        itemView.findViewById(R.id.post_supported_content_group)
    private val textOverlay: View? = itemView.findViewById(R.id.post_text_overlay)

    private val topShadow: View? = itemView.findViewById(R.id.post_item_top_shadow)
    private val rightShadow: View? = itemView.findViewById(R.id.post_item_right_shadow)
    private val bottomShadow: View? = itemView.findViewById(R.id.post_item_bottom_shadow)
    private val scrollView: ScrollView? = itemView.findViewById(R.id.post_item_scroll)
    private val shareText: TextView? = itemView.findViewById(R.id.post_share_text)
    private val divider: View? = itemView.findViewById(R.id.post_divider)

    /**
     * Open so that subclasses can point imageListener's spinner at a different view.
     */
    protected open val progressBar: ProgressBar? = itemView.findViewById(R.id.picture_progress)
    private val supportButton: ImageButton? = itemView.findViewById(R.id.support_button)
    private val createContentButton: ImageButton? =
        itemView.findViewById(R.id.create_content_btn)
    private val postSupportButton: MaterialButton? =
        itemView.findViewById(R.id.post_support_button)
    private val supportGroup: Group? = itemView.findViewById(R.id.post_support_group)
    private val actionsGroup: Group? = itemView.findViewById(R.id.post_action_buttons_group)
    private val supportBlurImage: AppCompatImageView? =
        itemView.findViewById(R.id.post_support_image_blur)
    private val supportTitle: TextView? = itemView.findViewById(R.id.post_support_label)
    private val supportIcon: CircleImageView? = itemView.findViewById(R.id.post_support_user_icon)

    private val header: View? = itemView.findViewById(R.id.post_item_header)
    private val likesCountView: TextView? = itemView.findViewById(R.id.post_likes_count)
    private val supportsCountView: TextView? = itemView.findViewById(R.id.post_supports_count)
    private val commentsCountView: TextView? = itemView.findViewById(R.id.post_comments_count)
    private val sharesCountView: TextView? = itemView.findViewById(R.id.post_shares_count)
    protected val followButton: TextView? = itemView.findViewById(R.id.post_user_follow_btn)

    protected val followTv: TextView? = itemView.findViewById(R.id.tvFollow)
    protected val dot: TextView? = itemView.findViewById(R.id.post_username_dot)

    protected val context: Context = itemView.context

    /**
     * Written only by setSupportEnabled and read by canSupport. Until updateSupportState or
     * setSupportEnabled runs, canSupport returns false.
     */
    private var supportEnabled = false

    /**
     * Kept so loadImage can dispose of the previous request before it starts a new one, which
     * stops a late result for an earlier post from reaching this row.
     */
    protected var imageRequest: Disposable? = null
    /**
     * The URL last passed to loadImage. While it is null, isNewImageUrl treats any URL, null
     * included, as new.
     */
    private var lastImageUrl: String? = null

    /**
     * Set together with currentPost in bind. onFollowUserClick reads it to add the post to or
     * remove it from the shared followedPosts list.
     */
    private var feedPost: Post? = null
    /**
     * The post that every tap resolves against through getPost(). Before the first bind it is
     * null, and most click handlers then return without doing anything.
     */
    internal var currentPost: Post? = null

    /**
     * Injected in init before any bind runs. bind and the follow-state code read it right away.
     */
    @Inject
    lateinit var sharedPrefManager: SharedPrefManager
    /**
     * Worked out again on every bind. bindBlurState, loadImage and setSupportEnabled all read it,
     * so it has to be set before they run.
     */
    var blurred = false
        private set

    /**
     * Returns early when no post is bound. Each case forwards the current post, or a collapse, for
     * the view that was tapped.
     */
    private val clickListener = View.OnClickListener { view ->
        val post = getPost() ?: return@OnClickListener
        when (view?.id) {
            R.id.like_button -> {
                onLikeClick(post)
            }
            R.id.comment_button,
            R.id.post_comments_count -> {
                listener?.onCommentClick(post)
            }
            R.id.post_likes_count -> listener?.onLikesClick(post)
            R.id.post_shares_count -> listener?.onShareClick(post)
            R.id.post_more_icon -> listener?.onMoreClick(post)
            // All three avatar and name views open a profile with isFollowing true. For shares,
            // onUserProfileClick picks the original author.
            R.id.post_item_user_icon,
            R.id.post_support_user_icon,
            R.id.post_item_username -> {
                onUserProfileClick(true)
            }
            R.id.post_text_overlay -> {
                content?.collapse()
            }
            R.id.create_content_btn -> listener?.onCreateContentClick()
        }
    }

    /**
     * Registered on the whole itemView only in the support layout. A double tap clicks likeButton,
     * so it goes through the same onLikeClick path as a direct tap.
     */
    private val gestureListener = object : DoubleClickListener() {
        override fun onSingleClick(v: View?) {
            if (textOverlay?.visibility == View.VISIBLE) {
                content?.collapse()
            }
        }

        override fun onDoubleClick(v: View?) {
            AppLog.debug(TAG, "double tap")
            likeButton?.performClick()
        }
    }

    /**
     * Keeps the progress spinner in step with each Coil request: shown on start, hidden on
     * success, error or cancel.
     */
    private val imageListener = object : ImageRequest.Listener {
        override fun onCancel(request: ImageRequest) {
            super.onCancel(request)
            progressBar.hide()
        }

        override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
            super.onSuccess(request, metadata)
            progressBar.hide()
        }

        override fun onStart(request: ImageRequest) {
            super.onStart(request)
            progressBar.show()
        }

        override fun onError(request: ImageRequest, throwable: Throwable) {
            super.onError(request, throwable)
            progressBar.hide()
        }
    }

    /**
     * Holds the two throttled click subscriptions made in init. They live until clearDisposables
     * runs.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        // Injection has to come first because later steps and bind use sharedPrefManager.
        application.appComponent.viewHolderComponent().create().inject(this)
        // A single listener dispatches by view id. supportsCountView is given this listener here,
        // but the later clicks() subscription replaces it, so its taps go to onSupportClick.
        setOnClickListeners(
            clickListener,
            commentButton,
            likeButton,
            moreButton,
            userIconView,
            userName,
            likesCountView,
            commentsCountView,
            supportsCountView,
            sharesCountView,
            supportIcon,
            textOverlay,
            createContentButton
        )
        // Without LinkMovementMethod, the clickable spans that bindShareText builds would not
        // react to taps.
        shareText?.movementMethod = LinkMovementMethod.getInstance()
        // The support layout hides the divider and watches the whole row for single and double
        // taps. In the default layout, a nonzero backgroundColor tints the divider.
        if (isSupportLayout) {
            divider.hide()
            setOnClickListeners(gestureListener, itemView)
        } else if (backgroundColor != 0) {
            divider?.setBackgroundColor(backgroundColor)
        }

        if (isSupportLayout) {
            // In the compact layout, a tap that no span handled collapses the text, and every
            // expand or collapse is passed to onTextExpanded. In the default layout, any text tap
            // collapses it.
            content?.setOnTextClickListener { handled ->
                if (!handled) {
                    content?.collapse()
                }
            }
            content?.setOnExpandChangedListener(::onTextExpanded)
        } else {
            content?.setOnTextClickListener { content?.collapse() }
        }

        // support clicks, throttled to one per 5 seconds
        val supportClicks = io.reactivex.Observable.merge(
            arrayOf(
                postSupportButton?.let { it.clicks() },
                supportButton?.let { it.clicks() },
                supportsCountView?.let { it.clicks() }
            ).filterNotNull()
        ).throttleFirst(5L, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                // Merges taps from whichever of the three support views exist. throttleFirst lets
                // the first tap through and drops the rest for 5 seconds, so taps at 0s, 2s and 6s
                // are handled at 0s and 6s. The post is read when the tap arrives, so it follows
                // rebinding.
                getPost()?.let { post -> onSupportClick(post) }
            }
        // plusAssign adds the subscription to the composite, so clearDisposables ends it.
        disposables += supportClicks

        // share clicks, throttled to one per 5 seconds
        val shareClicks = io.reactivex.Observable.merge(
            arrayOf(
                shareButton?.let { it.clicks() }
            ).filterNotNull()
        ).throttleFirst(5L, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                // Goes to the private onMoreClick, not the listener's onMoreClick: the owner's own
                // post calls onShareClick and anyone else's calls sharePost.
                getPost()?.let { post -> onMoreClick(post) }
            }
        disposables += shareClicks
    }

    /**
     * A null item is ignored, and a non-Post item fails the cast. The order of the bind steps
     * matters: bindBlurState comes after bindShareCount so that its share-button choice wins, and
     * after bindContent so that it blurs the text that was just set.
     */
    override fun <T> bind(item: T) {
        if (item == null) return
        val post = item as Post
        feedPost = post
        AppLog.debug(TAG, "Loading ${post.id}...")
        progressBar.hide()
        currentPost = post
        val idStrings = ArrayList<String>()
        // Supported post ids are stored as one comma-joined string. For example "12,40" splits
        // into ["12","40"], so post 40 counts as supported. A null value leaves the list empty.
        val listString = sharedPrefManager.getSupportedPostIds()
        if (listString != null) {
            idStrings.addAll(listString.split(","))
        }

        // Blurred only for privacy level 2 posts written by someone else that aren't in the
        // supported list. For example, privacy 2, author 7, viewer 9 and id 40 not stored gives
        // true; viewer 7 gives false.
        blurred = post.privacy == 2 &&
                post.user_id != UserSession.getUserId() &&
                !idStrings.contains(post.id.toString())

        bindPost(post)
        bindLikeState(post)
        bindCommentCount(post)
        bindShareCount(post)
        bindSupportCount(post)
        bindDate(post)
        bindContent(post)
        bindBlurState(post)
        bindPicture(post)
    }

    /**
     * Returns the post set by the last bind, or null before any bind.
     */
    fun getPost(): Post? = currentPost

    /**
     * Shares show the original author's avatar, header and follow state, plus a share line naming
     * the sharer. Plain posts hide the share line and use post.user.
     */
    protected open fun bindPost(post: Post) {
        if (post.is_share) {
            bindSharedPost(post)
        } else {
            shareText.hide()

            bindFollow(
                post.user,
                post.is_followed_by_current_user,
                post
            )
            updateProfilePhoto(post.user)
            bindUserHeader(post.user, post)
        }
    }

    protected open fun bindFollow(user: User?, isFollowed: Boolean, post: Post) {
        if (isSupportLayout) {
            bindFollowStateCompact(user, isFollowed, post)
        } else {
            bindFollowStateDefault(user, isFollowed, post)
        }
    }

    /**
     * Header and avatar are only rebound when original_user is present. Rows without a share text
     * view stop before building it.
     */
    private fun bindSharedPost(post: Post) {
        bindFollow(
            post.original_user,
            post.is_following_or_friend_with_original_user,
            post
        )
        post.original_user?.let { user ->
            updateProfilePhoto(user, true)
            bindUserHeader(user, post)
        }
        shareText ?: return
        bindShareText(post, R.string.post_share_info)
    }

    /**
     * The compact branch fills the date only when the view's text is empty, so a recycled holder
     * needs resetViews to clear it before it will show the new post's date. The date is visible
     * only to logged-in users.
     */
    protected open fun bindDate(post: Post) {
        if (isSupportLayout) {
            // bind date
            if (postDate?.text.isNullOrEmpty() && postDate != null) {
                postDate.setVisible(UserSession.isLoggedIn())
                postDate.text =
                    post.created_at?.let { DateFormatter.getRelativeDateText(postDate.context, it) }
                // consumes clicks on the date
                postDate.setOnClickListener { }
            }
        } else {
            // bind date
            postDate?.text = post.created_at?.let { DateFormatter.getRelativeDateText(context, it) }
        }
    }

    /**
     * The text comes from getPost(), which at this point is the same post because bind already set
     * currentPost. Whether to expand is asked of the listener by post id.
     */
    protected open fun bindContent(post: Post) = content?.let {
        if (!post.content.isNullOrEmpty()) {
            it.show()
            it.text = buildContentText(getPost()?.content)
            if (listener?.shouldExpandContent(post.id) == true) {
                it.expand()
            }
            it.movementMethod = LinkMovementMethod.getInstance()
        } else {
            it.text = null
            it.hide()
        }
    }

    /**
     * Clears content and date text, which lets the compact bindDate fill the date again, and hides
     * the three count views.
     */
    open fun resetViews() {
        content?.text = ""
        postDate?.text = ""
        commentsCountView.hide()
        likesCountView.hide()
        sharesCountView.hide()
    }

    /**
     * Posts without a picture still call loadImage(null), which cancels any pending request and
     * clears the spinner.
     */
    protected open fun bindPicture(post: Post) {
        if (!post.picture_url.isNullOrEmpty()) {
            bindPictureSize(post)
            loadImage(post.picture_url)
        } else {
            loadImage(null)
        }
    }

    /**
     * Compact layout: portrait pictures (width < height) use center crop, and everything else
     * fits. Default layout: the height follows the view's width. A 1080px-wide view showing an
     * 800x600 picture gets ratio 1.35 and height floor(810) = 810. Before layout, the view's width
     * is 0, which gives height 0.
     */
    protected fun bindPictureSize(post: Post) {
        val width = post.picture_width
        val height = post.picture_height
        if (isSupportLayout) {
            pictureView?.let {
                if (width != null && height != null && width < height) {
                    it.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    it.scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }
        } else {
            pictureView?.let {
                if (width != null && height != null) {
                    val ratio = it.width.toFloat() / width
                    it.layoutParams =
                        (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                            this.height = floor(ratio * height).toInt()
                        }
                } else {
                    it.layoutParams =
                        (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                }
                // bindPicture calls loadImage again with the same URL, and that second call
                // returns early because lastImageUrl already matches.
                loadImage(post.picture_url)
            } ?: run {
                // Display case holders without a picture view don't take the null-URL path.
                if (this !is DisplayCasePostViewHolder) {
                    loadImage(null)
                }
            }
        }
    }

    /**
     * Returns false when there is no picture view. Otherwise returns true when nothing has been
     * requested yet or the URL changed. For example, last "a" and new "a" gives false, and last
     * "a" and new "b" gives true.
     */
    protected fun isNewImageUrl(imageUrl: String?): Boolean {
        return pictureView != null && (lastImageUrl == null || lastImageUrl != imageUrl)
    }

    /**
     * Does nothing when the URL hasn't changed, so rebinding the same post keeps the image that is
     * already shown.
     */
    protected open fun loadImage(url: String?) {
        AppLog.debug(TAG, "Image. Starting loading ${currentPost?.id} $url... Previous $lastImageUrl")
        if (!isNewImageUrl(url)) return
        lastImageUrl = url
        // Clears the previous post's picture and puts back the default blur background before the
        // new request, so a recycled row doesn't briefly show old content.
        pictureView?.setImageDrawable(null)
        supportBlurImage?.setImageResource(R.drawable.blurred_background)
        AppLog.debug(TAG, "Image. Loading ${currentPost?.id} $url")
        if (url != null) {
            // No request and no Zoomy registration start while the hosting activity is finishing
            // or destroyed.
            if (itemView.context.isActivityAlive()) {
                progressBar.show()
                // Cancels the earlier request so that its result can't overwrite this post's
                // image.
                imageRequest?.dispose()
                imageRequest = pictureView?.let { imageView ->
                    imageView.load(UrlUtils.normalizeUrl(url)) {
                        crossfade(false)
                        listener(imageListener)
                        if (this@PostViewHolder is DisplayCasePostViewHolder) {
                            placeholder(R.drawable.display_case_placeholder)
                        }
                        // For blurred posts, a custom target also passes the loaded image into
                        // supportBlurImage. drawable is the target's current drawable, which
                        // super.onSuccess has just set to the result.
                        if (blurred) {
                            target(object : ImageViewTarget(imageView) {
                                override fun onSuccess(result: Drawable) {
                                    super.onSuccess(result)
                                    supportBlurImage?.loadBlurredDefaults(drawable)
                                }
                            })
                        }
                    }
                }
                // Registers zoom on the picture view after each new load starts.
                showPictureTransition()
            }
        } else {
            // With no URL, any pending load is cancelled and the spinner hidden. Display case
            // holders show their placeholder instead of leaving the view empty.
            imageRequest?.dispose()
            progressBar.hide()
            if (this is DisplayCasePostViewHolder) {
                pictureView?.load(R.drawable.display_case_placeholder) {
                    crossfade(false)
                }
            }
        }
    }

    /**
     * Contexts that aren't an Activity always count as alive. Only a finishing or destroyed
     * Activity returns false.
     */
    protected fun Context.isActivityAlive(): Boolean {
        if (this is Activity) {
            if (isDestroyed || isFinishing) {
                return false
            }
        }
        return true
    }

    /**
     * Builds the default-layout header "Name ▸ Group". Verified users get a trailing space that
     * the badge span then covers. For name "Ann" with group "Cats": displayName is "Ann ", the
     * text is "Ann  ▸ Cats", and the badge goes over index 4..5. Without a group, the text is just
     * "Ann " and the badge covers index 3..4.
     */
    protected open fun bindHeaderText(user: User, post: Post) {
        val checkedVerificationStatus = VerificationUtils.isTypeOneOrTwo(user.verifiedStatus)
        val displayName = if (checkedVerificationStatus) user.fullName + " " else user.fullName
        var fullName = displayName
        if (post.groupName != null && showGroup) {
            fullName = "$displayName ▸ ${post.groupName}"
        }
        // Actions 1 and 2 wrap the whole header, group part included, in a format string.
        when (post.action) {
            1, 2 -> {
                fullName = context.getString(R.string.post_user_updated_profile, fullName)
            }
        }

        val spannable = SpannableString(fullName)
        user.id?.let {
            // Tapping the name calls onFollowUser with isFollowing true. This is only attached
            // when the user has an id.
            SpannableHelper.makeClickable(itemView.context, spannable, displayName) {
                listener?.onFollowUser(user.id!!.toLong(), true)
            }
        }

        // Tapping the group name part goes to onGroupIdClick. This is only attached when the post
        // has a group id.
        post.groupId?.let {
            SpannableHelper.makeClickable(itemView.context, spannable, post.groupName) {
                listener?.onGroupIdClick(post.groupId!!.toInt())
            }
        }

        SpannableHelper.spannableAddBullet(context, spannable, '▸')

        if (checkedVerificationStatus) {
            val verified = createVerifiedBadge()
            verified?.let { span ->
                if (spannable.length == displayName!!.length) {
                    spannable.setSpan(span, spannable.length - 1, spannable.length, 0)
                } else {
                    spannable.setSpan(
                        span,
                        displayName.length,
                        displayName.length + 1,
                        0
                    )
                }
            }
        }

        userName?.text = spannable
    }

    /**
     * Uses MainActivity.instance as the Zoomy host. In the support layout, a tap on the picture
     * clicks the like button.
     */
    protected fun showPictureTransition() {
        Zoomy.Builder(MainActivity.instance)
            .target(pictureView)
            .interpolator(OvershootInterpolator())
            .apply {
                if (isSupportLayout) {
                    tapListener {
                        likeButton?.performClick()
                    }
                }
            }.register()
    }

    /**
     * Blurred posts get a blur whose radius is one third of the text size, so 48px text gives a
     * 16px radius. The support prompt replaces the action buttons, and sharing is hidden.
     */
    protected open fun bindBlurState(post: Post) {
        if (blurred) {

            // BlurMaskFilter is not supported by hardware-accelerated drawing, so the content view
            // is switched to a software layer.
            content?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            val size = (content?.textSize ?: 0f)
            val filter = BlurMaskFilter(size / 3, BlurMaskFilter.Blur.NORMAL)
            content?.paint?.maskFilter = filter
            supportGroup.show()
            actionsGroup.hide()
            hideShareButton()
            if (isSupportLayout) {
                supportTitle?.text =
                    formatStringFromHolder(R.string.support_me_format_username, post.user?.username)
                supportedContentGroup.apply {
                    this.hide()
                }
            }
        } else {
            // Clearing the mask filter matters because recycled holders keep the paint from
            // earlier binds.
            content?.paint?.maskFilter = null
            supportGroup.hide()

            actionsGroup.show()
            // Sharing stays available only for posts outside groups or in open groups.
            if (post.groupId != null && post.groupVisibilityType != GroupPrivacy.OPEN) {
                hideShareButton()
            } else {
                showShareButton()
            }
            // setSupportEnabled can show this button again when the compact layout shows a blurred
            // post.
            postSupportButton.hide()
            if (isSupportLayout) {
                supportedContentGroup.apply {
                    this.show()
                }
            }
        }

    }

    /**
     * Requires support to be enabled, a logged-in user, a bound post and an efund for that user.
     * When all of these hold and there is no listener, the result is true.
     */
    private fun canSupport(): Boolean {
        if (!supportEnabled) return false
        val userId = UserSession.getUserId()
        userId ?: return false
        val post = getPost() ?: return false
        val hasEfund = sharedPrefManager.hasEfund(userId)
        return if (hasEfund) {
            listener?.canSupportPost(post) ?: true
        } else {
            false
        }
    }

    /**
     * Support is turned on only while online, and then the icon is refreshed for the bound post.
     */
    fun updateSupportState(isSupportedByOwner: Boolean) {
        if (isSupportedByOwner) {
            setSupportEnabled(NetworkHelper.isOnline)
            currentPost?.let {
                bindSupportIcon(it.isCurrentUserCreator)
            }
        } else {
            setSupportEnabled(false)
        }
    }

    /**
     * Both buttons use the same three-way choice: the first resource for the user's own post, the
     * second when canSupport is true, and the third otherwise.
     */
    private fun bindSupportIcon(isOwn: Boolean) {
        postSupportButton?.setIconResource(
            if (isOwn) {
                2131231366
            } else if (canSupport()) {
                2131231365
            } else {
                2131231364
            }
        )

        supportButton?.let {
            it.setImageResource(
                if (isOwn) {
                    2131231366
                } else if (canSupport()) {
                    2131231365
                } else {
                    2131231364
                }
            )
        }
    }

    /**
     * Rows without a support button skip both the icon and the count, even if the count view
     * exists.
     */
    private fun bindSupportCount(post: Post) {
        supportButton ?: return
        bindSupportIcon(post.isCurrentUserCreator)
        supportsCountView?.text = post.support_count.toString()
    }

    @SuppressLint("SetTextI18n")
    private fun bindCommentCount(post: Post) {
        commentsCountView?.text = "${post.comment_count}"
    }

    /**
     * Only runs when both share views exist. Because bindBlurState runs later in bind, it makes
     * the final show-or-hide decision for the share button.
     */
    private fun bindShareCount(post: Post) {
        if (shareButton != null && sharesCountView != null) {
            if (post.groupId != null && post.groupVisibilityType != GroupPrivacy.OPEN) {
                shareButton.hide()
            }
            sharesCountView.text = "${post.share_count}"
        }
    }

    /**
     * The second resource is used only when like_count is above 0 and has_liked is true. A null
     * has_liked counts as not liked.
     */
    private fun bindLikeState(post: Post) {
        likeButton ?: return

        if (post.like_count == 0) {
            likeButton.setImageResource(2131231258)
        } else {
            if (post.has_liked == true) {
                likeButton.setImageResource(2131231259)
            } else {
                likeButton.setImageResource(2131231258)
            }
        }

        likesCountView ?: return

        likesCountView.text = post.like_count.toString()
    }

    /**
     * Shows the default avatar first and replaces it when the asynchronous load returns a
     * drawable. A null drawable leaves the default in place.
     */
    protected open fun updateProfilePhoto(user: User?, isOriginal: Boolean = false) {
        userIconView?.let { imageView ->
            user ?: return
            imageView.setImageResource(R.drawable.user)
            listener?.loadProfileImage(user.profilePictureUrl, false) { drawable ->
                if (!isOriginal) {
                    // The load is asynchronous. Comparing against the currently bound post's
                    // avatar URL drops results that arrive after the holder was rebound. Shared
                    // posts (isOriginal) compare against the original author's avatar URL.
                    if (getPost()?.user?.profilePictureUrl == user.profilePictureUrl) {
                        drawable?.let {
                            userIconView?.setImageDrawable(it)
                            if (isSupportLayout) {
                                supportIcon?.setImageDrawable(it)
                            }
                        }
                    }
                } else {
                    if (getPost()?.original_user?.profilePictureUrl == user.profilePictureUrl) {
                        drawable?.let {
                            userIconView?.setImageDrawable(it)
                            if (isSupportLayout) {
                                supportIcon?.setImageDrawable(it)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns null when the drawable can't be resolved, and the callers then add no badge. The
     * bounds are set to a square of the badge dimension.
     */
    private fun createVerifiedBadge(): ImageSpan? {
        val drawable =
            androidx.appcompat.content.res.AppCompatResources.getDrawable(application, R.drawable.ic_verify_vector)
                ?: return null
        val size = getDimensionPixelOffsetFromHolder(R.dimen.user_item_icon_badge_size)
        drawable.setBounds(0, 0, size, size)
        return ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
    }

    /**
     * Falls back to fullName when username is null. Unverified names longer than 24 characters are
     * cut to 24 plus "...", so a 30-character name shows 27 characters. Their width is 154dp when
     * the follow button is visible.
     */
    protected open fun bindUsername(user: User) {
        var username = user.username
        if (username == null) {
            username = user.fullName
        }
        userName?.text = username
        if (!VerificationUtils.isTypeOneOrTwo(user.verifiedStatus) && username != null && userName != null) {
            if (username.length <= 24) {
                userName.layoutParams =
                    (userName.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
            } else {
                dot.hide()
                if (followButton != null && followButton.visibility == View.VISIBLE) {
                    userName.layoutParams =
                        (userName.layoutParams as ConstraintLayout.LayoutParams).apply {
                            width = 154.dpToPx(context)
                        }
                } else {
                    userName.layoutParams =
                        (userName.layoutParams as ConstraintLayout.LayoutParams).apply {
                            width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                }
                username = username.substring(0, 24) + "..."
                userName.text = username
            }
        }
    }

    /**
     * The compact layout fills separate group, name and verified views. The default layout builds
     * one spannable header. Nothing is bound when the name view or the user is missing.
     */
    protected fun bindUserHeader(user: User?, post: Post) {
        if (userName != null && user != null) {
            if (isSupportLayout) {
                bindGroupName(post)
                bindUsername(user)
                bindVerifiedIcon(user)
                return
            }
            bindHeaderText(user, post)
        }
    }

    protected open fun bindVerifiedIcon(user: User) {
        if (VerificationUtils.isTypeOneOrTwo(user.verifiedStatus)) {
            userVerified.show()
        } else {
            userVerified.hide()
        }
    }

    /**
     * When logged out, the group tap sends 0 instead of the group id.
     */
    protected open fun bindGroupName(post: Post) {
        if (post.groupName != null && showGroup) {
            groupName?.text = post.groupName
            groupName?.setOnClickListener {
                (if (UserSession.isLoggedIn()) post.groupId else 0)?.let { groupId ->
                    listener?.onGroupIdClick(groupId)
                }
            }
            groupName.show()
        } else {
            groupName?.text = null
            groupName?.setOnClickListener(null)
            groupName.hide()
        }
    }

    /**
     * Names the sharer, post.user, or the "you" string when the sharer is the current user. A
     * verified sharer other than the current user gets a trailing space, and the badge span is
     * placed at index userName.length.
     */
    protected open fun bindShareText(post: Post, stringRes: Int) {
        shareText.show()
        val userId: Int? = post.user?.id?.toInt()
        val isYou = userId == UserSession.getUserId()
        val userName: String? =
            if (isYou) getStringFromHolder(R.string.user_is_you_btn) else post.user?.fullName
        val content = context.getString(
            stringRes,
            if (VerificationUtils.isTypeOneOrTwo(post.user?.verifiedStatus) && !isYou) "$userName " else userName
        )
        val spannable = SpannableString(content)
        SpannableHelper.makeClickable(itemView.context, spannable, userName) {
            if (post.user?.id != null) {
                listener?.onFollowUser(post.user.id!!.toLong(), true)
            }
        }
        if (VerificationUtils.isTypeOneOrTwo(post.user?.verifiedStatus) && !isYou) {
            createVerifiedBadge()?.let {
                spannable.setSpan(it, userName!!.length, userName.length + 1, 0)
            }
        }
        shareText?.text = spannable
    }

    /**
     * Turns tags and hashtags into links that call the listener. A null result becomes an empty
     * SpannableString.
     */
    private fun buildContentText(content: String?): SpannableString {
        return UrlUtils.linkifyText(
            context, this.content?.text, content, { tag ->
                listener?.onTagClick(tag)
            }, { hashtag ->
                listener?.onHashtagClick(hashtag)
            }
        ) ?: SpannableString("")
    }

    /**
     * Uses the original author id for shares and the post author otherwise, and compares it with
     * the session user id as an Int.
     */
    fun isCurrentUserOriginal(): Boolean {
        val aid = currentPost?.original_user_id ?: currentPost?.user?.id
        return UserSession.getUserId() == aid?.toInt()
    }

    /**
     * A follow state saved locally overrides the post's flag. The follow button is shown when the
     * user isn't the viewer, isn't followed, and their mIsFollowingList entry isn't false; a
     * missing entry counts as not false.
     */
    private fun bindFollowStateCompact(
        user: User?,
        isFollowed: Boolean,
        post: Post
    ) {
        user ?: return
        var aIsFollowed = isFollowed
        if (sharedPrefManager.hasFollowState(user.id ?: 0L)) {
            aIsFollowed = sharedPrefManager.isFollowingUser(user.id ?: 0L)
        }
        if (user.id != UserSession.getUserId() && !aIsFollowed && BaseFeedFragment.mIsFollowingList()[user.id] != false) {
            dot.show()
            followButton.show()
            bindFollowClick(user, false)
        } else {
            dot.hide()
            followButton.hide()
        }
        // Posts in followedPosts whose author is followed get their click bound with isFollowing
        // true.
        if (aIsFollowed && followedPosts.contains(post)) {
            bindFollowClick(user, true)
        }
    }

    /**
     * The click passes the follow state captured at bind time to onFollowUserClick.
     */
    private fun bindFollowClick(user: User, isFollowing: Boolean) {
        this.followButton ?: return

        this.followButton.setOnClickListener { onFollowUserClick(user, isFollowing) }
    }

    /**
     * A follow state saved locally overrides defaultIsFollowing. If the result is still false, the
     * preferences are checked once more. The label and color follow the result.
     */
    private fun bindFollowStateDefault(
            user: User?,
            defaultIsFollowing: Boolean,
            post: Post
    ) {
        user ?: return
        followTv ?: return

        var isFollowing = defaultIsFollowing
        if (sharedPrefManager.hasFollowState(user.id ?: 0L)) {
            isFollowing = sharedPrefManager.isFollowingUser(user.id ?: 0L)
        }
        if (!isFollowing) {
            isFollowing = sharedPrefManager.isFollowingUser(user.id ?: 0L)
        }

        followTv.text = application.getString(if (isFollowing) {
            R.string.user_is_following_btn
        } else {
            R.string.btn_follow_txt
        })

        followTv.setTextColor(getColorFromHolder(if (isFollowing) R.color.tsu_grey else R.color.colorPrimary))

        // Friends and the viewer never see the follow label. An mIsFollowingList entry of true
        // shows it even when isFollowing is true.
        if (!post.is_friends_with_current_user) {
            if (user.id == UserSession.getUserId()) {
                followTv.hide()
                dot.hide()
            } else {
                if (BaseFeedFragment.mIsFollowingList()[user.id] == true) {
                    followTv.show()
                    dot.show()
                } else if (isFollowing) {
                    followTv.hide()
                    dot.hide()
                } else {
                    followTv.show()
                    dot.show()
                }
            }
        } else {
            followTv.hide()
            dot.hide()
        }

        // Opens the profile with the follow state resolved above. A missing id becomes 0 and
        // missing strings become empty.
        followTv.setOnClickListener {
            listener?.onUserProfileOpen(
                user.id?.toLong() ?: 0L,
                isFollowing,
                UrlUtils.normalizeUrl(user.profilePictureUrl) ?: "",
                user.fullName ?: "",
                false
            )
        }
    }

    /**
     * Plays the bounce animation and turns the like button off for 500ms after calling onLike.
     * Because the coroutine runs on MainScope, turning it back on happens on the UI thread.
     */
    private fun onLikeClick(post: Post) {
        likeButton?.let {
            it.startAnimation(AnimationUtils.loadAnimation(it.context, R.anim.bounce))
        }
        likeButton?.isEnabled = false
        launch {
            listener?.onLike(post)
            delay(500)
            likeButton?.isEnabled = true
        }
    }

    /**
     * The compact layout showing a blurred post uses the large post support button. Every other
     * case uses the small support button.
     */
    open fun setSupportEnabled(enabled: Boolean) {
        supportEnabled = enabled
        if (isSupportLayout && blurred) {
            postSupportButton.show()
            supportButton.hide()
        } else {
            supportButton.show()
            postSupportButton.hide()
        }
    }

    fun hideShareButton() {
        shareButton.hide()
    }

    fun showShareButton() {
        shareButton.show()
    }

    /**
     * Expanding fades in the overlay and fades out the three shadows over 100ms, and a tap on the
     * header then collapses the text. Collapsing reverses both. Nothing happens without a bound
     * post or an overlay view.
     */
    private fun onTextExpanded(expanded: Boolean) {
        val post = currentPost ?: return
        textOverlay ?: return
        listener?.onTextExpandedChanged(post, expanded)
        if (expanded) {
            textOverlay.fadeIn(100L)
            bottomShadow?.fadeOut(100L)
            topShadow?.fadeOut(100L)
            rightShadow?.fadeOut(100L)
            header?.setOnClickListener { content?.collapse() }
        } else {
            textOverlay.fadeOut(100L)
            bottomShadow?.fadeIn(100L)
            topShadow?.fadeIn(100L)
            rightShadow?.fadeIn(100L)
            header?.setOnClickListener(null)
        }
    }

    /**
     * Starting a follow records the bound post in the shared followedPosts list, and unfollowing
     * removes it. feedPost must have been set by bind.
     */
    private fun onFollowUserClick(user: User, isFollowing: Boolean) {
        listener?.onUserProfileOpen(
                user.id?.toLong() ?: 0L,
                isFollowing,
                UrlUtils.normalizeUrl(user.profilePictureUrl) ?: "",
                user.fullName ?: "",
                false
        )
        if (!isFollowing) {
            followedPosts.add(feedPost!!)
        } else {
            followedPosts.remove(feedPost)
        }
    }

    /**
     * For shares, the original author is preferred. The post author is used only when
     * original_user is null.
     */
    fun onUserProfileClick(isFollowing: Boolean) {
        val post = currentPost ?: return
        post.original_user?.let { originalUser ->
            if (originalUser.id != null) {
                listener?.onFollowUser(originalUser.id!!.toLong(), isFollowing)
            }
        } ?: run {
            if (post.user?.id != null) {
                listener?.onFollowUser(post.user.id!!.toLong(), isFollowing)
            }
        }
    }

    /**
     * Own posts go to onOwnSupportClick. Other posts reach onSupportPost only when the listener
     * allows it.
     */
    private fun onSupportClick(post: Post) {
        if (post.isCurrentUserCreator) {
            listener?.onOwnSupportClick(post)
        } else {
            if (listener?.canSupportPost(post) == true) {
                listener.onSupportPost(post)
            }
        }
    }

    /**
     * The composite is disposed for good, so this holder's throttled support and share taps stop
     * for the rest of its life.
     */
    fun clearDisposables() {
        disposables.dispose()
    }

    /**
     * Receives every user action from the holder and supplies data it needs, such as profile
     * images and whether content should expand.
     */
    interface PostActionListener {
        fun onLikesClick(post: Post)
        fun onLike(post: Post)
        fun onSupportPost(post: Post)
        fun onShareClick(post: Post)
        fun onCommentClick(post: Post)
        fun onMoreClick(post: Post)

        fun onOwnSupportClick(post: Post)

        fun sharePost(post: Post): LiveData<Result<Boolean>>

        /**
         * The callback may receive null, and updateProfilePhoto ignores a null drawable.
         */
        fun loadProfileImage(url: String?, circlePlaseholder: Boolean, listener: (Drawable?) -> Unit)

        fun onTagClick(tag: String)

        fun onHashtagClick(hashtag: String)

        fun onUserProfileOpen(
            userId: Long,
            isFollowing: Boolean,
            avatar: String,
            displayName: String,
            fullScreen: Boolean
        )

        fun shouldExpandContent(id: Long): Boolean
        fun onTextExpandedChanged(post: Post, expanded: Boolean)
        fun onFollowUser(userId: Long, isFollowing: Boolean)
        fun onGroupIdClick(groupId: Int): Unit
        fun canSupportPost(post: Post): Boolean
        fun onCreateContentClick()
        fun getLifecycleOwner(): LifecycleOwner
    }

    /**
     * Own posts open onShareClick. Other posts start sharePost, whose LiveData result is not
     * observed here.
     */
    private fun onMoreClick(post: Post) {
        if (post.isCurrentUserCreator) {
            listener?.onShareClick(post)
        } else {
            listener?.sharePost(post)
        }
    }

    companion object {
        private val TAG = PostViewHolder::class.java.simpleName

        /**
         * Shared by every holder. contains and remove match posts by Post equality.
         */
        var followedPosts: ArrayList<Post> = ArrayList()
            private set
    }
}
