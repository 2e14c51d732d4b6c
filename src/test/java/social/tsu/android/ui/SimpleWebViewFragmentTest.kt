package social.tsu.android.ui

import android.webkit.WebSettings
import android.webkit.WebView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.testing.idle
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.showDestination

/**
 * Job 12 (web pages): the support and release-notes destinations open their pages in the web
 * view; release notes are laid out as one column with large text.
 */
@RunWith(RobolectricTestRunner::class)
class SimpleWebViewFragmentTest {

    @Test
    fun supportAndReleaseNotesOpenTheirPages() {
        // The phone reports its network to the app's listener.
        reportNetwork()
        val host = showDestination(R.id.supportFragment)
        val nav: NavController = host.navController

        val support = webView(host)
        assertEquals(defaultUrl(nav), shadowOf(support).lastLoadedUrl)
        assertNotEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, support.settings.layoutAlgorithm)

        nav.navigate(R.id.releaseNotes)
        idle()

        val notes = webView(host)
        assertEquals(defaultUrl(nav), shadowOf(notes).lastLoadedUrl)
        assertNotEquals(shadowOf(support).lastLoadedUrl, shadowOf(notes).lastLoadedUrl)
        assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, notes.settings.layoutAlgorithm)
        assertEquals(30, notes.settings.minimumFontSize)
    }

    private fun defaultUrl(nav: NavController) = nav.currentDestination!!.arguments.getValue("url").defaultValue

    private fun webView(host: NavHostFragment): WebView =
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(R.id.webview)
}
