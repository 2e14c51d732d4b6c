/*
 * Logs in with the messaging seed and creates NotificationsViewModel from the app's factory. It
 * watches the repository's paged notifications until the one waiting friend request appears, then
 * accepts it. The server's friendships and friend_requests tables show the result.
 */
package app.notifications

import app.di.messagingViewModelFactory
import app.di.notificationRepository
import app.resource.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import social.tsu.android.testing.waitFor

/**
 * The friends tab's rule: a waiting friend request becomes a notification of the phone's store, and
 * accepting it makes the two users friends on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class NotificationsViewModelTest {

    @Test
    fun aFriendRequestIsStoredAndAccepted() {
        val server = logIn("stubs/seed-messaging.json", "alice", "alice-secret")

        val viewModel = app().component().messagingViewModelFactory().create(NotificationsViewModel::class.java)
        val requests = app().component().notificationRepository().pagedSeenNotifications
        // An empty observer keeps the LiveData active; without it, its value would never be loaded
        // for the wait below.
        requests.observeForever { }
        waitFor { requests.value?.size == 1 }
        val request = requests.value!![0]!!
        assertEquals("Dave Reader sent you a friend request.", request.message)

        val accepted = viewModel.acceptRequest(request)
        // Also observed, because acceptRequest's LiveData only reports its result while active.
        accepted.observeForever { }
        waitFor { accepted.value is Result.Success }
        // A friendship row links user 4 to user 1, and no friend requests remain.
        assertTrue(server.state().table("friendships").map { it.asJsonObject }
            .any { it.get("user_id").asInt == 4 && it.get("other_id").asInt == 1 })
        assertEquals(0, server.state().table("friend_requests").size())
    }
}
