/*
 * Logs in against a seeded server and builds a CommunityRepository by hand over
 * DefaultMembershipService, using pieces taken from the app's component graph. It then joins a
 * group, approves a member and removes a member. After each call it checks the server's
 * memberships table directly.
 */
package app.di.module

import androidx.lifecycle.LiveData
import app.di.analyticsHelper
import app.di.communityApi
import app.di.communityMemberService
import app.di.dualFlowProvider
import app.di.retrofit
import app.displaycase.DefaultMembershipService
import app.network.api.MembershipApi
import app.resource.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.network.model.Group
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import social.tsu.android.testing.waitFor

/**
 * The onboarding's community calls as the repository names them, over
 * DefaultMembershipService: join a community, accept an invitation, end a membership.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class CommunityRepositoryTest {

    @Test
    fun joinsAcceptsAndLeavesAsTheRepositoryNamesIt() {
        val server = logIn("stubs/seed-communities.json", "alice", "alice-secret")
        val app = app()
        val graph = app.component()
        val repository = CommunityRepository(
            DefaultMembershipService(app, graph.communityApi(), graph.retrofit().create(MembershipApi::class.java), graph.dualFlowProvider()),
            graph.communityMemberService(), graph.analyticsHelper()
        )
        // Finds the membership row for user_id 1 in the given group, or null when none exists.
        fun membership(groupId: Int) = server.state().table("memberships").map { it.asJsonObject }
            .firstOrNull { it["user_id"].asInt == 1 && it["group_id"].asInt == groupId }

        // Only the id, the name and the constructor's required values are filled, since the join
        // uses this Group.
        val chessClub = Group(3, "Chess Club", "", "public", language = "en", published = true, slug = null,
            pictureUrl = "", layout = null, ownerName = null, ordering = null, unseenPosts = null, parentName = null, topic = null)
        assertEquals(true, result(repository.joinGroup(chessClub)))
        assertEquals("accepted", membership(3)!!["status"].asString)

        // Approving id 6 is expected to turn the seeded row for group 2 to accepted, so this test
        // relies on the seed file's ids.
        assertEquals(true, result(repository.approveMember(6)))
        assertEquals("accepted", membership(2)!!["status"].asString)

        assertEquals(true, result(repository.removeMember(5)))
        // Removing id 5 deletes the group 1 row outright rather than marking it.
        assertNull(membership(1))
    }

    /**
     * Observes the LiveData until it settles on Success or Failure, then returns the data or
     * throws with the last value seen.
     */
    private fun <T : Any> result(data: LiveData<Result<T>>): T {
        var value: Result<T>? = null
        data.observeForever { value = it }
        waitFor { value is Result.Success || value is Result.Failure }
        return (value as? Result.Success<T>)?.data ?: throw AssertionError("no result: $value")
    }
}
