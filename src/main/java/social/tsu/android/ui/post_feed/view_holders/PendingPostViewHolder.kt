/*
 * Binds a post awaiting approval into a feed card: avatar, name, content with tappable user tags
 * and hashtags, an optional picture, a relative date, and approve and decline buttons. Every user
 * action goes to the PendingPostCallbacks passed in, and the superclass is given null for its own
 * callbacks.
 */
package social.tsu.android.ui.post_feed.view_holders

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import app.chat.DateFormatter
import coil.load
import app.json.UrlUtils
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.SpannableHelper
import social.tsu.android.network.model.PendingPost
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class PendingPostViewHolder(
    application: TsuApplication,
    private val callback: PendingPostCallbacks,
    itemView: View
) : PostViewHolder(application, null, itemView) {

    /** View Holder callbacks specific to pending posts */
    interface PendingPostCallbacks {
        fun onApprove(post: PendingPost)
        fun didTagUser(username: String)
        fun didTapHashtag(hashtag: String)
        fun loadProfileImage(url: String, flag: Boolean, onLoaded: (Drawable?) -> Unit)
        fun onDecline(post: PendingPost)
    }

    /**
     * A null item leaves the views as they were; a non-null item that is not a PendingPost throws
     * ClassCastException at the cast.
     */
    override fun <T : Any?> bind(item: T) {
        if (item != null) {
            val post = item as PendingPost

            // If the load gives no drawable, the default user image is shown. Without a picture
            // URL the default user image is shown as well.
            userIconView?.setImageResource(R.drawable.user)
            // The avatar loads asynchronously through the callback, which sets the drawable or the
            // default image when it returns.
            post.user?.profilePictureUrl?.let { url ->
                callback.loadProfileImage(url, false) { drawable ->
                    drawable?.let {
                        userIconView?.setImageDrawable(it)
                    } ?: run {
                        userIconView?.setImageResource(R.drawable.user)
                    }
                }
            }
            if (post.user != null) {
                userName?.text = post.user.fullname
            }

            // applySpans receives the two functions, so a tapped user tag calls didTagUser and a
            // tapped hashtag calls didTapHashtag; LinkMovementMethod is what lets those spans
            // react to taps.
            var content = SpannableString(post.content)
            val tagFilter= TagUserFunction(callback)
            val tagFunctionHashtag= HashtagFunction(callback)
            content = SpannableHelper.applySpans(itemView.context,content, tagFilter, tagFunctionHashtag)
            this.content?.text = content
            this.content?.movementMethod = LinkMovementMethod.getInstance()

            // The listeners are replaced on every bind, so a reused holder always acts on its
            // latest post.
            itemView.findViewById<Button>(R.id.approveButton).setOnClickListener {
                callback.onApprove(post)
            }
            itemView.findViewById<Button>(R.id.declineButton).setOnClickListener {
                callback.onDecline(post)
            }
            val ivPicture = pictureView

            // The picture shows only when the view exists and the URL is non-empty; the URL is
            // normalized first, and a null result loads an empty string.
            if (ivPicture != null && post.pictureUrl.isNotEmpty()) {
                ivPicture.show()
                val resolvedPictureUrl = resolvePictureUrl(post)

                ivPicture.load(resolvedPictureUrl)
            } else {
                pictureView?.hide()
            }

            // createdAt is in seconds and is multiplied to milliseconds, so 1700000000 becomes
            // 1700000000000.
            postDate?.text = DateFormatter.getRelativeTimeText(
                itemView.context,
                post.createdAt.toLong() * 1000
            )
        }
    }

    private fun resolvePictureUrl(post: PendingPost): String {
        return UrlUtils.normalizeUrl(post.pictureUrl) ?: ""
    }
}
