package com.calvofen.sdk.events.v3;

import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.utils.FromWebsocket;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * A metric of the conference's audio mixing service, as the socket sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(DvcsMetricEvent.TYPE)
@FromWebsocket
public class DvcsMetricEvent extends Event {
    public static final String TYPE = "DvcsMetricEvent";

    public String conferenceId;
    public String metric;

    public DvcsMetricEvent() {
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
