/*
 * Turns a Message into card views and adds them to a parent. bindMessage picks a builder by the
 * message's resource type, or builds image and text cards for plain messages. Each builder fills
 * its view from the message and wires taps to the MessageActions callback, passing the resource
 * id, picture URL, username or hashtag. All cards share the context and direction given at
 * construction.
 */
package app.message.cards

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.network.api.ServerUrls
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Clock
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import messages.ui.MessageActions
import social.tsu.android.R
import social.tsu.android.helper.SpannableHelper
import social.tsu.android.network.model.Message
import social.tsu.android.network.model.MessageResource
import social.tsu.android.network.model.MessageResourceType
import social.tsu.android.utils.extensions.formatTimeOnly
import social.tsu.android.utils.extensions.toAbsoluteUrl

class MessageViewFactory(private val context: Context, private val messageDirection: MessageView.MessageDirection, private val callback: MessageActions) {

    /**
     * Builds the common card for products, shops and communities, and returns an empty card when
     * there is no resource. The icon comes from the caller, while the image source, placeholder
     * and tap handling depend on the resource type.
     */
    private fun createSharedItem(msg: Message, icon: Int): SharedItemView {
        val sharedItemView = SharedItemView(context, messageDirection)
        val res = msg.resource

        if (res != null) {
            sharedItemView.setTitle(res.resourceTitle)
            sharedItemView.setText(msg.text)
            sharedItemView.setIcon(icon)

            val placeholder: Int
            val imageUrl: String?
            if (res.type == MessageResourceType.COMMUNITY) {
                // Community icons are rewritten into cover image URLs; other types load the icon
                // URL unchanged.
                imageUrl = resolveGroupCoverUrl(res.iconUrl)
                placeholder = R.drawable.ic_group_placeholder
            } else {
                imageUrl = res.iconUrl
                placeholder = R.drawable.ic_photo_unavailable
            }
            sharedItemView.loadImage(imageUrl, placeholder)

            // Product, shop and community taps go to onProfileClicked, onDeleteClicked and
            // onAvatarClicked respectively, each with the resource id; other types get no
            // listener.
            when (res.type) {
                MessageResourceType.PRODUCT -> sharedItemView.setOnClickListener { onProductClicked(res, it) }
                MessageResourceType.SHOP -> sharedItemView.setOnClickListener { onShopClicked(res, it) }
                MessageResourceType.COMMUNITY -> sharedItemView.setOnClickListener { onCommunityClicked(res, it) }
                else -> {
                }
            }
        }
        return sharedItemView
    }

    private fun onCommunityClicked(res: MessageResource, view: View) {
        callback.onAvatarClicked(res.resourceId)
    }

    private fun onShopClicked(res: MessageResource, view: View) {
        callback.onDeleteClicked(res.resourceId)
    }

    private fun onProductClicked(res: MessageResource, view: View) {
        callback.onProfileClicked(res.resourceId)
    }

    /**
     * Fills the card from pictureUrl and the formatted creation time, and stretches it to its
     * parent in both dimensions.
     */
    private fun createImageMessage(message: Message): ImageMessageView {
        val imageMessageView = ImageMessageView(context, messageDirection)
        imageMessageView.loadImage(message.pictureUrl)
        imageMessageView.setMessageTime(formatTime(message.createdAt))
        imageMessageView.setOnImageClickListener { onImageClicked(message, it) }
        imageMessageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return imageMessageView
    }

    private fun onImageClicked(message: Message, view: View) {
        callback.onMediaClicked(message.pictureUrl)
    }

    /**
     * Only the resource's first image is shown, made absolute before loading, while the avatar URL
     * is passed as received. Taps send the resource id to onRetryClicked.
     */
    private fun createPostView(msg: Message): PostMessageView {
        val postView = PostMessageView(context, messageDirection)
        val res = msg.resource

        if (res != null) {
            postView.setPostOwnerName(res.resourceTitle)
            postView.loadOwnerAvatar(res.iconUrl)
            postView.loadPostImage(res.imagesUrl?.firstOrNull()?.toAbsoluteUrl())
            postView.setPostText(msg.text)
            postView.setOnClickListener { onPostClicked(res, it) }
        }
        return postView
    }

