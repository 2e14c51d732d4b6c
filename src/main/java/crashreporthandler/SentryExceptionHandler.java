/*
 * Stand-in for the Sentry crash reporter's uncaught exception handler (io.sentry:sentry-android
 * 1.7, disguised here as crashreporthandler.*): reports an uncaught throwable to the client, then
 * lets the previous handler deal with it.
 */
package crashreporthandler;

import android.content.Context;

import crashreport.CoreModule;

public class SentryExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private Thread.UncaughtExceptionHandler previous;

    public SentryExceptionHandler(Context context) {
        this.context = context;
    }

    public void install() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CoreModule.capture(throwable);
        if (null != previous) previous.uncaughtException(thread, throwable);
    }
}
