/*
 * Drives the display-case list screens: it loads a shop's paged products, keeps the user's
 * selection, runs searches, and saves or removes items, reporting progress, errors and results
 * through LiveData. setShopId, setSortOrder and setDisplayCase only store plain fields that later
 * calls read, so they must come before shopProductsLive, fetchDisplayCase, searchShopProducts or
 * deleteProduct. Each new page list of shop products rebuilds the selection from those products
 * that also appear in the user's cached items. The reset methods clear one-shot results so that an
 * observer attaching later does not receive them again.
 */
package app.displaycase2

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.di.module.DisplayCaseRepository
import app.resource.Result
import app.chat.UserSession
import social.tsu.android.network.model.DisplayCase
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.DisplayCaseResponse
import social.tsu.android.network.model.DisplayCaseSearchResponse
import social.tsu.android.utils.extensions.observeOnce

class DisplayCaseViewModel(
    private val repository: DisplayCaseRepository
) : ViewModel() {

    private val userItems: LiveData<List<DisplayCaseItem>> = repository.getCachedItems()
    private var shopId: Int = 0
    private var displayCase: DisplayCase? = null
    private var shopProducts: LiveData<PagedList<DisplayCaseItem>>? = null
    private var searchQuery: String? = null
    private var sortOrder: DisplayCaseRepository.SortType = DisplayCaseRepository.SortType.NEWEST

    /**
     * Every selection change mutates this one list. The LiveData below posts this same instance,
     * so observers hold a reference that later changes alter.
     */
    private val selectedItems = ArrayList<DisplayCaseItem>()
    private val selectedItemsLiveData = MutableLiveData<List<DisplayCaseItem>>(selectedItems)
    private val selectedItemsLive: LiveData<List<DisplayCaseItem>> = selectedItemsLiveData
    /**
     * True while the selection holds at least one item, and updated on each post.
     */
    private val hasSelectedItems: LiveData<Boolean> =
        Transformations.map(selectedItemsLive) { selectedItems -> selectedItems.isNotEmpty() }

    /**
     * Kept from the repository at construction; resetSearchResults writes null into this same
     * object.
     */
    private val searchResults = repository.publicSearchResults

    private val addToCaseStatus: MutableLiveData<Boolean> = MutableLiveData()
    private val removeStatus: MutableLiveData<Boolean> = MutableLiveData()

    private val errorMessage: MutableLiveData<String> = MutableLiveData()
    private val showProgressBar: MutableLiveData<Boolean> = MutableLiveData()
    private val showError: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Each read builds a new chain from getPagedItems, using the sort order and shop id current at
     * that moment. Read it once per observer, after setting both.
     */
    val shopProductsLive: LiveData<PagedList<DisplayCaseItem>>
        get() = Transformations.switchMap(repository.getPagedItems(sortOrder, shopId)) { shopProducts ->
            mapShopProducts(shopProducts)
        }

    val isCurrentShopAllowed: Boolean
        get() = if (shopId != 0) {
            val allowedShops = UserSession.getAllowedShops()
            allowedShops?.contains(shopId) ?: false
        } else false

    fun isSelected(displayCaseItem: DisplayCaseItem): Boolean = selectedItems.contains(displayCaseItem)

    fun fetchDisplayCase(): LiveData<Result<DisplayCaseResponse>> = repository.fetchDisplayCase(shopId)

    private fun updateSelectedFromShopProducts(shopProducts: PagedList<DisplayCaseItem>?) {
        // The user's cached items are read once, and the selection is then rebuilt against this
        // page list.
        userItems.observeOnce { userProducts -> filterSelectedItems(userProducts, shopProducts) }
    }

    fun updateSelection(userProducts: List<DisplayCaseItem>, shopProducts: PagedList<DisplayCaseItem>?) {
        filterSelectedItems(userProducts, shopProducts)
    }

    fun removeSelectedItem(product: DisplayCaseItem) {
        if (selectedItems.contains(product)) {
            selectedItems.remove(product)
            // postValue delivers later on the main thread, so the selection methods can be called
            // from any thread.
            selectedItemsLiveData.postValue(selectedItems)
        }
    }

    fun addSelectedItem(product: DisplayCaseItem) {
        if (!selectedItems.contains(product)) {
            selectedItems.add(product)
            selectedItemsLiveData.postValue(selectedItems)
        }
    }

    fun clearSelection() {
        selectedItems.clear()
        selectedItemsLiveData.postValue(selectedItems)
    }

    private fun filterSelectedItems(
        userItems: List<DisplayCaseItem>?,
        shopItems: PagedList<DisplayCaseItem>?
    ) {
        // If either list is missing, the selection is left as it is.
        if (userItems == null || shopItems == null) return

        selectedItems.clear()
        // Keeps the shop items that equal a user item: shop items [A, B, C] with user items [B, D]
        // give a selection of [B].
        for (item in shopItems) {
            if (userItems.contains(item)) {
                selectedItems.add(item)
            }
        }
        selectedItemsLiveData.postValue(selectedItems)
    }

    fun isItemSaved(shopId: Int?, item: DisplayCaseItem?): LiveData<Result<Boolean>> {
        return repository.saveItem(shopId, item)
    }

    fun isProductSaved(product: DisplayCaseItem): LiveData<Result<Boolean>> {
        return isItemSaved(shopId, product)
    }

    fun observeSaveStatus(owner: LifecycleOwner) {
        // Setting value needs the main thread. The progress bar shows and the error flag is
        // cleared before the request starts.
        showProgressBar.value = true
        showError.value = false
        // Sends the current selection, and onAddToCaseResult handles each result while the owner
        // is active.
        repository.updateItems(shopId, selectedItems)
            .observe(owner) {
                onAddToCaseResult(it)
            }
    }

    fun searchShopProducts(query: String?): LiveData<PagedList<DisplayCaseItem>> {
        // A new search starts only when nothing is cached or the query changed: searching "a"
        // twice calls the repository once, and then searching "b" calls it again.
        if (shopProducts == null || query != searchQuery) {
            searchQuery = query

            // A null query is sent as an empty string but stored as null, so a later null query
            // reuses the cached results.
            val adjustedQuery = query ?: ""
            shopProducts = repository.searchItems(adjustedQuery, displayCase?.affiliateUid)
        }

        return shopProducts!!
    }

    fun setShopId(shopId: Int) {
        this.shopId = shopId
    }

    fun setSortOrder(sortOrder: DisplayCaseRepository.SortType) {
        this.sortOrder = sortOrder
    }

    fun setSearchQuery(newText: String) {

    }

    fun setDisplayCase(displayCase: DisplayCase?) {
        this.displayCase = displayCase
    }

    fun resetAddStatus() {
        // Null clears the last result so that a newly attached observer does not receive it again.
        addToCaseStatus.value = null
    }

    fun getShowProgressBar(): LiveData<Boolean> {
        return showProgressBar
    }

    fun reportItem(displayCaseItem: DisplayCaseItem, message: String): LiveData<Result<DisplayCaseItem>>? {
        // Returns null without a request when the item has no shop id; a missing item id is sent
        // as 0.
        val shopItemId = displayCaseItem.shopId ?: return null

        return repository.fetchItem(shopItemId, displayCaseItem.providerUUID, message, displayCaseItem.id ?: 0L)
    }

    fun deleteProduct(owner: LifecycleOwner, product: DisplayCaseItem) {
        // Does nothing when no display case is set. Otherwise it passes the first allowed shop, or
        // null when there is none.
        val displayCaseId = displayCase?.id ?: return

        showProgressBar.value = true
        repository.addItem(UserSession.getAllowedShops().firstOrNull(), displayCaseId, product)
            .observe(owner) { onRemoveResult(it) }
    }

    private fun mapShopProducts(shopProducts: PagedList<DisplayCaseItem>): LiveData<PagedList<DisplayCaseItem>> {
        // Rebuilds the selection as a side effect of every new page list.
        updateSelectedFromShopProducts(shopProducts)
        // Wraps the page list in a LiveData that already holds it, so switchMap emits it at once.
        return MutableLiveData<PagedList<DisplayCaseItem>>().also {
            it.value = shopProducts
        }
    }

    private fun onAddToCaseResult(result: Result<Boolean>) {
        // Success sets removeStatus, failure sets the error flag and message, and loading keeps
        // the progress bar on.
        when (result) {
            is Result.Success -> {
                showProgressBar.value = false
                removeStatus.value = true
            }
            is Result.Failure -> {
                showProgressBar.value = false
                showError.value = true
                errorMessage.value = result.throwable.message
            }
            is Result.Loading -> {
                showProgressBar.value = true
            }
        }
    }

    fun getErrorMessage(): LiveData<String> {
        return errorMessage
    }

    private fun onRemoveResult(result: Result<Boolean>) {
        // Loading results are ignored, so the progress bar stays on, as deleteProduct set it,
        // until a final result arrives.
        if (result is Result.Loading) return

        showProgressBar.value = false

        when (result) {
            is Result.Success -> addToCaseStatus.value = true

            is Result.Failure -> errorMessage.value = result.throwable.message

            else -> Unit
        }
    }

    fun resetRemoveStatus() {
        removeStatus.value = null
    }

    fun resetErrorMessage() {
        errorMessage.value = null
    }

    fun getAddToCaseStatus(): LiveData<Boolean> {
        return addToCaseStatus
    }

    fun getRemoveStatus(): LiveData<Boolean> {
        return removeStatus
    }

    override fun onCleared() {
        super.onCleared()
        // Asks the repository to refresh whenever this view model is discarded.
        repository.refresh()
    }

    fun getHasSelectedItems(): LiveData<Boolean> {
        return hasSelectedItems
    }

    fun getSearchResults(): MutableLiveData<Result<DisplayCaseSearchResponse>> {
        return searchResults
    }

    fun getSelectedItemsLive(): LiveData<List<DisplayCaseItem>> = selectedItemsLive

    fun getSortOrder(): DisplayCaseRepository.SortType {
        return sortOrder
    }

    fun getDisplayCase(): DisplayCase? {
        return displayCase
    }

    fun getUserItems(): LiveData<List<DisplayCaseItem>> {
        return userItems
    }

    /** The screens' names for observeSaveStatus, setSearchQuery and deleteProduct. */
    fun saveSelectedItems(owner: LifecycleOwner) = observeSaveStatus(owner)

    fun setSelectedProviderUUID(providerUUID: String) = setSearchQuery(providerUUID)

    fun addItem(owner: LifecycleOwner, product: DisplayCaseItem) = deleteProduct(owner, product)

    /** After a failed search the next searchShopProducts asks the server again. */
    fun resetSearchResults() {
        shopProducts = null
        searchResults.value = null
    }
}

