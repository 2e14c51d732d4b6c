/*
 * Fetches user lists from ShareApi: a paged search by query, or a short recent list. Each public
 * method subscribes on schedulers.secondaryFlow, delivers on schedulers.primaryFlow and keeps its
 * subscription in disposables. A private handler then passes the HTTP response or error to
 * ErrorMessages, together with the callback to notify.
 */
package app.displaycase

import android.app.Application
import app.feed.nav.DualFlowProvider
import app.network.api.ShareApi
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.ShareListRequest

class DefaultContactsService(
    private val application: Application,
    private val shareApi: ShareApi,
    private val schedulers: DualFlowProvider,
) : UserListService() {
    override val tag: String = DefaultContactsService::class.java.simpleName
    /**
     * Holds every subscription started by this service, so disposing or clearing it cancels them
     * together and stops late callbacks.
     */
    override val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * searchQuery and page go to the API unchanged; an empty query is not rejected here.
     */
    override fun searchUsers(searchQuery: String, page: Int, callback: ResponseCallback<List<UserBaseInfo>>) {
        disposables.add(
            shareApi.searchUsersToMessage(searchQuery, page)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onSearchResponse(callback, it) },
                    { onSearchFailure(callback, it) }
                )
        )
    }

    /**
     * Takes no query or paging. The endpoint's body is already a bare list, so
     * onTopContactsSuccess needs no unwrapping.
     */
    override fun loadUsers(callback: ResponseCallback<List<UserBaseInfo>>) {
        disposables.add(
            shareApi.getTenRecentFriends()
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onTopContactsSuccess(callback, it) },
                    { onTopContactsFailure(callback, it) }
                )
        )

    }

    private fun onSearchResponse(
        callback: ResponseCallback<List<UserBaseInfo>>,
        httpResponse: Response<ShareListRequest>,
    ) {
        // The search body is a ShareListRequest wrapper, so an adapter callback unwraps users and
        // turns a null list into an empty one before the caller sees it.
        ErrorMessages.handleResponseData(
            application,
            httpResponse,
            ErrorMessages.responseCallback(
                { result: ShareListRequest -> callback.onSuccess(result.users.orEmpty()) },
                { errMsg: String -> callback.onFailure(errMsg) }
            )
        )
    }

    private fun onSearchFailure(callback: ResponseCallback<List<UserBaseInfo>>, throwable: Throwable?) {
        ErrorMessages.handleFailure(application, throwable, callback)
    }

    private fun onTopContactsFailure(
        callback: ResponseCallback<List<UserBaseInfo>>,
        throwable: Throwable,
    ) {
        ErrorMessages.handleFailure(application, throwable, callback)
    }

    private fun onTopContactsSuccess(
        callback: ResponseCallback<List<UserBaseInfo>>,
        httpResponse: Response<List<UserBaseInfo>>,
    ) {
        // The body type already matches the callback's type, so the caller's callback is passed
        // straight through.
        ErrorMessages.handleResponseData(application, httpResponse, callback)
    }
}
