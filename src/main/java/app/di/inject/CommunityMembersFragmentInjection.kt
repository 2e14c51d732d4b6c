package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.communityMemberService
import community.admin.CommunityMembersViewModel
import social.tsu.android.ui.community.members.CommunityMembersFragment

/** The members screen's view model over the community members service. */
object CommunityMembersFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as CommunityMembersFragment).viewModel = CommunityMembersViewModel(graph.application, graph.communityMemberService())
    }
}
