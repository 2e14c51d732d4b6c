package social.tsu.android.ui.topics.profile

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import social.tsu.android.R
import social.tsu.android.testing.serverQuietFor
import social.tsu.android.ui.user_profile.about.OwnAboutPageTest

/**
 * Interests: the about page's Interests header opens the user's interests, whose Edit
 * opens the editor; Save is on only while the choice differs from the saved one, and saving stores
 * the chosen topics on the server and shows them.
 */
class EditInterestsFragmentTest : OwnAboutPageTest() {

    @Test
    fun addsATopicToTheInterests() {
        page.open("Interests")
        page.headerEdit("Interests")!!.performClick()
        page.waitFor { page.destination() == R.id.interestsFragment }
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()
        page.waitFor { page.destination() == R.id.editInterestsFragment && page.withText("\ud83c\udf70 Baking") != null }

        val save = page.visible(R.id.toolbar_save_button)!!
        assertFalse(save.isEnabled)
        page.withText("\ud83c\udf70 Baking")!!.performClick()
        page.waitFor { true }
        assertTrue(save.isEnabled)
        page.withText("\ud83c\udf70 Baking")!!.performClick()
        page.waitFor { true }
        assertFalse(save.isEnabled)
        page.withText("\ud83c\udf70 Baking")!!.performClick()
        save.performClick()

        page.waitFor { page.destination() == R.id.interestsFragment && serverQuietFor(300) }
        val interests = server.state().byId("users", 1).getAsJsonArray("interests").map { it.asJsonObject.get("name").asString }
        assertEquals(listOf("Hiking", "Baking"), interests)
        // The about page shows the saved interests.
        activity.onBackPressedDispatcher.onBackPressed()
        page.waitFor { page.destination() == R.id.userAboutFragment && page.withText("\ud83c\udf70 Baking") != null }
    }
}
