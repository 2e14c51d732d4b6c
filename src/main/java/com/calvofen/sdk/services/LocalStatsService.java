/*
 * Gathers per-participant media statistics from the media engine and turns them into stats
 * objects, per-conference accumulators and event-bus posts. After startAutoFetch, a
 * LocalStatsHandler runs this object every NEXT_LOOP_FETCH_MS; each run reads stats for every
 * participant, feeds them into the accumulators in mConferencesHolder and posts a LocalStatsEvent.
 * Separately, ConferenceStats events for the current conference are turned on the main thread into
 * a quality score from the network alarms. mConferencesHolder only grows, since no code here
 * removes entries.
 */
package com.calvofen.sdk.services;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.utils.DvcAlarm;
import com.calvofen.android.media.utils.DvcSeverity;
import com.calvofen.android.media.utils.MediaStats;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.sdk.QualityIndicators;
import com.calvofen.sdk.json.ConferenceStats;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.services.localstats.LocalStatsHandler;
import com.calvofen.sdk.services.localstats.LocalStatsParticipantInfo;
import com.calvofen.sdk.services.localstats.events.LocalStatsEvent;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.MediaAPI;
import com.calvofen.sdk.utils.Opt;
import com.calvofen.stats.LocalStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalStatsService extends AbstractCalvofenService implements Runnable {
    /**
     * The period handed to LocalStatsHandler when auto fetch starts.
     */
    public static final int NEXT_LOOP_FETCH_MS = 5000;

    /**
     * Keyed first by conference id, then by participant id; both levels are created on first
     * lookup.
     */
    private HashMap<String, HashMap<String, LocalStatsParticipantInfo>> mConferencesHolder = new HashMap<>();

    /**
     * Non-null exactly while auto fetch is running, and start and stop use that to tell the
     * current state.
     */
    private LocalStatsHandler mHandler = null;

    @NoDocumentation
    public LocalStatsService(SdkEnvironmentHolder owner) {
        super(owner);
        registerEventBus();
    }

    private MediaStats getMediaStats(final String userId, boolean returnTelemetry) {
        if (null == userId) return null;

        MediaEngine engine = CalvofenSDK.mediaDevice().getMedia();
        if (null == engine) return null;

        // returnTelemetry picks the engine's telemetry metrics instead of its plain media stats
        // for the same user.
        return returnTelemetry == false ? engine.getMediaStats(userId) : engine.getTelemetryMetrics(userId);
    }

    private HashMap<String, LocalStatsParticipantInfo> getParticipantStatsHolder(final String conferenceId) {
        HashMap<String, LocalStatsParticipantInfo> participantStats = mConferencesHolder.get(conferenceId);

        // Get-or-create: the first call for a conference id stores an empty map, so later
        // getParticipantInfo calls share and fill that same map.
        if (null == participantStats) {
            participantStats = new HashMap();
            mConferencesHolder.put(conferenceId, participantStats);
        }

        return participantStats;
    }

    /*
     * Return the MOS (Mean Opinion Score) between 0 and 5 from the given severity
     */
    private float mosFromSeverity(final DvcSeverity dolbySeverity) {
        // For example, RED gives 1, AMBER 3 and GREEN 5, while UNKNOWN and any other value give 0.
        switch (dolbySeverity) {
            case RED:
                return 1.f;
            case AMBER:
                return 3.f;
            case GREEN:
                return 5.f;
            case UNKNOWN:
            default:
                return 0.f;
        }
    }

    @MediaAPI
    public LocalStats getLocalStats(final String userId) {
        MediaStats mediaStats = getMediaStats(userId, false);
        if (null == mediaStats) return null;

        LocalStats localStats = new LocalStats(mediaStats);

        return localStats;
    }

    /**
     * Also get-or-create, so each lookup leaves an entry behind, and run relies on this to add to
     * the same accumulator on every tick.
     */
    public LocalStatsParticipantInfo getParticipantInfo(final String conferenceId, final String userId) {
        HashMap<String, LocalStatsParticipantInfo> blockConference = getParticipantStatsHolder(conferenceId);
        LocalStatsParticipantInfo localStatsParticipantInfo = blockConference.get(userId);
        if (null == localStatsParticipantInfo) {
            localStatsParticipantInfo = new LocalStatsParticipantInfo(userId);
            blockConference.put(userId, localStatsParticipantInfo);
        }

        return localStatsParticipantInfo;
    }

    HashMap<String, JSONArray> getTelemetryMetrics() {
        List<MediaStats> mediaStats = getMediaStats(true);
        // null means there is no current conference. In the map, keys are user ids, so a later
        // entry with the same userId replaces an earlier one.
        if (null == mediaStats) return null;

        HashMap<String, JSONArray> map = new HashMap<>();
        for (int i = 0; i < mediaStats.size(); i++) {
            MediaStats mediaStat = mediaStats.get(i);
            map.put(mediaStat.userId, mediaStat.toJson());
        }

        return map;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceStats conferencesStats) {
        String lastConferenceId = CalvofenSDK.conference().getConferenceId();
        // Stats for any conference other than the current one are ignored and nothing is posted.
        if (null == conferencesStats.getConference_id() || !conferencesStats.getConference_id().equals(lastConferenceId)) {
            //do nothing
        } else {
            HashMap<DvcAlarm, DvcSeverity> alarmsStatus = CalvofenSDK.conference().getAlarmsStatus();
            // mos stays 0 when no alarm status is available, and QualityIndicators is still posted
            // with that 0.
            float mos = 0;
            if (null != alarmsStatus) {
                // A missing NETWORK_UP or NETWORK_DOWN entry counts as UNKNOWN before the two
                // severities are compared.
                DvcSeverity level = Opt.of(alarmsStatus.get(DvcAlarm.NETWORK_UP))
                        .or(DvcSeverity.UNKNOWN);
                DvcSeverity third = Opt.of(alarmsStatus.get(DvcAlarm.NETWORK_DOWN))
                        .or(DvcSeverity.UNKNOWN);

                //display the worse value (alert)
                if (third.ordinal() < level.ordinal())
                    level = third;

                // mos comes from whichever of the two severities has the lower ordinal.
                mos = mosFromSeverity(level);
            }
            getEventBus().post(new QualityIndicators(mos));
        }
    }

    @Override
    @NoDocumentation
    public void run() {
        List<LocalStats> statsList = new ArrayList<>();

        Conference conference = CalvofenSDK.conference().getConference();
        if (null != conference) {
            List<Participant> participants = conference.getParticipants();
            for (int i = 0; i < participants.size(); i++) {
                Participant participant = participants.get(i);

                // localStats is null when there is no media engine or no stats for this id, and
                // that null goes to both addFromLocalStats and the posted list.
                LocalStats localStats = getLocalStats(participant.getId());
                getParticipantInfo(conference.getId(), participant.getId()).addFromLocalStats(localStats);

                statsList.add(localStats);
            }

            // Posted only when there is a current conference, so without one run does nothing.
            getEventBus().post(new LocalStatsEvent(statsList));
        }
    }

    public boolean startAutoFetch() {
        // A second call while running returns false and does not create a second handler.
        if (null == mHandler) {
            mHandler = new LocalStatsHandler(this, NEXT_LOOP_FETCH_MS);
            mHandler.startAutoFetch();

            return true;
        }

        return false;
    }

    public boolean stopAutoFetch() {
        if (null != mHandler) {
            mHandler.stopAutoFetch();
            // Clearing the handler lets a later startAutoFetch build a fresh one.
            mHandler = null;

            return true;
        }

        return false;
    }

    public List<LocalStats> getLocalStats() {
        List<MediaStats> mediaStats = getMediaStats(false);
        if (null == mediaStats) return null;

        // One LocalStats is built for each non-null MediaStats, in participant order.
        return Map.map(mediaStats, LocalStats::new);
    }

    private List<MediaStats> getMediaStats(boolean returnTelemetry) {
        Conference conference = Opt.of(CalvofenSDK.conference())
                .then(ConferenceService::getConference)
                .or(null);
        if (null == conference) return null;

        List<Participant> participants = CalvofenSDK.conference().getParticipants();
        // Only locally active participants are queried, and the others get no entry.
        List<String> userIds = Map.map(Map.filter(participants, Participant::isLocallyActive), Participant::getId);
        if (conference.isDolbyVoice()) {
            // Dolby Voice conferences: also query the fixed all-zero id
            userIds.add("00000000-0000-0000-0000-000000000000");
        }

        // Ids whose lookup returns null are dropped, so the result can be shorter than userIds, or
        // empty.
        List<MediaStats> mediaStats = Map.map(userIds, id -> getMediaStats(id, returnTelemetry));
        return Map.filter(mediaStats, e -> null != e);
    }
}
