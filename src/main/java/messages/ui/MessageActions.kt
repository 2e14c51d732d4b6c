package messages.ui

import social.tsu.android.network.model.Message

/**
 * Author and message ids arrive nullable, so each handler must cope with a null id.
 */
interface MessageActions {
    fun onLinkClicked(link: String)
    fun onTextClicked(text: String)
    fun onAvatarClicked(authorId: Int?)
    fun onProfileClicked(authorId: Int?)
    fun onMediaClicked(url: String?)
    fun onMessageLongPressed(message: Message)
    fun onReplyClicked(messageId: Int?)
    fun onRetryClicked(messageId: Int?)
    fun onMessageClicked(message: Message)
    fun onDeleteClicked(messageId: Int?)
    fun didTapUsername(username: String)
    fun didTapHashtag(hashtag: String)
}
