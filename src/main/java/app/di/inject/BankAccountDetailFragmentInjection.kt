/*
 * Passes the graph's bankAccountViewModel() binding to BankAccountDetailFragment through its
 * generated injector's static method.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.bankAccountViewModel
import app.ui.BankAccountDetailFragmentInjector
import social.tsu.android.ui.BankAccountDetailFragment

/** BankAccountDetailFragment's view model, through its generated members injector. */
object BankAccountDetailFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // A target of any other type makes the cast throw ClassCastException before the graph is
        // asked for the binding.
        BankAccountDetailFragmentInjector.injectFactory(target as BankAccountDetailFragment, graph.bankAccountViewModel())
    }
}
