/*
 * Stand-in for the Sentry crash reporter (io.sentry:sentry-android 1.7, disguised here as
 * crashreport.*): no crash reporting service can be reached. The client keeps its tags and extras
 * and logs each captured throwable under the tag "CrashReport".
 */
package crashreport;

import android.util.Log;

import crashreporthandler.SentryExceptionHandler;

public final class CoreModule {
    private static SentryClient client;

    private CoreModule() {
    }

    public static SentryClient init(String dsn, SentryExceptionHandler handler) {
        client = new SentryClient(dsn);
        if (null != handler) handler.install();
        return client;
    }

    public static SentryClient getClient() {
        return client;
    }

    public static void capture(Throwable throwable) {
        if (null != client) client.capture(throwable);
        else Log.e("CrashReport", "not initialized", throwable);
    }
}
