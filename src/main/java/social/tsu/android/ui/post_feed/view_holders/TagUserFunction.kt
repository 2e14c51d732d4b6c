/*
 * Forwards a username tapped in post content to the pending post callbacks' didTagUser.
 */
package social.tsu.android.ui.post_feed.view_holders

class TagUserFunction(private val receiver: PendingPostViewHolder.PendingPostCallbacks): (String) -> Unit {
    override fun invoke(username: String) {
        receiver.didTagUser(username)
    }
}
