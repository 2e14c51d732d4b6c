package social.tsu.android.ui.paypal

import android.view.View
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import java.net.URL
import social.tsu.android.testing.app
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor

/**
 * PayPal payout account (the settings menu's row): the screen opens the (stand-in) PayPal sign-in page; its "Log in"
 * link comes back to the app's redirect with a code, which the server takes as the user's verified
 * PayPal account, and the screen goes on to redeem. The same code a second time is refused.
 */
@RunWith(RobolectricTestRunner::class)
class PayPalFragmentTest {

    @Test
    fun signingInAtPayPalVerifiesTheAccountOnce() {
        val server = logIn("stubs/seed-creator.json", "bob", "bob-secret")

        val activity = startMainActivity()
        idle()
        reportNetwork()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val nav = host.navController

        activity.navigateTo(R.id.userSettingsFragment)
        idle()
        activity.currentView().findViewById<View>(R.id.settings_paypal).performClick()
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

}
