/*
 * Base type for WebRTC statistics entries that Jackson deserializes polymorphically: the JSON
 * "type" property selects the subclass, and "media-source" and "track" both map to the track stats
 * class. Each instance also keeps the JSON text it was read from, which subclasses re-parse in
 * toJson. logForUnknownProperties compares that JSON's keys with the class's public fields and
 * logs mismatches in both directions.
 */
package com.calvofen.stats;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = RTCTransportStats.class, name = "transport"),
        @JsonSubTypes.Type(value = RTCMediaStreamTrackStats.class, name = "media-source"),
        @JsonSubTypes.Type(value = RTCMediaStreamTrackStats.class, name = "track"),
        @JsonSubTypes.Type(value = RTCPeerConnectionStats.class, name = "peer-connection"),
        @JsonSubTypes.Type(value = RTCOutboundRTPStats.class, name = "outbound-rtp"),
        @JsonSubTypes.Type(value = RTCInboundRTPStreamStats.class, name = "inbound-rtp"),
        @JsonSubTypes.Type(value = RTCStreamStats.class, name = "stream"),
        @JsonSubTypes.Type(value = RTCCodecStats.class, name = "codec"),
        @JsonSubTypes.Type(value = RTCCertificateStats.class, name = "certificate"),
        @JsonSubTypes.Type(value = RTCLocalCandidateStats.class, name = "local-candidate"),
        @JsonSubTypes.Type(value = RTCRemoteCandidateStats.class, name = "remote-candidate"),
        @JsonSubTypes.Type(value = RTCCandidatePairStats.class, name = "candidate-pair"),
        @JsonSubTypes.Type(value = RTCRemoteInboundRTPStats.class, name = "remote-inbound-rtp"),
})
public abstract class AbstractStats<JSONTYPE> {

    // The "{}" initializer is overwritten by the constructor, so a new instance holds null until
    // setRawJson is called.
    private String rawJson = "{}";

    protected AbstractStats() {
        this.rawJson = null;
    }


    public String getRawJson() {
        // Callers never receive null from here.
        return (null == this.rawJson) ? "[]" : this.rawJson;
    }

    public abstract String getType();

    // JSONTYPE lets a whole report return an array while single entries return an object.
    public abstract JSONTYPE toJson() throws JSONException;

    // Example: raw JSON {"id":"c1","foo":1} on the codec class logs foo as a JSON-only key, and
    // timestamp, type, payloadType, mimeType and clockRate as fields missing from the JSON.
    public void logForUnknownProperties() {
        try {
            String TAG = "AbstractStats";
            String className = this.getClass().getSimpleName();
            // If the raw JSON is not an object, such as the "[]" fallback, this throws and the
            // catch only prints the stack trace.
            JSONObject object = new JSONObject(getRawJson());
            // getFields returns public fields only, inherited ones included, so private state such
            // as rawJson is never compared.
            Field[] fields = this.getClass().getFields();

            for (Field field : fields) {
                if (!object.has(field.getName())) {
                    Log.d(TAG, className + " logForUnknownProperties: object property does not exists in json := " + field.getName());
                }
            }

            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                boolean exists = false;
                for (Field field : fields) {
                    if (field.getName().equals(key))
                        exists = true;
                }

                if (!exists) {
                    Log.d(TAG, className + " logForUnknownProperties: json property does not exists in object := " + key);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Called by StatsBuilderFactory after deserialization and by LocalStats; protected access also
    // covers these same-package callers.
    protected void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }
}
