/*
 * Opens the user profile screen from a notification. The userId argument is the remote resource id
 * parsed as an integer, so "42" gives 42, while a missing or non-numeric id gives -1.
 */
package app.notifications2

import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import social.tsu.android.R

class UserProfileNotification(context: Context, notificationParameters: NotificationParameters) : BaseNotification(context, notificationParameters) {

    @IdRes
    override fun getDestinationId(): Int {
        return R.id.userProfileFragment
    }

    override fun getArguments(): Bundle? {
        return bundleOf(
            "userId" to (parameters.remoteData.resource?.id?.toIntOrNull() ?: -1)
        )
    }

}
