/*
 * Drives a signup profile form: it checks a chosen username against the server, validates the
 * username and full-name fields, and hands the account details to userInfoService. Form values
 * live in formState, and outcomes are published through the LiveData fields usernameValid,
 * validationResults and result for a screen to observe. Requests run on schedulers.secondaryFlow
 * and their results are handled on primaryFlow, with each subscription held in disposables until
 * onCleared. userInfoService answers through the UserProfileView callbacks, and one of them must
 * set userProfile before submitProfile sends anything.
 */
package signup

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.api.SignupApi
import app.chat.UserSession
import app.displaycase.ErrorMessages
import app.displaycase.FamilyMembersPresenter
import app.displaycase.UserProfileView
import io.reactivex.disposables.CompositeDisposable
import app.logging.AppLog
import app.feed.nav.DualFlowProvider
import app.network2.NetworkConstants
import org.json.JSONObject
import app.resource.ProfileFormViewModel
import app.resource.Result
import retrofit2.Response
import app.rx.RxUtils
import social.tsu.android.R
import social.tsu.android.network.model.AccountInfoUser
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.network.model.UserProfile
import social.tsu.android.network.model.UsernameUniqueResponse
import validation.NonEmptyValidator
import validation.UsernameValidator

class SignupUsernameViewModel(
    private val application: Application,
    private val createAccountApi: SignupApi,
    private val userInfoService: FamilyMembersPresenter,
    private val schedulers: DualFlowProvider
) : ViewModel(), UserProfileView {

    /**
     * Last profile received from userInfoService; checkUsernameAvailability compares against its
     * username and submitProfile needs its id.
     */
    private var userProfile: UserProfile? = null
    val formState = ProfileFormViewModel(application)
    val usernameValid = MutableLiveData<Boolean>()
    val result = MutableLiveData<Result<UserProfile>>()
    val validationResults = MutableLiveData<List<Pair<InputField, Boolean>>>()
    private val disposables = CompositeDisposable()

    init {
        // Registered at construction so the callbacks below receive userInfoService results for
        // this instance.
        userInfoService.setListener(this)
    }

    /**
     * Clears the username error when the name equals the loaded profile's, skips the request when
     * the local format check fails, and otherwise asks the server; a failed request sets the
     * generic error message.
     */
    fun checkUsernameAvailability() {
        // The user's current username needs no uniqueness check
        if (userProfile?.username == formState.username) {
            formState.usernameValidator.set(null)
            return
        }
        // An invalid format leaves usernameValidator as it was; validateFields reports that case
        // instead.
        if (!UsernameValidator.isValidUsername(formState.username)) {
            return
        }
        // Held in disposables so onCleared can dispose the request if the view model is cleared
        // before it completes.
        RxUtils.addDisposable(
            disposables,
            createAccountApi.checkUsernameUnique(formState.username)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ handleUsernameResponse(it) }, {
                    logError(it)
                    formState.usernameValidator.set(R.string.generic_error_message)
                })
        )
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    fun resetUsernameStatus() {
        formState.phoneError.set(0)
        formState.fullNameError.set(0)
    }

    fun clearFormFields() {
        formState.countryCode = ""
        formState.otpCode = ""
        formState.password = ""
    }

    /**
     * For a success-range code, a body not flagged as an error is cast to UsernameUniqueResponse
     * whichever type matched: unique clears the error, otherwise signup_username_exists is set.
     * Every other path ends in the generic error. For example, a code outside successRange with
     * the body {"message":"taken"} sets the generic error and returns.
     */
    private fun handleUsernameResponse(response: Response<*>) {
        val context = application
        val successRange = NetworkConstants.successRange
        if (response.code() in successRange) {
            AppLog.level("NetworkResponseHandler", response.body().toString())
            when (val body = response.body()) {
                is DataWrapper<*> -> {
                    if (!body.error) {
                        val resp = body as UsernameUniqueResponse
                        if (resp.data.unique) {
                            formState.usernameValidator.set(null)
                        } else {
                            formState.usernameValidator.set(R.string.signup_username_exists)
                        }
                        return
                    }
                    ErrorMessages.show(response, context)
                }
                is TsuResponse -> {
                    if (!body.error) {
                        val resp = body as UsernameUniqueResponse
                        if (resp.data.unique) {
                            formState.usernameValidator.set(null)
                        } else {
                            formState.usernameValidator.set(R.string.signup_username_exists)
                        }
                        return
                    }
                    val message = body.message.ifEmpty { context.getString(R.string.generic_error_message) }
                }
                else -> {
                    if (body != null) {
                        val resp = body as UsernameUniqueResponse
                        if (resp.data.unique) {
                            formState.usernameValidator.set(null)
                        } else {
                            formState.usernameValidator.set(R.string.signup_username_exists)
                        }
                        return
                    }
                    context.getString(R.string.generic_error_message)
                }
            }
        } else {
            // Any readable error body ends in the generic error and returns here, whether or not
            // it parses as JSON. Only a missing error body reaches the ErrorMessages.show call
            // below.
            response.errorBody()?.let { errorBody ->
                errorBody.string()?.let { errorJsonStr ->
                    try {
                        val errorJson = JSONObject(errorJsonStr)
                        if (errorJson.has("error") && errorJson.get("error") is String) {
                            errorJson.get("error").toString()
                        } else if (errorJson.has("message") && errorJson.get("message") is String) {
                            errorJson.get("message").toString()
                        } else {
                            ErrorMessages.show(response, context)
                        }
                        formState.usernameValidator.set(R.string.generic_error_message)
                    } catch (ex: Exception) {
                        formState.usernameValidator.set(R.string.generic_error_message)
                    }
                    return
                }
            }
            ErrorMessages.show(response, context)
        }
        // Reached by a success-range body that is flagged as an error or is null, and by a failed
        // response with no error body.
        formState.usernameValidator.set(R.string.generic_error_message)
    }

    override fun showBadgeInfo(info: BadgeInfo?) {}

    /**
     * Disables submit and publishes the message as a Failure for the observer of result.
     */
    override fun onSearchError(message: String) {
        formState.submitEnabled.set(false)
        result.value = Result.Failure(Throwable(message))
    }

    /**
     * Keeps the profile so checkUsernameAvailability can skip the user's own name and
     * submitProfile has an id.
     */
    override fun completedGetUserInfo(profile: UserProfile?, flag: Boolean?) {
        userProfile = profile
        formState.bindProfile(profile)
    }

    /**
     * Turns the service's reply into result: Success for a non-null profile, which is also stored,
     * and Failure otherwise. Submit is disabled in both cases.
     */
    override fun showUserProfile(profile: UserProfile?) {
        formState.submitEnabled.set(false)
        if (profile != null) {
            userProfile = profile
            result.value = Result.Success(profile)
        } else {
            result.value = Result.Failure(Throwable())
        }
    }

    /**
     * Disposing here stops pending username checks from writing to formState after the view model
     * is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Returns silently when no user id is stored. Otherwise it fills the form from the service's
     * saved profile and calls setMemberAdmin with true for that id.
     */
    fun loadSavedProfile() {
        val currentUserId = UserSession.ScreenDensityHelper.getUserId() ?: return
        val savedProfile = userInfoService.getUserProfile(currentUserId)
        formState.bindProfile(savedProfile)
        userInfoService.setMemberAdmin(currentUserId, true)
    }

    fun submitProfile() {
        // Without a profile id from an earlier service callback, nothing is sent.
        val userId = userProfile?.id ?: return
        val newAccountInfo = AccountInfoUser(
            userId,
            formState.fullName,
            null,
            formState.username,
            formState.countryCode,
            null,
            null, null, null, null,
            formState.otpCode
        )

        // Set to true before the data goes to the service; showUserProfile and onSearchError set
        // it back to false.
        formState.submitEnabled.set(true)
        userInfoService.bindAccountInfo(newAccountInfo)
    }

    /**
     * Returns true only if both fields are non-empty and the username passes UsernameValidator.
     * For example, an empty username with a non-empty full name gives
     * [(Username,false),(FirstName,true)], sets usernameValid to false and returns false.
     */
    fun validateFields(): Boolean {
        // Both fields must be filled before their format is checked
        val usernameTuple = Pair(InputField.Username, NonEmptyValidator.isNotEmpty(formState.username))
        val firstNameTuple = Pair(InputField.FirstName, NonEmptyValidator.isNotEmpty(formState.fullName))
        val results = listOf(usernameTuple, firstNameTuple)
        val allFilled = results.all { it.second }
        // usernameValid only reflects whether both fields are filled, not the format check.
        usernameValid.value = allFilled
        return if (!allFilled) {
            validationResults.value = results
            false
        } else {
            // The FirstName entry repeats the emptiness check, so it is always true in this branch
            // and only the username format can fail.
            val formatResults = listOf(
                Pair(InputField.Username, UsernameValidator.isValidUsername(formState.username)),
                Pair(InputField.FirstName, NonEmptyValidator.isNotEmpty(formState.fullName))
            )
            validationResults.value = formatResults
            formatResults.all { it.second }
        }
    }

    enum class InputField {
        Username, FirstName
    }
}
