/*
 * Holds the state of a file shown during a conference: a fixed key and url, plus a presentation
 * state, a page count and a current page. The public constructor always starts at page 0. clone
 * gives a new object with the same key, url and state.
 */
package com.calvofen.sdk.services.presentation.file;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.services.presentation.PresentationState;

@AnnotationModel(
        metaTitle = "Android Presentation | Android | media.example",
        description = "The FilePresentation model tracks changes of files presented during conferences. " +
                "This model is emitted when the presenter changes the state of the presentation.",
        service = AnnotationServiceType.FilePresentationService
)
public class FilePresentation {
    /**
     * Final, so it is set once in each constructor and never changes afterwards.
     */
    public final String key;

    public final String url;

    public PresentationState state;

    public int nbPage;

    public int page = 0;

    @Override
    @NoDocumentation
    public FilePresentation clone() {
        // Only key, url and state reach the copy; nbPage is left at 0 and page is reset to 0 by
        // the constructor.
        FilePresentation presentation = new FilePresentation(key, url);

        presentation.state = state;

        return presentation;
    }

    @NoDocumentation
    public FilePresentation(String key, String url) {
        this.key = key;
        this.url = url;
        this.page = 0;
    }

    @NoDocumentation
    private FilePresentation() {
        this.key = "";
        this.url = "";
        this.page = 0;
    }
}
