/*
 * Exposes the repository's load state, initial state and paged contacts, each fetched lazily on
 * first use; invalidate makes the current data source reload the paged list.
 */
package app.contacts3

import androidx.lifecycle.ViewModel
import app.di.module.ContactsViewModel as ContactsRepository
import social.tsu.android.data.local.models.TsuContact

class ContactsViewModel(private val repository: ContactsRepository) : ViewModel() {
    private val friendsStateLive by lazy { repository.loadState }
    private val friendStateLive by lazy { repository.initialState }
    private val contactsPagedLive by lazy { repository.pagedAll }

    fun getContactsPaged() = contactsPagedLive

    fun getFriendState() = friendStateLive

    fun getStateLive() = friendsStateLive

    init {
        // Set before any lazy getter first reads the repository.
        repository.contactType = TsuContact.Type.FRIEND
    }

    fun invalidate() {
        getContactsPaged().value?.dataSource?.invalidate()
    }

}
