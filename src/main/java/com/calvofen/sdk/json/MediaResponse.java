/*
 * Holds a media answer read from a REST response: a session description, its candidate list and
 * the participant ID, which the JSON carries under user_id. Unknown JSON fields are ignored.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;
import com.calvofen.sdk.utils.FromRestAPI;
import com.calvofen.sdk.utils.InternalEvent;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@FromRestAPI
@InternalEvent
public class MediaResponse {
    @JsonProperty("description")
    public OfferDescription description;

    @JsonProperty("candidates")
    public List<OfferCandidate> candidates;

    @JsonProperty("user_id")
    public String participantId;
}
