/*
 * Submits one text-only post and three posts, with a picture, a gif and a stream, to
 * UserProfilePostsAdapter. The adapter sits in a three-column grid RecyclerView built on a real
 * FragmentActivity. The test reads currentList once the submit callback has fired.
 */
package userprofile

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import social.tsu.android.data.local.entity.Post

/**
 * Profile: the profile's post grid shows the posts with a picture, a gif or a video,
 * and leaves out the posts of text only.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfilePostsAdapterTest {

    @Test
    fun theGridKeepsOnlyPostsWithMedia() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The callback ignores clicks and reports no post as viewed; neither is exercised here.
        val adapter = UserProfilePostsAdapter(object : UserProfilePostsAdapter.Callback {
            override fun onPostClicked(post: Post, position: Int) = Unit
            override fun isPostViewed(post: Post) = false
        })
        // The RecyclerView only hosts the adapter and is never added to the activity's layout.
        RecyclerView(activity).apply {
            layoutManager = GridLayoutManager(activity, 3)
            this.adapter = adapter
        }
        var submitted = false
        adapter.submitPosts(
            listOf(
                Post(id = 1, content = "just words"),
                Post(id = 2, has_picture = true),
                Post(id = 3, has_gif = true),
                Post(id = 4, has_stream = true)
            )
        ) { submitted = true }

        // The submit reports completion through its callback after main-looper work, so the loop
        // idles Robolectric's paused looper every 10 ms until it fires or 30 seconds pass.
        val deadline = System.currentTimeMillis() + 30_000
        while (!submitted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The kept posts stay in the order they were submitted.
        assertEquals(listOf(2L, 3L, 4L), adapter.currentList.map { it.id })
    }
}
