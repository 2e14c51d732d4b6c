/*
 * Assigns the graph's profile view model factory to a QrCodeFragment, the same accessor
 * InviteFriendsFragmentInjection uses.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.profileViewModelFactory
import social.tsu.android.ui.user_profile.invite_friends.qr_code.QrCodeFragment

/** QrCodeFragment's view model factory. */
object QrCodeFragmentInjection : MembersInjection {
    /**
     * Throws ClassCastException for any other target.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as QrCodeFragment).viewModelFactory = graph.profileViewModelFactory()
    }
}
