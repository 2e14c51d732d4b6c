/*
 * Gets an owner from its producer on every call and returns that owner's view model store, so the
 * store is never cached here.
 */
package social.tsu.android.ui.post_feed.community

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public final class ViewModelStoreOwnerProvider(
    private final val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore {
        val viewModelStoreOwner = this.ownerProducer.invoke()
        return viewModelStoreOwner.getViewModelStore()
    }
}
