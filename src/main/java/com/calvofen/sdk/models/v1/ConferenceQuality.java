/*
 * Five quality levels from ULTRA_LOW to ULTRA_HIGH, each carrying its own name as a string and
 * mapping to a rank from 1 to 5.
 */
package com.calvofen.sdk.models.v1;

public enum ConferenceQuality {
    ULTRA_LOW("ULTRA_LOW"),
    LOW("LOW"),
    MEDIUM("MEDIUM"),
    HIGH("HIGH"),
    ULTRA_HIGH("ULTRA_HIGH"),;

    private final String value;

    ConferenceQuality(String value) {
        this.value = value;
    }

    /**
     * Any unmatched string falls back to MEDIUM, e.g. "high" in lower case; a null argument throws
     * NullPointerException from the switch.
     */
    public static ConferenceQuality fromString(String value) {
        switch (value) {
            case "ULTRA_LOW":
                return ULTRA_LOW;
            case "LOW":
                return LOW;
            case "MEDIUM":
                return MEDIUM;
            case "HIGH":
                return HIGH;
            case "ULTRA_HIGH":
                return ULTRA_HIGH;
        }

        return MEDIUM;
    }

    public String StringValue() {
        return value;
    }

    /**
     * Ranks follow declaration order, so HIGH gives 4.
     */
    public int integerValue() {
        switch (value) {
            case "ULTRA_LOW":
                return 1;
            case "LOW":
                return 2;
            default:
            case "MEDIUM":
                return 3;
            case "HIGH":
                return 4;
            case "ULTRA_HIGH":
                return 5;
        }
    }
}
