package app.displaycase

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import social.tsu.android.network.model.CreateMessagePayload
import social.tsu.android.network.model.Message

/**
 * Results arrive through ResponseCallback, except for deleteMessage, which reports no outcome.
 */
abstract class MessageRepository : BaseService() {

    /**
     * Provides messages for conversation with user
     */
    abstract fun getMessages(userId: Int): LiveData<PagedList<Message>>

    /**
     * Send message
     */
    abstract fun sendMessage(payload: CreateMessagePayload, callback: ResponseCallback<Message>)

    /**
     * Mark message as read
     */
    abstract fun markRead(messageId: Int, callback: ResponseCallback<Boolean>)

    /**
     * Delete message
     */
    abstract fun deleteMessage(messageId: Int)

    /**
     * Update message flags
     */
    abstract fun updateMessageFlag(messageId: Int, flag: Int, callback: ResponseCallback<Boolean>)

    /**
     * Fetch message
     */
    abstract fun fetchMessage(messageId: Int, callback: ResponseCallback<Message>)
}