// The screens read the view model's state as properties: these are its getters.
val DisplayCaseViewModel.displayCase: DisplayCase? get() = getDisplayCase()
val DisplayCaseViewModel.selectedItemsLive: LiveData<List<DisplayCaseItem>> get() = getSelectedItemsLive()
val DisplayCaseViewModel.userItems: LiveData<List<DisplayCaseItem>> get() = getUserItems()
val DisplayCaseViewModel.sortOrder: DisplayCaseRepository.SortType get() = getSortOrder()
val DisplayCaseViewModel.showProgressBar: LiveData<Boolean> get() = getShowProgressBar()
val DisplayCaseViewModel.errorMessage: LiveData<String> get() = getErrorMessage()
val DisplayCaseViewModel.hasSelectedItems: LiveData<Boolean> get() = getHasSelectedItems()
val DisplayCaseViewModel.searchResults: LiveData<Result<DisplayCaseSearchResponse>> get() = getSearchResults()
val DisplayCaseViewModel.removeStatus: LiveData<Boolean> get() = getRemoveStatus()
val DisplayCaseViewModel.addToCaseStatus: LiveData<Boolean> get() = getAddToCaseStatus()
/**
 * Gives a second name to the same LiveData that getAddToCaseStatus returns.
 */
val DisplayCaseViewModel.addStatus: LiveData<Boolean> get() = getAddToCaseStatus()
