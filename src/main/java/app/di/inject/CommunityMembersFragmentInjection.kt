package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.community2.CommunityMembersInjector
import app.di.communityMemberService
import community.admin.CommunityMembersViewModel
import social.tsu.android.ui.community.members.CommunityMembersFragment

/** The members screen's view model over the community members service, through its generated members injector. */
object CommunityMembersFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        CommunityMembersInjector.injectDelegate(
            target as CommunityMembersFragment, CommunityMembersViewModel(graph.application, graph.communityMemberService()))
    }
}
