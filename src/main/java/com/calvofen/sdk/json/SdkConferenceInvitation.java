package com.calvofen.sdk.json;

import java.util.ArrayList;
import java.util.List;

/**
 * An invitation of users, by their ids, to a conference.
 */
public class SdkConferenceInvitation {
    public List<String> ids = new ArrayList<>();

    public SdkConferenceInvitation() {
    }

    public SdkConferenceInvitation(List<String> ids) {
        this.ids = null == ids ? new ArrayList<>() : ids;
    }
}
