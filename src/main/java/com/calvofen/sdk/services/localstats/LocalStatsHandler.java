/*
 * Runs the statistics service repeatedly on the main thread. startAutoFetch posts a runnable that
 * calls the service after each delay and posts itself again; stopAutoFetch clears the running flag
 * and removes the pending post.
 */
package com.calvofen.sdk.services.localstats;

import android.os.Handler;
import android.os.Looper;

import com.calvofen.sdk.services.LocalStatsService;

/**
 * Fetches the local statistics every delay (ms) while started.
 */
public class LocalStatsHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocalStatsService service;
    private final long delay;
    private boolean running;

    private final Runnable fetch = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            service.run();
            handler.postDelayed(this, delay);
        }
    };

    public LocalStatsHandler(LocalStatsService service, long delay) {
        this.service = service;
        this.delay = delay;
    }

    public void startAutoFetch() {
        // A second start while running returns here, so only one chain of posts exists.
        if (running) return;
        running = true;
        handler.postDelayed(fetch, delay);
    }

    public void stopAutoFetch() {
        running = false;
        handler.removeCallbacks(fetch);
    }
}
