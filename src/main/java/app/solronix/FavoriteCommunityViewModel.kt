/*
 * Keeps the user's edited set of favorite communities and sends the changes through
 * CommunityFavouritePresenter, which reports back to this object. Adding or removing a community
 * updates selectedCommunities, publishes it through communitiesLiveData, and records the id in
 * addedIds or removedIds. sendCommunityToServer turns those id lists into requests. Success
 * callbacks clear the matching list and refresh the view. View and listener calls are skipped
 * while setView or setListener has not been given a value.
 */
package app.solronix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.chat.UserProfileCache
import app.displaycase.CommunityFavouriteCallback
import app.displaycase.CommunityFavouritePresenter
import app.obletro.TopFriendListener

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import social.tsu.android.TsuApplication
import social.tsu.android.network.model.SolroNix
import social.tsu.android.network.model.FavouriteCommunityAddRemoveRequest
import social.tsu.android.network.model.UserProfileParams

class FavoriteCommunityViewModel(application: TsuApplication): ViewModel(),
    FavoriteCommunityAddCallback, CommunityFavouriteCallback {
    /**
     * Created on first use, with this object as its callback.
     */
    private val repository  by lazy {  CommunityFavouritePresenter(application, this)  }

    private val selectedCommunities = ArrayList<SolroNix>()

    private var hasAddedChanges = false
    private var hasRemovedChanges = false
    private var view: TopFriendListener? = null

    private var listener: FavoriteCommunityAddCallback? = null

    val communitiesLiveData = MutableLiveData<List<SolroNix>>()

    /**
     * Ids changed since the last successful send. Only the success callbacks clear them.
     */
    private val removedIds = arrayListOf<Int>()
    private val addedIds = arrayListOf<Int>()


    private fun refreshView() {
        view?.onContentChanged()
    }

    // while an add is still pending after the remove, its callback refreshes the view
    private fun refreshViewIfIdle() {
        if (!hasAddedChanges )
            view?.onContentChanged()
    }

    override fun onAddSucceeded() {
        addedIds.clear()
        refreshView()
    }

    fun addCommunity(favoriteCommunity: SolroNix) {
        // A community whose id is already selected is ignored, and one with a null id is never
        // added.
        val item = selectedCommunities.find { it.id == favoriteCommunity.id }
        if (item == null) {
            favoriteCommunity.id?.let {
                selectedCommunities.add(favoriteCommunity)
                communitiesLiveData.postValue(selectedCommunities)
                addedIds.add(it)
            }
        }
    }

    /**
     * True while any add or remove awaits a successful send.
     */
    fun hasPendingChanges(): Boolean {
        return addedIds.isNotEmpty() || removedIds.isNotEmpty()
    }

    fun sync(){
        repository.loadSuggestedCommunities()
    }

    override fun onSuggestionsLoaded(communities: List<SolroNix>) {
        listener?.onCommunitiesLoaded(communities)
    }

    /**
     * Removal also drops a pending add of the same id. Example: adding 5 and then removing 5
     * leaves 5 only in removedIds.
     */
    fun removeCommunity(id: Int) {
        val favoriteCommunity = selectedCommunities.find { it.id == id }
        if (favoriteCommunity != null) {
            selectedCommunities.remove(favoriteCommunity)
            communitiesLiveData.postValue(selectedCommunities)
            favoriteCommunity.id?.let{
                removedIds.add(it)
                addedIds.remove(it)
            }
        }
    }

    /**
     * When this send also carries additions, the add callback refreshes the view instead.
     */
    override fun onRemoveSucceeded() {
       removedIds.clear()
       refreshViewIfIdle()
    }

    /**
     * addedIds is kept, so hasPendingChanges stays true after a failed add.
     */
    override fun onAddFailed() {
        refreshView()
    }

    fun sendCommunityToServer() {
        view?.onSendingStarted()
        // These flags are snapshots taken at send time; refreshViewIfIdle reads hasAddedChanges.
        hasAddedChanges = addedIds.isNotEmpty()
        hasRemovedChanges = removedIds.isNotEmpty()

        if (!hasAddedChanges && !hasRemovedChanges) {
            view?.onContentChanged()
            return
        }

        // The id lists are copied, so edits made while the coroutine runs do not change these
        // requests.
        val removeItem = FavouriteCommunityAddRemoveRequest(ArrayList(removedIds))
        val addItem = FavouriteCommunityAddRemoveRequest(ArrayList(addedIds))
        viewModelScope.launch {
            // With both kinds of change, removals are sent first and additions follow after a 1000
            // ms delay.
            if (hasAddedChanges && hasRemovedChanges) {
                repository.removeFavourite(removeItem)
                delay(1000)
                repository.addFavourite(addItem)
            } else if (hasRemovedChanges) {
                repository.removeFavourite(removeItem)
            } else if (hasAddedChanges) {
                repository.addFavourite(addItem)
            }
        }
    }

    /**
     * Replaces the selection and publishes it, leaving the pending id lists as they are.
     */
    fun setCommunities(list: List<SolroNix>?) {
        selectedCommunities.clear()
        list?.let{
            selectedCommunities.addAll(list)
        }
        communitiesLiveData.postValue(selectedCommunities)
    }

    fun setListener(listener: FavoriteCommunityAddCallback?) {
        this.listener = listener
    }

    fun setView(view: TopFriendListener?) {
        this.view = view
    }

    /**
     * Overwrites the cached profile's community list in place. Nothing happens if no profile is
     * cached or its list is null.
     */
    fun updateProfileCommunities(userProfileParams: UserProfileParams) {
        UserProfileCache.instance.getProfile(userProfileParams.id)?.apply {
            this.solroNix?.clear()
            this.solroNix?.addAll(selectedCommunities)
        }
    }

    override fun onRemoveFailed() {
        refreshViewIfIdle()
    }

    /**
     * Has no effect; the view is driven by the success and failure callbacks.
     */
    override fun onError(message: String) {
    }

}
