/*
 * Sets a left-to-right slide for navigation: the outer object is applied to a NavOptionsBuilder
 * and passes it the nested object, which fills in all four transition animations.
 */
package social.tsu.android.ui.user_profile

import androidx.navigation.AnimBuilder
import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda
import social.tsu.android.R

/** Nav options that slide destinations in from left to right. */
internal object LtrNavOptionsBuilder : Lambda<Unit>(1), (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.apply {
            anim(LtrAnimBuilder)
        }
    }

    /**
     * Stateless singleton, so one instance serves every navigation.
     */
    internal object LtrAnimBuilder : Lambda<Unit>(1), (AnimBuilder) -> Unit {
        override fun invoke(anim: AnimBuilder) {
            anim.apply {
                // enter and exit play when navigating forward; popEnter and popExit play when the
                // back stack is popped.
                enter = R.anim.slide_enter_ltr
                exit = R.anim.slide_exit_ltr
                popEnter = R.anim.slide_pop_enter_ltr
                popExit = R.anim.slide_pop_exit_ltr
            }
        }
    }
}
