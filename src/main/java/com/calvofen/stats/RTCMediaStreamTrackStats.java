/*
 * One track-level entry of a stats report; Jackson creates it for both the "media-source" and
 * "track" types, so fields for video, audio and either direction share this class and stay at
 * defaults when their keys are absent.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unmatched keys are skipped instead of failing the entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCMediaStreamTrackStats extends AbstractStats<JSONObject> {

    public String type;
    public long frameWidth;
    public long frameHeight;
    public double framesPerSecond;
    public String trackIdentifier;
    public long timestamp;
    public String id;
    public long framesSent;
    public long framesReceived;
    public long framesDecoded;
    public long framesDropped;
    public long framesCorrupted;
    public long partialFramesLost;
    public long fullFramesLost;
    public double jitterBufferDelay;
    public long concealmentEvents;
    public long concealedSamples;
    public double audioLevel;
    public double echoReturnLoss;
    public double echoReturnLossEnhancement;
    public double totalAudioEnergy;
    public double totalSamplesDuration;
    public boolean detached;
    public String kind;
    public boolean ended;
    public boolean remoteSource;

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String toString() {
        // Ends with the full raw JSON, after two spaces, so the output can be long.
        return this.id + " " + this.timestamp + "  " + this.getRawJson();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Re-parses the stored raw JSON; returns null if it does not parse.
        return StatsBuilderFactory.toJsonObject(this.getRawJson());
    }
}
