/*
 * Fills a RedeemFragment through its generated members injector with the preferences and the bank
 * view model factory.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.bankViewModelFactory
import app.di.sharedPrefManager
import app.ui.RedeemFragmentInjector
import social.tsu.android.ui.RedeemFragment

/** RedeemFragment's members, through its generated members injector. */
object RedeemFragmentInjection : MembersInjection {
    /**
     * Preferences are injected before the factory. A wrong target type throws ClassCastException
     * before either call.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as RedeemFragment
        RedeemFragmentInjector.injectPreferences(fragment, graph.sharedPrefManager())
        RedeemFragmentInjector.injectViewModelFactory(fragment, graph.bankViewModelFactory())
    }
}
