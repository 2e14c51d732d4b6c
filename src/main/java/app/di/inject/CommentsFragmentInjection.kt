/*
 * Fills three members of CommentsFragment through static methods of the generated injector: the
 * feed view model factory, the analytics helper and the feed repository.
 */
package app.di.inject

import app.comments.CommentsFragmentMembersInjector
import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.feedRepository
import app.di.feedViewModelFactory
import social.tsu.android.ui.post_feed.comment.CommentsFragment

/** The comment screen's members, through its generated members injector. */
object CommentsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // A target of another type throws ClassCastException here, before the graph is asked for
        // any of the three bindings.
        val fragment = target as CommentsFragment
        CommentsFragmentMembersInjector.injectViewModelFactory(fragment, graph.feedViewModelFactory())
        CommentsFragmentMembersInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        CommentsFragmentMembersInjector.injectCommentsRepository(fragment, graph.feedRepository())
    }
}
