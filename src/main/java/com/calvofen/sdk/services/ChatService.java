/*
 * Bridges chat messages between the messaging command channel and the event bus. Incoming
 * MessageReceived events are mapped to an InternalChatMessage, the sender is looked up in the
 * current conference, and a ChatMessageEvent is posted. Outgoing messages are wrapped with the
 * local participant as owner, serialized to JSON and handed to CommandService.send for the target
 * conference.
 */
package com.calvofen.sdk.services;

import com.calvofen.CalvofenSDK;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.sdk.MessageReceived;
import com.calvofen.sdk.factories.EventsFactory;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.models.v2.ChatMessage;
import com.calvofen.sdk.services.chat.ChatMessageEvent;
import com.calvofen.sdk.services.chat.InternalChatMessage;
import com.calvofen.sdk.utils.Opt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * ChatService allows the application to send a textual ChatMessage messages to all clients and redistributes them across the EventBus.
 */
public class ChatService extends AbstractCalvofenService {

    @NoDocumentation
    public ChatService(SdkEnvironmentHolder owner) {
        super(owner);
    }

    @Subscribe
    public void onEvent(MessageReceived channel) {
        // If the payload cannot be mapped, message is null and the check below drops it without
        // posting anything.
        InternalChatMessage message = EventsFactory.mapping(channel.message, InternalChatMessage.class);
        ConferenceService conferenceService = CalvofenSDK.conference();
        if(null != conferenceService && null != message) {
            // Whatever findParticipantById returns for the owner id, including null, goes into the
            // event unchanged.
            Participant participant = conferenceService.findParticipantById(message.ownerId);
            // This posts on EventBus.getDefault() rather than the service's own getEventBus(), so
            // subscribers must be registered on the default bus.
            EventBus.getDefault().post(new ChatMessageEvent(participant, new ChatMessage(message)));
        }
    }

    public Promise<Boolean> sendMessage(final Conference conference, final ChatMessage message) {
        SessionService session = getSDKService(SessionService.class);
        CommandService command = getSDKService(CommandService.class);
        // The session service supplies the local identity and the command service the transport,
        // so if either is missing the call returns a rejected promise instead of throwing.
        if (session == null || command == null) {
            return Promise.reject(new IllegalStateException("The sdk is not initialized"));
        }
        String participantId = session.getParticipantId();
        ParticipantInfo participantInfo = session.getParticipantInfo();

       // participant can end up null here, and the message is then built and sent with that null
       // owner.
       Participant participant = Opt.of(getSDKService(ConferenceService.class))
                .then(ConferenceService::getParticipantFactory)
                .then((ParticipantFactory factory) -> factory.createParticipant(participantId, participantInfo))
                .orNull();

        Object object = new InternalChatMessage("Chat_Message", participant, message);

        String json = EventsFactory.getJson(object);
        // A null JSON result counts as a serialization failure and becomes the rejected promise at
        // the end.
        if (json != null) {
            return command.send(conference.getId(), json);
        }

        return Promise.reject(new IllegalStateException("Invalid results"));
    }
}
