package app.support;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens {@link URLConnection} objects wrapped by Firebase Performance Monitoring.
 */
@SuppressWarnings("JavadocReference")
public final class UrlConnections {
    static {
        new UrlConnections();
    }

    /**
     * Opens a connection to the resource pointed by {@code url} and returns the instrumented connection.
     */
    public static URLConnection openInstrumented(URL url) throws IOException {
        // openConnection does not connect yet. The cast is needed because instrument returns
        // Object.
        return (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
    }
}
