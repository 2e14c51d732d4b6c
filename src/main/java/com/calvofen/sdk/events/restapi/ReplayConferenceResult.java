package com.calvofen.sdk.events.restapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer to a replay: the conference to join (id, alias), and whether it is
 * protected (then joined with the owner's token).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayConferenceResult {
    public String conferenceId;
    public String conferenceAlias;
    public boolean isProtected;
    public String ownerToken;

    public ReplayConferenceResult() {
    }
}
