package com.calvofen.sdk.events.sdk;

/**
 * A message received on the conference's chat channel (its JSON text).
 */
public class MessageReceived {
    public String message;

    public MessageReceived(String message) {
        this.message = message;
    }
}
