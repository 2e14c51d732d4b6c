package messages.ui

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat.UserSession
import app.feed.nav.DualFlowProvider
import app.feed3.RecentContactDao
import app.network.api.BlockApi
import app.network.api.MessagesApi
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import resource.Resource
import retrofit2.Response
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.BlockUserPayload
import social.tsu.android.network.model.CreateMessageDTO
import social.tsu.android.network.model.CreateMessagePayload
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.MarkAsReadDTO
import social.tsu.android.network.model.Message
import social.tsu.android.network.model.ReportMessagePayload
import social.tsu.android.utils.extensions.parseErrorWithGson

/**
 * The conversation with one user (the chat screen and its data binding): the messages stored in
 * the ChatMessages table, newest first, filled from MessagesApi page by page (the latest page when
 * nothing is stored, older pages as the list reaches its oldest message, newer ones after its
 * newest); the text being typed, sending it, marking the other user's messages read, blocking and
 * reporting.
 */
class ChatViewModel(
    private val messagesApi: MessagesApi,
    private val blockApi: BlockApi,
    private val messageDao: RecentContactDao,
    private val schedulers: DualFlowProvider
) : ViewModel() {

    /** The text in the input, two-way bound to it. */
    val messageText = ObservableField("")

    /** The same field as the chat screen names it. */
    val message: ObservableField<String> get() = messageText

    /** True while a message is on its way; the send button is disabled meanwhile. */
    val sending = ObservableBoolean(false)

    private val recipientData = MutableLiveData<UserBaseInfo?>()
    val recipient: LiveData<UserBaseInfo?> = recipientData

    private val error = MutableLiveData<String?>()
    val errorLiveData: LiveData<String?> = error

    private val disposables = CompositeDisposable()

    val messages: LiveData<PagedList<Message>> =
        Transformations.switchMap(recipientData) { pagedMessages(it?.id ?: 0) }

    fun setRecipient(user: UserBaseInfo?) {
        recipientData.value = user
    }

    private fun pagedMessages(otherId: Int): LiveData<PagedList<Message>> {
        val pageSize = UserSession.ScreenDensityHelper.getPageSize()
        val me = UserSession.currentUserId() ?: 0
        // The list is newest first: its front is the newest message, its end the oldest.
        return LivePagedListBuilder(messageDao.getMessagesPagingSource(otherId, me), pageSize)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<Message>() {
                override fun onZeroItemsLoaded() = store(messagesApi.getLatestMessages(otherId, pageSize))

                override fun onItemAtFrontLoaded(itemAtFront: Message) =
                    store(messagesApi.getMessagesAfter(otherId, itemAtFront.id))

                override fun onItemAtEndLoaded(itemAtEnd: Message) =
                    store(messagesApi.getMessagesBefore(otherId, pageSize, itemAtEnd.id))
            })
            .build()
    }

    /** Stores the messages the request answers; the paged list follows the table. */
    private fun store(request: Single<Response<DataWrapper<List<Message>>>>, done: () -> Unit = {}) {
        disposables.add(
            request.subscribeOn(schedulers.secondaryFlow)
                .doFinally(done)
                .subscribe({ response ->
                    val list = response.body()?.data
                    if (response.isSuccessful && list != null) {
                        if (list.isNotEmpty()) messageDao.insertMessages(list)
                    } else {
                        error.postValue(errorText(response))
                    }
                }, { error.postValue(it.message) })
        )
    }

    private fun errorText(response: Response<*>): String =
        response.parseErrorWithGson()?.message ?: response.message()

    /** Sends the typed text to the recipient and empties the input once the server has it. */
    fun sendMessage() {
        val text = messageText.get()?.trim()
        val recipientId = recipientData.value?.id
        if (text.isNullOrEmpty() || recipientId == null || sending.get()) return
        sending.set(true)
        val payload = CreateMessagePayload(
            senderId = UserSession.currentUserId() ?: 0,
            recipientId = recipientId,
            body = text
        )
        store(
            messagesApi.createMessage(CreateMessageDTO(payload)).doOnSuccess {
                if (it.isSuccessful) messageText.set("")
            }
        ) { sending.set(false) }
    }

    /** A shown message from the other user that is still unread: the conversation is marked read. */
    fun selectMessage(message: Message) {
        if (message.isRead || message.senderId == UserSession.currentUserId()) return
        store(messagesApi.markMessagesAsRead(MarkAsReadDTO(message.senderId)))
    }

    fun blockUser(userId: Int) {
        disposables.add(
            blockApi.blockUser(BlockUserPayload(userId))
                .subscribeOn(schedulers.secondaryFlow)
                .subscribe({ response ->
                    error.postValue(if (response.isSuccessful) response.body()?.message else errorText(response))
                }, { error.postValue(it.message) })
        )
    }

    /** Reports the message for the reason (its number); the answer is true once the server has it. */
    fun reportMessage(message: Message, reason: Int): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>(Resource.Loading)
        disposables.add(
            messagesApi.reportMessage(ReportMessagePayload(message.id.toLong(), nature = reason))
                .subscribeOn(schedulers.secondaryFlow)
                .subscribe({ response ->
                    result.postValue(
                        if (response.isSuccessful) Resource.Success(true)
                        else Resource.Error(Exception(errorText(response)))
                    )
                }, { result.postValue(Resource.Error(it)) })
        )
        return result
    }

    override fun onCleared() {
        disposables.clear()
    }
}
