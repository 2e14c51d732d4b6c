package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.viewModelFactory
import social.tsu.android.ui.MainActivity

/**
 * MainActivity's view model factory (its generated members injector, which also sets members not
 * in the build, waits in compile-excludes.txt).
 */
object MainActivityInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as MainActivity).viewModelFactory = graph.viewModelFactory()
    }
}
