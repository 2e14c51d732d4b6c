/*
 * Drives the bank and redeem screens inside a running MainActivity, against the stub server seeded
 * with a creator's data. The test logs in, starts the activity, reports the network and navigates
 * to the bank. It then checks the total, tries two amounts the screen must refuse and one it must
 * accept, and finally checks where the payout button leads. Assertions read the stub server's
 * redemptions table, so a refused amount is shown never to have reached the server.
 */
package social.tsu.android.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.tsu.android.R
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor

/**
 * Bank and redeem: the bank shows what the user earned; redeem takes only an amount
 * between the minimum and the pending balance, then the balance is lower and the screen goes back.
 */
@RunWith(RobolectricTestRunner::class)
class BankAccountFragmentTest {

    @Test
    fun redeemTakesAnAmountWithinTheMinimumAndTheBalance() {
        val server = logIn("stubs/seed-creator.json", "alice", "alice-secret")

        val activity = startMainActivity()
        idle()
        // Reporting the network after the activity is up registers NetworkHelper's listener again
        // and fires onAvailable, so screens that wait for connectivity go on.
        reportNetwork()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val nav: NavController = host.navController
        activity.navigateTo(R.id.bankAccountFragment)
        // takeIf turns an empty total into null, which keeps waitFor polling until the server's
        // figure is shown.
        waitFor { text(host, R.id.bankTotal).takeIf { it.isNotEmpty() } }
        assertEquals("$20.0000", text(host, R.id.bankTotal))

        screen(host).findViewById<View>(R.id.bankRedeem).performClick()
        waitFor { text(host, R.id.balanceText).takeIf { it.startsWith("$") } }
        // One amount is above the 20.0000 balance and one is below the minimum. Both are expected
        // to be refused on the phone, so no redemption row may appear.
        for (refused in listOf("20.01", "4")) {
            screen(host).findViewById<EditText>(R.id.amountInput).setText(refused)
            screen(host).findViewById<View>(R.id.submitRedemption).performClick()
            idle()
        }
        assertEquals(0, server.state().table("redemptions").size())

        screen(host).findViewById<EditText>(R.id.amountInput).setText("5")
        screen(host).findViewById<View>(R.id.submitRedemption).performClick()
        // Success shows as navigation back to the bank screen; waitFor keeps polling while the
        // destination is still the redeem screen.
        waitFor { nav.currentDestination!!.id.takeIf { it == R.id.bankAccountFragment } }
        assertEquals(5.0, server.state().table("redemptions")[0].asJsonObject.get("amount").asDouble, 0.0)

        // The bank's PayPal button opens the PayPal sign-in.
        screen(host).findViewById<View>(R.id.paypal_button).performClick()
        assertEquals(R.id.payPalFragment, nav.currentDestination!!.id)
    }


    private fun screen(host: NavHostFragment): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun text(host: NavHostFragment, id: Int) = screen(host).findViewById<TextView>(id).text.toString()
}
