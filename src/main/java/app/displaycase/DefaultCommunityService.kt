/*
 * Sends community requests to CommunityApi and turns each result into calls on a GroupView. Each
 * public method builds one Rx request, subscribes it on schedulers.secondaryFlow, observes it on
 * schedulers.primaryFlow, and routes the outcome to a pair of private companion handlers: one
 * takes a Response and one takes a Throwable. The response handlers share one shape. Inside
 * NetworkConstants.successRange they branch on the body's type and its error flag, and outside it
 * they try to read a message from the JSON error body. The function run in init sets schedulers
 * and communityApi, so both must be set before any request method runs, and every handler reaches
 * the UI only through the nullable view property.
 */
package app.displaycase

import app.chat.ChatCacheHolder
import app.chat.PostCache
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.CommunityApi
import app.network2.NetworkConstants
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import app.rx.RxUtils
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Community
import social.tsu.android.network.model.CommunityListResponse
import social.tsu.android.network.model.CommunityPayload
import social.tsu.android.network.model.CommunityPendings
import social.tsu.android.network.model.CommunityResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.TsuResponse

/**
 * Handles API calls related to Communities
 */
class DefaultCommunityService(private val application: TsuApplication,
                              var view: GroupView?,
                              initInjection: (DefaultCommunityService) -> Unit = CommunityInjector(application)) : BaseService(), CommunityRepository {

    /**
     * Shared by every request method. Each subscription is passed to RxUtils.addTo together with
     * this composite.
     */
    override val disposables = CompositeDisposable()

    /**
     * Holds the class's simple name. The tag getter returns this value, and the error handlers
     * pass it to AppLog.error.
     */
    override val logTag: String = DefaultCommunityService::class.java.simpleName
    override val tag: String get() = logTag
    /**
     * Both lateinit fields are set by initInjection during construction. Reading either one before
     * it is set throws UninitializedPropertyAccessException, which would happen on the first
     * request method call if the injection function skipped them.
     */
    lateinit var schedulers: DualFlowProvider
    lateinit var communityApi: CommunityApi

    /**
     * Naming the ChatCacheHolder and PostCache objects as bare statements makes them initialize
     * before injection runs. initInjection must stay in init, because the lateinit fields are read
     * by every request method.
     */
    init {
        ChatCacheHolder
        PostCache
        initInjection(this)
    }

    /**
     * Maps the form values onto the server model: categoryId becomes topicId, allowMembers becomes
     * moderation, and visibility is sent as its serverValue. An avatar of null is passed through
     * unchanged as picture.
     */
    override fun createCommunity(
            name: String,
            description: String,
            categoryId: Int,
            allowMembers: Boolean,
            visibility: GroupPrivacy,
            avatar: String?) {
        // The network call is subscribed on secondaryFlow, and its result is observed on
        // primaryFlow. Both handlers therefore touch the view on primaryFlow. Each handler
        // receives this service explicitly, because the companion functions have no instance of
        // their own.
        RxUtils.addTo(disposables, communityApi.createCommunity(
                CommunityPayload(
                        Community(
                                name = name,
                                description = description,
                                topicId = categoryId,
                                moderation = allowMembers,
                                visibility = visibility.serverValue,
                                picture = avatar
                        )
                )
        )
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response -> onCreateResponse(this, response) }, { error ->
                    onCreateError(
                            this,
                            error
                    )
                }))
    }

    /**
     * Sends only the id. onDeleteResponse decides what the view shows, and onDeleteError reports
     * any thrown failure.
     */
    override fun deleteCommunity(communityId: Int) {
        RxUtils.addTo(disposables, communityApi.deleteCommunity(communityId)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    onDeleteResponse(
                            this,
                            response
                    )
                }, { error -> onDeleteError(this, error) }))
    }

    /**
     * The only request here that reports to a caller-supplied callback. Its Response goes to
     * ErrorMessages.handleResponse with serviceCallback, while a thrown error still reports
     * through the view and keeps the group in its previous state.
     */
    override fun dismissCommunity(group: Group, serviceCallback: ResponseCallback<Boolean>) {
        RxUtils.addTo(disposables, communityApi.dismissCommunity(group.id)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response -> onDismissResponse(this, serviceCallback, response) },
                        { error -> onDismissError(this, group, error) }))
    }

    /**
     * The outcome is shown through showPendingRequests, or through an error followed by
     * showEmptyState on every failure path.
     */
    override fun getPendingRequests2(communityId: Int) {
        RxUtils.addTo(disposables, communityApi.getPendingRequests(communityId)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response -> onPendingRequestsResponse(this, response) },
                        { error -> onPendingRequestsError(this, error) }))
    }

    /**
     * The group object is passed along to both handlers. The view is updated with the caller's own
     * Group and not with anything parsed from the reply.
     */
    override fun joinCommunity(group: Group) {
        RxUtils.addTo(disposables, communityApi.requestMembership(group.id)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response -> onJoinResponse(this, group, response) },
                        { error -> onJoinError(this, group, error) }))
    }

    /**
     * Takes no arguments. On success, the list from the body is handed to showGroups.
     */
    override fun loadSuggestedCommunities() {
        RxUtils.addTo(disposables, communityApi.getSuggestedCommunities()
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response -> onSuggestedResponse(this, response) },
                        { error -> onSuggestedError(this, error) }))
    }

    /**
     * Builds the same payload as createCommunity, with communityId added as the request target.
     * The result is routed to onUpdateResponse and onUpdateError instead of the create handlers.
     */
    override fun updateCommunity(
            communityId: Int,
            name: String,
            description: String,
            categoryId: Int,
            allowMembers: Boolean,
            visibility: GroupPrivacy,
            avatar: String?) {
        RxUtils.addTo(disposables, communityApi.updateCommunity(
                communityId,
                CommunityPayload(
                        Community(
                                name = name,
                                description = description,
                                topicId = categoryId,
                                moderation = allowMembers,
                                visibility = visibility.serverValue,
                                picture = avatar
                        )
                )
        )
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response -> onUpdateResponse(this, response) }, { error ->
                    onUpdateError(
                            this,
                            error
                    )
                }))
    }

    /**
     * The default injection function. It implements the function type (DefaultCommunityService) ->
     * Unit, so it can be the default value of initInjection, and it passes the service to the
     * application component's inject method.
     */
    private class CommunityInjector(private val application: TsuApplication) : (DefaultCommunityService) -> Unit {
        override fun invoke(service: DefaultCommunityService) {
            application.appComponent().inject(service)
        }
    }

    companion object {

        /**
         * Handles the reply to createCommunity. A body with a non-null group calls showProgress. A
         * body with no group and no message reaches no view call at all, so the view gets no
         * feedback in that case.
         */
        private fun onCreateResponse(service: DefaultCommunityService, response: Response<out Any>) {
            val context = service.application
            // Only codes inside NetworkConstants.successRange read response.body(). Any other code
            // goes to the error-body parsing below.
            if (response.code() in NetworkConstants.successRange) {
                AppLog.log("NetworkResponseHandler", response.body().toString())
                // The when tests DataWrapper first. A body that is both a DataWrapper and a
                // TsuResponse therefore takes the first branch, where an error flag is reported
                // through ErrorMessages.fromResponse and not through the body's own message.
                when (val body = response.body()) {
                    is DataWrapper<*> -> if (!body.error) {
                        val result = body as CommunityResponse
                        if (result.group!= null) {
                            service.view?.showProgress()
                        } else {
                            // Reached when the body carries no group. Only a non-null message is
                            // shown; a null message makes this branch do nothing.
                            result.message?.let {
                                service.view?.onSearchError(it)
                            }
                        }
                    } else {
                        service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                    }
                    is TsuResponse -> if (!body.error) {
                        val result = body as CommunityResponse
                        if (result.group!= null) {
                            service.view?.showProgress()
                        } else {
                            result.message?.let {
                                service.view?.onSearchError(it)
                            }
                        }
                    } else {
                        // A TsuResponse with the error flag set shows its own message. If that
                        // message is the empty string, the generic error text is shown instead.
                        val error = if (body.message.isEmpty())
                            context.getString(R.string.generic_error_message)
                        else
                            body.message

                        service.view?.onSearchError(error)
                    }
                    else -> {
                        // A 2xx reply whose body is neither type is treated as a
                        // CommunityResponse. A null body, such as a 2xx reply with no content,
                        // shows the generic error text.
                        if (body != null) {
                            val result = body as CommunityResponse
                            if (result.group!= null) {
                                service.view?.showProgress()
                            } else {
                                result.message?.let {
                                    service.view?.onSearchError(it)
                                }
                            }
                        } else {
                            service.view?.onSearchError(context.getString(R.string.generic_error_message))
                        }
                    }
                }
            } else {
                // This flag becomes true whenever an error body string exists, whatever the parse
                // outcome. The fallback below therefore runs only when errorBody() or its string
                // is null.
                var handledByErrorObj = false
                // A ResponseBody can be consumed only once. The text is read here a single time
                // and reused by every branch that follows, including the catch block.
                val errorBodyStr = response.errorBody()?.string()
                if (errorBodyStr != null) {
                    try {
                        // The key "error" is checked before "message", and each counts only if its
                        // value is a String. For example, {"error":"Name taken","message":"x"}
                        // shows "Name taken". {"error":{"code":4},"message":"Bad name"} shows "Bad
                        // name". A body with neither key falls through to
                        // ErrorMessages.fromResponse.
                        val errorObj = JSONObject(errorBodyStr)
                        if (errorObj.has("error") && errorObj.get("error") is String) {
                            service.view?.onSearchError(errorObj.get("error").toString())
                        } else if (errorObj.has("message") && errorObj.get("message") is String) {
                            service.view?.onSearchError(errorObj.get("message").toString())
                        } else {
                            service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                        }
                    } catch (e: Exception) {
                        // If the text is not a JSON object, such as an HTML error page or a JSON
                        // array, the JSONObject constructor throws. In that case the raw body text
                        // itself is shown as the error.
                        service.view?.onSearchError(errorBodyStr)
                    }
                    handledByErrorObj = true
                }

                // Runs only when there was no error body string to parse.
                if (!handledByErrorObj) {
                    service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                }
            }
        }

        /**
         * Covers failures that produce no Response at all, such as a failed connection.
         * ErrorMessages.fromThrowable converts the Throwable into the text the view shows, and the
         * error is then logged under logTag.
         */
        private fun onCreateError(service: DefaultCommunityService, error: Throwable) {
            service.view?.onSearchError(
                    ErrorMessages.fromThrowable(
                            error,
                            service.application
                    )
            )

            AppLog.error(service.logTag, "Error creating community", error)
        }

        /**
         * Handles the reply to deleteCommunity. Its branch layout matches onCreateResponse. Error
         * cases report only through onSearchError, with the same error-flag and empty-message
         * rules.
         */
        private fun onDeleteResponse(service: DefaultCommunityService, response: Response<out Any>) {
            val context = service.application
            if (response.code() in NetworkConstants.successRange) {
                AppLog.log("NetworkResponseHandler", response.body().toString())
                when (val body = response.body()) {
                    is DataWrapper<*> -> if (!body.error) {
                        body as ResponseBody
                        service.view?.hideProgress()

                    } else {
                        service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                    }
                    is TsuResponse -> if (!body.error) {
                        body as ResponseBody
                        service.view?.hideProgress()
                    } else {
                        val error = if (body.message.isEmpty())
                            context.getString(R.string.generic_error_message)
                        else
                            body.message

                        service.view?.onSearchError(error)
                    }
                    else -> {
                        if (body != null) {
                            body as ResponseBody
                            service.view?.hideProgress()
                        } else {
                            // A 2xx reply with no body at all is reported as the generic error for
                            // deletion too.
                            service.view?.onSearchError(context.getString(R.string.generic_error_message))
                        }
                    }
                }
            } else {
                // Same error-body parsing as the create handler: the "error" string comes first,
                // then the "message" string, then ErrorMessages.fromResponse, and the raw text is
                // shown if JSON parsing fails.
                var handledByErrorObj = false
                val errorBodyStr = response.errorBody()?.string()
                if (errorBodyStr != null) {
                    try {
                        val errorObj = JSONObject(errorBodyStr)
                        if (errorObj.has("error") && errorObj.get("error") is String) {
                            service.view?.onSearchError(errorObj.get("error").toString())
                        } else if (errorObj.has("message") && errorObj.get("message") is String) {
                            service.view?.onSearchError(errorObj.get("message").toString())
                        } else {
                            service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                        }
                    } catch (e: Exception) {
                        service.view?.onSearchError(errorBodyStr)
                    }
                    handledByErrorObj = true
                }

                if (!handledByErrorObj) {
                    service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                }
            }
        }

        /**
         * Reports a thrown delete failure the same way as a create failure, differing only in the
         * log text.
         */
        private fun onDeleteError(service: DefaultCommunityService, error: Throwable) {
            service.view?.onSearchError(
                    ErrorMessages.fromThrowable(
                            error,
                            service.application
                    )
            )

            AppLog.error(service.logTag, "Error deleting community", error)
        }

        /**
         * Does not inspect the status code or body itself. Interpreting the reply and notifying
         * the caller are left to ErrorMessages.handleResponse, so no view method is called on this
         * path.
         */
        private fun onDismissResponse(
                service: DefaultCommunityService,
                serviceCallback: ResponseCallback<Boolean>,
                response: Response<out Any>) {
            val context = service.application
            ErrorMessages.handleResponse(context, response, serviceCallback)
        }

        /**
         * Beyond reporting the error, this calls showLeftGroup with the group that was being
         * dismissed.
         */
        private fun onDismissError(service: DefaultCommunityService, group: Group, error: Throwable) {
            service.view?.onSearchError(
                    ErrorMessages.fromThrowable(
                            error,
                            service.application
                    )
            )
            // Runs after the error message, so the view shows the group in its left state once the
            // failure has been reported.
            service.view?.showLeftGroup(group)

            AppLog.error(service.logTag, "Error joining community", error)
        }

        /**
         * Handles the reply to getPendingRequests2. On success it passes the body's
         * pendingRequests to the view. On every failure path it calls onSearchError first and
         * showEmptyState right after, so the list area never stays in a loading state.
         */
        private fun onPendingRequestsResponse(service: DefaultCommunityService, response: Response<out Any>) {
            val context = service.application
            if (response.code() in NetworkConstants.successRange) {
                AppLog.log("NetworkResponseHandler", response.body().toString())
                when (val body = response.body()) {
                    is DataWrapper<*> -> if (!body.error) {
                        val result = body as CommunityPendings
                        service.view?.showPendingRequests(result.pendingRequests)
                    } else {
                        service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                        // Follows every error report in this handler, so that the view moves to
                        // its empty state after showing the message.
                        service.view?.showEmptyState()
                    }
                    is TsuResponse -> if (!body.error) {
                        val result = body as CommunityPendings
                        service.view?.showPendingRequests(result.pendingRequests)
                    } else {
                        val error = if (body.message.isEmpty())
                            context.getString(R.string.generic_error_message)
                        else
                            body.message

                        service.view?.onSearchError(error)
                        service.view?.showEmptyState()
                    }
                    else -> {
                        // As in the other handlers, a non-null body of neither type is cast to the
                        // expected model, CommunityPendings here. A null body becomes the generic
                        // error plus the empty state.
                        if (body != null) {
                            val result = body as CommunityPendings
                            service.view?.showPendingRequests(result.pendingRequests)
                        } else {
                            val error = context.getString(R.string.generic_error_message)

                            service.view?.onSearchError(error)
                            service.view?.showEmptyState()
                        }
                    }
                }
            } else {
                // The error-body parsing matches the other handlers. Here each of its four
                // outcomes, including the raw-text fallback, also calls showEmptyState.
                var handledByErrorObj = false
                val errorBodyStr = response.errorBody()?.string()
                if (errorBodyStr != null) {
                    try {
                        val errorObj = JSONObject(errorBodyStr)
                        if (errorObj.has("error") && errorObj.get("error") is String) {
                            service.view?.onSearchError(errorObj.get("error").toString())
                            service.view?.showEmptyState()
                        } else if (errorObj.has("message") && errorObj.get("message") is String) {
                            service.view?.onSearchError(errorObj.get("message").toString())
                            service.view?.showEmptyState()
                        } else {
                            service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                            service.view?.showEmptyState()
                        }
                    } catch (e: Exception) {
                        service.view?.onSearchError(errorBodyStr)
                        service.view?.showEmptyState()
                    }
                    handledByErrorObj = true
                }

                if (!handledByErrorObj) {
                    service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                    service.view?.showEmptyState()
                }
            }
        }

        /**
         * A thrown failure also ends in showEmptyState, so every failure of the pending-requests
         * call, whether thrown or returned, clears the list the same way.
         */
        private fun onPendingRequestsError(service: DefaultCommunityService, error: Throwable) {
            service.view?.onSearchError(
                    ErrorMessages.fromThrowable(
                            error,
                            service.application
                    )
            )
            service.view?.showEmptyState()

            AppLog.error(service.logTag, "Error getting pending requests", error)
        }

        /**
         * Handles the reply to joinCommunity. Success calls showJoinedGroup with the caller's
         * group. Every failure shows an error and then calls showUpdatedGroup with that same
         * group, which lets the view show the group as it was before the join.
         */
        private fun onJoinResponse(
                service: DefaultCommunityService,
                group: Group,
                response: Response<out Any>) {
            val context = service.application
            if (response.code() in NetworkConstants.successRange) {
                AppLog.log("NetworkResponseHandler", response.body().toString())
                when (val body = response.body()) {
                    is DataWrapper<*> -> if (!body.error) {
                        // The body content is not read on success. Any 2xx DataWrapper without the
                        // error flag counts as joined.
                        service.view?.showJoinedGroup(group)

                    } else {
                        service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                        // Each failure branch in this handler pairs onSearchError with
                        // showUpdatedGroup in this order.
                        service.view?.showUpdatedGroup(group)
                    }
                    is TsuResponse -> if (!body.error) {
                        service.view?.showJoinedGroup(group)

                    } else {
                        val error = if (body.message.isEmpty())
                            context.getString(R.string.generic_error_message)
                        else
                            body.message

                        service.view?.onSearchError(error)
                        service.view?.showUpdatedGroup(group)
                    }
                    else -> {
                        // A non-null body of any other type also counts as joined. Only a null
                        // body is treated as a failure.
                        if (body != null) {
                            service.view?.showJoinedGroup(group)
                        } else {
                            val error = context.getString(R.string.generic_error_message)

                            service.view?.onSearchError(error)
                            service.view?.showUpdatedGroup(group)
                        }
                    }
                }
            } else {
                // The JSON error-body parsing matches the other handlers, with showUpdatedGroup
                // added after each of its four outcomes.
                var handledByErrorObj = false
                val errorBodyStr = response.errorBody()?.string()
                if (errorBodyStr != null) {
                    try {
                        val errorObj = JSONObject(errorBodyStr)
                        if (errorObj.has("error") && errorObj.get("error") is String) {
                            service.view?.onSearchError(errorObj.get("error").toString())
                            service.view?.showUpdatedGroup(group)
                        } else if (errorObj.has("message") && errorObj.get("message") is String) {
                            service.view?.onSearchError(errorObj.get("message").toString())
                            service.view?.showUpdatedGroup(group)
                        } else {
                            service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                            service.view?.showUpdatedGroup(group)
                        }
                    } catch (e: Exception) {
                        service.view?.onSearchError(errorBodyStr)
                        service.view?.showUpdatedGroup(group)
                    }
                    handledByErrorObj = true
                }

                if (!handledByErrorObj) {
                    service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                    service.view?.showUpdatedGroup(group)
                }
            }
        }

        /**
         * Reverts the view through showUpdatedGroup after a thrown failure, matching the
         * returned-failure paths of onJoinResponse.
         */
        private fun onJoinError(service: DefaultCommunityService, group: Group, error: Throwable) {
            service.view?.onSearchError(
                    ErrorMessages.fromThrowable(
                            error,
                            service.application
                    )
            )
            service.view?.showUpdatedGroup(group)

            AppLog.error(service.logTag, "Error joining community", error)
        }

        /**
         * Handles the reply to loadSuggestedCommunities. The groups list from a
         * CommunityListResponse goes to showGroups. Failures only call onSearchError, and no empty
         * state is shown.
         */
        private fun onSuggestedResponse(service: DefaultCommunityService, response: Response<out Any>) {
            val context = service.application
            if (response.code() in NetworkConstants.successRange) {
                AppLog.log("NetworkResponseHandler", response.body().toString())
                when (val body = response.body()) {
                    is DataWrapper<*> -> if (!body.error) {
                        val result = body as CommunityListResponse
                        // The list is passed as is. How an empty list is displayed is left to
                        // showGroups.
                        service.view?.showGroups(result.groups)
                    } else {
                        service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                    }
                    is TsuResponse -> if (!body.error) {
                        val result = body as CommunityListResponse
                        service.view?.showGroups(result.groups)
                    } else {
                        val error = if (body.message.isEmpty())
                            context.getString(R.string.generic_error_message)
                        else
                            body.message

                        service.view?.onSearchError(error)
                    }
                    else -> {
                        // A non-null body of another type is cast to CommunityListResponse. A null
                        // body shows the generic error text.
                        if (body != null) {
                            val result = body as CommunityListResponse
                            service.view?.showGroups(result.groups)
                        } else {
                            service.view?.onSearchError(context.getString(R.string.generic_error_message))
                        }
                    }
                }
            } else {
                // Uses the same JSON error-body parsing as the other handlers, with only
                // onSearchError as output.
                var handledByErrorObj = false
                val errorBodyStr = response.errorBody()?.string()
                if (errorBodyStr != null) {
                    try {
                        val errorObj = JSONObject(errorBodyStr)
                        if (errorObj.has("error") && errorObj.get("error") is String) {
                            service.view?.onSearchError(errorObj.get("error").toString())
                        } else if (errorObj.has("message") && errorObj.get("message") is String) {
                            service.view?.onSearchError(errorObj.get("message").toString())
                        } else {
                            service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                        }
                    } catch (e: Exception) {
                        service.view?.onSearchError(errorBodyStr)
                    }
                    handledByErrorObj = true
                }

                if (!handledByErrorObj) {
                    service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                }
            }
        }

        /**
         * Reports a thrown failure of the suggested-communities call and logs it under logTag.
         */
        private fun onSuggestedError(service: DefaultCommunityService, error: Throwable) {
            service.view?.onSearchError(
                    ErrorMessages.fromThrowable(
                            error,
                            service.application
                    )
            )

            AppLog.error(service.logTag, "Error loading suggested community", error)
        }

        /**
         * Handles the reply to updateCommunity. Unlike the create handler, a success body without
         * a group is reported as the generic error, so every path here ends in either
         * showGroupDetail or onSearchError.
         */
        private fun onUpdateResponse(service: DefaultCommunityService, response: Response<out Any>) {
            val context = service.application
            if (response.code() in NetworkConstants.successRange) {
                AppLog.log("NetworkResponseHandler", response.body().toString())
                when (val body = response.body()) {
                    is DataWrapper<*> -> if (!body.error) {
                        val result = body as CommunityResponse
                        // The group returned by the server is passed to showGroupDetail, so the
                        // view shows the saved values and not the form input.
                        if (result.group != null) service.view?.showGroupDetail(result.group)
                        else service.view?.onSearchError(service.application.getString(R.string.generic_error_message))
                    } else {
                        service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                    }
                    is TsuResponse -> if (!body.error) {
                        val result = body as CommunityResponse
                        if (result.group != null) service.view?.showGroupDetail(result.group)
                        else service.view?.onSearchError(service.application.getString(R.string.generic_error_message))
                    } else {
                        val error = if (body.message.isEmpty())
                            context.getString(R.string.generic_error_message)
                        else
                            body.message

                        service.view?.onSearchError(error)
                    }
                    else -> {
                        if (body != null) {
                            val result = body as CommunityResponse
                            // Applies the same group check to a body of neither expected type
                            // after the cast to CommunityResponse.
                            if (result.group != null) service.view?.showGroupDetail(result.group)
                            else service.view?.onSearchError(service.application.getString(R.string.generic_error_message))
                        } else {
                            service.view?.onSearchError(context.getString(R.string.generic_error_message))
                        }
                    }
                }
            } else {
                // Uses the same error-body parsing as the other handlers. The raw text is shown
                // when the error body is not a JSON object.
                var handledByErrorObj = false
                val errorBodyStr = response.errorBody()?.string()
                if (errorBodyStr != null) {
                    try {
                        val errorObj = JSONObject(errorBodyStr)
                        if (errorObj.has("error") && errorObj.get("error") is String) {
                            service.view?.onSearchError(errorObj.get("error").toString())
                        } else if (errorObj.has("message") && errorObj.get("message") is String) {
                            service.view?.onSearchError(errorObj.get("message").toString())
                        } else {
                            service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                        }
                    } catch (e: Exception) {
                        service.view?.onSearchError(errorBodyStr
                        )
                    }
                    handledByErrorObj = true
                }

                if (!handledByErrorObj) {
                    service.view?.onSearchError(ErrorMessages.fromResponse(response, context))
                }
            }
        }

        /**
         * Reports a thrown update failure through the view and logs it as an update error under
         * logTag.
         */
        private fun onUpdateError(service: DefaultCommunityService, error: Throwable) {
            service.view?.onSearchError(
                    ErrorMessages.fromThrowable(
                            error,
                            service.application
                    )
            )

            AppLog.error(service.logTag, "Error updating community", error)
        }
    }
}
