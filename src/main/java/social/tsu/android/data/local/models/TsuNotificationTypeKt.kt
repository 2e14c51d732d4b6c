/*
 * Holds the fallback tracking event for TsuNotificationType entries that name none.
 */
@file:JvmName("TsuNotificationTypeKt")

package social.tsu.android.data.local.models

const val GENERAL_NOTIFICATION_TRACKING_EVENT = "push_notif_general_alert"
