/*
 * Fills a StartupActivity's authentication service, three sign-in services and file cache manager
 * from the application graph, with one generated-injector call per member.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.authenticationService
import app.di.facebookSignIn
import app.di.fileCacheManager
import app.di.googleSignInHelper
import app.di.twitterAuthService
import app.ui.StartupActivity_MembersInjector
import social.tsu.android.ui.StartupActivity

/** StartupActivity's members, through its generated members injector. */
object StartupActivityInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The target is cast once and reused by every call, so a wrong type throws
        // ClassCastException before any member is set.
        val activity = target as StartupActivity
        StartupActivity_MembersInjector.injectAuthenticationService(activity, graph.authenticationService())
        // Each sign-in setter takes the graph accessor on its own line, and the setter and
        // accessor names differ.
        StartupActivity_MembersInjector.injectFacebookAuthenticationService(activity, graph.facebookSignIn())
        StartupActivity_MembersInjector.injectGoogleAuthenticationService(activity, graph.googleSignInHelper())
        StartupActivity_MembersInjector.injectTwitterAuthenticationService(activity, graph.twitterAuthService())
        StartupActivity_MembersInjector.injectFileCacheManager(activity, graph.fileCacheManager())
    }
}
