package module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import app.chat.UserSession
import app.feed.nav.DualFlowProvider
import app.feed3.RecentContactDao
import app.network.api.MessagesApi
import app.resource.Result
import io.reactivex.disposables.CompositeDisposable
import social.tsu.android.data.local.entity.RecentContact

/**
 * The recent conversations: the server's contacted users (MessagesApi.getContactedUsers) stored in
 * the RecentContact table, which the list pages from.
 */
class MessagingRepo(
    private val messagesApi: MessagesApi,
    private val recentContactDao: RecentContactDao,
    private val schedulers: DualFlowProvider
) {

    private val loading = MutableLiveData<Result<Boolean>>()
    private val disposables = CompositeDisposable()
    private var search = ""

    fun loadingState(): LiveData<Result<Boolean>> = loading

    fun searchContacts(search: String): LiveData<PagedList<RecentContact>> {
        this.search = search
        refresh()
        return LivePagedListBuilder(
            recentContactDao.getRecentContacts(search, UserSession.currentUserId()),
            UserSession.ScreenDensityHelper.getPageSize()
        ).build()
    }

    /** Loads the first page for the current search and replaces the stored contacts with it. */
    fun refresh() {
        val query = search
        loading.postValue(Result.Loading())
        disposables.add(
            messagesApi.getContactedUsers(query, UserSession.ScreenDensityHelper.getPageSize(), null)
                .subscribeOn(schedulers.secondaryFlow)
                .subscribe({ response ->
                    val contacts = response.body()?.data
                    if (response.isSuccessful && contacts != null) {
                        recentContactDao.saveContacts(contacts, query.isEmpty())
                        loading.postValue(Result.Success(true))
                    } else {
                        loading.postValue(Result.Failure(response.message()))
                    }
                }, { loading.postValue(Result.Failure(it)) })
        )
    }

    /** Removes the contact (and other rows of its user) here only. */
    fun deleteContact(contact: RecentContact) {
        schedulers.secondaryFlow.scheduleDirect { recentContactDao.removeContactAndOtherUser(contact) }
    }

    /** Deletes the conversation on the server, then the contact here. */
    fun deleteConversation(contact: RecentContact) {
        val otherUserId = contact.otherUser?.id ?: return deleteContact(contact)
        disposables.add(
            messagesApi.deleteConversation(otherUserId)
                .subscribeOn(schedulers.secondaryFlow)
                .subscribe({ recentContactDao.removeContactAndOtherUser(contact) },
                    { loading.postValue(Result.Failure(it)) })
        )
    }
}
