/*
 * Chat message value with public date, content and type fields, built either from explicit values
 * or from an InternalChatMessage.
 */
package com.calvofen.sdk.models.v2;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.services.chat.InternalChatMessage;

import java.util.Date;

@AnnotationModel(
        description = "The Dolby.io ChatMessage constructor enables sending messages. It contains the content of the message sent via chat, send date, and message type.",
        metaTitle = "Chat Message API for Android | SDK | Dolby.io",
        service = AnnotationServiceType.CommandService
)
@NoDocumentation
public class ChatMessage {
    public Date date;

    public String content;

    public ChatMessageType type;

    /**
     * Hides the no-argument form, so outside code must supply all three values.
     */
    private ChatMessage() {
        //keep private
    }

    public ChatMessage(Date date,
                       String content,
                       ChatMessageType type) {
        this.date = date;
        this.content = content;
        this.type = type;
    }

    /**
     * Copies time into date and content as is, and converts the raw type string through
     * ChatMessageType.fromString; a null message throws NullPointerException on the first field
     * read.
     */
    @NoDocumentation
    public ChatMessage(InternalChatMessage message) {
        this.date = message.time;
        this.content = message.content;
        this.type = ChatMessageType.fromString(message.type);
    }
}
