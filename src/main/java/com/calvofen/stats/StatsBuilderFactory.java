/*
 * Static helpers that turn stats JSON into typed entries and text into org.json values.
 * parseObject writes the JSONObject back to text, lets a shared Jackson mapper choose the subclass
 * from its "type" key, then stores that same text as the entry's raw JSON. Failures are logged or
 * printed and come back as null, so every caller must check the result.
 */
package com.calvofen.stats;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsBuilderFactory {
    /**
     * One mapper shared by all calls; a configured Jackson ObjectMapper can be used from several
     * threads.
     */
    private static ObjectMapper sMapper = new ObjectMapper();
    private final static String TAG = StatsBuilderFactory.class.getSimpleName();

    private StatsBuilderFactory() {

    }

    public static AbstractStats<JSONObject> parseObject(final JSONObject object) {
        AbstractStats<JSONObject> stats = null;
        try {
            String packet = object.toString();
            // Jackson's parse and mapping errors, including a "type" value absent from the base
            // class's list, are IOExceptions and land in the catch.
            stats = sMapper.readValue(packet, AbstractStats.class);

            if (null != stats) {
                // The subclasses' toJson methods re-parse this exact string.
                stats.setRawJson(packet);
            }

            return stats;
        } catch (IOException e) {
            Log.e(TAG, "failed to decode command", e);

            Log.d(TAG, "parseObject: unknown := " + object.toString());

            return null;
        }
    }

    public static JSONArray toJsonArray(String string) {
        try {
            return new JSONArray(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null on parse failure.
        return null;
    }

    public static JSONObject toJsonObject(String string) {
        try {
            return new JSONObject(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
