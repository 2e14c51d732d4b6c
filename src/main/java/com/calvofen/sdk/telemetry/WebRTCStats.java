/*
 * Builds one telemetry sample as a Gson object holding the conference, user and time, each
 * participant's raw report array, the numeric changes since a previous sample, and the alarm
 * severities. The constructor flattens the reports into a MetricsHolder once. toJson compares that
 * holder with the previous sample's holder, and a caller can keep it as the previous holder for
 * the next sample.
 */
package com.calvofen.sdk.telemetry;

import com.calvofen.android.media.utils.DvcAlarm;
import com.calvofen.android.media.utils.DvcSeverity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;

import java.util.HashMap;

/**
 * A telemetry sample of a participant in a conference: the engine's statistics of each participant
 * (its reports), each numeric one
 * with its change since the previous sample, and the alarms' severities.
 */
public class WebRTCStats {
    public final String conferenceId;
    public final String participantId;
    public final long timestamp;
    public final MetricsHolder metricsHolder;
    private final HashMap<String, JSONArray> stats;
    private final MetricsHolder previous;
    private final HashMap<DvcAlarm, DvcSeverity> alarms;

    public WebRTCStats(String conferenceId, String participantId, HashMap<String, JSONArray> stats,
                       MetricsHolder previous, long timestamp, HashMap<DvcAlarm, DvcSeverity> alarms) {
        this.conferenceId = conferenceId;
        this.participantId = participantId;
        // A null map becomes an empty one, so MetricsHolder and toJson can iterate it without
        // checks.
        this.stats = null == stats ? new HashMap<>() : stats;
        this.previous = previous;
        this.timestamp = timestamp;
        this.alarms = alarms;
        this.metricsHolder = new MetricsHolder(this.stats);
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("conferenceId", conferenceId);
        json.addProperty("userId", participantId);
        json.addProperty("timestamp", timestamp);
        JsonObject reports = new JsonObject();
        for (String participant : stats.keySet()) {
            JSONArray values = stats.get(participant);
            // Each org.json array is parsed again from its text into Gson; a null array is written
            // as an empty one.
            reports.add(participant, JsonParser.parseString(null == values ? "[]" : values.toString()));
        }
        json.add("stats", reports);
        // Without a previous sample the deltas object is absent; with one, it is present even if
        // it is empty.
        if (null != previous) {
            JsonObject deltas = new JsonObject();
            for (String key : metricsHolder.keys()) {
                Double before = previous.get(key);
                // Only keys present in both samples get a delta, e.g. 1500 now and 1200 before
                // gives 300; keys that are new in this sample are left out.
                if (null != before) deltas.addProperty(key, metricsHolder.get(key) - before);
            }
            json.add("deltas", deltas);
        }
        if (null != alarms) {
            JsonObject severities = new JsonObject();
            for (DvcAlarm alarm : alarms.keySet()) severities.addProperty(alarm.name(), String.valueOf(alarms.get(alarm)));
            json.add("alarms", severities);
        }
        return json;
    }
}
