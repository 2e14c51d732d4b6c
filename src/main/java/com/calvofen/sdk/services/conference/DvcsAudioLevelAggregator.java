package com.calvofen.sdk.services.conference;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.MediaEngine;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.events.v3.ActiveSpeakerChangeEvent;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton that caches active speakers per conference id and polls talking levels every 100 ms
 * while a conference is live. Its maps are written by main-thread event handlers and by the
 * main-looper poller.
 */
public class DvcsAudioLevelAggregator {

    private static final String TAG = DvcsAudioLevelAggregator.class.getSimpleName();

    private Events events = new Events();
    private HashMap<String, List<String>> activeSpeakers = new HashMap<>();
    private HashMap<String, Float> levelSpeakers = new HashMap<>();
    private String currentConference = null;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable;

    public static DvcsAudioLevelAggregator instance = new DvcsAudioLevelAggregator();

    private DvcsAudioLevelAggregator() {

    }

    /**
     * Retrieve the list of active speakers in a given conference
     *
     * @param conference the conference you want to get the active speakers from
     * @return the list of active participants speakers
     */
    public List<String> activeSpeakers(Conference conference) {
        // A null conference or id gives a fresh empty list. Otherwise the stored list itself is
        // returned, not a copy.
        String conferenceId = Opt.of(conference).then(Conference::getId).orNull();
        if (null == conferenceId) return new ArrayList<>();

        if (activeSpeakers.containsKey(conferenceId)) {
            List<String> list = activeSpeakers.get(conferenceId);
            return null == list ? new ArrayList<>() : list;
        }

        return new ArrayList<>();
    }

    /**
     * Retrieve the audio level of a participant
     *
     * @param conference    the conference to which the participant belongs to
     * @param participantId the participant to fetch the audio level from
     * @return the absolute audio level, 0 if unknown
     */
    public double audioLevel(Conference conference, String participantId) {
        try {
            // The default is "" so that equals below cannot throw. Only the conference tracked by
            // the poller reports levels, and any other conference gives 0.
            String conferenceId = Opt.of(conference).then(Conference::getId).or("");

            if (null == participantId || !conferenceId.equals(currentConference))
                return 0d;

            // The level is looked up as "participantId@conferenceId" first, e.g. "p1@c1". It then
            // falls back to the bare id, which is the key used for the local mic level.
            String ssrc = participantId + "@" + conferenceId;
            if (levelSpeakers.containsKey(ssrc)) {
                // Stored levels may be negative, so the magnitude is returned.
                return Math.abs(levelSpeakers.get(ssrc));
            }
            else if (levelSpeakers.containsKey(participantId)) {
                return Math.abs(levelSpeakers.get(participantId));
            }
        } catch (Throwable t) {
            // Any exception here, such as unboxing a null stored value, ends in 0.
            t.printStackTrace();
        }
        return 0d;
    }

    /**
     * Returns true if the participant is an active speaker in the given conference
     *
     * @param conference    the conference to which the participant is a member of
     * @param participantId the participant id to test
     * @return true if the participant is an active speaker
     */
    public boolean isActiveSpeaker(Conference conference, String participantId) {
        String conferenceId = Opt.of(conference).then(Conference::getId).orNull();
        if (null == participantId || null == conferenceId)
            return false;

        if (activeSpeakers.containsKey(conferenceId)) {
            List<String> list = activeSpeakers.get(conferenceId);
            if (null == list || 0 == list.size()) return false;

            return list.contains(participantId);
        }

        return false;
    }

    /**
     * Returns true if the participant is an active speaker in the given conference
     *
     * @param conference  the conference to which the participant is a member of
     * @param participant the participant to test
     * @return true if the participant is an active speaker
     */
    public boolean isActiveSpeaker(Conference conference, Participant participant) {
        // participant must be non-null.
        return isActiveSpeaker(conference, participant.getId());
    }

    public void register(EventBus eventBus) {
        // Guarded so repeated calls never double-register.
        if (!eventBus.isRegistered(events))
            eventBus.register(events);
    }

    public void unregister(EventBus eventBus) {
        if (eventBus.isRegistered(events))
            eventBus.unregister(events);
    }

    public class Events {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ActiveSpeakerChangeEvent event) {
            // A null conference id is stored under "" and a null list as an empty list, so lookups
            // never see null from this path.
            activeSpeakers.put(Opt.of(event.conferenceId).or(""),
                    Opt.of(event.activeSpeakers).or(new ArrayList<>()));
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ConferenceStatusUpdatedEvent event) {
            try {
                // Every JOINED event starts a new poller. Replacing runnable makes the previous
                // poller stop at its next tick.
                if (ConferenceStatus.JOINED.equals(event.state)) {
                    String conferenceId = Opt.of(event.conference).then(Conference::getId).orNull();
                    // Levels survive a rejoin of the same conference but are cleared for a
                    // different one. A null id keeps them.
                    if (null != conferenceId && !conferenceId.equals(currentConference)) {
                        //reset the list if the conference id is not the same
                        levelSpeakers.clear();
                    }

                    currentConference = conferenceId;

                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // A superseded poller exits without rescheduling.
                            if (runnable != this) return;
                            // When the conference is not live, polling stops until the next JOINED
                            // event.
                            if (!CalvofenSDK.conference().isLive())
                                return;

                            MediaEngine mediaEngine = CalvofenSDK.mediaDevice().getMedia();

                            //clear for the latest iteration
                            levelSpeakers.clear();

                            if (null != mediaEngine) {
                                try {
                                    mediaEngine.fetchTalkingLevels(levelSpeakers);
                                } catch (Exception e) {
                                    Log.e(TAG, "caught exception", e);
                                }

                                //add our own mic level under the local participant id
                                float producing = (float) mediaEngine.fetchTalkingLevel();
                                // A zero local level is not stored, and audioLevel returns 0 for
                                // it anyway. The local entry is keyed by the bare participant id.
                                if (producing != 0f)
                                    levelSpeakers.put(CalvofenSDK.session().getParticipantId(), producing);
                            }

                            //only reschedule while this runnable is still the current one
                            if (runnable == this)
                                handler.postDelayed(this, 100);
                        }
                    };
                    // The first tick runs 100 ms after joining.
                    handler.postDelayed(runnable, 100);
                }
            } catch (Exception e) {

            }
        }
    }
}
