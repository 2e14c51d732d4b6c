/*
 * Holds the state of one display-case item screen: the chosen item, its case and a saved flag,
 * with lookups delegated to DisplayCaseRepository. The shop id comes from the case when there is
 * one and from the item otherwise. When no item is chosen, both fetch calls make no request and at
 * once return a LiveData holding a failure. The saved flag stays unset, and reads as false, until
 * initSaved or setSaved gives it a value.
 */
package app.displaycase2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.module.DisplayCaseRepository
import app.resource.Result
import app.chat.UserSession
import social.tsu.android.network.model.DisplayCase
import social.tsu.android.network.model.DisplayCaseItem

class DisplayCaseItemViewModel(private val repository: DisplayCaseRepository) : ViewModel() {

    private var isSaved: Boolean? = null

    var selectedItem: DisplayCaseItem? = null
    var displayCase: DisplayCase? = null

    /**
     * Zero means no shop is known, and isCurrentShop treats it as not the user's shop.
     */
    val shopId: Int
        get() = displayCase?.id ?: selectedItem?.shopId ?: 0

    val isCurrentShop: Boolean
        get() = shopId != 0 && UserSession.getAllowedShops()?.contains(shopId) ?: false

    fun fetchItem(): LiveData<Result<DisplayCaseItem>> {
        val item = selectedItem ?: return MutableLiveData(Result.Failure(NullPointerException()))
        return repository.fetchProduct(item.providerUUID, shopId)
    }

    fun checkSavedState(): LiveData<Result<Boolean>> {
        val item = selectedItem ?: return MutableLiveData(Result.Failure(NullPointerException()))
        return repository.saveItem(UserSession.getAllowedShops().firstOrNull(), item)
    }

    suspend fun saveItem(shopId: Int?, itemUUID: String): Boolean {
        return repository.shopHasItem(shopId, itemUUID)
    }

    override fun onCleared() {
        super.onCleared()
        // Asks the repository to refresh whenever this view model is discarded.
        repository.refresh()
    }

    fun isSaved(): Boolean = isSaved ?: false

    fun initSaved(saved: Boolean) {
        // Only the first value is kept, so a later initSaved cannot overwrite a value set by
        // setSaved or by an earlier initSaved.
        if (isSaved == null) {
            isSaved = saved
        }
    }

    fun setSaved(saved: Boolean) {
        isSaved = saved
    }

    /** Whether the user's shop holds the product already (saveItem, for an item that may be missing). */
    suspend fun isItemSaved(shopId: Int?, itemUUID: String?): Boolean =
        itemUUID != null && saveItem(shopId, itemUUID)
}

/** The screen reads and sets the saved state as a property. */
var DisplayCaseItemViewModel.isSaved: Boolean
    get() = isSaved()
    set(saved) = setSaved(saved)
