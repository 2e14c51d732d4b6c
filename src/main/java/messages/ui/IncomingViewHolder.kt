package messages.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.message.cards.MessageView
import social.tsu.android.R
import social.tsu.android.network.model.Message

/**
 * Created for viewType 1, i.e. messages from the other user; their row also shows that user's
 * avatar, the drawable the adapter was given.
 */
class IncomingViewHolder(
    itemView: View,
    callback: MessageActions,
) : MessageViewHolder(itemView, callback) {
    override val direction = MessageView.MessageDirection.INCOMING

    private val avatarView: ImageView? = itemView.findViewById(R.id.avatar)

    fun bind(message: Message, nextMessage: Message, placeholder: Drawable?) {
        bind(message, nextMessage)
        avatarView?.setImageDrawable(placeholder)
    }
}
