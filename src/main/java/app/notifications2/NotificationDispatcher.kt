/*
 * Picks a notification subclass from the payload's notification type and shows it at once. Each
 * call builds a new notification object, so channel setup and builder creation happen for every
 * message. Every subclass posts under the same ID.
 */
package app.notifications2

import android.content.Context
import social.tsu.android.data.local.models.TsuNotificationType

object NotificationDispatcher {
    fun dispatch(context: Context, notificationParameters: NotificationParameters) {
        val notification = when (notificationParameters.remoteData.type) {
            // START_STREAM opens one user's stream with details, while WATCH_TSU_TV goes to the
            // general livestream screen.
            TsuNotificationType.START_STREAM ->
                LiveStreamNotification(context, notificationParameters)

            TsuNotificationType.WATCH_TSU_TV ->
                LivestreamNotification(context, notificationParameters)

            TsuNotificationType.NEW_DIRECT_MESSAGE ->
                RecentContactsNotification(context, notificationParameters)

            // Comment types and post types both pass the resource ID as postId, but they lead to
            // different screens.
            TsuNotificationType.NEW_LIKE_ON_COMMENT,
            TsuNotificationType.NEW_COMMENT_ON_POST,
            TsuNotificationType.NEW_COMMENT_ON_POST_YOU_COMMENTED_ON,
                -> CommentNotification(context, notificationParameters)

            TsuNotificationType.NEW_LIKE_ON_POST,
            TsuNotificationType.SOMEONE_SHARED_YOUR_POST,
            TsuNotificationType.NEW_POST_ON_YOUR_WALL,
            TsuNotificationType.SOMEONE_MENTIONED_YOU_IN_A_POST,
            TsuNotificationType.VIDEO_UPLOAD_COMPLETE,
            TsuNotificationType.NEW_POST_IN_GROUP,
                -> PostNotification(context, notificationParameters)

            TsuNotificationType.NEW_FOLLOWER,
            TsuNotificationType.NEW_FRIEND_REQUEST,
                -> UserProfileNotification(context, notificationParameters)

            TsuNotificationType.GROUP_MEMBERSHIP_INVITE,
            TsuNotificationType.GROUP_MEMBERSHIP_APPROVAL,
            TsuNotificationType.GROUP_MEMBERSHIP_REQUEST,
            TsuNotificationType.PENDING_POST_IN_CHANNEL_QUEUE,
                -> CommunityNotification(context, notificationParameters)

            else -> FeedNotification(context, notificationParameters)
        }
        notification.show(context)
    }
}
