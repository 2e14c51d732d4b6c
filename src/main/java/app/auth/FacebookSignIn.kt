/*
 * Wraps the Facebook Login SDK for use from a fragment. signIn first registers a callback that
 * handles one attempt, then starts a login that asks for the email read permission. The login
 * result comes back through the host's activity result, which must be passed to this object's
 * onActivityResult so its CallbackManager can dispatch it. The token and login state are read from
 * the SDK's current access token each time and are not stored here.
 */
package app.auth

import android.content.Intent
import androidx.fragment.app.Fragment
import app.logging.AppLog
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookSignIn {
    private val tag = FacebookSignIn::class.java.simpleName

    /**
     * Dispatches forwarded activity results to the callback registered on this same instance.
     */
    private val callbackManager = CallbackManager.Factory.create()
    private val loginManager = LoginManager.getInstance()

    fun getAccessToken(): String {
        val accessToken = AccessToken.getCurrentAccessToken()
        // Returns an empty string when there is no current token.
        return accessToken?.token.orEmpty()
    }

    fun isLoggedIn(): Boolean {
        val accessToken = AccessToken.getCurrentAccessToken()
        // A token that is present but expired counts as logged out.
        return accessToken != null && !accessToken.isExpired
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun signIn(fragment: Fragment, onSuccess: (token: String) -> Unit, onFailure: (error: String) -> Unit) {
        // The callback is registered before login starts so the result has a handler.
        registerCallback(onSuccess, onFailure)
        loginManager.logInWithReadPermissions(fragment, listOf("email"))
    }

    fun signOut() {
        loginManager.logOut()
    }

    // Each outcome unregisters the callback so it only handles a single login attempt.
    private fun registerCallback(onSuccess: (token: String) -> Unit, onFailure: (error: String) -> Unit) {
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            // On cancel, neither onSuccess nor onFailure is invoked.
            override fun onCancel() {
                AppLog.debug(tag, "Facebook sign in was cancelled")
                loginManager.unregisterCallback(callbackManager)
            }

            override fun onSuccess(result: LoginResult) {
                result?.let {
                    onSuccess.invoke(it.accessToken.token)
                }

                loginManager.unregisterCallback(callbackManager)
            }

            override fun onError(exception: FacebookException) {
                // A null message becomes the text "null" in both the log and onFailure.
                AppLog.error(tag, exception?.message.toString(), exception)
                onFailure.invoke(exception?.message.toString())
                loginManager.unregisterCallback(callbackManager)
            }
        })
    }

}
