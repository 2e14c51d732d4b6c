/*
 * Jackson-bound participant entry from websocket notifications: the wire key externalPhotoUrl
 * fills externalAvatarUrl, the other fields bind by their own names, and unknown keys are skipped.
 */
package com.calvofen.sdk.services.notification.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventParticipant {
    public String externalId;
    public String externalName;
    @JsonProperty(value = "externalPhotoUrl")
    public String externalAvatarUrl;
    @JsonProperty(value = "userId")
    public String userId;
    public String status;
}
