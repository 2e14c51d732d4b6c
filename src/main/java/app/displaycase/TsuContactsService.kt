/*
 * Each public method builds a ContactsApi call for the current user and passes it to load. load
 * subscribes, keeps the subscription in disposables and routes the response or throwable to
 * ErrorMessages with the caller's callback. Calls are independent: nothing here orders or cancels
 * them.
 */
package app.displaycase

import app.chat.UserSession
import app.feed.nav.DualFlowProvider
import app.network.api.ContactsApi
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.TsuContact
import social.tsu.android.network.model.DataWrapper

/**
 * The signed-in user's contact lists from ContactsApi, a page at a time (pages from 1): friends,
 * followers and followings. Requests run on secondaryFlow and call back on primaryFlow.
 */
class TsuContactsService(
    private val application: TsuApplication,
    private val contactsApi: ContactsApi,
    private val schedulers: DualFlowProvider
) : BaseService() {

    override val tag: String = "TsuContactsService"

    override val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * With no current user, the id falls back to 0 and the request is still sent for that id.
     */
    fun getMyFriends(page: Int, pageSize: Int, callback: ResponseCallback<List<TsuContact>>) =
        load(contactsApi.getFriends(UserSession.currentUserId() ?: 0, page, pageSize), callback)

    fun getMyFollowers(page: Int, pageSize: Int, callback: ResponseCallback<List<TsuContact>>) =
        load(contactsApi.getFollowers(UserSession.currentUserId() ?: 0, page, pageSize), callback)

    fun getMyFollowings(page: Int, pageSize: Int, callback: ResponseCallback<List<TsuContact>>) =
        load(contactsApi.getFollowings(UserSession.currentUserId() ?: 0, page, pageSize), callback)

    private fun load(
        request: Single<Response<DataWrapper<List<TsuContact>>>>,
        callback: ResponseCallback<List<TsuContact>>
    ) {
        // The Retrofit response goes to handleResponseData and any thrown error to handleFailure.
        // Both use the same callback and both run on primaryFlow.
        disposables.add(
            request.subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { ErrorMessages.handleResponseData(application, it, callback) },
                    { ErrorMessages.handleFailure(application, it, callback) }
                )
        )
    }
}
