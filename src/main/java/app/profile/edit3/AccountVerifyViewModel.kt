/*
 * Runs the contact-verification steps of a profile edit: requesting a code, checking the code,
 * saving a new phone number or email on the current user, and checking whether that phone or email
 * is already taken. Each public action reads its input from the shared signUpForm and starts an
 * API call on schedulers.secondaryFlow. Its private handler runs on primaryFlow and turns the
 * Response into a OneShot Result posted to a LiveData. The two uniqueness checks instead call a
 * callback or set an error field on signUpForm. Every subscription is held in one
 * CompositeDisposable that onCleared disposes.
 */
package app.profile.edit3

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.chat.OneShot
import app.chat.UserSession
import app.logging.AppLog
import app.network.api.AccountCodeApi
import app.network.api.SignupApi
import app.network2.NetworkConstants
import app.network2.handleResponse
import app.displaycase.ErrorMessages.messageFor
import app.resource.ContactFormViewModel
import app.resource.Result

import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

import io.reactivex.rxkotlin.plusAssign

import org.json.JSONObject

import retrofit2.Response

import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.CodeMessage
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.EmailUniqueResponse
import social.tsu.android.network.model.PhoneNumberUniqueResponse
import social.tsu.android.network.model.TsuError
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.network.model.User
import social.tsu.android.network.model.UserPayload
import social.tsu.android.network.model.VerificationType
import social.tsu.android.network.model.VerifyCodeResponse

import app.feed.nav.DualFlowProvider

/**
 * The API clients and the scheduler provider are passed in, so the code never picks its own
 * threads; updateProfileApi serves the code and update calls, and createAccountApi serves only the
 * uniqueness checks.
 */
