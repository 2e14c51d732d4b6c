package messages.ui

import android.view.View
import app.message.cards.MessageView

/**
 * Created for viewType 0, i.e. messages whose sender is the current user.
 */
class OutgoingViewHolder(
    itemView: View,
    callback: MessageActions,
) : MessageViewHolder(itemView, callback) {
    override val direction = MessageView.MessageDirection.OUTCOMING
}
