/*
 * Maps each notification type to its key string and the analytics event name recorded for it.
 * Entries that give no trackingEvent fall back to GENERAL_NOTIFICATION_TRACKING_EVENT, so several
 * types report the same event.
 */
package social.tsu.android.data.local.models

/**
 * Both properties are fixed for each entry; trackingEvent defaults to the general alert constant
 * declared in TsuNotificationTypeKt.kt.
 */
enum class TsuNotificationType(val key: String, val trackingEvent: String = GENERAL_NOTIFICATION_TRACKING_EVENT) {
    /**
     * UNKNOWN sets no trackingEvent, so it reports the general alert event.
     */
    UNKNOWN(""),
    NEW_LIKE_ON_POST(key = "new_like_on_post", trackingEvent = "push_notif_liked_post"),
    NEW_COMMENT_ON_POST(key = "new_comment_on_post", trackingEvent = "push_notif_commented_on_post"),
    NEW_COMMENT_ON_POST_YOU_COMMENTED_ON(
        key = "new_comment_on_post_you_commented_on", trackingEvent = "push_notif_comment_reply"
    ),
    NEW_LIKE_ON_COMMENT(key = "new_like_on_comment", trackingEvent = "push_notif_comment_liked"),
    SOMEONE_SHARED_YOUR_POST(key = "someone_shared_your_post", trackingEvent = "push_notif_shared_post"),
    /**
     * A single unnamed string fills only key, so this entry reports the general alert event.
     */
    NEW_POST_ON_YOUR_WALL("new_post_on_your_wall"),
    SOMEONE_MENTIONED_YOU_IN_A_POST(
        key = "someone_mentioned_you_in_a_post", trackingEvent = "push_notif_mentioned_me"
    ),
    NEW_DIRECT_MESSAGE(key = "new_direct_message", trackingEvent = "push_notif_new message"),
    NEW_PARENT_POST("new_parent_post"),
    /**
     * DONATION_RECEIVED and ROYALTY_EARNED share one tracking event, so that event name alone does
     * not tell them apart.
     */
    DONATION_RECEIVED(key = "donation_received", trackingEvent = "push_notif_payment_received"),
    ROYALTY_EARNED(key = "royalty_earned", trackingEvent = "push_notif_payment_received"),
    GROUP_POST_APPROVED(
        key = "group_post_approved", trackingEvent = "push_notif_communities_post_published"
    ),
    VIDEO_UPLOAD_COMPLETE(key = "video_upload_complete", trackingEvent = "push_notif_video_processed"),
    VIDEO_FEATURE_ANNOUNCEMENT(key = "video_feature_announcement"),
    NEW_FOLLOWER(key = "new_follower", trackingEvent = "push_notif_new_follower"),
    NEW_FRIEND_REQUEST(key = "new_friend_request", trackingEvent = "push_notif_new_friendrequest"),
    FRIEND_REQUEST_ACCEPTED(
        key = "friend_request_accepted", trackingEvent = "push_notif_friendrequest_accepted"
    ),
    SOMEONE_JOINED_YOUR_NETWORK("someone_joined_your_network"),
    SOMEONE_YOU_MAY_KNOW("someone_you_may_know"),
    /**
     * The entries from here through PENDING_POST_IN_CHANNEL_QUEUE all report
     * push_notif_communities events.
     */
    GROUP_MEMBERSHIP_INVITE(
        key = "group_membership_invite", trackingEvent = "push_notif_communities_invitation"
    ),
    GROUP_MEMBERSHIP_APPROVAL(
        key = "group_membership_approval", trackingEvent = "push_notif_communities_request_accepted"
    ),
    GROUP_MEMBERSHIP_REQUEST(
        key = "group_membership_request", trackingEvent = "push_notif_communities_join_request"
    ),
    NEW_POST_IN_GROUP(
        key = "new_post_in_group", trackingEvent = "push_notif_communities_friendspost_published"
    ),
    GROUP_PROMOTION_REQUEST(
        key = "group_promotion_request", trackingEvent = "push_notif_communities_admin_nomination"
    ),
    GROUP_PROMOTION_RESPONSE(
        key = "group_promotion_response",
        trackingEvent = "push_notif_communities_admin_nomination_confirmation"
    ),
    PENDING_POST_IN_CHANNEL_QUEUE(
        key = "pending_post_in_channel_queue",
        trackingEvent = "push_notif_communities_mod_action_required"
    ),
    /**
     * The office pool, originalone and parlay entries set only key, so all six report the general
     * alert event.
     */
    OFFICE_POOL_INITIAL(key = "office_pool_intial"),
    NEW_OFFICE_POOL_ROUND(key = "new_office_pool_round"),
    CLOSED_OFFICE_POOL_ROUND(key = "closed_office_pool_round"),
    ORIGINALONE_INIT(key = "originalone_init"),
    ORIGINALONE_NEW_BATTLE(key = "originalone_new_battle"),
    ONE_PARLAY_WINNER_EVENT(key = "one_parlay_winner_event"),
    /**
     * START_STREAM has its own livestream event, while END_STREAM falls back to the general alert
     * event.
     */
    START_STREAM(key = "start_stream", trackingEvent = "push_notif_livestream_started"),
    END_STREAM(key = "end_stream"),
    WATCH_TSU_TV(key = "watch_tsu_tv", trackingEvent = "push_notif_displaytv_update")
}
