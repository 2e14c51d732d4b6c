/*
 * Connects a user-profile and family-members screen to the network layer. Each public operation
 * starts one RxJava request on the secondary scheduler, receives the result on the primary
 * scheduler and passes it to a matching private handler. The handlers turn HTTP responses into
 * calls on the current UserProfileView or AddMemberCallback; either may be null, and then its
 * calls are skipped. Every subscription is added to the shared CompositeDisposable. The injected
 * APIs and schedulers are filled in by the init block. Profiles loaded by id or saved by
 * bindAccountInfo go into UserProfileCache, which getUserProfile and setMemberAdmin read back.
 */
package app.displaycase

import app.chat.UserProfileCache
import app.chat.UserSession
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.SettingsApi
import app.network.api.UserApi
import app.network2.NetworkConstants
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import io.reactivex.rxkotlin.plusAssign
import org.json.JSONObject
import retrofit2.Response
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.AccountInfoDTO
import social.tsu.android.network.model.AccountInfoUser
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.FamilyMemberAddRemoveRequest
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.network.model.TopFriendAddRemoveResponse
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.network.model.UserProfile

/**
 * Default implementation of UserInfoService for user profile management.
 * Handles user information fetching, caching, and display management.
 */
internal class DefaultUserInfoService(
    private val application: TsuApplication,
    private var userInfoView: UserProfileView? = null
) : FamilyMembersPresenter() {
    
    /**
     * Log tag used by the failure handlers.
     */
    override val tag = DefaultUserInfoService::class.java.simpleName
    /**
     * Stays null until setCallback runs. Only the delete-account handlers report through it, and
     * they skip their calls while it is null.
     */
    private var callback: AddMemberCallback? = null
    /**
     * Every request started by this class is added here, so disposing this container stops any
     * response that has not yet reached its handler.
     */
    override val disposables = CompositeDisposable()
    
    // User profile cache
    private val userProfileCache = UserProfileCache
    
    /**
     * Built on first use, which is the first successful profile load. Construction does not create
     * a UserInfoHelper.
     */
    private val helper by lazy { UserInfoHelper(application) }
    
    /**
     * secondaryFlow runs each request through subscribeOn, and primaryFlow delivers results to the
     * handlers through observeOn.
     */
    @Inject
    lateinit var schedulers: DualFlowProvider
    
    @Inject
    lateinit var userSettingsApi: SettingsApi
    
    @Inject
    lateinit var userApi: UserApi
    
    /**
     * Fills the three lateinit properties during construction. A request made before this runs
     * would throw UninitializedPropertyAccessException.
     */
    init {
        application.component().inject(this)
    }
    
    fun getCallback(): AddMemberCallback? {
        return callback
    }

    /**
     * Returns the constructor value or the last value passed to setListener. It is null if neither
     * was set.
     */
    fun getUserInfoView(): UserProfileView? {
        return userInfoView
    }
    
    // =========================================================================
    // FAMILY MEMBERS PRESENTER IMPLEMENTATION
    // =========================================================================
    
    override fun addMember(familyMemberAddRemoveRequest: FamilyMemberAddRemoveRequest) {
        // A response with any HTTP status goes to handleFamilyAddResponse. A transport-level
        // throwable goes to handleFamilyAddFailure.
        disposables += userApi.addFamilyMember(familyMemberAddRemoveRequest)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                handleFamilyAddResponse(response)
            }, { t ->
                handleFamilyAddFailure(t)
            })
    }
    
    override fun editMember(userId: Int, deletePhrase: String, passwordConfirmation: String?, reason: String?) {
        // Null password confirmation and null reason are sent as empty strings, so the API always
        // receives four non-null values. Results are reported through callback, not the view.
        disposables += userSettingsApi.deleteAccount(userId, deletePhrase, passwordConfirmation ?: "", reason ?: "")
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                handleDeleteAccountResponse(response)
            }, { t ->
                handleDeleteAccountFailure(t)
            })
    }
    
    override fun removeMember(familyMemberAddRemoveRequest: FamilyMemberAddRemoveRequest) {
        // Same request shape as addMember, but its handlers answer with showError or hideLoading
        // instead of showEmptyState or showLoading.
        disposables += userApi.removeFamilyMember(familyMemberAddRemoveRequest)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                handleFamilyRemoveResponse(response)
            }, { t ->
                handleFamilyRemoveFailure(t)
            })
    }
    
    /**
     * Loads badge info. A successful result reaches the view through showBadgeInfo; a throwable is
     * only logged.
     */
    override fun refresh() {
        // Get user badge information
        disposables += userApi.getBadgeInfo()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                handleBadgeInfoResponse(response)
            }, { t ->
                handleBadgeInfoFailure(t)
            })
    }
    
    /**
     * Reads the cache only and never starts a request. The result is whatever the cache holds for
     * userId.
     */
    override fun getUserProfile(userId: Int): UserProfile? {
        // Get user profile from cache
        return userProfileCache.getProfile(userId)
    }
    
    /**
     * isAdmin decides whether the cache may answer. For example, userId 7 with isAdmin false and a
     * cached profile answers at once; userId 7 with isAdmin true always fetches, even when cached.
     */
    override fun setMemberAdmin(userId: Int, isAdmin: Boolean) {
        // Use the cached profile unless a refresh is requested
        if (userId >= 0) {
            // Read once, before the branch, so the cache decides only whether a request is needed.
            val cachedProfile = userProfileCache.getProfile(userId)
            
            if (!isAdmin && cachedProfile != null) {
                userInfoView?.completedGetUserInfo(cachedProfile)
            } else {
                // userId is passed along so the handler stores the profile under the id that was
                // requested.
                disposables += userApi.getUserInfo(userId)
                    .subscribeOn(schedulers.secondaryFlow)
                    .observeOn(schedulers.primaryFlow)
                    .subscribe({ response ->
                        handleUserInfoResponse(userId, response)
                    }, { t ->
                        handleUserInfoFailure(t)
                    })
            }
        } else {
            // Any negative id, such as -1, gets a null profile at once and no request is made.
            userInfoView?.completedGetUserInfo(null)
        }
    }
    
    /**
     * Looks the profile up by userTag. A response goes to showUserProfile or onSearchError; a
     * throwable is only logged, and the view gets no call.
     */
    override fun setAccountEnabled(userTag: String, enabled: Boolean) {
        // Fetch user info by user tag
        disposables += userApi.getUserInfoByUsername(userTag)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                handleUserTagInfoResponse(response)
            }, { t ->
                handleUserTagInfoFailure(t)
            })
    }
    
    /**
     * Handlers read the field when a result arrives, so a replacement set here also receives
     * results of requests already in flight.
     */
    override fun setCallback(callback: AddMemberCallback) {
        this.callback = callback
    }

    /**
     * Same rule as setCallback: requests still pending report to this new view.
     */
    override fun setListener(listener: UserProfileView) {
        this.userInfoView = listener
    }

    /**
     * Wraps the user in AccountInfoDTO for the settings update. On success the returned profile
     * updates both UserSession and the cache.
     */
    override fun bindAccountInfo(user: AccountInfoUser) {
        // Update account info on server
        disposables += userSettingsApi.updateGeneralSettings(AccountInfoDTO(user))
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                handleAccountUpdateResponse(response)
            }, { t ->
                handleAccountUpdateFailure(t)
            })
    }
    
    // =========================================================================
    // RESPONSE HANDLERS
    // =========================================================================
    
    /**
     * Handles family member add response.
     */
    private fun handleFamilyAddResponse(response: Response<*>) {
        // A success status is split by body kind. A DataWrapper or TsuResponse with error false,
        // or any other non-null body, must be a TopFriendAddRemoveResponse for the cast, and then
        // ends in showEmptyState.
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
            val body = response.body()
            // With the error flag set, a DataWrapper takes the ErrorMessages text. A TsuResponse
            // takes its own message, or the generic string when that message is empty. A null body
            // takes the generic string.
            val message = if (body is DataWrapper<*>) {
                if (!body.error) {
                    body as TopFriendAddRemoveResponse
                    userInfoView?.showEmptyState()
                    return
                }
                ErrorMessages.getErrorMessage(response, application)
            } else if (body is TsuResponse) {
                if (!body.error) {
                    body as TopFriendAddRemoveResponse
                    userInfoView?.showEmptyState()
                    return
                }
                if (body.message.isEmpty()) {
                    application.getString(social.tsu.android.R.string.generic_error_message)
                } else {
                    body.message
                }
            } else if (body != null) {
                body as TopFriendAddRemoveResponse
                userInfoView?.showEmptyState()
                return
            } else {
                application.getString(social.tsu.android.R.string.generic_error_message)
            }

            // All error-flagged and null-body success paths reach this showLoading call.
            userInfoView?.showLoading()
        } else {
            // string() reads the error stream once, so the body is captured here and reused below.
            val body = response.errorBody()?.string()
            
            if (body != null) {
                try {
                    // Text that is not JSON makes JSONObject throw and lands in the catch.
                    // {"error":"Denied"} yields "Denied". {"error":{},"message":"Bad"} yields
                    // "Bad". {"message":"Bad"} has no "error" key and falls to ErrorMessages.
                    // {"error":{}} throws at get("message") and also lands in the catch.
                    val jsonObj = JSONObject(body)
                    val message = if (jsonObj.has("error") && jsonObj.get("error") is String) {
                        jsonObj.get("error").toString()
                    } else if (jsonObj.has("error") && jsonObj.get("message") is String) {
                        jsonObj.get("message").toString()
                    } else {
                        ErrorMessages.getErrorMessage(response, application)
                    }
                    
                    // Whichever message is picked, the view only receives showLoading on this
                    // path, as it does in the catch and in the null-body branch.
                    userInfoView?.showLoading()
                } catch (e: Exception) {
                    userInfoView?.showLoading()
                }
            } else {
                ErrorMessages.getErrorMessage(response, application)
                userInfoView?.showLoading()
            }
        }
    }
    
    /**
     * Handles family member add failure.
     */
    private fun handleFamilyAddFailure(throwable: Throwable) {
        // A transport failure gets the same showLoading call as a non-success status.
        userInfoView?.showLoading()
    }
    
    /**
     * Handles delete account response.
     */
    private fun handleDeleteAccountResponse(response: Response<*>) {
        // Body rules match the family-add handler, but success reports callback.setLoading(true)
        // and the cast requires a GeneralResponse.
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
            val body = response.body()
            val message = if (body is DataWrapper<*>) {
                if (!body.error) {
                    body as GeneralResponse
                    callback?.setLoading(true)
                    return
                }
                ErrorMessages.getErrorMessage(response, application)
            } else if (body is TsuResponse) {
                if (!body.error) {
                    body as GeneralResponse
                    callback?.setLoading(true)
                    return
                }
                if (body.message.isEmpty()) {
                    application.getString(social.tsu.android.R.string.generic_error_message)
                } else {
                    body.message
                }
            } else if (body != null) {
                body as GeneralResponse
                callback?.setLoading(true)
                return
            } else {
                application.getString(social.tsu.android.R.string.generic_error_message)
            }
            
            // A 204 reply usually has no body, so it reaches here with the generic message. The
            // status check then turns it into setLoading(true) instead of an error.
            if (response.code() == 204) {
                callback?.setLoading(true)
            } else {
                callback?.onError(message)
            }
        } else {
            // Error-body parsing follows the same rules as the family-add handler. Code 204 is
            // still treated as success on each branch below.
            val body = response.errorBody()?.string()
            
            if (body != null) {
                try {
                    val jsonObj = JSONObject(body)
                    val message = if (jsonObj.has("error") && jsonObj.get("error") is String) {
                        jsonObj.get("error").toString()
                    } else if (jsonObj.has("error") && jsonObj.get("message") is String) {
                        jsonObj.get("message").toString()
                    } else {
                        ErrorMessages.getErrorMessage(response, application)
                    }
                    
                    if (response.code() != 204) {
                        callback?.onError(message)
                    } else {
                        callback?.setLoading(true)
                    }
                } catch (e: Exception) {
                    if (response.code() == 204) {
                        callback?.setLoading(true)
                    } else {
                        // When the error body is not valid JSON, its raw text is passed to onError
                        // unchanged.
                        callback?.onError(body)
                    }
                }
            } else {
                // With no error body at all, the text comes only from the status, through
                // ErrorMessages.
                val message = ErrorMessages.getErrorMessage(response, application)
                if (response.code() == 204) {
                    callback?.setLoading(true)
                } else {
                    callback?.onError(message)
                }
            }
        }
    }
    
    /**
     * Handles delete account failure.
     */
    private fun handleDeleteAccountFailure(throwable: Throwable) {
        // The throwable is turned into user-facing text by ErrorMessages and reported through the
        // callback.
        callback?.onError(ErrorMessages.getErrorMessage(throwable, application))
    }
    
    /**
     * Handles family member remove response.
     */
    private fun handleFamilyRemoveResponse(response: Response<*>) {
        // Success bodies that pass the checks call showError and return. Error-flagged bodies, a
        // null body and every non-success status end in hideLoading.
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
            val body = response.body()
            val message = if (body is DataWrapper<*>) {
                if (!body.error) {
                    body as TopFriendAddRemoveResponse
                    userInfoView?.showError()
                    return
                }
                ErrorMessages.getErrorMessage(response, application)
            } else if (body is TsuResponse) {
                if (!body.error) {
                    body as TopFriendAddRemoveResponse
                    userInfoView?.showError()
                    return
                }
                if (body.message.isEmpty()) {
                    application.getString(social.tsu.android.R.string.generic_error_message)
                } else {
                    body.message
                }
            } else if (body != null) {
                body as TopFriendAddRemoveResponse
                userInfoView?.showError()
                return
            } else {
                application.getString(social.tsu.android.R.string.generic_error_message)
            }

            userInfoView?.hideLoading()
        } else {
            val body = response.errorBody()?.string()
            
            if (body != null) {
                try {
                    // Same message selection as in the add handler: a string "error" value first,
                    // then a string "message" when an "error" key exists, and otherwise
                    // ErrorMessages.
                    val jsonObj = JSONObject(body)
                    val message = if (jsonObj.has("error") && jsonObj.get("error") is String) {
                        jsonObj.get("error").toString()
                    } else if (jsonObj.has("error") && jsonObj.get("message") is String) {
                        jsonObj.get("message").toString()
                    } else {
                        ErrorMessages.getErrorMessage(response, application)
                    }
                    
                    userInfoView?.hideLoading()
                } catch (e: Exception) {
                    userInfoView?.hideLoading()
                }
            } else {
                ErrorMessages.getErrorMessage(response, application)
                userInfoView?.hideLoading()
            }
        }
    }
    
    /**
     * Handles family member remove failure.
     */
    private fun handleFamilyRemoveFailure(throwable: Throwable) {
        // A transport failure gets hideLoading, the same as a non-success status.
        userInfoView?.hideLoading()
    }
    
    /**
     * Handles badge info response.
     */
    private fun handleBadgeInfoResponse(response: Response<DataWrapper<BadgeInfo>>) {
        // ErrorMessages.handleResponse decides between the two lambdas. Only the unwrapped
        // BadgeInfo data reaches showBadgeInfo.
        ErrorMessages.handleResponse(
            application,
            response,
            onSuccess = { data ->
                userInfoView?.showBadgeInfo(data)
            },
            onFailure = { errorMessage ->
                userInfoView?.onSearchError(errorMessage)
            }
        )
    }
    
    /**
     * Handles badge info failure.
     */
    private fun handleBadgeInfoFailure(throwable: Throwable) {
        // The view is not notified here, so any loading state it shows stays as it is.
        AppLog.error(tag, "Failed to get badge info: ${throwable.message}", throwable)
    }
    
    /**
     * Handles user info response.
     */
    private fun handleUserInfoResponse(userId: Int, response: Response<DataWrapper<UserProfile>>) {
        // Three outcomes: a profile, an error text, or a general response whose can_unblock flag
        // is passed along with a null profile.
        ErrorMessages.handleUserResponse(
            application,
            response,
            onSuccess = { userProfile: UserProfile ->
                AppLog.debug("UserProfile", "fetchUserInfo before update friend status: ${userProfile.friendshipStatus}")
                userProfileCache.putProfile(userId, userProfile)
                helper.updateProfilePicture(userProfile.profilePictureUrl, true, null)
                userInfoView?.completedGetUserInfo(userProfile)
            },
            onError = { errorMessage ->
                userInfoView?.onSearchError(errorMessage)
                
                if (errorMessage.startsWith("You are blocked from viewing")) {
                    // The error is matched by its text prefix. Only a profile already in the cache
                    // is copied with isBlocked set to true; a cache miss stores nothing.
                    val userData = userProfileCache.getProfile(userId)
                    if (userData != null) {
                        val restrictedData = userData.copy(isBlocked = true)
                        userProfileCache.putProfile(userId, restrictedData)
                    }
                }
            },
            onGeneralResponse = { generalResponse ->
                userInfoView?.completedGetUserInfo(null, generalResponse?.can_unblock)
            }
        )
    }
    
    /**
     * Handles user info failure.
     */
    private fun handleUserInfoFailure(throwable: Throwable) {
        // Logs the throwable, then shows the ErrorMessages text through onSearchError.
        AppLog.error(tag, "Failed to get user info: ${throwable.message}", throwable)
        userInfoView?.onSearchError(ErrorMessages.getErrorMessage(throwable, application))
    }
    
    /**
     * Handles user tag info response.
     */
    private fun handleUserTagInfoResponse(response: Response<DataWrapper<UserProfile>>) {
        // Unlike the id lookup, a profile found by tag is not stored in the cache.
        ErrorMessages.handleResponse(
            application,
            response,
            onSuccess = { userProfile ->
                AppLog.debug("UserProfile", "fetchUserInfo before update friend status: ${userProfile.friendshipStatus}")
                helper.updateProfilePicture(userProfile.profilePictureUrl, true, null)
                userInfoView?.showUserProfile(userProfile)
            },
            onFailure = { errorMessage ->
                userInfoView?.showUserProfile(null)
                userInfoView?.onSearchError(errorMessage)
            }
        )
    }
    
    /**
     * Handles user tag info failure.
     */
    private fun handleUserTagInfoFailure(throwable: Throwable) {
        // The view gets no call, so showUserProfile is never reached for this request.
        AppLog.error(tag, "Failed to get user tag info: ${throwable.message}", throwable)
    }
    
    /**
     * Handles account update response.
     */
    private fun handleAccountUpdateResponse(response: Response<DataWrapper<UserProfile>>) {
        // The profile is cached under its own id, not under an id supplied by the caller.
        ErrorMessages.handleResponse(
            application,
            response,
            onSuccess = { userProfile ->
                
                // Update user session
                UserSession.saveProfile(userProfile)
                userProfileCache.putProfile(userProfile.id, userProfile)
                
                userInfoView?.showUserProfile(userProfile)
            },
            onFailure = { errorMessage ->
                userInfoView?.onSearchError(errorMessage)
            }
        )
    }
    
    /**
     * Handles account update failure.
     */
    private fun handleAccountUpdateFailure(throwable: Throwable) {
        AppLog.error(tag, "Failed to update account info: ${throwable.message}", throwable)
        // After logging, the view receives a null profile but no error text, unlike the failure
        // lambda in handleAccountUpdateResponse.
        userInfoView?.showUserProfile(null)
    }
}
