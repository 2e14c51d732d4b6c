/*
 * Flattens a sample's JSON reports, grouped by participant, into one map of numeric values keyed
 * by participant, report id and field name, so that two samples can be compared key by key. Null
 * arrays, entries that are not objects and fields that are not numbers are skipped.
 */
package com.calvofen.sdk.telemetry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * The numeric statistics of a sample (each participant's reports, by report id and name), kept to
 * compute the next sample's changes.
 */
public class MetricsHolder {
    private final HashMap<String, Double> values = new HashMap<>();

    public MetricsHolder(HashMap<String, JSONArray> stats) {
        if (null == stats) return;
        for (String participant : stats.keySet()) {
            JSONArray reports = stats.get(participant);
            if (null == reports) continue;
            for (int i = 0; i < reports.length(); i++) {
                JSONObject report = reports.optJSONObject(i);
                if (null == report) continue;
                // A report without an id falls back to its position, e.g. the third report of
                // participant p gives keys such as p.2.x.
                String id = report.optString("id", String.valueOf(i));
                Iterator<String> names = report.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    Object value = report.opt(name);
                    // Booleans and strings are dropped; integers and decimals are both stored as
                    // doubles.
                    if (value instanceof Number) values.put(participant + "." + id + "." + name, ((Number) value).doubleValue());
                }
            }
        }
    }

    public Double get(String key) {
        return values.get(key);
    }

    public Set<String> keys() {
        return values.keySet();
    }
}
