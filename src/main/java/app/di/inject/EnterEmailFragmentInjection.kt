/*
 * Puts the graph's password reset repository into an EnterEmailFragment's field.
 */
package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.passwordResetRepository
import social.tsu.android.ui.password.EnterEmailFragment

/** EnterEmailFragment's password reset repository. */
object EnterEmailFragmentInjection : MembersInjection {
    /**
     * A target of another type throws ClassCastException, and the repository field stays unset.
     */
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        (target as EnterEmailFragment).passwordResetRepository = graph.passwordResetRepository()
    }
}
