/*
 * Static list helpers used across the SDK. They map arrays, lists and sets into new ArrayLists,
 * filter, find the first match, apply a callback to every item while absorbing failures, and test
 * membership in string arrays. Each helper walks its input once in iteration order and does not
 * itself modify it.
 */
package com.calvofen.sdk.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Map {

    public static <ORIGINAL, OUT> List<OUT> map(ORIGINAL[] list, MapCallback<ORIGINAL, OUT> callback) {
        List<OUT> retList = new ArrayList<>();
        // The output keeps the array's order and has one entry per item, including null results
        // from the callback.
        for (ORIGINAL item : list) {
            retList.add(callback.apply(item));
        }

        return retList;
    }

    public static <ORIGINAL, OUT> List<OUT> map(List<ORIGINAL> list, MapCallback<ORIGINAL, OUT> callback) {
        List<OUT> retList = new ArrayList<>();
        for (ORIGINAL item : list) {
            retList.add(callback.apply(item));
        }

        return retList;
    }

    public static <ORIGINAL> List<ORIGINAL> filter(ORIGINAL[] list, MapFilter<ORIGINAL> filter) {
        List<ORIGINAL> retList = new ArrayList<>();
        for (ORIGINAL item : list) {
            if (filter.apply(item)) retList.add(item);
        }
        return retList;
    }

    public static <ORIGINAL> ORIGINAL find(List<ORIGINAL> list, MapFilter<ORIGINAL> filter) {
        for (ORIGINAL item : list) {
            // Returns the first matching item, or null when none matches, so a null result cannot
            // tell a missing match from a matching null item.
            if (filter.apply(item)) return item;
        }
        return null;
    }

    public static <ORIGINAL> List<ORIGINAL> filter(List<ORIGINAL> list, MapFilter<ORIGINAL> filter) {
        List<ORIGINAL> retList = new ArrayList<>();
        for (ORIGINAL item : list) {
            if (filter.apply(item)) retList.add(item);
        }
        return retList;
    }


    /** Translate each item of a set into a new list directly
     */
    public static <ORIGINAL, OUT> List<OUT> map(Set<ORIGINAL> list, MapCallback<ORIGINAL, OUT> callback) {
        List<OUT> retList = new ArrayList<>();
        // The order follows the set's own iteration order, so it is only predictable for ordered
        // sets.
        for (ORIGINAL item : list) {
            retList.add(callback.apply(item));
        }

        return retList;
    }

    /** Apply the action on all the items on the list by calling
     * each items once.
     *
     * Exception safe, will continue mapping the list and ignore
     * the error
     */
    public static <ORIGINAL> void safeApply(List<ORIGINAL> list, Callback<ORIGINAL> callback) {
        for (ORIGINAL item : list) {
            try {
                callback.apply(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isIn(String toMatch, String[] match) {
        for (String current : match) {
            // A null matches only a null; for example, isIn(null, {"a", null}) skips "a" and
            // returns true at the second element, while an empty array gives false.
            if (current == null && toMatch == null) return true;

            if (current != null && current.equals(toMatch)) return true;
        }
        return false;
    }

    public static boolean isInInsensitive(String toMatch, String[] match) {
        for (String current : match) {
            if (current == null && toMatch == null) return true;

            // Works like isIn but ignores case, so "ABC" matches "abc".
            if (current != null && current.equalsIgnoreCase(toMatch)) return true;
        }
        return false;
    }
}
