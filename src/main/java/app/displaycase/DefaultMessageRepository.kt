package app.displaycase

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.feed.nav.DualFlowProvider
import app.feed3.RecentContactDao
import app.network.api.MessagesApi
import io.reactivex.disposables.CompositeDisposable
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.CreateMessageDTO
import social.tsu.android.network.model.CreateMessagePayload
import social.tsu.android.network.model.Message

/**
 * Sends messages over MessagesApi.createMessage (the draft of a chat's attachment, PostDraftFragment).
 * The sent message is stored in the ChatMessages table (RecentContactDao), which the chat pages
 * from, so the chat shows it when the user is back. Requests run on secondaryFlow and call back on
 * primaryFlow.
 */
class DefaultMessageRepository(
    private val application: TsuApplication,
    private val messagesApi: MessagesApi,
    private val schedulers: DualFlowProvider,
    private val messageDao: RecentContactDao
) : MessageRepository() {

    override val tag: String = "MessageRepository"

    override val disposables = CompositeDisposable()

    override fun sendMessage(payload: CreateMessagePayload, callback: ResponseCallback<Message>) {
        disposables.add(
            messagesApi.createMessage(CreateMessageDTO(payload))
                .subscribeOn(schedulers.secondaryFlow)
                .doOnSuccess { response -> response.body()?.data?.takeIf { response.isSuccessful }?.let(messageDao::insertMessages) }
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    handleResponseDataWrapper(application, response, ErrorMessages.responseCallback<List<Message>>(
                        { sent -> sent.firstOrNull()?.let(callback::onSuccess) }, callback::onFailure))
                }, { handleError(application, it, callback) })
        )
    }

    // Nothing in the app calls the members below (the chat screen pages, marks and reports its
    // messages through ChatViewModel), and MessagesApi has no call for one message by its id.

    override fun getMessages(userId: Int): LiveData<PagedList<Message>> = unsupported()

    override fun markRead(messageId: Int, callback: ResponseCallback<Boolean>) = unsupported()

    override fun deleteMessage(messageId: Int) = unsupported()

    override fun updateMessageFlag(messageId: Int, flag: Int, callback: ResponseCallback<Boolean>) = unsupported()

    override fun fetchMessage(messageId: Int, callback: ResponseCallback<Message>) = unsupported()

    private fun unsupported(): Nothing = throw UnsupportedOperationException("not a call of MessagesApi")
}
