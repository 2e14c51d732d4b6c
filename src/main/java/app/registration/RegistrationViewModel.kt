/*
 * Runs a signup flow as a ViewModel. It reads form input from session and calls SignupApi through
 * Rx chains that subscribe on schedulers.secondaryFlow and observe on schedulers.primaryFlow. Each
 * request outcome is posted to LiveData as a OneShot-wrapped Result. createAccount keeps the
 * returned user id and auth token in private fields, and updateAccount sends them back with the
 * phone, password and email, so createAccount must succeed before updateAccount can send real
 * values. Uniqueness checks answer through caller callbacks and post failures to usernameError.
 * Every subscription joins one CompositeDisposable, which onCleared disposes.
 */
package app.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.ChatBadgeStore
import app.chat.OneShot
import app.chat.PlatformInfo
import app.chat.UserSession
import app.displaycase.AuthenticationService
import app.displaycase.ErrorMessages
import app.feed.nav.BirthDate
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.SignupApi
import app.network2.NetworkConstants
import app.network2.getResponseObject
import app.network2.handleResponse
import app.resource.Result
import app.resource.VerificationViewModel
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.CodeMessage
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.TsuError
import social.tsu.android.network.model.User
import social.tsu.android.network.model.UserPayload
import social.tsu.android.network.model.VerifyCodeResponse

class RegistrationViewModel(private val application: TsuApplication,private val createAccountAPI: SignupApi, private val schedulers: DualFlowProvider) : ViewModel() {

    /**
     * Must be assigned before updateAccount receives a successful response, because that path
     * calls saveUserId on it; reading it earlier makes Kotlin throw
     * UninitializedPropertyAccessException.
     */
    lateinit var authenticationService: AuthenticationService
    private val disposables = CompositeDisposable()
    /**
     * authToken and userId keep their initial values until createAccount succeeds, and
     * updateAccount sends both as the target user and access token.
     */
    private var authToken: String = ""
    private var userId: Int = 0
    /**
     * Becomes true only on a successful createAccount response and is never reset here.
     */
    var accountCreated: Boolean = false
    /**
     * While true, updateAccount sends a null email in place of session.email; getEmailLock exposes
     * the flag.
     */
    private var emailLocked = false
    /**
     * Set to session.phoneNumber when createAccount succeeds, so isSameUsername can compare later
     * input against it.
     */
    var lastCheckedUsername = ""

    /**
     * Shared error channel for both checkEmailUnique and checkUsernameUnique, so an observer
     * cannot tell which check failed.
     */
    private val usernameError = MutableLiveData<OneShot<String?>>()
    val usernameErrorLive: LiveData<OneShot<String?>> = usernameError
    val stepState = MediatorLiveData<BirthDate>()

    private val _createAccountResult = MutableLiveData<OneShot<Result<CreateAccountResponse>>>()
    val createAccountResult: LiveData<OneShot<Result<CreateAccountResponse>>> = _createAccountResult

    private val _accountSaveResult = MutableLiveData<OneShot<Result<CreateAccountResponse>>>()
    val accountSaveResult: LiveData<OneShot<Result<CreateAccountResponse>>> = _accountSaveResult

    private val _sendCodeResult = MutableLiveData<OneShot<Result<CodeMessage>>>()
    val sendCodeResult: LiveData<OneShot<Result<CodeMessage>>> = _sendCodeResult

    private val _verifyCodeResult = MutableLiveData<OneShot<Result<VerifyCodeResponse>>>()
    val verifyCodeResult: LiveData<OneShot<Result<VerifyCodeResponse>>> = _verifyCodeResult

    private val _updateAccountResult = MutableLiveData<OneShot<Result<CreateAccountResponse>>>()
    val updateAccountResult: LiveData<OneShot<Result<CreateAccountResponse>>> = _updateAccountResult

    /**
     * Holds the form values (phone, email, password, country index, OTP request id) that every
     * request reads at call time.
     */
    val session = VerificationViewModel()

    /**
     * If the request fails, isUnique is never called. A server error goes to usernameError, and a
     * thrown error is printed and posted to usernameError as a generic message. endRequestCallback
     * still runs through doFinally in every case.
     */
    fun checkEmailUnique(isUnique: (Boolean) -> Unit, endRequestCallback: () -> Unit) {
        disposables += createAccountAPI.checkEmailUnique(session.email)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .doFinally(endRequestCallback)
            .subscribe({ response ->
                handleResponse(application, response, { emailResponse ->
                    isUnique.invoke(emailResponse.data.unique)
                }, { errorMessage -> usernameError.value = OneShot(errorMessage) })
            }, { error ->
                error.printStackTrace()
                usernameError.value = OneShot(application.getString(R.string.generic_error_message))
            })
    }

