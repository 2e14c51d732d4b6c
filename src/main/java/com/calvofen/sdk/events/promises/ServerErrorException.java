/*
 * A Throwable that bundles a ServerErrorMessage, a ServerErrorOrigin and the HttpException behind
 * them, so a failed server call can be reported as an error with all three available as public
 * fields.
 */
package com.calvofen.sdk.events.promises;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.error.HttpException;
import com.calvofen.sdk.models.v2.ServerErrorMessage;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;

@AnnotationModel(
        description = "Learn how to use our Android WebRTC SDK and easily add Screen Sharing, HD Video, & Crystal Clear Voice Capabilities to your Mobile App.", metaTitle = "", service = AnnotationServiceType.ConferenceService)
public class ServerErrorException extends Throwable {
    public ServerErrorMessage error;
    /**
     * UNDEFINED holds only until the public constructor runs, and that constructor assigns
     * whatever origin it is given, including null.
     */
    public ServerErrorOrigin origin = ServerErrorOrigin.UNDEFINED;
    public HttpException httpException;

    @NoDocumentation
    public ServerErrorException(ServerErrorMessage error, ServerErrorOrigin origin, HttpException httpException) {
        this();
        this.error = error;
        this.origin = origin;
        this.httpException = httpException;
    }

    /**
     * Run first by the public constructor through this(); that constructor's assignment then
     * replaces this empty message with the given one, even when the given one is null.
     */
    private ServerErrorException() {
        this.error = new ServerErrorMessage();
    }


}
