package com.calvofen.sdk.models

import com.calvofen.sdk.json.ParticipantInfo
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus
import com.calvofen.sdk.services.builders.ConferenceJoinOptions
import com.calvofen.sdk.services.conference.information.ConferenceInformation
import com.calvofen.sdk.services.conference.information.ConferenceParticipantType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the go-live and watch screen rests on: a conference keeps one participant per id (a
 * known participant takes the new status and name), the host on air is found by status, and a
 * listener joins without sending audio while a broadcaster sends it.
 */
@RunWith(RobolectricTestRunner::class)
class ConferenceTest {
    private val factory = ParticipantFactory(object : ParticipantFactory.InteractorImpl {
        override fun isLocal(participant: Participant) = false
        override fun isReceivingAudio(participant: Participant) = true
        override fun isTransmittingAudio(participant: Participant) = false
    })

    @Test
    fun aKnownParticipantIsUpdatedNotAddedAgain() {
        val conference = ConferenceInformation(factory.createParticipant("host", ParticipantInfo("Bob", "2", null)), "conf-1").conference
        val update = factory.createParticipant("host", ParticipantInfo("Bob Lee", "2", null))
        update.updateStatus(ConferenceParticipantStatus.ON_AIR)

        conference.updateParticipant(update)
        conference.updateParticipant(factory.createParticipant("viewer", ParticipantInfo("Alice", "1", null)))

        assertEquals(listOf("host", "viewer"), conference.participants.map { it.id })
        val host = conference.findParticipantById("host")!!
        assertEquals("Bob Lee", host.info?.name)
        assertTrue(conference.hasAny(ConferenceParticipantStatus.ON_AIR, false))
        assertFalse(conference.hasAny(ConferenceParticipantStatus.LEFT, false))
        assertSame(host, conference.participants[0])
    }

    @Test
    fun aListenerJoinsWithoutAudioAndABroadcasterWithIt() {
        val conference = ConferenceInformation(factory.createParticipant("me", ParticipantInfo()), "conf-1").conference
        val listen = ConferenceJoinOptions.Builder(conference)
            .setConferenceParticipantType(ConferenceParticipantType.LISTENER).build()
        val broadcast = ConferenceJoinOptions.Builder(conference)
            .setConferenceParticipantType(ConferenceParticipantType.BROADCASTER).build()

        assertEquals("conf-1", listen.conferenceId)
        assertFalse(listen.constraints.audio)
        assertTrue(broadcast.constraints.audio)
        assertFalse(broadcast.constraints.video)
    }
}
