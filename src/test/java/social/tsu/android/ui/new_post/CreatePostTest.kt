package social.tsu.android.ui.new_post

import app.di.postsApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.CreatePostPayload
import social.tsu.android.testing.logIn

/**
 * Job 27 (publish): PostsApi.createPost stores the post as the signed-in user's newest one and
 * answers it in the app's model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class CreatePostTest {

    @Test
    fun aCreatedPostIsStoredAsTheUsersNewest() {
        val server = logIn("stubs/seed-create.json", "alice", "alice-secret")
        val app = RuntimeEnvironment.getApplication() as TsuApplication

        val created = app.component().postsApi()
            .createPost(CreatePostPayload("Hello from a text post")).blockingGet()

        val post = created.body()!!.data!!.post
        assertEquals("Hello from a text post", post.content)
        assertEquals(1, post.user_id)
        val newest = server.state().table("posts").maxByOrNull { it.asJsonObject.get("id").asInt }!!.asJsonObject
        assertEquals(post.id.toInt(), newest.get("id").asInt)
    }
}
