package social.tsu.android.ui.new_post

import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post

/** Adds the post to the main, user and user photos feeds, stamped with the current time. */
internal class FeedRefreshAfterSave(
    private val fragment: PostDraftFragment,
    private val post: Post,
) : () -> Unit {
    override fun invoke() {
        notifyFeedRefresh()
    }
    private fun notifyFeedRefresh() {
        // One timestamp is taken and shared, so the post gets the same time in all three feeds.
        fragment.getFeedRepository().addToFeed(
            post,
            arrayOf(FeedSource.Type.MAIN, FeedSource.Type.USER, FeedSource.Type.USER_PHOTOS),
            System.currentTimeMillis(),
        )
    }
}
