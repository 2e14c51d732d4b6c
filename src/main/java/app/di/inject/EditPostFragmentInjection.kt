/*
 * Assigns the graph's feed view model factory to an EditPostFragment's field.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.feedViewModelFactory
import social.tsu.android.ui.post_feed.edit_post.EditPostFragment

/** The edit post screen's view model factory (PostDetailViewModel). */
object EditPostFragmentInjection : MembersInjection {
    /**
     * The cast to EditPostFragment throws ClassCastException for any other target, and the field
     * stays unset.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as EditPostFragment).viewModelFactory = graph.feedViewModelFactory()
    }
}
