/*
 * Holds two one-shot latches. ready is released by checkTask on the single scheduler thread.
 * resultReady is released when setResult publishes a registration id and flag for other threads to
 * read.
 */
package app.support;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Releases {@link #ready} once a StartupCheck passes, retrying every 300 seconds,
 * and holds a result published through {@link #setResult}.
 */
public final class StartupGate {
    @SuppressWarnings("StaticCollection")
    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    public static final CountDownLatch ready = new CountDownLatch(1);

    /**
     * Counts ready down as soon as either check passes; otherwise it schedules itself again, so
     * polling continues until one check succeeds.
     */
    private static final Runnable checkTask = new Runnable() {
        @Override
        public final void run() {
            if (StartupCheck.isAvailable()) {
                ready.countDown();
            } else if (StartupCheck.isRegistered()) {
                ready.countDown();
            } else {
                executor.schedule(this, 300L, TimeUnit.SECONDS);
            }
        }
    };

    /**
     * Each call queues another check; countDown on an already released latch has no effect.
     */
    public static void start() {
        executor.execute(checkTask);
    }

    public static final CountDownLatch resultReady = new CountDownLatch(1);
    private static String registrationId;
    private static boolean registrationFlag;

    /**
     * Both fields are written before countDown, so a thread returning from resultReady.await sees
     * both values; later calls overwrite them without further signalling.
     */
    public static void setResult(String registrationId, boolean flag) {
        StartupGate.registrationId = registrationId;
        StartupGate.registrationFlag = flag;
        resultReady.countDown();
    }

    /**
     * Before setResult runs, this returns null and the flag reads false.
     */
    public static String getRegistrationId() {
        return registrationId;
    }

    public static boolean getRegistrationFlag() {
        return registrationFlag;
    }
}
