/*
 * Fluent builder around a string-keyed map: putValue adds entries and returns the same holder for
 * chaining, and build returns the underlying map itself rather than a copy.
 */
package com.calvofen.sdk.json.internal;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;

import java.util.HashMap;

@AnnotationModel(service = AnnotationServiceType.ConferenceService,
        description = "",
        metaTitle = "")
public class MetadataHolder {
    private HashMap<String, Object> values;

    public MetadataHolder() {
        this.values = new HashMap<>();
    }

    /**
     * Wraps the given map without copying, so later putValue calls change the caller's map too.
     */
    public MetadataHolder(HashMap<String, Object> values) {
        this.values = values;
    }

    public HashMap<String, Object> build() {
        return values;
    }

    /**
     * Replaces any existing value stored under the same key.
     */
    public MetadataHolder putValue(String key, Object value) {
        values.put(key, value);
        return this;
    }
}
