package app.message.cards

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import app.databinding.MessageTextBinding

/**
 * Card for a plain text message whose links can be tapped and whose text can be selected.
 */
class TextMessageView(context: Context, direction: MessageView.MessageDirection) :
    MessageView(context, direction) {
    private lateinit var binding: MessageTextBinding

    init {
        binding.messageText.setTextIsSelectable(true)
        // LinkMovementMethod makes clickable spans in the text respond to taps. It is set after
        // setTextIsSelectable, which sets a movement method of its own.
        binding.messageText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun inflate2(context: Context) {
        binding = MessageTextBinding.inflateInto(LayoutInflater.from(context), this)
    }

    override fun setMessageTime(time: String) {
        binding.messageTime.text = time
    }

    fun setMessageText(text: SpannableString) {
        binding.messageText.text = text
    }
}
