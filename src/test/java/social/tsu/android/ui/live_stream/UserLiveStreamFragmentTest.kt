package social.tsu.android.ui.live_stream

import android.view.View
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.di.authenticationService
import com.calvofen.CalvofenSDK
import com.calvofen.CalvofenSDKInitProvider
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus
import com.calvofen.stats.RTCInboundRTPStreamStats
import com.calvofen.stats.RTCRemoteInboundRTPStats
import com.calvofen.stats.StatsBuilderFactory
import com.google.gson.JsonObject
import io.getstream.chat.android.client.ChatClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.idle
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.testing.serverQuietFor
import social.tsu.android.ui.MainActivity
import app.chat.UserSession
import social.tsu.android.network.model.LoginRequest
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * Going live and watching, through the conferencing SDK against the stand-in's conference
 * server: the create screen's Live button opens the go-live screen, whose start button creates
 * and joins the user's conference as its broadcaster and reports the stream; a streaming user's
 * profile shows a live button that opens the watch screen, which listens to his conference until
 * it ends.
 */
@RunWith(RobolectricTestRunner::class)
class UserLiveStreamFragmentTest {

    private fun start(username: String, password: String): Pair<StubServer, MainActivity> {
        AndroidKeyStoreStandIn.install()
        val server = StubServer.forTests(StubServer.seed("stubs/seed-live.json"))
        // as the login screen does: the session keeps what the account may do (can_stream)
        app().appComponent.authenticationService().login(LoginRequest(username, password, "1.0.0"), {}, {})
        waitFor { UserSession.getUserId() }
        reportNetwork()
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        // as the start program's phone: a front and a back camera
        social.tsu.android.PhoneSession.phoneCameras(app())
        // as a phone does at start: the conferencing SDK's init provider gives it the application
        Robolectric.setupContentProvider(CalvofenSDKInitProvider::class.java, "social.tsu.android.CalvofenSDKInitProvider")
        return server to startMainActivity().also { idle() }
    }

    /**
     * The SDK and the chat client are static across tests: the session and the chat user, opened
     * against this test's server, go with it (the next test's server knows neither).
     */
    @After
    fun closeTheConferencingSession() {
        if (CalvofenSDK.instance() != null && CalvofenSDK.session().isSocketOpen) {
            CalvofenSDK.session().close().execute()
            waitFor { !CalvofenSDK.session().isSocketOpen }
        }
        if (ChatClient.isInitialized) ChatClient.instance().disconnect()
    }

    private fun participant(conference: JsonObject, id: String) =
        conference.getAsJsonArray("participants").map { it.asJsonObject }.firstOrNull { it["participant_id"].asString == id }

    @Test
    fun inboundRtpStatsParseAsInboundStats() {
        val stats = StatsBuilderFactory.parseObject(JSONObject("""{"type":"inbound-rtp","packetsLost":3}"""))
        assertEquals(3L, (stats as RTCInboundRTPStreamStats).packetsLost)
    }

    @Test
    fun remoteInboundRtpStatsKeepTheirRoundTripTime() {
        val stats = StatsBuilderFactory.parseObject(JSONObject("""{"type":"remote-inbound-rtp","roundTripTime":0.05,"jitter":0.002,"packetsLost":2}""")) as RTCRemoteInboundRTPStats
        assertEquals(0.05, stats.roundTripTime, 0.0)
        assertEquals(0.002, stats.jitter, 0.0)
        assertEquals(2L, stats.packetsLost)
    }

    @Test
    fun goingLiveBroadcastsTheUsersConferenceAndStoppingEndsIt() {
        val (server, activity) = start("alice", "alice-secret")
        MainActivity.mainNavController(activity)!!.navigate(R.id.createContentFragment)
        idle()
        activity.findViewById<View>(R.id.create_content_dolby).performClick()
        val startButton = waitFor { activity.findViewById<View>(R.id.startLiveStreamButton).takeIf { it.isEnabled && CalvofenSDK.conference() != null } }
        assertEquals(R.id.userLiveStreamFragment, MainActivity.mainNavController(activity)!!.currentDestination?.id)

        startButton.performClick()
        val conference = waitFor { server.state().find("conferences", "conferenceAlias", "alice") }
        waitFor { server.state().find("live_streams", "stream_id", conference["conferenceId"].asString) }
        assertEquals("ON_AIR", participant(conference, "participant-1")!!["status"].asString)
        // her video starts on the front camera (the SDK answers the server's offer): the start button gives way
        waitFor { participant(conference, "participant-1")!!["video"]?.asBoolean == true && startButton.visibility != View.VISIBLE }
        assertTrue(CalvofenSDK.conference().isInConference)

        activity.findViewById<View>(R.id.stopLiveStreamButton).performClick()
        waitFor { !conference["live"].asBoolean }
        assertEquals("LEFT", participant(conference, "participant-1")!!["status"].asString)
    }

    @Test
    fun watchingListensToTheStreamersConferenceUntilItEnds() {
        val (server, activity) = start("alice", "alice-secret")
        // bob.lee broadcasts in conference conf-bob-1 (seed): his profile asks whether he is live,
        // and its live button opens his stream
        val nav = MainActivity.mainNavController(activity)!!
        nav.navigate(R.id.userProfileFragment, android.os.Bundle().apply { putInt("userId", 2) })
        waitFor { activity.findViewById<View>(R.id.profile_live_btn)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        waitFor { nav.currentDestination?.id == R.id.userLiveStreamFragment }
        val conference = server.state().find("conferences", "conferenceId", "conf-bob-1")!!
        waitFor { participant(conference, "participant-1")?.get("status")?.asString == "ON_AIR" }
        assertEquals("listener", participant(conference, "participant-1")!!["participantType"].asString)
        val video = activity.findViewById<View>(R.id.videoView)
        // a viewer has none of the broadcaster's controls
        for (id in listOf(R.id.startLiveStreamButton, R.id.stopLiveStreamButton, R.id.cameraFlip)) {
            assertFalse(activity.findViewById<View>(id).visibility == View.VISIBLE)
        }
        // the listen has ended: the SDK holds bob on air and the screen shows his video
        waitFor { CalvofenSDK.conference().participants.any { it.info?.externalId == "2" } && video.visibility == View.VISIBLE }

        // bob ends his stream: the socket tells the watcher, whose SDK no longer holds him on air and whose
        // screen takes his video away for good (the ended hint may give way to the chat's later)
        server.state().insert("conference_tokens", JsonObject().apply { addProperty("user_id", 2); addProperty("access_token", "bob-token") })
        val leave = Request.Builder().url(server.baseUrl() + "v1/conferences/conf-bob-1/leave")
            .header("Authorization", "Bearer bob-token").post("{}".toRequestBody()).build()
        OkHttpClient().newCall(leave).execute().use { assertEquals(200, it.code) }
        waitFor { CalvofenSDK.conference().participants.none { it.info?.externalId == "2" && it.status == ConferenceParticipantStatus.ON_AIR } && video.visibility != View.VISIBLE }
        waitFor { serverQuietFor(500) }
        idle()
        assertFalse(video.visibility == View.VISIBLE)
    }
}
