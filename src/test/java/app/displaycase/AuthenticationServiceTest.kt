/*
 * Logs in through the app's AuthenticationService and checks the result in UserSession. A correct
 * password yields the account response and a live session. A wrong password reports the server's
 * message as the error and leaves the session closed.
 */
package app.displaycase

import app.chat.UserSession
import app.di.authenticationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.testing.app
import social.tsu.android.testing.waitFor
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * Log in, against the stand-in server: the right password opens a session; a wrong one
 * fails with the server's message, which the login screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticationServiceTest {

    private lateinit var service: AuthenticationService

    /**
     * Each test reseeds the server and clears UserSession, so a login from another test cannot
     * make isLoggedIn true.
     */
    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.forTests(StubServer.seed("stubs/seed-example.json"))
        UserSession.clear()
        service = (RuntimeEnvironment.getApplication() as TsuApplication).appComponent.authenticationService()
    }

    @Test
    fun theRightPasswordOpensASession() {
        var result: CreateAccountResponse? = null
        // The failure callback rethrows instead of recording the error.
        service.login(LoginRequest("bob", "bob-secret", "test"), { result = it }, { throw it })
        waitFor { result != null }

        assertEquals("bob", result?.username)
        assertTrue(UserSession.isLoggedIn())
    }

    @Test
    fun aWrongPasswordFailsWithTheServersMessage() {
        var error: Throwable? = null
        service.login(LoginRequest("bob", "wrong", "test"), { }, { error = it })
        waitFor { error != null }

        // The server's own text arrives as the Throwable's message, and that text is what the
        // login screen shows.
        assertEquals("Invalid login or password.", error?.message)
        assertFalse(UserSession.isLoggedIn())
    }
}
