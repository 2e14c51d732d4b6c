/*
 * Injects CommunityFragment's analytics and factory members, then gives it a
 * DispatchingAndroidInjector that routes each of three page classes back to graph.inject.
 */
package app.di.inject

import app.community.CommunityFragmentMembersInjector
import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.sharedPrefManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.support.DaggerFragment_MembersInjector
import javax.inject.Provider
import social.tsu.android.ui.community.CommunityCreateFragment
import social.tsu.android.ui.community.CommunityFragment
import social.tsu.android.ui.community.CommunitySuggestedFragment
import social.tsu.android.ui.community.MyCommunitiesFragment

/**
 * CommunityFragment's members, through its generated members injector, and the injector of its
 * pages (DaggerFragment asks its parent for it): each page gets its members from the graph.
 */
object CommunityFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as CommunityFragment
        CommunityFragmentMembersInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        CommunityFragmentMembersInjector.injectFactory(fragment, graph.sharedPrefManager())
        // Keys are Class.name strings, which the dispatching injector compares with a page's
        // runtime class name, so a page of any other class, subclasses included, finds no factory.
        val pages = listOf(MyCommunitiesFragment::class.java, CommunitySuggestedFragment::class.java,
            CommunityCreateFragment::class.java).associate { page ->
            page.name to Provider<AndroidInjector.Factory<*>> {
                // The factory ignores the instance passed to create; graph.inject receives the
                // argument of the returned injector's inject call.
                AndroidInjector.Factory<Any> { AndroidInjector<Any> { graph.inject(it) } }
            }
        }
        // The class-keyed map is empty, so lookup goes only through the name-keyed pages map.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment,
            DispatchingAndroidInjector_Factory.newInstance<Any>(emptyMap(), pages))
    }
}
