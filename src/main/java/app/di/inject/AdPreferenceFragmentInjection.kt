/*
 * Sets the ad preference fragment's view model factory and shared preference manager straight on
 * its properties, both taken from the graph.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import app.di.sharedPrefManager
import social.tsu.android.ui.user_profile.adpreference.AdPreferenceFragment

/** The ad preference screen's view model factory (ProfileEditViewModel) and preferences. */
object AdPreferenceFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The bare cast smart-casts target for the lines below and throws ClassCastException for
        // any other type.
        target as AdPreferenceFragment
        target.viewModelFactory = graph.profileViewModelFactory()
        target.sharedPrefManager = graph.sharedPrefManager()
    }
}
