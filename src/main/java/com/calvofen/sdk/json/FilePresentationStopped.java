/*
 * A socket message, built by Jackson from its type id, naming the file whose presentation stopped
 * and its owner; unknown fields are skipped.
 */
package com.calvofen.sdk.json;

import com.calvofen.sdk.utils.FromWebsocket;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * A participant stopped presenting a file.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(FilePresentationStopped.TYPE)
@FromWebsocket
public class FilePresentationStopped extends Event {
    /**
     * Type id Jackson matches for this class; getType returns it.
     */
    public static final String TYPE = "FilePresentationStopped";

    public String conferenceId;
    public String fileId;
    public String ownerId;

    public FilePresentationStopped() {
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
