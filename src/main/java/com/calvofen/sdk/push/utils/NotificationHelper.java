/*
 * Builds the notification channel the SDK posts to on Android 8.0 and later. It takes the
 * channel's id, name, description and light color from the app's manifest meta-data, and falls
 * back to the DEFAULT_ constants for anything absent or unusable. The no-argument
 * createNotificationChannel resolves all four values and hands them to the five-argument overload,
 * which builds a high-importance channel and registers it. getChannelId resolves the id the same
 * way, so callers can target that channel.
 */
package com.calvofen.sdk.push.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;

@AnnotationModel(
        metaTitle = "",
        description = "Learn how to use our Android WebRTC SDK and easily add Screen Sharing, HD Video, & Crystal Clear Voice Capabilities to your Mobile App.",
        service = AnnotationServiceType.NotificationService)
public class NotificationHelper {

    /**
     * Meta-data keys looked up in the app's manifest; the DEFAULT_ values below apply when a key
     * is missing or unusable.
     */
    public static final String SDK_CHANNEL_ID = "calvofen_sdk_channel_id";
    public static final String SDK_CHANNEL_NAME = "calvofen_sdk_channel_name";
    public static final String SDK_CHANNEL_DESCRIPTION = "calvofen_sdk_channel_description";
    public static final String SDK_CHANNEL_COLOR = "calvofen_sdk_channel_color";

    /**
     * Fallback light color, opaque white as an ARGB int.
     */
    public static final int DEFAULT_COLOR = 0xFFFFFFFF;
    public static final String DEFAULT_ID = "VideoConference";
    public static final String DEFAULT_NAME = "Video Conference";
    public static final String DEFAULT_DESCRIPTION = "Incoming calls are managed here";

    private NotificationHelper() {
    }

    /**
     * The id here and the one from getChannelId come from the same lookup, so both resolve to the
     * same channel.
     */
    public static boolean createNotificationChannel(final Context context) {
        return createNotificationChannel(context,
                readMetadata(context, SDK_CHANNEL_ID, DEFAULT_ID),
                readMetadata(context, SDK_CHANNEL_NAME, DEFAULT_NAME),
                readMetadata(context, SDK_CHANNEL_DESCRIPTION, DEFAULT_DESCRIPTION),
                readMetadataInt(context, SDK_CHANNEL_COLOR, DEFAULT_COLOR));
    }

    public static String getChannelId(final Context context) {
        return readMetadata(context, SDK_CHANNEL_ID, DEFAULT_ID);
    }

    /**
     * Returns default_value when the app has no meta-data bundle, the key is absent, the value is
     * empty, or the value is not a string (Bundle.getString yields null then). A failed package
     * lookup is printed and also yields the default.
     */
    private static String readMetadata(Context context, String key, String default_value) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (null == bundle) {
                return default_value;
            }
            String value = bundle.getString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return default_value;
    }

    private static int readMetadataInt(Context context, String key, int default_value) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Integer-typed meta-data is returned as is; otherwise the value is read as a string
            // and parsed. For example, "16711680" gives 16711680, while "ff0000" throws
            // NumberFormatException, which is swallowed below, so DEFAULT_COLOR is returned.
            if (null != ai.metaData && ai.metaData.get(key) instanceof Integer) {
                return (Integer) ai.metaData.get(key);
            }
            String value = readMetadata(context, key, null);
            if (!TextUtils.isEmpty(value)) {
                return Integer.parseInt(value);
            }
        } catch (Exception exception) {
            //NOTHING TO DO
        }
        return default_value;
    }


    /**
     * Create a notification channel required for Android O+
     */
    public static boolean createNotificationChannel(final Context context, final String SDK_CHANNEL_ID, final CharSequence name, final String description, final int color) {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // There is nothing to create before API 26, and the method still reports success.
            return true;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int importance = NotificationManager.IMPORTANCE_HIGH;
        // The SDK_CHANNEL_ID parameter shadows the class constant, so the id passed by the caller
        // is the one used.
        NotificationChannel channel = new NotificationChannel(SDK_CHANNEL_ID, name, importance);
        channel.setDescription(description);

        channel.enableLights(true);
        channel.setLightColor(color);
        channel.enableVibration(true);
        // Vibration pattern: wait 100 ms, then vibrate for 200 ms.
        channel.setVibrationPattern(new long[]{100, 200});
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // Register the channel with the system
        if (null != notificationManager)
            notificationManager.createNotificationChannel(channel);

        // Returns true on every path, including when no NotificationManager was available and
        // nothing was registered.
        return true;
    }
}
