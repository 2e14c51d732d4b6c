/*
 * Passes the onboarding view model factory and the shared preference manager to the onboarding
 * ContactsFragment through static methods of its generated injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.onboardingViewModelFactory
import app.di.sharedPrefManager
import app.injection.contacts.ContactsFragmentMembersInjector
import social.tsu.android.ui.onboarding.inviteyourfriend.ContactsFragment

/** The onboarding contacts screen's view model factory and preferences, through its generated members injector. */
object ContactsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // A target of any other type throws ClassCastException here, before either binding is
        // fetched.
        val fragment = target as ContactsFragment
        ContactsFragmentMembersInjector.injectViewModelFactory(fragment, graph.onboardingViewModelFactory())
        ContactsFragmentMembersInjector.injectPresenter(fragment, graph.sharedPrefManager())
    }
}
