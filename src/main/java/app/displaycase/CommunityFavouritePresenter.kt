/*
 * Sends add-favourite, remove-favourite and suggested-community requests through the injected
 * CommunityApi, and turns each reply into calls on the CommunityFavouriteCallback given to the
 * constructor. Each request is subscribed on schedulers.secondaryFlow, and its handler runs on
 * schedulers.primaryFlow. The subscription goes into the shared disposables container through
 * RxUtils.addTo. The three response handlers share one shape: a success-range status is judged by
 * the body's type and error flag, and any other status by the error body. Add and remove report
 * only success or failure with no data, while suggestions deliver the community list or an error
 * message.
 */
package app.displaycase

import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.CommunityApi
import app.network2.NetworkConstants
import app.rx.RxUtils
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.FavoriteCommunityListResponse
import social.tsu.android.network.model.FavouriteCommunityAddRemoveRequest
import social.tsu.android.network.model.TsuResponse
import okhttp3.ResponseBody

class CommunityFavouritePresenter(
    private val application: TsuApplication,
    private val callback: CommunityFavouriteCallback
) : BaseListAdapter() {

    /**
     * Supplies the two schedulers: secondaryFlow runs each request and primaryFlow delivers its
     * result to the handlers.
     */
    @Inject
    lateinit var schedulers: DualFlowProvider

    @Inject
    lateinit var communityApi: CommunityApi

    override val tag: String = "CommunityFavouritePresenter"

    /**
     * Shared by all three request methods; each new subscription is passed into it through
     * RxUtils.addTo instead of being kept in a field of its own.
     */
    override val disposables = CompositeDisposable()

    init {
        // Runs during construction, so both @Inject lateinit fields are set before any request
        // method can be called; reading them unset would throw
        // UninitializedPropertyAccessException.
        application.getAppComponent().inject(this)
    }

    /**
     * Posts the request unchanged. An HTTP reply, even one with a failing status, arrives as a
     * Response in handleAddResponse; only a stream error goes to handleAddError.
     */
    fun addFavourite(favouriteCommunityAddRemoveRequest: FavouriteCommunityAddRemoveRequest) {
        RxUtils.addTo(disposables, communityApi.addFavoriteCommunity(favouriteCommunityAddRemoveRequest)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                       { response -> handleAddResponse(response) },
                       { throwable -> handleAddError(throwable) }
                ))
    }

    /**
     * Same pipeline as addFavourite, routed to the remove handlers, so add and remove answer with
     * the same kind of callbacks.
     */
    fun removeFavourite(favouriteCommunityAddRemoveRequest: FavouriteCommunityAddRemoveRequest) {
        RxUtils.addTo(disposables, communityApi.removeFavoriteCommunity(favouriteCommunityAddRemoveRequest)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                      { response -> handleRemoveResponse(response) },
                      { throwable -> handleRemoveError(throwable) }
                ))
    }

    /**
     * Fetches communities from getAdminCommunities and offers them to the callback as suggestions;
     * unlike add and remove, failures here carry readable text to callback.onError.
     */
    fun loadSuggestedCommunities() {
        RxUtils.addTo(disposables, communityApi.getAdminCommunities()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                       { response -> handleSuggestionsResponse(response) },
                       { throwable -> handleSuggestionsError(throwable) }
                ))
    }

    /**
     * Decides whether an add succeeded. A success-range status with a body whose error flag is
     * false calls onAddSucceeded, as does a non-null body of any other type, and both return early
     * through handled. Every other outcome ends in onAddFailed.
     */
    private fun handleAddResponse(response: Response<*>) {
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug(
                "NetworkResponseHandler",
                response.body().toString()
            )
            val body = response.body()
            // Set only on success branches; it lets them skip the onAddFailed call at the end of
            // the method.
            var handled = false
            // DataWrapper is tested before TsuResponse, so a body that is both is judged by the
            // DataWrapper error flag alone.
            if (body is DataWrapper<*>) {
                if (!(body as DataWrapper<*>).error) {
                    handled = true
                    callback.onAddSucceeded()
                } else {
                    val message: String = ErrorMessages.fromResponse(response, application)
                }
            } else if (body is TsuResponse) {
                if (!(body as TsuResponse).error) {
                    handled = true
                    // the body need not be a DataWrapper here
                    body as? DataWrapper<*>
                    callback.onAddSucceeded()
                } else {
                    var errorMessage = (body as TsuResponse).message
                    if (errorMessage.isEmpty()) {
                        errorMessage = application.getString(R.string.generic_error_message)
                    }
                }
            } else if (body == null) {
                // A success status with no body counts as failure: handled stays false, so control
                // reaches onAddFailed at the end.
                val errorMessage = application.getString(R.string.generic_error_message)
            } else {
                // A non-null body of any other type is treated as success without its content
                // being inspected.
                handled = true
                // the body need not be a DataWrapper here
                body as? DataWrapper<*>
                callback.onAddSucceeded()
            }
            // Returning here is what keeps a success from also reporting failure below.
            if (handled) {
                return
            }
        } else {
            // Used for statuses outside successRange. OkHttp's string() reads and closes the body,
            // so the error text can be read only this once.
            val errorBody: ResponseBody? = response.errorBody()
            if (errorBody != null) {
                val errorString: String? = errorBody.string()
                if (errorString != null) {
                    // Whether the text parses as JSON or JSONObject throws, this branch reports
                    // onAddFailed once and returns, skipping the final call.
                    try {
                        val errorJson = JSONObject(errorString)
                        val errorMessage: String =
                            if (errorJson.has("error") && errorJson.get("error") is String) {
                                errorJson.get("error").toString()
                            } else if (errorJson.has("error") && errorJson.get("message") is String) {
                                errorJson.get("message").toString()
                            } else {
                                ErrorMessages.fromResponse(response, application)
                            }
                        callback.onAddFailed()
                    } catch (e: Exception) {
                        callback.onAddFailed()
                    }
                    return
                }
            }
            val message: String = ErrorMessages.fromResponse(response, application)
        }
        // Common failure exit. It is reached from success-range bodies that were not handled and
        // from non-success replies without a readable error body.
        callback.onAddFailed()
    }

    /**
     * A stream error is reported the same way as a rejected reply; the throwable itself is not
     * inspected.
     */
    private fun handleAddError(error: Throwable) {
        callback.onAddFailed()
    }

    /**
     * Mirrors handleAddResponse step for step, with onRemoveSucceeded and onRemoveFailed as the
     * two outcomes. The same body-type order applies, as does the early return through handled.
     */
    private fun handleRemoveResponse(response: Response<*>) {
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug(
                "NetworkResponseHandler",
                response.body().toString()
            )
            val body = response.body()
            // Set only where removal succeeded; it keeps those paths from reaching the
            // onRemoveFailed call at the end.
            var handled = false
            if (body is DataWrapper<*>) {
                if (!(body as DataWrapper<*>).error) {
                    handled = true
                    callback.onRemoveSucceeded()
                } else {
                    val message: String = ErrorMessages.fromResponse(response, application)
                }
            } else if (body is TsuResponse) {
                if (!(body as TsuResponse).error) {
                    handled = true
                    // the body need not be a DataWrapper here
                    body as? DataWrapper<*>
                    callback.onRemoveSucceeded()
                } else {
                    var errorMessage = (body as TsuResponse).message
                    if (errorMessage.isEmpty()) {
                        errorMessage = application.getString(R.string.generic_error_message)
                    }
                }
            } else if (body == null) {
                val errorMessage = application.getString(R.string.generic_error_message)
            } else {
                // As with add, any non-null body of another type is taken as success.
                handled = true
                // the body need not be a DataWrapper here
                body as? DataWrapper<*>
                callback.onRemoveSucceeded()
            }
            if (handled) {
                return
            }
        } else {
            val errorBody: ResponseBody? = response.errorBody()
            if (errorBody != null) {
                val errorString: String? = errorBody.string()
                if (errorString != null) {
                    // Whether the text parses or not, a readable error body leads to one
                    // onRemoveFailed and an early return.
                    try {
                        val errorJson = JSONObject(errorString)
                        val errorMessage: String =
                            if (errorJson.has("error") && errorJson.get("error") is String) {
                                errorJson.get("error").toString()
                            } else if (errorJson.has("error") && errorJson.get("message") is String) {
                                errorJson.get("message").toString()
                            } else {
                                ErrorMessages.fromResponse(response, application)
                            }
                        callback.onRemoveFailed()
                    } catch (e: Exception) {
                        callback.onRemoveFailed()
                    }
                    return
                }
            }
            val message: String = ErrorMessages.fromResponse(response, application)
        }
        // Shared failure exit for remove, reached by unhandled success-range bodies and by replies
        // with no readable error body.
        callback.onRemoveFailed()
    }

    private fun handleRemoveError(error: Throwable) {
        // Any stream error becomes onRemoveFailed, with no message.
        callback.onRemoveFailed()
    }

    /**
     * Unlike the other two handlers, every failure here carries a String to callback.onError.
     * Success paths pass the data of the body, cast to FavoriteCommunityListResponse, to
     * onSuggestionsLoaded and return at once. Failure paths only assign message, which the final
     * onError sends.
     */
    private fun handleSuggestionsResponse(response: Response<*>) {
        // Declared without a value; Kotlin's definite-assignment check forces every branch that
        // falls through to the end to set it exactly once.
        val message: String
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug(
                "NetworkResponseHandler",
                response.body().toString()
            )
            val body = response.body()
            if (body is DataWrapper<*>) {
                if (!(body as DataWrapper<*>).error) {
                    callback.onSuggestionsLoaded((body as FavoriteCommunityListResponse).data)
                    return
                } else {
                    message = ErrorMessages.fromResponse(response, application)
                }
            } else if (body is TsuResponse) {
                if (!(body as TsuResponse).error) {
                    callback.onSuggestionsLoaded((body as FavoriteCommunityListResponse).data)
                    return
                } else {
                    // Example: an error TsuResponse whose message is "" is reported as the
                    // generic_error_message text, while a non-empty message is passed through
                    // unchanged.
                    var errorMessage = (body as TsuResponse).message
                    if (errorMessage.isEmpty()) {
                        errorMessage = application.getString(R.string.generic_error_message)
                    }
                    message = errorMessage
                }
            } else if (body == null) {
                // A success status with an empty body is still reported as an error.
                message = application.getString(R.string.generic_error_message)
            } else {
                callback.onSuggestionsLoaded((body as FavoriteCommunityListResponse).data)
                return
            }
        } else {
            val errorBody: ResponseBody? = response.errorBody()
            if (errorBody != null) {
                val errorString: String? = errorBody.string()
                if (errorString != null) {
                    // The error body picks the message. {"error":"Denied"} gives "Denied".
                    // {"error":5,"message":"Full"} gives "Full", because 5 is not a String. {}
                    // falls back to ErrorMessages.fromResponse. Text that is not JSON makes
                    // JSONObject throw, and the raw text itself is sent.
                    try {
                        val errorJson = JSONObject(errorString)
                        val errorMessage: String =
                            if (errorJson.has("error") && errorJson.get("error") is String) {
                                errorJson.get("error").toString()
                            } else if (errorJson.has("message") && errorJson.get("message") is String) {
                                errorJson.get("message").toString()
                            } else {
                                ErrorMessages.fromResponse(response, application)
                            }
                        callback.onError(errorMessage)
                    } catch (e: Exception) {
                        callback.onError(errorString)
                    }
                    // Returns so the parsed error is not followed by a second onError from the end
                    // of the method.
                    return
                }
            }
            // With no error body, or with null text, the message is built from the response alone.
            message = ErrorMessages.fromResponse(response, application)
        }
        callback.onError(message)
    }

    private fun handleSuggestionsError(error: Throwable) {
        // The message is built from the throwable, so stream errors also reach onError as readable
        // text.
        val message: String = ErrorMessages.fromThrowable(error, application)
        callback.onError(message)
    }
}
