/*
 * Adapts the Crashlytics AnalyticsEventLogger interface onto an AnalyticsConnector. Each event
 * name and its parameter Bundle are passed straight through in one call, always tagged with the
 * same fixed origin.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * Forwards events to the analytics connector with the "clx" origin.
 */
public class AnalyticsEventForwarder implements AnalyticsEventLogger {

    private final AnalyticsConnector analyticsConnector;

    public AnalyticsEventForwarder(AnalyticsConnector analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
        analyticsConnector.logEvent("clx", eventName, params);
    }
}
