/*
 * Creates CommunityListPresenter with callbacks that record each event as a string, then refreshes
 * the list during setup and waits for it. Tests call presenter actions on groups picked by name
 * from that list. They compare the whole event list after waiting for the expected number of
 * events. The labels are the test's own: onGroupDeleted is recorded as "joined".
 */
package community.admin

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.network.model.Group
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn

/**
 * The suggested communities' actions through the presenter and the community service:
 * a dismiss reloads the list, a join shows the group as joined, and a refused join shows the
 * server's message and gives the group's row back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class CommunityListPresenterTest {

    /**
     * Events are kept in arrival order, so tests compare the exact sequence.
     */
    private val events = ArrayList<String>()
    private var groups: List<Group> = emptyList()
    private lateinit var presenter: CommunityListPresenter

    @Before
    fun logIn() {
        logIn("stubs/seed-communities.json", "alice", "alice-secret")
        presenter = CommunityListPresenter(app(), object : GroupCallbacks {
            override fun onGroupLoaded(group: Group) { events.add("loaded ${group.name}") }
            // Keeps the latest listed groups so the tests can pick one by name.
            override fun onGroupsListed(groups: List<Group>) { this@CommunityListPresenterTest.groups = groups; events.add("listed ${groups.size}") }
            override fun onGroupError(message: String) { events.add("error $message") }
            override fun onGroupUpdated(group: Group) { events.add("updated ${group.name}") }
            override fun onGroupDeleted(group: Group) { events.add("joined ${group.name}") }
            override fun onGroupOpened(group: Group) { events.add("opened ${group.name}") }
        })
        presenter.onGroupsRefreshed()
        // Setup ends after the first event, "listed 2".
        awaitEvents(1)
    }

    @Test
    fun dismissReloads() {
        // onGroupJoined on Astronomers leads to a reload that ends with "loaded Astronomers".
        presenter.onGroupJoined(groups.first { it.name == "Astronomers" })
        awaitEvents(2)
        assertEquals(listOf("listed 2", "loaded Astronomers"), events)
    }

    @Test
    fun refusedJoinShowsTheMessageAndGivesTheRowBack() {
        val chess = groups.first { it.name == "Chess Club" }
        // The first call records "joined Chess Club". The second call on the same group is
        // refused: the server's message comes first, then "updated Chess Club" gives the row back.
        presenter.onGroupLeft(chess)
        awaitEvents(2)
        presenter.onGroupLeft(chess)
        awaitEvents(4)
        assertEquals(
            listOf("listed 2", "joined Chess Club", "error You are already a member of this community.", "updated Chess Club"),
            events
        )
    }

    /**
     * Idles the main looper until count events have arrived or 30 s pass. It does not fail on its
     * own, so the assertions that follow report a timeout.
     */
    private fun awaitEvents(count: Int) {
        val deadline = System.currentTimeMillis() + 30_000
        while (events.size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
