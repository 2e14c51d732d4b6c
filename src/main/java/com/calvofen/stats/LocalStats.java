/*
 * Holds one whole stats report as a JSON array together with the typed entries parsed from it.
 * addStatFromGlobalJson stores the array text as raw JSON, turns each element into a typed entry
 * through StatsBuilderFactory and keeps those whose type passes an optional filter.
 * getStatsForClass then picks entries by class. Entries accumulate across calls until clear
 * empties them.
 */
package com.calvofen.stats;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calvofen.android.media.utils.MediaStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalStats extends AbstractStats<JSONArray> {
    private static final String TAG = LocalStats.class.getSimpleName();

    public String userId;
    private List<HashMap<String, Object>> jsonResult;

    /**
     * Appended to by each addStatFromGlobalJson call; never replaced, only emptied by clear.
     */
    private List<AbstractStats<JSONObject>> stats = new ArrayList<>();

    private LocalStats() {
    }

    /**
     * Takes the user id and uses the string form of the given MediaStats as raw JSON.
     */
    public LocalStats(MediaStats stats) {
        this();
        this.userId = stats.userId;
        setRawJson(stats.toString());
    }

    public void addStatFromGlobalJson(String json) {
        addStatFromGlobalJson(json, null);
    }

    /**
     * Example: with typeList ["codec"] and elements {"type":"codec"}, {"type":"track"},
     * {"id":"x"}, only the first is kept; elements without a "type" key are always dropped. A
     * JSONException, such as from a non-object element, ends the loop and returns what was
     * collected so far.
     */
    public static JSONArray filterStatsArray(JSONArray array, List<String> typeList) {
        JSONArray result = new JSONArray();
        try {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);
                String type = null;
                if (null != object && object.has("type")) {
                    type = object.getString("type");
                }

                if (null != type && isValid(typeList, type)) {
                    result.put(object);
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }

    private static boolean isValid(List<String> typeList, String type) {
        // A null or empty list means no filtering; null entries in the list never match.
        if (null == typeList || typeList.size() == 0)
            return true;
        for (String value : typeList) {
            if (null != value && value.equals(type))
                return true;
        }

        return false;
    }

    public void addStatFromGlobalJson(String json, List<String> typeList) {
        // Set first because toJson below reads this raw JSON back.
        this.setRawJson(json);

        try {
            ObjectMapper mapper = new ObjectMapper();
            jsonResult = mapper.readValue(json, ArrayList.class);
        } catch (IOException e) {
        }

        try {
            // Unparsable input gives an empty array from toJson, so nothing is added.
            JSONArray jsonArray = toJson();
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    AbstractStats<JSONObject> parse = com.calvofen.stats.StatsBuilderFactory.parseObject(object);
                    // Elements the factory could not map come back null and are skipped.
                    if (null != parse && isValid(typeList, parse.getType())) {
                        stats.add(parse);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        this.jsonResult = null;
        this.stats.clear();
    }

    public <STATS> List<STATS> getStatsForClass(Class<STATS> clazz) {
        List<STATS> results = new ArrayList<>();

        for (AbstractStats<JSONObject> stat : stats) {
            // isAssignableFrom also matches subclasses, so passing AbstractStats.class returns
            // every entry; the unchecked cast below holds because of this check.
            if (clazz.isAssignableFrom(stat.getClass())) {
                results.add((STATS) stat);
            }
        }

        return results;
    }

    @Override
    public String getType() {
        return "local-stats";
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public JSONArray toJson() {
        try {
            return new JSONArray(this.getRawJson());
        } catch (Exception e) {
            // Any parse failure gives an empty array rather than an exception.
            return new JSONArray();
        }
    }

}
