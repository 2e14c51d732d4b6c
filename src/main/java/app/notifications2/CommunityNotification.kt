/*
 * Sends a notification to the community feed screen for the group in the payload.
 */
package app.notifications2

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import social.tsu.android.R

class CommunityNotification(context: Context, notificationParameters: NotificationParameters) : BaseNotification(context, notificationParameters) {
    override fun getArguments(): Bundle? {
        val resourceModel = parameters.remoteData.resource
        // The resource ID becomes an Int here, unlike the Long post IDs. With no resource, the
        // groupId value is null.
        val groupId = resourceModel?.id?.toInt()
        return bundleOf(
            "groupId" to groupId
        )
    }

    override fun getDestinationId(): Int {
        return R.id.communityFeedFragment
    }
}