    /**
     * Checks session.phoneNumber through checkUsernameUnique and mirrors the answer into
     * session.phoneError: 0 when unique, the username error string resource id when taken. If the
     * request fails, checkUsernameUnique never calls the handler, so phoneError keeps its previous
     * value.
     */
    fun checkCurrentUsernameUnique(isUnique: (Boolean) -> Unit, endRequestCallback: () -> Unit) {
        checkUsernameUnique(session.phoneNumber, {
            if (it) {
                isUnique.invoke(true)
                session.phoneError.set(0)
            } else {
                isUnique.invoke(false)
                session.phoneError.set(R.string.registration_screen_username_error_text)
            }
        }, {endRequestCallback()})
    }

    fun getEmailLock() = emailLocked

    /**
     * Signs up with the verification flag, country index and OTP request id from session, then
     * posts Loading and exactly one Success or Failure to createAccountResult. endRequestCallback
     * runs through doFinally whether the request succeeds or fails.
     */
    fun createAccount( endRequestCallback: () -> Unit) {
        val user = User(verificationCode = session.codeSentFlag, selectedCountry = session.selectedCountryIndex, otpRequestId = session.otpRequestId)
        val userPayload = UserPayload(user, PlatformInfo.constants.platform())

        // Posted synchronously before subscribing, so observers see Loading before any result
        // arrives from primaryFlow.
        _createAccountResult.value = OneShot(Result.Loading())
        disposables += createAccountAPI.signUp(userPayload)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .doFinally(endRequestCallback)
            .subscribe({ response ->
                if (response.code() in NetworkConstants.successRange) {
                    val resObj = response.getResponseObject<CreateAccountResponse>()
                    if (resObj != null) {

                        if (!resObj.error && resObj.data != null) {
                            // A null id is stored as 0 and a null token as an empty string, so
                            // later reads never meet null.
                            userId = resObj.data!!.id ?: 0
                            authToken = resObj.data!!.authToken ?: ""
                            val isSucc = Result.Success(resObj.data!!)
                            _createAccountResult.value = OneShot(isSucc)
                            accountCreated = true
                            // Lets isSameUsername report whether the phone number changed after
                            // the account was created.
                            lastCheckedUsername = session.phoneNumber
                        } else {
                            // Even with a success HTTP code, a body flagged as an error or
                            // carrying no data becomes a Failure. For example, error_code 401
                            // gives the message "token expired", and any other code uses
                            // ErrorMessages.fromResponse.
                            val errorMessage = ErrorMessages.fromResponse(response, application)
                            val ers = resObj.error_code
                            val mess = if (ers== 401){
                                "token expired"
                            }else errorMessage
                            val isErr = Result.Failure<CreateAccountResponse>(Throwable(mess))
                            _createAccountResult.value = OneShot(isErr)
                        }
                    } else {
                        // Covers a success HTTP code whose body did not yield a
                        // CreateAccountResponse; a generic string resource replaces any server
                        // text.
                        val errorMessage = application.getString(R.string.generic_error_message)
                        _createAccountResult.value = OneShot(Result.Failure(Throwable(errorMessage)))
                    }
                } else {
                    // Records whether a branch below already posted a Failure, so the fallback
                    // after the error-body block posts only once.
                    var isHandled = false
                    response.errorBody()?.let { resErrBody ->
                        val errBodyString = resErrBody.string()
                        if (errBodyString.isNotEmpty()) {
                            try {
                                val err = Gson().fromJson<TsuError>(errBodyString, TsuError::class.java)
                                // Parsed JSON with error == true and a message posts that message.
                                // error == true with a null message leaves isHandled false and
                                // drops to the fallback. A null parse or error not true posts the
                                // raw body text, so {"error":true,"message":"Taken"} gives
                                // "Taken".
                                if (err != null && err.error == true) {
                                    if (err.message != null) {
                                        isHandled = true
                                        _createAccountResult.value = OneShot(Result.Failure(Throwable(
                                            err.message!!
                                        )))
                                    }
                                } else {
                                    isHandled = true
                                    _createAccountResult.value = OneShot(Result.Failure(Throwable(errBodyString)))
                                }
                            } catch (_: Exception) {
                                isHandled = true
                                _createAccountResult.value = OneShot(Result.Failure(Throwable(errBodyString)))
                            }
                        } else {
                            // An empty error body still counts as handled, using the message
                            // ErrorMessages.fromResponse derives.
                            isHandled = true
                            val errorMessage = ErrorMessages.fromResponse(response, application)
                            _createAccountResult.value = OneShot(Result.Failure(Throwable(errorMessage)))
                        }
                    }

                    // No usable error body: fall back to the message derived from the response
                    if (!isHandled) {
                        val errorMessage = ErrorMessages.fromResponse(response, application)
                        _createAccountResult.value = OneShot(Result.Failure(Throwable(errorMessage)))
                    }
                }
            }, { error ->
                _createAccountResult.value = OneShot(Result.Failure(Throwable(error)))
            })
    }

