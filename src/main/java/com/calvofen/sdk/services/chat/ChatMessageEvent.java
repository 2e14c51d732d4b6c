/*
 * Event payload pairing the participant who sent a chat message with the message itself. Both
 * fields are public, so they can be filled through the full constructor or left null by the empty
 * one.
 */
package com.calvofen.sdk.services.chat;

import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ChatMessage;

@AnnotationEvent(service = AnnotationServiceType.CommandService)
public class ChatMessageEvent {
    public Participant participant;
    public ChatMessage message;

    @NoDocumentation
    public ChatMessageEvent() {
    }

    @NoDocumentation
    public ChatMessageEvent(Participant participant, ChatMessage message) {
        this.participant = participant;
        this.message = message;
    }
}
