/*
 * Binds one feed post to a recycled list row. bind fills the follow control, the author or share
 * caption, the counters, the date, the content text and the picture, and unbind clears the row for
 * reuse. Injected services supply the avatar loader and stored preferences, which hold follow
 * overrides and a comma-separated list of unlocked post ids. All row button taps go through one
 * shared listener that reads the bound post and forwards to the PostActionListener. Async image
 * callbacks check the bound post before applying a result, because a row can be rebound before a
 * load finishes.
 */
package app.feed.holders

import android.annotation.SuppressLint
import android.graphics.BlurMaskFilter
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.DateFormatter
import app.chat.DisplayCaseUtils
import app.chat.UserSession
import app.common.ui.ClipboardHelper
import app.displaycase.DefaultImageLoader
import app.displaycase.SharedPrefManager
import app.json.UrlUtils
import coil.load
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.target.Target
import com.ablanco.zoomy.Zoomy
import com.google.android.material.textview.MaterialTextView
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.helper.SpannableHelper
import social.tsu.android.network.model.User
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.post_feed.BaseFeedFragment
import social.tsu.android.ui.view.ExpandableClickableTextView
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.loadBlurred
import social.tsu.android.utils.extensions.setOnClickListeners
import social.tsu.android.utils.extensions.show
import java.util.Hashtable

/**
 * Views are looked up once and typed nullable, so a layout that lacks one of these ids still binds
 * through the null checks. The holder is also a main-thread coroutine scope for the short like and
 * share jobs.
 */
