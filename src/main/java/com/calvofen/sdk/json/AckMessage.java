/*
 * Holds an acknowledgement id, written to JSON under the key ackMessageUuid.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AckMessage {

    @JsonProperty("ackMessageUuid")
    public String ack_message_uuid;

    public AckMessage(String ackMessageUuid) {
        this.ack_message_uuid = ackMessageUuid;
    }
}
