/*
 * Builds the join request payload: device type, SDP version, participant type, a sync flag and a
 * nested Options object holding media constraints and an optional video-forwarding cap. The
 * four-argument constructor calls this() first, so options already exists when it fills in
 * constraints and the cap. Unknown JSON fields are ignored when reading.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.android.media.MediaEngine;
import com.calvofen.sdk.authent.models.DeviceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.media.constraints.Constraints;

@JsonTypeName("DeviceType")
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinParameters extends Event {

    @JsonProperty("options")
    private Options options;

    @JsonProperty("forwardingStrategy")
    public final boolean forwardingStrategy = true;

    @JsonProperty("device_type")
    public DeviceType deviceType;

    @JsonProperty("sync")
    public boolean sync = true;

    @JsonProperty("sdp_version")
    public String sdpVersion;

    @JsonProperty("participantType")
    public String participantType;

    public boolean isSync() {
        return this.sync;
    }

    public JoinParameters() {
        this.options = new Options();
    }

    public JoinParameters(DeviceType device, boolean listenerMode, Integer maxVideoForwarding, Constraints constraints) {
        this();
        this.deviceType = device;
        // If the media engine reports no SDP version, "SDP_V2" is used instead.
        this.sdpVersion = MediaEngine.getSDPVersion();
        if (null == sdpVersion) sdpVersion = "SDP_V2";

        // Caller constraints are used as given; only when none are passed are defaults made, with
        // audio set to the opposite of listenerMode, e.g. listenerMode true gives audio false.
        Constraints updatedConstraints = null == constraints ? new Constraints() : constraints;
        if (null == constraints) updatedConstraints.audio = !listenerMode;
        this.options.constraints = updatedConstraints;

        // when using listener mode, the participant type is going to be LISTENER, otherwise, USER
        if (listenerMode) this.participantType = "LISTENER";
        else this.participantType = "USER";

        // A null cap leaves options.maxVideoForwarding at its null default.
        if (null != maxVideoForwarding) {
            this.options.maxVideoForwarding = maxVideoForwarding;
        }
    }


    @NoDocumentation
    public String getType() {
        // Same literal as the JsonTypeName annotation on the class.
        return "DeviceType";
    }

    /**
     * Nested options object; its forwardingStrategy is a separate field from the top-level one,
     * and its constructor fills in default constraints.
     */
    public static class Options {
        public boolean forwardingStrategy = true;
        public Integer maxVideoForwarding = null;
        public Constraints constraints;

        public Options() {
            this.constraints = new Constraints();
        }
    }
}
