package com.calvofen.android.media.utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The media statistics of a participant's connection, as the engine reports them (a JSON array of
 * reports).
 */
public class MediaStats {
    public final String userId;
    public final String stats;

    public MediaStats(String userId, String stats) {
        this.userId = userId;
        this.stats = stats;
    }

    public JSONArray toJson() {
        try {
            return new JSONArray(null == stats ? "[]" : stats);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    @Override
    public String toString() {
        return null == stats ? "[]" : stats;
    }
}
