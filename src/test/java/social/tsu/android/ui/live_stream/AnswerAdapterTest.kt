package social.tsu.android.ui.live_stream

import android.os.Looper
import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.data.local.models.AnswerResults
import social.tsu.android.testing.rows
import java.time.Duration

/**
 * The trivia rule Tsu Live's questions rest on: the tapped answer is reported once, and once the
 * results name the correct answer the player is told, a single time, whether theirs was it.
 */
@RunWith(RobolectricTestRunner::class)
class AnswerAdapterTest {

    @Test
    fun triviaTellsOnceWhetherThePickedAnswerWasRight() {
        val picked = ArrayList<Int>()
        val told = ArrayList<Boolean>()
        val adapter = AnswerAdapter({ picked.add(it) }, { told.add(it) })
        adapter.setSurveyType(AnswerAdapter.SurveyType.TRIVIUM)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val list = RecyclerView(activity)
        activity.setContentView(list)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        adapter.items = listOf(answer(1, false, null), answer(2, false, null), answer(3, false, null))

        rows(list)[2].performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Answered: the rows take no more taps.
        rows(list)[0].performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf(2), picked)

        val results = listOf(answer(1, false, "10"), answer(2, false, "30"), answer(3, true, "60"))
        adapter.items = results
        adapter.items = results
        assertEquals(listOf(true), told)
    }

    private fun answer(id: Int, correct: Boolean, percent: String?) = AnswerResults(id, "Answer $id", null, percent, correct)
}
