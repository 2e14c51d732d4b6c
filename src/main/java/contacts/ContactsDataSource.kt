/*
 * Loads search results for one query page by page for the paging library, keyed by page number
 * starting at 1. Each load calls searchUsers, and computeNextKey turns the size of the returned
 * list into the next key. A page with fewer than 10 users ends the list. Failures are posted to
 * the shared error LiveData, and the paging callback is not called for that page.
 */
package contacts

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.displaycase.ResponseCallback
import app.displaycase.UserListService
import social.tsu.android.data.local.models.UserBaseInfo

class ContactsDataSource(
    private val contactsService: UserListService,
    private val query: String,
    private val error: MutableLiveData<String>
) : PageKeyedDataSource<Int, UserBaseInfo>() {

    /**
     * Set by computeNextKey. Once it is true, loadAfter returns without calling the service.
     */
    private var endOfList = false

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, UserBaseInfo>) {
        if (endOfList) {
            return
        }
        contactsService.searchUsers(query, params.key, object : ResponseCallback<List<UserBaseInfo>> {
            override fun onSuccess(list: List<UserBaseInfo>) {
                if (list != null) {
                    callback.onResult(list, computeNextKey(list, params.key))
                }
            }

            // The callback is not invoked here, so this page is not delivered; only the message is
            // posted.
            override fun onFailure(errMsg: String) {
                error.postValue(errMsg)
            }
        })
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, UserBaseInfo>) {
        val key = 1
        contactsService.searchUsers(query, key, object : ResponseCallback<List<UserBaseInfo>> {
            override fun onSuccess(list: List<UserBaseInfo>) {
                if (list != null) {
                    // The previous key is null, so the list never pages backward from page 1.
                    callback.onResult(list, null, computeNextKey(list, key))
                }
            }

            override fun onFailure(errMsg: String) {
                error.postValue(errMsg)
            }
        })
    }

    /**
     * Pages only grow forward from the first page, so there is nothing to load before it.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, UserBaseInfo>) {

    }

    /**
     * Compute the next key for pagination
     *
     * @param list Users from API
     * @param pageKey Page key used for this user list
     * @return pageKey + 1 if there are still results to load. otherwise null
     */
    private fun computeNextKey(list: List<UserBaseInfo>?, pageKey: Int): Int? {
        if (list == null) {
            return null
        }
        // Example: a full page of 10 users at key 2 gives next key 3, while 7 users at key 3 set
        // endOfList and return null. The 10 matches the page size set in ContactsViewModel.
        endOfList = list.isEmpty() || list.size < 10
        return when (endOfList) {
            true -> null
            false -> pageKey + 1
        }
    }
}
