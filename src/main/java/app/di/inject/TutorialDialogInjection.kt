package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.sharedPrefManager
import social.tsu.android.ui.util.TutorialDialog

/** TutorialDialog's shared preferences, where it records the tutorials shown. */
object TutorialDialogInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as TutorialDialog).sharedPrefManager = graph.sharedPrefManager()
    }
}
