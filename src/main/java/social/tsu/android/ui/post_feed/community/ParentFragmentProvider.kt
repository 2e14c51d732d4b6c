/*
 * Returns the exact fragment passed at construction on every call; no lookup of a parent takes
 * place.
 */
package social.tsu.android.ui.post_feed.community

import androidx.fragment.app.Fragment

public final class ParentFragmentProvider(
    private final val fragment: Fragment
) : Function0<Fragment> {

    public override fun invoke(): Fragment {
        return fragment
    }
}
