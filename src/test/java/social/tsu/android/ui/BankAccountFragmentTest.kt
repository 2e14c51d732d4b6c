package social.tsu.android.ui

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.loginApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LoginRequest
import stubserver.StubServer

/**
 * Job 39 (bank and redeem): the bank shows what the user earned; redeem takes only an amount
 * between the minimum and the pending balance, then the balance is lower and the screen goes back.
 */
@RunWith(RobolectricTestRunner::class)
class BankAccountFragmentTest {

    @Test
    fun redeemTakesAnAmountWithinTheMinimumAndTheBalance() {
        val server = StubServer.forTests(StubServer.seed("stubs/seed-creator.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi().login(LoginRequest("alice", "alice-secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The phone reports its network, so redeem may send (the same as SimpleWebViewFragmentTest).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        if (shadowOf(connectivity).networkCallbacks.isEmpty()) {
            NetworkHelper.stopListening(app)
            NetworkHelper.startListening(app)
        }
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val nav: NavController = host.navController
        activity.navigateTo(R.id.bankAccountFragment)
        waitFor { text(host, R.id.bankTotal).takeIf { it.isNotEmpty() } }
        assertEquals("$20.0000", text(host, R.id.bankTotal))

        screen(host).findViewById<View>(R.id.bankRedeem).performClick()
        waitFor { text(host, R.id.balanceText).takeIf { it.startsWith("$") } }
        for (refused in listOf("20.01", "4")) {
            screen(host).findViewById<EditText>(R.id.amountInput).setText(refused)
            screen(host).findViewById<View>(R.id.submitRedemption).performClick()
            idle()
        }
        assertEquals(0, server.state().table("redemptions").size())

        screen(host).findViewById<EditText>(R.id.amountInput).setText("5")
        screen(host).findViewById<View>(R.id.submitRedemption).performClick()
        waitFor { nav.currentDestination!!.id.takeIf { it == R.id.bankAccountFragment } }
        assertEquals(5.0, server.state().table("redemptions")[0].asJsonObject.get("amount").asDouble, 0.0)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(host: NavHostFragment): View = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun text(host: NavHostFragment, id: Int) = screen(host).findViewById<TextView>(id).text.toString()

    private fun <T> waitFor(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server")
    }
}
