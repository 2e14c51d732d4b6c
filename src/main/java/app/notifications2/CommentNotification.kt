/*
 * Opens the comments screen for the post named in the push payload.
 */
package app.notifications2

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import social.tsu.android.R

class CommentNotification(
    context: Context,
    notificationParameters: NotificationParameters,
) : BaseNotification(context, notificationParameters) {
    override fun getArguments(): Bundle? {
        val resourceModel = parameters.remoteData.resource
        // If the payload has no resource, postId is null, but the bundle still carries the key
        // with a null value.
        val postId = resourceModel?.id?.toLong()
        return bundleOf(
            "postId" to postId,
        )
    }

    override fun getDestinationId(): Int {
        return R.id.commentsFragment
    }
}
