/*
 * Fills five BankAccountFragment members, each through one static method of the generated
 * injector, with a value that the graph supplies.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.analyticsHelper
import app.di.bankAccountViewModel
import app.di.payPalConfiguration
import app.di.payPalScopes
import app.di.sharedPrefManager
import app.ui.BankAccountFragment_MembersInjector
import social.tsu.android.ui.BankAccountFragment

/** BankAccountFragment's members, through its generated members injector. */
object BankAccountFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // Throws ClassCastException if target is not a BankAccountFragment; otherwise the one cast
        // value is reused by all five calls.
        val fragment = target as BankAccountFragment
        // Each graph binding is fetched right before its own injector call, so the graph functions
        // run in the order listed.
        BankAccountFragment_MembersInjector.injectAnalyticsHelper(fragment, graph.analyticsHelper())
        BankAccountFragment_MembersInjector.injectPayPalConfig(fragment, graph.payPalScopes())
        BankAccountFragment_MembersInjector.injectPayPalService(fragment, graph.payPalConfiguration())
        BankAccountFragment_MembersInjector.injectViewModelFactory(fragment, graph.sharedPrefManager())
        BankAccountFragment_MembersInjector.injectBankAccountPresenter(fragment, graph.bankAccountViewModel())
    }
}
