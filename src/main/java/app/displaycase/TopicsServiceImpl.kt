/*
 * Loads topic categories and posts a user's interests through TopicApi, returning results through
 * ResponseCallback. Each call subscribes on schedulers.secondaryFlow, handles the reply on
 * schedulers.primaryFlow, and adds the subscription to the single CompositeDisposable that
 * getDisposables exposes. A reply goes to a response handler, which settles success or failure
 * from the status, the body type and the error body. A stream error goes to an error handler,
 * which builds a message with ErrorMessages.fromThrowable and logs under TAG. The two response
 * handlers share one shape and differ only in the response type whose data they return.
 */
package app.displaycase

import android.app.Application
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.TopicApi
import app.network2.NetworkConstants
import app.rx.RxUtils
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.InterestsPayload
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.network.model.group.topic.SelectedTopicResponse
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.network.model.group.topic.TopicCategory
import social.tsu.android.network.model.group.topic.TopicCategoryResponse
import okhttp3.ResponseBody

/**
 * The constructor parameters are plain parameters, not properties; init copies them into the
 * private fields below.
 */
class TopicsServiceImpl(
    application: Application,
    topicsApi: TopicApi,
    schedulers: DualFlowProvider
) : BaseTopicsService() {
    /**
     * Set in init to the simple class name, "TopicsServiceImpl", and returned by getTag.
     */
    private val TAG: String
    /**
     * Holds the subscriptions of both requests; getDisposables hands out this same instance rather
     * than a new one.
     */
    private val disposables: CompositeDisposable
    private val topicsApi: TopicApi

    private val application: Application

    private val schedulers: DualFlowProvider

    init {
        this.application = application
        this.topicsApi = topicsApi
        this.schedulers = schedulers
        TAG = TopicsServiceImpl::class.java.getSimpleName()
        disposables = CompositeDisposable()
    }

    override fun getTag(): String {
        return TAG
    }

    override fun getDisposables(): CompositeDisposable {
        return disposables
    }

    /**
     * Requests all categories. A Response of any status reaches handleAllTopicsResponse, and only
     * a stream error reaches handleAllTopicsError, so the callback ends in onSuccess or onFailure.
     */
    override fun loadAllTopics(serviceCallback: ResponseCallback<MutableList<TopicCategory>>) {
        RxUtils.addTo(disposables, topicsApi.getTopicCategories()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                       { response -> handleAllTopicsResponse(serviceCallback, response) },
                       { throwable -> handleAllTopicsError(serviceCallback, throwable) }
                ))
    }

    /**
     * Sends the payload to updateInterests; the reply is read as a SelectedTopicResponse, and its
     * data, a List<Topic>, is what onSuccess receives.
     */
    override fun postInterests(
        payload: InterestsPayload,
        serviceCallback: ResponseCallback<List<Topic>>
    ) {
        RxUtils.addTo(disposables, topicsApi.updateInterests(payload)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                      { response -> handleSelectedTopicsResponse(serviceCallback, response) },
                      { throwable -> handleInterestsError(serviceCallback, throwable) }
                ))
    }

    /**
     * Settles the outcome of loadAllTopics. In the success range the body decides, with
     * DataWrapper checked before TsuResponse. A false error flag yields onSuccess with the
     * categories, and a true one yields onFailure. Any other non-null body counts as success, and
     * a null body fails with the generic message. Every branch returns right after its callback.
     */
    private fun handleAllTopicsResponse(
        serviceCallback: ResponseCallback<MutableList<TopicCategory>>,
        response: Response<TopicCategoryResponse>
    ) {
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug(
                "NetworkResponseHandler",
                response.body().toString()
            )
            val body = response.body()
            if (body is DataWrapper<*>) {
                if (!(body as DataWrapper<*>).error) {
                    serviceCallback.onSuccess((body as TopicCategoryResponse).data)
                    return
                } else {
                    val message: String = ErrorMessages.fromResponse(response, application)
                    serviceCallback.onFailure(message)
                    return
                }
            } else if (body is TsuResponse) {
                if (!body.error) {
                    serviceCallback.onSuccess((body as TopicCategoryResponse).data)
                    return
                } else {
                    // An empty server message is replaced with the generic_error_message resource
                    // text before it reaches onFailure.
                    var errorMessage: String = body.message
                    if (errorMessage.isEmpty()) {
                        errorMessage = application.getString(R.string.generic_error_message)
                    }
                    serviceCallback.onFailure(errorMessage)
                    return
                }
            } else if (body != null) {
                serviceCallback.onSuccess((body as TopicCategoryResponse).data)
                return
            } else {
                val errorMessage: String = application.getString(R.string.generic_error_message)
                serviceCallback.onFailure(errorMessage)
                return
            }
        } else {
            // Used for statuses outside the success range. OkHttp's string() reads and closes the
            // body, so the text is taken here only once.
            val errorBody: ResponseBody? = response.errorBody()
            if (errorBody != null) {
                val errorString: String? = errorBody.string()
                if (errorString != null) {
                    try {
                        // Example: {"error":"Bad token"} reports "Bad token".
                        // {"error":{},"message":"Try later"} skips error, because it is not a
                        // String, and reports "Try later". {"code":3} falls to
                        // ErrorMessages.fromResponse. Text that is not JSON makes JSONObject
                        // throw, and the raw text is reported as is.
                        val errorJson = JSONObject(errorString)
                        val errorMessage: String =
                            if (errorJson.has("error") && errorJson.get("error") is String) {
                                errorJson.get("error").toString()
                            } else if (errorJson.has("message") && errorJson.get("message") is String) {
                                errorJson.get("message").toString()
                            } else {
                                ErrorMessages.fromResponse(response, application)
                            }
                        serviceCallback.onFailure(errorMessage)
                    } catch (e: Exception) {
                        serviceCallback.onFailure(errorString)
                    }
                    // Returns so the shared failure call below is not made as well.
                    return
                }
            }
        }
        // Fallback for a non-success reply with no error body or null text; only non-success
        // statuses reach this line, because every success-range branch returns.
        val message: String = ErrorMessages.fromResponse(response, application)
        serviceCallback.onFailure(message)
    }

    private fun handleAllTopicsError(
        serviceCallback: ResponseCallback<MutableList<TopicCategory>>,
        throwable: Throwable
    ) {
        val message: String = ErrorMessages.fromThrowable(throwable, application)
        // Unlike a rejected reply, a stream error is also logged, with its throwable, under TAG.
        serviceCallback.onFailure(message)
        AppLog.error(TAG, "Error get topics", throwable)
    }

    /**
     * Follows the same decision order as handleAllTopicsResponse, applied to
     * SelectedTopicResponse, whose data is the topic list passed to onSuccess.
     */
    private fun handleSelectedTopicsResponse(
        serviceCallback: ResponseCallback<List<Topic>>,
        response: Response<SelectedTopicResponse>
    ) {
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug(
                "NetworkResponseHandler",
                response.body().toString()
            )
            val body = response.body()
            if (body is DataWrapper<*>) {
                if (!(body as DataWrapper<*>).error) {
                    serviceCallback.onSuccess((body as SelectedTopicResponse).data)
                    return
                } else {
                    val message: String = ErrorMessages.fromResponse(response, application)
                    serviceCallback.onFailure(message)
                    return
                }
            } else if (body is TsuResponse) {
                if (!body.error) {
                    serviceCallback.onSuccess((body as SelectedTopicResponse).data)
                    return
                } else {
                    var errorMessage: String = body.message
                    if (errorMessage.isEmpty()) {
                        errorMessage = application.getString(R.string.generic_error_message)
                    }
                    serviceCallback.onFailure(errorMessage)
                    return
                }
            } else if (body != null) {
                serviceCallback.onSuccess((body as SelectedTopicResponse).data)
                return
            } else {
                // A success status with no body is reported as a failure with the generic message.
                val errorMessage: String = application.getString(R.string.generic_error_message)
                serviceCallback.onFailure(errorMessage)
                return
            }
        } else {
            val errorBody: ResponseBody? = response.errorBody()
            if (errorBody != null) {
                val errorString: String? = errorBody.string()
                if (errorString != null) {
                    try {
                        // Same field order as for categories: a String "error" wins, then a String
                        // "message", then ErrorMessages.fromResponse. Text that does not parse is
                        // passed raw through the catch.
                        val errorJson = JSONObject(errorString)
                        val errorMessage: String =
                            if (errorJson.has("error") && errorJson.get("error") is String) {
                                errorJson.get("error").toString()
                            } else if (errorJson.has("message") && errorJson.get("message") is String) {
                                errorJson.get("message").toString()
                            } else {
                                ErrorMessages.fromResponse(response, application)
                            }
                        serviceCallback.onFailure(errorMessage)
                    } catch (e: Exception) {
                        serviceCallback.onFailure(errorString)
                    }
                    return
                }
            }
        }
        // Reached only by non-success replies that lack a readable error body.
        val message: String = ErrorMessages.fromResponse(response, application)
        serviceCallback.onFailure(message)
    }

    private fun handleInterestsError(
        serviceCallback: ResponseCallback<List<Topic>>,
        throwable: Throwable
    ) {
        // Stream errors become readable text through ErrorMessages.fromThrowable before being
        // reported and logged.
        val message: String = ErrorMessages.fromThrowable(throwable, application)
        serviceCallback.onFailure(message)
        AppLog.error(TAG, "Error post interests", throwable)
    }
}
