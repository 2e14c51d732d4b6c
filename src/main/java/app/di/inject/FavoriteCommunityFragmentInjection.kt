package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import app.solronix.FavoriteCommunityFragment_MembersInjector
import social.tsu.android.ui.user_profile.about.edit.favorite_communities.FavoriteCommunityFragment

/** The favourite communities editor's view model factory (FavoriteCommunityViewModel), through the generated members injector. */
object FavoriteCommunityFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        FavoriteCommunityFragment_MembersInjector.injectViewModelFactory(target as FavoriteCommunityFragment, graph.profileViewModelFactory())
    }
}
