/*
 * Returns the fragment's arguments bundle, read fresh on each call, and throws an
 * IllegalStateException naming the fragment when there are no arguments.
 */
package social.tsu.android.ui.post_feed.community

import android.os.Bundle
import androidx.fragment.app.Fragment

public final class FragmentArgumentsProvider(
    private final val fragment: Fragment
) : Function0<Bundle> {

    public override fun invoke(): Bundle {
        val bundle = this.fragment.getArguments()
        if (bundle != null) {
            return bundle
        }
        throw IllegalStateException("Fragment ${this.fragment} has null arguments")
    }
}
