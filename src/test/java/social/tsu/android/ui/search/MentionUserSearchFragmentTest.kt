package social.tsu.android.ui.search

import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.di.factory.SearchTextViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.currentFragment
import social.tsu.android.testing.idle
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.post_feed.edit_post.EditPostFragment

/**
 * A lone "@" typed while editing a post opens the mention picker; the people found for
 * the typed text (not the user herself) are listed, and the username of the one tapped goes back
 * to the editor, which writes it after the "@".
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class MentionUserSearchFragmentTest {

    private lateinit var activity: MainActivity

    @Test
    fun picksAPersonToMentionWhileEditingAPost() {
        activity = startLoggedIn("stubs/seed-feed.json", "alice", "alice-secret")
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.editPostFragment, bundleOf("postId" to 102L))
        idle()

        val compose = current<EditPostFragment>().requireView().findViewById<EditText>(R.id.composePost)
        compose.requestFocus()
        compose.setText("Thanks @")
        waitFor { current<Fragment>() is MentionUserSearchFragment }

        val picker = current<MentionUserSearchFragment>().requireView()
        picker.findViewById<EditText>(R.id.search_query).setText("a")
        val results = picker.findViewById<RecyclerView>(R.id.search_results)
        // "a" is in both names; alice, who searches, is left out.
        waitFor { results.adapter?.itemCount == 1 }
        results.measure(0, 0)
        results.layout(0, 0, 1080, 2000)
        assertEquals("bob", results.getChildAt(0).findViewById<TextView>(R.id.username).text.toString())

        // The editor reads the chosen name from the activity's SearchTextViewModel when it resumes.
        val handedBack = ArrayList<String>()
        ViewModelProvider(activity)[SearchTextViewModel::class.java].textState.observeForever { if (!it.isNullOrEmpty()) handedBack.add(it) }
        results.getChildAt(0).performClick()
        waitFor { current<Fragment>() is EditPostFragment }
        assertEquals(EditPostFragment::class.java, current<Fragment>().javaClass)
        assertEquals(listOf("bob "), handedBack)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> current(): T = activity.currentFragment() as T

}
