package messages.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.network.model.Message

class MessageAdapter(
    private val callback: MessageAdapterListener,
) : PagedListAdapter<Message, MessageViewHolder>(MessageDiffCallback()) {

    interface MessageAdapterListener : MessageActions {
        fun markRead(message: Message)
    }
    private var placeholder: Drawable? = null
    
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position) ?: return
        val previousIndex = position + 1
        // The item at position + 1 is passed as nextMessage; the last item is paired with itself,
        // which makes bind show its date separator. A null item or neighbour skips binding.
        val previous = getItem(if (previousIndex != currentList?.size ?: 0) previousIndex else position) ?: return

        when (holder) {
            is IncomingViewHolder -> holder.bind(message, previous, placeholder)
            else -> holder.bind(message, previous)
        }
        
        val currentUserId = UserSession.currentUserId()
        // With no current user id, every unread message is marked read.
        if ((currentUserId == null || message.senderId != currentUserId) && !message.isRead) {
            callback.markRead(message)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == 1) {
            IncomingViewHolder(inflater.inflate(R.layout.item_message_incoming, parent, false), callback)
        } else {
            OutgoingViewHolder(inflater.inflate(R.layout.item_message_outcoming, parent, false), callback)
        }
    }
    
    fun setPlaceholder(drawable: Drawable?) {
        placeholder = drawable
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)
        // An unloaded item has a null sender, so it counts as incoming whenever a current user id
        // exists.
        return if (message?.senderId != UserSession.currentUserId()) 1 else 0
    }

}
