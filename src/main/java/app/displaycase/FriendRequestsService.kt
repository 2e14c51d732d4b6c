package app.displaycase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.feed.nav.DualFlowProvider
import app.network.api.FriendsApi
import app.resource.Result
import io.reactivex.Single
import retrofit2.Response
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.FriendRequest
import social.tsu.android.network.model.TsuResponse

/**
 * The friend service over FriendsApi: the waiting friend requests (all pages of
 * api/v1/friends/pending), accept and decline (api/v1/friends/{accept|decline}/{user_id}), each
 * answer followed by a fresh list for the registered callbacks; for the friends screen, the requests
 * to the user (a page at a time, the same list) and the user's own (api/v1/friends/requested), and
 * withdrawing one (api/v1/friends/cancel/{user_id}).
 */
class FriendRequestsService(
    private val application: TsuApplication,
    private val friendsApi: FriendsApi,
    private val schedulers: DualFlowProvider
) : FamilyFragment(application, friendsApi, schedulers) {

    private val callbacks = mutableListOf<CommunityFavouriteView>()

    private val requests = MutableLiveData<List<FriendRequest>>()

    private val ownRequests = MutableLiveData<List<FriendRequest>>()

    private val requestStatus = MutableLiveData<Result<Boolean>>()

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

    override fun getRequestStatus(): LiveData<Result<Boolean>> = requestStatus

    override fun getReceivedRequests(): LiveData<List<FriendRequest>> = ownRequests

    override fun getSentRequests(): LiveData<List<FriendRequest>> = requests

    override fun removeFriend(cursor: Long?) =
        loadRequests(friendsApi.getRequestedFriends(cursor), cursor, ownRequests) { page ->
            page.requested.friendRequests to page.cursor.takeIf { page.hasMore }
        }

    override fun rejectFriendRequest(cursor: Long?) =
        loadRequests(friendsApi.getPendingFriends(cursor), cursor, requests) { page -> page.requests to page.cursor }

    /** [page] gives a page's requests and the cursor of the next page (null on the last). */
    private fun <T> loadRequests(
        request: Single<Response<DataWrapper<T>>>,
        cursor: Long?,
        list: MutableLiveData<List<FriendRequest>>,
        page: (T) -> Pair<List<FriendRequest>, Long?>
    ) {
        requestStatus.value = Result.Loading()
        disposables.add(
            request.subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    val data = response.body()?.data
                    if (!response.isSuccessful || data == null) {
                        requestStatus.value = Result.Failure(ErrorMessages.fromResponse(response, application))
                    } else {
                        val (items, next) = page(data)
                        list.value = if (cursor == null) items else list.value.orEmpty() + items
                        listener?.updateMembership(next, next != null)
                        requestStatus.value = Result.Success(true)
                    }
                }, { requestStatus.value = Result.Failure(ErrorMessages.errorMessage(it, application)) })
        )
    }

    override fun acceptRequest(userId: Int, callback: ResponseCallback<Boolean>) =
        answer(friendsApi.getFriendsByType("accept", userId), callback) { refreshRequests(null) }

    override fun declineRequest(userId: Int, callback: ResponseCallback<Boolean>) =
        answer(friendsApi.getFriendsByType("decline", userId), callback) { refreshRequests(null) }

    override fun unfollowUser(userId: Int, callback: ResponseCallback<Boolean>) =
        answer(friendsApi.getFriendsByType("cancel", userId), callback) {
            ownRequests.value = ownRequests.value.orEmpty().filter { it.userId != userId }
        }

    private fun answer(
        request: Single<Response<DataWrapper<TsuResponse>>>,
        callback: ResponseCallback<Boolean>,
        onAnswered: () -> Unit
    ) {
        disposables.add(
            request.subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        callback.onSuccess(true)
                        onAnswered()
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
