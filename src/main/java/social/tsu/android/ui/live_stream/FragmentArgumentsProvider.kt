/*
 * Returns the fragment's arguments, and throws IllegalStateException naming the fragment when they
 * are null.
 */
package social.tsu.android.ui.live_stream

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: error("Fragment $fragment has null arguments")
    }
}
