/*
 * STAND-IN for ML Kit's DownloadConditions (com.google.mlkit:common, not served here): the
 * conditions under which a translation model may be downloaded. The stand-in translator's
 * models are on the phone already, so every condition is met.
 */
package com.google.mlkit.common.model;

public class DownloadConditions {

    private final boolean wifiRequired;

    private DownloadConditions(boolean wifiRequired) {
        this.wifiRequired = wifiRequired;
    }

    public boolean isWifiRequired() {
        return wifiRequired;
    }

    public static class Builder {
        private boolean wifiRequired;

        public Builder requireWifi() {
            wifiRequired = true;
            return this;
        }

        public DownloadConditions build() {
            return new DownloadConditions(wifiRequired);
        }
    }
}
