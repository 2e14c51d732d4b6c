/*
 * Resolves a view-model store lazily, taking it from whatever owner ownerProducer returns at the
 * moment of each call.
 */
package social.tsu.android.ui.user_profile

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Retrieves the [ViewModelStore] of the [ViewModelStoreOwner] returned by [ownerProducer].
 */
class OwnerViewModelStoreProducerSecond(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Nothing is cached here, so each call runs ownerProducer again.
        return ownerProducer().viewModelStore
    }
}
