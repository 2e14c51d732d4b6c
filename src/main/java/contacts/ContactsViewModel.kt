/*
 * Backs the contact screen: a search query drives a paged user list, a separate call loads a plain
 * user list, and all failures land in one error LiveData. Calling search sets a new query, and
 * switchMap then builds a new paged list for it. The service's work is disposed when the model is
 * cleared.
 */
package contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.displaycase.ErrorMessages
import app.displaycase.UserListService
import social.tsu.android.data.local.models.UserBaseInfo

class ContactsViewModel(private val contactsService: UserListService) : ViewModel() {
    private val errorEvent = MutableLiveData<String>()

    /**
     * Starts as an empty string, so a paged list for the empty query is built as soon as pagedList
     * is observed.
     */
    private val _lastQuery = MutableLiveData<String>("")
    val lastQuery: LiveData<String>
        get() = _lastQuery
    val pagedList: LiveData<PagedList<UserBaseInfo>> = Transformations.switchMap(_lastQuery) {
        buildPagedList(it)
    }

    fun getErrorEvent(): LiveData<String> {
        return errorEvent
    }

    fun clearErrorEvent() {
        // Resets the event to null so that an error that has already been handled is not delivered
        // again.
        errorEvent.postValue(null)
    }

    override fun onCleared() {
        super.onCleared()
        contactsService.disposeAll()
    }

    private fun buildPagedList(query: String): LiveData<PagedList<UserBaseInfo>> {
        val dataSourceFactory = ContactsDataSourceFactory(contactsService, query, errorEvent)

        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(10)
            .build()
        return LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()
    }

    private val _users = MutableLiveData<List<UserBaseInfo>>()
    val users: LiveData<List<UserBaseInfo>>
        get() = _users

    fun fetchUsers() {
        contactsService.loadUsers(ErrorMessages.responseCallback({
            _users.postValue(it)
        }, { errMsg ->
            _users.postValue(emptyList())
            errorEvent.postValue(errMsg)
        }))
    }

    fun search(query: String) {
        // postValue applies the query later on the main thread, so search can be called from any
        // thread.
        _lastQuery.postValue(query)
    }
}
