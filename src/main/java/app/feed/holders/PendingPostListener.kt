package app.feed.holders

import social.tsu.android.network.model.PendingPost

/**
 * onUserClick receives null when the pending post has no user.
 */
interface PendingPostListener {
    fun onApprove(post: PendingPost)
    fun onDecline(post: PendingPost)
    fun onUserClick(id: Int?)
    fun onMentionClick(mention: String)
    fun onHashtagClick(tag: String)
}
