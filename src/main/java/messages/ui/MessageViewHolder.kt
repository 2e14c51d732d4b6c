package messages.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.message.cards.MessageView
import app.message.cards.MessageViewFactory
import org.apache.commons.lang3.StringUtils
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import social.tsu.android.R
import social.tsu.android.network.model.Message
import social.tsu.android.utils.extensions.setMarginsDefaults

/**
 * Binds one message plus its date separator; subclasses only supply the direction.
 */
abstract class MessageViewHolder(
    itemView: View,
    protected val callback: MessageActions,
) : RecyclerView.ViewHolder(itemView) {
    private val dateView: TextView? = itemView.findViewById(R.id.separatorDate)
    private val container: ConstraintLayout? = itemView.findViewById(R.id.messageContainer)
    private val blobsContainer: LinearLayoutCompat? = itemView.findViewById(R.id.messageBlobsContainer)

    abstract val direction: MessageView.MessageDirection

    /**
     * The 'Z' is matched as literal text, so the time is taken as UTC and converted to the
     * device zone; input without exactly three fraction digits throws.
     */
    private fun parseCreatedAt(raw: String): LocalDate {
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        return LocalDateTime.parse(raw, dateFormatter)
            .atZone(ZoneOffset.UTC)
            .withZoneSameInstant(ZoneId.systemDefault())
            .toLocalDate()
    }
    
    @SuppressLint("SetTextI18n")
    fun bind(message: Message, nextMessage: Message) {
        // Holders are reused, so blobs from the previously bound message are cleared before new
        // ones are added.
        blobsContainer?.removeAllViews()
        val today = LocalDate.now()
        val currentMessageDate = parseCreatedAt(message.createdAt)
        val nextMessageDate = parseCreatedAt(nextMessage.createdAt)
        
        // A gap of 8 where the sender changes, none inside a run from one sender.
        if (message.senderId != nextMessage.senderId) {
            container?.setMarginsDefaults(all = 8)
        } else {
            container?.setMarginsDefaults(all = 0)
        }

        // The date separator is shown where the day changes and on the last message
        if (currentMessageDate.isBefore(nextMessageDate) || message.id == nextMessage.id) {
            dateView?.apply {
                text = when {
                    currentMessageDate.isEqual(today) -> resources?.getString(R.string.today)
                    else -> "${StringUtils.capitalize(currentMessageDate.month.name.lowercase(Locale.getDefault()))} ${currentMessageDate.dayOfMonth}, ${currentMessageDate.year}"
                }
            }
            // Must follow the sender check: a shown separator overrides that margin with 0.
            container?.setMarginsDefaults(all = 0)
            dateView?.isVisible = true
        } else {
            dateView?.isGone = true
        }

        MessageViewFactory(itemView.context, direction, callback)
            .bindMessage(blobsContainer, message)
    }
}
