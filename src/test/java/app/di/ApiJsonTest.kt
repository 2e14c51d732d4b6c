/*
 * Parses sample feed and login responses with the Moshi instance that ServiceModule provides, so
 * the app's own adapters and naming are exercised. Each JSON body is read as a DataWrapper of the
 * response type. The assertions then check snake_case fields, nested users and comments, dates and
 * absent optional fields.
 */
package app.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.PostsResponseV2

/**
 * The feed and login answers of the server, read through the app's own Moshi (ServiceModule).
 */
class ApiJsonTest {

    private val moshi = ServiceModule().provideMoshi()

    /**
     * Generic types are erased at runtime, so the DataWrapper<T> adapter is built from an explicit
     * parameterized type.
     */
    private fun <T> wrapped(type: Class<T>): JsonAdapter<DataWrapper<T>> =
        moshi.adapter(Types.newParameterizedType(DataWrapper::class.java, type))

    @Test
    fun feedResponseIsRead() {
        val json = """
            {"error": false, "data": {"next_page": 1700000000,
              "sources": [{"type": "friends", "posts": [
                {"id": 42, "content": "hello #tsu", "user_id": 7, "privacy": 0,
                 "has_picture": true, "picture_url": "/p/42.jpg", "like_count": 3,
                 "created_at": "2024-05-01T10:00:00Z", "timestamp": 1714557600,
                 "user": {"id": 7, "username": "ann", "full_name": "Ann Lee"},
                 "comments": [{"id": 5, "body": "nice", "timestamp": 1714557700,
                   "user": {"id": 8, "username": "bob", "full_name": "Bob"}, "like_count": 1}],
                 "like_list": [], "share_list": []}]}]}}
        """.trimIndent()

        val response = wrapped(PostsResponseV2::class.java).fromJson(json)!!

        assertFalse(response.error)
        // The page cursor is compared as a Long.
        assertEquals(1700000000L, response.data.next_page)
        val post = response.data.sources.single().posts.single()
        assertEquals(42L, post.id)
        assertEquals("Ann Lee", post.user?.fullName)
        assertEquals(3, post.like_count)
        assertEquals("bob", post.comments!!.single().user.username)
        // 1714557600000 is 1714557600 seconds times 1000, which is the post's timestamp field in
        // milliseconds.
        assertEquals(1714557600000L, post.created_at!!.time)
        // The JSON has no shared id, so sharedId stays null and originalPostId falls back to the
        // post's own id, 42.
        assertNull(post.sharedId)
        assertEquals(42L, post.originalPostId)
    }

    @Test
    fun loginResponseIsRead() {
        val json = """
            {"error": false, "data": {"id": 7, "username": "ann", "email": "ann@example.org",
              "auth_token": "tok-123", "full_name": "Ann Lee", "verified_status": 1,
              "is_following": false}}
        """.trimIndent()

        val response = wrapped(CreateAccountResponse::class.java).fromJson(json)!!

        assertEquals(7, response.data.id)
        assertEquals("tok-123", response.data.authToken)
        assertEquals("Ann Lee", response.data.fullName)
        // verified_status is read into the verified property, so the JSON's 1 shows up there.
        assertEquals(1, response.data.verified)
        // Phone is absent from the JSON and is read as null rather than failing the parse.
        assertNull(response.data.phone)
    }
}
