/*
 * Holds a session description and, when built from SDP text, the first SSRC found in it, parsed
 * once at construction; the no-argument constructor leaves every field empty.
 */
package com.calvofen.sdk.media.peer;

/**
 * A session description (offer or answer) and the SSRC of its first media source.
 */
public class SdpDescription {
    public String type;
    public String sdp;
    public long ssrc;

    public SdpDescription() {
    }

    public SdpDescription(String type, String sdp) {
        this.type = type;
        this.sdp = sdp;
        this.ssrc = ssrcOf(sdp);
    }

    private static long ssrcOf(String sdp) {
        if (null == sdp) return 0;
        // Only the first a=ssrc: occurrence counts; a null SDP, no such line or no digits after it
        // give 0.
        int at = sdp.indexOf("a=ssrc:");
        if (at < 0) return 0;
        int start = at + "a=ssrc:".length();
        int end = start;
        while (end < sdp.length() && Character.isDigit(sdp.charAt(end))) end++;
        try {
            return end > start ? Long.parseLong(sdp.substring(start, end)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
