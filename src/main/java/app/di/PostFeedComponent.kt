/*
 * Injection entry points for the feed, livestream and comment view holders, built through a
 * parameterless Factory that AppComponent hands out from postFeedComponentFactory().
 */
package app.di

import app.feed.holders.PostViewHolder2
import app.community.membership.CommentViewHolder
import app.community.membership.CommentThreadViewHolder
import social.tsu.android.ui.post_feed.view_holders.LivestreamPostHolder
import social.tsu.android.ui.post_feed.view_holders.PostViewHolder
import social.tsu.android.ui.post_feed.view_holders.TsuLivePostHolder

interface PostFeedComponent {
    interface Factory {
        fun create(): PostFeedComponent
    }

    fun injectLivestreamPostHolder(livestreamPostHolder: LivestreamPostHolder)
    fun injectTsuLivePostHolder(tsuLivePostHolder: TsuLivePostHolder)
    fun injectCommentViewHolder(viewHolder: CommentViewHolder)
    fun injectCommentThreadViewHolder(viewHolder: CommentThreadViewHolder)
    /**
     * PostViewHolder and PostViewHolder2 come from different packages, so each one needs its own
     * method.
     */
    fun injectPostViewHolder(viewHolder: PostViewHolder)
    fun injectPostViewHolder2(viewHolder: PostViewHolder2)
}
