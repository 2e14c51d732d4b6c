package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.dualFlowProvider
import app.di.feedViewModelFactory
import social.tsu.android.ui.share.ShareToContactFragment

/** The contact picker's members: the contacts and share view models' factory, the schedulers, analytics. */
object ShareToContactFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as ShareToContactFragment
        fragment.viewModelFactory = graph.feedViewModelFactory()
        fragment.schedulers = graph.dualFlowProvider()
        fragment.analyticsHelper = graph.analyticsHelper()
    }
}
