/*
 * Robolectric test of the feed-to-gallery round trip: it starts logged in on a seeded feed, waits
 * until the feed has laid out three posts, taps the third post's image and checks that navigation
 * lands on the gallery destination. There the pager must hold exactly one page whose ImageView
 * gets a drawable, with the page indicator hidden, and the close button must bring the nav
 * controller back to the feed. Robolectric does not lay views out by itself, so the layout helper
 * forces a fixed measure and layout before children are read.
 */
package social.tsu.android.ui.gallery

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.rd.PageIndicatorView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.view.CustomViewPager

/**
 * Tapping a post's picture in the main feed opens it full screen (ImageGalleryFragment),
 * loaded from the server; the close button goes back to the feed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class ImageGalleryFragmentTest {

    private lateinit var activity: MainActivity

    @Before
    fun openFeed() {
        activity = startLoggedIn("stubs/seed-feed.json", "alice", "alice-secret")
    }

    @Test
    fun thePictureOpensFullScreenAndCloses() {
        val feed = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)
        // The layout runs inside the condition on every poll, so the RecyclerView keeps creating
        // child rows as data arrives; the wait ends once three are attached.
        waitFor { layout(feed); feed.childCount == 3 }
        // findViewHolderForAdapterPosition only finds a holder for a row laid out by the wait
        // above; without it the !! would throw.
        feed.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.post_item_image).performClick()
        // Idling the main looper runs the navigation the click posted before the destination is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.imageGalleryFragment, navController.currentDestination?.id)

        val pager = activity.findViewById<CustomViewPager>(R.id.images_view_pager)
        layout(activity.window.decorView)
        assertEquals(1, pager.adapter?.count)
        // The image loads asynchronously, so the pager is laid out again on each poll until its
        // first child ImageView has a drawable.
        waitFor { layout(pager); ((pager.getChildAt(0) as? ImageView)?.drawable) != null }
        assertEquals(View.GONE, activity.findViewById<PageIndicatorView>(R.id.gallery_images_indicator).visibility)

        activity.findViewById<View>(R.id.btn_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainFeedFragment, navController.currentDestination?.id)
    }

    /**
     * Measures and lays out at an exact 1080x1920 and returns true, so it can be chained inside a
     * waitFor condition with a semicolon.
     */
    private fun layout(view: View): Boolean {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        return true
    }
}