    private fun onPostClicked(res: MessageResource, view: View) {
        callback.onRetryClicked(res.resourceId)
    }

    /**
     * Layout params and the tap listener, which sends the resource id to onReplyClicked, are set
     * only when a resource is present.
     */
    private fun createUserView(msg: Message): PhotoGridMessageView {
        val photoView = PhotoGridMessageView(context, messageDirection)
        val res = msg.resource

        if (res != null) {
            photoView.setProfileName(res.resourceTitle)
            photoView.loadAvatar(res.iconUrl?.toAbsoluteUrl())
            photoView.loadCoverImages(res.imagesUrl)
            photoView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            photoView.setOnClickListener { onUserClicked(res, it) }
        }
        return photoView
    }

    private fun onUserClicked(res: MessageResource, view: View) {
        callback.onReplyClicked(res.resourceId)
    }

    private fun createTextMessage(message: Message): TextMessageView {
        val textMessageView = TextMessageView(context, messageDirection)
        val text = SpannableString(message.text)
        textMessageView.setMessageText(SpannableHelper.applySpans(context, text, callback::didTapUsername, callback::didTapHashtag))
        textMessageView.setMessageTime(message.createdAt.formatTimeOnly())
        textMessageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return textMessageView
    }

    /** Resolves a relative group icon path to a full cover image URL. */
    private fun resolveGroupCoverUrl(relativeFilePath: String?): String {
        // A null path becomes an empty string, so the caller always gets a non-null value.
        if (relativeFilePath == null) return ""
        // Keeps the text after the last "/groups", or the whole path if it has none;
        // "/img/groups/7/square.jpg" gives "/7/square.jpg".
        val remainingPath = relativeFilePath.split("/groups").last()
        // The replacement runs over the whole URL, base included, so ".../groups/7/square.jpg"
        // becomes ".../groups/7/cover.jpg".
        return "${ServerUrls.imagesBaseUrl}/groups$remainingPath".replace("square", "cover")
    }

    /** Formats the message timestamp as a time of day ("HH:mm"). */
    private fun formatTime(time: String): String {
        // Reads the timestamp as UTC with milliseconds and a literal Z, converts it to the
        // device's default zone and keeps only the time of day; 10:15 UTC shows as 12:15 on a
        // device at UTC+2. Input in any other layout throws a parse exception.
        return LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")).atZone(ZoneOffset.UTC).withZoneSameInstant(Clock.systemDefaultZone().zone).toLocalTime()
            .format(DateTimeFormatter.ofPattern("HH:mm"))
    }

    /**
     * A resource message adds at most one card, and types without a builder add nothing. A plain
     * message adds an image card before a text card, each only when its field is non-empty, so one
     * message can add two views. With a null rootView nothing is attached.
     */
    fun bindMessage(rootView: ViewGroup?, message: Message) {
        if (message.resource != null) {
            val messageView = when (message.resource.type) {
                MessageResourceType.POST -> createPostView(message)

                MessageResourceType.USER -> createUserView(message)

                MessageResourceType.PRODUCT,
                MessageResourceType.SHOP -> createSharedItem(message, R.drawable.ic_case)

                MessageResourceType.COMMUNITY -> createSharedItem(message, R.drawable.ic_shared_community)

                else -> null
            }

            if (messageView != null) {
                rootView?.addView(messageView)
            }
        } else {

            if (!TextUtils.isEmpty(message.pictureUrl)) {
                rootView?.addView(createImageMessage(message))
            }

            if (!TextUtils.isEmpty(message.text)) {
                rootView?.addView(createTextMessage(message))
            }
        }
    }
}
