/*
 * Lists the three simulcast quality levels, HD, MD and SD. Each constant maps to JSON under its
 * own name, and toString returns that same name.
 */
package com.calvofen.sdk.services.simulcast;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;

import com.fasterxml.jackson.annotation.JsonProperty;

@AnnotationModel(
        metaTitle = "Quality Model | Android | media.example",
        description = "The Quality model represents possible quality options of the received Simulcast video " +
                "streams. Learn more about at media.example.",
        service = AnnotationServiceType.ConferenceService
)
public enum Quality {
    /**
     * The JSON names are the same as the constant names, so each value is written and read under
     * its own name.
     */
    @JsonProperty("HD")
    HD,

    @JsonProperty("MD")
    MD,

    @JsonProperty("SD")
    SD;

    @NoDocumentation
    @Override
    public String toString() {
        // Returns name(), so the text matches the JSON form.
        return name();
    }
}
