package app.network2

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import app.auth.FacebookSignIn
import app.auth.GoogleSignInHelper
import app.auth.TwitterAuthService
import app.chat.UserSession
import app.displaycase.SharedPrefManager
import app.network.api.LoginApi
import social.tsu.android.network.model.CreateAccountResponse

/**
 * The signed-in session: the login response the server returned (kept in [UserSession]), its
 * session token, and the saved login of "remember me". [clearAll] ends the session on this
 * device: the session, the saved login and the third-party sign-ins are all forgotten.
 */
class SessionRepository(
    private val application: Application,
    val loginApi: LoginApi,
    private val preferences: SharedPreferences,
    private val googleSignInHelper: GoogleSignInHelper,
    private val facebookSignIn: FacebookSignIn,
    private val twitterAuthService: TwitterAuthService
) {

    /** The session token that authenticated requests carry, or null when signed out. */
    fun sessionToken(): String? = UserSession.instance.authToken

    fun isSignedIn(): Boolean = UserSession.isLoggedIn()

    fun save(response: CreateAccountResponse) {
        UserSession.save(response)
        // What the account may do (stream, have a display case, ...), as sign-up stores it.
        SharedPrefManager(preferences).saveCurrentUser(response)
        preferences.edit()
            .putString(KEY_SESSION_TOKEN, response.authToken)
            .putInt(KEY_USER_ID, response.id ?: 0)
            .apply()
    }

    fun saveUserId(userId: Int?) {
        preferences.edit().putInt(KEY_USER_ID, userId ?: 0).apply()
    }

    /** The server refused the session token: tells the app (TokenExpiredReceiver), which logs out. */
    fun expired() {
        application.sendBroadcast(Intent(TokenExpiredReceiver.ACTION_TOKEN_EXPIRED).setPackage(application.packageName))
    }

    fun clearAll() {
        UserSession.clear()
        UserSession.clearSavedCredentials(application)
        preferences.edit().remove(KEY_SESSION_TOKEN).remove(KEY_USER_ID).apply()
        googleSignInHelper.signOut()
        facebookSignIn.signOut()
        twitterAuthService.signOut(application)
    }

    companion object {
        private const val KEY_SESSION_TOKEN = "session_token"
        private const val KEY_USER_ID = "user_id"
    }
}