@SuppressLint("ClickableViewAccessibility")
open class PostViewHolder2(
    private val application: TsuApplication,
    private val listener: PostActionListener?,
    itemView: View,
    private val showGroupName: Boolean = false
) : RecyclerView.ViewHolder(itemView), CoroutineScope by MainScope() {

    /**
     * Filled by the injection call in init, so these must not be read before construction
     * completes.
     */
    @Inject
    lateinit var userProfileImageService: DefaultImageLoader

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Set only in bind and cleared in unbind. The click listener and the avatar callback read it,
     * so taps and late loads do nothing once the row is unbound.
     */
    protected var currentPost: Post? = null
        private set

    /**
     * Read-only access to the bound post for outside callers and for the avatar load callback.
     */
    val boundPost: Post?
        get() = currentPost

    // text the user selected in the content before clicking it
    private var selectedText = ""

    private val likeButton: ImageButton? = itemView.findViewById(R.id.like_button)

    private val shareButton: ImageButton? = itemView.findViewById(R.id.share_button)
    private val shareProgress: ProgressBar? = itemView.findViewById(R.id.share_progress)

    private val commentButton: ImageButton? = itemView.findViewById(R.id.comment_button)
    private val moreIcon: ImageView? = itemView.findViewById(R.id.post_more_icon)
    protected val postImage: AppCompatImageView? = itemView.findViewById(R.id.post_item_image)
    protected val userIcon: ImageView? = itemView.findViewById(R.id.post_item_user_icon)
    protected val usernameText: TextView? = itemView.findViewById(R.id.post_item_username)
    protected val dateText: TextView? = itemView.findViewById(R.id.post_item_date)
    protected val contentText: ExpandableClickableTextView? = itemView.findViewById(R.id.post_item_content)
    protected val supportLabel: TextView? = itemView.findViewById(R.id.post_support_label)
    private val pictureProgress: ProgressBar? = itemView.findViewById(R.id.picture_progress)
    private val shareText: TextView? = itemView.findViewById(R.id.post_share_text)
    private val commentsCount: TextView? = itemView.findViewById(R.id.post_comments_count)
    private val likesCount: TextView? = itemView.findViewById(R.id.post_likes_count)
    private val sharesCount: TextView? = itemView.findViewById(R.id.post_shares_count)
    protected val followButton: TextView? = itemView.findViewById(R.id.tvFollow)
    protected val usernameDot: TextView? = itemView.findViewById(R.id.post_username_dot)

    /**
     * Dispatches on view id and returns early when no post is bound, so a tap arriving after
     * unbind is ignored.
     */
    private val clickListener = View.OnClickListener { v ->
        val post = currentPost ?: return@OnClickListener
        when (v?.id) {
            R.id.share_button -> onShareClick(post)
            R.id.comment_button, R.id.post_comments_count -> listener?.onComment(post)
            R.id.like_button -> onLikeClick(post)
            R.id.post_likes_count -> listener?.onLikesCountClick(post)
            R.id.post_more_icon -> listener?.onMoreClick(post)
            // Avatar and name both go to openUserProfile, which prefers the original author of a
            // share over the poster.
            R.id.post_item_user_icon, R.id.post_item_username -> openUserProfile(post)
        }
    }

    /**
     * Ties the picture spinner to the Coil request lifecycle: it is shown on start and hidden on
     * success, error or cancel.
     */
    private val imageRequestListener = object : ImageRequest.Listener {
        override fun onCancel(request: ImageRequest) {
            super.onCancel(request)
            pictureProgress?.setVisibility(View.GONE)
        }

        override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
            super.onSuccess(request, metadata)
            pictureProgress?.setVisibility(View.GONE)
        }

        override fun onStart(request: ImageRequest) {
            super.onStart(request)
            pictureProgress?.setVisibility(View.VISIBLE)
        }

        override fun onError(request: ImageRequest, throwable: Throwable) {
            super.onError(request, throwable)
            pictureProgress?.setVisibility(View.GONE)
        }
    }

    /**
     * Injection must finish before bind runs, because bind reads sharedPrefManager and
     * updateProfilePhoto uses the image loader.
     */
    init {
        Hashtable<String, String>()
        // inject dependencies
        application.appComponent().viewHolderComponentFactory().create().inject(this)

        setOnClickListeners(clickListener, shareButton, commentButton, likeButton, moreIcon, userIcon, likesCount, commentsCount)
        // LinkMovementMethod lets the clickable spans built in bindShareText and bindUsername
        // receive taps.
        shareText?.setMovementMethod(LinkMovementMethod.getInstance())
        usernameText?.setMovementMethod(LinkMovementMethod.getInstance())
    }

    // ---------------------------------------------------------------------------------------------

    open fun bind(post: Post) {
        // Follow state is refreshed on every bind, even for an unchanged post, because stored
        // overrides can change it without the post changing. For shares it tracks the original
        // author, not the sharer.
        if (post.is_share) {
            updateFollowButton(post.original_user, post.is_following_or_friend_with_original_user, post)
        } else {
            updateFollowButton(post.user, post.is_followed_by_current_user, post)
        }
        // Skips the rest when the new post has equal content to the bound one, so a list refresh
        // with the same data does not reset text or reload the picture.
        if (currentPost?.contentEquals(post) == true) return

        // The previous post is kept so the picture is reloaded only when its URL changes.
        val previousPost = currentPost
        currentPost = post

        // Share
        if (post.is_share) {
            bindShareText(post)
        } else {
            // For plain posts the share caption is hidden and the poster supplies the avatar and
            // name. Shares take both from the original author inside bindShareText.
            hide(shareText)
            post.user?.let { updateProfilePhoto(it) }
            post.user?.let { bindUsername(it, post) }
        }

        // Meta row
        updateLikeButton(post)
        updateCommentCount(post)
        updateShareButton(post)

        dateText?.text = DateFormatter.getIntervalText(application, post.created_at)

        // Content
        try {
            // Whitespace-only content counts as blank and hides the text view.
            if (!post.content.isBlank()) {
                if (contentText != null) {
                    show(contentText)
                    contentText.text = formatContent(post.content)
                    contentText.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    hide(contentText)
                }
            } else {
                hide(contentText)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Records any selected range into selectedText before toggling expansion, and
        // formatContent's link handlers read it. A selection that starts at index 0 is not
        // recorded. If the view is not a MaterialTextView, the cast throws and the catch also
        // skips the toggle.
        contentText?.setOnClickListener {
            try {
                val textView = it as MaterialTextView
                if (textView.selectionStart > 0 && textView.selectionEnd > 0) {
                    selectedText = textView.text.subSequence(textView.selectionStart, textView.selectionEnd).toString()
                }
                contentText?.toggleExpanded()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Private posts stay locked unless they belong to the current user or were unlocked
        val unlockedPostIds = ArrayList<String>()
        // Stored ids are one comma-separated string, for example "12,40" gives ["12","40"],
        // compared with post.id as text. A null value means nothing is unlocked.
        val savedPostIds = sharedPrefManager.getUnlockedPostIds()
        if (savedPostIds != null) {
            unlockedPostIds.addAll(savedPostIds.split(","))
        }

        // Locked means privacy is 2, the post is not the current user's, and its id is not
        // unlocked. Buttons become INVISIBLE so they keep their space, while counts become GONE.
        // The else branch restores only the buttons, because the counts were already set by the
        // update calls above.
        if (post.privacy == 2 && post.user_id != UserSession.currentUserId() && !unlockedPostIds.contains(post.id.toString())) {
            shareButton?.setVisibility(View.INVISIBLE)
            likeButton?.setVisibility(View.INVISIBLE)
            commentButton?.setVisibility(View.INVISIBLE)
            likesCount?.setVisibility(View.GONE)
            commentsCount?.setVisibility(View.GONE)
            sharesCount?.setVisibility(View.GONE)
        } else {
            shareButton?.setVisibility(View.VISIBLE)
            likeButton?.setVisibility(View.VISIBLE)
            commentButton?.setVisibility(View.VISIBLE)
        }

        // The same test blurs the text. The software layer is needed because BlurMaskFilter does
        // not draw on hardware-accelerated layers. The radius is a third of the text size, so 42px
        // text gives a 14px blur. Unlocked rows clear the filter because a recycled view may still
        // carry it.
        if (post.privacy == 2 && post.user_id != UserSession.currentUserId() && !unlockedPostIds.contains(post.id.toString())) {
            contentText?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            val blurRadius = contentText?.textSize!! / 3
            contentText!!.paint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        } else {
            contentText?.paint?.maskFilter = null
        }

        // Image
        if (post.has_picture) {
            if (postImage != null) {
                show(postImage)
                // With no previous post, for example after unbind, previousPost's URL is null, so
                // a picture is loaded unless the new URL is also null.
                if (previousPost?.picture_url != post.picture_url) {
                    pictureProgress?.setVisibility(View.VISIBLE)

                    val unlockedIds = ArrayList<String>()
                    val storedPostIds = sharedPrefManager.getUnlockedPostIds()
                    if (storedPostIds != null) {
                        unlockedIds.addAll(storedPostIds.split(","))
                    }

                    // Locked pictures go to a custom target instead of the view: the drawable is
                    // passed to loadBlurred, and the spinner is hidden and the support label shown
                    // only on success.
                    if (post.privacy == 2 && post.user_id != UserSession.currentUserId() && !unlockedIds.contains(post.id.toString())) {
                        postImage.load(buildPictureUrl(post)) {
                            crossfade(false)
                            listener(imageRequestListener)
                            target(object : Target {
                                override fun onSuccess(result: Drawable) {
                                    loadBlurred(postImage, result)
                                    pictureProgress?.setVisibility(View.GONE)
                                    supportLabel?.setVisibility(View.VISIBLE)
                                }

                                // Error and start are left empty here, while the request listener
                                // above still shows or hides the spinner.
                                override fun onError(error: Drawable?) {}

                                override fun onStart(placeholder: Drawable?) {}
                            })
                        }
                    } else {
                        // Unlocked pictures load straight into the view, and the support label is
                        // hidden in case the row was recycled from a locked post.
                        postImage.load(buildPictureUrl(post)) {
                            crossfade(false)
                            listener(imageRequestListener)
                        }
                        supportLabel?.setVisibility(View.GONE)
                    }

                    // Zoom is registered only when a new picture load starts, using
                    // MainActivity.instance as the host.
                    Zoomy.Builder(MainActivity.instance)
                        .target(postImage)
                        .interpolator(OvershootInterpolator())
                        .register()
                }
                // Any post with a picture and an image view returns here, even when no reload was
                // needed, which skips the hiding below.
                return
            }
        }
        // Reached when the post has no picture or the layout has no image view.
        hide(pictureProgress)
        hide(postImage)
        hide(supportLabel)
    }

    // ---------------------------------------------------------------------------------------------

    open fun unbind() {
        // Clearing currentPost also forces the next bind to rebuild fully. contentEquals cannot
        // match null, and previousPost will be null, so the picture reloads.
        currentPost = null
        contentText?.text = ""
        dateText?.text = ""
        hide(commentsCount)
        hide(likesCount)
        hide(sharesCount)
    }

    // ---------------------------------------------------------------------------------------------

    private fun updateShareButton(post: Post) {
        // Without a share button, the share count is not updated either.
        val shareButton = shareButton ?: return

        UserSession.currentUserId()
        shareButton.isEnabled = post.isSharable

        // The order of the cases matters: an existing share always shows the filled icon in the
        // shared color. Otherwise isSharable, through isEnabled, picks white or grey.
        val shareColorList = when {
            post.has_shared == true -> {
                shareButton.setImageResource(R.drawable.ic_share_filled)
                application.getColorStateList(R.color.shared_color)
            }
            shareButton.isEnabled -> {
                shareButton.setImageResource(R.drawable.ic_share)
                application.getColorStateList(R.color.white)
            }
            else -> {
                shareButton.setImageResource(R.drawable.ic_share)
                application.getColorStateList(R.color.tsu_grey)
            }
        }
        shareButton.imageTintList = shareColorList

        val shareCount = sharesCount ?: return
        // Counts of zero or less hide the label.
        if (post.share_count > 0) {
            show(shareCount)
            shareCount.text = "${post.share_count}"
        } else {
            hide(shareCount)
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun bindUsername(user: User, post: Post) {
        usernameText ?: return

        // Verified users get a trailing space, which the verified ImageSpan later covers so the
        // badge sits right after the name.
        val userStr = if (DisplayCaseUtils.isTypeOneOrTwo(user.verifiedStatus)) "${user.fullName} " else user.fullName

        val value = if (post.groupName != null && showGroupName) {
            "$userStr ▸ ${post.groupName}"
        } else {
            userStr
        }

        // Actions 1 and 2 wrap the name in the post_user_updated_profile string. Any other action
        // shows it as is.
        val populatedValue = when (post.action) {
            1 ->
                application.getString(R.string.post_user_updated_profile, value)
            2 ->
                application.getString(R.string.post_user_updated_profile, value)
            else -> value
        }

        val spannable = SpannableString(populatedValue)

        // CLICK NAME TO OPEN PROFILE
        user.id?.let {
            // Only the name range is clickable, and only when the user has an id. The group range
            // is made clickable separately when a group id exists.
            SpannableHelper.makeClickable(application, spannable, userStr) {
                listener?.openUserProfile(user.id)
            }
        }

        // CLICK GROUP NAME TO OPEN GROUP
        post.groupId?.let {
            SpannableHelper.makeClickable(application, spannable, post.groupName) {
                listener?.openGroup(post.groupId)
            }
        }

        // style the group separator
        SpannableHelper.styleCharacter(application, spannable, '▸')

        // When the final text is userStr alone, the badge goes on its last character, the added
        // space. Otherwise it goes at index userStr.length: for verified "Ann " with a group, the
        // text "Ann  ▸ G" puts it on index 4, the space before the arrow.
        val len = spannable.length
        if (userStr != null && len == userStr.length) {
            if (DisplayCaseUtils.isTypeOneOrTwo(user.verifiedStatus)) {
                spannable.setSpan(
                    ImageSpan(application.applicationContext, R.drawable.ic_verified_small),
                    spannable.length - 1, spannable.length, 0
                )
            }
        } else {
            if (DisplayCaseUtils.isTypeOneOrTwo(user.verifiedStatus)) {
                val verifiedSpan = ImageSpan(application.applicationContext, R.drawable.ic_verified_small)
                userStr?.let {
                    spannable.setSpan(verifiedSpan, it.length, it.length + 1, 0)
                }
            }
        }

        usernameText?.text = spannable

        // Content selection and the clipboard gesture are set up here, so they are installed only
        // on binds that reach bindUsername.
        contentText?.setTextIsSelectable(true)
        ClipboardHelper.installGestureListener(itemView.context, contentText)
    }

    // ---------------------------------------------------------------------------------------------

    private fun openUserProfile(post: Post) {
        // The return keeps a share from also opening the sharer. A missing id on either user opens
        // nothing.
        if (post.original_user != null) {
            post.original_user!!.id?.let { id ->
                listener?.openUserProfile(id)
            }
            return
        } else if (post.user != null) {
            post.user!!.id?.let { id ->
                listener?.openUserProfile(id)
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun formatContent(rawContent: String?): SpannableString? {
        if (rawContent == null) return null

        val sp = SpannableString(rawContent)

        // Both handlers forward to the listener unless the last recorded selection contains the
        // see-more label, ignoring case. selectedText is never reset in this class, so a recorded
        // selection affects later taps too.
        return SpannableHelper.linkify(application, sp,
            { text ->
                if (!selectedText.contains(application.getString(R.string.see_more), true)) {
                    listener?.onContentLinkClick(text)
                }
            },
            { tag ->
                if (!selectedText.contains(application.getString(R.string.see_more), true)) {
                    listener?.onHashtagClick(tag)
                }
            }
        )
    }

    // ---------------------------------------------------------------------------------------------

    private fun updateCommentCount(post: Post) {
        commentsCount ?: return
        // Zero or negative counts hide the label.
        if (post.comment_count > 0) {
            show(commentsCount)
            commentsCount.text = "${post.comment_count}"
        } else {
            hide(commentsCount)
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun updateFollowButton(user: User?, isFollowing: Boolean, post: Post) {
        // A stored override replaces the passed flag. The result is then ORed with the stored
        // value, so a stored true always shows following. For example, passed true with a stored
        // false gives false. A null id is looked up as 0.
        var isFollowing = isFollowing
        if (user != null) {
            // check shared preferences for any changes made
            if (sharedPrefManager.hasFollowOverride(user.id ?: 0)) {
                isFollowing = sharedPrefManager.isFollowing(user.id ?: 0)
            }
            val updatedFollowState = isFollowing || sharedPrefManager.isFollowing(user.id ?: 0)

            // update ui
            followButton?.text =
                application.getString(if (updatedFollowState) R.string.user_is_following_btn else R.string.btn_follow_txt)
            followButton?.setTextColor(
                ContextCompat.getColor(
                    application,
                    if (updatedFollowState) R.color.tsu_white else R.color.colorPrimary
                )
            )

            // Hidden for friends and for the current user's own author, where the Int session id
            // is compared as a Long.
            if (post.is_friends_with_current_user || user.id == UserSession.currentUserId()?.toLong()) {
                hide(followButton)
                hide(usernameDot)
            } else {
                // A true entry in BaseFeedFragment.followStates keeps the button and dot visible
                // even while following, showing the following label. Otherwise they show only when
                // not following.
                if (BaseFeedFragment.followStates.get(user.id) == true) {
                    followButton?.setVisibility(View.VISIBLE)
                    usernameDot?.setVisibility(View.VISIBLE)
                } else {
                    followButton?.setVisibility(if (updatedFollowState) View.GONE else View.VISIBLE)
                    usernameDot?.setVisibility(if (updatedFollowState) View.GONE else View.VISIBLE)
                }
            }
            // The tap reports the state computed at this bind, along with the id, the normalized
            // picture URL and the name. Missing values become 0 or empty strings.
            followButton?.setOnClickListener {
                listener?.onFollowClick(
                    user.id ?: 0,
                    updatedFollowState,
                    UrlUtils.normalizeUrl(user.profilePictureUrl) ?: "",
                    user.fullName ?: ""
                )
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun updateLikeButton(post: Post) {
        // Zero likes always shows the outlined white icon, even if has_liked is true. Above zero,
        // has_liked chooses filled primary or outlined white.
        if (likeButton == null) return
        if (post.like_count == 0) {
            likeButton?.setImageResource(R.drawable.ic_like_outlined)
            likeButton?.imageTintList = application.getColorStateList(R.color.white)
        } else {
            if (post.has_liked == true) {
                likeButton?.setImageResource(R.drawable.ic_like_filled)
                likeButton?.imageTintList = application.getColorStateList(R.color.tsu_primary)
            } else {
                likeButton?.setImageResource(R.drawable.ic_like_outlined)
                likeButton?.imageTintList = application.getColorStateList(R.color.white)
            }
        }
        if (likesCount == null) return
        if (post.like_count > 0) {
            show(likesCount)
            likesCount.text = "${post.like_count}"
        } else {
            hide(likesCount)
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun updateProfilePhoto(user: User, useDefaultImage: Boolean = false) {
        if (userIcon == null) return
        // The placeholder is set before loading so a recycled row does not keep the previous
        // author's avatar.
        userIcon?.setImageResource(R.drawable.user)
        // The default flag selects which author of the bound post must still match the URL. It is
        // false for the poster and true for the original author of a share. A null drawable leaves
        // the placeholder.
        userProfileImageService.loadImage(user.profilePictureUrl, false) { drawable ->
            if (!useDefaultImage) {
                // The load may finish after the holder is rebound. The image is applied only if
                // the bound post's author still has the same picture URL. The share path passes
                // useDefaultImage and checks the bound post's original author instead.
                if (boundPost?.user?.profilePictureUrl == user.profilePictureUrl) {
                    if (drawable != null) {
                        userIcon?.setImageDrawable(drawable)
                    }
                }
            } else if (drawable != null && boundPost?.original_user?.profilePictureUrl == user.profilePictureUrl) {
                userIcon?.setImageDrawable(drawable)
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun bindShareText(post: Post) {
        // The original author fills the avatar and name line, with the flag set so the avatar
        // callback checks original_user.
        if (post.original_user != null) {
            this.updateProfilePhoto(post.original_user!!, true)
            this.bindUsername(post.original_user!!, post)
        }

        if (shareText == null) return

        show(shareText)

        // Verified sharers get a trailing space, and the badge span is set at index
        // fullName.length. That index is the added space when post_share_info starts with the
        // name, for example "Bo" puts it on index 2.
        val sharerName = if (DisplayCaseUtils.isTypeOneOrTwo(post.user?.verifiedStatus)) "${post.user?.fullName} " else post.user?.fullName
        val string = application.getString(R.string.post_share_info, sharerName)
        val sText = SpannableString(string)
        // The clickable range is located using the bare full name, not the spaced one.
        SpannableHelper.makeClickable(application, sText, post.user?.fullName) {
            post.user?.let {
                if (it.id != null) {
                    listener?.openUserProfile(it.id)
                }
            }
        }

        if (DisplayCaseUtils.isTypeOneOrTwo(post.user?.verifiedStatus)) {
            val verifiedSpan = ImageSpan(application.applicationContext, R.drawable.ic_verified_small)
            val fullName = post.user?.fullName
            if (fullName != null) {
                sText.setSpan(verifiedSpan, fullName.length, fullName.length + 1, 0)
            }
        }

        shareText.text = sText
    }

    // ---------------------------------------------------------------------------------------------

    private fun onLikeClick(post: Post) {
        // The button stays disabled through the listener call plus 300 ms, so repeated quick taps
        // cannot fire onLike again during that window.
        likeButton?.let {
            val bounce = AnimationUtils.loadAnimation(it.context, R.anim.bounce)
            it.startAnimation(bounce)
        }
        likeButton?.setEnabled(false)
        launch {
            listener?.onLike(post)
            delay(300)
            likeButton?.setEnabled(true)
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun onShareClick(post: Post) {
        // The share button is swapped for a spinner for the listener call plus 300 ms, which
        // blocks repeat taps the same way.
        shareButton?.setVisibility(View.INVISIBLE)
        show(shareProgress)
        launch {
            listener?.onShare(post)
            delay(300)
            show(shareButton)
            hide(shareProgress)
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun buildPictureUrl(post: Post): String? {
        // The same normalizeUrl helper is used for the follow click's profile picture URL.
        return UrlUtils.normalizeUrl(post.picture_url)
    }
}
