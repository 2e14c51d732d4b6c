package com.calvofen.sdk.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Stream<TYPE> {

    private final Collection<TYPE> collection;

    private Stream() {
        this.collection = new ArrayList<>();
    }

    /**
     * Output keeps the input order and size, including null results.
     */
    public <OUT> Collection<OUT> map(MapCallback<TYPE, OUT> callback) {
        List<OUT> out = new ArrayList<>();
        for (TYPE in : collection) {
            OUT outObj = callback.apply(in);
            out.add(outObj);
        }
        return out;
    }

    /**
     * of() is an instance method, so an existing Stream is needed to create another.
     */
    public Stream of(Collection<TYPE> collection) {
        return new Stream<>(collection);
    }

    private Stream(Collection<TYPE> collection) {
        this.collection = collection;
    }
}
