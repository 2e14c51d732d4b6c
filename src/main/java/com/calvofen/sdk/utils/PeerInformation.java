package com.calvofen.sdk.utils;

import com.calvofen.android.media.stream.MediaStreamType;

/**
 * A stream event of a peer as the stream listener handles it: the peer, the kind of stream, and
 * the event's number (for the logs).
 */
public class PeerInformation {
    private static int counter = 0;

    public final int index;
    public final String peerId;
    public final MediaStreamType type;
    public final MediaStreamType calculatedMediaStreamType;

    public PeerInformation(String peerId, MediaStreamType type) {
        synchronized (PeerInformation.class) {
            this.index = counter++;
        }
        this.peerId = peerId;
        this.type = type;
        this.calculatedMediaStreamType = type;
    }
}
