/*
 * Event for an update to a file presentation, carrying conference, file and user ids and a
 * position. It is decoded when the JSON type is FilePresentationUpdated, and its fields map to
 * JSON keys of the same names.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.utils.FromWebsocket;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(FilePresentationUpdated.Type)
@AnnotationEvent(service = AnnotationServiceType.FilePresentationService)
@FromWebsocket
public class FilePresentationUpdated extends Event {
    public static final String Type = "FilePresentationUpdated";
    @Override
    public String getType() {
        return Type;
    }

    public String conferenceId;
    public String fileId;
    public String userId;
    /**
     * This is a primitive, so a missing position key reads as 0 rather than null.
     */
    public int position;
}
