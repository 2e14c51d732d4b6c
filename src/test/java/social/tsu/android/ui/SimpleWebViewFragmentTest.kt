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
import stubserver.StubServer

/**
 * Web pages: the support and release-notes destinations open their pages in the web
 * view, running locally from the stand-in server (never from outside); release notes are laid
 * out as one column with large text.
 */
@RunWith(RobolectricTestRunner::class)
class SimpleWebViewFragmentTest {

    @Test
    fun supportAndReleaseNotesOpenTheirPages() {
        val server = StubServer.forTests(null)
        // The phone reports its network to the app's listener.
        reportNetwork()
        val host = showDestination(R.id.supportFragment)
        val nav: NavController = host.navController

        val support = webView(host)
        assertEquals(server.baseUrl() + "pages/support", shadowOf(support).lastLoadedUrl)
        assertNotEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, support.settings.layoutAlgorithm)

        nav.navigate(R.id.releaseNotes)
        idle()

        val notes = webView(host)
        assertEquals(server.baseUrl() + "pages/release-notes", shadowOf(notes).lastLoadedUrl)
        assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, notes.settings.layoutAlgorithm)
        assertEquals(30, notes.settings.minimumFontSize)
    }

    private fun webView(host: NavHostFragment): WebView =
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(R.id.webview)
}
