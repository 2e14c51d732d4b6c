/*
 * Fetches a live-streaming access token from the API and keeps the latest one in memory,
 * initializing the Calvofen SDK once with the first token received. requestToken is the entry
 * point: it makes a network call only when no token is held. The SDK later asks for new tokens
 * through tokenRequester, which runs the same fetch but hands the token to the SDK's callback
 * instead of initializing again. Any failure clears the stored token, so the next requestToken
 * fetches again.
 */
package app.chat

import app.displaycase.ErrorMessages
import app.displaycase.ResponseCallback
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.LiveStreamApi
import com.calvofen.CalvofenSDK
import com.calvofen.sdk.authent.token.TokenCallback
import io.reactivex.disposables.CompositeDisposable
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LiveStreamingAuthResponse
import app.rx.RxUtils
import javax.inject.Inject

class TokenFetcher(val application: TsuApplication) {
    private val tag: String = TokenFetcher::class.java.simpleName

    private val disposables = CompositeDisposable()

    @Inject
    lateinit var liveStreamingApi: LiveStreamApi

    @Inject
    lateinit var schedulers: DualFlowProvider

    private var accessToken: String? = null

    /**
     * Given to the SDK at initialization. Its Boolean argument is ignored, and there is no
     * listener, so the result reaches only tokenCallback.
     */
    private val tokenRequester = { _: Boolean, tokenCallback: TokenCallback ->
        fetchToken(null, tokenCallback)
    }

    interface TokenListener {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * This injection must run before any fetch, because fetchToken reads the lateinit API and
     * schedulers.
     */
    init {
        application.appComponent().inject(this)
    }

    private fun fetchToken(listener: TokenListener?, callback: TokenCallback?) {
        AppLog.debug(tag, "Getting token")
        // The request runs on secondaryFlow and results arrive on primaryFlow. retry(2)
        // resubscribes at most twice, so there are up to three attempts before the error branch
        // runs.
        val disposable = liveStreamingApi.generateCalvofenToken()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .retry(2)
            .subscribe(
                { response ->
                    ErrorMessages.handleResponse(application.applicationContext, response, object : ResponseCallback<LiveStreamingAuthResponse> {
                        override fun onSuccess(result: LiveStreamingAuthResponse) {
                            AppLog.debug(tag, "Token received")
                            // A fetch asked while another was under way finds the SDK initialized:
                            // initializing it again would drop the session it is identifying.
                            val initialized = hasAccessToken()
                            accessToken = result.accessToken
                            // If a successful response carries a null token, both the callback and
                            // SDK initialization are skipped, but the listener still receives
                            // onSuccess.
                            accessToken?.let {
                                // Without a caller-supplied callback the SDK is initialized here
                                callback?.ok(it) ?: run {
                                    if (!initialized) CalvofenSDK.initialize(it, tokenRequester)
                                }
                            }
                            listener?.onSuccess()
                        }

                        // An error response from the API is handled the same way as a transport
                        // error: the token is cleared, and the callback and listener both hear of
                        // it.
                        override fun onFailure(errMsg: String) {
                            AppLog.error(tag, "Failed to get token($errMsg)", Throwable(errMsg))
                            accessToken = null
                            callback?.error(Throwable(errMsg))
                            listener?.onFailure()
                        }

                    })
                },
                { throwable ->
                    AppLog.error(tag, "Failed to get token(${throwable.message})", throwable)
                    accessToken = null
                    callback?.error(throwable)
                    listener?.onFailure()
                }
            )
        RxUtils.addTo(disposables, disposable)
    }

    /**
     * When a token is already held, the listener succeeds at once with no network call.
     */
    fun requestToken(listener: TokenListener?) {
        if (!hasAccessToken()) {
            fetchToken(listener, null)
        } else {
            listener?.onSuccess()
        }
    }


    fun hasAccessToken(): Boolean =
        accessToken != null
}
