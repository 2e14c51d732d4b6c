/*
 * Wraps a remote display case service and a local item DAO so that each operation hands back
 * LiveData holding a Loading, Success or Failure Result. Most public methods create a LiveData in
 * the Loading state, start a service call with a nested callback bound to that LiveData, and
 * return it at once; the callback fills in the outcome later. Some callbacks also write to the DAO
 * in the background: after a product is added, or when a shop is reported missing. Cached items
 * are read as paged or plain LiveData straight from the DAO, while searches page through the
 * service on one shared executor.
 */
package app.di.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat.UserSession
import app.displaycase.DisplayCaseService
import app.displaycase.ResponseCallback
import app.displaycase2.DisplayCaseDataSourceFactory
import app.feed3.DisplayCaseDao
import app.resource.Result
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.DisplayCaseResponse
import social.tsu.android.network.model.DisplayCaseSearchResponse
import social.tsu.android.utils.extensions.runInBackground
import java.util.concurrent.Executors

class DisplayCaseRepository(
    private val displayCaseResultsService: DisplayCaseService,
    private val displayCaseDao: DisplayCaseDao
) {

    private val booleanResults = MutableLiveData<Result<Boolean>>()
    private val searchExecutor = Executors.newSingleThreadExecutor()
    /**
     * The same instance is handed to every search data source factory, so anything the search
     * paging writes here reaches observers of publicSearchResults across all searches.
     */
    private var searchResults = MutableLiveData<Result<DisplayCaseSearchResponse>>()
    val publicSearchResults: MutableLiveData<Result<DisplayCaseSearchResponse>>
        get() = searchResults

    enum class SortType {
        NEWEST, OLDEST
    }

    /**
     * Adds an already existing product to the shop
     */
    fun addItem(shopId: Int?, displayCaseId: Int?, item: DisplayCaseItem?): LiveData<Result<Boolean>> {
        val results = MutableLiveData<Result<Boolean>>(Result.Loading())
        // Any null argument skips the network call and fails at once, so the caller never stays in
        // Loading.
        if (shopId != null && displayCaseId != null && item != null) {
            // The add goes through updatePrivacy using the item's providerUUID; the local cache is
            // only written later, in AddProductCallback.onSuccess.
            displayCaseResultsService.updatePrivacy(
                shopId,
                displayCaseId,
                item.providerUUID,
                AddProductCallback(item, shopId, results, this)
            )
        } else {
            results.value = Result.Failure(Throwable("Failed to add product. One of the parameters is null"))
        }
        return results
    }

    /**
     * Saves or updates a product
     */
    fun saveItem(shopId: Int?, item: DisplayCaseItem?): LiveData<Result<Boolean>> {
        val results = MutableLiveData<Result<Boolean>>(Result.Loading())
        if (shopId != null && item != null) {
            // Nothing is written to the local DAO on this path; only the service outcome reaches
            // the LiveData.
            displayCaseResultsService.updateItem(shopId, item, ShopItemCheckCallback(results))
        } else {
            results.value = Result.Failure(Throwable("ShopId or product is null"))
        }
        return results
    }

    suspend fun shopHasItem(shopId: Int?, key: String?): Boolean {
        // A null shop id or key answers false without touching the DAO; otherwise true means
        // fetchItemsPage returned a non-null result for that pair.
        return if (shopId == null || key == null) {
            false
        } else {
            displayCaseDao.fetchItemsPage(shopId, key) != null
        }
    }

    /**
     * Clears the cached items
     */
    fun clearSession() {
        // The DAO is cleared off the calling thread, so items may still be readable for a short
        // time after this returns.
        runInBackground {
            displayCaseDao.clear()
        }
    }

    /**
     * Cancels or disposes any on-going requests
     */
    fun refresh() {
        // Calls still in flight may never invoke their callbacks, which leaves their LiveData in
        // Loading.
        displayCaseResultsService.disposeAll()
    }

    /**
     * Fetches a display case item from the server
     */
    fun fetchItem(
        displayCaseId: Int,
        providerId: String,
        description: String,
        postID: Long
    ): LiveData<Result<DisplayCaseItem>> {
        val liveData = MutableLiveData<Result<DisplayCaseItem>>(Result.Loading())
        displayCaseResultsService.createItem(displayCaseId, providerId, description, postID, ItemCallback(liveData))
        return liveData
    }

    /**
     * Fetches product information from the server
     */
    fun fetchProduct(productUuid: String, displayCaseId: Int): LiveData<Result<DisplayCaseItem>> {
        val liveData = MutableLiveData<Result<DisplayCaseItem>>(Result.Loading())
        displayCaseResultsService.getItem(productUuid, displayCaseId, ProductCallback(liveData))
        return liveData
    }

    /*
    * Returns a paged list of the cached items of the given display case
    */
    fun getPagedItems(sortType: SortType, displayCaseId: Int): LiveData<PagedList<DisplayCaseItem>> {
        // Pages of 20 with an initial load of 20, and no placeholders, so the list only grows by
        // whole loaded pages.
        val config = PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .setEnablePlaceholders(false)
            .build()
        // The boolean passed to the DAO selects the order: true for OLDEST, false for NEWEST.
        val dataSourceFactory = when (sortType) {
            SortType.OLDEST -> {
                displayCaseDao.getPagingSource(displayCaseId, true)
            }
            SortType.NEWEST -> {
                displayCaseDao.getPagingSource(displayCaseId, false)
            }
        }
        return LivePagedListBuilder(dataSourceFactory, config).build()
    }

    fun getCachedItems(): LiveData<List<DisplayCaseItem>> {
        // Only the first display case id of the session is observed; with no ids, an empty list is
        // emitted instead of a DAO query.
        val displayCaseId = UserSession.getDisplayCaseIds().firstOrNull()
        return if (displayCaseId != null) {
            displayCaseDao.observeItems(displayCaseId)
        } else {
            MutableLiveData<List<DisplayCaseItem>>().apply {
                postValue(ArrayList())
            }
        }
    }

    /**
     * Callbacks here assign LiveData.value directly, which LiveData allows only on the main
     * thread, so the service must call them there.
     */
    class ItemCallback(private val liveData: MutableLiveData<Result<DisplayCaseItem>>) :
        app.displaycase.ItemCallback<DisplayCaseItem> {
        override fun onError(errMsg: String, errorType: Int) {
            // The error type is carried as the first field of a placeholder item, for example
            // errorType 3 becomes 3L, and is attached to the failure so observers can read it.
            liveData.value = Result.Failure(
                Throwable(errMsg), DisplayCaseItem(
                    errorType.toLong(),
                    name = "",
                    providerUUID = ""
                )
            )
        }

        override fun onSuccess(result: DisplayCaseItem) {
            liveData.value = Result.Success(result)
        }

    }

    class ProductCallback(private val liveData: MutableLiveData<Result<DisplayCaseItem>>) : ResponseCallback<DisplayCaseItem> {
        override fun onSuccess(result: DisplayCaseItem) {
            liveData.value = Result.Success(result)
        }

        override fun onFailure(errMsg: String) {
            liveData.value = Result.Failure(Throwable(errMsg))
        }
    }

    /*
    * Retrieves information about the display case. When the shop is not found,
    * its cached items are removed.
    */
    fun fetchDisplayCase(displayCaseId: Int): LiveData<Result<DisplayCaseResponse>> {
        val results = MutableLiveData<Result<DisplayCaseResponse>>(Result.Loading())
        displayCaseResultsService.getDisplayCase(
            displayCaseId,
            ShopResponseCallback(results, this, displayCaseId)
        )
        return results
    }

    class ShopResponseCallback(
        private val liveData: MutableLiveData<Result<DisplayCaseResponse>>,
        private val repository: DisplayCaseRepository,
        private val displayCaseId: Int
    ) : ResponseCallback<DisplayCaseResponse> {
        override fun onSuccess(result: DisplayCaseResponse) {
            liveData.value = Result.Success(result)
        }

        override fun onFailure(errMsg: String) {
            // Only this exact message triggers cleanup; "shop not found" in lower case would just
            // be reported as a failure.
            if (errMsg == "Shop not found") {
                runInBackground {
                    // Deletes the cached items of this display case in the background, while the
                    // failure below is published right away.
                    repository.displayCaseDao.deleteByType(displayCaseId)
                }
            }
            liveData.value = Result.Failure(Throwable(errMsg))
        }
    }

    class ShopItemCheckCallback(private val liveData: MutableLiveData<Result<Boolean>>) :
        ResponseCallback<Boolean> {
        override fun onSuccess(result: Boolean) {
            liveData.value = Result.Success(result)
        }

        override fun onFailure(errMsg: String) {
            liveData.value = Result.Failure(Throwable(errMsg))
        }
    }

    class AddProductCallback(
        private val item: DisplayCaseItem,
        private val shopId: Int,
        private val liveData: MutableLiveData<Result<Boolean>>,
        private val repository: DisplayCaseRepository
    ) : ResponseCallback<Boolean> {
        override fun onSuccess(result: Boolean) {
            // The copy clears id and sets shopId to the target shop, so the DAO stores it as a new
            // row rather than reusing the source item's id.
            val newItem = item.copy(id = null, shopId = shopId)
            runInBackground {
                repository.displayCaseDao.insert(newItem)
            }
            // Success is reported before the background insert finishes, so a cache observer may
            // see the item slightly later.
            liveData.value = Result.Success(result)
        }

        override fun onFailure(errMsg: String) {
            liveData.value = Result.Failure(Throwable(errMsg))
        }
    }

    /*
    * Persist order of products
    */
    fun updateItems(displayCaseId: Int, list: List<DisplayCaseItem>): LiveData<Result<Boolean>> {
        val results = MutableLiveData<Result<Boolean>>(Result.Loading())
        displayCaseResultsService.reorderItems(
            displayCaseId,
            list.toMutableList(),
            ListUpdateCallback(results)
        )
        return results
    }

    class ListUpdateCallback(private val liveData: MutableLiveData<Result<Boolean>>) :
        ResponseCallback<Boolean> {
        override fun onSuccess(result: Boolean) {
            liveData.value = Result.Success(result)
        }

        override fun onFailure(errMsg: String) {
            liveData.value = Result.Failure(Throwable(errMsg))
        }
    }

    /*
    * Searches display case items
    */
    fun searchItems(query: String, filter: String?): LiveData<PagedList<DisplayCaseItem>> {
        // Each search builds a new factory, but they all share searchResults and the service.
        val factory = DisplayCaseDataSourceFactory(
            displayCaseResultsService,
            query,
            filter,
            searchResults
        )

        // Pages of 10 with no initial load hint, so PagedList's default initial load of three
        // pages (30 items) applies.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10).build()

        // A shared single-thread executor serialises page fetches for all searches.
        return LivePagedListBuilder(factory, config)
            .setFetchExecutor(searchExecutor)
            .build()
    }
}
