/*
 * Resolves a view model store lazily: each call first asks the producer for an owner, then returns
 * that owner's store.
 */
package social.tsu.android.ui.post_feed.community

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public final class ParentViewModelStoreProvider(
    private final val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore {
        val viewModelStoreOwner = this.ownerProducer.invoke()
        return viewModelStoreOwner.getViewModelStore()
    }
}
