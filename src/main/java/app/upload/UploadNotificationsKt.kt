/*
 * Posts a high-priority upload-failure notification, titled by the given string resource or a
 * default. Tapping it reopens the startup screen in a fresh task.
 */
package app.upload

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.getSystemService
import app.notifications2.NotificationChannels
import social.tsu.android.R
import social.tsu.android.ui.StartupActivity

fun Context.showUploadFailureNotification(@StringRes customString: Int? = null) {
    val appContext = applicationContext
    NotificationChannels.createChannels(appContext)
    val intent = Intent(applicationContext, StartupActivity::class.java).apply {
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // drops any existing back stack.
        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
    // FLAG_IMMUTABLE is required from Android 12 on; with request code 0 and UPDATE_CURRENT, each
    // call reuses the same PendingIntent.
    val pendingIntent = PendingIntent.getActivity(
        applicationContext, 0, intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
    val failureNotification = NotificationCompat
        .Builder(applicationContext, "display_upload_alerts")
        .setContentTitle(
            getString(customString ?: R.string.video_upload_failure_notificaion)
        )
        .setContentText(getString(R.string.please_try_again))
        .setSmallIcon(R.drawable.ic_app_logo)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setContentIntent(pendingIntent)
        .build()
    // The fixed id 1003 makes a later failure replace an earlier one; if the service is null,
    // nothing is shown.
    applicationContext.getSystemService<NotificationManager>()
        ?.notify(1003, failureNotification)
}
