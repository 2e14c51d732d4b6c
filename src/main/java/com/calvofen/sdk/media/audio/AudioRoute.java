package com.calvofen.sdk.media.audio;

/**
 * Where the conference's sound goes; only the phone's earpiece needs the proximity sensor (the
 * screen goes off against the ear).
 */
public enum AudioRoute {
    ROUTE_PHONE(true),
    ROUTE_SPEAKER(false),
    ROUTE_HEADSET(false),
    ROUTE_BLUETOOTH(false),
    ROUTE_MEDIA(false);

    private final boolean proximity;

    AudioRoute(boolean proximity) {
        this.proximity = proximity;
    }

    public boolean useProximitySensor() {
        return proximity;
    }
}
