/*
 * Flattens a chat message and its sender into plain public fields. Content, type text and date are
 * copied from the message, and owner id, avatar URL and name from the participant. Unknown JSON
 * properties are ignored when deserializing.
 */
package com.calvofen.sdk.services.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ChatMessage;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InternalChatMessage {
    public String title;
    public String content;

    public String type;
    public String ownerId;
    public Date time;

    public String avatarUrl;
    public String name;

    public InternalChatMessage(String title, Participant participant, ChatMessage message) {
        this.title = title;

        this.content = message.content;
        this.type = message.type.text();
        this.time = message.date;

        // A null participant or missing info leaves ownerId, avatarUrl and name null, while
        // message and its type must be non-null or the constructor throws.
        if (null != participant) {
            this.ownerId = participant.getId();
            ParticipantInfo info = participant.getInfo();
            if (null != info) {
                this.avatarUrl = info.getAvatarUrl();
                this.name = info.getName();
            }
        }
    }
}
