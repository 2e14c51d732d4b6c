/*
 * Gives the friends screen (UserFriendsFragment) an injector for its all-friends, requests and
 * pending pages, which those pages then obtain from it.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.childInjector
import dagger.android.support.DaggerFragment_MembersInjector
import social.tsu.android.ui.user_profile.friends.UserAllFriendsFragment
import social.tsu.android.ui.user_profile.friends.UserFriendsFragment
import social.tsu.android.ui.user_profile.friends.pending.UserPendingFriendsFragment
import social.tsu.android.ui.user_profile.friends.requests.UserRequestsFriendsFragment

/** The friends screen: the injector its pages ask for. */
object UserFriendsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The three fully qualified class names go to childInjector. The result is stored as the
        // DaggerFragment's android injector, which it returns to child fragments asking their
        // parent for one.
        DaggerFragment_MembersInjector.injectAndroidInjector(target as UserFriendsFragment, graph.childInjector(
            UserAllFriendsFragment::class.java.name,
            UserRequestsFriendsFragment::class.java.name,
            UserPendingFriendsFragment::class.java.name
        ))
    }
}
