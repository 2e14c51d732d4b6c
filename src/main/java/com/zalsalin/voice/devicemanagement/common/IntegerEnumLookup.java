package com.zalsalin.voice.devicemanagement.common;

/**
 * Helper class to find an enum constant by its id, falling back to a default value for an unknown id.
 */

public final class IntegerEnumLookup {
    /**
     * Linear scan. With duplicate ids the first declared constant wins. An unknown id returns
     * defaultValue, which may be null.
     */
    public static <T extends Enum<T> & IntegerEnumerable> T findById(
            int id, Class<T> container, T defaultValue) {
        for (T candidate : container.getEnumConstants()) {
            if (candidate.getId() == id) {
                return candidate;
            }
        }
        return defaultValue;
    }
}
