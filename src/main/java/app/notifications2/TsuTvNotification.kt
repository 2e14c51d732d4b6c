package app.notifications2

import android.content.Context
import android.os.Bundle
import social.tsu.android.R

/** Tsu TV updates open the video feed. */
class TsuTvNotification(
    context: Context,
    notificationParameters: NotificationParameters,
) : BaseNotification(context, notificationParameters) {
    override fun getDestinationId(): Int {
        return R.id.videoFeedFragment
    }

    override fun getArguments(): Bundle? {
        return null
    }
}
