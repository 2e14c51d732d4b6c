package social.tsu.android.ui.learningcenter

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.tsu.android.R
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor

/**
 * Learning center (the settings menu's row): the menu comes from the stand-in CMS (master ref, then the page menus
 * in their order): each section's title, its documents and a divider; a document opens with its
 * title, body and author.
 */
@RunWith(RobolectricTestRunner::class)
class LearningCenterFragmentTest {

    @Test
    fun theMenuListsTheCmsSectionsInOrder() {
        logIn("stubs/seed-creator.json", "alice", "alice-secret")

        val activity = startMainActivity()
        idle()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        activity.navigateTo(R.id.userSettingsFragment)
        idle()
        activity.currentView().findViewById<View>(R.id.settings_learning_center).performClick()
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
        // It has no top image: its title shows in place of the action bar, which the next screen has again.
        val title = activity.findViewById<TextView>(R.id.toolbar_title)
        assertEquals("How It Works?" to true, title.text.toString() to title.isShown)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { host.childFragmentManager.primaryNavigationFragment as? LearningCenterFragment }
        assertEquals(false to true, title.isShown to activity.findViewById<View>(R.id.toolbar).isShown)
    }

}
