package social.tsu.android.ui.user_profile

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Returns the arguments of [fragment], failing when it has none.
 */
class FragmentArgumentsProvider(
    private val fragment: Fragment
) : Lambda<Bundle>(0), () -> Bundle {

    override fun invoke(): Bundle {
        val backStackEntry = fragment.arguments
        // A fragment created without arguments throws IllegalStateException here instead of
        // yielding an empty Bundle.
        checkNotNull(backStackEntry) {
            "Fragment $fragment has null arguments"
        }
        return backStackEntry
    }
}
