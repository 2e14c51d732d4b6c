/*
 * Robolectric test of password reset against a stub server seeded with accounts, with no sign-in.
 * It enters the email and waits for the reset button to show, then reads the code the server
 * stored. It sets that code with a new password and expects the done toast and the new password on
 * the server's user row.
 */
package social.tsu.android.ui.password

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import social.tsu.android.R
import social.tsu.android.testing.showDestination
import social.tsu.android.testing.waitFor
import stubserver.StubServer

/**
 * Password reset: the code sent to the account's email, with a new password, changes the
 * password on the server.
 */
@RunWith(RobolectricTestRunner::class)
class EnterEmailFragmentTest {

    @Test
    fun theEmailedCodeSetsTheNewPassword() {
        val server = StubServer.forTests(StubServer.seed("stubs/seed-account.json"))
        val host = showDestination(R.id.enterEmailFragment)
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()

        view.findViewById<EditText>(R.id.enter_email_input).setText("carol@example.com")
        view.findViewById<View>(R.id.enter_email_send_button).performClick()
        waitFor { view.findViewById<View>(R.id.enter_email_reset_button).visibility == View.VISIBLE }

        // single() fails unless exactly one code was stored, the one this request made.
        val code = server.state().table("codes").single().asJsonObject.get("code").asString
        view.findViewById<EditText>(R.id.enter_email_code).setText(code)
        view.findViewById<EditText>(R.id.enter_email_new_password).setText("carol-new-secret")
        view.findViewById<View>(R.id.enter_email_reset_button).performClick()
        // Waits for any toast, then checks that it is the done message.
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(host.getString(R.string.account_reset_done), ShadowToast.getTextOfLatestToast())
        assertEquals("carol-new-secret", server.state().find("users", "email", "carol@example.com").get("password").asString)
    }
}
