package followers

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.di.module.ContactsViewModel
import app.resource.Result
import social.tsu.android.data.local.models.TsuContact

/**
 * One of the signed-in user's contact lists for the contact picker, paged from the server through
 * [repository] (set to [type] before any of its lists is read).
 */
open class ContactListViewModel(private val repository: ContactsViewModel, type: TsuContact.Type) : ViewModel() {

    init {
        repository.contactType = type
    }

    val contacts: LiveData<PagedList<TsuContact>> by lazy { repository.pagedAll }

    /** How the pages after the first went. */
    val followResult: LiveData<Result<Boolean>> by lazy { repository.loadState }

    /** How the first page went (failed with the empty-list message when there are none). */
    val unfollowResult: LiveData<Result<Boolean>> by lazy { repository.initialState }

    /** Loads the list again from its first page. */
    fun refresh() {
        contacts.value?.dataSource?.invalidate()
    }
}
