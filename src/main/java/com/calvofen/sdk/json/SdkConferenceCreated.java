/*
 * Conference-service event holding only a conference ID. It can be built empty and filled through
 * setConferenceId, or built directly with the ID.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.utils.ToDelete;

@AnnotationEvent(service = AnnotationServiceType.ConferenceService)
@JsonIgnoreProperties(ignoreUnknown = true)
@ToDelete
@JsonTypeName("SdkConferenceCreated")
public class SdkConferenceCreated extends Event {
    private String conferenceId;

    public SdkConferenceCreated() {
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * Convenience constructor that sets the ID in one step, e.g. new SdkConferenceCreated("abc")
     * makes getConferenceId return "abc".
     */
    public SdkConferenceCreated(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getType() {
        return SdkConferenceCreated.class.getSimpleName();
    }
}
