package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.bankAccountViewModel
import app.paypal.inject.PayPalFragmentMembersInjector
import social.tsu.android.ui.paypal.PayPalFragment

/** PayPalFragment's member, through its generated members injector: the bank's view model. */
object PayPalFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        PayPalFragmentMembersInjector.injectPayPalHelper(target as PayPalFragment, graph.bankAccountViewModel())
    }
}
