package service

import app.chat.UserProfileCache
import app.di.dualFlowProvider
import app.di.userApi
import app.displaycase.ErrorMessages
import app.displaycase.ItemStatusView
import app.displaycase.UserProfileView
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.network.model.ReportUserPayload
import social.tsu.android.network.model.UserProfile

/**
 * Loads a user's profile (UserApi.getUserInfo, by id or by username) for the profile screen and
 * keeps the last one of each user: the view gets completedGetUserInfo with the profile, or the
 * server's message through onSearchError. A load that is not forced answers from the kept copy.
 */
class UserInfoService(private val application: TsuApplication, private var view: UserProfileView?) {

    private val disposables = CompositeDisposable()
    private val userApi = application.injector.userApi()
    private val schedulers = application.injector.dualFlowProvider()

    /** The last load, so that refresh asks again for the same user. */
    private var lastLoad: (() -> Unit)? = null

    fun getCachedProfile(userId: Int): UserProfile? = UserProfileCache.getProfile(userId)

    fun loadUserProfile(userId: Int, forceUpdate: Boolean) {
        lastLoad = { load(userApi.getUserInfo(userId)) }
        val cached = getCachedProfile(userId)
        if (!forceUpdate && cached != null) view?.completedGetUserInfo(cached, cached.isBlocked) else lastLoad?.invoke()
    }

    fun loadUserProfileByTag(username: String, forceUpdate: Boolean) {
        lastLoad = { load(userApi.getUserInfoByUsername(username)) }
        lastLoad?.invoke()
    }

    /** Reports [userId] for [reason] (UserApi.reportUser); the server's answer goes to the view. */
    fun reportUser(userId: Int, reason: Int) {
        disposables.add(
            userApi.reportUser(ReportUserPayload(userId, reason))
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResponse(application, response, { result: GeneralResponse ->
                        (view as? ItemStatusView)?.showItemSuccess(userId, result.message.orEmpty())
                    }, { message -> view?.onSearchError(message) })
                }, { view?.onSearchError(ErrorMessages.errorMessage(it, application)) })
        )
    }

    /** Loads the last user again, and the signed-in user's badge progress (UserApi.getBadgeInfo). */
    fun refresh() {
        lastLoad?.invoke()
        disposables.add(
            userApi.getBadgeInfo()
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResponse(application, response, { info: BadgeInfo -> view?.showBadgeInfo(info) },
                        { message -> view?.onSearchError(message) })
                }, { view?.onSearchError(ErrorMessages.errorMessage(it, application)) })
        )
    }

    fun clear() {
        disposables.clear()
        view = null
    }

    private fun load(request: Single<Response<DataWrapper<UserProfile>>>) {
        disposables.add(
            request.subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResponse(application, response, { profile: UserProfile ->
                        UserProfileCache.putProfile(profile.id, profile)
                        // A profile the signed-in user blocked can be unblocked by them.
                        view?.completedGetUserInfo(profile, profile.isBlocked)
                    }, { message ->
                        view?.onSearchError(message)
                        // Blocked by that user: shown as a blocked profile that cannot be unblocked.
                        if (message.startsWith(BLOCKED_MESSAGE)) view?.completedGetUserInfo(null, false)
                    })
                }, { view?.onSearchError(ErrorMessages.errorMessage(it, application)) })
        )
    }

    companion object {
        /** The start of the server's answer for a profile whose owner blocked the signed-in user. */
        const val BLOCKED_MESSAGE = "You are blocked from viewing"
    }
}
