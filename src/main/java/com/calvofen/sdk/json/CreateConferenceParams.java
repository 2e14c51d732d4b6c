/*
 * Collects the alias, id, params and metadata for creating a conference. Each setter returns this,
 * so calls can be chained.
 */
package com.calvofen.sdk.json;

import com.calvofen.sdk.json.internal.MetadataHolder;
import com.calvofen.sdk.json.internal.ParamsHolder;
import com.calvofen.sdk.utils.InternalEvent;

import java.util.HashMap;

@InternalEvent
public class CreateConferenceParams {

    public HashMap<String, Object> params;
    /**
     * metadata starts as an empty map while params starts null. Passing a null holder to either
     * setter keeps the current value rather than clearing it.
     */
    public HashMap<String, Object> metadata = new HashMap<>();

    public String conferenceAlias;
    public String conferenceId;

    public CreateConferenceParams setConferenceAlias(String alias) {
        this.conferenceAlias = alias;
        return this;
    }

    public CreateConferenceParams setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
        return this;
    }

    public CreateConferenceParams setMetadataHolder(MetadataHolder metadata) {
        if (null != metadata) this.metadata = metadata.build();
        return this;
    }

    public CreateConferenceParams setParamsHolder(ParamsHolder params) {
        if (null != params) this.params = params.build();
        return this;
    }
}
