/*
 * Runs the sign-up flow for a new account, and the username step for an account that already has
 * an id and an access token. checkUsernameAndEmail asks the signup API about the username and the
 * email together and, when both come back unique, builds a payload from signUpForm and calls
 * signUp. checkUsernameAvailable checks only the username and then sends updateUser with the
 * caller's id and token. Network work is subscribed on schedulers.secondaryFlow, handled on
 * schedulers.primaryFlow, and every subscription goes into one CompositeDisposable that onCleared
 * disposes. Field errors are written into signUpForm, request errors go to errorMessages, and the
 * create and update calls report through createAccountResults as Loading, then Success or Failure.
 */
package auth.createaccount

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.FacebookSignIn
import app.auth.GoogleSignInHelper
import app.auth.TwitterAuthService
import app.chat.ChatBadgeStore
import app.chat.OneShot
import app.chat.PlatformInfo
import app.chat.UserSession
import app.displaycase.AuthenticationService
import app.displaycase.ErrorMessages
import app.displaycase.SharedPrefManager
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.SignupApi
import app.network2.NetworkConstants
import app.resource.Result
import app.resource.SignUpViewModel
import app.rx.addDisposable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.EmailUniqueResponse
import social.tsu.android.network.model.TeamWorksAttributes
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.network.model.User
import social.tsu.android.network.model.UserPayload
import social.tsu.android.network.model.UsernameAndEmaiResponse
import social.tsu.android.network.model.UsernameUniqueResponse

/**
 * All network calls go through createAccountAPI, and authenticationService receives the new user
 * id on success. sharedPrefManager is used only to read the saved session token. The three social
 * sign-in helpers are used only to sign out, in initServices.
 */
