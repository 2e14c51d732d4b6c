package app.displaycase

import android.app.Application
import app.feed.nav.DualFlowProvider
import app.network.api.FriendsApi
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.resource.Result
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.FriendRequest
import social.tsu.android.network.model.TopFriendAddRemoveRequest
import social.tsu.android.network.model.TopFriendAddRemoveResponse
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.network.model.UserFriendshipStatus
import retrofit2.Response

/**
 * The friend service (the name its users import): follow and unfollow, friend requests (send,
 * cancel, accept) and unfriend, through FriendsApi. Results go to the listener set with
 * setListener: the new follow state or friendship status, or the server's message. The waiting
 * requests (registerCallback, refreshRequests, friendRequests, acceptRequest, declineRequest) and
 * the friends screen's request lists are FriendRequestsService's, the graph's one friend service.
 */
abstract class FamilyFragment(
    private val application: Application,
    private val friendsApi: FriendsApi,
    private val schedulers: DualFlowProvider
) : BaseService() {

    override val tag: String = FamilyFragment::class.java.simpleName

    override val disposables = CompositeDisposable()

    protected var listener: CommunityFavouriteView? = null
        private set

    abstract fun registerCallback(callback: CommunityFavouriteView)

    /** Loads the waiting friend requests again; [callback] hears how it went. */
    abstract fun refreshRequests(callback: ResponseCallback<Boolean>?)

    abstract fun friendRequests(): LiveData<List<FriendRequest>>

    abstract fun acceptRequest(userId: Int, callback: ResponseCallback<Boolean>)

    abstract fun declineRequest(userId: Int, callback: ResponseCallback<Boolean>)

    /** How the last page of a request list loaded: Loading, then Success or Failure. */
    abstract fun getRequestStatus(): LiveData<Result<Boolean>>

    /** The signed-in user's own requests, received by the others and waiting for their answer (Pending tab). */
    abstract fun getReceivedRequests(): LiveData<List<FriendRequest>>

    /** The requests sent to the signed-in user (Requests tab). */
    abstract fun getSentRequests(): LiveData<List<FriendRequest>>

    /**
     * Loads the page after [cursor] (null: the first page, which replaces the list) of
     * getReceivedRequests; the listener's updateMembership gets the next cursor and whether there is one.
     */
    abstract fun removeFriend(cursor: Long?)

    /** The same as removeFriend for getSentRequests. */
    abstract fun rejectFriendRequest(cursor: Long?)

    /** Withdraws the signed-in user's request to [userId] and drops it from getReceivedRequests. */
    abstract fun unfollowUser(userId: Int, callback: ResponseCallback<Boolean>)

    fun setListener(listener: CommunityFavouriteView?) {
        this.listener = listener
    }

    /** The outcome of the last follow or unfollow: the new follow state, or the server's message. */
    private val followResult = MutableLiveData<Result<Boolean>>()

    fun observeFollow(): LiveData<Result<Boolean>> = followResult

    /** The same as setListener: [view] hears the results of follow, friend and request actions. */
    fun attachView(view: CommunityFavouriteView) = setListener(view)

    /** Makes the request's users top friends (FriendsApi.addFavoriteFriends): onFavouriteUpdated, or onError2. */
    fun addObleTro(request: TopFriendAddRemoveRequest) =
        sendObleTro(friendsApi.addFavoriteFriends(request)) { listener?.onFavouriteUpdated() }

    /** Takes the request's users off the top friends (FriendsApi.removeFavoriteFriends): hideLoading2, or onError2. */
    fun removeObleTro(request: TopFriendAddRemoveRequest) =
        sendObleTro(friendsApi.removeFavoriteFriends(request)) { listener?.hideLoading2() }

    private fun sendObleTro(request: Single<Response<TopFriendAddRemoveResponse>>, onSuccess: () -> Unit) {
        val onFailure = { message: String -> showError(message); listener?.onError2() ?: Unit }
        disposables.add(
            request
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResultResponse(application, response, ErrorMessages.responseCallback(
                        { result: TopFriendAddRemoveResponse -> if (result.error) onFailure(result.message) else onSuccess() }, onFailure))
                }, { onFailure(ErrorMessages.errorMessage(it, application)) })
        )
    }

    fun follow(userId: Int) = sendFollow(userId, true)

    fun unfollow(userId: Int) = sendFollow(userId, false)

    fun sendFriendRequest(userId: Int) =
        friendAction("request", userId) { listener?.updateFriendshipStatus(userId, UserFriendshipStatus.PENDING) }

    fun cancelFriendRequest(userId: Int) =
        friendAction("cancel", userId) { listener?.updateFriendshipStatus(userId, UserFriendshipStatus.UNKNOWN) }

    /** Accepts the request of [userId]; the callback gets true once the two are friends. */
    fun acceptFriendRequest(userId: Int, callback: ResponseCallback<Boolean>) =
        friendAction("accept", userId, callback::onFailure) {
            listener?.updateFriendshipStatus(userId, UserFriendshipStatus.ACCEPTED)
            callback.onSuccess(true)
        }

    /** Ends the friendship with [userId]; the callback gets true when the server agreed. */
    fun unfriend(userId: Int, callback: ResponseCallback<Boolean>) {
        disposables.add(
            friendsApi.unfriend(userId)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleBooleanResponse(application, response, callback)
                }, { callback.onFailure(ErrorMessages.errorMessage(it, application)) })
        )
    }

    /** Drops the requests in flight and the listener. */
    fun clear() {
        disposables.clear()
        listener = null
    }

    private fun sendFollow(userId: Int, follow: Boolean) {
        val request = if (follow) friendsApi.followUser(userId) else friendsApi.unfollowUser(userId)
        disposables.add(
            request
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    handle(response, { message ->
                        followResult.value = Result.Failure(Exception(message))
                        showError(message)
                    }) {
                        followResult.value = Result.Success(follow)
                        listener?.updateFollowState(userId, follow)
                    }
                }, {
                    val message = ErrorMessages.errorMessage(it, application)
                    followResult.value = Result.Failure(Exception(message))
                    showError(message)
                })
        )
    }

    private fun friendAction(
        type: String,
        userId: Int,
        onFailure: (String) -> Unit = ::showError,
        onSuccess: () -> Unit
    ) {
        disposables.add(
            friendsApi.getFriendsByType(type, userId)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response -> handle(response, onFailure, onSuccess) },
                    { onFailure(ErrorMessages.errorMessage(it, application)) })
        )
    }

    private fun handle(response: Response<DataWrapper<TsuResponse>>, onFailure: (String) -> Unit, onSuccess: () -> Unit) {
        ErrorMessages.handleResponse(application, response, { result: TsuResponse ->
            if (result.error) onFailure(result.message) else onSuccess()
        }, onFailure)
    }

    private fun showError(message: String) {
        (listener as? ErrorCallback)?.onSearchError(message)
    }
}
