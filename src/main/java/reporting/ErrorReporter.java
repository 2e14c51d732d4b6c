/*
 * Stand-in for the crash reporter's error reporting (not served; the conferencing SDK reports
 * handled errors through it): each reported throwable goes to the log under the tag
 * "ErrorReporter".
 */
package reporting;

import android.util.Log;

public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        Log.e("ErrorReporter", "reported", throwable);
    }
}
