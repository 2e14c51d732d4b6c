/*
 * One stream entry of a stats report, created by Jackson from the "stream" type; trackIds receives
 * the JSON array of track ids.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unmatched keys are skipped instead of failing the entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCStreamStats extends AbstractStats<JSONObject> {

    public String id;
    public long timestamp;
    public String type;
    public String streamIdentifier;
    public List<String> trackIds;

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
