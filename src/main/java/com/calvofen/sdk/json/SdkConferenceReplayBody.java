/*
 * Request body holding a conference type and a playback offset; Jackson ignores unknown properties
 * when reading it.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.utils.FromRestAPI;
import com.calvofen.sdk.utils.InternalEvent;

@JsonIgnoreProperties(ignoreUnknown = true)
@FromRestAPI
@InternalEvent
public class SdkConferenceReplayBody {

    public String conferenceType;
    public long offset;

    /**
     * Sets only the offset; conferenceType stays null until assigned directly.
     */
    public SdkConferenceReplayBody(long offset) {
        this.offset = offset;
    }
}
