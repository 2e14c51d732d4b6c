/*
 * One peer-connection entry of a stats report, created by Jackson from the "peer-connection" type,
 * with its source JSON kept for toJson.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCPeerConnectionStats extends AbstractStats<JSONObject> {

    /**
     * Jackson can still use this constructor reflectively; other code cannot.
     */
    private RTCPeerConnectionStats() {

    }

    public String type;
    public String id;
    public long timestamp;
    public long dataChannelsOpened;
    public long dataChannelsClosed;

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
