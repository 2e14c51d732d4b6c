/*
 * Hands out the view-model store of the activity hosting the fragment, so view models obtained
 * through it are shared at activity scope.
 */
package social.tsu.android.ui.user_profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/**
 * Retrieves the [ViewModelStore] of the activity hosting [fragment].
 */
class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // requireActivity throws if the fragment is not attached, so call this only after
        // attachment.
        return fragment.requireActivity().viewModelStore
    }
}
