/*
 * Drives EarningsViewModel under Robolectric against the stub server seeded from the creator seed
 * file. Each test builds a fresh model from the application's DI component. The second test signs
 * in first and watches earnings with a permanent observer. It then pumps the paused main looper
 * until a Success arrives or 30 seconds pass.
 */
package social.tsu.android.ui.user_profile.insights.earnings

import android.os.Looper
import app.chat.UserSession
import app.di.accountApi
import app.di.dualFlowProvider
import app.resource.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.EarningTransaction
import social.tsu.android.testing.logIn
import stubserver.StubServer

/**
 * The earnings tab's rules: nothing is asked while no one is signed in; the chosen period decides
 * how many days come back (one a day, oldest first).
 */
@RunWith(RobolectricTestRunner::class)
class EarningsViewModelTest {

    private val app = RuntimeEnvironment.getApplication() as TsuApplication

    private fun model() = EarningsViewModel(app, app.component().accountApi(), app.component().dualFlowProvider())

    @Test
    fun signedOutAsksNothing() {
        // The server is seeded as in the other test, so a null value below comes from the cleared
        // session and not from an empty server.
        StubServer.forTests(StubServer.seed("stubs/seed-creator.json"))
        UserSession.clear()
        val model = model()
        model.loadEarnings()
        assertNull(model.earnings.value)
    }

    @Test
    fun thePeriodDecidesTheDaysReturned() {
        logIn("stubs/seed-creator.json", "alice", "alice-secret")
        val model = model()
        var days: List<EarningTransaction>? = null
        // Only Success sets days, so the wait loop below ends on data and not on an intermediate
        // state.
        model.earnings.observeForever { if (it is Result.Success) days = it.data }
        model.selectedTimelineLabel.value = R.string.calendar_dialog_this_2_weeks
        model.loadEarnings()
        // Values posted to the main looper only arrive when Robolectric's paused looper is idled,
        // so the loop idles it every 20 ms until days is set or the deadline passes.
        val deadline = System.currentTimeMillis() + 30_000
        while (days == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // On a timeout days is still null, so days!! throws instead of failing the assertion.
        assertEquals(14, days!!.size)
        assertEquals(20.0, days!!.sumOf { it.amount }, 0.0)
        // Index 10 is the eleventh day counting from the oldest.
        assertEquals(12.5, days!![10].amount, 0.0)
    }
}
