package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.sharedPrefManager
import app.postdraft.PostTypesFragmentInjector
import social.tsu.android.ui.new_post.PostTypesFragment

/** The post-types screen: the preferences and the injector of its nested graph. */
object PostTypesFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        PostTypesFragmentInjector.injectFactory(target as PostTypesFragment, graph.sharedPrefManager())
        CreateContentFragmentInjection.injectMembers(graph, target)
    }
}
