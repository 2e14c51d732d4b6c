/*
 * Opens a single post, identified by the payload's resource ID, for likes, shares, mentions, wall
 * posts, uploads and group posts.
 */
package app.notifications2

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import social.tsu.android.R

class PostNotification(
    context: Context,
    notificationParameters: NotificationParameters,
) : BaseNotification(context, notificationParameters) {
    override fun getArguments(): Bundle? {
        val resourceModel = parameters.remoteData.resource
        // A missing resource gives a null postId.
        val postId = resourceModel?.id?.toLong()
        return bundleOf("postId" to postId)
    }

    override fun getDestinationId(): Int {
        return R.id.singlePostFragment
    }
}
