/*
 * Hands the graph's debug ad preferences to DebugSettingsFragment through one static method of its
 * generated injector.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.debugAdPreferences
import app.ui.DebugSettingsFragmentInjector
import social.tsu.android.ui.DebugSettingsFragment

/** DebugSettingsFragment's ad preferences, through its generated members injector. */
object DebugSettingsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        // The cast is checked before debugAdPreferences() runs, so a wrong target fails first.
        DebugSettingsFragmentInjector.injectPreferences(target as DebugSettingsFragment, graph.debugAdPreferences())
    }
}
