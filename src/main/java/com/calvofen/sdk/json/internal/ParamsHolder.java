/*
 * Fluent builder for a parameter map: the typed setters write fixed keys through putValue, each
 * returning the holder for chaining, and build hands back the underlying map. build also fills in
 * the voice flag as false when no caller set it, so the returned map holds that key.
 */
package com.calvofen.sdk.json.internal;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;

import java.util.HashMap;

@AnnotationModel(service = AnnotationServiceType.ConferenceService,
        description = "Dolby.io's ParamsHolder model sets video codecs, Simulcast transmission, and builds the holder in a native HashMap.",
        metaTitle = "ParamsHolder | Android | Dolby.io")
public class ParamsHolder {
    private HashMap<String, Object> values;

    @NoDocumentation
    public ParamsHolder() {
        this.values = new HashMap<>();
    }

    /**
     * Uses the given map as is, without a copy; build and putValue then change it in place.
     */
    @NoDocumentation
    public ParamsHolder(HashMap<String, Object> values) {
        this.values = values;
    }

    /**
     * Example: new ParamsHolder().setSimulcast(true).build() yields simulcast true and the voice
     * flag false. A value already stored under that key, even null, is kept, since only the key's
     * presence is checked.
     */
    public HashMap<String, Object> build() {
        if (!values.containsKey("dolbyVoice")) values.put("dolbyVoice", false);
        return values;
    }

    @NoDocumentation
    public ParamsHolder putValue(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /**
     * Overwrites any earlier value, so the last call before build wins.
     */
    public ParamsHolder setDolbyVoice(boolean value) {
        return putValue("dolbyVoice", value);
    }

    public ParamsHolder setSimulcast(boolean value) {
        return putValue("simulcast", value);
    }

    /**
     * Stored as given; no check is made on the codec name.
     */
    public ParamsHolder setVideoCodec(String value) {
        return putValue("videoCodec", value);
    }
}
