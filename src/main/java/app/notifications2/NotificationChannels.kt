/*
 * Registers the three notification channels this app posts to. It does nothing on Android versions
 * before 8.0, where channels do not exist.
 */
package app.notifications2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import social.tsu.android.R

object NotificationChannels {
    fun createChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // If the manager cannot be obtained, no channels are created and the method returns
        // silently.
        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            ?: return

        // Registering a channel ID that already exists does not reset its importance. So this call
        // can repeat on every notification without overriding what the user changed.
        manager.createNotificationChannel(
            NotificationChannel(
                TSU_NOTIFICATION,
                context.getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT,
            ),
        )
        manager.createNotificationChannel(
            NotificationChannel(
                DISPLAY_UPLOAD_ALERTS,
                context.getString(R.string.progress_notification_channel),
                NotificationManager.IMPORTANCE_HIGH,
            ),
        )
        // Shares its display name with the alerts channel; only the importance differs, low here
        // versus high.
        manager.createNotificationChannel(
            NotificationChannel(
                DISPLAY_UPLOAD_PROGRESS,
                context.getString(R.string.progress_notification_channel),
                NotificationManager.IMPORTANCE_LOW,
            ),
        )
    }

    const val TSU_NOTIFICATION = "Tsu Notification"
    const val DISPLAY_UPLOAD_ALERTS = "display_upload_alerts"
    const val DISPLAY_UPLOAD_PROGRESS = "display_upload_progress"
}
