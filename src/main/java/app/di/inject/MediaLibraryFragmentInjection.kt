/*
 * Hands a MediaLibraryFragment the graph's create view model factory through its generated members
 * injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.createViewModelFactory
import app.medialibrary.MediaLibraryFragmentMembersInjector
import social.tsu.android.ui.new_post.library.MediaLibraryFragment

/** The media library screen: its view model factory. */
object MediaLibraryFragmentInjection : MembersInjection {
    /**
     * A target of any other type throws ClassCastException before the graph or the injector is
     * used.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        MediaLibraryFragmentMembersInjector.injectViewModelFactory(target as MediaLibraryFragment, graph.createViewModelFactory())
    }
}
