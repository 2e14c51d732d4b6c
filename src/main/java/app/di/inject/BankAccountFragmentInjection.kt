package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.bankAccountViewModel
import app.di.sharedPrefManager
import social.tsu.android.ui.BankAccountFragment

/**
 * BankAccountFragment's members. Its generated members injector also sets the PayPal SDK's
 * configuration and service, which are not in the build, so the fields are set here.
 */
object BankAccountFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as BankAccountFragment
        fragment.analyticsHelper = graph.analyticsHelper()
        fragment.sharedPrefManager = graph.sharedPrefManager()
        fragment.bankAccountViewModel = graph.bankAccountViewModel()
    }
}
