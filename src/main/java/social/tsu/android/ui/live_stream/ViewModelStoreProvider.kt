/*
 * Each call runs the producer and casts its result to ViewModelStoreOwner; a non-owner result
 * throws ClassCastException.
 */
package social.tsu.android.ui.live_stream

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
