package app.feed.holders

import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.chat.DateFormatter
import app.json.UrlUtils
import coil.Coil
import coil.request.ImageRequest
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.SpannableHelper
import social.tsu.android.network.model.PendingPost
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

/**
 * The base class gets a null listener, so taps go only to the PendingPostListener wired in
 * bindPost.
 */
class PendingPostViewHolder(
    private val app: TsuApplication,
    private val listener: PendingPostListener?,
    itemView: View,
) : PostViewHolder2(app, listener = null, itemView = itemView) {

    fun bindPost(post: PendingPost) {
        // Avatar + name
        post.user?.profilePictureUrl?.let { pp ->
            userProfileImageService.load(pp, isCircle = false) { drawable ->
                if (drawable != null && userIcon != null) userIcon?.setImageDrawable(drawable)
                else userIcon?.setImageResource(R.drawable.user)
            }
        }
        post.user?.let { user -> usernameText?.text = user.fullname }

        userIcon?.setOnClickListener { listener?.onUserClick(post.user?.id) }
        usernameText?.setOnClickListener { listener?.onUserClick(post.user?.id) }

        // Content
        val contentSpan = SpannableHelper.createSpannable(app, post.content)
        val linked = SpannableHelper.applyLinks(app, contentSpan,
            { mention -> listener?.onMentionClick(mention) },
            { tag -> listener?.onHashtagClick(tag) })
        expandableContentText?.text = linked
        // Without LinkMovementMethod the mention and hashtag spans render but ignore taps.
        expandableContentText?.movementMethod = android.text.method.LinkMovementMethod.getInstance()

        // Hide normal post actions, but keep pending actions
        itemView.findViewById<ImageView?>(R.id.post_more_icon)?.visibility = View.GONE
        // Non-null lookups mean the layout must contain both buttons, or binding throws.
        itemView.findViewById<Button>(R.id.approveButton).setOnClickListener { listener?.onApprove(post) }
        itemView.findViewById<Button>(R.id.declineButton).setOnClickListener { listener?.onDecline(post) }

        // Media (optional)
        pictureImage?.let { iv ->
            if (post.pictureUrl.isNotEmpty()) {
                // Holders are recycled, so both branches set visibility to clear the previous
                // post's state.
                iv.show()
                val url = resolvePictureUrl(post)
                val ctx = iv.context
                Coil.imageLoader(ctx).enqueue(
                    ImageRequest.Builder(ctx).data(url).target(iv).build()
                )
            } else iv.hide()
        }

        // Time
        timeText?.text = DateFormatter.getRelativeTimeText(app, post.createdAt.toLong() * 1000)

        // Hide views not used for pending posts
        usernameDot.hide()
        followButton.hide()
    }

    private fun resolvePictureUrl(post: PendingPost): String {
        return UrlUtils.normalizeUrl(post.pictureUrl)
    }
}
