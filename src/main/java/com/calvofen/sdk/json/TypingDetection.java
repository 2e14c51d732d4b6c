/*
 * Event carrying a single typing flag, mapped by Jackson under the type name TypingDetection,
 * which getType also returns.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.ToDelete;

@JsonTypeName("TypingDetection")
@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket
@ToDelete
public class TypingDetection extends Event
{
    /**
     * Defaults to false when the field is absent from the JSON.
     */
    public boolean typing;

    @Override
    @NoDocumentation
    public String getType()
    {
        return "TypingDetection";
    }

}
