package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.sharedPrefManager
import social.tsu.android.ui.post_feed.view_holders.PostViewHolder

/** The members of a post row of the feeds (PostViewHolder). */
object PostViewHolderInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        if (target is PostViewHolder) {
            target.sharedPrefManager = graph.sharedPrefManager()
        }
    }
}
