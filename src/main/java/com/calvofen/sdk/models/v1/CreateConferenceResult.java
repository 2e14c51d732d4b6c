package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;

/**
 * The {@link CreateConferenceResult} class provides results of a conference creation API call such as the conference ID and alias. It also tells whether the conference is new.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@AnnotationModel(description = "The CreateConferenceResult model keeps the results of a conference API call, such as the conference ID and alias. It also checks if the conference is new.",
        metaTitle = "Create Result | Android | Acme Media"
        , service = AnnotationServiceType.ConferenceService)
public class CreateConferenceResult {

    /**
     * Uniquely identifies the conference
     */
    public String conferenceId;

    /**
     * The predefined name a conference uses
     */
    public String conferenceAlias;

    /**
     * Indicates whether the conference is new
     */
    public boolean isNew;

    /**
     * Has no doc comment and is filled from the JSON key "ownerToken".
     */
    public String ownerToken;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the public
     * fields.
     */
    @NoDocumentation
    public CreateConferenceResult() {

    }
}
