/*
 * Registers the app by sending a REGISTER intent, first to one services package and then to a
 * second as fallback. register schedules a retry alarm, then checkAndRegister compares the stored
 * id, sender and app version from settings. Depending on that check it either starts a new
 * registration or reports the stored id through onRegistrationValid. registerNow records the
 * sender and the pending flag before it tries to start the service.
 */
package app.support;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.sql.Timestamp;

public abstract class RegistrationHandler extends RegistrarBase {
    public final Context appContext;
    public final RegistrationSettings settings;
    /**
     * When true, registerNow skips the version-checked attempt and sends only to the second
     * package.
     */
    private boolean gsfFallback = false;

    public RegistrationHandler(Context context, RegistrationSettings settings) {
        this.appContext = context.getApplicationContext();
        this.settings = settings;
    }

    private void scheduleRetry(Context context) {
        // register calls this first, so an alarm is scheduled on every call, whatever
        // checkAndRegister then decides.
        settings.scheduleAlarm(context, 3000);
    }

    private static void attachPendingIntent(Context context, Intent intent) {
        // The "app" extra is a broadcast PendingIntent for an empty Intent, with request code 0
        // and no flags.
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
    }

    /** Whether a registration is pending and has not yet passed its expiry time. */
    private boolean isRegistrationPending() {
        boolean pending = settings.isPending(appContext);
        if (pending) {
            long expiry = settings.getExpiry(appContext);
            // An expiry of 0 means no expiry is set. With expiry 1000 and the clock at 2000, the
            // registration is treated as no longer pending, so onRegistrationValid can fire.
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                new Timestamp(expiry);
                pending = false;
            }
        }
        return pending;
    }

    private static boolean tryGmsRegister(Context context, String senderId) {
        try {
            PackageManager pm = context.getPackageManager();
            long versionCode = PackageUtils.getPackageVersion(pm, "com.google.android.gms");
            // Only a package whose version code is at least 3159130 gets the request; a lower
            // version, or a RuntimeException, returns false.
            if (versionCode >= 3159130) {
                Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
                intent.setPackage("com.google.android.gms");
                attachPendingIntent(context, intent);
                intent.putExtra("sender", senderId);
                ComponentName name = context.startService(intent);
                // startService returns null when no matching service is found, and that counts as
                // failure.
                return name != null;
            }
        } catch (RuntimeException e) {
            // do nothing
        }
        return false;
    }

    private static boolean tryGsfRegister(Context context, String senderId) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageUtils.getPackageVersion(pm, "com.google.android.gsf");
            Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
            intent.setPackage("com.google.android.gsf");
            attachPendingIntent(context, intent);
            intent.putExtra("sender", senderId);
            ComponentName name = context.startService(intent);
            return name != null;
        } catch (RuntimeException e) {
            // do nothing
        }
        return false;
    }

    private void checkAndRegister(String senderId) {
        String registrationId = settings.getStoredId(appContext);
        // An empty stored id means no earlier registration, so a fresh one starts.
        if (registrationId.length() == 0) {
            registerNow(senderId);
        } else if (!senderId.equals(settings.getStoredSender(appContext))) {
            registerNow(senderId);
        } else {
            int version = settings.getStoredVersion(appContext);
            int appVersion = PackageUtils.getAppVersion(appContext);
            // A stored version of Integer.MIN_VALUE passes just as an equal version does; any
            // other mismatch, such as stored 5 against app version 6, re-registers.
            if (version == Integer.MIN_VALUE || version == appVersion) {
                if (settings.needsRefresh(appContext)) {
                    registerNow(senderId);
                } else {
                    // While a registration is pending and not expired, the stored id is not
                    // reported.
                    if (!isRegistrationPending()) {
                        onRegistrationValid(appContext, registrationId);
                    }
                }
            } else {
                registerNow(senderId);
            }
        }
    }

    private void registerNow(String senderId) {
        settings.storeSender(appContext, senderId);
        // Sender and pending flag are stored before any intent is sent, so a later check sees the
        // attempt in progress even if both sends fail.
        settings.setPending(this.appContext, true);
        if (gsfFallback || !tryGmsRegister(appContext, senderId)) {
            tryGsfRegister(appContext, senderId);
        }
    }

    public final void register(String... senderId) {
        scheduleRetry(appContext);
        // Only the first sender id is used; an empty array throws ArrayIndexOutOfBoundsException.
        checkAndRegister(senderId[0]);
    }
}
