package messages.ui

import androidx.recyclerview.widget.DiffUtil
import social.tsu.android.network.model.Message

class MessageDiffCallback : DiffUtil.ItemCallback<Message>() {
    /**
     * Identity is the id alone.
     */
    override fun areItemsTheSame(oldItem: Message, newItem: Message) = oldItem.id == newItem.id
    /**
     * Only these fields count; a change elsewhere in Message does not trigger a rebind.
     */
    override fun areContentsTheSame(oldItem: Message, newItem: Message) =
        oldItem.id == newItem.id &&
            oldItem.isRead == newItem.isRead &&
            oldItem.createdAt == newItem.createdAt &&
            oldItem.recipientId == newItem.recipientId &&
            oldItem.senderId == newItem.senderId &&
            oldItem.text == newItem.text &&
            oldItem.pictureUrl == newItem.pictureUrl &&
            oldItem.timestamp == newItem.timestamp
}
