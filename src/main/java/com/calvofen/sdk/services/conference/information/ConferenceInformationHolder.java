/*
 * Keeps one ConferenceInformation per conference id in a concurrent map, creating entries on first
 * lookup and re-keying them when a conference id changes. The setAudioState and setVideoState
 * helpers store the new media state and post an AudioStateEvent or VideoStateEvent on the given
 * bus only when the state actually changes.
 */
package com.calvofen.sdk.services.conference.information;

import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.sdk.events.v2.AudioStateEvent;
import com.calvofen.sdk.events.v2.VideoStateEvent;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.services.CalvofenHttp;
import com.calvofen.sdk.services.media.MediaState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the ConferenceInformation instances, indexed by conference id
 */
public class ConferenceInformationHolder {

    private final ConcurrentHashMap<String, ConferenceInformation> mConferenceInformations = new ConcurrentHashMap<>();

    public void clearConferencesInformation() {
        Log.d("ConferenceService", "clearConferencesInformation: need consensus to what must be done when logging out...");
        // Each entry is cleaned before the map is emptied, so Conference objects still held
        // elsewhere also lose their participants, mixers and positions.
        synchronized (mConferenceInformations) {
            for (Map.Entry<String, ConferenceInformation> entry : mConferenceInformations.entrySet()) {
                ConferenceInformation value = entry.getValue();
                value.clean();
            }

            mConferenceInformations.clear();
        }
    }

    public ConferenceInformation getInformation(String conferenceId, ParticipantFactory participantFactory) {
        // A missing id creates a new entry whose local participant is the session's, or a fresh
        // one built from an empty ParticipantInfo when the session has none.
        ConferenceInformation result = mConferenceInformations.containsKey(conferenceId) ? mConferenceInformations.get(conferenceId) : null;
        if (null == result) {
            Participant participant = CalvofenSDK.session().getParticipant();
            if (null == participant) {
                participant = participantFactory.createParticipant(new ParticipantInfo());
            }

            result = new ConferenceInformation(participant, conferenceId);
            mConferenceInformations.put(conferenceId, result);
        }

        return result;
    }

    /**
     * Thin delegate that returns null whenever ConferenceInformation.getService cannot build the
     * client or retrofits.
     */
    public <TYPE> TYPE getService(CalvofenHttp http, ConferenceInformation conference, Class<TYPE> klass) {
        return conference.getService(http, klass);
    }

    public void moveConference(String destination, ConferenceInformation conferenceInformation) {
        // The old key is read before the id changes; reading it afterwards would remove the
        // destination key instead and leave the old entry behind.
        String key = conferenceInformation.getConference().getId();
        //update conference object as well
        conferenceInformation.getConference().setConferenceId(destination);

        //remove old entry
        mConferenceInformations.remove(key);
        //set new entry
        mConferenceInformations.put(destination, conferenceInformation);
    }

    public void setAudioState(ConferenceInformation conference, MediaState mediaState, EventBus eventBus) {
        MediaState previous = conference.getAudioState();
        conference.setAudioState(mediaState);

        // Example: going from STOPPED to STARTED posts one event, while calling again with STARTED
        // stores it but posts nothing. previous must be non-null.
        if (!previous.equals(mediaState)) {
            eventBus.post(new AudioStateEvent(conference.getConference(), mediaState));
        }
    }

    public void setVideoState(ConferenceInformation conference, MediaState mediaState, EventBus eventBus) {
        MediaState previous = conference.getVideoState();
        conference.setVideoState(mediaState);

        if (!previous.equals(mediaState)) {
            eventBus.post(new VideoStateEvent(conference.getConference(), mediaState));
        }
    }
}
