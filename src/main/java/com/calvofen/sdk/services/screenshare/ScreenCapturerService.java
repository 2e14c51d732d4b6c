/*
 * Foreground service that must be running before the screen is captured. A static queue of Solver
 * callbacks links the static startService call to the service instance. startService queues the
 * solver and starts the service through the registered activity. onCreate creates the notification
 * channel and goes to the foreground. onStartCommand then resolves every queued solver with true.
 * If going to the foreground fails, or the service is destroyed, the solvers still queued are
 * rejected. register must be called before startService; without a live activity the solver is
 * rejected at once.
 */
package com.calvofen.sdk.services.screenshare;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.sdk.R;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.exceptions.ScreenCapturerServiceStartException;
import com.calvofen.sdk.push.utils.NotificationHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScreenCapturerService extends Service {

    private static final String TAG = ScreenCapturerService.class.getSimpleName();
    private static final int NOTIFICATION_ID = 11;

    private Handler handler;
    /**
     * Static, so the static startService and the running instance share the same queue of pending
     * callbacks.
     */
    private static CopyOnWriteArrayList<Solver<Boolean>> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Held weakly, so it does not keep the activity from being collected. Once collected, get()
     * returns null and startService and stopService act as if nothing were registered.
     */
    private static WeakReference<Activity> registered_activity = new WeakReference<>(null);

    // the registered activity is used to start and stop the service
    public static void register(Activity activity) {
        registered_activity = new WeakReference<>(activity);
    }

    /**
     * Empties the queue from the head, rejecting each pending solver with an
     * IllegalStateException.
     */
    private void reject() {
        while (callbacks.size() > 0) {
            Promise.reject(callbacks.get(0), new IllegalStateException("ScreenshareService stopped right after started"));
            callbacks.remove(0);
        }
    }

    public ScreenCapturerService() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The channel must exist before start() builds a notification on the same channel id.
        String id = getString(R.string.screenshare_session_channel_name_channel_id);
        NotificationHelper.createNotificationChannel(this,
                id,
                getString(R.string.screenshare_session_channel_name),
                getString(R.string.screenshare_session_channel_name_description), Color.RED);

        start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //this will reject if no promise was resolved
        reject();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Resolves each queued solver with true, in the order they were added. A later
        // startService call while the service runs is resolved by its own onStartCommand.
        while (callbacks.size() > 0) {
            callbacks.get(0).resolve(true);
            callbacks.remove(0);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    protected void start() {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.screenshare_session_channel_name_channel_id))
                .setSmallIcon(R.drawable.ic_stat_screenshare)
                .setContentTitle(getString(R.string.screenshare_session_started))
                .setContentText(getString(R.string.screenshare_session_content));
        try {
            // From API 29 (Q) the media projection foreground type is passed with the
            // notification.
            if (Build.VERSION_CODES.Q <= android.os.Build.VERSION.SDK_INT) {
                startForeground(NOTIFICATION_ID, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(NOTIFICATION_ID, notificationBuilder.build());
            }
        } catch (SecurityException e) {
            Log.d(TAG, "start screenshare impossible, the permission to create the foreground notification was not set");
            reject();
            stopSelf();
        }
    }

    @NoDocumentation
    public static void startService(Solver<Boolean> callback) {
        Activity activity = registered_activity.get();
        // No activity means no context to start the service with, so the solver is rejected at
        // once and never queued.
        if (null != activity) {
            callbacks.add(callback);
            Intent intent = new Intent(activity, ScreenCapturerService.class);
            activity.startService(intent);
        } else {
            //startService will not be possible
            callback.reject(new ScreenCapturerServiceStartException());
        }
    }

    @NoDocumentation
    public static void stopService() {
        Activity activity = registered_activity.get();
        // Does nothing when no activity is registered or it has been collected.
        if (null != activity) {
            Intent intent = new Intent(activity, ScreenCapturerService.class);
            activity.stopService(intent);
        }
    }

    //clears the registered activity reference
    @NoDocumentation
    public static void unregisterActivity() {
        registered_activity = new WeakReference<>(null);
    }
}
