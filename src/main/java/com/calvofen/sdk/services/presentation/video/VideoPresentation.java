/*
 * Holds the state of a video shown during a conference: a fixed key, a url that can be changed, a
 * presentation state and the timestamp of the last seek. clone gives a new object that shares the
 * key, url and state but not the seek timestamp.
 */
package com.calvofen.sdk.services.presentation.video;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.services.presentation.PresentationState;

@AnnotationModel(
        metaTitle = "Video Presentation | Android | media.example",
        description = "This class is intended to make very easy to keep track of the various Video Presentation " +
                "that are into a conference and to learn more about the Interactivity APIs.",
        service = AnnotationServiceType.VideoPresentationService
)
public class VideoPresentation {

    public final String key;

    /**
     * Not final, unlike key, so the url can be replaced on an existing instance.
     */
    public String url;

    public PresentationState state;

    public long lastSeekTimestamp;

    @Override
    @NoDocumentation
    public VideoPresentation clone() {
        // lastSeekTimestamp is not passed on, so the copy starts with 0.
        VideoPresentation presentation = new VideoPresentation(key, url);

        presentation.state = state;

        return presentation;
    }

    @NoDocumentation
    public VideoPresentation(String key, String url) {
        this.key = key;
        this.url = url;
    }

    @NoDocumentation
    private VideoPresentation() {
        this.key = "";
        this.url = "";
    }
}
