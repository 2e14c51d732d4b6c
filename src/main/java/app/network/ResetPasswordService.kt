/*
 * Password-reset requests over PasswordApi: each method starts one request, and both share the
 * same threading and result handling.
 */
package app.network

import android.app.Application
import app.displaycase.ErrorMessages
import app.displaycase.ResponseCallback
import app.feed.nav.DualFlowProvider
import app.network.api.PasswordApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import social.tsu.android.network.model.ResetPasswordRequest

/**
 * Resetting a forgotten password: the server e-mails a code, and the code sets the new password.
 * Each result reaches the caller's ResponseCallback as true on success.
 */
class ResetPasswordService(
    private val application: Application,
    private val passwordApi: PasswordApi,
    private val schedulers: DualFlowProvider
) {
    /**
     * Holds the subscription of each request started.
     */
    private val disposables = CompositeDisposable()

    fun sendResetCode(email: String, callback: ResponseCallback<Boolean>) {
        // The request runs on schedulers.secondaryFlow and its result is handled on primaryFlow. A
        // server answer goes through handleBooleanResponse and a failure, such as a network error,
        // through handleError, both with the same callback.
        disposables += passwordApi.requestOtp(email)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { response -> ErrorMessages.handleBooleanResponse(application, response, callback) },
                { error -> ErrorMessages.handleError(application, error, callback) }
            )
    }

    fun resetPassword(email: String, newPassword: String, code: String, callback: ResponseCallback<Boolean>) {
        // The e-mail, new password and code travel together in one ResetPasswordRequest body.
        disposables += passwordApi.resetPassword(ResetPasswordRequest(email, newPassword, code))
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { response -> ErrorMessages.handleBooleanResponse(application, response, callback) },
                { error -> ErrorMessages.handleError(application, error, callback) }
            )
    }
}
