/*
 * Starts a StubServer seeded with accounts and builds CreateAccountViewModel from the app's
 * factory. Each test fills the sign-up form and calls checkUsernameAndEmail. A free name leads to
 * createAccountResults holding a result past Loading, and the account is stored. A taken name sets
 * usernameError, and neither a result nor a server row appears.
 */
package auth.createaccount

import app.di.accountViewModelFactory
import app.resource.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.testing.waitFor
import stubserver.StubServer

/**
 * Sign up: the form's username and email are checked with the server, then the account
 * is created; a taken username stops it with the username error.
 */
@RunWith(RobolectricTestRunner::class)
class CreateAccountViewModelTest {

    /**
     * Lazy, so the server starts only on first use in each test.
     */
    private val server by lazy { StubServer.forTests(StubServer.seed("stubs/seed-account.json")) }
    private val viewModel by lazy {
        // Touching server first means the stub server exists before the app component builds the
        // view model.
        server
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        app.appComponent.accountViewModelFactory().create(CreateAccountViewModel::class.java)
    }

    @Test
    fun aFreeUsernameAndEmailCreateTheAccount() {
        viewModel.signUpForm.username = "erin"
        viewModel.signUpForm.email = "erin@example.com"
        viewModel.signUpForm.password = "erin-secret"

        viewModel.checkUsernameAndEmail()
        // peekContent reads the event without consuming it. Loading is skipped, so the wait ends
        // only on a final result.
        val result = waitFor { viewModel.createAccountResults.value?.peekContent()?.takeIf { it !is Result.Loading } }

        assertEquals("erin", (result as Result.Success).data.username)
        val stored = server.state().find("users", "email", "erin@example.com")
        // The server's user row keeps the password as it was sent in the form.
        assertEquals("erin-secret", stored.get("password").asString)
    }

    @Test
    fun aTakenUsernameShowsTheUsernameErrorAndCreatesNothing() {
        viewModel.signUpForm.username = "carol"
        viewModel.signUpForm.email = "carol2@example.com"
        viewModel.signUpForm.password = "carol-secret"

        viewModel.checkUsernameAndEmail()
        // Ends once usernameError holds a value, which is a string resource id.
        waitFor { viewModel.signUpForm.usernameError.get() }

        assertEquals(R.string.registration_screen_username_error_text, viewModel.signUpForm.usernameError.get())
        // No result was ever posted, because account creation did not start.
        assertNull(viewModel.createAccountResults.value)
        assertNull(server.state().find("users", "email", "carol2@example.com"))
    }
}
