/*
 * Saves posts into an in-memory Room LocalDatabase through its post DAO and reads them back by id
 * and through the MAIN feed's paging source. The default feed sources are inserted before any
 * save. Posts saved to the "cats" hashtag feed stay out of the MAIN feed. A paging source created
 * before a delete stops returning the deleted post.
 */
package app.feed3

import android.app.Application
import androidx.room.Room
import androidx.room.paging.LimitOffsetDataSource
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.data.local.LocalDatabase
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.User

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostDaoImplTest {

    private lateinit var db: LocalDatabase

    @Before
    fun openDatabase() {
        // The in-memory database is dropped at close, so each test starts empty; main-thread
        // queries are allowed so the DAO can be called directly.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun closeDatabase() = db.close()

    @Test
    fun postsSavedToAFeedAreReadBackByThatFeedAndPaged() {
        val dao = db.getPostDao()
        dao.insertDefaultFeedSources()
        val first = Post(id = 11, content = "first", user_id = 7, user = User(id = 7, username = "ann"), like_count = 3)
        val second = Post(id = 12, content = "second", user_id = 8, picture_url = "/p/12.jpg", has_picture = true)
        dao.savePosts(listOf(first, second), FeedSource.Type.MAIN)
        // Post 13 goes to the hashtag feed "cats"; the MAIN count of 2 below shows it is kept
        // separate.
        dao.savePosts(listOf(Post(id = 13, content = "elsewhere")), FeedSource.Type.HASHTAG, "cats")

        val stored = dao.getPost(11)!!
        assertEquals("first", stored.content)
        assertEquals("ann", stored.user?.username)
        assertEquals(3, stored.like_count)

        @Suppress("UNCHECKED_CAST")
        val source = dao.getFeedPagingSource(FeedSource.Type.MAIN).create() as LimitOffsetDataSource<Post>
        assertEquals(2, source.countItems())
        assertEquals(listOf(11L, 12L), source.loadRange(0, 10).map { it.id })
        // Offset 1 skips post 11, so only 12 remains.
        assertEquals(listOf(12L), source.loadRange(1, 10).map { it.id })

        dao.deletePost(11)
        assertNull(dao.getPost(11))
        // This source was created before the delete and still no longer returns post 11.
        assertEquals(listOf(12L), source.loadRange(0, 10).map { it.id })
    }
}
