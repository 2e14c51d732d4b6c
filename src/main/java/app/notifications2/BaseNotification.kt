/*
 * Builds and posts one system notification whose tap opens the startup activity with navigation
 * extras chosen by a subclass. Construction does the fixed setup: it gets the notification
 * manager, prepares a builder with title, text, icons and auto-cancel, creates the launch Intent
 * and registers the channels. Calling show then writes the destination ID, notification type and
 * optional arguments into the Intent. It wraps that Intent in a PendingIntent, attaches it to the
 * builder and posts the result. Subclasses only supply the destination and the arguments, and show
 * reads these, not construction.
 */
package app.notifications2

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import com.calvofen.sdk.R
import app.logging.AppLog
import social.tsu.android.ui.StartupActivity

abstract class BaseNotification(
    context: Context,
    protected val parameters: NotificationParameters,
) {
    private val notificationManager: NotificationManager
    private val builder: NotificationCompat.Builder
    private val intent: Intent

    init {
        AppLog.debug(TAG, "Notification initiated with message: ${parameters.message}")
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        builder = createNotificationBuilder(context)
        createLinkBuilder(context)

        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK replaces
        // any existing task, so the app opens on a fresh task with the startup activity at its
        // root.
        intent = Intent(context, StartupActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // On API 26 and above a channel must exist before posting, and the builder targets the
        // TSU_NOTIFICATION channel.
        NotificationChannels.createChannels(context)
    }

    protected abstract fun getDestinationId(): Int
    protected abstract fun getArguments(): Bundle?

    private fun addExtras() {
        intent.putExtra("destination", getDestinationId())
        intent.putExtra("notification_type", parameters.remoteData.type)

        val arguments = getArguments()
        arguments?.let { intent.putExtra("arguments", it) }
        AppLog.debug(TAG, "Notification destination: ${getDestinationId()}; extra: $arguments")
    }

    private fun createNotification(intent: PendingIntent): Notification {
        AppLog.debug(TAG, "Notification is built")
        val notification = builder
            .setContentIntent(intent)
            .build()
        return notification
    }

    private fun createPendingIntent(context: Context): PendingIntent {
        AppLog.debug(TAG, "Create pending intent")
        // Request code 0 with the same target always gives one shared PendingIntent, and
        // FLAG_UPDATE_CURRENT swaps in the latest extras.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    private fun createLinkBuilder(context: Context): NavDeepLinkBuilder {
        AppLog.debug(TAG, "Init link builder")
        return NavDeepLinkBuilder(context)
            .setComponentName(StartupActivity::class.java)
    }

    private fun createNotificationBuilder(context: Context): NotificationCompat.Builder {
        AppLog.debug(TAG, "Init notification builder")
        // A null or empty title falls back to the app name.
        val title = if (TextUtils.isEmpty(parameters.title)) context.getString(R.string.app_name) else parameters.title

        return NotificationCompat.Builder(context, NotificationChannels.TSU_NOTIFICATION)
            .setSmallIcon(social.tsu.android.R.drawable.ic_app_logo)
            .setContentTitle(title)
            .setContentText(parameters.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(parameters.message))
            .setLargeIcon(parameters.icon)
            .setAutoCancel(true)
    }

    private fun sendNotification(notification: Notification) {
        AppLog.debug(TAG, "Notification sent")
        // With a fixed ID, each notification posted here replaces the previous one instead of
        // stacking.
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    fun show(context: Context) {
        addExtras()
        sendNotification(createNotification(createPendingIntent(context)))
    }

    companion object {
        private const val TAG = "BaseNotification"
        private const val NOTIFICATION_ID = 1001
    }
}
