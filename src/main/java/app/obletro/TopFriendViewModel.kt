/*
 * Keeps an editable list of top friends, records which user ids were added or removed since the
 * last send, and pushes those changes through friendService. addTopFriend and removeTopFriend
 * change the list locally and post it to obleTroLiveData; sendTopFriendToServer then turns the
 * recorded ids into requests and clears them. friendService must be assigned and start called
 * first, because start registers this object for the service's callbacks, which it relays to the
 * view listener. Search results from searchService are passed on to searchListener.
 */
package app.obletro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.chat.UserProfileCache
import app.displaycase.CommunityFavouriteView
import app.displaycase.DefaultSearchService
import app.displaycase.FamilyFragment
import app.displaycase.SearchUserCallback
import app.displaycase.TextActionService

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import social.tsu.android.TsuApplication
import social.tsu.android.network.model.SearchUser
import social.tsu.android.network.model.TopFriend
import social.tsu.android.network.model.TopFriendAddRemoveRequest
import social.tsu.android.network.model.UserProfileParams

class TopFriendViewModel(application: TsuApplication) : ViewModel(), SearchUserCallback,
        CommunityFavouriteView {

    private var searchListener: SearchUserCallback? = null

    /**
     * Created on the first search, with this view model passed in as the callback that receives
     * results.
     */
    private val searchService: TextActionService by lazy { DefaultSearchService(application, this) }

    lateinit var friendService: FamilyFragment

    private val repository = UserProfileCache

    /**
     * The working list; it is posted to obleTroLiveData each time as the same object.
     */
    private val obleTro = mutableListOf<TopFriend>()

    private var obleTroLiveData = MutableLiveData<List<TopFriend>>()
    /**
     * Ids changed since the last send. When a send starts, both lists are replaced with new ones,
     * so the requests keep the old lists.
     */
    private var removedIds = mutableListOf<Int>()
    private var addedIds = mutableListOf<Int>()
    private var pendingAdds = false
    private var pendingRemovals = false

    private var viewListener: TopFriendListener? = null


    private fun notifyListener() {
        viewListener?.onContentChanged()
    }

    /**
     * Used by the loading callbacks: while the last send included adds, loading changes do not
     * report a content change. Favourite updates and errors notify in every case.
     */
    private fun notifyListenerIfNoAdds() {
        if (!pendingAdds) {
            viewListener?.onContentChanged()
        }
    }

    override fun onFavouriteUpdated() {
        notifyListener()
    }

    override fun showLoading2() {
        notifyListenerIfNoAdds()
    }

    override fun hideLoading2() {
        notifyListenerIfNoAdds()
    }

    override fun onError2() {
        notifyListener()
    }

    /**
     * Results are passed on unchanged; nothing happens if no search listener is set.
     */
    override fun onUsersLoaded(users: List<SearchUser>) {
        searchListener?.onUsersLoaded(users)
    }

    /**
     * Search errors are not passed on to searchListener.
     */
    override fun onSearchError(message: String) {
    }

    /**
     * Adds only when no friend in the list has this user's id. For example, adding id 7 twice
     * leaves one entry and addedIds of [7].
     */
    fun addTopFriend(searchUser: SearchUser) {
        obleTro.firstOrNull { it.id == searchUser.id }
            ?: run {
                obleTro += searchUser.toTopFriend()
                obleTroLiveData.postValue(obleTro)
                addedIds.add(searchUser.id)
            }
    }

    /**
     * True when any id was added or removed since the last send.
     */
    fun hasPendingChanges() : Boolean = addedIds.isNotEmpty() || removedIds.isNotEmpty()

    /**
     * Unknown ids change nothing. Removing id 7 after adding it leaves addedIds empty and
     * removedIds as [7]. A friend whose id is null is dropped from the list but not recorded.
     */
    fun removeTopFriend(userId: Int) {
        obleTro.firstOrNull { it.id == userId }
            ?.let {
                obleTro.remove(it)
                getObleTroLiveData().postValue(obleTro)
                it.id?.apply {
                    removedIds.add(this)
                    addedIds.remove(this)
                }
            }
    }

    fun search(search: String) {
        searchService.submitQuery(search)
    }

    fun getObleTroLiveData(): MutableLiveData<List<TopFriend>> = obleTroLiveData

    fun sendTopFriendToServer() {
        // The view is told that sending started even when there is nothing to send; in that case
        // the else branch reports a content change at once.
        viewListener?.onSendingStarted()
        pendingAdds = addedIds.isNotEmpty()
        pendingRemovals = removedIds.isNotEmpty()
        if (pendingAdds || pendingRemovals) {
            // The requests keep the current lists, and new empty lists are assigned before the
            // coroutine runs, so edits made during the send are collected for the next one.
            val topFriendAddRemoveRequestOnDelete = TopFriendAddRemoveRequest(removedIds)
            val topFriendAddRemoveRequestOnAdd = TopFriendAddRemoveRequest(addedIds)
            removedIds = mutableListOf()
            addedIds = mutableListOf()
            viewModelScope.launch {
                when {
                    // Example: with 3 added and 5 removed, the service receives remove [5] first
                    // and add [3] one second later.
                    pendingAdds && pendingRemovals -> {
                        // When both send first removal then addition in a chain
                        friendService.removeObleTro(topFriendAddRemoveRequestOnDelete)
                        delay(1000)
                        friendService.addObleTro(topFriendAddRemoveRequestOnAdd)
                    }
                    pendingRemovals -> friendService.removeObleTro(topFriendAddRemoveRequestOnDelete)
                    pendingAdds -> friendService.addObleTro(topFriendAddRemoveRequestOnAdd)
                }
            }
        } else {
            viewListener?.onContentChanged()
        }
    }

    /**
     * Must run after friendService is assigned, because reading the lateinit property earlier
     * throws.
     */
    fun start() {
        friendService.setListener(this)
    }

    /**
     * Replaces the working list with the given one, or empties it on null, and leaves addedIds and
     * removedIds untouched.
     */
    fun setObleTro(list: List<TopFriend>?) {
        obleTro.clear()
        list?.let { obleTro.addAll(it) }
        obleTroLiveData.postValue(obleTro)
    }

    fun setSearchListener(searchUserCallback: SearchUserCallback?) {
        searchListener = searchUserCallback
    }

    fun setViewListener(topFriendListener: TopFriendListener?) {
        viewListener = topFriendListener
    }

    /**
     * Copies the working list into the cached profile with this id, if one is cached. Inside
     * apply, the unqualified obleTro refers to the profile's list, and the qualified one refers to
     * this view model's list.
     */
    fun applyToProfile(userProfileParams: UserProfileParams) {
        repository.getProfile(userProfileParams.id)?.apply {

            obleTro?.clear()
            obleTro?.addAll(this@TopFriendViewModel.obleTro)
        }
    }
}
