/*
 * Supplies the host activity's view model store on each call, so view models live at activity
 * scope; the fragment must be attached.
 */
package social.tsu.android.ui.post_feed.community

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public final class ActivityViewModelStoreProvider(
    private final val fragment: Fragment
) : Function0<ViewModelStore> {

    public override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
