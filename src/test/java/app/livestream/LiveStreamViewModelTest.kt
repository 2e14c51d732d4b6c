/*
 * Logs in against a StubServer seeded for live streams and takes the LiveStreamViewModel from the
 * app component. Each test sets a survey, and may set the current question's results, before
 * submitting an answer index. It then polls the server's poll_answers table, running main-looper
 * tasks between reads. The index picks an entry from the question's answer list.
 */
package app.livestream

import android.os.Looper
import app.di.liveStreamViewModel
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.data.local.models.AnswerResults
import social.tsu.android.data.local.models.QuestionResults
import social.tsu.android.data.local.models.Survey
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import stubserver.StubServer

/**
 * Poll answers. A viewer's tap on an answer of the live poll sends that answer of the
 * current question for the survey's game; with no question on screen nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class LiveStreamViewModelTest {

    private lateinit var server: StubServer
    private lateinit var viewModel: LiveStreamViewModel

    @Before
    fun logIn() {
        // logIn returns the stub server, whose state is read in waitForAnswers.
        server = logIn("stubs/seed-live.json", "alice", "alice-secret")
        viewModel = app().component().liveStreamViewModel()
    }

    @Test
    fun sendsTheTappedAnswerOfTheCurrentQuestion() {
        viewModel.setSurvey(Survey(5, 7, null, null, 1, "POLL", 3, emptyList()))
        viewModel.setQuestionResults(
            QuestionResults(3, "Best snack?", true, listOf(answer(11, "Chips"), answer(12, "Fruit")))
        )
        // Index 1 picks the second answer, Fruit, so answer_id 12 is sent together with question
        // 3's id.
        viewModel.submitPollAnswer(1)

        val answers = waitForAnswers(1)
        assertEquals(7, answers[0].get("game_id").asInt)
        assertEquals(1, answers[0].get("user_id").asInt)
        assertEquals(3, answers[0].get("question_id").asInt)
        assertEquals(12, answers[0].get("answer_id").asInt)
    }

    @Test
    fun sendsNothingWithoutAQuestion() {
        viewModel.setSurvey(Survey(5, 7, null, null, 1, "POLL", 3, emptyList()))
        // No question results were set, so index 0 has nothing to pick and no row is written.
        viewModel.submitPollAnswer(0)
        assertEquals(0, waitForAnswers(0).size)
    }

    private fun answer(id: Int, title: String) = AnswerResults(id, title, null, null, false)

    private fun waitForAnswers(count: Int): List<JsonObject> {
        // When no rows are expected, the loop still waits for one row until the deadline, so 500
        // ms keeps that test short while any late row would still fail it.
        val deadline = System.currentTimeMillis() + if (count == 0) 500 else 10_000
        var rows: List<JsonObject>
        do {
            // Runs tasks posted to the main looper, then sleeps so background network calls can
            // progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            // The table is copied while holding the lock on the server's state object, so the copy
            // is not taken in the middle of a write by code that locks the same object.
            rows = synchronized(server.state()) { server.state().table("poll_answers").map { it.asJsonObject } }
        } while (rows.size < count.coerceAtLeast(1) && System.currentTimeMillis() < deadline)
        return rows
    }
}
