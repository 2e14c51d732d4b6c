/*
 * One local ICE candidate entry of a stats report, created by Jackson from the "local-candidate"
 * type, with its source JSON kept for toJson.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unmatched keys are skipped instead of failing the entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCLocalCandidateStats extends AbstractStats<JSONObject> {

    public String type;
    public String id;
    public long timestamp;
    public String transportId;
    public boolean isRemote;
    public String ip;
    public String protocol;
    public long priority;
    public long port;
    public String candidateType;
    public boolean deleted;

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
