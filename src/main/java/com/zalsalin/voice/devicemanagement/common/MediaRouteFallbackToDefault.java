/*
 * Registers a live-audio route callback between startObserving and stopObserving. When a removed
 * route was the selected live-audio route, or no route is selected any more, it logs and selects
 * the router's default route.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.content.Context;
import android.media.MediaRouter;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;

/**
 * While observing: when the selected audio route goes away (a headset disconnected), the phone's
 * default route is selected again.
 */
public class MediaRouteFallbackToDefault {
    private static final String TAG = "MediaRouteFallback";

    private final MediaRouter router;
    private final NLog log;
    private boolean observing;

    private final MediaRouter.SimpleCallback callback = new MediaRouter.SimpleCallback() {
        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
            MediaRouter.RouteInfo selected = router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO);
            // Removals of routes other than the selected one are ignored, so the current choice is
            // kept.
            if (selected == info || null == selected) {
                log.i(TAG, "route removed, back to the default route");
                router.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, router.getDefaultRoute());
            }
        }
    };

    public MediaRouteFallbackToDefault(@NonNull Context context, @NonNull NLog log) {
        this.router = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        this.log = log;
    }

    public synchronized void startObserving() {
        // A null router (no media router service) makes starting a no-op and leaves observing
        // false, so stopObserving then does nothing either.
        if (observing || null == router) return;
        router.addCallback(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, callback);
        observing = true;
    }

    public synchronized void stopObserving() {
        if (!observing) return;
        router.removeCallback(callback);
        observing = false;
    }
}
