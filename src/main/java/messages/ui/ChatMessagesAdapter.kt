package messages.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.network.model.Message

/**
 * The chat screen's messages, newest first, in the incoming and outgoing rows of MessageAdapter.
 * Taps on a message's cards go to the listener; an unread message from the other user is handed
 * to onMessageSelected as it is shown, and a long press on one offers to report it.
 */
class ChatMessagesAdapter(
    private val listener: Listener,
) : PagedListAdapter<Message, MessageViewHolder>(MessageDiffCallback()) {

    interface Listener {
        fun onHashtagClicked(hashtag: String)
        fun onUserMentionClicked(username: String)
        fun onSenderClicked(message: Message)
        fun onMediaClicked(s: String?)
        fun onAlbumClicked(integer: Int?)
        fun onImageClicked(integer: Int?)
        fun onUserClicked(integer: Int?)
        fun onMentionSearchClicked(integer: Int?)
        fun onMentionGridClicked(integer: Int?)
        fun onMessageSelected(message: Message)
        fun onReportClicked(message: Message)
    }

    /** The other user's avatar, shown beside their messages. */
    var placeholder: Drawable? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // The cards' taps (see MessageViewFactory: community, post, user, product and shop cards).
    private val actions = object : MessageActions {
        override fun onLinkClicked(link: String) = Unit
        override fun onTextClicked(text: String) = Unit
        override fun didTapUsername(username: String) = listener.onUserMentionClicked(username)
        override fun didTapHashtag(hashtag: String) = listener.onHashtagClicked(hashtag)
        override fun onAvatarClicked(authorId: Int?) = listener.onAlbumClicked(authorId)
        override fun onProfileClicked(authorId: Int?) = listener.onMentionSearchClicked(authorId)
        override fun onMediaClicked(url: String?) = listener.onMediaClicked(url)
        override fun onMessageLongPressed(message: Message) = listener.onReportClicked(message)
        override fun onReplyClicked(messageId: Int?) = listener.onUserClicked(messageId)
        override fun onRetryClicked(messageId: Int?) = listener.onImageClicked(messageId)
        override fun onMessageClicked(message: Message) = listener.onSenderClicked(message)
        override fun onDeleteClicked(messageId: Int?) = listener.onMentionGridClicked(messageId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            IncomingViewHolder(inflater.inflate(R.layout.item_message_incoming, parent, false), actions)
        } else {
            OutgoingViewHolder(inflater.inflate(R.layout.item_message_outcoming, parent, false), actions)
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position) ?: return
        // The older neighbour decides the date separator; the oldest message is paired with itself.
        val older = getItem(if (position + 1 < itemCount) position + 1 else position) ?: message
        when (holder) {
            is IncomingViewHolder -> {
                holder.bind(message, older, placeholder)
                holder.itemView.setOnLongClickListener { actions.onMessageLongPressed(message); true }
                if (!message.isRead) listener.onMessageSelected(message)
            }
            else -> holder.bind(message, older)
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position)?.senderId != UserSession.currentUserId()) 1 else 0
}
