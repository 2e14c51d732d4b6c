package app.network2

import app.chat.UserSession
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity

/**
 * An expired session: when the server refuses the session's token, the app's HTTP client tells
 * the app (TokenExpiredReceiver), which logs out to the start screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class SessionExpiryTest {

    @Test
    fun aRefusedSessionTokenLogsOutToTheStartScreen() {
        val server = logIn("stubs/seed-example.json", "alice", "alice-secret")
        reportNetwork()
        val activity = startMainActivity()
        val nav = MainActivity.mainNavController(activity)!!
        waitFor { nav.currentDestination?.id == R.id.mainFeedFragment }

        server.state().dropToken(UserSession.instance.authToken)
        activity.navigateTo(R.id.currentUserProfileFragment)

        waitFor { nav.currentDestination?.id == R.id.mainEntryFragment }
        assertFalse(UserSession.isLoggedIn())
    }
}
