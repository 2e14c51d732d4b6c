package social.tsu.android.ui.community

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.community.CommunityViewModel
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.yalantis.ucrop.UCropActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.currentFragment
import social.tsu.android.testing.idle
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.post_feed.community.CommunityFeedFragment
import stubserver.StubServer

/**
 * The owner edits a community from its feed (name and topic, the topic from the topic
 * list); a new community needs a name, a description, a topic and a cover, and its name is cut at
 * 79 characters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class CommunityCreateFragmentTest {

    private lateinit var activity: MainActivity

    @Test
    fun ownerRenamesACommunityAndChangesItsTopic() {
        // The community's own cover can't be shown without native graphics: it has none on the
        // server here, and the owner picks a new one.
        val seed = JsonParser.parseString(StubServer.seed("stubs/seed-communities.json")).asJsonObject
        seed.getAsJsonArray("groups")[0].asJsonObject.addProperty("picture_url", "/groups/pictures/square/1.jpg")
        start("bob", "bob-secret", seed.toString())
        navigate(R.id.communityFeedFragment, bundleOf("groupId" to 1))
        waitFor { current<CommunityFeedFragment>().view?.findViewById<View>(R.id.community_feed_admin)?.visibility == View.VISIBLE }
        current<CommunityFeedFragment>().requireView().findViewById<View>(R.id.community_feed_edit).performClick()
        idle()
        val form = current<CommunityCreateFragment>().requireView()
        form.findViewById<EditText>(R.id.name_edit_text).setText("Hill Walkers")

        pickTopic(form.findViewById<ChipGroup>(R.id.topics_chip_group).getChildAt(1), 0, 1)

        val edited = current<CommunityCreateFragment>().requireView()
        assertEquals("⭐ Stargazing", (edited.findViewById<ChipGroup>(R.id.topics_chip_group).getChildAt(1) as Chip).text)
        pickCover()
        edited.findViewById<View>(R.id.create_button).performClick()
        waitFor { current<Fragment>() is CommunityFeedFragment && text(R.id.community_feed_name) == "Hill Walkers" }
        assertEquals("Hill Walkers", text(R.id.community_feed_name))
    }

    @Test
    fun createsACommunityWithItsTopicAndCover() {
        start("alice", "alice-secret")
        navigate(R.id.communityCreateFragment, bundleOf())
        val form = current<CommunityCreateFragment>().requireView()
        form.findViewById<EditText>(R.id.name_edit_text).setText("Potters")
        form.findViewById<EditText>(R.id.description).setText("Wheels and kilns")
        form.findViewById<View>(R.id.create_button).performClick()
        idle()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.topics_error).visibility)

        pickTopic(form.findViewById(R.id.chip_topics_list), 1, 1)
        // The phone's picker answers with a picture (request 266): ucrop's crop screen (declared) opens on it.
        val picture = File(activity.cacheDir, "river.png").also { File("stubs/media/river.png").copyTo(it, true) }
        current<CommunityCreateFragment>().onActivityResult(266, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertNotNull(activity.packageManager.resolveActivity(crop, 0))
        val cropScreen = Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get()
        waitFor { cropScreen.findViewById<View>(R.id.menu_crop) }
        pickCover()
        val filled = current<CommunityCreateFragment>().requireView()
        filled.findViewById<View>(R.id.create_button).performClick()
        // Once created the form is emptied for the next one; the creator owns the new community.
        waitFor { filled.findViewById<EditText>(R.id.name_edit_text).text.isEmpty() }
        assertEquals("", filled.findViewById<EditText>(R.id.name_edit_text).text.toString())
        navigate(R.id.communityFeedFragment, bundleOf("groupId" to 5))
        waitFor { text(R.id.community_feed_name) == "Potters" }
        assertEquals("Wheels and kilns", text(R.id.community_feed_description))
        assertEquals(View.VISIBLE, current<Fragment>().requireView().findViewById<View>(R.id.community_feed_admin).visibility)
    }

    @Test
    fun cutsTheNameAt79Characters() {
        start("alice", "alice-secret")
        navigate(R.id.communityCreateFragment, bundleOf())
        val form = current<CommunityCreateFragment>().requireView()
        form.findViewById<EditText>(R.id.name_edit_text).setText("x".repeat(100))
        assertEquals(79, form.findViewById<EditText>(R.id.name_edit_text).text.length)
        assertTrue(form.findViewById<TextInputLayout>(R.id.name_layout).error?.isNotEmpty() == true)
    }

    /**
     * The cropped cover that the crop screen's done button would hand over (CommunityViewModel.imageUri):
     * Robolectric's pictures have no pixels, which ucrop's crop overruns by a rounding pixel, and its
     * ImageDecoder opens no picture file on this SDK; the start program crops and shows it.
     */
    private fun pickCover() {
        val cover = File(activity.cacheDir, "cover.png")
        cover.outputStream().use { Bitmap.createBitmap(21, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        ViewModelProvider(activity)[CommunityViewModel::class.java].imageUri = Uri.fromFile(cover)
    }

    /** Opens the topic list from [chip], checks the topic at [index] of [category] and takes it (Done). */
    private fun pickTopic(chip: View, category: Int, index: Int) {
        chip.performClick()
        idle()
        val topics = current<Fragment>().requireView().findViewById<RecyclerView>(R.id.topics_recycler_view)
        waitFor { topics.adapter?.itemCount == 2 }
        layout(topics)
        (topics.getChildAt(category).findViewById<ChipGroup>(R.id.topics_chip_group).getChildAt(index) as Chip).performClick()
        activity.findViewById<View>(R.id.toolbar_text_btn).performClick()
        idle()
    }

    private fun start(username: String, password: String, seed: String = StubServer.seed("stubs/seed-communities.json")) {
        activity = startLoggedIn(seed, username, password)
    }

    private fun navigate(id: Int, args: android.os.Bundle?) {
        activity.findNavController(R.id.nav_host_fragment).navigate(id, args)
        idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> current(): T = activity.currentFragment() as T

    private fun text(id: Int) = current<Fragment>().requireView().findViewById<TextView>(id).text.toString()


    private fun layout(view: View) {
        view.measure(0, 0)
        view.layout(0, 0, 1080, 20000)
    }
}
