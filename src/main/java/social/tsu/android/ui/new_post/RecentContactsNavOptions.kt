package social.tsu.android.ui.new_post

import androidx.navigation.NavOptionsBuilder
import social.tsu.android.R

/** Nav options that pop the back stack up to the recent contacts screen. */
internal class RecentContactsNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        configureNavOptions(options)
    }
    private fun configureNavOptions(navOptionsBuilder: NavOptionsBuilder) {
        // Everything above recent contacts is popped. The pop step is configured by
        // PopUpToOptions.
        navOptionsBuilder.popUpTo(R.id.recentContactsFragment, PopUpToOptions())
    }
}
