package com.calvofen.sdk.models.v2;

/**
 * The kind of a chat message; fromString reads the server's name, an unknown one is TEXT.
 */
public enum ChatMessageType {
    TEXT;

    public static ChatMessageType fromString(String type) {
        for (ChatMessageType value : values()) {
            if (value.name().equalsIgnoreCase(type)) return value;
        }
        return TEXT;
    }

    /** The name the server uses. */
    public String text() {
        return name();
    }
}
