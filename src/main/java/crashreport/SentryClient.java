/*
 * Stand-in for the Sentry crash reporter's client (io.sentry:sentry-android 1.7, disguised here
 * as crashreport.*): keeps its tags and extras and logs each captured throwable with them under
 * the tag "CrashReport".
 */
package crashreport;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SentryClient {
    private final String dsn;
    private final Map<String, String> tags = new HashMap<>();
    private final Map<String, Object> extras = new HashMap<>();

    SentryClient(String dsn) {
        this.dsn = dsn;
    }

    public void addTag(String name, String value) {
        tags.put(name, value);
    }

    public void addExtra(String name, Object value) {
        extras.put(name, value);
    }

    public void capture(Throwable throwable) {
        Log.e("CrashReport", "captured (" + dsn + ") tags " + tags + " extras " + extras.keySet(), throwable);
    }
}
