/*
 * One inbound RTP entry of a stats report, created by Jackson from the "inbound-rtp" type; public
 * fields receive matching JSON keys and the source JSON stays available through toJson.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unmatched keys are skipped instead of failing the entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCInboundRTPStreamStats extends AbstractStats<JSONObject> {

    /**
     * Jackson can still call this no-arg constructor reflectively, while other code cannot create
     * instances.
     */
    private RTCInboundRTPStreamStats() {}

    public String type;
    public long timestamp;
    public String id;
    public String trackId;
    public String transportId;
    public long ssrc;
    public String mediaType;
    public boolean isRemote;
    public String codecId;
    public long packetsLost;
    public double fractionLost;
    public long packetsReceived;
    public long packetsDiscarded;
    public long packetsRepaired;
    public long burstPacketsLost;
    public long burstPacketsDiscarded;
    public double burstLossRate;
    public double burstDiscardRate;
    public double gapLossRate;
    public double gapDiscardRate;
    public long burstLossCount;
    public long burstDiscardCount;
    public double jitter;
    public double roundTripTime;
    public long bytesReceived;
    public long framesDecoded;

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String toString() {
        // Example output: "inbound := video 120 45000 1234", from mediaType, packetsReceived,
        // bytesReceived and timestamp in that order.
        return "inbound := " + mediaType + " " + packetsReceived + " " + bytesReceived + " " + timestamp;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Re-parses the stored raw JSON; returns null if it does not parse.
        return StatsBuilderFactory.toJsonObject(this.getRawJson());
    }
}
