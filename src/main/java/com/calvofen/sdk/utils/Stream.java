/*
 * Minimal wrapper over a collection whose map applies a callback to each element in iteration
 * order and returns a new list. of() stores the given collection itself, so later changes to it
 * are seen by map.
 */
package com.calvofen.sdk.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Stream<TYPE> {

    private final Collection<TYPE> collection;

    private Stream() {
        this.collection = new ArrayList<>();
    }

    public <OUT> Collection<OUT> map(MapCallback<TYPE, OUT> callback) {
        List<OUT> out = new ArrayList<>();
        for (TYPE in : collection) {
            // A null callback result is added to the output as is.
            out.add(callback.apply(in));
        }
        return out;
    }

    /**
     * of() is a static factory that wraps the given collection in a new Stream.
     */
    public static <TYPE> Stream<TYPE> of(Collection<TYPE> collection) {
        return new Stream<>(collection);
    }

    private Stream(Collection<TYPE> collection) {
        this.collection = collection;
    }
}
