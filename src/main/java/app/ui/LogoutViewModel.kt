/*
 * Coordinates logout across the app in a fixed order: reset the post paging source, ask the
 * repository to log out with the caller's callback, then sign out of Google, Facebook and Twitter.
 * Separately, it forwards a user's email to a tracker.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import app.auth.FacebookSignIn
import app.auth.GoogleSignInHelper
import app.auth.TwitterAuthService
import app.di.module.LogoutRepository
import app.feed.ads.PostPageSource
import app.network2.PubLinkTracker
import kotlin.jvm.functions.Function0

class LogoutViewModel(
    private val logoutRepository: LogoutRepository,
    private val epsilonHelper: PubLinkTracker,
    private val googleAuthService: GoogleSignInHelper,
    private val facebookAuthService: FacebookSignIn,
    private val twitterAuthService: TwitterAuthService
) : ViewModel() {

    fun logout(context: Context, logoutCallback: Function0<Unit>) {
        PostPageSource.reset()
        logoutRepository.logout(logoutCallback)
        googleAuthService.signOut()
        facebookAuthService.signOut()
        twitterAuthService.signOut(context)
    }

    /**
     * Passes the email straight to the tracker, along with the given context.
     */
    fun updateUserEmail(context: Context, userEmail: String) {
        epsilonHelper.track(context, userEmail)
    }
}
