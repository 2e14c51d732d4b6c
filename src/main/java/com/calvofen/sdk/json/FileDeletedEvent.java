/*
 * Event listing deleted files, decoded when the JSON type is FileDeletedEvent, with unknown keys
 * ignored.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.File;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.ToDelete;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(FileDeletedEvent.TYPE)
@FromWebsocket
@ToDelete
public class FileDeletedEvent extends Event {
    public static final String TYPE = "FileDeletedEvent";
    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Filled from the files key; stays null if the JSON has none.
     */
    public List<File> files;
}
