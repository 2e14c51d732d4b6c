/*
 * Runs user searches through searchApi and hands the results to a SearchUserCallback. submitQuery
 * searches friends only and applyFilter searches all users; each subscribes on
 * schedulers.secondaryFlow, observes on schedulers.primaryFlow and keeps the subscription in
 * disposables. Every failure, whether an error answer or a thrown error, is delivered as an empty
 * list, so the callback cannot tell it apart from a search with no matches.
 */
package app.displaycase

import app.feed.nav.DualFlowProvider
import app.feed.nav.SearchApi
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.logging.AppLog
import retrofit2.Response
import app.rx.RxUtils
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.SearchUsersResponse
import social.tsu.android.network.model.DataWrapper

class DefaultSearchService(private val application: TsuApplication, private val callback: SearchUserCallback): TextActionService() {

    override val tag: String = DefaultSearchService::class.java.simpleName

    @Inject
    lateinit var searchApi: SearchApi;

    @Inject
    lateinit var schedulers: DualFlowProvider;

    override val disposables = CompositeDisposable()

    init {
        application.appComponent().inject(this)
    }

    private fun onSearchFriendsResponse(response: Response<DataWrapper<SearchUsersResponse>>) {
        ErrorMessages.handleResponse(application, response, {
            val users = it.users
            println(users)
            callback.onUsersLoaded(users)
        }, {
            callback.onUsersLoaded(emptyList())
        })
    }

    private fun onSearchFriendsError(t: Throwable) {
        AppLog.error(tag, "Search friend only failed: ${t.message}", t)
        callback.onUsersLoaded(emptyList())
    }

    private fun onSearchUsersResponse(response: Response<DataWrapper<SearchUsersResponse>>) {
        ErrorMessages.handleResponse(application, response, {
            val users = it.users
            AppLog.debug(tag, "search users results: $users")
            callback.onUsersLoaded(users)
        }, {
            callback.onUsersLoaded(emptyList())
        })
    }

    private fun onSearchUsersError(t: Throwable) {
        AppLog.warning(tag, "Search user failed: ${t.message}", t)
        callback.onUsersLoaded(emptyList())
    }

    /**
     * Texts shorter than two characters return without any request or callback; for example "a"
     * does nothing, while "ab" calls searchFriendOnly("ab").
     */
    override fun submitQuery(text: String) {
        if (text.length < 2) {
            return
        }

        RxUtils.add(
            disposables,
            searchApi
                .searchFriendOnly(text)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onSearchFriendsResponse(it) },
                    { onSearchFriendsError(it) }
                )
        )
    }

    /**
     * Needs three characters, one more than submitQuery: "ab" is dropped here but "abc" calls
     * searchUsers. Earlier requests are not cancelled, so results of overlapping searches reach
     * onUsersLoaded in the order they complete.
     */
    override fun applyFilter(text: String) {
        if (text.length < 3) {
            return
        }

        RxUtils.add(
            disposables,
            searchApi
                .searchUsers(text)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { onSearchUsersResponse(it) },
                    { onSearchUsersError(it) }
                )
        )
    }

}
