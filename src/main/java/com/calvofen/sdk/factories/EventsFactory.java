/*
 * Turns JSON text into event or model objects, and objects back into JSON, through one shared
 * Jackson ObjectMapper. Every method catches its failure, logs it and returns null, so callers
 * check for null instead of catching.
 */
package com.calvofen.sdk.factories;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calvofen.sdk.json.Event;

public class EventsFactory {

    private static final String TAG = EventsFactory.class.getSimpleName();
    private static ObjectMapper objectMapper = new ObjectMapper();

    private EventsFactory() {

    }

    /**
     * @param command the command
     * @return an event, or null if it could not be decoded
     */
    public static Event decode(String command) {
        try {
            // Reading as the abstract Event lets Jackson pick the subclass from the JSON type
            // property, using the table on Event. An unknown or missing type fails here and yields
            // null.
            Event event = objectMapper.readValue(command, Event.class);
            Log.d(TAG, "decode: event := "+event.getType());
            return event;
        } catch (Throwable e) {
            Log.e(Event.TAG, "failed to decode command := " + e.getMessage());
        }
        return null;
    }

    public static <T> T mapping(String command, Class<T> clazz) {
        try {
            return objectMapper.readValue(command, clazz);
        } catch (Throwable e) {
            Log.e(Event.TAG, "failed to decode command := " + e.getMessage());
        }
        return null;
    }

    public static String getJson(Object object) {
        new ObjectMapper();
        try {
            return objectMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "failed to send command", e);
        }
        return null;
    }
}
