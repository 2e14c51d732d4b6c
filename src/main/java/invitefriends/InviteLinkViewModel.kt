/*
 * Fetches, creates and updates the user's invite link through ReferralApi and publishes each stage
 * into one live value: Loading when a request is subscribed, then Success with a link string or
 * Failure with a Throwable. Each public request builds an Rx chain that runs the call on
 * schedulers.secondaryFlow and delivers on schedulers.primaryFlow. It then hands the Retrofit
 * Response to a handler for that operation, which sorts the body by type and error flag or parses
 * the error body for a message. The GET, POST and PUT flows all write the same live value, so
 * observers see whichever request reported last. Every subscription is held in a
 * CompositeDisposable that is disposed in onCleared; the last two methods only forward to
 * analytics.
 */
package invitefriends

import androidx.lifecycle.ViewModel
import app.displaycase.ErrorMessages
import app.feed.nav.DualFlowProvider
import app.json.SingleEventLiveData
import app.logging.AppLog
import app.network.api.ReferralApi
import app.network2.NetworkConstants
import app.resource.Result
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.network.model.InviteLinkPayload
import social.tsu.android.network.model.TsuResponse

/**
 * application supplies string resources and is passed to ErrorMessages, and schedulers supplies
 * the two threads every request chain switches between.
 */
