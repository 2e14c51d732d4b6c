/*
 * Base for environment descriptions that supply server, socket, manifest and telemetry endpoints,
 * and that notify registered callbacks whenever the region changes. Subclasses must be built with
 * a Context, which getContext hands back to them.
 */
package com.calvofen.sdk.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCalvofenEnvironmentHolder {
    protected String region;
    private List<Callback<AbstractCalvofenEnvironmentHolder>> callbacks = new ArrayList<>();

    private Context _context;

    // so that you need to have a context, there should be no
    // protected default constructor
    private AbstractCalvofenEnvironmentHolder() {

    }

    protected Context getContext() {
        return _context;
    }

    public abstract String getServerUrl();

    public abstract String getSocketUrl();

    public abstract String getManifestUrl();

    public abstract String getTelemetryServerUrl();

    public abstract String getSocketUrlSuffixOnly();

    public abstract String getRegisterErrorMessage();

    public abstract String getVersionName();

    public void register(Callback<AbstractCalvofenEnvironmentHolder> callback) {
        // Duplicate registrations, judged by equals, are ignored, so each callback runs once per
        // region change.
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void setRegion(String region) {
        // The region is stored before notifying, so each callback already sees the new value; an
        // exception from one callback is printed and the rest still run.
        this.region = region;
        for (Callback<AbstractCalvofenEnvironmentHolder> callback : callbacks) {
            try {
                callback.apply(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void unregister(Callback<AbstractCalvofenEnvironmentHolder> callback) {
        callbacks.remove(callback);
    }

    public AbstractCalvofenEnvironmentHolder(Context context) {
        this();
        this._context = context;
    }
}
