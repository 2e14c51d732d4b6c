package social.tsu.android.ui.learningcenter

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.UserSession
import app.di.loginApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.ui.MainActivity
import stubserver.StubServer

/**
 * Job 41 (learning center): the menu comes from the stand-in CMS (master ref, then the page menus
 * in their order): each section's title, its documents and a divider; a document opens with its
 * title, body and author.
 */
@RunWith(RobolectricTestRunner::class)
class LearningCenterFragmentTest {

    @Test
    fun theMenuListsTheCmsSectionsInOrder() {
        StubServer.forTests(StubServer.seed("stubs/seed-creator.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        val response = app.component().loginApi().login(LoginRequest("alice", "alice-secret", "1.0.0")).blockingGet()
        UserSession.saveLoginResponse(response.body()!!.data)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        activity.navigateTo(R.id.learningCenterFragment)
        val screen = waitFor { host.childFragmentManager.primaryNavigationFragment as? LearningCenterFragment }
        val menu = screen.requireView().findViewById<RecyclerView>(R.id.rvLearningCenterMenu)
        waitFor { menu.childCount.takeIf { it > 0 } }
        val rows = (0 until menu.childCount).map { (menu.getChildAt(it) as? TextView)?.text?.toString() ?: "-" }
        assertEquals(listOf("Earning on Tsu", "How It Works?", "Getting paid", "-",
            "Growing your audience", "Posting tips", "-"), rows)

        // A document opens with its title, its formatted body and its author.
        menu.getChildAt(1).performClick()
        val document = waitFor { host.childFragmentManager.primaryNavigationFragment as? LearningCenterDocumentFragment }
        val view = document.requireView()
        assertEquals("How It Works?", view.findViewById<TextView>(R.id.documentTitle).text.toString())
        val body = waitFor { view.findViewById<TextView>(R.id.document_body_text).text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Every post you share can earn you money.\r\n\r\nViews add to your earnings.\r\n\r\nSupports add more.", body)
        assertEquals("Alice Example", waitFor {
            view.findViewById<TextView>(R.id.user_profile_name).text.toString().takeIf { it.isNotEmpty() }
        })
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
