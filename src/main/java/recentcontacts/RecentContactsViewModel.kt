/*
 * Backs the recent contacts screen: a search query drives a paged contact list from MessagingRepo,
 * and the refresh, delete, block and report actions go through the repo or two lazily built
 * helpers. Reporting stores the contact in pendingContact before calling the helper, because the
 * success callback gets only a resource id and a message. Failures reach the screen only through
 * errorListener, so the screen must set it. The functions at the end only forward to the methods
 * above.
 */
package recentcontacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.displaycase.BlockedUsersView
import displaycase.ChatFeedAdapter
import app.displaycase.FeedAdapter
import app.displaycase.ItemStatusView
import displaycase.ReportSizeChangeService
import app.displaycase.SizeChangeService
import module.MessagingRepo
import app.resource.Result
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.RecentContact
import state.LoadState

class RecentContactsViewModel(
    private val messagingRepo: MessagingRepo,
    private val application: TsuApplication
): ViewModel(), ItemStatusView{

    /**
     * Starts with a value, so contacts runs a first search as soon as it is observed, before the
     * user types.
     */
    private val searchQuery = MutableLiveData<String>("")
    val searchText: String?
        get() = searchQuery.value
    private var pendingContact: RecentContact? = null
    var errorListener: ((text: String)-> Unit)? = null

    fun fetchUserDetails(contact: RecentContact){
        // A missing other user is sent as id 0. Only onUserBlocked and onUserUnblocked act: the
        // first deletes the contact locally, and the second passes its message to errorListener.
        chatApi.insertItem(contact.otherUser?.id ?: 0, object : BlockedUsersView{
            override fun onUserBlocked(id: Int, list: String) {
                messagingRepo.deleteContact(contact)
            }

            override fun onUserUnblocked(id: Int, message: String) {
                errorListener?.invoke(message)
            }

            override fun showMessage(message: String) {

            }

            override fun onBlockFailed(id: Int, message: String) {
            }

            override fun onUnblockFailed(id: Int, message: String) {
            }

            override fun onSearchError(message: String) {
            }

        })
    }

    fun deleteContact(recentContact: RecentContact){
        messagingRepo.deleteContact(recentContact)
    }

    /**
     * Both are built on first use. reportApi receives this view model as its ItemStatusView, so
     * its results come back through showItemSuccess and showItemError.
     */
    val chatApi: FeedAdapter by lazy { ChatFeedAdapter(application) }
    val reportApi: SizeChangeService by lazy { ReportSizeChangeService(application, this) }

    private val loadingState by lazy { messagingRepo.loadingState() }

    val contacts: LiveData<PagedList<RecentContact>> by lazy {
        // Each new query replaces the previous repo search, and observers follow the latest list.
        Transformations.switchMap(searchQuery) { search ->
            messagingRepo.searchContacts(search)
        }
    }

    fun setSearchQuery(search: String){
        // postValue applies the change later on the main thread, so searchText can still return
        // the old query right after this call.
        searchQuery.postValue(search)
    }

    fun reportContact(contact: RecentContact, position: Int){
        pendingContact = contact
        reportApi.onSizeChanged(contact.otherUser?.id ?: 0, position)
    }

    override fun showItemSuccess(resId: Int, message: String) {
        // Once the report is sent, the pending contact is deleted locally.
        pendingContact?.run { messagingRepo.deleteContact(this) }
    }

    override fun showItemError(resId: Int, message: String) {
        errorListener?.invoke(message)

    }

    fun refreshIfIdle(){
        // Any state other than Result.Loading, including no value yet, starts a refresh, so extra
        // calls made while a load runs do nothing.
        if (messagingRepo.loadingState().value !is Result.Loading)
            messagingRepo.refresh()
    }

    val loading: LiveData<Result<Boolean>>
        get() {
            return loadingState
        }

    override fun onSearchError(message: String) {
        errorListener?.invoke(message)
    }

    // The names the recent chats screen calls.
    fun loadRecentContacts() = refreshIfIdle()

    /**
     * Each call builds a new mapped LiveData. Failure carries its message into LoadState.Error,
     * and every other result counts as loaded.
     */
    fun loadState(): LiveData<LoadState> = Transformations.map(loading) {
        when (it) {
            is Result.Loading -> LoadState.Loading
            is Result.Failure -> LoadState.Error(it.message)
            else -> LoadState.Loaded
        }
    }

    fun recentContacts(): LiveData<PagedList<RecentContact>> = contacts

    fun currentSearchQuery(): String? = searchText

    fun searchQueryChanged(query: String) = setSearchQuery(query)

    fun blockUser(contact: RecentContact) = fetchUserDetails(contact)

    fun deleteConversation(contact: RecentContact) = messagingRepo.deleteConversation(contact)
}
