package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.dualFlowProvider
import app.di.feedViewModelFactory
import app.di.remoteConfig
import social.tsu.android.ui.share.dialog.ShareDialogFragment

/** The share sheet's members: the contacts view model's factory, the schedulers, the remote configuration. */
object ShareDialogFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as ShareDialogFragment
        fragment.viewModelFactory = graph.feedViewModelFactory()
        fragment.schedulers = graph.dualFlowProvider()
        fragment.remoteConfigRepo = graph.remoteConfig()
    }
}
