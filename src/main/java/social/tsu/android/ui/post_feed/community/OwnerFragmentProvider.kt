/*
 * Returns the fragment it was constructed with, unchanged, each time it is invoked.
 */
package social.tsu.android.ui.post_feed.community

import androidx.fragment.app.Fragment

public final class OwnerFragmentProvider(
    private final val fragment: Fragment
) : Function0<Fragment> {

    public override fun invoke(): Fragment {
        return fragment
    }
}
