package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.onboardingViewModelFactory
import app.di.sharedPrefManager
import app.ui.InviteContactsFragmentInjector
import social.tsu.android.ui.InviteContactsFragment

/**
 * InviteContactsFragment's view model factory (the onboarding one: OnboardingViewModel,
 * ContactsViewModel, InviteLinkViewModel), preferences and analytics, through its generated members injector.
 */
object InviteContactsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as InviteContactsFragment
        InviteContactsFragmentInjector.injectViewModelFactory(fragment, graph.onboardingViewModelFactory())
        InviteContactsFragmentInjector.injectPreferences(fragment, graph.sharedPrefManager())
        InviteContactsFragmentInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
    }
}
