package app.feed.model

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di.feedRepository
import app.di.postFeedDao
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import social.tsu.android.testing.rows
import social.tsu.android.testing.show
import social.tsu.android.testing.showDestination
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.post_feed.main.MainFeedFragment
import social.tsu.android.ui.search.DiscoveryFeedFragment
import java.util.concurrent.Executors

/**
 * The main feed shows an ad (the ad service's placeholder banner) after every four posts,
 * and only where posts follow it; a support in a fullscreen feed is counted once its rewarded ad
 * (ExclusiveAdsController) has been watched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class FeedAdsTest {

    @Before
    fun signIn() {
        logIn("stubs/seed-feed-ads.json", "alice", "alice-secret")
    }

    /** The phone's database would keep this seed's posts in later tests' feeds. */
    @After
    fun forgetPosts() {
        Executors.newSingleThreadExecutor().submit { app().component().postFeedDao().run { deleteAllFeeds(); deleteAllPosts() } }.get()
    }

    @Test
    fun anAdFollowsEveryFourPosts() {
        val fragment = MainFeedFragment()
        show(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)

        // Six posts: four, the ad, two more.
        waitFor { (list.adapter?.itemCount ?: 0) == 7 }
        // Read again on each pass: a row recycled by a layout pass gives its ad back.
        val placeholder = waitFor { (rows(list)[4].findViewById<FrameLayout>(R.id.banner_ad_frame).getChildAt(0) as AdManagerAdView).getChildAt(0) as TextView }
        assertEquals("Ad", placeholder.text.toString())
        assertEquals(View.VISIBLE, (placeholder.parent.parent as View).visibility)
        assertTrue(rows(list)[5].findViewById<View>(R.id.post_item_content) != null)
    }

    /** The main feed's ads are destroyed with the activity that showed them. */
    @Test
    fun theFeedsAdsGoWithItsActivity() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = MainFeedFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        val banner = waitFor { rows(list)[4].findViewById<FrameLayout>(R.id.banner_ad_frame).getChildAt(0) as AdManagerAdView }
        assertEquals(1, banner.childCount)

        controller.pause().stop().destroy()
        assertEquals(0, banner.childCount)
    }

    @Test
    fun aSupportIsCountedOnceItsRewardedAdIsWatched() {
        app().component().feedRepository().loadUserPosts(2, true)
        val host = showDestination(R.id.discoveryFeedFragment, bundleOf("userId" to 2, "postId" to 101L, "postPosition" to 0))
        val feed = host.childFragmentManager.primaryNavigationFragment as DiscoveryFeedFragment
        val database = Executors.newSingleThreadExecutor()
        fun post() = database.submit<Post?> { app().component().postFeedDao().getPost(101) }.get()
        val post = waitFor { post() }

        feed.supportPost(post)
        waitFor { post()?.takeIf { it.support_count == post.support_count + 1 } }
    }
}
