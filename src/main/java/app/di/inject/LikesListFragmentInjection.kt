package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.postsApi
import social.tsu.android.ui.new_post.likes.LikesListFragment
import userlist.LikesViewModel

/** The likes list's view model, over the posts API. */
object LikesListFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as LikesListFragment).viewModel = LikesViewModel(graph.postsApi())
    }
}
