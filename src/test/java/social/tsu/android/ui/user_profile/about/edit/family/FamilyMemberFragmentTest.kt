package social.tsu.android.ui.user_profile.about.edit.family

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import social.tsu.android.R
import social.tsu.android.ui.user_profile.about.OwnAboutPageTest

/**
 * Family: the about page's Family header opens the editor with the user's family; a
 * member is removed, and Save removes them on the server and the about page no longer shows them;
 * the add row opens the search, where a tapped person comes back to the editor and Save adds them.
 */
class FamilyMemberFragmentTest : OwnAboutPageTest() {

    @Test
    fun removesAFamilyMember() {
        page.open("Family")
        page.headerEdit("Family")!!.performClick()
        page.waitFor { page.destination() == R.id.familyMemberFragment && text(R.id.topFriendName) == "Bob Builder" }
        page.visible(R.id.topFriendButton)!!.performClick()
        page.waitFor { text(R.id.topFriendName) == null && page.visible(R.id.topFriendAddText) != null }
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()

        page.waitFor { page.destination() == R.id.userAboutFragment && page.headerEdit("Family") != null }
        assertEquals(0, server.state().byId("users", 1).getAsJsonArray("family_members").size())
    }

    @Test
    fun addsAFamilyMemberFoundBySearch() {
        page.open("Family")
        page.headerEdit("Family")!!.performClick()
        page.waitFor { page.destination() == R.id.familyMemberFragment && page.visible(R.id.topFriendAddText) != null }
        page.visible(R.id.topFriendAddText)!!.performClick()
        page.waitFor { page.destination() == R.id.searchFragment && page.visible(R.id.search_query) != null }
        (page.visible(R.id.search_query) as EditText).setText("cleo")
        page.waitFor { page.views().any { it.id == R.id.fullname && (it as TextView).text == "Cleo Writer" } }
        var row = page.views().first { it.id == R.id.fullname && (it as TextView).text == "Cleo Writer" }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()

        page.waitFor { page.destination() == R.id.familyMemberFragment && page.withText("Cleo Writer") != null }
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()
        page.waitFor { page.destination() == R.id.userAboutFragment && page.headerEdit("Family") != null }
        val family = server.state().byId("users", 1).getAsJsonArray("family_members")
        assertEquals(listOf("bob", "cleo"), family.map { it.asJsonObject.get("username").asString })
    }
}
