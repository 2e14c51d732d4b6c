package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import app.nav.args.FavoriteCommunityAddMembersInjector
import social.tsu.android.ui.user_profile.about.edit.favorite_communities.edit.FavoriteCommunityAddFragment

/** The favourite community search's view model factory (FavoriteCommunityViewModel), through the generated members injector. */
object FavoriteCommunityAddFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        FavoriteCommunityAddMembersInjector.injectViewModelFactory(target as FavoriteCommunityAddFragment, graph.profileViewModelFactory())
    }
}
