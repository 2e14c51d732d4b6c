/*
 * One certificate entry of a stats report, created by Jackson from the "certificate" type, with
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
public class RTCCertificateStats extends AbstractStats<JSONObject> {

    public String id;
    public long timestamp;
    public String type;
    public String fingerprint;
    public String fingerprintAlgorithm;
    public String base64Certificate;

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
