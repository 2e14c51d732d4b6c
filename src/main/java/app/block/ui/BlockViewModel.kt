/*
 * Passes blocked-user actions to the FeedAdapter held as blockService, and runs user search
 * through a DefaultSearchService built lazily on the first searchUsers call. The view model hands
 * itself to that service as its SearchUserCallback. onUsersLoaded and onSearchError then pass
 * whatever arrives on to the listener set through setListener. While no listener is set, results
 * and errors are dropped.
 */
package app.block.ui

import androidx.lifecycle.ViewModel
import app.displaycase.BlockedUsersView
import app.displaycase.DefaultSearchService
import app.displaycase.FeedAdapter
import app.displaycase.SearchUserCallback
import app.displaycase.TextActionService
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.SearchUser

class BlockViewModel(application: TsuApplication, private val blockService: FeedAdapter) :
    ViewModel(), SearchUserCallback {
    private val searchService = lazy { DefaultSearchService(application, this) }
    private var listener: SearchUserCallback? = null

    private fun searchService(): TextActionService = searchService.value

    fun blockUser(userId: Int, callback: BlockedUsersView) {
        blockService.insertItem(userId, callback)
    }

    fun loadBlockedUsers(callback: BlockedUsersView) {
        blockService.moveItem(callback)
    }

    /**
     * Pass null to stop forwarding search results and errors.
     */
    fun setListener(listener: SearchUserCallback?) {
        this.listener = listener
    }

    fun unblockUser(userId: Int, callback: BlockedUsersView) {
        blockService.removeItem(userId, callback)
    }

    fun searchUsers(search: String) {
        searchService().applyFilter(search)
    }

    override fun onUsersLoaded(users: List<SearchUser>) {
        listener?.onUsersLoaded(users)
    }

    /**
     * Search failures go to the listener the same way.
     */
    override fun onSearchError(message: String) {
        listener?.onSearchError(message)
    }
}
