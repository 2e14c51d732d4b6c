package social.tsu.android.ui.post_feed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the ViewModelStore of the activity hosting the fragment.
internal class ActivityViewModelStoreLazy(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    /**
     * Throws IllegalStateException if the fragment is not attached to an activity, so invoke only
     * while attached.
     */
    override fun invoke(): ViewModelStore {
        val ownerProducer = fragment.requireActivity()
        return ownerProducer.viewModelStore
    }
}
