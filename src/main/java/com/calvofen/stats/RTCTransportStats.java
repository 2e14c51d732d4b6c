/*
 * One transport entry of a stats report, created by Jackson from the "transport" type, with its
 * source JSON kept for toJson.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unmatched keys are skipped instead of failing the entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCTransportStats extends AbstractStats<JSONObject> {

    public String type;
    public String id;
    public long timestamp;
    public long bytesSent;
    public long bytesReceived;
    public String dtlsState;
    public String selectedCandidatePairId;
    public String localCertificateId;
    public String remoteCertificateId;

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
