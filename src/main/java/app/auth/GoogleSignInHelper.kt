/*
 * Builds a Google Sign-In client that requests an ID token, a server auth code and the email, and
 * exposes its interactive sign-in intent, a silent sign-in and sign-out. signIn tries only a
 * silent sign-in. On success it passes the account's server auth code, not its ID token, to
 * onSuccess. In every other case it calls onFailure. The signed-in state comes from the last
 * signed-in account cached by Google Play services.
 */
package app.auth

import android.content.Intent
import app.logging.AppLog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import social.tsu.android.TsuApplication

class GoogleSignInHelper(private val application: TsuApplication) {
    private val tag = GoogleSignInHelper::class.java.simpleName
    /**
     * Assigned once in init and used by every public method.
     */
    private val googleSignInClient: GoogleSignInClient

    init {
        // Both requests use the same server client id.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()

        googleSignInClient = GoogleSignIn.getClient(application, gso)
    }

    fun getSignInIntent(): Intent {
        return googleSignInClient.signInIntent
    }

    fun isSignedIn(): Boolean {
        val account = GoogleSignIn.getLastSignedInAccount(application)
        // Any cached account counts, and its tokens are not checked.
        return account != null
    }

    fun signOut() {
        // signOut returns before sign-out completes, and the completion only logs.
        googleSignInClient.signOut().addOnCompleteListener { task ->
            onSignOutComplete(task)
        }
    }

    fun signIn(onSuccess: (token: String) -> Unit, onFailure: () -> Unit) {
        googleSignInClient.silentSignIn().addOnCompleteListener { task ->
            onSilentSignInComplete(task, onSuccess, onFailure)
        }
    }

    private fun onSilentSignInComplete(
        task: Task<out GoogleSignInAccount>,
        onSuccess: (token: String) -> Unit,
        onFailure: () -> Unit
    ) {
        // A failed task and an account with no server auth code both take the onFailure branch.
        val account = if (task.isSuccessful) task.result?.serverAuthCode else null
        if (account != null) {
            AppLog.debug(tag, "Silently signed in to Google")
            onSuccess.invoke(account)
        } else {
            onFailure.invoke()
        }
    }

    companion object {
        /**
         * The task is not inspected, so the same message is logged whatever the outcome.
         */
        private fun onSignOutComplete(task: Task<*>) {
            AppLog.debug(GoogleSignInHelper::class.java.simpleName, "Google signed out")
        }
    }

}
