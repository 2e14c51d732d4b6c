package app.di.module

import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.AuthApi
import app.network2.SessionRepository
import kotlin.jvm.functions.Function0

/**
 * Logs the user out: tells the server (api/v1/user/signout, with the session's token), then ends
 * the session on this device (the session, the saved login and the third-party sign-ins) and
 * calls back on the main thread. The session ends even when the server cannot be reached.
 */
class LogoutRepository(
    private val authApi: AuthApi,
    private val sessionRepository: SessionRepository,
    private val schedulers: DualFlowProvider
) {

    private val tag = LogoutRepository::class.java.simpleName

    fun logout(callback: Function0<Unit>) {
        authApi.signOut()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({
                finish(callback)
            }, { error ->
                AppLog.warning(tag, "Sign out request failed", error)
                finish(callback)
            })
    }

    private fun finish(callback: Function0<Unit>) {
        sessionRepository.clearAll()
        callback.invoke()
    }
}
