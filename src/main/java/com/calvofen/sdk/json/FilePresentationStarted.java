/*
 * A socket message, built by Jackson from its type id, naming the presented file and its owner
 * together with two counters.
 */
package com.calvofen.sdk.json;

import com.calvofen.sdk.utils.FromWebsocket;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * A participant started presenting a file.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(FilePresentationStarted.TYPE)
@FromWebsocket
public class FilePresentationStarted extends Event {
    public static final String TYPE = "FilePresentationStarted";

    public String conferenceId;
    public String fileId;
    public String ownerId;
    /**
     * Primitive int, so a message without "position" leaves 0.
     */
    public int position;
    /**
     * Primitive int, so a message without "imageCount" leaves 0.
     */
    public int imageCount;

    public FilePresentationStarted() {
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
