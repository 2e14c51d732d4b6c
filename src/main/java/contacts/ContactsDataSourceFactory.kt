/*
 * Builds a new ContactsDataSource for the given query each time the paging library asks for one.
 * The service and the error LiveData are shared, and each new source starts with endOfList
 * cleared.
 */
package contacts

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.displaycase.UserListService
import social.tsu.android.data.local.models.UserBaseInfo

class ContactsDataSourceFactory(
    private val contactsService: UserListService,
    private val query: String,
    private val error: MutableLiveData<String>
) : DataSource.Factory<Int, UserBaseInfo>() {
    override fun create(): DataSource<Int, UserBaseInfo> {
        return ContactsDataSource(contactsService, query, error)
    }
}
