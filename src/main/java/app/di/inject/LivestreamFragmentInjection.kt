/*
 * Fills a LivestreamFragment with seven graph values through its generated members injector:
 * analytics, two remote APIs, the Moshi instance, the dual flow provider, preferences and the live
 * view model factory.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.appConfigApi
import app.di.dacastApi
import app.di.dualFlowProvider
import app.di.liveViewModelFactory
import app.di.moshi
import app.di.sharedPrefManager
import app.livestream.LivestreamFragment_MembersInjector
import social.tsu.android.ui.live_stream.LivestreamFragment

/** The Tsu Live player's members, through its generated members injector. */
object LivestreamFragmentInjection : MembersInjection {
    /**
     * The calls run in order after a single cast. If an accessor throws, earlier slots stay filled
     * and later ones stay empty. Each argument must match its injector method's parameter type, so
     * changing an accessor here has to agree with that signature.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as LivestreamFragment
        LivestreamFragment_MembersInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        LivestreamFragment_MembersInjector.injectFeedRepository(fragment, graph.appConfigApi())
        LivestreamFragment_MembersInjector.injectApiService(fragment, graph.dacastApi())
        LivestreamFragment_MembersInjector.injectMoshi(fragment, graph.moshi())
        LivestreamFragment_MembersInjector.injectPreferences(fragment, graph.dualFlowProvider())
        LivestreamFragment_MembersInjector.injectImageLoader(fragment, graph.sharedPrefManager())
        LivestreamFragment_MembersInjector.injectViewModelFactory(fragment, graph.liveViewModelFactory())
    }
}
