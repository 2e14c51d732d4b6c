package com.calvofen.sdk.services.conference;

/**
 * The conference service's settings: how long a telecom conference waits for another participant
 * (ms, -1: forever), the alias prefix that turns telecom mode on, the output used by default, and
 * whether video and ICE restarts are on by default.
 */
public class ConferenceConfigurations {
    public long TelecomWaitingForParticipantTimeout = -1;
    public String automaticTelecomModePrefix;
    public boolean telecomMode = false;
    public boolean isDefaultOnSpeaker = true;
    public boolean isDefaultVideo = false;
    public boolean isICERestartEnabled = false;
}
