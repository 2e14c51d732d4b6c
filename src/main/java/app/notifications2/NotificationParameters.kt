/*
 * Input for one notification. A null or empty title falls back to the app name.
 */
package app.notifications2

import android.graphics.Bitmap
import social.tsu.android.notifications.TsuRemoteMessageData

data class NotificationParameters(
    val title: String?,
    val message: String,
    val icon: Bitmap?,
    val remoteData: TsuRemoteMessageData,
)
