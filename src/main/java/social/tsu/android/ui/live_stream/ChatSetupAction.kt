/*
 * Prepares live-stream chat on the fragment when invoked, but only while the fragment is attached.
 * It registers the socket listener, marks chat busy, binds emoji and command handling to the
 * input, joins the conference chat and starts observing it. Viewers see the message input, while
 * the streamer's adapter is cleared instead.
 */
package social.tsu.android.ui.live_stream

import androidx.recyclerview.widget.LinearLayoutManager
import app.logging.AppLog
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showToast

internal class ChatSetupAction(
    private val fragment: UserLiveStreamFragment,
) : () -> Unit {
    private fun setupChatUi() {
        AppLog.level(tag = "UserLiveStreamFragment", message = "Chat prepared")
        // If the fragment is detached or has no activity, nothing runs and nothing is logged.
        if (fragment.activity != null && fragment.isAdded) {
            fragment.chatClientOf().addSocketListener(fragment.chatEventListenerOf())
            if (!fragment.isStreamerOf()) {
                fragment.getBinding().messageInput.show()
            } else {
                fragment.chatAdapterOf()?.clearMessages()
            }
            // Busy stays true until ChatSocketListener.onConnected clears it.
            fragment.setChatBusyOf(value = true)
            fragment.getBinding().messageInput.setupEmojiList(eMPEmojiLayout = fragment.getBinding().emojiFlightContainer)
            fragment.joinChat(conferenceId = fragment.conferenceIdOf())
            fragment.observeChatOf()
            val chatController = fragment.chatControllerOf()
            if (chatController != null) {
                // Only wired when a controller exists. Command messages then surface as toasts.
                fragment.getBinding().messageInput.bindController(commandsController = chatController) { message ->
                    fragment.showToast(message = message)
                }
            }

            // Predictive animations are disabled and the list stacks from the end, so newest
            // messages sit at the bottom.
            fragment.getBinding().recyclerView.layoutManager = object : LinearLayoutManager(fragment.context) {
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return false
                }
            }.apply {
                stackFromEnd = true
            }
            fragment.getBinding().recyclerView.adapter = fragment.chatAdapterOf()
            AppLog.level(tag = "UserLiveStreamFragment", message = "Chat UI prepared")
        }
    }

    override fun invoke() {
        setupChatUi()
    }
}
