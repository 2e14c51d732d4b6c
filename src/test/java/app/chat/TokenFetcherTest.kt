package app.chat

import app.di.tokenFetcher
import com.calvofen.CalvofenSDK
import com.calvofen.CalvofenSDKInitProvider
import com.calvofen.sdk.json.ParticipantInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import social.tsu.android.testing.app
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.waitFor

/**
 * The conferencing token: the first request fetches it from the server and initializes the SDK
 * with it; a later request is answered with the kept token, without asking the server again.
 * Two requests at once (the feed's two live rows) initialize it once: the session that the first
 * answer opens is identified and connects.
 */
@RunWith(RobolectricTestRunner::class)
class TokenFetcherTest {

    /** The SDK is one for the process: the session opened against this test's server goes with it. */
    @After
    fun closeTheConferencingSession() {
        if (CalvofenSDK.session().isSocketOpen) {
            CalvofenSDK.session().close().execute()
            waitFor { !CalvofenSDK.session().isSocketOpen }
        }
    }

    @Test
    fun aFetchedTokenIsKeptAndAnsweredWithoutAskingAgain() {
        val server = logIn("stubs/seed-live.json", "alice", "alice-secret")
        Robolectric.setupContentProvider(CalvofenSDKInitProvider::class.java, "social.tsu.android.CalvofenSDKInitProvider")
        val fetcher = app().component().tokenFetcher()
        var answered = 0
        val listener = object : TokenFetcher.TokenListener {
            override fun onSuccess() {
                // the first answer opens the SDK's session, as a live row does
                if (++answered == 1) CalvofenSDK.session().open(ParticipantInfo("Alice Example", "1", null)).execute()
            }

            override fun onFailure() {}
        }

        fetcher.requestToken(listener)
        fetcher.requestToken(listener)
        waitFor { answered == 2 && CalvofenSDK.session().isSocketOpen }
        fetcher.requestToken(listener)
        idle()

        assertEquals(3, answered)
        assertTrue(fetcher.hasAccessToken())
        assertEquals(2, server.state().table("conference_tokens").size())
        assertNotNull(CalvofenSDK.conference())
    }
}
