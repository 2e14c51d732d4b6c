/*
 * Logs in, saves credentials, then logs out. It checks that the session has ended and that the
 * saved login reads back empty.
 */
package app.di.module

import app.chat.UserSession
import app.di.authenticationService
import app.di.logoutRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.testing.waitFor
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer
import kotlin.jvm.functions.Function0

/**
 * Log out, against the stand-in server: the session and the saved login are gone.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutRepositoryTest {

    @Test
    fun logOutEndsTheSessionAndForgetsTheSavedLogin() {
        // Installed before any app service runs, ahead of the login and the credential save.
        AndroidKeyStoreStandIn.install()
        StubServer.forTests(StubServer.seed("stubs/seed-example.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        var loggedIn = false
        // The login comes first so that the logout has a session to end.
        app.appComponent.authenticationService()
            .login(LoginRequest("alice", "alice-secret", "test"), { loggedIn = true }, { throw it })
        waitFor { loggedIn }
        // The credentials are saved explicitly so the test can show that logout clears them.
        UserSession.saveCredentials(app, "alice", "alice-secret")
        assertTrue(UserSession.isLoggedIn())

        var done = false
        // The completion callback is passed as an explicit Function0 object.
        app.appComponent.logoutRepository().logout(object : Function0<Unit> {
            override fun invoke() {
                done = true
            }
        })
        waitFor { done }

        assertFalse(UserSession.isLoggedIn())
        // A cleared saved login reads back as a pair of empty strings.
        assertEquals(Pair("", ""), UserSession.getSavedCredentials(app))
    }
}
