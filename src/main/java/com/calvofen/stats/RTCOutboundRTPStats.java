/*
 * One outbound RTP entry of a stats report, created by Jackson from the "outbound-rtp" type, with
 * its source JSON kept for toJson.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unmatched keys are skipped instead of failing the entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCOutboundRTPStats extends AbstractStats<JSONObject> {

    public String type;
    public long timestamp;
    public String id;
    public String trackId;
    public String transportId;
    public long ssrc;
    public String mediaType;
    public boolean isRemote;
    public String codecId;
    public long packetsSent;
    public long bytesSent;


    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Re-parses the stored raw JSON; returns null if it does not parse.
        return StatsBuilderFactory.toJsonObject(this.getRawJson());
    }
}