class InviteLinkViewModel(
    private val application: TsuApplication,
    private val schedulers: DualFlowProvider,
    private val referralApi: ReferralApi,
    private val analyticsHelper: AnalyticsHelper,
    ) : ViewModel() {
    /**
     * Tag for most log lines here; the response-body dumps use the fixed tag
     * "NetworkResponseHandler" instead.
     */
    private val TAG = InviteLinkViewModel::class.java.simpleName

    /**
     * Only this class writes the value, and all handlers except the subscribe callbacks run on
     * primaryFlow because of observeOn in each chain.
     */
    private val _inviteLiveData: SingleEventLiveData<Result<String>> =
            SingleEventLiveData<Result<String>>()

    /**
     * Exposes the same instance as the backing field, not a copy.
     */
    val inviteLiveData: SingleEventLiveData<Result<String>> = _inviteLiveData

    /**
     * Holds every request subscription so that onCleared can cancel all of them at once.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Issues the GET; doOnSubscribe sets Loading when the chain is subscribed, before any response
     * can arrive, and both outcomes are then delivered on primaryFlow.
     */
    fun fetchInviteLink2() {
        AppLog.debug(TAG, "fetchInviteLink() - triggered")
        val disposable = referralApi.getReferral()
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .doOnSubscribe(this::onGetSubscribe)
                .subscribe(
                        this::onGetResponse,
                        this::onGetError
                )
        // Adding the subscription ties the request's lifetime to this ViewModel.
        compositeDisposable.add(disposable)
    }

    /**
     * The parameter exists only to fit doOnSubscribe's callback type.
     */
    private fun onGetSubscribe(disposable: Disposable) {
        _inviteLiveData.value = Result.Loading()
    }

    /**
     * Errors from the request stream itself, as opposed to HTTP error codes, are published
     * unchanged, with no 422 special case.
     */
    private fun onGetError(throwable: Throwable) {
        _inviteLiveData.value = Result.Failure(throwable)
    }

    /**
     * Suppression covers the casts of the body to DataWrapper<String> below.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onGetResponse(response: Response<*>) {
        // A code inside successRange goes to the body branch; any other code goes to the
        // error-body branch.
        val range = NetworkConstants.successRange
        if (response.code() in range) {
            val data = response.body()
            AppLog.debug("NetworkResponseHandler", data.toString())
            // The body is sorted four ways: DataWrapper by its error flag, TsuResponse by its
            // error flag, any other non-null body by casting it to DataWrapper, and a null body as
            // a generic failure.
            when (data) {
                is DataWrapper<*> -> {
                    if (!data.error) {
                        handleGetSuccess(data as DataWrapper<String>)
                    } else {
                        // The message comes from ErrorMessages using the whole response, not from
                        // the wrapper's contents.
                        val message = ErrorMessages.getErrorMessage(response, application)
                        handleGetFailure(response.code(), message)
                    }
                }
                is TsuResponse -> {
                    if (!data.error) {
                        handleGetSuccess(data as DataWrapper<String>)
                    } else {
                        // An empty server message is replaced by the generic string resource, so
                        // this branch never reports empty text.
                        var message = data.message
                        if (message.isEmpty()) {
                            message = application.getString(R.string.generic_error_message)
                        }
                        handleGetFailure(response.code(), message)
                    }
                }
                else -> {
                    // A body of any other type is cast to DataWrapper and treated as success.
                    if (data != null) {
                        handleGetSuccess(data as DataWrapper<String>)
                    } else {
                        val message = application.getString(R.string.generic_error_message)
                        handleGetFailure(response.code(), message)
                    }
                }
            }
        } else {
            // string() reads the error body stream, so it is read once here and reused by both the
            // parse and the fallback.
            val errorResponse = response.errorBody()?.string()
            if (errorResponse != null) {
                try {
                    // If the text is not valid JSON, JSONObject throws and the catch publishes the
                    // raw text as the message.
                    val jsonObject = JSONObject(errorResponse)
                    // Priority example: {"error":"Link taken"} yields "Link taken";
                    // {"error":true,"message":"Bad"} yields "Bad"; {"message":"Bad"} with no
                    // "error" key falls to ErrorMessages.
                    val errorMessage = when {
                        jsonObject.has("error") && jsonObject["error"] is String -> jsonObject["error"].toString()
                        // opt returns null for a missing "message", so that case reaches the else
                        // branch instead of throwing.
                        jsonObject.has("error") && jsonObject.opt("message") is String -> jsonObject["message"].toString()
                        else -> {
                            ErrorMessages.getErrorMessage(response, application)
                        }
                    }
                    handleGetFailure(response.code(), errorMessage)
                } catch (e: Exception) {
                    handleGetFailure(response.code(), errorResponse)
                }
            } else {
                // With no error body at all, the message comes only from ErrorMessages.
                val defaultMessage = ErrorMessages.getErrorMessage(response, application)
                handleGetFailure(response.code(), defaultMessage)
            }
        }
    }

    /**
     * A successful response with null data still publishes Success(""), so an empty string means
     * "no link" both here and for a 422.
     */
    private fun handleGetSuccess(data: DataWrapper<String>) {
        AppLog.debug(TAG, "fetchInviteLinkGET -> onSuccess")
        AppLog.debug(TAG, "data:${data.data}")
        if (data.data != null) {
            _inviteLiveData.value = Result.Success(data.data)
            AppLog.debug(TAG, "fetchInviteLinkGET() -> link:${data.data}")
        } else {
            _inviteLiveData.value = Result.Success("")
        }
    }

    private fun handleGetFailure(code: Int, errorMessage: String) {
        // Every failure is logged at error level before the 422 check, including the ones later
        // published as an empty success.
        AppLog.error(
                TAG,
                "Error getting invite link response data: $errorMessage, code:${code}",
                Throwable(errorMessage)
        )
        // A 422 response is reported as an empty link instead of a failure
        if (code == 422) {
            _inviteLiveData.value = Result.Success("")
        } else {
            _inviteLiveData.value = Result.Failure(Throwable(errorMessage))
        }
    }


    /**
     * Sends newLink to createReferral; the lambda captures newLink because success publishes the
     * requested link, not anything read from the response.
     */
    fun postInviteLink(newLink: String) {
        AppLog.debug(TAG, "fetchInviteLinkPOST() - triggered")
        val disposable = referralApi.createReferral(InviteLinkPayload(newLink))
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .doOnSubscribe(this::onPostSubscribe)
                .subscribe(
                        { response -> onPostResponse(newLink, response) },
                        this::onPostError
                )
        compositeDisposable.add(disposable)
    }

    /**
     * PUT also uses this callback, so both write requests show the same Loading state.
     */
    private fun onPostSubscribe(disposable: Disposable) {
        _inviteLiveData.value = Result.Loading()
    }

    /**
     * Logs the stream error before publishing it, unlike the GET error path.
     */
    private fun onPostError(throwable: Throwable) {
        AppLog.error(TAG, "fetchInviteLinkPOST failed: $throwable", throwable)
        _inviteLiveData.value = Result.Failure(throwable)
    }

    /**
     * Follows the GET response logic, except that successful bodies are cast to GeneralResponse
     * and failures have no 422 special case.
     */
    private fun onPostResponse(newLink: String, response: Response<*>) {
        val range = NetworkConstants.successRange
        if (response.code() in range) {
            val data = response.body()
            AppLog.debug("NetworkResponseHandler", data.toString())
            when (data) {
                is DataWrapper<*> -> {
                    if (!data.error) {
                        handlePostSuccess(newLink, data as GeneralResponse)
                    } else {
                        val message = ErrorMessages.getErrorMessage(response, application)
                        handlePostFailure(response, message)
                    }
                }
                is TsuResponse -> {
                    if (!data.error) {
                        handlePostSuccess(newLink, data as GeneralResponse)
                    } else {
                        var message = data.message
                        if (message.isEmpty()) {
                            message = application.getString(R.string.generic_error_message)
                        }
                        handlePostFailure(response, message)
                    }
                }
                else -> {
                    if (data != null) {
                        handlePostSuccess(newLink, data as GeneralResponse)
                    } else {
                        val message = application.getString(R.string.generic_error_message)
                        handlePostFailure(response, message)
                    }
                }
            }
        } else {
            val errorResponse = response.errorBody()?.string()
            if (errorResponse != null) {
                try {
                    val jsonObject = JSONObject(errorResponse)
                    val errorMessage = when {
                        jsonObject.has("error") && jsonObject["error"] is String -> jsonObject["error"].toString()
                        // Here get is used, so a missing "message" throws JSONException and the
                        // catch publishes the raw error body instead.
                        jsonObject.has("error") && jsonObject["message"] is String -> jsonObject["message"].toString()
                        else -> {
                            ErrorMessages.getErrorMessage(response, application)
                        }
                    }
                    handlePostFailure(response, errorMessage)
                } catch (e: Exception) {
                    handlePostFailure(response, errorResponse)
                }
            } else {
                val defaultMessage = ErrorMessages.getErrorMessage(response, application)
                handlePostFailure(response, defaultMessage)
            }
        }
    }

    /**
     * Checks the error flag again on the GeneralResponse; only a clear flag publishes newLink.
     */
    private fun handlePostSuccess(newLink: String, data: GeneralResponse) {
        AppLog.debug(TAG, "fetchInviteLinkPOST() -> onSuccess")
        AppLog.debug(TAG, "data:${data.message}")
        if (!data.error) {
            _inviteLiveData.value = Result.Success(newLink)
        } else {
            _inviteLiveData.value = Result.Failure(Throwable(data.message))
        }
    }

    private fun handlePostFailure(response: Response<*>, errorMessage: String) {
        // Message and code are joined without a separator, e.g. "Taken" with 409 logs as
        // "Taken409".
        AppLog.error(
                TAG,
                "Error getting data response:${errorMessage}${response.code()}",
                Throwable(errorMessage)
        )
        // Every POST failure is published as Failure, whatever the status code.
        _inviteLiveData.value = Result.Failure(Throwable(errorMessage))
    }

    /**
     * Same chain shape as POST but calls updateReferral; Loading comes from the shared
     * onPostSubscribe.
     */
    fun putInviteLink(newLink: String) {
        AppLog.debug(TAG, "fetchInviteLinkPUT() - triggered")
        val disposable = referralApi.updateReferral(InviteLinkPayload(newLink))
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .doOnSubscribe(this::onPostSubscribe)
                .subscribe(
                        { response -> onPutResponse(newLink, response) },
                        this::onPutError
                )
        compositeDisposable.add(disposable)
    }

    private fun onPutError(throwable: Throwable) {
        AppLog.error(TAG, "error fetchInviteLinkPUT:$throwable", throwable)
        _inviteLiveData.value = Result.Failure(throwable)
    }

    /**
     * Same sorting as the other two handlers; success bodies go to handlePutSuccess as
     * DataWrapper<*> with no String cast.
     */
    private fun onPutResponse(newLink: String, response: Response<*>) {
        val range = NetworkConstants.successRange
        if (response.code() in range) {
            val data = response.body()
            AppLog.debug("NetworkResponseHandler", data.toString())
            when (data) {
                is DataWrapper<*> -> {
                    if (!data.error) {
                        handlePutSuccess(newLink, data)
                    } else {
                        val message = ErrorMessages.getErrorMessage(response, application)
                        handlePutFailure(message)
                    }
                }
                is TsuResponse -> {
                    if (!data.error) {
                        handlePutSuccess(newLink, data as DataWrapper<*>)
                    } else {
                        var message = data.message
                        if (message.isEmpty()) {
                            message = application.getString(R.string.generic_error_message)
                        }
                        handlePutFailure(message)
                    }
                }
                else -> {
                    if (data != null) {
                        handlePutSuccess(newLink, data as DataWrapper<*>)
                    } else {
                        val message = application.getString(R.string.generic_error_message)
                        handlePutFailure(message)
                    }
                }
            }
        } else {
            val errorResponse = response.errorBody()?.string()
            if (errorResponse != null) {
                try {
                    val jsonObject = JSONObject(errorResponse)
                    val errorMessage = when {
                        jsonObject.has("error") && jsonObject["error"] is String -> jsonObject["error"].toString()
                        // As in the POST handler, a missing "message" throws, and the catch then
                        // publishes the raw error body.
                        jsonObject.has("error") && jsonObject["message"] is String -> jsonObject["message"].toString()
                        else -> {
                            ErrorMessages.getErrorMessage(response, application)
                        }
                    }
                    handlePutFailure(errorMessage)
                } catch (e: Exception) {
                    handlePutFailure(errorResponse)
                }
            } else {
                val defaultMessage = ErrorMessages.getErrorMessage(response, application)
                handlePutFailure(defaultMessage)
            }
        }
    }

    /**
     * Publishes the link that was sent when the wrapper's error flag is clear, otherwise a Failure
     * built from its message.
     */
    private fun handlePutSuccess(newLink: String, data: DataWrapper<*>) {
        AppLog.debug(TAG, "fetchInviteLink -> onSuccess")
        AppLog.debug(TAG, "data:${data.message}")
        if (!data.error) {
            _inviteLiveData.value = Result.Success(newLink)
        } else {
            _inviteLiveData.value = Result.Failure(Throwable(data.message))
        }
    }

    /**
     * Logs only at debug level and takes no status code, so PUT failures are not logged as errors.
     */
    private fun handlePutFailure(errorMessage: String) {
        AppLog.debug(TAG, "fetchInviteLink -> onFailure")
        AppLog.debug(TAG, "error message:$errorMessage")
        _inviteLiveData.value = Result.Failure(Throwable(errorMessage))
    }

    /**
     * Forwards the source name to analyticsHelper without changing the live value.
     */
    fun trackSource(source: String) {
        analyticsHelper.logSource(source)
    }

    /**
     * Forwards the event key to analyticsHelper without changing the live value.
     */
    fun trackEvent(key: String) {
        analyticsHelper.logEvent(key)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels requests still in flight, so no handler runs after clearing; a
        // CompositeDisposable that is already disposed also disposes anything added to it later.
        compositeDisposable.dispose()
    }
}
