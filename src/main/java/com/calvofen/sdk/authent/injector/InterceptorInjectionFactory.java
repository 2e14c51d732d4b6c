/*
 * A process-wide list of OkHttp interceptors: add appends in call order, duplicates included, and
 * interceptors() returns a new copy each time, so callers cannot change the stored list.
 */
package com.calvofen.sdk.authent.injector;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * The interceptors the application adds to the SDK's HTTP clients.
 */
public class InterceptorInjectionFactory {
    public static final InterceptorInjectionFactory instance = new InterceptorInjectionFactory();

    private final List<Interceptor> interceptors = new ArrayList<>();

    private InterceptorInjectionFactory() {
    }

    public void add(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public List<Interceptor> interceptors() {
        return new ArrayList<>(interceptors);
    }
}
