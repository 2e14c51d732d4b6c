/*
 * One codec entry of a stats report, created by Jackson from the "codec" type, with its source
 * JSON kept for toJson.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unmatched keys are skipped instead of failing the entry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCCodecStats extends AbstractStats<JSONObject> {

    public String id;
    public long timestamp;
    public String type;
    public long payloadType;
    public String mimeType;
    public long clockRate;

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
