/*
 * Supplies a UserProfileFragment with analytics, the shared preference manager, the profile image
 * service and the profile view model factory from the graph.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.profileViewModelFactory
import app.di.sharedPrefManager
import app.di.userProfileImageService
import social.tsu.android.ui.user_profile.UserProfileFragment
import userprofile.UserProfileFragmentMembersInjector

/** UserProfileFragment's members, through its generated members injector. */
object UserProfileFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The single cast guards all four calls, so another target type throws ClassCastException
        // before any member is set.
        val fragment = target as UserProfileFragment
        UserProfileFragmentMembersInjector.injectAnalytics(fragment, graph.analyticsHelper())
        UserProfileFragmentMembersInjector.injectHelperB(fragment, graph.sharedPrefManager())
        UserProfileFragmentMembersInjector.injectHelperD(fragment, graph.userProfileImageService())
        UserProfileFragmentMembersInjector.injectViewModelFactory(fragment, graph.profileViewModelFactory())
    }
}
