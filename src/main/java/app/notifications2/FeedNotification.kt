/*
 * Fallback notification that opens the main feed with no arguments, used for payload types without
 * a more specific screen.
 */
package app.notifications2

import android.content.Context
import android.os.Bundle
import social.tsu.android.R

class FeedNotification(
    context: Context,
    notificationParameters: NotificationParameters
) : BaseNotification(context, notificationParameters) {
    override fun getDestinationId(): Int {
        return R.id.mainFeedFragment
    }

    override fun getArguments(): Bundle? {
        return null
    }
}
