/*
 * One candidate-pair entry of a stats report, created by Jackson through the base class's "type"
 * mapping; public fields receive the matching JSON keys, and the source JSON stays available
 * through toJson.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keys without a matching field are skipped instead of failing the entry; logForUnknownProperties
 * can list them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCCandidatePairStats extends AbstractStats<JSONObject> {

    public String type;
    public String id;
    public long timestamp;
    public String transportId;
    public String localCandidateId;
    public String remoteCandidateId;
    public String state;
    public long priority;
    public String nominated;
    public String writable;
    public long bytesSent;
    public long bytesReceived;
    public double totalRoundTripTime;
    public double currentRoundTripTime;
    public long availableOutgoingBitrate;
    public long requestsReceived;
    public long requestsSent;
    public long responsesReceived;
    public long responsesSent;
    public long consentRequestsSent;

    @Override
    public String getType() {
        // Returns the field as deserialized; LocalStats filters entries by this value.
        return this.type;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Re-parses the stored raw JSON, so keys with no field appear too; a parse failure returns
        // null rather than throwing.
        return StatsBuilderFactory.toJsonObject(this.getRawJson());
    }
}
