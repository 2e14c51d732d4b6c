/*
 * A chat input that sends plain text and emoji reactions through a Stream ChannelClient. Until
 * bindController supplies the client, sends are silently dropped. The send button reads the bound
 * text field, trims it and sends it as a normal message. Text that comes in through
 * CommentInputListener is sent as a reaction. Both go through send, which attaches the sender's
 * details as extra data and reports failures to the bound error callback.
 */
package social.tsu.android.ui.live_stream

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import app.community.membership.CommentInputListener
import app.databinding.LiveStreamMessageInputBinding
import app.databinding.LiveStreamMessageInputBindingImpl
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.models.Message
import social.tsu.android.R

/**
 * The live chat's input: a text field with a send button and a row of emoji. Text is sent as a
 * message of the bound channel; a tapped emoji is sent as a reaction message (extra data
 * "isReaction"). Each message carries the sender's user id, name and avatar from the chat user's
 * extra data.
 */
class MessageInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CommentInputListener {

    /**
     * The layout is inflated without attaching and then added as a child, and the binding is built
     * around that inflated root.
     */
    private val binding: LiveStreamMessageInputBinding = LiveStreamMessageInputBindingImpl(
        null,
        LayoutInflater.from(context).inflate(R.layout.live_stream_message_input, this, false).also { addView(it) }
    )
    /**
     * The layout's input text variable; sendText reads it and clears it after sending.
     */
    private val inputText = ObservableField("")
    /**
     * Null until bindController runs; send drops messages while it is null.
     */
    private var controller: ChannelClient? = null
    /**
     * Does nothing until bindController replaces it.
     */
    private var onError: (String) -> Unit = {}

    /**
     * Looked up again on each access.
     */
    val chatClient: ChatClient get() = ChatClient.instance()

    val userExtraData: Map<String, Any>? get() = UserExtraDataProvider(this)()

    init {
        binding.setInputText(inputText)
        // Pushes the bound text into the layout right away, not on the next frame.
        binding.executePendingBindings()
        binding.chatSendMessage.setOnClickListener { sendText() }
    }

    fun setupEmojiList(eMPEmojiLayout: FrameLayout) {
        binding.chatEmojiList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The emoji row scrolls horizontally; its adapter comes from ChatViewModelProvider built
        // for this view.
        binding.chatEmojiList.adapter = ChatViewModelProvider(this)()
    }

    fun bindController(commandsController: ChannelClient, onError: (String) -> Unit) {
        // A later call replaces the client and the error callback.
        controller = commandsController
        this.onError = onError
    }

    override fun onTextInserted(text: String) {
        // Inserted text is sent right away as a reaction instead of going into the field.
        send(text, isReaction = true)
    }

    private fun sendText() {
        // Trimmed before the check, so "  hi " is sent as "hi" and blank input sends nothing.
        val text = inputText.get().orEmpty().trim()
        if (text.isEmpty()) return
        send(text, isReaction = false)
        // The field is cleared before the send result arrives, so a failed message's text is no
        // longer in the field.
        inputText.set("")
        binding.executePendingBindings()
    }

    private fun send(text: String, isReaction: Boolean) {
        val channel = controller ?: return
        val message = Message().apply {
            this.text = text
            // LivestreamFragment reads "isReaction" to split reactions from chat lines. A missing
            // avatar URL is sent as an empty string.
            extraData = hashMapOf(
                "isReaction" to isReaction,
                "userId" to UserIdProvider(this@MessageInputView)(),
                "name" to UserNameProvider(this@MessageInputView)(),
                "avatarURL" to AvatarUrlProvider(this@MessageInputView)().orEmpty()
            )
        }
        // Sent asynchronously. On failure the callback gets the server's message, or the message
        // text itself when the server gives none.
        channel.sendMessage(message).enqueue { result ->
            if (!result.isSuccess) onError(result.error().message ?: text)
        }
    }
}
