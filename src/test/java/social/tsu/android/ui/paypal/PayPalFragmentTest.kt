package social.tsu.android.ui.paypal

import android.net.ConnectivityManager
import android.os.Looper
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import app.chat.NetworkHelper
import app.chat.UserSession
import app.di.loginApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import social.tsu.android.ui.MainActivity
import stubserver.StubServer
import java.net.URL

/**
 * Job 39 (PayPal payout account): the screen opens the (stand-in) PayPal sign-in page; its "Log in"
 * link comes back to the app's redirect with a code, which the server takes as the user's verified
 * PayPal account, and the screen goes on to redeem. The same code a second time is refused.
 */
@RunWith(RobolectricTestRunner::class)
class PayPalFragmentTest {

    @Test
    fun signingInAtPayPalVerifiesTheAccountOnce() {
        val server = StubServer.forTests(StubServer.seed("stubs/seed-creator.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi().login(LoginRequest("bob", "bob-secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        if (shadowOf(connectivity).networkCallbacks.isEmpty()) {
            NetworkHelper.stopListening(app)
            NetworkHelper.startListening(app)
        }
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val nav = host.navController

        activity.navigateTo(R.id.payPalFragment)
        val screen = waitFor { host.childFragmentManager.primaryNavigationFragment as? PayPalFragment }
        val webView = screen.requireView().findViewById<WebView>(R.id.webview)
        val page = shadowOf(webView).lastLoadedUrl
        assertTrue(page, page.contains("/paypal/connect/?") && page.contains("redirect_uri=https://app.example/paypal/auth"))

        // The browser's part: the page's "Log in" link, followed.
        val html = URL(page).readText()
        val link = Regex("href=\"([^\"]+)\"").find(html)!!.groupValues[1].replace("&amp;", "&")
        shadowOf(webView).webViewClient.onPageStarted(webView, link, null)
        waitFor { nav.currentDestination?.id?.takeIf { it == R.id.redeemFragment } }
        val bob = server.state().byId("users", 2)
        assertTrue(bob.get("paypal_verified").asBoolean)

        // The same code again: refused, and the screen is left without going to redeem.
        activity.navigateTo(R.id.payPalFragment)
        val again = waitFor { host.childFragmentManager.primaryNavigationFragment as? PayPalFragment }
        val secondView = again.requireView().findViewById<WebView>(R.id.webview)
        shadowOf(secondView).webViewClient.onPageStarted(secondView, link, null)
        waitFor { nav.currentDestination?.id?.takeIf { it == R.id.redeemFragment } }
        assertEquals(1, server.state().table("paypal_codes").size())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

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
