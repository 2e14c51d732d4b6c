/*
 * Bridges SDK EventBus events to abstract hooks that subclasses implement. After register, the bus
 * delivers ConferenceDestroyedPush and ParticipantUpdated events to the two @Subscribe methods on
 * the main thread. Those methods forward the event fields to onConferenceDestroyed and to the
 * three-string onParticipantUpdated, and unregister stops delivery. Both calls use the bus
 * returned by the given CalvofenSDK, so they must receive the same SDK.
 */
package com.calvofen.sdk.utils;

import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.MediaStream;
import com.calvofen.sdk.json.ConferenceDestroyedPush;
import com.calvofen.sdk.json.ParticipantUpdated;
import com.calvofen.sdk.models.Participant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class EventCallback {
    private final static String TAG = EventCallback.class.getSimpleName();

    protected abstract void onConferenceDestroyed(String conferenceId);

    protected abstract void onParticipantUpdated(Participant participant, MediaStream mediaStream);

    protected abstract void onParticipantJoined(Participant participant, MediaStream mediaStream);

    protected abstract void onParticipantLeft(Participant participant);

    protected abstract void onScreenAdded(String userId, MediaStream mediaStream);

    protected abstract void onScreenRemoved(String userId);

    protected abstract void onParticipantUpdated(String conferenceId, String participantId, String status);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceDestroyedPush  push) {
        onConferenceDestroyed(push.conferenceId);
    }

    public void register(CalvofenSDK calvofenSDK) {
        EventBus eventBus = calvofenSDK.getEventBus();
        try {
            // Checking isRegistered first makes repeated register calls harmless, because EventBus
            // rejects registering the same subscriber twice; any other exception is printed.
            boolean hasSubscriberForEvent = eventBus.isRegistered(this);
            if (false == hasSubscriberForEvent) {
                eventBus.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(CalvofenSDK calvofenSDK) {
        EventBus eventBus = calvofenSDK.getEventBus();
        try {
            // Unregistering only when registered turns a call on an unregistered callback into a
            // no-op.
            boolean hasSubscriberForEvent = eventBus.isRegistered(this);
            if (hasSubscriberForEvent) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParticipantUpdated participantUpdated) {
        Log.d(TAG, "onEvent: ParticipantUpdated "+ participantUpdated + " " + participantUpdated.participantId + " " + participantUpdated.status + " " + participantUpdated.conferenceId);
        // Only the conference id, participant id and status string are forwarded; the
        // Participant-based hooks are not called from here.
        onParticipantUpdated(participantUpdated.conferenceId, participantUpdated.participantId, participantUpdated.status);
    }
}
