/*
 * Forwards a hashtag tapped in post content to the pending post callbacks' didTapHashtag.
 */
package social.tsu.android.ui.post_feed.view_holders

class HashtagFunction(private val receiver: PendingPostViewHolder.PendingPostCallbacks): (String) -> Unit {
    override fun invoke(hashtag: String) {
        receiver.didTapHashtag(hashtag)
    }
}
