/*
 * Holds the live chat rows in memory and feeds them to a RecyclerView, sending an insert or remove
 * notice for each single change. addMessage wraps a Stream Message as a LiveStreamMessage, sets
 * isMine by comparing user ids, skips ids already present, and lets addItem choose the end that
 * the row joins. removeMessage finds rows by that same message id. Each view holder gets the
 * shared callback, so taps and long presses flow back to whoever owns the listener.
 */
package app.livestream

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User

/**
 * RecyclerView adapter for live stream chat messages.
 * New items are inserted at the bottom, or at the top if reverseOrder is true.
 */
class LiveMessageAdapter(
    context: Context,
    private val reverseOrder: Boolean,
    private val currentUser: User?,
    private val callback: MessageActionListener
) : RecyclerView.Adapter<LiveMessageViewHolder>() {

    interface MessageActionListener {
        fun onOtherMessageLongPressed(message: Message)
        fun onOwnMessageLongPressed(message: Message)
        fun didTapUsername(username: String)
        fun didTapHashtag(hashtag: String)
        fun onAvatarTapped(userId: Int)
    }

    /**
     * Positions in this list are the adapter positions, so every change is followed by the
     * matching notify call.
     */
    private val messages = ArrayList<LiveStreamMessage>()

    private fun addItem(item: LiveStreamMessage) {
        if (reverseOrder) {
            // In reverse mode the newest item goes to index 0: with two rows, a third lands at 0
            // and the older rows shift to 1 and 2.
            messages.add(0, item)
            notifyItemInserted(0)
        } else {
            messages.add(item)
            notifyItemInserted(messages.size - 1)
        }
    }

    fun addMessage(message: Message) {
        // This is a linear scan, so a message that is delivered again with a known id adds no
        // second row; rows with a null streamMessage never match.
        if (messages.any { it.streamMessage?.id == message.id }) return
        addItem(
            LiveStreamMessage(
                user = message.user,
                messageText = message.text,
                isMine = message.user.id == currentUser?.id,
                streamMessage = message
            )
        )
    }

    fun clearMessages() {
        messages.clear()
        // Every position may have changed, so a full refresh is used instead of item notices.
        notifyDataSetChanged()
    }

    fun removeMessage(message: Message) {
        // indexOfFirst gives -1 when no row has this id, and the next line returns without doing
        // anything in that case.
        val position = messages.indexOfFirst { it.streamMessage?.id == message.id }
        if (position < 0) return
        messages.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveMessageViewHolder =
        LiveMessageViewHolder.create(parent, callback)

    override fun onBindViewHolder(holder: LiveMessageViewHolder, position: Int) =
        holder.bind(messages[position])

    override fun getItemCount(): Int = messages.size
}
