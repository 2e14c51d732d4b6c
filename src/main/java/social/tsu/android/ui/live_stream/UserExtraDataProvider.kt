/*
 * Supplies the current chat user's extra-data map to MessageInputView, where the other providers
 * read avatarURL, userId and name.
 */
package social.tsu.android.ui.live_stream

internal class UserExtraDataProvider(private val view: MessageInputView) : () -> Map<String, Any>? {
    override fun invoke(): Map<String, Any>? {
        // Null whenever chatClient.getCurrentUser() returns null.
        return view.chatClient.getCurrentUser()?.extraData
    }
}
