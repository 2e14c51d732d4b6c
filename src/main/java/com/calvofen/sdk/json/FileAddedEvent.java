/*
 * Event listing shared files. Its type id is FileSharedEvent, so JSON with that type, not
 * FileAddedEvent, decodes into this class.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.File;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.ToDelete;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(FileAddedEvent.TYPE)
@FromWebsocket
@ToDelete
public class FileAddedEvent extends Event {
    public static final String TYPE = "FileSharedEvent";
    @Override
    public String getType() {
        return TYPE;
    }


    /**
     * Filled from the files key; stays null when the key is absent.
     */
    public List<File> files;
}
