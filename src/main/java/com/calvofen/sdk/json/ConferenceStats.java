/*
 * Event carrying per-link statistics for a conference. participantStats maps a sender participant
 * id to a map from receiver id to Infos. getStats and getScore look up one link, using the local
 * id from CalvofenPreferences.id() when no sender is given. getScore averages the score of every
 * Stats entry on that link.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.preferences.CalvofenPreferences;
import com.calvofen.sdk.utils.FromWebsocket;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("ConferenceStats")
@FromWebsocket
public class ConferenceStats extends Event {

    @NoDocumentation
    public ConferenceStats() {

    }

    /**
     * Jackson fills these private fields through the property names taken from their getters,
     * conference_id and participantStats.
     */
    private String conference_id;
    private Map<String, Map<String, ConferenceStats.Infos>> participantStats;

    @NoDocumentation
    public String getConference_id() {
        return conference_id;
    }

    @NoDocumentation
    public Map<String, Map<String, Infos>> getParticipantStats() {
        return participantStats;
    }

    public float getScore(String to) {
        return getScore(CalvofenPreferences.id(), to);
    }

    public Infos getStats(String to) {
        Infos infos = null;
        // Returns null when the local id or the receiver id is absent, or when the stored entry is
        // null.
        if (participantStats.containsKey(CalvofenPreferences.id())) {
            Map<String, Infos> map = participantStats.get(CalvofenPreferences.id());
            if (null != map && map.containsKey(to)) {
                infos = map.get(to);
            }
        }
        return infos;
    }

    public float getScore(String from, String to) {
        // A missing sender, receiver or Infos leaves the result at 0.
        float result = 0;
        if (participantStats.containsKey(from)) {
            Map<String, Infos> map = participantStats.get(from);
            if (null != map && map.containsKey(to)) {
                Infos infos = map.get(to);
                if (null != infos) {
                    for (Stats s : infos.stats) result += s.score;
                    // Dividing by at least 1 keeps an empty stats array from dividing by zero. For
                    // example, scores 2 and 4 give 6 / 2 = 3, while no entries give 0 / 1 = 0.
                    result /= Math.max(1, infos.stats.length);
                }
            }
        }
        return result;
    }

    @Override
    @NoDocumentation
    public String getType() {
        return "ConferenceStats";
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Stats {
        public long ssrc;
        public String media;
        public long recvBitrate;
        public int audioLevel;

        public String firstPkt;
        public String lastPkt;
        public long lostPkt;
        public double fracLostPkt;
        public long recvOct;
        public long recvPkt;
        public double jitter;
        public float score;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Infos {
        public long stunRtt;
        public boolean master;
        public long estBitrate;
        public Stats[] stats;
    }

}
