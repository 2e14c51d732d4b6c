/*
 * Shows a feed post that stands for a community. The community picture goes in the header icon,
 * the post title goes in the name field, the group label reads as a public community, and the
 * follow slot becomes a "view community" button. The main picture is loaded with Coil, and a
 * blurred copy of it, or of the placeholder on error, is drawn into an optional background view.
 * Tapping the icon or the button sends the post's shareableId, which may be null, to the callback.
 * updateProfilePhoto and bindUsername read currentPost, so they only fill views once a post is
 * current.
 */
package social.tsu.android.ui.post_feed.view_holders

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import jp.wasabeef.blurry.Blurry
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.User
import social.tsu.android.utils.extensions.getStringFromHolder
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import app.json.UrlUtils

class CommunityPostHolder(
    application: TsuApplication,
    private val callback: CommunityPostCallback?,
    isBlurred: Boolean,
    itemView: View,
    isReportedAbusePage: Boolean,
    postLayoutType: Int,
) : PostViewHolder(
    application,
    callback,
    itemView,
    isBlurred,
    isReportedAbusePage,
    postLayoutType,
) {
    /**
     * May be null in layouts without it, and then no blurred background is drawn.
     */
    private val backgroundImage: ImageView? = itemView.findViewById(R.id.post_item_image_background)
    private val communityIcon: ImageView? = itemView.findViewById(R.id.post_community_icon)

    interface CommunityPostCallback : PostViewHolder.PostActionListener {
        fun onShareableClick(shareableId: Int?)
    }

    private fun onImageClick(post: Post, view: View) {
        callback?.onShareableClick(post?.shareableId)
    }

    private fun onViewCommunityClick(post: Post, view: View) {
        callback?.onShareableClick(post.shareableId)
    }

    /**
     * The follow slot is bound first, then the icon, header and share text, each from the same
     * post.
     */
    override fun bindPost(post: Post) {
        bindFollow(post.original_user, post.is_following_or_friend_with_original_user, post)
        updateProfilePhoto(post.user)
        bindUserHeader(post.user, post)
        bindShareText(post, R.string.post_share_info_community)
    }

    /**
     * Ignores both arguments and loads the current post's picture_url, with the group placeholder
     * shown while it loads or when it fails.
     */
    override fun updateProfilePhoto(user: User?, isOriginal: Boolean) {
        if (communityIcon == null) return

        // Cleared first so a recycled row never shows the previous community's icon while the new
        // one loads.
        communityIcon.setImageDrawable(null)

        // Without a current post the icon stays empty.
        val post = currentPost ?: return

        communityIcon.setOnClickListener { view -> onImageClick(post, view) }

        val pictureUrl = post?.picture_url

        Coil.imageLoader(communityIcon.context).enqueue(ImageRequest.Builder(communityIcon.context)
                .data(pictureUrl)
                .target(communityIcon)
                .crossfade(false)
                .placeholder(R.drawable.ic_group_placeholder)
                .build())

    }

    /**
     * The header shows the post title in place of the author, with no click action and the
     * verified badge hidden.
     */
    override fun bindHeaderText(user: User, post: Post) {
        userVerified?.hide()

        userName?.text = post.title
        userName?.setOnClickListener(null)


    }

    override fun bindVerifiedIcon(user: User) {
        userVerified?.hide()
    }

    override fun bindGroupName(post: Post) {
        // Every community post gets the same public label, whatever the post holds.
        groupName?.text = getStringFromHolder(R.string.community_label_public)
        groupName?.show()
    }

    override fun <T : Any?> bind(element: T) {
        super.bind(element)
        // Hidden after super.bind so the base binding cannot show the author icon again.
        userIconView?.hide()
    }

    override fun bindUsername(user: User) {
        currentPost ?: return
        userName?.text = currentPost!!.title
        userName?.setOnClickListener(null)
    }

    /**
     * Sizing runs on every bind, even when the URL is unchanged and the early return below skips
     * loading.
     */
    override fun bindPicture(post: Post) {
        val pictureUrl = post.picture_url
        bindPictureSize(post)

        if (!isNewImageUrl(pictureUrl)) return

        // Clear the picture and its blurred background
        pictureView?.setImageDrawable(null)
        // Both views are cleared after the URL check above, so an unchanged URL keeps them.
        backgroundImage?.setImageDrawable(null)

        // The views stay cleared and nothing is requested when the activity is gone.
        if (!itemView.context.isActivityAlive()) return

        progressBar?.show()
        // Disposing the earlier request stops a late result for an old URL from landing in this
        // recycled row.
        imageRequest?.dispose()
        var disposable: Disposable? = null
        val target = pictureView
        if (target != null) {
            val picUrl = UrlUtils.normalizeUrl(pictureUrl)
            val loader = Coil.imageLoader(target.context)
            val request = ImageRequest.Builder(target.context)
                    .data(picUrl)
                    .target(target)
                    .crossfade(false)
                    .target { drawable ->
                        pictureView?.setImageDrawable(drawable)
                        // The loaded drawable is turned into a bitmap so Blurry can draw a blurred
                        // copy behind the picture.
                        if (backgroundImage != null) {
                            val bitmap = drawable.toBitmap()
                            Blurry.with(context).from(bitmap).into(backgroundImage)
                        }
                    }.listener(
                            onSuccess = { _, inputResult ->
                            },
                            onError = { _, error ->
                                pictureView?.setImageResource(R.drawable.ic_group_placeholder)
                                if (backgroundImage != null) {
                                    // The placeholder is a resource, so it is decoded into a
                                    // bitmap before it is blurred for the background.
                                    val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_group_placeholder)
                                    Blurry.with(context).from(bitmap).into(backgroundImage)
                                }
                            })
                    .build()
            disposable = loader.enqueue(request)
        }
        // Stays null when there is no picture view, so the next bind has nothing to dispose.
        imageRequest = disposable
        showPictureTransition()

    }

    /**
     * Ignores user and isFollowing: support layouts use followButton, others followTv, and either
     * one opens the community.
     */
    override fun bindFollow(user: User?, isFollowing: Boolean, post: Post) {
        postDate?.show()
        val preferredView = if (isSupportLayout) followButton else followTv
        preferredView?.show()
        preferredView?.setText(R.string.btn_view_community)
        preferredView?.setOnClickListener { view -> onViewCommunityClick(post, view) }
    }
}
