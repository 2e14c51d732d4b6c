/*
 * Supplies the host activity's default view model factory, read on each call; requireActivity
 * throws if the fragment is not attached.
 */
package social.tsu.android.ui.post_feed.community

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public final class ActivityViewModelFactoryProvider(
    private final val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {

    public override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
