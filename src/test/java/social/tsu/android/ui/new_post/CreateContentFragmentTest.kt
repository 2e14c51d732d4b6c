/*
 * Robolectric tests of the create-content screen inside a fresh MainActivity. The activity is
 * built after the keystore class is installed, the server is seeded and UserSession is cleared.
 * Tests navigate the main NavController to createContentFragment and read the nested
 * NavController, found through post_types_nav_host_fragment inside the CreateContentFragment that
 * createContent() locates. Navigation and fragment work posted to the main looper only runs when
 * idle() is called, so every navigate, click or text change is followed by idle() before anything
 * is checked.
 */
package social.tsu.android.ui.new_post

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.chat.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.ui.MainActivity
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * The create-content screen opens on its home screen inside its own nested graph, titled
 * for post creation with the capture tabs hidden; back from there leaves the screen; its text
 * button opens the text editor, whose save button waits for text; the folder button opens the
 * phone's media library. Picking an image for another
 * screen (IMAGE_SELECTION) hides the post-only actions and hands the uri back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class CreateContentFragmentTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Installed before the activity is built, so it is in place for everything the activity's
        // setup runs.
        AndroidKeyStoreStandIn.install()
        StubServer.forTests(StubServer.seed("stubs/seed-create.json"))
        // Cleared so that no session from an earlier test decides where the activity starts.
        UserSession.clear()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @Test
    fun opensOnTheHomeScreenAndBackLeavesIt() {
        val main = MainActivity.mainNavController(activity)!!
        // Remembered so the back check can prove the screen returns exactly where it was opened
        // from.
        val before = main.currentDestination?.id
        main.navigate(R.id.createContentFragment)
        idle()

        assertEquals(R.id.createContentHomeFragment, nested().currentDestination?.id)
        assertEquals(activity.getString(R.string.content_create_title), activity.findViewById<TextView>(R.id.title).text.toString())
        // The bottom navigation is hidden while the create-content screen is shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNav).visibility)

        activity.findViewById<View>(R.id.backButton).performClick()
        idle()
        assertEquals(before, main.currentDestination?.id)
    }

    @Test
    fun theTextButtonOpensTheTextEditorWhichSavesOnlyWrittenText() {
        tapOnTheHomeScreen(R.id.create_content_text)
        assertEquals(R.id.textMediaFragment, nested().currentDestination?.id)
        // With an empty canvas the save button starts disabled.
        assertFalse(activity.findViewById<View>(R.id.btn_save).isEnabled)

        activity.findViewById<EditText>(R.id.canvas_text).setText("Hello from the canvas")
        // Idling lets the text change reach the save button before its state is read.
        idle()
        assertTrue(activity.findViewById<View>(R.id.btn_save).isEnabled)
    }

    @Test
    fun leavingTheTextEditorLeavesNoKeyboardListenerOnTheWindow() {
        // Reads the private listener list of ViewTreeObserver by reflection; listeners() gives its
        // size, or 0 while the field is null.
        val field = ViewTreeObserver::class.java.getDeclaredField("mOnGlobalLayoutListeners").apply { isAccessible = true }
        fun listeners(): Int = field.get(activity.window.decorView.viewTreeObserver)
            ?.let { it.javaClass.getDeclaredMethod("size").apply { isAccessible = true }.invoke(it) as Int } ?: 0
        tapOnTheHomeScreen(R.id.create_content_text)
        nested().popBackStack()
        idle()
        // The count after one open-and-leave round is the baseline; a second round must not raise
        // it, so each visit removes the layout listener it adds.
        val once = listeners()
        // Already back on the home screen, so the button is tapped directly without navigating
        // again.
        activity.findViewById<View>(R.id.create_content_text).performClick()
        idle()
        nested().popBackStack()
        idle()
        assertEquals(once, listeners())
    }

    @Test
    fun theFolderButtonOpensThePhonesMediaLibrary() {
        tapOnTheHomeScreen(R.id.create_content_directory)
        assertEquals(R.id.mediaLibraryFragment, nested().currentDestination?.id)
        // The progress view is hidden once the library has loaded.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mediaLibraryProgress).visibility)

        activity.findViewById<View>(R.id.mediaLibraryBack).performClick()
        idle()
        assertEquals(R.id.createContentHomeFragment, nested().currentDestination?.id)
    }

    @Test
    fun inImageSelectionThePickedUriGoesBackToTheCaller() {
        val main = MainActivity.mainNavController(activity)!!
        val caller = main.currentBackStackEntry!!
        // IMAGE_SELECTION is passed under the "mode" argument; the caller's back stack entry is
        // kept to receive the result.
        main.navigate(R.id.createContentFragment, bundleOf("mode" to CreateContentFragment.Mode.IMAGE_SELECTION))
        idle()
        // In this mode the text button is hidden along with the other post-only actions.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.create_content_text).visibility)

        val picked = Uri.parse("content://media/external/images/media/7")
        // Called directly with a made-up media uri instead of picking from the library.
        createContent().returnSelectedUri(picked)
        idle()

        assertEquals(caller.destination.id, main.currentDestination?.id)
        // The result travels on the caller's saved state under RESULT_SELECTED_FILE_URI, and the
        // main controller is back on the caller.
        assertEquals(picked, caller.savedStateHandle.get<Uri>("RESULT_SELECTED_FILE_URI"))
    }

    /** Opens the create-content screen and taps [button] on its home screen. */
    private fun tapOnTheHomeScreen(button: Int) {
        MainActivity.mainNavController(activity)!!.navigate(R.id.createContentFragment)
        idle()
        activity.findViewById<View>(button).performClick()
        idle()
    }

    /** The navigation of the create-content screen's own nested graph. */
    private fun nested() = (createContent().childFragmentManager
        .findFragmentById(R.id.post_types_nav_host_fragment) as NavHostFragment).navController

    /**
     * Searches the children of every top-level fragment; first() throws if no
     * CreateContentFragment is shown.
     */
    private fun createContent() = activity.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<CreateContentFragment>().first()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
