/*
 * Event carrying a new access token, nested under content, plus user and conference identifiers;
 * registered with Jackson as UpdateToken, the same string getType returns.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;

@JsonTypeName("UpdateToken")
@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket
@InternalEvent
public class UpdateTokenEvent extends Event {
    /**
     * Null when the payload has no content object.
     */
    public Content content;
    public String userId;
    public String conferenceId;
    public String amu;
    public String conferenceAlias;

    @Override
    public String getType() {
        return "UpdateToken";
    }

    /**
     * Nested object whose snake_case field name matches the JSON key directly; unknown keys inside
     * it are skipped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Content {
        public String access_token;
    }
}
