/*
 * Gives a DaggerFragment an Android injector that the graph builds from a fixed list of fully
 * qualified child class names.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.childInjector
import dagger.android.support.DaggerFragment
import dagger.android.support.DaggerFragment_MembersInjector

/** The create-content host (also PostTypesFragment): the injector of the screens of its nested graph. */
object CreateContentFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The spread operator passes the array's four names to childInjector as separate vararg
        // arguments; the cast accepts any DaggerFragment.
        DaggerFragment_MembersInjector.injectAndroidInjector(target as DaggerFragment, graph.childInjector(*CHILDREN))
    }

    /**
     * These are plain strings, so renaming or moving one of these classes is not caught by the
     * compiler.
     */
    val CHILDREN = arrayOf(
        "social.tsu.android.ui.new_post.CreateContentHomeFragment",
        "social.tsu.android.ui.new_post.VideoCaptureFragment",
        "social.tsu.android.ui.new_post.PhotoCaptureFragment",
        "social.tsu.android.ui.new_post.library.MediaLibraryFragment"
    )
}
