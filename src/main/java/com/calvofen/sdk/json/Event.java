/*
 * Abstract base of the JSON events listed below, set up for Jackson polymorphic typing. Each JSON
 * object carries a type property, and its value picks the concrete class from the table of
 * subtypes. This lets EventsFactory.decode read any listed event as Event and get the right
 * subclass back. Subclasses supply getType, which returns their type id and is kept out of the
 * JSON. The shown subclasses ignore unknown keys, so extra fields do not fail decoding.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.calvofen.sdk.events.sdk.QualityIndicators;
import com.calvofen.sdk.events.success.SubscribedConferenceUpdatedEvent;
import com.calvofen.sdk.events.v3.ActiveSpeakerChangeEvent;
import com.calvofen.sdk.events.v3.DvcsMetricEvent;
import com.calvofen.sdk.events.v3.VideoForwardedChangedEvent;
import com.calvofen.sdk.events.websocket.InternalInvitationReceivedEvent;
import com.calvofen.sdk.events.websocket.RenegociationEndedEvent;
import com.calvofen.sdk.services.notification.internal.WebSocketConferenceCreated;
import com.calvofen.sdk.services.notification.internal.WebSocketConferenceEnded;
import com.calvofen.sdk.services.notification.internal.WebSocketParticipantJoined;
import com.calvofen.sdk.services.notification.internal.WebSocketParticipantLeft;
import com.calvofen.sdk.services.notification.internal.WebsocketConferenceStatusNotificationEvent;

/**
 * With Id.NAME and As.PROPERTY, the id is a short name stored in a sibling property called type.
 * When serializing, Jackson writes that property from the registered name. A JSON object with no
 * type, or with a type not listed below, fails to deserialize.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type")
@JsonSubTypes({
        // Each entry binds one type string to a class, and the string does not always match the
        // class name. OwnConferenceCreatedEvent maps to OwnConferenceCreated, UpdateToken to
        // UpdateTokenEvent, and VideoPresentationPause to VideoPresentationPaused. FileSharedEvent
        // maps through FileAddedEvent.TYPE to FileAddedEvent. Entries that use a class's TYPE
        // constant stay in step with that class's @JsonTypeName and getType. An event class
        // missing from this list cannot be picked when EventsFactory decodes through its plain
        // ObjectMapper.
        @JsonSubTypes.Type(name = "OfferCreated", value = OfferCreated.class),
        @JsonSubTypes.Type(name = "QualityUpdated", value = QualityUpdated.class),
        @JsonSubTypes.Type(name = "QualityIndicators", value = QualityIndicators.class),
        @JsonSubTypes.Type(name = "ConferenceMessageReceived", value = ConferenceMessageReceived.class),
        @JsonSubTypes.Type(name = BroadcastEvent.TYPE, value = BroadcastEvent.class),
        @JsonSubTypes.Type(name = "ConferenceDestroyedPush", value = ConferenceDestroyedPush.class),
        @JsonSubTypes.Type(name = "ParticipantUpdated", value = ParticipantUpdated.class),
        @JsonSubTypes.Type(name = "OwnConferenceCreatedEvent", value = OwnConferenceCreated.class),
        @JsonSubTypes.Type(name = "UserLogoutEvent", value = UserLogoutEvent.class),
        @JsonSubTypes.Type(name = "OwnExternalInvitationsSentEvent", value = OwnExternalInvitationSentEvent.class),
        @JsonSubTypes.Type(name = "ProfileUpdatedEvent", value = ProfileUpdatedEvent.class),
        @JsonSubTypes.Type(name = "OwnContactRemovedEvent", value = OwnContactRemovedEvent.class),
        @JsonSubTypes.Type(name = FileDeletedEvent.TYPE, value = FileDeletedEvent.class),
        @JsonSubTypes.Type(name = com.calvofen.sdk.json.FileAddedEvent.TYPE, value = FileAddedEvent.class),
        @JsonSubTypes.Type(name = "InvitationReceivedEvent", value = InternalInvitationReceivedEvent.class),
        @JsonSubTypes.Type(name = "TypingDetection", value = TypingDetection.class),
        @JsonSubTypes.Type(name = "RecordingStatusUpdated", value = RecordingStatusUpdatedEvent.class),
        @JsonSubTypes.Type(name = FilePresentationUpdated.Type, value = FilePresentationUpdated.class),
        @JsonSubTypes.Type(name = "FilePresentationStarted", value = FilePresentationStarted.class),
        @JsonSubTypes.Type(name = "FilePresentationStopped", value = FilePresentationStopped.class),
        @JsonSubTypes.Type(name = "OwnUserInvitedEvent", value = OwnUserInvited.class),
        @JsonSubTypes.Type(name = "UserInvited", value = UserInvited.class),
        @JsonSubTypes.Type(name = "UpdateToken", value = UpdateTokenEvent.class),
        @JsonSubTypes.Type(name = ConferenceEnded.TYPE, value = ConferenceEnded.class),
        @JsonSubTypes.Type(name = "ParticipantSwitched", value = ParticipantSwitched.class),
        @JsonSubTypes.Type(name = "ParticipantAdded", value = ParticipantAdded.class),
        @JsonSubTypes.Type(name = "ParticipantKicked", value = ParticipantKicked.class),
        @JsonSubTypes.Type(name = "OwnParticipantSwitched", value = OwnConferenceParticipantSwitch.class),
        @JsonSubTypes.Type(name = FileConverted.TYPE, value = FileConverted.class),
        @JsonSubTypes.Type(name = "PeerConnectionStatusUpdatedEvent", value = PeerConnectionStatusUpdated.class),

        @JsonSubTypes.Type(name = "SdkConferenceCreated", value = SdkConferenceCreated.class),
        @JsonSubTypes.Type(name = "SdkConferenceEnded", value = SdkConferenceEnded.class),

        @JsonSubTypes.Type(name = "ConferenceStats", value = ConferenceStats.class),

        @JsonSubTypes.Type(name = "ConferenceStatusNotification", value = WebsocketConferenceStatusNotificationEvent.class),
        @JsonSubTypes.Type(name = "ConferenceStatusUpdated", value = SubscribedConferenceUpdatedEvent.class),
        @JsonSubTypes.Type(name = "RenegociationEnded", value = RenegociationEndedEvent.class),
        @JsonSubTypes.Type(name = "VideoPresentationStarted", value = VideoPresentationStarted.class),
        @JsonSubTypes.Type(name = "VideoPresentationStopped", value = VideoPresentationStopped.class),
        @JsonSubTypes.Type(name = "VideoPresentationPlay", value = VideoPresentationPlay.class),
        @JsonSubTypes.Type(name = "VideoPresentationPause", value = VideoPresentationPaused.class),
        @JsonSubTypes.Type(name = "VideoPresentationSeek", value = VideoPresentationSeek.class),

        @JsonSubTypes.Type(name = "ConferenceEndedNotification", value = WebSocketConferenceEnded.class),
        @JsonSubTypes.Type(name = "ConferenceCreatedNotification", value = WebSocketConferenceCreated.class),
        @JsonSubTypes.Type(name = "ParticipantJoinedNotification", value = WebSocketParticipantJoined.class),
        @JsonSubTypes.Type(name = "ParticipantLeftNotification", value = WebSocketParticipantLeft.class),

        @JsonSubTypes.Type(name = "ActiveSpeakerChangeEvent", value = ActiveSpeakerChangeEvent.class),

        @JsonSubTypes.Type(name = "DvcsMetricEvent", value = DvcsMetricEvent.class),

        @JsonSubTypes.Type(name = "VideoForwardedChanged", value = VideoForwardedChangedEvent.class),
})
abstract public class Event implements InterfaceEvent {

    // Log tag shared by subclasses and by EventsFactory's decode error messages; @JsonIgnore keeps
    // it out of JSON handling.
    @JsonIgnore
    public static final String TAG = Event.class.getSimpleName();

    // Redeclared abstract with @JsonIgnore, so each subclass must return its id while the value is
    // never written as a regular JSON property beside the type id.
    @JsonIgnore
    @Override
    public abstract String getType();
}