    /**
     * If the request fails, resultHandler is never called. A server error goes to usernameError,
     * and a thrown error is printed and posted to usernameError as a generic message.
     * endRequestCallback runs through doFinally in every case.
     */
    fun checkUsernameUnique(username: String, resultHandler: (Boolean) -> Unit, endRequestCallback: () -> Unit) {
        disposables += createAccountAPI.checkUsernameUnique(username)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .doFinally(endRequestCallback)
            .subscribe({ response ->
                handleResponse(application, response, { usernameResponse ->
                    resultHandler.invoke(usernameResponse.data.unique)
                }, { errorMessage -> usernameError.value = OneShot(errorMessage) })
            }, { error ->
                error.printStackTrace()
                usernameError.value = OneShot(application.getString(R.string.generic_error_message))
            })
    }

    /**
     * True when the phone number in session equals the one recorded at the last successful
     * createAccount.
     */
    fun isSameUsername(): Boolean {
        return session.phoneNumber == lastCheckedUsername
    }

        /**
         * Sends the phone, password, country index, OTP request id, optional email and an inviter
         * id for the account made by createAccount, authorised with the stored token. Results
         * reach updateAccountResult only, because this chain takes no completion callback and has
         * no doFinally.
         */
        fun updateAccount() {
        // Uses the current badgeMediator value as invitedById, or the fixed default 438 when that
        // value is null.
        var tempUserId = ChatBadgeStore.badgeMediator.value ?: 438
        AppLog.verbose("RegistrationViewModel","registrationLastStep invitedById:$tempUserId")
        val cPhoneNumber = session.phoneNumber
        // Email becomes null while emailLocked is set, so the update does not carry session.email.
        val cEmail =  if (emailLocked) null else session.email
        val cPassword = session.password
        val otpRequestId = session.otpRequestId

        val user =  User(phone = cPhoneNumber, password = cPassword, invitedById = tempUserId, selectedCountry = session.selectedCountryIndex, otpRequestId = otpRequestId, email = cEmail)

        val userPayload = UserPayload(user = user)

        // Loading is posted before the request starts, the same as in createAccount.
        _updateAccountResult.value = OneShot(Result.Loading())
        disposables += createAccountAPI.updateUser(userId = userId,accessToken = authToken,payload = userPayload)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->

                if (response.code() in NetworkConstants.successRange) {
                    val resObj = response.getResponseObject<CreateAccountResponse>()
                    if (resObj != null) {

                        if (!resObj.error && resObj.data != null) {
                            // Copies the token from createAccount onto the returned user before
                            // saving, so the saved account carries that token whatever the update
                            // response held.
                            resObj.data?.apply {
                                this.authToken = this@RegistrationViewModel.authToken
                            }
                            // The account is saved through UserSession and its id through
                            // authenticationService before Success is posted, so observers
                            // reacting to Success find both stored.
                            resObj.data?.let { UserSession.saveAccount(it) }
                            authenticationService.saveUserId(resObj.data?.id)
                            val isSucc = Result.Success(resObj.data!!)
                            _updateAccountResult.value = OneShot(isSucc)
                        } else {
                            val errorMessage = ErrorMessages.fromResponse(response, application)
                            val ers = resObj.error_code
                            val mess = if (ers== 401){
                                "token expired"
                            }else errorMessage
                            val isErr = Result.Failure<CreateAccountResponse>(Throwable(mess))
                            _updateAccountResult.value = OneShot(isErr)
                        }
                    } else {
                        val errorMessage = application.getString(R.string.generic_error_message)
                        _updateAccountResult.value = OneShot(Result.Failure(Throwable(errorMessage)))
                    }
                } else {
                    // Error bodies are parsed by the same rules as in createAccount, with results
                    // posted to updateAccountResult.
                    var isHandled = false
                    response.errorBody()?.let { resErrBody ->
                        val errBodyString = resErrBody.string()
                        if (errBodyString.isNotEmpty()) {
                            try {
                                val err = Gson().fromJson<TsuError>(errBodyString, TsuError::class.java)
                                if (err != null && err.error == true) {
                                    if (err.message != null) {
                                        isHandled = true
                                        _updateAccountResult.value = OneShot(Result.Failure(Throwable(
                                            err.message!!
                                        )))
                                    }
                                } else {
                                    isHandled = true
                                    _updateAccountResult.value = OneShot(Result.Failure(Throwable(errBodyString)))
                                }
                            } catch (_: Exception) {
                                isHandled = true
                                _updateAccountResult.value = OneShot(Result.Failure(Throwable(errBodyString)))
                            }
                        } else {
                            isHandled = true
                            val errorMessage = ErrorMessages.fromResponse(response, application)
                            _updateAccountResult.value = OneShot(Result.Failure(Throwable(errorMessage)))
                        }
                    }

                    // No usable error body: fall back to the message derived from the response
                    if (!isHandled) {
                        val errorMessage = ErrorMessages.fromResponse(response, application)
                        _updateAccountResult.value = OneShot(Result.Failure(Throwable(errorMessage)))
                    }
                }

            }, {e->
                _updateAccountResult.value  = OneShot(Result.Failure(Throwable(e)))
            })

    }

    override fun onCleared() {

        // Disposing cancels every pending request, so no callback posts to LiveData after the
        // ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
