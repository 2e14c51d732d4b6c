/*
 * Fills MainActivity through its generated members injector with the graph's view model factory,
 * post view tracker, remote configuration, image loader and video player manager.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.DaggerViewModelFactory
import app.di.MembersInjection
import app.di.imageLoader
import app.di.postViewTracker
import app.di.remoteConfig
import app.di.videoPlayerManager
import app.di.viewModelFactory
import app.ui.MainActivity_MembersInjector
import social.tsu.android.ui.MainActivity

/** MainActivity's members, through its generated members injector. */
object MainActivityInjection : MembersInjection {
    /**
     * The general view model factory accessor is read twice. The first read is cast to
     * DaggerViewModelFactory for the app-level slot and throws ClassCastException if the graph
     * supplies another factory type. The second read is passed as is for the plain slot.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val activity = target as MainActivity
        MainActivity_MembersInjector.injectAppViewModelFactory(activity, graph.viewModelFactory() as DaggerViewModelFactory)
        MainActivity_MembersInjector.injectPostViewTracker(activity, graph.postViewTracker())
        MainActivity_MembersInjector.injectRemoteConfig(activity, graph.remoteConfig())
        MainActivity_MembersInjector.injectImageLoader(activity, graph.imageLoader())
        MainActivity_MembersInjector.injectVideoPlayerManager(activity, graph.videoPlayerManager())
        MainActivity_MembersInjector.injectViewModelFactory(activity, graph.viewModelFactory())
    }
}
