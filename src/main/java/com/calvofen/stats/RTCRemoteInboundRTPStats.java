/*
 * One remote-inbound RTP entry of a stats report, created by Jackson from the "remote-inbound-rtp"
 * type; it has no id or timestamp fields, so those keys are skipped.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unmatched keys are skipped instead of failing the entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCRemoteInboundRTPStats extends AbstractStats<JSONObject> {
    public String localId;
    public double jitter;
    public long packetsLost;
    public String type;
    public long ssrc;
    public String mediaType;
    public double roundTripTime;

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Returns null if the stored JSON does not parse.
        return StatsBuilderFactory.toJsonObject(this.getRawJson());
    }
}