class AccountVerifyViewModel(
        private val application: TsuApplication,
        private val updateProfileApi: AccountCodeApi,
        private val createAccountApi: SignupApi,
        private val schedulers: DualFlowProvider
) : ViewModel() {
    /**
     * The getter returns the private backing field, so observers get a read-only LiveData while
     * only this class posts to it; the same pattern is used for the other two results.
     */
    val sendCodeResult: LiveData<OneShot<Result<CodeMessage>>> get() = sendCodeState
    private val sendCodeState = MutableLiveData<OneShot<Result<CodeMessage>>>()

    val verifyCodeResult: LiveData<OneShot<Result<VerifyCodeResponse>>> get() = verifyCodeState
    private val verifyCodeState = MutableLiveData<OneShot<Result<VerifyCodeResponse>>>()

    /**
     * This stream carries the results of updateUserProperty, the only method that posts to
     * createAccountState.
     */
    val createAccountResult: LiveData<OneShot<Result<CreateAccountResponse>>>
        get() = createAccountState
    private val createAccountState = MutableLiveData<OneShot<Result<CreateAccountResponse>>>()

    /**
     * Holds user input read at call time (code, email, getCodeDigits) and the observable fields
     * that handlers write back (submitEnabled, codeError, emailError).
     */
    val signUpForm = ContactFormViewModel()

    /**
     * Collects every subscription so that onCleared can cancel any request still in flight.
     */
    private val disposables = CompositeDisposable()

    fun requestVerificationCode(propertyType: VerificationType) {
        // Loading is posted before the request starts, and postValue is used so the call works
        // from any thread. If a result is posted before the main thread handles Loading, LiveData
        // delivers only the latest value.
        sendCodeState.postValue(OneShot(Result.Loading()))
        // The enum name is lower-cased with Locale.ROOT, so PHONE becomes "phone" and EMAIL
        // becomes "email" whatever the device language is.
        disposables += updateProfileApi.requestCode(propertyType.name.lowercase(Locale.ROOT))
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ this.handleSendCodeResponse(it) }, this::handleSendCodeError)
    }

    private fun handleSendCodeResponse(response: Response<DataWrapper<CodeMessage>>) {
        // handleResponse decides between success and error. A success posts the unwrapped data
        // field, and an error is wrapped in a new Throwable.
        handleResponse(
            application,
            response,
            onSuccess = {
                sendCodeState.postValue(OneShot(Result.Success(it.data)))
            },
            onError = {
                sendCodeState.postValue(OneShot(Result.Failure(Throwable(it))))
            }
        )
    }

    private fun handleSendCodeError(e: Throwable) {
        // Throwable(e) makes e the cause, and Java then sets the wrapper's message to
        // e.toString(). For example, an IOException with the text "timeout" yields the message
        // "java.io.IOException: timeout".
        sendCodeState.postValue((OneShot(Result.Failure(Throwable(e)))))
    }

    fun updateUserProperty(propertyType: VerificationType) {
        createAccountState.postValue(OneShot(Result.Loading()))
        // The User carries only the field being changed. The when is an expression without else,
        // so adding a VerificationType value stops compilation until a branch for it is added
        // here.
        val user = when (propertyType) {
            VerificationType.PHONE ->
                User(
                    phoneNumber = signUpForm.getCodeDigits()
                )
            VerificationType.EMAIL ->
                User(
                    email = signUpForm.email
                )
        }
        // UserSession.userId is read when the request is built, so the update goes to whichever
        // user is signed in at that moment.
        disposables += updateProfileApi.updateAccount(UserSession.userId, UserPayload(user))
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ this.handleUpdateProfileResponse(it) }, this::handleUpdateProfileError)
    }

    /**
     * Sorts the update response into one Failure message or one Success. For 2xx, a null body
     * gives the generic string, and an error flag or null data gives the message from messageFor.
     * For other codes, the error body is read once and, in order, becomes its JSON message, its
     * raw text, or the messageFor text.
     */
    private fun handleUpdateProfileResponse(response: Response<DataWrapper<CreateAccountResponse>>) {
        val context: Context = application
        // Success is judged by NetworkConstants.successRange, not by response.isSuccessful.
        val codeSuccessful = response.code() in NetworkConstants.successRange
        if (codeSuccessful) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
            val createAccount = response.body()
            if (createAccount != null) {
                if (!createAccount.error && createAccount.data != null) {
                    createAccountState.postValue(OneShot(Result.Success(createAccount.data as CreateAccountResponse)))
                } else {
                    var createAccountResponse: String =
                        messageFor(response, context)
                    // error_code 401 overrides the resolved text with the literal "token expired";
                    // every other code keeps the messageFor text.
                    if (createAccount.error_code == 401) {
                        createAccountResponse = "token expired"
                    }
                    createAccountState.postValue(OneShot(Result.Failure(Throwable(createAccountResponse))))
                }
            } else {
                createAccountState.postValue(OneShot(Result.Failure(Throwable(context.getString(R.string.generic_error_message)))))
            }
        } else {
            val errorbody = response.errorBody()
            var handled = false

            if (errorbody != null) {
                // string() consumes the body stream, so the raw text is kept in this variable and
                // reused by every branch below.
                val responseBodyRaw = errorbody.string()
                if (responseBodyRaw.isNotEmpty()) {
                    try {
                        val errorResponse = Gson().fromJson(
                            responseBodyRaw,
                            TsuError::class.java
                        )
                        // Comparing with true treats a missing error flag like false, so a JSON
                        // body without error == true is shown as raw text.
                        if (errorResponse != null && errorResponse.error == true) {
                            // If the flag is true but message is null, nothing is posted and
                            // handled stays false, so the fallback at the end posts the messageFor
                            // text.
                            errorResponse.message?.let {
                                createAccountState.postValue(
                                    OneShot(Result.Failure(Throwable(it)))
                                )
                                handled = true
                            }
                        } else {
                            // Not a valid error response, maybe rawBody is just a message
                            createAccountState.postValue(
                                OneShot(Result.Failure(Throwable(responseBodyRaw)))
                            )
                            handled = true
                        }
                    } catch (e: Exception) {
                        // Could not parse JSON, treat rawBody as plain message
                        createAccountState.postValue(
                            OneShot(Result.Failure(Throwable(responseBodyRaw)))
                        )
                        handled = true
                    }
                } else {
                    // responseBodyRaw is empty
                    val createAccountResponse: String =
                        messageFor(response, context)
                    createAccountState.postValue(OneShot(Result.Failure(Throwable(createAccountResponse))))
                    handled = true
                }
            }

            // Reached when errorBody() is null or when an error JSON had no message.
            if (!handled) {
                // If not handled at all, fallback
                val createAccountResponse: String =
                    messageFor(response, context)
                createAccountState.postValue(OneShot(Result.Failure(Throwable(createAccountResponse))))
            }
        }
    }

    /**
     * Called for failures with no HTTP response at all, such as no network; HTTP error codes
     * arrive in handleUpdateProfileResponse instead.
     */
    private fun handleUpdateProfileError(e: Throwable) {
        createAccountState.postValue((OneShot(Result.Failure(Throwable(e)))))
    }

    fun verifyCode(propertyType: VerificationType) {
        verifyCodeState.postValue(OneShot(Result.Loading()))
        // The submitted code is read from signUpForm.code when the call starts; later edits to the
        // form do not change the request in flight.
        disposables += updateProfileApi.verifyCode(propertyType.name.lowercase(Locale.ROOT), signUpForm.code)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ this.handleVerifyCodeResponse(it) }, this::handleVerifyCodeError)
    }

    /**
     * The order of checks matters: data == true means success even if error is also set. Next, the
     * error flag posts the server message. For example, data=false, error=false and message "code
     * is WRONG" matches case-insensitively, re-enables submit, and posts a Failure whose message
     * is null.
     */
    private fun handleVerifyCodeResponse(response: Response<VerifyCodeResponse>) {
        if (response.isSuccessful) {
            val verificationResponse = response.body() as VerifyCodeResponse
            if (verificationResponse.data) {
                verifyCodeState.postValue(OneShot(Result.Success(verificationResponse)))
            } else if (verificationResponse.error) {
                verifyCodeState.postValue(OneShot(Result.Failure(Throwable(verificationResponse.message))))
            } else if (verificationResponse.message?.contains("Code is wrong", true) == true) {
                // Submission is turned back on so the user can type a new code and try again.
                signUpForm.submitEnabled.set(true)
                verifyCodeState.postValue(OneShot(Result.Failure(Throwable())))
            } else {
                verifyCodeState.postValue(OneShot(Result.Failure(Throwable(verificationResponse.message))))
            }
        } else {
            // An error body that is not JSON leaves the message null.
            val error: VerifyCodeResponse? = try {
                // Gson returns null for a null string, so a missing error body also ends with a
                // null message.
                Gson().fromJson(response.errorBody()?.string(), VerifyCodeResponse::class.java)
            } catch (e: Exception) {
                null
            }
            verifyCodeState.postValue(OneShot(Result.Failure(Throwable(error?.message))))
        }
    }

    private fun handleVerifyCodeError(e: Throwable) {
        verifyCodeState.postValue((OneShot(Result.Failure(Throwable(e)))))
    }

    /**
     * Used as the transport-error handler of checkEmailUnique. It never calls isUnique, so the
     * caller only sees codeError change.
     */
    private fun logEmailCheckError(e: Throwable) {
        e.printStackTrace()
        signUpForm.codeError.set(R.string.generic_error_message)
    }

    /**
     * Calls isUnique and returns only on a 2xx response whose body has no error flag, or whose
     * body is neither a DataWrapper nor a TsuResponse but is not null. Every path that does not
     * return ends with signUpForm.codeError set to the generic message.
     */
    private fun handleEmailUniqueResponse(
            isUnique: (Boolean) -> Unit,
            response: Response<EmailUniqueResponse>
    ) {
        val context: Context = application
        val codeSuccessful = response.code() in NetworkConstants.successRange

        if (codeSuccessful) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
            val uniqueResponse: Any? = response.body()
            // The body is declared as Any? so that it can be matched against the wrapper types at
            // run time before the cast at each call.
            if (uniqueResponse is DataWrapper<*>) {
                if (!uniqueResponse.error) {
                    isUnique((uniqueResponse as EmailUniqueResponse).data.unique)
                    return
                }
                messageFor(response, context)
            } else if (uniqueResponse is TsuResponse) {
                if (!uniqueResponse.error) {
                    isUnique((uniqueResponse as EmailUniqueResponse).data.unique)
                    return
                }
                if (uniqueResponse.message.isEmpty()) {
                    context.getString(R.string.generic_error_message)
                }
            } else {
                if (uniqueResponse != null) {
                    isUnique((uniqueResponse as EmailUniqueResponse).data.unique)
                    return
                }
                context.getString(R.string.generic_error_message)
            }
        } else {
            val errorbody = response.errorBody()
            var handled = false
            // A non-2xx response with a body sets codeError inside the try or the catch, then
            // returns through handled. A missing body falls through to the generic error at the
            // end.
            if (errorbody != null) {
                val responseBodyRaw = errorbody.string()
                if (responseBodyRaw != null) {
                    try {
                        val jsonObject = JSONObject(responseBodyRaw)
                        val errorMsg = when {
                            jsonObject.has("error") && jsonObject.get("error") is String -> {
                                jsonObject.get("error").toString()
                            }

                            jsonObject.has("error") && jsonObject.get("message") is String -> {
                                jsonObject.get("message").toString()
                            }

                            else -> {
                                messageFor(response, context)
                            }
                        }
                        signUpForm.codeError.set(R.string.generic_error_message)
                    } catch (e: Exception) {
                        signUpForm.codeError.set(R.string.generic_error_message)
                    }
                    handled = true
                }
            }

            if (handled) {
                return
            }
            messageFor(response, context)
        }
        // Any other failure shows the generic error instead of the resolved message
        signUpForm.codeError.set(R.string.generic_error_message)
    }


    /**
     * Transport failures print a stack trace and set the generic form error; isUnique is not
     * called. The callback runs on the primary flow.
     */
    fun checkEmailUnique(isUnique: (Boolean) -> Unit) {
        // The email is read from the form at call time. isUnique runs on the primary flow, and
        // only when the server answered without an error.
        disposables += createAccountApi.checkEmailUnique(signUpForm.email)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({
                    handleEmailUniqueResponse(isUnique, it)
                }, ::logEmailCheckError)
    }

    /**
     * For the phone check, a transport failure only prints the stack trace. No form field is set
     * and isUnique is not called.
     */
    private fun logPhoneCheckError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * Follows the same paths as handleEmailUniqueResponse, but each failure sets
     * signUpForm.emailError instead of codeError.
     */
    private fun handlePhoneUniqueResponse(
            isUnique: (Boolean) -> Unit,
            response: Response<PhoneNumberUniqueResponse>
    ) {
        val context: Context = application
        val codeSuccessful = response.code() in NetworkConstants.successRange

        if (codeSuccessful) {
            AppLog.debug("NetworkResponseHandler", response.body().toString())
            val uniqueResponse: Any? = response.body()
            if (uniqueResponse is DataWrapper<*>) {
                if (!uniqueResponse.error) {
                    isUnique((uniqueResponse as PhoneNumberUniqueResponse).data.unique)
                    return
                }
                messageFor(response, context)
            } else if (uniqueResponse is TsuResponse) {
                if (!uniqueResponse.error) {
                    isUnique((uniqueResponse as PhoneNumberUniqueResponse).data.unique)
                    return
                }
                if (uniqueResponse.message.isEmpty()) {
                    context.getString(R.string.generic_error_message)
                }
            } else {
                if (uniqueResponse != null) {
                    isUnique((uniqueResponse as PhoneNumberUniqueResponse).data.unique)
                    return
                }
                context.getString(R.string.generic_error_message)
            }
        } else {
            val errorbody = response.errorBody()
            var handled = false
            // As in the email handler, an error body sets the error field and returns. Without a
            // body, the code falls through to the final assignment below.
            if (errorbody != null) {
                val responseBodyRaw = errorbody.string()
                if (responseBodyRaw != null) {
                    try {
                        val jsonObject = JSONObject(responseBodyRaw)
                        val errorMsg = when {
                            jsonObject.has("error") && jsonObject.get("error") is String -> {
                                jsonObject.get("error").toString()
                            }

                            jsonObject.has("error") && jsonObject.get("message") is String -> {
                                jsonObject.get("message").toString()
                            }

                            else -> {
                                messageFor(response, context)
                            }
                        }

                        signUpForm.emailError.set(R.string.generic_error_message)

                    } catch (e: Exception) {
                        signUpForm.emailError.set(R.string.generic_error_message)
                    }
                    handled = true
                }
            }

            if (handled) {
                return
            }
            messageFor(response, context)
        }
        // Any other failure shows the generic error instead of the resolved message
        signUpForm.emailError.set(R.string.generic_error_message)
    }


    fun checkPhoneUnique(isUnique: (Boolean) -> Unit) {
        // getCodeDigits is the same value that updateUserProperty sends for PHONE, so the number
        // checked here is the number that gets saved.
        disposables += createAccountApi.checkPhoneUnique(signUpForm.getCodeDigits())
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({
                    handlePhoneUniqueResponse(isUnique, it)
                }, ::logPhoneCheckError)
    }

    override fun onCleared() {
        // Disposing cancels pending requests so no handler posts to the form or the LiveData after
        // the ViewModel is cleared. A CompositeDisposable that is already disposed also disposes
        // anything added to it later.
        disposables.dispose()
        super.onCleared()
    }

}
