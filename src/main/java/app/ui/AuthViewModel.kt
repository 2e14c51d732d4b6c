/*
 * Drives social sign-in for the auth screen. Google, Facebook and Twitter each yield a code or
 * token, which is sent to authenticationService, and every backend reply goes to the shared
 * accountCreationCallback. That callback and the remote-config fetch post into private
 * MutableLiveData fields, which the UI reads only through the LiveData getters. appConfiguration
 * and schedulers must be assigned before fetchRemoteConfig, and registerGoogleSignIn must run
 * before launchGoogleSignIn. A rejected or malformed backend reply signs out of all three
 * providers before the error is posted.
 */
package app.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.FacebookSignIn
import app.auth.GoogleSignInHelper
import app.auth.TwitterAuthService
import app.displaycase.AuthenticationService
import app.displaycase.ErrorMessages
import app.displaycase.ResponseCallback
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.AppConfigApi
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.launch
import retrofit2.Response
import social.tsu.android.network.model.AppConfiguration
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.utils.extensions.showMessage

class AuthViewModel(
    private val application: Application,
    private val authenticationService: AuthenticationService,
    private val googleAuthenticationService: GoogleSignInHelper,
    private val facebookAuthenticationService: FacebookSignIn,
    private val twitterAuthenticationService: TwitterAuthService
) : ViewModel() {

    private val tag = AuthViewModel::class.java.simpleName
    /**
     * Holds (account id, auth token) when the backend returns both but registration is not
     * finished. clearAccountCredentials resets it by posting null.
     */
    private val accountCredentials = MutableLiveData<Pair<Int, String>>()
    private val registrationFinished = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<String>()
    /**
     * Set true just before each backend sign-in call, and set false again in both branches of
     * accountCreationCallback.
     */
    private val showProgressBar = MutableLiveData(false)
    /**
     * All three sign-up flags start false, so every provider stays disabled until loadRemoteConfig
     * posts the configured values.
     */
    private val enableGoogleSignUp = MutableLiveData(false)
    private val enableTwitterSignUp = MutableLiveData(false)
    private val enableFacebookSignUp = MutableLiveData(false)

    /**
     * Both lateinit fields must be set before fetchRemoteConfig, otherwise Kotlin throws
     * UninitializedPropertyAccessException on first access.
     */
    lateinit var appConfiguration: AppConfigApi
    lateinit var schedulers: DualFlowProvider

    /**
     * Stays null until registerGoogleSignIn runs, and again once that fragment is destroyed. While
     * null, launchGoogleSignIn does nothing.
     */
    private var signInLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Shared by all three providers. On success, a finished registration wins; otherwise both id
     * and token are needed. For example, finishedRegistration null with id 5 and token "abc" posts
     * (5, "abc"), but id 5 with a null token takes the error path.
     */
    private val accountCreationCallback = object : ResponseCallback<CreateAccountResponse> {
        override fun onSuccess(result: CreateAccountResponse) {
            showProgressBar.postValue(false)
            if (result.finishedRegistration == true) {
                registrationFinished.postValue(true)
            } else {
                val id = result.id
                val authToken = result.authToken
                if (id != null && authToken != null) {
                    accountCredentials.postValue(Pair(id, authToken))
                } else {
                    // The reply cannot be used, so every provider session is dropped before the
                    // error is reported.
                    signOutAll()
                    AppLog.debug(tag, "Failed to proceed account creation. Access token or account id is null")
                    errorMessage.postValue("Bad server response received")
                }
            }
        }

        override fun onFailure(errMsg: String) {
            showProgressBar.postValue(false)
            signOutAll()
            errorMessage.postValue(errMsg)
        }
    }

    /**
     * The success lambda posts each provider flag from the returned AppConfiguration; the error
     * lambda posts a message for the UI instead.
     */
    private fun loadRemoteConfig(response: Response<DataWrapper<AppConfiguration>>) {
        ErrorMessages.handleResponseWith(application, response, { value ->
            enableGoogleSignUp.postValue(value.enableGoogleSignUp)
            enableFacebookSignUp.postValue(value.enableFacebookSignUp)
            enableTwitterSignUp.postValue(value.enableTwitterSignUp)
        }, { errorMsg ->
            errorMessage.postValue(errorMsg)
        })
    }

    private fun onConfigError(throwable: Throwable) {
        AppLog.warn(tag, "Failed to get remote configs", throwable)
        errorMessage.postValue(ErrorMessages.messageFor(throwable, application))
    }

    /**
     * Only a successful task with a non-null server auth code reaches the backend. A null code
     * also signs out of Google, while the other failures only show a message on the fragment.
     */
    private fun onGoogleSignInResult(fragment: Fragment, result: ActivityResult) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        if (task.isSuccessful) {
            try {
                // getResult(ApiException::class.java) rethrows the task's ApiException, which the
                // catch below handles.
                val serverAuthCode = task.getResult(ApiException::class.java).serverAuthCode
                if (serverAuthCode != null) {
                    authenticateGoogle(serverAuthCode)
                } else {
                    signOutGoogle()
                    AppLog.debug(tag, "Failed to sign in google, server code is null")
                    fragment.showMessage("Failed to sign-in Google")
                }
            } catch (e: ApiException) {
                AppLog.error(tag, "Google SignIn Error", e)
                fragment.showMessage("Failed to sign-in Google")
            }
        } else {
            fragment.showMessage("Failed to sign-in Google")
        }
    }

    private fun signOutGoogle() = googleAuthenticationService.signOut()

    /**
     * Twitter sign-out takes the application context, while the other two providers take no
     * argument.
     */
    fun signOutAll() {
        facebookAuthenticationService.signOut()
        googleAuthenticationService.signOut()
        twitterAuthenticationService.signOut(application)
    }

    fun getEnableFacebookSignUp(): LiveData<Boolean> = enableFacebookSignUp

    fun getEnableGoogleSignUp(): LiveData<Boolean> = enableGoogleSignUp

    fun getEnableTwitterSignUp(): LiveData<Boolean> = enableTwitterSignUp

    fun getErrorMessage(): LiveData<String> = errorMessage

    fun getRegistrationFinished(): LiveData<Boolean> = registrationFinished

    fun getAccountCredentials(): LiveData<Pair<Int, String>> = accountCredentials

    fun getShowProgressBar(): LiveData<Boolean> = showProgressBar

    /**
     * The request runs on schedulers.secondaryFlow and its result is handled on
     * schedulers.primaryFlow, so both handlers post from that flow.
     */
    fun fetchRemoteConfig() {
        appConfiguration.getConfiguration()
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ loadRemoteConfig(it) }, { onConfigError(it) })
    }

    fun authenticateTwitter(context: Context) {
        // viewModelScope cancels this sign-in if the view model is cleared first.
        viewModelScope.launch {
            twitterAuthenticationService.signIn(context, { token, tokenSecret ->
                showProgressBar.postValue(true)
                authenticationService.signInWithTwitter(token, tokenSecret, accountCreationCallback)
            }, { error ->
                twitterAuthenticationService.signOut(context)
                errorMessage.postValue(error)
            })
        }
    }

    fun resetRegistrationFinished() {
        registrationFinished.postValue(false)
    }

    fun clearAccountCredentials() {
        accountCredentials.postValue(null)
    }

    fun clearErrorMessage() {
        errorMessage.postValue(null)
    }

    /**
     * Registers a [androidx.activity.result.ActivityResultLauncher] in the provided
     * [Fragment]. Launcher is configured for starting sign in process with Google.
     */
    fun registerGoogleSignIn(fragment: Fragment) {
        // The Activity Result API throws if this runs after the fragment reaches STARTED, so call
        // it while the fragment is being created.
        val launcher = fragment.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
            onGoogleSignInResult(fragment, result)
        }
        signInLauncher = launcher
        // The identity check makes sure that an older fragment being destroyed does not clear a
        // launcher that a newer fragment registered later.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && signInLauncher === launcher) {
                signInLauncher = null
            }
        })
    }

    private fun authenticateGoogle(code: String) {
        showProgressBar.postValue(true)
        authenticationService.signInWithGoogle(code, accountCreationCallback)
    }

    fun loginWithFacebook(fragment: Fragment) {
        facebookAuthenticationService.signIn(fragment, { token ->
            showProgressBar.postValue(true)
            authenticationService.signInWithFacebook(token, accountCreationCallback)
        }, { error ->
            facebookAuthenticationService.signOut()
            errorMessage.postValue(error)
        })
    }

    /**
     * Every result is forwarded unfiltered; matching requestCode is left to
     * facebookAuthenticationService.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookAuthenticationService.onActivityResult(requestCode, resultCode, data)
    }

    fun launchGoogleSignIn() {
        // getSignInIntent is called only when a launcher is registered.
        signInLauncher?.launch(googleAuthenticationService.getSignInIntent())
    }
}
