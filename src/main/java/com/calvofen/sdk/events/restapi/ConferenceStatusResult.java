/*
 * A deprecated conference status model whose public fields are filled from outside. Participants
 * are held as SdkParticipant entries, and type falls back to an empty string when read through
 * getType.
 */
package com.calvofen.sdk.events.restapi;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.BaseEvent;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v1.SdkParticipant;
import com.calvofen.sdk.utils.FromRestAPI;

import java.util.ArrayList;
import java.util.List;

@AnnotationModel(
        description = "The Conference Status Result model gathers conference information, such as its ID, alias, and information. It also allows getting a list of conference participants.",
        service = AnnotationServiceType.ConferenceService,
        metaTitle = "Status Result for Android | SDK and API | Dolby.io"
)
@FromRestAPI
@Deprecated
public class ConferenceStatusResult extends BaseEvent {
    @NoDocumentation
    public List<SdkParticipant> participants;

    @NoDocumentation
    public String type;
    public long startTimestamp;
    public boolean isLive;
    public String conferenceId;
    public String conferenceAlias;

    /**
     * Builds a new empty list on every call and never reads the participants field, so callers
     * always get zero users.
     */
    public List<Participant> getConferenceUsers() {
        return new ArrayList<>();
    }

    @NoDocumentation
    @Override
    public String getType() {
        // Returns an empty string rather than null when type is unset.
        return this.type == null ? "" : this.type;
    }

    @NoDocumentation
    public ConferenceStatusResult() {

    }
}
