package social.tsu.android.ui.new_post

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Returns the fragment's arguments, failing when they are missing. */
class RequiredArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        // Throws instead of returning null, so callers need no null checks.
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
