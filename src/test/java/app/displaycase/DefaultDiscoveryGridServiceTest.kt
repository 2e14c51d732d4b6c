package app.displaycase

import android.os.Looper
import androidx.room.paging.LimitOffsetDataSource
import java.util.concurrent.Executors
import app.di.discoveryApi
import app.di.postFeedDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.testing.logIn

/**
 * The discovery feed holds other users' public posts, most liked first, and its
 * service stores each page among the discovery posts and reports that no page follows the last.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class DefaultDiscoveryGridServiceTest {

    private lateinit var app: TsuApplication

    @Before
    fun signIn() {
        logIn("stubs/seed-feed.json", "alice", "alice-secret")
        app = RuntimeEnvironment.getApplication() as TsuApplication
        // The search screen's grid stores the discovery feed of other tests.
        Executors.newSingleThreadExecutor().submit { app.component().postFeedDao().resetFeeds() }.get()
    }

    @Test
    fun loadsTheMostLikedPostsOfOthersIntoTheDiscoveryFeed() {
        // Bob's liked walk comes before his newer photography post; Alice's own camera post is out.
        val page = app.component().discoveryApi().getDiscoveryFeed(null).blockingGet().body()!!
        assertEquals(listOf(101L, 103L), page.data.map { it.id })

        val service = DefaultDiscoveryGridService(app, object : ErrorListener {
            override fun onLoadError(message: String) = throw AssertionError(message)
        })
        var nextPage: Int? = -1
        service.getDiscoveryPostsCallback(null, { nextPage = it }, { throw AssertionError(it) })
        val deadline = System.currentTimeMillis() + 30_000
        var stored = emptyList<Long>()
        while ((nextPage == -1 || stored.size < 2) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Room refuses queries on the main thread.
            stored = Executors.newSingleThreadExecutor().submit<List<Long>> {
                @Suppress("UNCHECKED_CAST")
                val source = app.component().postFeedDao().getFeedPagingSource(FeedSource.Type.DISCOVERY_FEED).create() as LimitOffsetDataSource<Post>
                source.loadRange(0, 10).map { it.id }
            }.get()
            Thread.sleep(20)
        }
        assertNull(nextPage)
        assertEquals(setOf(101L, 103L), stored.toSet())
    }
}
