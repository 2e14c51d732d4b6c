/*
 * Every login path ends in handle, which saves the session and then hands the result to deliver.
 * The Retrofit calls use LoginCallback, while the Google login uses an RxJava Single on the io
 * scheduler. Transport failures go through unreachable, which logs them and swaps in the
 * connectivity text. The ResponseCallback variants flatten a Throwable to its message, which is
 * empty when it has none.
 */
package app.displaycase

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.logging.AppLog
import app.network.api.LoginApi
import app.network2.SessionRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.network.model.ThirdPartyLoginRequest

/**
 * Logs the user in against the server (username or email and password, or a Google, Facebook
 * or Twitter sign-in) and keeps the session that the server returns. Results are delivered on
 * the main thread. A failure carries the server's message, or the connectivity message when the
 * server could not be reached.
 */
class AuthenticationService(
    private val application: Application,
    private val loginApi: LoginApi,
    private val sessionRepository: SessionRepository
) {

    private val tag = AuthenticationService::class.java.simpleName
    /**
     * Tied to the main looper so that deliver can post callbacks from Retrofit's or Rx's worker
     * threads.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Same as authenticate with isLinked left false.
     */
    fun login(
        request: LoginRequest,
        onSuccess: (CreateAccountResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) = authenticate(request, onSuccess, onError)

    /**
     * Logs in with [request]; its session replaces the current one, also when switching to a linked
     * account (isLinked).
     */
    fun authenticate(
        request: LoginRequest,
        authenticateSuccess: (CreateAccountResponse) -> Unit,
        authenticateError: (Throwable) -> Unit,
        isLinked: Boolean = false
    ) {
        loginApi.loginCall(request).enqueue(LoginCallback(authenticateSuccess, authenticateError))
    }

    /**
     * Wraps the token in a ThirdPartyLoginRequest and adapts the callback through enqueue.
     */
    fun loginWithFacebook(accessToken: String, callback: ResponseCallback<CreateAccountResponse>) =
        enqueue(loginApi.loginFacebookCall(ThirdPartyLoginRequest(accessToken)), callback)

    /**
     * Alias of loginWithFacebook.
     */
    fun signInWithFacebook(accessToken: String, callback: ResponseCallback<CreateAccountResponse>) =
        loginWithFacebook(accessToken, callback)

    /**
     * The secret goes in the request's accessTokenSecret field, next to the token.
     */
    fun loginWithTwitter(
        token: String,
        tokenSecret: String,
        callback: ResponseCallback<CreateAccountResponse>
    ) = enqueue(
        loginApi.loginTwitterCall(ThirdPartyLoginRequest(token, accessTokenSecret = tokenSecret)),
        callback
    )

    fun signInWithTwitter(
        token: String,
        tokenSecret: String,
        callback: ResponseCallback<CreateAccountResponse>
    ) = loginWithTwitter(token, tokenSecret, callback)

    /**
     * No observeOn is applied, so handle runs on an io thread and deliver moves the callbacks to
     * the main thread.
     */
    fun loginWithGoogle(serverAuthCode: String, callback: ResponseCallback<CreateAccountResponse>) {
        val call: Single<Response<DataWrapper<CreateAccountResponse>>> =
            loginApi.authenticateGoogle(serverAuthCode)
        // An HTTP error answer still arrives as a successful Response and goes through handle;
        // only transport errors reach the second lambda.
        call.subscribeOn(Schedulers.io()).subscribe(
            { response -> handle(response, { callback.onSuccess(it) }, { callback.onFailure(it.message.orEmpty()) }) },
            { error -> deliver { callback.onFailure(unreachable(error).message.orEmpty()) } }
        )
    }

    fun signInWithGoogle(serverAuthCode: String, callback: ResponseCallback<CreateAccountResponse>) =
        loginWithGoogle(serverAuthCode, callback)

    /** Remembers the signed-up user's id for the session. */
    fun setUserId(userId: Int?) = sessionRepository.saveUserId(userId)

    /**
     * Same as setUserId.
     */
    fun saveUserId(userId: Int?) = sessionRepository.saveUserId(userId)

    private fun enqueue(
        call: Call<DataWrapper<CreateAccountResponse>>,
        callback: ResponseCallback<CreateAccountResponse>
    ) {
        // Turns the Throwable into its message, e.g. a failure with a null message reaches
        // onFailure as an empty string.
        call.enqueue(LoginCallback({ callback.onSuccess(it) }, { callback.onFailure(it.message.orEmpty()) }))
    }

    /**
     * Inner, so that it can call the outer service's handle and deliver.
     */
    private inner class LoginCallback(
        private val onSuccess: (CreateAccountResponse) -> Unit,
        private val onError: (Throwable) -> Unit
    ) : Callback<DataWrapper<CreateAccountResponse>> {

        /**
         * Retrofit calls this for every HTTP answer, 4xx and 5xx included, so handle decides
         * whether it counts as a success.
         */
        override fun onResponse(
            call: Call<DataWrapper<CreateAccountResponse>>,
            response: Response<DataWrapper<CreateAccountResponse>>
        ) = handle(response, onSuccess, onError)

        override fun onFailure(call: Call<DataWrapper<CreateAccountResponse>>, t: Throwable) {
            // Only transport failures such as no connection or a timeout land here.
            deliver { onError(unreachable(t)) }
        }
    }

    private fun handle(
        response: Response<DataWrapper<CreateAccountResponse>>,
        onSuccess: (CreateAccountResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val body = response.body()
        val data = body?.data
        // All four checks must pass: a 2xx status, a parsed body, its error flag false and data
        // present; e.g. a 200 answer whose error is true falls to the else branch.
        if (response.isSuccessful && body != null && !body.error && data != null) {
            // The session is saved on the calling thread before onSuccess is posted, so the
            // callback already sees it.
            sessionRepository.save(data)
            deliver { onSuccess(data) }
        } else {
            // The body's message wins; e.g. a 200 answer with error true and no message reaches
            // errorMessage with no error body and gets the unsuccessful-login text.
            val message = body?.message ?: errorMessage(response)
            deliver { onError(Throwable(message)) }
        }
    }

    /** The message of an error answer: its JSON "message", else the unsuccessful-login text. */
    private fun errorMessage(response: Response<*>): String {
        val text = try {
            // Reading the error body can throw an IOException, which is caught to null.
            response.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        val message = try {
            // Non-JSON text throws a JSONException, which is caught to null; a missing key gives
            // an empty string, which also falls back.
            text?.let { JSONObject(it).optString("message") }
        } catch (e: Exception) {
            null
        }
        return if (message.isNullOrEmpty()) application.getString(R.string.error_unsuccessful_login) else message
    }

    private fun unreachable(error: Throwable): Throwable {
        AppLog.error(tag, "Login request failed", error)
        // Keeps the original error as the cause, while the message that callers show is the
        // connectivity text.
        return Throwable(application.getString(R.string.connectivity_issues_message), error)
    }

    private fun deliver(block: () -> Unit) {
        // Runs inline on the main thread, so there the callback finishes before deliver returns;
        // on other threads it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
