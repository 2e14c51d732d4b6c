/*
 * Gives a UserSettingsFragment the analytics helper, the post feed DAO and the shared preference
 * manager from the graph, with one generated-injector call each.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.postFeedDao
import app.di.sharedPrefManager
import social.tsu.android.ui.user_profile.UserSettingsFragment
import userprofile.UserSettingsFragmentMembersInjector

/** UserSettingsFragment's members, through its generated members injector. */
object UserSettingsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The target is cast once, so anything that is not a UserSettingsFragment throws
        // ClassCastException before any member is set.
        val fragment = target as UserSettingsFragment
        UserSettingsFragmentMembersInjector.injectAnalytics(fragment, graph.analyticsHelper())
        UserSettingsFragmentMembersInjector.injectHelperH(fragment, graph.postFeedDao())
        UserSettingsFragmentMembersInjector.injectHelperG(fragment, graph.sharedPrefManager())
    }
}
