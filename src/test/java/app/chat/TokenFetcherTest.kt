package app.chat

import app.di.tokenFetcher
import com.calvofen.CalvofenSDK
import com.calvofen.CalvofenSDKInitProvider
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
 */
@RunWith(RobolectricTestRunner::class)
class TokenFetcherTest {

    @Test
    fun aFetchedTokenIsKeptAndAnsweredWithoutAskingAgain() {
        val server = logIn("stubs/seed-live.json", "alice", "alice-secret")
        Robolectric.setupContentProvider(CalvofenSDKInitProvider::class.java, "social.tsu.android.CalvofenSDKInitProvider")
        val fetcher = app().component().tokenFetcher()
        var answered = 0
        val listener = object : TokenFetcher.TokenListener {
            override fun onSuccess() {
                answered++
            }

            override fun onFailure() {}
        }

        fetcher.requestToken(listener)
        waitFor { answered == 1 }
        fetcher.requestToken(listener)
        idle()

        assertEquals(2, answered)
        assertTrue(fetcher.hasAccessToken())
        assertEquals(1, server.state().table("conference_tokens").size())
        assertNotNull(CalvofenSDK.conference())
    }
}
