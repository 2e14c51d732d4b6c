/*
 * Broadcasts an already serialized string to the participants of a conference through the REST
 * messaging endpoint. send collects the conference and media device services, the messaging web
 * service, the conference's information and the service's event bus. It hands them, with the id
 * and text, to SendBroadcastMessagePromise and returns the result of its createPromise.
 */
package com.calvofen.sdk.services;

import com.calvofen.CalvofenSDK;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.docs.AnnotationService;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.network.endpoints.IRestApiMessaging;
import com.calvofen.sdk.services.conference.promises.SendBroadcastMessagePromise;

@AnnotationService(
        file = "reference-android-command",
        path = "commandservice",
        metaTitle = "Command Service for Android | Video SDK | Dolby.io",
        description = "CommandService allows the application to send textual ChatMessage messages to all clients and redistributes them across the EventBus.",
        service = AnnotationServiceType.CommandService,
        model_tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference", "Model"},
        tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference" },
        order = 4
)
public class CommandService extends AbstractCalvofenService {

    @NoDocumentation
    public CommandService(SdkEnvironmentHolder owner) {
        super(owner);
    }

    /**
     * Send a text message to all participants of the conference
     *
     * @param conferenceId the conference id to send the message to
     * @param stringified  the message text to send
     */
    public Promise<Boolean> send(final String conferenceId, final String stringified) {
        // The conference information is looked up by id before the promise is built. stringified
        // is passed on as is, with no encoding here, so callers such as ChatService.sendMessage
        // must pass JSON that is already serialized.
        return new SendBroadcastMessagePromise(CalvofenSDK.conference(),
                CalvofenSDK.mediaDevice(),
                getWebService(IRestApiMessaging.class),
                CalvofenSDK.conference().getConferenceInformation(conferenceId),
                getEventBus(),
                conferenceId,
                stringified
        ).createPromise();
    }
}
