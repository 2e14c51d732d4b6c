/*
 * Builds a one-entry view model map for MyCommunitiesFragment and injects a new
 * DaggerViewModelFactory over it. Nothing is taken from the graph.
 */
package app.di.inject

import androidx.lifecycle.ViewModel
import app.community.MyCommunitiesFragmentMembersInjector
import app.di.ApplicationGraph
import app.di.DaggerViewModelFactory
import app.di.MembersInjection
import cache.CacheViewModel
import javax.inject.Provider
import social.tsu.android.ui.community.MyCommunitiesFragment

/** MyCommunitiesFragment's view model factory (its CacheViewModel). */
object MyCommunitiesFragmentInjection : MembersInjection {
    /**
     * Each call creates a new map and a new factory, so no factory instance is shared between
     * injected fragments.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The entry is keyed by class so the factory can look up CacheViewModel. Its Provider
        // lambda constructs a new CacheViewModel each time it is invoked.
        val viewModels = mapOf<Class<out ViewModel>, Provider<ViewModel>>(
            CacheViewModel::class.java to Provider { CacheViewModel() })
        MyCommunitiesFragmentMembersInjector.injectFactory(target as MyCommunitiesFragment, DaggerViewModelFactory(viewModels))
    }
}
