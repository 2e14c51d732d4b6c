package app.displaycase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.feed.nav.DualFlowProvider
import app.network.api.FriendsApi
import io.reactivex.Single
import retrofit2.Response
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.FriendRequest
import social.tsu.android.network.model.TsuResponse

/**
 * The friend service over FriendsApi: the waiting friend requests (all pages of
 * api/v1/friends/pending), accept and decline (api/v1/friends/{accept|decline}/{user_id}), each
 * answer followed by a fresh list for the registered callbacks.
 */
class FriendRequestsService(
    private val application: TsuApplication,
    private val friendsApi: FriendsApi,
    private val schedulers: DualFlowProvider
) : FamilyFragment(application, friendsApi, schedulers) {

    private val callbacks = mutableListOf<CommunityFavouriteView>()

    private val requests = MutableLiveData<List<FriendRequest>>()

    override fun registerCallback(callback: CommunityFavouriteView) {
        callbacks += callback
    }

    override fun friendRequests(): LiveData<List<FriendRequest>> = requests

    override fun refreshRequests(callback: ResponseCallback<Boolean>?) = loadPage(null, emptyList(), callback)

    private fun loadPage(cursor: Long?, loaded: List<FriendRequest>, callback: ResponseCallback<Boolean>?) {
        disposables.add(
            friendsApi.getPendingFriends(cursor)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    val page = response.body()?.data
                    if (!response.isSuccessful || page == null) {
                        fail(ErrorMessages.fromResponse(response, application), callback)
                    } else if (page.cursor != null && page.requests.isNotEmpty()) {
                        loadPage(page.cursor, loaded + page.requests, callback)
                    } else {
                        requests.value = loaded + page.requests
                        callbacks.forEach { it.updateMembership(null, true) }
                        callback?.onSuccess(true)
                    }
                }, { fail(ErrorMessages.errorMessage(it, application), callback) })
        )
    }

    override fun acceptRequest(userId: Int, callback: ResponseCallback<Boolean>) =
        answer(friendsApi.getFriendsByType("accept", userId), callback)

    override fun declineRequest(userId: Int, callback: ResponseCallback<Boolean>) =
        answer(friendsApi.getFriendsByType("decline", userId), callback)

    private fun answer(request: Single<Response<DataWrapper<TsuResponse>>>, callback: ResponseCallback<Boolean>) {
        disposables.add(
            request.subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        callback.onSuccess(true)
                        refreshRequests(null)
                    } else {
                        callback.onFailure(ErrorMessages.fromResponse(response, application))
                    }
                }, { callback.onFailure(ErrorMessages.errorMessage(it, application)) })
        )
    }

    private fun fail(message: String, callback: ResponseCallback<Boolean>?) {
        callbacks.forEach { it.onSearchError(message) }
        callback?.onFailure(message)
    }
}
