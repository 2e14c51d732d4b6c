/*
 * Result that holds a list of HistoryConference items. items is null after the no-arg constructor
 * and holds the very list passed in otherwise.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.models.v1.HistoryConference;

import java.util.List;

@AnnotationEvent(
        service = AnnotationServiceType.ConferenceService
)
public class ConferenceHistoryResult {
    public List<HistoryConference> items;

    @NoDocumentation
    public ConferenceHistoryResult(List<HistoryConference> items) {
        this.items = items;
    }

    @NoDocumentation
    public ConferenceHistoryResult() {

    }
}