class CreateAccountViewModel(
    private val application: TsuApplication,
    private val createAccountAPI: SignupApi,
    private val schedulers: DualFlowProvider,
    private val authenticationService: AuthenticationService,
    private val sharedPrefManager: SharedPrefManager,
    private val facebookAuthenticationService: FacebookSignIn,
    private val googleAuthenticationService: GoogleSignInHelper,
    private val twitterAuthenticationService: TwitterAuthService,
) : ViewModel() {

    /**
     * Tag for the flow-level debug lines this class logs; the raw response bodies are logged under
     * the fixed tag "NetworkResponseHandler" instead.
     */
    private val TAG = CreateAccountViewModel::class.java.simpleName
    /**
     * Holds every subscription made here, so that onCleared can stop pending callbacks from
     * posting into LiveData after the ViewModel is gone.
     */
    private val disposables = CompositeDisposable()
    /**
     * Form state is read when each request is built, not when the screen was filled in, and the
     * usernameError and emailError fields on it receive the per-field results of the uniqueness
     * checks.
     */
    val signUpForm = SignUpViewModel()
    /**
     * Each message is wrapped in OneShot, and postValue is used so it can be set from whatever
     * thread primaryFlow runs on.
     */
    private val mutableErrorMessages = MutableLiveData<OneShot<String>?>()
    val errorMessages: LiveData<OneShot<String>?> = mutableErrorMessages
    /**
     * Written only by createUser2 and updateUser: each posts Loading first and normally one
     * Success or Failure afterwards.
     */
    private val mutableCreateAccountResults = MutableLiveData<OneShot<Result<CreateAccountResponse>>>()
    val createAccountResults: LiveData<OneShot<Result<CreateAccountResponse>>> = mutableCreateAccountResults

    /**
     * Both uniqueness requests run in parallel, and zip emits only when both have answered. If
     * either request fails, the single error callback runs and neither response is examined. Each
     * response is then judged on its own, so a taken username and a taken email both get their
     * field error set in the same pass.
     */
    fun checkUsernameAndEmail() {
        // The combiner pairs the two raw responses without inspecting them, so status codes and
        // bodies are checked later in the success callback.
        val disposable = Single.zip(
            createAccountAPI.checkUsernameUnique(signUpForm.username)
                .subscribeOn(schedulers.secondaryFlow),
            createAccountAPI.checkEmailUnique(signUpForm.email)
                .subscribeOn(schedulers.secondaryFlow),
            { usernameResponse, emailResponse ->
                UsernameAndEmaiResponse(usernameResponse, emailResponse)
            })
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->

                var isUsernameUnique = false
                // Both flags start false, so any branch that does not prove uniqueness leaves
                // account creation blocked.
                var isEmailUnique = false

                // A code inside successRange means the body is parsed. Any other code falls to the
                // errorBody parsing below, and the username is treated as not unique.
                if (NetworkConstants.successRange.contains(response.username.code())) {
                    // The parsed body is logged before its type is examined, which helps when it
                    // matches none of the expected shapes.
                    AppLog.debug("NetworkResponseHandler", "${response.username.body()}")
                    // Branch order matters: a body that is a DataWrapper is handled by the first
                    // branch even if it is also a TsuResponse. Bodies that are neither type, but
                    // are not null, go to the else branch.
                    when (val responseBody = response.username.body()) {
                        is DataWrapper<*> -> {
                            // The error flag means the server answered but gave no usable
                            // uniqueness result, so the user gets a message built by ErrorMessages
                            // from the whole response instead of a field error.
                            if (!responseBody.error) {
                                val data = (responseBody as UsernameUniqueResponse)
                                if (data.data.unique) {
                                    // A unique name passes 0 to the field error, and a taken name
                                    // passes the registration username error string resource.
                                    signUpForm.usernameError.setMessage(0)
                                    isUsernameUnique = true
                                } else {
                                    signUpForm.usernameError.setMessage(R.string.registration_screen_username_error_text)
                                    isUsernameUnique = false
                                }
                            } else {
                                isUsernameUnique = false
                                mutableErrorMessages.postValue(
                                    OneShot(
                                        ErrorMessages.getErrorMessage(
                                            response.username,
                                            application
                                        )
                                    )
                                )
                            }
                        }
                        is TsuResponse -> {
                            // Unlike the DataWrapper branch, this one shows the server's own
                            // message, and falls back to the generic error string only when that
                            // message is empty.
                            if (!responseBody.error) {
                                val data = (responseBody as UsernameUniqueResponse)
                                if (data.data.unique) {
                                    signUpForm.usernameError.setMessage(0)
                                    isUsernameUnique = true
                                } else {
                                    signUpForm.usernameError.setMessage(R.string.registration_screen_username_error_text)
                                    isUsernameUnique = false
                                }
                            } else {
                                isUsernameUnique = false
                                mutableErrorMessages.postValue(
                                    OneShot(responseBody.message.ifEmpty { application.getString(R.string.generic_error_message) }))
                            }

                        }
                        // A success code with no body cannot prove uniqueness, so the generic
                        // error string is shown and creation stays blocked.
                        null -> {
                            isUsernameUnique = false
                            mutableErrorMessages.postValue(
                                OneShot(application.getString(R.string.generic_error_message)))
                        }
                        else -> {
                            // A body that matched neither wrapper type is cast straight to
                            // UsernameUniqueResponse and read the same way as the error-free
                            // branches above.
                            val data = (responseBody as UsernameUniqueResponse)
                            if (data.data.unique) {
                                signUpForm.usernameError.setMessage(0)
                                isUsernameUnique = true
                            } else {
                                signUpForm.usernameError.setMessage(R.string.registration_screen_username_error_text)
                                isUsernameUnique = false
                            }
                        }
                    }
                } else {
                    // The error body text is read once into errorString and reused in every branch
                    // below. A null error body skips straight to the ErrorMessages fallback after
                    // the let block.
                    val errorString = response.username.errorBody()?.string()
                    errorString?.let {
                        try {
                            // The text is parsed as JSON only to pull out a readable message. A
                            // string "error" field wins over a string "message" field. For
                            // example, {"error":"taken"} posts "taken", while
                            // {"error":{},"message":"bad"} posts "bad" because the "error" field
                            // is not a String.
                            val json = JSONObject(it)
                            when {
                                json.has("error") && json["error"] is String -> {
                                    mutableErrorMessages.postValue(OneShot(json["error"].toString()))
                                }
                                json.has("message") && json["message"] is String -> {
                                    mutableErrorMessages.postValue(OneShot(json["message"].toString()))
                                }
                                else -> mutableErrorMessages.postValue(
                                    OneShot(
                                        ErrorMessages.getErrorMessage(
                                            response.username,
                                            application
                                        )
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // A body that is not valid JSON, such as a plain-text or HTML page, is
                            // shown to the user exactly as received.
                            mutableErrorMessages.postValue(OneShot(it))
                        }
                    } ?: mutableErrorMessages.postValue(
                        OneShot(
                            ErrorMessages.getErrorMessage(
                                response.username,
                                application
                            )
                        )
                    )
                    // Set explicitly here because every non-success code, whatever message was
                    // posted, must block the create request.
                    isUsernameUnique = false
                }

                // The email response goes through the same steps as the username response, with
                // the email error string and emailError in place of the username ones.
                if (NetworkConstants.successRange.contains(response.email.code())) {
                    AppLog.debug("NetworkResponseHandler", "${response.email.body()}")
                    // The same type order applies as for the username: DataWrapper first, then
                    // TsuResponse, then null, then any other body.
                    when (val responseBody = response.email.body()) {
                        is DataWrapper<*> -> {
                            // A body flagged as an error uses a message built by ErrorMessages
                            // from the email response, not from the username one.
                            if (!responseBody.error) {
                                val data = (responseBody as EmailUniqueResponse)
                                if (data.data.unique) {
                                    signUpForm.emailError.setMessage(0)
                                    isEmailUnique = true
                                } else {
                                    signUpForm.emailError.setMessage(R.string.registration_screen_email_error_text)
                                    isEmailUnique = false
                                }
                            } else {
                                isEmailUnique = false
                                mutableErrorMessages.postValue(
                                    OneShot(
                                        ErrorMessages.getErrorMessage(
                                            response.email,
                                            application
                                        )
                                    )
                                )
                            }
                        }
                        is TsuResponse -> {
                            // Uses the server's message first and falls back to the generic error
                            // string only when the message is empty.
                            if (!responseBody.error) {
                                val data = (responseBody as EmailUniqueResponse)
                                if (data.data.unique) {
                                    signUpForm.emailError.setMessage(0)
                                    isEmailUnique = true
                                } else {
                                    signUpForm.emailError.setMessage(R.string.registration_screen_email_error_text)
                                    isEmailUnique = false
                                }
                            } else {
                                isEmailUnique = false
                                mutableErrorMessages.postValue(
                                    OneShot(responseBody.message.ifEmpty { application.getString(R.string.generic_error_message) }))
                            }
                        }
                        // No body on a success code leaves the email unconfirmed, so creation is
                        // blocked.
                        null -> {
                            isEmailUnique = false
                            mutableErrorMessages.postValue(
                                OneShot(application.getString(R.string.generic_error_message)))
                        }
                        else -> {
                            // Any other non-null body is read directly as EmailUniqueResponse.
                            val data = (responseBody as EmailUniqueResponse)
                            if (data.data.unique) {
                                signUpForm.emailError.setMessage(0)
                                isEmailUnique = true
                            } else {
                                signUpForm.emailError.setMessage(R.string.registration_screen_email_error_text)
                                isEmailUnique = false
                            }
                        }
                    }
                } else {
                    // Same parsing order as for the username error body, but with the email
                    // response as the ErrorMessages fallback source.
                    val errorString = response.email.errorBody()?.string()
                    errorString?.let {
                        try {
                            val json = JSONObject(it)
                            when {
                                // A string "error" field is shown first, and a string "message"
                                // field only when there is no string "error".
                                json.has("error") && json["error"] is String -> {
                                    mutableErrorMessages.postValue(OneShot(json["error"].toString()))
                                }
                                json.has("message") && json["message"] is String -> {
                                    mutableErrorMessages.postValue(OneShot(json["message"].toString()))
                                }
                                else -> mutableErrorMessages.postValue(
                                    OneShot(
                                        ErrorMessages.getErrorMessage(
                                            response.email,
                                            application
                                        )
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // Invalid JSON is posted as raw text.
                            mutableErrorMessages.postValue(OneShot(it))
                        }
                    } ?: mutableErrorMessages.postValue(
                        OneShot(
                            ErrorMessages.getErrorMessage(
                                response.email,
                                application
                            )
                        )
                    )
                }

                // Creation needs both flags. For example, a unique username with a taken email
                // sets only emailError and sends no sign-up request.
                if (isUsernameUnique && isEmailUnique) {
                    AppLog.debug(TAG, "username and email - are unique make create user request")
                    // createUser2 reads signUpForm again here, so it sends whatever the form holds
                    // when this callback runs.
                    createUser2()
                } else {
                    AppLog.debug(TAG, "username or email - is NOT unique")
                }
            }, {
                // Reached when either request in the zip fails. The throwable's message is shown,
                // or "API call error" when it has none.
                mutableErrorMessages.postValue(OneShot(it.message?: "API call error"))
            })

        // Tracked so onCleared can dispose it if the screen goes away before both responses
        // arrive.
        disposables.addDisposable(disposable)
    }

    /**
     * For an account that already has userId and accessToken, only the username is checked, and
     * those same two values are passed on to updateUser when the name is free.
     */
    fun checkUsernameAvailable(userId: Int, accessToken: String) {
        val disposable = createAccountAPI.checkUsernameUnique(signUpForm.username)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ usernameResult ->

                var isUsernameUnique = false

                // Codes outside successRange go to the errorBody parsing and leave the username
                // unconfirmed.
                if (NetworkConstants.successRange.contains(usernameResult.code())) {
                    AppLog.debug("NetworkResponseHandler", "${usernameResult.body()}")
                    // Same type dispatch as in checkUsernameAndEmail, with the same
                    // DataWrapper-first order.
                    when (val responseBody = usernameResult.body()) {
                        is DataWrapper<*> -> {
                            // Server-flagged errors are reported through ErrorMessages using
                            // usernameResult.
                            if (!responseBody.error) {
                                val data = (responseBody as UsernameUniqueResponse)
                                if (data.data.unique) {
                                    signUpForm.usernameError.setMessage(0)
                                    isUsernameUnique = true
                                } else {
                                    signUpForm.usernameError.setMessage(R.string.registration_screen_username_error_text)
                                    isUsernameUnique = false
                                }
                            } else {
                                isUsernameUnique = false
                                mutableErrorMessages.postValue(
                                    OneShot(ErrorMessages.getErrorMessage(usernameResult, application)))
                            }
                        }
                        is TsuResponse -> {
                            // The server's message is preferred here, with the generic string used
                            // when it is empty.
                            if (!responseBody.error) {
                                val data = (responseBody as UsernameUniqueResponse)
                                if (data.data.unique) {
                                    signUpForm.usernameError.setMessage(0)
                                    isUsernameUnique = true
                                } else {
                                    signUpForm.usernameError.setMessage(R.string.registration_screen_username_error_text)
                                    isUsernameUnique = false
                                }
                            } else {
                                isUsernameUnique = false
                                mutableErrorMessages.postValue(
                                    OneShot(responseBody.message.ifEmpty { application.getString(R.string.generic_error_message) }))
                            }
                        }
                        // This branch does not assign the flag, so it keeps its initial false and
                        // no update is sent.
                        null -> {
                            mutableErrorMessages.postValue(OneShot(application.getString(R.string.generic_error_message)))
                        }
                        else -> {
                            // A body that matches neither wrapper type is cast directly to
                            // UsernameUniqueResponse.
                            val data = (responseBody as UsernameUniqueResponse)
                            if (data.data.unique) {
                                signUpForm.usernameError.setMessage(0)
                                isUsernameUnique = true
                            } else {
                                signUpForm.usernameError.setMessage(R.string.registration_screen_username_error_text)
                                isUsernameUnique = false
                            }
                        }
                    }
                } else {
                    // Error text is read once. A "error" string takes precedence over a "message"
                    // string, and ErrorMessages is the last fallback.
                    val errorString = usernameResult.errorBody()?.string()
                    errorString?.let {
                        try {
                            val json = JSONObject(it)
                            when {
                                json.has("error") && json["error"] is String -> {
                                    mutableErrorMessages.postValue(OneShot(json["error"].toString()))
                                }
                                json.has("message") && json["message"] is String -> {
                                    mutableErrorMessages.postValue(OneShot(json["message"].toString()))
                                }
                                else -> mutableErrorMessages.postValue(
                                    OneShot(ErrorMessages.getErrorMessage(usernameResult, application)))
                            }
                        } catch (e: Exception) {
                            // Non-JSON error text is shown unchanged.
                            mutableErrorMessages.postValue(OneShot(it))
                        }
                    } ?: mutableErrorMessages.postValue(
                        OneShot(
                            ErrorMessages.getErrorMessage(
                                usernameResult,
                                application
                            )
                        )
                    )
                    // Any non-success code blocks the update.
                    isUsernameUnique = false
                }
                // Only a confirmed unique name triggers the update call, which reuses the userId
                // and accessToken given to this method.
                if (isUsernameUnique) {
                    AppLog.debug(TAG, "username is unique make create user request")
                    updateUser(userId = userId, accessToken = accessToken)
                } else {
                    AppLog.debug(TAG, "username is NOT unique")
                }
            }, {
                // Request failures post the throwable's message, or "API call error" when it has
                // none.
                mutableErrorMessages.postValue(OneShot(it.message?: "API call error"))
            })
        // Added to disposables so a pending check is dropped when the ViewModel is cleared.
        disposables.addDisposable(disposable)
    }

    /**
     * Sends the sign-up request built from signUpForm. It is called only after
     * checkUsernameAndEmail has confirmed that both the username and the email are unique.
     */
    private fun createUser2() {
        // 438 is used as the inviter id when none has been set
        val invitedBy = ChatBadgeStore.badgeMediator.value ?: 438
        // Logs the inviter id actually sent, including the default.
        AppLog.debug(TAG, "createUser() - invitedById:$invitedBy")
        // passwordConfirmation is the literal string "true", not a copy of the password, and
        // provider carries signUpForm.token.
        val userModel = User(
            username = signUpForm.username,
            email = signUpForm.email,
            passwordConfirmation = "true",
            password = signUpForm.password,
            invitedById = invitedBy,
            provider = signUpForm.token
        )
        // The platform name is sent alongside the user in the payload.
        val platform: String = PlatformInfo.getPlatformName()

        // The flag is read once, at call time, straight from the two badge sources.
        // TeamWorksAttributes is sent only when that read gives exactly true; otherwise the field
        // is null.
        val teamWorksAttributes = if (valuesMatch(ChatBadgeStore.badgeMediator, ChatBadgeStore.liveBadgeCount)) {
            // Built with default values, so no form data goes into this object.
            TeamWorksAttributes()
        } else null
        // The three-argument payload carries the user, the platform and the optional team-works
        // attributes.
        val userPayload = UserPayload(userModel, platform, teamWorksAttributes)
        // Loading is posted before the request is subscribed, so observers see it even if the call
        // fails at once.
        mutableCreateAccountResults.postValue(OneShot(Result.Loading()))

        // The sign-up response is examined in the same order as the uniqueness checks: first
        // status code, then body type, then error flag.
        val disposable = createAccountAPI.signUp(userPayload)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                if (NetworkConstants.successRange.contains(response.code())) {
                    AppLog.debug("NetworkResponseHandler", "${response.body()}")
                    when (val responseBody = response.body()) {
                        is DataWrapper -> {
                            if (!responseBody.error) {
                                // The wrapped data must be a CreateAccountResponse. A null value
                                // ends the callback without posting, so Loading stays the last
                                // value observers see.
                                val data = (responseBody.data) as CreateAccountResponse? ?: return@subscribe
                                // The session is saved and the user id set before Success is
                                // posted, so observers reacting to Success find both already in
                                // place.
                                UserSession.save(data)
                                authenticationService.setUserId(data.id)
                                mutableCreateAccountResults.postValue(OneShot(Result.Success(data)))
                            } else{
                                // A body flagged as an error becomes a Failure whose message comes
                                // from ErrorMessages.
                                mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(ErrorMessages.getErrorMessage(response, application)))))
                            }
                        }
                        is TsuResponse -> {
                            if (!responseBody.error) {
                                // The TsuResponse body is cast to DataWrapper to reach its data.
                                // Null data returns without posting a result.
                                val data = (responseBody as DataWrapper).data ?: return@subscribe
                                UserSession.save(data)
                                authenticationService.setUserId(data.id)
                                mutableCreateAccountResults.postValue(OneShot(Result.Success(data)))
                            } else {
                                // The server's message is used when it is not empty, otherwise the
                                // generic error string.
                                mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(responseBody.message.ifEmpty { application.getString(R.string.generic_error_message) }))))
                            }
                        }
                        // A success code without a body still counts as a failure.
                        null -> {
                            mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(application.getString(R.string.generic_error_message)))))
                        }
                        else -> {
                            // Any other body type is treated as a DataWrapper and handled like a
                            // successful creation.
                            val data = (responseBody as DataWrapper).data ?: return@subscribe
                            UserSession.save(data)
                            authenticationService.setUserId(data.id)
                            mutableCreateAccountResults.postValue(OneShot(Result.Success(data)))
                        }
                    }
                } else{
                    // Non-success codes use the same JSON field order as the uniqueness checks,
                    // but the message becomes a Failure result instead of an errorMessages value.
                    val errorString = response.errorBody()?.string()
                    errorString?.let {
                        try {
                            val json = JSONObject(it)
                            when {
                                json.has("error") && json["error"] is String -> {
                                    mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(json["error"].toString()))))
                                }
                                json.has("message") && json["message"] is String -> {
                                    mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(json["message"].toString()))))
                                }
                                else -> mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(ErrorMessages.getErrorMessage(response, application)))))
                            }
                        } catch (e: Exception) {
                            // Non-JSON error text becomes the Failure message unchanged.
                            mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(it))))
                        }
                    } ?: mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(ErrorMessages.getErrorMessage(response, application)))))
                }
            }, {
                // Request-level errors are wrapped in a new Throwable whose cause is the original,
                // and posted as a Failure.
                mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(it))))
            })

        // Tracked for disposal in onCleared.
        disposables.addDisposable(disposable)
    }

    /**
     * Updates an existing user with only the username, inviter id, confirmation flag and provider
     * token. The one-argument payload has no platform and no team-works attributes.
     */
    private fun updateUser(userId: Int, accessToken: String) {
        // Same inviter default as in createUser2.
        val invitedBy = ChatBadgeStore.badgeMediator.value ?: 438
        val userModel = User(
            username = signUpForm.username,
            passwordConfirmation = "true",
            invitedById = invitedBy,
            provider = signUpForm.token
        )
        // Unlike the sign-up payload, no platform name is attached here.
        val userPayload = UserPayload(userModel)
        // Loading is posted before the request starts, as in createUser2.
        mutableCreateAccountResults.postValue(OneShot(Result.Loading()))

        val disposable = createAccountAPI.updateUser(userId, accessToken, userPayload)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                if (NetworkConstants.successRange.contains(response.code())) {
                    AppLog.debug("NetworkResponseHandler", "${response.body()}")
                    when (val responseBody = response.body()) {
                        is DataWrapper -> {
                            if (!responseBody.error) {
                                val data = (responseBody.data) as CreateAccountResponse? ?: return@subscribe
                                // The response's auth token is replaced with the accessToken
                                // passed in, so the saved session carries the caller's token. Here
                                // the user id is set before the session is saved.
                                data.authToken = accessToken
                                authenticationService.setUserId(data.id)
                                UserSession.save(data)
                                mutableCreateAccountResults.postValue(OneShot(Result.Success(data)))
                            } else{
                                mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(ErrorMessages.getErrorMessage(response, application)))))
                            }
                        }
                        is TsuResponse -> {
                            if (!responseBody.error) {
                                // The body is cast to DataWrapper, and its data is updated and
                                // saved inside let. Null data makes the elvis branch return
                                // without posting.
                                val data = (responseBody as DataWrapper);
                                data.data?.let{
                                    it.authToken = accessToken
                                    authenticationService.setUserId(it.id)
                                    UserSession.save(it)
                                } ?: return@subscribe
                                // Success carries data.data, the same object that was just given
                                // the token and saved.
                                mutableCreateAccountResults.postValue(OneShot(Result.Success(data.data)))
                            } else {
                                // The server's message is preferred, with the generic error string
                                // when it is empty.
                                mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(responseBody.message.ifEmpty { application.getString(R.string.generic_error_message) }))))
                            }
                        }
                        // A missing body on a success code becomes a generic Failure.
                        null -> {
                            mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(application.getString(R.string.generic_error_message)))))
                        }
                        else -> {
                            // Other body types are treated as a DataWrapper, with the same token
                            // replacement and saving.
                            val data = (responseBody as DataWrapper).data ?: return@subscribe
                            data.authToken = accessToken
                            authenticationService.setUserId(data.id)
                            UserSession.save(data)
                            mutableCreateAccountResults.postValue(OneShot(Result.Success(data)))
                        }
                    }
                } else {
                    // Same error-body field order as the other requests: a string "error", then a
                    // string "message", then ErrorMessages.
                    val errorString = response.errorBody()?.string()
                    errorString?.let {
                        try {
                            val json = JSONObject(it)
                            when {
                                json.has("error") && json["error"] is String -> {
                                    mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(json["error"].toString()))))
                                }
                                json.has("message") && json["message"] is String -> {
                                    mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(json["message"].toString()))))
                                }
                                else -> mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(ErrorMessages.getErrorMessage(response, application)))))
                            }
                        } catch (e: Exception) {
                            // Invalid JSON text becomes the Failure message as is.
                            mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(it))))
                        }
                    } ?: mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(ErrorMessages.getErrorMessage(response, application)))))
                }
            }, {
                // Request errors are posted as a Failure that wraps the original throwable.
                mutableCreateAccountResults.postValue(OneShot(Result.Failure(Throwable(it))))
            })
        // Tracked so a pending update stops when the ViewModel is cleared.
        disposables.addDisposable(disposable)

    }

    /**
     * True only when both values are present and equal. For example, 5 and 5 give true, 3 and 5
     * give false, and null and null give false, so an unset store never enables the feature.
     */
    private fun valuesMatch(badgeMediator: MediatorLiveData<Int>, badgeCount: MutableLiveData<Int>) =
        badgeMediator.value != null && badgeCount.value != null && badgeMediator.value == badgeCount.value

    /**
     * Reads the stored session token straight from sharedPrefManager on each call.
     */
    fun savedSessionToken() = sharedPrefManager.getSessionToken()

    /**
     * Each call builds a new MediatorLiveData, so observers must keep the instance they got. It
     * has no value until one of the two sources emits while it is being observed, and then it
     * recomputes valuesMatch on every change to either source.
     */
    fun getTeamWorksEnabled(): LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(ChatBadgeStore.badgeMediator) {
                value = valuesMatch(ChatBadgeStore.badgeMediator, ChatBadgeStore.liveBadgeCount)
            }
            addSource(ChatBadgeStore.liveBadgeCount) {
                value = valuesMatch(ChatBadgeStore.badgeMediator, ChatBadgeStore.liveBadgeCount)
            }
        }

    /**
     * Signs out of all three social sign-in helpers, and only the third one needs the Context.
     */
    fun initServices(context: Context) {
        facebookAuthenticationService.signOut()
        googleAuthenticationService.signOut()
        twitterAuthenticationService.signOut(context)
    }

    /**
     * Disposing first stops every pending request callback before the ViewModel finishes clearing.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
